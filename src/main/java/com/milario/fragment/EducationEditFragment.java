/*
 * Lets a user view, add, edit and delete a person's education entries on a clan info editing
 * screen, with one row per entry in a vertical container. Each row has a read-only show card and
 * an edit card. Click handlers find their row through the index stored in each view's tag and keep
 * it in currentIndex, which the popups, activity results and save read later. Saves, adds, deletes
 * and reloads go through EducationPresenter, whose callbacks clear the busy flags and, on success,
 * reload the list so every row is rebuilt. Degree names and ids come from a JSON list in
 * SettingsStore, parsed when the view is created.
 */
package com.milario.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.milario.activity.ClanEditInfoActivity;
import com.milario.activity.ClanPrivateSettingInfoActivity;
import com.milario.activity.SelectDistrictActivity;
import com.milario.domain.DegreeInfo;
import com.milario.domain.EducationExperienceBean;
import com.milario.util.ClickGuard;
import com.common.widght.popwindow.CalendarPopupWindow;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.SelectEducationPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.bean.CodeDetailBean;

import app.chat.DisplayUtil;
import app.chat.util.JsonParser;
import app.clan.callback.EducationCallback;
import app.clan.presenter.EducationPresenter;
import app.common.SettingsStore;
import app.common.ToastHelper;
import app.common.VisibilityTextBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as the click listener for every row control and as the presenter's callback, so all row
 * actions and server results pass through this one object.
 */
public class EducationEditFragment extends BasePermissionFragment implements View.OnClickListener, EducationCallback {
    /**
     * Set true after a successful delete, edit or cleared callback; nothing in this class reads it
     * or resets it.
     */
    public boolean dataChanged = false;
    /**
     * Beans for the rows, by row index. bindEducationList replaces it with the list it is given,
     * and updatePermission may append one extra bean for an unsaved new row.
     */
    private List<EducationExperienceBean> educationList = new ArrayList<>();
    private CalendarPopupWindow datePicker;
    private View rootView;
    private int selectedIndex = -1;
    /**
     * True while a row shows its edit card; onAddClicked and enterEditMode refuse to open a second
     * row while it is set.
     */
    public boolean editing = false;
    private LinearLayout educationContainer;
    /**
     * Row index of the last clicked row control; the stage popup, district result, permission
     * result and save all read this value, so a handler must set it before triggering them.
     */
    private int currentIndex;
    private ClanEditInfoActivity editInfoActivity;
    /**
     * This and the row view fields below it point at the views of the most recently inflated row;
     * addEducationView overwrites them each time, and bindEducationList fills each row through
     * them right after adding it.
     */
    private TextView countryShow;
    private TextView startTimeShow;
    private EditText schoolNameEdit;
    private TextView majorShow;
    private TextView schoolNameShow;
    private EditText majorEdit;
    private TextView stageEdit;
    private TextView countryEdit;
    private TextView startTimeEdit;
    private TextView endTimeEdit;
    private TextView stageEditToggle;
    private TextView stageShow;
    private TextView permissionEdit;
    private TextView permissionShow;
    private TextView saveView;
    private TextView deleteView;
    /**
     * Person code and branch id are copied from the host activity's clan info on first visibility,
     * and every presenter call passes them.
     */
    private String clanPersonCode;
    private String clanBranchId;
    private EducationExperienceBean currentEducation;
    /**
     * Set once a request goes out and cleared by the callbacks; save and delete return early while
     * it is set, so repeated taps send no second request.
     */
    private boolean submitting = false;
    /**
     * True while the row being edited was appended by onAddClicked; it makes saveEducation call
     * addExperience instead of saveExperience and makes discardEdit drop the last row.
     */
    private boolean adding = false;
    SelectEducationPopWindow educationPopWindow;
    /**
     * Degree maps filled in initData: name to id (sent as dictId on save), id to name (used to
     * show a bean's stage), and name to list position.
     */
    private final Map<String, String> dictIdByName = new ArrayMap<>();
    private final Map<String, String> dictNameById = new ArrayMap<>();
    /**
     * Region id keyed by place name, filled when rows are bound and when a district is picked;
     * save looks up regionId by the row's country text.
     */
    private final Map<String, String> regionIdByPlace = new ArrayMap<>();
    private EducationPresenter presenter;
    private final Map<String, Integer> indexByDictName = new ArrayMap<>();
    /**
     * Created lazily by showLoading and set to null by dismissLoading, so each loading phase uses
     * a fresh window.
     */
    private LoadingPopWindow loadingWindow;
    /**
     * Parses the saved degree list into degreeNames and the three degree maps, then builds the
     * date picker and the presenter. It runs after initViews, because the presenter is built with
     * the host activity that initViews stores.
     */
    @Override
    protected void initData() {
        educationContainer = (LinearLayout) rootView.findViewById(R.id.ll_education);
        degreeNames = new ArrayList<>();
        String degreeStr = SettingsStore.getInstance().getDegreeList();
        // An empty stored string leaves degreeNames and the maps empty, so the stage popup has no
        // choices and no stage name maps to a dictId.
        if (degreeStr.length()==0) {
        } else {
            DegreeInfo degreeBean = JsonParser.fromJson(degreeStr,DegreeInfo.class);
            if (degreeBean != null) {
                List<DegreeInfo.DegreeListBean> degreeListBeans = degreeBean.getDegreeList();
                if (degreeListBeans != null) {
                    for (int i = 0; i < degreeListBeans.size(); i++) {
                        DegreeInfo.DegreeListBean degreeListBean = degreeListBeans.get(i);
                        String dictName = degreeListBean.getDictName();
                        String dictId = degreeListBean.getDictId();
                        degreeNames.add(dictName);
                        dictIdByName.put(dictName, dictId);
                        dictNameById.put(dictId, dictName);
                        // Example: for a two-item list, the first name maps to 0 and the second to
                        // 1, matching their order in degreeNames.
                        indexByDictName.put(dictName, i);
                    }
                }
            }
        }
        datePicker = new CalendarPopupWindow(getActivity());
        presenter = new EducationPresenter(editInfoActivity);
        // Registers this fragment so the presenter's results arrive in the callbacks below.
        presenter.setCallback(this);
    }

