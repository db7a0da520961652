/*
 * Turns precomputed person positions into the line segments and small labels that a pedigree view
 * draws. buildLines keeps its maps and the row and column sizes in fields, then runs five passes
 * in a fixed order: mate lines, child drops, child branches, parent links and maternal branches.
 * Each pass appends segments through addLine to one shared list. buildLabels reuses that state
 * (the x map, the sizes, drawMode, childrenMarked and personsByCode), so it must run after
 * buildLines on the same instance. Rows are spaced by backgroundItemSize plus backgroundSpace, and
 * the generation stored under map key i+1 starts at i times that pitch.
 */
package app.pedigree;

import android.content.Context;
import android.util.ArrayMap;

import com.milario.domain.FamilyTreeLineInfo;
import com.milario.domain.FamilyTreePersonLineInfo;
import com.milario.domain.PersonListBean;
import com.alronor.app.alronor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Not reentrant: each build call overwrites the shared fields, so one instance serves one tree at
 * a time.
 */
public class FamilyTreeLineBuilder {
    // Position of the root person, set while building the labels
    private float rootX = 0f;
    /**
     * Both stay 0 until buildLabels runs, and both become 111 when no person is marked as root.
     */
    private float rootY = 0f;

    // Number of generations
    private int generationCount;

    // Background item/padding sizes (from resources)
    private int backgroundSpace;
    /**
     * Row height; one generation row takes backgroundItemSize + backgroundSpace, so with 100 and
     * 20 the pitch is 120 and the row at index 2 starts at y 240.
     */
    private float backgroundItemSize;
    private float columnWidth;
    /**
     * Computed as (int) columnWidth / 2, so the cast truncates before halving: 81.5 gives 81, then
     * 40.
     */
    private int halfColumnWidth;

    // Generation => list of persons
    private ArrayMap<Integer, List<PersonListBean>> generations;

    // Full person list
    private List<PersonListBean> personList;

    // Person code -> mate code list
    private ArrayMap<String, String> personMates;

    // Person codes whose extra labels are shifted to the right
    private ArrayMap<String, Boolean> childrenMarked;

    // Person code -> x coordinate
    private ArrayMap<String, Integer> personPositions;

    /**
     * Collects every segment of one buildLines call in pass order; it is recreated on each call
     * and returned as is.
     */
    private List<FamilyTreeLineInfo> lineInfos;

    /**
     * Recreated by addRootLabels, so every buildLabels call starts from an empty list.
     */
    private List<FamilyTreePersonLineInfo> labelInfos;

    /**
     * Array filled at the end of buildLines with the same elements as lineInfos.
     */
    public FamilyTreeLineInfo[] lineInfoArray;

    // 1 draws branches for all children, otherwise only for children found in the person list
    private int drawMode;

    // Person code -> person, filled from all generations
    private ArrayMap<String, PersonListBean> personsByCode;
    /**
     * Mother code -> value passed as the fatherCode argument of the mother's vertical lines; its
     * keys also gate drawParentLinks.
     */
    private ArrayMap<String, Integer> motherPositions;

