/*
 * Draws a vertically scrollable, indented branch list with connector lines, expand and collapse
 * icons and a right-side watch icon, and turns taps into expand, collapse or load requests.
 * setBranchData parses a JSON reply, indexes entries by regionId, assigns levels from parent
 * links, reorders the entries so each child follows its parent, and turns them into draw rows in
 * drawItems. After any change to drawItems, refreshLayout has to run, because it rebuilds
 * positionMap and expandedMap, which onDraw and handleTap read. Children missing from the first
 * reply are requested through the presenter; JSON handed to onNodeDataLoaded is inserted under its
 * parent and cached.
 */
package com.milario.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.milario.activity.ClanBranchDirectoryActivity;
import com.milario.domain.ClanBranchDrawLostInfo;
import com.milario.domain.LostBranchBean;
import com.milario.domain.TreeBean;
import com.milario.util.RegexUtil;
import com.alronor.app.alronor.R;

import app.clan.presenter.BranchDirectoryTree1Presenter;
import app.common.ToastHelper;
import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.familytree.util.BitmapScaler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClanBranchDirectoryTree1 extends View {

	private final Context context ;//上下文Context对象
	ClanBranchDirectoryActivity activity;
	private String searchKey; //检索关键字
	private String branchKeyword; //检索关键字
	private String clanId;
	private String sourceTag;
	private String extraParam;
	private boolean keepFilter; //点击查看时是否保留检索条件
	private List<LostBranchBean.Data> branchList;
	/**
	 * Scratch fields shared by nearly every method, the draw passes included; each loop overwrites
	 * them, so their value only means something right after it is assigned.
	 */
	private LostBranchBean.Data currentData;
	private ClanBranchDrawLostInfo currentInfo;
	private Paint textPaint, linePaint;
	private final Matrix transformMatrix = new Matrix();
	private final int screenWidth, screenHeight;
	private final float textSize = getResources().getDimension(R.dimen.infoText14);//文字大小
	/**
	 * Row i (zero-based) has its text baseline at rowHeight * (i + 1) in content coordinates;
	 * drawing, hit testing and positionMap all follow this rule.
	 */
	private final int rowHeight = (int) getResources().getDimension(R.dimen.forty);//描画的行距
	/**
	 * Each level indents by (int)(indentUnit * 1.5); with indentUnit 10 px a level-3 label starts
	 * at x = 45.
	 */
	private final int indentUnit = (int) getResources().getDimension(R.dimen.ten);//缩进的幅度
	private final Bitmap openIcon =BitmapFactory.decodeResource(getResources(), R.drawable.icon_collateral_open);
	private final Bitmap closeIcon =  BitmapFactory.decodeResource(getResources(), R.drawable.icon_collateral_close);
	private final Bitmap watchIcon =  BitmapFactory.decodeResource(getResources(), R.drawable.botton_watch);
	/**
	 * Measured in dp and converted in onTouchEvent; setIsMainHasData switches it between 200 and
	 * 150.
	 */
	private int bottomMargin = 200;
	/**
	 * regionId to parsed entry from the last setBranchData; a repeated id keeps the later entry.
	 */
	private final Map<String, LostBranchBean.Data>  dataById = new HashMap<>();
	/**
	 * regionId to level computed from parent links, roots at 1; it feeds idsByLevel.
	 */
	private final Map<String, Integer>  levelMap = new HashMap<>();
	/**
	 * Keys run 1, 2, 3 without gaps, because each level is filled only from the one before it.
	 */
	private final SparseArray<List<String>> idsByLevel = new SparseArray<>();//每一层的id
	/**
	 * The empty-string key holds the root list, the same list object as idsByLevel[1]; only
	 * entries from setBranchData are recorded here.
	 */
	private final Map<String, List<String>>  childIdsByParent = new HashMap<>();//父id对应的子id
	/**
	 * Frontier of ids found on the previous pass of buildLevelMaps.
	 */
	private final Map<String, Boolean> currentLevelIds = new HashMap<>();
	/**
	 * expandedMap marks ids that are the parent of at least one drawn row and is rebuilt by
	 * refreshLayout; hasChildMap decides whether a row shows an expand icon.
	 */
	private Map<String, Boolean> expandedMap, hasChildMap;
	/**
	 * regionId to the baseline y of its row, so connector lines can start at the parent row.
	 */
	private Map<String, Integer> positionMap;
	/**
	 * Rows in screen order; a node's descendants sit directly below it, which collapseBranch
	 * relies on.
	 */
	private List<ClanBranchDrawLostInfo> drawItems;
	/**
	 * Keyed by parent regionId; holds only replies that loadChildrenJson accepted.
	 */
	private Map<String, String> cachedJsonMap;//保存之前获得到的类容
	/**
	 * lastTouchY is the y of the previous touch event of any kind, so each move scrolls by the
	 * distance since the last event.
	 */
	private int lastTouchY,moveCount=0,downY=0,downX=0;
	private final float[] matrixValues = new float[9];
	private int normalTextColor;
	private int selfTextColor;
	private final BranchDirectoryTree1Presenter branchLoader;

	public ClanBranchDirectoryTree1(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The hosting Context must be this activity; any other host throws ClassCastException
		// here.
		activity = (ClanBranchDirectoryActivity)context;
		// The maps must exist before data or touches arrive, since later methods use them without
		// creating them.
		resetCaches();
		initPaints();
		// Screen dimensions, not the view's own size, bound scrolling and place the right-hand
		// icon.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		branchLoader= new BranchDirectoryTree1Presenter(context,ClanBranchDirectoryTree1.this);
	}

	/**
	 * 按层级重新整理数据，并把子数据排到父数据之后
	 */
	private void rebuildDataList() {
		// idsByLevel keys are 1..n, so size() equals the deepest level and the loop runs i = 0..n;
		// i = 0 finds nothing.
		final int level= idsByLevel.size();
		if(branchList!=null){
			// branchList is the list object from the parsed bean; it is emptied and refilled in
			// place while dataById still holds every entry.
			branchList.clear();
		}else{
			branchList = new ArrayList<LostBranchBean.Data>();
		}
		for(int i=0;i<=level;i++){//从0级分类开始排
			if(idsByLevel.get(i)!=null){
				final List<String> ids = idsByLevel.get(i);
				if(ids!=null&&ids.size()>0){
					for(int k=0;k<ids.size();k++){
						String myId = ids.get(k);
						currentData = dataById.get(myId);
						// Children were already inserted after their parent when the parent's
						// level ran, so this check keeps them from being added twice.
						if(branchList!=null&&!branchList.contains(currentData))
							branchList.add(currentData);
						if(childIdsByParent.get(myId)!=null&&childIdsByParent.get(myId).size()>0){
							currentData = dataById.get(myId);
							List<String> toAddChildren = childIdsByParent.get(myId);
							List<LostBranchBean.Data> toAddData = new ArrayList<LostBranchBean.Data>();
							for(String t:toAddChildren){
								toAddData.add(dataById.get(t));
							}
							// Example: roots A and B, A has a1 and a2, a1 has x. Level 1 gives [A,
							// a1, a2, B]; level 2 inserts x after a1, giving [A, a1, x, a2, B], a
							// pre-order list. Entries whose parent chain never reaches a root get
							// no level and are left out.
							insertDataChildren(toAddData,myId);
						}
					}
				}
			}
		}
	}

	/**
	 * Converts each ordered entry into a draw row, so the first tree shows every level at once.
	 * The row level comes from the entry's own level field, not from levelMap, and hasChild counts
	 * when it is a nonzero integer. A NumberFormatException ends the loop with the rows added so
	 * far kept and refreshLayout not called.
	 */
	private void buildDrawList() {
		try {
			if(branchList!=null&&branchList.size()>0){
				for(int k=0;k<branchList.size();k++){
					currentData = branchList.get(k);
					String hasChild = currentData.getHasChild();
					boolean hasChildBool = false;
					if(hasChild.length() > 0 && RegexUtil.isInteger(hasChild) && Integer.parseInt(hasChild) != 0){
						hasChildBool = true;
					}
					currentInfo = new ClanBranchDrawLostInfo(
							currentData.getRegionId(), currentData.getRegionName(),
							false, hasChildBool,
							currentData.getParentId(), Integer.parseInt(currentData.getLevel()),
							true,currentData.getHasData(),
							currentData.getIsSelf()
					);
					drawItems.add(currentInfo);
				}
			}
			refreshLayout();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 把数据，id都添加到数据遍历里面
	 */
	private void buildLevelMaps() {
		// Each pass gives parent level + 1 to entries whose parent was found on the previous pass,
		// and those entries become the next frontier; branchList.size() passes cover the longest
		// possible chain. Example: C under root A and D under C, so pass 1 puts C at level 2 and
		// pass 2 puts D at level 3.
		int level = 0;
		do {
			Map<String, Boolean> toSave = new HashMap<String, Boolean>(64);
			for (int m = 0; m < branchList.size(); m++) {
				currentData = branchList.get(m);
				String parentId = currentData.getParentId();
				if (parentId.length() > 0 && currentLevelIds.containsKey(parentId) && currentLevelIds.get(parentId)) {
					// Every id in currentLevelIds got a levelMap entry when it was added, so this
					// lookup has a value.
					int parentLevel = levelMap.get(currentData.getParentId());
					levelMap.put(currentData.getRegionId(), parentLevel + 1);
					toSave.put(currentData.getRegionId(), true);
					if (idsByLevel.get(parentLevel + 1) != null) {
						List<String> tempChildren = idsByLevel.get(parentLevel + 1);
						tempChildren.add(currentData.getRegionId());
						idsByLevel.put(parentLevel + 1, tempChildren);
					} else {
						List<String> tempChildren = new ArrayList<>();
						tempChildren.add(currentData.getRegionId());
						idsByLevel.put(parentLevel + 1, tempChildren);
					}
					if (childIdsByParent.get(currentData.getParentId()) != null) {
						List<String> tempChildren = childIdsByParent.get(currentData.getParentId());
						if (!tempChildren.contains(currentData.getRegionId())) {
							tempChildren.add(currentData.getRegionId());
							childIdsByParent.put(currentData.getParentId(), tempChildren);
						}
					} else {
						List<String> tempChildren = new ArrayList<>();
						tempChildren.add(currentData.getRegionId());
						childIdsByParent.put(currentData.getParentId(), tempChildren);
					}
				}
			}
			currentLevelIds.clear();
			currentLevelIds.putAll(toSave);
			level++;
		} while (level < branchList.size());
	}

	/**
	 * 扫描数据，把没有父id的根数据提出来
	 */
	private void collectRootIds() {
		// An empty parentId marks a root; roots start at level 1 and form the first frontier for
		// buildLevelMaps.
		for (int i=0;i<branchList.size();i++) {
			if(branchList.get(i) !=null){
				currentData = branchList.get(i);
				if (currentData.getParentId().length() == 0) {
					currentLevelIds.put(currentData.getRegionId(), true);
					levelMap.put(currentData.getRegionId(), 1);
					if (idsByLevel.get(1) != null) {
						List<String> tempChildren = idsByLevel.get(1);
						tempChildren.add(currentData.getRegionId());
						idsByLevel.put(1, tempChildren);
						childIdsByParent.put(currentData.getParentId(), tempChildren);
					} else {
						List<String> tempChildren = new ArrayList<>();
						tempChildren.add(currentData.getRegionId());
						idsByLevel.put(1, tempChildren);
						childIdsByParent.put(currentData.getParentId(), tempChildren);
					}
				}
			}
		}
	}

	/**
	 * 读取数据并刷新
	 * @param json 给定的数据
	 * @param branchKeyword 检索关键字
	 */
	public void setBranchData(String json, String branchKeyword) {
		// A reply whose code is not "200" leaves the current tree and caches as they were; the
		// keyword is stored either way.
		LostBranchBean branchBean = JsonParser.parse(json, LostBranchBean.class);
		this.branchKeyword = branchKeyword;
		if (branchBean != null && "200".equals(branchBean.getCode())) {
			// A new tree discards drawn rows, expansion state and cached child replies along with
			// the level maps.
			resetCaches();
			dataById.clear();
			levelMap.clear();
			idsByLevel.clear();
			childIdsByParent.clear();
			currentLevelIds.clear();
			branchList = branchBean.getData();
			if(branchList!=null&&branchList.size()>0){
				// Order matters: indexData fills dataById, collectRootIds seeds the frontier,
				// buildLevelMaps needs it, rebuildDataList needs the level maps and buildDrawList
				// needs the ordered list.
				indexData();//将数据读取出来
				collectRootIds();
				buildLevelMaps();
				rebuildDataList();
				buildDrawList();//把数据全部绘制上去
			}
		}
	}

	/**
	 * 吧子类的数据也都直接全部装进list
	 * @param json
	 * @param parentId
	 * @return true for a 200 reply with a non-empty list
	 */
	private boolean loadChildrenJson(String json, final String parentId) {
		// Only code "200" with a non-empty list returns true; any other parsed reply still calls
		// refreshLayout but adds no rows. Here hasChild needs a positive integer, while indexData
		// and buildDrawList accept any nonzero one. The new rows go into neither dataById nor
		// childIdsByParent, so reopening the parent after a collapse goes through cachedJsonMap.
		boolean loaded = false;
		try {
			LostBranchBean branchBean = JsonParser.parse(json, LostBranchBean.class);
			List<ClanBranchDrawLostInfo> toAddChildren = new ArrayList<>();
			if (branchBean != null) {
				if ("200".equals(branchBean.getCode())) {
					// This local list shadows the field, so the tree built by setBranchData is
					// left unchanged.
					List<LostBranchBean.Data> branchList = branchBean.getData();
					if (branchList != null && branchList.size() > 0) {
						loaded = true;
						for (int k = 0; k < branchList.size(); k++) {
							if(branchList.get(k)!=null){
								LostBranchBean.Data data = branchList.get(k);
								boolean hasChild = false;
								if (data.getHasChild() != null) {
									if (RegexUtil.isInteger(data.getHasChild())) {
										if (Integer.parseInt(data.getHasChild()) > 0) {
											hasChild = true;
										} else {
											hasChild = false;
										}
									} else {
										hasChild = false;
									}
								}
								currentInfo = new ClanBranchDrawLostInfo(data.getRegionId(), data.getRegionName(), false, hasChild, data.getParentId(), Integer.parseInt(data.getLevel()), true, data.getHasData(), data.getIsSelf());
								toAddChildren.add(currentInfo);
								hasChildMap.put(data.getRegionId(), hasChild);
							}
						}
					}
				}
				insertChildrenAfter(toAddChildren, parentId);
				refreshLayout();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return loaded;
	}

	/**
	 * 把给定id的子数据插入显示列表
	 * @param childIds
	 * @param parentId
	 */
	private void appendChildrenFromIds(List<String> childIds,final String parentId) {
		// Re-expands a node whose children came with the first reply, rebuilding their rows from
		// dataById; ids missing there are skipped. A null or empty list does nothing, not even a
		// redraw.
		try {
			if(childIds!=null&&childIds.size()>0){
				List<ClanBranchDrawLostInfo> toAddChildren = new ArrayList<>();
				for(String childId:childIds){
					if(dataById.get(childId)!=null){
						currentData = dataById.get(childId);
						boolean hasChild = false;
						if (currentData.getHasChild() != null) {
							if (RegexUtil.isInteger(currentData.getHasChild())) {
								if (Integer.parseInt(currentData.getHasChild()) > 0) {
									hasChild = true;
								} else {
									hasChild = false;
								}
							} else {
								hasChild = false;
							}
						}
						currentInfo = new ClanBranchDrawLostInfo(currentData.getRegionId(), currentData.getRegionName(), false, hasChild, currentData.getParentId(), Integer.parseInt(currentData.getLevel()), true, currentData.getHasData(), currentData.getIsSelf());
						toAddChildren.add(currentInfo);
						hasChildMap.put(currentData.getRegionId(), hasChild);
					}
				}
				insertChildrenAfter(toAddChildren, parentId);
				refreshLayout();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 给个访问入口，去掉加载中的弹窗
	 */
	public void hideLoading() {
		// Public so code holding this view can close the activity's loading popup.
		activity.dismissLoadingPopWindow();
	}

	/**
	 * 展示选择的内容
	 * @param json  选中的内容
	 * @param branchKeyword  显示的名字
	 */
	public void openTreeData(String json, String branchKeyword) {
		// The popup closes first whatever the reply holds; a reply without data shows a notice
		// instead of opening the branch.
		activity.dismissLoadingPopWindow();
		TreeBean treeBean = JsonParser.parse(json, TreeBean.class);
		if (treeBean != null && treeBean.getData() != null) {
			// The raw JSON is passed on with the fixed tag "lost".
			activity.handleSelectedPerson(json, "lost", branchKeyword);
		} else {
			ToastHelper.getInstance().showDialog(context, context.getString(R.string.this_branch_clan_is_null));
		}
	}

	/**
	 * 子节点数据返回后展开，并缓存返回的内容
	 * @param json 子节点数据
	 * @param regionId 父节点id
	 */
	public void onNodeDataLoaded(String json, String regionId) {
		// A successful JSON reply is cached so that reopening after a collapse can rebuild the
		// children without a new request.
		if (loadChildrenJson(json, regionId)) {
			cachedJsonMap.put(regionId, json);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With the scroll matrix applied, every pass draws in unscrolled content coordinates;
		// icons are painted after, and so over, text and lines.
		canvas.concat(transformMatrix);
		drawLabels(canvas);//画显示内容
		drawConnectorLines(canvas);//画线
		drawExpandIcons(canvas);//打开关闭按钮（+,=）
		drawWatchIcons(canvas);//有数据的查看图标（眼睛）
	}

	/**
	 * 处理上下滑动和点击
	 * @param event 封装了用户在触摸屏中执行的各种动作的事件封装类
	 * @return bool状态值
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int eventY = (int) event.getY();
		final int eventX  = (int) event.getX();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) event.getX();
				downY = (int) event.getY();
				moveCount = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				moveCount++;
				int deltaY = eventY - lastTouchY;
				// A move is applied only if the new offset stays negative and the content bottom
				// stays below screenHeight minus bottomMargin dp; otherwise the whole step is
				// dropped, not clamped. Example: offset -100 and deltaY +150 give 50, not below 0,
				// so nothing moves. Content shorter than that limit never scrolls.
				if (getTranslateY() + deltaY < 0 //移动范围有阈值
						&& getTranslateY() + deltaY + rowHeight * drawItems.size() > screenHeight - BitmapScaler.dpToPx(context, bottomMargin)) {
					transformMatrix.postTranslate(0, deltaY);
					postInvalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				float moveX = Math.abs(event.getX() - downX);
				float moveY = Math.abs(event.getY() - downY);
				// Fewer than 6 move events is a tap; up to 24 still counts if the finger ended
				// under 10 px from the down point on both axes. Example: 12 moves ending 4 px
				// right and 3 px down is a tap, 12 moves ending 15 px away is not.
				if(moveCount<6){
					handleTap(eventX,eventY);
				}else if(moveCount<25&&moveX<10&&moveY<10){
					handleTap(eventX,eventY);
				}
				break;
			default:
				break;
		}
		lastTouchY = eventY;
		// Always consumes the event so later move and up events keep arriving.
		return true;
	}

	/**
	 * 点击之后的几个动作
	 * （1）刷新数据
	 * （2）根据点击位置来决定是展开还是收起
	 * @param x 输入的x坐标位置
	 * @param y 输入的y坐标位置
	 */
	private void handleTap(int x, int y) {//点击后的响应
		if (drawItems != null && drawItems.size() > 0) {
			// The first row in list order whose band contains y handles the tap, and the loop then
			// stops.
			for (int j = 0; j < drawItems.size(); j++) {
				if (drawItems.get(j) != null) {
					currentInfo = drawItems.get(j);
					String no = currentInfo.getRegionId();
					// Row j's baseline is (j + 1) * rowHeight plus the scroll offset; the band
					// reaches half a text size below it and dpToPx(rowHeight) plus half a text
					// size above it.
					if (((j + 1) * rowHeight + getTranslateY() + textSize / 2 > y) && ((j + 1) * rowHeight -
							BitmapScaler.dpToPx(context, rowHeight)+ getTranslateY() - textSize / 2 < y)) {
						// Same x limit drawWatchIcons uses, so everything right of the icon's left
						// edge counts as the icon.
						if (x > screenWidth - watchIcon.getWidth() - (int) BitmapScaler.dpToPx(context, 10)) {
							//点击右侧查看图标
							if (currentInfo.getHasData() != null && "1".equals(currentInfo.getHasData())) {
								if (no.length() > 0) {
									// Without keepFilter the fields themselves are cleared, so
									// later node requests from handleTap go without searchKey too.
									if (!keepFilter) {
										searchKey = null;
										branchKeyword = null;
									}
									activity.showLoadingPopWindow();
									branchLoader.sendBranchRequest(no, searchKey, branchKeyword, sourceTag);
								}
							}
						} else {
							// Tried in order: collapse if open, rebuild from first-reply children,
							// replay a cached child reply, and only then request the children
							// through the presenter.
							if (expandedMap != null && expandedMap.get(no) != null && expandedMap.get(no)) {
								collapseBranch(no);//已展开则收起
							} else if (currentInfo.isHasChild() && childIdsByParent != null && childIdsByParent.get(no) != null) {
								//1，有子类数据，但是有缓存
								appendChildrenFromIds(childIdsByParent.get(no), no);
							}else if (currentInfo.isHasChild() && cachedJsonMap != null && cachedJsonMap.get(no) != null) {
								//2，有子类数据，有内存数据，
								loadChildrenJson(cachedJsonMap.get(no), no);
							} else if (currentInfo.isHasChild()) {//没有缓存则请求子节点数据
								branchLoader.sendNodeRequest(Integer.toString(drawItems.get(j).getLevel()),
										drawItems.get(j).getRegionId(), clanId, searchKey, sourceTag,extraParam);
							}
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * 初始化或清空缓存
	 */
	private void resetCaches() {
		// Creates the maps on first use and empties them afterwards; drawItems always gets a new
		// list instead of being cleared.
		if (positionMap == null) {
			positionMap = new HashMap<>(64);
		} else {
			positionMap.clear();
		}
		if (expandedMap == null) {
			expandedMap = new HashMap<>(64);
		} else {
			expandedMap.clear();
		}
		if (cachedJsonMap == null) {
			cachedJsonMap = new HashMap<>(64);
		} else {
			cachedJsonMap.clear();
		}
		if (hasChildMap == null) {
			hasChildMap = new HashMap<>(64);
		} else {
			hasChildMap.clear();
		}
		drawItems = new ArrayList<>();
	}

	//初始化画笔
	private void initPaints() {
		textPaint = new Paint();
		textPaint.setStrokeWidth(BitmapScaler.dpToPx(context, 2.0f));
		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.LEFT);

		linePaint = new Paint();
		linePaint.setStrokeWidth(BitmapScaler.dpToPx(context, 1.0f));
		linePaint.setTextSize(textSize);
		linePaint.setAntiAlias(true);
		linePaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(ContextCompat.getColor(context, R.color.grey_2));

		// drawLabels picks between these two per row, the second for own-branch rows.
		normalTextColor = ContextCompat.getColor(context, R.color.color_back_Black);
		selfTextColor = ContextCompat.getColor(context, R.color.color_back_Blue);
	}

	/**
	 * 把子数据插入到父数据之后
	 * @param toAddChildren 添加得列表数据
	 * @param parentId 父id
	 */
	private void insertDataChildren(List<LostBranchBean.Data> toAddChildren, String parentId) {
		// Copies branchList with toAddChildren placed right after the entry whose regionId equals
		// parentId; null entries are dropped in the copy, and with no match the order is kept.
		List<LostBranchBean.Data> tempToInsertDataList = new ArrayList<>();
		if (branchList != null && branchList.size() > 0) {
			for (int m = 0; m < branchList.size(); m++) {
				if(branchList.get(m)!=null){
					currentData = branchList.get(m);
					if (currentData.getRegionId() != null && currentData.getRegionId().equals(parentId)) {
						tempToInsertDataList.add(currentData);
						tempToInsertDataList.addAll(toAddChildren);
					} else {
						tempToInsertDataList.add(currentData);
					}
				}
			}
			branchList.clear();
			branchList.addAll(tempToInsertDataList);
		}
	}

	/**
	 * 展示之前需要的，确定是不是当前parent Id，然后更换数据准备进行展示了
	 * @param toAddChildren
	 * @param parentId
	 */
	private void insertChildrenAfter(List<ClanBranchDrawLostInfo> toAddChildren, String parentId) {
		// An empty child list or empty drawItems leaves drawItems as it was; if parentId matches
		// no row, drawItems is replaced by an identical copy and the children stay hidden.
		List<ClanBranchDrawLostInfo> tempToInsertDataList = new ArrayList<>();
		if (toAddChildren != null && toAddChildren.size() > 0) {
			if (drawItems != null && drawItems.size() > 0) {
				for (int m = 0; m < drawItems.size(); m++) {
					if (drawItems.get(m).getRegionId() != null && drawItems.get(m).getRegionId().equals(parentId)) {
						tempToInsertDataList.add(drawItems.get(m));
						tempToInsertDataList.addAll(toAddChildren);
					} else {
						tempToInsertDataList.add(drawItems.get(m));
					}
				}
			}
		}
		if (tempToInsertDataList.size() > 0) {
			if (drawItems != null) {
				drawItems.clear();
			} else {
				drawItems = new ArrayList<>();
			}
			drawItems.addAll(tempToInsertDataList);
		}
	}

	/**
	 * 收起指定节点下的子节点
	 */
	private void collapseBranch(String no) {
		// Relies on pre-order rows. Example: rows A(1), a1(2), x(3), a2(2), B(1); collapsing A
		// sets d = 1 on reaching A, removes a1, x and a2, and stops at B.
		List<ClanBranchDrawLostInfo> tempToRemoveDataList = new ArrayList<>();
		int d = -1;
		if (drawItems != null && drawItems.size() > 0) {
			for (int m = 0; m < drawItems.size(); m++) {
				if ( drawItems.get(m) != null && drawItems.get(m).getRegionId() != null) {
					ClanBranchDrawLostInfo data = drawItems.get(m);
					String id = data.getRegionId();
					// Checked before d is set, so the tapped row itself is never removed.
					if (d != -1) {
						if (data.getLevel() > d) {
							tempToRemoveDataList.add(data);
						} else {
							break;
						}
					}
					if (id.equals(no)) {
						d = data.getLevel();
					}
				}
			}
			if(tempToRemoveDataList.size()>0){
				drawItems.removeAll(tempToRemoveDataList);
			}
		}
		// A is then no drawn row's parent, so refreshLayout marks it closed and the open icon
		// returns.
		refreshLayout();
	}

	private void refreshLayout() {
		// With no rows nothing is rebuilt and only a redraw is requested.
		if (drawItems != null && drawItems.size() > 0) {
			if (expandedMap != null) {
				expandedMap.clear();
			}
			for (int i = 0; i < drawItems.size(); i++) {
				currentInfo = drawItems.get(i);
				positionMap.put(currentInfo.getRegionId(), rowHeight * (i + 1));
				if (drawItems.get(i).getParentId() != null) {
					// A node counts as expanded exactly when some drawn row names it as parent;
					// handleTap and drawExpandIcons read this.
					expandedMap.put(drawItems.get(i).getParentId(), true);
				}
			}
		}
		postInvalidate();
	}

	/**
	 * Fills dataById and hasChildMap for every non-null entry; hasChild is true only for a nonzero
	 * integer string, so "0" or text gives false. A NumberFormatException leaves the remaining
	 * entries unindexed.
	 */
	private void indexData() {
		try {
			for (int k = 0; k < branchList.size(); k++) {
				if(branchList.get(k)!=null){
					currentData = branchList.get(k);
					dataById.put(currentData.getRegionId(), currentData);
					String hasChild = currentData.getHasChild();
					if (hasChild.length() > 0 && RegexUtil.isInteger(hasChild) && Integer.parseInt(hasChild) != 0) {
						hasChildMap.put(currentData.getRegionId(), true);
					} else {
						hasChildMap.put(currentData.getRegionId(), false);
					}
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	private void drawLabels(Canvas canvas) {
		if (drawItems != null && drawItems.size() > 0) {
			for (int h = 0; h < drawItems.size(); h++) {
				currentInfo = drawItems.get(h);
				String label = TextFormatter.getInstance().format(currentInfo.getRegionName());//名字
				if ("1".equals(currentInfo.getIsSelf())) {
					// Own-branch rows get this prefix and the self color; the prefix counts toward
					// the width test below.
					label = "[我的支系]" + label;
					textPaint.setColor(selfTextColor);
				} else {
					textPaint.setColor(normalTextColor);//字体颜色
				}
				// Width is estimated as character count times textSize, plus indent, watch icon
				// and its 10 dp margin; above screen width the label splits at length / 2 onto two
				// lines, the second textSize lower. Example: 9 characters split into 4 and 5.
				if (currentInfo.getLevel() * (int) (indentUnit * 1.5) + label.length() * textSize + watchIcon.getWidth()+ (int) BitmapScaler.dpToPx(context, 10) > screenWidth) {
					String firstHalfText = label.substring(0, (int) (label.length() / 2));
					String secondHalfText = label.substring((int) (label.length() / 2), label.length());
					canvas.drawText(firstHalfText, currentInfo.getLevel() * (int) (indentUnit * 1.5),
							(h + 1) * rowHeight,textPaint);
					canvas.drawText(secondHalfText, currentInfo.getLevel() * (int) (indentUnit * 1.5),
							rowHeight * (h + 1) + textSize,textPaint);
				} else {
					canvas.drawText(label, currentInfo.getLevel() * (int) (indentUnit * 1.5),//1.5是调节名字和间隙
							(h + 1) * rowHeight, textPaint);
				}
			}
		}
	}

	private void drawConnectorLines(Canvas canvas) {

		if (drawItems != null && drawItems.size() > 0) {
			int lineTop = 0;
			for (int k = 0; k < drawItems.size(); k++) {
				currentInfo = drawItems.get(k);
				String parentId = currentInfo.getParentId();
				// Example with indentUnit 10 px: a level-3 row has text at x = 45, its vertical
				// line at 45 - 20 = 25, and its horizontal stub runs to 45 - textSize / 2.5.
				int startX = currentInfo.getLevel() * (int) (indentUnit * 1.5) - indentUnit * 2;
				try {
					// A level-2 row's line starts at its own baseline, so only the horizontal stub
					// shows; deeper rows' lines run up from the parent's baseline in positionMap.
					if (currentInfo.getLevel() == 2) {
						lineTop = (k + 1) * rowHeight - (int) (textSize / 2);
					} else {
						lineTop = positionMap.get(parentId) - (int) (textSize / 2);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				int lineBottom = rowHeight * (k + 1) - (int) (textSize / 2);
				int endX = currentInfo.getLevel() * (int) (indentUnit * 1.5) - (int) (textSize / 2.5);
				canvas.drawLine(startX, lineTop, startX, lineBottom, linePaint);//画竖线
				canvas.drawLine(startX, lineBottom, endX, lineBottom, linePaint);//画横线
			}
		}
	}

	private void drawWatchIcons(Canvas canvas) {
		if (drawItems != null && drawItems.size() > 0) {
			for (int i = 0; i < drawItems.size(); i++) {
				if(drawItems.get(i)!=null&&"1".equals(drawItems.get(i).getHasData())){
					// The icon top sits one closeIcon width plus 0.4 textSize above the baseline;
					// x matches the tap test in handleTap.
					int startY = ((i + 1) * rowHeight) - closeIcon.getWidth() - (int) (textSize * (0.4));
					int x=screenWidth-watchIcon.getWidth()-(int) BitmapScaler.dpToPx(context, 10);//x轴
					canvas.drawBitmap(watchIcon,x , startY,textPaint);
				}
			}
		}
	}

	private void drawExpandIcons(Canvas canvas) {
		if (drawItems != null && drawItems.size() > 0) {
			for (int i = 0; i < drawItems.size(); i++) {//有子节点时显示展开或收起图标
				currentInfo = drawItems.get(i);
				// The icon is centered on the row's connector x, and its top sits one icon width
				// above the baseline.
				int startY = ((i + 1) * rowHeight) - closeIcon.getWidth();
				int startX = (currentInfo.getLevel() * (int) (indentUnit * 1.5)) - (int) (indentUnit * 2) - closeIcon.getWidth() / 2;
				// Only rows marked in hasChildMap show an icon: close when expanded, open
				// otherwise.
				if (hasChildMap != null && hasChildMap.get(currentInfo.getRegionId()) != null && hasChildMap.get(currentInfo.getRegionId())) {
					if (expandedMap != null && expandedMap.get(currentInfo.getRegionId()) != null && expandedMap.get(currentInfo.getRegionId())) {
						canvas.drawBitmap(closeIcon, startX, startY, textPaint);
					} else {
						canvas.drawBitmap(openIcon, startX, startY, textPaint);
					}
				}
			}
		}
	}

	private float getTranslateY() {
		// Gives the current scroll offset; onTouchEvent applies only moves that keep it negative,
		// so after the initial 0 it stays below zero.
		transformMatrix.getValues(matrixValues);
		return matrixValues[5];
		/**
		 *    private static final int MSCALE_X = 0;水平方向的缩放
		 *    private static final int MSKEW_X  = 1;水平方向的错切
		 *    private static final int MTRANS_X = 2;水平方向的平移
		 *    private static final int MSKEW_Y  = 3;垂直方向的错切
		 *    private static final int MSCALE_Y = 4;垂直方向的缩放
		 *    private static final int MTRANS_Y = 5;垂直方向的平移
		 *    private static final int MPERSP_0 = 6;虚拟z轴水平的缩放和错切
		 *    private static final int MPERSP_1 = 7;虚拟z轴垂直的缩放和错切
		 *    private static final int MPERSP_2 = 8; 虚拟z轴的固定值
		 */
	}

	/**
	 * 根据主树是否有数据设置底部留白
	 * @param hasData 主树是否有数据
	 */
	public void setIsMainHasData(boolean hasData) {
		// A larger margin lowers the scroll limit and lets the list rise further. Example at
		// density 3 on a 2000 px screen: 200 dp keeps the content bottom above 1400 px, 150 dp
		// above 1550 px.
		if (hasData) {
			bottomMargin = 200;
		} else {
			bottomMargin = 150;
		}
	}

	/**
	 * 设置请求使用的检索参数
	 */
	public void setSearchParams(String searchKey, String clanId, String sourceTag, boolean keepFilter, String extraParam) {
		// Node requests send searchKey, clanId, sourceTag and extraParam, while watch-icon
		// requests send searchKey, branchKeyword and sourceTag; keepFilter decides whether the two
		// keywords survive a watch-icon tap.
		this.searchKey = searchKey;
		this.clanId = clanId;
		this.sourceTag = sourceTag;
		this.keepFilter = keepFilter;
		this.extraParam = extraParam;
	}
}
