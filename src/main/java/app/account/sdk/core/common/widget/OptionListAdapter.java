/*
 * Shows each option item as one text row of the platform's simple_list_item_1 layout. items starts
 * empty and is filled by the caller; count and rows are read from it as they are.
 */
package app.account.sdk.core.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.transsion.xuanniao.account.model.data.OptionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the option popup's items by name.
 */
public class OptionListAdapter extends BaseAdapter {
    public final Context context;
    public final List<OptionItem> items = new ArrayList<>();

    public OptionListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the cast holds because simple_list_item_1's root view
        // is a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        // nameRes goes to setText as a string resource id, so the row shows the text of that
        // resource.
        view.setText(items.get(position).nameRes);
        return view;
    }
}
