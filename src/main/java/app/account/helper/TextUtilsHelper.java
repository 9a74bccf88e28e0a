package app.account.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.xuanniao.account.R;

import java.io.File;

import app.account.manager.AccountManager;
import app.account.sdk.core.listener.NotSetPasswordListener;
import app.account.sdk.core.listener.SetPasswordListener;
import tech.palm.lib.athena.AthenaImpl;

/**
 * Small helpers shared by the screens.
 */
public class TextUtilsHelper {
    /**
     * Request code of the set-password screen opened from the personal-info prompt.
     */
    public static final int REQUEST_SET_PASSWORD = 9001;

    /**
     * Forgets the account and its token and clears the login flag.
     */
    public static void clearAccountData(Context context) {
        // Both are written as null, which removes the account and the token from the preferences.
        AccountManager.InstanceHolder.instance.saveAccount(null);
        AccountManager.InstanceHolder.instance.saveToken(null);
        // This writes to the same "AccountPrefs" file the account manager uses, so the login flag
        // sits beside the account.
        context.getApplicationContext().getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE)
                .edit().putBoolean("is_logged_in", false).apply();
    }

    /**
     * Deletes the folder and all it holds.
     */
    public static void deleteDir(File dir) {
        // listFiles gives null for a plain file or an unreadable folder. Such an entry skips the
        // loop and is deleted directly.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
            }
        }
        // Children go first, because a folder that still holds entries cannot be deleted. A failed
        // delete is ignored.
        dir.delete();
    }

    /**
     * Asks the user to set a password first; "Set password" opens the set-password screen for
     * REQUEST_SET_PASSWORD.
     */
    public static void showSetPasswordDialog(Activity activity, String message, String source) {
        // The showing is logged with source before the dialog appears.
        AthenaImpl.getInstance(activity).noPasswordShow(source);
        new PromptDialog.Builder(activity, R.style.dialog_soft_input)
                .setTitle(activity.getString(R.string.xn_set_pwd_note))
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.xn_dialog_set_pwd), new SetPasswordListener(activity, REQUEST_SET_PASSWORD))
                .setNegativeButton(activity.getString(R.string.xn_not_set_pwd), new NotSetPasswordListener(activity))
                .show();
    }

    /**
     * Whether some activity handles the action.
     */
    public static boolean isActionAvailable(Context context, String action) {
        return !context.getPackageManager().queryIntentActivities(new Intent(action), PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }


    /**
     * Cuts s to its first len characters, or pads it on the right with '0' to len characters,
     * so "" gives len zeros and "12" gives "1200000" for len 7.
     */
    public static String toFixedLength(String s, int len) {
        // len must not be negative, or substring throws. s must not be null.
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
        // root is tested before its children, so a matching root is returned without searching
        // further.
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
