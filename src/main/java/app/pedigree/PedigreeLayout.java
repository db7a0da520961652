/*
 * Computes screen positions for a family-tree chart whose people come grouped into rows keyed from
 * 1. layout runs a fixed pipeline. It indexes each person's children and mates, drops mates who
 * are not in the chart, and places each row left to right with extra room around the root person.
 * It then builds groups of each person with their descendants and mates, bottom-up. Walking the
 * rows from the bottom, it closes or widens the gap between each group and its outside left
 * neighbour and centers parents and their mates over their children. Positions live in the
 * leftCoords and topCoords maps, and fields such as shift, group and centerOffset carry values
 * from one helper to the next, so the helpers depend on this call order.
 */
package app.pedigree;

import android.content.Context;
import android.util.ArrayMap;

import com.milario.application.MyApplication;
import com.milario.domain.PersonListBean;
import com.alronor.app.alronor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All working state is held in fields; resetMaps clears the lookup maps at the start of each
 * layout call.
 */
public class PedigreeLayout {

    /**
     * 背景格子的宽度
     */
    private int itemSize;
    /**
     * 个人图标的width
     */
    private int headWidth;
    /**
     * Height of a person icon; a quarter of it plus half of infoSpace offsets every row's top.
     */
    private int headHeight;
    /**
     * Extra horizontal gap placed on each side of the root person, and the target root spacing in
     * applyShift and adjustMateLevel.
     */
    private int headSpace;
    private int infoSpace;
    /**
     * Vertical gap between rows; rowSpace plus itemSize is the row pitch.
     */
    private int rowSpace;
    /**
     * Number of entries in the row map; rows are read only under keys 1 through rowCount.
     */
    private int rowCount;
    private String rootCode;
    /**
     * 这一层每一个人的左边距
     */
    private ArrayMap<String,Integer> leftCoords;
    /**
     * The row map passed to layout, keyed from 1; it is the caller's own map and shiftCoordinates
     * rewrites it in place.
     */
    private ArrayMap<Integer,List<PersonListBean>> rows;
    private ArrayMap<String,PersonListBean> personMap;
    /**
     * For each type "1" person in row key 2 or below: the person's own code, then every child's
     * group, then the mate codes; the whole list moves together when a subtree is shifted.
     */
    private ArrayMap<String,List<String>> relativesOf;
    /**
     * Zero-based row index, one less than the key of the row holding the person, so rows.get(rowOf
     * + 1) is the person's own row.
     */
    private ArrayMap<String,Integer> rowOf;
    /**
     * Position in the row list, null slots included, so index - 1 is the slot immediately to the
     * left.
     */
    private ArrayMap<String,Integer> indexInRow;
    private ArrayMap<String,Integer> mateIndex;
    private ArrayMap<String,Integer> topCoords;
    /**
     * For type "1" people, the full filtered mate list; for others, only the first listed mate
     * present in the chart.
     */
    private ArrayMap<String,String> mateOf;
    private ArrayMap<String,String> genderOf;
    /**
     * Comma-separated child codes exactly as given on each bean.
     */
    private ArrayMap<String,String> childCodes;
    /**
     * Children of each parent not yet visited by adjustSubtrees; when a parent's set empties, the
     * parent is centered over its children.
     */
    private ArrayMap<String ,ArrayMap<String,String>> childrenOf;

    /**
     * Gap between a group member and its left neighbour when either one is the root, as found by
     * the latest shiftSubtree call; applyShift and adjustMateLevel read it.
     */
    private int shift=0;
    private int groupSize;
    /**
     * group and groupSize describe the group chosen by shiftSubtree; applyShift uses them right
     * after.
     */
    private List<String> group;
    /**
     * Midpoint of a parent's children, set by adjustParentGroup and read by shiftChildrenLevel.
     */
    private int centerOffset;

    /**
     * Dimensions are read once here, so the application instance must exist before a layout object
     * is built.
     */
    public PedigreeLayout(){
        loadDimens();
    }

