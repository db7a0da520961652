/*
 * Draws one portrait bitmap per person plus a look-more image, swapping the built-in gender and
 * age placeholders for real photos as they arrive. setPersons queues people whose photo is not yet
 * loaded. A LoopThread then repeatedly calls loadNextPortrait, which takes one entry, reads it
 * from the local avatar cache or downloads it through ImageLoader, scales it and stores it in
 * ClanDataHelper.blurredCache under the person's code. draw prefers that cached bitmap for each
 * portrait. While readyToLoad is false no new load starts; finishEntry sets it back and advances
 * loadIndex whatever the outcome.
 */
package app.familytree.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.ArrayMap;
import android.util.SparseArray;
import android.view.View;

import com.milario.domain.FamilyTreePortraitInfo;
import com.milario.util.ClanDataHelper;
import com.milario.util.LoopThread;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.ContextBitmapCache;

import app.common.DisplayOptions;
import app.familytree.util.BitmapScaler;

import java.util.List;
import java.util.Map;

public class PortraitDrawer {
    private List<FamilyTreePortraitInfo> portraits;
    private ContextBitmapCache avatarCache;
    private Bitmap lookMoreBitmap;
    private Bitmap manBitmap;
    private Bitmap womanBitmap;
    private Bitmap boyBitmap;
    private Bitmap girlBitmap;
    private Bitmap oldManBitmap;
    private Bitmap oldWomanBitmap;
    private int drawX;
    private float lookMoreX = 0;
    private float lookMoreY = 0;
    private Paint portraitPaint;
    private Bitmap currentBitmap;

    private ArrayMap<String, Float> offsetByCode;
    private ArrayMap<String, Boolean> fadedCodes;
    private ImageLoader imageLoader;

    private boolean offsetsEnabled = false;
    private String currentCode;
    private float columnWidth;
    private float halfColumnWidth;
    private float visibleLeft;
    private float visibleRight;

    private Paint lookMorePaint;
    private int fadeStep;
    private BitmapScaler bitmapProcessor;

    /**
     * Keys run 0..n-1 in the order indexPersons added them, and loadIndex walks them in that
     * order.
     */
    private SparseArray<PersonEntry> pendingPersons; //待加载的队列
    /**
     * Keyed by photo name, the value side of the map given to setPersons, so a later setPersons
     * skips names already fetched.
     */
    private ArrayMap<String, Boolean> loadedCodes;
    private LoopThread loader;
    private int loadIndex = 0;
    private boolean readyToLoad = true;
    private boolean loadingEnabled = true;

    private Context context;

    public PortraitDrawer(Context context) {
        this.context = context;

        initPaints();
        loadBitmaps();
        initDimens();
        initMaps();
        // The loader thread starts before initLoaders creates imageLoader and avatarCache. This
        // works only because pendingPersons is still null, so early passes pause before touching
        // either.
        startLoader();
        initLoaders();
    }

    private void loadBitmaps() {
        lookMoreBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.tree_default_portrait_look_more);

        oldManBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.relative_tree_portrait_oldman);
        oldWomanBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.relative_tree_portrait_oldwoman);

        manBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.relative_tree_portrait_man);
        womanBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.relative_tree_portrait_woman);
        boyBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.relative_tree_portrait_boy);
        girlBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.relative_tree_portrait_girl);
    }

    private void initLoaders() {
        imageLoader = ImageLoader.getInstance();//使用Image-Loader载入
        avatarCache = new ContextBitmapCache(context);
    }

    private void initMaps() {
        loadedCodes = new ArrayMap<>(16);
        fadedCodes = new ArrayMap<>(32);
    }

    private void initPaints() {
        portraitPaint = new Paint();
        portraitPaint.setAntiAlias(true);
        portraitPaint.setStrokeWidth(BitmapScaler.dpToPx(context, 1));
        float fontSize = context.getResources().getDimension(R.dimen.infoText16);
        lookMorePaint = new Paint();
        lookMorePaint.setStrokeWidth(BitmapScaler.dpToPx(context, 1));
        lookMorePaint.setTextSize(fontSize);
        lookMorePaint.setAntiAlias(true);
        lookMorePaint.setTextAlign(Paint.Align.CENTER);
    }

    private void startLoader() {
        if (loader == null) {
            loader = new LoopThread(10);
            // A thread is started only when no loader exists yet. The task is assigned in either
            // case.
            new Thread(loader, "RP_thread-------------").start();
        }
        loader.setTask(this::runLoader);
    }

    private void initDimens() {
        columnWidth = context.getResources().getDimension(R.dimen.columnWidth);
        // Downloaded and cached photos are scaled to this size before being stored for drawing.
        halfColumnWidth = context.getResources().getDimension(R.dimen.columnWidth) / 2;
        bitmapProcessor = new BitmapScaler();
    }

    private void runLoader() {
        loadNextPortrait();
    }

    private void loadNextPortrait() {
        // With loading disabled the loop is paused rather than left polling. enableLoading resumes
        // it.
        if (!loadingEnabled) {
            if (loader != null) {
                loader.pause();
            }
            return;
        }

        // A finished or missing queue pauses the loop until setPersons or resumeLoader wakes it.
        if (pendingPersons == null || loadIndex >= pendingPersons.size()) {
            if (loader != null) {
                loader.pause();
            }

            return;
        }

        // While a load is in flight, every loop pass returns here and does nothing.
        if (!readyToLoad) return;
        PersonEntry person = pendingPersons.get(loadIndex);
        if (person == null) return;

        String code = person.getCode();
        // The flag is cleared before the load starts, so the next loop pass cannot begin a second
        // load for the same index.
        readyToLoad = false;
        String name = person.getName();
        // The photo name doubles as the cache key here and as the image URI below. A cache hit
        // completes synchronously on the loader thread.
        Bitmap in = avatarCache.getBitmap(name);
        if (in != null) {
            Bitmap bm = bitmapProcessor.scaleTo(in, halfColumnWidth);
            // The key is the person code, which is what draw looks up through portrait.personCode.
            ClanDataHelper.blurredCache.put(code, bm);

            loadedCodes.put(name, true);

            finishEntry();
        } else {
            // loadImage returns at once and the listener runs later. Every callback ends in
            // finishEntry, so a failure or a cancel still advances the queue.
            imageLoader.loadImage(name, DisplayOptions.defaultManOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // If the image is missing, nothing is cached and the placeholder stays, but
                    // the entry still counts as done.
                    if (name != null && name.length() > 0 && loadedImage != null) {
                        Bitmap bm = bitmapProcessor.scaleTo(loadedImage, halfColumnWidth);
                        ClanDataHelper.blurredCache.put(code, bm);

                        loadedCodes.put(name, true);

                        // The unscaled image is saved, so a later cache hit is scaled again.
                        avatarCache.saveBitmap(name, loadedImage);
                    }

                    finishEntry();
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    finishEntry();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    finishEntry();
                }
            });
        }
    }

    /** The current person is done, loaded or not: the next one may load. */
    private void finishEntry() {
        loadIndex++;
        readyToLoad = true;
    }

    private void indexPersons(ArrayMap<String, String> personAndCodes) {
        // A new queue replaces any earlier one. setPersons resets loadIndex to 0 before calling
        // this.
        pendingPersons = new SparseArray<>(64);

        int len = 0;
        // The key is the person code and the value is the photo name. For example, {A→"u1",
        // B→"u2"} with "u1" already loaded gives the queue {0: B/"u2"}.
        for (Map.Entry<String, String> entry : personAndCodes.entrySet()) {
            if (entry == null) continue;

            if (entry.getValue() == null || loadedCodes.containsKey(entry.getValue())) continue;// 已加载过，不要再加

            PersonEntry person = new PersonEntry(entry.getKey(), entry.getValue());
            pendingPersons.put(len, person);
            len += 1;
        }

        // The loop may have paused at the end of an earlier queue, so it is woken for the new one.
        if (loader != null) {
            loader.resumeLoop();
        }
    }

    /**
     * Gender "0" selects the female images and any other value, null included, selects the male
     * ones. An unknown or null age falls back to the adult image; for example, gender "1" with age
     * "kid" gives boyBitmap.
     */
    private Bitmap bitmapFor(String gender, String age) {
        if ("0".equals(gender)) {
            if ("old".equals(age)) {
                return oldWomanBitmap;
            } else if ("adult".equals(age)) {
                return womanBitmap;
            } else if ("kid".equals(age)) {
                return girlBitmap;
            } else {
                return womanBitmap;
            }
        } else {
            if ("old".equals(age)) {
                return oldManBitmap;
            } else if ("adult".equals(age)) {
                return manBitmap;
            } else if ("kid".equals(age)) {
                return boyBitmap;
            } else {
                return manBitmap;
            }
        }
    }

    public void setLookMorePosition(float[] arcsPositionXY) {
        lookMoreX = arcsPositionXY[0];
        lookMoreY = arcsPositionXY[1];
    }

    public void setFadedCodes(ArrayMap<String, Boolean> fadedCodes) {
        this.fadedCodes = fadedCodes;
    }

    public void setPortraits(List<FamilyTreePortraitInfo> portraits) {
        this.portraits = portraits;
    }

    public void setOffsets(ArrayMap<String, Float> offsetByCode) {
        this.offsetByCode = offsetByCode;
        // Turns on offset and fade handling in draw until disableOffsets.
        this.offsetsEnabled = true;
    }

    public void setFadeStep(int step) {
        fadeStep = step;
    }

    public void disableOffsets() {
        this.offsetsEnabled = false;
        portraitPaint.setAlpha(255);
    }

    public void removeCached(String displayName) {
        if (ClanDataHelper.blurredCache != null && ClanDataHelper.blurredCache.containsKey(displayName)) {
            // loadNextPortrait stores entries under person codes. Removing one does not clear
            // loadedCodes, so a later setPersons will not queue that photo again, and draw shows
            // the placeholder.
            ClanDataHelper.blurredCache.remove(displayName);
        }
    }

    /**
     * After this the loader is null, so pauseLoader, resumeLoader and enableLoading no longer
     * reach any thread.
     */
    public void release() {
        context = null;
        if (loader != null) {
            loader.stopLoop();
            loader = null;
        }
    }

    public void draw(Canvas canvas) {
        if (portraits == null || portraits.size() == 0) return;

        for (FamilyTreePortraitInfo portrait : portraits) {
            if (portrait == null) continue;

            drawX = portrait.left;
            // Culling tests the unshifted left edge, before any offset is added.
            if (drawX < visibleLeft || drawX > visibleRight) continue;
            currentCode = portrait.personCode;

            if (offsetsEnabled) {
                if (offsetByCode != null && offsetByCode.get(currentCode) != null) {
                    // The product is truncated to whole pixels: a factor of 2.5 at step 3 gives
                    // 7.5, drawn as 7.
                    drawX += (int) (offsetByCode.get(currentCode) * fadeStep);
                }
                if (fadedCodes != null && fadedCodes.containsKey(currentCode)) {
                    // Alpha falls from 254 at step 0 to 0 at step 80. It stays on portraitPaint
                    // for later portraits and frames until disableOffsets resets it.
                    portraitPaint.setAlpha((int) ((80 - fadeStep) * 3.18));
                } else {
                    portraitPaint.setAlpha(255);
                }
            }

            currentBitmap = ClanDataHelper.blurredCache.get(currentCode);
            if (currentBitmap == null) {
                currentBitmap = bitmapFor(portrait.gender, portrait.ageType);
            }
            // The bitmap's top-left corner is placed at (drawX, top).
            canvas.drawBitmap(currentBitmap, drawX, portrait.top, portraitPaint);
        }

        // The image is drawn only when neither coordinate equals 111.
        if (111 != lookMoreX && 111 != lookMoreY) {
            canvas.drawBitmap(lookMoreBitmap, lookMoreX, lookMoreY, lookMorePaint);
        }
    }

    public void setPersons(ArrayMap<String, String> personAndCodes) {
        // The new queue is walked from its first entry.
        loadIndex = 0;
        indexPersons(personAndCodes);
    }

    public void pauseLoader() {
        if (loader != null) {
            loader.pause();
        }
    }

    public void resumeLoader() {
        if (loader != null) {
            loader.resumeLoop();
        }
    }

    public void enableLoading() {
        loadingEnabled = true;
        // readyToLoad is set too because stopLoading cleared it, and the loop would otherwise skip
        // work forever.
        readyToLoad = true;
        if (loader != null) {
            loader.resumeLoop();
        }
    }

    public void stopLoading() {
        if (imageLoader != null) {
            imageLoader.stop();
        }
        // Both flags are cleared, so the next loop pass pauses and no new load begins until
        // enableLoading.
        loadingEnabled = false;
        readyToLoad = false;
    }

    public void setVisibleRange(float minRange, float maxRange) {
        this.visibleLeft = minRange - columnWidth;
        // Only the left bound is widened here: range 0..1080 with a 200 px column gives
        // -200..1080.
        this.visibleRight = maxRange;
    }

    class PersonEntry {
        private final String code;
        private final String name;

        PersonEntry(String code, String name) {
            this.code = code;
            this.name = name;
        }

        private String getCode() {
            // Null fields come back as "", so cache and map keys built from them are never null.
            return code == null ? "" : code;
        }

        private String getName() {
            return name == null ? "" : name;
        }
    }
}
