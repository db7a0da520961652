/*
 * Chat screen that extends the base chat fragment and acts as its own listener. It tags outgoing
 * messages with the local user's profile and registers the attach-menu items, each of which opens
 * a permission check or picker. Results come back through onActivityResult and become image,
 * video, location, mention or red-packet sends. Request codes link each launch to its result
 * branch: 0x01 location, 0x02 chosen video, 0x03 picked image, 0x04 mentioned member, 0x06 camera
 * capture, 0x07 red packet. A private row provider gives flagged text messages custom row types,
 * and a long-press popup offers forward, copy, delete and revoke.
 */
package app.chat2;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.common.AppConstants;
import app.common.ToastHelper;
import app.common.WalletPrefs;
import app.chat.util.ChatMessageSender;
import app.chat.util.Logger;
import app.chat.AppPrefs;
import app.chat.ChatShareHelper;
import app.kit.permission.PermissionCallback;
import com.milario.domain.EmojiIconExampleGroupData;
import com.common.widght.popwindow.MessagePopWindowView;
import com.galnero.familyalbum.activity.ChooseVideoActivity;
import com.velnovia.ui.ChatFragmentBase;
import com.velnovia.ui.EaseBaiduMapActivity;
import com.velnovia.widget.chatrow.BaseChatRow;
import com.velnovia.widget.chatrow.CardRow;
import com.velnovia.widget.chatrow.ChatRowProvider;
import com.velnovia.widget.chatrow.NewsRow;
import com.velnovia.widget.chatrow.RedPacketReturnRow;
import com.velnovia.widget.chatrow.RedPacketRow;
import com.velnovia.widget.chatrow.RevocationRow;
import com.velnovia.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.PathUtil;
import com.message.activity.CameraActivity;
import com.message.activity.PickAtUserActivity;
import com.alronor.app.alronor.R;
import com.bribevel.systemshare.activity.ShareCardActivity;
import com.draneto.redpacket.activity.SendMultiPlayerRedpacketActivity;
import com.draneto.redpacket.activity.SendSingleRedPacketActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 聊天界面
 *
 */
public class ChatFragment extends ChatFragmentBase implements ChatFragmentBase.ChatFragmentListener{
	/**
	 * Supplies the custom provider below, so text messages flagged as card, news, red packet,
	 * red-packet tip or revocation get their own rows.
	 */
	@Override
	public ChatRowProvider createItemProvider() {
		return new ChatMessageProvider();
	}

	/**
	 * Writes the stored user name, avatar URL and gender, plus a group nickname built from the
	 * chat id, as attributes on the message passed in.
	 */
	@Override
	public void addExtraAttributes(EMMessage message) {
		String nickMy = AppPrefs.getInstance().getPersonName();
		String headIconUrl = AppPrefs.getInstance().getPersonUrl();
		String gender = AppPrefs.getInstance().getGender();

		message.setAttribute("group_nickname", ChatShareHelper.getInstance().buildNameSuffix(toChatUsername));
		message.setAttribute("user_nick", nickMy);
		message.setAttribute("head_image_url", headIconUrl);
		message.setAttribute("user_gender",gender);
	}

	@Override
	protected void setUpView() {
		// The listener is set before the base setup runs, so any listener use inside
		// super.setUpView() already reaches this fragment.
		setChatFragmentListener(this);
		super.setUpView();
		//设置表情数据
		EaseEmojiconMenu emojiconMenu = (EaseEmojiconMenu) inputMenu.getEmojiconMenu();
		// The cast assumes the input menu's emoji menu is an EaseEmojiconMenu; it is filled with
		// the example emoji groups.
		emojiconMenu.init(EmojiIconExampleGroupData.getData());

		// Only this chat type gets the @ watcher, and the picker receives toChatUsername as its
		// groupId.
		if (chatType == 2) {
			//群聊是@信息
			inputMenu.getPrimaryMenu().getEditText().addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// count == 1 restricts this to one inserted character, so deleting text or
					// pasting several characters never opens the picker; e.g. typing '@' at index
					// 5 gives start 5, count 1 and s.charAt(5) == '@'. The pick returns as request
					// 0x04.
					if (count == 1 && "@".equals(String.valueOf(s.charAt(start)))) {
						startActivityForResult(new Intent(getActivity(), PickAtUserActivity.class)
								.putExtra("groupId", toChatUsername), 0x04);
					}
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}
	}

	/**
	 * Below API 19 any openable file type can be chosen through GET_CONTENT; from 19 on
	 * ACTION_PICK offers only MediaStore external images. Either way the URI returns as request
	 * 0x03 and is sent as a picture.
	 */
	protected void pickFile() {
		//用系统的选择器
		Intent intent;
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("*/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
		} else {
			intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, 0x03);
	}

