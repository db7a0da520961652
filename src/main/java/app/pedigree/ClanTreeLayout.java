/*
 * Lays out a multi-generation family tree: layout takes rows keyed by generation number from 1 up,
 * plus a flat person list, and fills shared maps with pixel x and y per person code along with
 * child, mate, gender, name and row lookups. It first spaces each row left to right, then indexes
 * people and builds per-person branch lists from the lowest row upward. It then walks rows
 * bottom-up to re-space branches and center each father and his mates over their children. A
 * target translation, the bounds and the selected person's data come last; getters hand out the
 * live maps, which the next layout clears and refills.
 */
package app.pedigree;

import android.content.Context;
import android.util.ArrayMap;

import com.milario.domain.PersonListBean;
import com.alronor.app.alronor.R;

import app.chat.AppPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Instances keep all layout state between calls; layout must run before applyCurrentUser or the
 * map getters return data, since the maps are first created inside layout.
 */
public class ClanTreeLayout {

    /**
     * True for each person whose user id is non-empty; everyone else has no entry at all.
     */
    private ArrayMap<String,Boolean> registeredFlags;
    /**
     * Raw comma-separated child codes per father, not filtered, read by adjustChildren to find the
     * children's x range.
     */
    private ArrayMap<String,String> childCodes;
    /**
     * Per person: the first loaded mate code for people whose type is not "1", or the whole
     * filtered mate string for type "1" people.
     */
    private ArrayMap<String,String> mateCodes;
    private ArrayMap<String,String> genders;
    private ArrayMap<String,String> names;
    /**
     * Every person from the flat list keyed by code; public, so callers read it directly.
     */
    public ArrayMap<String,PersonListBean> personBeans;

    /**
     * Position of a code within the mate list of the person who names it; a code named by several
     * people keeps the position from the last one read.
     */
    private ArrayMap<String,Integer> mateIndexes;
    /**
     * Children still waiting per father; adjustChildren removes each child as it is processed and
     * centers the father once the set is empty.
     */
    private ArrayMap<String,ArrayMap<String,String>> childSets;
    /**
     * Zero-based position in the generation list, counting null slots.
     */
    private ArrayMap<String,Integer> rowIndexes;
    /**
     * Zero-based generation index, the generation key minus one.
     */
    private ArrayMap<String,Integer> generationIndexes;
    /**
     * Code of the nearest non-null person to the left in the same row, or "" for the first one.
     */
    private ArrayMap<String,String> previousCodes;
    /**
     * Pixel x per code; every adjustment step edits this map in place.
     */
    private ArrayMap<String,Integer> xCoords;
    private ArrayMap<String,Integer> yCoords;

    private ArrayMap<String,String> feeStatuses;

    /**
     * For each type "1" person: the code itself, every code in its children's lists and its own
     * mate codes, so moving this list moves the whole branch below.
     */
    private ArrayMap<String,List<String>> ancestors;
    /**
     * For each type "1" person: the code plus the chain continued through the first child that has
     * one, used to measure gaps down that chain.
     */
    private ArrayMap<String,List<String>> descendants;

    private List<PersonListBean> persons;

    private Map<Integer,List<PersonListBean>> generations;

    /**
     * Number of entries in the generations map; rows are read by keys 1 through this value.
     */
    private int generationCount;

    private int headWidth;
    private int headSize;
    private int headSpace;
    private int infoSpace;
    private int backgroundSpace;

    /**
     * Wider horizontal step, headWidth plus headSpace, given to the current person and the node
     * right after it.
     */
    private int nodeSpan;
    private int itemBackgroundSize;

    /**
     * Pixel width of a column; x values are divided by it to give column units.
     */
    private float columnWidth;

    // 111 means no target position has been set
    private int targetX = 111;
    private int targetY = 111;

    /**
     * Smallest and largest x over placed people after layout, both 111 if no one was placed.
     */
    public int minX = 0;
    public int maxX = 0;

    /**
     * Zero-based index of the first single-person row whose person is marked lost, or -1.
     */
    private int lostRow = -1;

    private String lostRootCode;

    private boolean lostFlag = false;

    private String currentCode;

    /**
     * Parsed pedigree root value of the first person that has one, plus that person's index in the
     * flat list.
     */
    private int pedigreeRoot;

    private final Context context;

    private int selectedIndex;
    private int selectedLevel;

    private float selectedFraction;
    private float selectedGeneration;

    private int selectedOffset;

    /**
     * Midpoint of the current father's children, written by adjustChildren and read by
     * shiftSingleChild.
     */
    private int midpoint;

