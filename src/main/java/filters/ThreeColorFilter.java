/*
 * Reduces an image to three flat colours by luminance: pixels below 0.25 take the dark colour,
 * those from 0.25 up to 0.4 the medium one, and the rest the light one. Colours are kept as 0 to
 * 255 components and divided by 255 in the shader. Uniform locations are looked up once after the
 * program is built, and the current arrays are uploaded on every draw, so setter changes show on
 * the next render.
 */
package filters;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.BasicFilter;

public class ThreeColorFilter extends BasicFilter {

    private static final String UNIFORM_LIGHT_COLOUR = "u_LightColour";
    private static final String UNIFORM_MEDIUM_COLOUR = "u_MediumColour";
    private static final String UNIFORM_DARK_COLOUR = "u_DarkColour";
    /**
     * Each colour array needs at least three entries, because passShaderValues reads indices 0 to
     * 2.
     */
    private float[] lightColour;
    private float[] mediumColour;
    private float[] darkColour;
    private int lightColourHandle;
    private int mediumColourHandle;
    private int darkColourHandle;

    /**
     * Default constructor will set white as light and red as medium.
     */
    public ThreeColorFilter() {
        lightColour = new float[3];
        lightColour[0] = 255f;
        lightColour[1] = 255f;
        lightColour[2] = 255f;
        mediumColour = new float[3];
        mediumColour[0] = 215f;
        mediumColour[1] = 26f;
        mediumColour[2] = 33f;
        // The dark default (1, 48, 76) is the colour used for luminance below 0.25.
        darkColour = new float[3];
        darkColour[0] = 1f;
        darkColour[1] = 48f;
        darkColour[2] = 76f;
    }

    public ThreeColorFilter(float[] light, float[] medium, float[] dark) {
        // The arrays are stored as given, not copied, so later changes the caller makes to them
        // reach the shader.
        lightColour = light;
        mediumColour = medium;
        darkColour = dark;
    }

    @Override
    protected void initShaderHandles() {
        super.initShaderHandles();
        // Looked up after super builds the program; a name missing from the shader yields -1, and
        // glUniform3f ignores that location.
        lightColourHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_LIGHT_COLOUR);
        mediumColourHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_MEDIUM_COLOUR);
        darkColourHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_DARK_COLOUR);
    }

    @Override
    protected void passShaderValues() {
        super.passShaderValues();
        GLES20.glUniform3f(lightColourHandle, lightColour[0], lightColour[1], lightColour[2]);
        GLES20.glUniform3f(mediumColourHandle, mediumColour[0], mediumColour[1], mediumColour[2]);
        GLES20.glUniform3f(darkColourHandle, darkColour[0], darkColour[1], darkColour[2]);
    }

    /**
     * Integer components are stored as floats in the same 0 to 255 range that the shader divides
     * by 255.
     */
    public void setMedium(int red, int green, int blue) {
        mediumColour[0] = red;
        mediumColour[1] = green;
        mediumColour[2] = blue;
    }

    public void setLight(int red, int green, int blue) {
        lightColour[0] = red;
        lightColour[1] = green;
        lightColour[2] = blue;
    }

    public void setDark(int red, int green, int blue) {
        darkColour[0] = red;
        darkColour[1] = green;
        darkColour[2] = blue;
    }

    /**
     * Returns the live array, so writes through it change the colour used on the next draw.
     */
    public float[] getLightColour() {
        return lightColour;
    }

    public float[] getMediumColour() {
        return mediumColour;
    }

    public float[] getDarkColour() {
        return darkColour;
    }

    @Override
    protected String getFragmentShader() {
        // Example: a pixel with luminance 0.3 falls in the medium band and, with the default
        // medium, becomes about (0.84, 0.10, 0.13); pure red has luminance 0.2125 and so maps to
        // dark.
        return "precision mediump float;\n" +
                "uniform sampler2D u_Texture0;\n" +
                "varying vec2 v_TexCoord;\n" +
                "uniform vec3 u_LightColour;\n" +
                "uniform vec3 u_MediumColour;\n" +
                "uniform vec3 u_DarkColour;\n" +
                "vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n"+
                "void main(){\n" +
                "   vec3 color = texture2D(u_Texture0,v_TexCoord).rgb;\n" +
                "   float gray = dot(color, luminanceWeighting);\n" +
                "   vec3 light = u_LightColour;\n" +
                "   vec3 medium = u_MediumColour;\n" +
                "   vec3 dark = u_DarkColour;\n" +
                "if(gray < 0.25)\n" +
                "color = vec3(dark[0]/255., dark[1]/255., dark[2]/255.);\n" +
                "else if(gray >= 0.25 && gray < 0.4)\n" +
                "color = vec3(medium[0]/255., medium[1]/255., medium[2]/255.);\n" +
                "else \n" +
                "color = vec3(light[0]/255., light[1]/255., light[2]/255.);\n" +
                "gl_FragColor = vec4(color, 1.0);\n" +
                "}\n";
    }
}
