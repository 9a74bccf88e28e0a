package app.account.sdk.core.help.web;

import com.transsion.core.log.LogUtils;
import com.transsion.xuanniao.account.help.view.WebViewActivity;

/**
 * What the no-network dialog tells the web page.
 */
public class NoNetDialogListener {
    public WebViewActivity activity;

    public NoNetDialogListener(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * The user closed the dialog; the no-wifi page with its reload button stays until the network is back.
     */
    public void onClosed() {
        // Only logs the page's URL; nothing on screen changes when the dialog closes.
        LogUtils.d("com.palm.id.log", "no-network dialog closed on " + activity.url);
    }
}
