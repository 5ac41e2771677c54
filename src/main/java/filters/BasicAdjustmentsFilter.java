/*
 * Applies saturation, brightness and contrast to its input in a single fragment shader pass.
 * Uniform locations are looked up in initShaderHandles, and the current field values are uploaded
 * in passShaderValues, so the setters only change fields and take effect on the next draw.
 * setParameter and getParameter convert linearly between a slider-style value and the shader
 * values, in both directions.
 */
package filters;

import android.opengl.GLES20;

import effects.MyEffect;

import project.android.imageprocessing.filter.BasicFilter;

public class BasicAdjustmentsFilter extends BasicFilter {
    private int saturationHandle;
    private int brightnessHandle;
    private int contrastHandle;

    /**
     * These defaults leave the image unchanged: saturation 1 skips the shader's grey mix,
     * brightness 0 adds nothing, and contrast 1 scales around 0.5 by one.
     */
    private float saturation = 1.0f;
    private float brightness = 0.0f;
    private float contrast = 1.0f;
    
    private static final String UNIFORM_SATURATION = "u_Saturation";
    private static final String UNIFORM_BRIGHTNESS = "u_Brightness";
    private static final String UNIFORM_CONTRAST = "u_Contrast";
    
    public void destroy(){
        super.destroy();
    }

    /**
     * The steps run in a fixed order: mix toward luminance, then add brightness to rgb only (br
     * has alpha 0), then scale by contrast around 0.5. Values are not clamped inside the shader.
     */
    protected String getFragmentShader(){
        return    "precision mediump float;\n" +
                "uniform sampler2D u_Texture0;\n" +
                "uniform float u_Saturation;\n" +
                "uniform float u_Contrast;\n" +
                "uniform float u_Brightness;\n" +
                "const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +

                "varying vec2 v_TexCoord;\n" +
                "void main(){\n" +
                    "  vec4 lutColor = texture2D(u_Texture0,v_TexCoord);\n" +
                    "  if (u_Saturation != 1.0)\n" +
                    "  {\n" +
                    "   float luminance = dot(lutColor.rgb, luminanceWeighting);\n" +
                    "   vec3 greyScaleColor = vec3(luminance);\n" +
                    "   lutColor = vec4(mix(greyScaleColor, lutColor.rgb, u_Saturation), lutColor.a);\n" +
                    "  }\n" +
            "  vec4 br = vec4(u_Brightness, u_Brightness, u_Brightness, 0);\n" +
            "  lutColor = lutColor + br;\n" +
                    "  gl_FragColor = vec4(((lutColor.rgb - vec3(0.5)) * u_Contrast + vec3(0.5)), lutColor.a);\n" +
                "}\n";
    }

    /**
     * Depends on programHandle from the superclass. The name constants must match the uniform
     * declarations in getFragmentShader; a name that does not match yields location -1, which GL
     * ignores when uploading.
     */
    protected void initShaderHandles(){
        super.initShaderHandles();
        saturationHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_SATURATION);
        contrastHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_CONTRAST);
        brightnessHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_BRIGHTNESS);
    }

    protected void passShaderValues(){
        super.passShaderValues();
        GLES20.glUniform1f(saturationHandle, saturation);
        GLES20.glUniform1f(contrastHandle, contrast);
        GLES20.glUniform1f(brightnessHandle, brightness);
    }

    public void setSaturation(float sat) {
        this.saturation = sat;
    }

    public void setContrast(float con) {
        this.contrast = con;
    }

    public void setBrightness(float bright) {
        this.brightness = bright;
    }

    @Override
    public void setParameter(String s, float v) {
        // The three checks are independent ifs, so an unknown key changes nothing. s must be
        // non-null because equals is called on it.
        if(s.equals(MyEffect.BRIGHTNESS)){
            // Example: v=0 gives -0.3, v=5 gives 0.0 (unchanged) and v=10 gives 0.3.
            brightness = v*0.06f-0.3f;
        }

        if(s.equals(MyEffect.SATURATION)){
            // v=10 gives 1.0, which is unchanged colour, and v=0 gives full greyscale.
            saturation = v*0.1f;
        }

        if(s.equals(MyEffect.CONTRAST)){
            // v=0 gives 0.5, and v≈3.33 gives 1.0 (unchanged).
            contrast = v*0.15f+0.5f;
        }
    }

    @Override
    public float getParameter(String s) {
        if(s.equals(MyEffect.BRIGHTNESS)){
            // Inverts the setParameter formula, so a read after a set returns v, up to float
            // rounding.
            return (brightness+0.3f)/0.06f;
        }

        if(s.equals(MyEffect.SATURATION)){
            return saturation/0.1f;
        }

        if(s.equals(MyEffect.CONTRAST)){
            return (contrast-0.5f)/0.15f;
        }
        // Any unrecognised key reads as 0.
        return 0;
    }
}
