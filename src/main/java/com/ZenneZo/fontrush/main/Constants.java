/*
 * Gathers static helpers shared across screens: typefaces delegated to common.Fonts, slide
 * animations, a bounded bitmap decoder and drawable-to-bitmap rendering. It also holds the
 * drawable-name tables that the background tabs index by category and position. The tables are
 * parallel: row i of backgroundDrawables belongs to icon i, and the last row is the texture
 * category that FixturesTabs tests for.
 */
package com.ZenneZo.fontrush.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ZenneZo.fontrush.R;
import com.ZenneZo.fontrush.utility.ImageUtils;

import java.io.IOException;
import java.io.InputStream;

import common.Fonts;

/**
 * App-wide fonts, animations, bitmap helpers and the names of the background drawables.
 */
public class Constants {

    /**
     * Category icons, in the order of BackgroundCategoryAdapter's titles; texture is last.
     */
    public static final String[] backgroundCataDrawableIcon = { "ic_cat_1", "ic_cat_2", "ic_cat_3", "ic_cat_4",
            "ic_cat_5", "ic_cat_6", "ic_cat_7", "ic_cat_8", "ic_cat_9", "ic_cat_texture" };

    /**
     * The backgrounds of each category, by drawable name, in the same order as the icons.
     */
    public static final String[][] backgroundDrawables = {
            { "back1_1", "back1_2", "back1_3", "back1_4", "back1_5" },
            { "back2_1", "back2_2", "back2_3", "back2_4", "back2_5" },
            { "back3_1", "back3_2", "back3_3", "back3_4", "back3_5" },
            { "back4_1", "back4_2", "back4_3", "back4_4", "back4_5" },
            { "back5_1", "back5_2", "back5_3", "back5_4", "back5_5" },
            { "back6_1", "back6_2", "back6_3", "back6_4", "back6_5" },
            { "back7_1", "back7_2", "back7_3", "back7_4", "back7_5" },
            { "back8_1", "back8_2", "back8_3", "back8_4", "back8_5" },
            { "back9_1", "back9_2", "back9_3", "back9_4", "back9_5" },
            { "texture1", "texture2", "texture3", "texture4", "texture5" } };

    public static Typeface getTextTypeface(Context context) {
        return Fonts.textTypeface(context);
    }

    public static Typeface getHeaderTypeface(Context context) {
        return Fonts.titleTypeface(context);
    }

    /**
     * Returns the same title typeface as getHeaderTypeface.
     */
    public static Typeface getTextHeadingTypeface(Context context) {
        return Fonts.titleTypeface(context);
    }

    public static SpannableString getSpannableString(Context context, Typeface typeface, int stringId) {
        return ImageUtils.getSpannableString(context, typeface, stringId);
    }

    /**
     * Decodes the image, halving it while it stays at least as large as the width x height box
     * it must fit into.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, float width, float height) throws IOException {
        // The first pass only reads the image size into outWidth and outHeight; no pixels are
        // decoded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int sampleSize = 1;
        // Doubles the sample while either side would still reach the box after one more halving.
        // For example, 4000x3000 into 1000x1000: 2000, then 1000 pass; 500 and 375 fail, so
        // sampleSize is 4 and the bitmap is about 1000x750.
        while (options.outWidth / (sampleSize * 2) >= width || options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        // The second pass decodes pixels at the chosen sample; the first stream was consumed, so
        // the URI is opened again.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

    /**
     * Each call loads a new Animation object.
     */
    public static Animation getAnimUp(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.slide_up);
    }

    public static Animation getAnimDown(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.slide_down);
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        // createBitmap throws IllegalArgumentException when width or height is not positive.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Setting the bounds to the whole bitmap makes the drawable fill it; the drawable keeps
        // these bounds after the call.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
