package common;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The two fonts of the app's dialogs, from the assets.
 */
public class Fonts {

    /**
     * The asset name must match exactly, spaces and case included; a missing asset throws.
     */
    public static Typeface titleTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Verdana Pro SemiBold.otf");
    }

    public static Typeface textTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "VERDANA.ttf");
    }
}
