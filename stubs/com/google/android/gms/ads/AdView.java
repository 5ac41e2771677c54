/*
 * Stand-in for the AdView of Google's ad service (not served by any registry here): a plain grey
 * banner that layouts inflate. loadAd shows nothing more.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.GRAY);
    }

    /**
     * Google's AdView fetches and shows an ad here; this one stays a grey view.
     */
    public void loadAd(AdRequest request) {
    }
}
