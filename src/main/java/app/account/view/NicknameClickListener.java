/*
 * Handles the confirm button of a nickname dialog. It logs a tracking event, stores the typed
 * nickname in the person info model, and sends it in an update, then closes the dialog. The
 * dialog's confirm listener must be a PersonInfoActivity ConfirmCallback, because the model is
 * reached through it.
 */
package app.account.view;

import android.content.Context;
import android.view.View;

import com.transsion.xuanniao.account.center.view.PersonInfoActivity.NicknameItemListener.ConfirmCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.account.center.PersonInfoModel;
import tech.palm.lib.athena.AthenaImpl;

public class NicknameClickListener implements View.OnClickListener {
    /**
     * Held weakly, so the listener does not keep the context alive. Tracking is skipped once the
     * reference is cleared.
     */
    public final WeakReference<Context> contextRef;
    public final NicknameDialog owner;

    public NicknameClickListener(NicknameDialog owner, WeakReference<Context> contextRef) {
        this.owner = owner;
        this.contextRef = contextRef;
    }

    @Override
    public void onClick(View v) {
        if (contextRef.get() != null) {
            AthenaImpl.getInstance(contextRef.get()).modifyNicknameCl("confirm");
        }

        NicknameDialog.OnConfirmListener callback = owner.confirmListener;
        if (callback != null) {
            String newName = owner.nicknameInput.getText();
            ConfirmCallback confirmCallback = (ConfirmCallback) callback;
            HashMap params = new HashMap<>();
            params.put("nickname", newName);
            PersonInfoModel model = confirmCallback.itemListener.activity.personInfoModel;
            // Sets the model's nickname locally as well as sending it in the params.
            model.nickname = newName;
            model.updateInfo(params, "nickname", true);
        }

        // Runs even without a confirm listener, so the dialog closes in every case.
        owner.dialog.dismiss();
    }


}
