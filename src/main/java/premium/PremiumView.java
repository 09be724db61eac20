/*
 * Builds and refreshes the premium screen from values that PremiumViewBuilder writes straight into
 * package-private fields. create() inflates the layout, styles the header, title, offer, button,
 * video offer and mail, then draws the plan rows and registers for purchase results. The plan rows
 * are rebuilt from the SKU cache and the billing source's ownership each time a plan is tapped or
 * a purchase flow reports back. chosenSku, shared by the rows and the subscribe button, decides
 * which SKU the button buys. setFeatures works only after create(), and onDestroy() drops the
 * purchase listener.
 */
package premium;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZenneZo.fontrush.R;
import com.quareto.android_module_billing.BillingDataSource;
import com.quareto.android_module_billing.BillingDatabase;

import java.util.List;

import common.PurchaseListener;
import entity.SkuDetailsEntity;
import utils.DeviceUtils;

/**
 * The premium plans: a header with the close icon, the title and the features, one row per plan
 * (monthly, yearly) with the price and period of its cached SKU details, and a button that buys
 * the chosen plan through the billing source. PremiumViewBuilder sets every value before build();
 * sizes of text are in sp, other sizes in dp, and images are drawables given by name.
 */
public class PremiumView {

    /**
     * Called when the close icon is tapped; close() can be used to hide the view.
     */
    public interface Listener {
        void onCloseClicked();
    }

    final Activity activity;
    final Listener listener;
    final BillingDataSource billing;
    /**
     * Set by the builder before create(). The plan-row colours, sizes and fonts are read again on
     * every showPlans(); the others are read only once, in create().
     */
    String monthlySku, yearlySku, developerMail, title, videoOfferTitle;
    String closeIcon, featureIcon, offerBanner, buttonBackground, firstPriceBackground;
    Typeface regularFont, boldFont;
    int backgroundImage;
    ImageView.ScaleType backgroundScaleType;
    int accentColor, themeColor, headerBackgroundColor, headerTextColor, headerTextSize;
    int closeIconWidth, closeIconHeight, closeIconVisibility;
    /**
     * Four entries each, ordered left, top, right, bottom, all in dp; create() indexes 0 to 3, so
     * both arrays must be set.
     */
    int[] closeIconMargins, buttonPadding;
    int contentBackgroundColor, titleColor, titleSize;
    int featureTextColor, featureTextSize, featureMaxLines, featureDescriptionVisibility, featureDescriptionMaxLines;
    int featureIconVisibility, featureHeaderVisibility;
    int priceTextColor, otherPricesColor, priceTextSize, firstPriceBackgroundColor, firstPriceTextSize;
    int offerTextColor, offerBackgroundColor, selectedPlanBackgroundColor, planBackgroundColor, planTextColor;
    int planBorderColor, disabledColor, subscriptionTextColor, subscriptionTextSize;
    boolean showPriceTitle;
    int videoOfferTextColor, buttonTextColor, buttonHeight;

    /**
     * Null until create(); getView(), setFeatures(), close() and showPlans() all rely on it.
     */
    private View view;
    /**
     * The SKU the subscribe button buys. create() starts it at monthlySku, and a tap on a plan row
     * changes it.
     */
    private String chosenSku;
    // held here: the billing source keeps its listener only weakly
    private final PurchaseListener purchaseListener = responseCode -> showPlans();

    PremiumView(Activity activity, Listener listener, BillingDataSource billing) {
        this.activity = activity;
        this.listener = listener;
        this.billing = billing;
    }

