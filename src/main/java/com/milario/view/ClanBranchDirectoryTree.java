/*
 * Draws a scrollable, indented directory of clan branches on a canvas and lets the user expand,
 * collapse and open each branch. setTreeData parses the first JSON page and runs a fixed pipeline:
 * index beans by id, find roots, assign depths breadth-first, order beans so children follow their
 * parent, then turn them into drawInfos rows with y positions in pMap. onDraw paints every row
 * from drawInfos through a matrix that only ever receives vertical translations, from touch
 * scrolling and the auto-scroll to the user's own branch. Taps expand a row from child JSON cached
 * in pJsonMap or request it through the presenter, handled later by addExpandedBranch; collapsing
 * removes rows in place.
 */
package com.milario.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.milario.activity.ClanBranchDirectoryActivity;
import com.milario.application.MyApplication;
import com.milario.domain.ClanBranchDrawInfo;
import com.milario.domain.ClanBranchMainInfo;
import com.milario.domain.TreeBean;
import com.milario.util.LogUtil;
import com.alronor.app.alronor.R;

import app.clan.presenter.BranchDirectoryTreePresenter;
import app.common.ToastHelper;
import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.chat.DisplayUtil;
import app.familytree.util.BitmapScaler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 宗亲簿树结构展示
 */
public class ClanBranchDirectoryTree extends View {

    private Context context;
    private Paint textPaint;
    private float textSize;
    private Paint linePaint;
    private int rowHeight;
    private int indentStep;
    private Matrix matrix;
    private Bitmap openIcon;
    private Bitmap closeIcon;
    private Bitmap watchIcon;
    private ClanBranchMainInfo treeInfo;
    private List<ClanBranchMainInfo.DataBean> dataBeans;
    private ClanBranchMainInfo.DataBean dataBean;

    private boolean haveData=false;

    /**
     * Branch id to bean, filled by getAllSelId from the first page and from every expanded child
     * page; chooseStaff reads it to find the ids for the member request.
     */
    private Map<String, ClanBranchMainInfo.DataBean> dataMap = new HashMap<>();

    /**
     * Frontier used by buildUpTarget: ids whose children are looked for in the next pass, starting
     * with the roots from getTopoint.
     */
    private Map<String, Boolean> tempIdMap = new HashMap<>();
    /**
     * Branch id to depth, roots at 1 and each child at its parent's depth + 1; getfirstMes extends
     * it for expanded children.
     */
    private Map<String, Integer> tempLevelMap=new HashMap<>();
    /**
     * Depth buckets read by calculateAll: roots go under key 0, but children of a depth-1 root go
     * under key 2, so key 1 stays empty.
     */
    private SparseArray<List<String>> levelMap=new SparseArray<>();
    /**
     * Parent id to its direct child ids, in the order they appear in the data.
     */
    private Map<String,List<String>> tidMap=new HashMap<>();

    /**
     * Counts ACTION_MOVE events since the last ACTION_DOWN to tell a tap from a drag.
     */
    private int choosedClick = 0;
    private int startx = 0;
    private int starty = 0;

    /**
     * Y of the previous touch event, used to turn each move into a scroll delta.
     */
    private int tLastY;

    private List<ClanBranchDrawInfo> drawInfos;
    private ClanBranchDrawInfo drawInfo;

    /**
     * Branch id to its row's text baseline y, rowHeight * (row + 1), before scrolling; drawLines
     * uses a parent's entry as the top of a child's connector.
     */
    private Map<String, Integer> pMap; //记录坐标
    /**
     * Raw child JSON per expanded branch id, so a later expand reuses it without a new request.
     */
    private Map<String, String> pJsonMap;
    private Map<String, Boolean> intypeMap;  // 记录  parent 的 key 是否存在，如果是 false 的话 就不显示 - 号标题
    private Map<String, Boolean> hasChildMap; // 是否有子级（childNum > 0）

    /**
     * Buffer for Matrix.getValues; index 5 holds the y translation.
     */
    private final float[] value = new float[9];

    private String myBranchLabel; // 自己所在宗支的标签

    /**
     * Id of the branch flagged isSelf "1"; its row gets the label and sColor and may be scrolled
     * into view by assembleCallNewList.
     */
    private String myTreeId;

