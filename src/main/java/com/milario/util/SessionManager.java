/*
 * Wipes the app's local tree storage and session data and ends a login session, either by exiting
 * the process or by returning to LoginActivity. The DAO fields are created lazily on first use and
 * reused for later calls on the same instance. initStorage, which reload forwards to, clears
 * trees, tree versions and drafts, and both logout paths run it before clearing chat, preference
 * and wallet state.
 */
package com.milario.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.milario.application.MyApplication;
import com.login.activity.LoginActivity;
import com.message.model.TreeVersionBean;
import com.draneto.mycenter.utils.DialogManager;

import app.chat.AppPrefs;
import app.chat.ChatDataManager;
import app.common.EventPoster;
import app.common.WalletPrefs;
import app.http.OkHttpApi;
import app.avatar.ChatManager;
import app.db.DraftsDao;
import app.db.TreeDao;
import app.local.db.TreeDbVersion;
import app.db.TreeVersionDao;
import app.pedigree.TreeDataCache;

import java.util.List;

/**
 * Resets the locally stored tree data and handles logging out.
 */
public class SessionManager {

	/**
	 * Context handed to the DAOs; the logout methods use their own context parameter instead.
	 */
	private final Context context;
	private TreeVersionDao treeVersionStore = null;
	private DraftsDao cacheCleaner = null;
	private TreeDao treeDataSyncer = null;

    public SessionManager(Context context) {
        this.context = context;
    }
	
    private void runCacheCleanup() {
		if (cacheCleaner == null) {
			cacheCleaner = new DraftsDao();
		}
		cacheCleaner.clearDrafts();
	}
    
    /**
     * Clears stored trees, then their version records, then drafts, building each DAO on first
     * use.
     */
    public void initStorage() {
		if (treeDataSyncer == null) {
			treeDataSyncer = new TreeDao(context);
		}
		treeDataSyncer.clearTrees();
		if (treeVersionStore == null) {
			treeVersionStore = new TreeVersionDao(context);
		}
		treeVersionStore.clearTreeVersions();
		runCacheCleanup();
	}
    
    // Removes every stored tree whose saved version differs from the current one
    public void syncTreeVersions() {
    	String serverVersion = TreeDbVersion.getCurrent();
    	if (treeVersionStore == null) {
    		treeVersionStore = new TreeVersionDao(context);
    	}
    	// A tree is kept when either its stored time or the current version is null; with current
    	// version "B", a tree saved at "A" is deleted from both tables while one saved at "B"
    	// stays.
    	List<TreeVersionBean> beans = treeVersionStore.getTreeVersions();
		if (beans!=null && beans.size()>0) {
			for (int i=0; i<beans.size(); i++) {
				String localVersion = treeVersionStore.getTreeTime(beans.get(i).getTreeCode());
				if (localVersion!=null && serverVersion!=null &&  !localVersion.equals(serverVersion)) {
					// treeDataSyncer may not exist yet if initStorage was never called, so it is
					// created only once a deletion is needed.
					if (treeDataSyncer == null) {
						treeDataSyncer = new TreeDao(context);
					}
					treeDataSyncer.deleteTree(beans.get(i).getTreeCode());
					treeVersionStore.deleteTreeVersion(beans.get(i).getTreeCode());
				}
			}
		}
    }
    
    public void reload() {
    	initStorage();
    }

	public void logoutAndExit(Context context) {

		if (DialogManager.getInstance().dialog!=null && DialogManager.getInstance().dialog.isShowing()) {
			DialogManager.getInstance().dialog.dismiss();
		}
		reload();
		ChatManager.getInstance().logout(true, null);
		SharedPreferences.Editor shared = AppPrefs.getOrgPrefs(context).edit();

		AppPrefs.getInstance().clearAll();
		WalletPrefs.getInstance().clearAll();
		if (shared != null) {
			shared.clear();
			// commit writes synchronously, so the cleared org prefs reach storage before
			// System.exit ends the process below.
			shared.commit();
		}
		if (ChatDataManager.getInstance().pendingNames != null) {
			ChatDataManager.getInstance().pendingNames.clear();
			ChatDataManager.getInstance().pendingNames = null;
		}
		MyApplication.getInstance().finishActivities();
		System.exit(0);
	}

	public void logoutToLogin(Context context) {
		
		ChatManager.getInstance().getNotifier().cancelAll();

		TreeDataCache.getInstance().clearCache();
		ClanDataHelper.resetTreeData();
		ClanDataHelper.resetUserData();
		EventPoster.getInstance().postLogout();

		DialogManager.getInstance().dismissDialog();
		
		reload();

		ChatManager.getInstance().logout(true, null);
		
		SharedPreferences.Editor shared = AppPrefs.getOrgPrefs(context).edit();

		AppPrefs.getInstance().clearAll();
		WalletPrefs.getInstance().clearAll();
		OkHttpApi.authToken = null;
		if (shared != null) {
			shared.clear();
			// apply is enough here because the process keeps running after the switch to the login
			// screen.
			shared.apply();
		}

		ClanDataHelper.bitmapCache.clear();
		ClanDataHelper.thumbnailCache.clear();
		if(ChatDataManager.getInstance().pendingNames !=null){
			ChatDataManager.getInstance().pendingNames.clear();
			ChatDataManager.getInstance().pendingNames = null;
		}
		MyApplication.getInstance().finishActivities();
		Intent intent = new Intent(context, LoginActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the given context is not an
		// Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
