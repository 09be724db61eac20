/*
 * Stand-in for the AdMob SDK, which is not served here and whose ad service is not rebuilt:
 * a load succeeds at once (a destroyed banner refuses it), and showing an ad plays nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A banner's place in a layout; it stays empty. A destroyed banner is not to be used again.
 */
public class AdView extends FrameLayout {
    private boolean destroyed;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nothing is fetched or shown here; the SDK loads a banner into the view.
     */
    public void loadAd(AdRequest request) {
        if (destroyed) {
            throw new IllegalStateException("loadAd on a destroyed AdView");
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }
}
