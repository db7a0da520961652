package com.milario.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Box-blur of a bitmap: with(context).bitmap(b).radius(r).sampling(s).blur(). sampling shrinks
 * the picture by that factor before blurring (faster, softer); the result has the sampled size.
 * The algorithm name given to mode/algorithm/strategy is kept for the record ("FAST_BLUR" is the
 * one in use).
 */
public class BlurKit {

    private Bitmap source;
    private int radius = 5;
    private int sampling = 1;
    private String algorithm = "FAST_BLUR";

    private BlurKit() {
    }

    public static BlurKit with(Context context) {
        return new BlurKit();
    }

    public BlurKit bitmap(Bitmap bitmap) {
        this.source = bitmap;
        return this;
    }

    public BlurKit load(Bitmap bitmap) {
        return bitmap(bitmap);
    }

    public BlurKit radius(int radius) {
        this.radius = radius;
        return this;
    }

    public BlurKit sampling(int sampling) {
        this.sampling = Math.max(1, sampling);
        return this;
    }

    public BlurKit mode(String algorithm) {
        this.algorithm = algorithm;
        return this;
    }

    public BlurKit algorithm(String algorithm) {
        return mode(algorithm);
    }

    public BlurKit strategy(String algorithm) {
        return mode(algorithm);
    }

    public Bitmap build() {
        return blur();
    }

    public Bitmap blur() {
        if (source == null) {
            return null;
        }
        int w = Math.max(1, source.getWidth() / sampling);
        int h = Math.max(1, source.getHeight() / sampling);
        Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxPass(pixels, tmp, w, h, radius, true);
        boxPass(tmp, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One running-sum box blur pass along rows (horizontal) or columns.
     */
    private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, g = 0, b = 0;
            int count = 0;
            for (int i = -r; i <= r; i++) {
                int idx = Math.min(len - 1, Math.max(0, i));
                int p = in[horizontal ? line * w + idx : idx * w + line];
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
            for (int i = 0; i < len; i++) {
                out[horizontal ? line * w + i : i * w + line] =
                        ((int) (a / count) << 24) | ((int) (red / count) << 16) | ((int) (g / count) << 8) | (int) (b / count);
                int outIdx = Math.max(0, i - r);
                int inIdx = Math.min(len - 1, i + r + 1);
                int po = in[horizontal ? line * w + outIdx : outIdx * w + line];
                int pi = in[horizontal ? line * w + inIdx : inIdx * w + line];
                a += (pi >>> 24) - (po >>> 24);
                red += ((pi >> 16) & 0xff) - ((po >> 16) & 0xff);
                g += ((pi >> 8) & 0xff) - ((po >> 8) & 0xff);
                b += (pi & 0xff) - (po & 0xff);
            }
        }
    }
}