	/**
	 * Empty here, so menu ids 4 and 5 do nothing unless a subclass overrides these hooks.
	 */
	protected void onAttachAtUser() {
	}

	protected void onAttachCall() {
	}

	/**
	 * Closes the extend panel first, then dispatches on the id given at registration; an unknown
	 * id does nothing, and false is returned in every case.
	 */
	@Override
	public boolean onMenuItemClick(int itemId, View view) {
		inputMenu.hideExtendMenuContainer();
		switch (itemId) {
			case 1:
				requestCameraPermission();
				break;
			case 2:
				requestVideoPermission();
				break;
			case 3:
				pickFile();
				break;
			case 4:
				onAttachAtUser();
				break;
			case 5:
				onAttachCall();
				break;
			case 6:
				ShareCardActivity.start(getActivity(), toChatUsername);
				break;
			case 7:
				requestLocationPermission();
				break;
			case 8:
				sendRedPacket();
				break;
		}
		return false;
	}

	/**
	 * Adds photo (1), video (2), contact card (6) and location (7) after the base items; red
	 * packet (8) is added only while the wallet is open.
	 */
	@Override
	protected void registerAttachMenu() {
		super.registerAttachMenu();
		inputMenu.registerExtendMenuItem(com.hyphenate.easeui.R.string.attach_take_pic, com.hyphenate.easeui.R.drawable.ease_chat_takepic_selector, 1, extendMenuItemClickListener);
		inputMenu.registerExtendMenuItem(com.hyphenate.easeui.R.string.attach_video, com.hyphenate.easeui.R.drawable.em_chat_video_selector, 2, extendMenuItemClickListener);

		//名片
		inputMenu.registerExtendMenuItem(R.string.attach_mingpian, com.hyphenate.easeui.R.drawable.em_chat_mingpian_selector,6, extendMenuItemClickListener);

		inputMenu.registerExtendMenuItem(R.string.send_location, com.hyphenate.easeui.R.drawable.ease_chat_location_selector, 7, extendMenuItemClickListener);

		if (WalletPrefs.getInstance().isWalletOpenStatus()) {//开通钱包才有这项功能
			inputMenu.registerExtendMenuItem(R.string.send_redpacket, com.hyphenate.easeui.R.drawable.ease_chat_redpacket_selector, 8, extendMenuItemClickListener);
		}
	}

