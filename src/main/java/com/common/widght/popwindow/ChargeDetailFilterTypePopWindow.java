/*
 * Shows a single-column list of trade record types and reports the tapped type's position and
 * dictValue to a ChargeTypeSelectListener. The constructor only inflates, binds and sets up the
 * window with a transparent background; it does not build the list or show the popup. Callers pass
 * in data with setTypes and setSelectedIndex, then call setupRecycler, which builds the
 * TradeSubTypeAdapter from the values held at that moment, and then show the window themselves. A
 * tap dismisses the popup and then calls the listener.
 */
package com.common.widght.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.adapter.TradeSubTypeAdapter;
import com.draneto.mywallet.bean.TradeRecordTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ChargeDetailFilterTypePopWindow extends PopupWindow {
    @BindView(R.id.rv)
    RecyclerView rv;

    private Context context;

    /**
     * This starts as an empty list, so setupRecycler called before setTypes builds an adapter with
     * no rows.
     */
    private List<TradeRecordTypeBean.TradeTypeInfo> types = new ArrayList<>();
    private TradeSubTypeAdapter adapter = null;
    /**
     * Defaults to 0, so the first row is marked selected unless setSelectedIndex runs before
     * setupRecycler.
     */
    private int selectedIndex = 0;


    public interface ChargeTypeSelectListener{
        public void onTypeSelected(int position,String dictValue);
    }

    private ChargeTypeSelectListener callback;

    public ChargeDetailFilterTypePopWindow(Context context) {
        super(context);
        this.context = context;
        View rootView = View.inflate(context, R.layout.wallet_charge_detial_filter_type, null);

        ButterKnife.bind(this, rootView);

        setContentView(rootView);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        setFocusable(true);
        // A ColorDrawable built without a color is fully transparent, color 0.
        ColorDrawable dw = new ColorDrawable();
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * This reads types and selectedIndex once, when the adapter is built. Setters called after
     * this do not update what the adapter shows.
     */
    public void setupRecycler(){
        // A span count of 1 turns the grid into a plain vertical list.
        GridLayoutManager glm = new GridLayoutManager(context,1);
        rv.setLayoutManager(glm);
        adapter = new TradeSubTypeAdapter(context,types);
        adapter.setSelectedPosition(selectedIndex);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new AdapterItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                ChargeDetailFilterTypePopWindow.this.dismiss();
                if(callback!=null){
                    // The dictValue comes from the types field as it is at click time, indexed by
                    // the adapter position.
                    callback.onTypeSelected(position,types.get(position).getDictValue());
                }
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                // Returning false means a long press is not consumed and does nothing here.
                return false;
            }
        });
    }

    public void setTypes(List<TradeRecordTypeBean.TradeTypeInfo> types) {
        this.types = types;
    }

    public void setCallback(ChargeTypeSelectListener callback) {
        this.callback = callback;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