    void create() {
        // Inflated without a parent, so the caller must add getView() to its hierarchy; the
        // MATCH_PARENT params set next take effect there.
        view = LayoutInflater.from(activity).inflate(R.layout.premium_view, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView background = view.findViewById(R.id.premium_background);
        background.setImageResource(backgroundImage);
        background.setScaleType(backgroundScaleType);
        view.findViewById(R.id.premium_header).setBackgroundColor(headerBackgroundColor);
        text(view, R.id.premium_header_text, null, headerTextColor, boldFont).setTextSize(headerTextSize);
        ImageView close = view.findViewById(R.id.premium_close);
        // closeIcon is a drawable name looked up at run time; getIdentifier gives 0 for an unknown
        // name.
        close.setImageResource(drawableId(closeIcon));
        // Sizes and margins are given in dp and pass through dp() because layout params take
        // pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(closeIconWidth), dp(closeIconHeight));
        params.setMargins(dp(closeIconMargins[0]), dp(closeIconMargins[1]), dp(closeIconMargins[2]), dp(closeIconMargins[3]));
        close.setLayoutParams(params);
        // A View visibility constant; left unset it is 0, which is View.VISIBLE.
        close.setVisibility(closeIconVisibility);
        close.setOnClickListener(v -> listener.onCloseClicked());
        view.findViewById(R.id.premium_content).setBackgroundColor(contentBackgroundColor);
        // the title heads the features
        TextView titleView = text(view, R.id.premium_title, title, titleColor, boldFont);
        titleView.setTextSize(titleSize);
        // The title shows or hides with featureHeaderVisibility and has no visibility setting of
        // its own.
        titleView.setVisibility(featureHeaderVisibility);
        TextView offer = text(view, R.id.premium_offer, null, offerTextColor, regularFont);
        offer.setBackgroundColor(offerBackgroundColor);
        // The offer banner sits at the start edge of the offer text, at its intrinsic size.
        offer.setCompoundDrawablesWithIntrinsicBounds(drawableId(offerBanner), 0, 0, 0);
        TextView button = text(view, R.id.premium_subscribe, activity.getString(R.string.premium_subscribe), buttonTextColor, boldFont);
        button.setBackgroundResource(drawableId(buttonBackground));
        // Changes the layout params already in place; the new height applies at the next layout
        // pass.
        button.getLayoutParams().height = dp(buttonHeight);
        button.setPadding(dp(buttonPadding[0]), dp(buttonPadding[1]), dp(buttonPadding[2]), dp(buttonPadding[3]));
        // Reads chosenSku at tap time, so the button buys whichever plan is selected then, not the
        // one selected in create().
        button.setOnClickListener(v -> billing.launchBillingFlow(activity, chosenSku));
        text(view, R.id.premium_video_offer, videoOfferTitle, videoOfferTextColor, regularFont);
        ((TextView) view.findViewById(R.id.premium_mail)).setText(developerMail);
        // Monthly is the plan chosen at first, and it must be set before showPlans() so that one
        // row is drawn as chosen.
        chosenSku = monthlySku;
        showPlans();
        // Every purchase result, whatever its code, redraws the rows so the owned mark can appear.
        billing.setPurchaseListener(purchaseListener);
    }

    /**
     * Replaces the list with one row per string; it needs create() first. An empty list leaves the
     * list empty, and each description line gets no text, only its colour, line limit and
     * visibility.
     */
    public void setFeatures(List<String> features) {
        LinearLayout list = view.findViewById(R.id.premium_features);
        list.removeAllViews();
        for (String feature : features) {
            View row = LayoutInflater.from(activity).inflate(R.layout.premium_feature, list, false);
            ImageView icon = row.findViewById(R.id.feature_icon);
            icon.setImageResource(drawableId(featureIcon));
            icon.setVisibility(featureIconVisibility);
            TextView text = text(row, R.id.feature_text, feature, featureTextColor, regularFont);
            text.setTextSize(featureTextSize);
            text.setMaxLines(featureMaxLines);
            TextView description = text(row, R.id.feature_description, null, featureTextColor, regularFont);
            description.setMaxLines(featureDescriptionMaxLines);
            description.setVisibility(featureDescriptionVisibility);
            list.addView(row);
        }
    }

    public View getView() {
        return view;
    }

    /**
     * Only hides the view; it does not detach it or unregister it, so onDestroy() is still needed.
     */
    public void close() {
        view.setVisibility(View.GONE);
    }

    /**
     * Passing null unregisters purchaseListener, so later purchase results no longer redraw this
     * view.
     */
    public void onDestroy() {
        billing.setPurchaseListener(null);
    }

    /**
     * One row per plan; the chosen one is drawn in the selected colours, a plan with no cached
     * details in the disabled colour, and a plan that is bought is marked owned.
     */
    private void showPlans() {
        // Both rows are removed and inflated again, so each redraw reflects the current cache,
        // ownership and chosenSku.
        LinearLayout plans = view.findViewById(R.id.premium_plans);
        plans.removeAllViews();
        String[] skus = {monthlySku, yearlySku};
        int[] names = {R.string.premium_monthly, R.string.premium_yearly};
        for (int i = 0; i < skus.length; i++) {
            String sku = skus[i];
            // Reads the cache on each call; null means Play details for this SKU were never
            // stored, and every disabled branch below depends on that.
            SkuDetailsEntity details = BillingDatabase.getInstance(activity).skuDetailsDao().getSkuDetails(sku);
            // Index 0, the monthly plan, gets the first-price styling: its own text size and
            // colour and a tinted background.
            boolean first = i == 0;
            View row = LayoutInflater.from(activity).inflate(R.layout.premium_plan, plans, false);
            GradientDrawable border = new GradientDrawable();
            border.setColor(sku.equals(chosenSku) ? selectedPlanBackgroundColor : planBackgroundColor);
            // equals is called on each SKU, so monthlySku and yearlySku must both be non-null.
            border.setStroke(dp(2), sku.equals(chosenSku) ? accentColor : planBorderColor);
            row.setBackground(border);
            text(row, R.id.plan_title, activity.getString(names[i]), details == null ? disabledColor : planTextColor, boldFont)
                    .setVisibility(showPriceTitle ? View.VISIBLE : View.GONE);
            // With no cached details the price shows "-" in the disabled colour; otherwise the
            // monthly price uses priceTextColor and the yearly one otherPricesColor.
            TextView price = text(row, R.id.plan_price, details == null ? "-" : details.getPrice(),
                    details == null ? disabledColor : first ? priceTextColor : otherPricesColor, boldFont);
            price.setTextSize(first ? firstPriceTextSize : priceTextSize);
            if (first) {
                // mutate() gives this row its own drawable state, so the tint does not spread to
                // other users of the same resource.
                Drawable drawable = activity.getDrawable(drawableId(firstPriceBackground)).mutate();
                drawable.setTint(firstPriceBackgroundColor);
                price.setBackground(drawable);
            }
            text(row, R.id.plan_period, details == null ? null : details.getSubscriptionPeriod(),
                    details == null ? disabledColor : subscriptionTextColor, regularFont).setTextSize(subscriptionTextSize);
            // Ownership is asked of the billing source on every redraw, so a finished purchase
            // shows here once the listener fires.
            text(row, R.id.plan_owned, activity.getString(R.string.premium_owned), themeColor, boldFont)
                    .setVisibility(billing.hasPurchase(sku) ? View.VISIBLE : View.GONE);
            // Each lambda captures its own row's SKU; a tap makes that SKU the chosen one and
            // redraws both rows.
            row.setOnClickListener(v -> {
                chosenSku = sku;
                showPlans();
            });
            plans.addView(row);
        }
    }

    /**
     * Sets the text, colour and font of a child of parent and returns it for more styling; a null
     * text leaves the view empty.
     */
    private TextView text(View parent, int id, CharSequence text, int color, Typeface font) {
        TextView textView = parent.findViewById(id);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTypeface(font);
        return textView;
    }

    /**
     * Looks up a drawable by name in this app's package; returns 0 when no drawable has that name.
     */
    private int drawableId(String name) {
        return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
    }

    /**
     * Converts a dp value to pixels for this activity.
     */
    private int dp(int dp) {
        return DeviceUtils.dpToPx(activity, dp);
    }
}
