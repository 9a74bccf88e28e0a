package app.account.sdk.core.brand.dialog;

import android.widget.CompoundButton;

/**
 * Enables the brand note's confirm button only while the agreement is ticked.
 */
public class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final BrandUpgradeDialog noteDialog;

    public AgreementCheckListener(BrandUpgradeDialog noteDialog) {
        this.noteDialog = noteDialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // confirmButton must be set before the box can change, or this throws.
        noteDialog.confirmButton.setEnabled(isChecked);
    }
}