    /**
     * Only the add button is wired here; row controls are wired per row in bindClickListeners. The
     * cast means any host other than ClanEditInfoActivity throws ClassCastException.
     */
    @Override
    protected void initViews() {
        TextView addView = rootView.findViewById(R.id.tv_add_edu);
        addView.setOnClickListener(this);
        editInfoActivity = (ClanEditInfoActivity) getActivity();
    }

    /**
     * Builds the stage popup from degreeNames, so initData must run first.
     */
    @Override
    protected void setListeners() {
        educationPopWindow = new SelectEducationPopWindow(getActivity(),degreeNames);
    }

    /**
     * The popup writes the chosen degree into the stage edit text of the row at currentIndex,
     * which the stage click handler sets before showing the popup.
     */
    @Override
    protected void loadContent() {
        educationPopWindow.setOnSelectListener(new SelectEducationPopWindow.EducationSelectListener() {
            @Override
            public void onSelected(String degree) {
                TextView tv_edu_stage_edit = (TextView) educationContainer.getChildAt(currentIndex).findViewById(R.id.tv_edu_stage_edit);
                tv_edu_stage_edit.setText(degree);
            }
        });
    }

    /**
     * Clears all the busy flags before the reload so later save and delete taps are not dropped by
     * submitting.
     */
    @Override
    public void onEducationSaved() {
        dismissLoading();
        submitting = false;
        editing = false;
        adding = false;
        // Reached when the add fails (EducationPresenter.addExperience). The reload drops the
        // unsaved row, so a later edit of that row cannot update another entry by its id.
        ToastHelper.getInstance().showDialog(getActivity(), getString(R.string.add_failed));
        refreshData();
    }

    /**
     * Clears the flags without a reload, so the row keeps the texts saveEducation already copied
     * onto its show card.
     */
    @Override
    public void onEducationSaveFailed() {
        dismissLoading();
        submitting = false;
        editing = false;
        adding = false;
    }

    /**
     * The reload rebuilds every row, which removes the deleted entry's view.
     */
    @Override
    public void onEducationDeleted() {
        dismissLoading();
        submitting = false;
        editing = false;
        dataChanged = true;
        refreshData();
    }

    /**
     * Leaves adding unchanged and does not reload, so the rows stay as they were before the
     * confirmation.
     */
    @Override
    public void onEducationDeleteFailed() {
        dismissLoading();
        submitting = false;
        editing = false;
    }

    /**
     * Success path for saveExperience: marks the data changed and rebuilds the rows from the
     * server.
     */
    @Override
    public void onEducationEdited() {
        dismissLoading();
        submitting = false;
        editing = false;
        adding = false;
        dataChanged = true;
        refreshData();
    }

    @Override
    public void onEducationEditFailed() {
        dismissLoading();
    }

    /**
     * Resets the flags, marks the data changed, shows the success message and reloads.
     */
    @Override
    public void onEducationCleared() {
        dismissLoading();
        submitting = false;
        editing = false;
        adding = false;
        dataChanged = true;
        ToastHelper.getInstance().showDialog(getActivity(), getString(R.string.add_success));
        refreshData();
    }

