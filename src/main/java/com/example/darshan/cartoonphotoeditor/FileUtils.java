/*
 * Picks a picture folder on shared external storage, creates the app's own subfolder inside it,
 * and builds timestamped output paths there. createFolders must run before either path builder,
 * because both return null while GALLERY_FOLDER is unset or the folder does not exist.
 */
package com.example.darshan.cartoonphotoeditor;

import android.os.Build;
import android.os.Environment;

import java.io.File;

public class FileUtils {
    public static File GALLERY_FOLDER;
    private static final String FOLDER_NAME = "Cartoon_Photo_editor";


    public static void createFolders() {
        File dcimFile = null;
        // Before FROYO there is no public-directory lookup, so the storage root is the parent
        // folder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) { // android2.1
            dcimFile = Environment.getExternalStorageDirectory();
        } else {
            // 通过这个方法拿到系统的公共目录 比如相机，图片
            dcimFile = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }

        if (dcimFile == null) {
            GALLERY_FOLDER = Environment.getExternalStorageDirectory();

        }
        GALLERY_FOLDER = new File(dcimFile, FOLDER_NAME);

        if (GALLERY_FOLDER.exists()) {
            GALLERY_FOLDER.list();
            System.out.println();
        } else {//如果不存在
            GALLERY_FOLDER.mkdirs();
        }
        System.out.println();
    }


    // 判断Sdcard是否存在
    private boolean isExternalStorageAvailable() {
        // True only for the read-write mounted state; storage mounted read-only does not count.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }


    public static String getNextFileName(){
        // The name comes from the current millisecond, for example "cartoon12345.jpg", so two
        // calls in the same millisecond return the same path.
        if(GALLERY_FOLDER == null || !GALLERY_FOLDER.exists())return null;
        File outputFile = new File(GALLERY_FOLDER, "cartoon" + System.currentTimeMillis() + ".jpg");
        return outputFile.getAbsolutePath();
    }

    public static String getNextVideoFile(){
        if(GALLERY_FOLDER == null || !GALLERY_FOLDER.exists())return null;
        File outputFile = new File(GALLERY_FOLDER, "sketch" + System.currentTimeMillis() + ".mp4");
        return outputFile.getAbsolutePath();
    }

}
