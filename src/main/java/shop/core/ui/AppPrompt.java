package shop.core.ui;

/**
 * The answers to the start-up prompt (core.app.helper.StartupDialog).
 */
public class AppPrompt {

    public interface DialogListener {
        void onClose();

        void onContinue();
    }
}
