/*
 * Drives a conversation list screen built on BaseConversationListFragment. Each row's main, mark
 * and delete views go through onConversationChildClick. That method treats the fixed ids "10001"
 * to "10005" as built-in entries, each with its own screen and BadgeCounts counter, and sends any
 * other id to chat after a storage and audio permission request. Mark and delete both end with
 * refreshList and then MainActivity.refreshTabBadge, so the host activity must be a MainActivity.
 * The title's image button opens a three-item menu that dims the window until it closes, and the
 * lifecycle hooks share isFirstLoad and MainActivity.mainFragmentActive to decide when to reload.
 */
package com.milario.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.activity.MainActivity;
import com.common.widght.TitleView;
import com.common.widght.popwindow.MenuThreePopWindow;
import com.common.zxing.android.CaptureActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.util.NetUtils;
import com.message.activity.SysNotificationActivity;
import com.message.activity.SysPushFamilyRemindActivity;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.activity.FriendsRequesActivity;
import com.bribevel.addfriend.activity.SearchFriendsActivity;
import com.bribevel.grouplist.activity.NewGroupChatActivity;
import com.draneto.mywallet.activity.WalletNotificationActivity;

import app.common.AppConstants;
import app.common.BadgeCounts;
import app.common.EventPoster;
import app.common.ToastHelper;
import app.presenter.InitDataHandler;
import app.presenter.MessagePresenter;
import app.chat.util.ClickThrottle;
import app.kit.permission.PermissionCallback;
import app.chat.AppPrefs;
import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;
import app.ui.base.BaseConversationListFragment;

public class ConversationListFragment extends BaseConversationListFragment {

	/**
	 * Title passed to showDeleteTip when a built-in entry is deleted; the delete switch sets it
	 * just before use.
	 */
	private String deleteTitle = null;
	/**
	 * Created once in initViews and used by clicks and by the network receiver, so it must exist
	 * before either can fire.
	 */
	private InitDataHandler dictManager = null;
	/**
	 * Row last clicked; startChat reads this and conversationId later, from the permission
	 * callback, so both must stay set until the grant arrives.
	 */
	private EMConversation currentConversation = null;
	private TextView tvConnectError;
	private String conversationId = null;
	/**
	 * Created once, but registered on every initViews call and unregistered in onDestroy.
	 */
	private NetChangeReceiver netChangeReceiver = null;
	/**
	 * Created on the first delete of a built-in entry and released in onDestroy only if it exists.
	 */
	private MessagePresenter loadingDialog = null;

	/**
	 * Opens the group or single chat screen depending on the stored conversation's type; reached
	 * only from onGranted.
	 */
	private void startChat() {
		// 进入聊天页面
		if (currentConversation.isGroup()) {
			ChatShareHelper.openChatGroup(getActivity(), conversationId);
		} else {
			ChatShareHelper.openChat(getActivity(), conversationId);
		}
	}

