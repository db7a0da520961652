/*
 * A full-screen popup that lists entries taken from an ArrayMap in a RecyclerView through a
 * CollectListAdapter. The constructor copies the map's values into the data list, attaches the
 * adapter and wires the listeners. show dims the activity to 0.7 alpha before displaying, and
 * dismiss restores it to 1. Tapping an item reports its position to the Callback, tapping the
 * outer LinearLayout closes the popup, and the "look more" text calls onLookMoreClick. setData
 * refills the same list and refreshes the adapter.
 */
package com.common.widght.popwindow;

import android.app.Activity;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtato.adapter.CollectListAdapter;
import com.alronor.app.alronor.R;

import app.chat.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectListPopWindow extends PopupWindow {
    @BindView(R.id.rv_collect_list)
    RecyclerView rvCollectList;
    @BindView(R.id.ll_pop_collect_list)
    LinearLayout llPopCollectList;
    @BindView(R.id.tv_collect_look_more)
    TextView tvCollectLookMore;
    @BindView(R.id.rl_look_more)
    RelativeLayout rlLookMore;

    private CollectListAdapter adapter;

    /**
     * Holds only the map's values in iteration order; positions given to Callback index this list,
     * not the map's Integer keys.
     */
    private List<Map<String,String>> data = new ArrayList<>();

    private Activity activity;
    private View contentView;

    /**
     * Either method is skipped when no listener has been set through setListener.
     */
    public interface Callback {
        void onItemSelected(int selected);
        void onLookMoreClick();
    }

    private Callback listener;

    /**
     * The popup fills the whole window and is focusable. It is not shown until show() is called.
     */
    public CollectListPopWindow(Activity activity, ArrayMap<Integer, Map<String,String>> map) {
        this.activity = activity;
        this.contentView = View.inflate(activity, R.layout.collect_layout_pop_list, null);
        // Binding must happen before rvCollectList and the other fields are used below; otherwise
        // they are still null.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.animation_collect_list);
        setFocusable(true);

        // A null map simply leaves the list empty; the adapter is still created.
        if(map != null) {
            for(Map.Entry<Integer,Map<String,String>> entry : map.entrySet()) {
                if(entry == null)
                    continue;
                data.add(entry.getValue());
            }
        }

        // The adapter is given this same list instance, which setData later clears and refills.
        adapter = new CollectListAdapter(R.layout.collect_item_lis, data);
        rvCollectList.setAdapter(adapter);
        rvCollectList.setLayoutManager(new LinearLayoutManager(activity));
        adapter.notifyDataSetChanged();

        bindListeners();
    }

    /**
     * position comes from the adapter and is passed on unchanged; with no listener the click does
     * nothing.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(listener != null) {
            listener.onItemSelected(position);
        }
    }

    /**
     * Clicks on the container layout close the popup, which also restores the window alpha through
     * dismiss.
     */
    private void onContentClick(View view) {
        dismiss();
    }

    private void onLookMoreClick(View view) {
        if(listener != null)
            listener.onLookMoreClick();
    }

    /**
     * Must run after the adapter and the bound views exist, which is why the constructor calls it
     * last.
     */
    private void bindListeners() {
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        llPopCollectList.setOnClickListener(view -> onContentClick(view));
        tvCollectLookMore.setOnClickListener(view -> onLookMoreClick(view));
    }

    /**
     * The null check keeps a call made after unbind from failing.
     */
    public void hideLookMore() {
        if(rlLookMore != null)
            rlLookMore.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DisplayUtil.getInstance().setWindowAlpha(1, activity);
    }

    /**
     * Dimming happens first so the popup appears over an already faded activity. Gravity.LEFT at
     * 0,0 anchors it to the window's left edge, and because both sizes are MATCH_PARENT it covers
     * the window.
     */
    public void show() {
        DisplayUtil.getInstance().setWindowAlpha(0.7f, activity);
        showAtLocation(contentView, Gravity.LEFT , 0, 0);
    }

    /**
     * With a null map the current list is kept but the adapter is still refreshed. Otherwise the
     * list is cleared and refilled with the new map's values.
     */
    public void setData(ArrayMap<Integer, Map<String,String>> map) {
        if(map != null) {
            if(data == null)
                data = new ArrayList<>();
            else
                data.clear();

            for(Map.Entry<Integer,Map<String,String>> entry : map.entrySet()) {
                if(entry == null)
                    continue;
                data.add(entry.getValue());
            }
        }
        // setNewData receives the same list object, and notifyDataSetChanged then redraws the
        // rows.
        adapter.setNewData(data);
        adapter.notifyDataSetChanged();
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }
}
