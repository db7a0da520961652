/*
 * Lets the user pick an existing chat conversation and forward content to it. The content is one
 * of three kinds: a link card passed in through start, a message forwarded from a chat screen, or
 * text, an image or a video handed over by another app through an ACTION_SEND intent. initData
 * reads the "source" extra to choose the mode. It fills the matching share fields and the
 * conversations list, which also backs the ListView adapter. A row tap goes through
 * onConversationClicked, which opens either a text-style confirmation dialog or an image/video
 * dialog; confirming calls sendToConversation or sendSharedContent, which send the content plus
 * any typed leave message and close the screen.
 */
package com.bribevel.systemshare.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.milario.activity.BaseActivity;
import com.milario.activity.MainActivity;
import com.milario.view.CircleImageView;
import com.common.widght.TitleView;
import com.velnovia.domain.Emojicon;
import com.common.widght.imageview.XCRoundRectImageView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.login.activity.LoginActivity;
import com.alronor.app.alronor.R;

import app.common.ToastHelper;
import app.chat.util.TextFormatter;
import app.chat.util.Logger;
import app.chat.util.ChatMessageSender;
import app.chat.util.ClickThrottle;
import app.common.util.ImageUtils;
import app.chat.AppPrefs;
import app.chat.ChatShareHelper;
import app.chat.ChatDataManager;
import app.dialog.LayoutDialog;
import app.avatar.AvatarLoader;
import app.relative.addfriend.adapter.ShareConversationAdapter;
import app.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SharedActivity extends BaseActivity {

    /**
     * MIME type of the incoming external intent, or null when no usable ACTION_SEND was received;
     * the external branch of onConversationClicked dispatches on it.
     */
    public String mimeType = null;
    String action;
    /**
     * Holds the text, location address or file name used as preview and payload, or the local path
     * for image and video shares; stays null when nothing was resolved.
     */
    private String sharedContent = null;
    private EMNormalFileMessageBody fileBody = null;//文件
    @BindView(R.id.v_title)
    TitleView titleView;
    @BindView(R.id.lv_share)
    ListView lvShare;
    Emojicon bigExpression;
    /**
     * A tapped row position indexes straight into this list, so the adapter must be built over
     * this same instance for rows and entries to line up.
     */
    private List<EMConversation> conversations = new ArrayList<EMConversation>();
    private ShareConversationAdapter adapter = null;
    /**
     * Preview decoded in showImageShareDialog and recycled in onDestroy.
     */
    private Bitmap bitmap = null;

    /**
     * Set only when source is "ChatFragment"; its type and boolean attributes decide both what
     * initData extracts and which dialog onConversationClicked opens.
     */
    EMMessage message = null;
    private String source = null;
    EMLocationMessageBody locationBody = null;
    private String cardNickname;
    private String cardUserName = null;
    private String cardHeaderUrl;
    private String cardGender = null;
    private String newsContent = null;
    private String newsUrl = null;
    private String newsImage = null;
    private String newsTitle = null;
    /**
     * Points at the leave-message box of the most recently shown dialog; both send methods read
     * it, so they rely on a dialog having been opened first.
     */
    private EditText leaveMessageInput;


    /**
     * initData treats these extras as a link share only when Source is "shareNews". Null arguments
     * are left out of the intent. The call does nothing when ClickThrottle reports a rapid
     * repeated click, so a double tap opens one screen.
     */
    public static void start(Activity activity,String shareContent,String shareUrl,String shareImage,String shareTitle,
                             String Source) {
        if (!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent(activity, SharedActivity.class);
            if (shareContent!=null)intent.putExtra("shareContent", shareContent);
            if (shareUrl!=null)intent.putExtra("shareUrl", shareUrl);
            if (shareImage!=null)intent.putExtra("shareImage", shareImage);
            if (shareTitle!=null)intent.putExtra("shareTitle", shareTitle);
            if (Source!=null)intent.putExtra("source", Source);
            activity.startActivity(intent);
            // Pairs with the bottom exit animation in exitActivity.
            ChatShareHelper.getInstance().animateBottomEnter(activity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_system_shared);
        // Removes the window background drawable, leaving the layout to paint the screen.
        getWindow().setBackgroundDrawable(null);


    }

    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.share));
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });

        // Every row tap is routed through onConversationClicked with the row position.
        lvShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onConversationClicked(position);
            }
        });
    }

    @Override
    protected void initData() {
        // Picks the mode from the "source" extra: "shareNews" reads link fields from extras,
        // "ChatFragment" unpacks the forwarded message, and anything else, including a missing
        // extra, is handled as a share from another app.
        Intent item = getIntent();
        source = item.getStringExtra("source");
        if (source != null && source.equals("shareNews")) {
            newsContent = item.getStringExtra("shareContent");
            newsUrl = item.getStringExtra("shareUrl");
            newsImage = item.getStringExtra("shareImage");
            newsTitle = item.getStringExtra("shareTitle");
            conversations.addAll(ChatDataManager.getInstance().getMessagedConversations());
            adapter = new ShareConversationAdapter(this, conversations);
            lvShare.setAdapter(adapter);
        } else if (source != null && "ChatFragment".equals(source)) {
            message = item.getParcelableExtra("message");
            conversations.addAll(ChatDataManager.getInstance().getMessagedConversations());
            adapter = new ShareConversationAdapter(this, conversations);
            lvShare.setAdapter(adapter);
            // Text attributes are tested in a fixed order: big expression, card, link share, then
            // plain text. A message flagged more than once is treated as the first match, and
            // onConversationClicked uses the same order.
            if (message.getType() == EMMessage.Type.TXT) {
                EMTextMessageBody body = (EMTextMessageBody) message.getBody();
                if (message.getBooleanAttribute("em_is_big_expression", false)) {
                    String str_img = message.getStringAttribute("em_expression_id", null);
                    //因为是大表情
                    if (AppConfig.getInstance().getExpressionProvider() != null) {
                        // bigExpression stays null when no provider is set or the id is not found;
                        // the dialog then shows no picture.
                        bigExpression = AppConfig.getInstance().getExpressionProvider().findExpression(str_img);
                    }
                } else if (message.getBooleanAttribute("card", false)) {
                    cardNickname = message.getStringAttribute("card_user_gn", "");
                    cardUserName = message.getStringAttribute("card_user_name", "");
                    cardGender = message.getStringAttribute("card_user_gender", "");
                    cardHeaderUrl = message.getStringAttribute("card_user_headerUrl", "");
                } else if (message.getBooleanAttribute("shareNews", false)) {
                    newsContent = message.getStringAttribute("share_news_content", "");
                    newsUrl = message.getStringAttribute("share_news_url", "");
                    newsImage = message.getStringAttribute("share_news_imageurl", "");
                    newsTitle = message.getStringAttribute("share_news_title", "");
                } else {
                    sharedContent = body.getMessage();
                }
            } else if (message.getType() == EMMessage.Type.IMAGE) {
                EMImageMessageBody body = (EMImageMessageBody) message.getBody();
                // Image and video forwards use the local file path, so the copy on this device is
                // what gets sent.
                sharedContent = body.getLocalUrl();
            } else if (message.getType() == EMMessage.Type.VIDEO) {
                EMVideoMessageBody body = (EMVideoMessageBody) message.getBody();
                sharedContent = body.getLocalUrl();
            } else if (message.getType() == EMMessage.Type.LOCATION) {
                locationBody = (EMLocationMessageBody) message.getBody();
                // The address only fills the preview; the full locationBody is kept for sending.
                sharedContent = locationBody.getAddress();
            } else if (message.getType() == EMMessage.Type.FILE) {
                fileBody = (EMNormalFileMessageBody) message.getBody();
                sharedContent = fileBody.getFileName();
            }
        } else {
            // sharedContent and mimeType are set here, before the conversation list is filled.
            handleIntent(item);
            String account = AppPrefs.getInstance().getAccount();
            // A saved account is required; without one the login screen is started.
            if (account != null && !TextUtils.isEmpty(account)) {
                // When the main screen is not running, the client logs in with stored values
                // before conversations are read; otherwise they are read at once.
                if (!ChatShareHelper.isActivityRunning(MainActivity.class, SharedActivity.this)) {
                    String username = AppPrefs.getInstance().getGroupName();
                    String password = AppPrefs.getInstance().getPassword();
                    // Both stored values must be non-empty, or no login is attempted and the list
                    // stays empty.
                    if (username != null && password != null && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                        final String finalUsername = username;
                        final String finalPassword = password;
                        // Login runs off the UI thread; the callback updates the list and adapter
                        // through runOnUiThread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                EMClient.getInstance().login(finalUsername, finalPassword, new EMCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        // Conversations are loaded into memory after login so
                                        // getMessagedConversations has data to return.
                                        EMClient.getInstance().chatManager().loadAllConversations();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                conversations.addAll(ChatDataManager.getInstance().getMessagedConversations());
                                                adapter = new ShareConversationAdapter(SharedActivity.this, conversations);
                                                lvShare.setAdapter(adapter);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(int code, String error) {
                                        // On failure the error text is shown and the list stays
                                        // empty.
                                        runOnUiThread(() -> ToastHelper.getInstance().showError(error));
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {

                                    }
                                });
                            }
                        }).start();
                    }
                } else {
                    conversations.addAll(ChatDataManager.getInstance().getMessagedConversations());
                    adapter = new ShareConversationAdapter(this, conversations);
                    lvShare.setAdapter(adapter);
                }
            } else {
                // The login intent carries no share data, and this screen stays open with an empty
                // list.
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }

    /**
     * Used by both send methods and the back key; plays the bottom exit animation matching start.
     */
    public void exitActivity() {
        finish();//此处一定要调用finish()方法
        ChatShareHelper.getInstance().animateBottomExit(SharedActivity.this);

    }

    /**
     * 根据Uri获取文件绝对路径
     *
     * @param uri
     */
    public String getPathFromUri(Uri uri) {
        // Queries the media DATA column and returns the first row's value. A null cursor, an empty
        // result or any other failure is caught by the outer handler and yields an empty string.
        String path = "";
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            try {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                path = cursor.getString(column_index);
            }catch (Throwable e) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                }

                throw e;
            }
            // Success path closes the cursor here.
            cursor.close();
            return path;
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    /**
     * 对intent进行处理
     */
    public void handleIntent(Intent intent) {
        action = intent.getAction();
        mimeType = intent.getType();
        if (action == null || !Intent.ACTION_SEND.equals(action) || mimeType == null) {
            ToastHelper.getInstance().showError(getResources().getString(R.string.no_get_share_content));
        } else if ("text/plain".equals(mimeType)) {
            handleTextIntent(intent);
        } else if ("image/*".equals(mimeType) || "image/jpeg".equals(mimeType) || "image/png".equals(mimeType) || "image/jpg".equals(mimeType)) {
            Uri imageURI = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (imageURI != null) {
                // content URIs are mapped to a filesystem path through the media store, while
                // other URIs use their path part directly; either result then passes through
                // resolveSharedPath.
                if (imageURI.toString().contains("content://") && imageURI.toString().startsWith("content://")) {
                    String path = getPathFromUri(imageURI);
                    sharedContent = resolveSharedPath(path);
                } else {
                    sharedContent = resolveSharedPath(imageURI.getPath());
                }
            }
        } else if ("video/*".equals(mimeType)) {
            Uri videoURI = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (videoURI != null) {
                if (videoURI.toString().contains("content://") && videoURI.toString().startsWith("content://")) {
                    String path = getPathFromUri(videoURI);
                    sharedContent = resolveSharedPath(path);
                } else {
                    sharedContent = resolveSharedPath(videoURI.getPath());
                }
            }
        }
    }

    /**
     * Returns the canonical form of path, or null when it lies inside this app's data directory or
     * cannot be resolved; null and empty input come back unchanged. Example: with dataDir
     * /data/data/x, the path /data/data/x/../x/files/a.jpg canonicalises to
     * /data/data/x/files/a.jpg and gives null, while /storage/pics/a.jpg with no links is returned
     * as is.
     */
    private String resolveSharedPath(String path) {
        if (path == null || path.isEmpty()) {
            return path;
        }
        try {
            String canonical = new File(path).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            // Appending the separator stops a sibling such as /data/data/x2 from matching the
            // prefix /data/data/x.
            if (canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator)) {
                return null;
            }
            return canonical;
        } catch (IOException e) {
            return null;
        }
    }

    void handleTextIntent(Intent intent) {
        // A missing EXTRA_TEXT leaves sharedContent null.
        sharedContent = intent.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Maps the mode to a dialog and a type tag. The plain dialog takes news, image, mingpian,
     * text, location and file. Forwarded images and videos and external image or video shares use
     * the image dialog with a MIME type as tag. Forwarded messages of other types open nothing.
     */
    public void onConversationClicked(int position) {
        Logger.log("进入了item点击事件中");
        if (source != null && source.equals("shareNews")) {
            mimeType = "news";
            showShareDialog(position, "news");
        } else if (source != null && "ChatFragment".equals(source)) {
            if (message.getType() == EMMessage.Type.TXT) {
                if (message.getBooleanAttribute("em_is_big_expression", false)) {//大表情
                    // A big expression goes through the plain dialog with tag "image", which
                    // previews bigExpression rather than a decoded bitmap.
                    showShareDialog(position, "image");
                } else if (message.getBooleanAttribute("card", false)) {
                    showShareDialog(position, "mingpian");//名片
                } else if (message.getBooleanAttribute("shareNews", false)) {
                    showShareDialog(position, "news");//新闻
                } else {
                    showShareDialog(position, "text");//文本消息
                }
            } else if (message.getType() == EMMessage.Type.IMAGE) {
                showImageShareDialog(position, "image/*");
            } else if (message.getType() == EMMessage.Type.VIDEO) {
                showImageShareDialog(position, "video/*");
            } else if(message.getType() == EMMessage.Type.LOCATION){
                showShareDialog(position, "location");
            }else if(message.getType() == EMMessage.Type.FILE){
                showShareDialog(position, "file");
            }
        } else {
            if  (mimeType != null) {
                if ("image/*".equals(mimeType) || "image/jpeg".equals(mimeType) || "image/png".equals(mimeType) || "image/jpg".equals(mimeType)) {
                    showImageShareDialog(position, mimeType);
                } else if ("text/plain".equals(mimeType)) {
                    showShareDialog(position, "text");
                } else if ("video/*".equals(mimeType)) {
                    showImageShareDialog(position, mimeType);
                }
            } else {
                // Reached when handleIntent found no ACTION_SEND with a type.
                ToastHelper.getInstance().showError(getResources().getString(R.string.no_get_share_content));
            }
        }
    }

    /**
     * The conversation id is used as the user id for both the nickname and the avatar lookup.
     */
    public void bindConversationHeader(int position, TextView dialog_name, CircleImageView header, TextView string_header_name) {
        EMConversation conversation = conversations.get(position);
        String userId = conversation.conversationId();
        AvatarLoader.showNickname(userId,dialog_name);
        AvatarLoader.loadAvatar(this,userId,header,string_header_name,0);

    }

    /**
     * The type tag picks the preview and is passed unchanged to sendToConversation. Touching
     * outside does not dismiss the dialog, so only cancel or confirm close it.
     */
    public void showShareDialog(final int position, final String type) {

        LayoutDialog dialog = new LayoutDialog(this, com.hyphenate.easeui.R.style.customDialog, R.layout.sys_share_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        CircleImageView header = (CircleImageView) dialog.findViewById(R.id.dialog_header);
        TextView dialog_name = (TextView) dialog.findViewById(R.id.dialog_name);
        TextView dialog_url = (TextView) dialog.findViewById(R.id.dialog_url);
        ImageView dialog_image = (ImageView) dialog.findViewById(R.id.dialog_image);
        // Replaced on every open, so the send reads this dialog's box.
        leaveMessageInput = (EditText) dialog.findViewById(R.id.dialog_liuyan);
        TextView dialog_cancle = (TextView) dialog.findViewById(R.id.dialog_cancle);
        TextView dialog_sure = (TextView) dialog.findViewById(R.id.dialog_sure);

        TextView string_header_name = (TextView)dialog.findViewById(R.id.header_name);
        bindConversationHeader(position, dialog_name, header, string_header_name);
        if ("text".equals(type)||"location".equals(type)||"file".equals(type)) {
            // Here sharedContent holds the message text, the address or the file name
            // respectively.
            dialog_url.setText(TextFormatter.getInstance().format(sharedContent));
        } else if ("news".equals(type)) {
            dialog_url.setText(TextFormatter.getInstance().format(newsTitle));
        } else if ("mingpian".equals(type)) {
            String cardTag = getResources().getString(R.string.tag_mingpian);
            // Example: card user name "user1" followed by the card tag string is shown as a single
            // line.
            String cardText = cardUserName + cardTag;
            dialog_url.setText(TextFormatter.getInstance().format(cardText));
        } else if ("image".equals(type)) {
            dialog_url.setVisibility(View.GONE);
            if (bigExpression != null) {
                // A non-zero local icon resource takes precedence over the thumbnail URL; if
                // neither is set, the default expression drawable is shown.
                if (bigExpression.getBigIcon() != 0) {
                    Glide.with(SharedActivity.this).load(bigExpression.getBigIcon()).placeholder(com.hyphenate.easeui.R.drawable.ease_default_expression).into(dialog_image);
                } else if (bigExpression.getThumbnailUrl() != null) {
                    Glide.with(SharedActivity.this).load(bigExpression.getThumbnailUrl()).placeholder(com.hyphenate.easeui.R.drawable.ease_default_expression).into(dialog_image);
                } else {
                    dialog_image.setImageResource(com.hyphenate.easeui.R.drawable.ease_default_expression);
                }
            }
        }

        dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Sending ends the activity through exitActivity, so no further dialog handling
                // follows.
                sendToConversation(position, type);
            }
        });
    }

    /**
     * Images are decoded from sharedContent for a preview; for videos the image view is hidden and
     * only the recipient is shown. The MIME type tag is passed on to sendSharedContent.
     */
    public void showImageShareDialog(final int position, final String type) {
        LayoutDialog dialog = new LayoutDialog(this, com.hyphenate.easeui.R.style.customDialog, R.layout.sys_share_image_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        if ("image/*".equals(type) || "image/jpeg".equals(type) || "image/png".equals(type) || "image/jpg".equals(type)) {
            if (sharedContent != null) {
                // Decoded again on every open; the field keeps the latest bitmap for recycling in
                // onDestroy.
                bitmap = ImageUtils.loadBitmap(sharedContent);
            }
        }
        CircleImageView header = (CircleImageView) dialog.findViewById(R.id.dialog_header);
        TextView dialog_name = (TextView) dialog.findViewById(R.id.dialog_name);
        ImageView dialog_image = (XCRoundRectImageView) dialog.findViewById(com.callanix.utils.R.id.image);
        leaveMessageInput = (EditText) dialog.findViewById(R.id.dialog_liuyan);
        TextView dialog_cancle = (TextView) dialog.findViewById(R.id.dialog_cancle);
        TextView dialog_sure = (TextView) dialog.findViewById(R.id.dialog_sure);

        TextView string_header_name = (TextView) dialog.findViewById(R.id.header_name);
        bindConversationHeader(position, dialog_name, header, string_header_name);

        if ("video/*".equals(type)) {
            dialog_image.setVisibility(View.GONE);
        }
        if ("image/*".equals(type) || "image/jpeg".equals(type) || "image/png".equals(type) || "image/jpg".equals(type)) {
            if (bitmap != null) {
                dialog_image.setImageBitmap(bitmap);
            }
        }
        dialog_cancle.setOnClickListener(view -> dialog.dismiss());
        dialog_sure.setOnClickListener(view -> {
            dialog.dismiss();
            sendSharedContent(position, type);
        });
    }

    /**
     * Sends the item matching the tag, then the leave message as a separate text if it is not
     * blank, then shows the success toast and closes. An unknown tag sends no item but still
     * reaches the toast.
     */
    public void sendToConversation(int position, String type) {
        EMConversation conversation = conversations.get(position);
        String conversationId = conversation.conversationId();
        if ("text".equals(type)) {
            ChatMessageSender.getInstance().sendText(sharedContent, conversationId);
        }else if ("image".equals(type)) {
            ChatMessageSender.getInstance().sendBigExpression(conversationId, bigExpression);
        }else if ("location".equals(type)) {
            ChatMessageSender.getInstance().sendLocation(locationBody, conversationId);
        }else if ("news".equals(type)) {
            ChatMessageSender.getInstance().sendLinkShare(newsContent, newsUrl, newsImage, newsTitle, conversationId);
        }else if ("file".equals(type)) {
            // The "file" tag arises only for forwarded FILE messages, where initData sets
            // fileBody.
            ChatMessageSender.getInstance().sendFile(fileBody.getLocalUrl(), conversationId);
        }else if ("mingpian".equals(type)) {
            ChatMessageSender.getInstance().sendNameCard(conversationId, cardNickname, cardHeaderUrl, cardGender, cardUserName);
        }
        // Whitespace-only input trims to empty and is not sent.
        String mesg = leaveMessageInput.getText().toString().trim();
        if (!TextUtils.isEmpty(mesg)){
            ChatMessageSender.getInstance().sendText(mesg, conversationId);
        }
        ToastHelper.getInstance().showNormal(getResources().getString(R.string.shared_suc));
        exitActivity();
    }

    /**
     * When sharedContent is null, for example because resolveSharedPath returned null, only the
     * leave message, if any, is sent before the success toast.
     */
    public void sendSharedContent(int position, String type) {
        EMConversation conversation = conversations.get(position);
        String conversationId = conversation.conversationId();
        if (sharedContent != null) {
            if ("image/*".equals(type) || "image/jpeg".equals(type) || "image/png".equals(type) || "image/jpg".equals(type)) {
                ChatMessageSender.getInstance().sendImage(sharedContent, conversationId);
            } else  if ("video/*".equals(type)) {
                ChatMessageSender.getInstance().sendVideo(conversationId, sharedContent);
            }
        }
        String mesg = leaveMessageInput.getText().toString().trim();
        if (!TextUtils.isEmpty(mesg)){
            ChatMessageSender.getInstance().sendText(mesg, conversationId);
        }
        ToastHelper.getInstance().showNormal(getResources().getString(R.string.shared_suc));
        exitActivity();
    }

    @Override
    public void onBackPressed() {
            // Back goes through exitActivity so the exit animation also plays.
            exitActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            ImageUtils.recycle(bitmap);
        }
    }

    /**
     * Re-reads a share when the running instance receives a new intent; setIntent keeps getIntent
     * current. Only action, mimeType and sharedContent are refreshed; the conversation list is not
     * reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void initView() {
        // titleView and lvShare stay null until this binding runs, so the setup methods that use
        // them depend on it running first.
        ButterKnife.bind(this);
    }
}
