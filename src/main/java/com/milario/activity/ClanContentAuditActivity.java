/*
 * Shows a clan member's record as it was before a pending edit ("up" views) and as it would be
 * after it ("down" views), and lets the reviewer approve or reject the edit, jump to the member's
 * place in the tree, or blacklist a modifier. initData reads the launch bundle, builds the two
 * album grids over field-held lists, and creates the presenter, which reports back through this
 * activity's ActionCallback methods. onContrastLoaded parses the returned JSON, and onAuditLoaded
 * then fills the screen in a fixed order: bindBasicInfo must run first because it stores
 * beforeAudit and afterAudit, which every later binder reads. Approve and reject each show the
 * shared loading popup before calling the presenter. Every result callback dismisses that popup,
 * and the two success callbacks set a result and close the screen after a short delay.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.adapter.ClanContentAuditAdapter;
import com.milario.adapter.InterestLookoverAdapter;
import com.milario.adapter.LookOverPersonEducationAdapter;
import com.milario.adapter.LookOverPersonWorkAdapter;
import com.milario.domain.ClanContentAuditInfo;
import com.milario.domain.ClanInterestBeanInfo;
import com.milario.domain.EducationExperienceBean;
import com.milario.domain.HobbyInfo;
import com.milario.domain.TreeGetDataStatusInfo;
import com.milario.domain.WorkExperienceBean;
import com.milario.util.ClanDataHelper;
import com.milario.util.ClanState;
import com.milario.view.CircleImageView;
import com.milario.view.ExpandableTextView;
import com.milario.view.MyContactListView;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.login.model.ImageInfoBean;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;

import app.chat.util.JsonParser;
import app.clan.callback.ActionCallback;
import app.clan.presenter.ClanContentAuditPresenter;
import app.chat.AppPrefs;
import app.chat.AvatarHelper;
import app.chat.DisplayUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view through ActionCallback and handles its own clicks through
 * View.OnClickListener.
 */
public class ClanContentAuditActivity extends BaseActivity implements View.OnClickListener, ActionCallback {

    /**
     * Bound by ButterKnife in initView, so these view fields are null before that hook runs.
     * Fields ending in Up show the record before the edit, and fields ending in Down show it
     * after.
     */
    @BindView(R.id.tv_basic_info_up)
    TextView tvBasicInfoUp;
    @BindView(R.id.tv_basic_info_down)
    TextView tvBasicInfoDown;
    @BindView(R.id.tv_info_before)
    TextView tvInfoBefore;
    @BindView(R.id.tv_info_after)
    TextView tvInfoAfter;
    @BindView(R.id.rv_album_down)
    RecyclerView rvAlbumDown;
    @BindView(R.id.rv_album_up)
    RecyclerView rvAlbumUp;
    @BindView(R.id.tv_sagas_up_flag)
    TextView tvSagesUpFlag;
    /**
     * Receives the before-edit description text, formatted by ClanDataHelper.
     */
    @BindView(R.id.tv_update_sagas_up)
    ExpandableTextView tvSagasUp;
    @BindView(R.id.tv_update_sagas_down_flag)
    TextView tvSagesDownFlag;
    @BindView(R.id.tv_update_sagas_down)
    ExpandableTextView tvSagasDown;
    @BindView(R.id.rv_lookover_zupu_work_experience_up)
    RecyclerView rvWorkExperienceUp;
    @BindView(R.id.tv_lookover_zupu_work_experience_up)
    TextView tvWorkExperienceUp;
    @BindView(R.id.rv_lookover_zupu_edu_experience_up)
    RecyclerView rvEduExperienceUp;
    @BindView(R.id.tv_lookover_zupu_edu_experience_up)
    TextView tvEduExperienceUp;
    @BindView(R.id.mcl_lookover_zupu_interest_up)
    MyContactListView mclInterestUp;
    @BindView(R.id.tv_lookover_zupu_interest_up)
    TextView tvInterestUp;
    @BindView(R.id.rv_lookover_zupu_edu_experience_down)
    RecyclerView rvEduExperienceDown;
    @BindView(R.id.tv_lookover_zupu_edu_experience_down)
    TextView tvEduExperienceDown;
    @BindView(R.id.rv_lookover_zupu_work_experience_down)
    RecyclerView rvExperienceDown;
    @BindView(R.id.tv_lookover_zupu_work_experience_down)
    TextView tvWorkExperienceDown;
    @BindView(R.id.mcl_lookover_zupu_interest_down)
    MyContactListView mclInterestDown;
    @BindView(R.id.tv_lookover_zupu_interest_down)
    TextView tvInterestDown;
    /**
     * Mirrors the modifier popup: it is checked when the popup opens and unchecked in
     * onModifierDismiss.
     */
    @BindView(R.id.cb_update_show)
    CheckBox cbUpdateShow;
    @BindView(R.id.tv_album_up_flag)
    TextView tvAlbumUpFlag;
    @BindView(R.id.tv_album_down_flag)
    TextView tvAlbumDownFlag;
    @BindView(R.id.tv_update_person_name)
    TextView tvPersonName;
    @BindView(R.id.cv_update_approve_yes)
    CardView cvApproveYes;
    @BindView(R.id.cv_update_approve_no)
    CardView cvApproveNo;
    @BindView(R.id.tv_update_name_up)
    TextView tvNameUp;
    @BindView(R.id.tv_update_name_down)
    TextView tvNameDown;
    @BindView(R.id.tv_update_name_end_up)
    TextView tvNameEndUp;
    @BindView(R.id.tv_update_name_end_down)
    TextView tvNameEndDown;
    @BindView(R.id.iv_gender_up)
    ImageView ivGenderUp;
    @BindView(R.id.iv_gender_down)
    ImageView ivGenderDown;
    /**
     * Tapping this view opens the list of who changed which field.
     */
    @BindView(R.id.tv_update_show_modifier)
    TextView tvShowModifier;
    @BindView(R.id.iv_update_pic_up)
    CircleImageView ivPictureUp;
    @BindView(R.id.iv_update_pic_down)
    CircleImageView ivPictureDown;
    @BindView(R.id.cl)
    ConstraintLayout cl;
    @BindView(R.id.title_view_clan_audit)
    TitleView titleView;

