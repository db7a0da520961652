/*
 * Wraps ClanActivityApi for three clan activity operations: a paged list, one activity's detail,
 * and submitting a new activity. Both loads run the response through TextFormatter before using
 * it. Each operation answers its own listener: ActivityListListener, ExerciseDataListener, and
 * ExerciseSuccessListener for submissions. Requests go out only while the repository is present;
 * release clears it and leaves the listeners in place.
 */
package app.clan.presenter;

import android.content.Context;

import com.milario.domain.ClanExerciseInfo;

import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.clan.ClanActivityApi;

import java.util.ArrayList;
import java.util.List;

public class ClanActivityPresenter {

    private ClanActivityApi repository;

    public interface ExerciseDataListener {
        void onSuccess(String data);

        void onError();
    }

    public interface ActivityListListener {
        void onSuccess(List<ClanExerciseInfo.ActivityListBean> list);

        void onError();
    }

    public interface ExerciseSuccessListener {
        void onSuccess();
    }

    private ExerciseDataListener dataListener;
    private ActivityListListener listListener;
    private ExerciseSuccessListener successListener;

    public ClanActivityPresenter(Context context) {
        this.repository = new ClanActivityApi(context);
    }

    public void setDetailListener(ExerciseDataListener listener) {
        this.dataListener = listener;
    }

    public void setListListener(ActivityListListener listener) {
        this.listListener = listener;
    }

    public void setSuccessListener(ExerciseSuccessListener listener) {
        this.successListener = listener;
    }

    /**
     * Used by the reply callback of submitActivity. It does nothing when no success listener is
     * set.
     */
    private void notifyCompleted() {
        if (successListener != null) {
            successListener.onSuccess();
        }
    }

    public void loadActivities(int page) {
        if (repository != null) {
            repository.getActivities(page);
            repository.setListCallback(new ClanActivityApi.ActivityListCallback() {
                @Override
                public void onSuccess(String data) {
                    // The raw data is run through TextFormatter before JSON parsing. A null result
                    // or null data leaves the list empty, but onSuccess is still called.
                    ClanExerciseInfo clanExerciseInfo = JsonParser.fromJson(TextFormatter.getInstance().format(data), ClanExerciseInfo.class);
                    List<ClanExerciseInfo.ActivityListBean> list = new ArrayList<>();
                    if (clanExerciseInfo != null && clanExerciseInfo.getData() != null) {
                        list = clanExerciseInfo.getData().getActivityList();
                    }
                    if (listListener != null) {
                        listListener.onSuccess(list);
                    }
                }

                @Override
                public void onError() {
                    if (listListener != null) {
                        listListener.onError();
                    }
                }
            });
        }
    }

    public void release() {
        if (repository != null) {
            this.repository = null;
        }
    }

    public void loadActivityDetail(String id) {
        if (repository != null) {
            repository.getActivityDetail(id);
            repository.setDetailCallback(new ClanActivityApi.ActivityDetailCallback() {
                @Override
                public void onSuccess(String data) {
                    if (dataListener != null) {
                        // The detail is formatted with TextFormatter but not parsed, so the
                        // listener gets the formatted string.
                        dataListener.onSuccess(TextFormatter.getInstance().format(data));
                    }
                }

                @Override
                public void onError() {
                    if (dataListener != null) {
                        dataListener.onError();
                    }
                }
            });
        }
    }

    /**
     * Sends activity, addr and time through postComment. The reply callback is a lambda with a
     * single method, so only completion is reported and no error reaches any listener.
     */
    public void submitActivity(String activity, String addr, String time) {
        if (repository != null) {
            repository.postComment(activity, addr, time);
            repository.setReplyCallback(() -> notifyCompleted());
        }
    }
}
