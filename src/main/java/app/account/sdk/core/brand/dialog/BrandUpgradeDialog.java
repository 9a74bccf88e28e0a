/*
 * Only the context and the two button listeners are set at construction; promptDialog,
 * confirmButton and agreementView stay null until whoever builds the dialog fills them in.
 */
package app.account.sdk.core.brand.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.xuanniao.account.center.view.UserCenterActivity;

/**
 * The note that the account now carries the brand; the center builds its dialog.
 */
public class BrandUpgradeDialog {
    public final Context context;
    public final DialogInterface.OnClickListener positiveListener;
    public final DialogInterface.OnClickListener negativeListener;
    public PromptDialog promptDialog;
    /**
     * AgreementCheckListener enables and disables this button, so it must be set before the
     * agreement box can change.
     */
    public Button confirmButton;
    public TextView agreementView;

    public BrandUpgradeDialog(UserCenterActivity activity, DialogInterface.OnClickListener positiveListener,
                              DialogInterface.OnClickListener negativeListener) {
        this.context = activity;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }
}
