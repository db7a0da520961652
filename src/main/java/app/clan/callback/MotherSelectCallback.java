/*
 * Delivers candidate mother entries and signals selection, clearing and the start of a search.
 */
package app.clan.callback;

import com.milario.domain.SelectMotherInfo;

import java.util.List;

public interface MotherSelectCallback {
    void onMothersLoaded(List<SelectMotherInfo.DataBean>mothers);
    void onMotherSelected();
    void onMotherCleared();
    void onMotherSearchStart();
}
