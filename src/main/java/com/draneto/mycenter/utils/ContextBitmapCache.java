/*
 * Caches bitmaps in memory and on disk for a Context supplied by the caller: an LRU cache limited
 * to one eighth of the VM's maximum heap, plus JPEG files in a cache directory. URLs are
 * normalized by cutting everything from "&sign" on before they are used as keys. getBitmap reads
 * memory and then disk, putting disk hits into memory; saveBitmap writes both levels. File names
 * are the MD5 hex of the normalized URL without its first ten characters.
 */
package com.draneto.mycenter.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import androidx.collection.LruCache;


import java.io.File;
import java.io.FileOutputStream;

public class ContextBitmapCache {
    private final LruCache<String, Bitmap> memoryCache;
    private final Context context;
    private final File cacheDir;

    public ContextBitmapCache(Context context) {
        // The context must be assigned before getCacheDirectory runs on the next line, because
        // that method reads it.
        this.context = context;
        cacheDir = new File(getCacheDirectory());
        cacheDir.mkdirs();
        long maxMemory = Runtime.getRuntime().maxMemory();
        // Limit in bytes: a 512 MB maximum heap gives 64 MB for cached pixels.
        int cacheSize = (int) (maxMemory / 8);
        //给LruCache分配1/8
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Weighs each bitmap by its pixel buffer size so the byte limit above holds.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }


    private Bitmap loadFromDisk(String url) {
        url=stripSignature(url);
        try {
            // Same name derivation as saveBitmap, so a saved URL is found again here.
            String file_name = Md5Utils.md5Hex(url).substring(10);
            File outputFile = new File(cacheDir, file_name);

            // A missing file is created empty; decoding it yields null, which the method returns.
            if(!outputFile.exists()){
                outputFile.createNewFile();
            }

            if(outputFile.exists() && outputFile.getPath() != null){
                Bitmap bitmap = BitmapFactory.decodeFile(outputFile.getPath());
                if(bitmap != null){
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
     * Example: "h?id=1&sign=ab&t=2" becomes "h?id=1"; "h?sign=ab" has no "&sign" and stays
     * unchanged; null is passed through.
     */
    private String stripSignature(String url) {//移除签名参数
        if (url!=null && url.contains("&sign")){
            int start=url.indexOf("&sign");
            url=url.substring(0,start);
        }
        return url;
    }

    public Bitmap getBitmap(String url) {
        url=stripSignature(url);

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
     * Uses external cache storage when mounted, else a "whoami" folder in the internal cache; an
     * exception is printed and gives an empty path.
     */
    public String getCacheDirectory() {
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
    //保存bitmap到内存缓存和磁盘
    public void saveBitmap(String url, Bitmap bitmap) {
        url=stripSignature(url);

        // The memory put sits inside the try, so anything it throws is caught and printed together
        // with file write failures.
        try {
            memoryCache.put(url, bitmap);
            //保存在application自有目录
            String file_name = Md5Utils.md5Hex(url).substring(10);
            File file = new File(cacheDir, file_name);
            if (file.exists()) {
                file.delete();
            }
            // try-with-resources closes the stream even if compress throws; the JPEG at quality 80
            // drops any alpha channel.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
