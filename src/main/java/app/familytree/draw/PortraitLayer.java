/*
 * Draws each person's portrait on the family tree canvas while fetching portrait images in the
 * background. setData turns a person-code-to-URL map into a pending queue. A LoopThread works
 * through that queue one entry at a time via loadNextPortrait, taking each image from a local
 * bitmap cache or from ImageLoader, scaling it, and storing it in ClanDataHelper's static caches,
 * which draw reads later. A second LoopThread steps a short selection animation that writes scaled
 * copies of highlighted portraits into animBitmaps; both threads and draw synchronize on that map.
 * When no portrait is cached, draw falls back to stock bitmaps or a colored circle.
 */
package app.familytree.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.ArrayMap;
import android.util.SparseArray;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.common.DisplayOptions;
import app.familytree.util.BitmapScaler;

import com.milario.domain.FamilyTreePortraitInfo;
import com.milario.util.BlurKit;
import com.milario.util.ClanDataHelper;
import com.milario.util.LoopThread;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.ContextBitmapCache;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;
import java.util.Map;

public class PortraitLayer {

    private Context context = null;
    //队列线程
    private LoopThread loadQueue = null;
    /**
     * The task for each tick is onAnimTick; stepAnimation pauses this queue once the animation
     * finishes.
     */
    private LoopThread scaleQueue = null;

    //像素块头像
    private Bitmap rootBitmap = null;
    private Bitmap relativeBitmap = null;
    private Bitmap lostBitmap = null;
    private Bitmap manDeleteBitmap = null;
    private Bitmap womanDeleteBitmap = null;
    private Bitmap lookMoreBitmap = null;
    private Bitmap blurBitmap = null;//模糊图片

    //可见区域左右边界和列宽
    private float minVisibleX = 0;
    private float maxVisibleX = 0;
    /**
     * Besides its use for sizes, this value widens the left visible bound by one column.
     */
    private float columnWidth = 0;

    //按钮坐标
    private float moreX = 0f;
    private float moreY = 0f;

    //头像X坐标偏移值和圆半径
    private int offsetX = 0;
    private float radiusNormal = 0;
    private float radiusAnim = 0;
    /**
     * Half the root bitmap's width; radiusAnim replaces it for highlighted persons while the
     * animation runs.
     */
    private float radius = 0;

    //动画人员及其位置
    private ArrayMap<String, Boolean> highlighted = null;
    /**
     * Maps a person code to an x coordinate; stepAnimation uses it to skip highlighted persons
     * that are off screen.
     */
    private ArrayMap<String, Integer> positions = null;
    private boolean animating = false;

    /**
     * Animation step counter from 0 to 60; the value 60 means finished, and draw then ignores
     * animBitmaps and radiusAnim.
     */
    private float animProgress = 0f;
    private int drawX = 0;
    private int drawY = 0;
    private int currentType = 0;
    private String currentCode = null;
    private Bitmap currentBitmap = null;
    private FamilyTreePortraitInfo currentInfo = null;

    //待显示头像
    private SparseArray<PortraitEntry> pending = null;
    //带偏移的数据
    private List<FamilyTreePortraitInfo> portraits = null;
    //偏移数据，绘制小人的时候偏移位置
    private ArrayMap<String, Float> offsetScales = null;
    //偏移像素使用
    private int offsetStep = 0;
    //是否使用偏移系数
    private boolean hasOffsets = false;

    //加载头像进度。
    private int loadIndex = 0;
    /**
     * False while an ImageLoader request is in flight, which keeps loading to one portrait at a
     * time.
     */
    private boolean ready = true;

    //画笔
    private Paint bitmapPaint = null;
    private Paint textPaint = null;
    private final Matrix scaleMatrix = new Matrix();

    //颜色变量
    private int manColor1 = 0;
    private int manColor2 = 0;
    private int manColor3 = 0;
    private int womanColor1 = 0;
    private int womanColor2 = 0;
    private int womanColor3 = 0;

    //头像变量
    private int portraitSize = 0;
    private ImageLoader imageLoader = null;
    private ContextBitmapCache bitmapCache = null;
    private BitmapScaler imageCropper = null;
    private boolean enabled = true;

    //动画
    private float animOffset = 0f;

    //已加载的头像链接
    private ArrayMap<String, Boolean> loadedKeys = null;
    //用于动画处理
    private ArrayMap<String, Bitmap> animBitmaps = null;
    //已加载头像的人员编码
    private ArrayMap<String, Boolean> blurredKeys = null;

    //颜色偏移
    private int colorShift = 0;

