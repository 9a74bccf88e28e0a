/*
 * Waits for a TextView's layout, then ellipsizes a long text to fit the space left after reserving
 * room for a shorter companion text. The result goes to a callback that must be a LoginActivity
 * EllipsizeHandler. The listener removes itself at the end of its run, so each registration
 * measures once.
 */
package app.account.util;

import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.transsion.xuanniao.account.login.view.LoginActivity.EllipsizeHandler;

/**
 * Takes care of watching if {@link TextView} needs to be ellipsized after it's layout is calculated and informs about
 * it's results in callback function
 */
public final class EllipsizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final TextView textView;
    public final String text;
    public final int ratio;
    public final String fullText;
    public final EllipsizeCallback callback;

    public EllipsizeLayoutListener(final TextView textView, final String text, final int ratio, final String fullText, final EllipsizeCallback callback) {
        this.textView = textView;
        this.text = text;
        this.ratio = ratio;
        this.fullText = fullText;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        int paddingLeft = textView.getPaddingLeft();
        int paddingRight = textView.getPaddingRight();

        TextPaint textPaint = textView.getPaint();
        float textSize = textView.getTextSize();
        // One text-size unit is reserved per character of text. For example, at 40px size 5
        // characters reserve 200px, so a 500px content width with ratio 2 leaves 2*500-200 =
        // 800px.
        float extraWidth = textSize * text.length();
        float textWidth = (textView.getWidth() - paddingLeft - paddingRight) * ratio - extraWidth;
        String ellipsized = TextUtils.ellipsize(fullText, textPaint, textWidth, TextUtils.TruncateAt.END).toString();

        // A shorter string means TextUtils.ellipsize cut the text and appended an ellipsis.
        // Otherwise the full text is passed unchanged.
        if (ellipsized.length() < fullText.length()) {
            ((EllipsizeHandler) callback).onEllipsizeResult(ellipsized);
        } else {
            ((EllipsizeHandler) callback).onEllipsizeResult(fullText);
        }

        // JELLY_BEAN introduced the renamed removal method, hence the branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
