/*
 * A Fragment that lists a clan member's work experiences, one row per entry in a vertical
 * LinearLayout, and sends adds, updates and deletes through WorkExperiencePresenter. Each row is
 * an inflated layout holding a display card and an edit card; every clickable widget in it carries
 * the row position as its tag, and onClick copies that tag into currentIndex. saveWork,
 * onActivityResult, openPermissionSetting, hasChanges and updateWorkTypeAndPerson then all read
 * that row's child view and the same position in workList. The editing, adding and submitting
 * flags allow one row to be edited at a time and block a second request until a presenter callback
 * clears them. Successful saves and deletes reload the list from the presenter, which rebuilds
 * every row.
 */
package com.milario.fragment;

import android.app.Activity;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.milario.activity.ClanCompanyActivity;
import com.milario.activity.ClanEditInfoActivity;
import com.milario.activity.ClanPrivateSettingInfoActivity;
import com.milario.activity.SelectDistrictActivity;
import com.milario.domain.WorkExperienceBean;
import com.milario.util.ClanDataHelper;
import com.milario.util.ClickGuard;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.common.widght.popwindow.CalendarPopupWindow;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.bean.CodeDetailBean;

import app.clan.presenter.WorkExperiencePresenter;
import app.clan.callback.WorkExperienceCallback;
import app.common.ToastHelper;
import app.common.VisibilityTextBuilder;
import app.chat.AppPrefs;
import app.chat.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 宗族信息 - 编辑页面工作经历
 */

public class ClanEditWorkFragment extends BasePermissionFragment implements View.OnClickListener, WorkExperienceCallback {

    /**
     * 编辑资料页面
     */
    private ClanEditInfoActivity editInfoActivity;

    /**
     * Container for the row views; child position i is meant to match workList position i.
     */
    @BindView(R.id.ll_clan_edit_work_position)
    LinearLayout llWorkPosition;

    /**
     * This and the other row widget fields are reassigned by every addWorkView call, so they
     * always point at the most recently inflated row; fillWorkList relies on this to fill each row
     * right after creating it.
     */
    private TextView tvTypeShow;// 行业类别

    private TextView tvTimeShow;// 时间

    private TextView tvPlaceShow;// 工作地点

    private TextView tvCompanyShow;// 公司名称

    private TextView tvPostShow;// 任职部门

    private TextView tvEditShow;// 编辑

    private TextView tvPermissionShow;
    
    private TextView tvTypeEdit;// 选择行业类别

    /**
     * 修改公司名称 - 可编辑
     */
    private TextView etCompanyEdit;

    private TextView tvPostEdit;// 选择任职部门

    private TextView tvStartEdit;// 开始时间

    private TextView tvEndEdit;// 结束时间

    private TextView tvPlaceEdit;// 工作地点

    private TextView tvPermissionEdit;

    /**
     * Permission text view of the row whose permission screen was last opened;
     * updateWorkTypeAndPerson writes the chosen visibility text into it.
     */
    private TextView tvPermissionPending;


    @BindView(R.id.tv_add_work)
    TextView tvAddWork;

    private TextView tvSave;

    private TextView tvDelete;

    private Unbinder unbinder;

    /**
     * 保存地区名称与地区Id的关系
     */
    private final Map<String, String> regionIdMap = new ArrayMap<>();

    /**
     * 行业Id-行业名称
     */
    private Map<String, String> industryNameMap;

    /**
     * 行业名称-行业代码
     */
    private Map<String, String> industryIdMap;

    /**
     * 职位名称-字典代码
     */
    private Map<String, String> positionDictMap;

    // 判断是否正在编辑资料
    public boolean editing = false;

    /**
     * 表示正在保存中
     */
    private boolean submitting = false;

    /**
     * 判断是否是新增,true:新增；false:修改
     */
    private boolean adding = false;

    /**
     * Set to true after any successful save or delete, and never cleared here.
     */
    public boolean needRefresh = false;

    /**
     * One calendar popup shared by the start and end time fields of all rows.
     */
    private CalendarPopupWindow timePicker;

    /**
     * 是否首次对用户可见
     */
    private boolean firstVisible = true;

    /**
     * 工作经历列表
     */
    private List<WorkExperienceBean> workList = new ArrayList<>();

    /**
     * List last loaded from the activity or the presenter; cancelEdit rebuilds the rows from it.
     */
    private List<WorkExperienceBean> originalWorkList;

    /**
     * 成员编码
     */
    private String clanPersonCode;