    /**
     * loadBitmaps must run before initSizes, which takes the radius from the root bitmap.
     * initCaches must run before any load reaches loadedKeys or blurredKeys.
     */
    public PortraitLayer(Context ctx) {
        context = ctx;
        initPaints();
        loadBitmaps();
        initSizes();
        loadColors();
        initCaches();
        startThreads();
        initLoaders();
    }

    //填充头像待加载数据
    private void buildPending(ArrayMap<String, String> data) {
        // Each call builds a new batch. finishEntry compares callbacks against this identity, so a
        // request still in flight from an older batch cannot advance the new loadIndex.
        pending = new SparseArray<>(64);
        int size = 0;
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if (null == entry || null == entry.getValue()) {
                continue;
            }
            // An entry is requeued when either its URL or its code has not been recorded yet.
            // Entries with a null URL are dropped.
            if (loadedKeys.containsKey(entry.getValue()) && blurredKeys.containsKey(entry.getKey())) {
                continue;
            }
            pending.put(size, new PortraitEntry(entry.getKey(), entry.getValue()));
            size++;
        }
        if (loadQueue != null) {
            // Only the load loop is resumed here; loadIndex is reset by the caller, setData.
            loadQueue.resumeLoop();
        }
    }

    //动画
    private void stepAnimation() {
        // Each tick advances one step of 60 frames. The scale factor rises from 0.7 to 1.2 by step
        // 20, falls to 0.9 by step 40, then eases back toward 1. For example, step 10 gives 0.7 +
        // 0.25 = 0.95. radiusAnim works out to factor × radius, so radius 30 with factor 1.2 gives
        // 36. Step 0 only increments the counter.
        if (!animating) {
            return;
        }
        //选人动画
        if (animProgress > 0f && animProgress < 60) {
            //突出动画
            float factor = 1f;
            if (animProgress <= 20f) {
                factor = 0.7f + (animProgress * 0.025f);
                radiusAnim = (factor - 1f) / 2f * radius * 2 + radius;
            }
            //缩小动画
            else if (animProgress <= 40) {
                factor = 1.2f - ((animProgress - 20) * 0.015f);
                radiusAnim = (factor - 1f) / 2f * radius * 2 + radius;
            }  //还原动画
            else {
                factor = 0.9f + ((animProgress - 40) * 0.005f);
                radiusAnim = (factor - 1f) / 2f * radius * 2 + radius;
            }
            if (highlighted != null) {
                for (Map.Entry<String, Boolean> entry : highlighted.entrySet()) {
                    if (null == entry || null == entry.getKey()) {
                        continue;
                    }
                    String code = entry.getKey();
                    try {
                        // A highlighted person with a known position outside the visible range is
                        // skipped, while one with no position entry is still processed.
                        if (positions != null && null != positions.get(code)) {
                            float x = positions.get(code);
                            if (x < minVisibleX) {
                                continue;
                            }
                            if (x > maxVisibleX) {
                                continue;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (ClanDataHelper.bitmapCache.get(code) != null) {
                        Bitmap src = ClanDataHelper.bitmapCache.get(code);
                        scaleMatrix.setScale(factor, factor);
                        // A new scaled copy of the cached portrait is built on every frame. It is
                        // stored under the map's lock because draw reads the map from another
                        // thread.
                        Bitmap scale = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), scaleMatrix, true);
                        synchronized (animBitmaps) {
                            animBitmaps.put(code, scale);
                        }
                    }
                    // For example, factor 1.2 with radius 30 gives an offset of −3 px.
                    animOffset = (1f - factor) / 2f * radius;
                }
            } else {
                animOffset = 0f;
            }
        }
        animProgress += 1f;
        // At 60 steps the animation ends: the offset is cleared and the scale loop is paused until
        // startAnimation resumes it.
        if (animProgress >= 60) {
            animProgress = 60;
            animating = false;
            animOffset = 0f;
            scaleQueue.pause();
        }
    }

    private Bitmap blur(Bitmap bitmap) {
        // Uses BlurKit with radius 5 and sampling 1; the result becomes the thumbnail for persons
        // present in personSelection.
        return BlurKit.with(context).bitmap(bitmap).radius(5).sampling(1).mode("FAST_BLUR").blur();
    }

    //头像颜色
    private int pickColor(String gender, int generation) {
        int idx = colorShift + generation;
        int pick = manColor1;
        if ("0".equals(gender)) {
            switch (idx % 3) {
                case 0:
                    pick = womanColor1;
                    break;
                case 1:
                    pick = womanColor2;
                    break;
                case 2:
                    pick = womanColor3;
                    break;
            }
        } else {
            switch (idx % 3) {
                case 0:
                    pick = manColor1;
                    break;
                case 1:
                    pick = manColor2;
                    break;
                case 2:
                    pick = manColor3;
                    break;
            }
        }
        return pick;
    }

    private void loadBitmaps() {
        manDeleteBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.man_clan_delete);
        womanDeleteBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.woman_clan_delete);
        rootBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.find_root);
        relativeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.find_relative);
        lostBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.tree_default_portrait_lost);
        lookMoreBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.tree_default_portrait_look_more);
        blurBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.portrait_blur);
    }

    private void loadColors() {
        manColor1 = ContextCompat.getColor(context, R.color.clan_icon_man1);
        manColor2 = ContextCompat.getColor(context, R.color.clan_icon_man2);
        manColor3 = ContextCompat.getColor(context, R.color.clan_icon_man3);
        womanColor1 = ContextCompat.getColor(context, R.color.clan_icon_woman1);
        womanColor2 = ContextCompat.getColor(context, R.color.clan_icon_woman2);
        womanColor3 = ContextCompat.getColor(context, R.color.clan_icon_woman3);
    }

    private void initLoaders() {
        imageLoader = ImageLoader.getInstance();
        bitmapCache = new ContextBitmapCache(context);
    }

    private void initCaches() {
        loadedKeys = new ArrayMap<>(16);
        animBitmaps = new ArrayMap<>(16);
        blurredKeys = new ArrayMap<>(32);
    }

    private void initPaints() {
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStrokeWidth(BitmapScaler.dpToPx(context, 1f));
        float textSize = context.getResources().getDimension(R.dimen.infoText16);
        textPaint = new Paint();
        textPaint.setStrokeWidth(BitmapScaler.dpToPx(context, 1f));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void startThreads() {
        // Each thread is created only once, but the tasks are reassigned on every call.
        if (null == loadQueue) {
            loadQueue = new LoopThread(10);
            new Thread(loadQueue, "CP_thread-------------").start();
        }
        if (null == scaleQueue) {
            scaleQueue = new LoopThread(5);
            new Thread(scaleQueue, "CPS_thread-----------").start();
        }
        loadQueue.setTask(this::onLoadTick);
        scaleQueue.setTask(this::onAnimTick);
    }

    private void initSizes() {
        columnWidth = context.getResources().getDimension(R.dimen.columnWidth);
        // For example, a column width of 120 px gives offsetX 30 and a portraitSize of 60 px as
        // the target size for scaling.
        offsetX = (int) (columnWidth * 0.25f);
        radius = rootBitmap.getWidth() / 2f;
        radiusNormal = radius;
        radiusAnim = radius;
        portraitSize = (int) context.getResources().getDimension(R.dimen.columnWidth) / 2;
        imageCropper = new BitmapScaler();
    }

    private void onLoadTick() {
        loadNextPortrait();
    }

    private void onAnimTick() {
        stepAnimation();
    }

    /**
     * A completion from a batch that setData has since replaced only clears the in-flight guard,
     * so it cannot skip an entry in the current batch.
     */
    private void finishEntry(SparseArray<PortraitEntry> batch) {
        if (batch == pending) {
            loadIndex += 1;
        }
        ready = true;
    }

    private void loadNextPortrait() {
        // When loading is disabled or the queue is exhausted, the loop pauses itself. It must be
        // resumed by enableLoading, resumeLoading or setData.
        if (!enabled) {
            if (loadQueue != null) {
                loadQueue.pause();
            }
            return;
        }
        if (pending == null || loadIndex >= pending.size()) {
            if (loadQueue != null) {
                loadQueue.pause();
            }
            return;
        }
        // A request is still in flight; the next tick will try again.
        if (!ready) {
            return;
        }
        PortraitEntry entry = pending.get(loadIndex);
        // Returns without advancing; with the contiguous keys built by buildPending, this case
        // does not occur.
        if (entry == null) {
            return;
        }
        String code = entry.getCode();
        ready = false;
        final String url = entry.getUrl();
        //缓存图片
        Bitmap cached = bitmapCache.getBitmap(url);
        // A cache hit finishes synchronously and advances loadIndex immediately, without waiting
        // for a callback.
        if (cached != null) {
            Bitmap resized = imageCropper.scale(cached, portraitSize);
            ClanDataHelper.bitmapCache.put(code, resized);
            // A thumbnail is made for any code present in personSelection, but draw shows it only
            // when the stored value is true.
            if (ClanDataHelper.personSelection.get(code) != null) {
                //模糊图片
                ClanDataHelper.thumbnailCache.put(code, blur(resized));
            }
            loadedKeys.put(url, true);
            blurredKeys.put(code, true);
            loadIndex += 1;
            ready = true;
            return;
        }
        // Captured so the callback can tell whether its batch is still the current one.
        final SparseArray<PortraitEntry> batch = pending;
        imageLoader.loadImage(url, DisplayOptions.defaultManOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Failures and empty results still reach finishEntry, so the queue never stalls on
                // one entry.
                if (null != url && url.length() > 0 && loadedImage != null) {
                    Bitmap resized = imageCropper.scale(loadedImage, portraitSize);
                    ClanDataHelper.bitmapCache.put(code, resized);
                    if (ClanDataHelper.personSelection.get(code) != null) {
                        //模糊图片
                        ClanDataHelper.thumbnailCache.put(code, blur(resized));
                    }
                    loadedKeys.put(url, true);
                    // The original, unscaled image is saved under its URL, so later cache hits
                    // rescale it.
                    bitmapCache.saveBitmap(url, loadedImage);
                    blurredKeys.put(code, true);
                }
                finishEntry(batch);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                finishEntry(batch);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                finishEntry(batch);
            }
        });
    }

    /**
     * Only the thread is paused; the enabled and ready flags are unchanged.
     */
    public void pauseLoading() {
        if (loadQueue != null) {
            loadQueue.pause();
        }
    }

    public void resumeLoading() {
        if (loadQueue != null) {
            loadQueue.resumeLoop();
        }
    }

    /**
     * loadQueue must be non-null, so this must not be called after release.
     */
    public void enableLoading() {
        enabled = true;
        ready = true;
        loadQueue.resumeLoop();
    }

    /**
     * Stops ImageLoader and clears ready, so no load starts even if the loop is resumed.
     * loadNextPortrait also pauses itself while enabled is false.
     */
    public void disableLoading() {
        if (imageLoader != null) {
            imageLoader.stop();
        }
        enabled = false;
        ready = false;
        if (loadQueue != null) {
            loadQueue.pause();
        }
    }

    public void setVisibleRange(float startX, float width) {
        // The left bound moves back one column so that portraits only partly off the left edge
        // still draw. For example, startX 500 with column width 120 gives 380.
        minVisibleX = startX - columnWidth;
        maxVisibleX = width;
    }

    /**
     * pos[0] is x and pos[1] is y. A value of 111 in either coordinate keeps the button from being
     * drawn.
     */
    public void setMorePosition(float[] pos) {
        moreX = pos[0];
        moreY = pos[1];
    }

    /**
     * Clears scaled copies from any earlier run, restarts the step counter, and wakes the scale
     * loop.
     */
    public void startAnimation(ArrayMap<String, Boolean> ids, ArrayMap<String, Integer> positions) {
        this.highlighted = ids;
        this.positions = positions;
        animProgress = 0f;
        synchronized (animBitmaps) {
            animBitmaps.clear();
        }
        animating = true;
        scaleQueue.resumeLoop();
    }

    public void setColorShift(int shift) {
        this.colorShift = shift;
    }

    public void setPortraits(List<FamilyTreePortraitInfo> data) {
        this.portraits = data;
    }

    public void setOffsets(ArrayMap<String, Float> data) {
        this.offsetScales = data;
        this.hasOffsets = true;
    }

    public void setOffsetStep(int steps) {
        this.offsetStep = steps;
    }

    /**
     * Also restores full alpha, because draw may have left the paints dimmed.
     */
    public void resetAlpha() {
        this.hasOffsets = false;
        bitmapPaint.setAlpha(255);
        textPaint.setAlpha(255);
    }

    /**
     * loadedKeys and blurredKeys are not touched, so a later setData with the same URL and code
     * skips reloading this portrait.
     */
    public void removeCache(String code) {
        if (ClanDataHelper.bitmapCache.containsKey(code)) {
            ClanDataHelper.bitmapCache.remove(code);
        }
    }

    /**
     * Both loops are stopped, but only loadQueue is nulled.
     */
    public void release() {
        this.context = null;
        if (loadQueue != null) {
            loadQueue.stopLoop();
            loadQueue = null;
        }
        scaleQueue.stopLoop();
    }

    //绘制主方法
    public void draw(Canvas canvas) {
        if (portraits == null || portraits.size() == 0) {
            return;
        }
        for (int i = 0; i < portraits.size(); i++) {
            currentInfo = portraits.get(i);
            if (currentInfo == null) {
                continue;
            }
            drawX = offsetX + currentInfo.left;
            // Culling uses the position before the per-person offset is added.
            if ((drawX < minVisibleX) || (drawX > maxVisibleX)) {
                continue;
            }
            drawY = currentInfo.top;
            currentType = currentInfo.type;
            currentCode = currentInfo.personCode;
            //使用偏移
            if (hasOffsets && offsetScales != null && offsetScales.containsKey(currentCode)) {
                drawX = drawX + (int) (offsetScales.get(currentCode) * offsetStep);
            }
            float tmpAnim = 0f;

            //绘制头像
            if (ClanDataHelper.selectedPersons != null && ClanDataHelper.selectedPersons.containsKey(currentCode)) {
                if ("0".equals(currentInfo.gender)) {
                    currentBitmap = womanDeleteBitmap;
                } else {
                    currentBitmap = manDeleteBitmap;
                }
            } else {
                //使用动画图片
                Bitmap animBitmap = null;
                // Animation copies are read only while the animation is unfinished, because the
                // map may still hold frames from a completed run.
                if (animProgress != 60f && animBitmaps != null) {
                    synchronized (animBitmaps) {
                        animBitmap = animBitmaps.get(currentCode);
                    }
                }
                if (animBitmap != null) {
                    currentBitmap = animBitmap;
                    tmpAnim = animOffset;
                } else {
                    if (ClanDataHelper.bitmapCache.get(currentCode) != null) {
                        if (ClanDataHelper.personSelection.get(currentCode) != null && ClanDataHelper.personSelection.get(currentCode) && ClanDataHelper.thumbnailCache.containsKey(currentCode) && ClanDataHelper.thumbnailCache.get(currentCode) != null) {
                            currentBitmap = ClanDataHelper.thumbnailCache.get(currentCode);
                        } else {
                            currentBitmap = ClanDataHelper.bitmapCache.get(currentCode);
                        }
                    } else if (currentType == 1) {
                        currentBitmap = rootBitmap;
                    } else if (currentType == 2) {
                        currentBitmap = relativeBitmap;
                    } else if (currentType == 3) {
                        currentBitmap = lostBitmap;
                    } else {
                        currentBitmap = null;
                    }
                }
            }
            if (currentBitmap != null) {
                canvas.drawBitmap(currentBitmap, drawX + tmpAnim, drawY + tmpAnim, bitmapPaint);
            } else {
                textPaint.setColor(pickColor(currentInfo.gender, currentInfo.generation));
                //使用偏移
                if (hasOffsets) {
                    if (highlighted != null && highlighted.containsKey(currentCode)) {
                        // Dims highlighted persons as the offset grows. For example, offsetStep 0
                        // gives alpha 254, 40 gives 127, and 80 gives 0. The alpha stays on both
                        // paints until a later person or resetAlpha changes it.
                        bitmapPaint.setAlpha((int) ((80 - offsetStep) * 3.18));
                        textPaint.setAlpha((int) ((80 - offsetStep) * 3.18));
                    } else {
                        bitmapPaint.setAlpha(255);
                        textPaint.setAlpha(255);
                    }
                }
                if (animProgress != 60f && highlighted != null && highlighted.containsKey(currentCode)) {
                    canvas.drawCircle(drawX + radius, drawY + radius, radiusAnim, textPaint);
                } else {
                    canvas.drawCircle(drawX + radius, drawY + radius, radiusNormal, textPaint);
                }
                //为已经模糊处理的图片，添加一个透明层
                if (ClanDataHelper.personSelection != null && ClanDataHelper.personSelection.containsKey(currentCode) && ClanDataHelper.personSelection.get(currentCode)) {
                    canvas.drawBitmap(blurBitmap, drawX + tmpAnim, drawY + tmpAnim, bitmapPaint);
                }
            }
        }
        if (moreX != 111 && moreY != 111) {
            // Drawn with textPaint, so any alpha left from the last circle also applies to the
            // button.
            canvas.drawBitmap(lookMoreBitmap, moreX, moreY, textPaint);
        }
    }

    public void setData(ArrayMap<String, String> urls) {
        // Reset before the new batch is built, so loading starts from the first new entry.
        loadIndex = 0;
        buildPending(urls);
    }

    /**
     * A queued code and URL pair; the getters return an empty string in place of null.
     */
    class PortraitEntry {
        private final String code;
        private final String url;

        PortraitEntry(String code, String url) {
            this.code = code;
            this.url = url;
        }

        private String getCode() {
            return code == null ? "" : code;
        }

        private String getUrl() {
            return url == null ? "" : url;
        }
    }
}
