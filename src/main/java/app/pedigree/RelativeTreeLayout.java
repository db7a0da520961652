/*
 * Combines two separately computed pedigree layouts into one set of generation rows, then builds
 * the per-person lookup tables used for drawing. layout() runs a fixed sequence of steps.
 * resetMaps empties the shared maps, and PedigreeLayout and FamilyTreeLayout2 supply generation
 * lists and left coordinates. layoutGenerations centers the descendant rows under the focus person
 * and their mates and assigns tops, adjustSpacing pushes some people apart, shiftByAnchor moves
 * everything so the focus person lands on the setTarget point, and collectBeans indexes the final
 * positions. Every step shares the generations field and the index maps, and the getters hand out
 * those same map instances, which the next layout() clears and refills.
 */
package app.pedigree;

import android.content.Context;
import android.util.ArrayMap;

import com.milario.domain.PersonListBean;
import com.alronor.app.alronor.R;

import java.util.List;

/**
* Positions pedigree members by generation and indexes their codes, coordinates and relations.
*/
public class RelativeTreeLayout {

    private final Context context;
    /**
     * Holds true only for codes whose user id is non-empty; other codes are absent rather than
     * false.
     */
    private ArrayMap<String, Boolean> userFlags;
    private ArrayMap<String, String> childCodes;
    /**
     * Person code to its chosen mate: the whole mate string for type "1", otherwise the first
     * listed mate already present in genders.
     */
    private ArrayMap<String, String> mateChoices;
    private ArrayMap<String, String> genders;
    private ArrayMap<String, String> personNames;
    /**
     * Mate code to its position in the comma-separated mate list that named it; a later bean
     * naming the same code overwrites the position.
     */
    private ArrayMap<String, Integer> mateIndex;
    private ArrayMap<String, Integer> leftCoords;
    private ArrayMap<String, Integer> topCoords;
    /**
     * Rebuilt by layoutGenerations on every layout; the mate-side rows come first and the
     * descendant rows are appended after them.
     */
    private ArrayMap<Integer, List<PersonListBean>> generations;
    /**
     * Person code to the loop index collectBeans used, which is one less than that person's key in
     * generations.
     */
    private ArrayMap<String, Integer> rowIndex;
    private int maxLeft;
    private int minLeft;
    /**
     * False until updateBounds sees a coordinate, so a layout with no beans leaves minLeft and
     * maxLeft at 0.
     */
    private boolean boundsSeeded;
    private int backgroundSpace;
    private int infoSpace;
    private float backgroundItem;
    private float columnWidth;
    /**
     * Stays 111, like targetX, until setTarget is called; shiftByAnchor then skips the
     * translation.
     */
    private int targetY = 111;
    /**
     * Filled only with beans whose left coordinate was moved: descendants in layoutGenerations and
     * every translated row in shiftByAnchor. getCoordinates reads from it.
     */
    private ArrayMap<String, PersonListBean> beansByCode;
    /**
     * Built by adjustSpacing from generation keys 0 to 5 only.
     */
    private ArrayMap<String, PersonListBean> beanIndex;
    /**
     * The focus bean as found by layoutGenerations; shiftByAnchor measures its translation from
     * it.
     */
    private PersonListBean anchorBean;
    /**
     * The focus bean found again by collectBeans after all adjustments; layout does not clear it,
     * so it keeps the previous value when the focus code is absent.
     */
    private PersonListBean focusBean;

    /**
     * Position of the focus person within its row list.
     */
    private int focusIndex;
    private int focusColumnIndex;
    /**
     * Focus left coordinate divided by columnWidth, e.g. 450 / 150 = 3.0.
     */
    private float focusColumn;
    private float focusRow;
    private int head;
    /**
     * Vertical distance from the anchor's top to targetY; tops are not moved, so the caller
     * applies this offset.
     */
    private int offsetTop;
    private int targetX = 111;
    private int rootRow;
    private String focusCode;

    public RelativeTreeLayout(Context context) {
        this.context = context;
        loadDimens();
    }

