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

/**
 * Plays a named audio file from the music directory on a loop. Control goes through the
 * PlayerBinder returned from onBind, and all binder methods share the MediaPlayer made in
 * onCreate. onDestroy stops, releases and nulls that player, so the binder is only usable while
 * the service exists. selectMusic turns a name into a path and then calls playMusic.
 */
public class MusicService1 extends Service {

    MediaPlayer mediaPlayer = null;
    private PlayerBinder binder = null;
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind makes a fresh binder with an unset path and overwrites the stored one.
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
        public boolean isPlaying() {
            return mediaPlayer.isPlaying();
        }

        public void playMusic() {
            // An empty path stops any playback and resets the player to idle. A non-empty path
            // goes through reset, load, blocking prepare, looping and start.
            if (!TextUtils.isEmpty(path)){
                try {
                    if (isPlaying()){
                        stop();
                    }
                    // Reset is needed before setDataSource, which is only accepted in the idle
                    // state.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(path);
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
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                }
            });
        }

        /**
         * Null names are ignored entirely. Any other name clears the path first, so if no file
         * matches, playMusic will stop playback.
         */
        public void selectMusic(String musicName){
            if (musicName == null){
                return;
            }
            path = null;
            // Any exception from loading or scanning, including a null list, is caught and logged.
            // The path then stays null, so playback stops rather than the call failing.
            try {
                ArrayList<MusicBean> musics = ChatShareHelper.loadMusicFiles(AppConstants.musicDirectory);
                for (MusicBean bean:musics) {
                    if (musicName.equals(bean.getMusicName())){
                        // Takes the first bean whose name equals the requested name exactly, and
                        // joins it onto the directory string.
                        path = AppConstants.musicDirectory+bean.getMusicName();
                        break;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            playMusic();
        }


    }


}
