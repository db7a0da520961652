/*
 * Draws a family tree centred on one focus person as a custom Android View, lets the user drag and
 * pinch-zoom it through one shared Matrix, and turns taps into either loading another person's
 * tree or opening a six-item action menu. Tree JSON comes back through listener callbacks such as
 * onSelect, onEdit and onAdd, several of which call loadTreeData; that method runs
 * RelativeTreeLayout and feeds coordinates, slide offsets and faded-person maps to every painter,
 * which onDraw then draws in a fixed order. Two LoopThread workers started in the constructor
 * share the view's fields with the UI thread: one posts invalidations every refreshInterval ticks,
 * the other advances the slide, recenter and line animations. Reads and writes of the matrix are
 * wrapped in synchronized blocks because both workers and touch handling use it. requestTree does
 * nothing while interactionEnabled is false, and the callbacks set it back to true.
 */
package com.tree.surfaceview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.milario.domain.ApproveInfo;
import com.milario.domain.FamilyTreeLevelInfo;
import com.milario.domain.FamilyTreePersonLineInfo;
import com.milario.domain.FamilyTreeNameInfo;
import com.milario.domain.FamilyTreePortraitInfo;
import com.milario.domain.FamilyTreeUserCircleInfo;
import com.milario.domain.MyMotherBean;
import com.milario.domain.PersonListBean;
import com.milario.domain.RequestTreeDataParameter;
import com.milario.domain.TreeBean;
import com.milario.fragment.FamilyTreeFragment;
import com.milario.util.ClanDataHelper;
import com.milario.util.LoopThread;
import com.alronor.app.alronor.R;

import app.callback.ResultCallback;
import app.chat.AppPrefs;
import app.chat.ChatDataManager;
import app.chat.DisplayUtil;
import app.common.EventPoster;
import app.chat.util.JsonParser;
import app.familytree.util.BitmapScaler;
import app.store.TreeDataDao;
import app.store.TreeDataDbCache;
import app.familytree.draw.AppellationBackgroundPainter;
import app.familytree.draw.FamilyTreeLabelPainter;
import app.familytree.draw.LineLayer;
import app.familytree.draw.NameLabels;
import app.familytree.draw.PortraitDrawer;
import app.familytree.draw.PortraitPainter;
import app.familytree.draw.RippleDrawer;
import app.familytree.draw.RotatingArcs;
import app.familytree.draw.TreeMenu;
import app.familytree.draw.TreeNodeDrawer;
import app.familytree.draw.ViewMask;
import app.pedigree.FamilyTreeCache;
import app.pedigree.FamilyTreeLayout;
import app.pedigree.FamilyTreeLineBuilder;
import app.pedigree.FamilyTreeNameLayout;
import app.pedigree.FamilyTreeNodeLayout;
import app.pedigree.RelativeTreeLayout;
import app.pedigree.TreePortraitLayout;
import app.listener.ProgressListener;
import app.listener.TreeActionListener;
import app.listener.TreeEventListener;
import app.tree.request.RelativeTreeRequester;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements three listener interfaces so the requester and the menu can report back. Each result
 * callback re-enables interaction, which lets requestTree accept the next request.
 */
public class FamilyTreeViewRelative extends View implements TreeActionListener, ProgressListener, TreeEventListener {

    /**
     * Code of the focus person. It is set by requestTree, selectPerson, openPersonMenu and
     * loadTreeData, and it is read by applyInitialPosition and computeRecenterOffset.
     */
    public String currentPersonCode;
    private CountViewHeightListener countViewHeightListener;
    /**
     * Becomes true as soon as an event carries more than one pointer, and is reset on ACTION_DOWN.
     * While it is true, ACTION_MOVE does not pan, so a pinch does not also drag the tree.
     */
    private boolean multiTouch = false;

    private ResultCallback resultCallback;
    private RelativeTreeRequester provider;
    /**
     * Content-space corner of the "look more" target, taken from lineBuilder.getRootPosition().
     * handleTap skips the hit test when either coordinate equals 111.
     */
    private float[] lookMorePosition;
    private Matrix matrix;
    /**
     * Scratch array reused by the four matrix getters. Each getter fills it and reads it inside
     * the same synchronized(matrix) block, so one getter cannot overwrite values another is still
     * reading.
     */
    private final float[] matrixValues = new float[9];
    private float circleSize;
    private ArrayMap<String, Boolean> realUserMap;
    private ArrayMap<String, String> portraitUrls;
    /**
     * Width of the shadow bitmap after it is scaled to 0.9. handleMenuTap uses it as the side of
     * each square menu hit area.
     */
    private int imageWidth;
    private PortraitDrawer portraitManager;
    private PortraitPainter portraitRenderer;
    private NameLabels nameLabels;
    private RippleDrawer ripplePainter;
    private FamilyTreeLabelPainter faceTagPainter;
    private int halfWidth;

    /**
     * 重绘间隔帧数
     */
    private int refreshInterval = 3;
    private RotatingArcs loaderAnimator;

    //Matix 缩放移动
    private float touchDownX;
    private float touchDownY;
    /**
     * Per-frame pan step saved by computeRecenterOffset. startRecenterAnimation replays it once
     * the slide animation has finished.
     */
    private float targetPanX;
    private float targetPanY;


    private float columnWidth;

    /**
     * True when neither the focus column nor any user circle overlaps the visible range. On
     * ACTION_UP this switches redraws to the paused rate.
     */
    private boolean offScreen;

    /**
     * 所有的点坐标列表
     */
    private List<PersonListBean> personList;
    /**
     * 按照代 分组的点的列表
     */
    private ArrayMap<Integer, List<PersonListBean>> generationMap;
    /**
     * Row height in content units. A row's pitch is itemHeight + itemSpacing, so row n starts at n
     * * (itemHeight + itemSpacing).
     */
    private float itemHeight;
    private int itemSpacing;

    private FamilyTreeFragment fragment;

    /**
     * Mate choices from the layout, keyed by person code. Values are comma-separated code lists,
     * which fillMateBundle splits to build the mother list.
     */
    private ArrayMap<String, String> fatherMateMap;
    /**
     * visibleLeft, visibleRight and visibleTop are the visible window in content units.
     * getShowLeftAndShowRight recomputes them, onDraw clips to them, and every painter receives
     * the horizontal pair.
     */
    private float visibleLeft;
    private float visibleRight;
    private float visibleTop;
    /**
     * Last touch position in screen pixels. handleMenuTap tests it against menuPositions.
     */
    private int touchY;
    private int touchX;
    /**
     * Column index and depth of the focus person. handleTap compares a hit's column and depth with
     * these to tell a tap on the focus person from a tap on anyone else.
     */
    private int selectedColumn;
    private int selectedLevel;
    /**
     * Screen-space top-left corners of the six menu items, in menu index order. A disabled item
     * holds {111, 111} so the indexes stay aligned with menuController.getMenuCodes().
     */
    private List<float[]> menuPositions;

    /**
     * selectionActive means the menu is drawn and taps go to handleMenuTap. selectionVisible draws
     * the highlight mask. Every place that changes them sets both together.
     */
    public boolean selectionActive;
    public boolean selectionVisible;


    /**
     * Code that resolveMenuType compares with the tapped person to choose menu type 25 or 26.
     */
    public String selfPersonCode;
    private FamilyTreeNameLayout nameBuilder;

    /**
     * Smallest left coordinate in the layout. applyPanDelta uses it, with rightOffset (the
     * largest), to stop dragging past either end of the tree.
     */
    private int leftOffset;
    private final boolean showSpouseLines = false;
    private final boolean showMateLines = false;
    private final boolean showChildLines = false;
    /**
     * Left and top coordinates per person code in content units, replaced on every successful
     * load.
     */
    private ArrayMap<String, Integer> xPositionMap;
    private ArrayMap<String, Integer> yPositionMap;
    /**
     * Snapshot of xPositionMap taken before a new tree loads. startStepAnimation compares it with
     * the new positions to slide people who moved.
     */
    private ArrayMap<String, Integer> previousPositionMap;
    private FamilyTreeLineBuilder lineBuilder;
    private TreeNodeDrawer connectionPainter;
    private int rightOffset;
    /**
     * Menu mode passed to TreeMenu. resolveMenuType or onProgress sets it; the menu opened after
     * login uses 1.
     */
    private int menuShowType = 1;
    private TreePortraitLayout dataBuilder;
    private boolean recenterAnimating = false;
    /**
     * Recenter frame counter, 0 to 40. It is also passed to menuController.setSpacingScale each
     * frame.
     */
    private int animationFrame;
    /**
     * Slide countdown from 80 to 0. Every count-thread tick hands it to the painters through
     * setStepAllPosition.
     */
    private int stepCountdown = 80;
    private boolean stepAnimating;

