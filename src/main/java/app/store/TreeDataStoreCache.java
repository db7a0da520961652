/*
 * Reconciles server tree JSON with the copy held per key in oldDataMap, or with the tree that
 * loadStored reads once through ZupuDao. Results that changed are staged for commitPending to save
 * through ZupuDao. resolveData chooses the old, new or merged JSON by comparing md5 values.
 * mergeTree edits storedTree in place when it is loaded, and otherwise a tree parsed from the
 * cache. buildParameter reads only the in-memory cache. The sort-person flag is shared by all
 * keys, and clearSortPerson resets it so the next resolveData reports a change.
 */
package app.store;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.milario.domain.RequestTreeDataParameter;
import com.milario.domain.TreeBean;
import com.milario.domain.TreeBeanMd5Simple;
import com.milario.domain.TreeDataBaseInfo;
import com.milario.util.LogUtil;

import app.chat.util.JsonParser;
import app.db.ZupuDao;

public class TreeDataStoreCache {
    /**
     * Latest resolved JSON per key, and the only source buildParameter reads.
     */
    private final ArrayMap<String,String> oldDataMap = new ArrayMap<>(64);
    private final ArrayMap<String, String> pendingDataMap = new ArrayMap<>(16);
    private final ArrayMap<String, TreeBeanMd5Simple> simpleCache = new ArrayMap<>(64);
    /**
     * storedTree and storedJson are set only by loadStored and are not cleared anywhere here.
     */
    private TreeBean storedTree;
    private String storedJson;
    private boolean sortPersonChanged;
    private String lastSortPersonMd5;

    // Copies the changed parts of the new tree into the stored tree and caches the result.
    private String mergeTree(String newJson, String cacheKey){
        TreeBean newBean = JsonParser.fromJson(newJson, TreeBean.class);
        TreeBean oldBean = this.storedTree;
        // storedTree is set only by loadStored. Without it, the tree cached under the key is used;
        // with neither, the new JSON is taken whole.
        if(oldBean == null){
            String cachedJson = oldDataMap.get(cacheKey);
            oldBean = JsonParser.fromJson(cachedJson, TreeBean.class);
        }
        if(oldBean == null){
            oldDataMap.put(cacheKey, newJson);
            pendingDataMap.put(cacheKey, newJson);
            return newJson;
        }
        // When oldBean is storedTree itself, not a copy, each merge also changes storedTree and
        // later merges build on it.
        String codeGenMd5 = newBean.getData().getResMap().getCodeGenMd5();
        // Each resource part is copied only when the new md5 is non-empty and differs from the old
        // one. A new headMd5 of "" therefore keeps the old head.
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
        // The top-level md5 is taken from the new tree, so a repeat of the same response compares
        // equal in resolveData.
        oldBean.getData().setMd5(newBean.getData().getMd5());
        String mergedJson = JsonParser.toJson(oldBean);
        oldDataMap.put(cacheKey, mergedJson);
        pendingDataMap.put(cacheKey, mergedJson);
        return mergedJson;
    }

    private void putSimpleCache(String cacheKey, String json){
        TreeBeanMd5Simple simple = JsonParser.fromJson(json, TreeBeanMd5Simple.class);
        simpleCache.put(cacheKey, simple);
    }

    /**
     * With an empty last md5, the next resolveData sets sortPersonChanged to true whatever sort
     * md5 arrives.
     */
    public void clearSortPerson(){
        this.lastSortPersonMd5 = "";
    }

    /**
     * The old copy is taken from oldDataMap for the key, else from storedJson; the database is not
     * consulted here.
     */
    public String resolveData(String newJson, String cacheKey){
        String oldJson = this.oldDataMap.get(cacheKey);
        LogUtil.log("旧的数据：" + oldJson);
        LogUtil.log("新的数据：" + newJson);
        if(oldJson == null || oldJson.length() == 0){
            oldJson = this.storedJson;
        }
        // With no old copy, the new JSON is cached and staged for saving as it is.
        if(oldJson == null || oldJson.length() == 0){
            oldDataMap.put(cacheKey, newJson);
            pendingDataMap.put(cacheKey, newJson);
            return newJson;
        }
        TreeDataBaseInfo newInfo = JsonParser.fromJson(newJson, TreeDataBaseInfo.class);
        TreeDataBaseInfo oldInfo = JsonParser.fromJson(oldJson, TreeDataBaseInfo.class);
        // On a parse failure the new JSON is returned with nothing cached or staged.
        if(newInfo == null || oldInfo == null){
            return newJson;
        }
        String newMd5 = newInfo.getData().getMd5();
        String oldMd5 = oldInfo.getData().getMd5();
        // The flag is true when no previous sort md5 exists or the new one differs. The new value
        // is then recorded for the next call.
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
        if(newMd5 != null && newMd5.length() != 0) {
            // Equal md5 values return the old copy with nothing cached. If that copy came from
            // storedJson, oldDataMap still has no entry for the key afterwards.
            if (newMd5.equals(oldMd5)) {
                return oldJson;
            }
            // mergeTree prefers storedTree over the cached JSON, so once loadStored has loaded a
            // tree, every key merges into that same object.
            return mergeTree(newJson, cacheKey);
        }
        return oldJson;
    }

    /**
     * A null dao or memberCode leaves the stored state as it was. An empty result updates
     * storedJson but keeps any earlier storedTree.
     */
    public void loadStored(String memberCode, ZupuDao dao){
        if(dao == null){
            return;
        }
        if(memberCode == null){
            return;
        }
        this.storedJson = dao.getTreeJson(memberCode);
        if(!TextUtils.isEmpty(this.storedJson)){
            storedTree = JsonParser.fromJson(storedJson, TreeBean.class);
        }
    }

    /**
     * Only the in-memory copy is used, so a key resolved solely from storedJson yields a parameter
     * without md5 values.
     */
    public RequestTreeDataParameter buildParameter(String cacheKey, ZupuDao dao){
        RequestTreeDataParameter parameter = new RequestTreeDataParameter();
        String json = oldDataMap.get(cacheKey);
        LogUtil.log("getTreeDataCommonSuccessOld:"+json);
        if(json == null || json.length() == 0){
            return parameter;
        }
        LogUtil.log("getTreeDataCommonSuccessOld:"+json);
        if(json.length() == 0){
            return parameter;
        }
        TreeBeanMd5Simple simple = this.simpleCache.get(cacheKey);
        if(simple == null){
            simple = JsonParser.fromJson(json, TreeBeanMd5Simple.class);
            this.simpleCache.put(cacheKey, simple);
        }
        // The four values are set only when both data and resMap are present.
        if(simple != null && simple.getData() != null && simple.getData().getResMap() != null){
            TreeBeanMd5Simple.ResMap resMap = simple.getData().getResMap();
            String codeDetailMd5 = resMap.getCodeDetailMd5();
            String codeGenMd5 = resMap.getCodeGenMd5();
            String headMd5 = resMap.getHeadMd5();
            String md5 = simple.getData().getMd5();
            parameter.setCodeDetailMd5(codeDetailMd5);
            parameter.setCodeGenMd5(codeGenMd5);
            parameter.setHeadMd5(headMd5);
            parameter.setMd5(md5);
        }
        return parameter;
    }

    public boolean isSortPersonChanged() {
        return this.sortPersonChanged;
    }

    /**
     * Saves only memberCode's pending JSON and caches its summary. The clear then drops pending
     * entries for every other key.
     */
    public void commitPending(String memberCode, ZupuDao dao){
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
