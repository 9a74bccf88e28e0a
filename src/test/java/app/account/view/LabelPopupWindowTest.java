/*
 * Shows a LabelPopupWindow over a Robolectric activity and checks that its list holds four labels,
 * from Home to Other. It then taps the third label and checks that the listener hears the selected
 * position before the dismissal, and that the popup is closed afterwards.
 */
package app.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.account.center.LabelListener;
import app.account.helper.TextUtilsHelper;

@RunWith(RobolectricTestRunner.class)
public class LabelPopupWindowTest {

    @Test
    public void listsFourLabelsAndReportsTheTapThenDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Null and zero constructor arguments are enough for the popup to build its list.
        LabelPopupWindow popup = new LabelPopupWindow(activity, null, 0, 0);
        List<String> events = new ArrayList<>();
        popup.dismissListener = new LabelListener() {
            public void onLabelSelected(int position) {
                events.add("selected " + position);
            }

            public void onLabelDismiss() {
                events.add("dismissed");
            }
        };
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        assertTrue(popup.isShowing());

        // The list is found by type, so the test does not depend on its id.
        ListView list = TextUtilsHelper.findViewByType(popup.getContentView(), ListView.class);
        assertEquals(4, list.getCount());
        assertEquals("Home", list.getItemAtPosition(0));
        assertEquals("Other", list.getItemAtPosition(3));

        shadowOf(list).performItemClick(2);
        // The order matters: the selection is reported first, then the dismiss callback fires as
        // the popup closes.
        assertEquals("[selected 2, dismissed]", events.toString());
        assertFalse(popup.isShowing());
    }
}