	// 点击事件
	private void onConversationChildClick(BaseQuickAdapter adapter, View view, int position) {
		// A tap that ClickThrottle reports as too fast returns before currentConversation and
		// conversationId change.
		if(ClickThrottle.isRapidClick()){
			return;
		}

		// position indexes the inherited conversations list, so that list must be in the adapter's
		// order.
		currentConversation = conversations.get(position);
		conversationId = currentConversation.conversationId();

		// Main row tap: each built-in id opens its screen and zeroes its own counter, e.g. "10002"
		// opens SysPushFamilyRemindActivity and sets remindNumber to 0.
		if (view.getId() == R.id.main) {
			if (conversationId.equals("10001")) {
				SysNotificationActivity.start(getActivity(), dictManager.getAppellationCode("dict_type_042"), getString(R.string.system_notify));
				BadgeCounts.notifyNumber = 0;

			} else if (conversationId.equals("10002")) {
				SysPushFamilyRemindActivity.launch(getActivity(),  dictManager.getAppellationCode("dict_type_044"));
				BadgeCounts.remindNumber = 0;
			} else if (conversationId.equals("10003")) {
				FriendsRequesActivity.start(getActivity(), dictManager.getAppellationCode("dict_type_043"));
				BadgeCounts.checkNumber = 0;

			} else if (conversationId.equals("10004")) {
				SysNotificationActivity.start(getActivity(), dictManager.getAppellationCode("dict_type_092"), getString(R.string.clan_association_notify));
				BadgeCounts.orgNumber = 0;
			} else if (conversationId.equals("10005")) {
				// The wallet screen gets the conversation through a static setter, so it must be
				// called before start.
				WalletNotificationActivity.setConversation(currentConversation);
				WalletNotificationActivity.start(getActivity());
				BadgeCounts.walletNumber = 0;
			} else if (conversationId.equals(EMClient.getInstance().getCurrentUser())) {
				ToastHelper.getInstance().showDialog(getActivity(), getActivity().getResources().getString(com.hyphenate.easeui.R.string.Cant_chat_with_yourself));
			} else {
				// 进入聊天页面
				requestPermissionsThenChat();
			}
		} else if (view.getId() == R.id.mark) {

			// A built-in notification conversation ("10001"–"10005") has only its local badge
			// counter zeroed. Other conversations get their messages marked read in the SDK.
			if (conversationId.matches("1000[1-5]")) {

				switch (conversationId) {
					case "10001":
						BadgeCounts.notifyNumber = 0;
						break;
					case "10002":
						BadgeCounts.remindNumber = 0;
						break;
					case "10003":
						BadgeCounts.checkNumber = 0;
						// Friend requests also post the friend tab number through
						// clearUnreadCount.
						clearUnreadCount();
						break;
					case "10004":
						BadgeCounts.orgNumber = 0;
						break;
					case "10005":
						BadgeCounts.walletNumber = 0;
						break;
				}
			} else {
				// Only ordinary conversations are marked read in the SDK; built-in ids are handled
				// by the switch above.
				currentConversation.markAllMessagesAsRead();
			}

			// The list reloads first, then the host's tab badges; the cast needs MainActivity as
			// the host.
			refreshList();
			// 更新主页标签
			((MainActivity) getActivity()).refreshTabBadge();
		} else if (view.getId() == R.id.delete) {
			// Built-in entries pick a title and zero their counter before the SDK conversation is
			// deleted; both branches pass true to also remove its messages.
			if (conversationId.matches("1000[1-5]")) {
				switch (conversationId) {
					case "10001":
						deleteTitle = dictManager.getAppellationCode("dict_type_042");
						BadgeCounts.notifyNumber = 0;
						break;
					case "10002":
						deleteTitle = dictManager.getAppellationCode("dict_type_044");
						BadgeCounts.remindNumber = 0;
						break;
					case "10003":
						deleteTitle = dictManager.getAppellationCode("dict_type_043");
						BadgeCounts.checkNumber = 0;
						clearUnreadCount();
						break;
					case "10004":
						deleteTitle = dictManager.getAppellationCode("dict_type_092");
						BadgeCounts.orgNumber = 0;
						break;
					case "10005":
						deleteTitle = dictManager.getAppellationCode("dict_type_101");
						BadgeCounts.walletNumber = 0;
						break;
				}

				// Every id reaching here matches a case, so deleteTitle was set just above.
				showDeleteTip(deleteTitle);
				EMClient.getInstance().chatManager().deleteConversation(conversationId, true);
			}else {
				EMClient.getInstance().chatManager().deleteConversation(conversationId, true);
			}


			// The same refresh pair as for mark, so the list and tab badges show the cleared
			// counters.
			refreshList();
			// 更新主页标签
			((MainActivity) getActivity()).refreshTabBadge();

		}
	}

	// 恢复Alpha
	private void restoreWindowAlpha() {
		// Undoes the 0.7 alpha set by showAddMenu; called from the popup's dismiss listener.
		DisplayUtil.getInstance().setWindowAlpha(1.0f, getActivity());
	}