    private void shiftCoordinates(){
        ArrayMap<Integer,List<PersonListBean>> shiftCoords=new ArrayMap<>();
        for(int j = 0; j< rowCount; j++){
            int currentRow=j+1;
            if(rows.get(currentRow)==null){
                continue;
            }
            List<PersonListBean> row=rows.get(currentRow);
            List<PersonListBean> adjustedRow=new ArrayList<PersonListBean>();
            for (PersonListBean personInfoBean:row) {
                if(personInfoBean==null){
                    continue;
                }
                String code=personInfoBean.getPersonCode();
                // Every non-null bean in keys 1 through rowCount was recorded by indexPositions,
                // so both lookups find a value.
                personInfoBean.coordinateLeft = (leftCoords.get(code)).intValue();
                personInfoBean.coordinateTop = (topCoords.get(code)).intValue();
                adjustedRow.add(personInfoBean);
            }
            shiftCoords.put(currentRow,adjustedRow);
        }
        // Only keys 1 through rowCount are copied back, and null slots are dropped, so positions
        // in the returned rows can differ from indexInRow.
        rows.clear();
        rows.putAll(shiftCoords);
    }

    /**
     * Visits rows from the bottom key rowCount up to key 1, so children are placed before their
     * parents. j is the number of rows above the bottom and is passed on as the generation.
     */
    private void adjustSubtrees(ArrayMap<Integer,List<PersonListBean>> rows) {
        for(int j = 0; j< rowCount; j++){
            if(rows.get(rowCount-j)==null){
                continue;
            }
            List<PersonListBean> line=rows.get(rowCount-j);
            int length=line.size();
            for(int k=0;k<length;k++){
                if(line.get(k)==null){
                    continue;
                }
                PersonListBean personInfoBean=line.get(k);
                // Only type "1" people own a group; everyone else moves only as part of some
                // group.
                if(!"1".equals(personInfoBean.getType())){
                    continue;
                }
                String personCode=personInfoBean.getPersonCode();
                //取得给定代数的子树的x坐标
                shiftSubtree(j,personCode,rows);
                String fatherCode=personInfoBean.getFatherCode();
                //子树与其父母相对地连接起来
                adjustParentGroup(j,fatherCode,personCode,rows);
            }
        }
    }

    /**
     * 给定代数的子树的X坐标
     * @param generation 当前子树的代数
     * @param tempPersonCode
     */
    private void shiftSubtree(int generation,String tempPersonCode,ArrayMap<Integer,List<PersonListBean>> rows){
        // generation stays below rowCount when called from adjustSubtrees, so this returns early
        // only for people without a group.
        if(generation>=rowCount||relativesOf.get(tempPersonCode)==null){
            return;
        }
        group=relativesOf.get(tempPersonCode);
        ArrayMap<String,Boolean> groupMap=new ArrayMap<>(64);
        int groupLength=groupSize=group.size();
        for(int k=0;k<groupLength;k++){
            groupMap.put(group.get(k),true);
        }
        shift=0;
        boolean flag=false;
        //后代之间的最小距离
        int maxLength=-1;
        for(int k=0;k<groupLength;k++){//取得group中的人
            if(group.get(k)==null||group.get(k).length()<=0){
                continue;
            }
            String code=group.get(k);
            if(!rowOf.containsKey(code)){
                continue;
            }
            int row=rowOf.get(code).intValue();
            int index=indexInRow.get(code).intValue();
            // Because rowOf is zero-based, row + 1 is this member's own row key and index - 1 its
            // left neighbour; the first person in a row has no neighbour.
            if(index<=0||rows.get(row+1)==null){
                continue;
            }
            List<PersonListBean> nextRow=rows.get(row+1);
            if(nextRow.size()<=index-1||nextRow.get(index-1)==null){
                continue;
            }
            String nextCode=nextRow.get(index-1).getPersonCode();
            // A neighbour inside the same group moves with it, so that gap is not counted.
            if(groupMap.containsKey(nextCode)){
                continue;
            }
            if(leftCoords==null) {
                continue;
            }
            // Gap to the outside neighbour; by the end of the loop, maxLength holds the smallest
            // of these gaps.
            int shiftParentChil=leftCoords.get(code).intValue()-leftCoords.get(nextCode).intValue();
            if(maxLength==-1||maxLength>shiftParentChil){
                maxLength=shiftParentChil;
            }
            // When the root is on either side of the gap, the gap is kept in shift, and flag tells
            // applyShift to keep the wider root spacing.
            if(!code.equals(rootCode)&&!nextCode.equals(rootCode)){
                continue;
            }
            flag=true;
            shift=shiftParentChil;
        }
        // With no outside neighbour, the group counts as already at headWidth, so the non-root
        // branch of applyShift does nothing.
        if(maxLength==-1){
            maxLength=headWidth;
        }
        applyShift(flag,maxLength);
    }

