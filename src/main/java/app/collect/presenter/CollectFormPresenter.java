/*
 * Wraps ClanPersonRequester for three independent form operations: adding a person to a region,
 * loading form data, and loading reference persons. Each operation first starts its request and
 * then registers its own requester listener. That listener parses the response and forwards it to
 * a separate callback field set through the matching setter. Callback fields are read only when a
 * response arrives, so a callback set before the response is the one that receives it.
 */
package app.collect.presenter;

import android.content.Context;

import app.clan.request.ClanPersonRequester;
import app.chat.util.JsonParser;

import com.milario.util.RegexUtil;
import com.valtato.bean.CollectAddRelativePersonBean;
import com.valtato.bean.CollectBean;
import com.valtato.bean.CollectParameterBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectFormPresenter {
    private ClanPersonRequester model;
    private AddCallback addListener;
    private FormDataCallback formListener;
    private RelativeCallback relativeListener;

    public CollectFormPresenter(Context context) {
        model = new ClanPersonRequester(context);
    }

    /**
     * Sends the region id and remark unchanged. The result carries no payload and is reported only
     * as success or failure.
     */
    public void submitAddPerson(String regionId, String remark) {
        if (model != null) {
            model.addToRegion(regionId, remark);
            model.setReferenceListener(new ClanPersonRequester.ReferenceListener() {
                @Override
                public void onSuccess() {
                    if (addListener != null) {
                        addListener.onSuccess();
                    }
                }

                @Override
                public void onFailed() {
                    if (addListener != null) {
                        addListener.onError();
                    }
                }
            });
        }
    }

    /**
     * bean must be non-null because its type is read first. When the type is "0", the mate's code
     * is copied into the clan person code of the caller's bean before the request, so the caller's
     * object is changed.
     */
    public void loadFormData(CollectParameterBean bean) {
        if (model != null){
            if ("0".equals(bean.getType())){
                bean.setClanPersonCode(bean.getClanPersonCodeMate());
            }
            model.loadDetailList(bean);
            model.setRegionListener(new ClanPersonRequester.RegionListener() {
                @Override
                public void onSuccess(String json) {
                    // Defaults handed to the callback when json is null or parsing fails: empty
                    // lists and a limit of 0.
                    List<Map<String, String>> list = new ArrayList<>();
                    List<String> mainFieldList = new ArrayList<>();
                    List<String> maleMateFieldList = new ArrayList<>();
                    List<String> feMaleMateFieldList = new ArrayList<>();
                    List<String> feMale0FieldList = new ArrayList<>();
                    List<String> feMale1FieldList = new ArrayList<>();
                    int maxIncome = 0;
                    // Unlike the other handlers, this one checks json for null before parsing.
                    CollectBean collectBean = json != null ? JsonParser.fromJson(json, CollectBean.class) : null;
                    if (null != collectBean) {
                        list = collectBean.getData().getList();
                        String maxLimit = collectBean.getData().getMaxLimit();
                        // The limit is parsed only when RegexUtil.isInteger accepts it; otherwise
                        // maxIncome stays 0. For example, "5000" gives 5000 and "abc" gives 0.
                        if (RegexUtil.isInteger(maxLimit)) {
                            maxIncome = Integer.parseInt(maxLimit);
                        }
                        // Each field list is replaced by the list taken from the response data.
                        mainFieldList = collectBean.getData().getMainFieldList();
                        maleMateFieldList = collectBean.getData().getMaleMateFieldList();
                        feMaleMateFieldList = collectBean.getData().getFeMaleMateFieldList();
                        feMale0FieldList = collectBean.getData().getFeMale0FieldList();
                        feMale1FieldList = collectBean.getData().getFeMale1FieldList();
                    }
                    if (formListener != null) {
                        // All seven values go out in one call, in the parameter order of
                        // FormDataCallback.
                        formListener.onFormDataLoaded(list, maxIncome, mainFieldList, maleMateFieldList, feMaleMateFieldList, feMale0FieldList, feMale1FieldList);
                    }
                }

                @Override
                public void onFailed() {
                    if (formListener != null) {
                        formListener.onError();
                    }
                }
            });
        }
    }

    /**
     * Parameters are passed to the requester unchanged.
     */
    public void loadRelatives(String nodeId,String type,String clanPersonCodeIndex) {
        if (model != null) {
            model.loadReferencePersons(nodeId,type,clanPersonCodeIndex);
            model.setDetailListener(new ClanPersonRequester.DetailListener() {
                @Override
                public void onSuccess(String json) {
                    // Defaults passed to the callback when parsing yields null: an empty list and
                    // an empty node type.
                    List<CollectAddRelativePersonBean.PersonBean> list = new ArrayList<>();
                    String nodeType = "";
                    CollectAddRelativePersonBean bean = JsonParser.fromJson(json,
                            CollectAddRelativePersonBean.class);
                    if (null != bean) {
                        list = bean.getData().getList();
                        nodeType = bean.getData().getNodeType();
                    }
                    if (relativeListener != null) {
                        relativeListener.onRelativesLoaded(list, nodeType);
                    }
                }

                @Override
                public void onFailed() {

                }
            });
        }
    }

    //region  ===========================接口和监听器==========================================

    public interface AddCallback {
        void onSuccess();
        void onError();
    }

    /**
     * Receives the data rows as string maps, the parsed limit and five lists of field names taken
     * from the response.
     */
    public interface FormDataCallback {
        void onFormDataLoaded(List<Map<String, String>> list, int maxIncome, List<String> mainFieldList, List<String> maleMateFieldList, List<String> feMaleMateFieldList, List<String> feMale0FieldList, List<String> feMale1FieldList);
        void onError();
    }

    public interface RelativeCallback {
        /**
         * Receives the parsed persons and the node type string from the same response.
         */
        void onRelativesLoaded(List<CollectAddRelativePersonBean.PersonBean> relatives, String nodeType);
    }

    public void setAddListener(AddCallback addListener) {
        this.addListener = addListener;
    }

    public void setFormListener(FormDataCallback formListener) {
        this.formListener = formListener;
    }

    public void setRelativeListener(RelativeCallback relativeListener) {
        this.relativeListener = relativeListener;
    }
    //endregion
}