	/**
	 * The base class handles the result first; this class then acts only on RESULT_OK, so
	 * cancelled pickers send nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.log("执行了chatFragment的回调");
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 0x04:
					if (data != null) {
						inputAtUsername(data.getStringExtra("username"), false);
					}
					break;
				case 0x03:
					if (data != null) {
						Uri uri = data.getData();
						if (uri != null) {
							sendPicByUri(uri);
						}
					}
					break;
				case 0x06:
					Logger.log("进入回调中");
					if (data != null) {
						// A missing resultCode extra defaults to 101, so a camera result without
						// it is sent as a photo.
						int resultTag = data.getIntExtra("resultCode", 101);
						if (resultTag == 101) {
							String path = data.getStringExtra("path");
							sendImageMessage(path);
						}
						if (resultTag == 102) {
							String path = data.getStringExtra("path");
							// The thumbnail is written as a quality-100 JPEG named "thvideo" plus
							// the current milliseconds. The video is sent with its duration in
							// milliseconds read from the file.
							File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
							try {
								// The inner finally closes the stream even when thumbnail creation
								// or compression throws; any exception skips the send and is only
								// printed.
								FileOutputStream fos = new FileOutputStream(file);
								try {
									Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
									bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
								} finally {
									fos.close();
								}
								// 上传消息
								sendVideoMessage(path, file.getAbsolutePath(), ChatMessageSender.getVideoLength(path));
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						if (resultTag == 103) {//用户无拍摄权限
							ToastHelper.getInstance().showError(getString(R.string.permission_application_err));
						}

					}
					break;
				case 0x02:
					if (data != null) {
						// Duration comes from the chooser's "dur" extra and defaults to 0, whereas
						// the camera branch reads the length from the file.
						int duration = data.getIntExtra("dur", 0);
						String videoPath = data.getStringExtra("path");
						Logger.log("视频的路径是" + videoPath);
						// Same thumbnail steps as the camera video branch: a MINI_KIND frame saved
						// as a quality-100 JPEG in the image path, and any failure means nothing
						// is sent.
						File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
						try {
							FileOutputStream fos = new FileOutputStream(file);
							try {
								Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
							} finally {
								fos.close();
							}
							sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					break;
				case 0x01:
					// Missing coordinates default to 0; the location goes out only with a
					// non-empty address, otherwise a warning toast is shown.
					double latitude = data.getDoubleExtra("latitude", 0);
					double longitude = data.getDoubleExtra("longitude", 0);
					String locationAddress = data.getStringExtra("address");
					if (locationAddress != null && !locationAddress.equals("")) {
						sendLocationMessage(latitude, longitude, locationAddress);
					} else {
						ToastHelper.getInstance().showWarning(getString(com.hyphenate.easeui.R.string.unable_to_get_loaction));
					}
					break;
				case 0x07:
					if (data != null) {
						String mess = data.getStringExtra("leaveMessage");
						String grabOrderId = data.getStringExtra("grabOrderId");
						// Sends to the current chat using the leave message and order id returned
						// by the red-packet screen.
						ChatMessageSender.getInstance().sendRedPacket(toChatUsername, mess, grabOrderId);
					}
				default:
					break;
			}
		}
	}

	@Override
	public void onCmdMessageReceived(List<EMMessage> messages) {
		super.onCmdMessageReceived(messages);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onSendText(String content) {
		sendTextMessage(content);
	}

	@Override
	public void openUserProfile(String username) {
		ChatShareHelper.shareFile(getActivity(), username, null);
	}

	@Override
	public void onMessageLongClick(final EMMessage message, final View view) {
		// Red-packet tips and revocation notices get no popup; every other message does.
		if (message.getBooleanAttribute("redPacket_tip", false) || message.getBooleanAttribute("revocation_message", false)) {
			return;
		}

		showMessageMenu(message, view);
	}

	/**
	 * Creates a new popup for each long press, anchored at the pressed view, and handles its four
	 * actions.
	 */
	private void showMessageMenu(EMMessage message, View view) {
		final MessagePopWindowView popWindowView = new MessagePopWindowView(getActivity());
		popWindowView.showMenu(message, view);
		popWindowView.setListener(new MessagePopWindowView.MessagePopWindowViewListener() {
			@Override
			public void onForward() {
				// The progress frame is looked up at forward time and kept in the inherited
				// chatProgressFrame field before the helper receives it.
				chatProgressFrame = (ImageView) getView().findViewById(R.id.chat_progress_frame);
				ChatShareHelper.getInstance().handleMessageClick(message, getActivity(), chatProgressFrame);
			}

			@Override
			public void onCopy() {
				//文本类型消息复制素材
				clipboard.setPrimaryClip(ClipData.newPlainText(null, ((EMTextMessageBody) contextMenuMessage.getBody()).getMessage()));
			}

			@Override
			public void onDelete() {
				//删除消息
				conversation.removeMessage(contextMenuMessage.getMsgId());
				messageList.refresh();
			}

			@Override
			public void onRevoke() {
				//撤回消息
				conversation.removeMessage(contextMenuMessage.getMsgId());
				// Removal comes first, then the notice with the same message id goes to the
				// current chat, then the list is redrawn.
				ChatMessageSender.getInstance().sendRevokeNotice(contextMenuMessage.getMsgId(), toChatUsername);//发送撤销的消息
				messageList.refresh();
			}
		});
	}

	/**
	 * chatType 1 opens the single red-packet screen and any other type the multi-person one; both
	 * return as request 0x07 and play the bottom-enter animation.
	 */
	private void sendRedPacket() {
		if (chatType == 1) {//单聊红包界面
			startActivityForResult(new Intent(getActivity(), SendSingleRedPacketActivity.class), 0x07);
			ChatShareHelper.getInstance().animateBottomEnter(getActivity());
		} else {
			startActivityForResult(new Intent(getActivity(), SendMultiPlayerRedpacketActivity.class), 0x07);
			ChatShareHelper.getInstance().animateBottomEnter(getActivity());
		}
	}

	/**
	 * Reports every message as not recallable; withdrawing goes through the popup's onRevoke
	 * instead.
	 */
	@Override
	public boolean canRecallMessage(EMMessage message) {
		return false;
	}

	/**
	 * 自定义item布局
	 */
	private final class ChatMessageProvider implements ChatRowProvider {

