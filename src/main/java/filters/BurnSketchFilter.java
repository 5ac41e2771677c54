/*
 * Assembles its fragment shader as a string, with the grey step written in or left out by the
 * colour flag. On each pass it feeds the shader the size of one texel, so the blur samples land on
 * neighbouring pixels. The two uniform handles are looked up in initShaderHandles and then reused
 * by every passShaderValues call.
 */
package filters;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * One-input pencil sketch: the image dodged against its blurred inverse, so flat areas go white
 * and edges stay as lines; the lines keep their colour when colour is true, else they are grey.
 */
public class BurnSketchFilter extends BasicFilter {
    private static final String UNIFORM_TEXEL_WIDTH = "u_TexelWidth";
    private static final String UNIFORM_TEXEL_HEIGHT = "u_TexelHeight";
    private final boolean colour;
    private int texelWidthHandle;
    private int texelHeightHandle;

    public BurnSketchFilter(boolean colour) {
        this.colour = colour;
    }

    @Override
    protected String getFragmentShader() {
        // The 5x5 loop sums 25 samples, two texels either side on each axis, and divides by 25 to
        // get a box blur. One minus the inverted blur is the blur itself, so the output is base
        // divided by blur. The 0.01 floor keeps a black blur from dividing by zero, and min caps
        // the result at white. Example: base 0.5 over blur 0.5 gives 1.0, white, while base 0.3
        // over blur 0.6 gives 0.5.
        return "precision mediump float;\n" +
                "uniform sampler2D u_Texture0;\n" +
                "uniform float u_TexelWidth;\n" +
                "uniform float u_TexelHeight;\n" +
                "varying vec2 v_TexCoord;\n" +
                "const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
                "void main(){\n" +
                "  vec3 base = texture2D(u_Texture0, v_TexCoord).rgb;\n" +
                (colour ? "" : "  base = vec3(dot(base, W));\n") +
                "  vec3 blurred = vec3(0.0);\n" +
                "  for (int x = -2; x <= 2; x++)\n" +
                "    for (int y = -2; y <= 2; y++)\n" +
                "      blurred += texture2D(u_Texture0, v_TexCoord + vec2(float(x)*u_TexelWidth, float(y)*u_TexelHeight)).rgb;\n" +
                "  vec3 inverse = vec3(1.0) - blurred/25.0;\n" +
                "  gl_FragColor = vec4(min(base/max(vec3(1.0) - inverse, vec3(0.01)), vec3(1.0)), 1.0);\n" +
                "}\n";
    }

    @Override
    protected void initShaderHandles() {
        super.initShaderHandles();
        // These names must match the shader's uniform declarations. A name that is not found gives
        // -1, and glUniform1f ignores that location.
        texelWidthHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_TEXEL_WIDTH);
        texelHeightHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_TEXEL_HEIGHT);
    }

    @Override
    protected void passShaderValues() {
        super.passShaderValues();
        // Math.max(1, ...) keeps a zero size from producing an infinite step. At 640 wide the step
        // is 1/640, one pixel in texture coordinates.
        GLES20.glUniform1f(texelWidthHandle, 1f / Math.max(1, getWidth()));
        GLES20.glUniform1f(texelHeightHandle, 1f / Math.max(1, getHeight()));
    }
}
