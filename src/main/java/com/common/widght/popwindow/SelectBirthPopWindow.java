/*
 * Shows a wrap-content popup list of birth relations built with a BaseQuickAdapter and reports the
 * tapped row index. The constructor inflates, binds and fills the list but does not show the
 * window, so the caller shows it. A tap calls the listener and then dismisses the popup. Every
 * dismissal, including one caused by touching outside the popup, resets the activity window alpha
 * to 1.
 */
package com.common.widght.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.SelectBirthAdapter;
import com.milario.domain.BirthBean;
import com.alronor.app.alronor.R;

import app.chat.DisplayUtil;

import java.util.List;

public class SelectBirthPopWindow extends PopupWindow {
    private Activity activity;
    @BindView(R.id.rv_select_birth)
    RecyclerView rvSelectBirth;

    /**
     * Also controls dismissal: without a listener, tapping a row neither reports nor closes the
     * popup.
     */
    private OnSelectListener listener;

    private SelectBirthAdapter adapter;

    public void setOnSelectListener(OnSelectListener l) {
        listener = l;
    }

    public interface OnSelectListener {
        void onSelect(int index);
    }

    public SelectBirthPopWindow(Activity activity, List<BirthBean.BirthRelationBean> list) {
        super(activity);
        this.activity = activity;
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // Setting a background drawable together with setOutsideTouchable lets touches outside the
        // popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(activity).inflate(R.layout.clan_layout_select_birth, null, false);
        setContentView(view);
        // Binding runs after setContentView and before rvSelectBirth is used; the RecyclerView
        // field is null until bind assigns it.
        ButterKnife.bind(this, view);
        adapter = new SelectBirthAdapter(R.layout.clan_item_select_birth, list);
        rvSelectBirth.setLayoutManager(new LinearLayoutManager(activity));
        rvSelectBirth.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener((adapter, view1, position) -> onItemClick(adapter, view1, position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (listener != null) {
            listener.onSelect(position);
            // Runs only inside the listener check, after onSelect has returned.
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
    }

}
