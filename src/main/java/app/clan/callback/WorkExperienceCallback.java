/*
 * Reports loaded work entries and, with no data, whether a save, delete or edit succeeded, plus a
 * clear event.
 */
package app.clan.callback;

import com.milario.domain.WorkExperienceBean;

import java.util.List;

public interface WorkExperienceCallback {
    // 回调
    void onWorkLoaded(List<WorkExperienceBean> items);
    void onWorkSaved();
    void onWorkSaveFailed();
    void onWorkDeleted();
    void onWorkDeleteFailed();
    void onWorkEdited();
    void onWorkEditFailed();
    void onWorkCleared();
}
