/*
 * Loads, adds, updates and deletes work experience entries through WorkExperienceApi, reporting
 * every outcome to one WorkExperienceCallback view. The clan and user ids are fixed at
 * construction and reused by the load and delete requests. Each method sends its request, then
 * registers a callback that maps success and failure onto a specific view method. release clears
 * both the repository and the view, so later calls send nothing and late results are dropped.
 */
package app.clan.presenter;

import android.content.Context;

import com.milario.domain.ClanWorkExperienceInfo;

import app.chat.util.JsonParser;
import app.clan.WorkExperienceApi;
import app.clan.callback.WorkExperienceCallback;

public class WorkExperiencePresenter {

    private WorkExperienceApi repository;

    private WorkExperienceCallback view;
    /**
     * Fixed for the presenter's lifetime. Both loadWorkExperience and deleteWorkExperience send
     * clanId together with userId.
     */
    private final String clanId;
    private final String userId;

    public WorkExperiencePresenter(Context context, String clanId, String userId) {
        this.clanId = clanId;
        this.userId = userId;
        this.repository = new WorkExperienceApi(context);
    }

    public void setView(WorkExperienceCallback view) {
        this.view = view;
    }

    public void loadWorkExperience() {
        if (repository != null) {
            repository.getWorkExperiences(clanId, userId);
            repository.setQueryCallback(new WorkExperienceApi.QueryCallback() {
                @Override
                public void onSuccess(String data) {
                    ClanWorkExperienceInfo info = JsonParser.fromJson(data, ClanWorkExperienceInfo.class);
                    // The view hears about a load only when the parsed code equals "200". A null
                    // parse or any other code calls no view method at all, not even the failure
                    // one.
                    if (info != null && "200".equals(info.getCode()) && view != null) {
                        view.onWorkLoaded(info.getData());
                    }
                }

                @Override
                public void onError() {
                    if (view != null) {
                        view.onWorkEditFailed();
                    }
                }
            });
        }
    }

    public void release() {
        if (repository != null) {
            this.repository = null;
        }
        if (view != null) {
            this.view = null;
        }
    }

    /**
     * Only workId is sent. Success maps to view.onWorkEdited and failure maps to
     * view.onWorkSaveFailed.
     */
    public void addWorkExperience(String workId) {
        if (repository != null) {
            repository.addWorkExperience(workId);
            repository.setAddCallback(new WorkExperienceApi.AddCallback() {
                @Override
                public void onSuccess() {
                    if (view != null) {
                        view.onWorkEdited();
                    }
                }

                @Override
                public void onError() {
                    if (view != null) {
                        view.onWorkSaveFailed();
                    }
                }
            });
        }
    }

    /**
     * Success is reported as view.onWorkDeleted and failure as view.onWorkCleared.
     */
    public void updateWorkExperience(String workId, String content) {
        if (repository != null) {
            repository.updateWorkExperience(workId, content);
            repository.setModifyCallback(new WorkExperienceApi.ModifyCallback() {
                @Override
                public void onSuccess() {
                    if (view != null) {
                        view.onWorkDeleted();
                    }
                }

                @Override
                public void onError() {
                    if (view != null) {
                        view.onWorkCleared();
                    }
                }
            });
        }
    }

    /**
     * ids is sent with the stored clanId and userId. Success goes to view.onWorkSaved and failure
     * goes to view.onWorkDeleteFailed.
     */
    public void deleteWorkExperience(String ids) {
        if (repository != null) {
            repository.deleteWorkExperience(ids, clanId, userId);
            repository.setDeleteCallback(new WorkExperienceApi.DeleteCallback() {
                @Override
                public void onSuccess() {
                    if (view != null) {
                        view.onWorkSaved();
                    }
                }

                @Override
                public void onError() {
                    if (view != null) {
                        view.onWorkDeleteFailed();
                    }
                }
            });
        }
    }
}
