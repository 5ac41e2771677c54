/*
 * Shows one photo, given by its path and orientation, and runs it through a GL image pipeline. An
 * ImageResourceInput feeds a single current filter, and that filter feeds both a JPG file endpoint
 * and a bitmap output tied to the on-screen image view. Picking an effect (filterChanged) or
 * rotating (setOrientationIndicator, then resetFilter) swaps that filter while rendering is
 * paused. Save and share write the endpoint's image only after an effect has been applied, then
 * stamp it with exifOrientation. An application-wide orientation listener is registered in
 * onResume and removed in onPause, and it turns the button icons.
 */
package com.example.darshan.cartoonphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import effects.AllEffectHolder;
import effects.MyEffect;
import effects.NoEffect;

import java.io.File;
import java.io.IOException;

import project.android.imageprocessing.FastImageProcessingPipeline;
import project.android.imageprocessing.FastImageProcessingView;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.helper.ImageHelper;
import project.android.imageprocessing.input.GLTextureOutputRenderer;
import project.android.imageprocessing.input.ImageResourceInput;
import project.android.imageprocessing.output.BitmapOutput;
import project.android.imageprocessing.output.JPGFileEndpoint;

public class ImageviewActivity extends Activity implements ChangeFilterCallback {
    LinearLayout effect_layout, btnLO, settings_layout;
    private FastImageProcessingPipeline pipeline;
    /**
     * True while the effect settings panel replaces the effect menu; the settings button and
     * onBackPressed toggle it.
     */
    boolean isSettingsOn = false;
    private FastImageProcessingView view;
    private GLTextureOutputRenderer input;
    String filePath;
    RotateImageView shareBtn, saveBtn, galleryBtn;
    Bitmap bmImg = null;
    /**
     * Set by setOrientationIndicator and written into saved files by saveExif.
     */
    int exifOrientation = ExifInterface.ORIENTATION_NORMAL;
    private BitmapOutput bitmapOutput;

    JPGFileEndpoint output;
    private BasicFilter currentFilter = null;
    AllEffectHolder effectHolder;
    MyEffect currentEffect = new NoEffect();
    ImageViewTarget imageView;
    String filter_name = null;
    /**
     * Stays false until filterChanged runs; it gates saving and makes share send the untouched
     * original.
     */
    boolean applied;
    String original;

