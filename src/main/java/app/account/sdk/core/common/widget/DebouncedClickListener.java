package app.account.sdk.core.common.widget;

import android.view.View;

/**
 * A click listener that ignores a second click within one second, like DebouncedClickableSpan.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    public long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // Every click moves lastClickTime, so for clicks at 0, 600 and 1300 ms only the first
        // passes.
        long interval = Math.abs(System.currentTimeMillis() - lastClickTime);
        lastClickTime = System.currentTimeMillis();
        if (interval >= 1000) {
            onSingleClick(v);
        }
    }

    /**
     * The click that passed the one-second guard.
     */
    public abstract void onSingleClick(View v);
}