    private PersonListBean selectedBean;

    private String lostPersonCode = "";
    private String lastCode;

    /**
     * Gap on the last measured chain that involves the current person; set by adjustSpouseGap and
     * read later by shiftSubtree and shiftAncestors, so its value carries over between calls.
     */
    private int currentGap = 0;
    private int groupSize;

    /**
     * Chain and branch lists of the last person passed to adjustSpouseGap, consumed by
     * shiftSubtree.
     */
    private List<String> spouseCodes;
    private List<String> subtreeCodes;

    private String rootType;

    private PersonListBean currentBean;

    public ClanTreeLayout(Context context){
        this.context = context;

        init();

    }

    /**
     * Reads dimension resources as pixel floats, which the int fields truncate; every spacing rule
     * in the layout uses these sizes.
     */
    private void init(){
        itemBackgroundSize = (int) context.getResources().getDimension(R.dimen.backgroundItem);

        columnWidth = context.getResources().getDimension(R.dimen.columnWidth);

        headWidth = (int) context.getResources().getDimension(R.dimen.head1);

        headSpace = (int) context.getResources().getDimension(R.dimen.headspace);

        headSize = (int) context.getResources().getDimension(R.dimen.head);

        infoSpace = (int) context.getResources().getDimension(R.dimen.info_space);

        backgroundSpace = (int) context.getResources().getDimension(R.dimen.backgroundSpace);

        // With a head width of 100 and a head space of 20, nodeSpan is 120.
        nodeSpan = headWidth + headSpace;


    }

    /**
     * Creates each map on the first layout and clears it on later ones, so references already
     * handed out by getters stay the same objects and see the new contents.
     */
    private void resetMaps(){
        if (registeredFlags == null) {
            registeredFlags = new ArrayMap<>(64);
        } else {
            registeredFlags.clear();
        }

        if (childCodes == null) {
            childCodes = new ArrayMap<>(64);
        } else {
            childCodes.clear();
        }

        if (mateCodes == null) {
            mateCodes = new ArrayMap<>(64);
        } else {
            mateCodes.clear();
        }

        if (genders == null) {
            genders = new ArrayMap<>(64);
        } else {
            genders.clear();
        }

        if (names == null) {
            names = new ArrayMap<>(64);
        } else {
            names.clear();
        }

        if (personBeans == null) {
            personBeans = new ArrayMap<>(64);
        } else {
            personBeans.clear();
        }

        if (mateIndexes == null) {
            mateIndexes = new ArrayMap<>(64);
        } else {
            mateIndexes.clear();
        }


        if(childSets == null){
            childSets = new ArrayMap<>(64);
        } else {
            childSets.clear();
        }

        if(rowIndexes == null){
            rowIndexes = new ArrayMap<>(64);
        } else{
            rowIndexes.clear();
        }

        if(xCoords == null){
            xCoords = new ArrayMap<>(64);
        } else {
            xCoords.clear();
        }

        if(yCoords == null){
            yCoords = new ArrayMap<>(64);
        } else{
            yCoords.clear();
        }


        if(generationIndexes == null){
            generationIndexes = new ArrayMap<>(64);
        } else{
            generationIndexes.clear();
        }

        if(previousCodes == null){
            previousCodes = new ArrayMap<>(64);
        } else{
            previousCodes.clear();
        }

        if(ancestors == null){
            ancestors = new ArrayMap<>(64);
        } else {
            ancestors.clear();
        }

        if (descendants == null) {
            descendants = new ArrayMap<>(64);
        } else {
            descendants.clear();
        }

        if(feeStatuses == null){
            feeStatuses = new ArrayMap<>(64);
        } else {
            feeStatuses.clear();
        }
    }

    /**
     * Gives each person a first x: every node advances the row by headWidth, while the current
     * person and the node directly after it advance by nodeSpan. With headWidth 100, nodeSpan 120
     * and the current person second, a four-node row gets 100, 220, 340, 440. Reads currentCode,
     * so it must be set.
     */
    private void layoutRowOffsets(){
        if(generations == null){
            return;
        }
        // Row position and row of the current person, -2 meaning none; lastIndex is reset once the
        // follower has taken its wider step.
        int lastIndex = -2;
        int lastFilledGroup = -2;

        for (int generationIndex = 0; generationIndex < generationCount; generationIndex++){
            List<PersonListBean> personList = generations.get(generationIndex + 1);

            if(personList == null){
                continue;
            }

            int listSize = personList.size();
            // horizontal offset restarts for every generation row
            int gap = 0;

            for (int j = 0; j < listSize; j++) {
                PersonListBean person = personList.get(j);
                if (person == null) {
                    continue;
                }

                String personCode = person.getPersonCode();
                if(!currentCode.equals(personCode)){
                    // the node right after the current person gets the wider spacing
                    if(lastIndex == j - 1 && lastFilledGroup == generationIndex){
                        gap += nodeSpan;
                        lastIndex = -2;
                    } else {
                        gap += headWidth;

                    }
                } else {
                    gap += nodeSpan;
                    lastFilledGroup = generationIndex;
                    lastIndex = j;
                }

                xCoords.put(personCode, gap);
                feeStatuses.put(personCode,person.getAddPersonFeeStatus());

            }
        }
    }

