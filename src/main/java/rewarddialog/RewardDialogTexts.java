/*
 * Carries the four strings that RewardDialog.setTexts copies into the title, message and two
 * buttons. The fields are package-private, so RewardDialog reads them directly.
 */
package rewarddialog;

/**
 * The four texts of a RewardDialog; one left unset stays empty.
 */
public class RewardDialogTexts {
    String title;
    String message;
    String negativeButtonText;
    String positiveButtonText;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
    }

    public void setPositiveButtonText(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
    }
}
