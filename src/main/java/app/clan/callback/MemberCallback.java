/*
 * Reports member save, removal and clear events, plus updated name fields, a checked field and a
 * searched name.
 */
package app.clan.callback;

public interface MemberCallback {
    void onMemberSaved();
    void onMemberUpdated(String name, String nickName, String charge);
    void onMemberNameChecked(String field);
    void onMemberRemoved();
    void onMemberSearched(String name);
    void onMemberCleared();
}
