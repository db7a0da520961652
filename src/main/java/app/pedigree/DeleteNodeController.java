/*
 * Runs the delete flow for a person node in a family tree: a confirmation popup, a server
 * pre-check, an optional choice of whether the deletion syncs to the other tree, the delete
 * request itself, and the local refresh afterward. startDelete is the only public entry point.
 * Each step passes the same Bundle to the next through popup callbacks and HTTP callbacks, and the
 * Bundle's flags and codes choose the endpoints and request bodies. currentRootCode is written by
 * resolveRootCode just before the delete request and read when its response arrives, so it carries
 * state between those two calls. One loading popup is shared by both requests.
 */
package app.pedigree;

import android.app.Activity;
import android.os.Bundle;

import com.milario.bean.BeforeDeleteClanBean;
import com.milario.bean.BeforeDeleteRelativeBean;
import com.milario.domain.DeleteNodeResultInfo;
import com.milario.domain.TreeGetDataStatusInfo;
import com.milario.util.ClanDataHelper;
import com.milario.util.ContactDialogHelper;
import com.milario.util.CrashReporter;
import com.common.widght.popwindow.DeleteNodePopupWindow;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.SingleButtonPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.hyphenate.chat.EMClient;
import com.alronor.app.alronor.R;

import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import app.chat.util.JsonParser;
import app.chat.util.ToastUtil;
import app.common.ToastHelper;
import app.http.ApiHelper;
import app.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance can run repeated deletes from the same activity, but each delete request overwrites
 * currentRootCode.
 */
public class DeleteNodeController {
    private Activity activity;
    /**
     * Root person code sent in the refresh event after a delete. resolveRootCode sets it from the
     * Bundle, and onDeleteResponse may reset it to the user's own code.
     */
    private String currentRootCode;

    /**
     * Created once in the constructor and reused by both requests. Every success, error and
     * failure callback hides it again.
     */
    private LoadingPopWindow loadingPopup;

    public DeleteNodeController(Activity activity) {
        this.activity = activity;
        this.loadingPopup = new LoadingPopWindow(activity);
    }

