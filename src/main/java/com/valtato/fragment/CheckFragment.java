/*
 * Shows a clan's member list for information adjustment, switches between two list filters and
 * saves the whole list as one long screenshot. onCreateView runs initViews (view binding),
 * initData (reads arguments, builds the adapter over the members list, creates CheckOutPresenter
 * and requests the first list), setListeners (filter icons) and loadContent (presenter callback
 * and row clicks) in that order, so views are bound before anything touches them. Each load result
 * flows through the presenter callback into members, the toolbar title and the two stored codes
 * that row clicks pass on. The public static needsRefresh and refreshCode, when found set, trigger
 * one reload with the current filter.
 */
package com.valtato.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.activity.LookMoreAutoBiographyActivity;
import com.milario.adapter.InfoCheckOutAdapter;
import com.milario.domain.InfoCheckOutBean;
import com.milario.fragment.BasePermissionFragment;
import com.milario.view.ZoomButton;
import com.common.widght.popwindow.LoadingPopWindow;
import com.alronor.app.alronor.R;

import app.clan.presenter.CheckOutPresenter;
import app.common.AppConstants;
import app.common.ToastHelper;
import app.pedigree.ClanActionHandler;
import app.chat.ChatShareHelper;
import app.kit.permission.PermissionCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能描述：氏族信息调整，包括直系调整，旁系调整
 */
public class CheckFragment extends BasePermissionFragment {

    @BindView(R.id.rv_info_check_out)
    RecyclerView rvInfoCheckOut; //存放信息调整人员列表的RecyclerView
    @BindView(R.id.cv_collect_straight)
    CardView cvCollectStraight; //”直系调整“按钮
    @BindView(R.id.cv_collect_offshoot)
    CardView cvCollectOffshoot; //”旁系调整“按钮
    @BindView(R.id.tv_info_check_out_pedigree)
    TextView tvPedigree; //显示当前气派名称的标题

    /**
     * Visible only when the last load returned a non-empty pedigree, and saveScreenShot puts it at
     * the top of the image only in that state.
     */
    @BindView(R.id.tb_info_check_out)
    Toolbar tbInfoCheckOut; //RecyclerView频幕截屏时，显示气派名称的顶部标题栏
    @BindView(R.id.zb_screen_shoot)
    ZoomButton zbScreenShoot; //截屏按钮
    @BindView(R.id.tv_info_check_out_main)
    TextView tvInfoCheckOutMain; //默认选中的选项
    @BindView(R.id.tv_info_check_out_other)
    TextView tvInfoCheckOutOther; //另一个筛选选项

    private InfoCheckOutAdapter adapter; //信息调整人员列表的适配器
    /**
     * The same list object is handed to the adapter and read by both row click handlers, so
     * onLoaded clears and refills it instead of replacing it.
     */
    private List<InfoCheckOutBean.ListBean> members; //信息调整人员列表数据集
    private LoadingPopWindow loadingPopup; //正在加载样式对话框
    private String clanId; //家族ID
    private String orgId; //组织ID
    /**
     * Both codes are overwritten by every successful load and passed with each row's person code
     * to the member detail screen.
     */
    private String pedigreeCode; //列表回调返回的编码
    private String relationCode; //列表回调返回的另一个编码
    /**
     * Chooses the code sent to loadCheckOutInfo on every load: "2" while true, "0" while false; it
     * starts true to match the first request in initData.
     */
    private boolean mainSelected = true; //是否选中默认选项
    private String fileNamePrefix; //截屏图片路径前缀
    private CheckOutPresenter presenter; //加载人员调整数据
    /**
     * These three are written by saveScreenShot just before captureList runs, and tell it whether
     * to put the toolbar image above the rows and how much height to add for it.
     */
    private boolean hasToolbarCapture = false;
    private int toolbarHeight = 0;
    private Bitmap toolbarBitmap;
    private Unbinder unbinder;
    /**
     * Set in initViews; the save callback shows its success toast only when it is non-null.
     */
    private CheckFragment self;
    /**
     * Bounds are set once in setListeners, because setCompoundDrawables draws each drawable at the
     * bounds it already has.
     */
    private Drawable unselectedIcon, selectedIcon;
    private View rootView;

