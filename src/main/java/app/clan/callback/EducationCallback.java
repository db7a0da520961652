/*
 * Reports the loaded education entries and, with no data, whether a save, delete or edit
 * succeeded, plus a clear event.
 */
package app.clan.callback;

import com.milario.domain.EducationExperienceBean;

import java.util.List;

public interface EducationCallback {
    // 回调
    void onEducationsLoaded(List<EducationExperienceBean> items);
    void onEducationSaved();
    void onEducationSaveFailed();
    void onEducationDeleted();
    void onEducationDeleteFailed();
    void onEducationEdited();
    void onEducationEditFailed();
    void onEducationCleared();
}
