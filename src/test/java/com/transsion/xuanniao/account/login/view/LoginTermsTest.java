/*
 * Checks the legal links in LoginActivity's agreement line and in the floating copy of it shown
 * while the keyboard covers that line. tap finds every clickable span whose text equals a label,
 * clicks it and returns the intent it started. assertPage checks that the intent targets
 * WebViewActivity with the label as title id and the expected URL. keyboard shrinks the display
 * height, relays out the window and runs the main looper for half a second. A URL may come from
 * the server base plus a per-language path, from string resources, from saved preferences, or from
 * a server request for a language with no mapping.
 */
package com.transsion.xuanniao.account.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.ServerRule;
import com.transsion.xuanniao.account.help.view.WebViewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;

import java.time.Duration;

import app.account.util.EllipsizeLayoutListener;
import app.core.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class LoginTermsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    Context context = RuntimeEnvironment.getApplication();
    LoginActivity activity;

    @Before
    public void setUp() {
        // Same SIM setup as the login tests, so the screen opens with a known country.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("62130");
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Taps the label's link; returns the page it opened, or null. */
    Intent tap(int viewId, int label) {
        // Spans are matched by their text, not their position, so the order of the labels does not
        // matter; a label found twice would be clicked twice.
        TextView view = activity.findViewById(viewId);
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.toString().substring(text.getSpanStart(span), text.getSpanEnd(span)).equals(context.getString(label))) {
                span.onClick(view);
            }
        }
        // Null when the tap opened nothing, as with a debounced second tap.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertPage(Intent page, int title, String url) {
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The title travels as a string resource id, with -1 marking a missing extra.
        assertEquals(title, page.getIntExtra("title", -1));
        assertEquals(url, page.getStringExtra("url"));
    }

    /** The keyboard leaves this much of the window visible. */
    void keyboard(int visibleHeight) {
        // The display height becomes the visible part and the layout is redone; the looper then
        // runs past delayed work so the floating line settles.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(visibleHeight);
        activity.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void agreementAndFloatingLinksOpenTheirPages() {
        // The agreement line's privacy link opens the server's English page.
        assertPage(tap(R.id.agreementText, R.string.xn_privacy_policy), R.string.xn_privacy_policy,
                AppConfig.instance.serverUrl + "/legal/tecno-id/legal-agreement/privacy-policy-en.html");
        // With 300 px visible, the floating line shows and carries the full list of terms.
        keyboard(300);
        assertTrue(activity.floatingView.isShown());
        assertEquals("TECNO ID · User Agreement · Privacy Policy · Developer Policy", activity.floatingView.getText().toString());
        // The floating line's developer link uses a URL from string resources.
        assertPage(tap(R.id.floatingTerms, R.string.xn_developer_policy), R.string.xn_developer_policy,
                context.getString(R.string.xn_developer_policy_url));
    }

    @Test
    public void linksAreDebouncedAndSavedUrlsWin() {
        assertPage(tap(R.id.agreementText, R.string.xn_user_agreement), R.string.xn_user_agreement,
                AppConfig.instance.serverUrl + "/legal/tecno-id/legal-agreement/user-agreement-en.html");
        // A second tap right after the first opens nothing, because the links are debounced.
        assertNull(tap(R.id.agreementText, R.string.xn_user_agreement));

        // The floating line's user agreement URL comes from resources, not from the server path.
        assertPage(tap(R.id.floatingTerms, R.string.xn_user_agreement), R.string.xn_user_agreement,
                context.getString(R.string.xn_user_agreement_url));
        // A URL saved under ext_privacy_policy_url in the package's preferences wins over the
        // built-in one; commit writes it before the tap.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("ext_privacy_policy_url", "http://saved/pp.html").commit();
        assertPage(tap(R.id.floatingTerms, R.string.xn_privacy_policy), R.string.xn_privacy_policy, "http://saved/pp.html");
    }

    @Test
    @Config(qualifiers = "sw")
    public void unmappedLanguageAsksTheServer() throws Exception {
        // Qualifier sw selects a language with no mapped path, so the tap asks the server and the
        // page opens once the loading dialog closes.
        tap(R.id.agreementText, R.string.xn_user_agreement);
        ServerRule.waitFor(() -> !activity.loadingDialog.isShowing());
        assertPage(shadowOf(activity).getNextStartedActivity(), R.string.xn_user_agreement,
                AppConfig.instance.serverUrl + "/legal/usage-sw.html");
    }

    @Test
    public void floatingLineFollowsTheKeyboard() {
        keyboard(350);
        // At 350 px visible the floating line is laid out but stays invisible.
        assertEquals(View.INVISIBLE, activity.floatingView.getVisibility());
        keyboard(300);
        // The agreement row ends at 454 of the 470 px window: the line moves up to end at 300.
        assertEquals(-154f, activity.floatingView.getTranslationY(), 0);
        // Fully opaque once moved into place.
        assertEquals(1f, activity.floatingView.getAlpha(), 0);
        keyboard(470);
        // With the whole window visible the line is gone and its offset is back to zero.
        assertEquals(View.GONE, activity.floatingView.getVisibility());
        assertEquals(0f, activity.floatingView.getTranslationY(), 0);
    }

    @Test
    public void longAppNameIsCut() {
        String name = "A very long app name ".repeat(30);
        // The listener runs once by hand with a three-line limit; the floating view's text
        // afterwards is the cut result.
        new EllipsizeLayoutListener(activity.floatingView, activity.termsLine(""), 3, name,
                new LoginActivity.EllipsizeHandler(activity)).onGlobalLayout();
        String line = activity.floatingView.getText().toString();
        // Robolectric's TextUtils.ellipsize cuts without adding the "…" a device adds.
        String cut = line.substring(0, line.indexOf(" · User Agreement · Privacy Policy · Developer Policy"));
        // The kept part must be a strict prefix of the name, with the term list still following
        // it.
        assertTrue(line, cut.length() < name.length() && name.startsWith(cut));
    }
}
