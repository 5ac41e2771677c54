/*
 * Makes the gallery folders and starts one orientation sensor listener as the process starts. Each
 * reading is stored and then passed to every registered listener in the order they were added.
 * Screens that open later can read the last value through getLastKnownOrientation.
 */
package com.example.darshan.cartoonphotoeditor;

import android.app.Application;
import android.content.Context;
import android.view.OrientationEventListener;

import java.util.ArrayList;

public class CameraApplication extends Application {

    @SuppressWarnings("unused")
    private static final String TAG = "CameraApplication";
    private MyOrientationEventListener mOrientationEventListener;
    /**
     * Stays ORIENTATION_UNKNOWN until the first reading; callers check for that value.
     */
    private int mLastKnownOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
    /**
     * Kept for the life of the process; a listener added twice is called twice.
     */
    private ArrayList<OrientationChangeListener> mOrientationChangeListeners;

    public static final int JPEG_HIGH_QUALITY = 90;

    private long mLocationLastUpdateTime = 0;

    public CameraApplication() {
        super();
        mOrientationChangeListeners = new ArrayList<OrientationChangeListener>();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both screens ask FileUtils for file names, so the gallery folder is made first.
        FileUtils.createFolders();
        mOrientationEventListener = new MyOrientationEventListener(getApplicationContext());
        // Sensor readings start arriving only after enable.
        mOrientationEventListener.enable();
    }

    public class MyOrientationEventListener extends OrientationEventListener {

        public MyOrientationEventListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Stored before the listeners run, so any of them that calls getLastKnownOrientation
            // sees the new value.
            mLastKnownOrientation = orientation;
            for (OrientationChangeListener listener : mOrientationChangeListeners) {
                listener.onOrientationChanged(orientation);
            }
        }
    }

    public void registerOrientationChangeListener(OrientationChangeListener listener) {
        mOrientationChangeListeners.add(listener);
    }

    public void deregisterOrientationChangeListener(OrientationChangeListener listener) {
        // Removes only the first matching entry.
        mOrientationChangeListeners.remove(listener);
    }

    public interface OrientationChangeListener {
        public void onOrientationChanged(int orientation);
    }

    public int getLastKnownOrientation() {
        return mLastKnownOrientation;
    }

}
