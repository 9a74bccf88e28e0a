/*
 * Tints a ClickableSpan with the disabled color while a finger is down or moving over it. The
 * normal link color returns on release, cancel, or when the touch is off every link. Touch points
 * are mapped to a text offset, and UP fires the first span found there. resetSpans repaints every
 * clickable span and clears the selection. getInstance lazily creates one shared object.
 */
package app.account.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;

public class ClickableLinkMovementMethod extends LinkMovementMethod {
    /**
     * Set lazily by getInstance without synchronization.
     */
    public static LinkMovementMethod instance;
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP ||action== MotionEvent.ACTION_DOWN||action== MotionEvent.ACTION_MOVE || action== MotionEvent.ACTION_CANCEL) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Maps view coordinates into layout coordinates. For example, x=120 with 20px left
            // padding and 30px horizontal scroll gives layout x=130.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-width range returns the spans covering that offset. When several overlap,
            // only the first is used.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget);
                    resetSpans(widget, buffer);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // Each DOWN or MOVE adds a new color span over the link. resetSpans later
                    // layers the base color on top.
                    buffer.setSpan(new ForegroundColorSpan(widget.getContext().getColor(R.color.xn_base_color_dis)), buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else if (action == MotionEvent.ACTION_MOVE) {
                    buffer.setSpan(new ForegroundColorSpan(widget.getContext().getColor(R.color.xn_base_color_dis)), buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    resetSpans(widget, buffer);
                }
                // The event is consumed only when it lands on a link. Touches elsewhere reset
                // colors and return false.
                return true;
            } else {
                resetSpans(widget, buffer);
            }
        }
        return false;

    }

    /**
     * Called after a click, on CANCEL, and when the touch misses all links.
     */
    public final void resetSpans(TextView widget, Spannable buffer) {
        ClickableSpan[] links = buffer.getSpans(0, buffer.length(), ClickableSpan.class);
        for (int i = 0; i < links.length; i++) {
            buffer.setSpan(new ForegroundColorSpan(widget.getContext().getColor(R.color.xn_base_color)), buffer.getSpanStart(links[i]), buffer.getSpanEnd(links[i]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Selection.removeSelection(buffer);
    }

    public static LinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableLinkMovementMethod();
        }
        return instance;
    }
}
