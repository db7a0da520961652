package app.kit.permission.easy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests for an Activity or a support Fragment that implements
 * PermissionListener. A request whose permissions are all held reports granted at once; else,
 * when the system asks for a rationale, a dialog with the rationale text comes first; then the
 * system request runs and onRequestPermissionsResult reports granted or denied. When a permission
 * has been denied for good, showDeniedDialog offers the app settings screen, opened for result
 * with SETTINGS_REQ_CODE (16061).
 */
public class EasyPermission {

    public static final int SETTINGS_REQ_CODE = 16061;

    public interface PermissionListener {
        void onEasyPermissionGranted(int requestCode, String... perms);

        void onEasyPermissionDenied(String rationale, int requestCode, String... perms);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    public static class Builder {
        private final Object host;
        private int requestCode;
        private String[] permissions;
        private String title;
        private String rationale;
        private int positiveButton = android.R.string.ok;
        private int negativeButton = android.R.string.cancel;

        Builder(Object host) {
            this.host = host;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder permissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder rationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder content(String content) {
            return rationale(content);
        }

        public Builder message(String message) {
            return rationale(message);
        }

        public Builder description(String description) {
            return title(description);
        }

        public Builder positiveButton(int resId) {
            this.positiveButton = resId;
            return this;
        }

        public Builder negativeButton(int resId) {
            this.negativeButton = resId;
            return this;
        }

        public void request() {
            requestPermissions(host, title, rationale, positiveButton, negativeButton, requestCode, permissions);
        }

        public void start() {
            request();
        }

        public void show() {
            request();
        }
    }

    public static boolean hasPermissions(Context context, String... perms) {
        if (perms == null) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static Activity activityOf(Object host) {
        if (host instanceof Activity) {
            return (Activity) host;
        }
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        throw new IllegalArgumentException("host must be an Activity or a Fragment");
    }

    private static void requestPermissions(final Object host, String title, String rationale, int positiveButton,
                                           int negativeButton, final int requestCode, final String... perms) {
        Activity activity = activityOf(host);
        if (hasPermissions(activity, perms)) {
            if (host instanceof PermissionListener) {
                ((PermissionListener) host).onEasyPermissionGranted(requestCode, perms);
            }
            return;
        }
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale = showRationale || ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (showRationale && rationale != null && rationale.length() > 0) {
            final String deniedRationale = rationale;
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(rationale)
                    .setPositiveButton(positiveButton, (dialog, which) -> executeRequest(host, requestCode, perms))
                    .setNegativeButton(negativeButton, (dialog, which) -> {
                        if (host instanceof PermissionListener) {
                            ((PermissionListener) host).onEasyPermissionDenied(deniedRationale, requestCode, perms);
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            executeRequest(host, requestCode, perms);
        }
    }

    private static void executeRequest(Object host, int requestCode, String... perms) {
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        }
    }

    /**
     * Passes the system result to the host: granted when every permission was granted, else
     * denied with the permissions that were refused.
     */
    public static void onRequestPermissionsResult(String rationale, Object host, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null || permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (!(host instanceof PermissionListener)) {
            return;
        }
        PermissionListener listener = (PermissionListener) host;
        if (denied.isEmpty()) {
            listener.onEasyPermissionGranted(requestCode, permissions);
        } else {
            listener.onEasyPermissionDenied(rationale, requestCode, denied.toArray(new String[0]));
        }
    }

    public static void onPermissionsResult(String rationale, Object host, int requestCode,
                                           String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(rationale, host, requestCode, permissions, grantResults);
    }

    /**
     * When one of the permissions is denied for good (the system shows no rationale any more),
     * shows a dialog that leads to the app settings screen and returns true; the negative button
     * calls negativeListener. Returns false and shows nothing otherwise.
     */
    public static boolean showDeniedDialog(Object host, String message, int positiveButton, int negativeButton,
                                           DialogInterface.OnClickListener negativeListener, String... perms) {
        final Activity activity = activityOf(host);
        if (activity == null || perms == null) {
            return false;
        }
        boolean permanentlyDenied = false;
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                permanentlyDenied = true;
            }
        }
        if (!permanentlyDenied) {
            return false;
        }
        final Object target = host;
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveButton, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    if (target instanceof Fragment) {
                        ((Fragment) target).startActivityForResult(intent, SETTINGS_REQ_CODE);
                    } else {
                        activity.startActivityForResult(intent, SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton(negativeButton, negativeListener)
                .setCancelable(false)
                .show();
        return true;
    }

    public static boolean showSettingsDialog(Object host, String message, int positiveButton, int negativeButton,
                                             DialogInterface.OnClickListener negativeListener, String... perms) {
        return showDeniedDialog(host, message, positiveButton, negativeButton, negativeListener, perms);
    }

    public static boolean showRationaleDialog(Object host, String message, int positiveButton, int negativeButton,
                                              DialogInterface.OnClickListener negativeListener, String... perms) {
        return showDeniedDialog(host, message, positiveButton, negativeButton, negativeListener, perms);
    }
}