	// 请求权限
	private void requestPermissionsThenChat() {
		// Request code 1 with storage and audio permissions: startChat runs only on grant, and a
		// denial shows a warning toast.
		requestPermissions(1, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.RECORD_AUDIO
		}, "", new PermissionCallback() {
			@Override
			public void onGranted(int permissionCode, String... perms) {
				startChat();
			}

			@Override
			public void onDenied(int permissionCode, String... perms) {
				ToastHelper.getInstance().showWarning(getString(R.string.request_permission_failed));
			}
		}, AppConstants.permissionStorageRecord);
	}

	// 删除提示
	private void showDeleteTip(String title) {
		if (loadingDialog == null) {
			loadingDialog = new MessagePresenter(getActivity());
		}
		// Hands the deleted entry's title to the presenter's queryDetail.
		loadingDialog.queryDetail(title);
	}

	@Override
	protected void initViews() {
		super.initViews();

		// The null checks keep one helper and one receiver across repeated initViews calls.
		if (dictManager == null) {
			dictManager = new InitDataHandler(getActivity());
		}

		if (netChangeReceiver == null) {
			netChangeReceiver = new NetChangeReceiver();
		}

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("netChange");
		// Registered on the activity for the custom "netChange" action, so onDestroy must
		// unregister it from that same activity.
		getActivity().registerReceiver(netChangeReceiver, intentFilter);

		// Adds the network error row to the inherited errorLayout, hidden until showErrorView, and
		// caches its text view for that method.
		View errorView = View.inflate(getActivity(), R.layout.em_chat_neterror_item, null);
		errorLayout.addView(errorView);
		errorLayout.setVisibility(View.GONE);
		tvConnectError = (TextView) errorView.findViewById(R.id.tv_connect_errormsg);
	}

	@Override
	protected void setListeners() {
		super.setListeners();

		// Only the image button is used; it opens the add menu.
		titleView.setTitleListener(new TitleView.TitleViewActionListener() {
			@Override
			public void onBackClick() {
			}

			@Override
			public void onSaveImageClick() {
				showAddMenu();
			}

			@Override
			public void onSaveTextClick() {
			}
		});

		// Every child view click in a row goes to onConversationChildClick.
		adapter.setOnItemChildClickListener((adapter, view, position) -> onConversationChildClick(adapter, view, position));
	}

	// 显示错误
	@Override
	protected void showErrorView() {
		super.showErrorView();
		// After the base handling, the error row shows only when NetUtils reports no network.
		if (NetUtils.hasNetwork(getActivity())) {
			errorLayout.setVisibility(View.GONE);
		} else {
			errorLayout.setVisibility(View.VISIBLE);
			tvConnectError.setText(com.hyphenate.easeui.R.string.the_current_network);
		}
	}

	// 开启扫描
	public void openScanner() {
		// Camera permission first; the scanner opens only on grant.
		requestPermissions(1, new String[] { Manifest.permission.CAMERA }, "", new PermissionCallback() {
			@Override
			public void onGranted(int permissionCode, String... perms) {
				CaptureActivity.launch(getActivity());
			}

			@Override
			public void onDenied(int permissionCode, String... perms) {
				ToastHelper.getInstance().showWarning(getString(R.string.request_permission_failed));
			}
		}, AppConstants.permissionCamera);
	}

	// 清未读标签
	public void clearUnreadCount() {
		// 设置好友标签
		EventPoster.getInstance().postFriendTabNumber();
	}

	// 显示添加菜单
	public void showAddMenu() {
		// Dims the window while the menu shows; the dismiss listener at the end restores full
		// alpha.
		DisplayUtil.getInstance().setWindowAlpha(0.7f, getActivity());

		MenuThreePopWindow popWindow = new MenuThreePopWindow(getActivity());
		popWindow.setMenuTexts(
				getResources().getString(R.string.create_group),
				getResources().getString(R.string.add_friend),
				getResources().getString(R.string.scan)
		);
		popWindow.setMenuIcons(R.drawable.icon_ceratequnliao, R.drawable.icon_addpesonsmall, R.drawable.icon_saosmall);
		// Drops below the title's image button, shifted 100 pixels left.
		popWindow.showAsDropDown(titleView.getIvSave(), -100, 0);
		popWindow.setListener(new MenuThreePopWindow.MenuThreePopWindowListener() {
			@Override
			public void onOneMenuClick() {
				// 创建群聊
				NewGroupChatActivity.startNewGroupChat(getActivity());
			}

			@Override
			public void onTwoMenuClick() {
				// 添加好友
				SearchFriendsActivity.start(getActivity(), null);
			}

			@Override
			public void onThreeMenuClick() {
				openScanner();
			}
		});
		popWindow.setOnDismissListener(() -> {
			restoreWindowAlpha();
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Matches the registration in initViews; a second registration from a repeated initViews
		// is not undone here.
		getActivity().unregisterReceiver(netChangeReceiver);
		if (loadingDialog != null) {
			loadingDialog.release();
		}
	}

	// fragment 显示或隐藏
	@Override
	public void onHiddenChanged(boolean hidden) {
		// isFirstLoad mirrors hidden, so onResume skips reloading while the fragment is hidden.
		isFirstLoad = hidden;
		if (!hidden) {
			// Sets the activity's keyboard mode to pan whenever the list becomes visible.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}

		// Reloads only when shown, with no conflict flagged and the main fragment marked active.
		if (!hidden && !isConflict && MainActivity.mainFragmentActive) {
			refreshList();
		}

		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A visible fragment reloads with a delay if the main fragment is already active.
		// Otherwise the first resume only sets the flag, so the next resume reloads.
		if (!isFirstLoad) {
			if (MainActivity.mainFragmentActive) {
				refreshListDelayed();
			} else {
				MainActivity.mainFragmentActive = true;
			}
		}
	}

	// 网络改变
	class NetChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a broadcast carrying a netType extra re-sends the request with the stored group
			// name and IM password.
			String netType = intent.getStringExtra("netType");
			if (netType != null) {
				String groupName = AppPrefs.getInstance().getGroupName();
				String imPassword = AppPrefs.getInstance().getImPassword();
				dictManager.sendRequest(groupName, imPassword);
			}
		}
	}
}
