package app.account.sdk.core.help.web;

import android.view.View;

import com.transsion.xuanniao.account.help.view.WebViewActivity;

import app.account.network.ApiClient;

/**
 * The no-wifi page's reload button: once the network is back, hides that page and reloads the web page.
 */
public class ReloadListener implements View.OnClickListener {
    public WebViewActivity activity;

    public ReloadListener(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing while there is still no network.
     */
    @Override
    public void onClick(View v) {
        // Without network nothing changes, and the user can simply tap again.
        if (ApiClient.isNetworkAvailable(activity)) {
            // The no-wifi page is hidden before the reload so the reloaded page is not left under
            // it.
            activity.noWifiPage.hide(activity);
            activity.webView.reload();
        }
    }
}
