/*
 * Lets the user pick one father, or mark several related persons, for an adoption record, and
 * returns the choice to the caller. initView reads the mode (type) and the codes from the intent.
 * initData creates the two presenters and, for requestCode 17, starts loading; setListener wires
 * their callbacks. The load chain runs loadOtherFathers, then showOtherFathers, then
 * loadAdoptions, then showAdoptions, which fills userList, while a name search rebuilds the list
 * through onData and keeps checked rows. Keys from getUserKey index checkedStates, which the
 * adapter reads to draw checks, and the save text packs fatherCode, fatherName and, for types "0"
 * and "3", the checked codes into the result.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.SelectFatherAdapter;
import com.milario.domain.OtherFatherBean;
import com.milario.domain.UserBean;
import app.clan.presenter.OtherFatherPresenter;
import app.clan.presenter.UserSearchPresenter;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import app.chat.DisplayUtil;
import app.common.ToastHelper;
import com.alronor.app.alronor.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectAdoptionActivity extends BaseActivity {

    @BindView(R.id.title_view_select_adoption)
    TitleView titleView;
    @BindView(R.id.rv_select_adoption)
    RecyclerView rvSelectAdoption;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;
    @BindView(R.id.et_search_name)
    EditText etSearchName;
    @BindView(R.id.iv_search_clean)
    ImageView ivSearchClean;
    @BindView(R.id.tv_search_done)
    TextView tvSearchDone;

    /**
     * Rows shown by the adapter. showAdoptions appends to it while the search callback rebuilds
     * it, so adapter positions match indexes here.
     */
    private List<UserBean> userList;
    private SelectFatherAdapter adapter;
    private OtherFatherPresenter fatherPresenter;
    /**
     * Mode from the intent. "1" and "2" pick one father, starting from the follow-in or follow-out
     * code. "0" and "3" work on a list of other persons, and only "3" toggles rows as checkboxes.
     */
    private String type;
    private String hint;
    private String typeAdoption;
    /**
     * Person being edited; its own row is dropped from loaded adoptions, and the code is passed to
     * the name search.
     */
    private String personCode;
    /**
     * Code of the chosen father; it starts as the follow-in or follow-out code and changes on each
     * radio click.
     */
    private String fatherCode;
    private String followInFatherCode;
    private String followOutFatherCode;
    private String followInFatherName;
    private String followOutFatherName;
    private String fatherName;
    private SelectAdoptionActivity activity;
    /**
     * Read from an intent extra, not from a result callback; only 17 triggers the initial load.
     */
    private int requestCode;
    /**
     * Checked flag per user key. A key that is absent counts as unchecked, the same as false.
     */
    private ArrayMap<String, Boolean> checkedStates = new ArrayMap<>(32);
    /**
     * Codes handed in through "listOther"; collectSelected rebuilds this list as part of the
     * result.
     */
    private ArrayList<String> otherPersonCodes = new ArrayList<>();
    /**
     * Adapter position of the radio-marked row, -1 when none.
     */
    private int selectedPosition = -1;
    /**
     * Set while the first load runs so the popup appears once the window gains focus. Every
     * callback that ends the load clears it, so a reply that arrives before focus means the popup
     * is never shown.
     */
    private boolean loadPending = false;
    private LoadingPopWindow loadingPopWindow;

    private UserSearchPresenter searchPresenter;
    private String clanBranchId;
    private String clanTreeCode;
    /**
     * Static, so it outlives this activity. collectSelected stores the checked users here on save,
     * and the next showAdoptions puts them back at the top of the list, checked.
     */
    public static Map<String, UserBean> selectedUsers;
    /**
     * Reused buffer that collectCheckedUsers fills before a search rebuilds the list.
     */
    private List<UserBean> checkedUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_adoption_activity);
    }

    @Override
    protected void initData() {
        activity = this;
        if (selectedUsers == null) {
            selectedUsers = new ArrayMap<>(32);
        }
        userList = new ArrayList<>();
        if(fatherPresenter == null){
            fatherPresenter = new OtherFatherPresenter(this);
        }
       
        // requestCode and personCode come from initView, so initView must have run first. The
        // popup is deferred to onWindowFocusChanged through loadPending instead of being shown
        // here.
        if(17 == requestCode){
            fatherPresenter.loadOtherFathers(personCode);
            loadPending = true;
        }

        searchPresenter = new UserSearchPresenter(this, clanBranchId, clanTreeCode);

        
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        titleView.setTvSaveText(getString(com.hyphenate.easeui.R.string.save));
        titleView.showTvSave();

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        typeAdoption = intent.getStringExtra("type_adoption");
        personCode = intent.getStringExtra("personCode");
        followInFatherCode = intent.getStringExtra("followInFatherCode");
        followOutFatherCode = intent.getStringExtra("followOutFatherCode");
        clanBranchId = intent.getStringExtra("clanBranchId");
        clanTreeCode = intent.getStringExtra("clanTreeCode");
        followInFatherName = intent.getStringExtra("followInFatherName");
        followOutFatherName = intent.getStringExtra("followOutFatherName");
        requestCode = intent.getIntExtra("requestCode", 0);

        adapter = new SelectFatherAdapter(R.layout.item_familytreelistzupu, new ArrayList<>());

        if("2".equals(type)){
            hint = getString(R.string.please_select_father_out);
            fatherCode = followOutFatherCode;
            fatherName = followOutFatherName;
        }else if("1".equals(type)){
            hint = getString(R.string.please_select_father_out);
            fatherCode = followInFatherCode;
            fatherName = followInFatherName;
        }else if("0".equals(type) || "3".equals(type)){
            if("0".equals(type)){
                hint = getString(R.string.please_select_father_with_out);
            }else{
                hint = getString(R.string.please_select_father_with_in);
            }
            // Replaces the default empty list. If the extra is absent the field is null until
            // collectSelected recreates it.
            otherPersonCodes = getIntent().getStringArrayListExtra("listOther");

            if(otherPersonCodes != null){
                // The loop variable shadows the personCode field, so the field keeps its intent
                // value.
                for (String personCode:otherPersonCodes){
                    if (personCode == null) continue;
                    checkedStates.put(personCode, true);
                }
                adapter.setCheckedMap(checkedStates);
            }
        }
        // For any other type, hint is still null here.
        titleView.setTitleText(hint);
    }

    @Override
    protected void setData() {
        if("3".equals(type)){
            adapter.enableCheckMode();
        }
        rvSelectAdoption.setAdapter(adapter);
        rvSelectAdoption.setLayoutManager(new LinearLayoutManager(activity));
        ((SimpleItemAnimator) rvSelectAdoption.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveImageClick() {
                
            }

            @Override
            public void onSaveTextClick() {
                // The caller reads these values from a Bundle stored under the "bundle" extra.
                // collectSelected must run before fatherName is put, because for types "0" and "3"
                // it rebuilds fatherName from the checked rows.
                Bundle bundle = new Bundle();
                bundle.putString("fatherCode", fatherCode);
                if("0".equals(type) || "3".equals(type)){
                    collectSelected();
                    bundle.putStringArrayList("listOther", otherPersonCodes);
                }

                bundle.putString("fatherName", fatherName);
                Intent intent = new Intent();
                intent.putExtra("bundle", bundle);
                SelectAdoptionActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });

        fatherPresenter.setAdoptionListener(new OtherFatherPresenter.AdoptionListener() {
            @Override
            public void showAdoptions(List<UserBean> list) {
                // The edited person is dropped first, so the batch indexes below refer to the
                // filtered list.
                List<UserBean> filteredList = excludeSelf(list);
                loadPending = false;
                dismissLoading();
                if("2".equals(type) || "1".equals(type)){
                    String fatherCode;
                    if("2".equals(type)){
                        fatherCode = followOutFatherCode;
                    }else{
                        fatherCode = followInFatherCode;
                    }
                    // This search scans the incoming batch, offset by the rows already in
                    // userList, since the batch is appended below.
                    int batchIndex = indexOfFather(filteredList, fatherCode);
                    if(batchIndex != -1){
                        selectedPosition = userList.size() + batchIndex;
                        adapter.setSelectedPosition(selectedPosition);
                    }

                }else if("0".equals(type) || "3".equals(type)){
                    // Saved users that also appear in this batch are removed from selectedUsers
                    // for good, so each is listed once, from the batch. The rest are placed ahead
                    // of the batch and marked checked: saved {A, B} and batch [B, C] give [A, B,
                    // C] with A checked.
                    if(filteredList != null){
                        for (UserBean bean:filteredList){
                            if (bean == null) continue;
                            String key = getUserKey(bean);
                            if(selectedUsers == null || !selectedUsers.containsKey(key)) continue;
                            selectedUsers.remove(key);
                        }
                        for(Map.Entry<String, UserBean> entry: selectedUsers.entrySet()){
                            if(entry == null) continue;
                             UserBean bean = entry.getValue();
                            checkedStates.put(getUserKey(bean), true);
                            userList.add(bean);
                        }
                    }
                }
                // Appended, not replaced, so the offset used for selectedPosition above stays
                // valid.
                userList.addAll(filteredList);

                if(userList != null && userList.size() > 0){
                    rvSelectAdoption.setVisibility(View.VISIBLE);
                    rlNoContent.setVisibility(View.GONE);
                }else{
                    rvSelectAdoption.setVisibility(View.GONE);
                    rlNoContent.setVisibility(View.VISIBLE);
                }
                adapter.setNewData(userList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
                loadPending = false;
                dismissLoading();
            }
        });

        fatherPresenter.setOtherFatherListener(new OtherFatherPresenter.OtherFatherListener() {
            @Override
            public void showOtherFathers(List<OtherFatherBean.OtherFatherListBean> fatherBeans) {
                 // Joins the non-empty clanPersonCodes with commas (codes A and B give "A,B") and
                 // marks each one checked before the adoptions for them are requested.
                 StringBuilder adoptionCodes = new StringBuilder();
                if(fatherBeans != null && fatherBeans.size() > 0){
                    for(OtherFatherBean.OtherFatherListBean bean : fatherBeans){
                        if(bean == null || bean.getClanPersonCode().length() <= 0) continue;
                         String personCode = bean.getClanPersonCode();
                        if(adoptionCodes.length() == 0){
                            adoptionCodes.append(personCode);
                        }else{
                            adoptionCodes.append(",").append(personCode);
                        }
                        checkedStates.put(personCode, true);
                    }
                }
                adapter.setCheckedMap(checkedStates);
                if(adoptionCodes.toString().length() > 0){
                    fatherPresenter.loadAdoptions(adoptionCodes.toString());
                }else{
                    // With no codes there is no second request, so the load ends here.
                    loadPending = false;
                    dismissLoading();
                }
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            handleItemClick(adapter, view, position);
        });

        searchPresenter.setListener(new UserSearchPresenter.UserSearchListener() {
            @Override
            public void onData(List<UserBean> list, String searchPersonCode) {
                dismissLoading();

                // Checked rows are taken from the old list before it is cleared, so the new list
                // keeps them.
                collectCheckedUsers();

                if (userList == null) {
                    userList = new ArrayList<>();
                } else {
                    userList.clear();
                }
                userList.addAll(checkedUsers);
                // Keys of the kept rows filter duplicates out of the results. Old list [A checked,
                // B] and results [B, C, A] give [A, B, C].
                Set<String> checkedKeys = new HashSet<>();
                for (UserBean checked : checkedUsers) {
                    checkedKeys.add(getUserKey(checked));
                }
                for (UserBean bean : list) {
                    if (bean != null && checkedKeys.contains(getUserKey(bean))) continue;
                    userList.add(bean);
                }
                adapter.setCheckedMap(checkedStates);
                // The radio mark follows the chosen father into the new list, or clears.
                selectedPosition = indexOfFather(userList, fatherCode);
                adapter.setSelectedPosition(selectedPosition);

                adapter.setNewData(userList);
                adapter.notifyDataSetChanged();

                if(userList != null && userList.size() > 0){
                    rvSelectAdoption.setVisibility(View.VISIBLE);
                    rlNoContent.setVisibility(View.GONE);
                }else{
                    rvSelectAdoption.setVisibility(View.GONE);
                    rlNoContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError() {
                dismissLoading();
            }
        });
    }

    @OnClick({R.id.iv_search_clean,R.id.tv_search_done})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_search_clean:
                if (etSearchName != null) {
                    etSearchName.setText("");
                }
                break;
            case R.id.tv_search_done:
                // The search is tied to the "adoption" kind and this person; the field is cleared
                // once the request is sent.
                String name = etSearchName.getText().toString().trim();
                if(name.length() > 0){
                    searchPresenter.loadUserSearchByType(name, "adoption", personCode);
                    etSearchName.setText("");
                    showLoading();
                    DisplayUtil.getInstance().hideKeyboard(this);
                }else{
                    // Text that is empty after trimming only shows a hint.
                    ToastHelper.getInstance().showDialog(this, getString(R.string.please_input_name_of_search));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the father presenter is released here, and the popup is dismissed last.
        if(fatherPresenter != null){
            fatherPresenter.release();
            fatherPresenter = null;
        }
        dismissLoading();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Shows the popup at most once per load, because loadPending is cleared before showing.
        if (loadPending && hasFocus) {
            loadPending = false;
            showLoading();
        }
    }

    /**
     * A new popup is built after each dismissLoading, since that drops the instance.
     */
    private void showLoading() {
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(activity);
        }
        loadingPopWindow.showIfAlive();
    }

    /**
     * Does nothing when no popup exists; otherwise it hides the popup and drops it.
     */
    private void dismissLoading() {
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
            }
            loadingPopWindow = null;
        }
    }

    /**
     * Index of the first row whose clanPersonCode is fatherCode, or -1.
     */
    private static int indexOfFather(List<UserBean> list, String fatherCode) {
        for (int i = 0; i < list.size(); i++) {
            UserBean bean = list.get(i);
            // A null fatherCode never matches, so the result is then -1.
            if (bean != null && fatherCode != null && fatherCode.equals(bean.getClanPersonCode())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps, in order, every row whose personCode differs from the edited person's code.
     */
    private List<UserBean> excludeSelf(List<UserBean> list) {
        List<UserBean> result = new ArrayList<>();
        for (UserBean bean : list) {
            if (!bean.getPersonCode().equals(personCode)) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * Collects, in list order, the rows of userList whose key maps to true in checkedStates.
     */
    private void collectCheckedUsers() {
        if (checkedUsers == null) {
            checkedUsers = new ArrayList<>();
        } else {
            checkedUsers.clear();
        }
        for (UserBean bean : userList) {
            if (bean == null) continue;
            String key = getUserKey(bean);
            if (checkedStates == null || checkedStates.get(key) == null || !checkedStates.get(key)) continue;
            checkedUsers.add(bean);
        }
    }

    /**
     * Key for checkedStates and selectedUsers: personCode, or clanPersonCode when personCode is
     * null or empty. A row with personCode "" and clanPersonCode "X" gets "X".
     */
    private String getUserKey(UserBean bean) {
        String key = bean.getPersonCode();
        if (key == null || key.length() == 0) {
            key = bean.getClanPersonCode();
        }
        return key;
    }

    private void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserBean bean = userList.get(position);
        // In type "3" a click flips the key (absent or false becomes true, true becomes false),
        // and only this row is redrawn.
        if("3".equals(type)){
            if(bean == null) return;
            String key = getUserKey(bean);
            if(checkedStates.get(key) == null || !checkedStates.get(key)){
                checkedStates.put(key, true);
            }else{
                checkedStates.put(key, false);
            }
            this.adapter.setCheckedMap(checkedStates);
            this.adapter.notifyItemChanged(position);
        }else{
            // The previous radio row is redrawn first with radio mode on, then the mode is
            // switched off before the clicked row is marked, so only those two rows rebind.
            this.adapter.setRadioMode(true);
            this.adapter.setSelectedPosition(selectedPosition);
            this.adapter.notifyItemChanged(selectedPosition);
            this.adapter.setRadioMode(false);

            this.adapter.setSelectedPosition(position);
            this.adapter.notifyItemChanged(position);
            selectedPosition = position;

            fatherName = bean.getPersonName();
            fatherCode = bean.getClanPersonCode();
            // The clicked row becomes the only checked key, so a later collectSelected in type "0"
            // returns just this person.
            checkedStates.clear();
            checkedStates.put(getUserKey(bean), true);
        }
    }

    private void collectSelected() {
        if (otherPersonCodes != null) {
            otherPersonCodes.clear();
        } else {
            otherPersonCodes = new ArrayList<>();
        }
        // With no rows it returns after emptying otherPersonCodes, leaving selectedUsers and
        // fatherName as they were.
        if (userList == null || userList.size() <= 0) return;
        if (selectedUsers == null) {
            selectedUsers = new ArrayMap<>(32);
        } else {
            selectedUsers.clear();
        }
        // Type "0" starts the name list empty; other types append to the current fatherName.
        // Checked rows X and Y give "X,Y" in type "0".
        if ("0".equals(type)) {
            fatherName = "";
        }

        for (int i = 0; i < userList.size(); i++) {
            UserBean bean = userList.get(i);
            if(bean == null) continue;
            String key = getUserKey(bean);
            // Rows with no entry are skipped, so the value is only unboxed for keys that exist.
            if(checkedStates.get(key) == null) continue;
            boolean isChecked = checkedStates.get(key);
            if(isChecked){
                if (fatherName != null && fatherName.length() != 0) {
                    fatherName = fatherName + "," + bean.getPersonName();
                } else {
                    fatherName = bean.getPersonName();
                }
                otherPersonCodes.add(key);
                selectedUsers.put(key, bean);
            }
        }
    }
}
