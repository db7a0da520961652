/*
 * Keeps bitmaps in a two-level cache keyed by a normalized URL: an in-memory LRU cache sized to
 * one eighth of the VM's maximum heap, backed by JPEG files in a cache directory. Every public
 * entry point first passes the URL through stripSignature, so URLs that differ only in the dropped
 * query part share one entry. getBitmap checks memory first, then decodes the disk file and
 * promotes it into memory, while saveBitmap writes to both levels. A disk file is named by the MD5
 * hex of the normalized URL with its first ten characters dropped.
 */
package com.draneto.mycenter.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import androidx.collection.LruCache;

import com.milario.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapCache {
    private LruCache<String, Bitmap> memoryCache;
    private Context context;
    private File cacheDir;

    public BitmapCache() {
        context = MyApplication.getAppContext();
        cacheDir = new File(getCacheDirectory());
        cacheDir.mkdirs();
        long maxMemory = Runtime.getRuntime().maxMemory();
        // The limit is in bytes because sizeOf reports bytes; a 256 MB maximum heap gives a 32 MB
        // cache.
        int cacheSize = (int) (maxMemory / 8);
        //给LruCache分配1/8
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Row bytes times height is the pixel buffer size, so each entry is weighed in the
                // same byte units as the cache limit.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    private Bitmap loadFromDisk(String url) {
        url=stripSignature(url);
        try {
            // substring(10) keeps the last 22 of the 32 hex characters; saveBitmap derives the
            // name the same way, so both map one URL to one file.
            String file_name = Md5Utils.md5Hex(url).substring(10);
            File outputFile = new File(cacheDir, file_name);

            // A missing file is created empty here; decodeFile returns null for it, so a miss
            // still ends in a null result.
            if(!outputFile.exists()){
                outputFile.createNewFile();
            }

            if(outputFile.exists() && outputFile.getPath() != null){
                Bitmap bitmap = BitmapFactory.decodeFile(outputFile.getPath());
                if(bitmap != null){
                    // Promotes the disk hit into memory so the next lookup for this URL skips
                    // decoding.
                    memoryCache.put(url , bitmap);
                }else{
                    return null;
                }

                return bitmap;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Picks the external cache directory when external storage is mounted, otherwise a "whoami"
     * folder inside the internal cache directory; if either lookup throws, the exception is
     * printed and an empty path is returned.
     */
    private String getCacheDirectory() {
        String cachePath = null;
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                cachePath = context.getExternalCacheDir().getAbsolutePath();
            } else {
                cachePath = context.getCacheDir() + File.separator + "whoami";
            }
        } catch (Exception e) {
            e.printStackTrace();
            cachePath = "";
        }

        return cachePath;
    }
    
    public Bitmap getBitmap(String url) {
    	/***********
    	 * 去除url的一些由混乱参数
    	 */
        url=stripSignature(url);
        // stripSignature returns null for null or empty input, so such URLs never reach either
        // cache level.
        if(url==null){
            return null;
        }
        Bitmap result = null;
        //先从内存缓存中获取Bitmap
        result = memoryCache.get(url);
        if (result != null) {
            return result;
        }
        //再从sd卡中获取Bitmap
        result = loadFromDisk(url);
        if (result != null) {
            return result;
        }

        return null;
    }
    /**
     * If the query starts with "sign", the whole query is cut off; otherwise everything from the
     * first '&' on is dropped. Examples: "a/b?sign=x&c=1" gives "a/b", "a/b?id=5&t=9" gives
     * "a/b?id=5", and a URL without '?' comes back unchanged.
     */
    public  String stripSignature(String url){
        if (!TextUtils.isEmpty(url))
        {
            int index;
            if (url.contains("?"))
            {
                index=url.indexOf("?");
                if (url.startsWith("sign", index + 1))
                {
                    url = url.substring(0,index);
                } else if (url.contains("&"))
                {
                    index=url.indexOf("&");
                    url=url.substring(0,index);
                }
            }
            return url;
        }
        return null;
    }

    public void saveBitmap(String url, Bitmap bitmap) {
        url=stripSignature(url);

        if(url==null){
            return ;
        }
        // The memory entry is stored before the disk write, so it stays even if writing the file
        // fails.
        memoryCache.put(url, bitmap);
        
        try {
        	//保存在磁盘缓存中
            String file_name = Md5Utils.md5Hex(url).substring(10);
            File file = new File(cacheDir, file_name);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                // The disk copy is JPEG at quality 80, so it has no alpha channel and a later disk
                // load returns the recompressed pixels, not the ones passed in.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
            } finally {
                // Closing in finally releases the file handle even when compress or flush throws.
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