    /**
     * Read from the before-edit record in bindBasicInfo and inserted into the approve and reject
     * prompts; it is null until the comparison loads.
     */
    private String personName;
    /**
     * Used when nodeType is "1": openClanTree navigates to it, and the location icon appears only
     * if it and branchId are both non-empty.
     */
    private String personCode;
    /**
     * Used instead of personCode when nodeType is "0".
     */
    private String mateCode;
    /**
     * Comes from the bundle for either node type and is also handed to the presenter, so it is
     * null when no nodeType extra was sent.
     */
    private String branchId;
    /**
     * Holds "1" or "0" to select which code openClanTree uses; any other value, or null, leaves
     * the tree button hidden and the jump disabled.
     */
    private String nodeType;

    /**
     * Created once in initData over upPhotos and downPhotos; bindAlbums refills those same list
     * objects, so the adapters see the new photos after a notify.
     */
    private ClanContentAuditAdapter upAlbumAdapter;
    private ClanContentAuditAdapter downAlbumAdapter;
    private List<ImageInfoBean> upPhotos; // 历史内容的相册
    private List<ImageInfoBean> downPhotos; // 内容审核后的相册
    /**
     * Collects one "label + value" line per non-empty field, with lines joined by newlines through
     * appendBeforeChange, and is then shown in tvInfoBefore.
     */
    private StringBuilder beforeChanges = new StringBuilder();
    private StringBuilder afterChanges = new StringBuilder();
    private ClanContentAuditInfo.BeforeAuditBean beforeAudit; // 历史内容
    private ClanContentAuditInfo.BeforeAuditBean afterAudit; // 审核后的内容
    private ClanContentAuditInfo auditInfo;
    /**
     * Built in bindBasicInfo from the server's modify map, keeping only keys accepted by
     * isAuditField; the modifier list adapter treats a null list as empty.
     */
    private List<ClanContentAuditInfo.ModifyInfoMapBean> modifyInfos; // 修改的宗氏修改记录
    private ClanContentAuditPresenter auditPresenter;
    /**
     * Works as a set of selected hobby dictIds, with every stored value true; loadUpHobbies looks
     * entries up here to decide which catalogue hobbies to show.
     */
    private ArrayMap<String, Boolean> selectedHobbyUp;
    private ArrayMap<String, Boolean> selectedHobbyDown;
    /**
     * Maps a hobby group name to the names of its selected hobbies in catalogue order; it stays
     * null if the cached catalogue cannot be parsed.
     */
    private Map<String, List<String>> upHobbyGroups; // 历史内容的爱好列表
    private Map<String, List<String>> downHobbyGroups; // 修改的爱好列表
    /**
     * Created lazily by showLoading and set back to null by dismissLoading, so each load cycle
     * gets a fresh popup.
     */
    private LoadingPopWindow loadingPopup;
    /**
     * Self-reference assigned at the top of initData and used as the Context for popups, the
     * presenter and preferences; it is null before initData.
     */
    private ClanContentAuditActivity activity;
    // 修改人列表的弹出窗口
    private PopupWindow modifierPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only sets the layout here; ButterKnife binding happens in initView, so no bound view may
        // be touched in this method.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_clan_audit);

        // Remove the window background drawable to clear the default theme background.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initView() {
        // use ButterKnife
        ButterKnife.bind(this);

