/*
 * Fluent setup of a PremiumView. with() creates the view holding the activity, listener and
 * billing source; each setter writes one package-private field and returns the same builder;
 * build() inflates and styles the view and returns it. Setters may come in any order, but all must
 * run before build(), since create() reads most fields only once. A value left unset keeps Java's
 * default of 0, false or null.
 */
package premium;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.ImageView;

import com.quareto.android_module_billing.BillingDataSource;

/**
 * Gives a PremiumView its values: each one styles the element that it names. Sizes of text are in
 * sp, other sizes in dp; drawables but the background image are given by name.
 */
public class PremiumViewBuilder {
    /**
     * The single view under construction; every setter writes into it, and build() returns this
     * same instance.
     */
    private final PremiumView view;

    /**
     * Private, so a builder can only come from with(), which always supplies a view.
     */
    private PremiumViewBuilder(PremiumView view) {
        this.view = view;
    }

    /**
     * Nothing is inflated yet; the activity is needed already because the font setters read its
     * assets.
     */
    public static PremiumViewBuilder with(Activity activity, PremiumView.Listener listener, BillingDataSource billing) {
        return new PremiumViewBuilder(new PremiumView(activity, listener, billing));
    }

    /**
     * Required before build(): it is the plan chosen at first, and showPlans() calls equals on it.
     */
    public PremiumViewBuilder monthlySku(String sku) {
        view.monthlySku = sku;
        return this;
    }

    /**
     * Required before build() as well; it fills the second plan row.
     */
    public PremiumViewBuilder yearlySku(String sku) {
        view.yearlySku = sku;
        return this;
    }

    /**
     * Shown as plain text in the mail view.
     */
    public PremiumViewBuilder developerMail(String mail) {
        view.developerMail = mail;
        return this;
    }

    /**
     * Border colour of the chosen plan row.
     */
    public PremiumViewBuilder accentColor(int color) {
        view.accentColor = color;
        return this;
    }

    /**
     * Loads the typeface at once from the given asset path, so a missing asset fails here rather
     * than in build().
     */
    public PremiumViewBuilder regularFont(String asset) {
        view.regularFont = Typeface.createFromAsset(view.activity.getAssets(), asset);
        return this;
    }

    /**
     * Used for the header, title, button, plan titles, prices and the owned mark.
     */
    public PremiumViewBuilder boldFont(String asset) {
        view.boldFont = Typeface.createFromAsset(view.activity.getAssets(), asset);
        return this;
    }

    /**
     * Colour of the owned mark on a plan that has been bought.
     */
    public PremiumViewBuilder themeColor(int color) {
        view.themeColor = color;
        return this;
    }

    /**
     * Passed to setImageResource as it is.
     */
    public PremiumViewBuilder backgroundImage(int drawable) {
        view.backgroundImage = drawable;
        return this;
    }

    /**
     * Must be set, because ImageView.setScaleType rejects null.
     */
    public PremiumViewBuilder backgroundScaleType(ImageView.ScaleType scaleType) {
        view.backgroundScaleType = scaleType;
        return this;
    }

    public PremiumViewBuilder headerBackgroundColor(int color) {
        view.headerBackgroundColor = color;
        return this;
    }

    public PremiumViewBuilder headerTextColor(int color) {
        view.headerTextColor = color;
        return this;
    }

    public PremiumViewBuilder headerTextSize(int sp) {
        view.headerTextSize = sp;
        return this;
    }

    /**
     * Looked up by name only when build() runs; a wrong name resolves to id 0 at that point.
     */
    public PremiumViewBuilder closeIcon(String drawable) {
        view.closeIcon = drawable;
        return this;
    }

    /**
     * Both values are in dp; a value left at 0 gives the icon no size on that side.
     */
    public PremiumViewBuilder closeIconSize(int width, int height) {
        view.closeIconWidth = width;
        view.closeIconHeight = height;
        return this;
    }