    /**
     * Handles a successful delete. It parses the reply, may pick a new root, and stops early on
     * special result codes. Otherwise it removes the chat conversation, marks the person in the
     * shared ClanDataHelper maps, posts a refresh event and shows any message the server returned.
     */
    private void onDeleteResponse(String response, String personCode, String conversationId, Bundle bundle, String syncDelete) {
        this.loadingPopup.dismissIfAlive();
        DeleteNodeResultInfo deleteNodeResultInfo = JsonParser.parse(response, DeleteNodeResultInfo.class);
        // An empty branch id resets the root to the logged-in user's person code. This runs before
        // the special-code check, so the field changes even when the method returns early below.
        if (deleteNodeResultInfo.getData().getClanBranchesId().length() == 0) {
            this.currentRootCode = AppPrefs.getInstance().getPersonCode();
        }
        // Special codes only show a tip dialog. The conversation is not removed, no map is marked
        // and no refresh event is posted.
        if (ContactDialogHelper.isSpecialCode(deleteNodeResultInfo.getCode())) {
            ContactDialogHelper.showTipDialog(this.activity, deleteNodeResultInfo.getMsg(), deleteNodeResultInfo.getCode());
            return;
        }
        // The conversation id comes from the Bundle's "gn" value. It is skipped when missing or
        // empty.
        if (conversationId != null && conversationId.length() > 0) {
            EMClient.getInstance().chatManager().deleteConversation(conversationId, true);
        }
        // Type 12 event carrying the deleted person and the root chosen above. It is posted only
        // after the maps below are updated.
        TreeGetDataStatusInfo treeGetDataStatusInfo = new TreeGetDataStatusInfo(12, personCode, this.currentRootCode, "", "");
        // Mark the affected tree(s) so they reload; a synced delete touches both trees
        if (bundle.getBoolean("relative_tree")) {
            // Relative tree: with sync "1", selectedPersons is marked and saved as well. With sync
            // "0", only secondarySelection is marked and nothing is saved.
            if ("1".equals(syncDelete)) {
                if (ClanDataHelper.selectedPersons != null) {
                    ClanDataHelper.selectedPersons.put(personCode, Boolean.TRUE);
                }
                ClanDataHelper.saveSelectedPersons(this.activity);
            }
            if (ClanDataHelper.secondarySelection != null) {
                ClanDataHelper.secondarySelection.put(personCode, Boolean.TRUE);
            }
        } else {
            // Clan tree, the mirror case: selectedPersons is always marked and saved, while
            // secondarySelection is marked only for a synced delete.
            if ("1".equals(syncDelete) && ClanDataHelper.secondarySelection != null) {
                ClanDataHelper.secondarySelection.put(personCode, Boolean.TRUE);
            }
            if (ClanDataHelper.selectedPersons != null) {
                ClanDataHelper.selectedPersons.put(personCode, Boolean.TRUE);
            }
            ClanDataHelper.saveSelectedPersons(this.activity);
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(treeGetDataStatusInfo);
        // An optional server message is shown after the event has been posted.
        String content = deleteNodeResultInfo.getData().getContent();
        if (content != null && content.length() > 0) {
            ToastHelper.getInstance().showDialog(this.activity, content);
        }
    }

    /**
     * Sends the DELETE for the node in the Bundle. syncDelete is "1" or "0" depending on the path
     * that led here (pre-check or user choice). Success continues in onDeleteResponse with the
     * person code, conversation id and Bundle captured here.
     */
    private void requestDeleteNode(final Bundle bundle, final String syncDelete) {
        this.loadingPopup.showIfAlive();
        final String mateCode = bundle.getString("mateCode");
        final String personCode = bundle.getString("personCode");
        String agentAdminWebUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
        final String conversationId = bundle.getString("gn");
        // Must run before the request so that onDeleteResponse reads the root chosen for this node
        // and not one left over from an earlier delete.
        resolveRootCode(bundle, mateCode);
        // relative_tree is tested first, so it wins when service_clan is also set. Example: a
        // plain clan node "P1" goes to base + "/rest/v1.1/clan-persons/P1".
        if (bundle.getBoolean("relative_tree")) {
            agentAdminWebUrl = agentAdminWebUrl + "/rest/v1.0/relative-tree-clan-persons/" + personCode;
        } else if (bundle.getBoolean("service_clan")) {
            agentAdminWebUrl = agentAdminWebUrl + "/rest/v1.0/customer-service-operate/" + personCode;
        } else {
            agentAdminWebUrl = agentAdminWebUrl + "/rest/v1.1/clan-persons/" + personCode;
        }
        // Turns on the helper's error toasts for this exact URL before sending.
        ApiHelper.setErrorToastEnabled(agentAdminWebUrl, true);
        ApiHelper.deleteRequest(agentAdminWebUrl, buildDeleteBody(bundle, syncDelete), new ResponseCallback() {
            // Server error codes and transport failures only hide the loading popup. There is no
            // retry and no other feedback from this class.
            @Override
            public void onErrorCode(String code, String msg) {
                DeleteNodeController.this.loadingPopup.dismissIfAlive();
            }

            @Override
            public void onFailure(Throwable throwable) {
                DeleteNodeController.this.loadingPopup.dismissIfAlive();
            }

            @Override
            public void onSuccess(String response) {
                DeleteNodeController.this.onDeleteResponse(response, personCode, conversationId, bundle, syncDelete);
            }
        }, this.activity, "删除节点");
    }

    /**
     * Posts to the matching sync-delete endpoint before deleting. The reply decides the next step:
     * block with a notice, ask the user whether to sync, or delete straight away with sync "1".
     */
    private void fetchBeforeDelete(final Bundle bundle) {
        this.loadingPopup.showIfAlive();
        String agentAdminWebUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
        JSONObject body = new JSONObject();
        final boolean isRelativeTree = bundle.getBoolean("relative_tree");
        String clickType = bundle.getString("clickType");
        String personCode = bundle.getString("personCode");
        try {
            if (isRelativeTree) {
                agentAdminWebUrl = agentAdminWebUrl + "/rest/v1.0/relative-tree-clan-persons/sync-delete/" + personCode;
                body.put("mates", bundle.getString("mateCode"));
            } else {
                if (bundle.getBoolean("service_clan")) {
                    // If collect_lan and agent_user are both set, "type" is put twice.
                    // JSONObject.put replaces the value, so "1" is sent while taskId and orgId
                    // stay in the body.
                    if (bundle.getBoolean("collect_lan")) {
                        body.put("type", "0");
                        body.put("taskId", AppPrefs.getInstance().getTaskId());
                        body.put("orgId", bundle.getString("orgId"));
                    }
                    if (bundle.getBoolean("agent_user")) {
                        body.put("type", "1");
                    }
                    agentAdminWebUrl = agentAdminWebUrl + "/rest/v1.0/customer-service-operate/sync-delete/" + personCode;
                } else {
                    agentAdminWebUrl = agentAdminWebUrl + "/rest/v1.0/clan-persons/sync-delete/" + personCode;
                }
                // On clan trees mates is sent only for clickType "0". On relative trees it is
                // always sent.
                if ("0".equals(clickType)) {
                    body.put("mates", bundle.getString("mateCode"));
                }
            }
            body.put("nodeType", clickType);
            // codeFlag and fatherCode are added as a pair, only for clickType "1" with a non-empty
            // codeFlag.
            if ("1".equals(clickType)) {
                String codeFlag = bundle.getString("codeFlag");
                if (codeFlag != null && codeFlag.length() > 0) {
                    body.put("codeFlag", codeFlag);
                    body.put("fatherCode", bundle.getString("fatherId"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CrashReporter.reportError(e.getMessage());
        }
        ApiHelper.setErrorToastEnabled(agentAdminWebUrl, true);
        ApiHelper.postRequest(agentAdminWebUrl, body.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String msg) {
                DeleteNodeController.this.loadingPopup.dismiss();
            }

            @Override
            public void onFailure(Throwable throwable) {
                DeleteNodeController.this.loadingPopup.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                DeleteNodeController.this.loadingPopup.dismiss();
                // Relative reply: non-empty content blocks the delete and shows that text.
                // Otherwise syncDelete "1" asks the user, and any other value deletes at once with
                // sync "1".
                if (isRelativeTree) {
                    BeforeDeleteRelativeBean beforeDeleteRelativeBean = JsonParser.parse(response, BeforeDeleteRelativeBean.class);
                    // A null parse result does nothing further. The loading popup is already
                    // hidden, so the flow silently ends.
                    if (beforeDeleteRelativeBean != null) {
                        String content = beforeDeleteRelativeBean.getData().getContent();
                        if (content == null || content.length() <= 0) {
                            if ("1".equals(beforeDeleteRelativeBean.getData().getSyncDelete())) {
                                DeleteNodeController.this.showSyncChoiceDialog(bundle, beforeDeleteRelativeBean.getData().getSyncDeleteContent());
                            } else {
                                DeleteNodeController.this.requestDeleteNode(bundle, "1");
                            }
                        } else {
                            DeleteNodeController.this.showBlockedNotice(content);
                        }
                    }
                } else {
                    BeforeDeleteClanBean beforeDeleteClanBean = JsonParser.parse(response, BeforeDeleteClanBean.class);
                    if (beforeDeleteClanBean != null) {
                        // Clan reply: syncDelete "1" with a non-empty prompt asks the user. An
                        // empty prompt, or any other syncDelete value, deletes at once with sync
                        // "1". This path never shows a blocked notice.
                        if ("1".equals(beforeDeleteClanBean.getData().getSyncDelete())) {
                            String syncDeleteContent = beforeDeleteClanBean.getData().getSyncDeleteContent();
                            if (syncDeleteContent == null || syncDeleteContent.length() <= 0) {
                                DeleteNodeController.this.requestDeleteNode(bundle, "1");
                            } else {
                                DeleteNodeController.this.showSyncChoiceDialog(bundle, syncDeleteContent);
                            }
                        } else {
                            DeleteNodeController.this.requestDeleteNode(bundle, "1");
                        }
                    }
                }
            }
        }, this.activity, "删除前获取数据");
    }

    /**
     * Builds the DELETE body. Example: clickType "0", mateCode "M1", syncDelete "x" gives
     * mateClanPersonCode "M1", mates "M1", nodeType "0", isSyncDelete "0".
     */
    private String buildDeleteBody(Bundle bundle, String syncDelete) {
        JSONObject body = new JSONObject();
        String clickType = bundle.getString("clickType");
        try {
            if ("0".equals(clickType)) {
                body.put("mateClanPersonCode", bundle.getString("mateCode"));
            }
            body.put("mates", bundle.getString("mateCode"));
            body.put("nodeType", bundle.getString("clickType"));
            // Normalises the flag so that only "1" or "0" is sent. A null or any other value
            // becomes "0".
            if (!"1".equals(syncDelete)) {
                syncDelete = "0";
            }
            body.put("isSyncDelete", syncDelete);
        } catch (JSONException e) {
            e.printStackTrace();
            CrashReporter.reportError(e.getMessage());
        }
        return body.toString();
    }

    /**
     * Resets the activity window alpha to 1.0 when the delete confirmation closes.
     */
    private void onDeleteDialogDismiss() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, this.activity);
    }

    /**
     * Called from the confirmation callback. Nothing reaches the server until this pre-check runs.
     */
    private void startSyncDelete(Bundle bundle) {
        fetchBeforeDelete(bundle);
    }

    /**
     * Picks the root code for the refresh event. On relative trees: the mate, if it is the user;
     * else fatherId if present, else the mate; with no mate, fatherId or else the user. On clan
     * trees: fatherId unless empty or "findRoot", then the mate, then the user if there are no
     * children, else the first child.
     */
    private void resolveRootCode(Bundle bundle, String mateCode) {
        String fatherId = bundle.getString("fatherId");
        String child = bundle.getString("child");
        if (bundle.getBoolean("relative_tree")) {
            if (mateCode != null && mateCode.length() > 0) {
                if (mateCode.equals(AppPrefs.getInstance().getPersonCode())) {
                    this.currentRootCode = mateCode;
                } else if (fatherId == null || fatherId.length() <= 0) {
                    this.currentRootCode = mateCode;
                } else {
                    this.currentRootCode = fatherId;
                }
            } else if (fatherId == null || fatherId.length() <= 0) {
                this.currentRootCode = AppPrefs.getInstance().getPersonCode();
            } else {
                this.currentRootCode = fatherId;
            }
        } else if (fatherId != null && fatherId.length() > 0 && !"findRoot".equals(fatherId)) {
            this.currentRootCode = fatherId;
        } else if (mateCode != null && mateCode.length() > 0) {
            this.currentRootCode = mateCode;
        } else if (child == null || child.length() <= 0) {
            this.currentRootCode = AppPrefs.getInstance().getPersonCode();
        } else {
            // Example: child "C1,C2" gives "C1". A string made only of commas splits to an empty
            // array, so the whole string is kept.
            String[] childCodes = child.split(",");
            if (childCodes.length > 0) {
                this.currentRootCode = childCodes[0];
            } else {
                this.currentRootCode = child;
            }
        }
    }

    /**
     * Asks whether the deletion should sync. Confirm deletes with "1", cancel deletes with "0",
     * and dismissing restores window alpha. The title comes from the warm_prompt resource.
     */
    private void showSyncChoiceDialog(final Bundle bundle, String content) {
        TwoButtonTipPopupWindow twoButtonTipPopupWindow = new TwoButtonTipPopupWindow(this.activity, this.activity.getString(R.string.warm_prompt), content, new String[]{"不同步", "同步"}, true);
        twoButtonTipPopupWindow.setOnDismissListener(() -> onTwoButtonDismiss());
        twoButtonTipPopupWindow.setOnConfirmListener(() -> deleteWithSync(bundle));
        twoButtonTipPopupWindow.setOnCancelListener(() -> deleteWithoutSync(bundle));
    }

    private void onTwoButtonDismiss() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, this.activity);
    }

    private void deleteWithSync(Bundle bundle) {
        requestDeleteNode(bundle, "1");
    }

    /**
     * The cancel button does not abort: it still deletes the node, only without sync.
     */
    private void deleteWithoutSync(Bundle bundle) {
        requestDeleteNode(bundle, "0");
    }

    /**
     * Shows the server's blocking text with a single confirm button. No delete request follows
     * from here.
     */
    private void showBlockedNotice(String content) {
        new SingleButtonPopWindow(this.activity, content, this.activity.getString(R.string.sure)).setOnDismissListener(() -> onSingleButtonDismiss());
    }

    private void onSingleButtonDismiss() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, this.activity);
    }

    /**
     * First step of the flow. A node without children gets the plain confirmation and the delete
     * button. A node with children gets the stronger wording and the delete_anyway button, unless
     * MenuShowType is "20".
     */
    private void showDeleteConfirm(final Bundle bundle) {
        String message;
        String buttonText;
        String child = bundle.getString("child");
        String menuShowType = bundle.getString("MenuShowType");
        if (child == null || child.length() <= 0) {
            message = String.format(this.activity.getString(R.string.are_yout_sure_delete_member), new Object[]{bundle.getString("personName")});
            buttonText = this.activity.getString(com.hyphenate.easeui.R.string.delete);
        } else if ("20".equals(menuShowType)) {
            Activity activity2 = this.activity;
            ToastUtil.show(activity2, activity2.getString(R.string.this_node_with_child_can_not_delete));
            return;
        } else {
            message = String.format(this.activity.getString(R.string.are_yout_sure_delete_member_with_child), new Object[]{bundle.getString("personName")});
            buttonText = this.activity.getString(R.string.delete_anyway);
        }
        DeleteNodePopupWindow deleteNodePopupWindow = new DeleteNodePopupWindow(this.activity, message, buttonText);
        deleteNodePopupWindow.setOnDismissListener(() -> onDeleteDialogDismiss());
        // Confirming starts the pre-check via startSyncDelete. Dismissing only restores window
        // alpha.
        deleteNodePopupWindow.setCallback(() -> startSyncDelete(bundle));
    }

    /**
     * Entry point: shows the confirmation for the node described by the Bundle.
     */
    public void startDelete(Bundle bundle) {
        showDeleteConfirm(bundle);
    }
}
