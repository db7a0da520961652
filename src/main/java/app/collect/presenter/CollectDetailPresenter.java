/*
 * Fetches collection detail pages, merges each page's date-keyed groups into one running map, and
 * flattens all groups into a single list for display. loadCollectDetail starts a request on the
 * requester and registers a listener. On success that listener parses the JSON, adds the new
 * entries to detailMap and orders the keys in descending string order. It then emits, per key, a
 * date header item (itemType 0), a tips item (1) and the detail items (2), along with a map of
 * birthday, tel, portrait and total_page. Because detailMap outlives each call, every load
 * re-emits all pages loaded so far.
 */
package app.collect.presenter;

import android.content.Context;
import android.util.ArrayMap;

import app.clan.request.AchievementRankingRequester;
import app.chat.util.JsonParser;

import com.valtato.bean.CollectDetailBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CollectDetailPresenter {
    private AchievementRankingRequester model;
    private DetailCallback listener;
    /**
     * Accumulates groups across every successful response for the life of this presenter. Nothing
     * in this class clears it, so a new first page is merged onto whatever earlier loads left
     * behind.
     */
    private ArrayMap<String, List<CollectDetailBean.DateBean>> detailMap = new ArrayMap<>(64);

    public CollectDetailPresenter(Context context) {
        model = new AchievementRankingRequester(context);
    }

    public void loadCollectDetail(int showStyle, String dealTypeId, String showType) {
        if (model != null) {
            model.requestRanking(showStyle, dealTypeId, showType);
            model.setListener(new AchievementRankingRequester.RankingListener() {
                @Override
                public void onSuccess(String json) {
                    // Created fresh for each response. If parsing yields null, both stay empty and
                    // are still handed to the listener.
                    ArrayMap<String, String> detailInfoMap = new ArrayMap<>(16);
                    List<CollectDetailBean.DateBean> finalList = new ArrayList<>();

                    CollectDetailBean collectDetailBean = JsonParser.fromJson(json,
                            CollectDetailBean.class);
                    if (null != collectDetailBean) {
                        //相同key的分成一组，与已加载的数据合并
                        for (Map.Entry<String, List<CollectDetailBean.DateBean>> entry :
                                collectDetailBean.getData().getDateMap().entrySet()) {
                            if (null == entry) {
                                continue;
                            }
                            // A new key stores the response's own list object. A repeated key
                            // appends to the list already stored, so the object first stored for a
                            // key is mutated by later pages.
                            if (null == detailMap.get(entry.getKey())) {
                                detailMap.put(entry.getKey(), entry.getValue());
                            } else {
                                detailMap.get(entry.getKey()).addAll(entry.getValue());
                            }
                        }
                        // Collects every key of the merged map so it can be sorted as plain
                        // strings.
                        int mapSize = detailMap.size();
                        //对key值从大到小进行排序
                        String[] keys = new String[mapSize];
                        int i = 0;
                        for (Map.Entry<String, List<CollectDetailBean.DateBean>> entry :
                                detailMap.entrySet()) {
                            if (null == entry) {
                                continue;
                            }
                            keys[i] = entry.getKey();
                            i++;
                        }

                        // A LinkedHashMap keeps insertion order, so the order keys are put in
                        // below is the order the groups appear in the final list.
                        LinkedHashMap<String, List<CollectDetailBean.DateBean>> tempMap = new LinkedHashMap<>();
                        //对key值得升序排序
                        Arrays.sort(keys);
                        //倒序取出，value也对应上移动
                        while (mapSize > 0) {
                            // Walks the ascending array from its end, inserting the largest key
                            // first. The comparison is on strings, so keys "2", "10" and "9" sort
                            // to "10", "2", "9" and are inserted as "9", "2", "10".
                            tempMap.put(keys[mapSize - 1], detailMap.get(keys[mapSize - 1]));
                            mapSize--;
                        }
                        //每组依次加入日期项、提示项和明细项
                        for (Map.Entry<String, List<CollectDetailBean.DateBean>> entry :
                                tempMap.entrySet()) {
                            if (null == entry) {
                                continue;
                            }
                            // Header item carrying only the group key as its date.
                            CollectDetailBean.DateBean dataDateBean = new CollectDetailBean.DateBean();
                            dataDateBean.itemType = 0;
                            dataDateBean.setDate(entry.getKey());
                            finalList.add(dataDateBean);

                            // Marker item with no data of its own, placed between each header and
                            // its details.
                            CollectDetailBean.DateBean tips = new CollectDetailBean.DateBean();
                            tips.itemType = 1;
                            finalList.add(tips);

                            for (CollectDetailBean.DateBean dateBean : entry.getValue()) {
                                // Null elements are dropped. itemType is set on the parsed beans
                                // themselves, which are the same objects still held in detailMap.
                                if (dateBean != null) {
                                    dateBean.itemType = 2;
                                    finalList.add(dateBean);
                                }
                            }
                        }
                        // Values are copied from the response as strings, including total_page,
                        // which the caller must parse itself.
                        detailInfoMap.put("birthday", collectDetailBean.getData()
                                .getCollectionBirthday());
                        detailInfoMap.put("tel", collectDetailBean.getData()
                                .getCollectionTel());
                        detailInfoMap.put("portrait", collectDetailBean.getData()
                                .getCollectionImg());
                        detailInfoMap.put("total_page", collectDetailBean.getData()
                                .getTotalPage());
                    }
                    // Runs even when parsing failed, so the caller gets an empty list and map
                    // rather than onError.
                    if (listener != null) {
                        listener.onDetailLoaded(finalList, detailInfoMap);
                    }
                }

                @Override
                public void onFailed() {
                    if (listener != null) {
                        listener.onError();
                    }
                }
            });
        }
    }

    /**
     * After this, loadCollectDetail does nothing because model is null. The callback and the
     * merged detailMap are kept.
     */
    public void release() {
        if (model != null) {
            model = null;
        }
    }

    /**
     * Receives the flattened list in display order and the info map keyed by "birthday", "tel",
     * "portrait" and "total_page".
     */
    public interface DetailCallback {
        void onDetailLoaded(List<CollectDetailBean.DateBean> data, ArrayMap<String, String> info);

        void onError();
    }

    public void setListener(DetailCallback listener) {
        this.listener = listener;
    }
}
