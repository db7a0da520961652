/*
 * Lets the user pick one father or mother for a family-tree person from a server-loaded list and
 * returns the choice to the caller. initData reads the person and the current parent code from the
 * intent and asks MotherInfoPresenter for candidates. onMothersLoaded fills the adapter's list and
 * pre-selects the current parent. The title's save button opens a confirm popup whose confirm
 * action calls presenter.saveMother. When onMotherSearchStart fires, the activity returns the
 * chosen name and code after 500 ms. A loading popup is shown on first window focus while the load
 * runs and is dismissed by each presenter callback.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.SelectMotherAdapter;
import com.milario.domain.SelectMotherInfo;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;

import app.chat.DisplayUtil;
import app.clan.callback.MotherSelectCallback;
import app.clan.presenter.MotherInfoPresenter;
import app.common.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 族谱功能模块
 * 
 * 选择上级
 * 
 */
public class SelectMotherActivity extends BaseActivity implements MotherSelectCallback {

	/**
	 * Filled by ButterKnife.bind in initView, so these are null until it runs; initData and
	 * setListener dereference them.
	 */
	@BindView(R.id.rv_select_mother)
	RecyclerView rvSelectMother;
	@BindView(R.id.iv_null)
	ImageView ivNull;
	@BindView(R.id.title_mother)
	TitleView titleMother;

	private SelectMotherAdapter adapter;
	/**
	 * The same list object is handed to the adapter, so adding to it and then notifying the
	 * adapter refreshes the rows.
	 */
	private List<SelectMotherInfo.DataBean> dataList;

	private String personCode;// 目标人员的personcode
	private String originalMotherCode;// 目标人员的上级 personcode
	private String selectedMotherCode;// 新选择的上级的personcode

	/**
	 * Set to an empty string, like selectedMotherCode, when the user deselects the current row.
	 */
	private String selectedMotherName;
	private String personName;// 当前人员的名字
	private String fatherGender;// "0"时选择父亲，否则选择母亲

	private SelectMotherActivity activity;// 本身Activity
	private LoadingPopWindow loadingWindow;

	/**
	 * -1 means nothing chosen yet, -2 means the user cleared a choice, and 0 or more is the chosen
	 * row; save treats -2 as a real choice, so a cleared parent can be confirmed.
	 */
	private int selectedIndex = -1;
	private Bundle bundle;
	private MotherInfoPresenter presenter;

	private boolean loading = false;// 控制loading的显示与否
	private boolean focusPending = true;// 第一次获取焦点后就不再自动显示loading了

	/**
	 * 获取父亲或者母亲personCode 在新的list中的位置
	 */
	private int indexOfMotherCode(List<SelectMotherInfo.DataBean> dataList) {
		// The loop never breaks, so the last match wins: codes [A, B, A] with original A give 2.
		// The caller has already checked that originalMotherCode is non-empty.
		int size = dataList.size();
		int index = -1;
		for (int i = 0; i < size; i++) {
			SelectMotherInfo.DataBean data = dataList.get(i);
			if (originalMotherCode.equals(data.getClanPersonCode())) {
				index = i;
			}
		}
		return index;
	}

	private void dismissLoading() {
		// The reference is cleared so the next showLoading builds a fresh popup; a second call
		// does nothing.
		if (loadingWindow != null) {
			if (loadingWindow.isShowing()) {
				loadingWindow.dismiss();
			}
			loadingWindow = null;
		}
	}

	private void setResultAndFinish() {
		Bundle bundle = new Bundle();
		bundle.putString("motherName", selectedMotherName);
		bundle.putString("motherCode", selectedMotherCode);
		// The launching intent is returned with the choice under "motherData"; after a clear, both
		// values are empty strings.
		Intent intent = getIntent();
		intent.putExtra("motherData", bundle);
		activity.setResult(RESULT_OK, intent);
		activity.finish();
	}

	private void onItemSelected(BaseQuickAdapter adapter, View view, int position) {

		// RadioGroup 的思想，不能多选
		if (selectedIndex == position) {// 取消选择
			this.adapter.setMultiSelect(true);
			this.adapter.setSelectedPosition(selectedIndex);
			this.adapter.notifyItemChanged(selectedIndex);

			selectedMotherCode = "";
			selectedMotherName = "";
			selectedIndex = -2;
		} else {// 重新选择后设置mark图标
			this.adapter.setMultiSelect(true);
			this.adapter.setSelectedPosition(selectedIndex);
			this.adapter.notifyItemChanged(selectedIndex);

			this.adapter.setMultiSelect(false);
			this.adapter.notifyItemChanged(position);
			this.adapter.setSelectedPosition(position);
			// The name and code come from dataList at the tapped position, which matches the
			// adapter's rows because both share one list.
			selectedMotherCode = dataList.get(position).getClanPersonCode();
			selectedMotherName = dataList.get(position).getPersonName();
			selectedIndex = position;
			this.adapter.notifyItemChanged(position);
		}
	}

	private void restoreWindowAlpha() {
		// Called when the confirm popup closes, so the window goes back to full opacity.
		DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
	}

	private void submitSelection() {
		showLoading();
		// The loading popup stays up until a presenter callback dismisses it.
		presenter.saveMother(personCode, selectedMotherCode);
	}

	private void showLoading() {
		if (loadingWindow == null) {
			loadingWindow = new LoadingPopWindow(SelectMotherActivity.this);
		}
		loadingWindow.showIfAlive();
	}

