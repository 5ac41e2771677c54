/*
 * Stand-in for the GLTextureInputRenderer of the project.android.imageprocessing library (a GPU
 * renderer not served by any registry): whatever takes textures from a renderer. Here a texture id
 * stands for a Bitmap (see ImageHelper).
 */
package project.android.imageprocessing.output;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

public interface GLTextureInputRenderer {
    void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData);
}
