/*
 * Shows an image message as a rounded thumbnail, reusing FileChatRow's status and progress
 * handling while replacing its binding and click behavior. On bind, a receiver still waiting for
 * the thumbnail registers the download callback, whose completion rebinds the row. Otherwise the
 * thumbnail comes from ImageCache or from an AsyncTask that decodes a scaled bitmap from the first
 * existing candidate file. A click collects the conversation's pictures from ContactsDao and finds
 * this image by URL. When the image is found, the row opens the swipeable preview at that index;
 * when it is not, it falls back to ChatShareHelper's picture browser and sends a read ack for
 * received one-to-one messages.
 */
package com.velnovia.widget.chatrow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.widght.imageview.XCRoundRectImageView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.ImageUtils;
import com.liuzq.imagepreview.GPreviewBuilder;
import com.alronor.app.alronor.R;
import com.draneto.image.ImagePreviewActivity;
import com.draneto.image.UserViewInfo;

import app.image.cache.ImageCache;
import app.chat.ui.ThumbnailPathUtils;
import app.core.bitmap.BitmapUtils;
import app.chat.util.DimenUtil;
import app.db.ContactsDao;
import app.chat.ChatShareHelper;

import java.io.File;
import java.util.ArrayList;

public class ImageChatRow extends FileChatRow {

    private EMImageMessageBody imageMessageBody;
    protected XCRoundRectImageView imageView;
    /**
     * Created on the first click and cleared on later ones, so it only holds the most recent
     * conversation query. Its null initializer runs after the base constructor, which never
     * touches it.
     */
    private ArrayList<UserViewInfo> viewInfos = null;


    public ImageChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    /**
     * Each entry from index onward gets the same rect, the current on-screen bounds of this row's
     * single image view.
     */
    private void updateVisibleRects(int index) {
        //更新当前可视 Rect
        for (int i = index; i < viewInfos.size(); i++) {
            Rect bounds = new Rect();
            imageView.getGlobalVisibleRect(bounds);
            viewInfos.get(i).setBounds(bounds);
        }
    }

    // 截取缩略图
    @SuppressLint("StaticFieldLeak")
    private void loadThumbnail(final String thumbPath, final XCRoundRectImageView imageView, final String imagePath, final EMMessage message) {
        // The cache is keyed by thumbPath, and a hit sets the bitmap at once without starting a
        // task.
        Bitmap thumb = ImageCache.getInstance().get(thumbPath);
        if (thumb != null) {
            imageView.setImageBitmap(thumb);
        }else {
            // The target is 120 dp converted to pixels by DimenUtil, used for both width and
            // height.
            final int size = DimenUtil.dpToPx(context, 120.0F);
            new AsyncTask<Object, Void, Bitmap>() {
                @Override protected Bitmap doInBackground(Object... args) {
                    // Candidate order is the given thumbnail path, then the body's own thumbnail
                    // path, then, for sent messages only, the full image. If none exists the
                    // result is null and the view is left unchanged. imageMessageBody is read when
                    // the task runs, not when it is created.
                    if (new File(thumbPath).exists()) {
                        return ImageUtils.decodeScaleImage(thumbPath, size, size);
                    } else if (new File(imageMessageBody.thumbnailLocalPath()).exists()) {
                        return ImageUtils.decodeScaleImage(imageMessageBody.thumbnailLocalPath(), size, size);
                    } else {
                        if (message.direct() == EMMessage.Direct.SEND) {
                            if (imagePath != null && new File(imagePath).exists()) {
                                return ImageUtils.decodeScaleImage(imagePath, size, size);
                            }
                        }
                    }
                    return null;
                }


                @Override protected void onPostExecute(Bitmap bitmap) {
                    if (bitmap != null) {
                        // Received bitmaps are scaled again to size by size; sent ones are kept as
                        // decoded.
                        if (message.direct() == EMMessage.Direct.RECEIVE) {
                            bitmap = BitmapUtils.scale(bitmap, size, size);
                        }
                        imageView.setImageBitmap(bitmap);
                        // The bitmap is stored under thumbPath even when it came from a fallback
                        // file, so the next bind of the same path hits the cache.
                        ImageCache.getInstance().put(thumbPath, bitmap);
                    }
                }


            }.execute();
        }
    }

    @Override
    protected void onBubbleClick() {
        if (viewInfos == null) {
            viewInfos = new ArrayList<>();
        } else {
            viewInfos.clear();
        }

        // In one-to-one chat the picture set is keyed by the peer: the recipient for sent messages
        // and the sender for received ones. Other chat types use the message's recipient.
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            if (message.direct() == EMMessage.Direct.SEND) {
                viewInfos.addAll(ContactsDao.getInstance().getPictures(message.getTo()));
            } else {
                viewInfos.addAll(ContactsDao.getInstance().getPictures(message.getFrom()));
            }
        } else {
            // 群聊图片展示
            viewInfos.addAll(ContactsDao.getInstance().getPictures(message.getTo()));
        }

