package app.common.listener;

/**
 * A list row asks its screen to delete the item at position.
 */
public interface OnDeleteListener {
    void onDelete(int position);
}