    private String clanBranchId;

    /**
     * Created only on the first visible call of setUserVisibleHint, and released in onDestroyView;
     * every request path checks it for null first.
     */
    private WorkExperiencePresenter workPresenter;

    /**
     * 当前需要操作的条目
     */
    private int currentIndex;

    /**
     * Created lazily by showLoading and cleared by dismissLoading.
     */
    private LoadingPopWindow loadingWindow;

    /**
     * 启动行业类别界面
     */
    private void startIndustryCompanyActivity() {
        // Request code 1 marks an industry result, which onActivityResult writes into the type
        // field of the current row.
        Intent intent = new Intent(getActivity(), ClanCompanyActivity.class);
        intent.putExtra("type", "industryCompany");
        intent.putExtra("orgId", AppPrefs.getOrgId(getActivity()));
        startActivityForResult(intent, 1);
    }

    /**
     * 启动行政区域界面
     */
    private void startDistrictActivity() {
        // Request code 0 marks a district result, which carries the region name and id in the
        // "selectDistrict" bundle.
        Intent intent = new Intent(getActivity(), SelectDistrictActivity.class);
        intent.putExtra("config", "");
        intent.putExtra("from", "basicInfo");
        startActivityForResult(intent, 0);
    }

    /**
     * 启动任职部门界面
     */
    private void startOccupationActivity() {
        // Request code 2 marks a department result, written into the post field of the current
        // row.
        Intent intent = new Intent(getActivity(), ClanCompanyActivity.class);
        intent.putExtra("type", "industryOccupation");
        intent.putExtra("orgId", AppPrefs.getOrgId(getActivity()));
        startActivityForResult(intent, 2);
    }


    /**
     * 添加新的条目布局
     *
     * @param index 在llWorkPosition所在位置
     */
    private void addWorkView(int index, String type) {
        // The row is inflated without a parent and inserted at index, so inserting before existing
        // children would shift their positions away from their tags.
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_work, null);
        llWorkPosition.addView(view, index);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        // Rebinds the shared widget fields to the new row, replacing the previous row's
        // references.
        tvTypeShow = view.findViewById(R.id.tv_work_type_show);
        tvTimeShow = view.findViewById(R.id.tv_work_time_show);
        tvPlaceShow = view.findViewById(R.id.tv_work_place_show);
        tvPermissionShow = view.findViewById(R.id.tv_work_permission_show);
        tvCompanyShow = view.findViewById(R.id.tv_work_company_name_show);
        tvPostShow = view.findViewById(R.id.tv_work_post_show);
        tvEditShow = view.findViewById(R.id.tv_work_edit_show);

        tvPermissionEdit = view.findViewById(R.id.tv_work_permission_edit);
        tvTypeEdit = view.findViewById(R.id.tv_work_type_edit);
        etCompanyEdit = view.findViewById(R.id.et_work_company_name_edit);
        tvPostEdit = view.findViewById(R.id.tv_work_post_edit);
        tvStartEdit = view.findViewById(R.id.tv_work_start_edit);
        tvEndEdit = view.findViewById(R.id.tv_work_end_edit);
        tvPlaceEdit = view.findViewById(R.id.tv_work_place_edit);

        tvSave = view.findViewById(R.id.tv_save);
        tvDelete = view.findViewById(R.id.tv_delete);

        CardView cvEdit = view.findViewById(R.id.cv_edit);
        CardView cvShow = view.findViewById(R.id.cv_show);


        // For any other type the card visibility is left as the layout defines it, and
        // fillWorkList only fills text.
        if ("add".equals(type)) {
            // 当点击新增按钮时，直接显示编辑布局
            cvEdit.setVisibility(View.VISIBLE);
            cvShow.setVisibility(View.GONE);
        }

        // 设置索引
        tvTypeShow.setTag(index);
        // Each tag is the index at insertion time; onClick casts it back to int and uses it both
        // as the child position and as the workList position.
        tvTimeShow.setTag(index);
        tvPlaceShow.setTag(index);
        tvCompanyShow.setTag(index);
        tvPostShow.setTag(index);
        tvEditShow.setTag(index);

        tvPermissionEdit.setTag(index);
        tvPermissionShow.setTag(index);
        tvTypeEdit.setTag(index);
        etCompanyEdit.setTag(index);
        tvPostEdit.setTag(index);
        tvStartEdit.setTag(index);
        tvEndEdit.setTag(index);
        tvPlaceEdit.setTag(index);
        tvSave.setTag(index);
        tvDelete.setTag(index);
        cvEdit.setTag(index);
        cvShow.setTag(index);