    private String clanTreeCode; // 宗族的id ，就是 clanId 号码

    private int sColor; // 自己所在 宗支 的颜色
    private int dColor; // 其他宗支的颜色

    private ClanBranchDirectoryActivity activity;
    private BranchDirectoryTreePresenter dataRequester;


    public ClanBranchDirectoryTree(Context context, AttributeSet attrs) {
        super(context,attrs);

        this.context=context;

        // The hosting Context must be a ClanBranchDirectoryActivity, otherwise this cast throws;
        // the activity is used for loading popups and person results.
        this.activity= (ClanBranchDirectoryActivity) context;

        // Row i's text baseline sits at (i + 1) * rowHeight; indentStep sets the horizontal indent
        // per depth.
        textSize = context.getResources().getDimension(R.dimen.infoText14);
        rowHeight = (int) context.getResources().getDimension(R.dimen.forty);
        indentStep = (int) context.getResources().getDimension(R.dimen.eight);
        matrix = new Matrix();



        // closeIcon's width is used as the icon size when placing both expand icons and when
        // offsetting the watch button.
        openIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_collateral_open);
        closeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_collateral_close);
        watchIcon= BitmapFactory.decodeResource(context.getResources(), R.drawable.botton_watch);

        // Must run before the maps are used; it is the only place pMap, pJsonMap, intypeMap and
        // hasChildMap are created.
        reset();


        textPaint = new Paint();
        textPaint.setStrokeWidth(BitmapScaler.dpToPx(context, 2));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);

        linePaint = new Paint();
        linePaint.setStrokeWidth(BitmapScaler.dpToPx(context, 1));
        linePaint.setTextSize(textSize);
        linePaint.setAntiAlias(true);
        linePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(ContextCompat.getColor(context, R.color.grey_2));

        dColor= ContextCompat.getColor(context,R.color.color_back_Black);
        sColor= ContextCompat.getColor(context,R.color.color_back_Blue);

        myBranchLabel= MyApplication.getInstance().getString(R.string.my_clan_branch);

        dataRequester=new BranchDirectoryTreePresenter(context,this);
    }



    private void reset() {
        // 在这里初始化
        if (pMap == null) {
            pMap = new HashMap<>(64);
        } else {
            pMap.clear();
        }
        if (pJsonMap == null) {
            pJsonMap = new HashMap<>(64);
        } else {
            pJsonMap.clear();
        }


        if (intypeMap == null) {
            intypeMap = new HashMap<>(64);
        } else {
            intypeMap.clear();
        }

        if (hasChildMap == null) {
            hasChildMap = new HashMap<>(64);
        } else {
            hasChildMap.clear();
        }


        drawInfos = new ArrayList<>(64);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // Applying the scroll matrix first shifts every row; the order below paints lines and
        // icons over the text.
        canvas.concat(matrix);

        drawText(canvas);

        drawLines(canvas);

        drawButton(canvas);

        drawFun(canvas);
    }

    private void drawText(Canvas canvas){
        if (drawInfos!=null && drawInfos.size()>0){
            int i=0;
            while(i < drawInfos.size()){

                drawInfo = drawInfos.get(i);

                String name = drawInfo.getAncestralBranchName();

                String note = TextFormatter.getInstance().format(name);

                int baselineY = (i + 1) * rowHeight;

                // Indent per depth is (int)(indentStep * 1.8); e.g. indentStep 8 px gives 14, so a
                // depth-1 row starts at x 28 and depth 2 at 42.
                int lineLeft = (drawInfo.getLevel() + 1) * ((int) (indentStep * 1.8));

                if (myTreeId != null && drawInfo.getAncestralBranchId() != null &&
                        myTreeId.equals(drawInfo.getAncestralBranchId())) { //如果是自己的名字 就加括号

                    note = "[" + myBranchLabel + "]" + note;

                    textPaint.setColor(sColor);

                } else {

                    textPaint.setColor(dColor);

                }

                // Width is estimated as character count times textSize, treating each glyph as one
                // textSize wide.
                float length = (lineLeft + note.length() * textSize);

                // 右侧查看按钮所占的宽度
                float leg = watchIcon.getWidth() + (int) BitmapScaler.dpToPx(context, 10);

                // When the row would run into the watch button, the text is cut at its middle
                // character and the second half is drawn one textSize lower; e.g. a 9-char note
                // splits into 4 and 5 chars.
                if (length + leg >  DisplayUtil.getInstance().getScreenWidth(context)) {


                    String top = note.substring(0, note.length() / 2);
                    String bottom = note.substring(note.length() / 2);

                    canvas.drawText(top, lineLeft, baselineY, textPaint);

                    canvas.drawText(bottom, lineLeft, baselineY + textSize, textPaint);


                } else {

                    canvas.drawText(note, lineLeft, baselineY, textPaint);

                }

                i++;

            }
        }
    }

    private void drawLines(Canvas canvas){

        if (drawInfos!=null && drawInfos.size()>0){
            int i = 0;
            int indexHeight = 0;
            while ( i < drawInfos.size()) {
                drawInfo = drawInfos.get(i);
                String pId = drawInfo.getParentId();

                // The connector runs 2 * indentStep left of the text start; with indentStep 8 a
                // depth-1 row gives 28 - 16 = 12.
                int connectorX = (drawInfo.getLevel() + 1) * ((int) (indentStep * 1.8)) - (indentStep * 2);
                try {

                    // Depth-1 rows start their vertical line at their own row, so it has no length
                    // and only the horizontal stub shows; deeper rows start it at the parent's row
                    // from pMap, textSize/2 above the baseline.
                    if (drawInfo.getLevel() == 1) {
                        indexHeight = ((i + 1) * rowHeight) -  ((int)(textSize / 2f));
                    } else {
                        // If pId has no pMap entry the unboxing throws, the catch swallows it, and
                        // indexHeight keeps the value from the previous row.
                        indexHeight = pMap.get(pId) -  ((int)(textSize / 2f));
                    }

                } catch (Exception e) {

                    e.printStackTrace();

                }

                int topY = ((i + 1) * rowHeight) - ((int)(textSize / 2f));

                int topX = (drawInfo.getLevel() + 1) * ((int) (indentStep * 1.8));

                canvas.drawLine(connectorX, indexHeight, connectorX, topY,  linePaint);

                canvas.drawLine(connectorX, topY, topX, topY, linePaint);

                i++;
            }
        }
    }

    private void drawButton(Canvas canvas) {

        if (drawInfos!=null && drawInfos.size()>0){
            int i=0;
            while(i < drawInfos.size()) {
                drawInfo = drawInfos.get(i);

                int topY = ((i + 1) * rowHeight) - closeIcon.getWidth();

                // Centres the icon horizontally on the connector x used in drawLines.
                int lineLeft = (drawInfo.getLevel() + 1) * ((int) (indentStep * 1.8)) -
                        ((int) (indentStep * 2))
                        - (closeIcon.getWidth() / 2);
                String branchId = drawInfo.getAncestralBranchId();

                // Only rows with childNum > 0 get an icon: closeIcon when intypeMap marks the row
                // expanded, otherwise openIcon.
                if (hasChildMap != null && hasChildMap.containsKey(branchId) &&
                        hasChildMap.get(branchId)) {

                    if (intypeMap != null && intypeMap.containsKey(branchId) &&
                            intypeMap.get(branchId)) {

                        canvas.drawBitmap(closeIcon, lineLeft,  topY, textPaint);
                    } else {
                        canvas.drawBitmap(openIcon, lineLeft, topY, textPaint);
                    }

                }

                i++;
            }
        }
    }

    // 绘制查看分支的个人列表按钮
    private void drawFun(Canvas canvas) {

        if (drawInfos!=null && drawInfos.size()>0){
            int i=0;
            while(i < drawInfos.size()) {


                // Every row gets the watch icon at the same x, 10 dp in from the right edge;
                // chooseStaff treats taps right of width - (icon + 50 dp) as hitting it.
                int lineLeft = DisplayUtil.getInstance().getScreenWidth(context) -
                        watchIcon.getWidth()
                        - (int) BitmapScaler.dpToPx(context, 10);

                int topY = ((i + 1) * rowHeight) - closeIcon.getWidth() - (int) (textSize * 0.4);

                canvas.drawBitmap(watchIcon, lineLeft, topY, textPaint);

                i = i + 1;
            }
        }


    }

    private float getTranslateY() {

        matrix.getValues(value);

        // Current vertical scroll: 0 at the top and negative once scrolled down, since
        // onTouchEvent never moves it above 0 and auto-scroll only moves up.
        return value[5];
    }

    /**
     * Rebuilds dataBeans in display order: each id, level by level, is appended if absent and its
     * children are spliced in right after it. E.g. roots A and B with A→A1 and A1→A11: after A the
     * list is [A, A1], after B [A, A1, B], and at A1 it becomes [A, A1, A11, B].
     */
    private void calculateAll() {

        // levelMap keys are 0 and then 2 up to the deepest depth, so its size equals the highest
        // key and the inclusive bound below reaches it.
        int level = levelMap.size();  // 层级数

        if (dataBeans != null) {
            dataBeans.clear();
        } else {
            dataBeans = new ArrayList<>();
        }

        // 取上，逐级取下。

        for (int i = 0; i <= level; i++) {

            if (levelMap.get(i) != null){

                List<String> lls = levelMap.get(i);

                if (lls!=null && lls.size()>0){

                    for (int num=0;num<lls.size();num++) {

                        String s = lls.get(num);

                        dataBean=dataMap.get(s);

                        // Children were already spliced in when their parent was handled, so this
                        // check keeps them from being appended a second time.
                        if (dataBeans!=null && !dataBeans.contains(dataBean)){

                            dataBeans.add(dataBean);

                        }

                        if (tidMap!=null && tidMap.get(s)!=null && tidMap.get(s).size()>0) {

                            dataBean=dataMap.get(s);

                            List<String> cal = tidMap.get(s);

                            List<ClanBranchMainInfo.DataBean> itemD = new ArrayList<>();

                            for (String ids : cal) {

                                ClanBranchMainInfo.DataBean item = dataMap.get(ids);

                                itemD.add(item);

                            }

                            insertData(itemD, s);

                        }

                    }
                }

            }

        }

    }




  /**
   * Assigns depths breadth-first. Each pass scans all beans and takes those whose parent is in the
   * frontier, giving them depth parent + 1, adding them to levelMap and to their parent's tidMap
   * list, and making them the next frontier. E.g. A root, A1 under A, A11 under A1: pass 1 sets A1
   * to 2, pass 2 sets A11 to 3, pass 3 finds nothing.
   */
  private void buildUpTarget() {

        if (dataBeans !=null && dataBeans.size()>0){

            int id=0;

            // The pass count is dataBeans.size(), enough for the longest chain the list can hold;
            // passes after the frontier empties change nothing.
            do {

                Map<String, Boolean> tempMap=new HashMap<>(64);

                int i=0;

                while (i<dataBeans.size()){

                    dataBean=dataBeans.get(i);

                    String p = dataBean.getParentId();
                    String tid = dataBean.getAncestralBranchId();

                    // getParentId must be non-null for every bean; an empty parent marks a root
                    // and is never matched here.
                    if (p.length()>0 && tempIdMap.containsKey(p) &&
                            tempIdMap.get(p)) {

                        int pl = tempLevelMap.get(p);

                        tempLevelMap.put(tid, pl+1);

                        tempMap.put(tid, true);

                        List<String> temIdList = levelMap.get(pl+1);

                        if (temIdList!=null){

                            temIdList.add(tid);

                            levelMap.put(pl+1, temIdList);

                        }else{

                            temIdList=new ArrayList<>();
                            temIdList.add(tid);

                            levelMap.put(pl+1, temIdList);
                        }

                        // Each parent is mapped to its own list of child ids.
                        List<String> childIds = tidMap.get(p);
                        if (childIds == null) {
                            childIds = new ArrayList<>();
                            tidMap.put(p, childIds);
                        }
                        childIds.add(tid);

                    }

                    i++;
                }

                // The frontier is replaced, not merged, so each pass looks exactly one level
                // deeper.
                tempIdMap.clear();
                tempIdMap.putAll(tempMap);

                id=id+1;
            } while (id < dataBeans.size());
        }
    }

    /**
     * Turns the ordered dataBeans into drawInfos rows, then rebuilds row positions and expanded
     * flags. Every bean must already have a depth in tempLevelMap, or the unboxing below throws.
     */
    private void assembleCallNewList() {
        if (dataBeans!=null && dataBeans.size()>0){

            int index=0;

            while(index < dataBeans.size()) {
                ClanBranchMainInfo.DataBean item = dataBeans.get(index);

                boolean haveChild=false;

                if (item.getChildNum()>0){ // 表示有子级

                    haveChild=true;

                }

                drawInfo=new ClanBranchDrawInfo(item.getAncestralBranchId(),item.getAncestralBranchName(),
                        false,haveChild,item.getParentId(),tempLevelMap.get(item.getAncestralBranchId()),
                        false,rowHeight);

                drawInfos.add(drawInfo);

                int level = tempLevelMap.get(item.getAncestralBranchId());

                tempLevelMap.put(item.getAncestralBranchId(), level);

                index=index+1;

            }

        }
        if (pMap!=null){

            pMap.clear();

        }
        // intypeMap is rebuilt from the visible rows: a branch counts as expanded exactly when one
        // of its children is shown as a row.
        if (intypeMap!=null){

            intypeMap.clear();

        }

        if (drawInfos !=null ){

            int i=0;

            while(i < drawInfos.size()) {

                pMap.put(drawInfos.get(i).getAncestralBranchId(), rowHeight * (i + 1));

                if (drawInfos.get(i).getParentId()!=null){

                    intypeMap.put(drawInfos.get(i).getParentId(), true);

                }

                i=i+1;
            }
        }

        //刷新数据重绘

        postInvalidate();

        // Auto-scroll: if the own row lies below 70% of the screen height, shift up so it sits
        // near mid-screen, plus 150 dp more. E.g. screen 2000 px, row y 1600: 1600 > 1400, so
        // translate by -(1600 - 1000) - 150 dp.
        if (myTreeId!=null && pMap.get(myTreeId)!=null
                && pMap.get(myTreeId) > (DisplayUtil.getInstance().getScreenHeight(context) *0.7f) ){

            matrix.postTranslate(0,-(pMap.get(myTreeId) -
                    ( DisplayUtil.getInstance().getScreenHeight(context)/2f)  ) -
                    BitmapScaler.dpToPx(context,150f));

            postInvalidate();

        }

    }



    /**
     * Indexes beans with a non-empty branch id into dataMap, records in hasChildMap whether each
     * has children, and sets myTreeId to the last bean whose isSelf is "1". Branch ids must be
     * non-null.
     */
    private void getAllSelId() {

        if (dataBeans!=null && dataBeans.size()>0){

            for (int i=0;i<dataBeans.size();i++) {

                if (dataBeans.get(i)!=null) {

                    dataBean = dataBeans.get(i);

                    if (dataBean.getAncestralBranchId().length() > 0) {

                        dataMap.put(dataBean.getAncestralBranchId(), dataBean);

                    }

                    if ("1".equals(dataBean.getIsSelf())) {

                        // 标注自己的 宗支
                        myTreeId = dataBean.getAncestralBranchId();

                    }

                    //这里添加 是否有子级的 标签
                    if (dataBean.getChildNum() > 0) {

                        hasChildMap.put(dataBean.getAncestralBranchId(),true);

                    }else{

                        hasChildMap.put(dataBean.getAncestralBranchId(),false);

                    }

                }

            }

        }

    }

    /**
     * Seeds buildUpTarget: beans with an empty parent id become roots at depth 1, join the
     * frontier, and are listed under levelMap key 0.
     */
    private void getTopoint() {
        if (dataBeans!=null && dataBeans.size()>0){

            int i=0;
            while(i < dataBeans.size()) {
                // 先将顶层的id 锁定
                if (dataBeans.get(i) != null) {

                    dataBean = dataBeans.get(i);

                    if (dataBean.getParentId().length() == 0) {

                        tempIdMap.put(dataBean.getAncestralBranchId(), true);
                        tempLevelMap.put(dataBean.getAncestralBranchId(), 1);

                        List<String> temIdList = levelMap.get(0);

                        if (temIdList!=null){

                            temIdList.add(dataBean.getAncestralBranchId());

                            levelMap.put(0, temIdList);

                        }else{

                            temIdList=new ArrayList<>();

                            temIdList.add(dataBean.getAncestralBranchId());

                            levelMap.put(0, temIdList);

                        }
                    }
                }
                i = i + 1;

            }

        }
    }

    //这里插入子级的门类
    private void insertData(List<ClanBranchMainInfo.DataBean> array,String mark){

        // Builds a new list with array placed right after every bean whose id equals mark; null
        // entries are dropped, and nothing changes if dataBeans is empty.
        List<ClanBranchMainInfo.DataBean> temp=new ArrayList<>();

        if (dataBeans!=null && dataBeans.size()>0){

            for (int i=0;i<dataBeans.size();i++) {

                if (dataBeans.get(i)!=null){

                    dataBean=dataBeans.get(i);

                    String pid=dataBean.getAncestralBranchId();

                    if (pid!=null && pid.equals(mark) ){
                        //这里表示是相同的
                        temp.add(dataBean);
                        temp.addAll(array);

                    }else{  //如果不是当前的 顶级id  表示不同

                        // 加入原有数据
                        temp.add(dataBean);

                    }

                }

            }

            dataBeans.clear();

            dataBeans.addAll(temp);

        }

    }



    /**
     * Handles a page of child branches for idName, fresh or from pJsonMap. dataBeans is replaced
     * by this page and indexed by getAllSelId, so dataMap and hasChildMap gain the children. Each
     * bean with a parent becomes a row at idName's depth + 1, which requires idName to have a
     * depth in tempLevelMap.
     */
    private void getfirstMes(String json,String idName){

        treeInfo= JsonParser.fromJson(json, ClanBranchMainInfo.class);

        List<ClanBranchDrawInfo> nexArray=new ArrayList<>();

        if (treeInfo!=null){

            dataBeans = treeInfo.getData();

            if (dataBeans!=null && dataBeans.size()>0){

                getAllSelId();

                for (int i=0;i<dataBeans.size();i++) {

                    if (dataBeans.get(i)!=null) {

                        dataBean = dataBeans.get(i);

                        String pid = dataBean.getParentId();

                        if (pid.length() > 0) {

                            boolean haveChild=false;

                            if (dataBean.getChildNum()>0){ // 表示有子级

                                haveChild=true;
                            }

                            // 这里 新加入
                            hasChildMap.put(dataBean.getAncestralBranchId(),haveChild);

                            // The row's parent is idName rather than the bean's own parent id, so
                            // its connector and the expanded flag attach to the tapped row.
                            drawInfo=new ClanBranchDrawInfo(dataBean.getAncestralBranchId(),dataBean.getAncestralBranchName(),
                                    false,haveChild,idName,tempLevelMap.get(idName)+1,false,rowHeight);

                            nexArray.add(drawInfo);

                            tempLevelMap.put(dataBean.getAncestralBranchId(),tempLevelMap.get(idName)+1);

                        }
                    }
                }
            }

        }
        List<ClanBranchDrawInfo> tem=new ArrayList<>();

        // New rows are spliced right after idName's row; if idName has no row, tem is only a copy
        // of the current rows and nothing is added.
        if (nexArray.size()>0){

            if (drawInfos!=null && drawInfos.size()>0){

                for (int i=0;i<drawInfos.size();i++) {
                    if (drawInfos.get(i) != null) {
                        ClanBranchDrawInfo info = drawInfos.get(i);

                        if (info.getAncestralBranchId() != null && info.getAncestralBranchId().equals(idName)) {

                            tem.add(info);

                            tem.addAll(nexArray);

                        } else {
                            tem.add(info);
                        }
                    }

                }

            }
        }

        if (tem.size()>0){

            if (drawInfos!=null){
                drawInfos.clear();
            }else{
                drawInfos=new ArrayList<>();
            }

            drawInfos.addAll(tem); // 存入之前的所有数据

        }

        // Positions and flags are recomputed because every row after the insert point moved down.
        if (pMap!=null){
            pMap.clear();
        }

        if (intypeMap!=null){
            intypeMap.clear();
        }

        if (drawInfos !=null) {

            int i = 0;

            while (i < drawInfos.size()) {

                pMap.put(drawInfos.get(i).getAncestralBranchId(), rowHeight * (i + 1));

                if (drawInfos.get(i).getParentId() != null) {

                    intypeMap.put(drawInfos.get(i).getParentId(), true);

                }

                i = i + 1;
            }

        }

        postInvalidate();


    }



    // 收起分支的子级
    private void contractShows(String seId){

        // Removes every row after seId's row up to the first one at the same or a shallower depth,
        // which is its whole visible subtree. E.g. rows A(1), A1(2), A11(3), B(1): collapsing A
        // removes A1 and A11 and stops at B.
        if (drawInfos!=null && drawInfos.size()>0){

            List<ClanBranchDrawInfo> removeList = new ArrayList<>();

            int size = drawInfos.size();

            int first=-1;

            int i=0;

            while(i < size) {

                if (drawInfos.get(i) != null && (drawInfo = drawInfos.get(i)).getAncestralBranchId() != null) {

                    String idl = drawInfo.getAncestralBranchId();

                    if (first != -1){

                        if (drawInfo.getLevel() <= first) {

                            break;
                        }

                        removeList.add(drawInfo);
                    }

                    if (idl.equals(seId)) {

                        first = drawInfo.getLevel();
                    }
                }

                i = i + 1;
            }

            if (removeList.size()>0){

                drawInfos.removeAll(removeList);

            }

            // pMap is rebuilt for the shifted rows; intypeMap is only added to here, and
            // chooseStaff clears the collapsed row's own flag afterwards.
            if (pMap!=null){
                pMap.clear();
            }

            if (drawInfos!=null){

                int row=0;

                while(row < drawInfos.size()) {

                    pMap.put(drawInfos.get(row).getAncestralBranchId(), rowHeight * (row + 1));

                    if (drawInfos.get(row).getParentId()!=null){
                        intypeMap.put(drawInfos.get(row).getParentId(), true);
                    }

                    row=row+1;
                }
            }

            postInvalidate();
        }

    }


    // 显示宗族分支所有人员信息 请求人员信息
    private void checkMember(String ids, String personCode){
        dataRequester.loadBranchDirectory(ids,personCode);
        activity.showLoadingPopWindow();
    }

    // 请求 宗族点击数据信息 显示人员信息
    public void showBranchDetail(String json,String treeIds){

        // Closes the loading popup opened by checkMember, then passes the raw JSON to the activity
        // when it parses to a TreeBean with data, otherwise shows an error toast.
        activity.dismissLoadingPopWindow();

        TreeBean treeBean= JsonParser.fromJson(json, TreeBean.class);

        if (treeBean != null && treeBean.getData()!= null){

            activity.handleSelectedPerson(json,"branch",treeIds);

        }else{

            ToastHelper.getInstance().showError(context.getString(R.string.this_branch_clan_is_null));
        }
    }

    // 显示宗族分支所有人员信息 请求人员信息回调 (未请求到数据)
    public void getDataBranchFailedCallback(){

        // Only closes the loading popup opened by checkMember.
        activity.dismissLoadingPopWindow();

    }

    // 点击宗族下所有分支  显示下级分支
    private void checkCollateralTree(String ids){

        LogUtil.log("clanTreeCode----------:" + clanTreeCode);
        // The row is marked expanded at once, before any child rows exist, so another tap on it
        // takes the collapse path.
        dataRequester.loadNodeDirectory(ids,clanTreeCode);

        // 标记为已展开
        intypeMap.put(ids,true);

    }
    // 点击分支 --- 显示子级
    public void addExpandedBranch(String json,String ids){

        getfirstMes(json,ids);
        // Caching the JSON lets a later expand of the same id skip the request.
        pJsonMap.put(ids,json);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        final int y = (int) event.getY();

        final int x = (int) event.getX();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                startx = (int) event.getX();

                starty = (int) event.getY();

                choosedClick=0;

                break;

            case MotionEvent.ACTION_MOVE:

                choosedClick=choosedClick+1;  //点击事件判断 多次

                // dy is positive when the finger moves down; tLastY is also set on ACTION_DOWN, so
                // the first move measures from the press point.
                int dy = y - tLastY;

                // A drag applies when the translation stays below 0 and the last row's baseline
                // stays below screen height minus 150 dp, so the list is not pulled past its top
                // or its end.
                if (getTranslateY() + dy < 0 && (dy + getTranslateY()+drawInfos.size() * rowHeight) >
                        (DisplayUtil.getInstance().getScreenHeight(context) -
                                BitmapScaler.dpToPx(context,150))) {
                        matrix.postTranslate(0, dy);
                        postInvalidate();

                }else if (dy > 0 && getTranslateY() < 0) {

                    // Otherwise a downward drag while scrolled moves back toward 0 but never past
                    // it; e.g. translation -30 and dy 50 moves by 30.
                    matrix.postTranslate(0, Math.min(dy, -getTranslateY()));

                    postInvalidate();

                }

                break;

            case MotionEvent.ACTION_UP:

                //点击事件
                float disX = Math.abs(event.getX() - startx);
                float disY = Math.abs(event.getY() - starty);

                // A release counts as a tap after fewer than 6 move events, or fewer than 25 if
                // the finger stayed within 10 px on both axes.
                if (choosedClick < 6) {
                    //这里就触发了点击动作
                    chooseStaff(x, y);

                }else if (choosedClick< 25 && disX < 10 && disY < 10) {

                    chooseStaff(x, y);

                }
                break;
        }
        tLastY = y;
        return true;
    }

    /**
     * Hit-tests the tap against the rows in order and acts on the first match only.
     */
    private void chooseStaff(int ax, int ay) {


        if (drawInfos!=null && drawInfos.size()>0){

            int i=0;

            while(i < drawInfos.size()) {

                if (drawInfos.get(i)!=null) {

                    drawInfo = drawInfos.get(i);

                    String idName = drawInfo.getAncestralBranchId();

                    float touchY = (i + 1) * rowHeight + getTranslateY();

                    float top = (touchY + textSize / 2f);


                    // A row's band reaches from its baseline + translation + textSize/2 upward by
                    // dpToPx(rowHeight) + textSize; when that exceeds rowHeight the bands overlap
                    // and the upper row wins through the break.
                    boolean showHeight = ((i + 1) * rowHeight - BitmapScaler.dpToPx(context, rowHeight)
                            + getTranslateY()
                            - textSize / 2f) < ay && top > ay;

                    if (showHeight) {

                        // Taps right of screen width - (watch icon + 50 dp) request the branch's
                        // members, only when its clanBranchId is non-empty; other taps toggle
                        // expansion.
                        if (ax > (DisplayUtil.getInstance().getScreenWidth(context)
                                - (watchIcon.getWidth() + (int) BitmapScaler.dpToPx(context, 50)))) {

                            // 进入宗族所有人员信息请求
                            ClanBranchMainInfo.DataBean temp=dataMap.get(idName);

                            if (temp!=null){

                                if (temp.getClanBranchId().length() > 0) {

                                    checkMember(temp.getClanBranchId(), temp.getClanPersonCode());

                                }
                            }

                        }else{

                            if (intypeMap !=null && intypeMap.get(idName) != null &&
                                    intypeMap.get(idName)){

                                // 已展开，收起子级
                                contractShows(idName);

                                intypeMap.put(idName, false);

                            } else {
                                // 展开子级

                                if (drawInfo.isHasChild()) {

                                    // 这里表示有 层级
                                    if (pJsonMap!=null && pJsonMap.get(idName) != null) {

                                        String json = pJsonMap.get(idName);

                                        getfirstMes(json, idName);

                                    } else {

                                        // No cached JSON yet, so the children are requested.
                                        checkCollateralTree(idName);
                                    }
                                }
                            }

                        }

                        break;
                    }

                }

                i=i+1;

            }

        }

    }

    //设置宗亲宗族信息
    public void setTreeData(String json, String clanId,boolean openProgress) {

        dataRequester.setRegionFlag(openProgress);
        treeInfo= JsonParser.fromJson(json, ClanBranchMainInfo.class);

        clanTreeCode = clanId;

        // Nothing is built unless the JSON parses and its code is "200". The steps must run in
        // this order, each reading maps filled by the one before: ids and flags, roots, depths,
        // display order, then rows and positions.
        if (treeInfo != null && "200".equals(treeInfo.getCode())) {

            dataBeans = treeInfo.getData();

            getAllSelId();

            getTopoint();

            buildUpTarget();

            calculateAll();

            // 显示 按层级 显示排序好的 tree
            assembleCallNewList();

        }

    }

}