        // Sent images are matched by local path and received ones by remote URL, against the URLs
        // stored in viewInfos.
        String imageUrl = message.direct() == EMMessage.Direct.SEND ? imageMessageBody.getLocalUrl() : imageMessageBody.getRemoteUrl();

        int index = -1;
        // There is no break, so if several entries match, the last one's index is used.
        for (int i = 0; i < viewInfos.size(); i++) {
            if (imageUrl.equals(viewInfos.get(i).getUrl())) {
                index = i;
            }
        }

        // Not found in the list, so the picture browser opens instead. An existing local file is
        // passed as a Uri with null path and id; otherwise the message id and local path are
        // passed with a null Uri.
        if (index == -1) {
            String local = null;
            String messageId = null;
            File file = new File(imageMessageBody.getLocalUrl());
            Uri imageUri = null;
            if (file.exists()) {
                imageUri = Uri.fromFile(file);
            } else {
                messageId = message.getMsgId();
                local = imageMessageBody.getLocalUrl();
            }

            ChatShareHelper.openPictureBrowser(context,imageView, imageUri, local, messageId);

            // The read ack is sent only on this fallback path; opening the gallery below does not
            // send one.
            if (message != null && message.direct() == EMMessage.Direct.RECEIVE) {
                if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                    try {
                        EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Bounds are refreshed just before launch, since the row may have scrolled since the
            // last click.
            updateVisibleRects(0);
            GPreviewBuilder.from(activity)
                    .setData(viewInfos)
                    .to(ImagePreviewActivity.class)
                    .setCurrentIndex(index)
                    .setSingleFling(true)
                    .start();
        }
    }

    @Override
    protected void initSpecificViews() {
        percentageView = (TextView) findViewById(R.id.percentage);
        imageView = (XCRoundRectImageView) findViewById(com.callanix.utils.R.id.image);
    }

    @Override
    protected void inflateLayout() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_picture : R.layout.ease_row_sent_picture, this);
    }

    @Override
    protected void bindContent() {
        imageMessageBody = (EMImageMessageBody) message.getBody();
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            // While the thumbnail is PENDING or DOWNLOADING, only the callback is registered. Its
            // completion calls onMessageStatusChanged, then notifyAdapter, which rebinds this row
            // into the else branch.
            if (imageMessageBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING ||
                    imageMessageBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING) {
                // 接收方还在下载缩略图
                registerDownloadCallback();
            } else {
                // 接收方已经下载了缩略图
                stopProgressAnimation();
                // Used without a null check, so received picture layouts must contain the
                // percentage view.
                percentageView.setVisibility(View.GONE);
                String thumbPath = imageMessageBody.getLocalUrl();
                File thumbFile = new File(thumbPath);
                // The full local image is preferred when it exists; otherwise the derived
                // thumbnail path is used.
                if (!thumbFile.exists()) {
                    thumbPath = ThumbnailPathUtils.getThumbnailPath(imageMessageBody.getLocalUrl());
                }
                loadThumbnail(thumbPath, imageView, imageMessageBody.getLocalUrl(), message);
            }
            // Returns early so received rows never call updateStatusView or attach the send
            // callback.
            return;
        }
        // 发送方
        String filePath = imageMessageBody.getLocalUrl();
        // Senders always load from the derived thumbnail path, with the original file as the last
        // fallback in loadThumbnail.
        String thumbPath = ThumbnailPathUtils.getThumbnailPath(imageMessageBody.getLocalUrl());
        loadThumbnail(thumbPath, imageView, filePath, message);
        updateStatusView();
    }

    @Override
    protected void notifyAdapter() {
        // Keeps FileChatRow's behavior, which notifies the whole adapter of a data change.
        super.notifyAdapter();
    }

    @Override
    public void startProgressAnimation() {
        if(progressFrameView == null) {
            return;
        }
        progressFrameView.setVisibility(View.VISIBLE);
        progressFrameView.setBackgroundResource(com.hyphenate.easeui.R.drawable.ease_progress_frame);
        AnimationDrawable progressAnimation = (AnimationDrawable) progressFrameView.getBackground();
        progressAnimation.start();
    }

    @Override
    public void stopProgressAnimation() {
        if(progressFrameView == null) {
            return;
        }
        progressFrameView.setVisibility(View.INVISIBLE);
        AnimationDrawable progressAnimation = (AnimationDrawable) progressFrameView.getBackground();
        if(progressAnimation == null) {
            return;
        }
        if (progressAnimation.isRunning()) {
            progressAnimation.stop();
        }
    }
}
