// Plain stand-in for the vendor library (Transsion widgetslib), which is not on any public registry.
package com.transsion.widgetslib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class OverBoundNestedScrollView extends ScrollView {

    /** Creates the view from code. */
    public OverBoundNestedScrollView(Context context) {
        super(context);
    }

    /** Creates the view from an XML layout. */
    public OverBoundNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Enables over-scrolling. */
    public void setUpOverScroll() {
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }
}
