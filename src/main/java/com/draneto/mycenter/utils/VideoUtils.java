package com.draneto.mycenter.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.milario.domain.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos in the device media store, newest first.
 */
public class VideoUtils {

    public static List<VideoInfoBean> getVideos(Context context) {
        List<VideoInfoBean> videos = new ArrayList<>();
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE
        };
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return videos;
            }
            while (cursor.moveToNext()) {
                VideoInfoBean bean = new VideoInfoBean();
                bean.id = cursor.getInt(0);
                bean.data = cursor.getString(1);
                bean.name = cursor.getString(2);
                bean.title = cursor.getString(3);
                bean.duration = cursor.getInt(4);
                bean.size = cursor.getLong(5);
                videos.add(bean);
            }
        }
        return videos;
    }
}
