/*
 * Drives WebViewActivity under Robolectric to check that it loads the url extra, titles the bar
 * from the title extra, tracks page progress, and steps back through history before finishing. It
 * also checks the no-network page and dialog. Every activity comes from start, which binds the
 * intent to the activity class and runs it through setup. The network test swaps the active
 * network's capabilities on the shadowed ConnectivityManager before start, so the activity sees
 * them during creation, then restores them to test reload. Two log events tell apart the
 * no-network cases chosen by the isFAQ extra.
 */
package com.transsion.xuanniao.account.help.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Any URL works here; the tests only compare it with what the web view, the dialog link and
     * the view intent report.
     */
    static final String URL = "https://example.com/legal";
    Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared by the network test: its shadow holds the capabilities the activity reads.
     */
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    /**
     * setClass overwrites any component on the passed intent, so callers supply only extras; setup
     * runs create, start and resume, so the views exist on return.
     */
    WebViewActivity start(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent.setClass(context, WebViewActivity.class)).setup().get();
    }

    /**
     * Sends one back press as a down and then an up event, both through dispatchKeyEvent, so
     * whatever the activity overrides there sees it.
     */
    void back(WebViewActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void loadsTheUrlUnderTheTitleAndGoesBack() {
        // The title extra is a string resource id rather than text, and the bar shows that
        // resource's text.
        WebViewActivity activity = start(new Intent().putExtra("url", URL).putExtra("title", R.string.xn_no_net));
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(URL, web.getLastLoadedUrl());
        assertEquals("No network", activity.getActionBar().getTitle().toString());
        // With the default network up, no fallback page is built and noWifiPage stays null.
        assertNull(activity.noWifiPage);
        // An HTTPS page loads no plain-HTTP scripts or resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.getSettings().getMixedContentMode());

        // The clients the activity installed are fetched from the shadow and called by hand, since
        // Robolectric's web view loads nothing.
        web.getWebViewClient().onPageStarted(activity.webView, URL, null);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        web.getWebChromeClient().onProgressChanged(activity.webView, 40);
        assertEquals(40, activity.progressBar.getProgress());
        web.getWebViewClient().onPageFinished(activity.webView, URL);
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // The user followed a link: two pages in the history.
        web.pushEntryToHistory(URL);
        web.pushEntryToHistory(URL + "/next");
        // With two history entries the first press steps back through goBack instead of finishing
        // the activity.
        back(activity);
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());

        // Without a title extra the bar title is empty text, not null, since toString is called on
        // it.
        WebViewActivity untitled = start(new Intent().putExtra("url", URL));
        assertEquals("", untitled.getActionBar().getTitle().toString());
        // The home item in the action bar finishes the activity just as a back press with no
        // history does.
        shadowOf(untitled).clickMenuItem(android.R.id.home);
        assertTrue(untitled.isFinishing());
    }

    boolean logged(String event) {
        // Matches on the end of the message, so any prefix the logger puts before the event name
        // does not matter.
        return ShadowLog.getLogsForTag("com.palm.id.log").stream().anyMatch(log -> log.msg.endsWith(event));
    }

    @Test
    public void noNetworkShowsThePageAndTheDialogUntilTheNetworkIsBack() {
        // The real capabilities are kept for restoring later; the empty instance from newInstance
        // reads as no network.
        Network network = manager.getActiveNetwork();
        NetworkCapabilities up = manager.getNetworkCapabilities(network);
        NetworkCapabilities down = ShadowNetworkCapabilities.newInstance();
        shadowOf(manager).setNetworkCapabilities(network, down);
        WebViewActivity activity = start(new Intent().putExtra("url", URL));
        View page = activity.noWifiPage.view;
        // A non-null parent means the fallback page is attached to the view tree.
        assertNotNull(page.getParent());
        assertTrue(activity.noNetDialog.dialog.isShowing());
        assertTrue(logged("pcNetworkInvalidShow"));
        assertFalse(logged("hcNetworkInvalidShow"));

        // The dialog shows the URL as a link: a tap opens it with ACTION_VIEW and a long press
        // copies it to the clipboard.
        TextView link = (TextView) activity.noNetDialog.dialog.findViewById(R.id.urlTextView);
        assertEquals(URL, link.getText().toString());
        link.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(URL, view.getDataString());
        link.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.noNetDialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so any posted dismissal runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.noNetDialog.dialog.isShowing());

        // Reload does nothing while the network is still down, and shows the page once it is back.
        View reload = page.findViewById(R.id.reload);
        // While the network is down a tap on reload leaves the page attached and calls no reload.
        reload.performClick();
        assertNotNull(page.getParent());
        assertEquals(0, shadowOf(activity.webView).getReloadInvocations());
        // Restoring the saved capabilities brings the network back, so the second tap detaches the
        // page and reloads exactly once.
        shadowOf(manager).setNetworkCapabilities(network, up);
        reload.performClick();
        assertNull(page.getParent());
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());

        shadowOf(manager).setNetworkCapabilities(network, down);
        // Dropping the network again and clearing the log isolates the isFAQ case, which logs only
        // the other event.
        ShadowLog.clear();
        start(new Intent().putExtra("url", URL).putExtra("isFAQ", true));
        assertTrue(logged("hcNetworkInvalidShow"));
        assertFalse(logged("pcNetworkInvalidShow"));
    }
}
