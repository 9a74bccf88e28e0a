package app.account.sdk.core.help.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.transsion.xuanniao.account.help.view.WebViewActivity;

/**
 * Shows the page's progress bar while a page loads and hides it when the page is done.
 */
public class WebClient extends WebViewClient {
    public WebViewActivity activity;

    public WebClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // ChromeClient also sets this bar from the progress value; both hide it once the load is
        // done.
        activity.progressBar.setVisibility(View.GONE);
    }
}