    /**
     * Holds the last accepted device orientation, rounded to 0, 90, 180 or 270.
     */
    private int mOrientation = -1;
    /**
     * Holds the rounded orientation plus the display rotation; the icons are redrawn only when
     * this sum changes.
     */
    private int mOrientationCompensation = 0;
    private CameraApplication.OrientationChangeListener mOrientationChangeListener = new CameraApplication.OrientationChangeListener() {
        @Override
        public void onOrientationChanged(int orientation) {
            // only react when the device is close to one of the four main orientations (the
            // difference is taken the short way round, so 350 is 10 from 0)
            if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN && Math.abs((roundOrientation(orientation) - orientation + 540) % 360 - 180) < 25) {
                // For example, 80 rounds to 90, and (90-80+540)%360-180 = 10 is accepted; 60 also
                // rounds to 90 but gives 30 and is ignored.
                mOrientation = roundOrientation(orientation);
                // The sum is not reduced mod 360, so 270+90 gives 360, which
                // setOrientationIndicator treats like 0.
                int orientationCompensation = mOrientation + Util.getDisplayRotation(ImageviewActivity.this);
                if (mOrientationCompensation != orientationCompensation) {
                    mOrientationCompensation = orientationCompensation;
                    setOrientationIndicator(mOrientationCompensation);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_imageview);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        settings_layout = findViewById(R.id.viewsettings);
        effect_layout = findViewById(R.id.effects_menu);
        effectHolder = new AllEffectHolder(this, false);
        effectHolder.populateEffectView(effect_layout);
        view = findViewById(R.id.preview);
        shareBtn = findViewById(R.id.share);
        saveBtn = findViewById(R.id.save);
        galleryBtn = findViewById(R.id.gallery);
        pipeline = new FastImageProcessingPipeline();
        view.setPipeline(pipeline);
        applied = false;

        // Expects the launching intent to carry "path" and "orientation"; a missing orientation
        // reads as 0.
        Bundle extras = this.getIntent().getExtras();
        original = extras.getString("path");
        int orientation = extras.getInt("orientation");
        // The GL view keeps rendering at full transparency; the visible picture is the image view.
        view.setAlpha(0f);
        imageView = findViewById(R.id.image);
        try {
            // Any load failure is only logged and leaves input null, which the next check handles.
            bmImg = ImageHelper.getCorrectlyOrientedImage(this, original, orientation);
            imageView.setImageBitmap(bmImg);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            input = new ImageResourceInput(view, bmImg);


        } catch (Exception e) {
            Log.i("TAG", "onCreate: " + e.getMessage());

        }
        // Without an input there is nothing to render, so the activity closes before any pipeline
        // set-up.
        if (input == null) {
            Toast.makeText(this, "Problem loading image", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // This one path is reserved for the activity's lifetime; share's temporary save writes to
        // it.
        filePath = FileUtils.getNextFileName();
        output = new JPGFileEndpoint(this, false, filePath, false);

        // Sizes the GL view to the input image's pixel dimensions.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = input.getHeight();
        params.width = input.getWidth();
        view.setLayoutParams(params);


        bitmapOutput = new BitmapOutput(imageView);


        // The root input is registered and rendering started before the filter is linked; the
        // filter gets both outputs before the input targets it.
        this.pipeline.addRootRenderer(input); // register source filter
        pipeline.startRendering();

        currentFilter = currentEffect.getFilter(); // the NoEffect filter

        currentFilter.addTarget(output);// add the file output as target of the filter
        currentFilter.addTarget(bitmapOutput);
        this.input.addTarget(currentFilter);


    }//onCreate() ends


    @Override
    public void onBackPressed() {
        // While settings are open, back returns to the effect menu instead of leaving.
        if (isSettingsOn) {
            settings_layout.setVisibility(View.GONE);
            effect_layout.setVisibility(View.VISIBLE);
            isSettingsOn = false;
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        // Pairs with onResume so the shared application never keeps calling into a paused
        // activity.
        super.onPause();
        ((CameraApplication) getApplication()).deregisterOrientationChangeListener(mOrientationChangeListener);
    }


    @Override
    public void onResume() {
        super.onResume();
        ((CameraApplication) getApplication()).registerOrientationChangeListener(mOrientationChangeListener);
    }



    private void switchOrientation() {
        // Toggles between two states: from normal it turns to 270, and from 90, 180 or 270 it
        // returns to 0.
        if (exifOrientation == ExifInterface.ORIENTATION_NORMAL) {//portrait->landscape

            setOrientationIndicator(270);


        } else {//landscape->portrait

            setOrientationIndicator(0);

        }
    }

    //called when any of the ImageButtons is clicked
    public void buttonClicked(View view) {
        if (view.getId() == R.id.share) {
            share();

        } else if (view.getId() == R.id.settings) {

            // The settings panel exists only for effects not named "none", and it is rebuilt from
            // currentEffect each time it opens.
            if(!currentEffect.getName().equals("none")) {
                //checking if the SettingsView is already on or not
                if (isSettingsOn) {
                    settings_layout.setVisibility(View.GONE);
                    effect_layout.setVisibility(View.VISIBLE);
                    isSettingsOn = false;

                } else {
                    //creating the SettingsView
                    if (settings_layout.getChildCount() > 0) settings_layout.removeAllViews();

                    // a call to currentEffect.addSettingViews(this,settings_layout) to set the view
                    currentEffect.addSettingViews(this, settings_layout);
                    effect_layout.setVisibility(View.GONE);
                    settings_layout.setVisibility(View.VISIBLE);
                    isSettingsOn = true;
                }

            }


        } else if (view.getId() == R.id.gallery) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            // Request code 100 is the one onActivityResult checks for.
            startActivityForResult(intent, 100);

        } else if (view.getId() == R.id.rotate) {

            switchOrientation();
        } else if (view.getId() == R.id.save) {
            // Each save gets a fresh timestamped name, unlike share, which reuses filePath.
            if(applied) {
                String nextFileName = FileUtils.getNextFileName();
                output.save2media(nextFileName);
                // EXIF is written after the image file exists, because saveExif silently skips
                // unreadable files.
                saveExif(nextFileName);
                Toast.makeText(this, "Saved to file:" + nextFileName, Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void share() {
        try {
            // Without an applied effect the original file is shared unchanged; otherwise the
            // filtered result is written to filePath and stamped first.
            String sharedPath = original;
            if(applied) {
                output.saveTmp();
                sharedPath = filePath;
                saveExif(filePath);

            }

            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            File f = new File(sharedPath);
            // From Android N on, the file goes out as a content URI through the FileProvider whose
            // authority is the package name plus ".fileprovider"; older versions use a plain file
            // URI.
            shareIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", f) : Uri.fromFile(f));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "A photo");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Photo made by\n https://play.google.com/store/apps/details?id=com.bestcartoon.changernucleon");
            startActivity(Intent.createChooser(shareIntent, "share"));
        }catch (Exception e){
            // Any failure while saving or building the intent ends in this toast rather than a
            // crash.
            Toast.makeText(this,"An Unexpected error occured",Toast.LENGTH_SHORT).show();
        }
    }
    FaceDetails[] details;
    FaceDetector.Face[] detectedFaces;


    private FaceDetector faceDetector;

    /**
     * Finds up to four faces and stores each one in normalised form: x = midX/w, y = 1 - (midY +
     * 0.55*eyes)/h, and size = eyes/w. For example, w=1000, h=800, midpoint (500,400) and eyes 100
     * give (0.5, 0.43125, 0.1). When no face is found, details keeps its previous value.
     */
    private void getFaces(Bitmap bmImg) {
        int w = bmImg.getWidth();
        int h = bmImg.getHeight();
        detectedFaces = new FaceDetector.Face[4];
        faceDetector = new FaceDetector(bmImg.getWidth(), bmImg.getHeight(), 4);

        int nFaces = faceDetector.findFaces(bmImg, detectedFaces);
        if (nFaces > 0) {
            details = new FaceDetails[nFaces];
            for (int i = 0; i < nFaces; i++) {
                FaceDetector.Face face = detectedFaces[i];
                PointF midPoint = new PointF();
                float eyesDistance = face.eyesDistance();
                face.getMidPoint(midPoint);
                details[i] = new FaceDetails(midPoint.x / w, 1f - (midPoint.y + 0.55f * eyesDistance) / h, eyesDistance / w);
            }
        }


    }


    static int actions = 0;


    private static int MAX_IMAGE_DIMENSION = 1290;

    public static int roundOrientation(int orientation) {
        // Rounds to the nearest multiple of 90 and wraps 360 to 0: 44 gives 0, 45 gives 90, and
        // 350 gives 0.
        return ((orientation + 45) / 90 * 90) % 360;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent imageReturnedIntent) {
        // Only a successful pick with request code 100 is handled; everything else is ignored.
        if (resultCode == RESULT_OK) {

            if (requestCode == 100) {
                String[] projection = {
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.ORIENTATION,
                };
                Cursor cursor =
                        getContentResolver().query(imageReturnedIntent.getData(), projection, null, null, null);
                // Only a first row with a path is read; a missing orientation column reads as 0.
                if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(projection[0]) >= 0) {
                    String imageFilePath = cursor.getString(cursor.getColumnIndex(projection[0]));
                    int oColumnIndex = cursor.getColumnIndex(projection[1]);
                    int orientation = oColumnIndex < 0 ? 0 : cursor.getInt(oColumnIndex);
                    cursor.close();
                    // Starts ImageviewActivity again for the picked file, with the extras that
                    // onCreate reads.
                    Intent intent = new Intent(getApplicationContext(), ImageviewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("path", imageFilePath);
                    intent.putExtra("orientation", orientation);
                    startActivity(intent);


                } else {
                    if (cursor != null) cursor.close();
                    Toast.makeText(getApplicationContext(), "Could not load image",
                            Toast.LENGTH_SHORT).show();
                }


            }

        }
    }


    /**
     * Turns the share, save and gallery icons, and the menuImage icon inside every effect-menu
     * child, to the given degree; each child must contain that view. It then maps the degree to an
     * EXIF value and a pixel rotation: 90 gives ROTATE_90 and -90, 270 gives ROTATE_270 and +90,
     * 180 gives ROTATE_180 and 180, and any other value gives normal with no rotation.
     */
    private void setOrientationIndicator(int degree) {
        shareBtn.setDegree(degree);
        saveBtn.setDegree(degree);
        galleryBtn.setDegree(degree);
        for (int i = 0; i < effect_layout.getChildCount(); ++i) {
            View m = effect_layout.getChildAt(i);
            RotateImageView mIndicator = m.findViewById(R.id.menuImage);
            mIndicator.setDegree(degree);
        }
        int degToRotate = 0;
        if (degree == 90) {
            exifOrientation = ExifInterface.ORIENTATION_ROTATE_90;
            degToRotate = -90;

        } else if (degree == 270) {
            exifOrientation = ExifInterface.ORIENTATION_ROTATE_270;
            degToRotate = +90;

        } else if (degree == 180) {
            exifOrientation = ExifInterface.ORIENTATION_ROTATE_180;
            degToRotate = 180;

        } else {
            exifOrientation = ExifInterface.ORIENTATION_NORMAL;
        }
        // bmImg itself is never replaced, so each rotation starts from the loaded image and
        // rotations don't add up.
        if (degToRotate != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degToRotate);
            ((ImageResourceInput) input).setImage(Bitmap.createBitmap(bmImg, 0, 0, bmImg.getWidth(), bmImg.getHeight(), matrix, true));


        } else {
            ((ImageResourceInput) input).setImage(bmImg);

        }
        // The new image goes through a fresh filter of the current effect.
        resetFilter();
    }

    /**
     * Writes exifOrientation as the EXIF orientation tag. An unreadable file is skipped silently.
     */
    private void saveExif(String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            // Stores the ExifInterface orientation constant as its decimal string.
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(exifOrientation));
            try {
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    //called when user clicks on an Item in Filter List
    @Override
    public void filterChanged(MyEffect newEffect) {
        // The first picked effect enables save and filtered sharing.
        applied = true;
        currentEffect = newEffect;

        // Steps run in a fixed order: pause, detach the old filter from the input and both
        // outputs, queue it for destruction, give the new filter both outputs, link it to the
        // input, then resume and request a frame.
        pipeline.pauseRendering(); // pause the rendering for amoment

        input.removeTarget(currentFilter); // remove current filter as target of source filter
        currentFilter.removeTarget(output);// remove the file output as target of current filter
        currentFilter.removeTarget(bitmapOutput);

        pipeline.addFilterToDestroy(currentFilter);

        // Uses the effect's getFilter, whereas resetFilter asks for getNewFilter(this).
        currentFilter = newEffect.getFilter();
        filter_name = newEffect.getName();

        currentFilter.addTarget(output); // register the file output as target of new filter
        currentFilter.addTarget(bitmapOutput);
        input.addTarget(currentFilter);  // register new filter as target of source filter

        pipeline.startRendering();  // resume rendering

        view.requestRender();
    }

    /* RESET FILTER */
    public void resetFilter() {
        // Does the same swap as filterChanged with a newly built filter of the current effect, and
        // leaves applied untouched, so rotating alone does not enable save.
        pipeline.pauseRendering();
        input.removeTarget(currentFilter);
        currentFilter.removeTarget(output);
        currentFilter.removeTarget(bitmapOutput);
        pipeline.addFilterToDestroy(currentFilter);
        currentFilter = currentEffect.getNewFilter(this);
        currentFilter.addTarget(output);
        currentFilter.addTarget(bitmapOutput);
        input.addTarget(currentFilter);
        pipeline.startRendering();
        view.requestRender();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void requestRender() {
        // Implements ChangeFilterCallback by asking the GL view for another frame.
        view.requestRender();
    }
}
