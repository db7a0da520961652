/*
 * Bottom-sheet picker that shows trade record types in a three-column grid and reports the one the
 * user picks. The caller supplies the list with setTypes, the highlighted cell with
 * setSelectedIndex and a callback with setOnTypeSelectedListener, and then calls setupList, which
 * reads types and selectedIndex at that moment to build the adapter. Tapping a cell closes the
 * window and passes the cell's position and that item's dict value to the listener. The cancel
 * view only closes the window.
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
import butterknife.OnClick;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.adapter.TradeTypeAdapter;
import com.draneto.mywallet.bean.TradeRecordTypeBean;

import java.util.ArrayList;
import java.util.List;

public class TradeTypePopWindow extends PopupWindow {

    private final Context context;

    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Starts as an empty list, so setupList still works if setTypes was never called. setTypes
     * replaces this reference without copying it, and the adapter keeps whichever list was current
     * when setupList ran.
     */
    private List<TradeRecordTypeBean.TradeTypeInfo> types = new ArrayList<>();
    private TradeTypeAdapter adapter = null;
    private OnTypeSelectedListener listener;

    private int selectedIndex = 0;

    public TradeTypePopWindow(Context context) {
        super(context);
        this.context = context;
        View rootView = View.inflate(context, R.layout.trade_type_popwindow, null);
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Must come after setTypes and setSelectedIndex, because later calls to those setters do not
     * reach the adapter built here.
     */
    public void setupList() {
        GridLayoutManager glm = new GridLayoutManager(context, 3);
        rv.setLayoutManager(glm);
        adapter = new TradeTypeAdapter(context, types);
        adapter.setSelectedPosition(selectedIndex);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new AdapterItemClickHelper.ItemClickListener() {
            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled by this popup.
                return false;
            }

            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // The window is dismissed before the listener is told, so the callback runs with
                // the picker already closing.
                dismiss();
                if(listener != null) {
                    // position indexes the same list the adapter was built from, so this lookup
                    // returns the tapped cell's item.
                    listener.onTypeSelected(position, types.get(position).getDictValue());
                }
            }
        });
    }

    public void setTypes(List<TradeRecordTypeBean.TradeTypeInfo> types) {
        this.types = types;
    }

    @OnClick(R.id.cancel)
    public void onViewClicked() {
        dismiss();
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(int position, String type);
    }
}
