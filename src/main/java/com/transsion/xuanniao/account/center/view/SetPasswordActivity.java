package com.transsion.xuanniao.account.center.view;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.model.data.AccountRes;

import java.util.HashMap;

import app.account.manager.AccountManager;
import app.account.network.ApiCallback;
import app.account.network.ApiClient;

/**
 * Sets the logged-in account's password: typed twice, sent with the saved token; returns RESULT_OK
 * once the server took it.
 */
public class SetPasswordActivity extends BaseActivity {
    public EditText password;
    public EditText passwordAgain;
    public TextView error;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_set_password);
        password = findViewById(R.id.password);
        passwordAgain = findViewById(R.id.passwordAgain);
        error = findViewById(R.id.error);
        findViewById(R.id.save).setOnClickListener(v -> save());
    }

    /**
     * Refuses an empty password or two different entries with an error text; otherwise posts the
     * password to /app/user/password and closes with RESULT_OK, or shows the server's refusal.
     */
    public void save() {
        String text = password.getText().toString();
        // Only the first field is tested for emptiness; an empty second entry then fails as a
        // mismatch.
        if (text.isEmpty()) {
            error.setText(R.string.xn_pwd_empty);
        } else if (!text.equals(passwordAgain.getText().toString())) {
            error.setText(R.string.xn_pwd_mismatch);
        } else {
            // Clears an earlier error before sending, so an old message does not stay up while the
            // request runs.
            error.setText("");
            HashMap<String, String> req = new HashMap<>();
            req.put("token", AccountManager.InstanceHolder.instance.getEncryptedToken());
            req.put("password", text);
            new ApiClient(this).request("/app/user/password", req, new ApiCallback(this, AccountRes.class) {
                @Override
                public void onFinish() {
                }

                @Override
                public void onResult(int code, Object result, String message) {
                    // Any code but 0 is a refusal; the screen stays open so the user can correct
                    // the entries and save again.
                    if (code != 0) {
                        error.setText(message);
                        return;
                    }
                    // RESULT_OK is the caller's only sign that the password was accepted.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }
}