    /**
     * Row 1 of personGenerations only gives the horizontal span to center, and rows 2 to 7 become
     * the descendant rows. Every code in row 1 needs an entry in leftCoords, because its value is
     * unboxed to an int.
     */
    private void layoutGenerations(ArrayMap<Integer, List<PersonListBean>> personGenerations,
            ArrayMap<Integer, List<PersonListBean>> mateGenerations,
            ArrayMap<String, Integer> leftCoords,
            ArrayMap<String, Integer> mateCoords) {
        // While both bounds still hold -111 the first member seeds them, and later members only
        // widen them.
        int minLeftPositon = -111;
        int maxLeftPosition = -111;
        List<PersonListBean> personGeneration = personGenerations.get(1);
        if (personGeneration != null) {
            for (PersonListBean focusNode : personGeneration) {
                if (maxLeftPosition == -111 && minLeftPositon == -111) {
                    maxLeftPosition = leftCoords.get(focusNode.getPersonCode());
                    minLeftPositon = maxLeftPosition;
                } else {
                    int location = leftCoords.get(focusNode.getPersonCode());
                    if (minLeftPositon > location) {
                        minLeftPositon = location;
                    }
                    if (maxLeftPosition < location) {
                        maxLeftPosition = location;
                    }
                }
            }
        }

        // 配偶位置
        int maxLeftMatePosition = -111;
        int minLeftMatePosition = -111;
        // Only the focus person in the row at key size() matters: its left is the couple's left
        // edge, and its mates in mateCoords give the right edge.
        List<PersonListBean> mateGeneration = mateGenerations.get(mateGenerations.size());
        if (mateGeneration != null) {
            for (PersonListBean mateNode : mateGeneration) {
                if (mateNode!=null && mateNode.getPersonCode().equals(focusCode)) {
                    minLeftMatePosition = mateNode.getCoordinateLeft();
                    String mateCode = mateNode.getMate();
                    if (mateCode != null && mateCode.length() > 0) {
                        String[] mateArray = mateCode.split(",");
                        // With one mate the string itself is the lookup key; a missing entry
                        // collapses the couple span onto the focus person.
                        if (mateArray.length == 1) {
                            Integer mateLeft = mateCoords.get(mateCode);
                            maxLeftMatePosition = mateLeft != null ? mateLeft : minLeftMatePosition;
                            break;
                        } else {
                            // With several mates the rightmost coordinate found becomes the right
                            // edge, skipping codes absent from mateCoords.
                            for (int i = 0; i < mateArray.length; i++) {
                                if (mateCoords.get(mateArray[i]) != null) {
                                    if (maxLeftMatePosition == -111) {
                                        maxLeftMatePosition = mateCoords.get(mateArray[i]);
                                    } else if (maxLeftMatePosition < mateCoords.get(mateArray[i])) {
                                        maxLeftMatePosition = mateCoords.get(mateArray[i]);
                                    }
                                }
                            }
                        }
                    } else {
                        maxLeftMatePosition = minLeftMatePosition;
                    }
                }
            }
        }

        // Example: descendants spanning 100 to 300 (center 200) and a couple spanning 400 to 600
        // (center 500) give deltaX 300, so every descendant moves right by 300. Integer division
        // truncates odd sums.
        int mateCenterX = (minLeftMatePosition + maxLeftMatePosition) / 2;
        int childrenCenterX = (minLeftPositon + maxLeftPosition) / 2;
        int deltaX = mateCenterX - childrenCenterX;

        // A new map is created on each layout, unlike the maps that resetMaps clears.
        generations = new ArrayMap<>(16);
        //配偶和父母  后台数据从0指定
        int mateGSize = mateGenerations.size();
        // Keys 0 through size() are copied when present, so mate rows keyed from either 0 or 1 are
        // kept.
        for (int generation = 0; generation <= mateGenerations.size(); generation++) {
            List<PersonListBean> members = mateGenerations.get(generation);
            if (members != null) {
                generations.put(generation, members);
            }
        }

        // Descendant rows 2 to 7 land at keys mateGSize+1 to mateGSize+6; with 3 mate rows, row 2
        // becomes key 4.
        for (int member = 1; member <= 6; member++) {
            List<PersonListBean> children = personGenerations.get(member + 1);
            if (children != null) {
                for (PersonListBean child : children) {
                    if (child != null) {
                        child.setCoordinateLeft(child.getCoordinateLeft() + deltaX);
                        this.leftCoords.put(child.getPersonCode(), (child.getCoordinateLeft() + deltaX));
                        this.beansByCode.put(child.getPersonCode(), child);
                    }
                }

                generations.put(member + mateGSize, children);
            }
        }

        // Row i is read from key i+1. Its top is i times (backgroundItem + backgroundSpace), plus
        // half of infoSpace and a quarter of head: with 100, 20, 40 and 80, row 2 sits at 240 + 20
        // + 20 = 280.
        for (int i = 0; i < generations.size(); i++) {

            List<PersonListBean> members = generations.get(i + 1);
            if (members != null) {
                int memberCount = members.size();
                for (int j = 0; j < memberCount; j++) {
                    PersonListBean member = members.get(j);
                    if (member != null) {

                        // If the focus code appears in several rows, the last one found becomes
                        // the anchor.
                        if (this.focusCode.equals(member.getPersonCode())) {
                            this.anchorBean = member;
                        }
                        member.setCoordinateTop((int) (backgroundItem * i + backgroundSpace * i + infoSpace / 2.0F
                                + head / 4.0F));
                        this.topCoords.put(member.getPersonCode(),
                                (int) (backgroundItem * i + backgroundSpace * i + infoSpace / 2.0F + head / 4.0F));
                    }
                }
            }
        }
    }

