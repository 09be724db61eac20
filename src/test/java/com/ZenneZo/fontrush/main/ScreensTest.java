/*
 * Walks the main navigation under Robolectric. It goes from the launcher's start button into
 * SelectImageActivity and through its background, gallery, gradient and colour tabs, which fill
 * five thumbnails of set ratios or go on to the next screen. It then covers the crop step and a
 * font tap into PosterActivity. The helpers reach views by their position in the view tree, so
 * they depend on the order of children in the layouts. RATIOS gives the thumbnail ratios in the
 * order the container shows them.
 */
package com.ZenneZo.fontrush.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.ZenneZo.fontrush.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Shared by the helpers that build intents and read preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherStartButtonOpensSelectImage() {
        Intent select = startButton();
        assertEquals(SelectImageActivity.class.getName(), select.getComponent().getClassName());
        // leaving the screen and coming back keeps its banner working
        SelectImageActivity screen = Robolectric.buildActivity(SelectImageActivity.class, select).setup().pause().resume().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void backgroundFillsThumbnailsAndAThumbnailOpensFonts() {
        SelectImageActivity select = selectImage();
        GridView grid = select.findViewById(R.id.grid_backgrounds);
        // Item 0 is tapped twice, and the thumbnails must still be filled afterwards.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 0, 0);
        assertThumbnails(select);
        // Going back from the thumbnails hides their container again.
        select.findViewById(R.id.btn_bck).performClick();
        assertEquals(View.GONE, select.findViewById(R.id.image_container).getVisibility());
        // locked: the rewarded video plays, then the thumbnails fill
        grid.performItemClick(null, 4, 4);
        assertThumbnails(select);
        // Thumbnail 1 is the 16:9 one, and the background name comes from the last item tapped, at
        // position 4.
        Intent fonts = thumbnail(select, 1);
        assertEquals("16:9", fonts.getStringExtra("ratio"));
        assertEquals("back1_5", fonts.getStringExtra("backgroundName"));
        assertEquals("Background", fonts.getStringExtra("profile"));
    }

    @Test
    public void galleryPickGoesThroughCropToFonts() throws Exception {
        File png = new File(app.getCacheDir(), "pick.png");
        // Written with javax.imageio because this is a plain file on the test machine; 400 by 300
        // leaves room to crop.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", png);
        SelectImageActivity select = selectImage();
        select.findViewById(R.id.btn_gallery).performClick();
        IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
        // 9072 is the request code the gallery pick uses.
        assertEquals(9072, pick.requestCode);
        shadowOf(select).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Select then starts the crop screen for the picked file.
        Intent cropIntent = shadowOf(select).getNextStartedActivity();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        ((ViewGroup) crop.findViewById(R.id.lay_ratios)).getChildAt(1).performClick();
        crop.findViewById(R.id.btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertRatio(16, 9, SelectFontsActivity.btmBackground);
        // The crop keeps the full source width and cuts the height to fit, so a 400-wide source
        // gives about 225 in height.
        assertEquals(SelectImageActivity.bitmap.getWidth(), SelectFontsActivity.btmBackground.getWidth());
        // Feeds the crop intent back as a finished request, since Robolectric does not return
        // results between separately built activities.
        shadowOf(select).receiveResult(cropIntent, Activity.RESULT_OK, null);
        Intent fonts = shadowOf(select).getNextStartedActivity();
        assertEquals(SelectFontsActivity.class.getName(), fonts.getComponent().getClassName());
        // cropImg marks a cropped image rather than a fixed ratio.
        assertEquals("cropImg", fonts.getStringExtra("ratio"));
    }

    @Test
    public void gradientShowsPremiumElseGoesOnForSubscribers() {
        SelectImageActivity select = selectImage();
        // Tab 2 is the gradient tab.
        tab(select, 2);
        select.findViewById(R.id.done_Go).performClick();
        Dialog premium = ShadowDialog.getLatestDialog();
        assertTrue(premium.isShowing());
        // The buy_monthly button identifies the premium dialog.
        assertTrue(premium.findViewById(R.id.buy_monthly) != null);
        assertEquals(null, shadowOf(select).getNextStartedActivity());
        premium.dismiss();
        // the tab has synced the flag with the (unpaid) billing source: a subscriber's flag is set now
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isSubsPurchased", true).commit();
        select.findViewById(R.id.done_Go).performClick();
        Intent fonts = shadowOf(select).getNextStartedActivity();
        assertEquals("Gradient", fonts.getStringExtra("profile"));
        // A subscriber's gradient goes on to fonts at 1:1.
        assertEquals("1:1", fonts.getStringExtra("ratio"));
    }

    @Test
    public void gradientWithoutColoursKeepsTheDefaults() {
        // a poster's background sent back for a change, with a gradient type and no colours
        Intent intent = new Intent(app, SelectImageTwoActivity.class).putExtra("loadUserFrame", true)
                .putExtra("ratio", "1:1").putExtra("profile", "Gradient").putExtra("typeGradient", "RADIAL")
                .putExtra("prog_radious", 30);
        SelectImageTwoActivity two = Robolectric.buildActivity(SelectImageTwoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no colours sent, the start swatch keeps its default colour.
        assertEquals(0xFFFFB400, ((ColorDrawable) two.findViewById(R.id.img_start).getBackground()).getColor());
    }

    @Test
    public void colourFillsThumbnails() {
        SelectImageActivity select = selectImage();
        // Tab 3 is the colour tab.
        tab(select, 3);
        ((GridView) select.findViewById(R.id.grid_colors)).performItemClick(null, 5, 5);
        assertThumbnails(select);
        // Thumbnail 4 (3:4) is filled with the colour of item 5.
        assertEquals(0xFFF44336, bitmap(select, 4).getPixel(1, 1));
    }

    @Test
    public void fontTapOpensPosterWithItsExtras() throws Exception {
        SelectImageActivity select = selectImage();
        tab(select, 3);
        ((GridView) select.findViewById(R.id.grid_colors)).performItemClick(null, 5, 5);
        // Thumbnail 2 is the 9:16 one.
        SelectFontsActivity fonts = Robolectric.buildActivity(SelectFontsActivity.class, thumbnail(select, 2)).setup().get();
        ((GridView) fonts.findViewById(R.id.gridview)).performItemClick(null, 1, 1);
        Intent poster = shadowOf(fonts).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), poster.getComponent().getClassName());
        // Font item 1 maps to the second file in the Brush folder.
        assertEquals("Brush/" + app.getAssets().list("Brush")[1], poster.getStringExtra("fontName"));
        assertEquals("9:16", poster.getStringExtra("ratio"));
        assertEquals("Color", poster.getStringExtra("profile"));
        // The colour is passed on as six lower-case hex digits without alpha.
        assertEquals("f44336", poster.getStringExtra("hex"));
        // The fonts screen closes itself after opening the poster.
        assertTrue(fonts.isFinishing());
    }

    private Intent startButton() {
        // Takes the intent the system would use to launch the app, so the test also checks the
        // manifest's launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        main.findViewById(R.id.btn_start).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private SelectImageActivity selectImage() {
        SelectImageActivity select = Robolectric.buildActivity(SelectImageActivity.class, startButton()).setup().get();
        // Lets posted work finish before the screen is used.
        shadowOf(Looper.getMainLooper()).idle();
        return select;
    }

    private static void tab(SelectImageActivity select, int position) {
        // the tab host scrolls one row, which holds the tabs
        ViewGroup row = (ViewGroup) ((ViewGroup) select.findViewById(R.id.tabHost)).getChildAt(0);
        // position counts tabs from 0 in the tab row.
        row.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final int[][] RATIOS = { { 1, 1 }, { 16, 9 }, { 9, 16 }, { 4, 3 }, { 3, 4 } };

    /**
     * Checks that the container is visible and that each of its five thumbnails has the ratio
     * listed in RATIOS.
     */
    private static void assertThumbnails(SelectImageActivity select) {
        assertEquals(View.VISIBLE, select.findViewById(R.id.image_container).getVisibility());
        for (int i = 0; i < 5; i++) {
            assertRatio(RATIOS[i][0], RATIOS[i][1], bitmap(select, i));
        }
    }

    private static Bitmap bitmap(SelectImageActivity select, int i) {
        return ((BitmapDrawable) thumbnailView(select, i).getDrawable()).getBitmap();
    }

    private static ImageView thumbnailView(SelectImageActivity select, int i) {
        // The container's first child holds the thumbnail ImageViews in order.
        return (ImageView) ((ViewGroup) ((ViewGroup) select.findViewById(R.id.image_container)).getChildAt(0)).getChildAt(i);
    }

    private static Intent thumbnail(SelectImageActivity select, int i) {
        // A tap on a thumbnail starts SelectFontsActivity, which is checked before its intent is
        // returned.
        thumbnailView(select, i).performClick();
        Intent fonts = shadowOf(select).getNextStartedActivity();
        assertEquals(SelectFontsActivity.class.getName(), fonts.getComponent().getClassName());
        return fonts;
    }

    private static void assertRatio(int w, int h, Bitmap bitmap) {
        // A tolerance of 0.05 on width over height; for example, 16:9 is about 1.778, so a 400 by
        // 226 bitmap at about 1.770 still passes.
        assertEquals((float) w / h, (float) bitmap.getWidth() / bitmap.getHeight(), 0.05f);
    }
}
