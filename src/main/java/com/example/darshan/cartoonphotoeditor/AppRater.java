/*
 * Counts app launches in a private preferences file named after the package, and shows a rating
 * dialog once there have been enough launches and enough time has passed. app_launched adds one to
 * launch_count and stores the time of the first launch. From the third launch on, it calls
 * showRateDialog once at least a day has passed since that first launch. showRateDialog sets
 * dontshowagain through the same editor, so later calls to app_launched return at once. The dialog
 * offers the store page, a feedback message, or just closing.
 */
package com.example.darshan.cartoonphotoeditor;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater {

    private final static int DAYS_UNTIL_PROMPT = 1;
    /**
     * Replaced by the real package name on every app_launched call; it is then used both as the
     * preferences file name and in the store link.
     */
    private static String APP_PNAME = "com.bestcartoon.changernucleon";
    private final static int LAUNCHES_UNTIL_PROMPT = 3;
    private static final String APP_TITLE = "Cartoon Photo Filters";

    public static void app_launched(Context mContext) {
        APP_PNAME = mContext.getApplicationContext().getPackageName();
        SharedPreferences prefs = mContext.getSharedPreferences(
                APP_PNAME, Context.MODE_PRIVATE);
        // Once the flag is set, nothing more is counted or written.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means no first launch has been recorded yet, so the first call stores the current
        // time.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // One day is 1 * 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int. Launches 1
            // and 2 are only counted. If launch 3 comes too early, each later launch checks the
            // time again.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(mContext, editor);
            }
        }

        // Saves the new count and the first-launch date; if the dialog was shown, the flag set
        // through this editor is written again here.
        editor.commit();
    }

    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        // A null editor is allowed: the dialog still shows, but no flag is stored.
        if (editor != null) {
            // The flag is stored before the dialog appears, so any button, or dismissing the
            // dialog, ends further prompts.
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }

        final Dialog dialog = new Dialog(mContext);
        dialog.setTitle("Rate " + APP_TITLE);

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(mContext);
        tv.setText("Thanks for using " + APP_TITLE + ", please take a moment to rate it. Thanks for your support!");
        tv.setWidth(240);
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);

        Button b1 = new Button(mContext);
        b1.setText("I like it!");
        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Opens the store's details page through the market: scheme; if no app handles
                    // it, the exception is caught and the dialog still closes.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
                } catch (ActivityNotFoundException e) {
                    // No store app on the device; the dialog just closes.
                }
                dialog.dismiss();
            }
        });
        ll.addView(b1);


        Button b2 = new Button(mContext);
        b2.setText("Not good!");
        b2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sends a plain-text message with a preset recipient and subject to whatever app
                // handles ACTION_SEND, without a chooser.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@app.example" });
                i.putExtra(Intent.EXTRA_SUBJECT, "Cartoon Photo Filters Needs Improvement!");
                i.setType("text/plain");
                mContext.startActivity(i);
                dialog.dismiss();
            }
        });
        ll.addView(b2);

        Button b3 = new Button(mContext);
        b3.setText("No, thanks");
        b3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll.addView(b3);

        dialog.setContentView(ll);
        dialog.show();
    }
}
