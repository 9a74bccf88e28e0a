package app.account.center;

/**
 * Told which label a LabelPopupWindow's user picked, and when the popup closes.
 */
public interface LabelListener {
    /**
     * position is the index of the picked label in the popup's list.
     */
    void onLabelSelected(int position);

    void onLabelDismiss();
}
