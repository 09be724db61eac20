/*
 * Wraps a freshly made RewardDialog and changes its views in place, one chained call at a time,
 * each returning the same builder. build() hands back that very dialog rather than a copy, so
 * styling belongs before it; a call made afterwards would still change the dialog already
 * returned. Fonts load from asset paths through the activity's AssetManager. Button backgrounds
 * resolve from drawable names through the activity's Resources. The close button and header are
 * looked up by id in the dialog's own content view.
 */
package rewarddialog;

import android.app.Activity;
import android.graphics.Typeface;

import com.ZenneZo.fontrush.R;

/**
 * Styles a RewardDialog as each value is given. Sizes of text are in sp; the buttons' padding and
 * height in pixels. Backgrounds are drawables given by name.
 */
public class RewardDialogBuilder {
    private final Activity activity;
    private final RewardDialog dialog;

    /**
     * Private, so with() is the only way in and each builder owns a dialog made just for it.
     */
    private RewardDialogBuilder(Activity activity, RewardDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Makes the dialog at once, so its layout is inflated and its click listeners are set before
     * any styling call reaches its views.
     */
    public static RewardDialogBuilder with(Activity activity, RewardDialog.Listener listener) {
        return new RewardDialogBuilder(activity, new RewardDialog(activity, listener));
    }

    /**
     * The regular font goes on the message and both buttons; the title gets only the font given to
     * boldFont.
     */
    public RewardDialogBuilder regularFont(String asset) {
        Typeface font = Typeface.createFromAsset(activity.getAssets(), asset);
        dialog.message.setTypeface(font);
        dialog.negative.setTypeface(font);
        dialog.positive.setTypeface(font);
        return this;
    }

    public RewardDialogBuilder boldFont(String asset) {
        dialog.title.setTypeface(Typeface.createFromAsset(activity.getAssets(), asset));
        return this;
    }

    public RewardDialogBuilder titleColor(int color) {
        dialog.title.setTextColor(color);
        return this;
    }

    public RewardDialogBuilder titleSize(int sp) {
        dialog.title.setTextSize(sp);
        return this;
    }

    public RewardDialogBuilder closeButtonVisibility(int visibility) {
        dialog.dialog.findViewById(R.id.reward_close).setVisibility(visibility);
        return this;
    }

    public RewardDialogBuilder headerBackgroundColor(int color) {
        dialog.dialog.findViewById(R.id.reward_header).setBackgroundColor(color);
        return this;
    }

    public RewardDialogBuilder messageVisibility(int visibility) {
        dialog.message.setVisibility(visibility);
        return this;
    }

    public RewardDialogBuilder messageColor(int color) {
        dialog.message.setTextColor(color);
        return this;
    }

    public RewardDialogBuilder messageSize(int sp) {
        dialog.message.setTextSize(sp);
        return this;
    }

    public RewardDialogBuilder positiveButtonTextColor(int color) {
        dialog.positive.setTextColor(color);
        return this;
    }

    public RewardDialogBuilder negativeButtonTextColor(int color) {
        dialog.negative.setTextColor(color);
        return this;
    }

    public RewardDialogBuilder buttonTextSize(int sp) {
        dialog.positive.setTextSize(sp);
        dialog.negative.setTextSize(sp);
        return this;
    }

    public RewardDialogBuilder positiveButtonBackground(String drawable) {
        dialog.positive.setBackgroundResource(drawableId(drawable));
        return this;
    }

    public RewardDialogBuilder negativeButtonBackground(String drawable) {
        dialog.negative.setBackgroundResource(drawableId(drawable));
        return this;
    }

    public RewardDialogBuilder buttonPadding(int left, int top, int right, int bottom) {
        dialog.positive.setPadding(left, top, right, bottom);
        dialog.negative.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * Writes into the buttons' existing layout params, which they have from the inflated layout;
     * their widths are left as they are.
     */
    public RewardDialogBuilder buttonHeight(int px) {
        dialog.positive.getLayoutParams().height = px;
        dialog.negative.getLayoutParams().height = px;
        return this;
    }

    public RewardDialog build() {
        return dialog;
    }

    /**
     * Looks the name up among the app's drawables and returns 0 when none has that name, in which
     * case setBackgroundResource(0) removes the button's background.
     */
    private int drawableId(String name) {
        return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
    }
}
