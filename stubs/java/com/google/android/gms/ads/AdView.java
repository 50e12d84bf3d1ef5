/*
 * Stand-in for the ads service's banner view; no ads are served here. It stays in the layout as a
 * plain grey placeholder that reads "Ad" once it has taken its request.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        setGravity(Gravity.CENTER);
    }

    /**
     * The request is ignored here; the real view first needs an ad size and unit.
     */
    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
