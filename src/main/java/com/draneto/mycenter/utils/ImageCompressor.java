/*
 * Loads an image from a file or content Uri, fits it within the requested maximum width and height
 * while keeping its aspect ratio, and optionally writes it to a file. compressImage resolves the
 * Uri to a path, reads only the image bounds, computes the target size per axis with
 * calculateTargetSize, decodes with a power-of-two sample size, and scales down further only if
 * the result is still larger than the target. The bitmap is returned whether or not it was
 * written.
 */
package com.draneto.mycenter.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    public static class CompressOptions {
        /**
         * Defaults are an 800 by 1600 box and WEBP at quality 100; a limit of 0 on one axis is
         * filled in from the other axis and the source ratio.
         */
        public int maxWidth = 800;
        public int maxHeight = 1600;
        public Uri sourceUri;
        public Bitmap.CompressFormat format = Bitmap.CompressFormat.WEBP;
        public int quality = 100;
        public File outputFile;
    }
    /**
     * Only FileNotFoundException is logged here; the stream is closed in finally whether or not
     * compress succeeds.
     */
    private void writeBitmap(CompressOptions options, Bitmap bitmap){
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(options.outputFile);
            bitmap.compress(options.format, options.quality, fileOutputStream);
        } catch (FileNotFoundException e) {
            Log.e("ImageCompress", e.getMessage());
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Log.e("ImageCompress", "Failed to close output", e);
                }
            }
        }
    }
    /**
     * Returns the largest power of two not above the smaller of the two size ratios: 4000x3000
     * down to 800x600 gives min(5, 5) = 5, so 4. A ratio below 2 gives 1.
     */
    private static int calculateInSampleSize(int w, int h,int rw, int rh) {
        float inSampleSize = 1;
        double min = Math.min((double)w / rw, (double)h / rh);
        while (inSampleSize * 2 <= min) {
            inSampleSize *= 2;
        }
        return (int) inSampleSize;
    }
    /**
     * Content Uris are queried for the MediaStore DATA column and give null when the cursor is
     * null or empty; file Uris give their path; other schemes give null.
     */
    private String getRealPath(Context context, Uri fileUri) {
        String realPath = null;
        if ("content".equalsIgnoreCase(fileUri.getScheme()))
        {
            Cursor cursor = context.getContentResolver().query(fileUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor == null) {
                return null;
            }
            try {
                if (cursor.moveToNext()) {
                    realPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
            } finally {
                cursor.close();
            }
        }
        return "file".equalsIgnoreCase(fileUri.getScheme()) ? fileUri.getPath() : realPath;
    }
    /**
     * i0 and i1 are the limits for this axis and the other one, d0 and d1 the source sizes on the
     * same axes. Limits 800x1600 on a 2000x1000 source: width keeps 800, since 1000/2000*800 = 400
     * is not above 1600; height finds 2000/1000*1600 = 3200 above 800, so it returns 800/2 = 400,
     * giving 800x400.
     */
    private static int calculateTargetSize(int i0,int i1,int d0,int d1){//0为首选，1为备选
        if (i0==0 && i1==0){
            return d0;
        }else if(i0==0){//从原始比例重新计算新的d0
            return (int)(d0*((double)i1/(double)d1));
        }else if(i1==0){
            return i0;
        }else if( ((double)d1/(double)d0)*i0>(double)i1){
            double ratio=(double)d1/(double)d0;
            return (int)((double)i1/ratio);
        }
        return i0;
    }
    public Bitmap compressImage(Context context, CompressOptions compressOptions){
        Uri uri=compressOptions.sourceUri;
        String srcPath = getRealPath(context, uri);
        if (srcPath==null){
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight.
        Bitmap sourceBitmap = BitmapFactory.decodeFile(srcPath, options);
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        int w=calculateTargetSize(compressOptions.maxWidth,compressOptions.maxHeight,srcWidth,srcHeight);
        int h=calculateTargetSize(compressOptions.maxHeight,compressOptions.maxWidth,srcHeight,srcWidth);
        options.inJustDecodeBounds = false;
        // The decoder skips pixels while reading, so the full-size image is never held in memory.
        options.inSampleSize = calculateInSampleSize(srcWidth, srcHeight, w, h);
        sourceBitmap = BitmapFactory.decodeFile(srcPath, options);
        // Scales to exactly w by h if either side is still too large and recycles the intermediate
        // bitmap.
        if(sourceBitmap != null && sourceBitmap.getWidth()>w
                ||sourceBitmap != null && sourceBitmap.getHeight()>h){
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, w, h, true);
            sourceBitmap.recycle();
            sourceBitmap = scaledBitmap;
        }
        // A null result means decoding failed; nothing is written then.
        if (compressOptions.outputFile!=null && sourceBitmap != null){
            writeBitmap(compressOptions,sourceBitmap);
        }
        return sourceBitmap;
    }
}