    /**
     * A null result only hides the loading window and leaves the rows as they are; otherwise the
     * rows are rebuilt and data becomes educationList.
     */
    @Override
    public void onEducationsLoaded(List<EducationExperienceBean> data) {
        dismissLoading();
        if (data != null) {
            bindEducationList(data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying an Intent is read as a district pick, whatever the request or result
        // code; the name goes into both country texts of the row at currentIndex.
        if (data != null) {
            Bundle extras = data.getBundleExtra("selectDistrict");
            TextView tv_edu_country_show = (TextView) educationContainer.getChildAt(currentIndex).findViewById(R.id.tv_edu_country_show);
            tv_edu_country_show.setText(extras.getString("regionName"));
            TextView tv_edu_country_edit = (TextView) educationContainer.getChildAt(currentIndex).findViewById(R.id.tv_edu_country_edit);
            tv_edu_country_edit.setText(extras.getString("regionName"));
            // Keyed by name, so saveEducation can turn the country text back into a region id.
            regionIdByPlace.put(extras.getString("regionName"),extras.getString("regionId"));
        }
    }

    /**
     * Row controls store their row index in currentIndex before acting, because the popup
     * listener, onActivityResult and saveEducation find the row through that field rather than
     * through the clicked view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_edu:
                onAddClicked();
                break;
            case R.id.tv_delete:
                onDeleteClicked(v);
                break;
            case R.id.tv_edu_country_edit:
                // The fast-click check drops a repeated tap before currentIndex changes.
                if (ClickGuard.isFastClick(countryEdit))
                    return;
                currentIndex = (int) v.getTag();
                openDistrictSelector();
                break;
            case R.id.tv_edu_permission_edit:
                if (ClickGuard.isFastClick(permissionEdit))
                    return;
                currentIndex = (int) v.getTag();
                openPermissionSetting();
                break;
            case R.id.tv_edu_stage_edit:
                currentIndex = (int) v.getTag();
                // The popup opens with the row's current stage text; the listener set in
                // loadContent writes the choice back to this same row.
                TextView tv_edu_stage_edit = (TextView) educationContainer.getChildAt(currentIndex).findViewById(R.id.tv_edu_stage_edit);
                String selectedStage = tv_edu_stage_edit.getText().toString();
                int checkedIdx = 0;
                if (selectedStage.length() > 0) {
                    checkedIdx = indexByDictName.get(selectedStage);
                }
                educationPopWindow.showWithSelected(selectedStage);
                break;
            case R.id.tv_edu_time_finish_edit:
                currentIndex = (int) v.getTag();
                TextView tv_edu_time_finish_edit = (TextView) educationContainer.getChildAt(currentIndex).findViewById(R.id.tv_edu_time_finish_edit);
                // One date picker instance serves the start and end fields of every row; each call
                // passes the clicked row's own text view.
                showPopup(getActivity(),datePicker,tv_edu_time_finish_edit);
                break;
            case R.id.tv_edu_time_start_edit:
                currentIndex = (int) v.getTag();
                TextView tv_edu_time_start_edit = (TextView) educationContainer.getChildAt(currentIndex).findViewById(R.id.tv_edu_time_start_edit);
                showPopup(getActivity(),datePicker,tv_edu_time_start_edit);
                break;
            case R.id.tv_save:
                currentIndex = (int) v.getTag();
                saveEducation();
                break;
            // Tapping the stage text on the show card puts that row into edit mode.
            case R.id.tv_stage_edit_show:
                enterEditMode(v);
                break;
            default:
                break;
        }
    }

    /**
     * Runs the setup steps in a fixed order: initViews stores the activity, initData builds the
     * degree data and the presenter, setListeners builds the popup from those degrees, and
     * loadContent attaches the popup listener. Rows are not bound here; that waits for
     * setUserVisibleHint.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_clan_edit_education, container, false);
        initViews();
        initData();
        setListeners();
        loadContent();
        return rootView;
    }

    /**
     * Releases the presenter and drops the reference, then closes any loading window still open.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        dismissLoading();
    }

    /**
     * Drops the current edit. A new row is always the last child, because onAddClicked appends it,
     * so removing the last view removes it. An existing row is restored by rebuilding all rows
     * from educationList, which discards any typed text.
     */
    public void discardEdit() {
        if(adding){
            // Example: with two saved rows plus a new one, index is 3 and the view at position 2
            // is removed.
            int index = educationContainer.getChildCount();
            educationContainer.removeViewAt(index-1);
            // A bean updatePermission inserted for the discarded row goes with it.
            if (educationList.size() >= index) {
                educationList.remove(index-1);
            }
            editing = false;
            adding = false;
        } else {
            bindEducationList(educationList);
            editing = false;
        }
    }


    /**
     * Compares each show-card text of the row at currentIndex with the text its edit fields would
     * produce, rebuilding the same prefixes that saveEducation and bindEducationList add; the
     * first mismatch returns true.
     */
    public boolean hasUnsavedChanges() {
        View view = educationContainer.getChildAt(currentIndex);
        TextView tv_edu_stage_show = view.findViewById(R.id.tv_edu_stage_show);
        String stageShow = tv_edu_stage_show.getText().toString();
        TextView tv_edu_stage_edit = view.findViewById(R.id.tv_edu_stage_edit);
        // Example: an edit text of X is compared as the phase prefix followed by X, the form the
        // show card holds.
        String stageEdit = getResources().getString(R.string.education_phase)+tv_edu_stage_edit.getText().toString();
        TextView tv_edu_country_show = view.findViewById(R.id.tv_edu_country_show);
        String countryShow = tv_edu_country_show.getText().toString();
        TextView tv_edu_country_edit = view.findViewById(R.id.tv_edu_country_edit);
        String countryEdit = tv_edu_country_edit.getText().toString();
        TextView tv_edu_name_show = view.findViewById(R.id.tv_edu_name_show);
        String schoolNameShow = tv_edu_name_show.getText().toString();
        EditText et_edu_name_edit = view.findViewById(R.id.et_edu_name_edit);
        String schoolNameEdit = et_edu_name_edit.getText().toString();
        TextView tv_edu_major_show = view.findViewById(R.id.tv_edu_major_show);
        String majorShow = tv_edu_major_show.getText().toString();
        EditText et_edu_major_edit = view.findViewById(R.id.et_edu_major_edit);
        String majorEdit = et_edu_major_edit.getText().toString();
        TextView tv_edu_time_start_show = view.findViewById(R.id.tv_edu_time_start_show);
        String startTimeShow = tv_edu_time_start_show.getText().toString();
        TextView tv_edu_time_start_edit = view.findViewById(R.id.tv_edu_time_start_edit);
        String startTimeEdit = tv_edu_time_start_edit.getText().toString();
        TextView tv_edu_time_finish_edit = view.findViewById(R.id.tv_edu_time_finish_edit);
        String finishTimeEdit = tv_edu_time_finish_edit.getText().toString();
        String startTime = getString(R.string.education_time);
        // With an empty start time the expected text is the bare time prefix; otherwise the
        // prefix, start, the 'to' text and finish are joined, as saveEducation does.
        if (startTimeEdit.length() > 0) {
            startTime += startTimeEdit + getString(R.string.to) + finishTimeEdit;
        }
        TextView tv_edu_permission_show = view.findViewById(R.id.tv_edu_permission_show);
        String permissionShow = tv_edu_permission_show.getText().toString();
        TextView tv_edu_permission_edit = view.findViewById(R.id.tv_edu_permission_edit);
        String permissionEdit = tv_edu_permission_edit.getText().toString();
        if (!stageShow.equals(stageEdit)) {
            return true;
        } else if (!countryShow.equals(countryEdit)) {
            return true;
        } else if (!schoolNameShow.equals(schoolNameEdit)) {
            return true;
        } else if (!majorShow.equals(majorEdit)) {
            return true;
        } else if (!startTimeShow.equals(startTime)) {
            return true;
        } else if (!permissionShow.equals(permissionEdit)) {
            return true;
        }
        return false;
    }

    /**
     * Cleared on the first visible call so the entries are bound only once; later reloads go
     * through refreshData.
     */
    private boolean pendingInit = true;
    /**
     * Degree names in stored order; the stage popup receives this list.
     */
    private List<String> degreeNames;
    /**
     * Takes the person code, branch id and entries from the host's clan info the first time the
     * page is shown. Until then the ids are unset and no rows exist.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Bind the data once, the first time the page becomes visible
        if(pendingInit && isVisibleToUser){
            DisplayUtil.getInstance().hideKeyboard(getActivity());
            pendingInit = false;
            if (editInfoActivity.clanInfo != null && editInfoActivity.clanInfo.getEducationExperience() != null) {
                clanPersonCode = editInfoActivity.clanInfo.getClanPersonCode();
                clanBranchId = editInfoActivity.clanInfo.getClanBranchId();
                bindEducationList(editInfoActivity.clanInfo.getEducationExperience());
            }
        }

    }
    /**
     * Permission text view of the row whose setting was opened; updatePermission writes the new
     * visibility text into it.
     */
    private TextView pendingPermissionView;

    /**
     * Opens the district picker with request code 0; the pick arrives in onActivityResult for the
     * row at currentIndex.
     */
    private void openDistrictSelector() {
        Intent intent = new Intent(getActivity(), SelectDistrictActivity.class);
        intent.putExtra("config", "");
        intent.putExtra("from","basicInfo");
        startActivityForResult(intent, 0);
    }

    /**
     * Opens the privacy setting with the row bean's type and person lists. A row without a bean
     * gets a fresh bean whose type list holds only "3", the same default that currentTypeList
     * sends.
     */
    private void openPermissionSetting() {
        EducationExperienceBean eb = new EducationExperienceBean();
        if (educationList.size() > currentIndex && educationList.get(currentIndex)!=null) {
            eb = educationList.get(currentIndex);
        } else {
            List<String> strList = new ArrayList<>();
            strList.add("3");
            eb.setTypeList(strList);
        }
        View view = educationContainer.getChildAt(currentIndex);
        pendingPermissionView = (TextView) view.findViewById(R.id.tv_edu_permission_edit);
        ClanPrivateSettingInfoActivity.launchForResult(getActivity(), eb.getTypeList(), eb.getPersonList());
        editInfoActivity.setResultType(3);
    }

    /**
     * Returns the window to full opacity; used as the dismiss action of the delete confirmation.
     */
    private void restoreWindowAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, getActivity());
    }

