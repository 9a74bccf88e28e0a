/*
 * Shows a list of four fixed label strings. Picking one reports its index to dismissListener and
 * closes the popup. createView inflates the layout into contentView through the stored activity
 * reference. initView must come after it, since it searches that view for a ListView to fill. Each
 * dismissal, by selection or otherwise, notifies dismissListener when one is set.
 */
package app.account.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.transsion.core.log.LogUtils;
import com.transsion.xuanniao.account.R;

import app.account.center.LabelListener;
import app.account.helper.TextUtilsHelper;

public class LabelPopupWindow extends BasePopupWindow implements AdapterView.OnItemClickListener {

    public LabelListener dismissListener;

    public LabelPopupWindow(Activity context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, null, defStyleAttr, defStyleRes);
        getLabelItems(context);
    }


    public static String[] getLabelItems(Context context) {
        // Order matters, because onItemClick reports positions: position 0 is the first string
        // here.
        String[] array = new String[4];
        array[0] = context.getString(R.string.xn_label_list_1);
        array[1] = context.getString(R.string.xn_label_list_2);
        array[2] = context.getString(R.string.xn_label_list_3);
        array[3] = context.getString(R.string.xn_label_list_4);
        return array;
    }

    @Override
    public View createView() {
        LayoutInflater inflater;
        if (super.contextRef == null) {
            LogUtils.d("LabelPopupWindow", "getLayoutInflater mContext is null");
            inflater = null;
        } else {
            // The reference must hold an Activity, since the inflater comes from it.
            inflater = ((Activity) super.contextRef.get()).getLayoutInflater();
        }
        super.contentView = inflater.inflate(R.layout.xn_label_layout, null);
        return super.contentView;
    }

    @Override
    public void initView() {
        ArrayAdapter<String> labelAdapter = new ArrayAdapter<>(super.contextRef.get(), R.layout.xn_popup_item_layout, getLabelItems(super.contextRef.get()));
        // Found by type, so the layout needs a ListView. Without one, a warning is logged and the
        // list stays unfilled.
        ListView listView = TextUtilsHelper.findViewByType(super.contentView, ListView.class);
        if (listView == null) {
            LogUtils.w("LabelPopupWindow", "initView listView is null");
            return;
        }
        listView.setAdapter(labelAdapter);
        listView.setOnItemClickListener(this::onItemClick);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selection is reported before dismiss, so the listener gets onLabelSelected and then
        // onLabelDismiss.
        dismissListener.onLabelSelected(position);
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check lets the popup close before a listener is attached.
        if (dismissListener != null) {
            dismissListener.onLabelDismiss();
        }
    }
}
