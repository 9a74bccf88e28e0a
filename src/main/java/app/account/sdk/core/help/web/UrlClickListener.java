package app.account.sdk.core.help.web;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A tap on the dialog's URL opens it in another app (a browser).
 */
public class UrlClickListener implements View.OnClickListener {
    public NoNetDialog noNetDialog;
    public String url;

    public UrlClickListener(NoNetDialog noNetDialog, String url) {
        this.noNetDialog = noNetDialog;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Starts the viewer from the dialog's activity, with the URL exactly as given to the
        // constructor.
        noNetDialog.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
