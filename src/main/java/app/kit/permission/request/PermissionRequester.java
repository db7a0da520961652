package app.kit.permission.request;

import app.kit.permission.easy.EasyPermission;

/**
 * The fragments' name for EasyPermission (same requests, dialogs and PermissionListener).
 */
public class PermissionRequester extends EasyPermission {
}
