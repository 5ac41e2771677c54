package filters;

import android.content.Context;

/**
 * FourTextureFilter in line strokes: slanted lines of the tiled texture, thicker where the image
 * is darker.
 */
public class LineSketchFilter extends FourTextureFilter {

    public LineSketchFilter(Context context, int resource, int scaling) {
        super(context, resource, scaling);
    }

    @Override
    protected String getFragmentShader() {
        // The stroke covers (1-gray)*0.8 of each period: none on white, 0.4 on mid grey, 0.8 on
        // black.
        return shader("float line = mod((v_TexCoord.x + v_TexCoord.y*0.5)*scaling*40.0, 1.0);\n" +
                "if (line < (1.0 - gray)*0.8)\n" +
                "color = texture2D(u_Texture1, modi + vec2(0.5, 0.5)).rgb;\n" +
                "else\n" +
                "color = texture2D(u_Texture1, modi).rgb;\n");
    }
}
