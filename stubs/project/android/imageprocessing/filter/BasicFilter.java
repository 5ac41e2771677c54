/*
 * Stand-in for the BasicFilter of the project.android.imageprocessing library (a GPU renderer not
 * served by any registry): a one-input filter. Nothing is drawn with GL here: a draw runs the
 * shader hooks and hands the input texture on unchanged, with the source's size.
 */
package project.android.imageprocessing.filter;

import project.android.imageprocessing.input.GLTextureOutputRenderer;
import project.android.imageprocessing.output.GLTextureInputRenderer;

public class BasicFilter extends GLTextureOutputRenderer implements GLTextureInputRenderer {
    protected int programHandle;
    private boolean initialised;

    protected String getFragmentShader() {
        return "precision mediump float;\n"
                + "uniform sampler2D u_Texture0;\n"
                + "varying vec2 v_TexCoord;\n"
                + "void main(){\n"
                + "  gl_FragColor = texture2D(u_Texture0, v_TexCoord);\n"
                + "}\n";
    }

    /** Called once, at the first draw after creation or after destroy. */
    protected void initShaderHandles() {
    }

    /** Called at each draw. */
    protected void passShaderValues() {
    }

    /** Frees GL state only: the next draw initialises again. Targets are kept. */
    @Override
    public void destroy() {
        super.destroy();
        initialised = false;
    }

    public void setParameter(String key, float value) {
    }

    public float getParameter(String key) {
        return 0;
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        if (source != null) {
            width = source.getWidth();
            height = source.getHeight();
        }
        draw(texture);
    }

    /** Runs the shader hooks and hands the texture on. */
    protected void draw(int texture) {
        if (!initialised) {
            initialised = true;
            initShaderHandles();
        }
        passShaderValues();
        // The texture goes on unchanged; the library draws it through the fragment shader first.
        distributeTexture(texture);
    }
}
