/*
 * Builds the text labels drawn for each person in the tree. For every generation it derives a
 * baseline from dimension resources, places each label at its person's column centre, shortens or
 * splits the name, chooses a short marker string and records where a lock icon goes. layoutNames
 * resets the result list and the compact flag, then sends each person to addNameInfo, or to
 * addLongName when a lost flag is "1". Text widths and surname lookups are kept in two maps that
 * persist across calls. previousNameLength carries over from one person to the next.
 */
package app.pedigree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.util.ArrayMap;

import com.milario.application.MyApplication;
import com.milario.domain.FamilyTreeNameInfo;
import com.milario.domain.PersonListBean;
import com.milario.util.ClanDataHelper;
import com.alronor.app.alronor.R;

import app.chat.SurnameHelper;
import app.chat.util.TextFormatter;
import app.familytree.util.BitmapScaler;

import java.util.ArrayList;
import java.util.List;

public class FamilyTreeNameLayout {

    private final float sixDp;
    private final float lineHeight;
    private final float itemHeight;
    private final float spaceSize;
    private final float rowStep;
    private final float headHeight;
    private final float infoSpace;
    private final float infoHalf;
    private final float infoTextSize;
    private final int columnHalf;
    private final float appellationTextSize;
    private final float appellationLineStep;
    private final int lockWidth;
    private final int lockHeight;
    private final ArrayMap<String, Integer> widthCache;
    private final ArrayMap<String, String> translationCache;
    private final Paint paint;
    private List<FamilyTreeNameInfo> nameInfos;
    private FamilyTreeNameInfo currentInfo;
    private int previousNameLength = 0;
    private boolean compactMode = false;

    /**
     * Decodes the lock drawable and scales it to 0.3, keeping only the scaled width and height.
     * The Paint gets the small info text size and is used only by measureText.
     */
    public FamilyTreeNameLayout() {
        Context application = MyApplication.getInstance();
        sixDp = application.getResources().getDimension(R.dimen.six);
        lineHeight = application.getResources().getDimension(R.dimen.twenty_four);
        Bitmap lock = BitmapFactory.decodeResource(application.getResources(), R.drawable.tree_node_lock);
        Bitmap scaledLock = BitmapScaler.scale(lock, 0.3f);
        lockWidth = scaledLock.getWidth();
        lockHeight = scaledLock.getHeight();
        scaledLock.recycle();
        itemHeight = application.getResources().getDimension(R.dimen.backgroundItem);
        spaceSize = (int) application.getResources().getDimension(R.dimen.backgroundSpace);
        rowStep = itemHeight + spaceSize;
        headHeight = application.getResources().getDimension(R.dimen.head);
        infoSpace = application.getResources().getDimension(R.dimen.info_space);
        infoHalf = infoSpace / 2;
        infoTextSize = application.getResources().getDimension(R.dimen.infoText);
        columnHalf = (int) application.getResources().getDimension(R.dimen.columnWidth) / 2;
        appellationTextSize = application.getResources().getDimension(R.dimen.appellationText);
        appellationLineStep = 1.8f * appellationTextSize;
        widthCache = new ArrayMap<>(128);
        translationCache = new ArrayMap<>(128);
        paint = new Paint();
        paint.setTextSize(MyApplication.getInstance().getResources().getDimension(R.dimen.infoTextSmall));
    }

    /**
     * Stores the SurnameHelper.getSurnamePrefix result per name, so repeated names are looked up
     * once; null or empty gives "".
     */
    private String translateName(String name) {
        if (name == null || name.length() == 0) return "";
        if (translationCache.get(name) != null) {
            return translationCache.get(name);
        }
        String value = SurnameHelper.getSurnamePrefix(name);
        translationCache.put(name, value);
        return value;
    }

    /**
     * Sums the per-character widths, each rounded up, and caches the total per string. Example:
     * widths 10.2 and 9.5 give 11 + 10 = 21.
     */
    private int measureText(String value) {
        if (value == null || value.length() == 0) return 0;
        if (widthCache.get(value) != null) {
            return widthCache.get(value);
        }
        int length = value.length();
        float[] widths = new float[length];
        paint.getTextWidths(value, widths);
        int total = 0;
        for (int i = 0; i < length; i++) {
            total += (int) Math.ceil(widths[i]);
        }
        widthCache.put(value, total);
        return total;
    }

