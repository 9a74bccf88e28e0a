package app.account.helper;

import android.view.View;
import android.view.ViewGroup;

public class TextUtilsHelper {

    /**
     * Cuts s to its first len characters, or pads it on the right with '0' to len characters,
     * so "" gives len zeros and "12" gives "1200000" for len 7.
     */
    public static String toFixedLength(String s, int len) {
        if (s.length() >= len) {
            return s.substring(0, len);
        }
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < len) {
            sb.append('0');
        }
        return sb.toString();
    }

    /**
     * Returns root or its first descendant, depth first, that is an instance of type; null if none.
     */
    public static <T extends View> T findViewByType(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T view = findViewByType(group.getChildAt(i), type);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }
}
