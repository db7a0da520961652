/*
 * Shows one candidate at a time from a list of possible relatives or clans, loads and draws that
 * candidate's family tree, and lets the user step through the list and ask to join. The
 * "from_register" extra picks one of two paths in initData. The register path reads canJoinList
 * and paramMap, loads trees with requestRegisterTree and joins through RegisterPresenter. The
 * other path parses successData JSON into personList, loads trees with requestTreeData, pages in
 * more people and joins through SeekRootPresenter. Navigation updates currentPosition and the
 * shared person, branch, tree and father codes before each request, and the tree callbacks
 * (onEdit, onAdd) redraw the view and refresh the counter and buttons.
 */
package com.milario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.domain.FindRootLocationInfo;
import com.milario.domain.RequestTreeDataParameter;
import com.milario.domain.TreeBean;
import com.milario.util.ClanDataHelper;
import com.milario.util.ClanState;
import com.milario.util.LogUtil;
import com.milario.util.StatusBarHelper;
import com.common.widght.popwindow.FindRelativePopupWindow;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.SingleButtonPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.login.activity.SelectOrgActivity;
import com.login.model.CanJoinFamilyTreeBean;
import com.alronor.app.alronor.R;
import com.tree.surfaceview.FamilyTreeView;
import com.wang.avi.AVLoadingIndicatorView;

