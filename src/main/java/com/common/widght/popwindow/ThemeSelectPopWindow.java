/*
 * Presents a bottom sheet with a horizontal list of album themes and cancel and confirm buttons,
 * and reports the chosen index to an OnThemeSelectListener. Callers set the albums, starting
 * index, selection mode and option flag, then call initList, which reads these values once to
 * build the adapter. Tapping an item moves the selection and, when selectionMode is 1, plays the
 * matching track through the music binder. Dismissing drops the album list and adapter but keeps
 * selectedIndex.
 */
package com.common.widght.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.common.widght.recyclerview.base.UniformSpacingDecoration;
import com.alronor.app.alronor.R;
import com.bribevel.album.bean.MakeAlbumBean;
import com.bribevel.album.bean.MusicBean;
import com.bribevel.album.service.MusicService1;

import app.album.adapter2.MakeAlbumAdapter;
import app.chat.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;

public class ThemeSelectPopWindow extends PopupWindow {
  final Context context;
  @BindView(R.id.cancel)
  TextView cancel;
  @BindView(butterknife.R.id.title)
  TextView title;

  private ThemeSelectPopWindow.OnThemeSelectListener listener;

  /**
   * Index 0 means no music; any other index is used directly as a position in musicList.
   */
  private int selectedIndex = 0;
  private List<MakeAlbumBean> albums = new ArrayList<>();
  private MakeAlbumAdapter adapter = null;

  private int selectionMode = 1; // 为1时选择改变后播放对应音乐
  private boolean optionFlag = false;
  @BindView(R.id.sure)
  TextView sure;
  private MusicService1.PlayerBinder musicCallback;
  private ArrayList<MusicBean> musicList = null;
  @BindView(R.id.recycler_view)
  RecyclerView rv;

  public ThemeSelectPopWindow(final Context context) {
    super(context);
    this.context = context;
    final View view = View.inflate(context, R.layout.theme_select_popwindow, null);
    ButterKnife.bind(this, view);
    setContentView(view);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
    setBackgroundDrawable(new ColorDrawable(0xB0000000));
    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    // After dismissal albums is null, so setAlbums must run again before another initList call.
    setOnDismissListener(() -> clearData());
  }

  /**
   * 清除数据
   */
  private void clearData() {
    albums = null;
    adapter = null;
  }

  /**
   * 根据当前选择索引播放音乐，索引为0时停止
   */
  private void playSelectedMusic() {
    if (this.musicCallback == null) {
      return;
    }
    // Example: tapping item 3 selects the track named by musicList.get(3), while item 0 stops the
    // player. Without a binder nothing happens, and without a music list a non-zero index is
    // ignored.
    if (selectedIndex == 0) {
      this.musicCallback.stop();
    } else {
      if (this.musicList != null) {
        final String name = this.musicList.get(selectedIndex).getMusicName();
        this.musicCallback.selectMusic(name);
      }
    }
  }

  /**
   * 初始化列表
   */
  public void initList() {
    rv.addItemDecoration(new UniformSpacingDecoration(5));
    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    rv.setLayoutManager(linearLayoutManager);
    // The adapter is built from the fields as they are now; later setter calls change the fields
    // but not this adapter.
    adapter = new MakeAlbumAdapter(context, albums);
    adapter.setPickLimit(selectedIndex);
    adapter.setPickedCount(selectionMode);
    adapter.setSelectAll(optionFlag);
    rv.setAdapter(adapter);
    adapter.setOnItemClickListener(new AdapterItemClickHelper.ItemClickListener() {

      /**
       * 选择改变时
       */
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int pos) {
        // The adapter gets the new position and rebinds every item, so both the old and the new
        // selection redraw.
        selectedIndex = pos;
        adapter.setPickLimit(pos);
        adapter.notifyDataSetChanged();
        if (selectionMode == 1) {
          playSelectedMusic();
        }
      }

      /**
       * 长按
       */
      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewParent, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
      }
    });
  }


  /**
   * 设置音乐列表
   */
  public void setMusicList(ArrayList<MusicBean> musicList) {
    this.musicList = musicList;
  }

  /**
   * 设置选择模式
   */
  public void setSelectionMode(int selectionMode) {
    this.selectionMode = selectionMode;
  }

  /**
   * 设置选择标志
   */
  public void setOptionFlag(boolean optionFlag) {
    this.optionFlag = optionFlag;
  }

  /**
   * 设置相册列表
   */
  public void setAlbums(List<MakeAlbumBean> albums) {
    this.albums = albums;
  }

  /**
   * 设置监听器
   */
  public void setListener(ThemeSelectPopWindow.OnThemeSelectListener listener) {
    this.listener = listener;
  }

  /**
   * 设置音乐服务回调
   */
  public void setMusicCallback(MusicService1.PlayerBinder musicCallback) {
    this.musicCallback = musicCallback;
  }

  /**
   * 设置当前选中的索引
   */
  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  @OnClick({R.id.cancel, R.id.sure})
  public void onViewClicked(View view) {
    // Both buttons dismiss first, which runs clearData; selectedIndex survives that, so the
    // listener still receives the chosen index.
    switch (view.getId()) {
      case R.id.cancel:
        dismiss();
        if (listener != null) {
          listener.onCancel(selectedIndex);
        }
        break;
      case R.id.sure:
        dismiss();
        if (listener != null) {
          listener.onConfirm(selectedIndex);
        }
        break;
    }
  }

  public void setTitle(final String mTitle) {

    if (title != null)
      title.setText(TextFormatter.getInstance().convert(mTitle));

  }

  public interface OnThemeSelectListener {
    void onCancel(int selectIndex);

    void onConfirm(int selectIndex);
  }
}
