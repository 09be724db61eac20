/*
 * Drawing helpers: a string resource styled in one typeface, a proportional downscale of a bitmap
 * so it fits a box, and a dp-to-pixel conversion handed on to DeviceUtils.
 */
package com.ZenneZo.fontrush.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import utils.DeviceUtils;

public class ImageUtils {

    /**
     * The string resource, drawn in the given typeface.
     */
    public static SpannableString getSpannableString(Context context, final Typeface typeface, int stringId) {
        SpannableString text = new SpannableString(context.getResources().getString(stringId));
        // The span covers the whole text, and it sets the typeface for both measuring and drawing
        // so that the measured width matches what is rendered.
        text.setSpan(new MetricAffectingSpan() {
            @Override
            public void updateMeasureState(TextPaint paint) {
                paint.setTypeface(typeface);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setTypeface(typeface);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * Shrinks the bitmap, keeping its proportions, until it fits inside maxWidth x maxHeight; a
     * bitmap that already fits is returned as it is.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The smaller of the two ratios wins, so the tighter side decides: 2000x1000 into 500x500
        // gives min(0.25, 0.5) = 0.25, which makes it 500x250.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // A scale of 1 or more means the bitmap already fits, and the same instance comes back.
        if (scale >= 1) {
            return bitmap;
        }
        // Math.max(1, ...) keeps each side at least one pixel, because createScaledBitmap rejects
        // zero sizes; 1000x2 into 100x100 scales by 0.1, and the height rounds 0.2 to 0, which is
        // raised to 1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public static int dpToPx(Context context, int dp) {
        return DeviceUtils.dpToPx(context, dp);
    }
}