    /**
     * Must be set, because create() reads all four entries.
     */
    public PremiumViewBuilder closeIconMargins(int left, int top, int right, int bottom) {
        view.closeIconMargins = new int[]{left, top, right, bottom};
        return this;
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; left unset it is 0, which is VISIBLE.
     */
    public PremiumViewBuilder closeIconVisibility(int visibility) {
        view.closeIconVisibility = visibility;
        return this;
    }

    public PremiumViewBuilder contentBackgroundColor(int color) {
        view.contentBackgroundColor = color;
        return this;
    }

    /**
     * Text of the title view, which shows only as far as featureHeaderVisibility allows.
     */
    public PremiumViewBuilder title(String title) {
        view.title = title;
        return this;
    }

    public PremiumViewBuilder titleColor(int color) {
        view.titleColor = color;
        return this;
    }

    public PremiumViewBuilder titleSize(int sp) {
        view.titleSize = sp;
        return this;
    }

    /**
     * Drawable name used for every row that setFeatures() adds.
     */
    public PremiumViewBuilder featureIcon(String drawable) {
        view.featureIcon = drawable;
        return this;
    }

    public PremiumViewBuilder featureTextColor(int color) {
        view.featureTextColor = color;
        return this;
    }

    public PremiumViewBuilder featureTextSize(int sp) {
        view.featureTextSize = sp;
        return this;
    }

    /**
     * Line limit for each feature's text.
     */
    public PremiumViewBuilder featureMaxLines(int lines) {
        view.featureMaxLines = lines;
        return this;
    }

    /**
     * Left unset it is 0, which is VISIBLE, even though the descriptions carry no text.
     */
    public PremiumViewBuilder featureDescriptionVisibility(int visibility) {
        view.featureDescriptionVisibility = visibility;
        return this;
    }

    public PremiumViewBuilder featureDescriptionMaxLines(int lines) {
        view.featureDescriptionMaxLines = lines;
        return this;
    }

    public PremiumViewBuilder featureIconVisibility(int visibility) {
        view.featureIconVisibility = visibility;
        return this;
    }

    /**
     * Also controls whether the title view is shown.
     */
    public PremiumViewBuilder featureHeaderVisibility(int visibility) {
        view.featureHeaderVisibility = visibility;
        return this;
    }

    /**
     * Price colour of the monthly plan only; the yearly price uses otherPricesColor.
     */
    public PremiumViewBuilder priceTextColor(int color) {
        view.priceTextColor = color;
        return this;
    }

    /**
     * Drawn at the start edge of the offer text.
     */
    public PremiumViewBuilder offerBanner(String drawable) {
        view.offerBanner = drawable;
        return this;
    }

    public PremiumViewBuilder offerTextColor(int color) {
        view.offerTextColor = color;
        return this;
    }

    public PremiumViewBuilder offerBackgroundColor(int color) {
        view.offerBackgroundColor = color;
        return this;
    }

    /**
     * Fill of the chosen plan row; the other row uses planBackgroundColor.
     */
    public PremiumViewBuilder selectedPlanBackgroundColor(int color) {
        view.selectedPlanBackgroundColor = color;
        return this;
    }

    public PremiumViewBuilder planBackgroundColor(int color) {
        view.planBackgroundColor = color;
        return this;
    }

    /**
     * Left at the default false, the plan names are hidden.
     */
    public PremiumViewBuilder showPriceTitle(boolean show) {
        view.showPriceTitle = show;
        return this;
    }

    public PremiumViewBuilder planTextColor(int color) {
        view.planTextColor = color;
        return this;
    }

    public PremiumViewBuilder planBorderColor(int color) {
        view.planBorderColor = color;
        return this;
    }

    /**
     * Used for the title, price and period of a plan whose SKU details are not cached.
     */
    public PremiumViewBuilder disabledColor(int color) {
        view.disabledColor = color;
        return this;
    }

    public PremiumViewBuilder videoOfferTextColor(int color) {
        view.videoOfferTextColor = color;
        return this;
    }

    public PremiumViewBuilder videoOfferTitle(String title) {
        view.videoOfferTitle = title;
        return this;
    }

    public PremiumViewBuilder buttonTextColor(int color) {
        view.buttonTextColor = color;
        return this;
    }

    public PremiumViewBuilder buttonBackground(String drawable) {
        view.buttonBackground = drawable;
        return this;
    }

    /**
     * In dp; it replaces the height of the button's existing layout params.
     */
    public PremiumViewBuilder buttonHeight(int dp) {
        view.buttonHeight = dp;
        return this;
    }

    /**
     * Must be set before build(), like the close-icon margins.
     */
    public PremiumViewBuilder buttonPadding(int left, int top, int right, int bottom) {
        view.buttonPadding = new int[]{left, top, right, bottom};
        return this;
    }

    public PremiumViewBuilder otherPricesColor(int color) {
        view.otherPricesColor = color;
        return this;
    }

    public PremiumViewBuilder priceTextSize(int sp) {
        view.priceTextSize = sp;
        return this;
    }

    /**
     * A drawable name; each redraw copies it, tints it with firstPriceBackgroundColor and uses it
     * behind the monthly price only.
     */
    public PremiumViewBuilder firstPriceBackground(String drawable) {
        view.firstPriceBackground = drawable;
        return this;
    }

    public PremiumViewBuilder firstPriceBackgroundColor(int color) {
        view.firstPriceBackgroundColor = color;
        return this;
    }

    /**
     * Text size of the monthly price; the other price uses priceTextSize.
     */
    public PremiumViewBuilder firstPriceTextSize(int sp) {
        view.firstPriceTextSize = sp;
        return this;
    }

    public PremiumViewBuilder subscriptionTextColor(int color) {
        view.subscriptionTextColor = color;
        return this;
    }

    /**
     * Text size of both plan periods.
     */
    public PremiumViewBuilder subscriptionTextSize(int sp) {
        view.subscriptionTextSize = sp;
        return this;
    }

    /**
     * Inflates and styles the view and registers it for purchase results; call onDestroy() on the
     * returned view when it is no longer shown.
     */
    public PremiumView build() {
        view.create();
        return view;
    }
}