    /**
     * Draws a three-segment connector from a mother to each child whose father has more than one
     * mate, so the child's branch leaves that particular wife. With backgroundItemSize 100,
     * backgroundSpace 20 and i = 2, the mother's stub runs from y 200 to 230, the horizontal lies
     * at y 230 and the child's drop runs from 230 to 260, so the three segments meet end to end.
     */
    private void drawParentLinks() {
        for (int i = 0; i < generationCount; i++) {
            // Keys start at 1, so index i reads generation i + 1; a missing key is skipped.
            List<PersonListBean> persons = generations.get(i + 1);
            if (persons == null)
                continue;

            for (PersonListBean cur : persons) {
                if (cur == null)
                    continue;

                String motherCode = cur.getMotherCode();
                String fatherCode = cur.getFatherCode();
                if (fatherCode != null && fatherCode.length() > 0) {
                    String fathersMate = personMates.get(fatherCode);
                    // Needs a father with two or more mates, a mother code, and that code in
                    // motherPositions; the mother code must also be in personPositions, because
                    // the x lookup below is unboxed.
                    if (fathersMate != null && fathersMate.length() > 0 && countCodes(fathersMate) > 1 && motherCode != null && motherCode.length() > 0 && motherPositions != null && motherPositions.containsKey(motherCode)) {
                        int motherX = motherPositions.get(motherCode);
                        int currentX = cur.getCoordinateLeft();
                        // NodeX is the mother's x from personPositions, while motherX is only
                        // passed along as line data.
                        int NodeX = personPositions.get(motherCode);

                        int motherLineVeticalX = NodeX + halfColumnWidth;
                        int motherLineVeticalYStart = (int) (i * (backgroundItemSize + backgroundSpace)  - backgroundSpace * 2);
                        int motherLineVeticalYStop = motherLineVeticalYStart + backgroundSpace * 3 / 2;
                        addLine(motherLineVeticalX, motherLineVeticalYStart, motherLineVeticalX,
                                motherLineVeticalYStop, 2, motherX, 1, cur.getFamilyNumber());

                        int motherLineHorizontalXStart = NodeX + halfColumnWidth;
                        int motherLineHorizontalXStop = currentX + halfColumnWidth;
                        int motherLineHorizontalY = (int) (i * (backgroundItemSize + backgroundSpace) - backgroundSpace/2);
                        addLine(motherLineHorizontalXStart, motherLineHorizontalY, motherLineHorizontalXStop,
                                motherLineHorizontalY, 3, 100, 0, cur.getFamilyNumber());

                        int motherLineVeticalX1 = currentX + halfColumnWidth;
                        int motherLineVeticalY = (int) (i * (backgroundItemSize + backgroundSpace)  - backgroundSpace/2);
                        int motherLineVeticalY1 = motherLineVeticalY + backgroundSpace + backgroundSpace / 2;
                        addLine(motherLineVeticalX1, motherLineVeticalY, motherLineVeticalX1,
                                motherLineVeticalY1, 4, motherX, 1, cur.getFamilyNumber());

                        // Marks the mother so that addOtherLabels shifts her extra labels right by
                        // halfColumnWidth / 8.
                        childrenMarked.put(motherCode, Boolean.TRUE);
                    }
                }
            }
        }
    }

    /**
     * Joins each type-1 person to their mates with horizontal lines placed 2 * backgroundSpace
     * below the top of their row.
     */
    private void drawMateLines() {
        // This first pass indexes every person in the generations by code, so the mate's family
        // number can be looked up below.
        ArrayMap<String, PersonListBean> personCodes = new ArrayMap<String, PersonListBean>(64);
        for (int i = 0; i < generationCount; i++) {
            List<PersonListBean> persons = generations.get(i + 1);
            if (persons == null)
                continue;

            for (int j = 0; j < persons.size(); j++) {
                PersonListBean personListBean = persons.get(j);
                if (personListBean == null)
                    continue;

                personCodes.put(personListBean.getPersonCode(), personListBean);
            }
        }

        for (int i = 0; i < generationCount; i++) {
            List<PersonListBean> persons = generations.get(i + 1);
            if (persons == null)
                continue;

            for (int j = 0; j < persons.size(); j++) {
                PersonListBean cur = persons.get(j);
                if (cur == null)
                    continue;

                String mate = cur.getMate();
                // Only type "1" persons start mate lines; other persons appear only as the far end
                // of a line.
                if (mate == null || mate.length() <= 0 || !"1".equals(cur.getType()))
                    continue;

                String[] mates = mate.split(",");
                int currentX = cur.coordinateLeft;
                // split drops trailing empty strings, so a mate value made only of commas yields
                // an empty array and is skipped here.
                if (mates.length <= 0)
                    continue;

                // With one mate the line is cut at its midpoint, and each half carries its own
                // person's family number. With x 0, mate x 200 and columnWidth 80, the halves run
                // from 40 to 140 and from 140 to 240. The whole mate string must be a key of both
                // personPositions and personCodes.
                if (mates.length == 1) {
                    int mateLineHorizontalXStart = (int) (currentX + columnWidth / 2);
                    int mateLineHorizontalXStop = personPositions.get(mate) + halfColumnWidth;
                    int mateLineHorizontalY = (int) (i * (backgroundItemSize + backgroundSpace) + backgroundSpace * 2);
                    int mateLineHorizontalXCenter =  (mateLineHorizontalXStart + mateLineHorizontalXStop) / 2;
                    addLine(mateLineHorizontalXStart, mateLineHorizontalY, mateLineHorizontalXCenter,
                            mateLineHorizontalY, 1, 100, 0, cur.getFamilyNumber());
                    addLine(mateLineHorizontalXCenter, mateLineHorizontalY,  mateLineHorizontalXStop,
                            mateLineHorizontalY, 1, 100, 0, personCodes.get(mate).getFamilyNumber());
                } else {
                    // With several mates, a mate without a position keeps 0; after sorting, the
                    // last entry is the rightmost mate, so one line spans from this person to the
                    // farthest mate on the right.
                    int[] positions = new int[mates.length];
                    for (int k = 0, len = mates.length; k < len; k++) {
                        if (mates[k] == null)
                            continue;

                        if(personPositions.get(mates[k]) != null)
                            positions[k] = personPositions.get(mates[k]);
                    }

                    Arrays.sort(positions);
                    int mateLineHorizontalXStart = (int) (currentX + columnWidth / 2);
                    int mateLineHorizontalXStop = positions[positions.length - 1] + halfColumnWidth;
                    int mateLineHorizontalY = (int) (i * (backgroundItemSize + backgroundSpace) + backgroundSpace * 2);
                    addLine(mateLineHorizontalXStart, mateLineHorizontalY, mateLineHorizontalXStop,
                            mateLineHorizontalY, 1, 100, 0, cur.getFamilyNumber());
                }
            }
        }
    }