    /**
     * Adds delta to every stored x; only values are replaced, so no keys are added or removed
     * while the entry set is iterated.
     */
    private void shiftXCoords(int delta){
        for (Map.Entry<String, Integer> coordinate : xCoords.entrySet()) {
            if (coordinate == null) continue;

            int currentX = coordinate.getValue();
            xCoords.put(coordinate.getKey(), currentX + delta);
        }
    }

    /**
     * Copies the final x and y into each bean's coordinateLeft and coordinateTop and tracks the
     * extent; the first placed person seeds both bounds, so the 111 start value remains only when
     * nobody is placed.
     */
    private void computeBounds(){
        minX = 111;
        maxX = 111;
        boolean placed = false;
        for(int g = 0; g < generationCount; g++){
            List<PersonListBean> personList = generations.get(g+1);
            if(personList == null){
                continue;
            }
            int listSize = personList.size();

            for (int j = 0; j < listSize; j++) {
                PersonListBean peopleNode = personList.get(j);

                if (peopleNode == null) {
                    continue;
                }

                peopleNode.coordinateLeft = xCoords.get(peopleNode.getPersonCode());
                peopleNode.coordinateTop = yCoords.get(peopleNode.getPersonCode());
                int x = peopleNode.coordinateLeft;

                if (!placed) {
                    placed = true;
                    minX = x;
                    maxX = minX;
                }

                maxX = Math.max(maxX, x);
                minX = Math.min(minX, x);

            }
        }


    }

    /**
     * Caches data about the current person for the getters; does nothing if the code is not among
     * the loaded persons. Needs computeBounds first, since it reads the bean's coordinateLeft.
     */
    private void loadSelected(){

        selectedBean = personBeans.get(currentCode);

        if(selectedBean == null){
            return;
        }

        if(generationIndexes != null
                && rowIndexes != null
                &&generationIndexes.get(currentCode) != null){
            selectedGeneration = generationIndexes.get(currentCode);
            // x in column units: a left of 440 with a column width of 220 gives 2.0.
            selectedFraction = ((float) selectedBean.getCoordinateLeft()) / columnWidth;

            selectedIndex = rowIndexes.get(currentCode);
            selectedLevel = (int) selectedGeneration;

            PersonListBean fatherCode = personBeans.get(selectedBean.getFatherCode());
            if(fatherCode != null){
                // Root type comes from the father's bean, or "" when the father is not loaded.
                rootType = fatherCode.getFindRootType();
            } else {
                rootType = "";
            }

        }
    }

    /**
     * Translates the whole tree horizontally so the current person lands on targetX; the vertical
     * difference is only stored in selectedOffset and y values stay as they are. For a target of
     * 500 and a current x of 340, every x grows by 160. Skipped when either target is unset or the
     * current person has no coordinates.
     */
    private void applyTarget(){

        if(targetY == 111 || targetX == 111
                || !xCoords.containsKey(currentCode)
                || !yCoords.containsKey(currentCode)) {
            return;
        }


        int verticalShift = targetY - (int) (yCoords.get(currentCode));
        selectedOffset = verticalShift;


        int origin = xCoords.get(currentCode);
        int offset = targetX - origin;
        shiftXCoords(offset);



    }

