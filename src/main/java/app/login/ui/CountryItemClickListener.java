/*
 * Passes a tap on a country row to the activity's adapter. The adapter marks that row selected
 * and, when its listener is set, returns the choice to the calling screen.
 */
package app.login.ui;

import android.view.View;
import android.widget.AdapterView;

import com.transsion.xuanniao.account.login.view.CountrySelectActivity;

/**
 * Country item click handle.
 */
public class CountryItemClickListener implements AdapterView.OnItemClickListener {
    public final CountrySelectActivity activity;
    public CountryItemClickListener(CountrySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 交给列表适配器处理选中
        activity.adapter.selectCountry(position);
    }
}
