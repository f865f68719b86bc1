/*
 * Adapts the KeyData singleton to a list of CircleRow views, so the count and the items follow
 * whatever list KeyData holds. Each newly inflated row is recorded in mItems, so reset and reload
 * can push changes to the rows directly. Both then call notifyDataSetChanged, which makes getView
 * rebind every visible row from its Key.
 */
package com.jalsalia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class KeyAdapter extends BaseAdapter {

    private final KeyData mKeyData;
    /**
     * Holds every row ever inflated, recycled ones included, and grows by one entry for each
     * inflation.
     */
    private ArrayList<ItemNotifiable> mItems;
    private final LayoutInflater mInflater;

    private class ViewHolder {
        private CircleRow mCircleRow;

        public CircleRow getCircleRow() {
            return mCircleRow;
        }

        public void setCircleRow(CircleRow circleRow) {
            mCircleRow = circleRow;
        }
    }

    public KeyAdapter(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mKeyData = KeyData.getInstance();
        mItems = new ArrayList<>();
    }

    @Override
    public int getCount() { return mKeyData.size(); }

    @Override
    public Object getItem(int position) {
        return mKeyData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mKeyData.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;

        // The CircleRow lookup happens once for each inflated view; recycled views get it back
        // through the tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.list_item_circle, parent, false);

            holder = new ViewHolder();
            holder.setCircleRow(view.findViewById(R.id.circleRow));
            view.setTag(holder);
            mItems.add(holder.getCircleRow());
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final CircleRow circleRow = holder.getCircleRow();
        final Key key = (Key) getItem(position);
        // Rebinding from the Key on every call keeps a recycled row from showing the previous
        // position's selection.
        circleRow.reload(key.getIndex(), key.getKeyText());

        return view;
    }

    public void reset() {
        for (ItemNotifiable item : mItems) {
            item.reset();
        }
        notifyDataSetChanged();
    }

    public void reload(List<String> keys) {
        for (ItemNotifiable item : mItems) {
            item.reload(keys);
        }
        notifyDataSetChanged();
    }
}
