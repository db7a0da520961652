/*
 * Shows a centred single-choice list of education backgrounds with cancel and sure buttons. The
 * constructor fills a RecyclerView from the item list and maps each item string to its position.
 * showWithSelected dims the activity, shows the popup and checks the row for a given value. The
 * row handler, the show method and the two buttons share selectedIndex and selectedItem. Sure
 * hands the current pick to the listener, and cancel just closes.
 */
package com.common.widght.popwindow;

import android.app.Activity;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.DisplayUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.EduCationBackGroundAdapter;
import com.alronor.app.alronor.R;

import java.util.List;

public class SelectEducationPopWindow extends PopupWindow {
    @BindView(R.id.tv_interest_title)
    TextView tvTitle;
    @BindView(R.id.rv_interest_pop)
    RecyclerView rv;
    @BindView(R.id.tv_interest_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_interest_sure)
    TextView tvSure;
    @BindView(R.id.rl_create_interest)
    RelativeLayout rlCreateInterest;
    private EduCationBackGroundAdapter adapter;
    private EducationSelectListener listener;
    private Activity activity;
    private List<String> items;
    private View contentView;
    /**
     * Maps an item string to its list position so showWithSelected can find a row by value. With
     * duplicate strings the later position wins because put overwrites. 32 is only an initial
     * capacity.
     */
    private ArrayMap<String, Integer> indexMap = new ArrayMap<>(32);
    /**
     * -1 means no row is checked. Cancel and sure reset it; a close by back key or outside touch
     * does not.
     */
    private int selectedIndex = -1;
    private String selectedItem;

    public SelectEducationPopWindow(Activity activity, List<String> items) {
        super(activity);
        this.activity = activity;
        this.items = items;
        contentView = View.inflate(activity, R.layout.layout_selectinterest, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.transparent));
        setAnimationStyle(R.style.dialogstyle1);
        tvTitle.setText(activity.getString(R.string.please_select_education_background));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The back key and a touch outside close it too, so every dismiss restores the alpha.
        setOnDismissListener(() -> DisplayUtil.getInstance().setWindowAlpha(1f, activity));
        adapter = new EduCationBackGroundAdapter(R.layout.item_education_background, items);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        rlCreateInterest.setVisibility(View.GONE);
        // Must come after the adapter is created, because it registers the item click listener on
        // it.
        bindListeners();
        // With a null list the map stays empty, so showWithSelected never finds a row to
        // preselect.
        if (items != null) {
            for (int i = 0; i < items.size(); ++i) {
                indexMap.put(items.get(i), i);
            }
        }
    }

    /**
     * The alpha reset repeats what the dismiss listener already does. selectedItem is left as is;
     * the next showWithSelected overwrites it.
     */
    private void onCancelClicked(View view) {
        dismiss();
        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
        selectedIndex = -1;
    }

    private void onSureClicked(View view) {
        if (listener != null) {
            // selectedItem is null if nothing was picked or preselected since the popup opened.
            listener.onSelected(selectedItem);
        }
        dismiss();
        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
        selectedIndex = -1;
    }

    /**
     * Moves the check mark in two refreshes. The old row is refreshed with invertCheck set, then
     * the new row with it cleared. For example, with row 2 checked, tapping row 5 refreshes row 2,
     * then row 5, and leaves selectedIndex at 5.
     */
    private void onItemSelected(BaseQuickAdapter adapter, View view, int position) {
        selectedItem = items.get(position);
        this.adapter.setInvertCheck(true);
        this.adapter.setSelectedPosition(selectedIndex);
        this.adapter.notifyItemChanged(selectedIndex);

        this.adapter.setInvertCheck(false);
        this.adapter.setSelectedPosition(position);
        this.adapter.notifyItemChanged(position);
        selectedIndex = position;
    }

    /**
     * Clicks are wired by hand here, so the binding class sets no listeners for this popup.
     */
    private void bindListeners() {
        tvCancel.setOnClickListener(view -> onCancelClicked(view));

        tvSure.setOnClickListener(view -> onSureClicked(view));

        adapter.setOnItemClickListener((adapter, view, i) -> onItemSelected(adapter, view, i));
    }

    /**
     * Call this to open the popup; the constructor does not show it. Dims the window, hides the
     * keyboard, shows the popup centred, then applies the preselection.
     */
    public void showWithSelected(String selected) {
        // Dims the activity to 0.7; any dismiss sets it back to 1.
        DisplayUtil.getInstance().setWindowAlpha(0.7f, activity);
        DisplayUtil.getInstance().hideKeyboard(activity);
        showAtLocation(contentView, Gravity.CENTER, 0, 0);
        // The null check guards the unboxing. A null or unknown value leaves no row marked and
        // nothing picked, so an earlier opening's pick is not delivered by sure.
        if (indexMap != null && indexMap.get(selected) != null) {
            // This local shadows the selectedItem field; the field is set from the string on the
            // following lines.
            int selectedItem = indexMap.get(selected);
            adapter.setSelectedPosition(selectedItem);
            selectedIndex = selectedItem;
            this.selectedItem = selected;
        } else {
            adapter.setSelectedPosition(-1);
            this.selectedItem = null;
        }
        // Refreshes every row so the new selected position is drawn.
        adapter.notifyDataSetChanged();
    }


    public void setOnSelectListener(EducationSelectListener listener) {
        this.listener = listener;
    }

    public interface EducationSelectListener {
        void onSelected(String selectedItem);
    }
}
