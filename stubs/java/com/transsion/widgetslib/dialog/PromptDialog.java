// Plain stand-in for the vendor library (Transsion widgetslib), which is not on any public registry.
package com.transsion.widgetslib.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

public class PromptDialog {

    /** The wrapped platform dialog. */
    public final AlertDialog dialog;

    private PromptDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /** Returns whether the dialog is currently showing. */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** Shows the dialog. */
    public void show() {
        dialog.show();
    }

    /** Dismisses the dialog. */
    public void dismiss() {
        dialog.dismiss();
    }

    /** Finds a view by id in the dialog's content. */
    public View findViewById(int id) {
        return dialog.findViewById(id);
    }

    /** Returns the button for the given DialogInterface.BUTTON_* constant. */
    public Button getButton(int which) {
        return dialog.getButton(which);
    }

    public static class Builder {

        private final AlertDialog.Builder builder;
        private boolean canceledOnTouchOutside = true;

        /** Creates a builder using the given context and theme. */
        public Builder(Context context, int themeResId) {
            builder = new AlertDialog.Builder(context, themeResId);
        }

        /** Sets the dialog title. */
        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        /** Sets the dialog message. */
        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        /** Sets a custom content view from a layout resource. */
        public Builder setView(int layoutResId) {
            builder.setView(layoutResId);
            return this;
        }

        /** Sets the positive button text and listener. */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** Sets the negative button text and listener; a null listener just closes the dialog. */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /** Sets whether touching outside the dialog cancels it (applied in create()). */
        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        /** Sets the key listener. */
        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            builder.setOnKeyListener(listener);
            return this;
        }

        /** Creates the dialog without showing it. */
        public PromptDialog create() {
            AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return new PromptDialog(alertDialog);
        }

        /** Creates the dialog and shows it. */
        public PromptDialog show() {
            PromptDialog promptDialog = create();
            promptDialog.show();
            return promptDialog;
        }
    }
}
