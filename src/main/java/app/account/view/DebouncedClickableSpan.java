/*
 * Draws an underline-free span in the link color and forwards clicks to a SpanClickListener. Any
 * click within 1000 ms of the previous click is ignored.
 */
package app.account.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.transsion.xuanniao.account.R;

/**
 * ClickableSpan防抖动
 * 在一段时间内一直点击只会执行第一次的点击
 */
public class DebouncedClickableSpan extends ClickableSpan {
    public long lastClickTime = 0;
    public Context context;
    public SpanClickListener listener;

    public DebouncedClickableSpan(Context context,SpanClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View view) {
        // Math.abs keeps a backward clock change from producing a negative interval that would
        // count as a rapid repeat.
        long interval = Math.abs(System.currentTimeMillis() - lastClickTime);
        // Updated even for ignored clicks, so steady tapping extends the quiet window. Taps at 0,
        // 800 and 1600 ms run only the first.
        lastClickTime = System.currentTimeMillis();
        //防抖动
        if (interval < 1000) {
            return;
        }
        //实现自己的点击事件
        if (listener != null){
            listener.onClick(view);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(context.getColor(R.color.xn_link_color));
    }

    public interface SpanClickListener {
        void onClick(@NonNull View view);
    }
}
