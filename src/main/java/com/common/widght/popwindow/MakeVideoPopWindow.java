/*
 * A bottom popup for picking background music for a video from a horizontal list, and for
 * balancing the video's own sound against that music. The caller sets the albums, music list,
 * player binder, video view, vocal mode, index and slider values through setters, then calls
 * setupContent, which reads them to fill the sliders and the list. Moving a slider changes
 * playback volume at once, choosing an item switches the playing music, and the cancel and sure
 * buttons report to a PopupActionListener. Dismissing clears the album list and adapter, so
 * setAlbums must run again before setupContent is reused.
 */
package com.common.widght.popwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.common.widght.recyclerview.base.UniformSpacingDecoration;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.alronor.app.alronor.R;
import com.bribevel.album.bean.MakeAlbumBean;
import com.bribevel.album.bean.MusicBean;
import com.bribevel.album.service.MusicService;

import app.relative.album.ui.AlbumAdapter;

import java.util.ArrayList;
import java.util.List;

public class MakeVideoPopWindow extends PopupWindow {

    final Context context;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.sure)
    TextView sure;

    @BindView(R.id.ll_vocal_setting)
    LinearLayout llVocalSetting;
    @BindView(R.id.video_seekbar)
    SeekBar videoSeekBar;
    @BindView(R.id.video_volume)
    TextView videoVolume;
    @BindView(R.id.music_seekbar)
    SeekBar musicSeekBar;
    @BindView(R.id.music_volume)
    TextView musicVolume;
    @BindView(R.id.rv)
    RecyclerView recyclerView; // 音乐选择


    private int selectedIndex = 0;
    private List<MakeAlbumBean> albums = new ArrayList<>();
    private AlbumAdapter adapter = null;
    /**
     * Kept in step with the music slider as progress / 100, so the default 0.5 matches the default
     * progress of 50.
     */
    public float musicVolumeScale = 0.5f; // 背景音乐音量

    private int musicProgress = 50;
    private int videoProgress = 50;
    /**
     * These stay 0 unless the popup is confirmed with vocalMode 1; in that case they are read from
     * the volume labels.
     */
    private float videoVolumeResult = 0;
    private float musicVolumeResult = 0;
    int vocalMode = 1; // 0: 不能设置原声  1: 设置原声
    public ArrayList<MusicBean> musicList = null; // 音乐列表
    private MusicService.PlayerBinder musicPlayer = null;
    private IjkVideoView videoView = null;

    public MakeVideoPopWindow(Context context) {
        super(context);
        this.context = context;

        View view = View.inflate(context, R.layout.theme_select_popwindow, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Progress is shown as a number and applied as progress / 100, so 30 sets the video volume
        // to 0.3. With no video view set, only the label changes.
        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                videoVolume.setText("" + progress);
                float vocalVolume = progress / 100f;
                if (videoView != null) {
                    videoView.setVolume(vocalVolume);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The music slider also updates musicVolumeScale, which applyMusicSelection reapplies
        // whenever the track changes.
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                musicVolume.setText("" + progress);
                musicVolumeScale = progress / 100f;
                if (musicPlayer != null) {
                    musicPlayer.setVolume(musicVolumeScale);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Only the album list and adapter are dropped; the player, video view and listener stay
        // set.
        setOnDismissListener(() -> {
            clearReferences();
        });
    }

    private void clearReferences() {
        albums = null;
        adapter = null;
    }

    public void setupContent() {
        // Setting a slider to a value different from its current one fires its change listener.
        // That writes the label and pushes the volume to the player or video view if one is
        // already set.
        videoSeekBar.setProgress(videoProgress);
        musicSeekBar.setProgress(musicProgress);
        // vocalMode 1 shows the volume row. Any other value hides it and also makes confirm skip
        // reading the labels.
        if (vocalMode == 1) {
            llVocalSetting.setVisibility(View.VISIBLE);
        } else {
            llVocalSetting.setVisibility(View.GONE);
        }

        // Each call adds another spacing decoration to the list.
        recyclerView.addItemDecoration(new UniformSpacingDecoration(5));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter wraps the albums list as it is at this moment. It is given selectedIndex and
        // vocalMode through its setMaxSelected and setSelectedCount methods.
        adapter = new AlbumAdapter(context, albums);
        adapter.setMaxSelected(selectedIndex);
        adapter.setSelectedCount(vocalMode);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // A click stores the position, redraws the whole list and switches the music right
                // away, before the user confirms.
                selectedIndex = position;
                adapter.setMaxSelected(selectedIndex);
                adapter.notifyDataSetChanged();
                applyMusicSelection();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

    }

    public void applyMusicSelection() {
        // Without a player nothing happens. Index 0 stops the music. Any other index is used
        // directly as an index into musicList, so the album list and the music list must be in the
        // same order, and musicList must have an entry at that index.
        if (musicPlayer == null) return;
        if (selectedIndex == 0) {
            musicPlayer.stop();
        } else {
            if (musicList != null) {
                // The music name is passed to selectMusic as the track path, and then the current
                // music volume is applied.
                String fxPath = musicList.get(selectedIndex).getMusicName();
                musicPlayer.selectMusic(fxPath);
                musicPlayer.setVolume(musicVolumeScale);
            }
        }
    }

    public void setVocalMode(int vocalMode) {
        this.vocalMode = vocalMode;
    }

    public void setVideoView(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    public void setAlbums(List<MakeAlbumBean> albums) {
        this.albums = albums;
    }

    public void setListener(PopupActionListener listener) {
        this.listener = listener;
    }

    public void setMusicPlayer(MusicService.PlayerBinder musicPlayer) {
        this.musicPlayer = musicPlayer;
    }

    public void setMusicList(ArrayList<MusicBean> musicList) {
        this.musicList = musicList;
    }

    public void setMusicProgress(int musicProgress) {
        this.musicProgress = musicProgress;
    }

    @OnClick({R.id.cancel, R.id.sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel notifies the listener before it stops the music and closes the popup.
            case R.id.cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                if (musicPlayer != null) {
                    musicPlayer.stop();
                }
                dismiss();
                break;
            case R.id.sure:
                // Sure closes first, which runs the dismiss listener, and then reads the labels.
                // The labels hold the integer progress, so "75" becomes 0.75. The listener
                // receives the selected index with both volumes.
                dismiss();
                if (vocalMode == 1) {
                    videoVolumeResult = Float.valueOf(videoVolume.getText().toString()) / 100f;
                    musicVolumeResult = Float.valueOf(musicVolume.getText().toString()) / 100f;
                }
                if (listener != null) {
                    listener.onConfirm(selectedIndex, videoVolumeResult, musicVolumeResult);
                }
                break;
        }
    }

    PopupActionListener listener;

    public interface PopupActionListener {
        void onConfirm(int selectedIndex, float videoVolume, float musicVolume);

        void onCancel();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setTitleText(String titleText) {
        // title is null once the bindings are cleared, so the text is set only while the view is
        // bound.
        if (title != null) {
            title.setText(titleText);
        }
    }

    public void setVideoProgress(int videoProgress) {
        this.videoProgress = videoProgress;
    }

}
