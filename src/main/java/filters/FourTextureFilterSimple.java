/*
 * Reduces the image to three tones by luminance. Bright areas become white and the darkest become
 * black, while a narrow band in between takes one quadrant of a pattern bitmap, shaded by the
 * pixel's grey level. The bitmap is cached by resource id, uploaded on the first frame, and
 * supplied each frame as this filter's own second input.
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

public class FourTextureFilterSimple extends MultiInputFilter {

    private Bitmap textureBitmap;
    private int textureid;

    public FourTextureFilterSimple(Context context, int resource){
        super(2);

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // A cache hit skips decoding, so several filters built on the same resource share one
        // Bitmap.
        textureBitmap = TextureCache.getCache().getBitmapFromMemCache(resource);

        if(textureBitmap == null) {
            textureBitmap = BitmapFactory.decodeResource(context.getResources(), resource, options);
            TextureCache.getCache().addBitmapToMemoryCache(resource,textureBitmap);
        }
    }

    String shader;

    public void destroy(){
        super.destroy();
        // Frees the GL texture, and setting textureid to 0 lets a later frame upload it again.
        if(textureid!=0){
            GLES20.glDeleteTextures(1, new int[]{textureid}, 0);
            textureid = 0;
        }
    }

    public void newTextureReady(int texture, final GLTextureOutputRenderer source, boolean newData) {
        // The frame's source takes slot 0 and this filter takes slot 1. The mapping is rebuilt
        // only when it is incomplete or the upstream source changes.
        if(filterLocations.size()<2 || !source.equals(filterLocations.get(0))){
            clearRegisteredFilterLocations();
            registerFilterLocation(source, 0);
            registerFilterLocation(this, 1);
        }

        // The upload is deferred to the first frame and then reused through textureid.
        if(textureid == 0){
            textureid = ImageHelper.bitmapToTexture(textureBitmap);
        }

        super.newTextureReady(textureid, this, newData);
        super.newTextureReady(texture, source, newData);
    }

    /**
     * Luminance above 0.2 gives white, and 0.05 or below gives black. Between them, the (0.5,0.5)
     * quadrant colour is combined with grey (g,g,g) at alpha 0.8. Worked example: with g=0.1 and a
     * texture value of 0.5, g/0.8=0.125, the inner term is 0.125+2·0.5·0.875=1.0, and
     * 0.1·1.0+0.5·0.2 gives 0.2.
     */
    protected String getFragmentShader(){
        return      "precision mediump float;\n" +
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
                        "if (gray > 0.20)\n" +
                            "color= vec3(1.0);\n"+
                        "else if (gray > 0.05){\n" +
                            "color= texture2D(u_Texture1, vec2(v_TexCoord.x/2.0 + 0.5, v_TexCoord.y/2.0  + 0.5)).rgb;\n" +
                            "vec4 color2;\n" +
                            "vec4 color1;\n" +
                            "color2= vec4(color, 1.0);\n" +
                            "color1 = vec4(1.0*gray, 1.0*gray, 1.0*gray, 0.8);\n" +
                            "color = (color1 * (color2.a * (color1 / color1.a) + (2.0 * color2 * (1.0 - (color1 / color1.a)))) + color2 * (1.0 - color1.a) + color1 * (1.0 - color2.a)).rgb;}\n" +
                        "else\n" +
                            "color = vec3(0.0);\n"+
                        "gl_FragColor = vec4(color, 1.0);\n" +
                    "}\n";
    }
}
