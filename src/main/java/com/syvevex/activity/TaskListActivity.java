/*
 * Shows a task's pages as two swipeable tabs, incomplete and completed, and lets the user insert a
 * page before or after an existing one. initData reads the TaskInfo passed in the launch intent,
 * titles the screen by task type, and hands that info to both fragments, which a ViewPager shows
 * through the inner adapter. Tab clicks and swipes both end in selectNoCompleteTab or
 * selectHasCompleteTab, and the title bar's save text is visible only on the first tab. Tapping
 * that text asks the presenter for page data. Its callback stores page numbers and names and opens
 * a bottom popup, whose confirmation starts ImageSettingActivity with a bundle built by
 * openInsertPage.
 */
package com.syvevex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.popwindow.EnterBottomPopWindow;
import com.syvevex.bean.AllPageBean;
import com.syvevex.bean.TaskBean;
import com.syvevex.fragment.HasCompleteFragment;
import com.syvevex.fragment.NoCompleteFragment;
import com.alronor.app.alronor.R;

import app.presenter.BookPresenter;
import app.chat.util.ClickThrottle;
import app.chat.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表界面
 */

public class TaskListActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    /**
     * These fields are assigned by TaskListActivity_ViewBinding when initView calls
     * ButterKnife.bind, and are null until then.
     */
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.no_bar)
    TextView noBar;
    @BindView(R.id.has_bar)
    TextView hasBar;
    @BindView(R.id.tasklist_vp)
    ViewPager viewPager;
    @BindView(R.id.tv_has_complete)
    TextView hasCompete;
    @BindView(R.id.tv_no_complete)
    TextView noComplete;


    /**
     * Read from the launch intent in initData, then forwarded to both fragments, to
     * BodySettleActivity and to the insert-page bundle.
     */
    private TaskBean.TaskInfo taskInfo = null;
    private List<String> pageNames = null;      // 选择前后 下拉框的数据源1
    private List<String> flagOptions = null;    // 选择前后 下拉框的数据源2
    /**
     * Indexed in step with pageNames: the popup reports a position in pageNames, and
     * openInsertPage uses that same position here.
     */
    public List<AllPageBean.PageNumberInfo> pageNumbers = null;
    /**
     * Holds this activity for restoreWindowAlpha, which runs from the popup's dismiss listener.
     */
    private Activity activity = null;
    private BookPresenter presenter = null;

    /**
     * Rapid repeated calls are ignored, so a double tap opens only one screen.
     */
    public static void launch(Activity activity,TaskBean.TaskInfo taskInfo, String lockStatus){
        if(ClickThrottle.isRapidClick()){ return; }     // 防抖

        Intent intent = new Intent(activity, TaskListActivity.class);
        intent.putExtra("taskInfo",taskInfo);
        intent.putExtra("lockStatus",lockStatus);
        activity.startActivity(intent);
    }

    /**
     * For the tab ids, onPageSelected applies the same styling when the page actually changes. The
     * direct calls also cover tapping the tab that is already current, where no page change fires.
     */
    @OnClick({R.id.batch_clean_up, R.id.no_complete, R.id.has_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.batch_clean_up:
                Intent intent = new Intent(this, BodySettleActivity.class);
                intent.putExtra("taskInfo",taskInfo);
                startActivity(intent);
                break;
            case R.id.has_complete:
                titleView.hideTvSave();
                selectHasCompleteTab();
                viewPager.setCurrentItem(1);
                break;
            case R.id.no_complete:
                titleView.showTvSave();
                selectNoCompleteTab();
                viewPager.setCurrentItem(0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syvevex_activity_tasklist);
        // Removes the window's own background, so only the layout's backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initData() {
        activity = this;
        presenter = new BookPresenter(this);
        // This is null if the intent carried no "taskInfo" extra. The title is then left as set by
        // the layout, and neither fragment gets arguments.
        taskInfo = (TaskBean.TaskInfo) getIntent().getSerializableExtra("taskInfo");


        //创建碎片
        Fragment noCompleteFragment = new NoCompleteFragment();
        Fragment hasCompleteFragment = new HasCompleteFragment();
        if(taskInfo != null){
            // Type "0", "2" and "1" select front, contents and body page titles. Any other value
            // keeps the existing title.
            if ("0".equals(taskInfo.getType())){
                titleView.setTitleText(getResources().getString(R.string.front_page));
            } else if ("2".equals(taskInfo.getType())) {
                titleView.setTitleText(getResources().getString(R.string.contents_page));
            } else if ("1".equals(taskInfo.getType())) {
                titleView.setTitleText(getResources().getString(R.string.body_page));
            }
            // One bundle instance is shared by both fragments. The key here is "taskinfo" in
            // lowercase, unlike the intent key "taskInfo".
            Bundle bundle =new Bundle();
            bundle.putSerializable("taskinfo", taskInfo);
            noCompleteFragment.setArguments(bundle);
            hasCompleteFragment.setArguments(bundle);
        }
        //需要创建碎片的数组合集
        List<Fragment> fragmentList = new ArrayList<>();
        // List order fixes the page positions: 0 is the incomplete tab and 1 the completed tab,
        // matching onViewClicked and onPageSelected.
        fragmentList.add(noCompleteFragment);
        fragmentList.add(hasCompleteFragment);
        //初始化适配器
        TaskPagerAdapter adapter = new TaskPagerAdapter(fragmentList, getSupportFragmentManager());
        //给viewpager设置适配器
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

    }

    @Override
    protected void initView() {
        // Must run before initData or setListener touch any bound field, since those fields stay
        // null until bound.
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {
        viewPager.addOnPageChangeListener(this);
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveTextClick() {
                if(ClickThrottle.isRapidClick()){ return; }     // 防抖
                // The listener is registered before the request so it is in place when the
                // response arrives. A new listener replaces it on every tap.
                presenter.setPageNumberListener((pageNumbers, pageNames) -> {
                    if(TaskListActivity.this.pageNames == null){
                        TaskListActivity.this.pageNames = new ArrayList<>();
                    }else{
                        TaskListActivity.this.pageNames.clear();
                    }
                    if(TaskListActivity.this.pageNumbers == null){
                        TaskListActivity.this.pageNumbers = new ArrayList<>();
                    }else{
                        TaskListActivity.this.pageNumbers.clear();
                    }
                    // After this, both fields refer to the lists supplied by the presenter
                    // callback.
                    TaskListActivity.this.pageNames = pageNames;
                    TaskListActivity.this.pageNumbers = pageNumbers;
                    showSelectPopWindow();
                });
                // The request uses the same taskInfo that was read in initData.
                presenter.requestTaskInfo(taskInfo);

            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }

    @Override
    protected void setData() {
        // Shown at start because the pager opens on position 0, the tab where the save text is
        // visible.
        titleView.showTvSave();
        titleView.setTvSaveText(getResources().getString(R.string.insert_no_pager_book));
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is the incomplete tab, the only one that offers the save text. Every other
        // position is treated as the completed tab.
        if (position == 0) {
            titleView.showTvSave();
            selectNoCompleteTab();
        } else {
            titleView.hideTvSave();
            selectHasCompleteTab();
        }
    }


    /**
     * viewpager的适配器
     */
    class TaskPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private List<Fragment> fragments;
        private TaskPagerAdapter(List<Fragment> fragments, FragmentManager fragmentManager){
            super(fragmentManager);
            this.fragments = fragments;
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Builds the bundle for ImageSettingActivity. For "前", page type "1" sends the page number
     * minus one: pageNum "5" gives page "4". Any other type sends pageNum unchanged. For "后",
     * pageNum is always sent as is. An option other than these two leaves "page" and "flag" out of
     * the bundle. A non-numeric pageNum under type "1" makes Integer.valueOf throw
     * NumberFormatException.
     */
    private void openInsertPage(int position, String option){
        Bundle bundle = new Bundle();
        bundle.putInt("location", position);
        bundle.putSerializable("taskInfo", taskInfo);
        bundle.putSerializable("source", "insertPage");

        if("前".equals(option)){
            if("1".equals(pageNumbers.get(position).getPageNumType())) {
                bundle.putString("page", String.valueOf(Integer.valueOf(pageNumbers.get(position).getPageNum()) - 1));
            }else{
                bundle.putString("page", pageNumbers.get(position).getPageNum());
            }
            bundle.putString("flag", "前");

        }else if("后".equals(option)){
            bundle.putString("page", pageNumbers.get(position).getPageNum());
            bundle.putString("flag", "后");
        }
        ImageSettingActivity.launch(TaskListActivity.this, bundle);
    }

    /**
     * 显示插入页下拉框
     * */
    private void showSelectPopWindow() {
        // Dims the window to 0.7 alpha while the popup is open. The dismiss listener restores it
        // to 1.0.
        DisplayUtil.getInstance().setWindowAlpha(0.7f,this);     // 蒙层
        // The list is rebuilt on each show, so it always holds exactly the two entries "前" and
        // "后".
        if(flagOptions == null){
            flagOptions = new ArrayList<>();
        }else{
            flagOptions.clear();
        }
        flagOptions.add("前");
        flagOptions.add("后");
        EnterBottomPopWindow popWindow = new EnterBottomPopWindow(this);
        popWindow.addItemsOne(pageNames);
        popWindow.addItemsTwo(flagOptions);
        // With at least one page, the popup starts on the first page and "前". With an empty page
        // list, no preselection is made.
        if(pageNames.size() > 0 && flagOptions.size() > 0){
            popWindow.setSelection(0,flagOptions.get(0));
        }
        popWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);  // 弹窗依附于这个组件底部
        // The confirm listener receives the index into pageNames and the chosen flag string, and
        // passes them on unchanged.
        popWindow.setConfirmListener((position, option) -> openInsertPage(position, option));
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {restoreWindowAlpha();}
        });
    }

    /**
     * Uses the stored activity rather than this, as it is called from the anonymous dismiss
     * listener.
     */
    private void restoreWindowAlpha(){
        DisplayUtil.getInstance().setWindowAlpha(1.0f,activity);     // 蒙层
    }

    /**
     * 选择未完成的viewpager background
     */
    public void selectNoCompleteTab() {
        // The blue text and the visible bar mark the incomplete tab as active.
        // selectHasCompleteTab applies the mirror image.
        noBar.setVisibility(View.VISIBLE);
        hasBar.setVisibility(View.INVISIBLE);
        noComplete.setTextColor(ContextCompat.getColor(this, R.color.color_back_Blue));
        hasCompete.setTextColor(ContextCompat.getColor(this, R.color.color_back_Black));
    }

    /**
     * 选择完成的viewpager background
     */
    public void selectHasCompleteTab() {
        noBar.setVisibility(View.INVISIBLE);
        hasBar.setVisibility(View.VISIBLE);
        noComplete.setTextColor(ContextCompat.getColor(this, R.color.color_back_Black));
        hasCompete.setTextColor(ContextCompat.getColor(this, R.color.color_back_Blue));
    }

    @Override
    protected void onDestroy() {
        // Drops references held by this activity once it is destroyed.
        super.onDestroy();
        taskInfo = null;
        flagOptions = null;
        pageNames = null;
    }
}
