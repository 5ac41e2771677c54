/*
 * Loads the pattern bitmap at construction, reusing a cached copy for the same resource id if
 * present. It uploads the bitmap as a GL texture only on the first frame and deletes that texture
 * in destroy. On each frame newTextureReady supplies the bitmap texture as this filter's own
 * second input, alongside the upstream frame.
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

/**
 * Two-input filter whose second input is a fixed bitmap. Each pixel is replaced by one quadrant of
 * that bitmap chosen by luminance, or by white where the luminance is above 0.80.
 */
public class FourTextureFilterCoal extends MultiInputFilter {

    private Bitmap textureBitmap;
    private int textureid;

    public FourTextureFilterCoal(Context context, int resource){
        super(2);

        // inScaled false keeps the resource at its pixel size without density scaling. RGB_565
        // stores no alpha, which the shader does not need.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // The cache is keyed by resource id, so filters built from the same resource share one
        // decoded Bitmap.
        textureBitmap = TextureCache.getCache().getBitmapFromMemCache(resource);

        if(textureBitmap == null) {
            textureBitmap = BitmapFactory.decodeResource(context.getResources(), resource, options);
            TextureCache.getCache().addBitmapToMemoryCache(resource,textureBitmap);
        }
    }

    String shader;

    /**
     * Luminance bands pick one quadrant of u_Texture1 by offset: above 0.8 gives white; above 0.6
     * gives (0,0); above 0.4 gives (0.5,0); above 0.2 gives (0,0.5); otherwise (0.5,0.5). The
     * whole frame maps onto a quadrant at half scale, so the pattern is not tiled. For example,
     * gray 0.5 at uv (0.4,0.6) samples (0.7,0.3).
     */
    protected String getFragmentShader(){
        return "precision mediump float;\n" +
                "uniform sampler2D u_Texture0;\n" +
                "uniform sampler2D u_Texture1;\n" +
                "uniform sampler2D u_Texture2;\n" +
                "varying vec2 v_TexCoord;\n"+
                "const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n"+
                "void main()\n" +
                "{\n" +
                "vec3 color;\n" +
                "vec3 sample4 = texture2D(u_Texture0, vec2(v_TexCoord.x, v_TexCoord.y)).rgb;\n" +
                "float gray = dot(sample4, W);\n"+
                "if(gray > 0.80)\n" +
                "color = vec3(1.0);\n"+
                "else if (gray > 0.60)\n"+
                "color= texture2D(u_Texture1, vec2(v_TexCoord.x/2.0, v_TexCoord.y/2.0)).rgb;\n" +
                "else if (gray > 0.40)\n"+
                "color= texture2D(u_Texture1, vec2(v_TexCoord.x/2.0 + 0.5, v_TexCoord.y/2.0)).rgb;\n" +
                "else if (gray > 0.20)\n"+
                "color= texture2D(u_Texture1, vec2(v_TexCoord.x/2.0, v_TexCoord.y/2.0 + 0.5)).rgb;\n" +
                "else\n" +
                "color= texture2D(u_Texture1, vec2(v_TexCoord.x/2.0 + 0.5, v_TexCoord.y/2.0  + 0.5)).rgb;\n" +
                "gl_FragColor = vec4(color, 1.0);\n" +
                "}\n";
    }

    public void destroy(){
        super.destroy();
        // A value of 0 means not uploaded. Resetting it makes a later newTextureReady upload the
        // bitmap again.
        if(textureid!=0){
            GLES20.glDeleteTextures(1, new int[]{textureid}, 0);
            textureid = 0;
        }
    }

    @Override
    public void newTextureReady(int texture,  GLTextureOutputRenderer source, boolean newData) {
        // If the slots are not yet set, or a different upstream source arrives, the slots are
        // rebuilt: the source goes in 0 and this filter goes in 1 for the bitmap.
        if(filterLocations.size()<2 || !source.equals(filterLocations.get(0))){
            clearRegisteredFilterLocations();
            registerFilterLocation(source, 0);
            registerFilterLocation(this, 1);
        }

        // The upload happens here rather than in the constructor so that it runs during rendering,
        // and only once; later frames reuse textureid.
        if(textureid == 0){
            textureid = ImageHelper.bitmapToTexture(textureBitmap);
        }

        // Each frame hands both textures to the MultiInputFilter logic: the bitmap under this
        // filter's slot 1 and the upstream frame under slot 0.
        super.newTextureReady(textureid, this, newData);
        super.newTextureReady(texture, source, newData);
    }
}
