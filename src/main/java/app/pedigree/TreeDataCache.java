/*
 * Caches family-tree people by person code and turns them into per-generation lists for display.
 * loadFromTree fills the shared cache from the zipped detail data, then overlays each row of the
 * compact code/generation table onto the cached beans. buildGenerationMap then groups a person
 * list into generation slots 1 to 6 and closes gaps between them. It picks one root person plus
 * mates and walks child codes down from there. requestSave marks the cache dirty for a background
 * thread that pushes it as JSON to a ZupuDao. loadCodeDetail refills an empty cache from that
 * stored JSON.
 */
package app.pedigree;

import android.util.ArrayMap;
import android.util.SparseArray;

import com.milario.domain.CodeDetailInfo;
import com.milario.domain.PersonListBean;
import com.milario.domain.TreeBean;
import com.milario.util.ClanDataHelper;
import com.tree.bean.FamilyDataZipJson;

import app.chat.util.JsonParser;
import app.db.ZupuDao;
import app.util.ZipExtractor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TreeDataCache {

    /**
     * Polls once per interval forever and writes the whole cache through the last listener given
     * to requestSave whenever the dirty flag is set.
     */
    class SaveThread extends Thread {
        private final int intervalMillis = 1000;

        @Override
        public void run() {
            super.run();
            while (true) {
                if (dirty) {
                    // The flag is cleared before serializing, so a requestSave that arrives during
                    // a save sets it again and causes one more save on the next tick.
                    dirty = false;
                    // An empty cache is never written, but the dirty flag is already consumed, so
                    // that request is dropped.
                    if (cache.size() > 0) {
                        listener.saveCodeDetail(serializeCache());
                    }
                }
                try {
                    Thread.sleep((long) intervalMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private TreeDataCache() {
    }

    private static TreeDataCache instance;
    /**
     * Person code to bean index, rebuilt by each buildGenerationMap call and read by
     * collectRootGroup and collectDescendants.
     */
    private ArrayMap<String, PersonListBean> codeIndex;
    /**
     * Highest non-empty generation slot after compactGenerations; it bounds the walk in
     * collectDescendants and is reset to 0 at the start of buildGenerationMap.
     */
    private int maxGeneration = 0;

    public void clearCache() {
        synchronized (cache) {
            cache.clear();
        }
    }

    /**
     * Keeps only the comma-separated child codes that ClanDataHelper.isRelativeSelected accepts
     * and rejoins them with commas, e.g. "a,b,c" with only b selected becomes "b" with hasChild
     * "true".
     */
    private void normalizeChildren(PersonListBean bean) {
        String child = bean.getChild();
        if (child.length() > 0) {
            String[] childList = child.split(",");
            List<String> filteredChildList = new ArrayList();
            StringBuilder childWhereBuilder = new StringBuilder();
            for (String item : childList) {
                if (ClanDataHelper.isRelativeSelected(item)) {
                    filteredChildList.add(item);
                }
            }
            if (filteredChildList.size() > 0) {
                int size = filteredChildList.size();
                for (int j = 0; j < size; j++) {
                    if (j < size - 1) {
                        childWhereBuilder.append(filteredChildList.get(j));
                        childWhereBuilder.append(",");
                    } else {
                        childWhereBuilder.append(filteredChildList.get(j));
                    }
                }
            } else {
                childWhereBuilder.append("");
            }
            // hasChild is derived from the filtered string, so a person whose children were all
            // filtered out gets an empty child and hasChild "false".
            if (childWhereBuilder.toString().length() > 0) {
                bean.setHasChild("true");
                bean.setChild(childWhereBuilder.toString());
            } else {
                bean.setHasChild("false");
                bean.setChild("");
            }
        } else {
            // An empty child string only resets the flag; the string stays as it was.
            bean.setHasChild("false");
        }
    }

    /**
     * Same filtering as normalizeChildren applied to the mate list, but no flag is kept for mates,
     * and an empty mate string is left untouched.
     */
    private void normalizeMates(PersonListBean bean) {
        String mate = bean.getMate();
        if (mate.length() > 0) {
            int size;
            String[] mateList = mate.split(",");
            List<String> filteredMateList = new ArrayList<>();
            StringBuilder mateWhereBuilder = new StringBuilder();
            for (String item : mateList) {
                if (ClanDataHelper.isRelativeSelected(item)) {
                    filteredMateList.add(item);
                }
            }
            if (filteredMateList.size() > 0) {
                size = filteredMateList.size();
                for (int j = 0; j < size; j++) {
                    if (j < size - 1) {
                        mateWhereBuilder.append(filteredMateList.get(j));
                        mateWhereBuilder.append(",");
                    } else {
                        mateWhereBuilder.append(filteredMateList.get(j));
                    }
                }
            } else {
                mateWhereBuilder.append("");
            }
            bean.setMate(mateWhereBuilder.toString());
        }
    }

    /**
     * Keyed by person code, with "_" plus codeFlag appended when a flag is present. Every method
     * that walks or changes it here locks on the map itself, except the size check in
     * loadCodeDetail.
     */
    private final ArrayMap<String, PersonListBean> cache = new ArrayMap<>(256);

    /**
     * Lazily creates the single shared instance, with the second null check inside the class lock.
     */
    public static TreeDataCache getInstance() {
        if (instance == null) {
            synchronized (TreeDataCache.class) {
                if (instance == null) {
                    instance = new TreeDataCache();
                }
            }
        }
        return instance;
    }

    /**
     * Cuts a flagged code back to its first 36 characters, so it expects a code part of that
     * length before the "_" suffix. Null or empty input is returned unchanged.
     */
    public static String stripCodeFlag(String fatherCode) {
        if (fatherCode == null || fatherCode.length() <= 0) {
            return fatherCode;
        }
        if (fatherCode.contains("_")) {
            fatherCode = fatherCode.substring(0, 36);
        }
        return fatherCode;
    }

    /**
     * Buckets beans by the generation strings "1" to "6"; any other generation value is dropped.
     * The result always has all six keys, some possibly with empty lists.
     */
    private SparseArray<List<PersonListBean>> groupByGeneration(List<PersonListBean> cachedList) {
        List<PersonListBean> allList1;
        List<PersonListBean> allList2;
        List<PersonListBean> allList3;
        List<PersonListBean> allList4;
        List<PersonListBean> allList5;
        List<PersonListBean> allList6;
        allList1 = new ArrayList<>();//第一代
        allList2 = new ArrayList<>();//第二代
        allList3 = new ArrayList<>();//第三代
        allList4 = new ArrayList<>();//第四代
        allList5 = new ArrayList<>();//第五代
        allList6 = new ArrayList<>();//第六代
        SparseArray<List<PersonListBean>> superAllList = new SparseArray();
        for (PersonListBean item : cachedList) {
            if (item != null) {
                String generation = item.getGeneration();
                switch (generation) {
                    case "1":
                        allList1.add(item);
                        break;
                    case "2":
                        allList2.add(item);
                        break;
                    case "3":
                        allList3.add(item);
                        break;
                    case "4":
                        allList4.add(item);
                        break;
                    case "5":
                        allList5.add(item);
                        break;
                    case "6":
                        allList6.add(item);
                        break;
                }
            }
        }
        superAllList.put(1, allList1);
        superAllList.put(2, allList2);
        superAllList.put(3, allList3);
        superAllList.put(4, allList4);
        superAllList.put(5, allList5);
        superAllList.put(6, allList6);
        return superAllList;
    }

    /**
     * Set by requestSave and read by the save thread each time it writes.
     */
    private ZupuDao listener;

    /**
     * Copies the values while holding the cache lock, so the save thread never iterates the map
     * while another thread changes it.
     */
    private String serializeCache() {
        synchronized (cache) {
            List<PersonListBean> cachedList = new ArrayList<>();
            for (Map.Entry<String, PersonListBean> item : cache.entrySet()) {
                if (item != null) {
                    cachedList.add(item.getValue());
                }
            }
            return JsonParser.toJson(cachedList);
        }
    }

    /**
     * Replaces the listener on every call but starts the save thread only the first time. Later
     * calls just mark the cache dirty.
     */
    public void requestSave(ZupuDao listener) {
        this.listener = listener;
        if (saveThread == null) {
            saveThread = new SaveThread();
            saveThread.start();
        }
        dirty = true;
    }

    /**
     * Updates cached beans from the codeGen_zip table, where the template lists the column names
     * and each value row holds one person's fields in that order. It returns one entry per
     * non-null row, in row order.
     */
    private List<PersonListBean> applyCodeGenZip(TreeBean familyTree) {
        List<PersonListBean> result = new ArrayList<>();
        List<List<String>> allValues = familyTree.getData().getResMap().getCodeGen_zip().getValues();
        List<String> template = familyTree.getData().getResMap().getCodeGen_zip().getTemplate();
        int size = template.size();
        int fatherCodeId = -1;
        int codeFlagId = -1;
        int personCodeId = -1;
        int generationId = -1;
        int childId = -1;
        int hasChildId = -1;
        int pedigreeId = -1;
        int typeId = -1;
        int mateTypeId = -1;
        int fatherIsLostId = -1;
        int mateId = -1;
        int hasFatherId = -1;
        int personNameId = -1;
        int isOnlineId = -1;
        int isVagueId = -1;
        int addPersonFeeStatusId = -1;
        // Maps each known column name to its index; names not in the template stay at -1, and
        // their setters below are skipped.
        for (int i = 0; i < size; i++) {
            switch (template.get(i)) {
                case "personCode":
                    personCodeId = i;
                    break;
                case "pedigree":
                    pedigreeId = i;
                    break;
                case "hasChild":
                    hasChildId = i;
                    break;
                case "child":
                    childId = i;
                    break;
                case "generation":
                    generationId = i;
                    break;
                case "type":
                    typeId = i;
                    break;
                case "mateType":
                    mateTypeId = i;
                    break;
                case "fatherIsLost":
                    fatherIsLostId = i;
                    break;
                case "fatherCode":
                    fatherCodeId = i;
                    break;
                case "mate":
                    mateId = i;
                    break;
                case "hasFather":
                    hasFatherId = i;
                    break;
                case "codeFlag":
                    codeFlagId = i;
                    break;
                case "personName":
                    personNameId = i;
                    break;
                case "isOnline":
                    isOnlineId = i;
                    break;
                case "isVague":
                    isVagueId = i;
                    break;
                case "addPersonFeeStatus":
                    addPersonFeeStatusId = i;
                    break;
            }
        }
        for (List<String> line : allValues) {
            if (line == null) {
                continue;
            }
            // The personCode, generation, child, hasChild and pedigree columns are read without a
            // -1 check, so the template must contain them.
            String rawPersonCode = line.get(personCodeId);
            String rawCodeFlag = null;
            if (codeFlagId != -1) {
                rawCodeFlag = line.get(codeFlagId);
            }
            // Builds the same key loadFromTree used, e.g. code "P" with flag "2" gives "P_2".
            if (rawCodeFlag != null && rawCodeFlag.length() > 0) {
                rawPersonCode += "_" + rawCodeFlag;
            }
            // A row with no matching cached bean still adds null to the result, and callers skip
            // nulls.
            PersonListBean bean = cache.get(rawPersonCode);
            if (bean != null) {
                bean.setGeneration(line.get(generationId));
                bean.setChild(line.get(childId));
                bean.setHasChild(line.get(hasChildId));
                bean.setPedigree(line.get(pedigreeId));
                if (typeId != -1) {
                    bean.setType(line.get(typeId));
                }
                if (mateTypeId != -1) {
                    bean.setMateType(line.get(mateTypeId));
                }
                if (fatherIsLostId != -1) {
                    bean.setFatherIsLost(line.get(fatherIsLostId));
                }
                if (fatherCodeId != -1) {
                    bean.setFatherCode(line.get(fatherCodeId));
                }
                if (mateId != -1) {
                    bean.setMate(line.get(mateId));
                }
                if (hasFatherId != -1) {
                    bean.setHasFather(line.get(hasFatherId));
                }
                if (personNameId != -1) {
                    bean.setPersonName(line.get(personNameId));
                }
                if (isOnlineId != -1) {
                    bean.setIsOnline(line.get(isOnlineId));
                }
                if (isVagueId != -1) {
                    bean.setVague(line.get(isVagueId));
                }
                if (addPersonFeeStatusId != -1) {
                    bean.setAddPersonFeeStatus(line.get(addPersonFeeStatusId));
                }
                if (codeFlagId != -1) {
                    bean.setCodeFlag(line.get(codeFlagId));
                }
                // Makes the bean's own code equal its cache key, e.g. "P" becomes "P_2". A code
                // that already has "_" is not suffixed twice, and buildGenerationMap then indexes
                // flagged people by this suffixed code.
                String code = bean.getPersonCode();
                String codeFlag = bean.getCodeFlag();
                if (codeFlag != null && codeFlag.length() > 0 && !code.contains("_")) {
                    bean.setPersonCode(code + "_" + codeFlag);
                }
            }
            result.add(bean);
        }
        return result;
    }

    /**
     * Returns an empty list for a null tree. Otherwise it adds every detail entry to the existing
     * cache without clearing it; a later entry with the same key replaces an earlier one.
     */
    public List<PersonListBean> loadFromTree(TreeBean familyTree) {
        List<PersonListBean> result = new ArrayList<>();
        if (familyTree != null) {
            FamilyDataZipJson codeDetailZip = JsonParser.fromJson(ZipExtractor.unzip(familyTree.getData().getResMap().getCodeDetail_zip(), "detail"), FamilyDataZipJson.class);
            List<PersonListBean> detailList = codeDetailZip.getDetail();
            // Filling and overlaying happen under one lock, so a concurrent save never serializes
            // beans that are only half updated.
            synchronized (cache) {
                if (detailList != null) {
                    for (PersonListBean item : detailList) {
                        if (item != null) {
                            String rawCodeFlag = item.getCodeFlag();
                            if (rawCodeFlag != null && rawCodeFlag.length() > 0) {
                                cache.put(item.getPersonCode() + "_" + rawCodeFlag, item);
                            } else {
                                cache.put(item.getPersonCode(), item);
                            }
                        }
                    }
                }
                // Must run after the puts above, because rows are matched only against beans
                // already in the cache.
                result = applyCodeGenZip(familyTree);
            }
        }
        return result;
    }

    /**
     * Shared between requestSave and the save thread; volatile so the thread sees the change
     * without locking.
     */
    private volatile boolean dirty = false;
    private SaveThread saveThread;

    /**
     * For each generation slot up to maxGeneration, collects the children of that slot's people
     * found in codeIndex, plus each child's mates, and stores them under the next generation
     * number. The walk starts from the whole of slot 1, not only the root picked by
     * collectRootGroup.
     */
    private ArrayMap<Integer, List<PersonListBean>> collectDescendants(ArrayMap<Integer, List<PersonListBean>> mapAll, SparseArray<List<PersonListBean>> superAllList) {
        // With maxGeneration 6 the last pass reads slot 6 and can write slot 7, so the result can
        // hold one generation more than the grouping.
        for (int i = 0; i < maxGeneration; i++) {
            int genOffSet = i + 1;
            List<PersonListBean> currentGenChildren = new ArrayList<>();
            List<PersonListBean> currentGen = superAllList.get(genOffSet);
            if (currentGen != null) {
                for (int childIndex = 0; childIndex < currentGen.size(); childIndex++) {
                    if (currentGen.get(childIndex) == null) continue;
                    if ("0".equals(currentGen.get(childIndex).getType())) {//某一条非法数据不添加
                        continue;
                    }
                    String children = currentGen.get(childIndex).getChild();
                    if (children == null || children.length() == 0) {
                        continue;
                    }
                    String[] allChildren = children.split(",");
                    for (String child : allChildren) {
                        // Child codes missing from codeIndex, for example people removed by the
                        // selection filter, are skipped.
                        PersonListBean childObj = codeIndex.get(child);
                        if (childObj != null) {
                            currentGenChildren.add(childObj);
                            String mate = childObj.getMate();
                            if (mate != null && mate.length() > 0) {
                                String[] allMates = mate.split(",");
                                for (String mateStr : allMates) {
                                    if (codeIndex.containsKey(mateStr)) {
                                        PersonListBean mateBean = codeIndex.get(mateStr);
                                        currentGenChildren.add(mateBean);
                                    }
                                }
                            }
                        }
                    }
                }
                // Writing into superAllList makes the next pass walk these descendants instead of
                // the grouped list. If a generation yields no children, neither map changes: the
                // next pass walks the compacted list still in that slot, and mapAll has no key for
                // it.
                if (currentGenChildren.size() > 0) {
                    int nextGen = genOffSet + 1;
                    mapAll.put(nextGen, currentGenChildren);
                    superAllList.put(nextGen, currentGenChildren);
                }
            }
        }
        return mapAll;
    }

    /**
     * Shifts non-empty generation lists down into empty slots and records maxGeneration. Example:
     * slots {1: empty, 2: B, 3: empty, 4: C} give {1: B, 2: C} and maxGeneration 2.
     */
    private SparseArray<List<PersonListBean>> compactGenerations(SparseArray<List<PersonListBean>> superAllList) {
        SparseArray<List<PersonListBean>> superAllListChecked = new SparseArray<>();
        for (int i = 1; i < 6; i++) {//查找最近的数据
            if (superAllList.get(i) == null || superAllList.get(i).size() <= 0) {
                for (int j = i + 1; j <= 6; j++) {//前面的代是空的时，把后面最近的非空代的数据推到前面去，下次循环时可以有机会取到
                    if (superAllList.get(j) != null && superAllList.get(j).size() > 0) {
                        superAllList.put(i, superAllList.get(j));
                        superAllList.remove(j);//现有的数据不用保留，被推到代数小的位置去了。
                        break;
                    }
                }
            }
        }
        // Because the checks run in ascending order, maxGeneration ends as the highest non-empty
        // slot. Only non-empty slots are copied.
        List<PersonListBean> allList1 = superAllList.get(1);//第一代
        List<PersonListBean> allList2 = superAllList.get(2);//第二代
        List<PersonListBean> allList3 = superAllList.get(3);//第三代
        List<PersonListBean> allList4 = superAllList.get(4);//第四代
        List<PersonListBean> allList5 = superAllList.get(5);//第五代
        List<PersonListBean> allList6 = superAllList.get(6);//第六代
        if (allList1 != null && allList1.size() > 0) {
            superAllListChecked.put(1, allList1);
            maxGeneration = 1;
        }
        if (allList2 != null && allList2.size() > 0) {
            superAllListChecked.put(2, allList2);
            maxGeneration = 2;
        }
        if (allList3 != null && allList3.size() > 0) {
            superAllListChecked.put(3, allList3);
            maxGeneration = 3;
        }
        if (allList4 != null && allList4.size() > 0) {
            superAllListChecked.put(4, allList4);
            maxGeneration = 4;
        }
        if (allList5 != null && allList5.size() > 0) {
            superAllListChecked.put(5, allList5);
            maxGeneration = 5;
        }
        if (allList6 != null && allList6.size() > 0) {
            superAllListChecked.put(6, allList6);
            maxGeneration = 6;
        }
        return superAllListChecked;
    }

    /**
     * Returns slot 1 holding the first person of generation 1 whose type is "1", followed by that
     * person's mates found in the index.
     */
    private ArrayMap<Integer, List<PersonListBean>> collectRootGroup(SparseArray<List<PersonListBean>> superAllList, ArrayMap<String, PersonListBean> codeIndex) {
        ArrayMap<Integer, List<PersonListBean>> map = new ArrayMap<>();
        List<PersonListBean> selected = new ArrayList<>();
        List<PersonListBean> allList1 = superAllList.get(1);//第一代
        if (allList1 != null && allList1.size() > 0) {
            for (int k = 0; k < allList1.size(); k++) {
                if (allList1.get(k) == null) continue;
                if (!"1".equals(allList1.get(k).getType())) {
                    continue;
                }
                selected.add(allList1.get(k));
                String mate = allList1.get(k).getMate();
                if (mate != null && mate.length() > 0) {
                    String[] allMates = mate.split(",");
                    if (allMates.length > 0) {
                        for (String mateStr : allMates) {
                            if (codeIndex.containsKey(mateStr)) {
                                PersonListBean mate1 = codeIndex.get(mateStr);
                                selected.add(mate1);
                            }
                        }
                    }
                }
                break;//取到符合条件的就跳出循环
            }
            // If generation 1 has people but none of type "1", key 1 still maps to an empty list.
            // If generation 1 is empty, the map has no keys.
            map.put(1, selected);
            return map;
        } else {
            return map;
        }
    }

    /**
     * A null map is ignored; otherwise entries replace cached ones with the same key.
     */
    private void mergeCache(ArrayMap<String, PersonListBean> temp) {
        if (temp != null) {
            synchronized (cache) {
                cache.putAll(temp);
            }
        }
    }

    /**
     * When exchangeIfEqOne is greater than 1, the passed list is changed in place: unselected
     * people are removed, and child and mate codes are filtered. Key 1 of the result is the root
     * group and higher keys are descendant generations.
     */
    public ArrayMap<Integer, List<PersonListBean>> buildGenerationMap(int exchangeIfEqOne, List<PersonListBean> list) {
        ArrayMap<Integer, List<PersonListBean>> mapAll = new ArrayMap<>();
        // Resets the per-call state, so results from an earlier call never leak into this one.
        maxGeneration = 0;
        codeIndex = new ArrayMap<>();
        // Filtering before indexing keeps removed people out of codeIndex. The same selection test
        // is applied to child and mate codes, so the remaining links name only people kept in the
        // list.
        if (exchangeIfEqOne > 1) {
            Iterator<PersonListBean> itr = list.iterator();
            while (itr.hasNext()) {
                PersonListBean nextItem = itr.next();
                if (nextItem != null) {
                    if (!ClanDataHelper.isRelativeSelected(nextItem.getPersonCode())) {
                        itr.remove();
                        continue;
                    }
                    normalizeMates(nextItem);
                    normalizeChildren(nextItem);
                }
            }
        }
        // Also records each person's vague value in ClanDataHelper.personSelection under the
        // person's code.
        for (PersonListBean item : list) {
            if (item != null) {
                codeIndex.put(item.getPersonCode(), item);
                ClanDataHelper.personSelection.put(item.getPersonCode(), item.getVague());
            }
        }
        // The steps must run in this order: compactGenerations sets maxGeneration and the slot
        // layout that collectDescendants relies on.
        SparseArray<List<PersonListBean>> superAllList = groupByGeneration(list);

        superAllList = compactGenerations(superAllList);

        ArrayMap<Integer, List<PersonListBean>> map = collectRootGroup(superAllList, codeIndex);
        mapAll.putAll(map);

        mapAll = collectDescendants(mapAll, superAllList);
        return mapAll;
    }

    /**
     * Does nothing unless the cache is empty, so it never overwrites data already loaded from a
     * tree.
     */
    public void loadCodeDetail(ZupuDao listener) {
        if (cache.size() == 0) {
            String json = listener.getCodeDetail();
            if (json != null && json.length() > 0) {
                ArrayMap<String, PersonListBean> temp = new ArrayMap<>();
                // The stored value is a bare JSON array, so it is wrapped as the codeDetail field
                // before parsing into CodeDetailInfo.
                CodeDetailInfo codeDetail = JsonParser.fromJson("{\"codeDetail\":" + json + "}", CodeDetailInfo.class);
                if (codeDetail != null) {
                    List<PersonListBean> detailList = codeDetail.getCodeDetail();
                    int size = detailList.size();
                    for (int i = 0; i < size; i++) {
                        PersonListBean item = detailList.get(i);
                        if (item != null) {
                            // Keys use the person code alone. Beans that passed through
                            // applyCodeGenZip already carry the "_" flag suffix in their code, so
                            // their keys match the ones loadFromTree used.
                            temp.put(item.getPersonCode(), item);
                        }
                    }
                    getInstance().mergeCache(temp);
                }
            }
        }
    }
}