    private FamilyTreeNodeLayout ripplePointBuilder;
    private boolean pendingLogin;
    private FamilyTreeLayout headLayer;
    /**
     * False while a requestTree call is in flight. handleTap ignores taps and requestTree ignores
     * calls until a callback sets it back to true.
     */
    private boolean interactionEnabled = true;
    private RelativeTreeLayout layoutHelper;
    /**
     * Focus coordinates from the layout. Most uses multiply index 0 by columnWidth and index 1 by
     * the row pitch to get content positions.
     */
    private float[] currentPosition = new float[2];
    private int viewHeight;
    private TreeDataDao treeCache = null;
    /**
     * True when the last load produced no persons. onDraw then still draws the loader animation at
     * the fallback position.
     */
    private boolean emptyResult;
    /**
     * Grows by 0.4 per count-thread tick up to 80, so the line animation takes 200 ticks when
     * ownTree is true.
     */
    private float animOffset;
    /**
     * Taken from treeDataLoader.isSortPersonChanged() on each load and forced to true on the first
     * layout. It decides whether faded persons are shown and whether the line animation replays.
     */
    private boolean ownTree;

    /**
     * Row index per person code. fillMateBundle adds it to maxLevel to set
     * ClanDataHelper.pendingCount.
     */
    private ArrayMap<String, Integer> mateOffsetMap;


    private ArrayMap<String, String> fatherGenderMap = new ArrayMap<>();

    /**
     * Mate details per mate level. getBundleBase and fillMateBundle read the entry for the current
     * mateLevel.
     */
    private final SparseArray<ArrayMap<String, String>> mateInfoByLevel = new SparseArray<>();
    /**
     * Copy of fatherGenderMap taken in scrollToPerson before a reload. loadTreeData diffs it to
     * build resolvedMap.
     */
    private ArrayMap<String, String> pendingMateMap = new ArrayMap<>(64);
    //置灰的code
    private ArrayMap<String, Boolean> resolvedMap = new ArrayMap<>(32);
    private boolean firstDraw = true;

    private List<FamilyTreeUserCircleInfo> userCircles;
    private int maxLevel;
    /**
     * Laid-out height of the view from onLayout. computeRecenterOffset uses it as the bottom
     * limit.
     */
    private int contentHeight;
    private boolean heightNotified;
    private int mateLevel = 1;

    private boolean animateNeeded;
    /**
     * Draw-thread tick counter. It wraps at 1,000,000 so the modulo in tickRedraw never meets int
     * overflow.
     */
    private int frameTick;
    private LineLayer backgroundRenderer;
    private AppellationBackgroundPainter markerRenderer;
    private ViewMask highlightRenderer;
    private TreeMenu menuController;
    private final ScaleGestureDetector scaleDetector;
    private LoopThread drawThread;
    private LoopThread countThread;
    /**
     * True until the first updateLineLayer call, which forces ownTree on so the first tree always
     * plays the line animation.
     */
    private boolean firstLayout = true;
    /**
     * Set by computeRecenterOffset when the focus is out of view. stepAnimation then starts the
     * recenter as soon as the slide ends, so the two animations do not overlap.
     */
    private boolean recenterPending = false;
    /**
     * Translation applied to the matrix on each recenter frame, in content units. It is set either
     * by computeRecenterOffset, through startRecenterAnimation, or by clampPanToBounds.
     */
    private float panDeltaX = 0;
    private float panDeltaY = 0;
    private PersonListBean selectedPerson;
    /**
     * Milliseconds between draw-thread ticks, tuned by onDraw from measured frame cost.
     */
    private int drawIntervalMs = 3;
    /**
     * Starts at 5, so no frames are timed until loadTreeData resets it to 0. After that onDraw
     * times five frames.
     */
    private int warmupFrames = 5;
    private long frameStartTime = 0;
    /**
     * Derived in onDraw as (50 - drawIntervalMs) / 3. setNormalRefresh copies it into
     * drawIntervalMs.
     */
    private int frameDelay;
    private TreeDataDbCache treeDataLoader;

    /**
     * True when the last tapped person's type is "0". onSelect passes it to scrollToPerson, which
     * shifts the target left by one head, and then clears it.
     */
    private boolean typeZeroFlag = false;
    private ArrayMap<String, String> nameByCode;

