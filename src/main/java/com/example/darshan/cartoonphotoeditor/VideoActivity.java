/*
 * Plays the video whose URI string arrives as the "uri" extra, in the layout's VideoView with a
 * MediaController attached.
 */
package com.example.darshan.cartoonphotoeditor;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video picked from the gallery (extra "uri") with media controls.
 */
public class VideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        VideoView videoView = findViewById(R.id.videoView);
        MediaController controller = new MediaController(this);
        // Anchoring places the controller's controls over the video view.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        // The extra is parsed as given, so a content URI taken from a gallery pick is played
        // directly.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("uri")));
        videoView.start();
    }
}