        // Only the widgets of the row just inflated receive the listener.
        bindClickListeners();
    }

    /**
     * 添加一个条目
     */
    private void startAddWork() {
        // Only one row may be open for editing; a second add while editing shows the
        // unfinished-edit dialog instead.
        if (!editing) {
            adding = true;
            editing = true;
            addNewWorkView();
        } else {
            ToastHelper.getInstance().showDialog(getActivity(), getResources().getString(R.string.edit_is_unfinished));
        }
    }

    /**
     * 新增一条时的逻辑
     */
    private void addNewWorkView() {
        // New rows always go after the last child, which cancelEdit relies on when it removes the
        // last child.
        int index = llWorkPosition.getChildCount();
        addWorkView(index, "add");
    }

    /**
     * 删除职业经历
     */
    private void onDeleteWork(View view) {
        if (!submitting) {
            // Ignored while a request is in flight, so a row cannot be removed during a save or
            // delete.
            currentIndex = (int) view.getTag();
            // A position inside workList means the row has a bean; a saved bean has a non-empty
            // jobId and must be deleted on the server after confirmation.
            if (workList != null && workList.size() > currentIndex) {
                String jobId = workList.get(currentIndex).getJobId();
                if (jobId != null && jobId.length() > 0) {
                    // 正式删除
                    showDeleteConfirm(jobId);
                } else {
                    // 未保存过的删除是假删除
                    llWorkPosition.removeViewAt(currentIndex);
                    // An unsaved bean, such as one created by updateWorkTypeAndPerson, is dropped
                    // locally along with its row.
                    workList.remove(currentIndex);
                    editing = false;
                    adding = false;
                }
            } else {
                // 新增id
                llWorkPosition.removeViewAt(currentIndex);
                editing = false;
                adding = false;
                // 可能存在新添加但是未保存的信息，应查找并删除掉
                if (workList.contains(currentIndex)) {
                    workList.remove(currentIndex);
                }
            }
        }
    }

    /**
     * 构建行业权限
     */
    private List<String> buildTypeList() {
        List<String> typeLsit = new ArrayList<>();
        // Uses the current row's stored visibility types; a row without a bean gets a list holding
        // the single value "3", the same default openPermissionSetting uses.
        if (workList.size() > currentIndex && workList.get(currentIndex) != null) {
            typeLsit = workList.get(currentIndex).getTypeList();
        } else {
            typeLsit.add("3");
        }
        return typeLsit;
    }

    /**
     * 构建数据权限
     */
    private List<String> buildPersonIdList() {
        // Collects the user ids of the current row's selected people; an empty list when the row
        // has no bean or no people.
        List<String> list = new ArrayList<>();
        if (workList.size() > currentIndex && workList.get(currentIndex) != null) {
            List<CodeDetailBean.CodeDetail> userIds = workList.get(currentIndex).getPersonList();
            if (userIds != null && userIds.size() > 0) {
                for (CodeDetailBean.CodeDetail detail : userIds) {
                    if (detail != null) {
                        list.add(detail.getUserId());
                    }
                }
            }
        }
        return list;
    }

    private void dismissLoading() {
        // The field is cleared so that the next showLoading call creates a new window.
        if (loadingWindow != null) {
            if (loadingWindow.isShowing()) loadingWindow.dismiss();
            loadingWindow = null;
        }
    }

    /**
     * 恢复窗口的透明度
     */
    private void resetWindowAlpha() {
        // Restores full window opacity after the delete confirmation window is dismissed.
        DisplayUtil.getInstance().setWindowAlpha(1.0f, getActivity());
    }

    /**
     * 删除工作经历
     */
    private void deleteWork(String jobId) {
        // submitting stays true until onWorkDeleted or onWorkDeleteFailed clears it.
        if (workPresenter != null) {
            submitting = true;
            showLoading();
            workPresenter.deleteWorkExperience(jobId);
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // The lookup maps filled here translate the names shown in the rows to ids when saveWork
        // builds its request.
        timePicker = new CalendarPopupWindow(getActivity());

        industryNameMap = ClanDataHelper.getCompanyIdToName();

        industryIdMap = ClanDataHelper.getCompanyNameToId();

        positionDictMap = ClanDataHelper.getJobNames();

        // The host is assumed to be ClanEditInfoActivity; setUserVisibleHint reads its clanInfo
        // and openPermissionSetting calls setResultType on it.
        editInfoActivity = (ClanEditInfoActivity) getActivity();

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void loadContent() {
        // Only the add button is wired here; row widgets are wired per row in addWorkView.
        tvAddWork.setOnClickListener(this);
    }


    /**
     * 重置布局
     */
    private void fillWorkList(List<WorkExperienceBean> workList) {
        // A null list leaves the existing rows untouched.
        if (workList != null) {
            // Every row is rebuilt, so any open edit card and any unsaved new row are discarded.
            llWorkPosition.removeAllViews();

            // The given list itself becomes workList, so after a fill workList and
            // originalWorkList are the same list object, and later bean changes show up in both.
            this.workList = workList;
            int size = workList.size();
            for (int i = 0; i < size; i++) {
                // Row i is created before it is filled, so the shared widget fields refer to row i
                // for the rest of this iteration.
                addWorkView(i, "");

                WorkExperienceBean bean = this.workList.get(i);
                // The show text gets the same label prefixes that saveWork and hasChanges build,
                // so hasChanges sees an unchanged row as equal.
                String mTypeTextShow = getResources().getString(R.string.industry_category) + industryNameMap.get(bean.getEnterpriseId());
                tvTypeShow.setText(mTypeTextShow);
                tvPostEdit.setText(bean.getPosition());
                tvCompanyShow.setText(bean.getCompany());

                String mTimeTextShow = getResources().getString(R.string.work_time) + bean.getStartTime() + getResources().getString(R.string.to) + bean.getEndTime();
                tvTimeShow.setText(mTimeTextShow);

                tvPlaceShow.setText(bean.getWorkPlace());

                // 可见范围显示 (数据权限)
                String permissionText = VisibilityTextBuilder.getInstance().buildVisibilityTextFromValues(bean.getTypeList(), bean.getPersonList());
                tvPermissionShow.setText(permissionText);

                String mPostTextShow = getResources().getString(R.string.department) + bean.getPosition();
                tvPostShow.setText(mPostTextShow);

                String type = industryNameMap.get(bean.getEnterpriseId());

                tvTypeEdit.setText(type);

                etCompanyEdit.setText(bean.getCompany());

                tvStartEdit.setText(bean.getStartTime());
                tvEndEdit.setText(bean.getEndTime());
                tvPlaceEdit.setText(bean.getWorkPlace());
                tvPermissionEdit.setText(permissionText);

                // Seeds the place-to-region map so a row saved without picking a new place still
                // resolves its regionId.
                regionIdMap.put(bean.getWorkPlace(), bean.getRegionId());
            }
        }
    }

    /**
     * 保存工作经历
     */
    private void saveWork() {
        // Does nothing while a request is pending; currentIndex was set from the save button's tag
        // just before this call.
        if (!submitting){
            // All values come from the current row's edit card, not from workList.
            String type = ((TextView) llWorkPosition.getChildAt(currentIndex).findViewById(R.id.tv_work_type_edit)).getText().toString();
            String company = ((TextView) llWorkPosition.getChildAt(currentIndex).findViewById(R.id.et_work_company_name_edit)).getText().toString();
            String post = ((TextView) llWorkPosition.getChildAt(currentIndex).findViewById(R.id.tv_work_post_edit)).getText().toString();
            String startTime = ((TextView) llWorkPosition.getChildAt(currentIndex).findViewById(R.id.tv_work_start_edit)).getText().toString();
            String endTime = ((TextView) llWorkPosition.getChildAt(currentIndex).findViewById(R.id.tv_work_end_edit)).getText().toString();
            String workPlace = ((TextView) llWorkPosition.getChildAt(currentIndex).findViewById(R.id.tv_work_place_edit)).getText().toString().trim();
            String permission = ((TextView) llWorkPosition.getChildAt(currentIndex).findViewById(R.id.tv_work_permission_edit)).getText().toString();

            // Checks run in order (industry, company, department, start time) and only the first
            // empty one is reported; end time, place and permission are not checked.
            if (type.length() == 0) {
                // 提示选择行业类别
                ToastHelper.getInstance().showDialog(getActivity(), getResources().getString(R.string.please_select_industry_category));
            } else if (company.length() == 0) {
                // 提示选择任职企业
                ToastHelper.getInstance().showDialog(getActivity(), getResources().getString(R.string.please_input_company_name));
            } else if (post.length() == 0) {
                // 提示选择任职部门
                ToastHelper.getInstance().showDialog(getActivity(), getResources().getString(R.string.please_select_department));
            } else if (startTime.length() == 0) {
                // 提示输入时间
                ToastHelper.getInstance().showDialog(getActivity(), getResources().getString(R.string.please_input_work_time));
            } else {
                // 保存当前修改并显示
                llWorkPosition.getChildAt(currentIndex).findViewById(R.id.cv_show).setVisibility(View.VISIBLE);
                // The display card is updated before the request is sent, so it shows the new
                // values even if the request later fails.
                llWorkPosition.getChildAt(currentIndex).findViewById(R.id.cv_edit).setVisibility(View.GONE);

                // 设置textView内容
                String mTypeTextShow = getString(R.string.industry_category) + type;
                String mPostTextShow = getString(R.string.department) + post;
                String mTimeTextShow = getString(R.string.work_time) + startTime + getString(R.string.to) + endTime;

                ((TextView) llWorkPosition.getChildAt(currentIndex).findViewById(R.id.tv_work_type_show)).setText(mTypeTextShow);
                ((TextView) llWorkPosition.getChildAt(currentIndex).findViewById(R.id.tv_work_company_name_show)).setText(company);
                ((TextView) llWorkPosition.getChildAt(currentIndex).findViewById(R.id.tv_work_post_show)).setText(mPostTextShow);
                ((TextView) llWorkPosition.getChildAt(currentIndex).findViewById(R.id.tv_work_time_show)).setText(mTimeTextShow);
                ((TextView) llWorkPosition.getChildAt(currentIndex).findViewById(R.id.tv_work_place_show)).setText(workPlace);
                ((TextView) llWorkPosition.getChildAt(currentIndex).findViewById(R.id.tv_work_permission_show)).setText(permission);


                // Names shown in the row are mapped back to ids through the lookup maps; a name
                // missing from a map is sent with a null value.
                Map<String, Object> params = new HashMap<>(16);
                try {
                    params.put("clanPersonCode", clanPersonCode);
                    params.put("clanBranchId", clanBranchId);
                    params.put("company", company);
                    params.put("department", post);
                    params.put("position", post);
                    params.put("startTime", startTime);
                    params.put("endTime", endTime);
                    params.put("dictId", positionDictMap.get(post));
                    // workPlace is trimmed here, while onActivityResult stores the region name
                    // exactly as returned.
                    params.put("regionId", regionIdMap.get(workPlace));
                    params.put("enterpriseId", industryIdMap.get(type));

                    params.put("typeList", buildTypeList());
                    params.put("userIdList", buildPersonIdList());
                    // An existing row is updated by its jobId; a new row is sent through
                    // addWorkExperience and gets its id from the reload that follows.
                    if (!adding) {
                        WorkExperienceBean bean = workList.get(currentIndex);
                        if (bean != null) {
                            String jobId = bean.getJobId();
                            params.put("jobId", jobId);
                            params.put("industry", jobId);
                            if (workPresenter != null) {
                                submitting = true;
                                // The request is sent before the loading window appears; the
                                // callback hides it again.
                                workPresenter.updateWorkExperience(jobId, new JSONObject(params).toString());
                                showLoading();
                            }
                        }
                    } else {
                        if (workPresenter != null) {
                            submitting = true;
                            workPresenter.addWorkExperience(new JSONObject(params).toString());
                            showLoading();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void bindClickListeners() {
        // The company field is not wired, so it stays a plain text input.
        tvTypeEdit.setOnClickListener(this);
        tvPostEdit.setOnClickListener(this);
        tvStartEdit.setOnClickListener(this);
        tvEndEdit.setOnClickListener(this);
        tvPlaceEdit.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvEditShow.setOnClickListener(this);
        tvPermissionEdit.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result is written into the row at currentIndex, which the click that launched the
        // picker set.
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = null;
        switch (requestCode) {
            case 0:
                // The district branch does not check resultCode; any returned data with the bundle
                // is applied, and the name is mapped to its id for saveWork.
                if (data != null) {
                    bundle = data.getBundleExtra("selectDistrict");
                    ((TextView) llWorkPosition.getChildAt(currentIndex).findViewById(R.id.tv_work_place_edit)).setText(bundle.getString("regionName"));
                    regionIdMap.put(bundle.getString("regionName"), bundle.getString("regionId"));
                }
                // 继续检查行业类别的返回数据

            case 1:
                // Case 0 has no break, so a district result also passes through these checks and
                // is applied here only when it is RESULT_OK and carries a "bundle" extra.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getBundleExtra("bundle") != null) {
                        bundle = data.getBundleExtra("bundle");
                        ((TextView) llWorkPosition.getChildAt(currentIndex).findViewById(R.id.tv_work_type_edit)).setText(bundle.getString("industry"));

                    }
                }
                break;
            case 2:
                // The department screen returns its choice under the "industry" key, the same key
                // as the industry screen.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getBundleExtra("bundle") != null) {
                        bundle = data.getBundleExtra("bundle");
                        ((TextView) llWorkPosition.getChildAt(currentIndex).findViewById(R.id.tv_work_post_edit)).setText(bundle.getString("industry"));
                    }
                }
                break;


        }
    }


    /**
     * 权限设置
     */
    private void openPermissionSetting() {
        // Remembered so that updateWorkTypeAndPerson can show the chosen visibility on this row
        // once the settings screen returns.
        tvPermissionPending = llWorkPosition.getChildAt(currentIndex).findViewById(R.id.tv_work_permission_edit);

        WorkExperienceBean bean = new WorkExperienceBean();
        // A row without a bean starts from the single default type "3" and no people.
        if (workList.size() > currentIndex && workList.get(currentIndex) != null) {
            bean = workList.get(currentIndex);
        } else {
            List<String> typeList = new ArrayList<>();
            typeList.add("3");
            bean.setTypeList(typeList);
        }

        // The settings screen is launched by the activity, so its result goes to the activity
        // rather than to this fragment's onActivityResult.
        ClanPrivateSettingInfoActivity.launchForResult(getActivity(), bean.getTypeList(), bean.getPersonList());
        // Result type 2 is recorded on the host activity when the permission screen is launched.
        editInfoActivity.setResultType(2);
    }

    private void showDeleteConfirm(String jobId) {
        // The confirmation window gets an empty button-label array; its confirm action starts the
        // server delete for this jobId.
        TwoButtonTipPopupWindow window = new TwoButtonTipPopupWindow(getActivity(), getResources().getString(R.string.warm_prompt), getResources().getString(R.string.tip_delete_work_experience), new String[]{});
        window.setOnDismissListener(() -> {
            resetWindowAlpha();
        });
        window.setOnConfirmListener(() -> {
            deleteWork(jobId);
        });
    }

    @Override
    public void onClick(View v) {
        // Picker and save clicks are throttled with ClickGuard; time fields and the edit toggle
        // are not.
        switch (v.getId()) {
            case R.id.tv_add_work:
                startAddWork();
                break;
            case R.id.tv_delete:
                onDeleteWork(v);
                break;
            case R.id.tv_save:
                // The tag, not a field, identifies the row, so the shared widget fields passed to
                // ClickGuard may belong to another row.
                if (!ClickGuard.isFastClick(tvSave)){
                    currentIndex = (int) v.getTag();
                    saveWork();
                }
                break;
            case R.id.tv_work_type_edit:
                if (!ClickGuard.isFastClick(tvTypeEdit)){
                    currentIndex = (int) v.getTag();
                    startIndustryCompanyActivity();
                }
                break;
            case R.id.tv_work_post_edit:
                if (!ClickGuard.isFastClick(tvPostEdit)){
                    currentIndex = (int) v.getTag();
                    startOccupationActivity();
                }
                break;
            case R.id.tv_work_place_edit:
                if (!ClickGuard.isFastClick(tvPlaceEdit)){
                    currentIndex = (int) v.getTag();
                    startDistrictActivity();
                }
                break;
            case R.id.tv_work_start_edit:
                // The calendar popup writes into the time field of the row that was tapped.
                currentIndex = (int) v.getTag();
                showPopup(getActivity(), timePicker, (TextView) llWorkPosition.getChildAt(currentIndex).findViewById(R.id.tv_work_start_edit));
                break;
            case R.id.tv_work_end_edit:
                currentIndex = (int) v.getTag();
                showPopup(getActivity(), timePicker, (TextView) llWorkPosition.getChildAt(currentIndex).findViewById(R.id.tv_work_end_edit));
                break;
            case R.id.tv_work_edit_show:
                // Switching a row to its edit card is refused while another row is being edited.
                if (!editing) {
                    currentIndex = (int) v.getTag();
                    llWorkPosition.getChildAt(currentIndex).findViewById(R.id.cv_show).setVisibility(View.GONE);
                    llWorkPosition.getChildAt(currentIndex).findViewById(R.id.cv_edit).setVisibility(View.VISIBLE);
                    editing = true;
                } else {
                    ToastHelper.getInstance().showDialog(getActivity(), getResources().getString(R.string.edit_is_unfinished));
                }
                break;
            case R.id.tv_work_permission_edit:
                if (!ClickGuard.isFastClick(tvPermissionEdit)){
                    currentIndex = (int) v.getTag();
                    openPermissionSetting();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_clan_edit_work, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // The setup hooks run in this fixed order; initData must run before setUserVisibleHint can
        // find the host activity.
        initViews();
        initData();
        setListeners();
        loadContent();

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released and cleared so late callbacks have no presenter to start a
        // reload with.
        unbinder.unbind();
        if (workPresenter != null) {
            workPresenter.release();
            workPresenter = null;
        }
        dismissLoading();
    }

    private void showLoading() {
        // Reuses the current window if there is one; dismissLoading clears it so the next call
        // creates a new one.
        if (loadingWindow == null) {
            loadingWindow = new LoadingPopWindow(getActivity());
        }
        loadingWindow.showIfAlive();
    }

    @Override
    public void onWorkLoaded(List<WorkExperienceBean> lstExperienceBeans) {
        // A null result keeps the current rows and originalWorkList.
        dismissLoading();
        if (lstExperienceBeans != null) {
            fillWorkList(lstExperienceBeans);
            // Stored after filling, so cancelEdit restores to the last server state.
            originalWorkList = lstExperienceBeans;
        }
    }

    @Override
    public void onWorkEditFailed() {
        // Only hides the loading window; the flags are left as they were.
        dismissLoading();
    }

    @Override
    public void onWorkSaved() {
        dismissLoading();
        // Clears every flag so another row may be edited, then reloads the list, which replaces
        // all rows with the server data.
        submitting = false;
        editing = false;
        adding = false;
        needRefresh = true;
        // 刷新现有数据
        if (workPresenter != null) {
            showLoading();
            workPresenter.loadWorkExperience();
        }
    }

    @Override
    public void onWorkSaveFailed() {
        dismissLoading();
        submitting = false;
        // On failure the display card keeps the values saveWork wrote into it until the next fill.
        adding = false;
        editing = false;
    }

    @Override
    public void onWorkDeleted() {
        dismissLoading();
        // adding is left unchanged here, unlike the other success callbacks.
        submitting = false;
        editing = false;
        needRefresh = true;
        // 刷新数据
        if (workPresenter != null) {
            showLoading();
            workPresenter.loadWorkExperience();
        }
    }

    @Override
    public void onWorkEdited() {
        dismissLoading();
        // Same reset and reload as onWorkSaved, plus a success dialog.
        submitting = false;
        adding = false;
        editing = false;
        needRefresh = true;
        ToastHelper.getInstance().showDialog(getActivity(), getString(R.string.add_success));
        // 刷新数据
        if (workPresenter != null) {
            showLoading();
            workPresenter.loadWorkExperience();
        }
    }

    @Override
    public void onWorkCleared() {
        // Clears submitting and editing but not adding.
        dismissLoading();
        submitting = false;
        editing = false;
    }

    @Override
    public void onWorkDeleteFailed() {
        dismissLoading();
        // The row stays in place; only the flags and the loading window are reset.
        submitting = false;
        editing = false;
        adding = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs its body only on the first visible call, and only when the host activity's info
        // carries a work list; a later visible call never repeats it.
        if (firstVisible && isVisibleToUser) {
            firstVisible = false;
            if (editInfoActivity != null && editInfoActivity.clanInfo != null && editInfoActivity.clanInfo.getWorkExperience() != null) {
                clanPersonCode = editInfoActivity.clanInfo.getClanPersonCode();
                clanBranchId = editInfoActivity.clanInfo.getClanBranchId();
                // The presenter is built with the member code and branch id taken from the
                // activity, and this fragment is set as its callback target.
                workPresenter = new WorkExperiencePresenter(getActivity(), clanPersonCode, clanBranchId);
                workPresenter.setView(this);
                // The first fill uses the activity's list, so workList refers to that same list
                // object.
                originalWorkList = editInfoActivity.clanInfo.getWorkExperience();
                fillWorkList(originalWorkList);
            }
        }
    }

    /**
     * 取消编辑，重置当前列表信息
     */
    public void cancelEdit() {
        // A new row is always the last child, so that child is removed.
        if (adding) {
            int index = llWorkPosition.getChildCount();
            // With 2 saved rows and one new row the child count is 3, so child 2 is removed.
            llWorkPosition.removeViewAt(index - 1);
            // workList holds a bean for the new row only if updateWorkTypeAndPerson added one; in
            // the example it then has size 3 and entry 2 is dropped, while size 2 leaves it
            // untouched.
            if (workList.size() >= index) {
                workList.remove(index - 1);
            }
            editing = false;
            adding = false;
        } else {
            // An edit of an existing row is undone by rebuilding all rows from originalWorkList.
            fillWorkList(originalWorkList);
            editing = false;
        }
    }

    /**
     * 判断是否有修改
     */
    public boolean hasChanges() {
        // Looks only at the row at currentIndex, comparing its display card with its edit card.
        View view = llWorkPosition.getChildAt(currentIndex);

        String oldType = ((TextView) view.findViewById(R.id.tv_work_type_show)).getText().toString();
        String newType = getResources().getString(R.string.industry_category) + ((TextView) view.findViewById(R.id.tv_work_type_edit)).getText().toString();

        String oldCompany = ((TextView) view.findViewById(R.id.tv_work_company_name_show)).getText().toString();
        String newCompany = ((EditText) view.findViewById(R.id.et_work_company_name_edit)).getText().toString();

        String oldPost = ((TextView) view.findViewById(R.id.tv_work_post_show)).getText().toString();
        String newPost = getResources().getString(R.string.department) + ((TextView) view.findViewById(R.id.tv_work_post_edit)).getText().toString();

        String oldTime = ((TextView) view.findViewById(R.id.tv_work_time_show)).getText().toString();
        String startTime = ((TextView) view.findViewById(R.id.tv_work_start_edit)).getText().toString();
        String endTime = ((TextView) view.findViewById(R.id.tv_work_end_edit)).getText().toString();

        // The edit values get the same label prefixes fillWorkList and saveWork use; with start
        // "2019-01" and end "2020-01" the text is the work-time label, "2019-01", the "to" label
        // and "2020-01", while an empty start gives just the label.
        String newTime = getResources().getString(R.string.work_time);
        if (startTime.length() > 0) {
            newTime += startTime + getString(R.string.to) + endTime;
        }

        String oldPlace = ((TextView) view.findViewById(R.id.tv_work_place_show)).getText().toString();
        String newPlace = ((TextView) view.findViewById(R.id.tv_work_place_edit)).getText().toString();


        String oldPermission = ((TextView) view.findViewById(R.id.tv_work_permission_show)).getText().toString();
        String newPermission = ((TextView) view.findViewById(R.id.tv_work_permission_edit)).getText().toString();

        // The first differing field returns true; all six equal returns false.
        if (!oldType.equals(newType)) {
            return true;
        } else if (!oldCompany.equals(newCompany)) {
            return true;
        } else if (!oldPost.equals(newPost)) {
            return true;
        } else if (!oldTime.equals(newTime)) {
            return true;
        } else if (!oldPlace.equals(newPlace)) {
            return true;
        } else if (!oldPermission.equals(newPermission)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 分别设置工作经历的数据权限和类型权限，
     * @param typeList
     * @param userIdList
     */
    public void updateWorkTypeAndPerson(List<String> typeList, List<CodeDetailBean.CodeDetail> userIdList) {
        // An existing bean is changed in place, which also changes originalWorkList when both
        // refer to the same list.
        if (workList.size() > currentIndex && workList.get(currentIndex) != null) {
            WorkExperienceBean bean = workList.get(currentIndex);
            bean.setTypeList(typeList);
            bean.setPersonList(userIdList);
            workList.set(currentIndex, bean);
        } else {
            // For a row without a bean, a new one is inserted at currentIndex, which must not
            // exceed the size of workList.
            WorkExperienceBean bean = new WorkExperienceBean();
            bean.setTypeList(typeList);
            bean.setPersonList(userIdList);
            // For a new row after 2 saved ones, currentIndex is 2 and the bean becomes the third
            // entry, which cancelEdit and onDeleteWork later remove with the row.
            workList.add(currentIndex, bean);
        }
        // 更新界面上显示的文字
        if (tvPermissionPending != null) {
            // The text shown on the row comes from VisibilityTextBuilder, and nothing is written
            // when typeList is null.
            StringBuilder builder = new StringBuilder();
            if (typeList != null) {
                for (String tclass : typeList) {
                    builder.append(tclass);
                }
                String text = VisibilityTextBuilder.getInstance().buildVisibilityTextFromValues(typeList, userIdList);
                tvPermissionPending.setText(text);
            }
        }
    }


}
