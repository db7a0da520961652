/*
 * Shows a grouped menu for a clan or family tree and turns each tapped entry into a new screen, an
 * EventBus post or a toast. launch packs the menu type, org ids, fee flags, and the tree code and
 * branch id into an Intent. The tree code and branch id come from preferences for the user's own
 * tree or for another tree. initData reads these back, attaches an adapter to the shared menuItems
 * list and fills it through a handler chosen by menu type. onChildClick dispatches on the tapped
 * entry's flag. Incoming events can swap the menu between admin and non-admin variants and reload
 * it, or close the screen.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.milario.adapter.TreeMenuAdapter;
import com.milario.application.MyApplication;
import com.milario.bean.TreeMenuBean;
import com.milario.util.HandlerFactory;
import com.common.widght.TitleView;
import com.syvevex.activity.BookRackActivity;
import com.galnero.org.activity.ClanAssociationActivity;
import com.galnero.org.activity.NewsActivity;
import com.galnero.org.activity.OrganizationMemberActivity;
import com.galnero.org.activity.VolunteerActivity;
import com.message.activity.SysNotificationActivity;
import com.message.activity.SysPushFamilyRemindActivity;
import com.alronor.app.alronor.R;
import com.bribevel.album.activity.AlbumActivity;
import com.draneto.mycenter.utils.NetworkChecker;

import app.chat.AppPrefs;
import app.chat.ChatShareHelper;
import app.chat.util.ClickThrottle;
import app.common.BadgeCounts;
import app.common.EventPoster;
import app.common.StringUtils;
import app.common.ToastHelper;
import app.event.AlbumSelection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TreeMenuActivity extends BaseActivity implements TreeMenuAdapter.OnMenuClickListener
{
	/**
	 * Key that selects the menu handler; refresh events swap "1" with "2" and "3" with "4", and
	 * several entries pass whether it equals "5" on to posted events.
	 */
	private String menuType;
	private String orgId;
	private String clanOrgId;
	private boolean orgOpenClanFee;
	private boolean orgAddPersonFee;
	/**
	 * The adapter holds this same list instance, so reloads clear and refill it in place instead
	 * of replacing it.
	 */
	private List<TreeMenuBean> menuItems = null;
	private String clanTreeCode;
	private String clanBranchId;
	private boolean isMyTree;
	@BindView(R.id.rv)
	RecyclerView rv;
	@BindView(R.id.titleView)
	TitleView titleView;
	/**
	 * Created lazily on the first reload and reused after that.
	 */
	private HandlerFactory treeMenuLoader = null;

	/**
	 * launch refuses a null type, so menuType is set whenever the screen is started through it.
	 */
	private boolean isMenuTypeFive()
	{
		return this.menuType.equals("5");
	}

	/**
	 * For the user's own tree this overwrites orgId from preferences, so the calling case then
	 * uses that value rather than the Intent's; an empty or null id shows a toast and returns
	 * false.
	 */
	private boolean hasClanId()
	{
		if (isMyTree)
		{
			orgId = AppPrefs.getOrgId(this);
		}
		if (TextUtils.isEmpty(orgId))
		{
			ToastHelper.getInstance().showNormal(getString(R.string.that_has_no_clan_to_show));
			return false;
		}
		return true;
	}

	/**
	 * Clearing first keeps entries from piling up across reloads, which are also used to make
	 * cleared badge counts disappear.
	 */
	private void reloadMenuItems()
	{
		menuItems.clear();
		if (treeMenuLoader == null)
		{
			treeMenuLoader = new HandlerFactory();
		}
		List<TreeMenuBean> newMenuItems = treeMenuLoader.getHandler(menuType).loadTreeMenu(menuType, orgAddPersonFee, orgOpenClanFee);
		if (newMenuItems != null)
		{
			menuItems.addAll(newMenuItems);
			refreshAdapter();
		}
	}

	/**
	 * A null menu type or a click that ClickThrottle reports as rapid makes this a no-op, so no
	 * screen opens.
	 */
	public static void launch(Activity activity, String menuType, String orgId, boolean orgOpenClanFee, boolean orgAddPersonFee, String clanOrgId, boolean isMyTree)
	{
		if (menuType == null)
		{
			return;
		}
		if (ClickThrottle.isRapidClick())
		{
			return;
		}
		Intent intent = new Intent(activity, TreeMenuActivity.class);
		intent.putExtra("type", menuType);
		intent.putExtra("orgId", orgId);
		intent.putExtra("clanOrgId", clanOrgId);
		intent.putExtra("orgOpenClanFee", orgOpenClanFee);
		intent.putExtra("orgAddPersonFee", orgAddPersonFee);
		intent.putExtra("isMyTree", isMyTree);
		String clanTreeCode;
		String clanBranchId;
		// The own tree and another tree keep their tree code and branch id under separate
		// preference keys.
		if (isMyTree)
		{
			clanTreeCode = AppPrefs.getClanTreeCode();
			clanBranchId = AppPrefs.getClanBranchId(MyApplication.getInstance());

		}
		else
		{
			clanTreeCode = AppPrefs.getClanTreeCodeOther();
			clanBranchId = AppPrefs.getClanBranchIdOther(MyApplication.getInstance());
		}
		intent.putExtra("clanTreeCode", clanTreeCode);
		intent.putExtra("clanBranchId", clanBranchId);
		activity.startActivity(intent);
		ChatShareHelper.getInstance().animateSlideRightAlpha(activity);
	}

	/**
	 * Guards the window before initData has set an adapter.
	 */
	private void refreshAdapter()
	{
		RecyclerView.Adapter adapter = rv.getAdapter();
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onChildClick(int groupPosition, int childPosition)
	{
		// groupPosition indexes menuItems and childPosition indexes that group's entries; flags
		// not listed below fall to the default case and do nothing.
		TreeMenuBean treeMenuBean = menuItems.get(groupPosition);
		List<TreeMenuBean.TreeMenuInfo> menuInfo = treeMenuBean.getMenuInfo();
		TreeMenuBean.TreeMenuInfo info = menuInfo.get(childPosition);
		String flag = info.getFlag();
		switch (flag)
		{
		case "clanDataChange":
			//宗族数据变更
			startActivity(new Intent(this, ClanInfoChangeRecodeActivity.class));
			break;
		case "clanLog":
			//宗族变更记录
			Intent monitorIntent = new Intent(this, FamilyAndClanLogActivity.class);
			monitorIntent.putExtra("type", "1");
			startActivity(monitorIntent);
			break;
		case "longList":
			//长寿表
			if (hasClanId())
			{
				ClanLongevityActivity.start(this, orgId);
			}
			break;
		case "contributionList":
			//功德奉献表
			if (hasClanId())
			{
				ClanDedicationActivity.start(this, orgId);
			}
			break;
		case "clanBlackList":
			//宗族黑名单
			Intent blackIntent = new Intent(this, ClanBlackListActivity.class);
			// Always uses the user's own branch from preferences, whatever isMyTree says; with no
			// branch id nothing opens.
			String ownBranchId = AppPrefs.getClanBranchId(this);
			if (!TextUtils.isEmpty(ownBranchId))
			{
				blackIntent.putExtra("branchId", ownBranchId);
				startActivity(blackIntent);
			}
			break;
		case "clanNotify":
			//宗族推送消息
			String[] clanNotifyTypes = new String[]
			{};
			// Without cached params an empty type list is joined and the screen still opens.
			if (MainActivity.cachedParams != null)
			{
				clanNotifyTypes = MainActivity.cachedParams.get("dict_type_047");
			}
			String clanNotifyType = StringUtils.INSTANCE.joinArray(clanNotifyTypes);
			String clanNotifyName = getString(R.string.clan_notify);
			SysNotificationActivity.start(this, clanNotifyType, clanNotifyName);
			// The badge is cleared only when the network is available, and reloading rebuilds the items
			// so its count disappears.
			if (BadgeCounts.clanNumber > 0 && NetworkChecker.isNetworkAvailable(this))
			{
				BadgeCounts.clanNumber = 0;
				reloadMenuItems();
			}
			break;
		case "familyNotify":
			//家庭通知
			if (MainActivity.cachedParams != null)
			{
				String[] types = MainActivity.cachedParams.get("dict_type_046");
				String doubleType = StringUtils.INSTANCE.joinArray(types);
				String familyNotifyName = getString(R.string.relative_notify);
				SysNotificationActivity.start(this, doubleType, familyNotifyName);
				if (BadgeCounts.familyNumber > 0 && NetworkChecker.isNetworkAvailable(this))
				{
					BadgeCounts.familyNumber = 0;
					reloadMenuItems();
				}
			}
			break;
		case "familyLog":
			//家庭变更记录
			Intent familyMonitorIntent = new Intent(this, FamilyAndClanLogActivity.class);
			familyMonitorIntent.putExtra("type", "3");
			startActivity(familyMonitorIntent);
			break;
		case "familyRemind":
			//家庭推送消息
			if (MainActivity.cachedParams != null)
			{
				String[] types = MainActivity.cachedParams.get("dict_type_044");
				String doubleType = StringUtils.INSTANCE.joinArray(types);
				SysPushFamilyRemindActivity.launch(this, doubleType);
			}
			break;
		case "orgNews":
			//组织消息
			if (hasClanId())
			{
				NewsActivity.start(this, orgId);
			}
			break;
		case "branchDirectory":
			//宗亲通讯录
			EventPoster.getInstance().postBranchDirectory(isMenuTypeFive());
			break;
		case "familyAdmin":
			//家庭管理员列表
			startActivity(new Intent(this, FamilyManagerListActivity.class));
			break;
		case "familyAlbum":
			//家庭相册
			AlbumActivity.launch(this);
			break;
		case "familyBlackList":
			//家庭黑名单
			startActivity(new Intent(this, FamilyBlackListActivity.class));
			break;
		case "memberCertification":
			//成员审核
			startActivity(new Intent(this, FamilyMemberApproveActivity.class));
			// Same badge rule as the notification cases: it is zeroed and the menu rebuilt only
			// when a network is available.
			if (BadgeCounts.identifyNumber > 0 && NetworkChecker.isNetworkAvailable(this))
			{
				BadgeCounts.identifyNumber = 0;
				reloadMenuItems();
			}
			break;
		case "familyDeleteUser":
			//家庭删除用户
			startActivity(new Intent(this, KickOutUserActivity.class));
			break;
		case "mpAddPersonCheck":
			//新加成员审核
			MpAddPersonCheckActivity.start(this);
			break;
		case "orgVolunteer":
			//志愿者列表
			if (hasClanId())
			{
				String orgName = AppPrefs.getOrgName(this);
				VolunteerActivity.launch(this, orgName, orgId, false);
			}
			break;
		case "clanAdmin":
			//宗族管理员设置
			ClanAdminActivity.launch(this, clanOrgId, clanTreeCode, clanBranchId, "");
			break;
		case "studentsList":
			//勤学学员表
			if (hasClanId())
			{
				ClanStudentsActivity.launch(this, orgId);
			}
			break;
		case "org":
			//成员组织
			if (hasClanId())
			{
				ClanAssociationActivity.start(this, orgId);
			}
			break;
		case "familySettingShow":
			//家庭设置展示方式
			EventPoster.getInstance().postShowSetting(isMenuTypeFive());
			break;
		case "clanBook":
			//     家谱书籍
			if (isMyTree)
			{
				BookRackActivity.launch(this, orgId);
			}
			else
			{
				if (!TextUtils.isEmpty(clanOrgId))
				{
					BookRackActivity.launch(this, clanOrgId);
				}
				else
				{
					ToastHelper.getInstance().showNormal(getString(R.string.the_current_tree_is_not_organized_so_it_is_impossible_to_view_the_paper_library));
				}
			}
			break;
		case "clanData":
			//宗族基本信息
			EventPoster.getInstance().postClanInfo(isMenuTypeFive());
			break;
		case "clanShow":
			//宗族展示方式
			EventPoster.getInstance().postShowSetting(isMenuTypeFive());
			break;
		case "openClanFee":
			//发起个人进宗族缴费
			PaymentAddPersonCostActivity.start(this, "06", AppPrefs.getInstance().getPersonCode(), orgId);
			break;
		case "clanAddPersonFee":
			//宗族成员缴费
			PaymentAddPersonCostActivity.start(this, "07", AppPrefs.getInstance().getPersonCode(), orgId);
			break;
		case "pedigreeShow":
			//宗族图样式
			EventPoster.getInstance().postPedigreeChange(isMenuTypeFive());
			// Closes this menu right after posting the change.
			finish();
			break;
		case "organization":
			//组织人事
			if (hasClanId())
			{
				OrganizationMemberActivity.start(this, AppPrefs.getOrgName(this), orgId);
			}
			break;
		case "orgCompany":
			//组织机构
			if (hasClanId())
			{
				ClanCompanyActivity.start(this, "clan", orgId);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void finish()
	{
		super.finish();
		ChatShareHelper.getInstance().animateAlphaExitRight(this);
	}

	@Override
	protected void initData()
	{
		// Paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
		Intent intent = getIntent();
		this.menuType = intent.getStringExtra("type");
		// Defaults to the user's own tree when the extra is absent.
		this.isMyTree = intent.getBooleanExtra("isMyTree", true);
		this.orgId = intent.getStringExtra("orgId");
		this.clanOrgId = intent.getStringExtra("clanOrgId");
		this.orgOpenClanFee = intent.getBooleanExtra("orgOpenClanFee", false);
		this.orgAddPersonFee = intent.getBooleanExtra("orgAddPersonFee", false);
		this.clanBranchId = intent.getStringExtra("clanBranchId");
		this.clanTreeCode = intent.getStringExtra("clanTreeCode");
		this.menuItems = new ArrayList<>();
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		this.rv.setLayoutManager(layoutManager);
		// The adapter is handed the same list that reloadMenuItems refills.
		TreeMenuAdapter treeMenuAdapter = new TreeMenuAdapter(R.layout.item_tree_menu, this.menuItems);
		treeMenuAdapter.setOnMenuClickListener(this);
		this.rv.setAdapter(treeMenuAdapter);
		// rv must already be bound by initView, or these calls fail on a null view.
		reloadMenuItems();
	}

	@Override
	protected void initView()
	{
		ButterKnife.bind(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tree_menu);
		// Removes the window background.
		getWindow().setBackgroundDrawable(null);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEventMainThread(AlbumSelection event)
	{
		String albumName = event.getAlbumName();
		switch (albumName)
		{
		// Clan menus pick their type from the clan admin status: "1" gives type "1", "0" gives
		// "2", and any other status keeps the current type but still reloads. Family menus pick
		// "3" or "4" from isFamilyAdmin. Any other type ignores the event.
		case "fresh_clan_tree_position":
			if (menuType.equals("2") || menuType.equals("1"))
			{
				//	              宗族菜单刷新
				String reason = AppPrefs.getInstance().getClanAdminStatus();
				if (reason.equals("1"))
				{
					menuType = "1";
				}
				else if (reason.equals("0"))
				{
					menuType = "2";
				}
				reloadMenuItems();
			}
			else if (menuType.equals("3") || menuType.equals("4"))
			{
				if (AppPrefs.getInstance().isFamilyAdmin())
				{
					this.menuType = "3";
				}
				else
				{
					this.menuType = "4";
				}
				reloadMenuItems();
			}

			break;
		// Lets another screen close this menu.
		case "finish_activity_tree_menu":
			finish();
			break;
		}
	}

	@Override
	protected void setData()
	{
		titleView.setTitleText(getString(R.string.more));
	}

	@Override
	protected void setListener()
	{
		// Only the back action does anything; the save callbacks are empty.
		titleView.setTitleListener(new TitleView.TitleViewActionListener()
		{
			@Override
			public void onSaveTextClick()
			{

			}

			@Override
			public void onSaveImageClick()
			{

			}

			@Override
			public void onBackClick()
			{
				onBackPressed();
			}
		});
	}
}
