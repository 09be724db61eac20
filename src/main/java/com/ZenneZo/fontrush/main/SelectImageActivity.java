/*
 * Lets the user pick a background source from four pager tabs (backgrounds, image, gradient,
 * colour), preview it center-cropped at five aspect ratios, and then open SelectFontsActivity with
 * the chosen values. Fragments report a choice through ongetPosition or onAdsPositionSelection,
 * which store it in fields; tapping one of the five previews sends those fields plus a ratio
 * through callActivity. Gallery or camera results are decoded into the static bitmap, passed
 * through CropActivity and then SelectFontsActivity, and the pager is rebuilt when that returns.
 * Every ad call is guarded by the "isSubsPurchased" preference, and a completed rewarded video
 * replays the stored choice through ongetPosition.
 */
package com.ZenneZo.fontrush.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

import java.io.File;
import java.lang.reflect.Field;

public class SelectImageActivity extends AppCompatActivity implements
        MaterialTabListener, OnClickListener, OnGetImageOnTouch,RewardedVideoAdListener {

    MaterialTabHost tabHost;
    ViewPager pager;
    ViewPagerAdapter adapter;
    private Typeface ttf;
    private Typeface ttfHeader;
    private Animation animSlideUp, animSlideDown;
    RelativeLayout image_container;
    ImageView image1, image2, image3, image4, image5;
    float screenWidth, screenHeight;
    /**
     * Public and static, so the decoded gallery or camera image outlives this activity instance;
     * onDestroy recycles it and sets it to null.
     */
    public static Bitmap bitmap;
    /**
     * Request codes for onActivityResult. The two gallery and camera codes match results started
     * outside this class, since this class only starts the crop and update flows itself.
     */
    private static final int SELECT_PICTURE_FROM_CAMERA = 9062;
    private static final int SELECT_PICTURE_FROM_GALLERY = 9072;
    private final int OPEN_CUSTOM_ACITIVITY = 4;
    private final int OPEN_UPDATE_ACITIVITY = 1123;
    /**
     * File the camera result is read from; onCreate sets it to temp.jpg in external storage.
     */
    File tempFile;
    /**
     * Editor and reader for the private "MY_PREFS_NAME" file; onBackPressed writes "viewTab" false
     * through the editor.
     */
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    String profile, backgroundName;
    private Orientation orintn;
    String hex;

    /**
     * Default shared preferences, read only for the "isSubsPurchased" flag that gates every ad
     * call.
     */
    SharedPreferences preferences;
    /**
     * Assigned only in onCreate when the user has no subscription, so each later use is guarded by
     * the same flag check.
     */
    private RewardedVideoAd mRewardedVideoAd;
    AdView mAdView;

    /**
     * Swaps ViewPager's private mScroller field for a SlowScroller through reflection, which
     * changes page-change animation speed. Any reflection failure is logged and the default
     * scroller stays in place.
     */
    private void changePagerScroller() {

        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);

            SlowScroller mScroller = new SlowScroller(this.pager.getContext());
            scrollerField.set(this.pager, mScroller);
        } catch (Exception e) {
            Log.e("texting", "error of change scroller ", e);
        }
    }

    /**
     * Hides the preview strip if it is showing, then packs the stored selection fields and the
     * chosen ratio into an intent for SelectFontsActivity. SINGLE_TOP reuses that activity if it
     * is already on top of the stack.
     */
    private void callActivity(String ratio) {
        if (image_container.getVisibility() == View.VISIBLE) {
            image_container.startAnimation(animSlideDown);
            image_container.setVisibility(View.GONE);
        }
        Intent intent = new Intent(SelectImageActivity.this, SelectFontsActivity.class);

        intent.putExtra("ratio", ratio);
        intent.putExtra("backgroundName", backgroundName);
        intent.putExtra("profile", profile);
        intent.putExtra("hex", hex);
        intent.putExtra("loadUserFrame", true);
        intent.putExtra("typeGradient", typeGradient);
        intent.putExtra("colorArr", colorArr);
        intent.putExtra("orintation", orintn);
        intent.putExtra("prog_radious", prog_radious);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onAdsPositionSelection(String backgroundName,
                                       String profile, Orientation orintn, int[] colorArr, String typeGradient, int prog_radious, String ratioIs) {
        // Stores the choice first, so onRewarded can replay it after the video finishes.
        this.backgroundName = backgroundName;
        this.profile = profile;
        this.orintn = orintn;
        this.colorArr = colorArr;
        this.typeGradient = typeGradient;
        this.prog_radious = prog_radious;
        this.ratioIs = ratioIs;
        // For subscribers this method only stores the values and shows nothing.
        if (!preferences.getBoolean("isSubsPurchased", false)) {
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
            } else {
                // With no rewarded ad loaded yet, a cancelable dialog built from the connection
                // layout is shown instead, and its OK button only dismisses it.
                final Dialog dialog = new Dialog(
                        this, android.R.style.Theme_DeviceDefault_Dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.interner_connection_dialog);

                TextView heaterText = ((TextView) dialog.findViewById(R.id.heater));
                heaterText.setTypeface(ttf, Typeface.BOLD);

                TextView txtFree = ((TextView) dialog.findViewById(R.id.txt_free));
                txtFree.setTypeface(ttf);

                Button button = ((Button) dialog.findViewById(R.id.btn_ok));
                button.setTypeface(ttf);
                button.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                    }
                });
                dialog.show();
            }
        }
    }

	/*
     * Responsible for Managing ViewPager Fragments
	 */

    private class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Uses the framework FragmentManager, because the legacy FragmentPagerAdapter works with
         * android.app fragments.
         */
        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /*
         * Return fragment with respect to Position .
         */
        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment for each position and keeps it in a field, so onActivityResult
            // can forward results to it. The backgrounds tab gets the preview container and
            // slide-down animation so it can hide the strip. Positions above 3 return null, which
            // getCount keeps out of range.
            if (position == 0) {
                fragmentbackgundCategory = new FixturesTabs();
                Bundle data = new Bundle();
                data.putString("backgrndName", "");
                fragmentbackgundCategory.setArguments(data);
                fragmentbackgundCategory.setImageBelow(image_container,
                        animSlideDown);
                return fragmentbackgundCategory;
            } else if (position == 1) {
                fragmentimage = new FragmentImage();
                return fragmentimage;
            } else if (position == 2) {
                fragmentgradient = new FragmentGradient();
                Bundle data = new Bundle();
                data.putString("typeGradient", "");
                data.putIntArray("colorArr", null);
                data.putSerializable("orintation", null);
                data.putInt("prog_radious", 0);
                fragmentgradient.setArguments(data);
                return fragmentgradient;
            } else if (position == 3) {
                fragmentcolor = new FragmentColor();
                Bundle data = new Bundle();
                data.putString("hexColor", "");
                fragmentcolor.setArguments(data);
                return fragmentcolor;
            }
            return null;
        }

        /*
         * Return Number of View pager
         */
        @Override
        public int getCount() {
            return 4;
        }

    /*
     * Return Title of pager
     */

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles use the same strings and typeface as the tabs added in onCreate, in the same
            // order.
            CharSequence text = "";

            if (position == 0) {
                text = ImageUtils.getSpannableString(SelectImageActivity.this, ttf, R.string.txt_backgrounds);
            } else if (position == 1) {
                text = ImageUtils.getSpannableString(SelectImageActivity.this, ttf,R.string.txt_image);
            } else if (position == 2) {
                text = ImageUtils.getSpannableString(SelectImageActivity.this, ttf, R.string.txt_Gradient);
            } else if (position == 3) {
                text = ImageUtils.getSpannableString(SelectImageActivity.this, ttf,R.string.txt_color);
            }

            return text;
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only slides the preview strip away. The next one leaves the screen
        // and clears "viewTab"; the commit still runs because finishing is not immediate.
        if (image_container.getVisibility() == View.VISIBLE) {
            image_container.startAnimation(animSlideDown);
            image_container.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            editor.putBoolean("viewTab", false);
            editor.commit();
        }
    }

    /**
     * Height that keeps the current width at the ratio. For example, 16:9 with width 1080 gives
     * 9*1080/16 = 607.5. The height argument is not read.
     */
    private float getnewHeight(int newRatiow, int newRatioh, float width, float height) {
        float newHeight = ((newRatioh * width) / newRatiow);
        return newHeight;

    }

    /**
     * Width that keeps the current height at the ratio. For example, 1:1 with height 1920 gives
     * 1920. The width argument is not read.
     */
    private float getnewWidth(int newRatiow, int newRatioh, float width, float height) {
        float newWidth = ((newRatiow * height) / newRatioh);
        return newWidth;
    }


    @Override
    public void onClick(View v) {
        // Each preview maps to the ratio it was cropped to in setImageBitmap. The back button id
        // routes through onBackPressed, so the strip-hiding rule applies there too.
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
        }
    }


    /*
     * Center-crops the source to the given aspect ratio.
     */
    public Bitmap cropInRatio(Bitmap source,
                              int newRatiow, int newRatioh) {
        // For a given ratio, the width that fits the full height is too wide exactly when the
        // height that fits the full width is too short, so at most one crop branch takes effect.
        float width = source.getWidth();
        float height = source.getHeight();
        float newWidth, newHeight;
        Bitmap bmpimage = null;
        newHeight = getnewHeight(newRatiow, newRatioh, width, height);
        newWidth = getnewWidth(newRatiow, newRatioh, width, height);
        // Example, source 1080x1920 at 16:9: newWidth = 16*1920/9 ≈ 3413 is greater than 1080, so
        // this branch is skipped.
        if (newWidth > width) {

        } else {
            if (newWidth < width) {
                bmpimage = Bitmap.createBitmap(source,
                        (int) ((width - newWidth) / 2), 0, (int) newWidth,
                        (int) height);
            }
        }

        // Same 1080x1920 at 16:9: newHeight = 607.5 is less than 1920, so a full-width band is cut
        // at y = (1920-607.5)/2 = 656 with height 607. The casts truncate fractions.
        if (newHeight > height) {

        } else {
            if (newHeight < height) {
                bmpimage = Bitmap
                        .createBitmap(source, 0, (int) ((height - newHeight) / 2),
                                (int) width, (int) newHeight);
            }
        }

        // An exact match returns the source itself rather than a copy.
        if (newWidth == width && newHeight == height) {
            bmpimage = source;
        }
        return bmpimage;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the backgrounds and gradient fragments first, whatever the request code.
        // Any exception from them is printed, so this screen's own handling still runs.
        try {
            if (fragmentbackgundCategory != null)
                fragmentbackgundCategory.onActivityResult(requestCode, resultCode, data);
            if (fragmentgradient != null)
                fragmentgradient.onActivityResult(requestCode, resultCode, data);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (resultCode == RESULT_OK) {
            // Camera, crop and update results do not read the intent's data, so only the other
            // requests treat a null intent as a failed pick and show a message dialog.
            if (data == null && requestCode != SELECT_PICTURE_FROM_CAMERA && requestCode != OPEN_CUSTOM_ACITIVITY && requestCode != OPEN_UPDATE_ACITIVITY) {
                {
                    final AlertDialog alert = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog)
                            .setMessage(
                                    Constants.getSpannableString(
                                            this, Typeface.DEFAULT,
                                            R.string.picUpImg))
                            .setPositiveButton(
                                    Constants.getSpannableString(this,
                                            Typeface.DEFAULT, R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.cancel();
                                        }

                                    }).create();
                    alert.getWindow()
                            .getAttributes().windowAnimations = R.style.DialogAnimation_;
                    alert.show();
                }
            } else {
                // The picked image is decoded at about screen size, then resized to the screen.
                // The intent to CropActivity carries no pixels; the image stays in the static
                // bitmap.
                if (requestCode == SELECT_PICTURE_FROM_GALLERY) {

                    Uri selectedImageUri = data.getData();
                    try {
                        bitmap = Constants.getBitmapFromUri(this, selectedImageUri, screenWidth, screenHeight);
                        bitmap = ImageUtils.resizeBitmap(bitmap, (int) screenWidth, (int) screenHeight);
                        Intent i = new Intent(SelectImageActivity.this, CropActivity.class);
                        i.putExtra("value", "image");
                        startActivityForResult(i, OPEN_CUSTOM_ACITIVITY);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getResources().getString(R.string.picUpImg), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // The camera writes to tempFile, so its URI is built from that file rather than from
            // the result intent.
            if (requestCode == SELECT_PICTURE_FROM_CAMERA) {
                Uri selectedImageUri = Uri.fromFile(tempFile);
                try {
                    bitmap = Constants.getBitmapFromUri(this, selectedImageUri, screenWidth, screenHeight);
                    bitmap = ImageUtils.resizeBitmap(bitmap, (int) screenWidth, (int) screenHeight);
                    Intent i = new Intent(SelectImageActivity.this, CropActivity.class);
                    i.putExtra("value", "image");
                    startActivityForResult(i, OPEN_CUSTOM_ACITIVITY);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(R.string.picUpImg), Toast.LENGTH_SHORT).show();
                }
            }
            // After cropping, the font screen opens in "cropImg" mode, and its result is awaited
            // under the update code.
            if (requestCode == OPEN_CUSTOM_ACITIVITY) {
                Intent intent = new Intent(SelectImageActivity.this, SelectFontsActivity.class);
                intent.putExtra("ratio", "cropImg");

                intent.putExtra("loadUserFrame", true);
                startActivityForResult(intent, OPEN_UPDATE_ACITIVITY);
            }
            // Returning from the font screen resets to the first tab and installs a new adapter,
            // so the tab fragments are rebuilt from scratch.
            if (requestCode == OPEN_UPDATE_ACITIVITY) {
                tabHost.setSelectedNavigationItem(0);
                adapter = new ViewPagerAdapter(getFragmentManager());
                adapter.notifyDataSetChanged();
                pager.setAdapter(adapter);
                pager.setCurrentItem(0, true);
            }

        }
    }

    /**
     * Set by the adapter's getItem; they stay null until that tab's fragment is first created.
     */
    FixturesTabs fragmentbackgundCategory = null;
    FragmentImage fragmentimage = null;
    FragmentGradient fragmentgradient = null;
    FragmentColor fragmentcolor = null;

    /*
     * onpagechangelistener which works on selection of pager and responds by
     * performing some operations accordingly.
     */
    private void initUI() {
        // Tab host and pager keep each other in step: a tab tap moves the pager through
        // onTabSelected, and a swipe selects the tab here. Changing page also hides any open
        // preview strip.
        adapter = new ViewPagerAdapter(getFragmentManager());
        adapter.notifyDataSetChanged();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabHost.setSelectedNavigationItem(position);
                pager.setCurrentItem(position, true);
                if (image_container.getVisibility() == View.VISIBLE) {
                    image_container.startAnimation(animSlideDown);
                    image_container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The true argument draws pages in reverse order while the transformer animates them.
        pager.setPageTransformer(true, new ZoomOutSlideTransformer());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen window with the action bar hidden, so the layout's own header with
        // txt_appname takes its place.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_image);
        getSupportActionBar().hide();
        prefs = getSharedPreferences("MY_PREFS_NAME",
                MODE_PRIVATE);
        editor = getSharedPreferences("MY_PREFS_NAME",
                MODE_PRIVATE).edit();
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        mAdView = (AdView) findViewById(R.id.adView);
        // Ads load only for users without a subscription. The banner is hidden when there is no
        // connected network, but its request is still sent.
        if (!preferences.getBoolean("isSubsPurchased", false)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            if (!isNetworkAvailable()) {
                mAdView.setVisibility(View.GONE);
            }
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();

        }
        ttf = Constants.getTextTypeface(this);
        ttfHeader = Constants.getHeaderTypeface(this);
        tabHost = (MaterialTabHost) this.findViewById(R.id.tabHost);
        pager = (ViewPager) this.findViewById(R.id.pager);
        // Tabs are added in the same order as the adapter positions, so a tab's position indexes
        // the matching page.
        MaterialTab materialTab1 = new MaterialTab(SelectImageActivity.this, false);
        MaterialTab materialTab2 = new MaterialTab(SelectImageActivity.this, false);
        MaterialTab materialTab3 = new MaterialTab(SelectImageActivity.this, false);
        MaterialTab materialTab4 = new MaterialTab(SelectImageActivity.this, false);

        tabHost.addTab(materialTab1.setText(ImageUtils.getSpannableString(this, ttf, R.string.txt_backgrounds)).setTabListener(this));
        tabHost.addTab(materialTab2.setText(ImageUtils.getSpannableString(this, ttf, R.string.txt_image)).setTabListener(this));
        tabHost.addTab(materialTab3.setText(ImageUtils.getSpannableString(this, ttf, R.string.txt_Gradient)).setTabListener(this));
        tabHost.addTab(materialTab4.setText(ImageUtils.getSpannableString(this, ttf, R.string.txt_color)).setTabListener(this));

        initUI();
        animSlideUp = Constants.getAnimUp(this);
        animSlideDown = Constants.getAnimDown(this);

        image_container = (RelativeLayout) this.findViewById(R.id.image_container);
        image1 = (ImageView) this.findViewById(R.id.image1);
        image2 = (ImageView) this.findViewById(R.id.image2);
        image3 = (ImageView) this.findViewById(R.id.image3);
        image4 = (ImageView) this.findViewById(R.id.image4);
        image5 = (ImageView) this.findViewById(R.id.image5);

        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        image5.setOnClickListener(this);

		/* Getting width and height of screen */
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        tempFile = new File(
                Environment.getExternalStorageDirectory(),
                "temp.jpg");
        TextView appNameTxt = (TextView) findViewById(R.id.txt_appname);
        appNameTxt.setTypeface(ttfHeader);


    }

    @Override
    protected void onDestroy() {
        // The rewarded ad is destroyed only when it was created, which follows the same
        // subscription check as onCreate.
        if (!preferences.getBoolean("isSubsPurchased", false)) {
            mRewardedVideoAd.destroy(this);
        }
        mAdView.destroy();
        super.onDestroy();
        // After the framework teardown, view and typeface references are cleared, and both shared
        // static bitmaps are recycled and set to null. Any error here, including OutOfMemoryError,
        // is only printed.
        try {
            tabHost = null;
            pager.removeAllViews();
            pager = null;
            adapter = null;
            ttf = null;
            ttfHeader = null;
            animSlideUp = null;
            animSlideDown = null;
            image_container = null;
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            if (SelectFontsActivity.btmBackground != null) {
                SelectFontsActivity.btmBackground.recycle();
                SelectFontsActivity.btmBackground = null;
            }
            tempFile = null;
            System.gc();
            Runtime.getRuntime().gc();

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        // The banner is paused on every pause. onResume resumes it and loads a new request; it is
        // destroyed with the screen.
        if (!preferences.getBoolean("isSubsPurchased", false)) {
            // The rewarded ad is paused under the same flag that decided whether it was created.
            mRewardedVideoAd.pause(this);
        }
        super.onPause();
        if (!preferences.getBoolean("isSubsPurchased", false)) {
            mAdView.pause();
        }
    }

    @Override
    protected void onResume() {
        if (!preferences.getBoolean("isSubsPurchased", false)) {
            mRewardedVideoAd.resume(this);
        }
        super.onResume();
        // Subscribers never see the banner. For everyone else, the view is looked up again,
        // resumed, and given a new request each time the screen resumes.
        if (preferences.getBoolean("isSubsPurchased", false)) {
            mAdView.setVisibility(View.GONE);
        } else {
            mAdView = (AdView) findViewById(R.id.adView);
            mAdView.resume();
            if (!preferences.getBoolean("isSubsPurchased", false)) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                if (!isNetworkAvailable()) {
                    mAdView.setVisibility(View.GONE);
                }
            }
        }
    }

    private boolean isNetworkAvailable() {
        // A null active network means no connection at all; otherwise the network must also report
        // connected.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    @Override
    public void ongetPosition(String backgroundName, String profile, String hex, Orientation orintn, int[] colorArr, String typeGradient, int prog_radious, String ratio) {
        // Every argument is stored before branching, so callActivity and onRewarded later see this
        // choice.
        this.backgroundName = backgroundName;
        this.profile = profile;
        this.hex = hex;
        this.colorArr = colorArr;
        this.orintn = orintn;
        this.typeGradient = typeGradient;
        this.prog_radious = prog_radious;
        // Gradients skip the preview strip and open the font screen directly with the given ratio;
        // every other profile shows the strip with five crops.
        if (!profile.equals(
                "Gradient")) {
            // Resolves the drawable by its resource name at runtime; an unknown name gives id 0.
            final int resId = getResources().getIdentifier(backgroundName, "drawable", getPackageName());
            image_container.startAnimation(animSlideUp);
            image_container.setVisibility(View.VISIBLE);
            if (profile.equals("Background")) {
                // Because inJustDecodeBounds is reset to false, a full decode happens, but
                // downsampled by inSampleSize to save memory. Background images only; textures
                // decode at full size.
                BitmapFactory.Options bm = new BitmapFactory.Options();
                bm.inJustDecodeBounds = true;
                bm.inSampleSize = 5;
                bm.inJustDecodeBounds = false;
                try {
                    Bitmap temp = BitmapFactory.decodeResource(getResources(), resId, bm);
                    setImageBitmap(temp);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            } else if (profile.equals("Texture")) {
                Bitmap temp = BitmapFactory.decodeResource(getResources(), resId);
                setImageBitmap(temp);
            } else if (profile.equals("Color")) {

                // Colour previews are a 300x300 bitmap filled with "#" + hex, so hex must be a
                // colour string that Color.parseColor accepts without the leading "#".
                Bitmap.Config conf = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = Bitmap.createBitmap(300, 300, conf);
                bitmap.eraseColor(Color.parseColor("#" + hex));
                setImageBitmap(bitmap);

            }
        } else {
            callActivity(ratio);
        }
    }

    /**
     * Selection state filled by the fragment callbacks; ratioIs keeps "1:1" until
     * onAdsPositionSelection overwrites it, and onRewarded passes it on.
     */
    int[] colorArr = null;
    String typeGradient = "";
    int prog_radious = 0;
    String ratioIs = "1:1";

    /**
     * Feeds the same source to all five previews, each cropped to the ratio its click handler
     * later sends. A null source leaves the previews unchanged.
     */
    private void setImageBitmap(Bitmap bitmapImage) {
        Bitmap smalldrawable;
        if (bitmapImage != null) {
            for (int i = 0; i < 5; i++) {
                if (i == 0) {
                    smalldrawable = cropInRatio(bitmapImage, 1, 1);
                    image1.setImageBitmap(smalldrawable);

                } else if (i == 1) {
                    smalldrawable = cropInRatio(bitmapImage,16, 9);

                    image2.setImageBitmap(smalldrawable);
                } else if (i == 2) {

                    smalldrawable = cropInRatio(bitmapImage, 9,16);
                    image3.setImageBitmap(smalldrawable);
                } else if (i == 3) {
                    smalldrawable = cropInRatio(bitmapImage, 4, 3);
                    image4.setImageBitmap(smalldrawable);
                } else if (i == 4) {
                    smalldrawable = cropInRatio(bitmapImage, 3,4);
                    image5.setImageBitmap(smalldrawable);
                }

            }
        }
    }


    @Override
    public void onTabSelected(MaterialTab tab) {
        // onDestroy sets pager to null, so a late tab callback does nothing.
        if (pager != null)
            pager.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public void onTabReselected(MaterialTab tab) {

    }

    @Override
    public void onTabUnselected(MaterialTab tab) {

    }

    private void loadRewardedVideoAd() {
        // The ad unit id comes from a string resource.
        mRewardedVideoAd.loadAd(getResources().getString(R.string.video_Ads_key),
                new AdRequest.Builder().build());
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
    public void onRewardedVideoAdClosed() {
        // A new ad is loaded as soon as one closes, so the next selection finds one ready.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // Replays the stored selection with an empty hex; ratioIs is used only when the stored
        // profile is "Gradient".
        ongetPosition(backgroundName, profile, "", orintn, colorArr, typeGradient, prog_radious, ratioIs);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }
}
