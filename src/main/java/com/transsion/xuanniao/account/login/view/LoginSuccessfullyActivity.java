/*
 * Confirms a finished login that merged earlier accounts. onCreate reads a LoginRes from the
 * intent, logs an analytics show event, lists the linked third-party accounts, if any, in a
 * scrollable text view and fills in a three-line merge title. The OK button and the up arrow both
 * just close the screen.
 */
package com.transsion.xuanniao.account.login.view;

import app.account.util.BrandUtils;
import app.account.sdk.core.common.widget.DebouncedClickListener;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.model.data.LoginRes;

import java.io.Serializable;
import java.util.ArrayList;

import tech.palm.lib.athena.AthenaImpl;

public class LoginSuccessfullyActivity extends BaseActivity {

    public LoginRes loginRes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_login_successfully);
        getActionBar().setTitle(BrandUtils.replaceBrandName(getString(R.string.xn_login_app)));
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Any value that is not a LoginRes, including null, leaves loginRes null, and the account
        // list then stays empty.
        Serializable obj = getIntent().getSerializableExtra("loginRes");
        if (obj instanceof LoginRes) {
            loginRes = (LoginRes) obj;
        }

        AthenaImpl.getInstance(this).oldUserLoginSuccessShow();

        findViewById(R.id.okButton).setOnClickListener(new OkButtonListener());

        if (loginRes != null && loginRes.getLoginedThird() != null) {
            TextView tv = findViewById(R.id.oldAccounts);
            // Lets a long account list scroll inside the TextView.
            tv.setMovementMethod(ScrollingMovementMethod.getInstance());

            ArrayList<LoginRes.AuthorizeThird> authorizeThirds = loginRes.getLoginedThird();
            String separator = getString(R.string.xn_midpoint);
            StringBuffer buffer = new StringBuffer();
            // Every name gets the midpoint prefix and a trailing newline; two accounts A and B
            // give the separator, then A, a newline, the separator, then B, and a final newline.
            for (int i=0; i<authorizeThirds.size(); i++) {
                buffer.append(separator).append(authorizeThirds.get(i).displayName).append("\n");
            }
            tv.setText(buffer.toString());
        }

        TextView mergeTitleTextView = findViewById(R.id.mergeTitle);
        // Only the first of the three lines gets the brand-name replacement; the lines are joined
        // with newlines.
        String mergeTitle = BrandUtils.replaceBrandName(getString(R.string.xn_merge_title)) +
                "\n"+getString(R.string.xn_merge_title_1)+"\n"+getString(R.string.xn_merge_title_2);
        mergeTitleTextView.setText(mergeTitle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The inner class holds the outer activity so that onSingleClick can finish it.
     */
    public class OkButtonListener extends DebouncedClickListener {
        public final LoginSuccessfullyActivity activity;
        public OkButtonListener() {
            activity = LoginSuccessfullyActivity.this;
        }
        @Override
        public void onSingleClick(View v) {
            // Finishes only for a view whose id is okButton.
            if (v.getId() == R.id.okButton) {
                activity.finish();
            }
        }
    }

}
