package app.relation.notify;

import app.common.EventPoster;

/**
 * Tells the open screens that relation applications or relations themselves have changed.
 */
public class RelationNotifier {

    // 新的申请: 更新好友tab上的数量
    public static void notifyApplies() {
        EventPoster.getInstance().postFriendTabNumber();
    }

    // 亲属关系变化: 刷新亲属关系
    public static void notifyRelations() {
        EventPoster.getInstance().postFlashRelative();
    }
}