    /**
     * Builds the delete confirmation: confirming sends the delete for this id, and dismissing
     * restores the window alpha.
     */
    private void showDeleteConfirm(final String experienceId) {
        TwoButtonTipPopupWindow tips = new TwoButtonTipPopupWindow(
                getActivity(),
                getString(R.string.warm_prompt),
                getString(R.string.tip_delete_education_experience),
                new String[0]
        );
        tips.setOnDismissListener(this::restoreWindowAlpha);
        tips.setOnConfirmListener(() -> deleteEducation(experienceId));
    }

    /**
     * Reuses the current window or makes a new one, because dismissLoading sets the field to null
     * after each use.
     */
    private void showLoading() {
        if (loadingWindow == null) {
            loadingWindow = new LoadingPopWindow(getActivity());
        }
        loadingWindow.showIfAlive();
    }

    /**
     * Sets submitting after the request so save and delete ignore taps until a delete callback
     * clears it.
     */
    private void deleteEducation(String experienceId) {
        showLoading();
        presenter.removeExperience(clanPersonCode, clanBranchId, experienceId);
        submitting = true;
    }

    private void dismissLoading() {
        if (loadingWindow != null) {
            if (loadingWindow.isShowing()) {
                loadingWindow.dismiss();
            }
            loadingWindow = null;
        }
    }

