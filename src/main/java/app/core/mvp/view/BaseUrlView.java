package app.core.mvp.view;

import app.callback2.MessageCallback;

/**
 * 接收启动配置（config.json）给出的管理端地址：onHint 为服务器给出的地址，onShow 为读取失败时的默认地址。
 */
public interface BaseUrlView extends MessageCallback {
}
