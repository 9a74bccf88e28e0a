/*
 * Copies the dialog's URL as plain text to the system clipboard on a long press, reaching the
 * clipboard service through the dialog's activity.
 */
package app.account.sdk.core.help.web;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

/**
 * A long tap on the dialog's URL copies it to the clipboard.
 */
public class UrlLongClickListener implements View.OnLongClickListener {
    public NoNetDialog noNetDialog;
    public String url;

    public UrlLongClickListener(NoNetDialog noNetDialog, String url) {
        this.noNetDialog = noNetDialog;
        this.url = url;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) noNetDialog.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
        // Returning true marks the long press as consumed, so no ordinary click fires for the same
        // press.
        return true;
    }
}
