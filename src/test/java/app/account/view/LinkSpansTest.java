/*
 * Tests DebouncedClickableSpan and ClickableLinkMovementMethod. The span drops clicks that come
 * within a second; the test reaches that by moving lastClickTime back instead of waiting. The
 * movement method tints the span's text with the disabled base colour on a down touch over it, and
 * clicks and restores the base colour on the up touch. A touch off the link returns false and
 * clicks nothing.
 */
package app.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives real text measurement, so x coordinates land on the intended
 * characters.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LinkSpansTest {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    int clicks;
    /**
     * JUnit builds a new instance per test, so each test gets its own span and clicks starts at 0.
     */
    DebouncedClickableSpan span = new DebouncedClickableSpan(activity, view -> clicks++);

    @Test
    public void secondClickWithinASecondIsIgnored() {
        // The first click passes, since no earlier click is recorded.
        span.onClick(null);
        // 600 ms apart: ignored, and each ignored click restarts the second.
        span.lastClickTime -= 600;
        span.onClick(null);
        span.lastClickTime -= 600;
        span.onClick(null);
        assertEquals(1, clicks);
        // Moving a full second back from the last ignored click lets the next click through.
        span.lastClickTime -= 1000;
        span.onClick(null);
        assertEquals(2, clicks);
    }

    TextView text;

    @Test
    public void downTintsTheSpanAndUpClicksIt() {
        text = new TextView(activity);
        SpannableString string = new SpannableString("Read the terms now");
        // Offsets 9 to 14 cover the word terms, and offset 11, used for the touches, lies inside
        // it.
        string.setSpan(span, 9, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(string);
        text.setMovementMethod(ClickableLinkMovementMethod.getInstance());
        activity.setContentView(text);
        // Measure and layout give the TextView a Layout, which getPrimaryHorizontal and the
        // movement method need to map x to an offset.
        text.measure(0, 0);
        text.layout(0, 0, text.getMeasuredWidth(), text.getMeasuredHeight());
        float onLink = text.getLayout().getPrimaryHorizontal(11);

        assertTrue(touch(MotionEvent.ACTION_DOWN, onLink));
        assertEquals(0, clicks);
        assertEquals(activity.getColor(R.color.xn_base_color_dis), lastTint());
        assertTrue(touch(MotionEvent.ACTION_UP, onLink));
        assertEquals(1, clicks);
        assertEquals(activity.getColor(R.color.xn_base_color), lastTint());
        // x of 1 falls on the first letter, outside the span, so the touch is not handled and no
        // click happens.
        assertFalse(touch(MotionEvent.ACTION_UP, 1));
        assertEquals(1, clicks);
    }

    boolean touch(int action, float x) {
        // y of 1 keeps every touch on the first line of text.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 1, 0);
        return ClickableLinkMovementMethod.getInstance().onTouchEvent(text, (Spannable) text.getText(), event);
    }

    int lastTint() {
        // The test takes the last ForegroundColorSpan found over the link's range as the current
        // tint.
        ForegroundColorSpan[] tints = ((Spannable) text.getText()).getSpans(9, 14, ForegroundColorSpan.class);
        return tints[tints.length - 1].getForegroundColor();
    }
}
