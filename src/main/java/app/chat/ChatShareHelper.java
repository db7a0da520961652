/*
 * Gathers static and singleton helpers that the chat screens call to share content, open screens
 * and read device or chat data. Message taps pass through handleMessageClick: it makes sure a
 * received image or video exists on local disk, downloading it through the chat SDK if needed, and
 * then openSharedActivity starts the share screen with a bottom-enter animation. Other helpers
 * post links and images through OnekeyShare, save bitmaps to a folder on external storage, browse
 * pictures, read contact phone numbers and total unread counts. The static fields pictureHelper
 * and saveListener are shared by every caller, so the most recent value set wins.
 */
package app.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.milario.activity.PictureBrowseActivity;
import com.milario.application.MyApplication;
import com.milario.util.ViewInfo;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.util.ImageUtils;
import com.hyphenate.util.PathUtil;
import com.message.activity.ChatActivity;
import com.bribevel.album.bean.MusicBean;
import com.bribevel.systemshare.activity.SharedActivity;
import com.draneto.mycenter.utils.NetworkChecker;
import com.wang.avi.R;

import app.common.AppConstants;
import app.common.BadgeCounts;
import app.common.SettingsStore;
import app.common.ToastHelper;
import app.chat.util.LoadingIndicator;
import app.chat.util.Logger;
import app.pedigree.ClanActionHandler;
import app.image.cache.ImageCache;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class ChatShareHelper {

	/**
	 * Reused by both picture-browser methods and handed to the browser screen as the "helper"
	 * extra; created on first use.
	 */
	static ViewInfo pictureHelper;
	private static ChatShareHelper instance;

	/**
	 * A single listener for all saveBitmap calls; setting a new one replaces the previous one, and
	 * null means no callback.
	 */
	public static SaveListener saveListener;

	private ChatShareHelper() {

	}

	/**
	 * Opens the personal homepage for uid and name, but only when a network connection is
	 * available; otherwise it shows the app's network-error warning toast.
	 */
	public static void shareFile(final Context context, final String uid, final String name){

		boolean networkAvailable = NetworkChecker.isNetworkAvailable(context);
		if (networkAvailable) {
			ClanActionHandler.openPersonalHomepage(context,uid,name,false);
		}else{
			ToastHelper.getInstance().showWarning(AppConstants.networkErrorMessage);
		}
	}

	/**
	 * 判断Activity是否Run
	 *
	 * @param cls
	 * @return true: 在运行 false: 不在运行
	 */
	public static boolean isActivityRunning(Class<?> cls, Context context) {
		// The activity is resolved first, so a class that is not declared in the package returns
		// false without querying tasks.
		Intent intent = new Intent(context, cls);
		ComponentName cmpNameTemp;
		cmpNameTemp = intent.resolveActivity(context.getPackageManager());
		if (cmpNameTemp != null) {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Activity.ACTIVITY_SERVICE);
			// Only the first 10 running tasks are checked, and only against each task's base
			// activity, so an activity stacked above another base does not count as running.
			List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am
					.getRunningTasks(10);
			for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfoList) {
				if (runningTaskInfo.baseActivity.equals(cmpNameTemp)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 保存图片
	 *
	 * @param bm
	 * @param picName
	 */
	public static void saveBitmap(Bitmap bm, String picName,Context context) {
		try {
			// Writes to a "whoami" folder at the external storage root; shareAppImage reads
			// appShare.jpg from this same folder.
			File root =Environment.getExternalStorageDirectory();
			File f = new File(root,"whoami");
			if (!f.exists()) {
				f.mkdir();
			}
			File f2 = new File(f, picName);
			if (!f2.exists()) {
				f2.createNewFile();
			}
			// The stream is closed in finally even when compress or flush throws, and the
			// IOException then reaches the outer catch.
			BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(f2));
			try {
				// JPEG at quality 80, whatever picName's extension is; an existing file with the
				// same name is overwritten.
				bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
				out.flush();
			} finally {
				out.close();
			}

			// The media-scanner broadcast lets gallery apps index the new file; it is sent only
			// after the stream is closed.
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(Uri.fromFile(f2));
			context.sendBroadcast(intent);

			if(saveListener != null){
				saveListener.onSuccess();
			}

		} catch (IOException e) {
			// Only IOException is caught, so the listener gets onFailure only for file errors;
			// other exceptions propagate to the caller.
			e.printStackTrace();

			if(saveListener != null){
				saveListener.onFailure();
			}
		}

	}


	/** 打开群聊 */
	public static void openChatGroup(Context context,String id) {
		// Passes 2 as the chat type, where openChat passes 1 for a one-to-one chat.
		ChatActivity.startChat(context, id, 2);
	}

	/** 打开聊天 */
	public static void openChat(Context context,String id) {
		ChatActivity.startChat(context, id, 1);
	}

	public static void setSaveListener(SaveListener saveListener) {
		ChatShareHelper.saveListener = saveListener;
	}

	public static void shareInvite(Context context, String platform, String name, String url,String picture_path){
		try {
			// The inviter's name from preferences fills the share text as 【name】personName
			// followed by the invitation phrase.
			String personName = AppPrefs.getInstance().getPersonName();
			OnekeyShare oks = new OnekeyShare();
			if (platform != null) {
				oks.setPlatform(platform);
			}
			// Each OnekeyShare builder here pins a platform only when one is given; with null, the
			// library's platform picker is shown.
			oks.disableSSOWhenAuthorize();
			oks.setTitle(name);
			// url serves as the title link, the content link and the site link alike.
			oks.setTitleUrl(url);
			oks.setText("【"+name+"】"+personName+"邀请你加入");
			oks.setImageUrl(picture_path);
			oks.setUrl(url);
			oks.setSite(context.getString(R.string.app_name));
			oks.setSiteUrl(url);
			// Any exception thrown while building or showing the share is printed and swallowed,
			// so callers get no failure signal.
			oks.show(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void shareAppImage(Context context, String platform) {
		OnekeyShare oks = new OnekeyShare();
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.disableSSOWhenAuthorize();
		// Expects appShare.jpg to already exist in the whoami folder, for example after
		// saveBitmap(bm, "appShare.jpg", context).
		oks.setImagePath(Environment.getExternalStorageDirectory()+"/whoami/appShare.jpg");
		oks.show(context);
	}

	public static void shareImageFile(Context context, String platform, File file) {
		OnekeyShare oks = new OnekeyShare();
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.disableSSOWhenAuthorize();
		oks.setImagePath(file.getAbsolutePath());
		oks.show(context);
	}

	/**分享*/
	public static void shareLink(Context context,String platform,String name,String picPath){

		// Title link, content link and site link all point to the app download URL from
		// SettingsStore.
		String downlodUrl = SettingsStore.getInstance().getAppDownloadUrl();

		OnekeyShare oks = new OnekeyShare();
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.disableSSOWhenAuthorize();
		oks.setTitle(name);
		oks.setTitleUrl(downlodUrl);
		oks.setText(context.getString(com.alronor.app.alronor.R.string.shareContent));
		oks.setImageUrl(picPath);
		oks.setUrl(downlodUrl);
		oks.setSite(context.getString(R.string.app_name));
		oks.setSiteUrl(downlodUrl);
		oks.show(context);
	}

	/**拨打电话*/
	public static void dialPhone(Context context,String number,String code){
		// ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
		// Example: code "1", number "5550100" gives the URI tel:+1 5550100.
		Intent phoneIntent = new Intent("android.intent.action.DIAL");
		phoneIntent.setData(Uri.parse("tel:+"+code + " " + number));
		context.startActivity(phoneIntent);
	}

	public static void clearConversations(){
		// Removes every conversation the chat SDK holds locally; passing true also deletes their
		// stored messages.
		Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
		for(Map.Entry<String, EMConversation> entry: conversations.entrySet()){
			String conversationId = entry.getValue().conversationId();
			EMClient.getInstance().chatManager().deleteConversation(conversationId, true);
		}
	}

	public static String decodeBase64(String encodedData) {
		// Both Base64 helpers use the platform default charset for bytes; DEFAULT encoding appends
		// line breaks, which decoding accepts.
		return new String(Base64.decode(encodedData.getBytes(), Base64.DEFAULT));
	}

	public static String encodeBase64(String retData) {
		return Base64.encodeToString(retData.getBytes(), Base64.DEFAULT);
	}

	@SuppressLint("NewApi")
	private void downloadAttachment(final String msgId, final String localUrl, final EMMessage emMessage,final Activity activity){
		File fileHistory = new File(localUrl);
		// Temporary name in the same folder, e.g. local path dir/a.jpg gives dir/temp_a.jpg, which
		// the success callback renames to the final path.
		final String tempLocalUrl = fileHistory.getParent()
				+ "/temp_" + fileHistory.getName();
		final String finalLocalUrl = localUrl;
		EMMessage shareMessage = EMClient.getInstance().chatManager().getMessage(msgId);
		// The callback is attached to the message fetched by id, not to the emMessage argument,
		// before the download starts below.
		shareMessage.setMessageStatusCallback(new EMCallBack() {
			@Override
			public void onSuccess() {
				// The SDK callback may run off the main thread, so file handling, bitmap decoding
				// and starting the activity are posted to the UI thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 从临时文件夹拷贝图片到正式的文件夹
						File tempFile = new File(tempLocalUrl);
						File localFile = new File(finalLocalUrl);
						tempFile.renameTo(localFile);
						DisplayMetrics dm = new DisplayMetrics();
						activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
						int screenWidth = dm.widthPixels;
						int screenHeight = dm.heightPixels;
						// Decodes scaled to the screen size to limit memory; if decoding fails,
						// nothing is cached and the share screen stays closed.
						Bitmap bitmap = ImageUtils.decodeScaleImage(finalLocalUrl,
								screenWidth, screenHeight);
						if (bitmap != null) {
							ImageCache.getInstance().put(localUrl, bitmap);
							openSharedActivity(emMessage,activity);
						}
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String error) {
				// On failure only the temporary file is removed, and the user gets no message.
				File file = new File(tempLocalUrl);
				if (file.exists() && file.isFile()) {
					file.delete();
				}
			}
		});
		EMClient.getInstance().chatManager().downloadAttachment(shareMessage);
	}

	/**
	 * Gets a received video onto local disk before sharing; the loading indicator on view is
	 * hidden on every outcome.
	 */
	private void downloadVideo(String videoFileName, final Map<String, String> headers, String localUrl, final EMMessage message, final ImageView view, final Activity activity){

		if (TextUtils.isEmpty(localUrl)) {
			// With no local path from the message body, the file name is derived from the remote
			// URL by getVideoFilePath.
			localUrl = getVideoFilePath(videoFileName);
		}

		final File file = new File(localUrl);
		if(file.exists()){
			LoadingIndicator.hide(view);
			openSharedActivity(message,activity);
		}else{
			// download the file
			final String finalLocalUrl1 = localUrl;
			// The headers carry the share secret when the message has one, as put by
			// handleMessageClick.
			EMClient.getInstance().chatManager().downloadFile(videoFileName, localUrl, headers, new EMCallBack() {

				@Override
				public void onSuccess() {
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// download success, open the share screen
							LoadingIndicator.hide(view);
							openSharedActivity(message,activity);
						}
					});

				}

				@Override
				public void onProgress(final int progress, String status) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Logger.info("视频加载中");
						}
					});

				}

				@Override
				public void onError(int error, String msg) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							LoadingIndicator.hide(view);
						}
					});
					// A partially written file at the target path is deleted, so a later tap does
					// not treat it as a finished download and open it.
					File file = new File(finalLocalUrl1);
					if (file.exists()) {
						file.delete();
					}
				}
			});
		}

	}

	/**
	 * Walks localPath recursively and collects every file with an mp3 extension, in any letter
	 * case, as a MusicBean with its name and absolute path. Returns null when localPath cannot be
	 * listed, and an empty list for a folder without mp3 files; unlistable subfolders are skipped.
	 */
	public static ArrayList<MusicBean> loadMusicFiles(String localPath){
		ArrayList<MusicBean> musicList = new ArrayList<>();

		File fileOrDirectory = new File(localPath);
		File[] fileList = fileOrDirectory.listFiles();

		if (fileList == null) {
			return null;
		}
		for (File curFile : fileList) {
			if (curFile.isDirectory()) {
				ArrayList<MusicBean> subList = loadMusicFiles(curFile.getAbsolutePath());
				if (subList != null) {
					musicList.addAll(subList);
				}
			} else{
				String name = curFile.getName();
				// The extension is the text after the last dot; a name without a dot gives
				// lastIndexOf -1, so the whole name is compared.
				String end=name.substring(name.lastIndexOf(".")+1);
				if("mp3".equalsIgnoreCase(end)){
					MusicBean bean = new MusicBean();
					bean.setMusicName(name);
					bean.setMusicPath(curFile.getAbsolutePath());
					musicList.add(bean);
				}
			}
		}

		return musicList;
	}

	/**
	 * Lazily creates the single instance, checking a second time inside the class lock so that
	 * concurrent first calls create only one object.
	 */
	public static ChatShareHelper getInstance() {
		if (instance == null) {
			synchronized (ChatShareHelper.class) {
				if(instance == null){
					instance = new ChatShareHelper();
				}
			}
		}
		return instance;
	}

	//获取姓
	public static String getSurname(String fullName){
		// With the character 氏 present, returns the text before its first occurrence, e.g. "ab氏c"
		// gives "ab"; otherwise returns only the last character. Null and empty input come back
		// unchanged.
		if(fullName != null && fullName.length()>0){
			if(fullName.contains("氏")){
				fullName = fullName.substring(0,fullName.indexOf("氏"));
			}else{
				fullName = fullName.substring(fullName.length()-1);
			}
		}
		return fullName;
	}

	public static String getLastChar(String str){
		// Returns the final character, or null for null or empty input.
		if(str != null && str.length()>0){
			str = str.substring(str.length()-1);
		}else{
			str = null;
		}
		return str;
	}

	//读取联系人手机号
	public static List<String> loadContactPhones(Context context){

		List<String> phoneAndContact = new ArrayList<>();

		ContentResolver cr = context.getContentResolver();

		//获取联系人
		Uri contacts = ContactsContract.Contacts.CONTENT_URI;
		// Runs one phone query per contact; the display name is read but not used in the result.
		String[] contactsProjection = new String[]{
				ContactsContract.Contacts._ID,
				ContactsContract.Contacts.DISPLAY_NAME
		};
		Cursor contactsCursor = cr.query(contacts,contactsProjection,null,null,null);

		try {
		if(contactsCursor != null && contactsCursor.moveToFirst()){
			do{

				Long contactsId = contactsCursor.getLong(0);
				String userName = contactsCursor.getString(1);

				String[] phoneProjection = new String[] {
						ContactsContract.CommonDataKinds.Phone.NUMBER
				};
				Uri phonenumbers = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
				// The contact id is concatenated into the selection string, so each inner query
				// returns only that contact's numbers.
				String condition = ContactsContract.CommonDataKinds.Phone.CONTACT_ID +"="+contactsId;
				Cursor phoneCursor = cr.query(phonenumbers,phoneProjection,condition,null,null);

				if(phoneCursor != null && phoneCursor.moveToFirst()){
					do{
						String phoneNumber = phoneCursor.getString(0);
						// Numbers shorter than 11 characters are skipped before spaces and dashes
						// are stripped. An 11-character result is kept as is; any other length
						// loses its first three characters, e.g. "+00 123-4567-8901" strips to
						// "+0012345678901" (14) and yields "12345678901".
						if(phoneNumber != null && phoneNumber.length()>=11){
							if(phoneNumber.contains(" ")){
								phoneNumber = phoneNumber.replace(" ","");
							}
							if(phoneNumber.contains("-")){
								phoneNumber = phoneNumber.replace("-","");
							}
							if(phoneNumber.length() == 11){
								phoneAndContact.add(phoneNumber);
							}else{
								phoneAndContact.add(phoneNumber.substring(3));
							}
						}
					}while (phoneCursor.moveToNext());
				}
				// Each phone cursor is closed before moving to the next contact; the contacts
				// cursor is closed in finally even if a query throws.
				if (phoneCursor != null) {
					phoneCursor.close();
				}
			}while (contactsCursor.moveToNext());
		}
		} finally {
			if (contactsCursor != null) {
				contactsCursor.close();
			}
		}

		return phoneAndContact;
	}

	public static int getTotalUnreadCount(Context context){
		// Starts from the SDK's total unread count and subtracts unread messages in group chats
		// for which isGroupNoDisturbing returns true. It then adds the five BadgeCounts counters.
		// Example: 12 unread, one such group with 5, counters totalling 3 gives 12 - 5 + 3 = 10.
		int easeMob = EMClient.getInstance().chatManager().getUnreadMsgsCount();
		Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();


		int unReadCount = 0;

		Iterator iter = conversations.entrySet().iterator();
		while(iter.hasNext()){

			Map.Entry entry = (Map.Entry) iter.next();
			EMConversation value = (EMConversation) entry.getValue();
			EMConversation.EMConversationType chatType = value.getType();
			String conversationId = value.conversationId();

			if(chatType == EMConversation.EMConversationType.GroupChat){
				if(AppPrefs.isGroupNoDisturbing(context,conversationId)){
					unReadCount += value.getUnreadMsgCount();
				}
			}
		}

		easeMob = easeMob - unReadCount;

		return easeMob + BadgeCounts.notifyNumber + BadgeCounts.remindNumber + BadgeCounts.checkNumber + BadgeCounts.orgNumber + BadgeCounts.walletNumber;
	}

	public static void openPictureBrowser(Context context,ImageView view,Uri uri,String localUrl, String msgId){
		if (pictureHelper == null) {
			pictureHelper = new ViewInfo();
		}

		// ViewInfo takes the position data of the tapped view. This method does not set imageUrl,
		// so a value left by openPictureBrowserByUrl stays in the shared object.
		pictureHelper.setViewInfo(view);
		try {
			if (view != null && view.getDrawable() != null) {
				// The bitmap travels through a static field rather than the intent; a drawable
				// that is not a BitmapDrawable throws ClassCastException, which is caught and
				// printed.
				AppConstants.cachedBitmap = (((BitmapDrawable) view.getDrawable())).getBitmap();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(context, PictureBrowseActivity.class);
		intent.putExtra("helper", pictureHelper);
		intent.putExtra("tag", "hx");
		intent.putExtra("uri", uri);
		intent.putExtra("localUrl", localUrl);
		intent.putExtra("msgId", msgId);
		context.startActivity(intent);
	}

	public static void openPictureBrowserByUrl(Context context, ImageView view,String url){
		if (pictureHelper == null) {
			pictureHelper = new ViewInfo();
		}

		// A null url falls back to the view's tag, which must be a String; a null view then throws
		// here.
		if(url != null){
			pictureHelper.imageUrl = url;
		}else{
			pictureHelper.imageUrl = (String) view.getTag();
		}

		pictureHelper.setViewInfo(view);
		// The instanceof check skips non-bitmap drawables, so AppConstants.cachedBitmap keeps its
		// previous value in that case.
		if (view != null && view.getDrawable() instanceof BitmapDrawable) {
			AppConstants.cachedBitmap = (((BitmapDrawable) view.getDrawable())).getBitmap();
		}
		Intent intent = new Intent(context, PictureBrowseActivity.class);
		intent.putExtra("helper", pictureHelper);
		context.startActivity(intent);
	}

	/** 从下至上弹出 */
	public void animateBottomEnter(Activity activity) {
		// Each animation helper must be called right after startActivity or finish so that the
		// override applies to that transition.
		activity.overridePendingTransition(com.alronor.app.alronor.R.anim.activity_bottom_enter_anim,
				com.alronor.app.alronor.R.anim.activity_alpha);
	}

	/** 从上至下关闭 */
	public void animateBottomExit(Activity activity) {
		activity.overridePendingTransition(com.alronor.app.alronor.R.anim.activity_alpha,
				com.alronor.app.alronor.R.anim.activity_bottom_exit_anim);
	}

	/** 从右至左向前 */
	public void animateSlideForward(Activity activity) {
		activity.overridePendingTransition(com.alronor.app.alronor.R.anim.slide_in_right,
				com.alronor.app.alronor.R.anim.slide_out_left);
	}

	/** 从右侧渐变向左滑动 */
	public void animateSlideRightAlpha(Activity activity) {
		activity.overridePendingTransition(com.alronor.app.alronor.R.anim.slide_in_right,
				com.alronor.app.alronor.R.anim.activity_alpha);
	}

	/** 从左至右返回 */
	public void animateSlideBack(Activity activity) {
		activity.overridePendingTransition(com.alronor.app.alronor.R.anim.slide_in_left,
				com.alronor.app.alronor.R.anim.slide_out_right);
	}

	/** 渐变向右退出 */
	public void animateAlphaExitRight(Activity activity) {
		activity.overridePendingTransition(com.alronor.app.alronor.R.anim.activity_alpha,
				com.alronor.app.alronor.R.anim.slide_out_right);
	}

	public void handleMessageClick(EMMessage messages,Activity activity, ImageView view) {
		// Received images and videos are shared only once a local copy exists, downloading it
		// first if needed; sent messages and all other types open the share screen at once.
		switch (messages.getType()) {
		case IMAGE:
			EMImageMessageBody imgBody = (EMImageMessageBody) messages
					.getBody();
			if (messages.direct() == EMMessage.Direct.RECEIVE) {
				File file = new File(imgBody.getLocalUrl());
				Uri uri = null;
				String msgId = null;
				String localUrl = null;
				if (file.exists()) {
					uri = Uri.fromFile(file);
				} else {
					msgId = messages.getMsgId();
					localUrl = imgBody.getLocalUrl();
				}

				String imgFileName = null;
				// A missing file leaves uri null, so this branch runs only for files already on
				// disk; otherwise the attachment is downloaded by msgId.
				if (uri != null && new File(uri.getPath()).exists()) {
					DisplayMetrics dm = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
					imgFileName = uri.getPath();

					// A received image already on disk is looked up in ImageCache under its path,
					// or decoded and cached when missing. The share screen opens once a bitmap exists.
					Bitmap bitmap = ImageCache.getInstance().get(imgFileName);
					if (bitmap == null) {
						bitmap = ImageUtils.decodeScaleImage(imgFileName, dm.widthPixels, dm.heightPixels);
						if (bitmap != null) {
							ImageCache.getInstance().put(imgFileName, bitmap);
						}
					}
					if (bitmap != null) {
						openSharedActivity(messages,activity);
					}
				} else if (msgId != null) {
					downloadAttachment(msgId, localUrl, messages, activity);
				}
			} else {
				openSharedActivity(messages,activity);
			}
			break;
		case VIDEO:
			if (messages.direct() == EMMessage.Direct.RECEIVE) {
				EMVideoMessageBody video = (EMVideoMessageBody) messages.getBody();
				String localPath = video.getLocalUrl();
				String remoteUrl = video.getRemoteUrl();

				String secret = video.getSecret();
				if (localPath != null && new File(localPath).exists()) {
					openSharedActivity(messages,activity);
				} else {
					// A remote URL that is empty, or the literal text "null", means there is
					// nothing to download, so the tap does nothing.
					if (!TextUtils.isEmpty(remoteUrl) && !"null".equals(remoteUrl)) {
						LoadingIndicator.show(view);
						// The share secret, when present, is sent as the "share-secret" header
						// with the download request.
						Map<String, String> headers = new HashMap<String, String>(16);
						if (!TextUtils.isEmpty(secret)) {
							headers.put("share-secret", secret);
						}
						downloadVideo(remoteUrl,headers,localPath,messages,view,activity);
					}
				}
			} else {
				openSharedActivity(messages,activity);
			}
			break;
		default:
			openSharedActivity(messages,activity);
			break;
		}
	}

	public void openSharedActivity(final EMMessage message,Activity activity) {
		// The message is passed whole as an extra, tagged with source "ChatFragment", and the
		// screen slides in from the bottom.
		Intent intent = new Intent(activity, SharedActivity.class);
		intent.putExtra("source", "ChatFragment");
		intent.putExtra("message",message);
		activity.startActivity(intent);
		getInstance().animateBottomEnter(activity);
	}

	public int getColor(int colorId){
		// Both resource getters use the application context, so they work without an activity and
		// take no Activity theme into account.
		return ContextCompat.getColor(MyApplication.appContext, colorId);
	}

	public Drawable getDrawable(int resId){
		return ContextCompat.getDrawable(MyApplication.appContext,resId);
	}

	/**
	 * Builds a suffix in full-width parentheses from the stored region and occupation of uid: both
	 * give "（R+O）", one gives "（R）" or "（O）", and neither gives an empty string.
	 */
	public String buildNameSuffix(String uid){

		String region = AppPrefs.getInstance().getRegionName(uid);
		String occ = AppPrefs.getInstance().getOccupation(uid);

		String result = "";
		if(!TextUtils.isEmpty(region) && !TextUtils.isEmpty(occ)){
			result = "（"+region+"+"+occ+"）";
		}else if(!TextUtils.isEmpty(region)){
			result = "（"+region+"）";
		}else if(!TextUtils.isEmpty(occ)){
			result = "（"+occ+"）";
		}
		return result;
	}

	/**
	 * Takes the part after the last slash plus ".mp4" under the SDK video folder, e.g. "a/b/clip"
	 * gives <videoPath>/clip.mp4; a value with no slash is used whole.
	 */
	public String getVideoFilePath(String remoteUrl) {
		String localPath;
		if(remoteUrl.contains("/")){
			localPath = PathUtil.getInstance().getVideoPath().getAbsolutePath()+"/"+remoteUrl.substring(remoteUrl.lastIndexOf("/")+1)+".mp4";
		}else{
			localPath = PathUtil.getInstance().getVideoPath().getAbsolutePath()+"/"+remoteUrl+".mp4";
		}
		return localPath;
	}

	/**
	 * Callback for saveBitmap: onSuccess after the file is written and the media-scanner broadcast
	 * is sent, onFailure after an IOException.
	 */
	public interface SaveListener{
		void onSuccess();
		void onFailure();
	}
}
