/*
 * Turns generation-keyed person lists into drawing records. Each person gets one portrait record
 * with a type code and, on request, frame and line coordinates derived from the column width.
 * People with a non-empty fee status also get an add-person status badge in a separate list. Sizes
 * are read from app resources once, in the field initializer and the constructor, and each
 * coordinate is an offset from the person's stored left and top. The badge list is rebuilt by each
 * buildPortraitInfos call and read afterwards through getAddPersonStatusList, while two helpers
 * map person codes to thumbnails and find codes that one map has and another lacks.
 */
package app.pedigree;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.ArrayMap;

import com.milario.application.MyApplication;
import com.milario.domain.FamilyTreeAddPersonStatusInfo;
import com.milario.domain.FamilyTreePortraitInfo;
import com.milario.domain.PersonListBean;
import com.alronor.app.alronor.R;

import app.familytree.util.BitmapScaler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 根据 ArrayMap 构建头像布局信息（纯数据计算）
 */
public class TreePortraitLayout {
    /**
     * Null until buildPortraitInfos first runs; each run replaces it with a fresh list.
     */
    private List<FamilyTreeAddPersonStatusInfo> addPersonStatusList;

    private final float columnWidth;
    private final float halfColumnWidth;
    private final int appellationHeight;
    private final int shadowOffset;
    private final int portraitGap;
    private final int bgWidth;
    private final int bgTopOffset;
    private final int lineLeftOffset;
    private final int lineBottomOffset;
    private final int leftOffset;
    /**
     * This initializer runs before the constructor body; only the width of the decoded default
     * portrait is kept, and it sizes the badge arc.
     */
    private final int portraitWidth = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.drawable.tree_default_portrait_boy).getWidth();

    /**
     * Sizes scale with columnWidth. For a 240px column, shadowOffset is 13, portraitGap 50,
     * bgTopOffset 15, and lineLeftOffset and leftOffset are 60. The scaled background is only
     * measured and then recycled.
     */
    public TreePortraitLayout() {
        Bitmap bgPortraitOriginal = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.drawable.bg_portrait);
        Bitmap bgImg = BitmapScaler.scale(bgPortraitOriginal, 0.98F);
        columnWidth = MyApplication.getInstance().getResources().getDimension(R.dimen.columnWidth);
        halfColumnWidth = columnWidth / 2F;
        appellationHeight = (int) (MyApplication.getInstance().getResources().getDimension(R.dimen.appellationText) * 1.3f);
        shadowOffset = (int) (columnWidth * 0.056F);
        portraitGap = (int) (columnWidth / 4.8F);
        bgWidth = bgImg.getWidth();
        bgTopOffset = (int) (columnWidth * 0.065f);
        lineLeftOffset = (int) (columnWidth * 0.25f);
        lineBottomOffset = (int) MyApplication.getInstance().getResources().getDimension(R.dimen.fifty_seven);
        leftOffset = (int) (columnWidth * 0.25f);
        bgImg.recycle();
    }

    public List<FamilyTreeAddPersonStatusInfo> getAddPersonStatusList() {
        return addPersonStatusList;
    }

    /**
     * Layers are zero-based, so layer 0 reads key 1. A non-empty findRootType gives type 1 for "0"
     * and 2 otherwise, and it takes priority over the lost flags. Otherwise isLost or lostType
     * equal to "1" gives 3, and anything else gives 0. Any exception stops the build and returns
     * the records made so far, with the badge list equally partial.
     */
    public List<FamilyTreePortraitInfo> buildPortraitInfos(ArrayMap<Integer, List<PersonListBean>> listArrayMap, boolean needLeft) {
        List<FamilyTreePortraitInfo> portraitInfos = new ArrayList<>();
        try {
            int size = listArrayMap.size();
            addPersonStatusList = new ArrayList<>();
            for (int layer = 0; layer < size; layer++) {
                List<PersonListBean> personList = listArrayMap.get(layer + 1);
                if (personList == null) {
                    continue;
                }
                for (int index = 0; index < personList.size(); index++) {
                    PersonListBean personListBean = personList.get(index);
                    if (personListBean == null) {
                        continue;
                    }
                    String clanPersonCode = personListBean.getPersonCode();
                    String gender = personListBean.getGender();
                    int left = personListBean.coordinateLeft;
                    int top = personListBean.coordinateTop;
                    String findRootType = personListBean.getFindRootType();
                    String isLost = personListBean.getIsLost();
                    String lostType = personListBean.getLostType();
                    String addPersonFeeStatus = personListBean.getAddPersonFeeStatus();
                    int type;
                    if (null != findRootType && findRootType.length() > 0) {
                        type = "0".equals(findRootType) ? 1 : 2;
                    } else if ("1".equals(isLost) || "1".equals(lostType)) {
                        type = 3;
                    } else {
                        type = 0;
                    }
                    FamilyTreePortraitInfo info = new FamilyTreePortraitInfo(clanPersonCode, left, top, gender, layer, type, personListBean.getAgeType());
                    info.personName = personListBean.getPersonName();

                    // Without needLeft these frame fields keep whatever the constructor set. The
                    // background is centred on the column: left 100, columnWidth 240 and bgWidth
                    // 201 give 100 + 120 - 100 = 220.
                    if (needLeft) {
                        info.leftShadow = left - shadowOffset;
                        info.topShadow = top - portraitGap;
                        info.leftBgFrame = (int) (left + columnWidth / 2F - bgWidth / 2);
                        info.topBgFrame = top - bgTopOffset;
                        info.leftLineFrame = left + lineLeftOffset;
                        info.topLineFrame = top - 1;
                        info.rightLineFrame = (int) (left + lineLeftOffset + halfColumnWidth);
                        info.bottomLineFrame = top + lineBottomOffset;
                        info.left = (left + leftOffset);
                    }
                    portraitInfos.add(info);
                    // The badge starts a quarter column right of left, the same shift as
                    // leftOffset. Its arc box runs portraitWidth down from top, with left and
                    // right both at realLeft + portraitWidth. The tip sits a further quarter
                    // column right, at top plus appellationHeight.
                    if (addPersonFeeStatus.length() > 0) {
                        int realLeft = left + (int) (columnWidth * .25);
                        FamilyTreeAddPersonStatusInfo familyTreeAddPersonStatusInfo = new FamilyTreeAddPersonStatusInfo(clanPersonCode, realLeft, top, addPersonFeeStatus);
                        familyTreeAddPersonStatusInfo.leftArc = (realLeft + portraitWidth);
                        familyTreeAddPersonStatusInfo.leftTip = ((int) (realLeft + halfColumnWidth / 2F));
                        familyTreeAddPersonStatusInfo.topArc = (top - 1);
                        familyTreeAddPersonStatusInfo.topTip = (top + appellationHeight);
                        familyTreeAddPersonStatusInfo.rightArc = (realLeft + portraitWidth);
                        familyTreeAddPersonStatusInfo.bottomArc = (top + portraitWidth);
                        addPersonStatusList.add(familyTreeAddPersonStatusInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return portraitInfos;
    }

    /**
     * Returns each non-null key of thumbnailMap that is absent from currentThumbnailMap, each
     * mapped to true; values are never compared. Example: thumbnailMap {a, b} and
     * currentThumbnailMap {b, c} give {a=true}.
     */
    public ArrayMap<String, Boolean> diffKeys(ArrayMap<String, String> currentThumbnailMap, ArrayMap<String, String> thumbnailMap) {
        ArrayMap<String, Boolean> shouldBeHiddenMap = new ArrayMap<>();
        for (Map.Entry<String, String> entry : thumbnailMap.entrySet()) {
            if (entry == null || entry.getKey() == null) {
                continue;
            }
            boolean displayed = currentThumbnailMap.containsKey(entry.getKey());
            if (!displayed) {
                shouldBeHiddenMap.put(entry.getKey(), true);
            }
        }
        return shouldBeHiddenMap;
    }

    /**
     * Maps personCode to the small thumbnail URL. When a code repeats, the later person's URL
     * wins, and a null or empty list gives an empty map.
     */
    public ArrayMap<String, String> buildThumbnailMap(List<PersonListBean> list) {
        ArrayMap<String, String> thumbnailMap = new ArrayMap<>(128);
        if (list == null || list.size() <= 0) {
            return thumbnailMap;
        }
        for (PersonListBean bean : list) {
            if (bean == null) {
                continue;
            }
            thumbnailMap.put(bean.getPersonCode(), bean.getThumbnailUrlSmall());
        }
        return thumbnailMap;
    }
}
