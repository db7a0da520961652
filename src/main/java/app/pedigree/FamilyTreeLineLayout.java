/*
 * Computes the connector segments of a generational family-tree diagram and the short tick marks
 * beside person boxes, using pixel spacing read once from dimension resources. layoutLines stores
 * its maps in fields and then runs five passes in a fixed order: spouse bars, child stubs, family
 * branches, mother connectors and partial-spouse connectors. Every pass appends to the shared
 * lines list through addLine, and the list is also copied into lineArray. layoutBoxes runs
 * addRootLines, which resets boxLines and sets the anchor returned by getAnchor, and then
 * addBoxLines. layoutBoxes expects layoutLines to have run first, because columnByCode is set
 * there and personByCode is filled by connectMultipleChildren.
 */
package app.pedigree;

import android.content.Context;
import android.util.ArrayMap;

import com.milario.application.MyApplication;
import com.milario.domain.FamilyTreeLineInfo;
import com.milario.domain.FamilyTreePersonLineInfo;
import com.milario.domain.PersonListBean;
import com.milario.util.ClanDataHelper;
import com.alronor.app.alronor.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FamilyTreeLineLayout {

    /**
     * Array copy of the lines from the most recent layoutLines call; it holds the same elements as
     * the returned list.
     */
    public FamilyTreeLineInfo[] lineArray;
    private final int doubleSpace;
    private final int halfSpace;
    private final int halfLineLength;
    private final int rowHeight;
    private final int space;
    private final int columnHalf;
    private final int connectorLength;
    /**
     * Together with anchorX, written only by addRootLines; both stay 0 until that runs and become
     * 111 when a root is skipped.
     */
    private float anchorY;
    private final float itemHeight;
    private final float columnWidth;
    private final float spouseGap;
    private final float tinySpace;
    private final float smallSpace;
    private final float mediumSpace;
    private final float largeSpace;
    private final float offsetA;
    private final float offsetB;
    private final float offsetC;
    private final float offsetD;
    private final float offsetE;
    private final float offsetF;
    private float anchorX;
    /**
     * Generation number, starting at 1, mapped to its persons; generation i+1 is drawn in row i,
     * at y offsets counted from i * rowHeight.
     */
    private ArrayMap<Integer, List<PersonListBean>> personsByGeneration;
    private List<PersonListBean> persons;
    /**
     * Father code mapped to a comma-separated string of mate codes; connectMothers tests only
     * whether it holds more than one code.
     */
    private ArrayMap<String, String> fatherMates;
    private ArrayMap<String, Integer> motherRows;
    /**
     * Person code mapped to the left x of that person's column; each line is drawn at left +
     * columnHalf, the column centre.
     */
    private ArrayMap<String, Integer> columnByCode;
    /**
     * Filled by connectMultipleChildren and later read by addBoxLines in modes other than 1.
     */
    private ArrayMap<String, PersonListBean> personByCode;
    private List<FamilyTreeLineInfo> lines;
    private List<FamilyTreePersonLineInfo> boxLines;
    private int mode;
    private int generationCount;

    /**
     * Derives every spacing from the backgroundSpace dimension. For example, with space 10 px:
     * doubleSpace 20, halfSpace 5, halfLineLength and connectorLength 15, tick offsets 44 to 54,
     * and rowHeight = (int)(itemHeight + 10).
     */
    public FamilyTreeLineLayout() {
        anchorX = 0;
        anchorY = 0;
        Context application = MyApplication.getInstance();
        space = (int) application.getResources().getDimension(R.dimen.backgroundSpace);
        doubleSpace = 2 * space;
        halfSpace = space / 2;
        tinySpace = space * 0.2f;
        smallSpace = space * 0.4f;
        mediumSpace = space * 0.6f;
        largeSpace = space * 0.8f;
        offsetA = space * 4.4f;
        offsetB = space * 4.6f;
        offsetC = space * 4.8f;
        offsetD = space * 5.0f;
        offsetE = space * 5.2f;
        offsetF = space * 5.4f;
        halfLineLength = (int) (1.5f * space);
        itemHeight = application.getResources().getDimension(R.dimen.backgroundItem);
        columnWidth = application.getResources().getDimension(R.dimen.columnWidth);
        // The cast applies to columnWidth before the division, so a width of 101.5 gives 101 / 2 =
        // 50.
        columnHalf = (int) columnWidth / 2;
        spouseGap = columnWidth * 0.26f;
        rowHeight = (int) (itemHeight + space);
        connectorLength = (3 * space) / 2;
    }

    /**
     * Draws a step connector for each child whose father has several mates. The first segment
     * drops connectorLength below the mother's column centre, starting at rowHeight * i -
     * doubleSpace. The second is a horizontal from the mother's centre to the child's centre at
     * rowHeight * i - halfSpace. The third drops halfLineLength at the child. Example with
     * rowHeight 110 and space 10, for i = 2: drop 200 to 215, horizontal at 215, child drop 215 to
     * 230.
     */
    private void connectMothers() {
        for (int i = 0; i < generationCount; i++) {
            List<PersonListBean> childrenList = personsByGeneration.get(i + 1);
            if (childrenList == null) continue;
            Iterator<PersonListBean> iterator = childrenList.iterator();
            while (iterator.hasNext()) {
                PersonListBean child = iterator.next();
                if (child == null) continue;
                String mother = child.getMotherCode();
                String father = child.getFatherCode();
                if (father == null || father.length() <= 0) continue;
                String stepMother = fatherMates.get(father);
                // countCodes splits on commas, so "a,b" counts 2 and passes, while a single mate
                // code skips the child.
                if (stepMother != null && stepMother.length() > 0 && countCodes(stepMother) > 1) {
                    if (mother == null || mother.length() <= 0) continue;
                    // A mother needs an entry in motherRows; that value is passed to addLine in
                    // the length slot.
                    if (motherRows != null && motherRows.containsKey(mother)) {
                        int level = motherRows.get(mother);
                        int childLeft = child.getCoordinateLeft();
                        int motherLeft = columnByCode.get(mother);
                        addLine(motherLeft + columnHalf, (rowHeight * i) - doubleSpace, motherLeft + columnHalf, (rowHeight * i) - doubleSpace + connectorLength, 2, level, 1, child.getFamilyNumber());
                        addLine(motherLeft + columnHalf, (rowHeight * i) - halfSpace, childLeft + columnHalf, (rowHeight * i) - halfSpace, 3, 100, 0, child.getFamilyNumber());
                        addLine(childLeft + columnHalf, (rowHeight * i) - halfSpace, childLeft + columnHalf, ((rowHeight * i) - halfSpace) + halfLineLength, 4, level, 1, child.getFamilyNumber());
                    }
                }
            }
        }
    }

    /**
     * For each person of type "1" who has mates, draws one horizontal bar at i * rowHeight +
     * doubleSpace. The bar runs from the person's column centre to the centre of the mate with the
     * largest column. Mates without a column are ignored. Example: person at 0 and mates at 200
     * and 400, with columnHalf 50, give a bar from 50 to 450.
     */
    private void connectSpouses() {
        for (int i = 0; i < generationCount; i++) {
            List<PersonListBean> childrenList = personsByGeneration.get(i + 1);
            if (childrenList == null) continue;
            for (int j = 0; j < childrenList.size(); j++) {
                PersonListBean person = childrenList.get(j);
                if (person == null) continue;
                String spouse = person.mate;
                if (spouse == null || spouse.length() <= 0) continue;
                if (!"1".equals(person.getType())) continue;
                String[] spouses = person.mate.split(",");
                // 111 marks "no spouse column found yet"
                int right = 111;
                int left = person.coordinateLeft;
                if (spouses.length > 0) {
                    for (int k = 0; k < spouses.length; k++) {
                        if (spouses[k] == null) continue;
                        if (columnByCode.get(spouses[k]) == null) continue;
                        if (right == 111 || right < columnByCode.get(spouses[k])) {
                            right = columnByCode.get(spouses[k]);
                        }
                    }
                    // No mate had a column, so no bar is drawn for this person.
                    if (right == 111) continue;
                    addLine(columnHalf + left, (i * rowHeight) + doubleSpace, columnHalf + right, (i * rowHeight) + doubleSpace, 1, 100, 0, person.getFamilyNumber());
                }
            }
        }
    }

    /**
     * For each person of type "1" with children, draws a stub of halfLineLength above every child
     * column, starting at (i + 1) * rowHeight - halfSpace, which is just above the next row.
     */
    private void connectChildren() {
        for (int i = 0; i < generationCount; i++) {
            List<PersonListBean> childrenList = personsByGeneration.get(i + 1);
            if (childrenList == null) continue;
            Iterator<PersonListBean> iterator = childrenList.iterator();
            while (iterator.hasNext()) {
                PersonListBean child = iterator.next();
                if (child == null) continue;
                if (!"1".equals(child.getType())) continue;
                String children = child.getChild();
                if (children != null && children.length() != 0) {
                    int spouseCount = countCodes(child.getMate());
                    int childCount = countCodes(child.getChild());
                    // With exactly one mate and one child, drawSingleChild draws the whole drop
                    // from the couple's midpoint instead, so no stub is added here.
                    if (spouseCount == 1 && childCount == 1) continue;
                    String[] childIds = children.split(",");
                    for (int j = 0; j < childIds.length; j++) {
                        if (childIds[j] == null) continue;
                        if (columnByCode.get(childIds[j]) == null) continue;
                        int childLeft = columnByCode.get(childIds[j]);
                        addLine(childLeft + columnHalf, ((i + 1) * rowHeight) - halfSpace, childLeft + columnHalf, (((i + 1) * rowHeight) - halfSpace) + halfLineLength, 4, 100, 1, child.getFamilyNumber());
                    }
                }
            }
        }
    }

    private void connectFamilies() {
        // Indexes every person passed to layoutLines by code, so the non-1 mode can check whether
        // any listed child is present.
        ArrayMap<String, PersonListBean> lookupMap = new ArrayMap<>(64);
        for (int k = 0; k < persons.size(); k++) {
            PersonListBean member = persons.get(k);
            if (member != null) {
                lookupMap.put(member.getPersonCode(), member);
            }
        }
        for (int i = 0; i < generationCount; i++) {
            List<PersonListBean> childrenList = personsByGeneration.get(i + 1);
            if (childrenList == null) continue;
            for (PersonListBean child : childrenList) {
                if (child == null) continue;
                if (!"1".equals(child.getType())) continue;
                String spouses = child.getMate();
                int spouseCount = countCodes(child.getMate());
                String children = child.getChild();
                int left = child.coordinateLeft;
                if (children == null || children.length() == 0) continue;
                String[] childIds = children.split(",");
                // The count comes from splitting on commas, so "a,b" gives 2 and takes the branch
                // path, while "a" takes the single-child path.
                int childCount = childIds.length;
                if (mode == 1) {
                    if (childCount == 1) {
                        drawSingleChild(i, spouseCount, left, spouses, children, child);
                    } else if (childCount > 1) {
                        drawChildBranch(i, spouseCount, left, childCount, spouses, childIds, child);
                    }
                } else {
                    // in other modes only families with at least one listed child are drawn
                    if (containsAnyKey(lookupMap, child.getChild())) {
                        if (childCount == 1) {
                            drawSingleChild(i, spouseCount, left, spouses, children, child);
                        } else if (childCount > 1) {
                            drawChildBranch(i, spouseCount, left, childCount, spouses, childIds, child);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds personByCode from all generations first, because children may sit in a later
     * generation than the parent being checked. Then, for each person of type "1" with exactly one
     * mate code, it collects the children whose mother code equals that mate. If there are several
     * children and only some of them are the mate's, it draws a horizontal from the couple's
     * midpoint to the mate's centre, plus a stub above each matching child.
     */
    private void connectMultipleChildren() {
        personByCode = new ArrayMap<>(64);
        String motherCode;
        for (int i = 0; i < generationCount; i++) {
            List<PersonListBean> childrenList = personsByGeneration.get(i + 1);
            if (childrenList == null) continue;
            for (PersonListBean child : childrenList) {
                if (child == null) continue;
                personByCode.put(child.getPersonCode(), child);
            }
        }
        for (int i = 0; i < generationCount; i++) {
            List<PersonListBean> childrenList = personsByGeneration.get(i + 1);
            if (childrenList == null) continue;
            for (PersonListBean mother : childrenList) {
                if (mother == null) continue;
                if (!"1".equals(mother.getType())) continue;
                String spouses = mother.getMate();
                if (spouses == null || spouses.split(",").length != 1) continue;
                String children = mother.getChild();
                if (children == null) continue;
                String[] childIds = children.split(",");
                int childCount = childIds.length;
                int multipleCount = 0;
                List<String> multiple = new ArrayList<>();
                if (childCount > 1) {
                    for (String childId : childIds) {
                        PersonListBean child = personByCode.get(childId);
                        if (child == null) continue;
                        motherCode = child.getMotherCode();
                        if (motherCode != null && motherCode.equals(spouses)) {
                            multipleCount++;
                            multiple.add(child.getPersonCode());
                        }
                    }
                }
                // only some of the children belong to the single spouse
                if (childCount <= 1 || childCount == multipleCount || personByCode.get(spouses) == null) continue;
                // Non-empty only when at least one child is the mate's; the earlier check already
                // left out the case where all of them are.
                if (multiple.size() > 0) {
                    // Midpoint of the couple's combined span. Example: person at 0, mate at 200,
                    // columnWidth 100 gives (0 + 200 + 100) / 2 = 150.
                    int center = ((int) (mother.getCoordinateLeft() + personByCode.get(spouses).coordinateLeft + columnWidth)) / 2;
                    int spouseLeft = personByCode.get(spouses).coordinateLeft;
                    addLine(center, (i * rowHeight) + doubleSpace, spouseLeft + columnHalf, (i * rowHeight) + doubleSpace, 4, 0, 0, mother.getFamilyNumber());
                    for (String id : multiple) {
                        int childLeft = columnByCode.get(id);
                        addLine(childLeft + columnHalf, ((i + 1) * rowHeight) - halfSpace, childLeft + columnHalf, (((i + 1) * rowHeight) - halfSpace) + halfLineLength, 4, 0, 1, mother.getFamilyNumber());
                    }
                }
            }
        }
    }

    /**
     * Counts comma-separated codes and returns 0 for null or empty. String.split drops trailing
     * empty parts, so "a,b," counts 2.
     */
    private int countCodes(String value) {
        if (value == null || value.length() <= 0) {
            return 0;
        }
        return value.split(",").length;
    }

    /**
     * Adds three short vertical ticks below each qualifying parent's level. The ticks run from
     * level plus 4.4 to 4.6, 4.8 to 5.0 and 5.2 to 5.4 times space. Example with space 10 and
     * level 300: 344 to 346, 348 to 350, 352 to 354. A person qualifies only if it is of type "1",
     * has a child, and has both a column and a level. Mode 1 takes persons absent from stepMates.
     * Other modes take persons present in stepMates none of whose children are in personByCode.
     */
    private void addBoxLines(List<PersonListBean> persons, ArrayMap<String, Integer> levelMap, ArrayMap<String, String> stepMates, int mode) {
        if (persons == null) return;
        for (int i = 0; i < persons.size(); i++) {
            PersonListBean person = persons.get(i);
            if (person == null) continue;
            if (!"1".equals(person.getType())) continue;
            if (!person.isHasChild()) {
                continue;
            }
            String code = person.getPersonCode();
            if (columnByCode == null) continue;
            if (columnByCode.get(code) == null) continue;
            if (levelMap.get(code) == null) continue;
            if (mode == 1) {
                // A null stepMates skips every person in mode 1.
                if (stepMates == null || stepMates.containsKey(code)) {
                    continue;
                }
                int left = columnByCode.get(code) + columnHalf;
                float level = levelMap.get(code);
                addBoxLine(code, left, level + offsetA, level + offsetB, 1);
                addBoxLine(code, left, level + offsetC, level + offsetD, 2);
                addBoxLine(code, left, level + offsetE, level + offsetF, 3);
            } else {
                if (stepMates == null || !stepMates.containsKey(code)) continue;
                if (containsAnyKey(personByCode, person.getChild())) continue;
                int left = columnByCode.get(code) + columnHalf;
                float level = levelMap.get(code);
                addBoxLine(code, left, level + offsetA, level + offsetB, 1);
                addBoxLine(code, left, level + offsetC, level + offsetD, 2);
                addBoxLine(code, left, level + offsetE, level + offsetF, 3);
            }
        }
    }

    /**
     * Resets boxLines, so it must run before addBoxLines, and looks only at generation 1. For each
     * root of type "1" whose father is known, and in modes above 1 selected through
     * ClanDataHelper, it reads the column and level of the root's own code, held in father. It
     * then sets the anchor and adds three ticks rising from that level. Skipped roots set the
     * anchor to 111, 111. Each later root overwrites the anchor, so the last root processed
     * decides it.
     */
    private void addRootLines(ArrayMap<Integer, List<PersonListBean>> persons, ArrayMap<String, Integer> levelMap, int mode) {
        boxLines = new ArrayList<>();
        if (persons == null || persons.size() <= 0) return;
        List<PersonListBean> rootList = persons.get(1);
        if (rootList == null) return;
        for (int i = 0; i < rootList.size(); i++) {
            PersonListBean root = rootList.get(i);
            if (root == null) continue;
            if (!"1".equals(root.getType())) continue;
            String father = root.getPersonCode();
            if (!root.isHasFather()) {
                anchorX = 111;
                anchorY = 111;
                continue;
            }
            if (mode > 1 && !ClanDataHelper.isRelativeSelected(root.getFatherCode())) {
                anchorX = 111;
                anchorY = 111;
                continue;
            }
            if (columnByCode == null || !columnByCode.containsKey(father) || levelMap == null || !levelMap.containsKey(father)) {
                continue;
            }
            int left = columnByCode.get(father);
            float level = levelMap.get(father);
            anchorX = left + spouseGap;
            int center = left + columnHalf;
            // The anchor sits columnWidth above the root's top edge and spouseGap right of its
            // column.
            anchorY = root.coordinateTop - columnWidth;
            // Example with space 10 and level 120: the ticks span 120 to 118, 116 to 114 and 112
            // to 110.
            addBoxLine(father, center, level, level - tinySpace, 1);
            addBoxLine(father, center, level - smallSpace, level - mediumSpace, 2);
            addBoxLine(father, center, level - largeSpace, level - space, 3);
        }
    }

    /**
     * y of the row below the given one, less doubleSpace. Example: level 2, rowHeight 110 and
     * space 10 give 310.
     */
    private int rowY(int level) {
        return ((level + 1) * rowHeight) - doubleSpace;
    }

    /**
     * Returns true on the first comma-separated key present in the map. keys must be non-null,
     * since split is called on it directly.
     */
    private boolean containsAnyKey(ArrayMap<String, PersonListBean> map, String keys) {
        String[] parts = keys.split(",");
        boolean contains = false;
        for (String part : parts) {
            if (map.containsKey(part)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Draws a trunk and then a horizontal sibling bar. With zero or several mates, the trunk drops
     * connectorLength from the person's own centre, starting at rowY(row). With one mate that has
     * a column, it drops from the couple's midpoint at row * rowHeight + doubleSpace down to the
     * next row's bar at (row + 1) * rowHeight - halfSpace.
     */
    private void drawChildBranch(int row, int spouseCount, int left, int childCount, String spouses, String[] childIds, PersonListBean child) {
        if (spouseCount > 1 || spouseCount == 0) {
            int center = (((row + 1) * rowHeight) - doubleSpace) + connectorLength;
            addLine(left + columnHalf, ((row + 1) * rowHeight) - doubleSpace, left + columnHalf, center, 2, 100, 1, child.getFamilyNumber());
        } else if (spouseCount == 1 && columnByCode != null && columnByCode.get(spouses) != null) {
            int spouseLeft = columnByCode.get(spouses);
            int center = ((int) (left + spouseLeft + columnWidth)) / 2;
            addLine(center, (row * rowHeight) + doubleSpace, center, ((row + 1) * rowHeight) - halfSpace, 2, 100, 1, child.getFamilyNumber());
        }
        // 111 marks "no child column found yet"
        int leftmost = 111;
        int rightmost = 111;
        for (int j = 0; j < childCount; j++) {
            if (childIds[j] == null) continue;
            if (columnByCode == null) continue;
            if (columnByCode.get(childIds[j]) == null) continue;
            int childLeft = columnByCode.get(childIds[j]);
            // The first child with a column sets both ends; later ones only widen the span.
            if ((leftmost == 111) && (rightmost == 111)) {
                leftmost = childLeft;
                rightmost = leftmost;
                continue;
            } else {
                if (leftmost > childLeft) {
                    leftmost = childLeft;
                }
                if (rightmost < childLeft) {
                    rightmost = childLeft;
                }
            }
        }
        if (leftmost == 111 && rightmost == 111) return;
        // With two or more mates, at least childCount - 1 of them, the bar runs from the person's
        // own centre to the rightmost and then the leftmost child.
        if (spouseCount >= 2 && spouseCount >= childCount - 1) {
            String familyNumber = child.getFamilyNumber();
            int leftX = leftmost + columnHalf;
            int y = ((row + 1) * rowHeight) - halfSpace;
            addLine(left + columnHalf, y, rightmost + columnHalf, y, 3, 100, 0, familyNumber);
            addLine(left + columnHalf, y, leftX, y, 3, 100, 0, child.getFamilyNumber());
        } else {
            String familyNumber = child.getFamilyNumber();
            // Otherwise the bar is split at the midpoint of the child span. Example: children at
            // 100 and 500 with columnHalf 50 give merged x 350, and segments 350 to 550 and 350 to
            // 150.
            int left2 = (leftmost + rightmost) / 2;
            int leftMerged = left2 + columnHalf;
            int y = ((row + 1) * rowHeight) - halfSpace;
            addLine(leftMerged, y, rightmost + columnHalf, y, 3, 100, 0, familyNumber);
            addLine(leftMerged, y, leftmost + columnHalf, y, 3, 100, 0, child.getFamilyNumber());
        }
    }

    /**
     * Connects a parent to one child by mate count. With no mate, a drop of 3 * space from the
     * parent's centre at rowY(row). With one mate that has a column, a drop of itemHeight from the
     * couple's midpoint. With several mates, a horizontal from the parent's centre to the child's
     * centre at the next row's bar height, plus a connectorLength drop at the parent.
     */
    private void drawSingleChild(int row, int spouseCount, int left, String spouses, String children, PersonListBean child) {
        if (spouseCount == 0) {
            int y = rowY(row);
            addLine(left + columnHalf, y, left + columnHalf, space * 3 + y, 2, 100, 1, child.getFamilyNumber());
        } else if (spouseCount == 1) {
            if (columnByCode != null && columnByCode.get(spouses) != null) {
                int spouseLeft = columnByCode.get(spouses);
                int center = ((int) (left + spouseLeft + columnWidth)) / 2;
                int top = (row * rowHeight) + doubleSpace;
                addLine(center, top, center, (int) (top + itemHeight), 2, 100, 1, child.getFamilyNumber());
            }
        } else if (columnByCode != null && columnByCode.get(children) != null) {
            String familyNumber = child.getFamilyNumber();
            int from = left + columnHalf;
            int to = columnByCode.get(children) + columnHalf;
            int y = ((row + 1) * rowHeight) - halfSpace;
            addLine(from, y, to, y, 3, 100, 0, familyNumber);
            addLine(from, y, to, y, 3, 100, 0, child.getFamilyNumber());
            int top = rowY(row);
            addLine(from, top, from, top + connectorLength, 2, 100, 1, child.getFamilyNumber());
        }
    }

    /**
     * Appends to lines, which only layoutLines creates.
     */
    private void addLine(int startX, int startY, int endX, int endY, int type, int length, int role, String familyNumber) {
        lines.add(new FamilyTreeLineInfo(startX, startY, endX, endY, type, length, role, familyNumber));
    }

    /**
     * Appends to boxLines, which only addRootLines creates.
     */
    private void addBoxLine(String code, int x, float top, float bottom, int type) {
        boxLines.add(new FamilyTreePersonLineInfo(code, x, top, bottom, type));
    }

    /**
     * Generations are read by keys 1 through personsByGeneration.size(), so the map is expected to
     * use consecutive keys starting at 1.
     */
    public List<FamilyTreeLineInfo> layoutLines(ArrayMap<Integer, List<PersonListBean>> personsByGeneration,
            List<PersonListBean> persons, ArrayMap<String, String> fatherMates,
            ArrayMap<String, Integer> motherRows, ArrayMap<String, Integer> columnByCode,
            int mode) {
        this.personsByGeneration = personsByGeneration;
        this.persons = persons;
        this.fatherMates = fatherMates;
        this.motherRows = motherRows;
        this.columnByCode = columnByCode;
        this.mode = mode;
        this.generationCount = personsByGeneration.size();
        lines = new ArrayList<>();
        // connectMultipleChildren must stay among these passes, because it fills personByCode for
        // the later layoutBoxes call. List order also sets the order of lineArray.
        connectSpouses();
        connectChildren();
        connectFamilies();
        connectMothers();
        connectMultipleChildren();
        FamilyTreeLineInfo[] arr = new FamilyTreeLineInfo[lines.size()];
        for (int i = 0; i < lines.size(); i++) {
            arr[i] = lines.get(i);
        }
        lineArray = arr;
        return lines;
    }

    /**
     * Returns a fresh array each call, holding the anchor set by the last addRootLines run.
     */
    public float[] getAnchor() {
        return new float[]{anchorX, anchorY};
    }

    public List<FamilyTreePersonLineInfo> layoutBoxes(ArrayMap<Integer, List<PersonListBean>> persons,
            List<PersonListBean> personList, ArrayMap<String, Integer> levelMap,
            ArrayMap<String, String> stepMates, int mode) {
        // addRootLines allocates boxLines, so it has to run before addBoxLines appends to it.
        addRootLines(persons, levelMap, mode);
        addBoxLines(personList, levelMap, stepMates, mode);
        return boxLines;
    }
}
