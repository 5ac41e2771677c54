package filters;

import android.content.Context;

/**
 * The plain four-texture sketch: FourTextureFilterNoBlack's tiled quadrants by luminance, with the
 * darkest band black. Its subclasses differ only by the bands in their shader.
 */
public class FourTextureFilter extends FourTextureFilterNoBlack {

    public FourTextureFilter(Context context, int resource, int scaling) {
        super(context, resource, scaling);
    }

    /** The shader around the bands: gray is the pixel's luminance, modi its tiled texture place. */
    protected String shader(String bands) {
        // scaling is pasted into the source, so each instance's shader text carries its own value.
        // modi maps each 1/scaling tile onto 0..0.5, one quadrant of the texture, and the 0.5
        // offsets pick the other quadrants. With scaling 2, a coordinate of 0.7 gives mod(0.7,
        // 0.5) = 0.2, times 2/2 = 0.2.
        return "precision highp float;\n" +
                "uniform sampler2D u_Texture0;\n" +
                "uniform sampler2D u_Texture1;\n" +
                "varying vec2 v_TexCoord;\n" +
                "const float scaling =" + scaling + ";\n" +
                "const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
                "void main()\n" +
                "{\n" +
                "vec3 color;\n" +
                "float gray = dot(texture2D(u_Texture0, v_TexCoord).rgb, W);\n" +
                "vec2 modi = mod(v_TexCoord, vec2(1.0/scaling))*scaling/2.0;\n" +
                bands +
                "gl_FragColor = vec4(color, 1.0);\n" +
                "}\n";
    }

    @Override
    protected String getFragmentShader() {
        // Bands from light to dark use quadrants (0,0), (0.5,0) and (0,0.5), then black. A gray of
        // exactly 0.75 falls into the second band.
        return shader("if(gray > 0.75)\n" +
                "color= texture2D(u_Texture1, modi).rgb;\n" +
                "else if (gray > 0.50)\n" +
                "color= texture2D(u_Texture1, modi + vec2(0.5, 0.0)).rgb;\n" +
                "else if (gray > 0.25)\n" +
                "color= texture2D(u_Texture1, modi + vec2(0.0, 0.5)).rgb;\n" +
                "else\n" +
                "color= vec3(0.0);\n");
    }
}