    /**
     * The first pass indexes every person from the flat list; the second rewrites each bean's mate
     * string to keep only codes naming a loaded person, which changes the caller's beans. Later
     * steps call getMate and so see the filtered list.
     */
    private void collectPersons(){
        // Replaces rather than clears the map, so a reference to the earlier childSets no longer
        // receives updates.
        childSets = new ArrayMap<>();

        int personNum = persons.size();

        boolean pedigreeSet = false;

        for (int i = 0; i < personNum; i++) {
            PersonListBean personListBean = persons.get(i);
            if (personListBean == null)
                continue;

            String personCode = personListBean.getPersonCode();

            if (personListBean.getUserId().length() > 0)
                registeredFlags.put(personCode, true);

            String personChildren = personListBean.getChild();

            if (personChildren.length() > 0) {
                childCodes.put(personCode, personChildren);

                String[] childContainer = personChildren.split(",");
                // Child codes held as a set, key equal to value, so adjustChildren can remove each
                // child as it is handled.
                ArrayMap<String, String> childList = new ArrayMap<String, String>();
                for (String item : childContainer) {
                    childList.put(item, item);
                }
                childSets.put(personCode, childList);
            }

            genders.put(personCode, personListBean.getGender());
            names.put(personCode, personListBean.getPersonName());
            personBeans.put(personCode, personListBean);

            String mateKey = personListBean.getMate();
            if (mateKey.length() > 0) {
                String[] mateContainer = mateKey.split(",");
                int listSize = mateContainer.length;

                for (int j = 0; j < listSize; j++) {
                    mateIndexes.put(mateContainer[j], j);
                }
            }


            if (!pedigreeSet) {
                String formRoot = personListBean.getPedigreeFormRoot();

                if (formRoot != null && formRoot.length() > 0) {
                    pedigreeSet = true;
                    // A root value of "3" found at index 5 gives 8; a non-numeric value throws
                    // NumberFormatException.
                    pedigreeRoot = Integer.parseInt(formRoot) + i;
                }

            }

        }


        // keep only mates that are part of the loaded person list
        int personListSize = persons.size();
        for (int i = 0; i < personListSize; i++) {
            PersonListBean personListBean = persons.get(i);

            if(personListBean == null){
                continue;
            }

            String mateKey = personListBean.getMate();
            if (mateKey == null)
                continue;

            if(mateKey.length() <= 0)
                continue;

            String[] mateContainer = mateKey.split(",");
            int listSize = mateContainer.length;

            String validMates = "";

            for (int j = 0; j < listSize; j++) {
                String spouse = mateContainer[j];

                // Membership is tested against names, which the first pass filled for every
                // person, so this pass must come second.
                if (names != null && names.get(spouse) != null) {
                    if (validMates.length() == 0) {
                        validMates = spouse;
                    } else {
                        validMates += ("," + spouse);
                    }
                }

            }

            personListBean.setMate(validMates);
        }

    }

    /**
     * Walks generation keys from the last down to 2, so children are handled before parents and
     * their lists can be reused; generation 1 gets no entries and only type "1" people get lists.
     * If A has children B and C, B has child D, all are type "1" and nobody has mates, A's branch
     * list is A, B, D, C and A's chain is A, B, D.
     */
    private void collectDescendants(){
        int generationLimit = 0;
        while (generationLimit < (generationCount - 1)) {

            if (generations.get(generationCount - generationLimit) == null) {
                generationLimit++;
                continue;
            }

            List<PersonListBean> personList = generations.get(generationCount - generationLimit);
            int listSize = personList.size();

            for (int position = 0; position < listSize; position++) {
                PersonListBean personNode = personList.get(position);

                if (personNode == null)
                    continue;

                String personCode = personNode.getPersonCode();

                if ("1".equals(personNode.getType())) {

                    List<String> ancestorRelation = new ArrayList<String>();
                    List<String> descendantRelation = new ArrayList<String>();

                    ancestorRelation.add(personCode);
                    descendantRelation.add(personCode);

                    String personChildren = personNode.getChild();

                    if (personChildren.length() > 0) {

                        String[] childContainer = personChildren.split(",");
                        for (String item : childContainer) {
                            if (ancestors.containsKey(item)) {
                                ancestorRelation.addAll(ancestors.get(item));
                            }
                        }

                        // only the first child with a known chain is followed
                        boolean descendantAdded = false;
                        for (String item : childContainer) {
                            if (!descendants.containsKey(item) || descendantAdded) {
                                continue;
                            }

                            descendantRelation.addAll(descendants.get(item));
                            descendantAdded = true;
                        }
                    }

                    String mateKey = personNode.getMate();
                    int mateLength = 0;

                    if (mateKey != null) {
                        mateLength = mateKey.length();
                    }

                    if (mateLength > 0) {
                        String[] mateContainer = mateKey.split(",");
                        ancestorRelation.addAll(Arrays.asList(mateContainer));
                    }
                    ancestors.put(personCode, ancestorRelation);
                    descendants.put(personCode, descendantRelation);
                }
            }

            generationLimit++;
        }
    }