    /**
     * Inflates a row, inserts it at index and focuses it, then points the shared view fields at
     * its views.
     */
    private void addEducationView(int index,String type) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_edu, null);
        educationContainer.addView(view, index);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        countryShow = view.findViewById(R.id.tv_edu_country_show);
        startTimeShow = view.findViewById(R.id.tv_edu_time_start_show);
        schoolNameShow = view.findViewById(R.id.tv_edu_name_show);
        majorShow = view.findViewById(R.id.tv_edu_major_show);
        schoolNameEdit = view.findViewById(R.id.et_edu_name_edit);
        majorEdit = view.findViewById(R.id.et_edu_major_edit);
        countryEdit = view.findViewById(R.id.tv_edu_country_edit);
        startTimeEdit = view.findViewById(R.id.tv_edu_time_start_edit);
        endTimeEdit = view.findViewById(R.id.tv_edu_time_finish_edit);
        saveView = view.findViewById(R.id.tv_save);
        deleteView = view.findViewById(R.id.tv_delete);
        stageEditToggle = view.findViewById(R.id.tv_stage_edit_show);
        CardView cv_type_show = view.findViewById(R.id.cv_type_show);
        CardView cv_type_edit = view.findViewById(R.id.cv_type_edit);
        stageShow = view.findViewById(R.id.tv_edu_stage_show);
        stageEdit = view.findViewById(R.id.tv_edu_stage_edit);
        permissionEdit = view.findViewById(R.id.tv_edu_permission_edit);
        permissionShow = view.findViewById(R.id.tv_edu_permission_show);
        // Only new rows open straight on the edit card; bound rows keep the card visibility the
        // layout gives them.
        if("add".equals(type)){
            cv_type_show.setVisibility(View.GONE);
            cv_type_edit.setVisibility(View.VISIBLE);
        }
        // Each view carries its row index so click handlers can find the row
        countryShow.setTag(index);
        startTimeShow.setTag(index);
        schoolNameShow.setTag(index);
        majorShow.setTag(index);
        schoolNameEdit.setTag(index);
        majorEdit.setTag(index);
        stageEdit.setTag(index);
        countryEdit.setTag(index);
        stageEditToggle.setTag(index);
        stageShow.setTag(index);
        startTimeEdit.setTag(index);
        endTimeEdit.setTag(index);
        cv_type_edit.setTag(index);
        cv_type_show.setTag(index);
        saveView.setTag(index);
        deleteView.setTag(index);
        permissionEdit.setTag(index);
        permissionShow.setTag(index);
        // Wires the fields just assigned, so it must follow them. The tags are positions fixed at
        // creation, which holds because rows are only appended at the end or all rebuilt together.
        bindClickListeners();

    }

    /**
     * Appends an edit-mode row at the end, so its index equals the old child count; refused while
     * another row is being edited.
     */
    private void onAddClicked() {
        if (!editing) {
            int count = educationContainer.getChildCount();
            addEducationView(count,"add");
            editing = true;
            adding = true;
        } else {
            ToastHelper.getInstance().showDialog(getActivity(), getString(R.string.edit_is_unfinished));
        }
    }

    /**
     * A row with no bean, or with a bean that has no education id, exists only on screen: its view
     * is removed and the list is reloaded from the server. A row with an id needs confirmation
     * first.
     */
    private void onDeleteClicked(View v) {
        if (submitting) {
            return;
        }
        currentIndex = (int) v.getTag();
        String experienceId = "";
        if (educationList == null || educationList.size() <= currentIndex) {
            educationContainer.removeViewAt(currentIndex);
            refreshData();
            editing = false;
            adding = false;
            if(educationList.contains(currentIndex)){
                educationList.remove(currentIndex);
            }
        } else {
            experienceId = educationList.get(currentIndex).getEducationId();
            if (experienceId == null || experienceId.length() <= 0) {
                educationContainer.removeViewAt(currentIndex);
                refreshData();
                editing = false;
                adding = false;
            } else {
                showDeleteConfirm(experienceId);
            }
        }
    }

    /**
     * Swaps the tapped row to its edit card; refused while another row is being edited.
     */
    private void enterEditMode(View v) {
        if (!editing) {
            currentIndex = (int) v.getTag();
            View view = educationContainer.getChildAt(currentIndex);
            CardView cv_type_edit = view.findViewById(R.id.cv_type_edit);
            cv_type_edit.setVisibility(View.VISIBLE);
            View viewShow = educationContainer.getChildAt(currentIndex);
            CardView cv_type_show = viewShow.findViewById(R.id.cv_type_show);
            cv_type_show.setVisibility(View.GONE);
            editing = true;
        } else {
            ToastHelper.getInstance().showDialog(getActivity(), getString(R.string.edit_is_unfinished));
        }
    }

    /**
     * Each reload shows the loading window; onEducationsLoaded hides it and rebuilds the rows.
     */
    private void refreshData() {
        showLoading();
        presenter.loadExperience(clanPersonCode, clanBranchId);
    }

    /**
     * Type list sent on save: the row bean's list, or a new list holding only "3" when the row has
     * no bean. Example: a new row whose permission was never opened sends ["3"].
     */
    private List<String> currentTypeList() {
        List<String> typeList = new ArrayList<>();
        if (educationList.size() > currentIndex && educationList.get(currentIndex)!=null) {
            typeList = educationList.get(currentIndex).getTypeList();
        } else {
            typeList.add("3");
        }
        return typeList;
    }

    /**
     * Collects user ids from the row bean's person list and skips null entries; a row with no bean
     * or no people gives an empty list.
     */
    private List<String> currentPersonUserIds() {
        List<String> userIdList = new ArrayList<>();
        if (educationList.size() > currentIndex && educationList.get(currentIndex)!=null) {
            List<CodeDetailBean.CodeDetail> codeDetailList = educationList.get(currentIndex).getPersonList();
            if (codeDetailList != null && codeDetailList.size() > 0) {
                for (CodeDetailBean.CodeDetail personBean : codeDetailList) {
                    if (personBean != null) {
                        userIdList.add(personBean.getUserId());
                    }
                }
            }
        }
        return userIdList;
    }

    /**
     * Applies a permission choice to the row at currentIndex. It updates that row's bean, or
     * inserts a new bean at that index for a row without one, such as a just-added last row where
     * currentIndex equals the list size. It then shows the visibility text in
     * pendingPermissionView; a null type list leaves the text unchanged.
     */
    public void updatePermission(List<String> typeList, List<CodeDetailBean.CodeDetail> personList) {
        if (educationList.size() > currentIndex && educationList.get(currentIndex)!=null) {
            EducationExperienceBean hb = educationList.get(currentIndex);
            hb.setTypeList(typeList);
            hb.setPersonList(personList);
            educationList.set(currentIndex, hb);
        } else {
            EducationExperienceBean hb =new EducationExperienceBean();
            hb.setTypeList(typeList);
            hb.setPersonList(personList);
            educationList.add(currentIndex, hb);

        }
        if(pendingPermissionView != null){
            StringBuilder str = new StringBuilder();
            if(typeList != null){
                for(String s : typeList){
                    str.append(s);
                }
                String show = VisibilityTextBuilder.getInstance().buildVisibilityTextFromValues(typeList,personList);
                pendingPermissionView.setText(show);
            }
        }
    }

    /**
     * Rebuilds every row from data and keeps data itself as educationList. Each row is added first
     * so the shared view fields point at it, then both cards are filled: show texts get the phase
     * and time prefixes and a no-input text for an empty major, while the edit fields get the raw
     * values.
     */
    private void bindEducationList(List<EducationExperienceBean> data) {
        if (data == null) {
            return;
        }
        educationList = data;
        if (educationContainer != null) {
            educationContainer.removeAllViews();
        }
        int count = educationList.size();
        for (int i = 0; i < count; i++) {
            addEducationView(i,"");
            // A failure while filling one row is printed and the loop continues; that row keeps
            // whatever texts were set before the failure.
            try {
                currentEducation = educationList.get(i);
                String stageStr = dictNameById.get(currentEducation.getDictId());
                stageStr = getResources().getString(R.string.education_phase) + stageStr;
                stageShow.setText(stageStr);
                String countryStr = currentEducation.getEducationPlace();
                countryShow.setText(countryStr);
                String schoolStr = currentEducation.getSchoolName();
                schoolNameShow.setText(schoolStr);
                String majorStr = currentEducation.getSchoolDepartment();
                if (majorStr.length() > 0) {
                    majorShow.setText(majorStr);
                } else {
                    majorShow.setText(getResources().getString(R.string.no_input));
                }
                String factTime = getResources().getString(R.string.education_time) + currentEducation.getStartTime() +
                        getResources().getString(R.string.to) + currentEducation.getEndTime();
                startTimeShow.setText(factTime);
                String ls = VisibilityTextBuilder.getInstance().buildVisibilityTextFromValues(currentEducation.getTypeList(),currentEducation.getPersonList());
                permissionShow.setText(ls);
                stageEdit.setText(dictNameById.get(currentEducation.getDictId()));
                countryEdit.setText(currentEducation.getEducationPlace());
                schoolNameEdit.setText(currentEducation.getSchoolName());
                majorEdit.setText(currentEducation.getSchoolDepartment());
                startTimeEdit.setText(currentEducation.getStartTime());
                endTimeEdit.setText(currentEducation.getEndTime());
                permissionEdit.setText(ls);
                // Records each entry's region id under its place name, so saving an unchanged
                // place still sends that id.
                regionIdByPlace.put(currentEducation.getEducationPlace(),currentEducation.getRegionId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Validates the row at currentIndex, copies its edit values onto the show card, then sends
     * either an edit or an add. Stage, country, school and start time are required and are checked
     * in that order, with only the first missing one reported; major and finish time may be empty.
     */
    private void saveEducation() {
        if (submitting) {
            return;
        }
        TextView tv_edu_stage_edit = (TextView) educationContainer.getChildAt(currentIndex).findViewById(R.id.tv_edu_stage_edit);
        String stageStr = tv_edu_stage_edit.getText().toString();
        TextView tv_edu_country_edit = (TextView) educationContainer.getChildAt(currentIndex).findViewById(R.id.tv_edu_country_edit);
        String countryStr = tv_edu_country_edit.getText().toString().trim();
        EditText et_edu_name_edit = (EditText) educationContainer.getChildAt(currentIndex).findViewById(R.id.et_edu_name_edit);
        String schoolStr = et_edu_name_edit.getText().toString();
        EditText et_edu_major_edit = (EditText) educationContainer.getChildAt(currentIndex).findViewById(R.id.et_edu_major_edit);
        String majorStr = et_edu_major_edit.getText().toString();
        TextView tv_edu_time_start_edit = (TextView) educationContainer.getChildAt(currentIndex).findViewById(R.id.tv_edu_time_start_edit);
        String startTime = tv_edu_time_start_edit.getText().toString();
        TextView tv_edu_time_finish_edit = (TextView) educationContainer.getChildAt(currentIndex).findViewById(R.id.tv_edu_time_finish_edit);
        String finishTime = tv_edu_time_finish_edit.getText().toString();
        TextView tv_edu_permission_edit = (TextView) educationContainer.getChildAt(currentIndex).findViewById(R.id.tv_edu_permission_edit);
        String permission = tv_edu_permission_edit.getText().toString();
        if (stageStr.length() == 0) {
            ToastHelper.getInstance().showDialog(getActivity(), getResources().getString(R.string.education_background_is_none));
        } else if (countryStr.length() == 0) {
            ToastHelper.getInstance().showDialog(getActivity(), getResources().getString(R.string.please_select_country));
        } else if (schoolStr.length() == 0) {
            ToastHelper.getInstance().showDialog(getActivity(), getResources().getString(R.string.please_input_school_name));
        } else if (startTime.length() == 0) {
            ToastHelper.getInstance().showDialog(getActivity(), getResources().getString(R.string.education_start_time_is_none));
        } else {
            // From here the show card holds the new values before the server answers.
            View edit = educationContainer.getChildAt(currentIndex).findViewById(R.id.cv_type_edit);
            edit.setVisibility(View.GONE);
            View show = educationContainer.getChildAt(currentIndex).findViewById(R.id.cv_type_show);
            show.setVisibility(View.VISIBLE);
            String stageText = getString(R.string.education_phase) + stageStr;
            String timeStr = getString(R.string.education_time) + startTime + getString(R.string.to) + finishTime;
            TextView tv_edu_stage_show = (TextView) educationContainer.getChildAt(currentIndex).findViewById(R.id.tv_edu_stage_show);
            tv_edu_stage_show.setText(stageText);
            TextView tv_edu_country_show = (TextView) educationContainer.getChildAt(currentIndex).findViewById(R.id.tv_edu_country_show);
            tv_edu_country_show.setText(countryStr);
            TextView tv_edu_name_show = (TextView) educationContainer.getChildAt(currentIndex).findViewById(R.id.tv_edu_name_show);
            tv_edu_name_show.setText(schoolStr);
            TextView tv_edu_major_show = (TextView) educationContainer.getChildAt(currentIndex).findViewById(R.id.tv_edu_major_show);
            tv_edu_major_show.setText(majorStr);
            TextView tv_edu_time_start_show = (TextView) educationContainer.getChildAt(currentIndex).findViewById(R.id.tv_edu_time_start_show);
            tv_edu_time_start_show.setText(timeStr);
            TextView tv_edu_permission_show = (TextView) educationContainer.getChildAt(currentIndex).findViewById(R.id.tv_edu_permission_show);
            tv_edu_permission_show.setText(permission);
            Map<String, Object> paramsMap = new HashMap<>(32);
            // Takes the row's bean, for its education id, when the list reaches that index.
            if (educationList != null && educationList.size() > currentIndex) {
                currentEducation = educationList.get(currentIndex);
            }
            try {
                paramsMap.put("clanPersonCode", clanPersonCode);
                paramsMap.put("clanBranchId", clanBranchId);
                paramsMap.put("schoolName", schoolStr);
                paramsMap.put("schoolDepartment", majorStr);
                paramsMap.put("startTime", startTime);
                paramsMap.put("endTime", finishTime);
                // Region and degree ids are looked up by their displayed names, so a name missing
                // from the maps yields a null lookup.
                paramsMap.put("regionId",regionIdByPlace.get(countryStr));
                paramsMap.put("userIdList", currentPersonUserIds());
                paramsMap.put("typeList", currentTypeList());
                paramsMap.put("dictId", dictIdByName.get(stageStr));
                paramsMap.put("educationPlace",countryStr);
                // Existing rows send their education id through saveExperience; new rows send
                // empty id fields through addExperience.
                if (!adding) {
                    paramsMap.put("educationId", currentEducation.getEducationId());
                    showLoading();
                    presenter.saveExperience(currentEducation.getEducationId(), new JSONObject(paramsMap).toString());
                    submitting = true;
                } else {
                    paramsMap.put("educationId", "");
                    paramsMap.put("createUserId","");
                    paramsMap.put("updateUserId","");
                    showLoading();
                    presenter.addExperience(new JSONObject(paramsMap).toString());
                    submitting = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wires the controls of the most recently added row to onClick; of the show-card texts, only
     * the stage toggle gets a listener here.
     */
    private void bindClickListeners() {
        countryEdit.setOnClickListener(this);
        startTimeEdit.setOnClickListener(this);
        stageEditToggle.setOnClickListener(this);
        endTimeEdit.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        permissionEdit.setOnClickListener(this);
        stageEdit.setOnClickListener(this);
    }

}