    /**
     * The context is assigned before the init calls because each of them hands it to the objects
     * it builds. bindFamilyData runs before initBuilders, so its updateHeadLayer call finds
     * headLayer null and only stores the label maps. The worker threads start first, but their
     * tasks only post invalidations or step animations whose flags are still false.
     */
    public FamilyTreeViewRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof ResultCallback) {
            resultCallback = (ResultCallback) context;
        }

        this.context = context;
        startThreads();
        initRequester();
        initRenderers();
        bindFamilyData();
        initBuilders();
        loadDimensions();

        scaleDetector = new ScaleGestureDetector(getContext(),
                new ScaleGestureDetector.OnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Clamps the total zoom to 0.5–2.0 by trimming the factor. Example: at
                        // scale 1.8 a factor of 1.25 would give 2.25, so the factor becomes 2 /
                        // 1.8 ≈ 1.11 and the result is exactly 2.0. Only the X scale is checked
                        // because postScale always applies the same factor to both axes.
                        float zoomLevel = detector.getScaleFactor();
                        if (zoomLevel * getMatrixScaleX() > 2.0f) {
                            zoomLevel = 2.0f / getMatrixScaleX();
                        }
                        if (zoomLevel * getMatrixScaleX() < 0.5f) {
                            zoomLevel = 0.5f / getMatrixScaleX();
                        }
                        float centerX = detector.getFocusX();
                        float centerY = detector.getFocusY();

                        // Scaling about the gesture focus point keeps the content under the
                        // fingers still. The lock stops the count thread's preTranslate from
                        // interleaving with this change.
                        synchronized (matrix) {
                            matrix.postScale(zoomLevel, zoomLevel, centerX, centerY);
                        }
                        return true;
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {

                    }
                });

    }

    private void initRequester() {
        provider = new RelativeTreeRequester(this, context);
    }

    private void initRenderers() {
        treeCache = new TreeDataDao();

        matrix = new Matrix();
        portraitManager = new PortraitDrawer(context);
        portraitRenderer = new PortraitPainter(context);
        backgroundRenderer = new LineLayer(context, true);
        nameLabels = new NameLabels(context);
        nameLabels.setShowNames(false);
        faceTagPainter = new FamilyTreeLabelPainter(context);
        connectionPainter = new TreeNodeDrawer(context, true);
        markerRenderer = new AppellationBackgroundPainter(context);
        ripplePainter = new RippleDrawer(context);
        loaderAnimator = new RotatingArcs(context, true);
        menuController = new TreeMenu(context, this);
        menuController.setRelativeTreeView(this);
        menuController.setHidden(true);
        highlightRenderer = new ViewMask(context);
        treeDataLoader = new TreeDataDbCache();
    }

    private void initBuilders() {
        dataBuilder = new TreePortraitLayout();
        lineBuilder = new FamilyTreeLineBuilder();

        nameBuilder = new FamilyTreeNameLayout();
        headLayer = new FamilyTreeLayout(context);
        headLayer.setReversed(true);
        ripplePointBuilder = new FamilyTreeNodeLayout();
    }

    /**
     * The draw loop ticks every drawIntervalMs (3 ms at first) and the count loop every 4 ms. The
     * null checks stop a second set of threads from starting; the tasks are attached after start,
     * so the first ticks may find no task.
     */
    private void startThreads() {
        if (drawThread == null) {
            drawThread = new LoopThread(drawIntervalMs);
            new Thread(drawThread, "R_drawThread---------------").start();
        }
        if (countThread == null) {
            countThread = new LoopThread(4);
            new Thread(countThread, "R_countThread---------------").start();
        }
        drawThread.setTask(() -> tickRedraw());
        countThread.setTask(() -> stepAnimation());
    }

    /**
     * Sizes come from the screen, not from this view's measured bounds. The shadow bitmap is
     * decoded and scaled only to read its width, which sets the menu hit size and the half-width
     * used to centre menu items.
     */
    private void loadDimensions() {
        columnWidth = getResources().getDimension(R.dimen.columnWidth);
        headSpace = getResources().getDimension(R.dimen.headspace);
        headSize = getResources().getDimension(R.dimen.head1);
        circleSize = getResources().getDimension(R.dimen.fifty);
        bottomMargin = getResources().getDimension(R.dimen.hundred_twenty);

        viewWidth = DisplayUtil.getInstance().getScreenWidth(context);
        viewHeight = DisplayUtil.getInstance().getScreenHeight(context);
        itemHeight = getResources().getDimension(R.dimen.backgroundItem);
        itemSpacing = (int) getResources().getDimension(R.dimen.backgroundSpace);
        Bitmap temp = BitmapScaler.scale(BitmapFactory.decodeResource(context.getResources(), R.drawable.shadow_background), 0.9f);
        imageWidth = temp.getWidth();
        halfWidth = temp.getWidth() / 2;
        layoutHelper = new RelativeTreeLayout(context);
    }


    private float bottomMargin;

    private int viewWidth;
    private int contentWidth;
    /**
     * Linear scan of ChatDataManager's pendingNames. The name must not be null, because equals is
     * called on it; resolveMenuType only calls this with a non-empty gn.
     */
    private boolean isInKnownNames(String name) {
        if (ChatDataManager.getInstance().pendingNames != null) {
            for (int i = 0; i < ChatDataManager.getInstance().pendingNames.size(); i++) {
                if (name.equals(ChatDataManager.getInstance().pendingNames.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private void tickRedraw() {
        // Posts an invalidation on every refreshInterval-th tick. At interval 1 every tick
        // redraws, at 3 every third tick, and at the paused value of 40000 almost never.
        if (frameTick % refreshInterval == 0) {
            postInvalidate();
        }
        if (++frameTick >= 1000000)
            frameTick = 0;
    }
    /**
     * Runs on the count thread. It drives three independent animations: the 80-step slide after a
     * load, the 40-frame recenter pan, and the line reveal. The slide must finish before a pending
     * recenter starts.
     */
    private void stepAnimation() {
        if (stepAnimating) {
            stepCountdown--;
            setStepAllPosition(stepCountdown);
            // At zero every painter drops its slide offsets, and the refresh rate drops back to
            // normal.
            if (stepCountdown <= 0) {
                stepAnimating = false;
                faceTagPainter.reset();
                connectionPainter.clearOffsets();
                markerRenderer.reset();
                portraitManager.disableOffsets();
                portraitRenderer.reset();
                nameLabels.reset();
                backgroundRenderer.resetOffsets();
                ripplePainter.clearOffsets();
                setNormalRefresh();
                if (recenterPending) {
                    startRecenterAnimation();
                }
            }
        }
        // Recenter animation
        if (recenterAnimating) {
            animationFrame += 1;
            menuController.setSpacingScale(animationFrame);
            // When the pan ends, the menu hit areas are recomputed for the new matrix. This is
            // posted to the UI thread, where touches read menuPositions.
            if (animationFrame >= 40) {
                recenterAnimating = false;
                panDeltaX = 0;
                panDeltaY = 0;
                setNormalRefresh();
                post(this::getAreaClickMenu);
            }
            // preTranslate works in content units. That is why pan deltas measured in screen
            // pixels are divided by the scale. At scale 2, a delta of -2.5 moves the view 5 screen pixels per frame.
            synchronized (matrix) {
                matrix.preTranslate(panDeltaX, panDeltaY);
                getShowLeftAndShowRight();
                updateOffscreenFlag();
            }
        }

        // A tree marked as own replays the line reveal from 0 to 80 in 0.4 steps. Any other tree
        // jumps straight to the end value 80.
        if (animateNeeded) {
            if (ownTree) {
                animOffset += 0.4f;
                backgroundRenderer.setAnimTick((int) animOffset);
                if (animOffset >= 80) animateNeeded = false;
            } else {
                backgroundRenderer.setAnimTick(80);
                animateNeeded = false;
            }
        }

    }

    /**
     * On the first draw with known focus coordinates, the matrix is translated so the focus column
     * is centred horizontally and its row sits one row above the vertical middle. Example:
     * viewWidth 1080, columnWidth 200, scale 1, x 600, current translate 0 gives offsetX = 540 −
     * 100 − 600 = −160, so the column centre lands at 600 − 160 + 100 = 540. Later loads only
     * shift by the layout's top offset.
     */
    private void applyInitialPosition(RelativeTreeLayout result) {
        int offsetTop = result.getOffsetTop();
        if (!firstDraw || xPositionMap == null || yPositionMap == null || currentPersonCode == null || xPositionMap.get(currentPersonCode) == null) {
            matrix.postTranslate(0, offsetTop * getMatrixScaleX());
            getShowLeftAndShowRight();
            updateOffscreenFlag();
        } else {
            firstDraw = false;
            float offsetX = viewWidth / 2.0f - columnWidth / 2.0f * getMatrixScaleX() - xPositionMap.get(currentPersonCode) * getMatrixScaleX() - getTranslateX();
            float offsetY = viewHeight / 2.0f - yPositionMap.get(currentPersonCode) * getMatrixScaleX() - itemHeight * getMatrixScaleY() - getTranslateY();
            matrix.postTranslate(offsetX, offsetY);
            getShowLeftAndShowRight();
            updateOffscreenFlag();
        }
    }

    private void startRecenterAnimation() {
        setFastRefresh();
        recenterPending = false;
        panDeltaX = targetPanX;
        panDeltaY = targetPanY;
        recenterAnimating = true;
        animationFrame = 0;
        menuController.setSpacingScale(0);
    }

    /**
     * The order of steps is required. Coordinates must exist before any layer is built.
     * updateLineLayer fills lineBuilder before updatePortraitLayer reads its root position, and
     * updateNameLayer then reuses that position. The slide starts before the matrix moves, and
     * computeRecenterOffset needs the visible range that applyInitialPosition has just updated.
     * Setting warmupFrames to 0 makes onDraw time the next five frames.
     */
    private void loadTreeData(String data, String selectCode) {
        String json = treeDataLoader.resolveData(data, selectCode, treeCache);
        ownTree = treeDataLoader.isSortPersonChanged();
        this.currentPersonCode = selectCode;
        TreeBean bean = JsonParser.fromJson(json, TreeBean.class);
        personList = FamilyTreeCache.getInstance().loadRelatives(bean, selectCode);
        if (personList != null && personList.size() != 0) {
            emptyResult = false;
            FamilyTreeCache.getInstance().buildLevels(selectCode, personList);
            ArrayMap<Integer, List<PersonListBean>> mapBro = FamilyTreeCache.getInstance().getDescendantLevels();
            ArrayMap<Integer, List<PersonListBean>> mapMore = FamilyTreeCache.getInstance().getAncestorLevels();
            layoutHelper.layout(mapBro, mapMore, selectCode);
            generationMap = layoutHelper.getGenerations();
            int count = generationMap.size();
            // Total extent of all rows. Example: 3 generations, itemHeight 300, itemSpacing 60
            // gives 3·300 + 2·60 = 1020. applyPanDelta uses it as the vertical scroll limit.
            contentWidth = (int) (count * itemHeight + (count - 1) * itemSpacing);
            xPositionMap = layoutHelper.getLeftCoords();
            yPositionMap = layoutHelper.getTopCoords();
            // The snapshot from scrollToPerson is diffed with fatherGenderMap as it stands before
            // applyLayoutData replaces it with this layout's genders.
            if (pendingMateMap.size() > 0 && fatherGenderMap != null) {
                resolvedMap = dataBuilder.diffKeys(pendingMateMap, fatherGenderMap);
            }
            applyLayoutData(layoutHelper);
            updateLineLayer(layoutHelper);
            updatePortraitLayer();
            updateNameLayer();
            updateHeadLayer();
            updateUserCircles();
            applyFocusCenter(layoutHelper);
            applySelectedIndices(layoutHelper);
            startStepAnimation();
            applyInitialPosition(layoutHelper);
            computeRecenterOffset();

            if (pendingLogin) {
                openFirstPersonMenu();
                pendingLogin = false;
            }
            warmupFrames = 0;
            treeDataLoader.commitPending(selectCode, treeCache);
            FamilyTreeCache.getInstance().startSync(treeCache);
            requestMissingThumbnails();
        } else {
            // When the load returns no persons, only the loader is positioned and emptyResult is
            // set. No layer is rebuilt, so the previous tree's layers stay in place.
            applyFallbackCenter(selectCode);
            emptyResult = true;
        }
    }

    /**
     * headLayer is null when this runs from the constructor, so the check makes that call do
     * nothing. Faded persons are applied only to own trees; other trees get an empty map.
     */
    private void updateHeadLayer() {
        if (headLayer != null && faceTagPainter != null) {
            headLayer.layout(generationMap, portraitUrls);
            faceTagPainter.setAppellations(headLayer.getAppellations(), headLayer.getGenderIcons());
            faceTagPainter.setGenderIcons(headLayer.getGenderIconArray());
            if (ownTree) {
                faceTagPainter.setFadedPersons(resolvedMap);
            } else {
                faceTagPainter.setFadedPersons(new ArrayMap<>());
            }
            markerRenderer.setAppellationBgs(headLayer.getAppellationBackgrounds());
        }

    }

    /**
     * Copies the layout's ranges, names, genders and real-user flags into fields that panning,
     * bundles and the menu read later. maxLevel is the layout's root row.
     */
    private void applyLayoutData(RelativeTreeLayout result) {
        generationMap.size();
        leftOffset = result.getMinLeft();
        rightOffset = result.getMaxLeft();
        nameByCode = result.getPersonNames();
        fatherGenderMap = result.getGenders();
        realUserMap = result.getUserFlags();
        menuController.setLostMap(realUserMap);
        maxLevel = result.getRootRow();
    }

    private void applyFocusCenter(RelativeTreeLayout result) {
        currentPosition = result.getFocusCoords();
        loaderAnimator.setPosition(currentPosition[0], currentPosition[1]);
    }

    private void applyFallbackCenter(String selectCode) {
        currentPosition = layoutHelper.getCoordinates(selectCode);
        loaderAnimator.setPosition(currentPosition[0], currentPosition[1]);
    }

    private void applySelectedIndices(RelativeTreeLayout result) {
        int[] focusPos = result.getFocusPosition();
        selectedColumn = focusPos[0];
        selectedLevel = focusPos[1];
    }

    /**
     * Relies on lookMorePosition, which updatePortraitLayer sets, so it must run after that
     * method.
     */
    private void updateNameLayer() {
        List<FamilyTreeNameInfo> nameInfos = nameBuilder.layoutNames(generationMap, true);
        nameLabels.setNodeList(nameInfos);
        nameLabels.setNodes(nameBuilder.toArray());
        if (ownTree) {
            nameLabels.setFadedCodes(resolvedMap);
        } else {
            nameLabels.setFadedCodes(new ArrayMap<>());
        }
        nameLabels.setMorePosition(lookMorePosition);
    }

    private void updatePortraitLayer() {
        ArrayMap<String, String> thumbMapTemp = dataBuilder.buildThumbnailMap(personList);
        portraitManager.setPersons(thumbMapTemp);
        List<FamilyTreePortraitInfo> portraitInfosTemp = dataBuilder.buildPortraitInfos(generationMap, true);
        portraitManager.setPortraits(portraitInfosTemp);
        lookMorePosition = lineBuilder.getRootPosition();
        portraitManager.setLookMorePosition(lookMorePosition);
        portraitRenderer.setPortraitInfos(portraitInfosTemp);
        if (ownTree) {
            portraitManager.setFadedCodes(resolvedMap);
            portraitRenderer.setFadedPersons(resolvedMap);
        } else {
            portraitManager.setFadedCodes(new ArrayMap<>());
            portraitRenderer.setFadedPersons(new ArrayMap<>());
        }
    }

    /**
     * Mate choices are stored here because fillMateBundle and getBundleBase read fatherMateMap.
     * The line-reveal counter restarts on the first layout and on every own-tree load.
     */
    private void updateLineLayer(RelativeTreeLayout result) {
        fatherMateMap = result.getMateChoices();
        ArrayMap<String, Integer> nullRelations = result.getMateIndex();
        ArrayMap<String, Integer> originLeftCount = result.getLeftCoords();
        ArrayMap<String, Integer> originTopCount = result.getTopCoords();
        ArrayMap<String, String> nameCodes = result.getChildCodes();
        lineBuilder.buildLines(context, generationMap, personList, fatherMateMap, nullRelations, originLeftCount, mateLevel);
        if (firstLayout) {
            firstLayout = false;
            animOffset = 0;
            ownTree = true;
            animateNeeded = true;
        } else if (ownTree) {
            animOffset = 0;
            animateNeeded = true;
        }
        backgroundRenderer.setLineInfos(lineBuilder.lineInfoArray);
        List<FamilyTreePersonLineInfo> personLines = lineBuilder.buildLabels(generationMap, personList, originTopCount, nameCodes);
        backgroundRenderer.setPersonLines(personLines);
        mateOffsetMap = result.getRowIndex();
    }

    /**
     * Each person found in the previous snapshot gets an offset of (old − new) × 0.0125, which is
     * 1/80 of the move. Example: an old left of 800 and a new left of 400 give 5, and 80 steps of
     * 5 cover the 400-unit shift. People new to the tree get no offset. Fast refresh keeps the
     * slide smooth.
     */
    private void startStepAnimation() {
        ArrayMap<String, Float> offsets = new ArrayMap<>();
        for (Map.Entry<String, Integer> entry : xPositionMap.entrySet()) {
            if (entry == null) return;
            String code = entry.getKey();
            if (previousPositionMap != null && previousPositionMap.containsKey(code)) {
                int current = entry.getValue();
                float offset = (previousPositionMap.get(code) - current) * 0.0125f;
                offsets.put(code, offset);
            }
        }
        stepCountdown = 80;
        stepAnimating = true;
        setStepAllPosition(stepCountdown);
        portraitManager.setOffsets(offsets);
        portraitRenderer.setPersonOffsets(offsets);
        nameLabels.setOffsets(offsets);
        faceTagPainter.setPersonOffsets(offsets);
        connectionPainter.setOffsets(offsets);
        markerRenderer.setPersonOffsets(offsets);
        ripplePainter.setOffsets(offsets);
        backgroundRenderer.setOffsets(offsets);
        setFastRefresh();
    }

    private void updateUserCircles() {
        ripplePointBuilder.layoutNodes(context, personList, true);
        userCircles = ripplePointBuilder.getUserCircles();
        List<FamilyTreeLevelInfo> levelInfos = ripplePointBuilder.getLevels();
        connectionPainter.setData(userCircles, levelInfos);
        ripplePainter.setCircles(userCircles);
    }

    /**
     * Every person whose small thumbnail URL is empty has its cached portrait removed through
     * requestThumbnail. The URL getter must return non-null for listed persons.
     */
    private void requestMissingThumbnails() {
        if (personList != null) {
            for (PersonListBean item : personList) {
                if (item != null && item.getThumbnailUrlSmall().length() == 0) {
                    this.requestThumbnail(item.getPersonCode());
                }
            }
        }
    }

    private void reportTreeEvent() {
        EventPoster.getInstance().postLoaded();
    }

    /**
     * Called by most result callbacks. It posts the relative-loaded event and calls
     * portraitManager.enableLoading.
     */
    private void reportEventAndStop() {
        EventPoster.getInstance().postRelativeLoaded();
        portraitManager.enableLoading();
    }

    /**
     * Called when requestTree starts a request. It posts the loading event and calls
     * portraitManager.stopLoading.
     */
    private void reportEventAndStart() {
        EventPoster.getInstance().postRelativeLoading();
        portraitManager.stopLoading();
    }

    /**
     * Maps each enabled menu item to screen space as (content position) × scale + translate.
     * Example: column 2, columnWidth 200, halfWidth 60, item offset 0, scale 1, translate −100
     * gives (2.5·200 − 60) − 100 = 340. Disabled items get the {111, 111} marker. clampPanToBounds
     * then sets the recenter deltas that bring the whole menu into view.
     */
    private void getAreaClickMenu() {
        if (menuPositions == null) {
            menuPositions = new ArrayList<>();
        } else {
            menuPositions.clear();
        }
        for (int i = 0; i < 6; i++) {
            if (menuController.isItemEnabled(i)) {
                float offsetX = menuController.computeOffsetX(i, 40);
                float offsetY = menuController.computeOffsetY(i, 40);
                float left = ((currentPosition[0] + 0.5f) * columnWidth - halfWidth + offsetX) * getMatrixScaleX() + getTranslateX();
                float top = (currentPosition[1] * (itemHeight + itemSpacing) - itemSpacing / 5.0f + offsetY) * getMatrixScaleY() + getTranslateY();
                float[] coords = new float[]{0f, 0f};
                coords[0] = left;
                coords[1] = top;
                menuPositions.add(i, coords);
            } else {
                menuPositions.add(i, new float[]{111f, 111f});
            }
        }
        clampPanToBounds();
    }

    /**
     * Builds the base fields first, then the mate fields. fillMateBundle overwrites the
     * clanPersonCode set in the base with the person's own clan code.
     */
    private Bundle getBundle() {
        return fillMateBundle(getBundleBase());
    }

    /**
     * Needs selectedPerson, nameByCode, fatherMateMap and fatherGenderMap to be set, which happens
     * once a tree has loaded. Above mate level 1, mateInfoByLevel must hold an entry for that
     * level.
     */
    private Bundle getBundleBase() {
        Bundle bundle = new Bundle();
        String code = selectedPerson.getPersonCode();

        String name = selectedPerson.getPersonName();

        bundle.putString("fatherId", selectedPerson.getFatherCode());

        bundle.putString("motherId", selectedPerson.getMotherCode());

        bundle.putString("motherName", nameByCode.get(selectedPerson.getMotherCode()));

        bundle.putString("gender", selectedPerson.getGender());

        bundle.putString("personCode", code);

        bundle.putString("clanPersonCode", code);

        bundle.putString("childCode", selectedPerson.getChild());

        bundle.putString("personName", selectedPerson.getPersonName());

        bundle.putString("child", selectedPerson.getChild());

        bundle.putString("gn", selectedPerson.getGn());

        bundle.putString("phone", selectedPerson.getPhone());

        bundle.putString("mateCode", selectedPerson.getMate());

        if (mateLevel > 1) {
            ArrayMap<String, String> map = mateInfoByLevel.get(mateLevel);
            bundle.putString("mateCodeShe", map.get("otherMainClanPersonCode"));
            bundle.putString("mateName", nameByCode.get(map.get("otherMainClanPersonCode")));
        } else {
            bundle.putString("mateCodeShe", fatherMateMap.get(code));
            bundle.putString("mateName", nameByCode.get(fatherMateMap.get(code)));

        }
        bundle.putString("userId", selectedPerson.getUserId());

        bundle.putString("fatherGender", fatherGenderMap.get(selectedPerson.getFatherCode()));

        // The surname is taken as the first character of the name. Null or empty names add no
        // surname.
        if (name != null && name.length() >= 1) {
            bundle.putString("surname", name.substring(0, 1));
        }
        bundle.putString("lostNeedSurname", selectedPerson.getSurname());
        bundle.putString("MenuShowType", menuShowType + "");
        bundle.putString("clickType", selectedPerson.getType());
        bundle.putString("isAliveClick", selectedPerson.getIsAlive());
        bundle.putBoolean("authFlag", selectedPerson.isAuthFlag());
        bundle.putInt("currentMateLevel", mateLevel);
        bundle.putString("mateType", selectedPerson.getMateType());
        return bundle;
    }

    /**
     * Builds "code,md5" pairs joined by ";". Example: persons A/x and B/y give "A,x;B,y". Null
     * entries are skipped, and a null or empty list gives "". requestTree sends the result with
     * each request.
     */
    private String getCodeMd5() {
        StringBuilder codes = new StringBuilder();
        if (personList != null) {
            int length = personList.size();
            for (int i = 0; i < length; i++) {
                PersonListBean person = personList.get(i);
                if (person != null) {
                    codes.append(person.getPersonCode());
                    codes.append(",");
                    codes.append(person.getMd5());
                    if (i < length - 1) {
                        codes.append(";");
                    }
                }
            }
        }
        return codes.toString();
    }

    private float getMatrixScaleX() {
        synchronized (matrix) {
            matrix.getValues(matrixValues);
            return matrixValues[Matrix.MSCALE_X];
        }
    }

    private float getMatrixScaleY() {
        synchronized (matrix) {
            matrix.getValues(matrixValues);
            return matrixValues[Matrix.MSCALE_Y];
        }
    }

    /**
     * 获取屏幕显示的左右区域
     */
    private void getShowLeftAndShowRight() {
        float temp = currentPosition[0] / columnWidth * columnWidth;
        int left = (int) (temp * getMatrixScaleX() + getTranslateX());
        if (left == getTranslateX()) {
            visibleLeft = -left;
        } else {
            visibleLeft = -getTranslateX();
        }
        float topTemp = currentPosition[1] / (itemHeight + itemSpacing) * (itemHeight + itemSpacing);
        int top = (int) (topTemp * getMatrixScaleY() + getTranslateY());
        if (top == getTranslateY()) {
            visibleTop = -top;
        } else {
            visibleTop = -getTranslateY();
        }
        visibleTop = visibleTop / getMatrixScaleY();
        visibleLeft = 1 / getMatrixScaleX() * visibleLeft;
        visibleRight = visibleLeft + viewWidth / getMatrixScaleX();
        portraitManager.setVisibleRange(visibleLeft, visibleRight);
        portraitRenderer.setClipRange(visibleLeft, visibleRight);
        nameLabels.setVisibleRange(visibleLeft, visibleRight);
        faceTagPainter.setClipRange(visibleLeft, visibleRight);
        connectionPainter.setRange(visibleLeft, visibleRight);
        markerRenderer.setClipRange(visibleLeft, visibleRight);
        backgroundRenderer.setVisibleRange(visibleLeft, visibleRight);
        loaderAnimator.setVisibleRange(visibleLeft, visibleRight);
        loaderAnimator.setMode(refreshInterval);
        ripplePainter.setRange(visibleLeft, visibleRight);
    }

    private float getTranslateX() {
        synchronized (matrix) {
            matrix.getValues(matrixValues);
            return matrixValues[Matrix.MTRANS_X];
        }
    }

    private float getTranslateY() {
        synchronized (matrix) {
            matrix.getValues(matrixValues);
            return matrixValues[Matrix.MTRANS_Y];
        }
    }

    /**
     * 根据选中点是否超出可见区域计算视图需要移动的偏移
     */
    private void computeRecenterOffset() {
        if (yPositionMap.containsKey(currentPersonCode) && xPositionMap.containsKey(currentPersonCode)) {
            int rowIndex = yPositionMap.get(currentPersonCode);
            int oppositeRows = xPositionMap.get(currentPersonCode);
            float columnWidth = this.columnWidth;
            if (oppositeRows - columnWidth / 2 < visibleLeft) {
                //左移动
                panDeltaX = -((oppositeRows - columnWidth / 2 - visibleLeft) / 40f);
            } else if (oppositeRows + 1.5f * columnWidth > visibleRight) {
                panDeltaX = -((oppositeRows + 1.5f * columnWidth - visibleRight) / 40f);
            } else {
                panDeltaX = 0;
            }

            if ((rowIndex - 0.5f * this.columnWidth) * getMatrixScaleY() + getTranslateY() < 0) {
                //上移动
                panDeltaY = -((rowIndex - 0.5f * this.columnWidth) * getMatrixScaleY() + getTranslateY()) / 40f * (1 / getMatrixScaleY());
            } else if ((rowIndex + itemHeight) * getMatrixScaleY() + getTranslateY() > contentHeight) {
                panDeltaY = -((rowIndex + itemHeight) * getMatrixScaleY() + getTranslateY() - contentHeight) / 40f * (1 / getMatrixScaleY());
            } else {
                panDeltaY = 0;
            }

            if (panDeltaX != 0 || panDeltaY != 0) {
                recenterPending = true;
                targetPanX = panDeltaX;
                targetPanY = panDeltaY;
            }
        }
    }

    /**
     * 判断菜单范围值是否超出屏幕返回
     */
    private void clampPanToBounds() {
        float offsetLeftX = menuController.computeOffsetX(5, 40);
        float offsetRightX = menuController.computeOffsetX(2, 40);
        float centerX = ((currentPosition[0] + 0.5f) * columnWidth - halfWidth + offsetLeftX) * getMatrixScaleX() + getTranslateX();
        float centerRX = ((currentPosition[0] + 0.5f) * columnWidth + halfWidth + offsetRightX) * getMatrixScaleY() + getTranslateX();
        float deltaX = 0;
        float deltaY = 0;
        if (centerX < 0 && centerRX > viewWidth) {
            deltaX = 0;
        } else if (centerX < 0) {
            deltaX = -(centerX / 40f) * (1 / getMatrixScaleX());
        } else if (centerRX > viewWidth) {
            deltaX = -((centerRX - viewWidth) / 40f) * (1 / getMatrixScaleX());
        } else {
            deltaX = 0;
        }

        float offsetTopY = menuController.computeOffsetY(0, 40);
        float offsetBottomY = menuController.computeOffsetY(3, 40);
        float centerTopY = (currentPosition[1] * (itemHeight + itemSpacing) + offsetTopY + halfWidth * 2) * getMatrixScaleY() + getTranslateY();
        float centerBottomY = (currentPosition[1] * (itemHeight + itemSpacing) + offsetBottomY + halfWidth * 2) * getMatrixScaleY() + getTranslateY();
        if (centerBottomY > viewHeight - bottomMargin - circleSize && centerTopY < bottomMargin) {
            deltaY = 0;
        } else if (centerBottomY > viewHeight - bottomMargin - circleSize) {
            deltaY = -((centerBottomY - (viewHeight - bottomMargin - circleSize)) / 40f) * (1 / getMatrixScaleX());
        } else if (centerTopY < bottomMargin) {
            deltaY = -((centerTopY - bottomMargin) / 40f) * (1 / getMatrixScaleX());
        } else {
            deltaY = 0;
        }
        panDeltaX = deltaX;
        panDeltaY = deltaY;
    }

    /**
     * 更新并判断当前用户是否在屏幕外
     */
    private void updateOffscreenFlag() {
        if (visibleLeft > currentPosition[0] * columnWidth + 1.5 * columnWidth || visibleRight < currentPosition[0] * columnWidth - columnWidth / 2f) {
            offScreen = true;
        } else {
            offScreen = false;
        }
        //当前用户在屏幕外面时，遍历连接用户，只要有一个在屏幕内，都视为在屏幕内
        if (offScreen && userCircles != null && userCircles.size() > 0) {
            for (FamilyTreeUserCircleInfo data : userCircles) {
                if (data == null) continue;
                float centerX = data.left;
                if (centerX + circleSize > visibleLeft && centerX - circleSize < visibleRight) {
                    offScreen = false;
                    break;
                }
            }
        }
    }

    /**
     * At 40000 ticks between invalidations the view effectively stops redrawing until the next
     * touch sets fast refresh.
     */
    private void setPausedRefresh() {
        refreshInterval = 40000;
    }

    /**
     * Runs inside onTouchEvent's synchronized(matrix) block. Each test zeroes a delta only when
     * the move would push further past its limit, so a view already beyond a limit can still be
     * dragged back. Example for the right limit: rightOffset 2000, scale 1, translate −1950, delta
     * −80 gives −30 < 0, so the leftward move is dropped.
     */
    private void applyPanDelta(float moveX, float moveY) {
        float delateX = moveX - touchDownX;
        float deltaY = moveY - touchDownY;
        float valueX = getTranslateX() + delateX + rightOffset * getMatrixScaleX();
        if (valueX < 0 && delateX < 0) {
            //判断右边界
            delateX = 0;
        }
        if (getTranslateX() + delateX > viewWidth - columnWidth * getMatrixScaleX() - leftOffset * getMatrixScaleX() && delateX > 0) {
            //判断左边界
            delateX = 0;
        }
        if (getTranslateY() + deltaY > viewHeight - itemHeight * 2 * getMatrixScaleY() && deltaY > 0) {
            //判断顶边界
            deltaY = 0;
        }
        float valueY = getTranslateY() + deltaY;
        if (valueY < viewHeight - itemHeight * getMatrixScaleY() - contentWidth * getMatrixScaleY() - viewHeight + columnWidth * 3f * getMatrixScaleY() && deltaY < 0) {
            //判断底边界
            deltaY = 0;
        }
        matrix.postTranslate(delateX, deltaY);
    }

    private void setFastRefresh() {
        refreshInterval = 1;
        loaderAnimator.setMode(refreshInterval);
        ripplePainter.setMode(refreshInterval);
    }

    /**
     * Opens the menu for the layout's focus bean. Setting recenterAnimating makes the count thread
     * apply the deltas that getAreaClickMenu computes for 40 frames.
     */
    private void openFirstPersonMenu() {
        menuShowType = 1;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isClanAdmin", false);
        bundle.putBoolean("isFromFindRootFootPoint", false);
        bundle.putBoolean("findFamilyFlag", false);
        selectedPerson = layoutHelper.getFocusBean();
        menuController.bind(currentPosition, menuShowType, selectedPerson, bundle, false, null);
        selectionActive = true;
        selectionVisible = true;
        recenterAnimating = true;
        animationFrame = 0;
        menuController.setSpacingScale(0);
        getAreaClickMenu();
    }

    /**
     * resultCallback is set only when the constructing context implements ResultCallback, and
     * release clears it, so clicks are dropped in both cases.
     */
    private void dispatchClick(String tagCode, int type, Bundle bundle) {
        if (resultCallback != null) {
            resultCallback.onResult(tagCode, type, bundle);
        }
    }

    private void selectPerson(PersonListBean selectBean) {
        String selectedCode = selectBean.getPersonCode();
        currentPersonCode = selectedCode;
        ArrayMap<String, Boolean> localCodes = ClanDataHelper.secondarySelection;
        // For codes listed in ClanDataHelper.secondarySelection, the focus code changes but no tree
        // is requested.
        if (localCodes != null && localCodes.containsKey(selectedCode)) {
            return;
        }
        requestTreeForPerson(selectBean);
    }

    /**
     * Remembers whether the person's type is "0" for onSelect, then requests the tree without
     * clearing the MD5.
     */
    private void requestTreeForPerson(PersonListBean selectBean) {
        String selectedCode = selectBean.getPersonCode();
        typeZeroFlag = ("0".equals(selectBean.getType()));
        requestTree(selectedCode, false);
    }

    /**
     * The menu type is resolved before bind so the menu shows the right items. getAreaClickMenu
     * then fills the hit areas and the pan deltas that the recenter frames apply.
     */
    private void openPersonMenu(PersonListBean selectBean) {
        String selectedCode = selectBean.getPersonCode();
        menuShowType = resolveMenuType(selectBean);
        currentPersonCode = selectedCode;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isClanAdmin", false);
        bundle.putBoolean("isFromFindRootFootPoint", false);
        bundle.putBoolean("findFamilyFlag", false);
        menuController.bind(currentPosition, menuShowType, selectBean, bundle, false, null);
        recenterAnimating = true;
        selectionVisible = true;
        selectionActive = true;
        animationFrame = 0;
        menuController.setSpacingScale(0);
        setFastRefresh();
        getAreaClickMenu();
    }

    /**
     * Tests the look-more area first; it reaches 50 px left of and above its corner. It then walks
     * rows by screen band and tests each person across headSize × scale from its left coordinate.
     * generationMap keys are 1-based, so depth d reads key d+1. Example: depth 2, itemHeight 300,
     * itemSpacing 60, scale 1, translate 0 gives a band of 720–1020. The first hit wins.
     */
    private void handleTap(MotionEvent e) {
        if (generationMap != null && interactionEnabled) {
            int generationCount = generationMap.size();
            float contentScaleY = getMatrixScaleY();
            float contentScale = getMatrixScaleX();
            float contentOffsetX = getTranslateX();
            float contentOffsetY = getTranslateY();
            float tapX = e.getX();
            float tapY = e.getY();
            if (lookMorePosition[0] != 111 && lookMorePosition[1] != 111) {
                if (tapX >= lookMorePosition[0] * contentScale + contentOffsetX - 50 && tapX <= (lookMorePosition[0] + columnWidth) * contentScale + contentOffsetX && tapY >= lookMorePosition[1] * contentScaleY + contentOffsetY - 50 && tapY < (lookMorePosition[1] + columnWidth) * contentScaleY + contentOffsetY) {
                    EventPoster.getInstance().postRelativeOverRange();
                    return;
                }
            }
            boolean handled = false;
            for (int depth = 0; depth < generationCount; depth++) {
                float blockTop = (itemHeight * depth + itemSpacing * depth) * contentScaleY + contentOffsetY;
                if ((tapY < blockTop) || (tapY > blockTop + itemHeight * contentScaleY)) {
                    continue;
                }
                List<PersonListBean> rowBeans = generationMap.get(depth + 1);
                if (rowBeans != null) {
                    for (int colIndex = 0; colIndex < rowBeans.size(); colIndex++) {
                        PersonListBean candidate = rowBeans.get(colIndex);
                        if (candidate == null) {
                            continue;
                        }

                        blockTop = (itemHeight * depth + itemSpacing * depth) * contentScaleY + contentOffsetY;
                        float itemLeft = candidate.getCoordinateLeft() * contentScale + contentOffsetX;
                        float itemRight = itemLeft + headSize * contentScale;
                        if (tapX >= itemLeft && tapX <= itemRight && tapY > blockTop && tapY <= blockTop + itemHeight * contentScaleY) {
                            //点击显示菜单
                            selectedPerson = candidate;
                            if (selectedColumn == colIndex && selectedLevel == depth) { //选中的用户
                                //弹出菜单
                                openPersonMenu(candidate);
                            } else {//未选中的用户，加载其关系树
                                selectPerson(candidate);
                            }
                            handled = true;
                            break;
                        }
                    }
                }
                if (handled) {
                    break;
                }
            }
        }
    }

    /**
     * Pushes the slide step to every painter that holds offsets, so all layers move in step.
     */
    private void setStepAllPosition(int step) {
        portraitManager.setFadeStep(step);
        portraitRenderer.setFadeLevel(step);
        backgroundRenderer.setOffsetStep(step);
        nameLabels.setFadeStep(step);
        faceTagPainter.setFadeLevel(step);
        connectionPainter.setOffsetScale(step);
        markerRenderer.setFadeLevel(step);
        ripplePainter.setOffsetScale(step);
    }

    /**
     * The menu closes first. It reopens only when a tapped item's isVisibleForMode returns true,
     * in which case the menu is set refreshing and stays open. Other hits either dispatch the
     * item's code with a full bundle or post an ApproveInfo. Persons with authFlag at mate level
     * 1, and every person above level 1, must pass ClanDataHelper.canAddRelationType. A tap on no
     * item leaves the menu closed.
     */
    private void handleMenuTap() {
        selectionActive = false;
        selectionVisible = false;
        String[] tags = menuController.getMenuCodes();
        for (int i = 0; i < 6; i++) {
            float ww = 0;
            float hh = 0;
            if (menuPositions != null && menuPositions.size() != 0) {
                float[] xArray = menuPositions.get(i);
                ww = xArray[0];
                hh = xArray[1];
                // An item is skipped only when both coordinates hold the 111 marker.
                if (111 != ww || 111 != hh) {
                    if (touchX >= ww && touchX < ww + imageWidth * getMatrixScaleX()) {
                        if (touchY >= hh && touchY <= hh + imageWidth * getMatrixScaleY()) {
                            if (menuController.isVisibleForMode(menuShowType, i)) {
                                menuController.setRefreshing(true);
                                selectionActive = true;
                                selectionVisible = true;
                                break;
                            } else {
                                if (mateLevel == 1) {
                                    if (selectedPerson.isAuthFlag()) {
                                        if (ClanDataHelper.canAddRelationType(menuShowType, i)) {
                                            dispatchClick(tags[i], menuShowType, getBundle());
                                        } else {
                                            ApproveInfo info = new ApproveInfo();
                                            info.setPersonName("");
                                            EventBus.getDefault().post(info);
                                        }
                                    } else {
                                        dispatchClick(tags[i], menuShowType, getBundle());
                                    }
                                } else {
                                    if (ClanDataHelper.canAddRelationType(menuShowType, i)) {
                                        dispatchClick(tags[i], menuShowType, getBundle());
                                    } else {
                                        ApproveInfo info = new ApproveInfo();
                                        info.setPersonName("");
                                        EventBus.getDefault().post(info);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The mother list comes from the father's comma-separated mate codes, each paired with its
     * name. The signed-in person's own code always gets realUser false. This also writes the
     * static ClanDataHelper.pendingCount. Example: maxLevel 3 and row index 2 give 5.
     */
    private Bundle fillMateBundle(Bundle bundle) {
        String code = selectedPerson.getPersonCode();
        String fatherCode = selectedPerson.getFatherCode();
        ArrayList<MyMotherBean> mothers = new ArrayList<>();
        //父亲的配偶列表
        String result = fatherMateMap.get(selectedPerson.getFatherCode());
        if (result != null) {
            String[] jsonArray = result.split(",");
            for (String item : jsonArray) {
                MyMotherBean mothBean = new MyMotherBean(item, nameByCode.get(item));
                mothers.add(mothBean);
            }
        }
        bundle.putSerializable("mother", mothers);
        if ("1".equals(selectedPerson.getIsLost())) {
            bundle.putString("isLost", "1");
            bundle.putString("isLostType", "0");
        } else if ("1".equals(selectedPerson.getLostType())) {
            bundle.putString("isLost", "0");
            bundle.putString("isLostType", "1");
        }

        if (code != null && code.equals(AppPrefs.getInstance().getPersonCode())) {
            bundle.putBoolean("realUser", false);
        } else if (code != null && realUserMap != null && realUserMap.get(code) != null && realUserMap.get(code)) {
            bundle.putBoolean("realUser", true);
        } else {
            bundle.putBoolean("realUser", false);
        }
        bundle.putString("clanPersonCode", selectedPerson.getClanPersonCode());
        if (mateOffsetMap != null && mateOffsetMap.get(code) != null) {
            ClanDataHelper.pendingCount = maxLevel + mateOffsetMap.get(code);
        } else {
            ClanDataHelper.pendingCount = maxLevel;
        }
        if (fatherCode != null && fatherMateMap.containsKey(fatherCode)) {
            bundle.putString("fatherMate", fatherMateMap.get(fatherCode));
        }

        if (menuShowType == 12 || menuShowType == 13 || menuShowType == 14 || menuShowType == 15 || menuShowType == 16 || menuShowType == 17 || menuShowType == 18 || menuShowType == 20 || menuShowType == 22 || menuShowType == 24) {
            ArrayMap<String, String> map = mateInfoByLevel.get(mateLevel);
            if (map != null) {
                bundle.putString("mateTypeTree", map.get("mateTypeTree"));
            }
        }

        bundle.putBoolean("relative_tree", true);
        bundle.putString("mainClanMateCode", firstSplitPart(selectedPerson.getMate()));
        bundle.putString("mainClanPersonCode", selectedPerson.getPersonCode());
        return bundle;
    }

    /**
     * Returns the text before the first comma, so "A,B" gives "A" and ",B" gives "". Null or empty
     * input gives "".
     */
    private String firstSplitPart(String value) {
        if (value == null || value.length() == 0) {
            return "";
        } else {
            String[] jsonArray = value.split(",");
            return jsonArray[0];
        }
    }

    /**
     * Chooses the menu mode from the person's fields. Example: type "1", not self, no userId, a
     * father code and an empty mateType give 19. Any type other than "1" gives 9, and a null code
     * gives 0.
     */
    private int resolveMenuType(PersonListBean selectBean) {
        int result = 0;
        String code = selectBean.getPersonCode();
        String userId = selectBean.getUserId();
        String gn = selectBean.getGn();
        String type = selectBean.getType();
        String fatherCode = selectBean.getFatherCode();
        String mateType = selectBean.getMateType();
        if (code != null) {
            if ("1".equals(type)) {
                if (selfPersonCode != null && selfPersonCode.equals(code)) {
                    if (fatherCode != null && fatherCode.length() > 0) {
                        result = 25;
                    } else {
                        result = 26;
                    }
                } else if (userId != null && userId.length() > 0) {
                    if (gn != null && gn.length() > 0 && isInKnownNames(gn)) {
                        if (fatherCode != null && fatherCode.length() > 0) {
                            result = 21;
                        } else {
                            result = 23;
                        }
                    } else {
                        result = 5;
                    }
                } else {
                    if (fatherCode != null && fatherCode.length() > 0) {
                        if (mateType != null && mateType.length() > 0) {
                            result = 27;
                        } else {
                            result = 19;
                        }
                    } else {
                        if (mateType != null && mateType.length() > 0) {
                            result = 29;
                        } else {
                            result = 20;
                        }
                    }
                }
            } else {
                result = 9;
            }
        } else {
            result = 0;
        }
        return result;
    }

    @Override
    public void onCancel() {
        reportEventAndStop();
        interactionEnabled = true;
    }

    /**
     * Reloads the tree from the returned data, then re-enables taps and requests. onAdd, onUpdate
     * and onRename follow the same pattern.
     */
    @Override
    public void onEdit(String data, String selectCode) {
        reportEventAndStop();
        loadTreeData(data, selectCode);
        interactionEnabled = true;

    }

    public void setFragment(FamilyTreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdd(String data, String selectCode) {
        reportEventAndStop();
        loadTreeData(data, selectCode);
        interactionEnabled = true;
    }

    private final Context context;

    /**
     * Stops and drops both loops. Nothing in this view restarts them, and pause and resume become
     * no-ops afterwards.
     */
    public void release() {
        resultCallback = null;
        menuController.release();
        backgroundRenderer.release();
        portraitManager.release();
        if (drawThread != null) {
            drawThread.stopLoop();
            drawThread = null;
        }
        if (countThread != null) {
            countThread.stopLoop();
            countThread = null;
        }
    }

    public void pause() {
        if (portraitManager != null)
            portraitManager.pauseLoader();
        if (countThread != null)
            countThread.pause();
        if (drawThread != null)
            drawThread.pause();
    }

    public void resume() {
        if (portraitManager != null)
            portraitManager.resumeLoader();
        if (countThread != null)
            countThread.resumeLoop();
        if (drawThread != null)
            drawThread.resumeLoop();
    }

    @Override
    public void onRefresh() {
        reportEventAndStop();
        interactionEnabled = true;
    }

    /**
     * Hands the JSON to the fragment, so setFragment must have been called before any load result
     * arrives.
     */
    @Override
    public void onLoad(String data) {
        reportTreeEvent();
        fragment.loadTreeFromJson(data);
        interactionEnabled = true;
    }

    @Override
    public void onProgress(int type) {
        menuShowType = type;
        // Reported from the menu's flip thread; the hit areas are recomputed on the UI thread.
        post(this::getAreaClickMenu);
    }

    @Override
    public void onStart() {
        reportTreeEvent();
        interactionEnabled = true;
    }

    @Override
    public void onFinish() {
        reportEventAndStop();
        interactionEnabled = true;
    }

    /**
     * A non-empty query person code in the response replaces selectCode. scrollToPerson runs
     * before loadTreeData so the old positions and genders are captured before the layout replaces
     * them. The parsed chain down to the head must be non-null.
     */
    @Override
    public void onSelect(String data, String selectCode) {
        reportEventAndStop();
        TreeBean treeBean = JsonParser.fromJson(data, TreeBean.class);
        String queryPersonCode = treeBean.getData().getResMap().getHead().getQueryPersonCode();
        if (queryPersonCode != null && queryPersonCode.length() != 0) {
            selectCode = queryPersonCode;
        }
        scrollToPerson(selectCode, typeZeroFlag);
        typeZeroFlag = false;
        loadTreeData(data, selectCode);
        interactionEnabled = true;
    }

    @Override
    public void onUpdate(String data, String selectCode) {
        reportEventAndStop();
        loadTreeData(data, selectCode);
        interactionEnabled = true;

    }

    /**
     * Copies the current left coordinates so the next load can slide each person from its old
     * column.
     */
    public void getClickPositionMapLast() {
        if (previousPositionMap != null)
            previousPositionMap.clear();
        else
            previousPositionMap = new ArrayMap<>();
        if (xPositionMap != null && xPositionMap.size() > 0) {
            previousPositionMap.putAll(xPositionMap);
        }
    }

    public void refreshTree() {
        provider.refreshGeneration();
    }

    /**
     * Resets to redrawing every third tick. drawIntervalMs takes frameDelay, but the loop only
     * picks up a new interval when onDraw calls setInterval.
     */
    public void setNormalRefresh() {
        refreshInterval = 3;
        loaderAnimator.setMode(refreshInterval);
        ripplePainter.setMode(refreshInterval);

        drawIntervalMs = frameDelay;

    }

    public void cancelLoad() {
        treeDataLoader.clearMemory();
    }

    @Override
    public void onClear() {
        reportEventAndStop();
        interactionEnabled = true;
    }

    public void requestThumbnail(String code) {
        portraitManager.removeCached(code);
    }

    @Override
    public void onRename(String data, String selectCode) {
        reportEventAndStop();
        loadTreeData(data, selectCode);
        interactionEnabled = true;
    }

    /**
     * Draw order sets the layering: ripples and lines at the bottom, then portraits, names,
     * markers, tags and connections, with the loader, mask and menu on top. The clip uses the
     * content-space window, so off-screen work is cut. During the five timed frames, a cost of up
     * to 20 ms sets the tick interval to 17 − cost, clamped to 1–16. Example: 5 ms gives 12 ms,
     * and frameDelay becomes (50 − 12) / 3 = 12.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (warmupFrames < 5) {
            frameStartTime = System.currentTimeMillis();
        }
        synchronized (matrix) {
            canvas.concat(matrix);
        }
        canvas.clipRect(visibleLeft, visibleTop, visibleRight, visibleTop + viewHeight * (1 / getMatrixScaleY()));
        ripplePainter.draw(canvas);
        backgroundRenderer.drawTreeLines(canvas);
        backgroundRenderer.drawPersonLines(canvas);
        portraitRenderer.draw(canvas);
        portraitManager.draw(canvas);
        nameLabels.draw(canvas);
        markerRenderer.draw(canvas);
        faceTagPainter.draw(canvas);
        connectionPainter.draw(canvas);
        if ((personList != null && personList.size() > 0 || emptyResult)) {
            loaderAnimator.draw(canvas);
        }
        if (selectionVisible) { //是否显示选中
            highlightRenderer.setBounds(visibleLeft, visibleRight, visibleTop, visibleTop + viewHeight * (1 / getMatrixScaleY()));
            highlightRenderer.draw(canvas);
        }
        if (selectionActive) {
            menuController.draw(canvas);
        }
        if (warmupFrames < 5) {
            long currentTime = System.currentTimeMillis();
            int cost = (int) (currentTime - frameStartTime);
            warmupFrames += 1;
            if (cost <= 20) {
                drawIntervalMs = 17 - cost;
                if (drawIntervalMs < 1) {
                    drawIntervalMs = 1;
                } else if (drawIntervalMs > 16) {
                    drawIntervalMs = 16;
                }
            }
            frameDelay = (50 - drawIntervalMs) / 3;
            drawThread.setInterval(drawIntervalMs);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Stores the view's laid-out height for recenter limits. The height listener fires once,
        // on the first layout only.
        contentHeight = bottom - top;
        if (countViewHeightListener != null && !heightNotified) {
            heightNotified = true;
            countViewHeightListener.onHeightReady();
        }
    }

    private int moveCount;
    private float headSize;
    private float headSpace;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The scale detector sees every event first. Fast refresh is set on each event so a drag
        // redraws every tick.
        scaleDetector.onTouchEvent(e);
        setFastRefresh();
        float dx = e.getX();
        float dy = e.getY();
        touchX = (int) e.getX();
        touchY = (int) e.getY();
        if (e.getPointerCount() > 1) {
            multiTouch = true;
        }
        // getAction() keeps the pointer-index bits of secondary-pointer events, so those values
        // match no case and fall through the switch.
        int actionIndex = e.getAction();
        switch (actionIndex) {
            case MotionEvent.ACTION_DOWN:
                multiTouch = false;
                moveCount = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                moveCount++;
                synchronized (matrix) {
                    if (!multiTouch) {
                        applyPanDelta(dx, dy);
                    }
                    getShowLeftAndShowRight();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Six or fewer moves count as a tap. A longer drag closes an open menu. Once the
                // menu is closed, an off-screen focus pauses redraws and anything else restores
                // the normal rate.
                if (moveCount <= 6) {
                    //表示是单点事件
                    if (selectionActive) {
                        handleMenuTap();
                    } else {
                        handleTap(e);
                    }
                } else if (selectionActive) {
                    selectionActive = false;
                    selectionVisible = false;
                }
                updateOffscreenFlag();
                if (!selectionActive) {
                    if (offScreen) {
                        setPausedRefresh();
                    } else {
                        setNormalRefresh();
                    }
                }
                performClick();
                break;
        }

        touchDownX = dx;
        touchDownY = dy;

        return true;
    }

    @Override
    public void onClose() {
        reportEventAndStop();
        interactionEnabled = true;
    }


    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * With the flag set, the layout target is moved left by headSize + headSpace. The position and
     * gender snapshots are always taken, even when the code is not in the current maps.
     */
    public void scrollToPerson(String code, boolean flag) {
        if (xPositionMap != null && yPositionMap != null && xPositionMap.containsKey(code) && yPositionMap.containsKey(code)) {
            int offsetX = flag ? (int) (headSize + headSpace) : 0;
            layoutHelper.setTarget(xPositionMap.get(code) - offsetX, yPositionMap.get(code));
        }
        getClickPositionMapLast();
        pendingMateMap.clear();
        pendingMateMap.putAll(fatherGenderMap);
    }

    public void setCountViewHeightListener(CountViewHeightListener countViewHeightListener) {
        this.countViewHeightListener = countViewHeightListener;
    }

    public void setIsFirstDraw(boolean isFirstDraw) {
        this.firstDraw = isFirstDraw;
    }

    /**
     * The gate means a second call during a request does nothing. The request carries the current
     * tree's code/MD5 list, and isClearMd5 blanks the MD5 field. Stored data for the code is
     * loaded after the network request is sent.
     */
    public void requestTree(String code, boolean isClearMd5) {
        if (interactionEnabled) {
            currentPersonCode = code;
            interactionEnabled = false;
            reportEventAndStart();
            RequestTreeDataParameter requestParameters = treeDataLoader.buildParameter(code, treeCache);
            requestParameters.setPersonCode(code);
            requestParameters.setCodeMd5(getCodeMd5());
            if (isClearMd5) {
                requestParameters.setMd5("");
            }
            provider.requestRelativeCircle(requestParameters);
            treeDataLoader.loadStored(code, treeCache);
        }
    }

    /**
     * Not gated by interactionEnabled, unlike requestTree.
     */
    public void requestTreeUpdate(String code) {
        provider.requestJumpData(code);
    }

    public interface CountViewHeightListener {
        void onHeightReady();
    }

    /**
     * Takes the remark-name map from ChatDataManager for the head layer and gives the menu both
     * label maps. It can be called again after construction to refresh those labels.
     */
    public void bindFamilyData() {
        this.portraitUrls = ChatDataManager.getInstance().remarkNames;
        TreeMenu menu = this.menuController;
        if (menu != null) {
            menu.setLabelMaps(this.portraitUrls, ChatDataManager.getInstance().groupNames);
        }
        updateHeadLayer();
    }
}