    /**
     * Counts comma-separated codes; null or empty gives 0, and trailing empty entries are not
     * counted, so "a,b," gives 2.
     */
    private int countCodes(String codes) {
        if (codes == null || codes.length() <= 0)
            return 0;

        String[] codeList = codes.split(",");
        return codeList.length;
    }

    /**
     * Draws the short vertical drop above each child of a type-1 person, except when the person
     * has exactly one mate and one child, a case that drawSingleChildLines covers with one
     * couple-to-child line.
     */
    private void drawChildLines() {
        for (int i = 0; i < generationCount; i++) {
            List<PersonListBean> persons = generations.get(i + 1);
            if (persons == null)
                continue;

            for (PersonListBean cur : persons) {
                if (cur == null || !"1".equals(cur.getType()))
                    continue;

                String children = cur.getChild();
                if (children == null || children.length() == 0)
                    continue;

                int mateCount = countCodes(cur.getMate());
                if (mateCount != 1 || countCodes(children) != 1) {
                    String[] childList = children.split(",");
                    for (int k = 0, k2 = childList.length; k < k2; k++) {
                        String childCode = childList[k];
                        if (childCode == null || !personPositions.containsKey(childCode))
                            continue;

                        // For each child of the person draw a vertical line

                        int childLineVeticalX = personPositions.get(childCode) + halfColumnWidth;
                        // The drop starts backgroundSpace / 2 above the child's row and ends
                        // backgroundSpace below its top; for index 0 with pitch 120 and space 20
                        // that is y 110 to 140, meeting the bus drawn at 110.
                        int childLineVeticalY = (int) ((i + 1) * (backgroundItemSize + backgroundSpace) - backgroundSpace / 2);
                        int childLineVeticalY1 = childLineVeticalY + backgroundSpace + backgroundSpace / 2;
                        addLine(childLineVeticalX, childLineVeticalY, childLineVeticalX,
                                childLineVeticalY1, 4, 100, 1, cur.getFamilyNumber());
                    }
                }
            }
        }
    }

    /**
     * Draws the parent side of each family: for every type-1 person with children it calls
     * drawSingleChildLines or drawSiblingBus, depending on the child count.
     */
    private void drawChildBranches() {
        // Indexed from personList rather than the generations, so when drawMode is not 1 a family
        // is drawn only if one of its children appears in the full list.
        ArrayMap<String, PersonListBean> personCodes = new ArrayMap<String, PersonListBean>(64);
        for (int i = 0, len = personList.size(); i < len; i++) {
            PersonListBean personListBean = personList.get(i);
            if (personListBean == null)
                continue;

            personCodes.put(personListBean.getPersonCode(), personListBean);
        }

        for (int i = 0; i < generationCount; i++) {
            List<PersonListBean> persons = generations.get(i + 1);
            if (persons == null)
                continue;

            for (PersonListBean cur : persons) {
                if (cur == null || !"1".equals(cur.getType()))
                    continue;

                String mate = cur.getMate();
                int mateCount = countCodes(cur.getMate());
                String children = cur.getChild();
                int currentX = cur.getCoordinateLeft();

                if (children == null || children.length() == 0)
                    continue;

                String[] childList = children.split(",");
                int childCount = childList.length;
                // A parent without any mate is marked so that their extra labels are shifted right
                // in addOtherLabels.
                if (mateCount == 0 && childCount != 0)
                    childrenMarked.put(cur.getPersonCode(), Boolean.TRUE);

                if (drawMode == 1) {
                    if (childCount == 1) {
                        drawSingleChildLines(i, mateCount, currentX, mate, children, cur);
                        continue;
                    }

                    if (childCount > 1)
                        drawSiblingBus(i, mateCount, currentX, childCount, mate, childList, cur);

                } else if (containsAnyCode(personCodes, cur.getChild())) {
                    if (childCount == 1) {
                        drawSingleChildLines(i, mateCount, currentX, mate, children, cur);
                        continue;
                    }

                    if (childCount > 1)
                        drawSiblingBus(i, mateCount, currentX, childCount, mate, childList, cur);
                }
            }
        }
    }

