/*
 * Shows the main and lost branch trees of a clan tree as two collapsible sections and returns a
 * chosen person to whoever launched it. initData reads ids from the intent, hides both sections,
 * asks ClanTreePresenter for the main branches and shows a spinner in the title. The presenter
 * answers through BranchCallback, and each of the three main-branch outcomes then sends the
 * lost-branch request. Every callback restores the title. The click handlers keep mainExpanded and
 * lostExpanded so that at most one section is open. handleSelectedPerson opens
 * FamousPersonTreeActivity when the static fromFamousTree flag is set; otherwise it returns result
 * 3 with the selection and finishes.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.domain.AncestralBranchBean;
import com.milario.domain.LostBranchBean;
import com.milario.domain.TreeBean;
import com.milario.util.ActivityStack;
import com.milario.util.LogUtil;
import com.milario.view.ClanBranchDirectoryTree;
import com.milario.view.ClanBranchDirectoryTree1;
import com.common.widght.TitleView;
import com.common.widght.popwindow.BranchExplanationPopup;
import com.common.widght.popwindow.LoadingPopWindow;
import com.alronor.app.alronor.R;
import com.wang.avi.AVLoadingIndicatorView;

import app.chat.DisplayUtil;
import app.chat.util.JsonParser;
import app.clan.callback.BranchCallback;
import app.clan.presenter.ClanTreePresenter;
import app.common.EventPoster;

import java.util.List;

public class ClanBranchDirectoryActivity extends BaseActivity implements BranchCallback{

    @BindView(R.id.tv_clan_branch_main)
    TextView tvClanBranchMain;//主支
    @BindView(R.id.tv_clan_branch_lost)
    TextView tvClanBranchLost;//遗失支
    @BindView(R.id.iv_clan_branch_help)
    ImageView ivClanBranchHelp;//主支，遗失支帮助
    @BindView(R.id.branch_tree_main)
    ClanBranchDirectoryTree clanTreeMain;//主支树菜单图形
    @BindView(R.id.branch_tree_lost)
    ClanBranchDirectoryTree1 clanTreeLost;//遗失支树菜单图形
    @BindView(R.id.iv_clan_branch_main)
    ImageView ivClanBranchMain;
    @BindView(R.id.rl_clan_branch_main)
    RelativeLayout rlClanBranchMain;
    @BindView(R.id.ll_clan_branch_main)
    LinearLayout llClanBranchMain;
    @BindView(R.id.iv_clan_branch_lost)
    ImageView ivClanBranchLost;
    @BindView(R.id.rl_clan_branch_lost)
    RelativeLayout rlClanBranchLost;
    @BindView(R.id.ll_clan_branch_lost)
    LinearLayout llClanBranchLost;
    @BindView(R.id.title_view_clan_branch)
    TitleView titleView;
    @BindView(R.id.pb_title)
    AVLoadingIndicatorView pbTitle;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.ll_show_content)
    LinearLayout llShowContent;

    private String orgId;//组织代码
    private String orgName;
    private String clanBranchId;//支脉编码
    private String clanTreeCode;//族谱编码,
    /**
     * Only launchFromTree passes true, and launchForOrg leaves the extra unset, so it reads as
     * false.
     */
    private boolean moreClan = false;//是否多族谱
    private String clanPersonCode=null;//选中人编码
    private String surnameId;//姓氏
    private boolean mainExpanded=false;//主支是否展开
    private boolean lostExpanded=false;//遗失支是否展开
    /**
     * This starts as true and becomes false when the main branches are empty or fail to load.
     * While it is false, updateLostBranchView swaps the content for the empty page.
     */
    private boolean hasContent=true;//是否有内容
    private ClanTreePresenter presenter;//交互类
    /**
     * Static: both launchers clear it, and the famous-person list sets it right after its launch.
     */
    private static boolean fromFamousTree = false;//是否来自乡贤榜
    private LoadingPopWindow loadingPopWindow;//显示加载中

    /**
     * 标记来自乡贤榜
     */
    public static void enableFromFamousTree() {
        // The flag is static, so it belongs to the class and not to any one instance. Both
        // launchers reset it to false before starting the activity.
        fromFamousTree = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the shared ActivityStack.
        ActivityStack.getInstance().push(this);
        setContentView(R.layout.activity_clan_branch_directory);
        // Clears the window background drawable, so only the layout's own backgrounds are drawn.
        this.getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            presenter.release();
            presenter = null;
        }
        dismissLoadingPopWindow();
    }

    @Override
    protected void initData() {
        titleView.setTitleText(getString(R.string.branch_directory));//标题
        // The main section is hidden until its data arrives, and the lost tree is told for now
        // that main has no data.
        hideMainTree();//隐藏主支
        // hasContent is still true here, so this only hides the lost section and does not show the
        // empty page.
        updateLostBranchView();
        Intent intent = getIntent();
        orgId = intent.getStringExtra("orgId");
        orgName = intent.getStringExtra("orgName");
        clanBranchId = intent.getStringExtra("clanBranchId");
        clanTreeCode = intent.getStringExtra("clanTreeCode");
        LogUtil.log("clanTreeCode--------------:"+clanTreeCode);
        clanPersonCode = intent.getStringExtra("clanPersonCode");
        moreClan = intent.getBooleanExtra("moreClan", false);
        surnameId = intent.getStringExtra("surnameId");
        presenter = new ClanTreePresenter(this);
        presenter.setView(this);
        LogUtil.log("clanTreeCode----------:" + clanTreeCode);
        //发送主支请求
        presenter.sendBranchRequest(orgId, clanBranchId, clanTreeCode, clanPersonCode);
        //遗失支访问参数
        clanTreeLost.setSearchParams(clanBranchId, orgId, clanTreeCode, moreClan, clanPersonCode);
        // The spinner replaces the title text until resetTitle runs in a presenter callback.
        showLoadingTitle();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setListener() {
        //帮助
        ivClanBranchHelp.setOnClickListener(view -> showHelpPopup(view));

        //遗失支
        rlClanBranchLost.setOnClickListener(view -> onLostBranchClick(view));
        //主支
        rlClanBranchMain.setOnClickListener(view -> onMainBranchClick(view));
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

            }
        });
    }
    /**
     * 从族谱跳转到支脉目录页面
     * @param activity
     * @param orgId
     * @param clanBranchId
     * @param clanTreeCode
     * @param orgName
     * @param clanPersonCode
     * @param surnameId
     */
    public static void launchFromTree(Activity activity, String orgId, String clanBranchId, String clanTreeCode, String orgName, String clanPersonCode,String surnameId) {

        fromFamousTree = false;
        Intent intent = new Intent(activity, ClanBranchDirectoryActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", orgName);
        intent.putExtra("clanBranchId", clanBranchId);//该支脉的编号
        intent.putExtra("clanTreeCode", clanTreeCode);//主支没有数据时，遗失支要
        // This launcher always marks the tree as multi-tree; launchForOrg leaves the flag unset.
        intent.putExtra("moreClan", true);
        intent.putExtra("clanPersonCode", clanPersonCode);//主支没有数据时，遗失支要
        intent.putExtra("surnameId", surnameId);
        // Request code 3 matches the result code 3 that handleSelectedPerson sets on the
        // non-famous path.
        activity.startActivityForResult(intent, 3);
    }

    /**
     * 从Fragment启动
     */
    public static void launchForOrg(Context context, Fragment fragment, String orgId, String clanBranchId, String clanTreeCode,String surnameId) {
        fromFamousTree = false;
        Intent intent = new Intent(context, ClanBranchDirectoryActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("clanBranchId", clanBranchId);
        intent.putExtra("clanTreeCode", clanTreeCode);//主支没有数据时，遗失支要
        intent.putExtra("surnameId", surnameId);
        // The fragment starts the activity, so the result is delivered to the fragment and not to
        // its host activity.
        fragment.startActivityForResult(intent, 3);
    }
    /**
     * 加载中
     */
    private void showLoadingTitle() {
        pbTitle.setVisibility(View.VISIBLE);
        titleView.setTitleText("");

    }
    /**
     * 遗失支
     */
    private void onLostBranchClick(View view) {
        // Example: with main open and lost closed, a tap opens lost, then the block below
        // collapses main and shows the divider again.
        if(lostExpanded){
            lostExpanded=false;
            clanTreeLost.setVisibility(View.GONE);
            ivClanBranchLost.setBackgroundResource(R.drawable.icon_collateral_title_close);
        }else{
            lostExpanded=true;
            clanTreeLost.setVisibility(View.VISIBLE);
            ivClanBranchLost.setBackgroundResource(R.drawable.icon_collateral_title_open);
        }
        if(mainExpanded){
            mainExpanded=false;
            clanTreeMain.setVisibility(View.GONE);
            // viewLine is shown whenever the main tree is hidden and hidden whenever it is open.
            viewLine.setVisibility(View.VISIBLE);
            ivClanBranchMain.setBackgroundResource(R.drawable.icon_collateral_title_close);
        }

    }

    /**
     *  主支
     * @param view
     */
    private void onMainBranchClick(View view) {
        if(mainExpanded){
            mainExpanded=false;
            clanTreeMain.setVisibility(View.GONE);
            viewLine.setVisibility(View.VISIBLE);
            ivClanBranchMain.setBackgroundResource(R.drawable.icon_collateral_title_close);
        }else{
            mainExpanded=true;
            clanTreeMain.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.GONE);
            ivClanBranchMain.setBackgroundResource(R.drawable.icon_collateral_title_open);
        }
        if(lostExpanded){
            lostExpanded=false;
            clanTreeLost.setVisibility(View.GONE);
            ivClanBranchLost.setBackgroundResource(R.drawable.icon_collateral_title_close);
        }

    }

    /**
     * 说明
     * @param view
     */
    private void showHelpPopup(View view) {

        BranchExplanationPopup popup = new BranchExplanationPopup(this);
        // Closing the help popup resets the window alpha through restoreWindowAlpha.
        popup.setOnDismissListener(this::restoreWindowAlpha);
    }

    private void restoreWindowAlpha() {
        
        // Sets the window alpha back to 1, which is fully opaque.
        DisplayUtil.getInstance().setWindowAlpha(1f, this);
    }

    /**
     * 隐藏主支目录
     */
    private void hideMainTree() {
        clanTreeMain.setVisibility(View.GONE);
        viewLine.setVisibility(View.VISIBLE);
        // This hides the whole main header row as well as the tree.
        llClanBranchMain.setVisibility(View.GONE);
        clanTreeLost.setIsMainHasData(false);
    }
    /**
     * 隐藏遗失支，没有内容时显示空页面
     */
    private void updateLostBranchView() {
        // Both the lost tree and its header row are hidden.
        clanTreeLost.setVisibility(View.GONE);
        llClanBranchLost.setVisibility(View.GONE);
        // Example: the main branches fail (hasContent becomes false), then the lost branches come
        // back empty. This call then shows the empty page and hides llShowContent.
        if(!hasContent){
            llNoContent.setVisibility(View.VISIBLE);
            rlNoContent.setVisibility(View.VISIBLE);
            llShowContent.setVisibility(View.GONE);
        }
    }

    /**
     * 重新设置标题
     */
    private void resetTitle() {
        
        pbTitle.setVisibility(View.GONE);
        titleView.setTitleText(getString(R.string.branch_directory));
    }
    //主支数据返回
    @Override
    public void onAncestralBranchesLoaded(String branchId, List<AncestralBranchBean.AncestralBranchModel> mainBranches) {
        // A null list is treated the same as an empty one and goes to the else branch.
        if(mainBranches!=null&&mainBranches.size()>0){
            LogUtil.log("clanTreeCode----------:" + clanTreeCode);
            // The tree is given the callback's branch id, the tree code and moreClan, not the list
            // itself.
            clanTreeMain.setTreeData(branchId, clanTreeCode,moreClan);
            llClanBranchMain.setVisibility(View.VISIBLE);
            clanTreeMain.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.GONE);
            // The main section opens expanded by default, and onLostBranchesLoaded later checks
            // this flag.
            mainExpanded=true;
            ivClanBranchMain.setBackgroundResource(R.drawable.icon_collateral_title_open);
            clanTreeLost.setIsMainHasData(true);
            //主支返回后请求遗失支
            if(presenter!=null){
                // Lost branches are requested only after main has answered, so lost data arrives
                // with setIsMainHasData already set.
                presenter.sendLostBranchRequest(orgId,clanBranchId,clanTreeCode,clanPersonCode);
            }
            hasContent=true;
        }else{
            hideMainTree();//隐藏主支
            //主支没有数据时遗失支也要取数据显示
            if(presenter!=null){
                presenter.sendLostBranchRequest(orgId,clanBranchId,clanTreeCode,clanPersonCode);
            }
            // Marking no content here lets an empty lost result then show the empty page.
            hasContent=false;

        }
        resetTitle();//重新设置标题
    }

    @Override
    public void onAncestralBranchesFailed() {
        // On failure the lost branches are still requested, as in the empty case.
        hideMainTree();//隐藏主支
        //主支返回后请求遗失支
        if(presenter!=null){
            presenter.sendLostBranchRequest(orgId,clanBranchId,clanTreeCode,clanPersonCode);
        }
        resetTitle();//重新设置标题
        hasContent=false;

    }

    @Override
    public void onLostBranchesFailed() {
        // A failed lost request hides the lost section, and it shows the empty page only if
        // hasContent is already false.
        updateLostBranchView();//只显示主支
        resetTitle();//重新设置标题
    }
    /**
     * 遗失支
     * @param lostBranches
     */
    @Override
    public void onLostBranchesLoaded(String branchId,List<LostBranchBean.Data> lostBranches) {
        if(lostBranches!=null&&lostBranches.size()>0){
            // The tree view gets the branch id and surname id, not the lostBranches list.
            clanTreeLost.setBranchData(branchId,surnameId);//加载遗失支数据
            llClanBranchLost.setVisibility(View.VISIBLE);
            // The lost section opens automatically only when main is not open. In practice that
            // means main had no data or the user collapsed it.
            if(!mainExpanded){
                lostExpanded=true;
                clanTreeLost.setVisibility(View.VISIBLE);
                ivClanBranchLost.setBackgroundResource(R.drawable.icon_collateral_title_open);
            }
        }else{
            // An empty result is handled the same way as a failed lost request.
            updateLostBranchView();//只显示主支
        }
        resetTitle();//重新设置标题
    }

    /**
     * 选择成员：来自乡贤榜时打开族谱页面，否则把结果返回给上一页
     */

    public void handleSelectedPerson(String success, String flag, String crownId) {
        // Each level of the parsed JSON is checked in turn. If any level is missing, nothing
        // happens and the screen stays open.
        if (fromFamousTree) {
            TreeBean t = JsonParser.parse(success, TreeBean.class);
            if (t != null) {
                TreeBean.Data data = t.getData();
                if (data != null) {
                    TreeBean.ResMap resMap = data.getResMap();
                    if (resMap != null) {
                        TreeBean.HeadData first = resMap.getHead();
                        if (first != null) {
                            // The head's branch id is passed along with crownId and this screen's
                            // tree, org and surname values, plus the raw success JSON.
                            FamousPersonTreeActivity.startFromMore(this, crownId, first.getClanBranchId(), clanTreeCode,
                                    orgId, orgName, success, surnameId);
                            this.finish();
                            // The finish-tree-menu event is posted right after this screen
                            // finishes.
                            EventPoster.getInstance().postFinishTreeMenu();
                        }
                    }
                }
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("success", success);
            intent.putExtra("flag", flag);
            intent.putExtra("personCode", crownId);
            // Result 3 carries the raw success JSON, the flag, and crownId under the key
            // personCode.
            setResult(3, intent);
            finish();
            EventPoster.getInstance().postFinishTreeMenu();
        }
    }
    /**
     * 加载数据栏
     */
    public void showLoadingPopWindow() {
        
        // The popup is created lazily and reused until dismissLoadingPopWindow drops it.
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(this);
        }
        loadingPopWindow.showIfAlive();
    }

    public void dismissLoadingPopWindow() {
        
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
            }
            // Nulling the field makes the next show call build a fresh popup.
            loadingPopWindow = null;
        }
    }
}