    /**
     * Sets y from the zero-based generation index as index times rowHeight plus padding, with
     * integer division in the padding. With background 200, spacing 40, info space 30 and head 80,
     * padding is 15 + 20 = 35 and index 2 gets 515. Also fills previousCodes, rowIndexes,
     * generationIndexes, mateCodes and the lost data.
     */
    private void computeRowPositions(){
        int rowHeight = itemBackgroundSize + backgroundSpace;

        int padding = infoSpace / 2 + headSize / 4;
        lostRow = -1;

        for (int generationIndex = 0; generationIndex < generationCount; generationIndex++) {
            List<PersonListBean> generation = generations.get(generationIndex + 1);

            if (generation == null) {
                continue;
            }

            int size = generation.size();

            String previousCode = "";

            for (int j = 0; j < size; j++) {
                PersonListBean personNode = generation.get(j);

                if (personNode == null) {
                    continue;
                }

                String personCode = personNode.getPersonCode();

                previousCodes.put(personCode,previousCode);
                rowIndexes.put(personCode,j);

                yCoords.put(personCode,generationIndex * rowHeight + padding);
                generationIndexes.put(personCode,generationIndex);

                String mate = personNode.getMate();
                if(mate.length() > 0){
                    if(!"1".equals(personNode.getType())){
                        String[] mates = mate.split(",");

                        if(mates.length > 0){
                            for(String mateCode:mates){

                                if(genders.containsKey(mateCode)){
                                    mateCodes.put(personCode,mateCode);
                                    break;
                                }
                            }
                        }

                    } else {
                        mateCodes.put(personCode,mate);
                    }

                }

                // Only the first slot of the first row decides the lost state and lastCode; if
                // that slot is null these fields keep their earlier values.
                if (generationIndex == 0 && j == 0) {
                    if ("1".equals(personNode.getLostType())) {
                        lostFlag = true;
                        lostPersonCode = personNode.getPersonCode();
                        lostRootCode = personCode;
                    } else {
                        lostFlag = false;
                        lostPersonCode = "";
                        lostRootCode = "";
                    }
                    lastCode = personNode.getPersonCode();
                }

                previousCode = personCode;
            }

            // Records the first row that holds exactly one entry flagged as lost.
            if (lostRow == -1 && generation.size() == 1) {
                PersonListBean peopleNode = generation.get(0);

                if ("1".equals(peopleNode.getIsLost())) {
                    lostRow = generationIndex;
                }
            }
        }
    }

