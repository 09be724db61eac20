package com.ZenneZo.fontrush.utility;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages shrink and fade as they slide away from the centre.
 */
public class ZoomOutSlideTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // Clamped at 1, so pages beyond one width look the same. At position 0.5, scale is 1 - 0.5
        // * 0.15 = 0.925 and alpha 0.75; from 1 outward, scale is 0.85 and alpha 0.5.
        float offset = Math.min(1, Math.abs(position));
        float scale = 1 - offset * (1 - MIN_SCALE);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1 - offset / 2);
    }
}
