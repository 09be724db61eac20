/*
 * Drives the poster editor and the share screen under Robolectric. The first test starts
 * PosterActivity with the extras a font pick sends, taps another font in the strip, swaps the
 * background through the picker's result and saves. It then follows the saved file's path in the
 * intent to ShareImageActivity. The second test writes a small PNG into the app's external
 * pictures folder and opens it on the share screen. It checks that sending goes through a content
 * URI, walks the bad and excellent rating paths, and checks that a second start hides the feedback
 * block.
 */
package com.ZenneZo.fontrush.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.ZenneZo.fontrush.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PosterShareTest {

    @Test
    public void posterShowsItsBackgroundChangesFontTakesABackgroundAndSaves() throws Exception {
        // A path relative to the assets root, built from the first file in the Brush folder.
        String font = "Brush/" + RuntimeEnvironment.getApplication().getAssets().list("Brush")[0];
        // the extras FragmentFonts sends
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterActivity.class)
                .putExtra("ratio", "16:9").putExtra("profile", "Color").putExtra("hex", "ff0000")
                .putExtra("fontName", font).putExtra("catName", "Brush").putExtra("positionIs", 1)
                .putExtra("loadUserFrame", true).putExtra("typeGradient", "").putExtra("prog_radious", 0);
        PosterActivity activity = Robolectric.buildActivity(PosterActivity.class, intent).setup().get();
        // Runs posted work, such as layout, so the poster has a measured size.
        shadowOf(Looper.getMainLooper()).idle();
        View poster = activity.findViewById(R.id.lay_poster);
        // A tolerance of 1 allows for integer rounding; a width of 1080 gives 607.5, so 607 or 608
        // both pass.
        assertEquals(poster.getWidth() * 9 / 16, poster.getHeight(), 1);
        // The six-digit hex sent without alpha shows as opaque red.
        assertEquals(0xFFFF0000, background(activity));

        EditText text = activity.findViewById(R.id.edt_text);
        Typeface before = text.getTypeface();
        // The positionIs extra opens the pager on page 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        // This is the tag a FragmentPagerAdapter gives the fragment it shows at position 1.
        View strip = activity.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView();
        View item = ((android.view.ViewGroup) strip).getChildAt(1);
        long t = SystemClock.uptimeMillis();
        // A point 5 px inside the second child, so the touch lands on that item.
        float x = item.getLeft() + 5, y = item.getTop() + 5;
        // A real down and up at the same point, 50 ms apart, make a tap that the strip's own touch
        // handling sees.
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Compares identity, so it passes only if the text got a different Typeface object.
        assertNotSame(before, text.getTypeface());

        activity.findViewById(R.id.btn_background).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectImageTwoActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("loadUserFrame", false));
        // The picker answers with a 1:1 ratio and a green colour; here the colour key is color,
        // not the hex key used at launch.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("ratio", "1:1").putExtra("profile", "Color").putExtra("color", "00ff00"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF00FF00, background(activity));
        // Exact equality, so the 1:1 result must produce a square poster.
        assertEquals(poster.getWidth(), poster.getHeight());

        activity.findViewById(R.id.btn_save).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        // The uri extra holds a plain file path, which decodes directly.
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("uri"));
        // The saved image is as wide as the poster view.
        assertEquals(poster.getWidth(), saved.getWidth());
    }

    @Test
    public void shareShowsTheFileSendsItThroughTheProviderAndRatesOnce() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "p.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A width of 30 identifies this bitmap when it is read back from the screen.
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShareImageActivity activity = start(file);
        assertEquals(30, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image)).getDrawable()).getBitmap().getWidth());

        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a content URI from the app's provider, not as a file path.
        assertEquals("content", stream.getScheme());
        assertEquals("com.ZenneZo.fontrush.provider", stream.getAuthority());

        // Choosing the bad rating reveals a further block, whose tap opens a mail app for a
        // result.
        activity.findViewById(R.id.lay_bad).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_UseBad).getVisibility());
        activity.findViewById(R.id.lay_TabBad).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The excellent rating opens the store page for this package.
        activity.findViewById(R.id.lay_excellent).performClick();
        activity.findViewById(R.id.lay_TabExcelent).performClick();
        Intent store = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(store.getDataString().endsWith("details?id=com.ZenneZo.fontrush"));

        // A fresh ShareImageActivity on the same file hides the feedback block, so the earlier
        // rating is remembered outside the activity.
        assertEquals(View.GONE, start(file).findViewById(R.id.lay_helpFeedback).getVisibility());
    }

    private static int background(Activity activity) {
        // Reads the colour from the poster image's drawable, which must be a ColorDrawable.
        return ((ColorDrawable) ((ImageView) activity.findViewById(R.id.img_poster)).getDrawable()).getColor();
    }

    private static ShareImageActivity start(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareImageActivity.class)
                .putExtra("uri", file.getAbsolutePath()).putExtra("way", "Poster");
        return Robolectric.buildActivity(ShareImageActivity.class, intent).setup().get();
    }
}
