/*
 * Mirrors the WebView's load progress, 0 to 100, onto the activity's progress bar, which the
 * activity must have set up before any page loads.
 */
package app.account.sdk.core.help.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.transsion.xuanniao.account.help.view.WebViewActivity;

/**
 * Moves the page's progress bar with the load progress; hides it at 100.
 */
public class ChromeClient extends WebChromeClient {
    public WebViewActivity activity;

    public ChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // Any value below 100 shows the bar again, so a reload that starts over is visible;
        // exactly 100 hides it.
        activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }
}
