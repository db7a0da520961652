/*
 * Shows one book group: its header details, the number of books and a list of them, each with two
 * item actions. The data comes from BookPresenter. Its listener is set before each refresh, and
 * bindBookInfo fills the header and list from the response. The group id sits in a static field
 * and is reloaded on each resume and new intent; without an id the screen backs out. Edit and
 * upload controls are shown or hidden from two lock statuses and the user's lock permission.
 */
package com.syvevex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.syvevex.adapter.BookInformationAdapter;
import com.syvevex.bean.BookInfoBean;
import com.alronor.app.alronor.R;

import app.presenter.BookPresenter;
import app.syvevex.listener.BookItemListener;

import java.util.ArrayList;
import java.util.List;

public class BookInformationActivity extends BaseActivity implements BookItemListener {


    /**
     * 图书名
     */
    @BindView(R.id.book_info_name)
    TextView name;

    /**
     * Shows the number of books in the group.
     */
    @BindView(R.id.book_info_number)
    TextView number;

    /**
     * 图书版本
     */
    @BindView(R.id.book_info_version)
    TextView version;

    /**
     * 编者
     */
    @BindView(R.id.book_info_editor)
    TextView editor;

    /**
     * 地区
     */
    @BindView(R.id.book_info_location)
    TextView location;

    /**
     * 图书列表
     */
    @BindView(R.id.book_info_rv)
    MyRecyclerView rv;

    /**
     * 标题
     */
    @BindView(R.id.title)
    TitleView titleView;

    private BookPresenter bookInfoService = null;

    /**
     * List handed to the adapter and refilled in place by bindBookInfo.
     */
    public List<BookInfoBean.BookInfo> bookInfos = null;
    private BookInformationAdapter adapter = null;

    /**
     * Static; set from the "ebookGroupId" extra in initData and in onNewIntent.
     */
    public static String ebookGroupId;


    /**
     * Taken from the last response. It decides whether the edit button may show and is passed to
     * the preview.
     */
    private boolean hasLockPermission = false;

    private Activity activity = null;

    /**
     * Group id from the last response, passed to the edit screen; null before the first load.
     */
    private String groupCode;

    private String lockStatus; // 锁定状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syvevex_book_infomation_activity);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setData() {
        titleView.showTvSave().setTvSaveText(this.getString(R.string.edit)).setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveImageClick() {
            }

            @Override
            public void onSaveTextClick() {
                NewCreateBookActivity.startFromBookInfo(activity, groupCode);

            }
        });
    }

    @Override
    protected void initData() {
        activity = this;

        this.bookInfoService = new BookPresenter(this);

        ebookGroupId = getIntent().getStringExtra("ebookGroupId");

        initRecyclerView();
    }

    @Override
    protected void setListener() {


    }

    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        super.onNewIntent(intent);

        ebookGroupId = getIntent().getStringExtra("ebookGroupId");
        loadBookInfo();
    }

    @Override
    protected void onResume() {
        // onResume runs after initData and after onNewIntent, so the group is reloaded each time
        // the screen comes back.
        super.onResume();

        if (ebookGroupId == null) {
            this.onBackPressed();
        } else {
            loadBookInfo();
        }
    }

    private void loadBookInfo() {
        // The listener is set before the request so the response reaches bindBookInfo; each load
        // replaces it.
        this.bookInfoService.setBookInfoListener((beans, groupId) ->
                bindBookInfo(beans, groupId)
        );
        this.bookInfoService.requestRefresh();
    }

    private void initRecyclerView() {
        this.bookInfos = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(this);
        this.rv.setLayoutManager(lm);

        this.adapter = new BookInformationAdapter(R.layout.syvevex_item_bookinfomation, this.bookInfos);
        this.adapter.setListener(this);

        rv.setNestedScrollingEnabled(false);
        this.rv.setAdapter(this.adapter);
    }

    /**
     * Replaces the list content, fills the header when the group is present, then sets the
     * controls from the lock state.
     */
    private void bindBookInfo(BookInfoBean.BookInfoBeans beans, String groupId) {
        this.groupCode = groupId;
        this.bookInfos.clear();
        this.hasLockPermission = beans.isLockPermission();

        List<BookInfoBean.BookInfo> list = beans.getEbookList();
        this.bookInfos.addAll(list);

        int count = list.size();
        this.number.setText(String.valueOf(count));

        BookInfoBean.BookInfoGroup group = beans.getEbookGroup();
        if (group != null) {
            String groupName = group.getEbookGroupName();
            this.name.setText(groupName);
            this.titleView.setTitleText(groupName);
            this.version.setText(group.getVersion());
            this.editor.setText(group.getEditor());
            this.location.setText(group.getRegionName());

            this.lockStatus = group.getLockStatus();
        }

        // Net effect: upload stays visible only when neither BookRackActivity.lockStatus nor this
        // group's status is "1" or "2", and edit also needs lock permission. Example: group status
        // "0" without permission shows upload but hides edit.
        if ("1".equals(BookRackActivity.lockStatus) || "2".equals(BookRackActivity.lockStatus)) {
            this.titleView.hideTvSave();

            this.adapter.setUploadVisible(false);
        } else {
            boolean isLocked = "1".equals(this.lockStatus) || "2".equals(this.lockStatus);
            if (this.hasLockPermission) {
                if (isLocked) {
                    this.titleView.hideTvSave();

                    this.adapter.setUploadVisible(false);
                } else {
                    this.titleView.showTvSave();

                    this.adapter.setUploadVisible(true);
                }
            } else {
                this.titleView.hideTvSave();

                if (isLocked) {
                    this.adapter.setUploadVisible(false);
                } else {
                    this.adapter.setUploadVisible(true);
                }
            }
        }

        this.adapter.notifyDataSetChanged();
    }


    public static void launch(Activity a, String ebookGroupId) {
        Intent intent = new Intent(a, BookInformationActivity.class);
        intent.putExtra("ebookGroupId", ebookGroupId);

        a.startActivity(intent);
    }

    @Override
    public void onItemAction(int index, String actionType) {
        // index is used as a position in bookInfos. Action names other than the two below do
        // nothing.
        if (this.bookInfos != null && actionType != null) {
            BookInfoBean.BookInfo book = this.bookInfos.get(index);
            if ("lupu".equals(actionType)) {
                CreateTaskActivity.start(activity, lockStatus, book.getEbookId(), book.getEbookName());
            } else if ("yulan".equals(actionType)) {
                ImagePreview3.startPreview(this.activity, "bookInfoMation", book.getEbookId(), this.hasLockPermission);
            }
        }
    }

    @OnClick(R.id.iv_to_ebook_contribut)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_to_ebook_contribut:
                EbookContributActivity.start(activity);
                break;
            default:
                break;
        }
    }
}
