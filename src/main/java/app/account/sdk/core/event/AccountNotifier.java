package app.account.sdk.core.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Broadcasts account events inside the app.
 */
public class AccountNotifier {
    /**
     * Sends the event's action to the app's own receivers, with the extras if any.
     */
    public static void send(Context context, AccountEvent event, Bundle extras) {
        // setPackage limits delivery to this app's own receivers.
        Intent intent = new Intent(event.action).setPackage(context.getPackageName());
        // Null extras send the bare action.
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }
}
