package app.account.mvp;

import android.content.Context;

/**
 * A screen that a presenter drives.
 */
public interface MvpView {
    /**
     * The presenter passes this context to its requests. The center casts it to its activity.
     */
    Context getViewContext();
}
