/*
 * Exercises PremiumActivity under Robolectric. It covers the plan list built from SKU details
 * stored in the billing database, and the subscribe button handing the chosen plan to the billing
 * data source. It also covers the reward-video offer that back brings up with the result it
 * returns, and the error dialog shown when the app runs on a plain Application.
 */
package com.ZenneZo.fontrush.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ZenneZo.fontrush.R;
import com.quareto.android_module_billing.BillingDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import entity.SkuDetailsEntity;

@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {

    /**
     * setup() runs create, start and resume, so each screen is fully shown when returned.
     */
    private static PremiumActivity start(Intent intent) {
        return Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
    }

    /**
     * Asks the screen to offer a rewarded video of the given type when leaving.
     */
    private static Intent offer(PremiumActivity.RewardDialogType type) {
        return new Intent(RuntimeEnvironment.getApplication(), PremiumActivity.class)
                .putExtra("showRewardVideoDialog", true).putExtra("rewardVideoDialogType", type);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePlansAndSubscribesThroughTheBillingSource() {
        SkuDetailsEntity monthly = new SkuDetailsEntity();
        monthly.sku = "premium_monthly";
        monthly.price = "$1.99";
        monthly.subscriptionPeriod = "P1M";
        // Inserted before the activity starts, so the plan list can read it on creation.
        BillingDatabase.getInstance(RuntimeEnvironment.getApplication()).skuDetailsDao().insert(monthly);
        PremiumActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), PremiumActivity.class));

        ViewGroup plans = activity.findViewById(R.id.premium_plans);
        // Two rows: the stored monthly plan and a yearly plan with no stored details.
        assertEquals(2, plans.getChildCount());
        assertEquals("$1.99", text(plans.getChildAt(0), R.id.plan_price));
        assertEquals("P1M", text(plans.getChildAt(0), R.id.plan_period));
        assertEquals("Yearly", text(plans.getChildAt(1), R.id.plan_title));
        // The yearly row, which has no stored details, shows its price in grey.
        assertEquals(Color.GRAY, ((TextView) plans.getChildAt(1).findViewById(R.id.plan_price)).getCurrentTextColor());

        // Clears the log so the check below sees only messages from this click.
        ShadowLog.clear();
        activity.findViewById(R.id.premium_subscribe).performClick();
        // the store is unavailable here: no details for the flow, so nothing is launched
        assertTrue(ShadowLog.getLogsForTag("Billing Module: BillingDataSource").stream()
                .anyMatch(log -> log.msg.equals("SkuDetails not found for: premium_monthly")));
        // Tapping the yearly row makes it the plan the next subscribe uses.
        plans.getChildAt(1).performClick();
        activity.findViewById(R.id.premium_subscribe).performClick();
        assertTrue(ShadowLog.getLogsForTag("Billing Module: BillingDataSource").stream()
                .anyMatch(log -> log.msg.equals("SkuDetails not found for: premium_yearly")));
        // Neither subscribe attempt started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backShowsTheOfferOfItsTypeAndTheVideoRewards() {
        PremiumActivity activity = start(offer(PremiumActivity.RewardDialogType.TEXTURE));
        // Back shows the offer instead of leaving at once.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The TEXTURE type picks the txtHederUse2 title and the txtUse2 message.
        assertEquals(activity.getString(R.string.txtHederUse2), text(dialog.getWindow().getDecorView(), R.id.reward_title));
        assertEquals(activity.getString(R.string.txtUse2), text(dialog.getWindow().getDecorView(), R.id.reward_message));

        // Accepting finishes the screen with RESULT_OK and isGetRewarded set to true.
        dialog.findViewById(R.id.reward_positive).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isGetRewarded", false));
    }

    @Test
    public void declinedOfferReturnsNoReward() {
        PremiumActivity activity = start(offer(PremiumActivity.RewardDialogType.WATERMARK));
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.reward_negative).performClick();
        assertTrue(activity.isFinishing());
        // The default is true, so false here means the extra was present and explicitly false.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("isGetRewarded", true));
    }

    @Test
    @Config(application = Application.class)
    public void withoutTheAppsApplicationTheErrorDialogReportsByMail() {
        PremiumActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), PremiumActivity.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog opens during setup and shows the error1 text.
        assertEquals(activity.getString(R.string.error1), text(dialog.getWindow().getDecorView(), R.id.txtapp));

        // Advances the main looper clock two seconds, so any work the screen posts with a delay of
        // up to that long has run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dialog.findViewById(R.id.btn_conti).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The mail goes to a single recipient, the developer_mail string.
        assertArrayEquals(new String[]{activity.getString(R.string.developer_mail)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
