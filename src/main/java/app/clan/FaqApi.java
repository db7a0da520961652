/*
 * Makes the FAQ requests: a paged list by type, keyword search, a dictionary lookup, a maximum
 * click limit and click recording. Most calls use the business base URL; the dictionary lookup
 * uses the admin base URL. Each call first tells ApiHelper whether to show an error toast for its
 * exact final URL, then sends a GET or POST and passes the raw body to that call's listener field.
 * The toast is on for the list and dictionary calls and off for click recording, click limit and
 * search. Click recording has no listener, and its outcome is discarded.
 */
package app.clan;

import android.content.Context;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class FaqApi {

    /**
     * Context passed to ApiHelper with every request.
     */
    private Context context;

    private ClickLimitCallback clickLimitCallback;

    private SearchCallback searchCallback;

    private DictCallback dictCallback;

    /**
     * Listener fields are read inside the response handlers, so the listener present when a reply
     * arrives is the one called.
     */
    private FaqListCallback faqListCallback;
    public FaqApi(Context context) {
        this.context = context;
    }

    /**
     * 记录点击量
     */
    public void recordFaqClick(String faqId){
        // Records one click by POSTing a body of the form {"faqId": id}. A null faqId is dropped
        // by org.json's put, so the body becomes "{}".
        String url = AppPrefs.getInstance().getBusinessWebUrl() + "/rest/v1.0/faqs/clicks";
        JSONObject object = new JSONObject();
        try {
            object.put("faqId",faqId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The toast is off, and the handlers below are empty, so a failed click record passes
        // without any sign to the user or caller.
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.postRequest(url, object.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }

            @Override
            public void onSuccess(String responseString) {
            }
        }, context, "统计点击量");
    }

    /**
     * 查询下拉框字典项
     */
    public void queryDictionaries(){
        // The only request here built on the admin base URL instead of the business base URL.
        String url = AppPrefs.getInstance().getAdminWebUrl() + "/rest/v1.0/combobox/select";
        Map<String, String> map = new ArrayMap<>(16);
        // The dictionary type is a fixed literal passed through unchanged.
        map.put("dictType", "dict_type_087");
        url = UrlBuilder.buildUrl(url, map);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                dictCallback.onError();
            }

            @Override
            public void onFailure(Throwable throwable) {
                dictCallback.onError();
            }


            @Override
            public void onSuccess(String responseString) {
                if(dictCallback != null){
                    dictCallback.onSuccess(responseString);
                }
            }
        }, context, "查询客服咨询信息");
    }

    /**
     * 获取最大点击量
     */
    public void queryMaxClickLimit(){
        // The toast is off for this URL, so failures reach only clickLimitCallback's onError.
        String url = AppPrefs.getInstance().getBusinessWebUrl() + "/rest/v1.0/faqs/max-click-limit";
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if(clickLimitCallback != null){
                    clickLimitCallback.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if(clickLimitCallback != null) {
                    clickLimitCallback.onError();
                }
            }

            @Override
            public void onSuccess(String responseString) {
                if(clickLimitCallback != null){
                    clickLimitCallback.onSuccess(responseString);
                }
            }
        }, context, "猜你想问");
    }

    /**
     * Both page and type are already strings and are sent exactly as given.
     */
    public void queryFaqs(String pageIndex, String type) {
        String url = AppPrefs.getInstance().getBusinessWebUrl() + "/rest/v1.0/faqs";
        Map<String, String> map = new ArrayMap<>(16);
        // The page index is sent as currPage with no conversion or validation.
        map.put("currPage", pageIndex);
        map.put("type",type);
        url = UrlBuilder.buildUrl(url, map);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if(faqListCallback != null){
                    faqListCallback.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if(faqListCallback != null){
                    faqListCallback.onError();
                }
            }

            @Override
            public void onSuccess(String responseString) {
                if(faqListCallback != null){
                    faqListCallback.onSuccess(responseString);
                }
            }
        }, context, "查询客服咨询信息");
    }


    /**
     * Searches FAQs, sending the keyword as the value parameter.
     */
    public void searchFaqs(String keyword) {
        String url = AppPrefs.getInstance().getBusinessWebUrl() + "/rest/v1.0/faqs/keywords";
        Map<String, String> map1 = new HashMap<>(16);
        map1.put("value", keyword);
        url = UrlBuilder.buildUrl(url, map1);
        // The toast is off, so a failed search is reported only through searchCallback's onError.
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if(searchCallback != null){
                    searchCallback.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if(searchCallback != null) {
                    searchCallback.onError();
                }
            }

            @Override
            public void onSuccess(String responseString) {
                if(searchCallback != null){
                    searchCallback.onSuccess(responseString);
                }
            }
        }, context, "搜索");
    }

    /**
     * Each setter replaces the single listener for its request; recordFaqClick has no setter
     * because it reports to no one.
     */
    public void setClickLimitCallback(ClickLimitCallback clickLimitCallback) {
        this.clickLimitCallback = clickLimitCallback;
    }

    public void setDictCallback(DictCallback dictCallback) {
        this.dictCallback = dictCallback;
    }

    public void setFaqListCallback(FaqListCallback faqListCallback) {
        this.faqListCallback = faqListCallback;
    }

    public void setSearchCallback(SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    /**
     * All four listener types share one shape: the raw body on success and onError with no
     * details.
     */
    public interface ClickLimitCallback{

        void onSuccess(String responseString);

        void onError();

    }

    public interface DictCallback{

        void onSuccess(String responseString);

        void onError();

    }

    public interface FaqListCallback{

        void onSuccess(String responseString);

        void onError();

    }

    public interface SearchCallback{

        void onSuccess(String responseString);

        void onError();

    }

}
