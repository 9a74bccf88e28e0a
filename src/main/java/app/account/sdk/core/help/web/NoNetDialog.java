package app.account.sdk.core.help.web;

import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.xuanniao.account.help.view.WebViewActivity;

/**
 * Holds the web page's no-network dialog; the activity builds {@link #dialog} on first use.
 */
public class NoNetDialog {
    public WebViewActivity activity;
    public NoNetDialogListener listener;
    /**
     * Null until the activity builds it; the click listeners that dismiss it run only after it
     * exists.
     */
    public PromptDialog dialog;

    public NoNetDialog(WebViewActivity activity, NoNetDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
