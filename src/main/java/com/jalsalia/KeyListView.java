/*
 * Hosts a ListView backed by KeyAdapter, and the bridge module uses it to reload keys, reset them
 * and switch the selection mode. Each operation first changes the shared KeyData and then tells
 * the adapter, so the rows rebind from the updated data.
 */
package com.jalsalia;

import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.react.uimanager.ThemedReactContext;

import java.util.List;

public class KeyListView extends ConstraintLayout {

    private static final String TAG = "KeyListView";
    private ListView mListView;
    private KeyAdapter mKeyAdapter;
    private ThemedReactContext mContext;

    public KeyListView(ThemedReactContext context) {
        super(context);
        init(context, null, 0);
    }

    private void init(ThemedReactContext context, AttributeSet attrs, int defStyleAttr) {
        View view = View.inflate(context, R.layout.list_view, this);

        mListView = view.findViewById(R.id.list_view);
        // KeyData starts with an empty list before the adapter first reads its size, which also
        // drops keys left by an earlier KeyListView.
        KeyData.getInstance().reload();
        mKeyAdapter = new KeyAdapter(context);
        mListView.setAdapter(mKeyAdapter);
        mContext = context;
    }

    public void loadKeys(List<String> keyTexts) {
        KeyData.getInstance().loadKeys(keyTexts);
        mKeyAdapter.notifyDataSetChanged();
    }

    public void reloadKeys(List<String> keyTexts) {
        KeyData.getInstance().loadKeys(keyTexts);
        // The adapter pushes each text to the rows it has already made, matched by index, and then
        // notifies the list.
        mKeyAdapter.reload(keyTexts);
    }

    public void reset() {
        KeyData.getInstance().reset();
        mKeyAdapter.reset();
    }

    /**
     * Changes only how later clicks combine; texts already stored stay the same.
     */
    public void setMultiSelection(boolean multi) {
        KeyData.getInstance().setMultiSelection(multi);
    }
}