    /**
     * onResume reloads only when this equals 7 and then resets it to 0, so one assignment causes
     * one reload.
     */
    public static int refreshCode;
    public static boolean needsRefresh; // 调整成功后，是否需要刷新

    public CheckFragment() {
    }

    /**
     * Copies the caller's bundle and adds clanId and fileNamePrefix; orgId is not added here, so
     * initData finds it only if the caller put it in arguments.
     */
    public CheckFragment(String clanId, String fileNamePrefix, Bundle arguments) {
        Bundle args = new Bundle(arguments);
        args.putString("clanId", clanId);
        args.putString("fileNamePrefix", fileNamePrefix);
        setArguments(args);
    }

    @Override
    protected void initData() {
        // Read from the arguments, which a fragment the system recreates with the no-arg
        // constructor keeps too.
        clanId = getArguments().getString("clanId");
        fileNamePrefix = getArguments().getString("fileNamePrefix");
        orgId = getArguments().getString("orgId");
        members = new ArrayList<>();
        adapter = new InfoCheckOutAdapter(R.layout.item_info_check_out, members, clanId);

        showLoadingPopup(); //初始化加载对话框
        //加载人员调整列表数据
        presenter = new CheckOutPresenter(getActivity());

        // The first request uses the main option's code, matching the initial true value of
        // mainSelected.
        presenter.loadCheckOutInfo(clanId, orgId, "2");
        // rvInfoCheckOut can be used here only because onCreateView calls initViews, which binds
        // the views, before initData.
        rvInfoCheckOut.setLayoutManager(new LinearLayoutManager(getActivity())); //信息调整列表
        rvInfoCheckOut.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        // Binds every @BindView field and the @OnClick method to rootView; onCreateView repeats
        // this on each call, even when rootView is reused.
        unbinder = ButterKnife.bind(this, rootView);
        self = this;
    }

    @Override
    protected void setListeners() {

        selectedIcon = ContextCompat.getDrawable(getActivity(), R.drawable.icon_select); //选中
        unselectedIcon = ContextCompat.getDrawable(getActivity(), R.drawable.icon_un_select); //未选中

        // getDimension returns pixels as a float and the cast truncates it, e.g. 16.8 becomes 16;
        // both icons use this square size.
        int iconSize = (int) getResources().getDimension(R.dimen.infoText16);
        selectedIcon.setBounds(0, 0, iconSize, iconSize);
        unselectedIcon.setBounds(0, 0, iconSize, iconSize);

        tvInfoCheckOutOther.setCompoundDrawables(unselectedIcon, null, null, null); //其他选项
        tvInfoCheckOutMain.setCompoundDrawables(selectedIcon, null, null, null); //选中第一个
    }

