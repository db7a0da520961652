/*
 * Runs the add, delete, load and update requests for education experience through EducationApi and
 * reports each outcome to an EducationCallback. Each method starts its request and installs the
 * listener for that request type, and the callback is read when the reply arrives. Only
 * loadExperience parses a reply, and it reports data only when the reply's code is the string
 * "200". release clears both the API and the callback, after which calls do nothing and replies
 * reach no one.
 */
package app.clan.presenter;

import android.content.Context;

import app.chat.util.JsonParser;
import app.clan.callback.EducationCallback;
import app.clan.EducationApi;

import com.milario.domain.ClanEducationExperienceInfo;

public class EducationPresenter {
    private EducationApi model;
    private EducationCallback callback;

    public EducationPresenter(Context context) {
        model = new EducationApi(context);
    }

    /**
     * Only clanBranchId is passed to addEducation; the presenter sends nothing else with this
     * request.
     */
    public void addExperience(String clanBranchId) {
        if (model != null) {
            model.addEducation(clanBranchId);
            model.setAddListener(new EducationApi.AddListener() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onEducationCleared();
                    }
                }

                @Override
                public void onError() {
                    if (callback != null) {
                        callback.onEducationSaved();
                    }
                }
            });
        }
    }

    /**
     * postData, methodName and token go to deleteEducation as given; the presenter does not
     * inspect them.
     */
    public void removeExperience(String postData, String methodName, String token) {
        if (model != null) {
            model.deleteEducation(postData, methodName, token);
            model.setDeleteListener(new EducationApi.DeleteListener() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onEducationEdited();
                    }
                }

                @Override
                public void onError() {
                    if (callback != null) {
                        callback.onEducationSaveFailed();
                    }
                }
            });
        }
    }

    public void loadExperience(String clanTreeCode, String clanPersonCode) {
        if (model != null) {
            model.loadEducation(clanTreeCode, clanPersonCode);
            model.setLoadListener(new EducationApi.LoadListener() {
                @Override
                public void onSuccess(String response) {
                    ClanEducationExperienceInfo info = JsonParser.fromJson(response, ClanEducationExperienceInfo.class);
                    // A reply whose code is anything other than "200", for example "500", or one
                    // whose parse yields null, produces no callback at all. The view then hears
                    // neither data nor failure, because only the listener's onError reaches the
                    // failure method.
                    if (info != null && "200".equals(info.getCode()) && callback != null) {
                        callback.onEducationsLoaded(info.getData());
                    }
                }

                @Override
                public void onError() {
                    if (callback != null) {
                        callback.onEducationEditFailed();
                    }
                }
            });
        }
    }

    public void setCallback(EducationCallback callback) {
        this.callback = callback;
    }

    /**
     * Unlike removeExperience, no token is passed; postData and methodName go to updateEducation
     * unchanged.
     */
    public void saveExperience(String postData, String methodName) {
        if (model != null) {
            model.updateEducation(postData, methodName);
            model.setUpdateListener(new EducationApi.UpdateListener() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onEducationDeleted();
                    }
                }

                @Override
                public void onError() {
                    if (callback != null) {
                        callback.onEducationDeleteFailed();
                    }
                }
            });
        }
    }

    public void release() {
        if (model != null) {
            model = null;
        }
        if (callback != null) {
            callback = null;
        }
    }
}
