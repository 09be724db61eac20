/*
 * Shows a saved picture whose file path arrives in the launching intent's "uri" extra, and lets
 * the user share it, go home or open a developer page. It also collects a three-level rating.
 * onCreate reads the default preferences (subscription flag) and a private "MY_PREFS_NAME" store
 * (feedback flag), sets up banner, interstitial and more-apps ads, and loads typefaces. It then
 * calls initUI, which depends on all of those fields already being set. onClick dispatches every
 * button: rating taps switch icon, label color and visible submit panel across three parallel
 * arrays, and submit tabs record feedback and open email or the store page. Returning from either
 * launch through onActivityResult swaps the feedback panel for the more-apps ad.
 */
package com.ZenneZo.fontrush.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZenneZo.fontrush.R;
import com.ZenneZo.fontrush.scale.ImageSource;
import com.ZenneZo.fontrush.scale.SubsamplingScaleImageView;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.quareto.adslibrary.Ads_init;
import com.quareto.adslibrary.MoreAppAd;

import java.io.File;
import java.util.List;

public class ShareImageActivity extends Activity implements View.OnClickListener {

    private static final String MyPREFERENCES = "FonntRushPref";
    /**
     * Request code used by both the email intent and the store-page intent, so onActivityResult
     * treats a return from either as feedback having been given.
     */
    private static final int OPEN_HELP_ACITIVITY = 2299;
    Typeface fontHeader;
    Typeface tfText;
    Typeface ttfBold;
    /**
     * Three parallel arrays indexed 0 = bad, 1 = good, 2 = excellent, filled in initUI. onClick
     * and the two setXSelected helpers rely on this index order matching the drawables and ids
     * they use.
     */
    View ImageArr[] = new View[3];
    RelativeLayout LayArr[] = new RelativeLayout[3];
    TextView TextArr[] = new TextView[3];
    AdView mAdView;
    InterstitialAd mInterstitialAd;
    MoreAppAd moreAppAd;
    /**
     * Parsed from the "uri" extra in initUI; shareImage takes its path to find the file, and
     * onDestroy clears it.
     */
    private Uri phototUri = null;
    private SubsamplingScaleImageView imageView;
    /**
     * wayStr holds the "way" extra, and any value other than "Gallery" brings up the save dialog
     * for non-subscribers; oldpath is the raw file path that dialog displays.
     */
    String wayStr, oldpath;
    LinearLayout lay_helpFeedback, lay_instructions;
    /**
     * editor and prefs both use the private "MY_PREFS_NAME" store holding the "feedBack" flag,
     * while preferences is the default store holding "isSubsPurchased".
     */
    SharedPreferences.Editor editor;
    SharedPreferences prefs, preferences;

