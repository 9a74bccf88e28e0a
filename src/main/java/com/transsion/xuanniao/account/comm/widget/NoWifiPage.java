package com.transsion.xuanniao.account.comm.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.transsion.xuanniao.account.R;

/**
 * A no-network notice with a reload button that covers the activity's content while shown.
 */
public class NoWifiPage {
    public View view;

    public NoWifiPage(Activity activity) {
        // Inflated with no parent, so the page belongs to no view until show adds it.
        view = activity.getLayoutInflater().inflate(R.layout.xn_no_wifi_page, null);
    }

    /**
     * Sets what the reload button does.
     */
    public void setReload(View.OnClickListener listener) {
        view.findViewById(R.id.reload).setOnClickListener(listener);
    }

    /**
     * Lays the page over the activity's content; does nothing if it is already there.
     */
    public void show(Activity activity) {
        // A view can have only one parent and adding it again throws, so an already shown page is
        // left as it is.
        if (view.getParent() == null) {
            activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Takes the page off the activity's content.
     */
    public void hide(Activity activity) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).removeView(view);
    }
}