    /**
     * Splits str on commas and reports whether any piece is a key of codes; str must not be null,
     * since split is called on it.
     */
    private boolean containsAnyCode(ArrayMap<String, PersonListBean> codes, String str) {
        String[] codes1 = str.split(",");
        for (String codes2 : codes1) {
            if (codes.containsKey(codes2))
                return true;
        }

        return false;
    }

    /**
     * Draws a vertical from the parents down to the bus row, then a horizontal bus spanning from
     * the leftmost to the rightmost located child.
     */
    private void drawSiblingBus(int generationIndex, int mateCount, int currentX, int childCount,
                                                      String mate, String[] childList, PersonListBean cur) {
        // With no mate or several mates, the stub drops from this person's own centre; with pitch
        // 120, space 20 and index 0 it spans y 80 to 110, ending on the bus.
        if (mateCount > 1 || mateCount == 0) {
            int fatherLineVerticalX = currentX + halfColumnWidth;
            int fatherLineVerticalY = (int) ((generationIndex + 1) * (backgroundItemSize + backgroundSpace)  - backgroundSpace * 2);
            int fatherLineVerticalY1 = fatherLineVerticalY + backgroundSpace * 3 / 2;
            addLine(fatherLineVerticalX, fatherLineVerticalY, fatherLineVerticalX,
                    fatherLineVerticalY1, 2, 100, 1, cur.getFamilyNumber());
        } else if (mateCount == 1) {
            // With one located mate, the stub starts on the mate line at the couple midpoint (x +
            // mateX + columnWidth) / 2. For example, (0 + 200 + 80) / 2 = 140, the same point
            // where drawMateLines splits its line, and the stub runs down to the bus.
            if (personPositions != null && personPositions.get(mate) != null) {
                int fatherLineVerticalX = (int) (currentX + personPositions.get(mate) + columnWidth) / 2;
                int fatherLineVerticalYStart = (int) ((generationIndex) * (backgroundItemSize + backgroundSpace) + backgroundSpace * 2);
                int fatherLineVerticalYStop = (int) ((generationIndex + 1) * (backgroundItemSize + backgroundSpace) - backgroundSpace / 2);
                addLine(fatherLineVerticalX, fatherLineVerticalYStart, fatherLineVerticalX,
                        fatherLineVerticalYStop, 2, 100, 1, cur.getFamilyNumber());
            }
        }

        // 111 is only a placeholder until the first child position is found
        int childLineHorizontalXStart = 111;
        int childLineHorizontalXStop = 111;
        boolean childFound = false;
        // Tracks the smallest and largest x of the children found in personPositions; children
        // without a position are ignored.
        for (int k = 0; k < childCount; k++) {
            if (childList[k] == null || personPositions == null || !personPositions.containsKey(childList[k]))
                continue;

            int x = personPositions.get(childList[k]);
            if (!childFound) {
                childFound = true;
                childLineHorizontalXStart = x;
                childLineHorizontalXStop = x;
                continue;
            }

            if (childLineHorizontalXStart > x)
                childLineHorizontalXStart = x;

            if (childLineHorizontalXStop < x)
                childLineHorizontalXStop = x;
        }

        // When no child is located, the stub above stays but no bus is drawn.
        if (!childFound)
            return;

        // With at least two mates and at most one more child than mates, the bus is anchored at
        // this person's centre. Otherwise it is centred between the outer children: with children
        // at 0, 200 and 400 and halfColumnWidth 40, the segments run from 240 to 440 and from 240
        // to 40.
        if (mateCount >= 2 && mateCount >= childCount - 1) {
            int childLineHorizontalY = (int) (((generationIndex + 1) * (backgroundItemSize + backgroundSpace)) - backgroundSpace / 2);
            addLine(currentX + halfColumnWidth, childLineHorizontalY, childLineHorizontalXStop + halfColumnWidth,
                    childLineHorizontalY, 3, 100, 0, cur.getFamilyNumber());
            addLine(currentX + halfColumnWidth, childLineHorizontalY, childLineHorizontalXStart + halfColumnWidth,
                    childLineHorizontalY, 3, 100, 0, cur.getFamilyNumber());
        } else {
            int shortLineCenterX = (childLineHorizontalXStart + childLineHorizontalXStop) / 2;
            int shortLineHorizontalY = (int) (((generationIndex + 1) * (backgroundItemSize + backgroundSpace)) - backgroundSpace / 2);
            addLine(shortLineCenterX + halfColumnWidth, shortLineHorizontalY,
                    childLineHorizontalXStop + halfColumnWidth, shortLineHorizontalY, 3, 100, 0, cur.getFamilyNumber());
            addLine(shortLineCenterX + halfColumnWidth, shortLineHorizontalY,
                    childLineHorizontalXStart + halfColumnWidth, shortLineHorizontalY, 3, 100, 0, cur.getFamilyNumber());
        }
    }

