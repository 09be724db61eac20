/*
 * Shows a premium subscription screen and, if the caller asked for it, a dialog that offers a
 * rewarded video in place of buying. It then finishes with an OK result that carries whether a
 * reward was earned. onCreate reads the launch extras and builds the premium view from the
 * application's billing source, or shows an error dialog when the application is not
 * FontRushApplication. It also prepares the reward dialog, with texts chosen by dialog type.
 * Closing the premium view or pressing back refreshes the ad manager's premium status and then
 * either shows the reward dialog or finishes. The rewarded ad callbacks set the reward flag and
 * finish when the ad closes.
 */
package com.ZenneZo.fontrush.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ZenneZo.fontrush.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import adevents.RewardedAdListener;
import common.ErrorReporter;
import common.Fonts;
import premium.PremiumView;
import premium.PremiumViewBuilder;
import rewarddialog.RewardDialog;
import rewarddialog.RewardDialogBuilder;
import rewarddialog.RewardDialogTexts;
import utils.DeviceUtils;

public class PremiumActivity extends AppCompatActivity implements PremiumView.Listener, RewardedAdListener {

    /**
     * Stays null when getApplication() is not a FontRushApplication; the premium view is then
     * never built and the error dialog is shown.
     */
    private FontRushApplication application;
    private PremiumView premiumView;
    /**
     * Receives the reward dialog's button clicks and is handed to RewardDialogBuilder; a negative
     * click finishes, and a positive click starts the rewarded ad.
     */
    private RewardDialog.Listener listener;
    /**
     * Request code for the report email intent, also shown to the user as "ERROR CODE:4444";
     * onActivityResult matches on it to finish after the mail app returns.
     */
    private final int requestCode = 4444;
    /**
     * Set from the "showRewardVideoDialog" extra; when false, back and close always finish without
     * offering the video.
     */
    private boolean showRewardVideo = false;
    /**
     * Elapsed-realtime time of the last accepted error-dialog click, used by isClickAllowed.
     */
    private long lastClickTime;
    /**
     * Becomes true only in onRewarded and is returned to the caller as "isGetRewarded".
     */
    private boolean rewarded = false;
    /**
     * Keeps WATERMARK unless the launch intent carries a RewardDialogType under
     * "rewardVideoDialogType".
     */
    private RewardDialogType dialogType = RewardDialogType.WATERMARK;
    private RewardDialog adDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature below must come before setContentView, which throws if a window
        // feature is requested after content is set.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_premium);
        // Portrait is forced only on versions before Android 8.0; on 8.0 and later the orientation
        // is not changed here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (getIntent() != null && getIntent().getExtras() != null) {
            showRewardVideo = getIntent().getBooleanExtra("showRewardVideoDialog", false);
            Serializable serializableExtra = getIntent().getSerializableExtra("rewardVideoDialogType");
            // The instanceof check also rejects a missing extra (null), so dialogType is never
            // null and one of the text branches below always matches.
            if (serializableExtra instanceof RewardDialogType) {
                dialogType = (RewardDialogType) serializableExtra;
            }
        }

        if (getApplication() instanceof FontRushApplication) {
            application = (FontRushApplication) getApplication();
        }

        // Five feature lines, in order, that are given to the premium view through setFeatures
        // after it is built.
        List<String> list = new ArrayList<>();
        Resources resources = getResources();
        list.add(getResources().getString(R.string.pre1_));
        list.add(getResources().getString(R.string.pre2_));
        list.add(getResources().getString(R.string.pre3_));
        list.add(getResources().getString(R.string.pre4_));
        list.add(getResources().getString(R.string.pre5_));
        if (application != null) {
            premiumView = PremiumViewBuilder.with(this, this, application.billing)
                    .monthlySku(resources.getString(R.string.sku_premium_monthly_subs))
                    .yearlySku(resources.getString(R.string.sku_premium_yearly_subs))
                    .developerMail(resources.getString(R.string.developer_mail))
                    .accentColor(resources.getColor(R.color.yellow))
                    .regularFont("VERDANA.ttf")
                    .boldFont("Verdana Pro SemiBold.otf")
                    .themeColor(resources.getColor(R.color.colorGreen))
                    .backgroundImage(R.drawable.bkg)
                    .backgroundScaleType(ImageView.ScaleType.CENTER_CROP)
                    .headerBackgroundColor(resources.getColor(R.color.white))
                    .headerTextColor(resources.getColor(R.color.colorBlack))
                    .headerTextSize(18)
                    .closeIcon("ic_close")
                    .closeIconSize(30, 30)
                    .closeIconMargins(10, 0, 0, 0)
                    .closeIconVisibility(View.VISIBLE)
                    .contentBackgroundColor(resources.getColor(R.color.white))
                    .title(resources.getString(R.string.preTitle_))
                    .titleColor(resources.getColor(R.color.colorBlack))
                    .titleSize(18)
                    .featureIcon("colon")
                    .featureTextColor(resources.getColor(R.color.colorBlack))
                    .featureTextSize(16)
                    .featureMaxLines(3)
                    .featureDescriptionVisibility(View.VISIBLE)
                    .featureDescriptionMaxLines(2)
                    .featureIconVisibility(View.VISIBLE)
                    .featureHeaderVisibility(View.VISIBLE)
                    .priceTextColor(resources.getColor(R.color.colorBlack))
                    .offerBanner("offer_banner")
                    .offerTextColor(resources.getColor(R.color.colorBlack))
                    .offerBackgroundColor(resources.getColor(R.color.white))
                    .selectedPlanBackgroundColor(resources.getColor(R.color.white))
                    .planBackgroundColor(resources.getColor(R.color.white))
                    .showPriceTitle(true)
                    .planTextColor(resources.getColor(R.color.colorBlack))
                    .planBorderColor(resources.getColor(R.color.white))
                    .disabledColor(Color.GRAY)
                    .videoOfferTextColor(resources.getColor(R.color.colorBlack))
                    .videoOfferTitle(null)
                    .buttonTextColor(resources.getColor(R.color.white))
                    .buttonBackground("round_solid_bg_yellow_border")
                    .buttonHeight(35)
                    .buttonPadding(5, 5, 5, 5)
                    .otherPricesColor(resources.getColor(R.color.colorBlack))
                    .priceTextSize(18)
                    .firstPriceBackground("round_solid_bg_yellow_border")
                    .firstPriceBackgroundColor(resources.getColor(R.color.yellow))
                    .firstPriceTextSize(20)
                    .subscriptionTextColor(resources.getColor(R.color.colorBlack))
                    .subscriptionTextSize(15)
                    .build();
            premiumView.setFeatures(list);
            ((RelativeLayout) findViewById(R.id.premiumViewContainer)).addView(premiumView.getView());
        } else {
            // Without the application there is no billing source, so the screen shows only the
            // error dialog, whose buttons finish or open a report email.
            showErrorDialog(getResources().getString(R.string.error1), getResources().getString(R.string.purchase_report_message), "ERROR CODE:" + requestCode);
        }

        // Both clicks dismiss the dialog first. The positive click passes this activity as the
        // RewardedAdListener, so onRewarded and onRewardedAdClosed come back here, and the
        // activity finishes from onRewardedAdClosed.
        listener = new RewardDialog.Listener() {
            @Override
            public void onNegativeClick() {
                if (adDialog != null) {
                    adDialog.dismiss();
                }
                finishWithResult();
            }

            @Override
            public void onPositiveClick() {
                if (adDialog != null) {
                    adDialog.dismiss();
                }
                application.adManager.showRewardedAd(PremiumActivity.this, true, PremiumActivity.this);
            }
        };
        // Built on every launch, even when showRewardVideo is false and the dialog is never shown.
        adDialog = RewardDialogBuilder.with(this, listener)
                .regularFont("VERDANA.ttf")
                .boldFont("Verdana Pro SemiBold.otf")
                .titleColor(getResources().getColor(R.color.black))
                .closeButtonVisibility(View.VISIBLE)
                .titleSize(20)
                .headerBackgroundColor(getResources().getColor(R.color.colorPrimary))
                .messageVisibility(View.VISIBLE)
                .messageColor(getResources().getColor(R.color.black))
                .messageSize(18)
                .positiveButtonTextColor(getResources().getColor(R.color.white))
                .negativeButtonTextColor(getResources().getColor(R.color.black))
                .buttonTextSize(16)
                .positiveButtonBackground("round_solid_bg_yellow_border")
                .negativeButtonBackground("round_solid_bg_yellow_border")
                .buttonPadding(DeviceUtils.dpToPx(PremiumActivity.this, 10), DeviceUtils.dpToPx(PremiumActivity.this, 5),
                        DeviceUtils.dpToPx(PremiumActivity.this, 10), DeviceUtils.dpToPx(PremiumActivity.this, 5))
                .buttonHeight(DeviceUtils.dpToPx(PremiumActivity.this, 30))
                .build();
        // Each type has its own title and message. WATERMARK's positive button asks the user to
        // watch an ad, while the other four types share the txtUse label. All five enum values are
        // covered.
        RewardDialogTexts texts = new RewardDialogTexts();
        if (dialogType == RewardDialogType.WATERMARK) {
            texts.setTitle(getResources().getString(R.string.remove_watermark));
            texts.setMessage(getResources().getString(R.string.remove_watermark_msg));
            texts.setNegativeButtonText(getResources().getString(R.string.no1));
            texts.setPositiveButtonText(getResources().getString(R.string.watch_ad));
        } else if (dialogType == RewardDialogType.BACKGROUND) {
            texts.setTitle(getResources().getString(R.string.txtHederUse1));
            texts.setMessage(getResources().getString(R.string.txtUse1));
            texts.setNegativeButtonText(getResources().getString(R.string.no1));
            texts.setPositiveButtonText(getResources().getString(R.string.txtUse));
        } else if (dialogType == RewardDialogType.TEXTURE) {
            texts.setTitle(getResources().getString(R.string.txtHederUse2));
            texts.setMessage(getResources().getString(R.string.txtUse2));
            texts.setNegativeButtonText(getResources().getString(R.string.no1));
            texts.setPositiveButtonText(getResources().getString(R.string.txtUse));
        } else if (dialogType == RewardDialogType.GRADIENT) {
            texts.setTitle(getResources().getString(R.string.txtHederUse3));
            texts.setMessage(getResources().getString(R.string.txtUse3));
            texts.setNegativeButtonText(getResources().getString(R.string.no1));
            texts.setPositiveButtonText(getResources().getString(R.string.txtUse));
        } else if (dialogType == RewardDialogType.STICKERS) {
            texts.setTitle(getResources().getString(R.string.txtHederUse4));
            texts.setMessage(getResources().getString(R.string.txtUse4));
            texts.setNegativeButtonText(getResources().getString(R.string.no1));
            texts.setPositiveButtonText(getResources().getString(R.string.txtUse));
        }

        adDialog.setTexts(texts);
    }

    @Override
    protected void onDestroy() {
        // premiumView is null when the application cast failed, so the guard avoids calling
        // onDestroy on a view that was never built.
        if (premiumView != null) {
            premiumView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * The result is always RESULT_OK. Callers tell a reward apart from a plain exit only by the
     * "isGetRewarded" boolean.
     */
    private void finishWithResult() {
        if (premiumView != null) {
            premiumView.close();
        }
        Intent returnIntent = new Intent();
        returnIntent.putExtra("isGetRewarded", rewarded);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    private void showErrorDialog(String title, String message, String errorCode) {
        // Not cancelable, so back or an outside touch does not close it; only its two buttons
        // leave it.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.error_dialog);
        TextView txtapp = (TextView) dialog.findViewById(R.id.txtapp);
        txtapp.setText(title);
        txtapp.setTypeface(Fonts.titleTypeface(this));
        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        txt.setText(message);
        txt.setTypeface(Fonts.textTypeface(this));
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        btn_ok.setText(getResources().getString(R.string.no1));
        btn_ok.setTypeface(Fonts.textTypeface(this));
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isClickAllowed()) {
                    return;
                }
                dialog.dismiss();
                finishWithResult();
            }
        });
        Button btn_conti = (Button) dialog.findViewById(R.id.btn_conti);
        btn_conti.setText(getResources().getString(R.string.report));
        btn_conti.setVisibility(View.VISIBLE);
        btn_conti.setTypeface(Fonts.textTypeface(this));
        btn_conti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isClickAllowed()) {
                    return;
                }
                dialog.dismiss();
                // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to email apps. The
                // subject carries the app name plus a fixed version label, and the body holds the
                // report message, the error code and device info.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.developer_mail)});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " V1.5 8");
                emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.purchase_report_message) + "\n\n" + errorCode + "\n\n" +
                        getResources().getString(R.string.do_not_edit_info) + "\n" + DeviceUtils.getDeviceInfo(PremiumActivity.this));
                try {
                    // Started for a result so that onActivityResult finishes this activity when
                    // the mail app returns. If no email app exists, the exception is reported, and
                    // the activity stays open with the dialog already dismissed.
                    startActivityForResult(emailIntent, requestCode);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    new ErrorReporter().report(e, "Exception");
                }
            }
        });
        // The transparent background lets the rounded error_dialog layout show without the default
        // dialog frame behind it.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
        }
        dialog.show();
    }

    private void showRewardDialog() {
        // Hides the premium view so that only the reward dialog is on screen; the view is not
        // shown again from this code.
        findViewById(R.id.premiumViewContainer).setVisibility(View.GONE);
        adDialog.show();
    }

    // Ignores a click that follows the previous accepted one within 1.5 seconds
    private boolean isClickAllowed() {
        // Example: with the last accepted click at 10,000 ms, a click at 11,200 gives 1,200 <
        // 1,500 and is dropped without moving lastClickTime, while a click at 11,600 gives 1,600
        // and is accepted.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
            return false;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the report-email request finishes the activity here; results for any other request
        // code are passed to super and otherwise ignored.
        if (requestCode == this.requestCode) {
            finishWithResult();
        }
    }

    @Override
    public void onBackPressed() {
        if (application != null) {
            // Refreshes the ad manager first so that a subscription bought on this screen takes
            // effect for ads before the decision below.
            application.adManager.updatePremiumStatus(application.isPremiumUser());
        }
        // The reward dialog appears only for a non-premium user when the caller asked for it. A
        // premium user, a missing application or showRewardVideo false all finish right away.
        if (application != null && !application.isPremiumUser() && showRewardVideo) {
            showRewardDialog();
        } else {
            finishWithResult();
        }
    }

    /**
     * Chosen by the caller through the "rewardVideoDialogType" extra, it selects which title,
     * message and positive-button text the reward dialog shows.
     */
    public enum RewardDialogType {
        WATERMARK,
        BACKGROUND,
        TEXTURE,
        GRADIENT,
        STICKERS
    }

    @Override
    public void onCloseClicked() {
        // Routes the premium view's close icon through the same premium check and reward-dialog
        // choice as the back button.
        onBackPressed();
    }

    @Override
    public void onRewarded() {
        // Only records the reward; finishing waits for onRewardedAdClosed, so the result is sent
        // after the ad is dismissed.
        rewarded = true;
    }

    @Override
    public void onRewardedAdClosed() {
        // Finishes whether or not onRewarded fired, so a video closed early returns
        // "isGetRewarded" as false.
        finishWithResult();
    }

    @Override
    public void onAdFailed(String info) {

    }

    @Override
    public void onAdShown() {

    }
}
