package com.ZenneZo.fontrush.utility;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * A pager scroller that settles every page change over a fixed, longer time.
 */
public class SlowScroller extends Scroller {
    private static final int DURATION = 800;

    public SlowScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration the caller asks for is ignored; every scroll started here takes 800 ms.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
