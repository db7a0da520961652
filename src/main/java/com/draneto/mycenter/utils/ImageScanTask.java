/*
 * Scans the device's external image store on a background thread and groups every image into
 * albums keyed by bucket id, then hands the album list to a callback on the main thread. Thumbnail
 * paths are loaded first into one map, then the images are read and grouped into a second map, and
 * both maps live on the instance. setContext and setCallback must be called before the task runs,
 * because the query uses the resolver and the result is passed to the callback without a null
 * check.
 */
package com.draneto.mycenter.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import app.album.model.ImageBucket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImageScanTask extends AsyncTask<Object, Object, Object> {

    Context context;
    ContentResolver resolver;
    /**
     * Maps an image id, as a decimal string, to its mini thumbnail file path.
     */
    HashMap<String, String> thumbnailPaths = new HashMap<>();
    /**
     * Maps a bucket id to its album; each image goes into the album for its bucket id.
     */
    HashMap<String, ImageBucket> buckets = new HashMap<>();
    /**
     * Set only after a full image query, so later calls can reuse the buckets without querying
     * again.
     */
    boolean scanned = false;
    private ScanCallback callback;

    public static ImageScanTask create() {
        return new ImageScanTask();
    }

    // 得到图片集
    private List<ImageBucket> collectBuckets(boolean rescan) {
        // When a scan repeats, the existing buckets are not cleared first.
        if(rescan || !scanned) {
            loadImages();
        }

        List<ImageBucket> result = new ArrayList<>();

        // HashMap iteration gives the albums in no defined order, though the images inside each
        // album keep the query order.
        Set<Map.Entry<String, ImageBucket>> idSet = buckets.entrySet();
        Iterator<Map.Entry<String, ImageBucket>> iter = idSet.iterator();
        while (iter.hasNext()) {
            Map.Entry<String, ImageBucket> entry = iter.next();
            result.add(entry.getValue());
        }
        return result;
    }
    private void loadImages() {
        loadThumbnails();
        String[] prjs = new String[] {MediaStore.Images.Media._ID
                ,MediaStore.Images.Media.BUCKET_ID
                ,MediaStore.Images.Media.PICASA_ID
                ,MediaStore.Images.Media.DATA
                ,MediaStore.Images.Media.DISPLAY_NAME
                ,MediaStore.Images.Media.TITLE
                ,MediaStore.Images.Media.SIZE
                ,MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        // Sorted by date_modified descending, so each album's imageList runs from newest to
        // oldest.
        Cursor cur = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, prjs, null, null, "date_modified desc");
        if (cur.moveToFirst()) {
            String bucketName = null;
            int idIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int bucketDisplayNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            do {
                String _id = cur.getString(idIndex);
                String path = cur.getString(photoPathIndex);
                bucketName = cur.getString(bucketDisplayNameIndex);
                String bucketId = cur.getString(bucketIdIndex);

                // The first image seen for a bucket id creates the album and fixes its name. For
                // example, two images in bucket A and one in bucket B give A a count of 2 and B a
                // count of 1.
                ImageBucket bucket = buckets.get(bucketId);
                if(bucket == null) {
                    bucket = new ImageBucket();
                    buckets.put(bucketId, bucket);
                    bucket.imageList = new ArrayList<>();
                    bucket.bucketName = bucketName;
                }
                bucket.count++;
                ImageBucket.ImageItem imageItem = new ImageBucket.ImageItem();
                imageItem.setImageId(_id);
                imageItem.setImagePath(path);
                bucket.imageList.add(imageItem);
            } while (cur.moveToNext());
        }
        cur.close();
        scanned = true;
    }
    private void loadThumbnails() {
        try {
            String[] projection = new String[] { MediaStore.Images.Thumbnails._ID,
                    MediaStore.Images.Thumbnails.IMAGE_ID,
                    MediaStore.Images.Thumbnails.DATA };
            // Any exception here is caught and printed, so a failed thumbnail query still lets the
            // image scan run.
            Cursor cur = MediaStore.Images.Thumbnails.queryMiniThumbnails(resolver, MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, MediaStore.Images.Thumbnails.MINI_KIND, projection);
            this.readThumbnails(cur);
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readThumbnails(Cursor cur) {
        if (cur.moveToFirst()) {
            int imageIdIndex = cur.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int dataIndex = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            do {
                // Read as an int and turned into a string, so 42 becomes "42", the same form as
                // the image _id strings.
                int imageId = cur.getInt(imageIdIndex);
                String data = cur.getString(dataIndex);
                thumbnailPaths.put(imageId+"", data);
            } while (cur.moveToNext());
        }
    }
    @Override
    protected Object doInBackground(Object... params) {
        // params[0] must be a Boolean. Passing true forces a new query.
        boolean rescan = (Boolean)params[0];
        return collectBuckets(rescan);
    }

    public void setContext(Context context) {
        // Only the first context is kept. Later calls do not replace it or its resolver.
        if(this.context == null) {
            this.context = context;
            this.resolver = context.getContentResolver();
        }
    }

    public interface ScanCallback {
        void onImagesLoaded(List<ImageBucket> list);
    }
    public void setCallback(ScanCallback callback) {
        this.callback = callback;
    }
    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // Runs on the main thread with the List returned by doInBackground.
        callback.onImagesLoaded((List)o);
    }
}
