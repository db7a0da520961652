/*
 * Computes where a pedigree chart draws each person's appellation text, a gender icon and an
 * optional birth icon on either side of that text, and a background rectangle. The results go into
 * four lists that callers read through the getters after layout has run. layout walks the rows
 * keyed 1..n and derives a text y for each row. For each person it calls addAppellations first,
 * which leaves currentAppellation and appellationLine in fields that addIcons then reads to space
 * the icons. Dimensions are read from resources once in the constructor, and the reversed flag
 * raises text and icons by offsets derived from the gender circle width.
 */
package app.pedigree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.util.ArrayMap;

import com.milario.domain.AppellationBgInfo;
import com.milario.domain.FamilyTreeAppellationInfo;
import com.milario.domain.FamilyTreeBirthIconInfo;
import com.milario.domain.FamilyTreeGenderIconInfo;
import com.milario.domain.PersonListBean;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 族谱布局计算类,计算文字,背景,以及性别位置
 */
public class FamilyTreeLayout {

    /**
     * These result lists are replaced with new instances on each layout call, so layout must run
     * before any getter is used.
     */
    private List<FamilyTreeAppellationInfo> appellations;
    private List<FamilyTreeGenderIconInfo> genderIcons;
    private List<AppellationBgInfo> appellationBackgrounds;
    private List<FamilyTreeBirthIconInfo> birthIcons;
    /**
     * Holds the caller's dictionary by reference, so clearAppellations empties the caller's own
     * map.
     */
    private ArrayMap<String, String> appellationMap;
    /**
     * These two fields pass the text chosen by addAppellations to the addIcons call that follows
     * for the same person; they are overwritten for every person.
     */
    private String currentAppellation = "";
    private String appellationLine = "";
    private final float halfColumnWidth;
    private final float backgroundItemHeight;
    private final int backgroundSpace;
    private final float headSize;
    private final float infoSpace;
    private final float halfInfoSpace;
    private final float infoTextSize;
    private final float infoTextQuarter;
    private final float infoTextThird;
    private final float appellationTextSize;
    private final int manIconHalfWidth;
    private final int findRootWidth;
    private final float backgroundTopOffset;
    private final float findRootScaledWidth;
    private final float backgroundHeight;
    private final float genderCircleWidth;
    private final int genderCircleOffset;
    private final float genderIconOffset;
    /**
     * Caches summed widths keyed by text across layout calls; entries are never removed, and they
     * are only valid for the appellationText size set on textPaint.
     */
    private final ArrayMap<String, Integer> textWidthCache;
    private final Paint textPaint;
    private final int textBaseline;
    /**
     * Truncated to int; row i is placed i * rowHeight below the first row.
     */
    private final int rowHeight;
    private boolean reversed;

