package app.clan.presenter;

import android.content.Context;

import com.milario.domain.FriendCirclesPrimaryInfo;

import app.chat.util.JsonParser;
import app.clan.BlacklistManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the family circle's blacklist and removes entries from it through BlacklistManager, with
 * separate listeners for the list and the removed row's position.
 */
public class FriendCirclesPresenter {
    public interface FriendCirclesCallback {
        void onLoaded(List<FriendCirclesPrimaryInfo.DataBean> data);
    }

    public interface CountCallback {
        void onCount(int count);
    }

    private BlacklistManager repository;
    private FriendCirclesCallback listener;
    private CountCallback countListener;

    public FriendCirclesPresenter(Context context) {
        repository = new BlacklistManager(context);
    }

    public void setListener(FriendCirclesCallback listener) {
        this.listener = listener;
    }

    public void setCountListener(CountCallback countListener) {
        this.countListener = countListener;
    }

    public void queryBlacklist() {
        if (repository != null) {
            repository.queryBlacklist();
            repository.setListCallback(this::onFriendCirclesLoaded);
        }
    }

    /**
     * An unparseable response gives the listener an empty list.
     */
    private void onFriendCirclesLoaded(String data) {
        FriendCirclesPrimaryInfo respond = JsonParser.fromJson(data, FriendCirclesPrimaryInfo.class);
        List<FriendCirclesPrimaryInfo.DataBean> list = new ArrayList<>();
        if (respond != null) list.addAll(respond.getData());
        if (listener != null) listener.onLoaded(list);
    }

    /**
     * The position is supplied by the caller and echoed back unchanged once the removal succeeds.
     * For example, removeBlacklist(id, 5) reports 5.
     */
    public void removeBlacklist(String userId, int position) {
        if (repository != null) {
            repository.removeBlacklist(userId);
            repository.setRemoveCallback(() -> onCountChanged(position));
        }
    }

    private void onCountChanged(int position) {
        if (countListener != null) countListener.onCount(position);
    }

    /**
     * Only the repository is cleared and both listeners stay set. Later loads and removals do
     * nothing.
     */
    public void release() {
        if (repository != null) repository = null;
    }
}