    /**
     * Moves every member of group by one horizontal amount, bringing its tightest outside gap
     * toward headWidth, or toward headWidth + headSpace when the root borders it.
     */
    private void applyShift(boolean flag,int maxLength){
        if(flag) {
            if(shift==headWidth+headSpace&&maxLength==headWidth){
                return;
            }
            // Example with headWidth 100 and headSpace 20: a root gap of 100 and a smallest gap of
            // 100 give currentShift 20 and shiftinner 0, so the group moves right by 20.
            int currentShift=headWidth+headSpace-shift;
            int shiftinner=headWidth-maxLength;
            if(currentShift>shiftinner){
                shiftinner=currentShift;
            }
            for(int j=0;j<groupSize;j++){
                if(leftCoords==null||leftCoords.get(group.get(j))==null){
                    continue;
                }
                leftCoords.put(group.get(j),leftCoords.get(group.get(j))+shiftinner);
            }
        } else {
            if(maxLength==headWidth){
                return;
            }
            // Example with headWidth 100: a smallest gap of 160 moves the group left by 60; a gap
            // of 70 gives -30, which moves it right by 30.
            int intterShift=maxLength-headWidth;
            for(int j=0;j<groupSize;j++){
                if(leftCoords==null||leftCoords.get(group.get(j))==null){
                    continue;
                }
                leftCoords.put(group.get(j),leftCoords.get(group.get(j))-intterShift);
            }
        }
    }

    /**
     * Called once per type "1" child. It removes the child from the parent's pending set and acts
     * only when the last pending child arrives, because only then are all siblings placed.
     */
    private void adjustParentGroup(int generation,String parentCode,String children,ArrayMap<Integer,List<PersonListBean>> rows){
        if(parentCode==null||parentCode.length()<=0){
            return;
        }
        if(childrenOf.get(parentCode)==null){
            return;
        }
        ArrayMap<String,String > childrenLeft=childrenOf.get(parentCode);
        childrenLeft.remove(children);
        if(childrenLeft.size()==0){
            if(childCodes.get(parentCode)==null){
                return;
            }
            //求出子的中心坐标
            String[] str=childCodes.get(parentCode).split(",");
            // 0 serves as the unset marker for both min and max; the first child's position seeds
            // them.
            int childMaxLeft=0;
            int childMinLeft=0;
            for(int k=0;k<str.length;k++){
                // Every code in childCodes must have a position, since intValue is called on each
                // lookup.
                int temp=leftCoords.get(str[k]).intValue();
                if(childMinLeft==0&&childMaxLeft==0){
                    childMinLeft=temp;
                    childMaxLeft=childMinLeft;
                }else{
                    if(childMinLeft>temp){
                        childMinLeft=temp;
                    }
                    if(childMaxLeft<temp){
                        childMaxLeft=temp;
                    }
                }
            }
            // Example: children at 100 and 300 give a center of 200.
            centerOffset=(childMinLeft+childMaxLeft)/2;

            int selfLeft=leftCoords.get(parentCode).intValue();
            // Without a mate, only the parent is moved onto the center.
            if(mateOf.get(parentCode)==null||mateOf.get(parentCode).length()<=0){
                //如果没有配偶则将子中心坐标赋给parent
                shiftChildrenLevel(generation,parentCode,selfLeft,rows);
                return;
            }
            //求出配偶的左坐标的最大值
            String[] spouseStr=mateOf.get(parentCode).split(",");
            int spouseLeft=0;
            // Keeps the largest left value among mates that have positions; mates missing from
            // leftCoords are ignored.
            for(int j=0;j<spouseStr.length;j++){
                if(!leftCoords.containsKey(spouseStr[j])){
                    continue;
                }
                int temp=leftCoords.get(spouseStr[j]).intValue();
                if(spouseLeft!=0&&spouseLeft>=temp){
                    continue;
                }
                spouseLeft=temp;
            }
            // Example: parent at 150 and rightmost mate at 270 have midpoint 210; with center 200
            // the gap is -10, so the parent and every placed mate shift left by 10.
            int gapparentleft=(spouseLeft+selfLeft)/2;
            int gap=centerOffset-gapparentleft;
            if(gap!=0){
                selfLeft=leftCoords.get(parentCode).intValue();
                leftCoords.put(parentCode,selfLeft+centerOffset-gapparentleft);
                for(String spouseTemp : spouseStr){
                    if(!leftCoords.containsKey(spouseTemp)){
                        continue;
                    }
                    spouseLeft=leftCoords.get(spouseTemp).intValue();
                    leftCoords.put(spouseTemp,spouseLeft+gap);
                }
            }
            // A parent first in its row has no left neighbour, so there is no gap to re-check.
            if(indexInRow.get(parentCode).intValue()!=0){
                adjustMateLevel(generation,parentCode,rows);
            }
        }
        else {
            childrenOf.put(parentCode,childrenLeft);
        }
    }

