package app.account.sdk.core.help.web;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.view.View;

import com.transsion.xuanniao.account.help.view.WebViewActivity;

/**
 * The no-wifi page's reload button: once the network is back, hides that page and reloads the web page.
 */
public class ReloadListener implements View.OnClickListener {
    public WebViewActivity activity;

    public ReloadListener(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing while there is still no network (same test as the activity's onResume, API 23+).
     */
    @Override
    public void onClick(View v) {
        ConnectivityManager manager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        if (capabilities != null &&
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
            activity.noWifiPage.hide(activity);
            activity.webView.reload();
        }
    }
}
