/*
 * Loads and saves clan tree settings through TreeNodeModel, with the caller giving the URL for
 * each request. loadTreeNode passes the response through unchanged, while saveAllData reports only
 * success or failure. Each method registers its callback after its request has been started.
 */
package app.clan.presenter;

import android.content.Context;

import app.clan.TreeNodeModel;

/**
 * Has two listeners. ClanSettingSuccessListener gets the raw node data from loadTreeNode, and
 * ClanSettingResultListener gets the outcome of saveAllData.
 */
public class ClanSettingPresenter {

    /**
     * Both request methods go through this one instance, and each registers its own listener on
     * it.
     */
    private TreeNodeModel repository;

    public interface ClanSettingSuccessListener {
        void onSuccess(String data);

        void onError();
    }

    public interface ClanSettingResultListener {
        void onSuccess();

        void onError();
    }

    private ClanSettingSuccessListener listener;
    private ClanSettingResultListener resultListener;

    public ClanSettingPresenter(Context context) {
        this.repository = new TreeNodeModel(context);
    }

    public void setSuccessListener(ClanSettingSuccessListener listener) {
        this.listener = listener;
    }

    public void setResultListener(ClanSettingResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Loads the tree node at nodeUrl and passes the response string on unparsed.
     */
    public void loadTreeNode(String nodeUrl) {
        if (repository != null) {
            repository.loadTreeNode(nodeUrl);
            // Each load installs a new NodeLoadListener that reads listener only when the result
            // arrives. A listener set after the request but before the reply still receives it.
            repository.setNodeListener(new TreeNodeModel.NodeLoadListener() {
                @Override
                public void onSuccess(String data) {
                    if (listener != null) {
                        listener.onSuccess(data);
                    }
                }

                @Override
                public void onError() {
                    if (listener != null) {
                        listener.onError();
                    }
                }
            });
        }
    }

    /**
     * Clears only the repository. Both request methods do nothing afterwards, and the listeners
     * stay set.
     */
    public void release() {
        if (repository != null) {
            this.repository = null;
        }
    }

    /**
     * Sends saveData to saveUrl. The save result carries no data, only success or error for
     * resultListener.
     */
    public void saveAllData(String saveUrl, String saveData) {
        if (repository != null) {
            repository.saveAllData(saveUrl, saveData);
            // The callback checks resultListener for null on each outcome, so a save with no
            // result listener set finishes silently.
            repository.setSaveListener(new TreeNodeModel.SaveResultListener() {
                @Override
                public void onSuccess() {
                    if (resultListener != null) {
                        resultListener.onSuccess();
                    }
                }

                @Override
                public void onError() {
                    if (resultListener != null) {
                        resultListener.onError();
                    }
                }
            });
        }
    }
}