    /**
     * Re-spaces a recentered parent's whole group against its nearest outside left neighbour, in
     * the same way as applyShift. The shift it reads comes from the shiftSubtree call made for the
     * child just before.
     */
    private void adjustMateLevel(int generation,String personCode,ArrayMap<Integer,List<PersonListBean>> rows){
        if(generation>=rowCount){
            return;
        }
        List<String> relatives=relativesOf.get(personCode);
        if(relatives==null){
            return;
        }
        ArrayMap<String,Boolean> map=new ArrayMap<>();
        int length=relatives.size();
        for(int k=0;k<length;k++){
            map.put(relatives.get(k),true);
        }
        int shiftWidthTemp=0;
        int index;
        int tempFirst;
        int tempSelf;
        for(int j=0;j<length;j++){
            String tempPersonCode=relatives.get(j);
            if(tempPersonCode==null||tempPersonCode.length()<=0){
                continue;
            }
            if(!rowOf.containsKey(tempPersonCode)){
                continue;
            }
            int row=rowOf.get(tempPersonCode).intValue();
            index=indexInRow.get(tempPersonCode).intValue();
            if(index<=0){
                continue;
            }
            // Same lookup as in shiftSubtree: rowOf + 1 is the member's own row key, and index - 1
            // is its left neighbour.
            PersonListBean informxparent=rows.get(row+1).get(index-1);
            if(informxparent==null){
                continue;
            }
            String tempInformxParentPC=informxparent.getPersonCode();
            if(map.containsKey(tempInformxParentPC)){
                continue;
            }
            if(leftCoords.get(tempPersonCode)==null||leftCoords.get(tempInformxParentPC)==null){
                continue;
            }
            tempFirst=leftCoords.get(tempPersonCode).intValue();
            tempSelf=leftCoords.get(tempInformxParentPC).intValue();
            int tempShiftWidth=tempFirst-tempSelf;
            // 0 means no gap has been found yet; after that, only a smaller gap replaces the kept
            // one.
            if(shiftWidthTemp!=0){
                if(shiftWidthTemp>tempShiftWidth){
                    shiftWidthTemp=tempShiftWidth;
                }
            }else{
                shiftWidthTemp=tempShiftWidth;
            }
        }
        if(shiftWidthTemp!=0){
            int flag=0;
            // Example with headWidth 100, headSpace 20 and shift 0: a smallest gap of 130 gives
            // the smaller of -30 and 120, so the group moves left by 30. If the gap already equals
            // headWidth, or shift equals headWidth + headSpace, flag stays 0.
            if(shiftWidthTemp!=headWidth&&shift!=headWidth+headSpace){
                if(headWidth-shiftWidthTemp<headWidth+headSpace-shift){
                    flag=headWidth-shiftWidthTemp;
                }else{
                    flag=headWidth+headSpace-shift;
                }
            }
            for(int j=0;j<relatives.size();j++){
                if(leftCoords==null||leftCoords.get(relatives.get(j))==null){
                    continue;
                }
                tempFirst=leftCoords.get(relatives.get(j)).intValue();
                leftCoords.put(relatives.get(j),tempFirst+flag);
            }
        }
    }

