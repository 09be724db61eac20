package com.ZenneZo.fontrush.main;

import android.graphics.drawable.GradientDrawable;

/**
 * Implemented by the screens that host the background tabs: a tab reports the chosen background,
 * texture, colour or gradient.
 */
public interface OnGetImageOnTouch {

    /**
     * A free choice (or any choice of a subscriber): the screen shows it at once.
     */
    void ongetPosition(String backgroundName, String profile, String hex, GradientDrawable.Orientation orintn,
                       int[] colorArr, String typeGradient, int prog_radious, String ratio);

    /**
     * A locked choice: the screen plays a rewarded video first.
     */
    void onAdsPositionSelection(String backgroundName, String profile, GradientDrawable.Orientation orintn,
                                int[] colorArr, String typeGradient, int prog_radious, String ratioIs);
}