    /**
     * The callback is set after initData has sent the first request and stays in place for every
     * later load.
     */
    @Override
    protected void loadContent() {
        //加载人员调整列表数据回调
        presenter.setCallback(new CheckOutPresenter.CheckOutCallback() {
            @Override
            public void onLoaded(List<InfoCheckOutBean.ListBean> list, String pedigree, String pedigreeCode, String relationCode) {
                dismissLoading(); //关闭正在加载样式对话框

                // A null list leaves the previous rows on screen, while an empty list clears them.
                if (list != null) {
                    members.clear();
                    members.addAll(list);
                    adapter.setNewData(members);
                }

                // The pedigree title doubles as the screenshot header, so hiding the toolbar also
                // leaves the header out of the next capture.
                if (pedigree != null && pedigree.length() > 0) { //顶部气派名称
                    tvPedigree.setText(pedigree);
                    tbInfoCheckOut.setVisibility(View.VISIBLE);
                } else {
                    tbInfoCheckOut.setVisibility(View.GONE);
                }

                CheckFragment.this.pedigreeCode = pedigreeCode;
                CheckFragment.this.relationCode = relationCode;

                // Selection is reset before the adapter refreshes, and the list then scrolls to
                // the selected index plus two, e.g. a selected index of 5 scrolls to position 7.
                adapter.resetSelection(); //重置RecyclerView选中项
                adapter.notifyDataSetChanged();

                // 滚动到选中的位置
                rvInfoCheckOut.scrollToPosition(adapter.findSelectedPosition(members)
                        + 2);
            }

            @Override
            public void onFailure() {
                // On failure only the loading window closes; members, codes and the toolbar keep
                // their previous values.
                dismissLoading();
            }
        });
        // The lambda parameter named adapter hides the field, and both handlers use position
        // directly as an index into members.
        adapter.setOnItemChildClickListener((adapter, view, position) -> openMemberDetail(adapter, view, position)); //查看详情
        adapter.setOnItemClickListener((adapter, view, position) -> openAutobiography(adapter, view, position)); //点击item事件
    }