	private void showConfirmDialog() {
		// 拼接字符串
		String content = "";
		// "0" builds the father wording and any other value the mother wording; an empty name
		// picks the cancel message instead of the "set X as parent of Y" format.
		if ("0".equals(fatherGender)) {// 选择的是父亲
			if (selectedMotherName != null && selectedMotherName.length() > 0) {
				content = String.format(getString(R.string.sure_setting_father_as), selectedMotherName, personName);
			} else {
				content = getString(R.string.alredy_cancel_setting_father);
			}
		} else {// 选择的是母亲
			if (selectedMotherName != null && selectedMotherName.length() > 0) {
				content = String.format(getString(R.string.sure_setting_mother_as), selectedMotherName, personName);
			} else {
				content = getString(R.string.alredy_cancel_setting_mother);
			}
		}
		TwoButtonTipPopupWindow window = new TwoButtonTipPopupWindow(SelectMotherActivity.this,
				getString(R.string.warm_prompt), content, new String[]{});
		window.setOnDismissListener(this::restoreWindowAlpha);
		// Only confirming sends the save; dismissing just restores the alpha.
		window.setOnConfirmListener(this::submitSelection);
	}

	@Override
	public void onMotherSearchStart() {
		// 设置上级成功之后
		DialogManager.getInstance().showLoadResult(activity, getString(R.string.save_success), "y", 500);
		// The finish is delayed by the same 500 ms given to the success message, so that message
		// can be seen before the screen closes.
		new Handler().postDelayed(this::setResultAndFinish, 500);
		dismissLoading();
	}

	@Override
	public void onMotherSelected() {
		// Only ends the loading state; the list and selection are left unchanged.
		loading = false;
		dismissLoading();
	}

	@Override
	protected void initData() {
		activity = this;
		Intent intent = getIntent();
		personCode = intent.getStringExtra("personCode");
		personName = intent.getStringExtra("personName");
		// May be null or empty; then no row is pre-selected.
		originalMotherCode = intent.getStringExtra("motherCode");
		bundle = intent.getBundleExtra("bundle");
		String type = intent.getStringExtra("type");
		fatherGender = intent.getStringExtra("fatherGender");
		if ("0".equals(fatherGender)) {// 本次是选择父亲
			titleMother.setTitleText(getString(R.string.select_father));
		} else {// 本次是选择母亲
			titleMother.setTitleText(getString(R.string.select_mother));
		}
		titleMother.setTvSaveText(getString(com.hyphenate.easeui.R.string.save));
		titleMother.showTvSave();
		dataList = new ArrayList<>();
		adapter = new SelectMotherAdapter(R.layout.item_familytreelistzupu, dataList);
		rvSelectMother.setLayoutManager(new LinearLayoutManager(this));
		rvSelectMother.setAdapter(adapter);

		// 关闭默认的Item动画
		((SimpleItemAnimator) rvSelectMother.getItemAnimator()).setSupportsChangeAnimations(false);
		
		// The presenter gets the caller's bundle and reports back to this activity through
		// MotherSelectCallback.
		presenter = new MotherInfoPresenter(this, bundle);
		presenter.setView(this);
		// 数据下载
		presenter.loadMothers(personCode, type);
		// Set after the request is sent; onWindowFocusChanged shows the popup only if no result
		// has arrived by the time the window first gets focus.
		loading = true;
	}

	@Override
	protected void initView() {
		ButterKnife.bind(this);
	}

	@Override
	public void onMotherCleared() {
		dismissLoading();
	}

	@Override
	public void onMothersLoaded(List<SelectMotherInfo.DataBean> datas) {
		// An empty or null result shows the empty image instead of the list, and save then closes
		// the screen without a result.
		if (datas != null && datas.size() > 0) {
			dataList.addAll(datas);
			// 设置RadioGroup 默认选中
			if (originalMotherCode != null && originalMotherCode.length() > 0) {
				// Pre-selects the current parent so saving without a tap keeps it; if it isn't in
				// the list, selectedIndex stays -1.
				selectedIndex = indexOfMotherCode(dataList);
				if (selectedIndex != -1) {
					adapter.setSelectedPosition(selectedIndex);
					selectedMotherCode = dataList.get(selectedIndex).getClanPersonCode();
					selectedMotherName = dataList.get(selectedIndex).getPersonName();
				}
			}
			adapter.notifyDataSetChanged();
			ivNull.setVisibility(View.GONE);
			rvSelectMother.setVisibility(View.VISIBLE);
		} else {
			ivNull.setVisibility(View.VISIBLE);
			rvSelectMother.setVisibility(View.GONE);
		}
		loading = false;
		dismissLoading();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_mother);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The presenter is released and dropped here, and any open loading popup is closed, so no
		// popup outlives the activity.
		if(presenter != null) {
			presenter.release();
			presenter = null;
		}
		dismissLoading();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs only once: focusPending is cleared on the first focus gain, so later focus changes
		// never show the popup again.
		if (focusPending && hasFocus) {
			focusPending = false;
			// 只有在数据下载的时候才将loading添加到界面上
			if (loading) {
				showLoading();
			}
		}
	}

	@Override
	protected void setData() {

	}

	@Override
	protected void setListener() {
		titleMother.setTitleListener(new TitleView.TitleViewActionListener() {

			@Override
			public void onBackClick() {
				SelectMotherActivity.this.finish();
			}

			@Override
			public void onSaveTextClick() {// 保存修改后的信息
				// An empty list closes without a result; no choice gives a toast; otherwise,
				// including a cleared choice, the confirm popup opens.
				if (dataList != null && dataList.size() > 0) {
					if (selectedIndex != -1) {
						showConfirmDialog();
					} else {
						ToastHelper.getInstance().showDialog(activity,getString(R.string.you_have_not_made_a_choice));
					}
				} else {// 列表为空
					SelectMotherActivity.this.finish();
				}
			}

			@Override
			public void onSaveImageClick() {

			}
		});
		adapter.setOnItemClickListener((adapter1, view, position) -> {
			onItemSelected(adapter1, view, position);
		});
	}
}