    /**
     * Moves a mate-less parent onto centerOffset. If that puts it on or left of its left
     * neighbour, the groups of everyone before it in the row move by the same gap.
     */
    private void shiftChildrenLevel(int generation,String parentCode,int parentLeft,ArrayMap<Integer,List<PersonListBean>> rows){
        int gap=centerOffset-parentLeft;
        if(gap!=0){
            leftCoords.put(parentCode,parentLeft+(centerOffset-parentLeft));
            if(indexInRow.get(parentCode).intValue()==0){
                return;
            }
            if(generation>=rowCount){
                return;
            }
            // generation counts the child's row from the bottom, so rowCount - generation - 1 is
            // the parent's row key, one above.
            List<PersonListBean> temp=rows.get((rowCount-generation-1));
            //自身的左坐标
            int tempSelfLeft=leftCoords.get(parentCode).intValue();
            PersonListBean brother=temp.get(indexInRow.get(parentCode).intValue()-1);
            if(brother==null){
                return;
            }
            int tempBrotherLeft=leftCoords.get(brother.getPersonCode()).intValue();
            // A neighbour still to the left means no overlap, so nothing else moves.
            if(tempBrotherLeft<tempSelfLeft){
                return;
            }
            // Each group before the parent shifts by the parent's gap; people without a group are
            // skipped.
            for(int j=0;j<indexInRow.get(parentCode).intValue();j++){
                if(temp.get(j)==null){
                    continue;
                }
                List<String> relatives=relativesOf.get(temp.get(j).getPersonCode());
                if(relatives==null){
                    continue;
                }
                int size=relatives.size();
                for(int k=0;k<size;k++){
                    tempSelfLeft=leftCoords.get(relatives.get(k)).intValue();
                    leftCoords.put(relatives.get(k),tempSelfLeft+gap);
                }
            }
        }
    }

    /**
     * 连接code
     * @param codeList
     * @return
     */
    private String joinCodes(List<String> codeList){
        // Returns "" for an empty list; otherwise the codes are joined with commas, for example
        // [a, b] gives "a,b".
        if(codeList.size()<=0){
            return "" ;
        }
        StringBuilder builder = new StringBuilder();
        int size=codeList.size();
        for(int j=0;j<size;j++){
            if(j<size-1) {
                builder.append(codeList.get(j));
                builder.append(",");
            }else{
                builder.append(codeList.get(j));
            }
        }
        return builder.toString() ;
    }

    /**
     * dimens取值
     */
    private void loadDimens(){
        // Each size comes from the application resources and is truncated to int.
        Context context= MyApplication.getInstance();
        itemSize = (int)(context.getResources().getDimension(R.dimen.backgroundItem));
        headWidth =(int)(( context.getResources().getDimension(R.dimen.head1)));
        headSpace =(int)( (float) (context.getResources().getDimension(R.dimen.headspace) ));
        headHeight =(int)( context.getResources().getDimension(R.dimen.head));
        infoSpace = (int)(context.getResources().getDimension(R.dimen.info_space));
        rowSpace = (int)(context.getResources().getDimension(R.dimen.backgroundSpace));
    }

    /**
     * The row map and the fields group, shift and centerOffset are not touched here.
     */
    private void resetMaps(){
        if(indexInRow==null){
            indexInRow=new ArrayMap<>(64);
        }else{
            indexInRow.clear();
        }
        if(leftCoords==null){
            leftCoords=new ArrayMap<>(64);
        }else{
            leftCoords.clear();
        }
        if(topCoords==null){
            topCoords=new ArrayMap<>(64);
        }else{
            topCoords.clear();
        }
        if(childrenOf==null){
            childrenOf=new ArrayMap<>(64);
        }else{
            childrenOf.clear();
        }
        if(rowOf==null){
            rowOf=new ArrayMap<>(64);
        }else{
            rowOf.clear();
        }
        if(mateOf==null){
            mateOf=new ArrayMap<>(64);
        }else{
            mateOf.clear();
        }
        if(genderOf==null){
            genderOf=new ArrayMap<>(64);
        }else{
            genderOf.clear();
        }
        if(relativesOf==null){
            relativesOf=new ArrayMap<>(64);
        }else{
            relativesOf.clear();
        }
        if(personMap==null){
            personMap=new ArrayMap<>(64);
        }else{
            personMap.clear();
        }
        if(mateIndex==null){
            mateIndex=new ArrayMap<>(64);
        }else{
            mateIndex.clear();
        }
        if(childCodes==null){
            childCodes=new ArrayMap<>(64);
        }else{
            childCodes.clear();
        }
    }

