/*
 * Holds the ClanActionHandler that owns this action callback.
 */
package app.pedigree;

public final class CacheRef implements ClanActionHandler.ActionCallback {
    public final ClanActionHandler owner;

    public CacheRef(ClanActionHandler owner) {
        this.owner = owner;
    }
}
