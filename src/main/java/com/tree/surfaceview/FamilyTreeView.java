/*
 * Draws a zoomable, pannable family tree and turns taps on its nodes into tree requests and
 * radial-menu actions. loadTreeData parses the tree JSON and runs the layout helpers. It then
 * pushes positions, lines, names and portraits into a stack of painter layers, which onDraw
 * renders through one shared Matrix, clipped to the visible tree-space range that
 * getShowLeftAndShowRight computes. Two LoopThreads drive it: one invalidates the view at a
 * measured interval, and the other advances the node-slide, line-reveal and menu-open animations.
 * Touches pass the scale detector first; a short tap hits a node or a menu slot, and node taps
 * start requests through ClanTreeRequester, gated by canRequest until a TreeActionListener
 * callback reopens it, with the edit, add, rename and update callbacks feeding new data back into
 * loadTreeData.
 */
package com.tree.surfaceview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.milario.domain.ApproveInfo;
import com.milario.domain.FamilyTreeAppellationInfo;
import com.milario.domain.FamilyTreeGenderIconInfo;
import com.milario.domain.FamilyTreeLevelInfo;
import com.milario.domain.FamilyTreePersonLineInfo;
import com.milario.domain.FamilyTreeNameInfo;
import com.milario.domain.FamilyTreeUserCircleInfo;
import com.milario.domain.MyMotherBean;
import com.milario.domain.PedigreeListBean;
import com.milario.domain.PersonListBean;
import com.milario.domain.RequestTreeDataParameter;
import com.milario.domain.TreeBean;
import com.milario.domain.TreeGetDataStatusInfo;
import com.milario.fragment.FamilyTreeFragment;
import com.milario.util.ClanDataHelper;
import com.milario.util.LogUtil;
import com.milario.util.LoopThread;
import com.alronor.app.alronor.R;

import org.greenrobot.eventbus.EventBus;

import app.callback.ResultCallback;
import app.chat.AppPrefs;
import app.chat.ChatDataManager;
import app.chat.DisplayUtil;
import app.familytree.util.BitmapScaler;
import app.store.TreeDataStoreCache;
import app.familytree.draw.AddPersonStatusPainter;
import app.familytree.draw.FamilyTreeLabelPainter;
import app.familytree.draw.LineLayer;
import app.familytree.draw.NameLabels;
import app.familytree.draw.PortraitLayer;
import app.familytree.draw.RotatingArcs;
import app.familytree.draw.StripeBackgroundPainter;
import app.familytree.draw.TreeMenu;
import app.familytree.draw.TreeNodeDrawer;
import app.familytree.draw.ViewMask;
import app.familytree.draw.YearLabels;
import app.pedigree.FamilyTreeLayout;
import app.pedigree.FamilyTreeLineLayout;
import app.pedigree.FamilyTreeNameLayout;
import app.pedigree.FamilyTreeNodeLayout;
import app.pedigree.PedigreeLabelBuilder;
import app.pedigree.ClanTreeLayout;
import app.pedigree.TreeDataCache;
import app.pedigree.TreePortraitLayout;
import app.listener.ProgressListener;
import app.listener.TreeActionListener;
import app.tree.request.ClanTreeRequester;
import app.db.ZupuDao;
import app.common.EventPoster;
import app.common.ToastHelper;
import app.chat.util.ClickThrottle;
import app.chat.util.JsonParser;
import app.chat.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements TreeActionListener for the requester created in initEventHelper, which is given this
 * view as its listener, and ProgressListener for onProgress.
 */
public class FamilyTreeView extends View implements TreeActionListener, ProgressListener {
    private final Context context;
    private TreeMenu menuHelper;
    private StripeBackgroundPainter lineDrawHelper;
    private LineLayer linePainter;
    private ViewMask hintLayer;
    private AddPersonStatusPainter lineHelperLayer;
    private PortraitLayer bubbleHelper;
    private YearLabels drawHelper;
    private NameLabels markerLayer;
    private FamilyTreeLabelPainter genderIconHelper;
    private TreeNodeDrawer lineHelper;
    private RotatingArcs dotLayer;
    private TreeDataStoreCache requestBuilder;
    private ClanTreeRequester eventHandler;
    private PedigreeLabelBuilder sortHelper;
    private TreePortraitLayout treeBuilder;
    private FamilyTreeLineLayout areaCalculator;
    private FamilyTreeNameLayout nameBuilder;
    private FamilyTreeLayout appellationCache;
    private FamilyTreeNodeLayout dataLoaderHelper;
    private ClanTreeLayout dataLoader;
    private ZupuDao dataCallback = null;
    /**
     * drawThread runs onDrawTick every drawDelay milliseconds and countThread runs onCountTick
     * every 16 ms; both start in initThreads and stop in release.
     */
    private LoopThread countThread, drawThread;
    private ResultCallback rootCallback;
    private FamilyTreeFragment fragment;
    private CountViewHeightListener countHeightListener;
    private float nodeWidth;
    private float headSpace;
    private float head1Dimen;
    private float fiftyDimen;
    private float headDimen120;
    private float nodeHeight;
    private int verticalGap;
    private int viewWidth;
    private int viewHeight;
    private int viewBottom = 0;
    /**
     * Maps tree coordinates to screen pixels. Only postScale with equal factors, postTranslate and
     * preTranslate are applied to it, so it holds a uniform scale plus a translation, which the
     * scale and translate getters rely on.
     */
    private Matrix matrix;
    /**
     * Selected node cell from the layout: the menu and overflow math treats [0] as a column (times
     * nodeWidth) and [1] as a row (times nodeHeight plus verticalGap).
     */
    private float[] gridCell = new float[2];
    /**
     * Scratch array refilled by Matrix.getValues on every scale or translate read, so each getter
     * re-reads the whole matrix; indices 0 and 4 are the scales, 2 and 5 the translations.
     */
    private final float[] matrixBuffer = new float[9];
    private ScaleGestureDetector gestureDetector;
    private final boolean drawEnabled = false;
    /**
     * Keyed by mateLevel; each entry, stored by updateOperationState on an "add", holds
     * otherClanPersonCode, otherMainClanPersonCode and mateTypeTree for that level.
     */
    public final SparseArray<Map<String, String>> mateMapArray = new SparseArray<>();//更多关联树map
    public int mateLevel = 1;//关联树层级(1表示本族树)
    private boolean isMyClanTree = false;
    public boolean treeVisibility = true;
    public String mateType;
    private boolean lookMateTree = false;
    private float viewLeft = 0;
    private float viewRight = 0;
    private float viewTop = 0;
    private List<PersonListBean> personList;
    private ArrayMap<Integer, List<PersonListBean>> generationMap;
    private List<FamilyTreeUserCircleInfo> circleInfos;
    public String currentCode;
    public String myCode;
    private String fatherFindRootType;
    private int totalCount;
    private ArrayMap<String, Integer> childCountMap;
    private int levelIndex = -1;
    private boolean flagged = false;
    public String clanTag = "";
    private List<PedigreeListBean> pedigreeList;
    private String rootClanCode;
    private SparseArray<String> rowNameMap;
    private String currentPedigree;
    private Bundle operationArgs;
    private boolean findRootActivityFlag = false;
    private String findRootBaseUrl;
    private String findRootLastName;
    private String findRootBranchId;
    private boolean findRootMode = false;
    private boolean lostFromMore = false;
    private boolean addNewFlag = false;
    private boolean firstDraw = true;
    /**
     * Gate for network requests: each request method does nothing while it is false and clears it
     * before sending, and every TreeActionListener callback sets it back to true. handleClickAt
     * also ignores taps while it is false.
     */
    private boolean canRequest = true;
    private boolean isLoaded;
    public String enableSeekRoots;
    /**
     * Person code to x and y tree coordinates from the latest layout; centerOnPerson,
     * adjustToFocusPerson and applyInitialTranslate read them.
     */
    private ArrayMap<String, Integer> nodePositionMap, yMap;
    private ArrayMap<String, String> treeDataCache;
    private ArrayMap<String, String> fatherGenderMap = new ArrayMap<>(128);
    /**
     * Copy of fatherGenderMap taken by centerOnPerson before a request; loadTreeData diffs it
     * against the new map to fill expandedMap.
     */
    private final ArrayMap<String, String> lastClickMap = new ArrayMap<>(128);
    /**
     * Result of treeBuilder.diffKeys between the previous and new fatherGenderMap; passed to the
     * painters' fade setters only while isLoaded, otherwise they receive an empty map.
     */
    private ArrayMap<String, Boolean> expandedMap = new ArrayMap<>(32);
    public String mateCode;
    private String clanBranch;
    private ArrayMap<String, String> nameCache;
    private ArrayMap<String, String> mateCodeMap;
    private ArrayMap<String, Boolean> realUserFlags;
    private ArrayMap<String, String> otherNameCache;
    /**
     * X positions snapshotted by getClickPositionMapLast before a request; startStepAnimation
     * diffs them with the new positions.
     */
    private ArrayMap<String, Integer> lastPositionMap;
    private float savedOffsetX;
    private float savedOffsetY;
    private List<String> chatUserIds;
    private boolean clanAdmin = false;
    private float lastTouchX;
    private float lastTouchY;
    public boolean showMenu = false;
    public boolean showMenuNow = false;
    private boolean isMultiTouch = false;
    private int contentWidth;
    private int contentHeight;
    private int contentOffset;
    private boolean isOverflow = false;
    /**
     * Divisor for onDrawTick: the view is invalidated on every scrollSpeed-th draw tick, so 1
     * (normal, while touching or animating) redraws each tick, 3 (default) every third tick and
     * 400 (fast, chosen when the selection is off screen) very rarely.
     */
    private int scrollSpeed = 3;
    private String orgId;
    private String surnameId;
    private boolean underFlag = false;
    private boolean onlineFlag = false;
    private String selfClanCode;
    private String currentOperation;
    public String clickType;
    private float animOffset = 0;
    private boolean touchUp = false;
    private boolean needCurrentPerson = false;
    private PersonListBean currentPerson;
    private int menuType = 1;
    private boolean isAnimating = false;
    /**
     * Six entries, one per menu slot at the same index as menuHelper's codes; disabled slots hold
     * {0,0}.
     */
    private List<float[]> menuAreaList;//每个中心园坐标
    /**
     * Grid column and row of the selected node, set by applyGridSize; a tap on the same cell opens
     * the menu instead of selecting.
     */
    private int clickColumn;
    private int clickRow;
    private int downX;
    private int downY;
    /**
     * Number of ACTION_MOVE events since the last ACTION_DOWN; six or fewer make the gesture a
     * tap.
     */
    private int touchCount;
    private String lostCode;
    private boolean findFamilyEnabled = false;
    private float offsetX = 0;
    private float offsetY = 0;
    /**
     * Slide counter: startStepAnimation sets 80 and onCountTick subtracts 4 per 16 ms tick, so the
     * slide lasts 20 ticks.
     */
    private int stepSize = 80;
    /**
     * Menu-open counter: onCountTick adds 4 per tick and ends the animation at 40, after ten
     * ticks.
     */
    private int animSteps = 0;
    private boolean isStepping = false;
    private int halfBitmap;
    private int bitmapWidth;
    public String findLocationPersonCode, findLocationPersonName, findLocationFatherCode, findLocationFatherName;
    private boolean needShowMenu = false;
    public boolean orgOpenClanFee = false;
    public boolean addPersonFee = false;
    public boolean payOpenClanFee = true;
    /**
     * Anchor from areaCalculator, refreshed in updateMateData and passed to the name and portrait
     * layers; handleClickAt skips small-circle hits when either component equals 111.0f.
     */
    private float[] areaState;
    private boolean layoutDone = false;
    private String content;
    private String hasPermission;
    private boolean needReturn = false;
    private boolean findFamily = false;
    private boolean clanOnRegister = false;
    private boolean emptyState = false;
    private boolean backgroundChange = false;
    private String topCode;
    private boolean animating = false;
    private boolean firstLoad = true;
    private boolean loginFeeFree = false;
    private String filterType = "1";
    private String isOtherClanTree = "0";
    private boolean moreClan = false;
    private String codeFlag = null;
    private String typeApprove;
    private boolean serviceClan = false;
    private boolean collectClan = false;
    private boolean agentFlag = false;
    private boolean withoutCodeFlag = false;
    private boolean withoutMd5 = false;
    /**
     * Last resolved tree JSON; node taps that need no request feed it back into loadTreeData with
     * a new focus code.
     */
    private String treeJson;
    private String isUpdateMateTree;
    /**
     * Draw tick counter; it wraps at 1,000,000 so the modulo in onDrawTick never meets an int
     * overflow.
     */
    private int frameCounter = 0;
    /**
     * Draw loop interval in milliseconds; onDraw recalculates it from the first frames after each
     * load.
     */
    private int drawDelay = 3;
    /**
     * Derived in onDraw as (50 - drawDelay) / 3; setDefaultScrollSpeed copies it into drawDelay.
     */
    private int frameDelay;
    /**
     * Frames timed since the last load; onDraw measures only while it is below
     * DEFAULT_FRAME_COUNT, and loadTreeData resets it to zero.
     */
    private int frameCount = 5;
    private long frameStart = 0L;

