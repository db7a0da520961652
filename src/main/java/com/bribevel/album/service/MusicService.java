/*
 * Plays one audio file, chosen by name from the music directory, on a loop. Clients bind and
 * receive a PlayerBinder; every binder call works on the single MediaPlayer created in onCreate.
 * onDestroy stops and releases that player and sets it to null, so binder calls only work between
 * onCreate and onDestroy. selectMusic resolves a name to a path, and playMusic loads and starts
 * that path.
 */
package com.bribevel.album.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.bribevel.album.bean.MusicBean;

import app.common.AppConstants;
import app.chat.ChatShareHelper;

import java.io.IOException;
import java.util.ArrayList;

public class MusicService extends Service {

    MediaPlayer mediaPlayer = null;
    private PlayerBinder binder = null;
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind creates a new binder with its own path and replaces the stored reference.
        binder = new PlayerBinder();
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mediaPlayer){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (null!=binder){
            binder = null;
        }

    }



    public class PlayerBinder extends Binder {

        private String path = null;

        public void start() {
            mediaPlayer.start();
        }


        public void pause() {
            mediaPlayer.pause();
        }


        public void stop() {
            mediaPlayer.stop();
        }

        public void setVolume(float volume){
//        音量调节
            mediaPlayer.setVolume(volume,volume);
        }
        public boolean isPlaying() {
            return mediaPlayer.isPlaying();
        }

        public void playMusic() {
            // An empty or null path stops playback and leaves the player idle. Otherwise the
            // player is stopped if needed, reset, loaded, prepared, set to loop and started.
            if (!TextUtils.isEmpty(path)){
                try {
                    if (isPlaying()){
                        stop();
                    }
                    // setDataSource is only valid in the idle state, and reset puts the player
                    // there from any earlier state.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(path);
                    // Synchronous prepare blocks the calling thread until the file is loaded.
                    mediaPlayer.prepare();
                    mediaPlayer.setLooping(true);
                    start();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Return the player to idle so it is not left half set up after a failed load.
                    mediaPlayer.reset();
                }
            }else{
                if (isPlaying()){
                    stop();
                }
                mediaPlayer.reset();
            }
            mediaPlayer.setOnCompletionListener(player -> {

            });
        }

        /**
         * A null name returns without touching the current path or playback. Any other name first
         * clears the path, so a name with no exact match leads playMusic to stop and reset the
         * player.
         */
        public void selectMusic(String musicName){
            if (musicName == null){
                return;
            }
            path = null;
            ArrayList<MusicBean> musicBeans = ChatShareHelper.loadMusicFiles(AppConstants.musicDirectory);
            // A null list is handled like an empty one: no match, so playback stops.
            if (musicBeans != null){
                for (MusicBean m:musicBeans) {
                    if (musicName.equals(m.getMusicName())){
                        // The first exact match wins. For example, "a.mp3" becomes the music
                        // directory string followed by "a.mp3".
                        path = AppConstants.musicDirectory + m.getMusicName();
                        break;
                    }
                }

            }
            playMusic();
        }


    }


}