    /**
     * Adds one label at the column centre (x + columnHalf). Compact mode lifts it by six dp. A
     * person marked in personSelection shows the translated name plus "**". Otherwise a name of
     * five or more characters is cut to three plus "...", so "ABCDEFG" becomes "ABC...".
     */
    private void addNameInfo(PersonListBean person, String name, String code, float y, float x) {
        String displayName = name;
        String star = "";
        float adjustedY = y;
        if (compactMode) {
            adjustedY = y - sixDp;
        }
        if (displayName != null) {
            if (ClanDataHelper.personSelection.get(code) != null && ClanDataHelper.personSelection.get(code)) {
                displayName = translateName(displayName) + "**";
            } else if (displayName.length() >= 5) {
                if (previousNameLength >= 5) {
                    displayName = displayName.substring(0, 3) + "...";
                    previousNameLength = 4;
                } else {
                    displayName = displayName.substring(0, 3) + "...";
                    previousNameLength = 4;
                }
            } else {
                previousNameLength = displayName.length();
            }
        }

        // Marker string: empty for selected persons and for root-find types "0" and "1". Type "0"
        // persons get the translated display name. Any other non-empty name gets its last
        // character after dots are stripped, so "ABC..." gives "C".
        if (ClanDataHelper.personSelection.get(code) != null && ClanDataHelper.personSelection.get(code)) {
            star = "";
        } else if (ClanDataHelper.selectedPersons != null && ClanDataHelper.selectedPersons.containsKey(code)) {
            star = "";
        } else {
            if ("0".equals(person.getType())) {
                star = translateName(displayName);
            } else {
                person.getFindRootType();
                boolean isRoot = "0".equals(person.getFindRootType()) || "1".equals(person.getFindRootType());
                if (displayName != null && isRoot) {
                    star = "";
                } else if (displayName != null && displayName.length() > 0) {
                    // last character of the name, ignoring the ellipsis dots
                    String stripped = displayName.replace(".", "");
                    star = stripped.substring(stripped.length() - 1);
                } else {
                    star = displayName;
                }
            }
        }
        float centerX = columnHalf + x;
        currentInfo = new FamilyTreeNameInfo(code, displayName, star, centerX,
                adjustedY, person.coordinateTop + lineHeight);
        int width = measureText(displayName);
        if ("1".equals(person.getIsLock())) {
            // Puts the lock just left of the centred text. Example: centre 200, text width 60 and
            // lockWidth 20 give 200 - 30 - 20 = 150.
            currentInfo.leftLock = centerX - (int) (0.5f * width) - lockWidth;
            currentInfo.topLock = adjustedY - lockHeight;
            currentInfo.drawLock = true;
        } else {
            currentInfo.drawLock = false;
        }
        nameInfos.add(currentInfo);
    }

    /**
     * Splits names longer than five characters over two lines, the second lower by
     * appellationLineStep. Names over ten characters get characters 5 to 8 plus "..." on the
     * second line, so "ABCDEFGHIJKL" becomes "ABCDE" and "FGHI...". Names of six to ten characters
     * show the rest in full. The caller passes x already centred, and no marker is set.
     */
    private void addLongName(String name, String code, float x, float y) {
        if (name != null && name.length() > 5) {
            String part1 = name.substring(0, 5);
            currentInfo = new FamilyTreeNameInfo(code, part1, "", x, y, y - lineHeight);
            nameInfos.add(currentInfo);
            if (name.length() > 10) {
                String part2 = name.substring(5, 9) + "...";
                currentInfo = new FamilyTreeNameInfo(code, part2, "", x, y + appellationLineStep,
                        y + appellationLineStep - lineHeight);
                nameInfos.add(currentInfo);
            } else {
                String part2 = name.substring(5);
                currentInfo = new FamilyTreeNameInfo(code, part2, "", x, y + appellationLineStep,
                        y + appellationLineStep - lineHeight);
                nameInfos.add(currentInfo);
            }
        } else {
            currentInfo = new FamilyTreeNameInfo(code, name, "", x, y, y - lineHeight);
            nameInfos.add(currentInfo);
        }
    }

    /**
     * Copies the list from the latest layoutNames call, which must have run, since nameInfos
     * starts out null.
     */
    public FamilyTreeNameInfo[] toArray() {
        FamilyTreeNameInfo[] arr = new FamilyTreeNameInfo[nameInfos.size()];
        for (int i = 0; i < nameInfos.size(); i++) {
            arr[i] = nameInfos.get(i);
        }
        return arr;
    }

    public List<FamilyTreeNameInfo> layoutNames(ArrayMap<Integer, List<PersonListBean>> personsByGeneration, boolean compact) {
        compactMode = compact;
        nameInfos = new ArrayList<>();
        int generationCount = personsByGeneration.size();
        for (int i = 0; i < generationCount; i++) {
            List<PersonListBean> list = personsByGeneration.get(i + 1);
            if (list == null) continue;
            // Baseline for generation i+1. Example: rowStep 110 and i = 2 give 220 plus
            // headHeight, half the info space and the info text size.
            float nameY = (int) (i * rowStep) + headHeight + infoHalf + infoTextSize;
            for (int row = 0; row < list.size(); row++) {
                PersonListBean person = list.get(row);
                if (person == null) continue;
                String name = TextFormatter.getInstance().format(person.getPersonName());
                String code = person.getPersonCode();
                int x = person.coordinateLeft;
                float nameX = columnHalf + x;
                boolean lost = "1".equals(person.getIsLost());
                boolean lostType = "1".equals(person.getLostType());
                if (!lost && !lostType) {
                    // Receives the raw column x, because addNameInfo adds columnHalf itself.
                    addNameInfo(person, name, code, nameY, x);
                } else {
                    // lost persons show their full name over up to two lines
                    addLongName(name, code, nameX, nameY);
                }
            }
        }
        return nameInfos;
    }
}