		/**
		 * Only TXT messages get custom ids, and the flags are tested in a fixed order, so a
		 * message flagged both voice call and card counts as a voice call. Each kind has a
		 * received/sent pair: a received card is 12 and a sent one 11. Red packets reverse the
		 * pattern, received 5 and sent 6. Anything else is 0.
		 */
		@Override
		public int getMessageType(EMMessage message) {
			if (message.getType() == EMMessage.Type.TXT) {
				if (message.getBooleanAttribute("is_voice_call", false)) {
					return message.direct() == EMMessage.Direct.RECEIVE ? 2 : 1;
				} else if (message.getBooleanAttribute("is_video_call", false)) {
					return message.direct() == EMMessage.Direct.RECEIVE ? 4 : 3;
				} else if (message.getBooleanAttribute("card", false)) {
					return message.direct() == EMMessage.Direct.RECEIVE ? 12 : 11;
				} else if (message.getBooleanAttribute("shareNews", false)) {
					return message.direct() == EMMessage.Direct.RECEIVE ? 14 : 13;
				} else if (message.getBooleanAttribute("redPacket", false)) {
					return message.direct() == EMMessage.Direct.RECEIVE ? 5 : 6;
				} else if (message.getBooleanAttribute("redPacket_tip", false)) {
					return message.direct() == EMMessage.Direct.RECEIVE ? 8 : 7;
				} else if (message.getBooleanAttribute("revocation_message", false)) {
					return message.direct() == EMMessage.Direct.RECEIVE ? 16 : 15;
				}
			}
			return 0;
		}

		@Override
		public BaseChatRow createMessageView(EMMessage message, int position, BaseAdapter adapter) {
			// Voice and video call messages get custom ids from getMessageType but fall through to
			// null here, as does every non-TXT message.
			if (message.getType() == EMMessage.Type.TXT) {
				if (message.getBooleanAttribute("card", false)) {
					return new CardRow(getActivity(), message, position, adapter);
				} else if (message.getBooleanAttribute("shareNews", false)) {
					return new NewsRow(getActivity(), message, position, adapter);
				} else if (message.getBooleanAttribute("redPacket", false)) {
					return new RedPacketRow(getActivity(), message, position, adapter);
				} else if (message.getBooleanAttribute("redPacket_tip", false)) {
					return new RedPacketReturnRow(getActivity(), message, position, adapter);
				} else if (message.getBooleanAttribute("revocation_message", false)) {
					return new RevocationRow(getActivity(), message, position, adapter);
				}
			}
			return null; // 默认ui
		}

		@Override
		public int getViewTypeCount() {
			// getMessageType returns ids from 0 to 16, all of which are below this count.
			return 18;
		}
	}

	/**
	 * Storage, audio and camera must all be granted before the capture screen opens as request
	 * 0x06; a denial only shows a warning. All three request methods pass request code 1 to
	 * checkPermissions.
	 */
	private void requestCameraPermission() {
		String permissionArr[] = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
		checkPermissions(1, permissionArr, "", new PermissionCallback() {
			@Override
			public void onGranted(int requestCode, String... perms) {
				//有权限
				startActivityForResult(new Intent(getActivity(), CameraActivity.class), 0x06);
			}

			@Override
			public void onDenied(int requestCode, String... perms) {
				//无权限
				ToastHelper.getInstance().showWarning(getString(R.string.permission_application_err));
			}
		}, getString(R.string.permission_storage_camera_record));
	}

	/**
	 * Only write-storage is requested; the "source" extra marks the chooser as launched from this
	 * fragment, and the chosen video returns as request 0x02.
	 */
	private void requestVideoPermission() {
		String permissionArr[] = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
		checkPermissions(1, permissionArr, "", new PermissionCallback() {
			@Override
			public void onGranted(int requestCode,String... perms) {
				//有权限
				Intent intent = new Intent(getActivity(), ChooseVideoActivity.class);
				intent.putExtra("source", "chatFragment");
				startActivityForResult(intent, 0x02);
			}

			@Override
			public void onDenied(int requestCode,String... perms) {
				//无权限
				ToastHelper.getInstance().showWarning(getString(R.string.permission_application_err));
			}
		}, AppConstants.permissionStorage);
	}

	/**
	 * Fine location must be granted before the map screen opens; its result returns as request
	 * 0x01.
	 */
	private void requestLocationPermission() {
		String permissionArr[] = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
		checkPermissions(1, permissionArr, "", new PermissionCallback() {
			@Override
			public void onGranted(int requestCode,String... perms) {
				//有权限
				Intent intent = new Intent(getActivity(), EaseBaiduMapActivity.class);
				startActivityForResult(intent, 0x01);
			}

			@Override
			public void onDenied(int requestCode,String... perms) {
				//无权限
				ToastHelper.getInstance().showWarning(getString(R.string.permission_application_err));
			}
		}, AppConstants.permissionLocation);
	}
}
