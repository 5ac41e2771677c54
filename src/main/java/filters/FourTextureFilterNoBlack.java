/*
 * Maps each pixel's luminance to one of four quadrants of a pattern bitmap, tiling the pattern
 * across the frame. There is no white band, so every tone gets a texture. The bitmap comes from a
 * shared cache or is decoded once, then uploaded lazily on the first frame and deleted in destroy.
 * The tiling count is baked into the shader source.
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

public class FourTextureFilterNoBlack extends MultiInputFilter {

    private Bitmap textureBitmap;
    private int textureid;

    /**
     * A float, so that string concatenation yields a literal such as "4.0", which the GLSL const
     * float declaration needs. An int would give "4".
     */
    float scaling;

    public FourTextureFilterNoBlack(Context context, int resource, int scaling){
        super(2);

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // Reuses a bitmap already decoded for this resource id; otherwise it decodes at native
        // size as RGB_565 and caches the result.
        textureBitmap = TextureCache.getCache().getBitmapFromMemCache(resource);

        if(textureBitmap == null) {
            textureBitmap = BitmapFactory.decodeResource(context.getResources(), resource, options);
            TextureCache.getCache().addBitmapToMemoryCache(resource,textureBitmap);
        }
        this.scaling = scaling;
    }

    String shader;

    public void destroy(){
        super.destroy();
        if(textureid!=0){
            GLES20.glDeleteTextures(1, new int[]{textureid}, 0);
            textureid = 0;
        }
    }

    /**
     * modi = mod(uv, 1/scaling)*scaling/2 stays within [0,0.5) and repeats scaling times across
     * the frame. Example: with scaling 4, uv.x 0.3 gives mod 0.05 and then 0.1. The bands above
     * 0.75, 0.5 and 0.25 add offsets (0,0), (0.5,0) and (0,0.5); anything lower adds (0.5,0.5).
     */
    protected String getFragmentShader(){
        return "precision highp float;\n" +
                "uniform sampler2D u_Texture0;\n" +
                "uniform sampler2D u_Texture1;\n" +
                "uniform sampler2D u_Texture2;\n" +
                "varying vec2 v_TexCoord;\n"+
                "const float scaling ="+scaling+";\n"+
                "const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n"+
                "void main()\n" +
                "{\n" +
                "vec3 color;\n" +
                "vec3 sample4 = texture2D(u_Texture0, vec2(v_TexCoord.x, v_TexCoord.y)).rgb;\n" +
                "float gray = dot(sample4, W);\n"+
                "vec2 modi = mod(vec2(v_TexCoord.x, v_TexCoord.y), vec2(1.0/scaling))*scaling/2.0;\n" +
                "if(gray > 0.75)\n" +
                "color= texture2D(u_Texture1, modi).rgb;\n" +
                "else if (gray > 0.50)\n"+
                "color= texture2D(u_Texture1, modi + vec2(0.5, 0.0)).rgb;\n" +
                "else if (gray > 0.25)\n"+
                "color= texture2D(u_Texture1, modi + vec2(0.0, 0.5)).rgb;\n" +
                "else\n" +
                "color= texture2D(u_Texture1, modi + vec2(0.5, 0.5)).rgb;\n" +
                "gl_FragColor = vec4(color, 1.0);\n" +
                "}\n";
    }

    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        // Rebuilds the slot map when it is incomplete or the upstream source changes: the frame
        // goes in slot 0 and this filter's bitmap in slot 1.
        if(filterLocations.size()<2 || !source.equals(filterLocations.get(0))){
            clearRegisteredFilterLocations();
            registerFilterLocation(source, 0);
            registerFilterLocation(this, 1);
        }

        // The bitmap is uploaded once, at the first frame. destroy resets textureid to 0, which
        // causes a fresh upload if frames arrive again.
        if(textureid == 0){
            textureid = ImageHelper.bitmapToTexture(textureBitmap);
        }

        // The bitmap texture is passed with this filter as its source, matching slot 1; the
        // upstream frame follows with its own source.
        super.newTextureReady(textureid, this, newData);
        super.newTextureReady(texture, source, newData);
    }
}