        titleView.setTitleText(getString(R.string.content_audit));
    }

    @Override
    protected void initData() {
        activity = this;
        // The launching Intent must carry an "auditBundle" extra; getBundleExtra returns null
        // without it, and the getString calls below would then throw.
        Bundle extra = getIntent().getBundleExtra("auditBundle");
        String clanTreeCode = extra.getString("clanTreeCode");
        String regionIds = extra.getString("regionIds");
        String keyMd5 = extra.getString("keyMd5");

        // nodeType is only assigned when the extra is present; otherwise it stays null, the tree
        // button never appears and openClanTree returns at once.
        if (extra.getString("nodeType") != null) {
            nodeType = extra.getString("nodeType");
            if ("1".equals(nodeType)) {
                personCode = extra.getString("clanPersonCode");
                branchId = extra.getString("clanBranchId");
                // For a person node the location icon needs both a person code and a branch id;
                // for a mate node (below) only the mate code is checked.
                if (personCode != null && personCode.length() > 0) {
                    if (branchId != null && branchId.length() > 0) {
                        titleView.showIvSave();
                        titleView.setIvSaveImage(R.drawable.navigate_bar_person_position);
                    }
                }
            } else if ("0".equals(nodeType)) {
                branchId = extra.getString("clanBranchId");
                mateCode = extra.getString("matePersonCode");
                if (mateCode != null && mateCode.length() > 0) {
                    titleView.showIvSave();
                    titleView.setIvSaveImage(R.drawable.navigate_bar_person_position);
                }
            }
        }
        // The lists are created before the adapters so that each adapter holds the same list
        // object that bindAlbums later clears and refills.
        downPhotos = new ArrayList<>();
        upPhotos = new ArrayList<>();
        upAlbumAdapter = new ClanContentAuditAdapter(R.layout.item_zupucontentaudit, upPhotos);
        downAlbumAdapter = new ClanContentAuditAdapter(R.layout.item_zupucontentaudit, downPhotos);
        // Both albums use a four-column grid.
        rvAlbumUp.setLayoutManager(new GridLayoutManager(ClanContentAuditActivity.this, 4));
        rvAlbumDown.setLayoutManager(new GridLayoutManager(ClanContentAuditActivity.this, 4));
        rvAlbumUp.setAdapter(upAlbumAdapter);
        rvAlbumDown.setAdapter(downAlbumAdapter);

        // The presenter receives the tree, region and key values from the bundle plus branchId,
        // which is null if no nodeType was sent.
        auditPresenter = new ClanContentAuditPresenter(activity, clanTreeCode, regionIds, keyMd5, branchId);
        // setView(this) registers this activity to receive the presenter's results;
        // loadContrastInfo then starts the comparison request, whose data reaches
        // onContrastLoaded.
        auditPresenter.setView(this);
        auditPresenter.loadContrastInfo();
    }

    @Override
    protected void setListener() {
        cvApproveNo.setOnClickListener(this);
        cvApproveYes.setOnClickListener(this);
        tvShowModifier.setOnClickListener(this);
        // Back finishes the screen, the text save action does nothing, and the image save action,
        // which is the location icon, offers to open the tree.
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {
            }

            @Override
            public void onSaveImageClick() {
                final TwoButtonTipPopupWindow tipPopupWindow = new TwoButtonTipPopupWindow(activity, getString(R.string.warm_prompt), getResources().getString(R.string.tip_audit_location), new String[]{});
                tipPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Restores full window opacity when the tip popup closes.
                        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
                    }
                });
                tipPopupWindow.setOnConfirmListener(new TwoButtonTipPopupWindow.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Runs only after the reviewer confirms the prompt.
                        openClanTree();
                    }
                });
            }
        });
    }

    /**
     * 打开宗氏树
     */
    private void openClanTree() {
        // Picks the node code by type; for example, nodeType "0" with mateCode "m1" gives treeCode
        // "m1", and nodeType "1" uses personCode instead.
        String treeCode = null;
        if ("1".equals(nodeType)) {
            treeCode = personCode;
        } else if ("0".equals(nodeType)) {
            treeCode = mateCode;
        }
        // A null or empty code returns before any global state is changed or an event is posted.
        if (treeCode == null || treeCode.length() == 0) {// 无节点编码则不跳转到宗氏树
            return;
        }
        // The static counter is set and the event is posted before MainActivity starts, so that
        // state is in place when MainActivity handles them; finish then removes this screen from
        // the back stack.
        ClanState.counter = 12;
        TreeGetDataStatusInfo dataStatusInfo = new TreeGetDataStatusInfo(16, treeCode, "", branchId, nodeType);
        EventBus.getDefault().post(dataStatusInfo);
        Intent intent = new Intent(activity, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void setData() {

    }

    @Override
    public void onClick(View v) {
        // Both audit buttons build a confirm popup that fills personName into a format string; if
        // the comparison has not loaded yet, String.format writes "null" in its place.
        switch (v.getId()) {
            case R.id.cv_update_approve_yes:// 审核通过
                String textYes = String.format(getString(R.string.tip_is_audit_agree), personName);
                TwoButtonTipPopupWindow popAgree = new TwoButtonTipPopupWindow(activity, getString(R.string.warm_prompt), textYes, new String[]{});
                popAgree.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Dismissal restores window opacity whether the reviewer confirmed or
                        // cancelled.
                        onApproveDismiss();
                    }
                });
                popAgree.setOnConfirmListener(new TwoButtonTipPopupWindow.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The approve call itself happens only on confirm.
                        approveAudit();
                    }
                });
                break;
            case R.id.cv_update_approve_no:// 审核不通过
                String textNo = String.format(getString(R.string.tip_is_audit_disagree), personName);
                TwoButtonTipPopupWindow popNo = new TwoButtonTipPopupWindow(activity, getString(R.string.warm_prompt), textNo, new String[]{});
                popNo.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        onRejectDismiss();
                    }
                });
                popNo.setOnConfirmListener(new TwoButtonTipPopupWindow.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        rejectAudit();
                    }
                });
                break;
            case R.id.tv_update_show_modifier:// 显示修改人列表
                // The popup is shown first and the checkbox is checked afterwards;
                // onModifierDismiss clears it again, whatever way the popup closes.
                showModifierPopup();
                cbUpdateShow.setChecked(true);
                break;
        }
    }

    /**
     * 调用接口进行内容审核通过
     */
    private void approveAudit() {
        // The loading popup is shown before the request so that onConfirmed or onConfirmFailed can
        // dismiss it.
        showLoading();
        auditPresenter.confirmClanData();
    }

    private void onApproveDismiss() {
        // Undoes the dimming applied while the approve prompt was up.
        DisplayUtil.getInstance().setWindowAlpha(1f, ClanContentAuditActivity.this);
    }

    /**
     * 调取接口执行内容审核不通过
     */
    private void rejectAudit() {
        // Same order as approveAudit: the loading popup is shown first, then onRevoked or
        // onRevokeFailed clears it.
        showLoading();
        auditPresenter.revokeClanData();
    }

    private void onRejectDismiss() {
        // Undoes the dimming applied while the reject prompt was up.
        DisplayUtil.getInstance().setWindowAlpha(1f, ClanContentAuditActivity.this);
    }

    private void showModifierPopup() {
        // Builds a new popup on each call, sized to its content's width and the full height,
        // passing false as the focusable flag, so key events such as back still reach the
        // activity.
        View contentView = View.inflate(this, R.layout.layout_clan_audit_modifier, null);
        ListView lvMIs = contentView.findViewById(R.id.lv_modifier_info);
        LinearLayout llClose = contentView.findViewById(R.id.ll_close);
        modifierPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        lvMIs.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Reads modifyInfos on every call, so a list that loads later is picked up on the
                // next layout; before loading the count is 0.
                if (modifyInfos != null) {
                    return modifyInfos.size();
                }
                return 0;
            }

            @Override
            public Object getItem(int position) {
                // Returns the position itself rather than a bean; nothing in this file reads it.
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates a new row on every call and fills it with the field key stored as the
                // title and the last modifier's name.
                View view = View.inflate(ClanContentAuditActivity.this, R.layout.item_modifier, null);
                TextView tvInfo = view.findViewById(R.id.tv_modifier_info);
                TextView tvName = view.findViewById(R.id.tv_modifier_user);
                ClanContentAuditInfo.ModifyInfoMapBean info = modifyInfos.get(position);
                tvInfo.setText(info.getTitle());
                tvName.setText(info.getLastUpdatePersonName());
                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a modifier's name closes the list first, then asks for
                        // confirmation before blacklisting that person; the name fills both
                        // placeholders of the prompt.
                        modifierPopup.dismiss();
                        String name = info.getLastUpdatePersonName();
                        String tip = String.format(getString(R.string.is_blacklist), name, name);
                        TwoButtonTipPopupWindow tipPopupWindow = new TwoButtonTipPopupWindow(activity, getString(R.string.warm_prompt), tip, new String[]{});
                        tipPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                DisplayUtil.getInstance().setWindowAlpha(1f, activity);
                            }
                        });
                        tipPopupWindow.setOnConfirmListener(new TwoButtonTipPopupWindow.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The same bean shown in this row is passed on, so its user id
                                // identifies whom to blacklist.
                                blacklistUser(info);
                            }
                        });
                    }
                });
                return view;
            }
        });
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeModifierPopup(v);
            }
        });
        // Outside touches close the popup, and that routes through the dismiss listener below.
        modifierPopup.setAnimationStyle(R.style.AnimationJiapumanage);
        modifierPopup.setOutsideTouchable(true);
        modifierPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onModifierDismiss();
            }
        });
        // Pinned to the end edge of the whole window, while the rest of the window is dimmed to
        // 70% opacity until dismissal.
        modifierPopup.showAtLocation(getWindow().getDecorView(), Gravity.END, 0, 0);
        DisplayUtil.getInstance().setWindowAlpha(0.7f, activity);
    }

    private void onModifierDismiss() {
        // Runs for every dismissal path (close button, outside tap, row tap) and restores opacity
        // while clearing the checkbox.
        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
        cbUpdateShow.setChecked(false);
    }

    private void closeModifierPopup(View view) {
        // The view argument is ignored; only the current popup is closed.
        modifierPopup.dismiss();
    }

    @Override
    public void onContrastLoaded(String message) {
        // Dismisses any loading popup first, then parses and binds; a response that fails to parse
        // leaves the screen empty without any message.
        dismissLoading();
        onAuditLoaded(message);
    }

    @Override
    public void onBlacklistFailed() {
        // Every failure callback only clears the loading popup and leaves the reviewer on this
        // screen to retry.
        dismissLoading();
    }

    @Override
    public void onConfirmFailed() {
        dismissLoading();
    }

    @Override
    public void onConfirmed() {
        dismissLoading();
        // The last argument to showLoadResult is 0 here, compared with 500 in onBlacklisted.
        DialogManager.getInstance().showLoadResult(activity, getString(R.string.audit_success), "y", 0);
        Intent intent = getIntent();
        // Reuses the launching Intent as result data; the result code passed is 0, which is the
        // value of RESULT_CANCELED, so a caller has to look at the auditResult extra.
        intent.putExtra("auditResult", true);// 传递审核结果
        activity.setResult(0, intent);
        // The 600 ms delay keeps the success dialog visible before the activity finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 600);
    }

    @Override
    public void onRevokeFailed() {
        dismissLoading();
    }

    @Override
    public void onContrastFailed() {
        dismissLoading();
    }

    /**
     * This ends the screen the same way as onConfirmed, with the operate_successful message.
     */
    @Override
    public void onRevoked() {
        dismissLoading();
        DialogManager.getInstance().showLoadResult(activity, getString(R.string.operate_successful), "y", 0);
        Intent intent = getIntent();
        // Set to true after a rejection too, so the extra tells the caller a review finished, not
        // that it was approved.
        intent.putExtra("auditResult", true);// 传递审核结果
        activity.setResult(0, intent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 600);
    }

    @Override
    public void onBlacklisted() {
        // Unlike the audit results, blacklisting keeps the reviewer on this screen.
        dismissLoading();
        DialogManager.getInstance().showLoadResult(activity, getString(R.string.blacklist_success), "y", 500);
    }

    /**
     * 拉入黑名单
     */
    private void blacklistUser(ClanContentAuditInfo.ModifyInfoMapBean info) {
        // Sends only the modifier's user id; no loading popup is shown for this request, though
        // onBlacklisted and onBlacklistFailed still call dismissLoading.
        auditPresenter.addBlacklistUser(info.getLastUpdateUserId());
    }

    /**
     * 绑定内容审核数据
     */
    private void onAuditLoaded(String contentAuditInfo) {
        // Each of the four checks below returns silently, so a missing before or after record
        // leaves the whole screen unfilled.
        auditInfo = JsonParser.parse(contentAuditInfo, ClanContentAuditInfo.class);
        if (auditInfo == null) {
            return;
        }
        if (auditInfo.getData() == null) {
            return;
        }
        if (auditInfo.getData().getAfterAudit() == null) {
            return;
        }
        if (auditInfo.getData().getBeforeAudit() == null) {
            return;
        }
        // 绑定基本信息
        bindBasicInfo();
        // 绑定用户头像
        bindAvatarsAndGenders();
        // 绑定相册
        bindAlbums();
        // 绑定历史工作经历
        bindUpExperiences();
        // 绑定工作经历和教育经历
        bindDownExperiences();
    }

    /**
     * 绑定基本信息
     */
    private void bindBasicInfo() {
        // Both records are stored in fields here; the later binders use these fields.
        beforeAudit = auditInfo.getData().getBeforeAudit();
        afterAudit = auditInfo.getData().getAfterAudit();
        Map<String, ClanContentAuditInfo.ModifyInfoMapBean> modifyInfoMap = auditInfo.getData().getModifyInfoMap();
        // Without a modify map, modifyInfos stays null and the modifier list shows no rows.
        if (null != modifyInfoMap) {
            modifyInfos = new ArrayList<>();
            final Set<String> auditKeys = modifyInfoMap.keySet();
            // Iterates in the map's own key order and keeps only whitelisted keys; the raw key
            // becomes the row title, so key "ranking" appears as "ranking".
            for (String key : auditKeys) {
                ClanContentAuditInfo.ModifyInfoMapBean info = modifyInfoMap.get(key);
                if (isAuditField(key)) {
                    info.setTitle(key);
                    modifyInfos.add(info);
                }
            }
        }
        // The status line is the before-edit name followed by a fixed suffix string.
        personName = beforeAudit.getPersonName();
        tvNameUp.setText(personName);
        String statusText = personName + activity.getResources().getString(R.string.info_change_statud);
        tvPersonName.setText(statusText);
        tvNameDown.setText(afterAudit.getPersonName());
        appendBeforeChange(getString(R.string.former_name1), beforeAudit.getFormerName());
        appendAfterChange(getString(R.string.former_name1), afterAudit.getFormerName());
        // Gender "0" gives the woman label and anything else, including null, gives the man label;
        // the two-space value passes the append check so the label appears on its own.
        if (beforeAudit.getGender() != null && "0".equals(beforeAudit.getGender())) {
            appendBeforeChange(getString(R.string.gender_woman), "  ");
        } else {
            appendBeforeChange(getString(R.string.gender_man), "  ");
        }
        if (afterAudit.getGender() != null && "0".equals(afterAudit.getGender())) {
            appendAfterChange(getString(R.string.gender_woman), "  ");
        } else {
            appendAfterChange(getString(R.string.gender_man), "  ");
        }
        // Each field is added as label plus value on both sides; null or empty values are skipped,
        // so the two sides can have different numbers of lines.
        appendBeforeChange(getString(R.string.ranking1), beforeAudit.getRanking());
        appendAfterChange(getString(R.string.ranking1), afterAudit.getRanking());
        appendBeforeChange(getString(R.string.date_of_birth1), beforeAudit.getBirthYear());
        appendAfterChange(getString(R.string.date_of_birth1), afterAudit.getBirthYear());
        appendBeforeChange(getString(R.string.place_of_birth), beforeAudit.getBirthplace());
        appendAfterChange(getString(R.string.place_of_birth), afterAudit.getBirthplace());
        appendBeforeChange(getString(R.string.word1), beforeAudit.getGenerationWord());
        appendAfterChange(getString(R.string.word1), afterAudit.getGenerationWord());
        appendBeforeChange(getString(R.string.known_as1), beforeAudit.getKnownAs());
        appendAfterChange(getString(R.string.known_as1), afterAudit.getKnownAs());
        appendBeforeChange(getString(R.string.generation_name1), beforeAudit.getGenerationName());
        appendAfterChange(getString(R.string.generation_name1), afterAudit.getGenerationName());
        appendBeforeChange(getString(R.string.posthumous_title1), beforeAudit.getPosthumousTitle());
        appendAfterChange(getString(R.string.posthumous_title1), afterAudit.getPosthumousTitle());
        appendBeforeChange(getString(R.string.name_of_hall1), beforeAudit.getNameOfHall());
        appendAfterChange(getString(R.string.name_of_hall1), afterAudit.getNameOfHall());
        appendBeforeChange(getString(R.string.title_name1), beforeAudit.getTitle());
        appendAfterChange(getString(R.string.title_name1), afterAudit.getTitle());
        appendBeforeChange(getString(R.string.birth1), beforeAudit.getBirth());
        appendAfterChange(getString(R.string.birth1), afterAudit.getBirth());
        appendBeforeChange(getString(R.string.date_of_death), beforeAudit.getDeathYear());
        appendAfterChange(getString(R.string.date_of_death), afterAudit.getDeathYear());
        appendBeforeChange(getString(R.string.burial_sites), beforeAudit.getBurialPlace());
        appendAfterChange(getString(R.string.burial_sites), afterAudit.getBurialPlace());
        appendBeforeChange(getString(R.string.migrating1), beforeAudit.getMigratoryLand());
        appendAfterChange(getString(R.string.migrating1), afterAudit.getMigratoryLand());
        tvInfoBefore.setText(beforeChanges.toString());
        tvInfoAfter.setText(afterChanges.toString());
        // Because the gender line is always appended, both builders are non-empty by this point
        // and both headers always become visible.
        if (beforeChanges != null && beforeChanges.length() > 0) {
            tvBasicInfoUp.setVisibility(View.VISIBLE);
        }
        if (afterChanges != null && afterChanges.length() > 0) {
            tvBasicInfoDown.setVisibility(View.VISIBLE);
        }
        // getDescription must not return null here; an empty description keeps the section and its
        // label hidden.
        if (beforeAudit.getDescription().length() > 0) {
            tvSagasUp.setText(ClanDataHelper.formatNumberedList(beforeAudit.getDescription()));
            tvSagasUp.setVisibility(View.VISIBLE);
            tvSagesUpFlag.setVisibility(View.VISIBLE);
        }
        if (afterAudit.getDescription().length() > 0) {
            tvSagasDown.setText(ClanDataHelper.formatNumberedList(afterAudit.getDescription()));
            tvSagasDown.setVisibility(View.VISIBLE);
            tvSagesDownFlag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否为需要列出修改人的字段
     */
    private boolean isAuditField(String key) {
        // Java string switches are case-sensitive, so only these exact 21 keys return true; for
        // example "Ranking" or an unknown key is left out of the modifier list.
        switch (key) {
            case "headUserFileId":
            case "personName":
            case "generationName":
            case "posthumousTitle":
            case "title":
            case "formerName":
            case "gender":
            case "isAlive":
            case "ranking":
            case "birthYear":
            case "deathYear":
            case "birthplace":
            case "burialPlace":
            case "generationWord":
            case "knownAs":
            case "nameOfHall":
            case "birth":
            case "clues":
            case "surname":
            case "description":
            case "migratoryLand":return true;
            default:return false;
        }
    }

    /**
     * 绑定用户头像
     */
    private void bindAvatarsAndGenders() {
        // Local copies shadow the fields so the code below reads like the binders for each side.
        final ClanContentAuditInfo.BeforeAuditBean afterAudit = this.afterAudit;
        final ClanContentAuditInfo.BeforeAuditBean beforeAudit = this.beforeAudit;
        AvatarHelper.setAvatar(afterAudit.getAdditionalInfo(), ivPictureDown, afterAudit.getGender(), tvNameEndDown, afterAudit.getPersonName());
        AvatarHelper.setAvatar(beforeAudit.getAdditionalInfo(), ivPictureUp, beforeAudit.getGender(), tvNameEndUp, beforeAudit.getPersonName());
        // Selects one of four icons; for example, gender "1" with isAlive "0" gives
        // tree_late_man_flag, and a null gender falls through to the man icons.
        if ("0".equals(beforeAudit.getGender())) {// 0 代表女
            if ("0".equals(beforeAudit.getIsAlive())) {// 0 代表已宾天
                ivGenderUp.setImageResource(R.drawable.tree_late_woman_flag);// 已宾天-女
            } else {
                ivGenderUp.setImageResource(R.drawable.woman_gender_icon);
            }
        } else {
            if ("0".equals(beforeAudit.getIsAlive())) {// 0 代表已宾天
                ivGenderUp.setImageResource(R.drawable.tree_late_man_flag);// 已宾天-男
            } else {
                ivGenderUp.setImageResource(R.drawable.man_gender_icon);
            }
        }
        // The after-edit icon follows the same four-way rule.
        if ("0".equals(afterAudit.getGender())) {
            if ("0".equals(afterAudit.getIsAlive())) {// 0 代表已宾天
                ivGenderDown.setImageResource(R.drawable.tree_late_woman_flag);
            } else {
                ivGenderDown.setImageResource(R.drawable.woman_gender_icon);
            }
        } else {
            if ("0".equals(afterAudit.getIsAlive())) {// 0 代表已宾天
                ivGenderDown.setImageResource(R.drawable.tree_late_man_flag);
            } else {
                ivGenderDown.setImageResource(R.drawable.man_gender_icon);
            }
        }
    }

    /**
     * 绑定相册
     */
    private void bindAlbums() {
        // These locals shadow the fields of the same names; this.upPhotos and this.downPhotos are
        // the adapter-backed lists that get refilled.
        List<ImageInfoBean> upPhotos = this.beforeAudit.getPhotoList();
        List<ImageInfoBean> downPhotos = this.afterAudit.getPhotoList();
        if (downPhotos != null && downPhotos.size() > 0) {
            if (this.downPhotos == null) {
                this.downPhotos = new ArrayList<>();
            }
            // The list is cleared before addAll, so a second bind replaces the photos instead of
            // adding to them.
            this.downPhotos.clear();
            this.downPhotos.addAll(downPhotos);
            rvAlbumDown.setVisibility(View.VISIBLE);
            tvAlbumDownFlag.setVisibility(View.VISIBLE);
            downAlbumAdapter.notifyDataSetChanged();
        } else {
            // A null or empty photo list hides both the grid and its label.
            rvAlbumDown.setVisibility(View.GONE);
            tvAlbumDownFlag.setVisibility(View.GONE);
        }
        if (upPhotos != null && upPhotos.size() > 0) {
            if (this.upPhotos == null) {
                this.upPhotos = new ArrayList<>();
            }
            this.upPhotos.clear();
            this.upPhotos.addAll(upPhotos);
            rvAlbumUp.setVisibility(View.VISIBLE);
            tvAlbumUpFlag.setVisibility(View.VISIBLE);
            upAlbumAdapter.notifyDataSetChanged();
        } else {
            rvAlbumUp.setVisibility(View.GONE);
            tvAlbumUpFlag.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定工作经历和教育经历
     */
    private void bindDownExperiences() { // 内容审核后的内容
        // getWorkExperience, getEducationExperience and getHobby must return non-null lists, since
        // size() is called directly; an empty list leaves that section's label hidden.
        List<WorkExperienceBean> info = this.afterAudit.getWorkExperience();
        if (info.size() > 0) {
            // A new adapter and layout manager are attached on each bind.
            final LookOverPersonWorkAdapter adapter = new LookOverPersonWorkAdapter(R.layout.item_work_experience_without_back, info);
            rvExperienceDown.setLayoutManager(new LinearLayoutManager(this));
            rvExperienceDown.setAdapter(adapter);
            rvExperienceDown.setHasFixedSize(true);
            // Nested scrolling is turned off for this list.
            rvExperienceDown.setNestedScrollingEnabled(false);
            adapter.notifyDataSetChanged();
            tvWorkExperienceDown.setVisibility(View.VISIBLE);
        }

        List<EducationExperienceBean> educations = this.afterAudit.getEducationExperience();
        if (educations.size() > 0) {
            final LookOverPersonEducationAdapter educationAdapter = new LookOverPersonEducationAdapter(R.layout.item_edu_experience_without_background, educations);
            rvEduExperienceDown.setLayoutManager(new LinearLayoutManager(this));
            rvEduExperienceDown.setAdapter(educationAdapter);
            rvEduExperienceDown.setHasFixedSize(true);
            rvEduExperienceDown.setNestedScrollingEnabled(false);
            educationAdapter.notifyDataSetChanged();
            tvEduExperienceDown.setVisibility(View.VISIBLE);
        }

        List<ClanInterestBeanInfo> interestBeanInfos = this.afterAudit.getHobby();
        if (interestBeanInfos.size() > 0) {
            // Collects the selected dictIds first; loadDownHobbies reads this map, so it must be
            // filled before that call.
            selectedHobbyDown = new ArrayMap<>();
            for (int i = 0, size = interestBeanInfos.size(); i < size; i++) {
                this.selectedHobbyDown.put(interestBeanInfos.get(i).getDictId(), true);
            }
            loadDownHobbies();
            final InterestLookoverAdapter hobbyAdapter = new InterestLookoverAdapter(activity);
            hobbyAdapter.setData(downHobbyGroups);
            hobbyAdapter.setStyle(0);
            mclInterestDown.setAdapter(hobbyAdapter);
            hobbyAdapter.notifyDataSetChanged();
        }
        // Decides label visibility from the grouped result, so selected ids that match nothing in
        // the cached catalogue still leave the section hidden.
        if (downHobbyGroups != null && downHobbyGroups.size() > 0) {
            tvInterestDown.setVisibility(View.VISIBLE);
        } else {
            tvInterestDown.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定历史工作和教育经历
     */
    private void bindUpExperiences() { // 历史内容
        // Mirror of bindDownExperiences for the before-edit record, filling the up views.
        List<WorkExperienceBean> info = this.beforeAudit.getWorkExperience();
        if (info.size() > 0) {
            final LookOverPersonWorkAdapter adapter = new LookOverPersonWorkAdapter(R.layout.item_work_experience_without_back, info);
            rvWorkExperienceUp.setLayoutManager(new LinearLayoutManager(this));
            rvWorkExperienceUp.setAdapter(adapter);
            rvWorkExperienceUp.setHasFixedSize(true);
            rvWorkExperienceUp.setNestedScrollingEnabled(false);
            adapter.notifyDataSetChanged();
            tvWorkExperienceUp.setVisibility(View.VISIBLE);
        }

        List<EducationExperienceBean> educations = this.beforeAudit.getEducationExperience();
        if (educations.size() > 0) {
            final LookOverPersonEducationAdapter educationAdapter = new LookOverPersonEducationAdapter(R.layout.item_edu_experience_without_background, educations);
            rvEduExperienceUp.setLayoutManager(new LinearLayoutManager(this));
            rvEduExperienceUp.setAdapter(educationAdapter);
            rvEduExperienceUp.setHasFixedSize(true);
            rvEduExperienceUp.setNestedScrollingEnabled(false);
            educationAdapter.notifyDataSetChanged();
            tvEduExperienceUp.setVisibility(View.VISIBLE);
        }

        List<ClanInterestBeanInfo> interestBeanInfos = this.beforeAudit.getHobby();
        if (interestBeanInfos.size() > 0) {
            // Must be filled before loadUpHobbies, which looks up each catalogue id here.
            selectedHobbyUp = new ArrayMap<>();
            for (int i = 0, size = interestBeanInfos.size(); i < size; i++) {
                this.selectedHobbyUp.put(interestBeanInfos.get(i).getDictId(), true);
            }
            loadUpHobbies();
            final InterestLookoverAdapter hobbyAdapter = new InterestLookoverAdapter(activity);
            hobbyAdapter.setData(upHobbyGroups);
            hobbyAdapter.setStyle(0);
            mclInterestUp.setAdapter(hobbyAdapter);
            hobbyAdapter.notifyDataSetChanged();
        }
        if (upHobbyGroups != null && upHobbyGroups.size() > 0) {
            tvInterestUp.setVisibility(View.VISIBLE);
        } else {
            tvInterestUp.setVisibility(View.GONE);
        }
    }

    /**
     * 按爱好分类整理已选中的爱好
     */
    private void loadDownHobbies() {
        // Wraps the cached catalogue array in an object under "hobbyList" so it parses as
        // HobbyInfo; if parsing returns null, downHobbyGroups keeps its previous value.
        final String jsonObject = "{\"hobbyList\":" + AppPrefs.getHobbyList(activity) + "}";
        HobbyInfo hobbyInfo = JsonParser.parse(jsonObject, HobbyInfo.class);
        if (hobbyInfo != null) {
            List<HobbyInfo.HobbyListBean> hobbyGroups = hobbyInfo.getHobbyList();
            downHobbyGroups = new LinkedHashMap<>();
            if (hobbyGroups != null) {
                // Walks the catalogue in order and keeps only the selected children; for example,
                // a group with children A, B and C where only B's id is selected yields groupName
                // → [B's name].
                for (int i = 0; i < hobbyGroups.size(); i++) {
                    List<HobbyInfo.ChildListBean> hobbies = hobbyGroups.get(i).getChildList();
                    if (hobbies != null && hobbies.size() > 0) {
                        List<String> selectHobbies = new ArrayList<>();
                        for (int j = 0; j < hobbies.size(); j++) {
                            HobbyInfo.ChildListBean hobby = hobbies.get(j);
                            String dictId = hobby.getDictId();
                            // ArrayMap.get returns null for ids that were never selected; the null
                            // check comes before unboxing the Boolean.
                            if (selectedHobbyDown.get(dictId) != null && selectedHobbyDown.get(dictId)) {
                                selectHobbies.add(hobbies.get(j).getDictName());
                            }
                        }
                        // Groups with no selected hobby are left out, and LinkedHashMap keeps the
                        // catalogue's group order.
                        if (selectHobbies.size() > 0) {
                            downHobbyGroups.put(hobbyGroups.get(i).getDictName(), selectHobbies);
                        }
                    }
                }
            }
        }
    }

    /**
     * 按爱好分类整理已选中的爱好
     */
    private void loadUpHobbies() {
        // Same grouping as loadDownHobbies but uses selectedHobbyUp and writes upHobbyGroups.
        final String jsonObject = "{\"hobbyList\":" + AppPrefs.getHobbyList(activity) + "}";
        HobbyInfo hobbyInfo = JsonParser.parse(jsonObject, HobbyInfo.class);
        if (hobbyInfo != null) {
            List<HobbyInfo.HobbyListBean> hobbyGroups = hobbyInfo.getHobbyList();
            upHobbyGroups = new LinkedHashMap<>();
            if (hobbyGroups != null) {
                for (int i = 0; i < hobbyGroups.size(); i++) {
                    List<HobbyInfo.ChildListBean> hobbies = hobbyGroups.get(i).getChildList();
                    if (hobbies != null && hobbies.size() > 0) {
                        List<String> selectHobbies = new ArrayList<>();
                        for (int j = 0; j < hobbies.size(); j++) {
                            HobbyInfo.ChildListBean hobby = hobbies.get(j);
                            String dictId = hobby.getDictId();
                            if (selectedHobbyUp.get(dictId) != null && selectedHobbyUp.get(dictId)) {
                                selectHobbies.add(hobbies.get(j).getDictName());
                            }
                        }
                        if (selectHobbies.size() > 0) {
                            upHobbyGroups.put(hobbyGroups.get(i).getDictName(), selectHobbies);
                        }
                    }
                }
            }
        }
    }

    private void showLoading() {
        // Reuses the current popup if one exists; otherwise it creates one with this activity as
        // context.
        if (loadingPopup == null) {
            loadingPopup = new LoadingPopWindow(activity);
        }
        loadingPopup.showIfAlive();
    }

    private void dismissLoading() {
        if (loadingPopup != null) {
            // Dismisses only a popup that is showing, then drops the reference so the next
            // showLoading builds a new one; with no popup it does nothing.
            if (loadingPopup.isShowing()) {
                loadingPopup.dismiss();
            }
            loadingPopup = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and clears the field, then closes any loading popup still on
        // screen as the activity is destroyed.
        if (auditPresenter != null) {
            auditPresenter.release();
            auditPresenter = null;
        }
        dismissLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always clears the loading popup. If the modifier list is open, back closes it and
        // consumes the event so the activity stays; otherwise normal back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dismissLoading();
            if (modifierPopup != null && modifierPopup.isShowing()) {
                modifierPopup.dismiss();
                modifierPopup = null;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 追加审核前的文本内容
     */
    private void appendBeforeChange(String title, String content) {
        // Null or empty content adds nothing. The first entry has no leading newline, so ("A:",
        // "x") then ("B:", "y") produces "A:x\nB:y".
        if (content != null && content.length() > 0) {
            if (beforeChanges.length() == 0) { // 文本内容不用换行
                beforeChanges = beforeChanges.append(title).append(content);
            } else {
                beforeChanges = beforeChanges.append("\n").append(title).append(content);
            }
        }
    }

    /**
     * 追加审核后的文本内容
     */
    private void appendAfterChange(String title, String content) {
        // Same joining rule as appendBeforeChange, applied to the after-edit text.
        if (content != null && content.length() > 0) {
            if (afterChanges.length() == 0) { // 文本内容不用换行
                afterChanges = afterChanges.append(title).append(content);
            } else {
                afterChanges = afterChanges.append("\n").append(title).append(content);
            }
        }
    }

}