    private final static int DEFAULT_FRAME_COUNT = 5;

    /**
     * rootCallback is set only when the context implements ResultCallback; without it, menu
     * actions not diverted to the fragment tip reach nobody. initFromCache runs before
     * initDataHelpers, so its updateAppellations call returns at the null check on
     * appellationCache.
     */
    public FamilyTreeView(Context context) {
        super(context);
        if (context instanceof ResultCallback)
            rootCallback = (ResultCallback) context;
        this.context = context;
        initThreads();
        initEventHelper();
        initHelpers();
        initFromCache();
        initDataHelpers();
        initDimensions();
    }

    /**
     * Same setup as the single-argument constructor, for inflation from XML with attributes.
     */
    public FamilyTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof ResultCallback)
            rootCallback = (ResultCallback) context;
        this.context = context;
        initThreads();
        initEventHelper();
        initHelpers();
        initFromCache();
        initDataHelpers();
        initDimensions();
    }

    /**
     * The requester gets this view as its listener, so request results come back through the
     * TreeActionListener callbacks further down.
     */
    private void initEventHelper() {
        eventHandler = new ClanTreeRequester(this, context);
    }

    private void initHelpers() {
        matrix = new Matrix();
        gestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the total scale to 0.5..3 by shrinking this step's factor. Example: scale
                // 2.5 and factor 1.4 would give 3.5, so the factor becomes 3 / 2.5 = 1.2. Only the
                // X scale is read because both axes are always scaled together.
                float scalingFactor = detector.getScaleFactor();
                if (getMatrixScaleX() * scalingFactor > 3.0f) {
                    scalingFactor = 3.0f / getMatrixScaleX();
                }
                if (getMatrixScaleX() * scalingFactor < 0.5f) {
                    scalingFactor = 0.5f / getMatrixScaleX();
                }
                float dx = detector.getFocusX();
                float dy = detector.getFocusY();
                // Scaling about the gesture focus keeps the point between the fingers fixed on
                // screen.
                matrix.postScale(scalingFactor, scalingFactor, dx, dy);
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
        lineDrawHelper = new StripeBackgroundPainter(context);
        drawHelper = new YearLabels(context);
        bubbleHelper = new PortraitLayer(context);
        lineHelperLayer = new AddPersonStatusPainter(context);
        linePainter = new LineLayer(context, false);
        markerLayer = new NameLabels(context);
        markerLayer.setHideLock(findRootActivityFlag);
        genderIconHelper = new FamilyTreeLabelPainter(context);
        lineHelper = new TreeNodeDrawer(context, false);
        dotLayer = new RotatingArcs(context, false);
        menuHelper = new TreeMenu(context, this);
        menuHelper.setTreeView(this);
        hintLayer = new ViewMask(context);
        // requestBuilder builds request parameters, resolves responses in loadTreeData and commits
        // or loads stored data through dataCallback.
        requestBuilder = new TreeDataStoreCache();
    }

    private void initDataHelpers() {
        sortHelper = new PedigreeLabelBuilder();
        treeBuilder = new TreePortraitLayout();
        areaCalculator = new FamilyTreeLineLayout();
        nameBuilder = new FamilyTreeNameLayout();
        appellationCache = new FamilyTreeLayout(context);
        dataLoaderHelper = new FamilyTreeNodeLayout();
    }

    /**
     * The null checks keep repeated calls from starting second loops, while the tasks are
     * reassigned on each call. The draw loop starts at the initial drawDelay of 3 ms, which onDraw
     * later adjusts.
     */
    private void initThreads() {
        if (drawThread == null) {
            drawThread = new LoopThread(drawDelay);
            new Thread(drawThread, "C_drawThread-------------------").start();
        }
        if (countThread == null) {
            countThread = new LoopThread(16);
            new Thread(countThread, "C_countThread-------------------").start();
        }
        // Both tasks run off the UI thread: onDrawTick uses postInvalidate, which may be called
        // from any thread, and onCountTick hands the menu animation to the UI thread with post.
        drawThread.setTask(this::onDrawTick);
        countThread.setTask(this::onCountTick);
    }

    /**
     * viewWidth and viewHeight hold the screen size, not the view's measured size, and the
     * visible-range, centring and menu-edge calculations all use them.
     */
    private void initDimensions() {
        nodeWidth = getResources().getDimension(R.dimen.columnWidth);
        headSpace = getResources().getDimension(R.dimen.headspace);
        head1Dimen = getResources().getDimension(R.dimen.head1);
        fiftyDimen = getResources().getDimension(R.dimen.fifty);
        headDimen120 = getResources().getDimension(R.dimen.hundred_twenty);
        viewWidth = DisplayUtil.getInstance().getScreenWidth(context);
        viewHeight = DisplayUtil.getInstance().getScreenHeight(context);
        nodeHeight = getResources().getDimension(R.dimen.backgroundItem);
        verticalGap = (int) getResources().getDimension(R.dimen.backgroundSpace);
        // The scaled shadow bitmap sets the menu slot size: bitmapWidth is the side of each slot's
        // square hit box in handleMenuClick and halfBitmap offsets slots from a column centre.
        Bitmap circleOriginal = BitmapFactory.decodeResource(context.getResources(), R.drawable.shadow_background);
        Bitmap circleScaled = BitmapScaler.scale(circleOriginal, 0.9f);
        bitmapWidth = circleScaled.getWidth();
        halfBitmap = circleScaled.getWidth() / 2;
        dataLoader = new ClanTreeLayout(context);
        dataCallback = new ZupuDao();
        isMyClanTree = "1".equals(AppPrefs.getInstance().getClanAdminStatus());
    }

    /**
     * Matches key exactly against each comma-separated code stored for the current mateLevel: with
     * "12,34", key "34" matches and "3" does not. It is called from handleMateTouch, which runs
     * when mateLevel is not 1.
     */
    private boolean isOtherMainClanPerson(String key) {
        String otherMainClanPersonCode = mateMapArray.get(mateLevel).get("otherMainClanPersonCode");
        boolean found = false;
        if (otherMainClanPersonCode != null) {
            for (String o : otherMainClanPersonCode.split(",")) {
                if (key.equals(o)) found = true;
            }
        }
        return found;
    }

    /**
     * 是否是好友
     */
    private boolean isFriend(String personUserId) {
        // A null or empty chat list makes everyone a non-friend, which resolveMenuType maps to the
        // non-friend menu types.
        if (chatUserIds != null && chatUserIds.size() > 0) {
            return chatUserIds.contains(personUserId);
        }
        return false;
    }

    /**
     * With scrollSpeed 3 the view is invalidated on ticks 0, 3, 6 and so on, one tick in three;
     * postInvalidate is used because this runs on the draw loop thread.
     */
    private void onDrawTick() {
        if (frameCounter % scrollSpeed == 0) {
            this.postInvalidate();
        }
        frameCounter++;
        if (frameCounter >= 1000000) {
            frameCounter = 0;
        }
    }

    /**
     * Runs on the count loop every 16 ms and advances three independent animations: the node
     * slide, the menu-open pan and the line reveal.
     */
    private void onCountTick() {
        // Slide: stepSize falls 80, 76 ... 0; at zero every layer's offsets are cleared and the
        // default redraw rate returns. If adjustToFocusPerson found the focus node off screen,
        // resetStepAnimation then starts the pan that brings it into view.
        if (isStepping) {
            stepSize -= 4;
            setStepAllPosition(stepSize);
            if (stepSize <= 0) {
                isStepping = false;
                genderIconHelper.reset();
                bubbleHelper.resetAlpha();
                markerLayer.reset();
                linePainter.resetOffsets();
                lineHelper.clearOffsets();
                lineHelperLayer.reset();
                setDefaultScrollSpeed();
                if (needReturn) {
                    resetStepAnimation();
                }
            }
        }
        if (isAnimating) {
            // Posted to the UI thread because it changes matrix and menu state; the guard checks
            // again because the block may run after the animation ended or the menu was released.
            post(() -> {
                if (!isAnimating || menuHelper == null) {
                    return;
                }
                // Each tick translates by four times offsetX and offsetY, offsets sized elsewhere
                // as one fortieth of the needed shift in tree units; preTranslate applies them
                // before the scale so tree units stay right at any zoom. On the tick that reaches
                // 40, getAreaClickMenu rebuilds the slot hit areas and its computeMenuOffset call
                // sets new offsets.
                animSteps += 4;
                if (animSteps >= 40) {
                    isAnimating = false;
                    offsetX = 0;
                    offsetY = 0;
                    setDefaultScrollSpeed();
                    getAreaClickMenu();
                }
                menuHelper.setSpacingScale(animSteps);
                matrix.preTranslate(offsetX * 4, offsetY * 4);
                drawHelper.setLabelX(viewLeft);
                getShowLeftAndShowRight();
                updateUserCircleVisibility();
            });
        }
        // Line reveal: animOffset grows by 1.6 per tick until it passes 80, about fifty ticks;
        // when isLoaded is false the lines jump straight to 80.
        if (animating) {
            if (isLoaded) {
                linePainter.setAnimTick((int) (animOffset += 1.6f));
                if (animOffset > 80) {
                    animating = false;
                }
            } else {
                linePainter.setAnimTick(80);
                animating = false;
            }
        }
    }

    /**
     * 移动到指定位置
     */
    private void applyInitialTranslate(ClanTreeLayout dataLoader) {
        // On the first draw with a known focus node, translates so that node's centre lands
        // mid-screen. Example: screen 1080 wide, nodeWidth 200, scale 1, node x 900 and translateX
        // 0 give 540 - 100 - 900 = -460, placing the node at 440..640. Later loads only shift
        // vertically by the layout's selected offset times the scale.
        int fatherPad = dataLoader.getSelectedOffset();
        if (firstDraw && nodePositionMap != null && yMap != null && currentCode != null && nodePositionMap.get(currentCode) != null) {
            firstDraw = false;
            float xFormula = viewWidth / 2f - (nodeWidth / 2f) * getMatrixScaleX() - nodePositionMap.get(currentCode) * getMatrixScaleX() - getTranslateX();
            // Y reuses the X scale because the matrix scale is uniform.
            float yFormula = viewHeight / 2f - (yMap.get(currentCode)) * getMatrixScaleX() - nodeHeight * getMatrixScaleY() - getTranslateY();
            matrix.postTranslate(xFormula, yFormula);
            getShowLeftAndShowRight();
            updateUserCircleVisibility();
            drawHelper.setLabelX(viewLeft);
        } else {
            matrix.postTranslate(0, fatherPad * getMatrixScaleX());
            getShowLeftAndShowRight();
            updateUserCircleVisibility();
        }
    }

    /**
     * Replays the focus shift saved by adjustToFocusPerson through the menu-open animation path;
     * the saved copies are needed because getAreaClickMenu overwrites offsetX and offsetY in
     * between.
     */
    private void resetStepAnimation() {
        setNormalScrollSpeed();
        needReturn = false;
        offsetX = savedOffsetX;
        offsetY = savedOffsetY;
        isAnimating = true;
        animSteps = 0;
        menuHelper.setSpacingScale(0);
    }

    //更新附属内容
    private void updateAppellations() {
        // The null check covers the constructor path, where this runs before initDataHelpers
        // creates appellationCache.
        if (appellationCache == null || genderIconHelper == null) {
            return;
        }
        appellationCache.layout(generationMap, treeDataCache);
        List<FamilyTreeAppellationInfo> appellations = appellationCache.getAppellations();
        List<FamilyTreeGenderIconInfo> genderIcon = appellationCache.getGenderIcons();
        genderIconHelper.setAppellations(appellations, genderIcon);
        genderIconHelper.setGenderIcons(appellationCache.getGenderIconArray());
        genderIconHelper.setBirthIcons(appellationCache.getBirthIcons());
        // Fading uses expandedMap only while isLoaded; an empty map fades nobody.
        if (isLoaded) {
            genderIconHelper.setFadedPersons(expandedMap);
        } else {
            genderIconHelper.setFadedPersons(new ArrayMap<>());
        }
    }

    /**
     * Copies layout results that later steps read: contentWidth and contentHeight bound horizontal
     * panning in scrollBy, and nameCache feeds the menu bundles. totalCount sets the stripe phase
     * here and the portrait colour shift in updateMateData, so this runs first.
     */
    private void applyTreeInfo(ClanTreeLayout dataLoader) {
        contentWidth = dataLoader.minX;
        contentHeight = dataLoader.maxX;
        lineDrawHelper.setCount(generationMap.size());
        nameCache = dataLoader.getNames();
        fatherGenderMap = dataLoader.getGenders();
        realUserFlags = dataLoader.getRegisteredFlags();
        if (menuHelper != null && realUserFlags != null) {
            menuHelper.setLostMap(realUserFlags);
        }
        totalCount = dataLoader.getPedigreeRoot();
        lineDrawHelper.setPhase(totalCount);
    }

    /**
     * Moves the rotating arcs to the selected node and keeps its cell in gridCell for the menu and
     * overflow math.
     */
    private void applyPosition(ClanTreeLayout dataLoader) {
        gridCell = dataLoader.getSelectedCoordinates();
        dotLayer.setPosition(gridCell[0], gridCell[1]);
    }

    /**
     * Same as applyPosition for a given code; loadTreeData uses it when the response has no
     * persons, so the arcs still mark the requested code.
     */
    private void moveToPerson(String code) {
        gridCell = dataLoader.getCoordinates(code);
        dotLayer.setPosition(gridCell[0], gridCell[1]);
    }

    private void applyGridSize(ClanTreeLayout dataLoader) {
        int[] size = dataLoader.getSelectedPosition();
        clickColumn = size[0];
        clickRow = size[1];
    }

    /**
     * Reads areaState, so loadTreeData calls it after updateMateData has refreshed that anchor.
     */
    private void updateNameTree() {
        List<FamilyTreeNameInfo> nameList = nameBuilder.layoutNames(generationMap, false);
        markerLayer.setNodeList(nameList);
        markerLayer.setNodes(nameBuilder.toArray());
        markerLayer.setMorePosition(areaState);
        if (isLoaded) {
            markerLayer.setFadedCodes(expandedMap);
        } else {
            markerLayer.setFadedCodes(new ArrayMap<>());
        }
    }

    /**
     * 调整点击位置无法显示完全的情况
     */
    private void adjustToFocusPerson() {
        // Compares x in tree units with viewLeft and viewRight, and y in screen pixels against the
        // top edge and viewBottom. Each offset is one fortieth of the overshoot with the opposite
        // sign. Example: x 100, nodeWidth 200, viewLeft 150 give an overshoot of 0 - 150, so
        // offsetX is 3.75 and the content moves right. Nothing happens if currentCode is missing
        // from either map.
        if (yMap.containsKey(currentCode) && nodePositionMap.containsKey(currentCode)) {
            float y = yMap.get(currentCode);
            float x = nodePositionMap.get(currentCode);
            if ((x - nodeWidth / 2f) < viewLeft) {//超出左侧
                offsetX = -((x - nodeWidth / 2f - viewLeft) / 40f);
            } else if ((x + nodeWidth * 1.5f) > viewRight) {//超出右侧
                offsetX = -((x + nodeWidth * 1.5f - viewRight) / 40f);
            } else {
                offsetX = 0;
            }
            if ((y - nodeWidth * 0.5F) * getMatrixScaleY() + getTranslateY() < 0) {//超出上侧
                // The Y overshoot is divided by the scale to turn screen pixels into tree units
                // for preTranslate.
                offsetY = -(((y - nodeWidth * 0.5f) * getMatrixScaleY() + getTranslateY()) / 40f) * (1.0f / getMatrixScaleY());
            } else if ((y + nodeHeight) * getMatrixScaleY() + getTranslateY() > viewBottom) {
                offsetY = -(((y + nodeHeight) * getMatrixScaleY() + getTranslateY() - viewBottom) / 40f) * (1.0f / getMatrixScaleY());
            } else {
                offsetY = 0;
            }
            // A non-zero shift is saved and needReturn set, so the end of the slide animation in
            // onCountTick replays it through resetStepAnimation.
            if (offsetX != 0 || offsetY != 0) {
                needReturn = true;
                savedOffsetX = this.offsetX;
                savedOffsetY = this.offsetY;
            }
        }
    }

    /**
     * Builds the per-row generation labels; six rows are assumed when no generation map exists
     * yet.
     */
    private void updatePedigree(TreeBean beanData) {
        rowNameMap = sortHelper.buildLabels(context, beanData, this.generationMap);
        drawHelper.setLabels(rowNameMap, generationMap == null ? 6 : generationMap.size());
    }

    /**
     * 计算菜单的偏移
     */
    private void computeMenuOffset() {
        // Slots 5 and 2 give the menu's horizontal extent and slots 0 and 3 its vertical extent,
        // each converted to screen pixels. If the menu overflows both sides of an axis it stays
        // put on that axis; otherwise the overflow becomes a per-tick offset of one fortieth in
        // tree units for the menu-open animation.
        float leftOffset = menuHelper.computeOffsetX(5, 40);
        float rightOffset = menuHelper.computeOffsetX(2, 40);
        float x = ((gridCell[0] + 0.5f) * nodeWidth - halfBitmap + leftOffset) * getMatrixScaleX() + getTranslateX();
        float y = ((gridCell[0] + 0.5f) * nodeWidth + halfBitmap + rightOffset) * getMatrixScaleY() + getTranslateX();
        float moveX;
        if (x < 0 && y > viewWidth) {//同时左右超出
            moveX = 0;
        } else if (x < 0) {//超出左侧
            moveX = -(x / 40f) * (1.0f / getMatrixScaleX());
        } else if (y > viewWidth) {//超出右侧
            moveX = -((y - viewWidth) / 40f) * (1.0f / getMatrixScaleX());
        } else {
            moveX = 0;
        }

        float topOffset = menuHelper.computeOffsetY(0, 40);
        float bottomOffset = menuHelper.computeOffsetY(3, 40);
        float top = (gridCell[1] * (nodeHeight + verticalGap) + topOffset + halfBitmap * 2) * getMatrixScaleY() + getTranslateY();
        float bottom = (gridCell[1] * (nodeHeight + verticalGap) + bottomOffset + halfBitmap * 2) * getMatrixScaleY() + getTranslateY();
        float moveY = 0;
        // The usable vertical band runs from headDimen120 below the top to headDimen120 plus
        // fiftyDimen above the bottom of the screen.
        if (bottom > viewHeight - headDimen120 - fiftyDimen && top < headDimen120) {//同时上下超出
            moveY = 0;
        } else if (bottom > viewHeight - headDimen120 - fiftyDimen) {
            moveY = -((bottom - (viewHeight - headDimen120 - fiftyDimen)) / 40f) * (1.0f / getMatrixScaleX());
        } else if (top < headDimen120) {
            moveY = -((top - headDimen120) / 40f) * (1.0f / getMatrixScaleX());
        }
        this.offsetX = moveX;
        this.offsetY = moveY;
    }

    /**
     * Feeds portraits and add-person statuses to their layers and refreshes areaState, which
     * updateNameTree and handleClickAt read afterwards; the portrait animation gets expandedMap
     * only while isLoaded.
     */
    private void updateMateData() {
        ArrayMap<String, String> thumbnailMap = treeBuilder.buildThumbnailMap(personList);
        bubbleHelper.setData(thumbnailMap);
        bubbleHelper.setPortraits(treeBuilder.buildPortraitInfos(generationMap, false));
        lineHelperLayer.setAddPersonStatuses(treeBuilder.getAddPersonStatusList());
        areaState = areaCalculator.getAnchor();
        if (isLoaded) {
            bubbleHelper.startAnimation(expandedMap, nodePositionMap);
            lineHelperLayer.setFadedPersons(expandedMap);
        } else {
            bubbleHelper.startAnimation(new ArrayMap<>(), nodePositionMap);
            lineHelperLayer.setFadedPersons(new ArrayMap<>());
        }
        bubbleHelper.setMorePosition(areaState);
        bubbleHelper.setColorShift(totalCount);
    }

    /**
     * 判断View是否越过小红点范围
     */
    private void updateUserCircleVisibility() {
        // isOverflow is true when the selected column lies outside the visible tree range, unless
        // some user circle lies within fiftyDimen of that range. onTouchEvent uses it on release
        // to choose the rare-redraw speed.
        isOverflow = viewLeft > (gridCell[0] * nodeWidth + nodeWidth * 1.5) || viewRight < (gridCell[0] * nodeWidth - nodeWidth / 2f);
        if (isOverflow && circleInfos != null && circleInfos.size() > 0) {
            for (FamilyTreeUserCircleInfo info : circleInfos) {
                if (info == null) {
                    continue;
                }
                if ((info.left + fiftyDimen) > viewLeft &&
                        (info.left - fiftyDimen) < viewRight) {
                    isOverflow = false;//有小红点元素在左右范围则不超出
                    break;
                }
            }
        }
    }

    /**
     * Starts the line reveal on the first load and on any later load with isLoaded set; other
     * loads show the lines without it. The local yMap holds the layout's fresh coordinates, not
     * the field.
     */
    private void applyLineData(ClanTreeLayout dataLoader) {
        mateCodeMap = dataLoader.getMateCodes();
        ArrayMap<String, Integer> relationMap = dataLoader.getMateIndexes();
        ArrayMap<String, Integer> xMap = dataLoader.getXCoords();
        ArrayMap<String, Integer> yMap = dataLoader.getYCoords();
        ArrayMap<String, String> gnMap = dataLoader.getChildCodes();
        areaCalculator.layoutLines(generationMap, personList, mateCodeMap, relationMap, xMap, mateLevel);
        if (firstLoad) {
            animOffset = 0;
            animating = true;
            firstLoad = false;
            isLoaded = true;
        } else if (isLoaded) {
            animOffset = 0;
            animating = true;
        }
        linePainter.setLineInfos(areaCalculator.lineArray);

        List<FamilyTreePersonLineInfo> boxes = areaCalculator.layoutBoxes(generationMap, personList, yMap, gnMap, mateLevel);
        linePainter.setPersonLines(boxes);
        childCountMap = dataLoader.getGenerationIndexes();
    }

    /**
     * Pans by the distance since the previous touch event, zeroing an axis when the move would
     * carry the content past its limit in that direction; moving back is always allowed. In the
     * upward limit the viewHeight terms cancel, leaving (3 x nodeWidth - nodeHeight -
     * contentOffset) x scale: nodeWidth 200, nodeHeight 300, contentOffset 1500 and scale 1 stop
     * translateY at -1200.
     */
    private void scrollBy(float x, float y) {
        //移动范围限制
        float scaleX = getMatrixScaleX();
        float scaleY = getMatrixScaleY();
        float xOffset = x - lastTouchX;
        float yOffset = y - lastTouchY;
        if (getTranslateX() + xOffset + contentHeight * scaleX < 0 && xOffset < 0) {
            xOffset = 0;
        }
        if (getTranslateX() + xOffset > viewWidth - nodeWidth * scaleX - contentWidth * scaleX && xOffset > 0) {
            xOffset = 0;
        }
        if ((getTranslateY() + yOffset) > viewHeight - nodeHeight * 2.0f * scaleY
                && yOffset > 0) {
            yOffset = 0;
        }
        if ((getTranslateY() + yOffset) < viewHeight - nodeHeight * scaleY - contentOffset * scaleY - viewHeight + nodeWidth * 3.0f * scaleY
                && yOffset < 0) {
            yOffset = 0;
        }
        matrix.postTranslate(xOffset, yOffset);
    }

    /**
     * 记录每个中心园坐标
     */
    private void getAreaClickMenu() {
        if (menuAreaList == null) {
            menuAreaList = new ArrayList<>();
        } else {
            menuAreaList.clear();
        }

        for (int i = 0; i < 6; i++) {
            if (menuHelper.isItemEnabled(i)) {
                float itemOffsetX = menuHelper.computeOffsetX(i, 40);
                float itemOffsetY = menuHelper.computeOffsetY(i, 40);
                float[] menuArea = new float[]{0f, 0f};
                menuArea[0] = ((gridCell[0] + 0.5f) * nodeWidth - halfBitmap + itemOffsetX)
                        * getMatrixScaleX() + getTranslateX();
                menuArea[1] = (gridCell[1] * (nodeHeight + verticalGap) - (verticalGap / 5.0f) + itemOffsetY)
                        * getMatrixScaleY() + getTranslateY();
                menuAreaList.add(i, menuArea);
            } else {
                menuAreaList.add(i, new float[]{0f, 0f});
            }
        }
        computeMenuOffset();
    }

    /**
     * Starts the menu bundle for currentPerson and returns an empty bundle when nothing is
     * selected. It also stores the person's type in clickType as a side effect.
     */
    private Bundle getBundleBase() {
        Bundle bundle = new Bundle();
        if (currentPerson == null) return bundle;
        String currentCode = currentPerson.getPersonCode();
        String currentName = currentPerson.getPersonName();
        String currentFatherCode = currentPerson.getFatherCode();
        bundle.putString("fatherId", currentFatherCode);
        bundle.putString("motherId", currentPerson.getMotherCode());
        bundle.putString("motherName", nameCache.get(currentPerson.getMotherCode()));
        bundle.putString("gender", currentPerson.getGender());
        bundle.putString("personCode", TreeDataCache.stripCodeFlag(currentCode));
        bundle.putString("childCode", currentPerson.getChild());
        bundle.putString("personName", currentPerson.getPersonName());
        bundle.putString("child", currentPerson.getChild());
        bundle.putString("gn", currentPerson.getGn());
        bundle.putString("phone", currentPerson.getPhone());
        bundle.putString("mateCode", currentPerson.getMate());
        // On a mate tree the spouse fields come from the current level's stored hook-up codes; on
        // the own tree they come from the layout's mate map.
        if (mateLevel > 1) {
            bundle.putString("mateCodeShe", mateMapArray.get(mateLevel).get("otherMainClanPersonCode"));
            bundle.putString("mateName", nameCache.get(mateMapArray.get(mateLevel).get("otherMainClanPersonCode")));
        } else {
            bundle.putString("mateCodeShe", mateCodeMap.get(currentCode));
            bundle.putString("mateName", nameCache.get(mateCodeMap.get(currentCode)));
        }
        bundle.putString("userId", currentPerson.getUserId());
        bundle.putString("fatherGender", fatherGenderMap.get(currentFatherCode));
        // The surname is the first character of the name; a null or empty name leaves it out.
        if (currentName != null && currentName.length() >= 1) {
            bundle.putString("surname", currentName.substring(0, 1));
        }
        bundle.putString("lostNeedSurname", currentPerson.getSurname());
        bundle.putString("MenuShowType", "" + menuType);
        bundle.putString("LostNeedClanPersonCode", selfClanCode);
        bundle.putString("clickType", clickType = currentPerson.getType());
        bundle.putString("rootClanPersonCode", rootClanCode);
        bundle.putString("isAliveClick", currentPerson.getIsAlive());
        bundle.putBoolean("authFlag", currentPerson.isAuthFlag());
        bundle.putInt("currentMateLevel", mateLevel);
        bundle.putBoolean("lock", "1".equals(currentPerson.getIsLock()));
        bundle.putString("current_pedigree", currentPedigree);
        bundle.putString("orgId", orgId);
        bundle.putString("topPersonCode", topCode);
        bundle.putString("codeFlag", currentPerson.getCodeFlag());
        bundle.putString("addPersonFeeStatus", currentPerson.getAddPersonFeeStatus());
        return bundle;
    }

    /**
     * 获取返回服务器的code和md5
     */
    private String getCodeMd5() {
        StringBuilder sb = new StringBuilder();
        if (personList != null) {
            int length = personList.size();
            for (int i = 0; i < length; i++) {
                PersonListBean bean = personList.get(i);
                if (bean != null) {
                    sb.append(bean.getPersonCode()).append(",").append(bean.getMd5());
                    if (i < length - 1) {
                        sb.append(";");
                    }
                }
            }
        }
        Logger.debug("获取的codeMd5是" + sb.toString());
        return sb.toString();
    }

    /**
     * Index 0 of Matrix.getValues is the X scale; with only uniform scaling and translation
     * applied, it is the zoom factor.
     */
    private float getMatrixScaleX() {
        matrix.getValues(matrixBuffer);
        return matrixBuffer[0];
    }

    private float getMatrixScaleY() {
        matrix.getValues(matrixBuffer);
        return matrixBuffer[4];
    }

    /**
     * get左侧点和右侧点
     */
    private void getShowLeftAndShowRight() {
        int xTemp = (int) (gridCell[0] * getMatrixScaleX() + getTranslateX());
        if (xTemp == getTranslateX()) {
            viewLeft = -xTemp;
        } else {
            viewLeft = -getTranslateX();
        }
        int yTemp = (int) (gridCell[1] * getMatrixScaleY() + getTranslateY());
        if (yTemp == getTranslateY()) {
            viewTop = -yTemp;
        } else {
            viewTop = -getTranslateY();
        }
        viewTop = viewTop / getMatrixScaleY();
        viewLeft = viewLeft / getMatrixScaleX();
        viewRight = viewLeft + viewWidth / getMatrixScaleX();
        lineDrawHelper.setBounds(viewLeft, viewRight,
                viewTop, viewTop + viewHeight * (1.0f / getMatrixScaleY()));
        bubbleHelper.setVisibleRange(viewLeft, viewRight);
        markerLayer.setVisibleRange(viewLeft, viewRight);
        genderIconHelper.setClipRange(viewLeft, viewRight);
        linePainter.setVisibleRange(viewLeft, viewRight);
        dotLayer.setVisibleRange(viewLeft, viewRight);
        lineHelperLayer.setClipRange(viewLeft, viewRight);
        lineHelper.setRange(viewLeft, viewRight);
        dotLayer.setMode(scrollSpeed);
    }

    private float getTranslateX() {
        matrix.getValues(matrixBuffer);
        return matrixBuffer[2];
    }

    private float getTranslateY() {
        matrix.getValues(matrixBuffer);
        return matrixBuffer[5];
    }

    /**
     * Each node's factor is (old x - new x) x 0.0125, the difference divided by the starting
     * stepSize of 80; nodes missing from lastPositionMap get no entry. Example: old 400 and new
     * 200 give 2.5. Every layer receives the same map, and the normal redraw rate draws each tick
     * of the slide.
     */
    private void startStepAnimation() {
        ArrayMap<String, Float> steps = new ArrayMap<>();
        for (Map.Entry<String, Integer> entry : nodePositionMap.entrySet()) {
            if (entry == null) continue;
            String key = entry.getKey();
            if (lastPositionMap != null && lastPositionMap.containsKey(key)) {
                int newX = entry.getValue();
                int oldX = lastPositionMap.get(key);
                float diffX = (oldX - newX);
                steps.put(key, diffX * 0.0125f);
            }
        }
        stepSize = 80;
        isStepping = true;
        setStepAllPosition(80);
        bubbleHelper.setOffsets(steps);
        lineHelperLayer.setPersonOffsets(steps);
        markerLayer.setOffsets(steps);
        genderIconHelper.setPersonOffsets(steps);
        lineHelper.setOffsets(steps);
        linePainter.setOffsets(steps);
        touchUp = false;
        setNormalScrollSpeed();
    }

    /**
     * Lays out user circles and level rows for the node drawer; circleInfos is also read by
     * updateUserCircleVisibility.
     */
    private void loadLevelData() {
        dataLoaderHelper.layoutNodes(context, personList, false);
        circleInfos = dataLoaderHelper.getUserCircles();
        List<FamilyTreeLevelInfo> levels = dataLoaderHelper.getLevels();
        lineHelper.setData(circleInfos, levels);
    }

    /**
     * Finishes a getDataToFindRootLocation call that found no data and set needCurrentPerson:
     * after the next load the four fields come from the layout's current person and a reminder
     * event is posted.
     */
    private void restoreFindRootLocation() {
        if (needCurrentPerson) {
            PersonListBean bean = dataLoader.getCurrentBean();
            findLocationPersonCode = bean.getPersonCode();
            findLocationPersonName = nameCache.get(bean.getPersonCode());
            findLocationFatherCode = bean.getFatherCode();
            findLocationFatherName = nameCache.get(bean.getFatherCode());
            EventPoster.getInstance().postRemind();
            needCurrentPerson = false;
        }
    }

    /**
     * 非本族树成员点击加人以外的菜单时提示，否则交给宿主处理菜单
     */
    private void handleNoNetPerson(String name, int type, Bundle data) {
        if (!isMyClanTree && type == 42 && !"AddMember".equals(name) && !"Delete".equals(name)) {
            if (fragment != null) {
                fragment.showAddMemberTip(onlineFlag, underFlag);
                return;
            }
        }
        if (rootCallback != null) {
            rootCallback.onResult(name, type, data);
        }
    }

    /**
     * Drops the cached portrait of each person whose small thumbnail URL is empty.
     */
    private void loadMissingThumbnails() {
        if (personList != null) {
            for (PersonListBean bean : personList) {
                if (bean != null && bean.getThumbnailUrlSmall().length() == 0)
                    loadThumbnail(bean.getPersonCode());
            }
        }
    }

    /**
     * 处理点击人的事件，有关联树，没关联树的点击处理
     */
    private void handleTouchPerson(PersonListBean bean) {
        String code = bean.getPersonCode();
        if (clanBranch == null || clanBranch.length() == 0) {
            clanBranch = bean.getClanBranchId();
        }
        currentCode = code;
        if (ClanDataHelper.selectedPersons != null
                && ClanDataHelper.selectedPersons.containsKey(code)) {
            return;
        }
        if (findRootMode) {
            centerOnPerson(code, false);
            if ("1".equals(bean.getType())) {
                String type = bean.getLostType();
                String isLost = bean.getIsLost();
                if ("1".equals(type) || isLost.length() > 0) {
                    lostFromMore = true;
                    loadTreeData(treeJson, code);
                } else {
                    requestFindRoot(code);
                }
            } else {
                addNewFlag = true;
                centerOnPerson(code, false);
                loadTreeData(treeJson, code);
            }
        } else {
            if (mateLevel == 1) {
                handleNormalTouch(bean);
            } else {
                handleMateTouch(bean);
            }
        }
    }

    /**
     * Runs when a request ends: posts the loaded event and re-enables portrait loading.
     */
    private void onTreeLoadStart() {
        EventPoster.getInstance().postLoaded();
        if (bubbleHelper != null) {
            bubbleHelper.enableLoading();
        }
    }

    /**
     * 处理在关联树上点人的情况
     */
    private void handleMateTouch(PersonListBean bean) {
        String code = bean.getPersonCode();

        if ("1".equals(bean.getType())) {
            Map<String, String> map = mateMapArray.get(mateLevel);
            String mate = map.get("otherClanPersonCode");
            String mateMain = map.get("otherMainClanPersonCode");
            centerOnPerson(code, false);
            requestMateTree(code, mateMain, mate);
        } else if (isOtherMainClanPerson(code)) {//关联树的挂接人
            currentOperation = "cut";
            if (mateLevel == 2) {
                centerOnPerson(code, true);
                requestTreeDetail(code, AppPrefs.getClanBranchId(context), enableSeekRoots);
            } else {
                operationArgs = new Bundle();
                operationArgs.putString("otherClanPersonCode", code);
                operationArgs.putString("otherMainClanPersonCode", mateCodeMap.get(code));
                operationArgs.putString("mateTypeTree", mateType);
                centerOnPerson(code, true);
                requestMateTree(code, mateCodeMap.get(code), code);
            }
        } else {
            String typeValue = bean.getMateType();
            if (typeValue.length() > 0) {
                mateType = typeValue;
                currentOperation = "add";
                operationArgs = new Bundle();
                operationArgs.putString("otherClanPersonCode", code);
                operationArgs.putString("otherMainClanPersonCode", mateCodeMap.get(code));
                operationArgs.putString("mateTypeTree", mateType);
                centerOnPerson(code, true);
                requestMateTree(code, mateCodeMap.get(code), code);
            } else {
                centerOnPerson(code, false);
                loadTreeData(treeJson, code);
            }
        }
    }

    /**
     * Runs as each request starts: posts the loading event and disables portrait loading until
     * onTreeLoadStart.
     */
    private void onTreeRequestStart() {
        EventPoster.getInstance().postLoading();
        if (bubbleHelper != null) {
            bubbleHelper.disableLoading();
        }
    }

    /**
     * 处理点击本族人（非关联树）的处理
     */
    private void handleNormalTouch(PersonListBean bean) {
        String code = bean.getPersonCode();
        if (!payOpenClanFee && ClanDataHelper.personSelection.containsKey(code)
                && ClanDataHelper.personSelection.get(code)) {
            showMemberTip();
        }
        if (lostCode != null && lostCode.length() > 0 && lostCode.equals(code)) {
            centerOnPerson(code, false);
            requestClanTree(code, TextUtils.isEmpty(clanBranch) ? AppPrefs.getClanBranchId(context) : clanBranch);
        } else if (bean.getLostType() != null && "1".equals(bean.getLostType())) {
            loadTreeData(treeJson, code);
        } else if ("findRoot".equals(code)) {
            if (bean.getFindRootType() != null && "1".equals(bean.getFindRootType())) {
                // ClickThrottle drops a rapid repeat tap so the action is not posted twice in
                // quick succession.
                if (!ClickThrottle.isRapidClick()) {
                    Bundle arg = new Bundle();
                    arg.putString("clanPersonCodeMe", AppPrefs.getInstance().getPersonCode());
                    arg.putString("clanPersonCodeFather", AppPrefs.getClanPersonCodeFather(context));
                    arg.putString("clanPersonNameFather", AppPrefs.getClanPersonNameFather(context));
                    arg.putString("clanPersonNameMe", AppPrefs.getClanPersonNameMe(context));
                    handleNoNetPerson(menuHelper.getMenuNames(2)[0], 2, arg);
                }
            } else if (!ClickThrottle.isRapidClick()) {
                Bundle arg = buildMenuBundle(0);
                handleNoNetPerson(menuHelper.getMenuNames(10)[2], 10, arg);
            }
        } else if ("1".equals(bean.getType())) {
            String clanBranchId = bean.getClanBranchId();
            // Unless findFamily is set, seek-roots is "1" only when the person's branch equals the
            // saved branch; a person without a branch leaves the last value in place.
            if (!findFamily && clanBranchId != null && clanBranchId.length() > 0) {
                if (clanBranchId.equals(AppPrefs.getClanBranchId(context))) {
                    enableSeekRoots = "1";
                } else {
                    enableSeekRoots = "0";
                }
            }
            centerOnPerson(code, false);
            requestTreeDetail(code, clanBranch != null && clanBranch.length() > 0 ? clanBranch : AppPrefs.getClanBranchId(context), enableSeekRoots);
        } else {
            addNewFlag = true;
            centerOnPerson(code, false);
            loadTreeData(treeJson, code);
        }
    }

    private void showMemberTip() {
        EventPoster.getInstance().postOpenClanTree();
    }

    /**
     * 再次点击已选中节点时弹出菜单
     */
    private void handleLongPress(PersonListBean bean) {
        String code = bean.getPersonCode();
        if (moreClan && "1".equals(bean.getIsLost())) {
            return;
        }
        if (!payOpenClanFee && ClanDataHelper.personSelection.containsKey(code)
                && ClanDataHelper.personSelection.get(code)) {
            showMemberTip();
            return;
        }
        if (clanOnRegister) {
            EventPoster.getInstance().postJoinClanTree();
            return;
        }
        if ("0".equals(hasPermission)) {
            ToastHelper.getInstance().showDialog(context, content);
            return;
        }
        if (ClanDataHelper.personSelection.get(code) != null && ClanDataHelper.personSelection.get(code)) {
            return;
        }
        if (lostCode != null && lostCode.length() > 0 && lostCode.equals(code) && !"1".equals(bean.getIsFind())) {
            return;
        }
        if (findRootActivityFlag) {
            ToastHelper.getInstance().showError(context.getString(R.string.you_have_no_add_this_clan_tree));
            return;
        }
        if (lookMateTree) {
            return;
        }
        menuType = resolveMenuType(bean);
        currentCode = code;
        mateCode = bean.getMate();
        Bundle data = new Bundle();
        data.putBoolean("isClanAdmin", clanAdmin);
        data.putBoolean("isFromFindRootFootPoint", false);
        data.putBoolean("findFamilyFlag", findFamilyEnabled);
        data.putString("lostPersonCode", lostCode);
        data.putString("fatherFindRootType", fatherFindRootType);
        data.putBoolean("underFlag", underFlag);
        data.putBoolean("onlineFlag", onlineFlag);
        menuHelper.bind(gridCell, menuType, bean, data, addPersonFee, otherNameCache);
        if (menuAreaList != null && menuAreaList.size() > 0) {
            showMenu = true;
            showMenuNow = true;
            isAnimating = true;
            animSteps = 0;
            menuHelper.setSpacingScale(0);
            setNormalScrollSpeed();
            getAreaClickMenu();
        }
    }

    /**
     * Shows the default background while the stripe painter has no rows.
     */
    private void updateEmptyState() {
        boolean shouldShowDefault = lineDrawHelper == null || lineDrawHelper.getCount() <= 0;
        EventPoster.getInstance().postDefaultBgVisibility(shouldShowDefault);
    }

    /**
     * Scans rows top to bottom; row r holds generation r + 1. Row 0 skips the vertical test, so
     * its columns are hit-tested at any y. Example: nodeHeight 300, gap 100, scale 1 and
     * translateY 0 put row 2 at 800..1100. Within a row the small circle 1.5 node widths above a
     * type "1" node is tested before the portrait, and the first hit ends both loops.
     */
    private void handleClickAt(MotionEvent event) {
        if (generationMap == null || !canRequest) {
            return;
        }
        boolean isRowTouched = false;
        int gen = generationMap.size();
        float scaleY = getMatrixScaleY();
        float scaleX = getMatrixScaleX();
        float translateX = getTranslateX();
        float translateY = getTranslateY();
        float x = event.getX();
        float y = event.getY();

        for (int row = 0; row < gen; row++) {
            float rowStartY = (row * nodeHeight + verticalGap * row) * scaleY + translateY;
            boolean rowCondition = row != 0 && (y < rowStartY || y > nodeHeight * scaleY + rowStartY);
            if (rowCondition) {
                continue;
            }
            // currentPedigree is set for every row tested, so after a miss it holds the last
            // tested row's label.
            currentPedigree = rowNameMap.get(row);

            if (generationMap.get(row + 1) != null) {
                List<PersonListBean> children = generationMap.get(row + 1);
                for (int column = 0; column < children.size(); column++) {
                    if (children.get(column) == null) continue;
                    PersonListBean bean = children.get(column);

                    float currentY = (row * nodeHeight + verticalGap * row) * scaleY + translateY;
                    float nextY = nodeHeight * scaleY + currentY;
                    float itemXStart = bean.getCoordinateLeft() * scaleX + translateX;
                    float itemXEnd = itemXStart + nodeWidth * scaleX;

                    boolean isSmallCircleTouched = areaState[0] != 111.0f && areaState[1] != 111.0f
                            && x >= itemXStart && x <= itemXEnd
                            && y > currentY - nodeWidth * 1.5 * scaleY && y <= nextY - nodeWidth * 1.5 * scaleY
                            && "1".equals(bean.getType());

                    boolean isPortraitTouched = x >= itemXStart && x <= itemXEnd && y > currentY && y <= nextY;

                    if (isSmallCircleTouched) {
                        this.handleTouchPerson(bean);
                        this.currentPerson = bean;
                        isRowTouched = true;
                        break;
                    }

                    if (isPortraitTouched) {
                        currentPerson = bean;
                        // Tapping the already selected cell opens the menu; any other node is
                        // selected instead.
                        if (this.clickColumn == column && this.clickRow == row) {
                            this.handleLongPress(bean);
                        } else {
                            this.handleTouchPerson(bean);
                        }
                        isRowTouched = true;
                        break;
                    }
                }
            }

            if (isRowTouched) {
                break;
            }
        }
    }

    /**
     * Closes the menu, then hit-tests the down point against each slot's square of bitmapWidth
     * times the scale. More and Return reopen it in refreshing state. With typeApprove "1", slots
     * rejected by canAddRelationType post an ApproveInfo event, except own-tree taps with a
     * fee-free login or unauthorised person. Otherwise a locked person on a tree that is not own,
     * serviced or collected posts a lock event for slots passing canEditRelationType. A tap
     * outside every slot only closes the menu.
     */
    private void handleMenuClick() {
        this.showMenu = false;
        this.showMenuNow = false;
        String[] newCodes = menuHelper.getMenuCodes();
        for (int i = 0; i < 6; i++) {
            if (menuAreaList == null || menuAreaList.size() == 0 || i >= menuAreaList.size()) continue;
            float[] menuArea = menuAreaList.get(i);
            if (downX >= menuArea[0] && downX < menuArea[0] + bitmapWidth * getMatrixScaleX() && downY >= menuArea[1] && downY <= menuArea[1] + bitmapWidth * getMatrixScaleY()) {
                if ("More".equals(newCodes[i]) || "Return".equals(newCodes[i])) {
                    menuHelper.setRefreshing(true);
                    showMenu = true;
                    showMenuNow = true;
                    return;
                }
                if ("1".equals(typeApprove)) {
                    if (mateLevel == 1) {//本族树
                        if (loginFeeFree || !currentPerson.isAuthFlag()) {
                            handleNoNetPerson(newCodes[i], menuType, buildMenuBundle(i));
                        } else if (ClanDataHelper.canAddRelationType(menuType, i)) {
                            handleNoNetPerson(newCodes[i], menuType, buildMenuBundle(i));
                        } else {
                            ApproveInfo approveInfo = new ApproveInfo();
                            approveInfo.setPersonName("");
                            EventBus.getDefault().post(approveInfo);
                        }
                    } else {
                        if (ClanDataHelper.canAddRelationType(menuType, i)) {
                            handleNoNetPerson(newCodes[i], menuType, buildMenuBundle(i));
                        } else {
                            ApproveInfo approveInfo = new ApproveInfo();
                            approveInfo.setPersonName("");
                            EventBus.getDefault().post(approveInfo);
                        }
                    }
                } else {
                    if ("1".equals(currentPerson.getIsLock())) {
                        if (isMyClanTree || serviceClan || collectClan) {
                            handleNoNetPerson(newCodes[i], menuType, buildMenuBundle(i));
                        } else if (ClanDataHelper.canEditRelationType(menuType, i)) {
                            EventPoster.getInstance().postLockNodeClick();
                        } else {
                            handleNoNetPerson(newCodes[i], menuType, buildMenuBundle(i));
                        }
                    } else {
                        handleNoNetPerson(newCodes[i], menuType, buildMenuBundle(i));
                    }
                }
                return;
            }
        }
    }

    private void setStepAllPosition(int offsetX) {
        bubbleHelper.setOffsetStep(offsetX);
        linePainter.setOffsetStep(offsetX);
        markerLayer.setFadeStep(offsetX);
        genderIconHelper.setFadeLevel(offsetX);
        lineHelper.setOffsetScale(offsetX);
        lineHelperLayer.setFadeLevel(offsetX);
    }

    /**
     * Applies the level change requested by the last mate-tree tap once its response arrives:
     * "add" pushes a level with the saved operationArgs and "cut" pops one. treeVisibility then
     * follows the level, and with backgroundChange set one status event goes out for the own tree
     * and another for mate trees.
     */
    private void updateOperationState() {
        if (this.currentOperation != null && this.currentOperation.length() > 0) {
            if ("add".equals(this.currentOperation)) {
                mateLevel++;
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("otherClanPersonCode", operationArgs.getString("otherClanPersonCode"));
                map.put("otherMainClanPersonCode", operationArgs.getString("otherMainClanPersonCode"));
                map.put("mateTypeTree", operationArgs.getString("mateTypeTree"));
                mateMapArray.put(mateLevel, map);
            } else if ("cut".equals(this.currentOperation)) {
                mateLevel--;
            }
            currentOperation = null;
        }
        if (mateLevel == 1) {
            treeVisibility = true;
            if (backgroundChange) {
                EventBus.getDefault().post(new TreeGetDataStatusInfo(17, "", "", "", ""));
            }
        } else {
            treeVisibility = false;
            if (backgroundChange) {
                EventBus.getDefault().post(new TreeGetDataStatusInfo(18, "", "", "", ""));
            }
        }
    }

    private boolean isEditNotFriend(int position) {
        return menuType == 5 && position == 2;
    }

    /**
     * Mothers come from the father's comma-separated mate codes. realUser is false for the
     * logged-in person even when registered. ClanDataHelper.pendingCount becomes totalCount plus
     * this person's generation index entry, e.g. 40 + 3 = 43, or just totalCount when there is
     * none.
     */
    private Bundle fillExtraBundle(Bundle data, int position) {
        if (currentPerson == null) return data;
        String currentCode = currentPerson.getPersonCode();
        String currentFatherCode = currentPerson.getFatherCode();

        ArrayList<MyMotherBean> mList = new ArrayList<>();
        String mothers = mateCodeMap.get(currentPerson.getFatherCode());
        if (mothers != null) {
            for (String mother : mothers.split(",")) {
                mList.add(new MyMotherBean(mother, nameCache.get(mother)));
            }
        }
        data.putSerializable("mother", mList);
        if ("1".equals(currentPerson.getIsLost())) {
            data.putString("isLost", "1");
            data.putString("isLostType", "0");
        } else if ("1".equals(currentPerson.getLostType())) {
            data.putString("isLost", "0");
            data.putString("isLostType", "1");
        }

        if (currentCode != null && currentCode.equals(AppPrefs.getInstance().getPersonCode())) {
            data.putBoolean("realUser", false);
        } else if (currentCode != null && realUserFlags != null && realUserFlags.get(currentCode) != null
                && realUserFlags.get(currentCode)) {
            data.putBoolean("realUser", true);
        } else {
            data.putBoolean("realUser", false);
        }

        data.putString("clanPersonCode", currentPerson.getClanPersonCode());
        if (childCountMap != null && childCountMap.get(currentCode) != null) {
            ClanDataHelper.pendingCount = totalCount + childCountMap.get(currentCode);
        } else {
            ClanDataHelper.pendingCount = totalCount;
        }

        // Menu types 2, 6 and 10 also carry the layout's current person and father.
        if (menuType == 2 || menuType == 6 || menuType == 10) {
            PersonListBean bean = dataLoader.getCurrentBean();
            data.putString("clanPersonCodeMe", bean.getPersonCode());
            data.putString("clanPersonCodeFather", bean.getFatherCode());
            data.putString("clanPersonNameFather", nameCache.get(bean.getFatherCode()));
            data.putString("clanPersonNameMe", bean.getPersonName());
        }
        if (currentFatherCode != null && mateCodeMap.containsKey(currentFatherCode)) {
            data.putString("fatherMate", mateCodeMap.get(currentFatherCode));
        }
        if (menuType == 12 || menuType == 13 || menuType == 14 || menuType == 15 ||
                menuType == 16 || menuType == 17 || menuType == 18) {
            Map<String, String> map = mateMapArray.get(mateLevel);
            if (map != null) {
                data.putString("mainClanMateCode", map.get("otherClanPersonCode"));
                data.putString("mainClanPersonCode", map.get("otherMainClanPersonCode"));
                data.putString("mateTypeTree", map.get("mateTypeTree"));
            }
        }
        data.putBoolean("clan_tree", true);
        data.putBoolean("hide_experience", true);
        data.putBoolean("service_clan", serviceClan);
        data.putBoolean("collect_lan", collectClan);
        data.putBoolean("agent_user", agentFlag);
        if (isEditNotFriend(position)) {
            data.putBoolean("show_edit_not_friend", true);
        } else {
            data.putBoolean("show_edit_not_friend", false);
        }
        return data;
    }

    /**
     * Only the divisor changes; the arcs and node drawer keep their current mode.
     */
    private void setFastScrollSpeed() {
        scrollSpeed = 400;
    }

    private void setNormalScrollSpeed() {
        scrollSpeed = 1;
        dotLayer.setMode(1);
        lineHelper.setSpeed(scrollSpeed);
    }

    /**
     * Picks the menu variant from tree context and the person. Outside the more-clan view, or on a
     * service tree, the own tree branches on addPersonFee, type, self, lost flags, friendship and
     * collectClan, while mate trees branch on isUpdateMateTree and whether the person is the
     * level's hook-up. In the more-clan view only the lost flags matter. Example: own tree, no
     * fee, type "1", friend, not collected gives 3.
     */
    private int resolveMenuType(PersonListBean bean) {
        LogUtil.log("personData:" + JsonParser.toJson(bean));
        String personCode = TreeDataCache.stripCodeFlag(bean.getPersonCode());
        String personUserId = bean.getUserId();
        bean.getGn();
        String type = bean.getType();
        String isLost = bean.getIsLost();
        String lostType = bean.getLostType();
        int i = 1;
        if (!moreClan || serviceClan) {
            if (mateLevel == 1) {
                if (addPersonFee) {
                    if (loginFeeFree && !isMyClanTree) {
                        if ("1".equals(type)) {
                            if ("1".equals(isLost) || "1".equals(lostType)) {
                                return 11;
                            }
                            return 42;
                        }
                    } else if ("1".equals(type)) {
                        if (personCode.equals(myCode) || AppPrefs.getInstance().getPersonCode().equals(personCode)) {
                            return 43;
                        }
                        if ("1".equals(isLost) || "1".equals(lostType)) {
                            return 11;
                        }
                        return 45;
                    }
                } else {
                    if (personCode == null) {
                        return 0;
                    }
                    if ("findRoot".equals(personCode)) {
                        return 10;
                    }
                    if ("1".equals(isLost) || "1".equals(lostType)) {
                        return 11;
                    }
                    if ("1".equals(type)) {
                        if (personCode.equals(myCode) || AppPrefs.getInstance().getPersonCode().equals(personCode)) {
                            if (collectClan) {
                                i = 41;
                            }
                            return i;
                        }
                        if (personUserId != null && personUserId.length() > 0) {
                            if (isFriend(personUserId)) {
                                return collectClan ? 39 : 3;
                            }
                            return collectClan ? 35 : 5;
                        }
                        return collectClan ? 37 : 7;
                    }
                    if (isFriend(personUserId)) {
                        return 32;
                    }
                    if (collectClan) {
                        return 49;
                    }
                }
                return 9;
            }
            // Reached only when mateLevel is not 1, reading the entry stored for that level.
            String otherClanPersonCode = mateMapArray.get(mateLevel).get("otherClanPersonCode");
            if ("1".equals(isUpdateMateTree)) {
                if (otherClanPersonCode != null && otherClanPersonCode.equals(personCode)) {
                    return 12;
                }
                return "1".equals(bean.getType()) ? 14 : 18;
            }
            if (otherClanPersonCode != null && otherClanPersonCode.equals(personCode)) {
                return 16;
            }
            return 17;
        }
        if (!"1".equals(isLost) && !"1".equals(lostType)) {
            return 31;
        }
        if (!"1".equals(lostType)) {
            return 0;
        }
        return 11;
    }

    /**
     * Unless the tree is a service or more-clan tree, the branch and the surnameId field are
     * cleared before the request, so surnameId stays null until loadTreeData or setSurnameId sets
     * it again.
     */
    private void requestClanTree(String code, String clanBranchId) {
        if (canRequest) {
            clearClanBranchId();
            currentCode = code;
            canRequest = false;
            onTreeRequestStart();
            if (!serviceClan && !moreClan) {
                surnameId = null;
                clanBranchId = null;
            }
            eventHandler.requestLostRegionTree(code, clanBranchId, surnameId, AppPrefs.getClanTreeCodeOther());
        }
    }

    /**
     * 打开当前人的菜单
     */
    private void openMenuForCurrent() {
        if ("1".equals(isOtherClanTree)) {
            menuType = 31;
        } else if (addPersonFee) {
            menuType = loginFeeFree ? 42 : 43;
        } else {
            menuType = 1;
        }
        Bundle data = new Bundle();
        data.putBoolean("isClanAdmin", clanAdmin);
        data.putBoolean("isFromFindRootFootPoint", false);
        data.putBoolean("findFamilyFlag", findFamilyEnabled);
        data.putString("lostPersonCode", lostCode);
        data.putString("fatherFindRootType", fatherFindRootType);
        data.putBoolean("underFlag", underFlag);
        data.putBoolean("onlineFlag", onlineFlag);
        currentPerson = dataLoader.getSelectedBean();
        menuHelper.bind(gridCell, menuType, currentPerson, data, addPersonFee, otherNameCache);
        showMenu = true;
        showMenuNow = true;
        isAnimating = true;
        animSteps = 0;
        menuHelper.setSpacingScale(0);
        getAreaClickMenu();
    }

    /**
     * Register-tree request with the parameters from setFindRootParams; ignored while a request is
     * pending.
     */
    public void requestFindRoot(String code) {
        if (canRequest) {
            currentCode = code;
            canRequest = false;
            onTreeRequestStart();
            eventHandler.requestRegisterTree(code, findRootBaseUrl, findRootLastName, findRootBranchId);
        }
    }

    /**
     * Holds ChatDataManager's avatar map by reference, so clearCache empties that same map.
     */
    public void initFromCache() {
        treeDataCache = ChatDataManager.getInstance().avatarUrls;
        if (menuHelper != null) menuHelper.setLabelMaps(treeDataCache, ChatDataManager.getInstance().nickNames);
        updateAppellations();
    }

    /**
     * Each result callback restores portrait loading, reopens canRequest and refreshes the
     * empty-state background.
     */
    @Override
    public void onClose() {
        onTreeLoadStart();
        canRequest = true;
        updateEmptyState();
    }

    /**
     * Edit, rename and update results reload the tree focused on the code they carry.
     */
    @Override
    public void onEdit(String data, String code) {
        onTreeLoadStart();
        loadTreeData(data, code);
        canRequest = true;
        updateEmptyState();
    }

    public void resetClanCache() {
        ClanDataHelper.loadSelectedPersons(context);
    }

    /**
     * Loads with currentCode, the node tapped before the request, instead of the returned code,
     * and makes the tree visible.
     */
    @Override
    public void onAdd(String data, String code) {
        onTreeLoadStart();
        treeVisibility = true;
        loadTreeData(data, currentCode);
        canRequest = true;
        updateEmptyState();
    }

    public boolean isRequestReady() {
        return canRequest;
    }

    public boolean isMyClanTreeView() {
        return isMyClanTree;
    }

    /**
     * onDraw and the tick methods use these painters without null checks, so the view must not be
     * drawn after release, and the loops are stopped before the painters are dropped.
     */
    public void release() {
        rootCallback = null;
        if (drawThread != null) {
            drawThread.stopLoop();
            drawThread = null;
        }
        if (countThread != null) {
            countThread.stopLoop();
            countThread = null;
        }
        if (menuHelper != null) {
            menuHelper.release();
            menuHelper = null;
        }
        if (linePainter != null) {
            linePainter.release();
            linePainter = null;
        }
        if (bubbleHelper != null) {
            bubbleHelper.release();
            bubbleHelper = null;
        }
    }

    @Override
    public void onCancel() {
        onTreeLoadStart();
        canRequest = true;
        updateEmptyState();
    }

    /**
     * Pauses both loops and portrait loading; resumeDrawing reverses it, and neither has any
     * effect on loops already released.
     */
    public void pauseDrawing() {
        if (drawThread != null) {
            drawThread.pause();
        }
        if (countThread != null) {
            countThread.pause();
        }
        if (bubbleHelper != null) {
            bubbleHelper.pauseLoading();
        }
    }

    public void resumeDrawing() {
        if (drawThread != null) {
            drawThread.resumeLoop();
        }
        if (countThread != null) {
            countThread.resumeLoop();
        }
        if (bubbleHelper != null) {
            bubbleHelper.resumeLoading();
        }
    }

    /**
     * 解析树数据并刷新布局
     */
    public void loadTreeData(String data, String code) {
        ClanDataHelper.removePersonsFromResponse(data);
        // treeJson keeps the resolved JSON for later local reloads; a parse failure returns with
        // treeJson as the only field of this view changed.
        TreeBean beanData = JsonParser.fromJson(treeJson = requestBuilder.resolveData(data, code), TreeBean.class);
        if (beanData == null) {
            return;
        }
        chatUserIds = beanData.getData().getResMap().getHead().getChatUserIds();
        LogUtil.log("好友列表：" + JsonParser.toJson(chatUserIds));
        orgId = beanData.getData().getResMap().getHead().getOrgId();
        surnameId = beanData.getData().getResMap().getHead().getSurnameId();

        // Focus code: a local add or a lost-from-more reload keeps the passed code and sets
        // isLoaded; otherwise a non-empty clanPersonCode from the response wins and isLoaded
        // follows whether the sorted person changed.
        if (addNewFlag) {
            currentCode = code;
            addNewFlag = false;
            isLoaded = true;
            requestBuilder.clearSortPerson();
        } else if (lostFromMore) {
            currentCode = code;
            lostFromMore = false;
            isLoaded = true;
            requestBuilder.clearSortPerson();
        } else {
            String startCode = beanData.getData().getResMap().getHead().getClanPersonCode();
            if (startCode.length() > 0) {
                currentCode = startCode;
                code = startCode;
            }
            isLoaded = requestBuilder.isSortPersonChanged();
        }

        // ClanDataHelper.isSyncing is static; the fragment is then asked to update its more-clan
        // visibility.
        ClanDataHelper.isSyncing = "1".equals(beanData.getData().getResMap().getHead().getShowOtherClan());
        if (fragment != null) {
            fragment.updateMoreClanVisibility();
        }
        // The level change runs before buildGenerationMap, which takes mateLevel.
        updateOperationState();
        List<PersonListBean> beanList = TreeDataCache.getInstance().loadFromTree(beanData);
        personList = beanList;

        if (personList != null) {
            for (PersonListBean bean : personList) {
            }
        }
        // With no persons the layout is not rerun: the arcs move to the code's position from the
        // previous layout, and emptyState keeps onDraw drawing them.
        if (personList == null || personList.size() == 0) {
            moveToPerson(code);
            emptyState = true;
            return;
        }
        emptyState = false;
        TreeBean.HeadData head = beanData.getData().getResMap().getHead();
        underFlag = head.isUnderFlag();
        onlineFlag = head.isOnlineFlag();
        loginFeeFree = "0".equals(head.getLoginUserFeeStatus());
        clanAdmin = head.isAdmin();
        payOpenClanFee = head.isPayOpenClanFee();
        findFamilyEnabled = head.isFindFamilyFlag();
        pedigreeList = head.getPedigreeList();
        selfClanCode = head.getClanPersonCode();
        rootClanCode = head.getRootClanPersonCode();
        orgOpenClanFee = head.isOrgOpenClanFee();
        addPersonFee = head.isOrgAddPersonFee();
        generationMap = TreeDataCache.getInstance().buildGenerationMap(mateLevel, personList);
        int n = generationMap.size();
        // Total content height: n rows and n - 1 gaps, e.g. 4 rows of 300 with gaps of 100 give
        // 1500; scrollBy uses it to limit upward panning.
        contentOffset = (int) (n * nodeHeight + (n - 1) * verticalGap);
        dataLoader.layout(generationMap, personList, code);
        nodePositionMap = dataLoader.getXCoords();
        yMap = dataLoader.getYCoords();
        levelIndex = dataLoader.getLostRow();
        flagged = dataLoader.isLost();
        clanTag = dataLoader.getLostPersonCode();
        topCode = dataLoader.getLastCode();
        otherNameCache = dataLoader.getFeeStatuses();
        // expandedMap is recomputed only after centerOnPerson has taken a snapshot; otherwise the
        // previous map stays.
        if (lastClickMap.size() > 0 && fatherGenderMap != null) {
            expandedMap = treeBuilder.diffKeys(lastClickMap, fatherGenderMap);
        }

        // Order matters: applyTreeInfo fills nameCache and totalCount, updateMateData sets
        // areaState for updateNameTree, applyPosition sets gridCell before applyInitialTranslate
        // computes the visible range, and adjustToFocusPerson reads that range.
        applyTreeInfo(dataLoader);
        updatePedigree(beanData);
        applyLineData(dataLoader);
        updateMateData();
        updateNameTree();
        updateAppellations();
        loadLevelData();
        applyPosition(dataLoader);
        applyGridSize(dataLoader);
        startStepAnimation();
        applyInitialTranslate(dataLoader);
        adjustToFocusPerson();
        // These come from this layout and are read by the next taps and menus.
        lostCode = dataLoader.getLostRootCode();
        fatherFindRootType = dataLoader.getRootType();

        if (needShowMenu) {
            needShowMenu = false;
            openMenuForCurrent();
        }
        isUpdateMateTree = beanData.getData().getResMap().getHead().getIsUpdateMateTree();
        // Restarts the draw-interval measurement in onDraw for the next five frames.
        frameCount = 0;
        currentOperation = null;
        hasPermission = head.getHasPermission();
        content = head.getContent();

        // Commits the pending data for this code and saves the tree cache through dataCallback.
        requestBuilder.commitPending(code, dataCallback);
        TreeDataCache.getInstance().requestSave(dataCallback);
        dataLoader.applyCurrentUser();
        restoreFindRootLocation();
        loadMissingThumbnails();
        // The branch and tree code go to preferences; requestClanTree reads the tree code back for
        // its next request.
        AppPrefs.setClanBranchIdOther(head.getClanBranchId());
        AppPrefs.setClanTreeCodeOther(head.getClanTreeCode());
    }

    @Override
    public void onProgress(int position) {
        // A new menu type changes the slot layout, so the hit areas are recomputed. The menu's flip
        // thread reports it, so they are recomputed on the UI thread, as the menu animation does.
        menuType = position;
        post(this::getAreaClickMenu);
    }

    @Override
    public void onRename(String data, String code) {
        onTreeLoadStart();
        loadTreeData(data, code);
        canRequest = true;
        updateEmptyState();
    }

    /**
     * Replaces the previous snapshot with the current x positions, which startStepAnimation diffs
     * after the next load.
     */
    public void getClickPositionMapLast() {
        if (lastPositionMap != null) {
            lastPositionMap.clear();
        } else {
            lastPositionMap = new ArrayMap<>();
        }
        if (nodePositionMap != null && nodePositionMap.size() > 0) {
            lastPositionMap.putAll(nodePositionMap);
        }
    }

    /**
     * Returns an empty bundle and sets needCurrentPerson until all four location fields are known;
     * restoreFindRootLocation fills them after the next load.
     */
    public Bundle getDataToFindRootLocation() {
        Bundle data = new Bundle();
        if (findLocationPersonCode == null || findLocationPersonName == null ||
                findLocationFatherCode == null || findLocationFatherName == null) {
            needCurrentPerson = true;
            return data;
        }
        data.putString("clanPersonCodeMe", findLocationPersonCode);
        data.putString("clanPersonNameMe", findLocationPersonName);
        data.putString("clanPersonCodeFather", findLocationFatherCode);
        data.putString("clanPersonNameFather", findLocationFatherName);
        return data;
    }

    public void getDataWithoutCodeFlag() {
        withoutCodeFlag = true;
    }

    public String getOrgId() {
        return orgId;
    }

    public boolean getOrgOpenClanFee() {
        return orgOpenClanFee;
    }

    public boolean getPayOpenClanFee() {
        return payOpenClanFee;
    }

    public List<PedigreeListBean> getPedigreeList() {
        if (pedigreeList == null) {
            pedigreeList = new ArrayList<>();
        }
        return pedigreeList;
    }

    public String getSurnameId() {
        return surnameId;
    }

    /**
     * Clears the shared avatar map, the menu's label maps and the appellations; menuHelper must
     * still exist, so this cannot follow release.
     */
    public void clearCache() {
        if (treeDataCache != null)
            treeDataCache.clear();
        menuHelper.clearLabelMaps();
        appellationCache.clearAppellations();
    }

    public void loadThumbnail(String personCode) {
        bubbleHelper.removeCache(personCode);
    }

    // 头像有变: 丢掉已解码的头像, 下次加载时重新获取
    public void clearCachedBitmaps() {
        ClanDataHelper.bitmapCache.clear();
        ClanDataHelper.thumbnailCache.clear();
    }

    public void clearClanBranchId() {
        clanBranch = null;
    }

    public void refreshMyTreeFlag() {
        isMyClanTree = "1".equals(AppPrefs.getInstance().getClanAdminStatus());
    }

    /**
     * True only when both codes are non-empty and the focus code equals the lost root's code.
     */
    public boolean isCurrentRoot() {
        if (!TextUtils.isEmpty(lostCode) && !TextUtils.isEmpty(currentCode)) {
            return lostCode.equals(currentCode);
        }
        return false;
    }

    @Override
    public void onClear() {
        onTreeLoadStart();
        currentOperation = null;
        canRequest = true;
        updateEmptyState();
    }

    @Override
    public void onUpdate(String data, String code) {
        onTreeLoadStart();
        loadTreeData(data, code);
        canRequest = true;
        updateEmptyState();
    }

    /**
     * Draws every layer in tree space through matrix, clipped to the visible range, back to front:
     * stripes, generation labels (only while treeVisibility is set and not in mate-view mode),
     * tree and person lines, portraits, names, add-person statuses, labels, nodes, the selection
     * arcs, then the mask and menu while shown.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The first five frames after a load are timed.
        if (frameCount < DEFAULT_FRAME_COUNT) {
            frameStart = System.currentTimeMillis();
        }
        canvas.concat(matrix);
        canvas.clipRect(viewLeft, viewTop, viewRight, viewHeight * (1.0f / getMatrixScaleY()) + viewTop);
        lineDrawHelper.draw(canvas);
        if (!lookMateTree && treeVisibility) {
            drawHelper.draw(canvas);
        }
        linePainter.drawTreeLines(canvas);
        linePainter.drawPersonLines(canvas);
        bubbleHelper.draw(canvas);
        markerLayer.draw(canvas);
        lineHelperLayer.draw(canvas);
        genderIconHelper.draw(canvas);
        lineHelper.draw(canvas);
        if ((personList != null && personList.size() != 0) || emptyState) {
            dotLayer.draw(canvas);
        }
        if (showMenuNow) {
            hintLayer.setBounds(viewLeft, viewRight,
                    viewTop, viewHeight * (1.0f / getMatrixScaleY()) + viewTop);
            hintLayer.draw(canvas);
        }
        if (showMenu) {
            menuHelper.draw(canvas);
        }

        //只有前5帧才需要计算绘制间隔
        if (frameCount < DEFAULT_FRAME_COUNT) {
            int delay = (int) (System.currentTimeMillis() - frameStart);
            frameCount++;
            // A frame that took 20 ms or less sets the interval to 17 minus its duration, clamped
            // to 1..16: 5 ms gives 12 and 0 ms gives 16; slower frames keep the old value.
            // frameDelay then becomes (50 - drawDelay) / 3, e.g. 12 from 12.
            if (delay <= 20) {
                drawDelay = 17 - delay;
                if (drawDelay < 1)
                    drawDelay = 1;
                else if (drawDelay > 16)
                    drawDelay = 16;
            }
            frameDelay = (50 - this.drawDelay) / 3;
            drawThread.setInterval(drawDelay);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // viewBottom is the view's own height, which adjustToFocusPerson uses as the lower visible
        // edge; the height listener fires once, on the first layout after it is set.
        viewBottom = bottom - top;
        if (countHeightListener != null && !layoutDone) {
            layoutDone = true;
            countHeightListener.onViewHeightChanged();
        }
    }

    /**
     * Every event reaches the scale detector first. Once a second pointer appears, panning stops
     * until the next ACTION_DOWN; getAction is not masked, so pointer-down and pointer-up events
     * fall to default. A release after six or fewer moves is a tap on the menu or the tree, and a
     * longer drag closes the menu. Without a menu, release picks the redraw rate from isOverflow.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //缩放
        gestureDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        if (event.getPointerCount() > 1) {
            isMultiTouch = true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMultiTouch = false;
                touchCount = 0;
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                setNormalScrollSpeed();
                touchCount++;
                if (!isMultiTouch) {
                    scrollBy(x, y);
                }
                getShowLeftAndShowRight();
                drawHelper.setLabelX(viewLeft);
                break;
            case MotionEvent.ACTION_UP:
                touchUp = true;
                if (touchCount <= 6) {
                    if (showMenu) {
                        handleMenuClick();
                    } else {
                        handleClickAt(event);
                    }
                } else {
                    //滑动操作关闭菜单
                    if (showMenu) {
                        showMenu = false;
                        showMenuNow = false;
                    }
                }
                if (!showMenu) {
                    updateUserCircleVisibility();
                    if (touchUp) {
                        if (isOverflow) {
                            setFastScrollSpeed();
                        } else {
                            setDefaultScrollSpeed();
                        }
                    }
                }
                performClick();
                break;
            default:
                break;
        }
        // Stored after every event, ACTION_DOWN included, so the first move pans from the down
        // point.
        lastTouchX = x;
        lastTouchY = y;
        return true;
    }

    @Override
    public void onRefresh() {
        onTreeLoadStart();
        canRequest = true;
        updateEmptyState();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Passes the node's coordinates to the layout as targets, shifted left by head1Dimen plus
     * headSpace when shift is set. It then snapshots the current positions and fatherGenderMap so
     * the next load can slide and fade the changes; codes missing from the current layout still
     * take the snapshots.
     */
    public void centerOnPerson(String code, boolean shift) {
        if (nodePositionMap != null && yMap != null && nodePositionMap.containsKey(code) && yMap.containsKey(code)) {
            if (shift) {
                dataLoader.setTargets(nodePositionMap.get(code) - (int) (head1Dimen + headSpace), yMap.get(code));
            } else {
                dataLoader.setTargets(nodePositionMap.get(code), yMap.get(code));
            }
        }
        getClickPositionMapLast();
        lastClickMap.clear();
        lastClickMap.putAll(fatherGenderMap);
    }

    public void resetNodes() {
        lineHelper.initPulse();
    }

    public void cancelRequests() {
        eventHandler.loadConfig();
    }

    public void setAgentUser(boolean agentUser) {
        this.agentFlag = agentUser;
    }

    public void setClanBranchIdOther(String clanBranchId) {
        this.clanBranch = clanBranchId;
    }

    public void setCodeFlag(String codeFlag) {
        this.codeFlag = codeFlag;
    }

    public void setCollectClan(boolean collectClan) {
        this.collectClan = collectClan;
    }

    public void setCountViewHeightListener(CountViewHeightListener listener) {
        this.countHeightListener = listener;
    }

    public void setEnableSeekRoots(String enableSeekRoots) {
        this.enableSeekRoots = enableSeekRoots;
    }

    public void setFindFamily(boolean findFamily) {
        this.findFamily = findFamily;
    }

    public void setIsFilter(String filterType) {
        this.filterType = filterType;
    }

    public void setIsFindRootActivity(boolean findRootActivity) {
        this.findRootActivityFlag = findRootActivity;
    }

    public void setIsFirstDraw(boolean value) {
        this.firstDraw = value;
    }

    public void setIsLookMateTree(boolean isLookMateTree) {
        this.lookMateTree = isLookMateTree;
    }

    public void setIsLookMyClanOnRegister(boolean clanOnRegister) {
        this.clanOnRegister = clanOnRegister;
    }

    public void setIsOtherClanTree(String isOtherClanTree) {
        this.isOtherClanTree = isOtherClanTree;
    }

    public void setMoreClan(boolean moreClan) {
        this.moreClan = moreClan;
    }

    public void setNeedChangeBackGround(boolean needChangeBackGround) {
        this.backgroundChange = needChangeBackGround;
    }

    public void setNeedShowMenu(boolean needShowMenu) {
        this.needShowMenu = needShowMenu;
    }

    public void setNormal(String normalFlag) {
        if (eventHandler != null) {
            eventHandler.setNormalFlag(normalFlag);
        }
    }

    public void setPedigreeListBean(PedigreeListBean bean) {
        rowNameMap = sortHelper.buildLabelsFor(bean, rootClanCode, childCountMap, levelIndex, flagged, generationMap);
        drawHelper.setLabels(rowNameMap, generationMap == null ? 6 : generationMap.size());
    }

    public void setServiceClan(boolean serviceClan) {
        this.serviceClan = serviceClan;
    }

    public void setSurnameId(String surnameId) {
        this.surnameId = surnameId;
    }

    public void setTreeFragment(FamilyTreeFragment fragment) {
        this.fragment = fragment;
    }

    public void setTypeApprove(String typeApprove) {
        this.typeApprove = typeApprove;
    }

    public void setWithOutMd5(boolean withoutMd5) {
        this.withoutMd5 = withoutMd5;
    }

    /**
     * Sets the default divisor and copies the measured frameDelay into drawDelay; the draw loop's
     * interval changes only when onDraw calls setInterval.
     */
    public void setDefaultScrollSpeed() {
        scrollSpeed = 3;
        dotLayer.setMode(3);
        lineHelper.setSpeed(scrollSpeed);
        drawDelay = frameDelay;
    }

    /**
     * Menu bundle for a slot position: the base person fields plus the extras that menu actions
     * need.
     */
    public Bundle buildMenuBundle(int position) {
        return fillExtraBundle(getBundleBase(), position);
    }

    /**
     * 设置寻根请求参数
     */
    public void setFindRootParams(String findRootBaseUrl, String findRootLastName, String findRootBranchId) {
        this.findRootBaseUrl = findRootBaseUrl;
        this.findRootLastName = findRootLastName;
        this.findRootBranchId = findRootBranchId;
        findRootMode = true;
    }

    /**
     * Ignored while a request is pending. A codeFlag from setCodeFlag overrides the person's flag
     * for this one request; the flags from getDataWithoutCodeFlag and setWithOutMd5 likewise
     * affect only the next request, since they are cleared here. Stored data for the code is
     * loaded after the request is sent.
     */
    public void requestTreeDetail(String code, String mClanBranchId, String enableSeekRoots) {
        if (canRequest) {
            currentCode = code;
            if (dataLoader != null && dataLoader.personBeans != null && dataLoader.personBeans.get(code) != null)
                currentPerson = dataLoader.personBeans.get(code);
            canRequest = false;
            onTreeRequestStart();
            RequestTreeDataParameter requestTreeDataParameter = requestBuilder.buildParameter(code, dataCallback);
            requestTreeDataParameter.setClanBranchId(mClanBranchId);
            requestTreeDataParameter.setPersonCode(code);
            requestTreeDataParameter.setEnableSeekRoots(enableSeekRoots);
            requestTreeDataParameter.setCodeMd5(getCodeMd5());
            requestTreeDataParameter.setIsFilter(filterType);
            requestTreeDataParameter.setIsOtherClanTree(isOtherClanTree);
            requestTreeDataParameter.setOtherParentCodes(currentPerson == null ? "" : currentPerson.getOtherParentCodes());
            if (codeFlag != null && codeFlag.length() > 0) {
                requestTreeDataParameter.setCodeFlag(codeFlag);
                codeFlag = null;
            } else {
                if (!withoutCodeFlag)
                    requestTreeDataParameter.setCodeFlag(currentPerson == null ? "" : currentPerson.getCodeFlag());
            }
            withoutCodeFlag = false;
            requestTreeDataParameter.setOtherType(currentPerson != null ? currentPerson.getOtherType() : "");
            if (withoutMd5) {
                eventHandler.setSkipMd5(true);
                withoutMd5 = false;
            }
            eventHandler.requestTreeData(requestTreeDataParameter);
            requestBuilder.loadStored(code, dataCallback);
        }
    }

    /**
     * Mate-tree request for a hook-up, built with a fresh TreeDataStoreCache instead of
     * requestBuilder; ignored while a request is pending.
     */
    public void requestMateTree(String clanPersonCode, String mainClanPersonCode, String mateCode) {
        if (canRequest) {
            currentCode = clanPersonCode;
            canRequest = false;
            onTreeRequestStart();
            RequestTreeDataParameter parameter = new TreeDataStoreCache().buildParameter(clanPersonCode, dataCallback);
            parameter.setPersonCode(clanPersonCode);
            parameter.setOtherClanPersonCode(mateCode);
            parameter.setOtherMainClanPersonCode(mainClanPersonCode);
            parameter.setCodeMd5(getCodeMd5());
            eventHandler.requestMateTree(parameter);
        }
    }

    /**
     * Notified once, after the first layout that follows setCountViewHeightListener.
     */
    public interface CountViewHeightListener {
        void onViewHeightChanged();
    }
}