    @OnClick({R.id.cv_collect_straight, R.id.cv_collect_offshoot, R.id.zb_screen_shoot,
            R.id.tv_info_check_out_main, R.id.tv_info_check_out_other})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_info_check_out_other: //另一个筛选选项
                // Each filter reloads only when the tapped option is not already selected, so a
                // repeated tap sends no request; the flag flips before the request so later
                // reloads use the new code.
                if (mainSelected) {
                    mainSelected = false;
                    //加载人员调整列表数据
                    presenter.loadCheckOutInfo(clanId, orgId, "0");
                    //改变选中样式和未选中样式
                    tvInfoCheckOutOther.setCompoundDrawables(selectedIcon, null, null, null);
                    tvInfoCheckOutMain.setCompoundDrawables(unselectedIcon, null, null, null);
                    showLoadingPopup(); //显示样式动画
                }
                break;
            case R.id.tv_info_check_out_main: //默认选中的选项
                if (!mainSelected) {
                    mainSelected = true;
                    //加载人员调整列表数据
                    presenter.loadCheckOutInfo(clanId, orgId, "2");
                    //改变选中样式和未选中样式
                    tvInfoCheckOutOther.setCompoundDrawables(unselectedIcon, null, null, null);
                    tvInfoCheckOutMain.setCompoundDrawables(selectedIcon, null, null, null);
                    showLoadingPopup(); //显示样式动画
                }
                break;
            case R.id.zb_screen_shoot: //截屏按钮
                // The capture starts from the permission callback, never directly from this tap.
                requestStoragePermission(); //判断以及申请存储权限并且截屏
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once, but the four setup methods run on every call, so each call
        // rebinds views, rebuilds the adapter and presenter, and sends a new load.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.collect_fragment_colleck_check, container, false);
        }
        initViews();
        initData();
        setListeners();
        loadContent();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released with the fragment rather than its view, and the loading window
        // is closed so it does not outlive the fragment.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        dismissLoading();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A pending refresh is used up only when the fragment becomes visible, and the current
        // filter's code is reused so the selected option stays in effect.
        if (!hidden && needsRefresh) {
            needsRefresh = false;

            //重新加载数据
            showLoadingPopup();
            if (mainSelected) {
                presenter.loadCheckOutInfo(clanId, orgId, "2");
            } else {
                presenter.loadCheckOutInfo(clanId, orgId, "0");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshCode == 7) {
            refreshCode = 0;

            //重新加载数据
            showLoadingPopup();
            if (mainSelected) {
                presenter.loadCheckOutInfo(clanId, orgId, "2");
            } else {
                presenter.loadCheckOutInfo(clanId, orgId, "0");
            }
        }
    }

    /**
     * 页面截图。同样需要声明存储卡权限
     */
    private void saveScreenShot() {

        // The listener is installed before saving starts; showToast posts through runOnUiThread,
        // so these callbacks work from any thread.
        ChatShareHelper.setSaveListener(new ChatShareHelper.SaveListener() {
            @Override
            public void onFailure() {
                showToast(getString(R.string.screen_shoot_failed));
            }

            @Override
            public void onSuccess() {
                try {
                    if (self != null) {
                        showToast(getString(R.string.screen_shoot_success));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The window stays up until a toast from either save callback reaches showMessage, which
        // dismisses it.
        showLoadingPopup(); //显示dialog等待生成图片文件

        // The path is fileNamePrefix, then the current time in yyyy-MM-dd HH:mm:ss form, then
        // .png.
        final String imagePath = fileNamePrefix + currentTimestamp() + ".png";
        hasToolbarCapture = false;
        // A hidden toolbar or a null capture leaves hasToolbarCapture false, so the image holds
        // only the list rows.
        if (tbInfoCheckOut != null && tbInfoCheckOut.getVisibility() == View.VISIBLE) {
            Bitmap temp = captureView(tbInfoCheckOut);
            if (temp != null) {
                // These values are cleared before each capture, so a hidden toolbar is left out.
                hasToolbarCapture = true;
                toolbarBitmap = temp;
                toolbarHeight = tbInfoCheckOut.getHeight();
            }
        }
        // The list is drawn on the UI thread and saved on a worker thread. The toolbar fields must
        // be set before this, because captureList reads them.
        final Bitmap listBitmap = captureList(rvInfoCheckOut);
        // Saving runs on a new thread with the finished bitmap; listBitmap is null when the list
        // has no adapter.
        new Thread(() -> ChatShareHelper.saveBitmap(listBitmap, imagePath, getActivity())).start();
    }

    // 将列表全部条目绘制为一张长图
    private Bitmap captureList(RecyclerView recyclerView) {

        // Every row is bound into a fresh ViewHolder, measured at the list's width, laid out and
        // cached as a bitmap, so rows scrolled off screen are included; the cached bitmaps are
        // then drawn top to bottom onto one canvas as tall as all rows plus the toolbar.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int height = 0;
        Bitmap bigBitmap = null;
        if (adapter != null) {
            int size = adapter.getItemCount();
            Paint paint = new Paint();
            // Capacity is maxMemory in KB divided by 8, e.g. 256 MB gives 262144 / 8 = 32768;
            // LruCache counts each entry as 1 by default, so this limits the number of stored
            // bitmaps.
            int iWidth = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
            LruCache<String, Bitmap> lruCache = new LruCache<>(iWidth);//实例化缓存

            // The toolbar takes key "0" and every row key moves up by one, so row 0 becomes "1";
            // without a toolbar, row i keeps key i.
            if (hasToolbarCapture) { //放入（位置0）顶部气派名称标题栏
                lruCache.put(0 + "", toolbarBitmap);
            }

            for (int i = 0; i < size; i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                // Exact width and unspecified height let each row take its natural height at the
                // list's width.
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                holder.itemView.buildDrawingCache();
                Bitmap drawingCache = holder.itemView.getDrawingCache();

                // A row without a drawing cache is not stored and so not drawn, but its measured
                // height is still added below.
                if (drawingCache != null) {
                    if (hasToolbarCapture) {
                        lruCache.put("" + (i + 1), drawingCache);
                    } else {
                        lruCache.put("" + i, drawingCache);
                    }
                }

                height += holder.itemView.getMeasuredHeight();
            }

            if (hasToolbarCapture) {
                height += toolbarHeight;
            }
            //生成整张画布
            bigBitmap = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), height, Bitmap.Config.RGB_565);
            Canvas bigCanvas = new Canvas(bigBitmap);
            Drawable lBackground = recyclerView.getBackground();
            // Only a plain color background is painted behind the rows; any other background type
            // leaves the canvas as it was created.
            if (lBackground instanceof ColorDrawable) {
                ColorDrawable lColorDrawable = (ColorDrawable) lBackground;
                int lColor = lColorDrawable.getColor();
                bigCanvas.drawColor(lColor);
            }
            //依次绘制缓存中的条目
            int top = 0;
            Bitmap bitmap = null;

            int count = hasToolbarCapture ? size + 1 : size;
            for (int i = 0; i < count; i++) {
                bitmap = lruCache.get(i + "");
                if (bitmap != null) {
                    bigCanvas.drawBitmap(bitmap, 0f, top, paint);
                    top += bitmap.getHeight();
                }
            }

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return bigBitmap;
    }

    // 显示正在加载样式对话框
    private void showLoadingPopup() {
        // dismissLoading clears the field, so each show after a dismiss creates a new window.
        if (loadingPopup == null) {
            loadingPopup = new LoadingPopWindow(getActivity());
        }

        loadingPopup.showIfAlive();
    }

    // 提示显示
    private void showToast(final String message) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(() -> showMessage(message));
        }
    }

    /**
     * 申请存储卡权限，权限可用后开始截屏
     */
    private void requestStoragePermission() {
        //申请权限
        requestPermissions(1, new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE"
        }, "", new PermissionCallback() {
            @Override
            public void onGranted(int code, String... permissions) {
                // Capturing runs only on this granted path; a denial only shows a warning.
                saveScreenShot(); //权限已授予，开始截屏
            }

            @Override
            public void onDenied(int code, String... permissions) {
                ToastHelper.getInstance().showWarning(getString(R.string.permission_application_err));
            }
        }, AppConstants.permissionStorage);
    }

    /**
     * 对view进行截屏操作
     */
    private Bitmap captureView(View view) {
        // Draws the view at its current laid-out size; Bitmap.createBitmap throws for a zero width
        // or height, so the view must already be laid out.
        int w = view.getWidth();
        int h = view.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmp);
        view.draw(c);
        return bmp;
    }

    /**
     * 获取当前时间
     */
    private String currentTimestamp() {
        Date curDate = new Date();
        curDate.setTime(System.currentTimeMillis());
        return (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(curDate);
    }

    /**
     * 释放加载等待对话框
     */
    private void dismissLoading() {
        if (loadingPopup != null) {
            if (loadingPopup.isShowing()) {
                loadingPopup.dismiss();
            }

            // Cleared so the next showLoadingPopup creates a fresh window.
            loadingPopup = null;
        }
    }

    /**
     * 跳转到成员详情
     */
    private void openMemberDetail(BaseQuickAdapter adapter, View view, int position) {
        // position comes from the adapter and indexes members directly; a null row is ignored.
        InfoCheckOutBean.ListBean data = members.get(position);
        if (data != null) {
            // The codes from the latest load are sent along with this row's person code and orgId.
            ClanActionHandler.openServiceMemberInfo(getActivity(), data.getClanPersonCode(), pedigreeCode, relationCode, orgId);
        }
    }

    /**
     * 查看自传
     */
    private void openAutobiography(BaseQuickAdapter adapter, View view, int position) {
        InfoCheckOutBean.ListBean data = members.get(position);
        if (data != null) {
            // The title passed on joins the toolbar's pedigree text with the row's own pedigree,
            // e.g. "A" and "B" give "AB".
            LookMoreAutoBiographyActivity.start(getActivity(), data.getSystemDescription(), data.getSystemMateDescription(), data.getPersonName(), tvPedigree.getText().toString() + data.getPedigree(), true);
        }
    }

    // 显示提示消息
    private void showMessage(String message) {
        // Every toast also closes the loading window, which is how the screenshot's loading window
        // ends.
        dismissLoading();
        ToastHelper.getInstance().showNormal(message);
    }
}