    /**
     * Processes rows from the last generation up to the first; rowIndex counts rows from the
     * bottom and is passed on as the level. Each type "1" person first has its branch re-spaced,
     * then is checked off its father's pending children so the father is centered once all are
     * done.
     */
    private void adjustAllSubtrees(){
        int rowIndex = 0;

        while (rowIndex < generationCount) {

            List<PersonListBean> list = generations.get(generationCount - rowIndex);

            if (list == null) {
                rowIndex++;
                continue;
            }

            for (PersonListBean personNode : list) {
                if (personNode == null) {
                    continue;
                }

                if ("1".equals(personNode.getType())) {
                    String personCode = personNode.getPersonCode();

                    adjustSpouseGap(rowIndex,personCode);


                    // Exceptions from adjustChildren, such as a father or child code with no
                    // coordinates, are printed and the loop goes on with the next person.
                    try {
                        String fatherKey = personNode.getFatherCode();
                        adjustChildren(rowIndex, fatherKey, personCode);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
            rowIndex++;
        }
    }

    /**
     * Measures, down the person's chain, the gap from each code to its left neighbor and keeps the
     * smallest; if the current person or that neighbor lies on the chain, its gap goes into
     * currentGap. With no measurable gap the minimum becomes headWidth, which means no shift when
     * the current person is absent. An early return keeps currentGap and the lists from the
     * previous call.
     */
    private void adjustSpouseGap(int rowIndex, String ancestorCode){

        if(rowIndex >= generationCount || ancestors.get(ancestorCode) == null){
            return;
        }

        subtreeCodes = ancestors.get(ancestorCode);
        spouseCodes = descendants.get(ancestorCode);

        groupSize = spouseCodes.size();
        boolean selectionPresent = false;
        currentGap = 0;

        // -111 marks that no gap has been measured yet
        int gapMinimum = -111;

        for (int spouseIndex = 0; spouseIndex < groupSize; spouseIndex++) {
            if (spouseCodes.get(spouseIndex) == null || spouseCodes.get(spouseIndex).length() <= 0) {
                continue;
            }

            String spouseCode = spouseCodes.get(spouseIndex);
            PersonListBean descendant = personBeans.get(previousCodes.get(spouseCode));

            if (descendant == null) {
                continue;
            }

            String descendantCode = descendant.getPersonCode();
            int gap = xCoords.get(spouseCode) - xCoords.get(descendantCode);

            if (gapMinimum == -111) {
                gapMinimum = gap;
            } else {
                gapMinimum = Math.min(gapMinimum, gap);
            }

            if (spouseCode.equals(currentCode) || descendantCode.equals(currentCode)) {
                currentGap = gap;
                selectionPresent = true;
            }
        }

        if (gapMinimum == -111) {
            gapMinimum = headWidth;
        }

        shiftSubtree(selectionPresent, gapMinimum);
    }

    /**
     * Moves every code in subtreeCodes. With the current person on the chain, the branch moves
     * right by the larger of nodeSpan minus currentGap and headWidth minus minGap: headWidth 100,
     * nodeSpan 120, currentGap 100 and minGap 100 give 20. Otherwise it moves left by minGap minus
     * headWidth, so a smallest gap of 160 closes to 100, and a gap under headWidth moves it right.
     */
    private void  shiftSubtree(boolean active,int minGap){
        if (active) {
            // Nothing moves when the current gap is already nodeSpan and the tightest gap is
            // already headWidth.
            if (currentGap != nodeSpan || minGap != headWidth) {
                minGap = headWidth - minGap;
                int shift = Math.max(nodeSpan - currentGap, minGap);

                for (String code : subtreeCodes) {
                    if (xCoords == null || xCoords.get(code) == null) {
                        continue;
                    }

                    int xCoordinate = xCoords.get(code);
                    xCoords.put(code, xCoordinate + shift);
                }
            }
        } else {
            if (minGap != headWidth) {
                int offset = minGap - headWidth;

                for (String code : subtreeCodes) {
                    if (xCoords != null && xCoords.get(code) != null) {
                        int xCoordinate = xCoords.get(code);
                        xCoords.put(code, xCoordinate - offset);
                    }
                }
            }
        }
    }

    /**
     * Checks one child off its father's pending set; when the set empties, the father and his
     * mates move so their center sits over the midpoint of all his children. Children at 100 and
     * 340 give 220; a father at 200 with a mate at 300 centers at 250, so both move by -30. A
     * mateless father goes to shiftSingleChild; a father first in his row stops there, others
     * continue to shiftAncestors.
     */
    private void adjustChildren(int level,String fatherKey,String childCode){

        if(fatherKey == null || fatherKey.length() <= 0){
            return;
        }

        if(childSets.get(fatherKey) == null){
            return;
        }

        ArrayMap<String,String> childSet = childSets.get(fatherKey);
        childSet.remove(childCode);

        // once all children are placed, center the father (and mates) above them
        if(childSet.size() == 0){
            if (childCodes == null || childCodes.get(fatherKey) == null) {
                return;
            }

            String[] children = childCodes.get(fatherKey).split(",");

            // The first child seeds both bounds, so the 111 start value is overwritten.
            int minimum = 111;
            int maximum = 111;
            boolean childSeen = false;

            for(String child:children){
                int childCoord = xCoords.get(child);
                if(!childSeen){
                    childSeen = true;
                    maximum = minimum = childCoord;
                } else {
                    minimum = Math.min( minimum, childCoord);
                    maximum = Math.max( maximum, childCoord);
                }

            }

            midpoint = (minimum + maximum) / 2;

            int fatherCoord = xCoords.get(fatherKey);
            if (mateCodes == null || mateCodes.get(fatherKey) == null || mateCodes.get(fatherKey).length() <= 0) {
                shiftSingleChild(level,fatherKey,fatherCoord);
                return;
            }

            String[] mates = mateCodes.get(fatherKey).split(",");
            // The couple center uses the rightmost mate that has coordinates.
            maximum = 111;

            for (String spouse : mates) {

                if (!xCoords.containsKey(spouse)) continue;

                int spouseCoord = xCoords.get(spouse);

                if (maximum == 111) {
                    maximum = spouseCoord;
                } else {
                    maximum = Math.max(maximum, spouseCoord);
                }

            }

            int couplePoint = (maximum+fatherCoord) / 2;
            int disparrity = midpoint - couplePoint;

            if(disparrity != 0){
                fatherCoord = xCoords.get(fatherKey);
                xCoords.put(fatherKey,fatherCoord + (midpoint - couplePoint));


                for(String mate:mates){
                    if(xCoords.containsKey(mate)){
                        int mateCoord = xCoords.get(mate);
                        xCoords.put(mate, mateCoord + disparrity);
                    }
                }

            }

            // A father at row position 0 has no left neighbor to make room for.
            int fatherIndex = rowIndexes.get(fatherKey);
            if(fatherIndex == 0){
                return;
            }

            shiftAncestors(level,fatherKey);
        } else {
            childSets.put(fatherKey,childSet);
        }

    }

    /**
     * Moves the father's branch right by the smaller of the spacing still missing on its chain
     * (headWidth minus the smallest neighbor gap) and the room left around the current person
     * (nodeSpan minus currentGap), with currentGap as the last adjustSpouseGap left it. With
     * headWidth 100, smallest gap 80, nodeSpan 120 and currentGap 100, the shift is min(20, 20) =
     * 20.
     */
    private void shiftAncestors(int row,String spouseCode){
        if(row >= generationCount){
            return;
        }

        List<String> siblings = ancestors.get(spouseCode);
        List<String> spouses = descendants.get(spouseCode);

        // Both lists are stored together in collectDescendants, so a present chain means the
        // branch list exists too.
        if(spouses == null){
            return;
        }


        int gapMinimum = 111;

        for(String spouse:spouses){

            PersonListBean sibling = personBeans.get(previousCodes.get(spouse));

            if(sibling == null){
                continue;
            }

            String siblingCode = sibling.getPersonCode();

            if(xCoords.get(spouse) == null || xCoords.get(siblingCode) == null){
                continue;
            }

            int spouseCoord = xCoords.get(spouse);
            int siblingCoord = xCoords.get(siblingCode);

            int gap = spouseCoord - siblingCoord;
            if(gapMinimum == 111){
                gapMinimum = gap;
            } else {
                gapMinimum = Math.min(gapMinimum, gap);
            }

        }


        int shift = 0;
        if(gapMinimum != headWidth){

            if(currentGap != nodeSpan){
                int spacingNeeded = headWidth - gapMinimum;
                int availableSpace = nodeSpan - currentGap;

                shift = spacingNeeded < availableSpace ? spacingNeeded : availableSpace;
            }
        }


        for (String ancestor : siblings) {
            if (xCoords == null || xCoords.get(ancestor) == null) {
                continue;
            }

            int xCoordinate = (int) xCoords.get(ancestor);
            xCoords.put(ancestor, xCoordinate + shift);
        }

    }

    /**
     * Puts a mateless father exactly on his children's midpoint. If he then sits left of his left
     * neighbor, every earlier person's branch in that row moves by the same amount: a father moved
     * from 400 to 250 (total -150) past a neighbor at 300 moves all earlier branches by -150. A
     * father at row position 0, or a level at or past generationCount, stops after his own move.
     */
    private void shiftSingleChild(int level,String spouseKey,int spouseCoord){

        int mid = midpoint - spouseCoord;

        if(mid == 0){
            return;
        }

        int total = midpoint - spouseCoord;
        xCoords.put(spouseKey, spouseCoord + (midpoint - spouseCoord));

        int spouseIndex = rowIndexes.get(spouseKey);

        if(spouseIndex == 0){
            return;
        }

        if(level >= generationCount){
            return;
        }

        // level counts rows from the bottom, so generationCount minus level is the children's row
        // key and this list is the father's row.
        List<PersonListBean> siblings = generations.get(generationCount - level - 1);
        spouseCoord = xCoords.get(spouseKey);

        int currentSpouseCoord = xCoords.get(siblings.get(spouseIndex - 1).getPersonCode());
        boolean triggerShift = currentSpouseCoord > spouseCoord;


        if(!triggerShift){
            return;
        }

        // move every earlier subtree in the row by the same amount
        for(int i = 0;i < spouseIndex; i++){
            PersonListBean sibling = siblings.get(i);

            // Only type "1" people in generation 2 or later have branch lists; others are skipped.
            List<String> ancestorList = ancestors.get(sibling.getPersonCode());
            if (ancestorList == null)
                continue;

            for (String ancestorCode : ancestorList) {
                int currentCoord = xCoords.get(ancestorCode);
                xCoords.put(ancestorCode, currentCoord + total);
            }

        }

    }

    public String getLostPersonCode(){
        return lostPersonCode;
    }

    public String getLastCode(){
        return lastCode;
    }

    public boolean isLost() {
        return lostFlag;
    }

    /**
     * Entry point; does nothing for null generations. The step order matters: offsets need only
     * the rows and currentCode, the indexing steps fill the maps the branch adjustment reads, the
     * target shift follows all re-spacing, computeBounds copies the shifted values into beans, and
     * loadSelected reads them from there.
     */
    public void layout(ArrayMap<Integer, List<PersonListBean>> generations,List<PersonListBean> persons,String currentCode){
        if(generations == null){
            return;
        }

        this.generations = generations;
        this.persons = persons;
        this.currentCode = currentCode;

        // Rows are looked up by keys 1 through the map size, so keys are expected to start at 1
        // and not go past that size.
        generationCount = generations.size();

        resetMaps();
        layoutRowOffsets();
        collectPersons();
        computeRowPositions();
        collectDescendants();
        adjustAllSubtrees();
        applyTarget();
        computeBounds();
        loadSelected();

    }

    /**
     * Saves the logged-in person's name, father code, father name and the father's mate entry as
     * the mother code, or "" when there is none, into AppPrefs. Call after layout, since
     * personBeans is only created there; nothing happens when the stored code is not among the
     * loaded persons.
     */
    public void applyCurrentUser(){

        PersonListBean currentUser = personBeans.get(AppPrefs.getInstance().getPersonCode());

        if(currentUser == null || names == null){
            return;
        }

        String personCode = currentUser.getPersonCode();
        currentBean = currentUser;

        AppPrefs.setClanPersonNameMe(context,names.get(personCode));
        String fatherCode = currentUser.getFatherCode();
        AppPrefs.setClanPersonCodeFather(context,fatherCode);
        AppPrefs.setClanPersonNameFather(context,names.get(fatherCode));

        if(mateCodes != null && mateCodes.containsKey(fatherCode)){
            AppPrefs.setClanPersonCodeMother(context,mateCodes.get(fatherCode));
        } else {
            AppPrefs.setClanPersonCodeMother(context,"");
        }
    }

    /**
     * Takes effect on the next layout; a value of exactly 111 on either axis counts as unset.
     */
    public void setTargets(int x,int y){
        targetX = x;
        targetY = y;
    }

    /**
     * Before any layout the map is null, and an empty one is returned instead.
     */
    public ArrayMap<String,String> getFeeStatuses(){
        if(feeStatuses != null){
            return feeStatuses;
        }

        return new ArrayMap<>();
    }

    /**
     * Returns the current person's position in its row and its zero-based generation, as cached by
     * the last layout.
     */
    public int[] getSelectedPosition(){
        return new int[]{selectedIndex,selectedLevel};
    }

    public float[] getSelectedCoordinates(){
        return new float[]{selectedFraction,selectedGeneration};
    }

    /**
     * Returns a person's x in column units and its zero-based generation; gives 0, 0 before any
     * layout or for an unknown code.
     */
    public float[] getCoordinates(String code){
        if(names == null){
            return new float[]{0,0};
        }

        PersonListBean personNode = personBeans.get(code);
        if(personNode != null){
            return new float[]{((float) personNode.coordinateLeft) / columnWidth,generationIndexes.get(code)};
        }

        return new float[]{0,0};
    }

    public String getRootType(){
        return rootType;
    }

    /**
     * -1 when no row qualified in the last layout.
     */
    public int getLostRow(){
        return lostRow;
    }

    public String getLostRootCode(){
        return lostRootCode;
    }

    public ArrayMap<String,String> getChildCodes(){
        return childCodes;
    }


    public ArrayMap<String,Integer> getGenerationIndexes(){
        return generationIndexes;
    }

    public ArrayMap<String,String> getGenders(){
        return genders;
    }

    public ArrayMap<String,String> getMateCodes(){
        return mateCodes;
    }

    public ArrayMap<String,Integer> getMateIndexes(){
        return mateIndexes;
    }

    public ArrayMap<String,String> getNames(){
        return names;
    }

    /**
     * The live map, which later layouts clear and refill; copy it to keep the values.
     */
    public ArrayMap<String,Integer> getXCoords(){
        return xCoords;
    }

    public ArrayMap<String,Integer> getYCoords(){
        return yCoords;
    }

    public ArrayMap<String,Boolean> getRegisteredFlags(){
        return registeredFlags;
    }

    /**
     * Vertical distance from the current person to targetY, set in applyTarget.
     */
    public int getSelectedOffset(){
        return selectedOffset;
    }

    public int getPedigreeRoot(){
        return pedigreeRoot;
    }

    public PersonListBean getSelectedBean(){
        return selectedBean;
    }

    /**
     * Returns the bean set by applyCurrentUser, or a new empty bean if none was found.
     */
    public PersonListBean getCurrentBean(){
        if(currentBean != null){
            return currentBean;
        }

        return new PersonListBean();
    }
}
