/*
 * Stand-in for the GenericFilter of the project.android.imageprocessing library (a GPU renderer not
 * served by any registry): a filter whose fragment shader is given from outside. It draws as a
 * BasicFilter (a pass-through here).
 */
package project.android.imageprocessing.filter;

public class GenericFilter extends BasicFilter {
    private String fragmentShader;

    public void setFragmentShader(String shader) {
        fragmentShader = shader;
    }

    @Override
    protected String getFragmentShader() {
        return fragmentShader != null ? fragmentShader : super.getFragmentShader();
    }
}
