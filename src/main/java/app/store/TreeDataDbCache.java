/*
 * Reconciles tree JSON fetched from the server with a known copy, taken from memory, from the
 * fallback read by loadStored, or from TreeDataDao. resolveData compares md5 values and returns
 * the old copy, the new one, or a merge of the two. Results that storage lacks are staged in
 * pendingDataMap until commitPending saves the one for a member. buildParameter turns the best
 * known copy into the md5 values for the next request. The sort-person md5 and its change flag are
 * shared by all keys.
 */
package app.store;

import android.util.ArrayMap;

import com.milario.domain.RequestTreeDataParameter;
import com.milario.domain.TreeBean;
import com.milario.domain.TreeBeanMd5Simple;
import com.milario.domain.TreeDataBaseInfo;

import app.chat.util.JsonParser;

public class TreeDataDbCache {
    /**
     * JSON awaiting a database write. Only commitPending consumes it, and it drops entries for
     * other keys.
     */
    private final ArrayMap<String, String> pendingDataMap = new ArrayMap<>(16);
    /**
     * Latest resolved JSON per key. clearMemory empties it, after which lookups fall back to
     * fallbackJson or the database.
     */
    private final ArrayMap<String, String> dataMap = new ArrayMap<>(64);
    /**
     * md5 summaries filled only by commitPending, after a tree is saved.
     */
    private final ArrayMap<String, TreeBeanMd5Simple> simpleCache = new ArrayMap<>(64);
    private String fallbackJson;
    private boolean sortPersonChanged;
    private String lastSortPersonMd5;

    // Copies the changed parts of the new tree into the old tree and caches the result.
    private String mergeTree(String newJson, String oldJson, String cacheKey){
        TreeBean newBean = JsonParser.fromJson(newJson, TreeBean.class);
        TreeBean oldBean = JsonParser.fromJson(oldJson, TreeBean.class);
        String codeGenMd5 = newBean.getData().getResMap().getCodeGenMd5();
        // Each resource part is copied only when the new md5 is non-empty and differs. For
        // example, an old codeGenMd5 of "a" and a new one of "b" replace codeGen_zip and its md5,
        // while a new "" keeps the old zip.
        if(!codeGenMd5.equals(oldBean.getData().getResMap().getCodeGenMd5()) && codeGenMd5.length() > 0){
            oldBean.getData().getResMap().setCodeGen_zip(newBean.getData().getResMap().getCodeGen_zip());
            oldBean.getData().getResMap().setCodeGenMd5(codeGenMd5);
        }
        String codeDetailMd5 = newBean.getData().getResMap().getCodeDetailMd5();
        if(!codeDetailMd5.equals(oldBean.getData().getResMap().getCodeDetailMd5()) && codeDetailMd5.length() > 0) {
            oldBean.getData().getResMap().setCodeDetail_zip(newBean.getData().getResMap().getCodeDetail_zip());
            oldBean.getData().getResMap().setCodeDetailMd5(codeDetailMd5);
        }
        String headMd5 = newBean.getData().getResMap().getHeadMd5();
        if(!headMd5.equals(oldBean.getData().getResMap().getHeadMd5()) && headMd5.length() > 0) {
            oldBean.getData().getResMap().setHead(newBean.getData().getResMap().getHead());
            oldBean.getData().getResMap().setHeadMd5(headMd5);
        }
        // The top-level md5 comes from the new tree, so the next resolveData with the same
        // response matches it and returns the merged copy unchanged.
        oldBean.getData().setMd5(newBean.getData().getMd5());
        String mergedJson = JsonParser.toJson(oldBean);
        dataMap.put(cacheKey, mergedJson);
        pendingDataMap.put(cacheKey, mergedJson);
        return mergedJson;
    }

    private void putSimpleCache(String cacheKey, String json){
        TreeBeanMd5Simple simple = JsonParser.fromJson(json, TreeBeanMd5Simple.class);
        simpleCache.put(cacheKey, simple);
    }

    public void clearMemory(){
        this.dataMap.clear();
    }