    /**
     * Gives each person a running left value. Every person adds headWidth, the root adds an extra
     * headSpace, and the person right after the root adds one too, so the root has a gap on both
     * sides.
     */
    private void layoutRows(ArrayMap<Integer,List<PersonListBean>> rows){
        if(rows==null){
            return;
        }
        int lastRow=-2;
        int lastRootIndex=-2;
        for(int i=0;i<rowCount;i++){
            List<PersonListBean> row=rows.get(i+1);
            if(row==null){
                continue;
            }
            int left=0;
            int rowSize=row.size();
            for(int j=0;j<rowSize;j++){
                PersonListBean personInfoBean =row.get(j);
                if(personInfoBean==null){
                    continue;
                }
                String id=personInfoBean.getPersonCode();
                personMap.put(id,personInfoBean);
                if(rootCode.equals(id)){
                    // Example with headWidth 100 and headSpace 20: the row [A, root, B] gives A
                    // 100, root 220 and B 340.
                    left+=headWidth;
                    left+=headSpace;
                    lastRow=i;
                    lastRootIndex=j;
                }else{
                    // lastRootIndex is cleared so only the slot right after the root gets the
                    // extra space; if that slot is null, no one gets it.
                    if(lastRow==i&&lastRootIndex==j-1){
                        left+=headSpace;
                        lastRootIndex=-2;
                        left+=headWidth;
                    }else{
                        left+=headWidth;
                    }
                }
                personInfoBean.coordinateLeft=left;
                // Provisional top: shiftCoordinates later overwrites it with topCoords, which uses
                // i rather than i - 1.
                personInfoBean.coordinateTop=(i-1)*(rowSpace+itemSize)+infoSpace/2+headHeight/4;
            }
        }
    }

    /**
     * 过滤掉不显示的配偶节点
     */
    private void filterMates(ArrayMap<Integer,List<PersonListBean>> rows){
        // Keeps only mate codes found in personMap, so indexPeople must run first. The shortened
        // comma list is written back to the bean; a bean whose mates are all absent ends with an
        // empty string.
        for(int i=0;i<rowCount;i++){
            List<PersonListBean> row=rows.get(i+1);
            if(row==null){
                continue;
            }
            for (PersonListBean personInfoBean: row) {
                if(personInfoBean==null){
                    continue;
                }
                String mate=personInfoBean.getMate();
                if(mate==null||mate.length()<=0){
                    continue;
                }
                String[] tempMate=mate.split(",");
                List<String> list=new ArrayList<>();
                for (String temp:tempMate) {
                    if(personMap.get(temp)!=null){
                        list.add(temp);
                    }
                }
                mate=joinCodes(list);
                personInfoBean.setMate(mate);
            }
        }
    }

    /**
     * rows.size() serves as the row count, so only keys 1 through that size are read.
     */
    private void indexPeople(ArrayMap<Integer,List<PersonListBean>> rows){
        int length=rows.size();
        //判断是否有pedigreeFormRoot
        boolean isHavePC=false;
        for (int i=0;i<length;i++){
            List<PersonListBean> all=rows.get(i+1);
            if(all==null){
                continue;
            }
            for(PersonListBean personInfoBean:all){
                if(personInfoBean==null){
                    continue;
                }
                String personCode=personInfoBean.getPersonCode();
                String childs=personInfoBean.getChild();
                // getChild must not return null here; an empty string means no children.
                if(childs.length()>0){
                    childCodes.put(personCode,childs);
                    String[] array=childs.split(",");
                    ArrayMap<String,String> tempmap=new ArrayMap<>();
                    for (String s:array) {
                        tempmap.put(s,s);
                    }
                    childrenOf.put(personCode,tempmap);
                }
                String gender=personInfoBean.getGender();
                genderOf.put(personCode,gender);
                personMap.put(personCode,personInfoBean);
                String mates=personInfoBean.getMate();
                if(mates!=null){
                    // mateIndex stores each mate code's position in this person's list; a code
                    // listed by several people keeps the last position written.
                    String array[]=mates.split(",");
                    for(int j=0,len=array.length;j<len;j++){
                        mateIndex.put(array[j],j);
                    }
                }
                if(!isHavePC){
                    String pedigreeFormRoot=personInfoBean.getPedigreeFormRoot();
                    if(pedigreeFormRoot!=null&&pedigreeFormRoot.length()>0){
                        isHavePC=true;
                    }
                }
            }
        }
    }

