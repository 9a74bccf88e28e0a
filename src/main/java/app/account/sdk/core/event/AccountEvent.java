package app.account.sdk.core.event;

/**
 * An account change that other parts of the app hear about as a broadcast action.
 */
public class AccountEvent {
    /**
     * Receivers must match this exact action string.
     */
    public static final String ACTION_LOGOUT = "com.palm.id.action.LOGOUT";
    public final String action;

    public AccountEvent(String action) {
        this.action = action;
    }

    public static AccountEvent logout() {
        return new AccountEvent(ACTION_LOGOUT);
    }
}
