/*
 * Presents birth-relation data and profile edits backed by BirthRelationApi, plus a privacy update
 * sent directly through ApiHelper. Each repository-backed method starts a request and then
 * registers a listener that maps the outcome onto one of two outputs: BirthRelationCallback for
 * the relation list, or the ProfileCallback view for tree uploads and appellation edits. release
 * clears the repository and the view, so later requests are skipped and late results reach no
 * view, while relationCallback stays set. updatePrivacy does not touch the repository and still
 * runs after release.
 */
package app.clan.presenter;

import android.content.Context;

import app.chat.AppPrefs;
import app.chat.util.JsonParser;
import app.clan.BirthRelationApi;
import app.clan.callback.ProfileCallback;
import app.http.ApiHelper;
import app.http.ResponseCallback;

import com.milario.domain.BirthBean;

import java.util.ArrayList;
import java.util.List;

public class BirthRelationPresenter {

    private BirthRelationApi repository;
    /**
     * Receives upload and appellation outcomes; release sets it back to null.
     */
    private ProfileCallback view;
    private BirthRelationCallback relationCallback;
    /**
     * Kept only for updatePrivacy, which hands it to ApiHelper.putRequest.
     */
    private Context context;

    public interface BirthRelationCallback {
        void onSuccess(List<BirthBean.BirthRelationBean> list);
        void onError();
    }

    public BirthRelationPresenter(Context context) {
        repository = new BirthRelationApi(context);
        this.context = context;
    }

    public void release() {
        if (repository != null) {
            repository = null;
        }
        if (view != null) {
            view = null;
        }
    }

    public void loadBirthRelations() {
        if (repository != null) {
            repository.loadBirthRelations();
            repository.setBirthListListener(new BirthRelationApi.BirthListListener() {
                @Override
                public void onSuccess(String result) {
                    // If parsing gives null, the callback still fires with an empty list;
                    // otherwise the parsed birthRelationList is passed on as returned.
                    BirthBean birthBean = JsonParser.fromJson(result, BirthBean.class);
                    List<BirthBean.BirthRelationBean> list = new ArrayList<>();
                    if (birthBean != null) {
                        list = birthBean.getData().getBirthRelationList();
                    }
                    if (relationCallback != null) {
                        relationCallback.onSuccess(list);
                    }
                }

                @Override
                public void onError() {
                    if (relationCallback != null) {
                        relationCallback.onError();
                    }
                }
            });
        }
    }

    public void setView(ProfileCallback view) {
        this.view = view;
    }

    public void setRelationCallback(BirthRelationCallback callback) {
        relationCallback = callback;
    }

    /**
     * A successful upload goes to view.onNameChanged with the raw response string, and a failure
     * goes to view.onProfileFailed.
     */
    public void uploadTreeData(String path, String params) {
        if (repository != null) {
            repository.uploadTreeData(path, params);
            repository.setUploadListener(new BirthRelationApi.UploadListener() {
                @Override
                public void onSuccess(String result) {
                    if (view != null) {
                        view.onNameChanged(result);
                    }
                }

                @Override
                public void onError() {
                    if (view != null) {
                        view.onProfileFailed();
                    }
                }
            });
        }
    }

    /**
     * Success maps to view.onProfileSaved and failure maps to view.onCancel.
     */
    public void editCustomAppellation(String personCode, String customAppellation) {
        if (repository != null) {
            repository.editCustomAppellation(personCode, customAppellation);
            repository.setAppellationListener(new BirthRelationApi.AppellationListener() {
                @Override
                public void onSuccess() {
                    if (view != null) {
                        view.onProfileSaved();
                    }
                }

                @Override
                public void onError() {
                    if (view != null) {
                        view.onCancel();
                    }
                }
            });
        }
    }

    public void updatePrivacy(String setting) {
        // The endpoint is built from the AppPrefs base URL on every call, so a changed base URL
        // applies to the next update.
        String privacyUrl = AppPrefs.getInstance().getBaseUrl() + "/rest/v1.0/clan-persons/permission";
        // Error toasts are switched off for this exact URL before the PUT is issued.
        ApiHelper.setErrorToastEnabled(privacyUrl, false);
        // All three response handlers have empty bodies, so no outcome of this request reaches any
        // listener of this presenter. The last argument is a request label.
        ApiHelper.putRequest(privacyUrl, setting, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }

            @Override
            public void onErrorCode(String msg, String code) {
            }
        }, context, "修改隐私设置");
    }
}