    /**
     * Walks from the bottom row up to key 2, so each child's group exists before its parent's
     * group is built; row key 1 gets no groups.
     */
    private void buildRelations(ArrayMap<Integer,List<PersonListBean>> rows){
        //构建每个人的家庭关系
        for(int j=0;j<rowCount-1;j++){
            List<PersonListBean> line=rows.get(rowCount-j);
            if(line==null){
                continue;
            }
            int size=line.size();
            for(int k=0;k<size;k++){
                PersonListBean personInfoBean=line.get(k);
                if(personInfoBean==null){
                    continue;
                }
                String personCode=personInfoBean.getPersonCode();
                if(!"1".equals(personInfoBean.getType())){
                    continue;
                }
                List<String> relativeG=new ArrayList<String>();
                relativeG.add(personCode);
                String childs=personInfoBean.getChild();
                if(childs.length()>0){
                    for(String c:childs.split(",")){
                        // Children without a group, such as people not of type "1", add nothing.
                        if(!relativesOf.containsKey(c)) continue;
                        List<String> tempGroupG=relativesOf.get(c);
                        for(String gString:tempGroupG){
                            if(gString==null) continue;
                            relativeG.add(gString);
                        }
                    }
                }
                String mate=personInfoBean.getMate();
                if(mate!=null&&mate.length()>0){
                    relativeG.addAll(Arrays.asList(mate.split(",")));
                }
                relativesOf.put(personCode,relativeG);
            }
        }
    }

    /**
     * topCoords counts the row pitch from zero, so the row under key 1 sits at height and each
     * later row is one pitch lower.
     */
    private void indexPositions(ArrayMap<Integer,List<PersonListBean>> rows){
        int length=rowSpace+itemSize;
        int height=infoSpace/2+headHeight/4;
        for(int i=0;i<rowCount;i++){
            if(rows.get(i+1)==null){
                continue;
            }
            List<PersonListBean> row=rows.get(i+1);
            int rowLength=row.size();
            for(int j=0;j<rowLength;j++){
                PersonListBean personInfoBean=row.get(j);
                if(personInfoBean==null){
                    continue;
                }
                String personId=personInfoBean.getPersonCode();
                indexInRow.put(personId,j);
                leftCoords.put(personId,personInfoBean.coordinateLeft);
                topCoords.put(personId,i*length+height);
                rowOf.put(personId,i);
                String mate=personInfoBean.getMate();
                // getMate must not return null here; filterMates has already reduced it to mates
                // present in the chart.
                int mateLength=mate.length();
                if(mateLength>0){
                    if("1".equals(personInfoBean.getType())){
                        mateOf.put(personId,mate);
                    }else{
                        String[] mateArr=mate.split(",");
                        if(mateArr.length<=0){
                            continue;
                        }
                        for(String m:mateArr){
                            // genderOf holds every indexed person, so this picks the first listed
                            // mate found in the chart.
                            if(genderOf.containsKey(m)){
                                mateOf.put(personId,m);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the live map, which is null before the first layout call and is cleared by the next
     * one.
     */
    public ArrayMap<String,Integer> getLeftCoords(){
        return leftCoords;
    }



    /**
     * A null row map yields a new empty map. Otherwise the given map itself is updated and
     * returned, and rootCid must not be null, because layoutRows calls equals on it.
     */
    public ArrayMap<Integer,List<PersonListBean>> layout(ArrayMap<Integer,List<PersonListBean>> rows, String rootCid){
        if(rows==null){
            return  new ArrayMap<>();
        }
        this.rootCode=rootCid;
        rowCount=rows.size();
        this.rows=rows;
        resetMaps();
        //indexPeople
        //1.在后面filterMates中需要使用personMap
        //2.判断是否有pedigreeFormRoot
        indexPeople(rows);
        filterMates(rows);
        //1.设置rootCode的位置
        //2.rootCode之后多相隔一个headSpace的距离
        //3.其它的一个挨着一个即可
        layoutRows(rows);
        indexPositions(rows);
        buildRelations(rows);
        // Gap fixing and parent centering change only leftCoords; the next step copies the results
        // onto the beans.
        adjustSubtrees(rows);
        shiftCoordinates();
        return this.rows;
    }
}
