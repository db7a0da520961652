/*
 * Builds the per-person decorations drawn over pedigree nodes: an online circle and a level badge.
 * layoutNodes reads the sizes once, recreates both lists and fills them from the person list;
 * getLevels and getUserCircles then return those lists.
 */
package app.pedigree;

import android.content.Context;

import com.milario.domain.FamilyTreeLevelInfo;
import com.milario.domain.FamilyTreeUserCircleInfo;
import com.milario.domain.PersonListBean;
import com.milario.util.RegexUtil;
import com.milario.util.ClanDataHelper;
import com.alronor.app.alronor.R;

import java.util.ArrayList;
import java.util.List;

public class FamilyTreeNodeLayout {
    private List<FamilyTreeUserCircleInfo> userCircles;
    private List<FamilyTreeLevelInfo> levels;
    private int halfNodeWidth;
    private int levelSize;
    private int levelOffset;
    private float columnWidth;


    /**
     * Returns the number when RegexUtil accepts the text as an integer, else 0.
     */
    private int parseVipLevel(String vipLevel) {
        if (vipLevel != null && RegexUtil.isInteger(vipLevel)) {
            return Integer.parseInt(vipLevel);
        }
        return 0;
    }

    public void layoutNodes(Context assetsResources, List<PersonListBean> personList, boolean drawMode) {
        // Sizes are read only while halfNodeWidth is 0, so later calls reuse them; with
        // columnWidth 80, halfNodeWidth is 40 and levelOffset is 8.
        if( halfNodeWidth == 0){
            columnWidth = assetsResources.getResources().getDimension(R.dimen.columnWidth);
            halfNodeWidth = (int) (columnWidth / 2);
            levelOffset = (int) (columnWidth / 10);
            levelSize = (int) (columnWidth * 0.35f );
        }

        userCircles = new ArrayList<FamilyTreeUserCircleInfo>();
        levels = new ArrayList<FamilyTreeLevelInfo>();
        // A null list leaves both lists empty rather than null.
        if (personList == null){
            return;
        }

        for (PersonListBean personListBean : personList) {
            if (personListBean == null)
                continue;

            String personCode = personListBean.getPersonCode();
            String guid = personListBean.getUserId();
            // Only persons with a non-empty userId get decorations; userId must not be null.
            if (guid.length() > 0) {
                int halfWidth = personListBean.coordinateLeft + halfNodeWidth;
                // Centre x, and a point a quarter column below the node top; with halfNodeWidth
                // 40, a top of 100 gives y 120.
                int y = personListBean.coordinateTop + halfNodeWidth / 2;
                String vipLevel = personListBean.getVipLevel();

                if (ClanDataHelper.defaultType.equals(personListBean.getIsOnline())) {
                    FamilyTreeUserCircleInfo info;
                    // When drawMode is true, the circle moves down by 1.5 levelOffset, which is 12
                    // when levelOffset is 8.
                    if (drawMode) {
                        info = new FamilyTreeUserCircleInfo(personCode, halfWidth, y + levelOffset + levelOffset / 2);
                    } else {
                        info = new FamilyTreeUserCircleInfo(personCode, halfWidth, y);
                    }

                    userCircles.add(info);
                }

                FamilyTreeLevelInfo info;
                // Every decorated person gets a badge, with level 0 when vipLevel is empty or not
                // an integer; vipLevel must not be null.
                if (vipLevel.length() > 0) {
                    info = new FamilyTreeLevelInfo(personCode, parseVipLevel(vipLevel), halfWidth + levelOffset - 3, y + levelOffset - 3);
                } else {
                    info = new FamilyTreeLevelInfo(personCode, 0, halfWidth + levelOffset - 3, y + levelOffset - 3);
                }

                levels.add(info);
            }
        }
    }

    public List<FamilyTreeLevelInfo> getLevels() {
        return levels;
    }

    public List<FamilyTreeUserCircleInfo> getUserCircles() {
        return userCircles;
    }
}