    /**
     * The old copy is looked up in order: memory for this key, then fallbackJson (which is not
     * keyed), then the database row for cacheKey.
     */
    public String resolveData(String newJson, String cacheKey, TreeDataDao dao){
        String oldJson = dataMap.get(cacheKey);
        if(oldJson == null || oldJson.length() == 0){
            oldJson = fallbackJson;
        }
        if(oldJson == null || oldJson.length() == 0){
            oldJson = dao.getTreeJson(cacheKey);
        }
        if(oldJson == null || oldJson.length() == 0){
            dataMap.put(cacheKey, newJson);
            pendingDataMap.put(cacheKey, newJson);
            return newJson;
        }
        TreeDataBaseInfo newInfo = JsonParser.fromJson(newJson, TreeDataBaseInfo.class);
        TreeDataBaseInfo oldInfo = JsonParser.fromJson(oldJson, TreeDataBaseInfo.class);
        // On a parse failure the new JSON is cached in memory but not staged, so commitPending
        // won't write it.
        if(newInfo == null || oldInfo == null){
            dataMap.put(cacheKey, newJson);
            return newJson;
        }
        String newMd5 = newInfo.getData().getMd5();
        String oldMd5 = oldInfo.getData().getMd5();
        // The flag is true when no previous sort md5 is recorded or the new one differs, so the
        // first call sets it true. The new value then replaces the old one.
        if(lastSortPersonMd5 != null && lastSortPersonMd5.length() > 0){
            if(lastSortPersonMd5.equals(newInfo.getData().getSortPersonMd5())){
                sortPersonChanged = false;
            }else {
                sortPersonChanged = true;
            }
        }else {
            sortPersonChanged = true;
        }
        this.lastSortPersonMd5 = newInfo.getData().getSortPersonMd5();
        // An empty new md5 returns the old copy without caching it. An equal md5 caches the old
        // copy in memory but stages nothing, since storage already holds an equal tree.
        if(newMd5 != null && newMd5.length() != 0) {
            if (newMd5.equals(oldMd5)) {
                dataMap.put(cacheKey, oldJson);
                return oldJson;
            }
            return mergeTree(newJson, oldJson, cacheKey);
        }
        return oldJson;
    }

    public void loadStored(String memberCode, TreeDataDao dao){
        this.fallbackJson = dao.getTreeJson(memberCode);
    }

    /**
     * md5 values come from simpleCache when present, otherwise from parsing the memory or database
     * JSON. With no JSON at all the parameter is returned without values.
     */
    public RequestTreeDataParameter buildParameter(String cacheKey, TreeDataDao dao){
        RequestTreeDataParameter parameter = new RequestTreeDataParameter();
        String json = dataMap.get(cacheKey);
        if(json == null || json.length() == 0){
            json = dao.getTreeJson(cacheKey);
        }
        if(json == null || json.length() == 0){
            return parameter;
        }
        TreeBeanMd5Simple simple = this.simpleCache.get(cacheKey);
        if(simple == null){
            simple = JsonParser.fromJson(json, TreeBeanMd5Simple.class);
        }
        if(simple != null && simple.getData() != null){
            parameter.setMd5(simple.getData().getMd5());
            if(simple.getData().getResMap() != null){
                parameter.setCodeDetailMd5(simple.getData().getResMap().getCodeDetailMd5());
                parameter.setCodeGenMd5(simple.getData().getResMap().getCodeGenMd5());
                parameter.setHeadMd5(simple.getData().getResMap().getHeadMd5());
            }
        }
        return parameter;
    }

    public boolean isSortPersonChanged() {
        return this.sortPersonChanged;
    }

    /**
     * Only the pending entry for memberCode is saved and summarised, and the clear afterwards
     * discards pending entries for any other key.
     */
    public void commitPending(String memberCode, TreeDataDao dao){
        if(memberCode != null && memberCode.length() > 0){
            String pendingJson = this.pendingDataMap.get(memberCode);
            if(pendingJson != null && pendingJson.length() > 0){
                dao.saveTree(memberCode, pendingJson);
                putSimpleCache(memberCode, pendingJson);
            }
        }
        this.pendingDataMap.clear();
    }
}
