package rewarddialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ZenneZo.fontrush.R;

/**
 * The offer of a rewarded video: a header with the title and a close button, a message, and a
 * negative and a positive button. Not cancelable: the close button counts as the negative one.
 */
public class RewardDialog {

    public interface Listener {
        void onNegativeClick();

        void onPositiveClick();
    }

    final Dialog dialog;
    final TextView title;
    final TextView message;
    final Button negative;
    final Button positive;

    /**
     * Both the close button and the negative button call onNegativeClick, so the listener cannot
     * tell them apart. Not cancelable: back and outside taps leave it open, so closing rests on
     * the listener or dismiss().
     */
    RewardDialog(Activity activity, Listener listener) {
        dialog = new Dialog(activity);
        // This must come before setContentView, because Android refuses window features requested
        // after the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.reward_dialog);
        title = dialog.findViewById(R.id.reward_title);
        message = dialog.findViewById(R.id.reward_message);
        negative = dialog.findViewById(R.id.reward_negative);
        positive = dialog.findViewById(R.id.reward_positive);
        dialog.findViewById(R.id.reward_close).setOnClickListener(v -> listener.onNegativeClick());
        negative.setOnClickListener(v -> listener.onNegativeClick());
        positive.setOnClickListener(v -> listener.onPositiveClick());
    }

    public void setTexts(RewardDialogTexts texts) {
        title.setText(texts.title);
        message.setText(texts.message);
        negative.setText(texts.negativeButtonText);
        positive.setText(texts.positiveButtonText);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
