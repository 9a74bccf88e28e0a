package app.account.view;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.xuanniao.account.R;

import java.lang.ref.WeakReference;

/**
 * The nickname editing dialog: one input, Cancel, and OK which NicknameClickListener handles.
 */
public class NicknameDialog {
    /**
     * Stands for the row that opened the dialog; NicknameClickListener reaches the screen's model
     * through it.
     */
    public interface OnConfirmListener {
    }

    public final OnConfirmListener confirmListener;
    public final Input nicknameInput;
    public final PromptDialog dialog;

    /**
     * Builds and shows the dialog with the current nickname filled in. OK does not close the dialog
     * by itself: NicknameClickListener does.
     */
    public NicknameDialog(Context context, String nickname, OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        // Both buttons start with null listeners; OK's listener is replaced below, after show(),
        // so a tap on OK no longer closes the dialog by itself.
        dialog = new PromptDialog.Builder(context, R.style.dialog_soft_input)
                .setTitle(context.getString(R.string.xn_nickname))
                .setView(R.layout.xn_nickname_dialog)
                .setPositiveButton(context.getString(android.R.string.ok), null)
                .setNegativeButton(context.getString(R.string.xn_cancel), null)
                .show();
        // The layout's views exist only once show() has run, so the lookup comes after it.
        nicknameInput = new Input((EditText) dialog.findViewById(R.id.nicknameEdit));
        nicknameInput.editText.setText(nickname);
        // The listener reaches the context only through a weak reference.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new NicknameClickListener(this, new WeakReference<>(context)));
    }

    /**
     * The nickname field, giving its text as a String.
     */
    public static class Input {
        public final EditText editText;

        public Input(EditText editText) {
            this.editText = editText;
        }

        public String getText() {
            // Never null: an empty field gives an empty string.
            return editText.getText().toString();
        }
    }
}
