/*
 * Receives a list of ForumSortModel through onLoaded and declares no failure hook.
 */
package app.callback2;

import com.galnero.forum.model.ForumSortModel;

import java.util.List;

public interface ForumSortCallback {
    void onLoaded(List<ForumSortModel> list);
}
