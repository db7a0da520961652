/*
 * Lists albums page by page in a pull-to-refresh layout and opens the privacy settings of a tapped
 * album. The activity is its own refresh and load-more listener. onRefresh resets pageNum to 1,
 * and onLoad increments it unless every album is loaded; both then call loadAlbums, whose callback
 * appends the page (clearing the list on page 1) and stops both indicators. A tap stores its
 * position in selectedIndex and opens ClanPrivateSettingInfoActivity, and a result for request
 * code 102 writes the returned choices into that album. Going back posts a preview refresh only if
 * a "fresh_clan_private_setting_list" event arrived meanwhile.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.SelfAlbumPrimaryAdapter;
import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.galnero.familyalbum.model.PhotoAlbumEntity;
import com.alronor.app.alronor.R;

import app.common.EventPoster;
import app.common.ToastHelper;
import app.presenter.AlbumManager;
import app.callback2.PhotoAlbumResultCallback;
import app.chat.util.JsonParser;
import app.event.AlbumSelection;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AlbumPrivacySettingActivity extends BaseActivity implements BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener{
  @BindView(2131298449) TitleView titleView;
  @BindView(R.id.recycler_view) RecyclerView rv;
  @BindView(R.id.header) LockHeaderView header;
  @BindView(R.id.footer) LockFooterView footer;
  @BindView(R.id.prf) PullRefreshLayout prf;
  @BindView(R.id.tv_no_content) TextView noContent;

  private AlbumManager presenter = null;
  /**
   * Total reported by the last successful load; onLoad compares the list size with it to decide
   * whether more pages remain.
   */
  private int totalCount = 0;
  private SelfAlbumPrimaryAdapter adapter = null;
  private List<PhotoAlbumEntity. PhotoAlbum> albumList = null;
  /**
   * Set to this in initView and used as the launching activity in openAlbumSetting.
   */
  private AlbumPrivacySettingActivity self = null;
  /**
   * Set only by the setting-list event and read only in onBackPressed.
   */
  private boolean needRefresh = false;
  /**
   * Position of the last tapped album. onActivityResult writes the returned settings at this
   * index, so the list must not have been reordered or reloaded before the result arrives.
   */
  private int selectedIndex = 0;
  /**
   * One-based page for the next request; page 1 replaces the list instead of appending.
   */
  private int pageNum = 1;

  private void openAlbumSetting(BaseQuickAdapter adapter, View view, int position) {
    selectedIndex = position;
    // Passes the album's type list, the whole album as a JSON string and its person list, under
    // the tag "changeAlbum".
    ClanPrivateSettingInfoActivity.launchForTag(self, albumList.get(position).getTypeList(),
        "changeAlbum", JsonParser.toJson(albumList.get(position)), albumList.get(position).getPersonList());
  }

  public static void start(Activity activity) {
    Intent intent = new Intent(activity, AlbumPrivacySettingActivity.class);
    activity.startActivity(intent);
  }

  @Override
  public void onRefresh(BaseHeaderView header) {
    pageNum = 1;
    loadAlbums();
  }

  public void loadAlbums() {
    // The callback reads pageNum when the result arrives, not when the request was sent.
    presenter.setPageCallback(new PhotoAlbumResultCallback() {
      @Override
      public void onFail() {
        // On failure, the refresh and load-more indicators are stopped, a failed later page is
        // requested again on the next load, and the list is left as it was.
        if (pageNum > 1) {
          pageNum--;
        }
        header.stopRefresh();
        footer.stopLoad();
      }

      @Override
      public void onLoaded(List<PhotoAlbumEntity.PhotoAlbum> data, int total) {
        totalCount = total;
        // Page 1 replaces the list and later pages append. For example, 10 albums plus a second
        // page of 10 gives 20; a refresh then starts over from page 1 alone.
        if (pageNum == 1) {
          albumList.clear();
        }
        albumList.addAll(data);
        adapter.setNewData(albumList);
        // Hides the whole pull-to-refresh layout when the list is empty and shows the empty-state
        // text instead.
        if (albumList.size() <= 0) {
          prf.setVisibility(View.GONE);
          noContent.setVisibility(View.VISIBLE);
        } else {
          prf.setVisibility(View.VISIBLE);
          noContent.setVisibility(View.GONE);
        }
        AlbumPrivacySettingActivity.this.adapter.notifyDataSetChanged();
        header.stopRefresh();
        footer.stopLoad();
      }
    });
    presenter.requestPage(pageNum);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_self_primary_album_setting);
    getWindow().setBackgroundDrawable(null);
  }

  @Override
  protected void initView() {
    ButterKnife.bind(this);
    self = this;
    titleView.setTitleText(getString(R.string.self_album) + getString(R.string.setting));
  }

  @Override
  protected void initData() {
    EventBus.getDefault().register(this);
    presenter = new AlbumManager(this);
    albumList = new ArrayList<>();

    adapter = new SelfAlbumPrimaryAdapter(R.layout.item_albumsetting, albumList);
    rv.setAdapter(adapter);
    rv.setLayoutManager(new LinearLayoutManager(this));
    rv.setNestedScrollingEnabled(false);

    header.setOnRefreshListener(this);
    footer.setOnLoadListener(this);
    loadAlbums();
  }

  @Override
  protected void setData() {

  }

  @Override
  protected void setListener() {
    titleView.setTitleListener(new TitleView.TitleViewActionListener() {
      @Override
      public void onBackClick() {
        AlbumPrivacySettingActivity.this.onBackPressed();
      }

      @Override
      public void onSaveImageClick() {

      }

      @Override
      public void onSaveTextClick() {

      }
    });

    adapter.setOnItemClickListener((adapter, view, position) -> openAlbumSetting(adapter, view, position));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Any other result code, such as a cancel, leaves the list untouched.
    if (resultCode != RESULT_OK) {
      return;
    }

    if (requestCode == 102 && data != null) {
      // Apply the privacy choices returned for the selected album
      List selectedPermissions = (List) data.getSerializableExtra("typeList");
      List ids = (List) data.getSerializableExtra("userList");

      albumList.get(selectedIndex).setTypeList(selectedPermissions);
      albumList.get(selectedIndex).setPersonList(ids);
      rv.getAdapter().notifyDataSetChanged();
    }
  }

  @Override
  public void onBackPressed() {
    // The preview refresh event is posted just before finishing, and only if a setting-list event
    // was received while this screen was open.
    if (needRefresh) {
      EventPoster.getInstance().postClanPrivatePreview();
    }
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.release();
      presenter = null;
    }
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void onEventMainThread(AlbumSelection selection) {
    switch (selection.getAlbumName()) {
      case "fresh_clan_private_setting_list":
        needRefresh = true;
        break;
    }
  }

  @Override
  public void onLoad(BaseFooterView footer) {
    // Stops when the loaded count equals the total. For example, with a total of 25 and 20 loaded,
    // the next page is requested; with 25 loaded, the load_all_data message shows and the footer
    // stops with no request.
    if (albumList.size() == totalCount) {
      ToastHelper.getInstance().showDialog(this, getString(R.string.load_all_data));
      // this.footer is the bound field; the parameter with the same name shadows it.
      this.footer.stopLoad();
    } else {
      pageNum++;
      loadAlbums();
    }
  }
}
