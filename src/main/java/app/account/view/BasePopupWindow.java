package app.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

/**
 * A PopupWindow whose subclass builds its content: the constructor sets createView()'s view as the
 * content, then calls initView(). The context is held weakly.
 */
public class BasePopupWindow extends PopupWindow {
    public WeakReference<Context> contextRef;
    public View contentView;

    public BasePopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        contextRef = new WeakReference<>(context);
        // Runs inside the constructor, before subclass field initialisers, so createView and
        // initView must not rely on those fields.
        setContentView(createView());
        initView();
    }

    /**
     * Inflates and returns the content view; subclasses also keep it in contentView.
     */
    public View createView() {
        // The base returns contentView, which is still null here unless a subclass sets it.
        return contentView;
    }

    /**
     * Binds the views of contentView; called once, after createView.
     */
    public void initView() {
    }
}
