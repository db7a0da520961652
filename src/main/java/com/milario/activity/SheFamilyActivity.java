/*
 * Lets the user step through a list of candidate persons parsed from the JSON in the launch
 * intent, showing each person's family tree. For each person, the user chooses whether to join
 * that family or create one. initData parses the list and requests the first tree. onAdd draws
 * each returned tree, then refreshes the counter, the action panel and the previous and next
 * buttons for currentIndex. A loading flag is set by loadTreeData and cleared by onAdd or
 * onRefresh, and it blocks navigation while a request runs. A confirmed choice goes through
 * JoinFamilyTreePresenter; on success the codes are returned to the caller via setResult and the
 * activity finishes.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.domain.ClanSheFamilyInfo;
import com.milario.domain.RequestTreeDataParameter;
import com.milario.domain.TreeBeanMd5Simple;
import com.milario.util.ClanDataHelper;
import com.milario.util.StatusBarHelper;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.alronor.app.alronor.R;
import com.tree.surfaceview.FamilyTreeView;
import com.wang.avi.AVLoadingIndicatorView;

import app.common.ToastHelper;
import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import app.callback.ResultCallback;
import app.clan.presenter.JoinFamilyTreePresenter;
import app.listener.TreeActionListener;
import app.tree.request.ClanTreeRequester;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SheFamilyActivity extends OwnStatusBarBaseActivity implements ResultCallback, TreeActionListener {
    @BindView(R.id.ftv_she_family)
    FamilyTreeView ftvSheFamily;
    @BindView(R.id.tv_no_create)
    TextView tvNoCreate;
    @BindView(R.id.tv_no_join)
    TextView tvNoJoin;
    @BindView(R.id.tv_yes_create)
    TextView tvYesCreate;
    @BindView(R.id.tv_yes_join)
    TextView tvYesJoin;
    @BindView(R.id.ll_no)
    LinearLayout llNo;
    @BindView(R.id.ll_yes)
    LinearLayout llYes;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.tv_she_family_back)
    TextView tvSheFamilyBack;
    @BindView(R.id.tv_she_family_title)
    TextView tvSheFamilyTitle;
    @BindView(R.id.pb_she_family)
    AVLoadingIndicatorView pbSheFamily;
    @BindView(R.id.rl_find_root_banner_more)
    RelativeLayout rlFindRootBannerMore;
    @BindView(R.id.tv_she_family_last)
    TextView tvSheFamilyLast;
    @BindView(R.id.tv_she_family_next)
    TextView tvSheFamilyNext;
    @BindView(R.id.tv_she_family_count)
    TextView tvSheFamilyCount;
    private Context context;
    private ClanTreeRequester treeDataPresenter;
    private boolean hasCreateClan;
    /**
     * Candidate persons parsed from the result extra; currentIndex indexes into this list and
     * currentPerson is the entry at that index.
     */
    private List<ClanSheFamilyInfo.PersonListBean> personList;
    private ClanSheFamilyInfo.PersonListBean currentPerson;
    /**
     * True from loadTreeData until onAdd or onRefresh; while it is set, the previous and next
     * actions are ignored.
     */
    private boolean loading = false;
    private int currentIndex = 0;
    /**
     * Name of the first person in the list, set once in initData; it is used for the title and the
     * counter text throughout navigation.
     */
    private String personName;
    private JoinFamilyTreePresenter clanMateRequester;
    /**
     * Person code from the launch intent; it is sent in every mate request and returned in the
     * result intent.
     */
    private String clanPersonCode;
    private String mateCode;
    private final String bindingType = "binding";
    /**
     * Read from the bundle extra: "create", or "binding" when a clan already exists, forces a
     * fixed panel in updateViewState; any other value lets the list position decide.
     */
    private String mateTypeTree;
    // Set once the last person of a longer list has been reached
    private boolean atLastPerson;
    /**
     * Shows progress and sets the loading flag before the request, so previous or next taps during
     * it are ignored; the other three parameters are fixed flag strings.
     */
    private void loadTreeData(String personCode, String clanBranchId) {
        this.showProgress();
        this.loading = true;
        RequestTreeDataParameter parameter = new RequestTreeDataParameter();
        parameter.setPersonCode(personCode);
        parameter.setClanBranchId(clanBranchId);
        parameter.setEnableSeekRoots("0");
        parameter.setIsOtherClanTree("1");
        parameter.setIsFilter("2");
        this.treeDataPresenter.requestTreeData(parameter);
    }
    /**
     * Moves back only when not loading and a non-null previous entry exists; at index 0 or with no
     * list it shows the no-more-data dialog instead. The index changes before the request, so the
     * counter built in onAdd matches.
     */
    private void showPreviousPerson() {
        if (this.loading) {
            return;
        }

        if (this.personList != null) {
            int index = this.currentIndex - 1;
            if (index >= 0 && this.personList.get(this.currentIndex - 1) != null) {
                this.currentPerson = this.personList.get(this.currentIndex - 1);
                --this.currentIndex;
                this.loadTreeData(this.currentPerson.getClanPersonCode(), this.currentPerson.getClanBranchesId());
                return;
            }
        }

        ToastHelper.getInstance().showDialog(this.context, this.getString(R.string.There_is_no_data_left));
    }
    /**
     * Mirrors showPreviousPerson: with 3 persons and currentIndex 2, the next index 3 is not below
     * the size, so the no-more-data dialog is shown and nothing loads.
     */
    private void showNextPerson() {
        if (this.loading) {
            return;
        }
        List<ClanSheFamilyInfo.PersonListBean> personList=this.personList;
        if (this.personList != null) {
            int currentIndex = this.currentIndex + 1;
            int size = this.personList.size();
            if (currentIndex < size && this.personList.get(this.currentIndex + 1) != null) {
                this.currentPerson =personList.get(this.currentIndex + 1);
                ++this.currentIndex;
                this.loadTreeData(this.currentPerson.getClanPersonCode(), this.currentPerson.getClanBranchesId());
                return;
            }
        }

        ToastHelper.getInstance().showDialog(this.context, this.getString(R.string.There_is_no_data_left));
    }
    /**
     * Starts with request code 1. The bundle must be non-null and hold mateTypeTree, since
     * initData reads it without a check. result must parse as ClanSheFamilyInfo with a non-empty
     * person list.
     */
    public static void start(Activity context, String result, String personCode, String mateCode, Bundle bundle) {
        Intent intent = new Intent(context, SheFamilyActivity.class);
        intent.putExtra("result", result);
        intent.putExtra("personCode", personCode);
        intent.putExtra("mateCode", mateCode);
        intent.putExtra("bundle", bundle);
        context.startActivityForResult(intent, 1);
    }
    /**
     * Sends the mate request to the clan-mate path under the agent admin URL. Only "binding" adds
     * the current person's code and mate code, while bindingType and mateType both carry the
     * choice. A JSONException is only printed, so the request still goes out with the keys put so
     * far.
     */
    private void submitBinding(String choice) {
        String apiHost;
        apiHost = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/clan-mate";
        JSONObject params = new JSONObject();

        try {
            if (choice.equals("binding")) {
                params.put("mateCode", currentPerson.getClanPersonCode());
                params.put("mateTreeMyCode", currentPerson.getMateClanPersonCode());
            }

            params.put("bindingType", choice);
            params.put("clanPersonCode", clanPersonCode);
            params.put("mateType", choice);
            params.put("myTreeMateCode", mateCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.clanMateRequester.joinFamilyTree(apiHost, params.toString());
        this.clanMateRequester.setListener(new JoinFamilyTreePresenter.JoinFamilyTreeCallback() {
            @Override
            public void onFailure() {
                ToastHelper.getInstance().showDialog(SheFamilyActivity.this.context, SheFamilyActivity.this.getString(R.string.join_failed));
            }
            @Override
            public void onSuccess(String response) {
                // The response is treated as a clan person code. If it is in
                // ClanDataHelper.selectedPersons, it is removed and the map is saved. It is then
                // returned to the caller with result code 1, along with both codes and the choice.
                if (ClanDataHelper.selectedPersons.containsKey(response)) {
                    ClanDataHelper.selectedPersons.remove(response);
                    ClanDataHelper.saveSelectedPersons(SheFamilyActivity.this.context);
                }

                Intent intent = new Intent(SheFamilyActivity.this.context, MainActivity.class);
                intent.putExtra("clanPersonCode", response);
                intent.putExtra("otherClanPersonCode", SheFamilyActivity.this.mateCode);
                intent.putExtra("otherMainClanPersonCode", SheFamilyActivity.this.clanPersonCode);
                intent.putExtra("mateType", choice);
                SheFamilyActivity.this.setResult(1, intent);
                SheFamilyActivity.this.finish();
            }
        });
    }
    private void restoreWindowAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1.0F, this);
    }
    private void submitChoice(String choice) {
        this.submitBinding(choice);
    }
    /**
     * Shows previous and next by size and position: one person hides both, the first position
     * hides previous, and the last hides next. For example, with 4 persons, index 3 shows only
     * previous and index 1 shows both.
     */
    private void updateNavButtons() {
        if (this.personList != null) {
            int size = this.personList.size();
            switch (size) {
                case 1:
                    this.tvSheFamilyLast.setVisibility(View.GONE);
                    this.tvSheFamilyNext.setVisibility(View.GONE);
                    break;
                case 2:
                    if (this.currentIndex == 0) {
                        this.tvSheFamilyLast.setVisibility(View.GONE);
                        this.tvSheFamilyNext.setVisibility(View.VISIBLE);
                    } else {
                        this.tvSheFamilyLast.setVisibility(View.VISIBLE);
                        this.tvSheFamilyNext.setVisibility(View.GONE);
                    }
                    break;
                default:
                    if (this.currentIndex == 0) {
                        this.tvSheFamilyLast.setVisibility(View.GONE);
                        this.tvSheFamilyNext.setVisibility(View.VISIBLE);
                    } else if (this.currentIndex == this.personList.size() - 1) {
                        this.tvSheFamilyLast.setVisibility(View.VISIBLE);
                        this.tvSheFamilyNext.setVisibility(View.GONE);
                    } else {
                        this.tvSheFamilyLast.setVisibility(View.VISIBLE);
                        this.tvSheFamilyNext.setVisibility(View.VISIBLE);
                    }
            }
        }

    }
    /**
     * Builds the counter with a 1-based position, e.g. currentIndex 1 of 3 persons gives 2/3, and
     * passes it through TextFormatter before display.
     */
    private void updateCountTitle(int currentIndex) {
        String countTitle="以下人员是否是"+this.personName+"的家人("+(currentIndex+1)+"/"+this.personList.size()+")";
        String formattedTitle = TextFormatter.getInstance().format(countTitle);
        this.tvSheFamilyCount.setText(formattedTitle);
    }
    /**
     * Picks one of three panels. Type "create" always gives the create panel, and "binding" with
     * an existing clan gives the yes panel. Otherwise size decides: 1 gives the no panel, and 2
     * gives create at index 0 and no after. For 3 persons, indices 0 and 1 give create until index
     * 2 sets atLastPerson; from then on every index gives the no panel, since the flag is never
     * cleared.
     */
    private void updateViewState(String type, boolean hasCreateClan, int size, int index) {
        if ("create".equals(type)) {
            this.showCreateState();
        } else if ("binding".equals(type) && hasCreateClan) {
            this.showYesState();
        } else {
            switch (size) {
                case 1:
                    this.showNoState();
                    break;
                case 2:
                    if (index == 0) {
                        this.showCreateState();
                    } else {
                        this.showNoState();
                    }
                    break;
                default:
                    if (index < size - 1) {
                        if (this.atLastPerson) {
                            this.showNoState();
                        } else {
                            this.showCreateState();
                        }
                    } else {
                        this.atLastPerson = true;
                        this.showNoState();
                    }
            }
        }

    }
    /**
     * Each of the three show methods makes one of tvCreate, llNo and llYes visible and hides the
     * other two, so exactly one action panel is on screen.
     */
    private void showCreateState() {
        this.tvCreate.setVisibility(View.VISIBLE);
        this.llNo.setVisibility(View.GONE);
        this.llYes.setVisibility(View.GONE);
    }
    private void showNoState() {
        this.llNo.setVisibility(View.VISIBLE);
        this.tvCreate.setVisibility(View.GONE);
        this.llYes.setVisibility(View.GONE);
    }
    /**
     * Confirming passes the same type to submitChoice, so "binding" or "create" reaches
     * submitBinding unchanged; dismissing restores window alpha to 1.0.
     */
    private void showConfirmDialog(String type) {
        String message;
        if (type.equals("binding")) {
            message = this.getString(R.string.are_you_sure_join_this_family);
        } else {
            message = this.getString(R.string.are_you_sure_create_family);
        }

        TwoButtonTipPopupWindow window = new TwoButtonTipPopupWindow(this, this.getString(R.string.warm_prompt), message, new String[0]);
        window.setOnDismissListener(() -> restoreWindowAlpha());
        window.setOnConfirmListener(() -> submitChoice(type));
    }
    /**
     * Progress and title swap visibility: the indicator takes the title's place while a tree
     * loads, and hideProgress swaps them back.
     */
    private void showProgress() {
        this.pbSheFamily.setVisibility(View.VISIBLE);
        this.tvSheFamilyTitle.setVisibility(View.GONE);
    }
    private void hideProgress() {
        this.pbSheFamily.setVisibility(View.GONE);
        this.tvSheFamilyTitle.setVisibility(View.VISIBLE);
    }
    private void showYesState() {
        this.llYes.setVisibility(View.VISIBLE);
        this.tvCreate.setVisibility(View.GONE);
        this.llNo.setVisibility(View.GONE);
    }
    /**
     * Parses the tree JSON and loads it into the tree view with the head's query person code,
     * resetting the first-draw flag. It then refreshes the counter, panel and buttons for
     * currentIndex before clearing the loading flag.
     */
    @Override
    public void onAdd(String json, String defaultPersonCode) {
        TreeBeanMd5Simple treeBeanMd5Simple = JsonParser.fromJson(json, TreeBeanMd5Simple.class);
        String queryPersonCode = treeBeanMd5Simple.getData().getResMap().getHead().getQueryPersonCode();
        this.ftvSheFamily.setIsFirstDraw(true);
        this.ftvSheFamily.setEnableSeekRoots("0");
        this.ftvSheFamily.loadTreeData(json, queryPersonCode);
        this.updateCountTitle(this.currentIndex);
        this.updateViewState(this.mateTypeTree, this.hasCreateClan, this.personList.size(), this.currentIndex);
        this.updateNavButtons();
        this.hideProgress();
        this.loading = false;
    }
    /**
     * Clears progress and the loading flag without touching the tree, counter or panels.
     */
    @Override
    public void onRefresh() {
        this.hideProgress();
        this.loading = false;
    }
    @Override
    public void onCancel() {
    }
    @Override
    public void onEdit(String s, String t) {
    }
    @Override
    public void onResult(String s, int code, Bundle bundle) {
    }
    @Override
    public void onUpdate(String s, String t) {
    }
    @Override
    public void onClear() {
    }
    @Override
    public void onRename(String s, String t) {
    }
    @Override
    public void onClose() {
    }
    @Override
    protected void setListener() {
    }
    @Override
    protected void setData() {
    }
    /**
     * Parses the result extra, then starts at index 0: it sets the title to the first person's
     * name, creates the join presenter, requests that person's tree and sets the initial panel.
     * get(0) has no guard, so the parsed list must be non-empty here.
     */
    @Override
    protected void initData() {
        this.context = this;
        this.treeDataPresenter = new ClanTreeRequester(this, this.context);
        Intent intent = this.getIntent();
        String result = intent.getStringExtra("result");
        this.clanPersonCode = intent.getStringExtra("personCode");
        this.mateCode = intent.getStringExtra("mateCode");
        Bundle bundle = intent.getBundleExtra("bundle");
        this.mateTypeTree = bundle.getString("mateTypeTree");
        ClanSheFamilyInfo sheFamilyInfo = JsonParser.fromJson(result, ClanSheFamilyInfo.class);
        if (sheFamilyInfo != null) {
            this.hasCreateClan = sheFamilyInfo.getData().isHasCreateClan();
            this.personList = sheFamilyInfo.getData().getPersonList();
        }
        this.currentPerson = this.personList.get(0);
        String currentPersonClanPersonCode = this.currentPerson.getClanPersonCode();
        String currentPersonClanBranchesId = this.currentPerson.getClanBranchesId();
        this.personName = this.currentPerson.getPersonName();
        this.tvSheFamilyTitle.setText(this.personName);
        this.clanMateRequester = new JoinFamilyTreePresenter(this);
        this.loadTreeData(currentPersonClanPersonCode, currentPersonClanBranchesId);
        this.updateViewState(this.mateTypeTree, this.hasCreateClan, this.personList.size(), this.currentIndex);
        this.ftvSheFamily.setIsLookMateTree(true);
        this.ftvSheFamily.setIsFilter("2");
    }
    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.create(this).apply();
        this.setContentView(R.layout.activity_she_family);
    }
    /**
     * Releases the tree view, the join presenter and the tree requester's callback, checking each
     * for null and clearing each reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.ftvSheFamily != null) {
            this.ftvSheFamily.release();
            this.ftvSheFamily = null;
        }

        if (this.clanMateRequester != null) {
            this.clanMateRequester.release();
            this.clanMateRequester = null;
        }

        if (treeDataPresenter != null) {
            this.treeDataPresenter.detachCallback();
            this.treeDataPresenter = null;
        }
    }
    /**
     * tv_create, tv_no_join and tv_yes_join all confirm a binding, while tv_no_create and
     * tv_yes_create confirm a create; back finishes without setting a result.
     */
    @OnClick({R.id.tv_no_create, R.id.tv_no_join, R.id.tv_yes_create, R.id.tv_yes_join, R.id.tv_create, R.id.tv_she_family_back, R.id.tv_she_family_next, R.id.tv_she_family_last})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_create:
                this.showConfirmDialog("binding");
                break;
            case R.id.tv_no_create:
                this.showConfirmDialog("create");
                break;
            case R.id.tv_no_join:
                this.showConfirmDialog("binding");
                break;
            case R.id.tv_she_family_back:
                this.finish();
                break;
            case R.id.tv_she_family_last:
                this.showPreviousPerson();
                break;
            case R.id.tv_she_family_next:
                this.showNextPerson();
                break;
            case R.id.tv_yes_create:
                this.showConfirmDialog("create");
                break;
            case R.id.tv_yes_join:
                this.showConfirmDialog("binding");
        }

    }
}