import app.callback.ResultCallback;
import app.clan.presenter.SeekRootPresenter;
import app.presenter.RegisterPresenter;
import app.common.AppConstants;
import app.common.EventPoster;
import app.common.ToastHelper;
import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.db.ZupuDao;
import app.family.callback.TreeCallback;
import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import app.event.AlbumSelection;
import app.pedigree.ClanActionHandler;
import app.listener.TreeActionListener;
import app.tree.request.ClanTreeRequester;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class FindRootLocationActivity extends OwnStatusBarBaseActivity implements ResultCallback, TreeActionListener {
	@BindView(R.id.ftv_find_location)
	FamilyTreeView ftvFindLocation;
	@BindView(R.id.iv_find_relative_back)
	ImageView ivFindRelativeBack;
	@BindView(R.id.tv_find_relative_title)
	TextView tvFindRelativeTitle;
	@BindView(R.id.tv_find_relative_count)
	TextView tvFindRelativeCount;
	@BindView(R.id.alv_find_relative)
	AVLoadingIndicatorView alvFindRelative;
	@BindView(R.id.tv_find_relative_last)
	TextView tvFindRelativeLast;
	@BindView(R.id.tv_find_relative_next)
	TextView tvFindRelativeNext;
	@BindView(R.id.tv_find_relative_other)
	TextView tvFindRelativeOther;
	@BindView(R.id.tv_find_relative_merge)
	TextView tvFindRelativeMerge;
	@BindView(R.id.tv_find_relative_merge_single)
	TextView tvFindRelativeMergeSingle;
	@BindView(R.id.ll_find_relative_merge_single)
	LinearLayout llFindRelativeMergeSingle;

	/**
	 * Holds this screen as a Context for popups, toasts and the anonymous presenter callbacks.
	 */
	private FindRootLocationActivity activity;

	/**
	 * Index into canJoinList or personList, whichever the mode uses; it drives the counter text
	 * (shown 1-based), the nav button visibility and the merge controls.
	 */
	private int currentPosition = 0;
	private ClanTreeRequester canJoinPresenter;
	private List<FindRootLocationInfo.PersonListBean> personList;
	/**
	 * Created at the end of initData and used only on the non-register path, for paging more
	 * people and for joining; it is released and nulled in onDestroy.
	 */
	private SeekRootPresenter pagingPresenter;
	/**
	 * Page already loaded; it starts at 1 because the first page arrives through the launching
	 * intent's successData.
	 */
	private int pageNumber = 1;
	private Bundle bundle;
	private String personCode;
	private String branchId;
	private String treeCode;
	private String fatherCode;
	/**
	 * Denominator of the counter: the server's count on the non-register path (it may exceed
	 * personList.size() until more pages arrive), or canJoinList.size() on the register path.
	 */
	private int totalCount;
	/**
	 * Set only by requestTreeData and cleared in onEdit, onAdd and onRefresh; all four nav methods
	 * return early while it is true, so taps can't move currentPosition during a load.
	 */
	private boolean isRequesting = false;
	/**
	 * Keeps the find-relative popup to at most one showing for the life of the screen.
	 */
	private boolean popupShown=false;
	// Alternates on each tree load / window focus; the find-relative popup is shown on every second toggle
	private boolean toggleFlag=false;
	private LoadingPopWindow loadingPopup;
	private FindRootLocationInfo.PersonListBean currentPerson;

	private boolean fromRegister;
	private List<CanJoinFamilyTreeBean.CanJoinClanList> canJoinList = null;
	private String config;
	/**
	 * Register-path request parameters; "config", "lastName" and "hasOrg" are read from it, and
	 * applyJoinClan writes the chosen branch, person and father codes into it before submitting.
	 */
	private HashMap<String, String> paramMap = null;
	private String lastName;
	private RegisterPresenter clanPresenter = null;
	/**
	 * Latch: once the last candidate of a multi-item list has been shown, the merge layout stays
	 * visible, even when the user steps back.
	 */
	private boolean mergeSingleShown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarHelper.create(this).apply();
		setContentView(R.layout.activity_find_root_location);
		// Needed for onEventMainThread to receive AlbumSelection events; it is paired with the
		// unregister in onDestroy.
		EventBus.getDefault().register(this);
	}
	@Override
	protected void initView() {
		ButterKnife.bind(this);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initData() {
		// initData uses bound views such as ivFindRelativeBack and ftvFindLocation, so it relies
		// on initView having already run ButterKnife.bind.
		activity = this;
		canJoinPresenter = new ClanTreeRequester(this, this);
		Intent intent = getIntent();
		fromRegister = intent.getBooleanExtra("from_register", false);
		if (fromRegister){
			canJoinList = (List<CanJoinFamilyTreeBean.CanJoinClanList>) intent.getSerializableExtra("canJoinClanList");
			paramMap = (HashMap<String, String>) intent.getSerializableExtra("map");
			initFromRegister();
			// The header back icon is hidden on the register path, and onBackPressed does nothing,
			// so the user leaves only by joining or picking another option.
			ivFindRelativeBack.setVisibility(View.GONE);
			ftvFindLocation.setIsLookMyClanOnRegister(true);
		}else {
			String successData = intent.getStringExtra("successData");
			bundle = intent.getBundleExtra("bundle");
			initFromSuccessData(successData);
		}

		// Created after the initial tree request has been sent; it is only used later, by paging
		// and joining.
		pagingPresenter=new SeekRootPresenter(this);
	}

	private void initFromRegister() {
		tvFindRelativeOther.setText(getString(R.string.above_is_no));
		if (canJoinList !=null && canJoinList.size()>0){
			totalCount =canJoinList.size();
			// Shows the first position, e.g. "(1/3)" for three joinable clans.
			updateCount(0);
			if (paramMap != null) {
				if (paramMap.containsKey("config")) {
					config = paramMap.get("config");
				}
				if (paramMap.containsKey("lastName")) {
					lastName = paramMap.get("lastName");
				}
			}
			totalCount =canJoinList.size();
			// The first entry seeds the shared codes that navigation and applyJoinClan later
			// overwrite.
			CanJoinFamilyTreeBean.CanJoinClanList canJoinClanList =canJoinList.get(0);
			personCode =canJoinClanList.getClanPersonCode();
			branchId =canJoinClanList.getClanBranchesId();
			treeCode =canJoinClanList.getTreeCode();
			fatherCode =canJoinClanList.getClanFatherCode();
			// Hands the tree view the register parameters before the first register tree request
			// goes out.
			ftvFindLocation.setFindRootParams(config, lastName, branchId);
			requestCanJoinTree(personCode, config, lastName, branchId);
		}
	}

	private void initFromSuccessData(String successData) {
		FindRootLocationInfo findRootLocationInfo = JsonParser.fromJson(successData, FindRootLocationInfo.class);
		if (findRootLocationInfo!=null){
			// Uses the server's total count, not the size of the list in this response, so later
			// pages are counted from the start.
			totalCount = findRootLocationInfo.getData().getCount();
			updateCount(0);
			if (findRootLocationInfo.getData()!=null && findRootLocationInfo.getData().getPersonList()!=null && findRootLocationInfo.getData().getPersonList().size()>0){
				personList = findRootLocationInfo.getData().getPersonList();
				// Starts on the first person; currentPosition is already 0.
				currentPerson = personList.get(0);
				personCode =currentPerson.getClanPersonCode();
				branchId =currentPerson.getClanBranchesId();
				treeCode =currentPerson.getTreeCode();
				requestTreeData(personCode,branchId,treeCode);
			}
		}
	}

	private void jumpToSelectOrg() {
		if (clanPresenter == null) {
			clanPresenter = new RegisterPresenter(this);
		}
		// Sets the shared static flag before the account request is submitted with the register
		// config and paramMap.
		ClanDataHelper.isInitialized = true;
		clanPresenter.submitAccountRequest(config, paramMap);
	}

	private void updateCount(int currentPosition) {
		// Builds the header prompt with a 1-based position; currentPosition 0 with totalCount 5
		// gives "(1/5)".
		String text = "以下是否是您的亲人 (" + (currentPosition + 1) + "/" + totalCount + ")";
		tvFindRelativeCount.setText(TextFormatter.getInstance().format(text));
	}

	@Override
	protected void setData() {

	}

	@OnClick({R.id.iv_find_relative_back, R.id.zb_find_root_location, R.id.tv_find_relative_last, R.id.tv_find_relative_next, R.id.tv_find_relative_other, R.id.tv_find_relative_merge, R.id.tv_find_relative_merge_single})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_find_relative_back:
				finish();
				break;
			case R.id.zb_find_root_location:
				onConfirmClick();
				break;
			case R.id.tv_find_relative_last:
				// Each mode has its own list and request type, so previous and next dispatch on
				// fromRegister.
				if (fromRegister) goPrevCanJoin();
				else goPrevPerson();
				break;
			case R.id.tv_find_relative_next:
				if (fromRegister) goNextCanJoin();
				else goNextPerson();
				break;
			case R.id.tv_find_relative_other:
				if (!fromRegister){
					FindRootLocationOtherActivity.start(activity, "", bundle, "FindRootLocationActivity");
				}else {
					// On the register path, "1" under "hasOrg" opens organisation selection with
					// the same map. Any other value sets the static flags and submits the account
					// request straight away.
					if ("1".equals(paramMap.get("hasOrg"))) {
						SelectOrgActivity.startSelectOrg(this, paramMap);
					} else {
						ClanDataHelper.cachedData = "clan";
						AppConstants.isLoggedOut = true;
						jumpToSelectOrg();
					}
				}
				break;
			case R.id.tv_find_relative_merge:
			case R.id.tv_find_relative_merge_single:
				// Both merge buttons share one action: the register path applies to join at once,
				// and the other path asks for confirmation first.
				if (fromRegister) applyJoinClan();
				else showJoinConfirm();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onEdit(String treeData, String personCode) {
		TreeBean treeBean = JsonParser.fromJson(treeData, TreeBean.class);
		initTreeTitle(treeBean);

		// When the response gives no query person, the tree is centred on the person code of the
		// current candidate.
		String queryPersonCode = treeBean.getData().getResMap().getHead().getQueryPersonCode();
		// Puts the tree view into a menu-less, unfiltered find-root display before loading,
		// matching the "0" flags sent in requestTreeData.
		ftvFindLocation.showMenu = false;
		ftvFindLocation.showMenuNow = false;
		ftvFindLocation.setIsFirstDraw(true);
		ftvFindLocation.setEnableSeekRoots("0");
		ftvFindLocation.setIsFindRootActivity(true);
		ftvFindLocation.setIsFilter("0");
		ftvFindLocation.loadTreeData(treeData, TextUtils.isEmpty(queryPersonCode) ? this.personCode : queryPersonCode);

		updateCount(currentPosition);
		updateNavButtons();
		// This callback refreshes the merge controls from canJoinList; onAdd does the same from
		// personList.
		updateCanJoinMergeVisibility();
		hideLoadingState();
		isRequesting = false;
		// Shares toggleFlag with onWindowFocusChanged, so the popup appears on the second of these
		// events, whichever comes first.
		if (toggleFlag) {
			showFindRelativePopup();
			toggleFlag = false;
		}else {
			toggleFlag = true;
		}

	}

	@Override
	public void onAdd(String treeData, String personCode) {
		TreeBean treeBean = JsonParser.fromJson(treeData, TreeBean.class);

		initTreeTitle(treeBean);

		String queryPersonCode = treeBean.getData().getResMap().getHead().getQueryPersonCode();
		ftvFindLocation.showMenu = false;
		ftvFindLocation.showMenuNow = false;
		ftvFindLocation.setIsFirstDraw(true);
		ftvFindLocation.setEnableSeekRoots("0");
		ftvFindLocation.setIsFindRootActivity(true);
		ftvFindLocation.setIsFilter("0");
		ftvFindLocation.loadTreeData(treeData, TextUtils.isEmpty(queryPersonCode) ? this.personCode : queryPersonCode);

		updateCount(currentPosition);
		updateNavButtons();
		// Merge controls here follow personList, the non-register list.
		updateMergeVisibility();
		hideLoadingState();
		isRequesting = false;
		if (toggleFlag) {
			showFindRelativePopup();
			toggleFlag = false;
		}else {
			toggleFlag = true;
		}


	}

	@Override
	public void onUpdate(String result, String personCode) {

	}

	@Override
	public void onClear() {

	}

	@Override
	public void onClose() {

	}

	@Override
	public void onResult(String result, int jumpFrom, Bundle bundle) {

	}

	@Override
	public void onRefresh() {
		// Clears the loading state and the request guard, so a failed or refreshed load doesn't
		// leave navigation blocked.
		hideLoadingState();
		isRequesting = false;
	}

	@Override
	public void onRename(String originName, String newName) {

	}

	/**
	 * Hides a nav button when there is nothing in that direction. With three items, position 1
	 * shows both buttons and position 2 shows only previous. A null list gives size 0, which falls
	 * to the last branch and shows only next at position 0.
	 */
	private void updateNavButtons() {
		int size =0;
		if (fromRegister){
			if (canJoinList!=null){
				size = canJoinList.size();
			}
		}else {
			if (personList!=null){
				size = personList.size();
			}
		}
		if (size == 1){
			tvFindRelativeLast.setVisibility(View.GONE);
			tvFindRelativeNext.setVisibility(View.GONE);
		}else if (size == 2){
			if (currentPosition == 0){
				tvFindRelativeLast.setVisibility(View.GONE);
				tvFindRelativeNext.setVisibility(View.VISIBLE);
			}else {
				tvFindRelativeLast.setVisibility(View.VISIBLE);
				tvFindRelativeNext.setVisibility(View.GONE);
			}

		}else {
			if (currentPosition == 0){
				tvFindRelativeLast.setVisibility(View.GONE);
				tvFindRelativeNext.setVisibility(View.VISIBLE);
			}else if (currentPosition == size - 1){
				tvFindRelativeLast.setVisibility(View.VISIBLE);
				tvFindRelativeNext.setVisibility(View.GONE);
			}else {
				tvFindRelativeLast.setVisibility(View.VISIBLE);
				tvFindRelativeNext.setVisibility(View.VISIBLE);
			}
		}
	}

	private void updateMergeVisibility() {
		if (personList != null) {
			LogUtil.log("listPersonBean.size():" + personList.size());
			if (personList.size() == 1) {
				llFindRelativeMergeSingle.setVisibility(View.VISIBLE);
				tvFindRelativeMergeSingle.setVisibility(View.GONE);
			} else if (!mergeSingleShown) {
				// With three people, positions 0 and 1 show the single merge text; reaching
				// position 2 shows the merge layout and sets the latch, so stepping back to 0
				// leaves the layout shown.
				if (currentPosition >= personList.size() - 1) {
					mergeSingleShown = true;
					llFindRelativeMergeSingle.setVisibility(View.VISIBLE);
					tvFindRelativeMergeSingle.setVisibility(View.GONE);
				} else {
					llFindRelativeMergeSingle.setVisibility(View.GONE);
					tvFindRelativeMergeSingle.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void updateCanJoinMergeVisibility() {
		if (canJoinList!=null){
			// A one-item list never sets the latch, because the layout is shown on every call
			// anyway.
			if (canJoinList.size() == 1) {
				llFindRelativeMergeSingle.setVisibility(View.VISIBLE);
				tvFindRelativeMergeSingle.setVisibility(View.GONE);
			} else if (!mergeSingleShown) {
				if (currentPosition >= canJoinList.size() - 1) {
					mergeSingleShown = true;
					llFindRelativeMergeSingle.setVisibility(View.VISIBLE);
					tvFindRelativeMergeSingle.setVisibility(View.GONE);
				} else {
					llFindRelativeMergeSingle.setVisibility(View.GONE);
					tvFindRelativeMergeSingle.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void initTreeTitle(TreeBean treeBean) {
		if (treeBean != null) {
			// The title becomes the clan branch name; showJoinClanTip later reads it back from
			// this TextView.
			String clanBranch=treeBean.getData().getResMap().getHead().getClanBranchName();
			tvFindRelativeTitle.setText(clanBranch);
		}
	}

	private void dismissFindPopup() {
		// Restores full window alpha when the find-relative popup closes.
		DisplayUtil.getInstance().setWindowAlpha(1.0F, activity);
	}


	/**
	 * The spinner and the title share a slot, so only one of them is visible at a time.
	 */
	private void showLoadingState() {
		alvFindRelative.setVisibility(View.VISIBLE);
		tvFindRelativeTitle.setVisibility(View.GONE);
	}

	private void hideLoadingState() {
		alvFindRelative.setVisibility(View.GONE);
		tvFindRelativeTitle.setVisibility(View.VISIBLE);
	}

	private void onConfirmClick() {
		if (fromRegister){
			// Reloads the tree of the current candidate in whichever mode is active.
			requestCanJoinTree(personCode, config, lastName, branchId);
		}else{
			requestTreeData(personCode,branchId,treeCode);
		}
	}

	private void requestTreeData(String personCode, String clanBranchId, String clanTreeCode) {
		showLoadingState();
		// Set before the request so that nav taps during the load are ignored until a callback
		// clears it.
		isRequesting=true;
		RequestTreeDataParameter parameter = new RequestTreeDataParameter();
		parameter.setPersonCode(personCode);
		parameter.setClanBranchId(clanBranchId);
		parameter.setClanTreeCode(clanTreeCode);
		parameter.setEnableSeekRoots("0");
		parameter.setIsFilter("0");
		canJoinPresenter.requestTreeData(parameter);
	}

	/**
	 * Unlike requestTreeData, this shows no spinner and doesn't set isRequesting. The null check
	 * covers calls made after onDestroy has nulled the requester.
	 */
	private void requestCanJoinTree(String personCode, String config, String lastName, String branchId) {
		if (canJoinPresenter != null) {
			canJoinPresenter.requestRegisterTree(personCode, config, lastName, branchId);
		}
	}

	private void goPrevPerson() {
		if (isRequesting) return;
		if (personList != null) {
			// Moves back only when a previous, non-null entry exists; otherwise the "no data going
			// forward" dialog is shown.
			if ((currentPosition - 1 >= 0) && (personList.get(currentPosition - 1) != null)) {
				currentPerson = personList.get(currentPosition - 1);
				currentPosition--;
				personCode = currentPerson.getClanPersonCode();
				branchId = currentPerson.getClanBranchesId();
				treeCode = currentPerson.getTreeCode();
				requestTreeData(personCode, branchId, treeCode);
				return;
			}
		}
		ToastHelper.getInstance().showDialog(activity, getString(R.string.There_is_no_data_going_forward));
	}

	private void goPrevCanJoin() {
		if (isRequesting) return;
		if (canJoinList != null) {
			if ((currentPosition - 1 >= 0) && (canJoinList.get(currentPosition - 1) != null)) {
				CanJoinFamilyTreeBean.CanJoinClanList currentCanJoin = canJoinList.get(currentPosition - 1);
				currentPosition--;
				personCode = currentCanJoin.getClanPersonCode();
				branchId = currentCanJoin.getClanBranchesId();
				// The register path tracks fatherCode instead of treeCode, since applyJoinClan
				// sends the father code.
				fatherCode = currentCanJoin.getClanFatherCode();
				requestCanJoinTree(personCode, config, lastName, branchId);
				return;
			}
		}
		ToastHelper.getInstance().showDialog(activity, getString(R.string.There_is_no_data_going_forward));
	}

	private void goNextPerson() {
		if (isRequesting) return;
		// Bounds check: at position 4 of a five-item list, 4 + 1 < 5 fails and the "no data left"
		// dialog is shown.
		if (personList != null && (currentPosition + 1 < personList.size()) && (personList.get(currentPosition + 1) != null)) {
			currentPerson = personList.get(currentPosition + 1);
			currentPosition++;
			personCode = currentPerson.getClanPersonCode();
			branchId = currentPerson.getClanBranchesId();
			treeCode = currentPerson.getTreeCode();
			requestTreeData(personCode, branchId, treeCode);
		} else {
			ToastHelper.getInstance().showDialog(activity, getString(R.string.There_is_no_data_left));
		}
		// Pages ahead when the user lands on the second-to-last person. With ten people, reaching
		// position 8 loads page 2, and its results are appended to personList. This check runs
		// whether or not the move succeeded.
		if ((pageNumber < totalCount)&&(currentPosition == personList.size()-2)){
			pageNumber++;
			loadMorePersons(pageNumber);

		}
	}

	private void goNextCanJoin() {
		if (isRequesting) return;
		if (canJoinList != null && (currentPosition + 1 < canJoinList.size()) && (canJoinList.get(currentPosition + 1) != null)) {
			CanJoinFamilyTreeBean.CanJoinClanList currentCanJoin = canJoinList.get(currentPosition + 1);
			currentPosition++;
			personCode = currentCanJoin.getClanPersonCode();
			branchId = currentCanJoin.getClanBranchesId();
			fatherCode = currentCanJoin.getClanFatherCode();
			requestCanJoinTree(personCode, config, lastName, branchId);
		} else {
			ToastHelper.getInstance().showDialog(activity, getString(R.string.There_is_no_data_left));
		}
	}

	private void loadMorePersons(int pageNumber) {
		// The request is sent before the callback is attached; onLoaded appends to the same
		// personList that navigation indexes, so new people become reachable by next.
		pagingPresenter.loadRootLocation(pageNumber,bundle);
		pagingPresenter.setLocationCallback(new SeekRootPresenter.LocationCallback() {
			@Override
			public void onFailure() {
				dismissLoading();
			}

			@Override
			public void onLoaded(List<FindRootLocationInfo.PersonListBean> list) {
				if (list!=null && list.size()>0){
					personList.addAll(list);

				}
			}
		});
	}

	/**
	 * Dismisses the loading popup and drops it, so showLoading builds a fresh one next time.
	 */
	private void dismissLoading() {
		if (loadingPopup!=null){
			if (loadingPopup.isShowing()){
				loadingPopup.dismiss();
			}
			loadingPopup=null;
		}
	}

	private void applyJoinClan() {
		showLoading();
		// Each code is copied in only when it is non-null; otherwise a value already in paramMap
		// stays in place.
		if (branchId!=null){
			paramMap.put("clanBranchesId", branchId);
		}
		if (personCode!=null){
			paramMap.put("clanPersonCode", personCode);
		}
		if (fatherCode!=null){
			paramMap.put("clanFatherCode", fatherCode);
		}

		// Sets the static flags that the account submission reads, with "isApply" set to "0",
		// before jumpToSelectOrg sends paramMap.
		ClanDataHelper.cachedData = "clan";
		paramMap.put("isApply", "0");
		AppConstants.isLoggedOut = false;
		ClanDataHelper.cachedMode= "1";
		jumpToSelectOrg();
	}

	private void joinClan() {
		showLoading();
		// Non-register join for the current person; the callback is attached after the call is
		// made.
		pagingPresenter.joinRootLocation(branchId,personCode,currentPerson.getPersonName());
		pagingPresenter.setJoinCallback(new SeekRootPresenter.JoinCallback() {
			@Override
			public void onFailure() {
				dismissLoading();
				ToastHelper.getInstance().showInfo(getString(R.string.join_clan_failed));
			}

			@Override
			public void onJoined(String clanPersonCode,String approveForPerson) {
				dismissLoading();
				String result=String.format(getString(R.string.join_clan_success),currentPerson.getPersonName());
				SingleButtonPopWindow singleButtonPopWindow=new SingleButtonPopWindow(activity,result,getString(R.string.sure));
				singleButtonPopWindow.setOnDismissListener(()->dismissJoinTip());
				// Confirming the success popup starts onJoinConfirmed with the codes returned by
				// the server.
				singleButtonPopWindow.setCallback(()->onJoinConfirmed(clanPersonCode,approveForPerson));
			}

			private void onJoinConfirmed(String clanPersonCode, String approveForPerson) {
				if (treeCallback!=null){
					treeCallback.onChanged(ClanActionHandler.ACTION_REFRESH);
				}
				// Notifies the static tree callback to refresh, then waits 500 ms before saving
				// the new identity and closing.
				new Handler().postDelayed(() -> onJoinSuccess(clanPersonCode, approveForPerson),500L);
			}

			private void onJoinSuccess(String clanPersonCode,String approveForPerson) {
				// Saves the joined branch and person code, clears the local tree store, and stores
				// approveForPerson as "1", or as "0" for any other value, before posting finish
				// and closing.
				AppPrefs.setClanBranchId(branchId);
				AppPrefs.getInstance().setPersonCode(clanPersonCode);
				ZupuDao dao=new ZupuDao();
				dao.clearTree();
				ClanState.counter = 10;
				if ("1".equals(approveForPerson)){
					AppPrefs.setApproveForPerson(activity,approveForPerson);
				}else {
					AppPrefs.setApproveForPerson(activity,"0");
				}
				EventPoster.getInstance().postFinish();
				finish();
			}

			private void dismissJoinTip() {
				DisplayUtil.getInstance().setWindowAlpha(1.0F, activity);
			}
		});
	}

	private void showLoading() {
		if (loadingPopup == null) {
			loadingPopup = new LoadingPopWindow(this);
		}
		// Reuses the cached popup if one exists; showIfAlive decides whether it can be shown.
		loadingPopup.showIfAlive();
	}

	@Subscribe
	public void onEventMainThread(AlbumSelection event) {
		if (event!=null){
			String albumName = event.getAlbumName();
			// Only the "join_clan_tree" album name triggers the join prompt; other selections are
			// ignored.
			if ("join_clan_tree".equals(albumName)){
				showJoinClanTip();
			}
		}

	}

	/**
	 * Builds a register-mode launch; the list is cast to Serializable, so the caller's list must
	 * be a serializable implementation or the cast throws.
	 */
	public static void start(Context context, List<CanJoinFamilyTreeBean.CanJoinClanList> canJoinClanList, HashMap<String, String> map) {
		Intent intent = new Intent(context, FindRootLocationActivity.class);
		intent.putExtra("canJoinClanList", (Serializable) canJoinClanList);
		intent.putExtra("map", map);
		intent.putExtra("from_register", true);
		context.startActivity(intent);
	}

	private void showFindRelativePopup() {
		// Returns early after the first showing, however many times the toggle fires.
		if (popupShown) return;
		new FindRelativePopupWindow(activity, getString(R.string.system_find_yout_family_and_check_to_join))
				.setOnDismissListener(this::dismissFindPopup);
		popupShown=true;
	}

	private void showJoinConfirm() {
		// Non-register path only: the message names currentPerson, and confirming runs joinClan.
		String result=String.format(getString(R.string.sure_join_clan_at),currentPerson.getPersonName());
		TwoButtonTipPopupWindow twoButtonTipPopupWindow=new TwoButtonTipPopupWindow(activity,getString(R.string.warm_prompt),result,new String[0]);
		twoButtonTipPopupWindow.setOnDismissListener(()->dismissJoinConfirm());
		twoButtonTipPopupWindow.setOnConfirmListener(()->joinClan());
	}

	private void dismissJoinConfirm() {
		DisplayUtil.getInstance().setWindowAlpha(1.0F, activity);
	}

	private void showJoinClanTip() {
		String[] stringsList = {getString(com.hyphenate.easeui.R.string.cancel), getString(R.string.immediate_join)};
		// The prompt embeds the current title text (the branch name set by initTreeTitle), and
		// confirming applies through the register flow.
		String des = String.format(getString(R.string.you_un_join_clan_and_join_now),tvFindRelativeTitle.getText().toString());
		TwoButtonTipPopupWindow twoButtonTipPopupWindow = new TwoButtonTipPopupWindow(activity, getString(R.string.tips), des, stringsList);
		twoButtonTipPopupWindow.setOnDismissListener(() -> dismissJoinClanTip());
		twoButtonTipPopupWindow.setOnConfirmListener(() -> applyJoinClan());
	}

	private void dismissJoinClanTip() {
		DisplayUtil.getInstance().setWindowAlpha(1.0F, activity);
	}

	/**
	 * Left empty, so the system back key does nothing. The header back icon, hidden on the
	 * register path, finishes the screen instead.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the tree view and both presenters and detaches the requester callback, so late
		// responses don't reach this screen; the EventBus unregister matches the register in
		// onCreate.
		if (ftvFindLocation!=null){
			ftvFindLocation.release();
		}
		if (pagingPresenter!=null){
			pagingPresenter.release();
			pagingPresenter=null;
		}
		if (canJoinPresenter!=null){
			canJoinPresenter.detachCallback();
			canJoinPresenter=null;
		}
		dismissLoading();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Trace: the first focus gain sets toggleFlag to true, the first tree load then sees true
		// and shows the popup, and the flag resets to false.
		if (hasFocus){
			if (toggleFlag) {
				showFindRelativePopup();
				toggleFlag = false;
			}else {
				toggleFlag = true;
			}
		}

	}

	/**
	 * Static, so it outlives this screen; it is set from outside and receives ACTION_REFRESH when
	 * the user confirms a successful join.
	 */
	private static TreeCallback treeCallback;

	public static void setTreeCallback(TreeCallback callback) {
		treeCallback=callback;
	}
}
