/*
 * Shows a web page in a WebView and covers it with a no-network page and dialog whenever the
 * activity resumes without a usable connection. onCreate reads the url and optional title-resource
 * extras, configures the WebView and starts loading. onResume checks connectivity each time the
 * activity comes to the front; it creates the NoWifiPage and NoNetDialog lazily and reuses them
 * later, and hides or dismisses both once a connection is back. The back key walks the WebView
 * history first, and onDestroy detaches and destroys the WebView before the base class tears down.
 */
package com.transsion.xuanniao.account.help.view;

import app.account.sdk.core.help.web.ConfirmClickListener;
import app.account.sdk.core.help.web.UrlClickListener;
import app.account.sdk.core.help.web.UrlLongClickListener;
import app.account.sdk.core.help.web.NoNetDialog;
import app.account.sdk.core.help.web.ReloadListener;
import app.account.sdk.core.help.web.NoNetDialogListener;
import app.account.sdk.core.help.web.WebClient;
import app.account.sdk.core.help.web.ChromeClient;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.comm.widget.NoWifiPage;

import tech.palm.lib.athena.AthenaImpl;

public class WebViewActivity extends BaseActivity {

    public WebView webView;
    public NoNetDialog noNetDialog;
    /**
     * Kept after onCreate because onResume also shows this address in the no-network dialog and
     * passes it to that dialog's click and long-click listeners.
     */
    public String url;
    public ProgressBar progressBar;

    public NoWifiPage noWifiPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_web_view);

        url = getIntent().getStringExtra("url");
        progressBar = findViewById(R.id.progress_bar);

        // The "title" extra is a string resource id; -1, or no extra at all, keeps the action
        // bar's default title.
        int titleId = getIntent().getIntExtra("title", -1);
        if (titleId != -1) {
            getActionBar().setTitle(getString(titleId));
        }
        getActionBar().setDisplayHomeAsUpEnabled(true);

        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // LOAD_CACHE_ELSE_NETWORK serves cached resources when present, even expired ones, and
        // only goes to the network when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebClient(this));
        webView.setWebChromeClient(new ChromeClient(this));

        // A null or empty url loads nothing, leaving the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Stays false unless a check below proves a connection, so a missing ConnectivityManager
        // or a thrown exception both count as offline.
        boolean networkAvailable = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            try {
                // From API 23 the active network's capabilities are checked and any of wifi,
                // cellular, VPN or ethernet transport counts as online; older releases fall back
                // to NetworkInfo.isConnected.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Network network = connectivityManager.getActiveNetwork();
                    if (network != null) {
                        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                        if (capabilities != null &&
                                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                            networkAvailable = true;
                        }
                    }
                } else {
                    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.isConnected()) {
                        networkAvailable = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!networkAvailable) {
            //无网络

            if (noWifiPage == null) {
                noWifiPage = new NoWifiPage(this);
                noWifiPage.setReload(new ReloadListener(this));
            }
            noWifiPage.show(this);

            if (noNetDialog == null) {
                noNetDialog = new NoNetDialog(this, new NoNetDialogListener(this));
            }
            // The analytics event and the dialog work run only when the dialog is not already on
            // screen, so resuming with the dialog still open neither logs again nor stacks a
            // second one.
            if (((noNetDialog.dialog != null) && (noNetDialog.dialog.isShowing())) == false) {
                // "isFAQ" selects which no-network analytics event is logged; it defaults to the
                // non-FAQ event.
                boolean isFAQ = getIntent().getBooleanExtra("isFAQ", false);
                if (isFAQ) {
                    AthenaImpl.getInstance(this).hcNetworkInvalidShow();
                } else {
                    AthenaImpl.getInstance(this).pcNetworkInvalidShow();
                }

                // Create the no-network dialog on first use, otherwise show it again
                PromptDialog dialog = noNetDialog.dialog;
                if (dialog == null) {
                    // Outside taps cannot cancel the dialog, so it closes only through its
                    // positive button or the dismiss in the online branch below.
                    noNetDialog.dialog = new PromptDialog.Builder(noNetDialog.activity, R.style.dialog_soft_input)
                            .setView(R.layout.xn_privacy_no_net_dialog)
                            .setTitle(noNetDialog.activity.getString(R.string.xn_no_net))
                            .setPositiveButton(noNetDialog.activity.getString(R.string.xn_got_it),
                                    new ConfirmClickListener(noNetDialog))
                            .setCanceledOnTouchOutside(false).show();
                    ((TextView) noNetDialog.dialog.findViewById(R.id.note))
                            .setText(noNetDialog.activity.formatString(R.string.xn_privacy_no_net, ""));
                    // The dialog shows the page address, and its click and long-click listeners
                    // get the same url string.
                    TextView urlTextView = (TextView) noNetDialog.dialog.findViewById(R.id.urlTextView);
                    urlTextView.setText(url);
                    urlTextView.setOnClickListener(new UrlClickListener(noNetDialog, url));
                    urlTextView.setOnLongClickListener(new UrlLongClickListener(noNetDialog, url));
                } else if (!dialog.isShowing()) {
                    noNetDialog.dialog.show();
                }
            }

        } else {

            // Both objects may still be null if the activity has never been offline, hence the
            // checks.
            if (noWifiPage != null) {
                noWifiPage.hide(this);
            }

            if (noNetDialog != null && noNetDialog.dialog != null) {
                noNetDialog.dialog.dismiss();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back goes to the previous page in the WebView while it has history; only on the first
        // page does the key reach the base class and close the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK&&webView.canGoBack()){
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from its parent before stopLoading, removeAllViews and destroy,
        // and all of this runs before super.onDestroy.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
