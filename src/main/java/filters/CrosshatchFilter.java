/*
 * Supplies only the band code, which FourTextureFilter's shader wraps with the texture uniforms,
 * the luminance and the tile coordinates.
 */
package filters;

import android.content.Context;

/**
 * FourTextureFilter in crosshatch: each darker band adds a stroke direction across the tiled
 * texture.
 */
public class CrosshatchFilter extends FourTextureFilter {

    public CrosshatchFilter(Context context, int resource, int scaling) {
        super(context, resource, scaling);
    }

    @Override
    protected String getFragmentShader() {
        // Later tests overwrite earlier ones. A pixel between 0.5 and 0.75 can get only the first
        // diagonal, while one below 0.25 that falls on a horizontal stroke ends up black. p
        // repeats 40 times per scaling unit, and each stroke covers 30% of a period. Pixels that
        // fall on no stroke stay white.
        return shader("vec2 p = v_TexCoord*scaling*40.0;\n" +
                "color = vec3(1.0);\n" +
                "if (gray < 0.75 && mod(p.x + p.y, 1.0) < 0.3)\n" +
                "color = texture2D(u_Texture1, modi + vec2(0.0, 0.5)).rgb;\n" +
                "if (gray < 0.50 && mod(p.x - p.y, 1.0) < 0.3)\n" +
                "color = texture2D(u_Texture1, modi + vec2(0.5, 0.5)).rgb;\n" +
                "if (gray < 0.25 && mod(p.y, 1.0) < 0.3)\n" +
                "color = vec3(0.0);\n");
    }
}
