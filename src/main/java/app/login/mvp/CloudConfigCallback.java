/*
 * Handles the answer to a cloud configuration request. The callback only acts when the presenter's
 * view is still attached and the response carries client configs. It then stamps the local fetch
 * time and works out the gap between server and local clocks. It stores both through PrefsHelper
 * and hands the stored config to AthenaImpl. onFinish is empty, so all the work happens in
 * onResult.
 */
package app.login.mvp;

import android.content.Context;

import com.google.gson.Gson;
import com.transsion.xuanniao.account.comm.mvpbase.BasePresenter;
import com.transsion.xuanniao.account.model.data.CloudConfigRes;

import app.account.network.ApiCallback;
import app.account.storage.PrefsHelper;

import tech.palm.lib.athena.AthenaImpl;

public class CloudConfigCallback extends ApiCallback {
    /**
     * The presenter is used for two things: the view-attached check and the Context that
     * PrefsHelper and AthenaImpl are created from.
     */
    public final BasePresenter<?> presenter;
    public CloudConfigCallback(BasePresenter<?> presenter, Context context, Class<?> dataClass) {
        super(context, dataClass);
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onResult(int code, Object result, String message) {
            // A result that arrives after the view has detached is dropped, and nothing is stored.
            if (!presenter.isViewAttached()) {
                return;
            }
            CloudConfigRes cloudConfigRes = (CloudConfigRes) result;
            if (cloudConfigRes != null && cloudConfigRes.cloudClientConfigs != null) {
                long currTime = System.currentTimeMillis();
                cloudConfigRes.timeStamp = currTime;
                // The gap is positive when the server clock is ahead. Example: sysTime 10000 and
                // currTime 4000 give 6000. With validPeriod 5000 that gap is kept; with
                // validPeriod 6000 it becomes 0.
                long timeDiff = cloudConfigRes.sysTime - currTime;//服务器与本地时间差
                //时间差在允许误差范围内则视为无差
                if (Math.abs(timeDiff) <= cloudConfigRes.validPeriod) {
                    timeDiff = 0L;
                }
                Gson gson = new Gson();
                PrefsHelper prefsHelper = PrefsHelper.getInstance(presenter.getContext());
                // Serializing happens after timeStamp is set, so the stored JSON carries the local
                // fetch time.
                String configJson = gson.toJson(cloudConfigRes);
                prefsHelper.edit();
                prefsHelper.editor.putString("key_cloud_config", configJson);
                prefsHelper.edit();
                prefsHelper.editor.putLong("key_time_diff", timeDiff);
                // AthenaImpl is notified only after apply(). It gets the config read back through
                // getCloudConfig(), not the in-memory object.
                prefsHelper.apply();
                //拉取完成后通知athena远程配置已更新
                AthenaImpl.getInstance(presenter.getContext()).remoteConfigReceived(prefsHelper.getCloudConfig());
            }

    }
}