    /**
     * Connects a parent to an only child; the shape depends on how many mates the parent has.
     */
    private void drawSingleChildLines(int generationIndex, int mateCount, int currentX, String mate, String childCode, PersonListBean cur) {
        if( mateCount == 0 ){
            // Here marriedLineX holds a y value and marriedLineY an x value. The segment runs at
            // the parent's centre from 2 * backgroundSpace above the next row, downward for 3 *
            // backgroundSpace, for example from 80 to 140 at index 0 with pitch 120 and space 20.
            int marriedLineX = (int) ((generationIndex + 1) * (backgroundItemSize + backgroundSpace) - backgroundSpace * 2);
            int marriedLineY = currentX + halfColumnWidth;
            addLine(marriedLineY, marriedLineX, marriedLineY, marriedLineX + backgroundSpace * 3, 2, 100, 1, cur.getFamilyNumber());
        }else if (mateCount == 1){
            // With one mate, a vertical runs at the couple midpoint from the mate line down by
            // backgroundItemSize, for example from 40 to 140, the same depth where the child drops
            // end.
            if(personPositions != null && personPositions.get(mate) != null) {
                int fatherLineVeticalX = (int) (currentX + personPositions.get(mate) + columnWidth) / 2;
                int fatherLineVeticalYStart = (int) ((generationIndex) * (backgroundItemSize + backgroundSpace) + backgroundSpace * 2);
                addLine(fatherLineVeticalX, fatherLineVeticalYStart, fatherLineVeticalX,
                        fatherLineVeticalYStart + (int) backgroundItemSize, 2, 100, 1, cur.getFamilyNumber());
            }
        }else{
            // With several mates, a horizontal runs from the parent to the child at the bus row,
            // plus a stub from the parent down to it; nothing is drawn when the child has no
            // position.
            if(personPositions != null && personPositions.get(childCode) != null){
                int startX = currentX + halfColumnWidth;
                int horizontalXStop = personPositions.get(childCode);
                int horizontalY = (int) (((generationIndex + 1) * (backgroundItemSize + backgroundSpace)) - backgroundSpace / 2);
                addLine(startX, horizontalY, horizontalXStop + halfColumnWidth, horizontalY, 3, 100, 0, cur.getFamilyNumber());
                addLine(startX, horizontalY, horizontalXStop + halfColumnWidth, horizontalY, 3, 100, 0, cur.getFamilyNumber());
                int markNodeLineVeticalY = (int) ((generationIndex + 1) * (backgroundItemSize + backgroundSpace) - backgroundSpace * 2);

                int markNodeLineVeticalYStop = markNodeLineVeticalY + backgroundSpace * 3 / 2;
                addLine(startX, markNodeLineVeticalY, startX,
                        markNodeLineVeticalYStop, 2, 100, 1, cur.getFamilyNumber());
            }
        }
    }

