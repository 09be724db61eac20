/*
 * Lets the user pick a background source (a preset background or texture, their own photo, a
 * gradient or a flat color) across four pager tabs, and hands the choice back to the launching
 * activity through setResult. Tab fragments report a pick through ongetPosition, or through
 * onAdsPositionSelection, which first requires a rewarded video unless the "isSubsPurchased"
 * preference is true. The pick is stored in shared fields and previewed in five aspect-ratio
 * crops; tapping a preview calls callActivity, which packs those fields into the result and
 * finishes. A camera or gallery photo is decoded into the static bitmap, and CropActivityTwo is
 * started; its OK result also finishes this activity.
 */
package com.ZenneZo.fontrush.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZenneZo.fontrush.R;
import com.ZenneZo.fontrush.fragment.FixturesTabs;
import com.ZenneZo.fontrush.fragment.FragmentColor;
import com.ZenneZo.fontrush.fragment.FragmentGradient;
import com.ZenneZo.fontrush.fragment.FragmentImage;
import com.ZenneZo.fontrush.utility.ImageUtils;
import com.ZenneZo.fontrush.utility.SlowScroller;
import com.ZenneZo.fontrush.utility.ZoomOutSlideTransformer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

import java.io.File;
import java.lang.reflect.Field;

public class SelectImageTwoActivity extends AppCompatActivity implements MaterialTabListener, OnClickListener,
        OnGetImageOnTouch, RewardedVideoAdListener {

    /**
     * Request codes used to route results in onActivityResult; OPEN_CUSTOM_ACITIVITY marks the
     * return from CropActivityTwo.
     */
    private static final int SELECT_PICTURE_FROM_CAMERA = 9062;
    private static final int SELECT_PICTURE_FROM_GALLERY = 9072;
    private static final int OPEN_CUSTOM_ACITIVITY = 4;
    SharedPreferences prefs;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    MaterialTabHost tabHost;
    ViewPager pager;
    /**
     * Static, so it outlives this instance; it is filled with the decoded photo just before
     * CropActivityTwo is started.
     */
    public static Bitmap bitmap;
    private Typeface ttf, ttfHeader;
    ViewPagerAdapter adapter;
    ImageView image1, image2, image3, image4, image5;
    float screenWidth, screenHeight;
    File tempFile;
    /**
     * hex is the color of the current pick and is returned by callActivity; hexColor comes from
     * the launch extras and only seeds the color tab's arguments.
     */
    String hex = "", hexColor = "";
    /**
     * Set from the launch extras and passed to the background tab as "backgrndName" when that
     * fragment is created.
     */
    String backgrndName = "";
    private Animation animSlideUp, animSlideDown;
    RelativeLayout image_container;
    String backgroundName, profile;
    /**
     * orintn, colorArr and typeGradient describe the current pick and are returned by
     * callActivity; orient and colors further down come from the launch extras and only seed the
     * gradient tab.
     */
    private GradientDrawable.Orientation orintn;
    int[] colorArr = null;
    int[] colors = null;
    String typeGradient = "";
    /**
     * Radial gradient radius as a percentage of a preview's shorter side (see getBitmap); it is
     * both seeded from the extras and overwritten by each pick.
     */
    int prog_radious = 0;


    /**
     * Ratio of a pick that waits on a rewarded video; onRewarded replays it so the result carries
     * the ratio the fragment asked for.
     */
    String ratioIs = "1:1";
    /**
     * Held so onActivityResult can forward results to the background tab; each is replaced
     * whenever the adapter builds a new instance.
     */
    FixturesTabs fragmentbackgundCategory = null;
    FragmentImage fragmentimage = null;
    FragmentColor fragmentcolor = null;
    FragmentGradient fragmentgradient = null;
    GradientDrawable.Orientation orient;
    /**
     * Created only when the subscription flag is false, and every later use is guarded by the same
     * preference check.
     */
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this screen; combined with hiding the action bar below, the
        // layout gets the full display.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_image);
        getSupportActionBar().hide();
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Subscribers get no rewarded ad, so mRewardedVideoAd stays null for them.
        if (!preferences.getBoolean("isSubsPurchased", false)) {
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();
        }
        ttf = Constants.getTextTypeface(this);
        ttfHeader = Constants.getHeaderTypeface(this);

        tabHost = (MaterialTabHost) this.findViewById(R.id.tabHost);
        pager = (ViewPager) this.findViewById(R.id.pager);
        // Tab order here must match the positions in ViewPagerAdapter.getItem and the
        // setCurrentItem indices below: 0 backgrounds, 1 image, 2 gradient, 3 color.
        MaterialTab tab = new MaterialTab(SelectImageTwoActivity.this, false);
        MaterialTab tab1 = new MaterialTab(SelectImageTwoActivity.this, false);
        MaterialTab tab2 = new MaterialTab(SelectImageTwoActivity.this, false);
        MaterialTab tab3 = new MaterialTab(SelectImageTwoActivity.this, false);
        tabHost.addTab(tab.setText(ImageUtils.getSpannableString(SelectImageTwoActivity.this, ttf, R.string.txt_backgrounds)).setTabListener(this));
        tabHost.addTab(tab1.setText(ImageUtils.getSpannableString(SelectImageTwoActivity.this, ttf, R.string.txt_image)).setTabListener(this));
        tabHost.addTab(tab2.setText(ImageUtils.getSpannableString(SelectImageTwoActivity.this, ttf, R.string.txt_Gradient)).setTabListener(this));
        tabHost.addTab(tab3.setText(ImageUtils.getSpannableString(SelectImageTwoActivity.this, ttf, R.string.txt_color)).setTabListener(this));

        // The adapter is attached here, before the launch extras are read, but getItem reads
        // backgrndName, colors, orient, typeGradient, prog_radious and hexColor only when each
        // fragment is built, so those fields must be set before the pager creates its pages.
        initUI();

        animSlideUp = Constants.getAnimUp(SelectImageTwoActivity.this);
        animSlideDown = Constants.getAnimDown(SelectImageTwoActivity.this);
        image_container = (RelativeLayout) findViewById(R.id.image_container);
        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);
        image3 = (ImageView) findViewById(R.id.image3);
        image4 = (ImageView) findViewById(R.id.image4);
        image5 = (ImageView) findViewById(R.id.image5);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        image5.setOnClickListener(this);

        // Screen size bounds the decoded photo size in onActivityResult.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); // get metrics of screen
        screenWidth = displayMetrics.widthPixels; // get screen width
        screenHeight = displayMetrics.heightPixels; // get screen height

        // The camera result is read back from this file under SELECT_PICTURE_FROM_CAMERA.
        tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");

        TextView txt_appname = (TextView) findViewById(R.id.txt_appname);
        txt_appname.setTypeface(ttfHeader);

        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        // When reopened to edit an existing frame, the extras "ratio" and "profile" are expected
        // to be present; a "cropImg" ratio or a "no" profile means there is no prior pick to
        // restore.
        if (getIntent().getBooleanExtra("loadUserFrame", false)) {
            Bundle bundle = getIntent().getExtras();
            // The profile selects the tab to open and the state to restore: Color goes to tab 3,
            // Temp_Path to tab 1, Gradient to tab 2, and anything else to tab 0 with the
            // background name.
            if (!bundle.getString("ratio").equals("cropImg") && !bundle.getString("profile").equals("no")) {
                if (bundle.getString("profile").equals("Color")) {
                    hexColor = bundle.getString("hex");
                    if (pager != null)
                        pager.setCurrentItem(3, true);
                } else if (bundle.getString("profile").equals("Temp_Path")) {
                    if (pager != null)
                        pager.setCurrentItem(1, true);
                } else if (bundle.getString("profile").equals("Gradient")) {
                    colors = bundle.getIntArray("colorArr");
                    typeGradient = bundle.getString("typeGradient");
                    // Read back with a cast because callActivity writes the orientation with
                    // putSerializable under the same "orintation" key.
                    orient = (GradientDrawable.Orientation) bundle.get("orintation");
                    prog_radious = bundle.getInt("prog_radious");
                    if (pager != null)
                        pager.setCurrentItem(2, true);
                } else {
                    backgrndName = bundle.getString("backgroundName");
                    if (pager != null)
                        pager.setCurrentItem(0, true);
                }
            }
        }
    }

    private void initUI() {
        // The adapter uses the framework fragment manager, matching the android.app.Fragment pages
        // it returns.
        adapter = new ViewPagerAdapter(getFragmentManager());
        adapter.notifyDataSetChanged();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float poffset, int poffsetPixels) {
                // onPageScrolled fires repeatedly during a swipe; it keeps the tab highlight in
                // step with the page and closes the preview panel once, because the visibility
                // check stops the slide-down animation from restarting.
                tabHost.setSelectedNavigationItem(position);
                if (image_container.getVisibility() == View.VISIBLE) {
                    image_container.startAnimation(animSlideDown);
                    image_container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The reverse drawing order is true, so the transformer's zoom effect draws the incoming
        // page beneath the outgoing one.
        pager.setPageTransformer(true, new ZoomOutSlideTransformer());
        changePagerScroller();
    }

    // Replaces the pager's private scroller with a slower one
    private void changePagerScroller() {
        try {
            // Depends on ViewPager's private field name; if the lookup or set fails, the error is
            // logged and the default scroller stays in place.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            SlowScroller mScroller = new SlowScroller(pager.getContext());
            mField.set(pager, mScroller);
        } catch (Exception e) {
            Log.e("texting", "error of change scroller ", e);
        }
    }

    @Override
    public void onTabSelected(MaterialTab tab) {
        // A tab tap moves the pager with smooth scrolling, which then drives onPageScrolled above.
        if (pager != null)
            pager.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public void onTabReselected(MaterialTab tab) {

    }

    @Override
    public void onTabUnselected(MaterialTab tab) {

    }

    @Override
    protected void onDestroy() {

        // The same check as in onCreate; the ad is destroyed only in the case where it was
        // created.
        if (!preferences.getBoolean("isSubsPurchased", false)) {
            mRewardedVideoAd.destroy(SelectImageTwoActivity.this);
        }

        super.onDestroy();
        try {
            // Drops references to views, fonts and animations after super.onDestroy and requests a
            // collection; any error here is only logged.
            tabHost = null;
            pager = null;
            ttf = null;
            ttfHeader = null;
            adapter = null;
            animSlideUp = null;
            animSlideDown = null;
            image_container = null;
            System.gc();
            Runtime.getRuntime().gc();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new height for original Bitmap
     */
    private float getnewHeight(int ratioX, int ratioY, float originalWidth, float originalHeight) {
        // Height a crop needs to keep the full width at ratioX:ratioY; for a 1080-wide source at
        // 16:9, 9 * 1080 / 16 = 607.5.
        return (ratioY * originalWidth) / ratioX;
    }

    /**
     * Returns a new width for original bitmap
     */
    private float getnewWidth(int ratioX, int ratioY, float originalWidth, float originalHeight) {
        // Width a crop needs to keep the full height; for a 1920-high source at 4:3, 4 * 1920 / 3
        // = 2560.
        return (ratioX * originalHeight) / ratioY;
    }

    /**
     * Fills the five previews with crops of one source in the order 1:1, 16:9, 9:16, 4:3, 3:4,
     * which matches the ratio strings onClick returns for image1 to image5; a null source leaves
     * the previews unchanged.
     */
    private void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            for (int i = 0; i < 5; i++) {
                if (i == 0) {
                    final Bitmap bitmap1 = cropInRatio(bitmap, 1, 1);
                    image1.setImageBitmap(bitmap1);
                } else if (i == 1) {
                    final Bitmap bitmap2 = cropInRatio(bitmap, 16, 9);
                    image2.setImageBitmap(bitmap2);
                } else if (i == 2) {
                    final Bitmap bitmap3 = cropInRatio(bitmap, 9, 16);
                    image3.setImageBitmap(bitmap3);
                } else if (i == 3) {
                    final Bitmap bitmap4 = cropInRatio(bitmap, 4, 3);
                    image4.setImageBitmap(bitmap4);
                } else if (i == 4) {
                    final Bitmap bitmap5 = cropInRatio(bitmap, 3, 4);
                    image5.setImageBitmap(bitmap5);
                }
            }
        }
    }

    /**
     * Same five ratios as setImageBitmap, but each crop only supplies the size at which the radial
     * gradient is drawn.
     */
    private void setImageRadial(GradientDrawable gradientDrawable, Bitmap bitmap) {
        if (bitmap != null) {
            for (int i = 0; i < 5; i++) {
                if (i == 0) {
                    final Bitmap bitmap1 = cropInRatio(bitmap, 1, 1);
                    getBitmap(gradientDrawable, bitmap1, image1);
                } else if (i == 1) {
                    final Bitmap bitmap2 = cropInRatio(bitmap, 16, 9);
                    getBitmap(gradientDrawable, bitmap2, image2);
                } else if (i == 2) {
                    final Bitmap bitmap3 = cropInRatio(bitmap, 9, 16);
                    getBitmap(gradientDrawable, bitmap3, image3);
                } else if (i == 3) {
                    final Bitmap bitmap4 = cropInRatio(bitmap, 4, 3);
                    getBitmap(gradientDrawable, bitmap4, image4);
                } else if (i == 4) {
                    final Bitmap bitmap5 = cropInRatio(bitmap, 3, 4);
                    getBitmap(gradientDrawable, bitmap5, image5);
                }
            }
        }
    }

    private void getBitmap(GradientDrawable gradientDrawable, Bitmap bitmap, ImageView imageView) {
        // The radius is prog_radious percent of the shorter side, in integer arithmetic; a 400x300
        // crop with prog_radious 50 gets 50 * 300 / 100 = 150 px, and a square uses its width.
        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        if (bitmap.getWidth() > bitmap.getHeight()) {
            gradientDrawable.setGradientRadius(((prog_radious * bitmap.getHeight()) / 100));
        } else if (bitmap.getWidth() < bitmap.getHeight()) {
            gradientDrawable.setGradientRadius(((prog_radious * bitmap.getWidth()) / 100));
        } else {
            gradientDrawable.setGradientRadius(((prog_radious * bitmap.getWidth()) / 100));
        }
        // The crop's pixels are not drawn; the gradient is rendered at the crop's width and height
        // and shown in place of the crop.
        Bitmap bm = Constants.drawableToBitmap(gradientDrawable, bitmap.getWidth(), bitmap.getHeight());
        imageView.setImageBitmap(bm);
    }


    /**
     * Returns Bitmap cropped in given ratio
     *
     * @param originalBitmap current loaded Bitmap from user's image
     * @param ratioX         X value of Image Ratio
     * @param ratioY         Y value of Image Ratio
     */
    public Bitmap cropInRatio(Bitmap originalBitmap, int ratioX, int ratioY) {

        // Stays null if none of the three branches below applies, for example when float rounding
        // keeps both sizes slightly off the source.
        Bitmap croppedBitmap = null;

        float originalWidth = originalBitmap.getWidth();
        float originalHeight = originalBitmap.getHeight();

        // Both candidate sizes are computed, and at most one can be smaller than the source:
        // newWidth < width and newHeight < height reduce to opposite inequalities between ratioX *
        // height and ratioY * width.
        float newHeight = getnewHeight(ratioX, ratioY, originalWidth, originalHeight);
        float newWidth = getnewWidth(ratioX, ratioY, originalWidth, originalHeight);

        // The source is wider than the ratio, so columns are trimmed equally from left and right.
        if (newWidth < originalWidth) {
            // For a 1000x500 source at 1:1, newWidth is 500, so the crop starts at x = 250 and is
            // 500x500.
            croppedBitmap = Bitmap.createBitmap(originalBitmap, (int) ((originalWidth - newWidth) / 2), 0, (int) newWidth, (int) originalHeight);
        }

        // The source is taller than the ratio, so rows are trimmed equally from the top and
        // bottom; for a 500x1000 source at 16:9, newHeight is 281.25, so the crop starts at y =
        // 359 and is 500x281.
        if (newHeight < originalHeight) {
            croppedBitmap = Bitmap.createBitmap(originalBitmap, 0, (int) ((originalHeight - newHeight) / 2), (int) originalWidth, (int) newHeight);
        }

        // An exact match returns the source object itself rather than a copy.
        if (newWidth == originalWidth && newHeight == originalHeight) {
            croppedBitmap = originalBitmap;
        }

        return croppedBitmap;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Every result goes to the background tab first, whatever its request code; if that
            // fragment has not been created yet, the exception is caught and only logged.
            fragmentbackgundCategory.onActivityResult(requestCode, resultCode, data);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cancelled or failed results are ignored here once forwarded to the fragment.
        if (resultCode == RESULT_OK) {
            // Camera and crop results are allowed to have no Intent: the camera writes to tempFile
            // and the crop step reads the static bitmap.
            if (data == null && !((requestCode == SELECT_PICTURE_FROM_CAMERA || requestCode == OPEN_CUSTOM_ACITIVITY))) {
                // Shows the picUpImg message in a dialog with one button that only closes it, then
                // stops handling this result.
                AlertDialog alertDialog = new AlertDialog.Builder(SelectImageTwoActivity.this, android.R.style.Theme_DeviceDefault_Dialog)
                        .setMessage(Constants.getSpannableString(SelectImageTwoActivity.this, Typeface.DEFAULT, R.string.picUpImg))
                        .setPositiveButton(Constants.getSpannableString(SelectImageTwoActivity.this, Typeface.DEFAULT, R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                }).create();
                // The window animation is set before show so the dialog opens with it.
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
                alertDialog.show();
                return;
            } else {

                // Gallery pick: the URI is decoded within the screen size, resized to the screen,
                // then cropped in CropActivityTwo; any decode failure shows the same picUpImg text
                // as a toast.
                if (requestCode == SELECT_PICTURE_FROM_GALLERY) {
                    Uri selectedImageUri = data.getData();
                    try {
                        bitmap = Constants.getBitmapFromUri(SelectImageTwoActivity.this, selectedImageUri, screenWidth, screenHeight);
                        bitmap = ImageUtils.resizeBitmap(bitmap, (int) screenWidth, (int) screenHeight);
                        Intent i = new Intent(SelectImageTwoActivity.this, CropActivityTwo.class);
                        i.putExtra("value", "image");
                        startActivityForResult(i, OPEN_CUSTOM_ACITIVITY);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getResources().getString(R.string.picUpImg), Toast.LENGTH_SHORT).show();
                    }
                }

                // Camera pick: the image is read from tempFile instead of from the Intent, then
                // follows the same decode, resize and crop path as the gallery.
                if (requestCode == SELECT_PICTURE_FROM_CAMERA) {
                    Uri selectedImageUri = Uri.fromFile(tempFile);
                    try {
                        bitmap = Constants.getBitmapFromUri(SelectImageTwoActivity.this, selectedImageUri, screenWidth, screenHeight);
                        bitmap = ImageUtils.resizeBitmap(bitmap, (int) screenWidth, (int) screenHeight);
                        Intent i = new Intent(SelectImageTwoActivity.this, CropActivityTwo.class);
                        i.putExtra("value", "image");
                        startActivityForResult(i, OPEN_CUSTOM_ACITIVITY);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getResources().getString(R.string.picUpImg), Toast.LENGTH_SHORT).show();
                    }
                }

                // After a successful crop, this activity finishes with profile "no", the same
                // value onCreate treats as having no prior pick.
                if (requestCode == OPEN_CUSTOM_ACITIVITY) {
                    Bundle bundle = new Bundle();
                    bundle.putString("profile", "no");
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each preview returns its own ratio; these strings must stay aligned with the crop order
        // in setImageBitmap.
        switch (v.getId()) {
            case R.id.image1:
                callActivity("1:1");
                break;
            case R.id.image2:
                callActivity("16:9");
                break;
            case R.id.image3:
                callActivity("9:16");
                break;
            case R.id.image4:
                callActivity("4:3");
                break;
            case R.id.image5:
                callActivity("3:4");
                break;
            case R.id.btn_bck:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open preview panel; the next one leaves the
        // activity.
        if (image_container.getVisibility() == View.VISIBLE) {
            image_container.startAnimation(animSlideDown);
            image_container.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void ongetPosition(String backgroundName, String profile, String hex, GradientDrawable.Orientation orientation, int[] colorArr, String typeGradient, int prog_radious, String ratio) {
        // Stores the pick in the fields callActivity reads, so a later preview tap returns this
        // state.
        this.backgroundName = backgroundName;
        this.profile = profile;
        this.hex = hex;
        this.colorArr = colorArr;
        this.orintn = orientation;
        this.typeGradient = typeGradient;
        this.prog_radious = prog_radious;

        // A gradient skips the previews and returns at once with the ratio the fragment supplied.
        if (!profile.equals("Gradient")) {
            if (image_container.getVisibility() != View.VISIBLE) {
                image_container.startAnimation(animSlideUp);
                image_container.setVisibility(View.VISIBLE);
            }

            // The drawable is looked up by name, so backgroundName must match a drawable resource
            // in this package.
            final int imageId = getResources().getIdentifier(backgroundName, "drawable",
                    getPackageName());

            if (profile.equals("Background")) {
                Bitmap bitmap;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The bounds-only flag is cleared again before decoding, so this is a full decode;
                // a sample size of 5 is rounded down to 4, so a 2000x1600 drawable decodes at
                // 500x400.
                options.inJustDecodeBounds = true;
                options.inSampleSize = 5;
                options.inJustDecodeBounds = false;
                try {
                    bitmap = BitmapFactory.decodeResource(getResources(), imageId, options);
                    setImageBitmap(bitmap);
                } catch (OutOfMemoryError er) {
                    er.printStackTrace();
                }

            } else if (profile.equals("Texture")) {
                // Textures decode at full resolution without sampling.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageId);
                setImageBitmap(bitmap);
            } else if (profile.equals("Color")) {
                // A solid color preview is a 300x300 bitmap filled with the picked color; hex must
                // be 6 or 8 hex digits or parseColor throws.
                Bitmap myBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                myBitmap.eraseColor(Color.parseColor("#" + hex));
                setImageBitmap(myBitmap);
            }
        } else {
            callActivity(ratio);
        }

    }

    @Override
    public void onAdsPositionSelection(String backgroundName, String profile, GradientDrawable.Orientation orintn, int[] colorArr, String typeGradient, int prog_radious, String ratio) {
        // Stores the pick for onRewarded to replay; unlike ongetPosition, it also keeps the ratio
        // and takes no hex value.
        this.backgroundName = backgroundName;
        this.profile = profile;
        this.orintn = orintn;
        this.colorArr = colorArr;
        this.typeGradient = typeGradient;
        this.prog_radious = prog_radious;
        this.ratioIs = ratio;
        // When the subscription flag is true, the method only stores the fields and nothing else
        // happens.
        if (!preferences.getBoolean("isSubsPurchased", false)) {
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
            } else {
                // No ad is ready, so a dialog built from interner_connection_dialog is shown, and
                // its button just closes it; the pick is not applied.
                final Dialog dlg = new Dialog(SelectImageTwoActivity.this, android.R.style.Theme_DeviceDefault_Dialog);
                dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dlg.setCancelable(true);
                dlg.setContentView(R.layout.interner_connection_dialog);
                TextView text1 = (TextView) dlg.findViewById(R.id.heater);
                text1.setTypeface(ttf, Typeface.BOLD);
                text1 = (TextView) dlg.findViewById(R.id.txt_free);
                text1.setTypeface(ttf);
                Button btn_ok = (Button) dlg.findViewById(R.id.btn_ok);
                btn_ok.setTypeface(ttf);
                btn_ok.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                    }
                });
                dlg.show();
            }
        }
    }


    private void callActivity(String ratio) {
        // Packs the stored pick into the result under the same keys onCreate reads back, except
        // that the color goes under "color".
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("ratio", ratio);
        bundle.putString("backgroundName", backgroundName);
        bundle.putString("profile", profile);
        // The caller reads the hex value under "color", not under "hex".
        bundle.putString("color", hex);
        bundle.putString("typeGradient", typeGradient);
        bundle.putIntArray("colorArr", colorArr);
        // The GradientDrawable.Orientation enum is Serializable, so it can travel in the bundle.
        bundle.putSerializable("orintation", orintn);
        bundle.putInt("prog_radious", prog_radious);
        intent.putExtras(bundle);
        // The result is set before finish so the caller receives it.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Loads the next ad as soon as one closes, so a later locked pick can show it.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The reward unlocks the stored pick; hex is passed as empty, so a locked Color pick would
        // fail in parseColor.
        ongetPosition(backgroundName, profile, "", orintn, colorArr, typeGradient, prog_radious, ratioIs);
    }

    private void loadRewardedVideoAd() {
        // The ad unit id comes from the video_Ads_key string resource.
        mRewardedVideoAd.loadAd(getResources().getString(R.string.video_Ads_key), new AdRequest.Builder().build());
    }

    /**
     * Supplies exactly four pages, in the same order as the tabs added in onCreate.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment on each call and keeps a reference to it in the matching
            // field, replacing any earlier one.
            if (position == 0) {

                fragmentbackgundCategory = new FixturesTabs();

                Bundle bundle = new Bundle();
                bundle.putString("backgrndName", backgrndName);
                fragmentbackgundCategory.setArguments(bundle);
                // Gives the fragment the preview panel and slide-down animation so it can close
                // the panel itself.
                fragmentbackgundCategory.setImageBelow(image_container, animSlideDown);
                return fragmentbackgundCategory;
            } else if (position == 1) {
                fragmentimage = new FragmentImage();
                return fragmentimage;
            } else if (position == 2) {
                fragmentgradient = new FragmentGradient();
                Bundle bundle = new Bundle();
                bundle.putString("typeGradient", typeGradient);
                bundle.putIntArray("colorArr", colors);
                bundle.putSerializable("orintation", orient);
                bundle.putInt("prog_radious", prog_radious);
                fragmentgradient.setArguments(bundle);
                return fragmentgradient;
            } else if (position == 3) {
                fragmentcolor = new FragmentColor();
                Bundle bundle = new Bundle();
                bundle.putString("hexColor", hexColor);
                fragmentcolor.setArguments(bundle);
                return fragmentcolor;
            }
            // Positions outside 0 to 3 get no fragment.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles use the same strings and font as the tab labels in onCreate.
            CharSequence ssb = "";
            if (position == 0) {
                ssb = ImageUtils.getSpannableString(SelectImageTwoActivity.this, ttf, R.string.txt_backgrounds);
            } else if (position == 1) {
                ssb = ImageUtils.getSpannableString(SelectImageTwoActivity.this, ttf, R.string.txt_image);
            } else if (position == 2) {
                ssb = ImageUtils.getSpannableString(SelectImageTwoActivity.this, ttf, R.string.txt_Gradient);
            } else if (position == 3) {
                ssb = ImageUtils.getSpannableString(SelectImageTwoActivity.this, ttf, R.string.txt_color);
            }
            return ssb;
        }
    }

    @Override
    protected void onPause() {
        // Pauses and resumes the ad with the activity, under the same subscription check as its
        // creation.
        if (!preferences.getBoolean("isSubsPurchased", false)) {
            mRewardedVideoAd.pause(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (!preferences.getBoolean("isSubsPurchased", false)) {
            mRewardedVideoAd.resume(this);
        }
        super.onResume();
    }

}
