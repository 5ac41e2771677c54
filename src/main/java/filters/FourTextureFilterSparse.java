package filters;

import android.content.Context;

/**
 * FourTextureFilter with the light half white, so only the darker areas carry the texture.
 */
public class FourTextureFilterSparse extends FourTextureFilter {

    public FourTextureFilterSparse(Context context, int resource, int scaling) {
        super(context, resource, scaling);
    }

    @Override
    protected String getFragmentShader() {
        // Above 0.5 is white; the darkest band takes quadrant (0.5,0.5) instead of black.
        return shader("if(gray > 0.50)\n" +
                "color= vec3(1.0);\n" +
                "else if (gray > 0.25)\n" +
                "color= texture2D(u_Texture1, modi + vec2(0.0, 0.5)).rgb;\n" +
                "else\n" +
                "color= texture2D(u_Texture1, modi + vec2(0.5, 0.5)).rgb;\n");
    }
}
