/*
 * Renders a sketch by replacing each pixel with a texel from a 2x2 atlas of stroke textures,
 * chosen by the input pixel's luminance. The atlas bitmap is loaded once per resource through a
 * shared cache, uploaded to a GL texture on the first frame, and fed to the filter as its own
 * second input. newTextureReady wires the incoming source to input 0 and this filter to input 1
 * before each frame is processed.
 */
package filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.example.darshan.cartoonphotoeditor.utils.TextureCache;

import project.android.imageprocessing.filter.MultiInputFilter;
import project.android.imageprocessing.helper.ImageHelper;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

public class LuminanceNoBlack extends MultiInputFilter {
    String shader;
    float scaling;
    private Bitmap textureBitmap;
    private int textureid;
    public LuminanceNoBlack(Context context, int textureResourceId, int textureScale) {
        super(2);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false keeps the bitmap at its stored pixel size instead of scaling it for
        // screen density.
        options.inScaled = false;
        textureBitmap = TextureCache.getCache().getBitmapFromMemCache(textureResourceId);
        if (textureBitmap == null) {
            textureBitmap = BitmapFactory.decodeResource(context.getResources(), textureResourceId, options);
            TextureCache.getCache().addBitmapToMemoryCache(textureResourceId, textureBitmap);
        }
        // scaling is a float, so the shader text gets a literal such as 2.0, which GLSL accepts as
        // a float constant; it is baked into the shader source, so it must be set before that
        // source is built.
        scaling = textureScale;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (textureid != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureid}, 0);
            // Reset to 0 so that a later frame uploads the bitmap again instead of using the
            // deleted texture name.
            textureid = 0;
        }
    }

    @Override
    protected String getFragmentShader() {
        // modi folds the coordinate into scaling tiles per axis and maps each tile into 0 to 0.5:
        // with scaling 2, x 0.7 becomes mod(0.7, 0.5) = 0.2, times 2 over 2 = 0.2. Luminance above
        // 0.75, above 0.50, above 0.18, and the rest pick the atlas quadrants at offsets (0,0),
        // (0.5,0), (0,0.5) and (0.5,0.5).
        return "precision mediump float;\n"
                + "uniform sampler2D u_Texture0;\n"//Luminance
                + "uniform sampler2D u_Texture1;\n"//Textures
                + "uniform sampler2D u_Texture2;\n"
                + "varying vec2 v_TexCoord;\n"
                + "const float scaling =" + scaling + ";\n"
                + "const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n"
                + "void main()\n"
                + "{\n"
                + "vec3 color;\n"
                + "vec3 sample4 = texture2D(u_Texture0, vec2(v_TexCoord.x, v_TexCoord.y)).rgb;\n"
                + "float gray = dot(sample4, W);\n"
                + "vec2 modi = mod(vec2(v_TexCoord.x, v_TexCoord.y), vec2(1.0/scaling))*scaling/2.0;\n"
                + "if(gray > 0.75)\n"
                + "color= texture2D(u_Texture1, modi).rgb;\n"
                + "else if (gray > 0.50)\n"
                + "color= texture2D(u_Texture1, modi + vec2(0.5, 0.0)).rgb;\n"
                + "else if (gray > 0.18)\n"
                + "color= texture2D(u_Texture1, modi + vec2(0.0, 0.5)).rgb;\n"
                + "else\n"
                + "color= texture2D(u_Texture1, modi + vec2(0.5, 0.5)).rgb;\n"
                + "gl_FragColor = vec4(color, 1.0);\n"
                + "}\n";
    }

    @Override
    public void newTextureReady(int aTexture, GLTextureOutputRenderer source, boolean isNew) {
        // Re-register whenever the source changes or the locations are incomplete, so the incoming
        // frame is always input 0 and the pattern input 1.
        if (filterLocations.size() < 2 || !source.equals(filterLocations.get(0))) {
            clearRegisteredFilterLocations();
            registerFilterLocation(source, 0);
            registerFilterLocation(this, 1);
        }

        if (textureid == 0) {
            textureid = ImageHelper.bitmapToTexture(textureBitmap);
        }
        // The pattern texture is delivered first, with this filter as its source, so input 1 is
        // already in place when the source frame arrives as input 0.
        super.newTextureReady(textureid, this, isNew);

        super.newTextureReady(aTexture, source, isNew);
    }

}