    /**
     * The two bitmaps are decoded only to read their pixel widths.
     */
    public FamilyTreeLayout(Context context) {
        this.halfColumnWidth = context.getResources().getDimension(R.dimen.columnWidth) / 2;
        this.backgroundItemHeight = context.getResources().getDimension(R.dimen.backgroundItem);
        this.backgroundSpace = (int) (context.getResources().getDimension(R.dimen.backgroundSpace));
        this.headSize = context.getResources().getDimension(R.dimen.head);
        this.infoSpace = context.getResources().getDimension(R.dimen.info_space);
        this.halfInfoSpace = infoSpace / 2;
        this.infoTextSize = context.getResources().getDimension(R.dimen.infoText);
        this.infoTextQuarter = infoTextSize / 4;
        this.infoTextThird = infoTextSize / 3;
        this.appellationTextSize = context.getResources().getDimension(R.dimen.appellationText);
        Bitmap decodedMan = BitmapFactory.decodeResource(context.getResources(), R.drawable.man_gender_icon);
        this.manIconHalfWidth = decodedMan.getWidth() / 2;  //男性性别图标宽度的一半
        Bitmap decodedFind = BitmapFactory.decodeResource(context.getResources(), R.drawable.find_root);
        this.findRootWidth = decodedFind.getWidth();
        // The background's top offset and height are scaled from infoSpace and from the find_root
        // icon width; for example, a 200px icon gives a scaled width of 60 and a height of 63.
        this.backgroundTopOffset = 15.44f * infoSpace;
        this.findRootScaledWidth = 0.3f * findRootWidth;
        this.backgroundHeight = findRootScaledWidth * 1.05f;
        this.genderCircleWidth = context.getResources().getDimension(R.dimen.gender_circle_width);
        // The int copy shifts the appellation text and the float copy shifts the icons when
        // reversed.
        this.genderCircleOffset = (int) (1.22f * genderCircleWidth);
        this.genderIconOffset = 1.21f * genderCircleWidth;
        this.textWidthCache = new ArrayMap<>(128);
        this.textPaint = new Paint();
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.appellationText));
        // Added to every row's y. For example, infoSpace 10, infoText 14 and backgroundItem 300
        // give 10 + 14 - 10 = 14.
        this.textBaseline = (int) (infoSpace + this.infoTextSize - backgroundItemHeight / 30f);
        this.rowHeight = (int) (backgroundItemHeight + backgroundSpace);
    }

    /**
     * 根据性别与是否在世计算性别图标代码,取值为 0,1,2,3;
     * 失踪或寻根成员等不显示图标时返回空字符串
     * @param node 族谱个人信息
     * @return 性别的代码
     */
    private String computeGenderCode(PersonListBean node) {
        String genderCode = "";
        // Gender must be non-null because its length is read. A member marked lost by either flag,
        // or one whose findRootType is "0" or "1", gets an empty code and no icons.
        if (node.getGender().length() > 0 && !"1".equals(node.getIsLost()) && !"1".equals(node.getLostType())) {
            if ("1".equals(node.getFindRootType()) || "0".equals(node.getFindRootType())) {
                return genderCode;
            } else if ("0".equals(node.getGender())) {
                if ("0".equals(node.getIsAlive())) {
                    genderCode = "2";
                } else {
                    genderCode = "0";
                }
            } else {
                if ("0".equals(node.getIsAlive())) {
                    genderCode = "3";
                } else {
                    genderCode = "1";
                }
            }
        }
        return genderCode;
    }

    /**
     * 分别计算每个字的宽度然后求和
     * @param text 字符串
     * @return 字符串的总宽度
     */
    private int measureTextWidth(String text) {
        // Empty text returns 0 without touching the cache.
        if (text == null || text.length() == 0) {
            return 0;
        }
        Integer width = textWidthCache.get(text);
        if (width != null) {
            return width;
        }
        int textLength = text.length();
        float[] textWidth = new float[textLength];
        // Each character's width is rounded up on its own before summing, so the total can exceed
        // a whole-string measurement; widths 12.2 and 12.2 give 13 + 13 = 26.
        textPaint.getTextWidths(text, textWidth);
        int length = 0;
        for (int i = 0; i < textLength; i++) {
            length += (int)Math.ceil(textWidth[i]);
        }
        textWidthCache.put(text, length);
        return length;
    }

    /**
     * 在传入的坐标布局称呼
     * @param node 族谱个人信息
     * @param familyTree 称呼字典,key为处理后的personCode,value为称呼
     * @param y 中心Y坐标
     */
    private void addAppellations(PersonListBean node, ArrayMap<String, String> familyTree, int y) {
        String personCode = node.getPersonCode();
        // The x passed on is the column centre, since halfColumnWidth is added to the node's left
        // edge.
        float left = node.coordinateLeft + halfColumnWidth;
        if (personCode != null && familyTree != null) {
            // The dictionary is keyed by the person code after TreeDataCache.stripCodeFlag, and
            // the formatted value may be null, which produces no text.
            String originalAppellation = familyTree.get(TreeDataCache.stripCodeFlag(personCode));
            currentAppellation = TextFormatter.getInstance().format(originalAppellation);
            appellationLine = "";
            if (currentAppellation != null && currentAppellation.length() > 0) {
                // Text of fewer than five characters is one line at y, raised by
                // genderCircleOffset when reversed.
                if (currentAppellation.length() < 5) {
                    int appellationY = y;
                    if (reversed) {
                        appellationY = y - genderCircleOffset;
                    }
                    FamilyTreeAppellationInfo appellationInfo = new FamilyTreeAppellationInfo(personCode, currentAppellation, left + manIconHalfWidth,
                            appellationY);
                    appellations.add(appellationInfo);
                    appellationLine = "";
                } else {
                    if (reversed) {
                        // When reversed, long text is cut to three characters plus "...", so
                        // "ABCDEF" becomes "ABC...". It is stored in appellationLine so that
                        // addIcons measures the shortened form.
                        currentAppellation = currentAppellation.substring(0, 3) + "...";
                        appellationLine = currentAppellation;
                        FamilyTreeAppellationInfo appellationInfo = new FamilyTreeAppellationInfo(personCode, currentAppellation,
                                left + manIconHalfWidth, y - genderCircleOffset);
                        appellations.add(appellationInfo);
                    } else {
                        // Long text splits into two lines, the first a quarter of infoTextSize
                        // above y and the second a third below it.
                        float textHeight1 = y - infoTextQuarter;
                        float textHeight2 = y + infoTextThird;
                        String lineText = "";
                        if (currentAppellation.contains("/")) {
                            // The first line keeps the slash, so "ab/cdef" becomes "ab/" and
                            // "cdef". Text after a second slash is not shown.
                            String[] parts = currentAppellation.split("/", -1);
                            lineText = parts[0] + "/";
                            appellationLine = lineText;
                            lineText = parts[1];
                        } else {
                            int leftCharNum = 0;
                            // Without a slash, the first line takes the larger half: seven
                            // characters split 4 and 3, and six split 3 and 3.
                            if (currentAppellation.length() % 2 == 0) {
                                leftCharNum = currentAppellation.length() / 2;
                            } else {
                                leftCharNum = currentAppellation.length() / 2 + 1;
                            }
                            lineText = currentAppellation.substring(0, leftCharNum);
                            appellationLine = lineText;
                            lineText = currentAppellation.substring(leftCharNum);
                        }
                        FamilyTreeAppellationInfo appellationInfo = new FamilyTreeAppellationInfo(personCode, appellationLine,
                                left + manIconHalfWidth, textHeight1);
                        appellations.add(appellationInfo);
                        FamilyTreeAppellationInfo appellationInfoRight = new FamilyTreeAppellationInfo(personCode, lineText,
                                left + manIconHalfWidth, textHeight2);
                        appellations.add(appellationInfoRight);
                    }
                }
            }
        } else {
            // With no code or no dictionary, addIcons sees an empty appellation, so any icons sit
            // next to a zero-width gap.
            currentAppellation = "";
        }

    }

    /**
     * 布局个人信息区域的背景
     * @param node 族谱个人信息
     */
    private void addBackground(PersonListBean node) {
        // The background spans the middle half of the column. For a 200 column, halfColumnWidth is
        // 100, so left is coordinateLeft + 50 and right is coordinateLeft + 150. Its vertical
        // place comes only from coordinateTop and ignores reversed.
        float left = 0.5f * halfColumnWidth + node.coordinateLeft;
        float right = left + 2 * 0.5f * halfColumnWidth;
        float top = node.coordinateTop + backgroundTopOffset;
        float bottom = top + backgroundHeight;
        AppellationBgInfo backgroundInfo = new AppellationBgInfo(node.getPersonCode(), left, top,
                right, bottom, node.getFamilyNumber());
        appellationBackgrounds.add(backgroundInfo);
    }

    /**
     * 在称呼两侧布局性别图标与出生图标
     * @param node 族谱个人信息
     * @param currentAppellation 当前称呼(少于5字时按其宽度布局)
     * @param otherAppellation 称呼较长时的首行称呼
     * @param y 称呼Y坐标
     */
    private void addIcons(PersonListBean node, String currentAppellation, String otherAppellation, int y) {
        FamilyTreeGenderIconInfo genderIconInfo = null;
        FamilyTreeBirthIconInfo birthIconInfo = null;
        String personCode = node.getPersonCode();
        float left = node.coordinateLeft + halfColumnWidth;
        // An empty gender code suppresses both icons, so a birth icon can only appear alongside a
        // gender icon.
        String genderCode = computeGenderCode(node);
        String otherType = node.getOtherType();
        if (genderCode != null && genderCode.length() > 0) {
            // The gap is the full text width for short text and the first line's width otherwise.
            // For example, left 100, half icon width 10 and text width 40 put the gender icon at
            // 100 - 10 - 20 - 1 = 69 and the birth icon at 100 + 20 + 10 + 1 = 131.
            if (currentAppellation != null && currentAppellation.length() < 5) {
                float appellation = measureTextWidth(currentAppellation);
                // Icons sit appellationTextSize above the text y and move up by genderIconOffset
                // more when reversed.
                float actualY = y - appellationTextSize;
                if (reversed) {
                    actualY = actualY - genderIconOffset;
                }
                genderIconInfo = new FamilyTreeGenderIconInfo(personCode, genderCode, left - manIconHalfWidth - appellation / 2 - 1,
                        actualY);
                // The birth icon is added only when otherType is non-empty, and that value is
                // passed as its type.
                if (otherType != null && otherType.length() > 0) {
                    birthIconInfo = new FamilyTreeBirthIconInfo(personCode, otherType, left + appellation / 2 + manIconHalfWidth + 1,
                            actualY);
                }
            } else {
                float appellation = measureTextWidth(otherAppellation);
                float actualY = y - appellationTextSize;
                if (reversed) {
                    actualY = actualY - genderIconOffset;
                }
                genderIconInfo = new FamilyTreeGenderIconInfo(personCode, genderCode, left - manIconHalfWidth - appellation / 2 - 1,
                        actualY);
                if (otherType != null && otherType.length() > 0) {
                    birthIconInfo = new FamilyTreeBirthIconInfo(personCode, otherType, left + appellation / 2 + manIconHalfWidth + 1,
                            actualY);
                }
            }
            genderIcons.add(genderIconInfo);
            if (birthIconInfo != null) {
                birthIcons.add(birthIconInfo);
            }

        }
    }

    public void clearAppellations() {
        // Clears the map passed to the last layout call, which is the caller's own object.
        if (appellationMap != null) {
            appellationMap.clear();
        }
    }

    public List<AppellationBgInfo> getAppellationBackgrounds() {
        return appellationBackgrounds;
    }

    public List<FamilyTreeAppellationInfo> getAppellations() {
        return appellations;
    }

    public FamilyTreeBirthIconInfo[] getBirthIcons() {
        // Copies the list built by the last layout into a new array; birthIcons is null before the
        // first layout.
        FamilyTreeBirthIconInfo[] birthIconArray = new FamilyTreeBirthIconInfo[birthIcons.size()];
        for (int i = 0; i < birthIcons.size(); i++) {
            birthIconArray[i] = birthIcons.get(i);
        }
        return birthIconArray;
    }

    public FamilyTreeGenderIconInfo[] getGenderIconArray() {
        FamilyTreeGenderIconInfo[] genderIconArray = new FamilyTreeGenderIconInfo[genderIcons.size()];
        for (int i = 0; i < genderIcons.size(); i++) {
            genderIconArray[i] = genderIcons.get(i);
        }
        return genderIconArray;
    }

    public List<FamilyTreeGenderIconInfo> getGenderIcons() {
        return genderIcons;
    }

    public void layout(ArrayMap<Integer, List<PersonListBean>> groups, ArrayMap<String, String> appellations) {
        // Fresh lists mean references returned by getters before this call still hold the previous
        // results.
        this.appellations = new ArrayList<FamilyTreeAppellationInfo>();
        this.genderIcons = new ArrayList<FamilyTreeGenderIconInfo>();
        this.appellationBackgrounds = new ArrayList<AppellationBgInfo>();
        this.birthIcons = new ArrayList<FamilyTreeBirthIconInfo>();
        appellationMap = appellations;
        if (groups != null) {
            int size = groups.size();
            // Rows are read by keys 1 to size. With keys 1, 2 and 4, key 3 is null and skipped but
            // still uses a row slot, and key 4 is never read.
            for (int i = 0; i < size; i++) {
                List<PersonListBean> nodelist = groups.get(i + 1);
                if (nodelist != null) {
                    // For example, i = 2, rowHeight 320, headSize 60, halfInfoSpace 5 and
                    // infoTextSize 14 give 640 + 60 + 5 + 14 = 719 before textBaseline is added.
                    int y = (int) (i * rowHeight + headSize + halfInfoSpace + infoTextSize);
                    y = y + textBaseline;
                    int clenSize = nodelist.size();
                    for (int j = 0; j < clenSize; j++) {
                        PersonListBean node = nodelist.get(j);
                        if (node != null) {
                            // addAppellations must run before addIcons, which reads the fields it
                            // sets for this node.
                            addAppellations(node, appellationMap, y);
                            addIcons(node, currentAppellation, appellationLine, y);
                            addBackground(node);
                        }
                    }
                }
            }
        }
    }

    /**
     * Affects only layout calls made after this one; results already computed are not moved.
     */
    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }
}
