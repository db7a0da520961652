/*
 * Shows a preview list of album entries, held as maps, and opens the screen for editing them.
 * initData is reached through BaseActivity.setContentView. It creates the AlbumManager, the shared
 * list and its adapter, then calls loadData. loadData registers a callback and starts the request;
 * the callback refills the list, gives the adapter the keys that match
 * PrivacyPresenter.permissionRangeList, and switches between the list and the empty-state text. An
 * AlbumSelection event named "fresh_clan_private_preview" clears the list and loads it again, and
 * the title's text button opens AlbumPrivacySettingActivity.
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

import com.milario.adapter.AlbumPrivacyPreviewAdapter;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.presenter.AlbumManager;
import app.core.mvp.presenter.PrivacyPresenter;
import app.callback2.MapListCallback;
import app.event.AlbumSelection;
import app.chat.util.ClickThrottle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AlbumPrivacyPreviewActivity extends BaseActivity {
  @BindView(2131298449) TitleView titleView;
  @BindView(R.id.recycler_view)  RecyclerView rv;
  @BindView(R.id.tv_no_content) TextView noContent;

  private AlbumManager presenter = null;
  /**
   * Static, so it is shared by every instance. initData replaces it with a new list, and the
   * adapter is built on that same list object, so the clear and addAll calls in the callback
   * change what the adapter shows.
   */
  public static List<Map<String, Object>> albums = null;
  private AlbumPrivacyPreviewAdapter adapter = null;

  public static void start(Activity context) {
    Intent intent = new Intent(context, AlbumPrivacyPreviewActivity.class);
    context.startActivity(intent);
  }

  /**
   * The result callback is set on the presenter before uploadAlbum(null) starts the request.
   */
  public void loadData() {
    presenter.setAlbumListCallback(new MapListCallback() {
      @Override
      public void onLoaded(List<Map<String, Object>> data) {
        albums.clear();
        albums.addAll(data);

        // Collects each key of each album map that equals the value of an entry in
        // permissionRangeList. A key is added once per album and per matching entry, so it can
        // repeat: two albums that both hold a matching key "k" give ["k", "k"].
        List<String> permitKeyList = new ArrayList<>();
        for (int i = 0; i < albums.size(); i++) {
          Set<Map.Entry<String, Object>> keySet = albums.get(i).entrySet();
          for (Map.Entry<String, Object> key : keySet) {
            for (int j = 0; j < PrivacyPresenter.permissionRangeList.size(); j++) {
              if (key.getKey().equals(PrivacyPresenter.permissionRangeList.get(j).getValue())) {
                permitKeyList.add(key.getKey());
              }
            }
          }
        }
        // The keys are handed to the adapter before notifyDataSetChanged, so the redraw uses them.
        AlbumPrivacyPreviewActivity.this.adapter.setKeys(permitKeyList);

        AlbumPrivacyPreviewActivity.this.rv.getAdapter().notifyDataSetChanged();
        // With no albums the list is hidden, the empty text is shown and the title's text button
        // is hidden, so the settings screen cannot be opened from an empty preview.
        if (albums.size() > 0) {
          AlbumPrivacyPreviewActivity.this.rv.setVisibility(View.VISIBLE);
          AlbumPrivacyPreviewActivity.this.noContent.setVisibility(View.GONE);
          AlbumPrivacyPreviewActivity.this.titleView.showTvSave();
        } else {
          AlbumPrivacyPreviewActivity.this.rv.setVisibility(View.GONE);
          AlbumPrivacyPreviewActivity.this.noContent.setVisibility(View.VISIBLE);
          AlbumPrivacyPreviewActivity.this.titleView.hideTvSave();
        }
      }

      @Override
      public void onFail() {

      }
    });
    presenter.uploadAlbum(null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_album_privacy_preview);
  }

  @Override
  protected void initView() {
    ButterKnife.bind(this);
  }

  @Override
  protected void initData() {
    // Registered before the first load so refresh events can arrive; onDestroy unregisters.
    EventBus.getDefault().register(this);
    presenter = new AlbumManager(this);
    albums = new ArrayList<>();
    // albums must already hold the new list here, because the adapter keeps this list object.
    adapter = new AlbumPrivacyPreviewAdapter(this, R.layout.item_album_privacy_preview, albums);
    LinearLayoutManager manager = new LinearLayoutManager(this);
    rv.setLayoutManager(manager);
    rv.setNestedScrollingEnabled(false);
    rv.setAdapter(adapter);
    loadData();
  }

  @Override
  protected void setData() {
    titleView.setTvSaveText(getString(R.string.setting));
    titleView.setTitleText(getString(R.string.self_album) + getString(R.string.setting));
    titleView.showTvSave();
  }

  @Override
  protected void setListener() {
    titleView.setTitleListener(new TitleView.TitleViewActionListener() {
      @Override
      public void onBackClick() {
        AlbumPrivacyPreviewActivity.this.finish();
      }

      @Override
      public void onSaveImageClick() {

      }

      @Override
      public void onSaveTextClick() {
        // Returns early when ClickThrottle.isRapidClick reports a repeated tap, so the settings
        // screen is not started twice.
        if(ClickThrottle.isRapidClick()) return;
        AlbumPrivacySettingActivity.start(AlbumPrivacyPreviewActivity.this);
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // presenter is nulled after release, so release runs at most once.
    if (presenter != null) {
      presenter.release();
      presenter = null;
    }
  }

  @Subscribe
  public void onEventMainThread(AlbumSelection selection) {
    // Only the preview-refresh name acts; other names leave the screen unchanged. The list is
    // cleared and redrawn empty before the reload starts.
    switch (selection.getAlbumName()) {
      case "fresh_clan_private_preview":
        albums.clear();
        adapter.notifyDataSetChanged();
        loadData();
        break;
    }
  }
}