    /**
     * Adds a separate branch from the single mate to the children whose mother is that mate, when
     * only some of the children are hers.
     */
    private void drawMaternalBranches() {
        // Rebuilt on each buildLines call; addLabels reads it later, so buildLabels needs
        // buildLines to have run first.
        personsByCode = new ArrayMap<String, PersonListBean>(64);
        for (int i = 0; i < generationCount; i++) {
            List<PersonListBean> persons = generations.get(i + 1);
            if (persons == null)
                continue;

            for (PersonListBean cur : persons) {
                if (cur == null)
                    continue;

                personsByCode.put(cur.getPersonCode(), cur);
            }
        }

        for (int i = 0; i < generationCount; i++) {
            List<PersonListBean> persons = generations.get(i + 1);
            if (persons == null)
                continue;

            for (PersonListBean cur : persons) {
                if (cur == null || !"1".equals(cur.getType()))
                    continue;

                String mate = cur.getMate();
                // Exactly one mate code is required; a null mate skips the person.
                if (mate != null && mate.split(",").length == 1) {
                    String children = cur.getChild();
                    if (children != null) {
                        String[] childList = children.split(",");
                        int childCount = childList.length;
                        List<String> motherChildren = new ArrayList<String>();
                        int maternalCount = 0;
                        // Only families with more than one child are checked; maternalCount counts
                        // the children whose motherCode equals the mate code.
                        if (childCount > 1) {
                            for (String childCode : childList) {
                                PersonListBean personListBean = personsByCode.get(childCode);
                                if (personListBean != null && mate.equals(personListBean.getMotherCode())) {
                                    maternalCount++;
                                    motherChildren.add(personListBean.getPersonCode());
                                }
                            }
                        }

                        // Drawn only when some but not all of the children are the mate's, because
                        // the couple's shared branch already reaches every child. For example, 3
                        // children of whom 2 have this mother gives a branch to those 2.
                        if (childCount > 1 && childCount != maternalCount && personsByCode.get(mate) != null && motherChildren.size() > 0) {
                            // The horizontal runs along the mate line from the couple midpoint to
                            // the mate's centre, using coordinateLeft of both beans rather than
                            // personPositions.
                            int motherLineXCenter = (int) (cur.getCoordinateLeft() + personsByCode.get(mate).getCoordinateLeft() + columnWidth) / 2;
                            int motherLineY = (int) (i * (backgroundItemSize + backgroundSpace) + backgroundSpace * 2);
                            int motherLineVeticalY1 = motherLineY;
                            int motherLineVeticalX1 = (personsByCode.get(mate).getCoordinateLeft() + halfColumnWidth);
                            addLine(motherLineXCenter, motherLineY, motherLineVeticalX1,
                                    motherLineVeticalY1, 4, 0, 0, cur.getFamilyNumber());
                            for (String childCode : motherChildren) {
                                // Each child of this mother must have a personPositions entry,
                                // since the value is unboxed.
                                int motherLineVeticalXX = personPositions.get(childCode) + halfColumnWidth;
                                int motherLineVeticalYY = (int) (((i + 1) * (backgroundItemSize + backgroundSpace))
                                        - backgroundSpace / 2);
                                int motherLineVeticalYY1 = motherLineVeticalYY + backgroundSpace + backgroundSpace / 2;
                                addLine(motherLineVeticalXX, motherLineVeticalYY, motherLineVeticalXX,
                                        motherLineVeticalYY1, 4, 0, 1, cur.getFamilyNumber());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Line types as used here: 1 for mate lines, 2 for parent-side stubs, 3 for horizontal buses,
     * and 4 for child-side drops and the maternal segment. fatherCode and requestCode are passed
     * through unchanged.
     */
    private void addLine(int x1, int y1, int x2, int y2, int type, int fatherCode, int requestCode, String fatherGuid) {
        lineInfos.add(new FamilyTreeLineInfo(x1, y1, x2, y2, type, fatherCode, requestCode, fatherGuid));
    }

    /**
     * Adds three labels below each type-1 parent flagged isHasChild that has entries in both the x
     * and y maps. With drawMode 1, only parents absent from mates get them. Otherwise, only
     * parents present in mates get them, and only if none of their children are in personsByCode.
     * A null mates map adds nothing.
     */
    private void addLabels(List<PersonListBean> beans, ArrayMap<String, Integer> yPositions, ArrayMap<String, String> mates, int drawMode) {
        if (beans == null)
            return;

        for (int i = 0, len = beans.size(); i < len; i++) {
            PersonListBean cur = beans.get(i);
            if (cur == null || !"1".equals(cur.getType()) || !cur.isHasChild())
                continue;
            String personCode = cur.getPersonCode();

            if (personPositions.get(personCode) == null || yPositions.get(personCode) == null)
                continue;

            if (drawMode == 1) {
                if (mates != null && !mates.containsKey(personCode)) {
                    int firstName = personPositions.get(personCode) + halfColumnWidth;
                    int firstNameWith = yPositions.get(personCode);
                    // Offsets are multiples of backgroundSpace below the stored y: with y 240 and
                    // space 20, the three pairs are 328/332, 336/340 and 344/348.
                    addLabel(personCode, firstName, firstNameWith + backgroundSpace * 4.4f, firstNameWith + backgroundSpace * 4.6f, 1);
                    addLabel(personCode, firstName, firstNameWith + backgroundSpace * 4.8f, firstNameWith + backgroundSpace * 5.0f, 2);
                    addLabel(personCode, firstName, firstNameWith + backgroundSpace * 5.2f, firstNameWith + backgroundSpace * 5.4f, 3);
                }

            } else if (mates != null && mates.containsKey(personCode) && !containsAnyCode(personsByCode, cur.getChild())) {
                int firstName = personPositions.get(personCode) + halfColumnWidth;
                int firstNameWith = yPositions.get(personCode);
                addLabel(personCode, firstName, firstNameWith + backgroundSpace * 4.4f, firstNameWith + backgroundSpace * 4.6f, 1);
                addLabel(personCode, firstName, firstNameWith + backgroundSpace * 4.8f, firstNameWith + backgroundSpace * 5.0f, 2);
                addLabel(personCode, firstName, firstNameWith + backgroundSpace * 5.2f, firstNameWith + backgroundSpace * 5.4f, 3);
            }
        }
    }

    /**
     * Resets labelInfos, then scans generation keys 0 to 5 only. The personPositions parameter
     * shadows the field: the parameter supplies the y value and this.personPositions supplies the
     * x. A person whose father has no entry in the x map gets three labels above its y. The first
     * person with isRoot "1" sets the root position and gets the same three labels.
     */
    private void addRootLabels(Map<Integer, List<PersonListBean>> generations, Map<String, Integer> personPositions) {
        boolean rootFound = false;
        labelInfos = new ArrayList<FamilyTreePersonLineInfo>();

        if (generations != null && generations.size() > 0) {
            for (int i = 0; i < 6; i++) {
                List<PersonListBean> beans = generations.get(i);
                if (beans == null)
                    continue;

                for (int j = 0, len = beans.size(); j < len; j++) {
                    PersonListBean cur = beans.get(j);
                    if (cur == null)
                        continue;

                    String personCode = cur.getPersonCode();
                    if(cur.isHasFather() && this.personPositions.get(cur.getFatherCode()) == null){
                        if (this.personPositions != null && this.personPositions.containsKey(personCode) && personPositions != null && personPositions.containsKey(personCode)) {
                            int firstName = this.personPositions.get(personCode);
                            int firstNameWith = personPositions.get(personCode);
                            // Offsets step upward by 0.2 backgroundSpace: with y 240 and space 20,
                            // the pairs are 240/236, 232/228 and 224/220.
                            addLabel(personCode, firstName + halfColumnWidth, firstNameWith, firstNameWith - backgroundSpace * 0.2f, 1);
                            addLabel(personCode, firstName + halfColumnWidth, firstNameWith - backgroundSpace * 0.4f, firstNameWith - backgroundSpace * 0.6f, 2);
                            addLabel(personCode, firstName + halfColumnWidth, firstNameWith - backgroundSpace * 0.8f, firstNameWith - backgroundSpace * 1.0f, 3);
                        }
                    }

                    // Only the first root in scan order counts; its code must be in both maps,
                    // because both lookups are unboxed.
                    if (!rootFound && "1".equals(cur.getIsRoot())) {
                        // With columnWidth 80, rootX is left + 20, since 80 * 0.26 = 20.8 is
                        // truncated, and rootY is top - 80.
                        rootX = cur.getCoordinateLeft() + (int) (columnWidth * 0.26);
                        rootY = (int) (cur.getCoordinateTop() - columnWidth);
                        rootFound = true;
                        int firstName = this.personPositions.get(personCode);
                        int firstNameWith = personPositions.get(personCode);
                        addLabel(personCode, firstName + halfColumnWidth, firstNameWith, firstNameWith - backgroundSpace * 0.2f, 1);
                        addLabel(personCode, firstName + halfColumnWidth, firstNameWith - backgroundSpace * 0.4f, firstNameWith - backgroundSpace * 0.6f, 2);
                        addLabel(personCode, firstName + halfColumnWidth, firstNameWith - backgroundSpace * 0.8f, firstNameWith - backgroundSpace * 1.0f, 3);
                    }
                }
            }
        }

        // 111 is the value getRootPosition reports when no root was found.
        if (!rootFound) {
            rootX = 111;
            rootY = 111;
        }
    }

    private void addLabel(String personCode, int firstName, float firstNameWith, float secondName, int thirdLabel) {
        labelInfos.add(new FamilyTreePersonLineInfo(personCode, firstName, firstNameWith, secondName, thirdLabel));
    }

    /**
     * Adds three labels below every person flagged isHasOther that has an x position; each such
     * person also needs a y entry, since that lookup is unboxed.
     */
    private void addOtherLabels(List<PersonListBean> personList, ArrayMap<String, Integer> yPositions) {
        for(PersonListBean cur : personList){
            if(cur != null && personPositions.get(cur.getPersonCode()) != null && cur.isHasOther()){
                String personCode = cur.getPersonCode();
                int firstName = 0;
                // Persons marked in childrenMarked by drawParentLinks or drawChildBranches are
                // shifted right by halfColumnWidth / 8, for example 5 pixels when halfColumnWidth
                // is 40.
                if( childrenMarked.get(personCode) == null ){
                    firstName = personPositions.get(personCode);
                    firstName = firstName + halfColumnWidth;
                }else{
                    firstName = personPositions.get(personCode);
                    firstName = (firstName + halfColumnWidth) + (halfColumnWidth / 8);
                }

                int firstNameWith = yPositions.get(personCode);
                addLabel(personCode, firstName, firstNameWith + backgroundSpace * 4.4f, firstNameWith + backgroundSpace * 4.6f, 1);
                addLabel(personCode, firstName, firstNameWith + backgroundSpace * 4.8f, firstNameWith + backgroundSpace * 5.0f, 2);
                addLabel(personCode, firstName, firstNameWith + backgroundSpace * 5.2f, firstNameWith + backgroundSpace * 5.4f, 3);
            }
        }
    }

    /**
     * Builds the connecting lines of the family tree.
     *
     * @param assetsResources context used to read the layout dimensions
     * @param generations Generation => list of persons
     * @param personList Full person list
     * @param personMates Person code -> mate code list
     * @param motherPositions Mother code -> value passed with the mother's lines
     * @param personPositions Person code -> x coordinate
     * @param drawMode 1 draws branches for all children, otherwise only for children found in the person list
     * @return the built lines
     */
    public List<FamilyTreeLineInfo> buildLines(Context assetsResources, ArrayMap<Integer, List<PersonListBean>> generations, List<PersonListBean> personList, ArrayMap<String, String> personMates, ArrayMap<String, Integer> motherPositions, ArrayMap<String, Integer> personPositions, int drawMode) {
        // The maps are kept by reference and read again later by buildLabels.
        this.generations = generations;
        this.personList = personList;
        this.personMates = personMates;
        this.motherPositions = motherPositions;
        this.personPositions = personPositions;
        this.drawMode = drawMode;
        // The passes visit keys 1 to generations.size(), so if the keys have a gap, the highest
        // keys are never visited.
        generationCount = generations.size();
        // Cleared here and filled by drawChildBranches and drawParentLinks; addOtherLabels reads
        // it later.
        childrenMarked = new ArrayMap<String, Boolean>(32);

        lineInfos = new ArrayList<FamilyTreeLineInfo>();
        // backgroundSpace is truncated to int, so halves such as backgroundSpace / 2 use integer
        // division.
        backgroundSpace = (int) assetsResources.getResources().getDimension(R.dimen.backgroundSpace);
        backgroundItemSize = assetsResources.getResources().getDimension(R.dimen.backgroundItem);
        columnWidth = assetsResources.getResources().getDimension(R.dimen.columnWidth);
        halfColumnWidth = (int)columnWidth / 2;
        // Pass order sets the order of lineInfos; drawMaternalBranches must have run before
        // buildLabels, because it fills personsByCode.
        drawMateLines();
        drawChildLines();
        drawChildBranches();
        drawParentLinks();
        drawMaternalBranches();

        // The returned list is the same lineInfos instance that this array was filled from.
        lineInfoArray = new FamilyTreeLineInfo[lineInfos.size()];
        for (int i = 0; i < lineInfos.size(); i++) {
            lineInfoArray[i] = lineInfos.get(i);
        }
        return lineInfos;
    }

    /**
     * Returns a new array on each call; the values are 0 before buildLabels runs and 111 when no
     * root was found.
     */
    public float[] getRootPosition() {
        return new float[] {
                rootX, rootY
        };
    }

    /**
     * Must follow buildLines on the same instance. The map passed here as personPositions is used
     * as each person's y value, while x comes from the map given to buildLines. Root labels come
     * first, then child labels and extra labels, all in one list that is replaced on each call.
     */
    public List<FamilyTreePersonLineInfo> buildLabels(
            Map<Integer, List<PersonListBean>> familyTree, List<PersonListBean> personList,
            ArrayMap<String, Integer> personPositions, ArrayMap<String, String> personMates) {

        addRootLabels(familyTree, personPositions);
        addLabels(personList, personPositions, personMates, drawMode);
        addOtherLabels(personList, personPositions);

        return labelInfos;
    }

}
