package app.account.sdk.core.notice.dialog;

import android.content.Context;

import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.xuanniao.account.center.view.UserCenterActivity;

/**
 * The notice that the privacy policy changed; the center builds its dialog.
 */
public class PrivacyUpdateDialog {
    public final Context context;
    public final Callback callback;
    /**
     * Null until the center builds the dialog.
     */
    public PromptDialog promptDialog;

    public PrivacyUpdateDialog(UserCenterActivity activity, Callback callback) {
        // Kept as a plain Context; the link and accept listeners use it for strings, preferences
        // and starting pages.
        this.context = activity;
        this.callback = callback;
    }

    public interface Callback {
        void onRefused();
    }
}