    /**
     * True only when an active network exists and reports connected; a null active network yields
     * false, and onCreate then hides the banner.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Must run only after onCreate has created the interstitial and set its unit id.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);

    }

    /**
     * Builds a mailto URI with an empty cc and a URI-encoded subject (app name) and body.
     * ACTION_SENDTO with mailto data limits handlers to email apps. It is launched for a result so
     * that coming back hides the feedback panel.
     */
    private void sendEmail() {

        String uriText =

                "mailto:" + "support@mail.example" +

                        "?cc=" + "" +

                        "&subject=" + Uri.encode(getResources().getString(R.string.app_name)) +

                        "&body=" + Uri.encode(getResources().getString(R.string.email_msg));


        Intent intent = new Intent(Intent.ACTION_SENDTO);

        intent.setData(Uri.parse(uriText));

        // With no email app installed, the launch throws ActivityNotFoundException and a toast is
        // shown instead.
        try {
            startActivityForResult(intent, OPEN_HELP_ACITIVITY);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getResources().getString(R.string.email_error), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends the image through a chooser, then offers an interstitial to non-subscribers. The file
     * is exposed as a content URI from the FileProvider with authority "<package>.provider",
     * because receivers cannot read a raw file URI on recent Android versions. Any exception while
     * building or launching the intent ends in a toast, and the ad step below still runs.
     */
    private void shareImage() {
        try {

            Intent share = new Intent(Intent.ACTION_SEND);
            // phototUri was parsed from a plain path, so getPath gives back that same path.
            File sharingFile = new File(phototUri.getPath());
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            String message = getResources().getString(R.string.sharetext) + " " + getResources().getString(R.string.app_name) + ". " + getResources().getString(R.string.sharetext1) + "\n\n";
            share.putExtra(Intent.EXTRA_TEXT, message
                    + "https://play.google.com/store/apps/details?id=" + getPackageName());
            Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider",
                    sharingFile);

            // The MIME type is set on the intent before this query, so only activities accepting
            // images are matched and granted access.
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);

            // let every possible receiver read and write the shared file
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            share.putExtra(Intent.EXTRA_STREAM, photoURI);
            startActivity(Intent.createChooser(share, getString(R.string.share_via)));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.error1), Toast.LENGTH_SHORT).show();
        }
        // Ads are tried in order: the loaded interstitial first, then the ads library's own
        // interstitial, and otherwise the library starts loading one so a later share can show it.
        if (!preferences.getBoolean("isSubsPurchased", false)) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                if (Ads_init.isLoaded()) {
                    Ads_init.showInterstitialAd(getApplicationContext(), this.getPackageName(), getResources().getString(R.string.dev_name));
                } else {
                    Ads_init adsinit = new Ads_init(getApplicationContext(), this.getPackageName(), getResources().getString(R.string.dev_name));
                    adsinit.loadInterstitialAds();
                }
            }
        }

    }

    /**
     * Titleless, cancelable dialog confirming the save and showing oldpath. It uses the typefaces
     * loaded in onCreate, so it must not run before they are set.
     */
    private void showImageSaveDialog() {
        final Dialog dialog = new Dialog(ShareImageActivity.this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.save_success_picture_dialog);
        TextView txt = (TextView) dialog.findViewById(R.id.heater);
        txt.setTypeface(fontHeader);
        txt = (TextView) dialog.findViewById(R.id.txt_free);
        txt.setTypeface(tfText);
        txt = (TextView) dialog.findViewById(R.id.txt_path);
        txt.setTypeface(tfText);
        txt.setText(oldpath);
        Button btn = (Button) dialog.findViewById(R.id.btn_ok);
        btn.setTypeface(tfText);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reads the extras, loads the image, wires click listeners and applies typefaces. It is called
     * once from onCreate after preferences, prefs and the three typefaces are assigned.
     */
    public void initUI() {

        imageView = (SubsamplingScaleImageView) findViewById(R.id.image);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            wayStr = extras.getString("way");
            oldpath = extras.getString("uri");
            // An empty path ends the activity with a toast rather than attempting a load.
            if (oldpath.equals("")) {
                Toast.makeText(this, getResources().getString(R.string.picUpImg), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                try {
                    // phototUri keeps the parsed string for sharing, while the viewer gets a file
                    // URI built from the same path. An OutOfMemoryError while setting the image
                    // closes the screen with a toast.
                    phototUri = Uri.parse(oldpath);
                    imageView.setImage(ImageSource.uri(Uri.fromFile(new File(oldpath))));
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(R.string.picUpImg), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.picUpImg), Toast.LENGTH_SHORT).show();
            finish();
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_home).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);

        // The save dialog appears only when the image did not come from "Gallery" and no
        // subscription is active.
        if (!this.wayStr.equals("Gallery")) {

            if (!preferences.getBoolean("isSubsPurchased", false))
                showImageSaveDialog();
        }

        // Each rating has a visible and a "_Hide" view; both map to the same onClick case.
        findViewById(R.id.lay_good).setOnClickListener(this);
        findViewById(R.id.lay_bad).setOnClickListener(this);
        findViewById(R.id.lay_excellent).setOnClickListener(this);
        findViewById(R.id.lay_good_Hide).setOnClickListener(this);
        findViewById(R.id.lay_bad_Hide).setOnClickListener(this);
        findViewById(R.id.lay_excellent_Hide).setOnClickListener(this);

        ImageArr[0] = findViewById(R.id.img_b);
        ImageArr[1] = findViewById(R.id.img_g);
        ImageArr[2] = findViewById(R.id.img_e);

        TextArr[0] = (TextView) findViewById(R.id.txt_b);
        TextArr[1] = (TextView) findViewById(R.id.txt_g);
        TextArr[2] = (TextView) findViewById(R.id.txt_e);

        LayArr[0] = (RelativeLayout) findViewById(R.id.lay_UseBad);
        LayArr[1] = (RelativeLayout) findViewById(R.id.lay_UseGood);
        LayArr[2] = (RelativeLayout) findViewById(R.id.lay_UseExcellent);

        LayArr[0].setOnClickListener(this);
        LayArr[1].setOnClickListener(this);
        LayArr[2].setOnClickListener(this);

        lay_helpFeedback = (LinearLayout) findViewById(R.id.lay_helpFeedback);
        lay_instructions = (LinearLayout) findViewById(R.id.lay_instructions);
        // Once "feedBack" is stored, the rating panel stays hidden on every later visit and the
        // more-apps ad takes its place.
        if (prefs.getBoolean("feedBack", false)) {
            lay_helpFeedback.setVisibility(View.GONE);
            findViewById(R.id.moreAppAd_rel).setVisibility(View.VISIBLE);
        } else {
            lay_helpFeedback.setVisibility(View.VISIBLE);
            findViewById(R.id.moreAppAd_rel).setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.txt_toolbar)).setTypeface(fontHeader);
        ((TextView) findViewById(R.id.txt_remove)).setTypeface(tfText);
        ((TextView) findViewById(R.id.txt_helpTitle)).setTypeface(fontHeader);
        ((TextView) findViewById(R.id.txt_g)).setTypeface(tfText);
        ((TextView) findViewById(R.id.txt_b)).setTypeface(tfText);
        ((TextView) findViewById(R.id.txt_e)).setTypeface(tfText);
        ((TextView) findViewById(R.id.txt_g_h)).setTypeface(tfText);
        ((TextView) findViewById(R.id.txt_b_h)).setTypeface(tfText);
        ((TextView) findViewById(R.id.txt_e_h)).setTypeface(tfText);
        ((TextView) findViewById(R.id.txt1)).setTypeface(ttfBold);
        ((TextView) findViewById(R.id.txt2)).setTypeface(tfText);
        ((TextView) findViewById(R.id.txt3)).setTypeface(ttfBold);
        ((TextView) findViewById(R.id.txt4)).setTypeface(ttfBold);
        ((TextView) findViewById(R.id.txt5)).setTypeface(tfText);
        ((TextView) findViewById(R.id.txt6)).setTypeface(ttfBold);
        ((TextView) findViewById(R.id.txt7)).setTypeface(ttfBold);
        ((TextView) findViewById(R.id.txt8)).setTypeface(tfText);
        ((TextView) findViewById(R.id.txt9)).setTypeface(ttfBold);
        ((TextView) findViewById(R.id.txt0)).setTypeface(ttfBold);
        ((TextView) findViewById(R.id.txt11)).setTypeface(tfText);
        ((TextView) findViewById(R.id.txtShare)).setTypeface(tfText);
        ((TextView) findViewById(R.id.txtMore)).setTypeface(tfText);
        // These tabs submit the chosen rating: bad and good open email, and excellent opens the
        // app's store page.
        findViewById(R.id.lay_TabBad).setOnClickListener(this);
        findViewById(R.id.lay_TabGood).setOnClickListener(this);
        findViewById(R.id.lay_TabExcelent).setOnClickListener(this);

    }

    /**
     * Any result code for OPEN_HELP_ACITIVITY replaces the feedback panel with the more-apps ad;
     * other request codes change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case OPEN_HELP_ACITIVITY:
                lay_helpFeedback.setVisibility(View.GONE);
                findViewById(R.id.moreAppAd_rel).setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:

                finish();
                break;


            case R.id.btn_share:
                shareImage();

                break;
            case R.id.btn_more:
                // Opens the store listing for the dev_name developer through ACTION_VIEW, handled
                // by a browser or store app.
                String str = "https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.dev_name);
                Intent urlintent = new Intent(Intent.ACTION_VIEW);
                urlintent.setData(Uri.parse(str));
                startActivity(urlintent);

                break;

            case R.id.btn_home:
                // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity in this task,
                // removing screens above it, instead of stacking a new one. finish then closes
                // this screen as well.
                Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            // Choosing a rating hides the instructions and gives the chosen icon its "_2" drawable
            // while the others get the plain one. It then turns the matching label green and shows
            // only the matching submit panel. For example, tapping good yields icons bad, good_2,
            // excellent, label txt_g green and lay_UseGood visible.
            case R.id.lay_good:
            case R.id.lay_good_Hide:
                lay_instructions.setVisibility(View.GONE);
                ImageArr[0].setBackgroundResource(R.drawable.bad);
                ImageArr[1].setBackgroundResource(R.drawable.good_2);
                ImageArr[2].setBackgroundResource(R.drawable.excellent);
                setTextSelected(R.id.txt_g);
                setLayoutSelected(R.id.lay_UseGood);

                break;
            case R.id.lay_bad:
            case R.id.lay_bad_Hide:
                lay_instructions.setVisibility(View.GONE);
                ImageArr[0].setBackgroundResource(R.drawable.bad_2);
                ImageArr[1].setBackgroundResource(R.drawable.good);
                ImageArr[2].setBackgroundResource(R.drawable.excellent);
                setTextSelected(R.id.txt_b);
                setLayoutSelected(R.id.lay_UseBad);

                break;
            case R.id.lay_excellent:
            case R.id.lay_excellent_Hide:
                lay_instructions.setVisibility(View.GONE);
                ImageArr[0].setBackgroundResource(R.drawable.bad);
                ImageArr[1].setBackgroundResource(R.drawable.good);
                ImageArr[2].setBackgroundResource(R.drawable.excellent_2);
                setTextSelected(R.id.txt_e);
                setLayoutSelected(R.id.lay_UseExcellent);

                break;


            // commit writes synchronously, so feedBack=true is saved before the email app takes
            // over the screen.
            case R.id.lay_TabBad:
                editor.putBoolean("feedBack", true);
                editor.commit();
                sendEmail();
                break;
            case R.id.lay_TabGood:
                editor.putBoolean("feedBack", true);
                editor.commit();
                sendEmail();
                break;
            case R.id.lay_TabExcelent:
                editor.putBoolean("feedBack", true);
                editor.commit();

                // Same store page used in the share text; launched for a result so returning also
                // hides the feedback panel.
                String uri1 = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse(uri1));
                startActivityForResult(intent1, OPEN_HELP_ACITIVITY);

                break;


        }

    }

    /**
     * Shows the LayArr entry whose view id equals id and hides the other two; an id matching none
     * hides all three.
     */
    public void setLayoutSelected(int id) {
        for (int i = 0; i < LayArr.length; i++) {
            if (LayArr[i].getId() == id) {

                LayArr[i].setVisibility(View.VISIBLE);
            } else {

                LayArr[i].setVisibility(View.GONE);
            }

        }
    }

    /**
     * Uses the same match-by-id scheme as setLayoutSelected for label colors: the match gets
     * green1 and the rest black1.
     */
    public void setTextSelected(int id) {
        for (int i = 0; i < TextArr.length; i++) {
            if (TextArr[i].getId() == id) {
                TextArr[i].setTextColor(ContextCompat.getColor(this, R.color.green1));

            } else
                TextArr[i].setTextColor(ContextCompat.getColor(this, R.color.black1));

        }
    }


    /**
     * Order matters here. preferences must be read before the ad setup, and editor, prefs and the
     * typefaces must be assigned before initUI, which reads all of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        mAdView = (AdView) findViewById(R.id.adView);
        // Non-subscribers get a banner request and an interstitial, and the banner is hidden when
        // offline. For subscribers mInterstitialAd stays null, and shareImage only touches it
        // behind the same flag check.
        if (!preferences.getBoolean("isSubsPurchased", false)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            if (!isNetworkAvailable())
                mAdView.setVisibility(View.GONE);

            mInterstitialAd = new InterstitialAd(this);

            mInterstitialAd.setAdUnitId(this.getResources().getString(R.string.interstitial_ad_unit_id));

            requestNewInterstitial();

        }

        moreAppAd = (MoreAppAd) findViewById(R.id.moreAppAd);
        // Shows the more-apps list directly if the ads library already has it, otherwise requests
        // it using this package name.
        if (Ads_init.isMoreAppsLoaded()) {
            moreAppAd.load(this.getResources().getString(R.string.dev_name));
        } else {
            moreAppAd.requestandload(this.getPackageName(), this.getResources().getString(R.string.dev_name));
        }
        moreAppAd.otherapps.setBackgroundColor(getResources().getColor(R.color.colorTheme));
        moreAppAd.otherapps.setTextColor(getResources().getColor(R.color.white));
        moreAppAd.settextcolor(getResources().getColor(R.color.colorTheme));
        editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        fontHeader = Constants.getHeaderTypeface(this);
        tfText = Constants.getTextTypeface(this);
        ttfBold = Constants.getTextHeadingTypeface(this);
        // Subscribers see the gopremium text in place of the remove-ads label.
        if (preferences.getBoolean("isSubsPurchased", false))
            ((TextView) findViewById(R.id.txt_remove)).setText(getResources().getString(R.string.gopremium));
        initUI();
    }

    /**
     * Clears Glide's disk cache on a separate thread, since that call may not run on the main
     * thread. It clears the memory cache here on the main thread. It then drops the image
     * references and asks for garbage collection, logging any error instead of propagating it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Glide.get(ShareImageActivity.this).clearDiskCache();
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();

            Glide.get(this).clearMemory();
            if (phototUri != null) {
                phototUri = null;
            }

            if (imageView != null) {
                imageView = null;
            }
            System.gc();
            Runtime.getRuntime().gc();

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the banner whenever the subscription flag is set at the time the screen resumes, not
     * only at creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (preferences.getBoolean("isSubsPurchased", false)) {
            mAdView.setVisibility(View.GONE);
        }
    }
}