    /**
     * Type "1" keeps the whole mate string, and any other type takes the first listed code already
     * in genders. collectBeans calls this right after storing the current gender, so only beans
     * visited earlier, or the bean itself, can be chosen. The mate string must be non-null.
     */
    private void recordMate(PersonListBean node, String personCode) {
        String mates = node.getMate();
        if (mates.length() > 0) {
            if ("1".equals(node.getType())) {
                this.mateChoices.put(personCode, mates);
            } else {
                String[] mateArray = mates.split(",");
                if (mateArray.length > 0) {
                    for (String mate : mateArray) {
                        if (this.genders.containsKey(mate)) {
                            this.mateChoices.put(personCode, mate);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks generations after every coordinate change and rebuilds the lookup maps, focus fields
     * and bounds from it. Rows are read from key generation+1, so key 0 is not visited and the
     * stored row numbers are one less than the keys.
     */
    private void collectBeans() {
        this.maxLeft = 0;
        this.minLeft = 0;
        this.boundsSeeded = false;
        boolean rootCaptured = false;
        for (int generation = 0; generation < generations.size(); generation++) {
            List<PersonListBean> members = generations.get(generation + 1);
            if (members == null) {
                continue;
            }

            for (int index = 0; index < members.size(); index++) {
                PersonListBean bean = members.get(index);
                if (bean == null) {
                    continue;
                }
                String code = bean.getPersonCode();
                if (this.focusCode.equals(code)) {
                    this.focusBean = bean;
                }
                // Each mate code maps to its position in this bean's list: "A,B" gives A to 0 and
                // B to 1.
                if (bean.getMate() != null) {
                    String[] mates = bean.getMate().split(",");
                    int mateSize = mates.length;
                    for (int i = 0; i < mateSize; i++) {
                        this.mateIndex.put(mates[i], i);
                    }
                }

                // These values replace the ones layoutGenerations and shiftByAnchor stored, so the
                // maps also reflect the moves made by adjustSpacing.
                int coordinateLeft = bean.getCoordinateLeft();
                this.leftCoords.put(code, coordinateLeft);
                this.topCoords.put(code, bean.getCoordinateTop());

                if (bean.getMate() != null) {
                    String[] mates = bean.getMate().split(",");
                    int mateSize = mates.length;
                    for (int i = 0; i < mateSize; i++) {
                        this.mateIndex.put(mates[i], i);
                    }
                }

                // Only the first bean with a pedigreeFormRoot value sets rootRow; a non-numeric
                // value makes Integer.parseInt throw NumberFormatException.
                if (!rootCaptured) {
                    String rootRow = bean.getPedigreeFormRoot();
                    if (rootRow != null && rootRow.length() > 0) {
                        this.rootRow = Integer.parseInt(rootRow) + generation;
                        rootCaptured = true;
                    }
                }
                // getChild and getUserId must be non-null here, since their lengths are read
                // directly.
                String childCode = bean.getChild();
                if (childCode.length() > 0) {
                    this.childCodes.put(code, childCode);
                }
                updateBounds(coordinateLeft);
                this.personNames.put(code, bean.getPersonName());
                this.genders.put(code, bean.getGender());
                if (bean.getUserId().length() > 0) {
                    this.userFlags.put(code, true);
                }
                this.rowIndex.put(code, generation);

                // For the focus person, focusRow and focusColumnIndex both hold the row, and
                // focusIndex holds its place in the row list.
                if (this.focusCode.equals(code)) {
                    this.focusRow = generation;
                    this.focusColumn = bean.getCoordinateLeft() / columnWidth;
                    this.focusIndex = index;
                    this.focusColumnIndex = (int) this.focusRow;
                }

                recordMate(bean, code);
            }
        }
    }

    private void updateBounds(int coordinateLeft) {
        // Until the bounds are seeded they count as unset, so the next coordinate seeds both of them.
        if (!boundsSeeded) {
            maxLeft = coordinateLeft;
            minLeft = coordinateLeft;
            boundsSeeded = true;
        }
        // After seeding, coordinates 50, 20 and then 80 leave minLeft at 20 and maxLeft at 80.
        if (maxLeft < coordinateLeft) {
            maxLeft = coordinateLeft;
        }
        if (minLeft > coordinateLeft) {
            minLeft = coordinateLeft;
        }
    }

    /**
     * getDimension returns pixels as a float. The first four values are cut to whole pixels, while
     * columnWidth keeps its fraction, so columns derived from it stay fractional.
     */
    private void loadDimens() {
        backgroundItem = (int) context.getResources().getDimension(R.dimen.backgroundItem);
        head = (int) context.getResources().getDimension(R.dimen.head);
        infoSpace = (int) context.getResources().getDimension(R.dimen.info_space);
        backgroundSpace = (int) context.getResources().getDimension(R.dimen.backgroundSpace);
        columnWidth = context.getResources().getDimension(R.dimen.columnWidth);
    }

    /**
     * Each map is created on first use and cleared after that, so the getters always hand out the
     * same objects, which are emptied at the start of the next layout.
     */
    private void resetMaps() {
        if (userFlags == null) {
            userFlags = new ArrayMap<>(64);
        } else {
            userFlags.clear();
        }

        if (childCodes == null) {
            childCodes = new ArrayMap<>(64);
        } else {
            childCodes.clear();
        }

        if (mateChoices == null) {
            mateChoices = new ArrayMap<>(64);
        } else {
            mateChoices.clear();
        }

        if (genders == null) {
            genders = new ArrayMap<>(64);
        } else {
            genders.clear();
        }

        if (personNames == null) {
            personNames = new ArrayMap<>(64);
        } else {
            personNames.clear();
        }

        if (mateIndex == null) {
            mateIndex = new ArrayMap<>(64);
        } else {
            mateIndex.clear();
        }

        if (leftCoords == null) {
            leftCoords = new ArrayMap<>(64);
        } else {
            leftCoords.clear();
        }

        if (topCoords == null) {
            topCoords = new ArrayMap<>(64);
        } else {
            topCoords.clear();
        }

        if (rowIndex == null) {
            rowIndex = new ArrayMap<>(64);
        } else {
            rowIndex.clear();
        }

        if (beansByCode == null) {
            beansByCode = new ArrayMap<>(64);
        } else {
            beansByCode.clear();
        }

        if (beanIndex == null) {
            beanIndex = new ArrayMap<>(64);
        } else {
            beanIndex.clear();
        }
    }

    /**
     * Works on bean coordinates only, and collectBeans later copies the results into the maps.
     * Only generation keys 0 to 5 are indexed and adjusted.
     */
    private void adjustSpacing() {
        // 辈分大于配偶的适当拉大间距
        for (int i = 0; i < 6; i++) {
            List<PersonListBean> members = generations.get(i);
            if (members == null) {
                continue;
            }
            for (PersonListBean member : members) {
                if (member != null) {
                    beanIndex.put(member.getPersonCode(), member);
                }
            }
        }

        for (int i = 0; i < 6; i++) {
            List<PersonListBean> members = generations.get(i);
            if (members == null) {
                continue;
            }
            for (PersonListBean innerMember : members) {
                if (innerMember == null) {
                    continue;
                }
                // A member qualifies when isRoot is "1" and its generation parses above 1; a
                // non-numeric generation makes parseInt throw. The whole mate string is used as a
                // single lookup key.
                String roote = innerMember.getIsRoot();
                if ("1".equals(roote) && Integer.parseInt(innerMember.getGeneration()) > 1) {
                    int coordLeft = innerMember.getCoordinateLeft();
                    PersonListBean mateBean = beanIndex.get(innerMember.getMate());
                    if (mateBean != null) {
                        String mateFatherCode = mateBean.getFatherCode();
                        int mateCoord = mateBean.getCoordinateLeft();
                        PersonListBean mateFather = beanIndex.get(mateFatherCode);
                        if (mateFather != null) {
                            // Keeps the largest left coordinate among the father's listed mates; 0
                            // doubles as none found.
                            String siblings = mateFather.getMate();
                            int fatherCoord = mateFather.getCoordinateLeft();
                            int siblingMax = 0;
                            int siblingCoord;
                            if (siblings != null && siblings.length() > 0) {
                                String[] siblingCodes = siblings.split(",");
                                for (String siblingCode : siblingCodes) {
                                    PersonListBean sibling = beanIndex.get(siblingCode);
                                    if (sibling != null) {
                                        if (siblingMax == 0) {
                                            siblingMax = sibling.coordinateLeft;
                                        } else if (siblingMax < sibling.coordinateLeft) {
                                            siblingMax = sibling.coordinateLeft;
                                        }
                                    }
                                }
                            }
                            siblingCoord=siblingMax;
                            // Mate on the left: the member is pushed right until it sits at least
                            // head past siblingCoord. Coordinates 300 and 260 with head 80 leave a
                            // gap of 40, so the member moves to 340. Equal coordinates change
                            // nothing.
                            if (mateCoord < coordLeft) {
                                if (coordLeft - siblingCoord < head) {
                                    innerMember.setCoordinateLeft(coordLeft + (head - (coordLeft - siblingCoord)));
                                }
                            } else if (mateCoord > coordLeft) {
                                // Mate on the right: the member is pushed left until it sits at
                                // least head before the father, and its child moves half as far. A
                                // father at 350, member at 300 and head 80 move the member to 270
                                // and the child left by 15.
                                if (fatherCoord - coordLeft < head) {
                                    innerMember.setCoordinateLeft(coordLeft - (head - (fatherCoord - coordLeft)));
                                    // 子辈跟着挪动
                                    PersonListBean child=beanIndex.get(innerMember.getChild());
                                    if(null!=child){
                                        child.coordinateLeft -=(head-(fatherCoord - coordLeft))/2;
                                    }


                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves every row by one horizontal amount so the anchor lands on targetX: a targetX of 500
     * with the anchor at 320 moves every bean right by 180. It returns early when no anchor was
     * found or no target is set, leaving offsetTop unchanged.
     */
    private void shiftByAnchor() {
        if (anchorBean == null) {
            return;
        }
        int currentX = anchorBean.getCoordinateLeft();
        int currentY = anchorBean.getCoordinateTop();
        // 111 means no target has been set
        if (targetX == 111 || targetY == 111) {
            return;
        }
        int deltaX = targetX - currentX;
        offsetTop = targetY - currentY;
        int generationSize = this.generations.size();
        for (int i = 0; i < generationSize; i++) {
            List<PersonListBean> members = generations.get(i + 1);
            if (members == null) {
                continue;
            }
            int memberCount = members.size();
            for (int j = 0; j < memberCount; j++) {
                PersonListBean bean = members.get(j);
                if (bean != null) {
                    bean.setCoordinateLeft(bean.getCoordinateLeft() + deltaX);
                    this.leftCoords.put(bean.getPersonCode(), bean.getCoordinateLeft());
                    this.beansByCode.put(bean.getPersonCode(), bean);
                }
            }
        }
    }

    /**
     * The steps must run in this order, since each reads coordinates the previous one wrote and
     * collectBeans must see the final ones. setTarget must be called first for the anchor shift to
     * happen.
     */
    public void layout(ArrayMap<Integer, List<PersonListBean>> data,
            ArrayMap<Integer, List<PersonListBean>> mates, String focus) {
        this.focusCode = focus;
        this.anchorBean = null;
        resetMaps();

        // PedigreeLayout's result on mates supplies the descendant side, and FamilyTreeLayout2's
        // result on data supplies the rows placed first in generations.
        PedigreeLayout pedigreeLayout = new PedigreeLayout();
        ArrayMap<Integer, List<PersonListBean>> personCoords =
                pedigreeLayout.layout(mates, focusCode);
        ArrayMap<String, Integer> firstLeftCoords = pedigreeLayout.getLeftCoords();

        FamilyTreeLayout2 familyTreeLayout = new FamilyTreeLayout2();
        ArrayMap<Integer, List<PersonListBean>> mateCoords =
                familyTreeLayout.layoutTree(data, focusCode);
        ArrayMap<String, Integer> coordinateMap = familyTreeLayout.getCoordinateMap();

        layoutGenerations(personCoords, mateCoords, firstLeftCoords, coordinateMap);
        adjustSpacing();
        shiftByAnchor();
        collectBeans();
    }

    /**
     * Takes effect on the next layout call; a value of 111 on either axis leaves the layout
     * unshifted.
     */
    public void setTarget(int x, int y) {

        this.targetX = x;
        this.targetY = y;
    }

    /**
     * Returns the focus person's index within its row, then its row number, from the last layout.
     */
    public int[] getFocusPosition() {
        return new int[]{focusIndex, focusColumnIndex};
    }

    public float[] getFocusCoords() {
        return new float[]{focusColumn, focusRow};
    }

    /**
     * Column is left divided by columnWidth, and row comes from rowIndex, unboxed, so each code in
     * beansByCode must have a row. Unknown codes, or calls before any layout, yield {0, 0}.
     */
    public float[] getCoordinates(String code) {
        if (this.beansByCode != null) {
            PersonListBean bean = beansByCode.get(code);
            if (bean != null) {
                float column = bean.getCoordinateLeft() / columnWidth;
                int row = rowIndex.get(code);
                return new float[]{column, row};
            }
        }
        return new float[2];
    }

    /**
     * These getters return the live maps filled by collectBeans; the next layout clears them.
     */
    public ArrayMap<String, String> getChildCodes() {
        return childCodes;
    }

    public ArrayMap<String, Integer> getRowIndex() {
        return rowIndex;
    }

    public ArrayMap<String, String> getGenders() {
        return genders;
    }

    public ArrayMap<Integer, List<PersonListBean>> getGenerations() {
        return generations;
    }

    public ArrayMap<String, String> getMateChoices() {
        return mateChoices;
    }

    public ArrayMap<String, Integer> getMateIndex() {
        return mateIndex;
    }

    public ArrayMap<String, String> getPersonNames() {
        return personNames;
    }

    public ArrayMap<String, Integer> getLeftCoords() {
        return leftCoords;
    }

    public ArrayMap<String, Integer> getTopCoords() {
        return topCoords;
    }

    public ArrayMap<String, Boolean> getUserFlags() {
        return userFlags;
    }

    /**
     * Stays zero until a shift has happened.
     */
    public int getOffsetTop() {
        return offsetTop;
    }

    public int getRootRow() {
        return rootRow;
    }

    public PersonListBean getFocusBean() {
        return focusBean;
    }

    /**
     * Smallest and largest left coordinates over the collected beans, or 0 when there were none.
     */
    public int getMinLeft() {
        return minLeft;
    }

    public int getMaxLeft() {
        return maxLeft;
    }
}
