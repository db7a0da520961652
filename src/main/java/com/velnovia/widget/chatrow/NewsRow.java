/*
 * Shows a shared news item as a card with a title, a summary and an image, all read from message
 * string attributes. The image is fetched with Glide unless the URL is empty or equal to the
 * stored logo URL, in which case the bundled square logo is shown. A bubble tap hands the
 * "share_news_url" attribute to UrlNavigator.openChatRoom, and bindContent ends with TextRow's
 * status refresh.
 */
package com.velnovia.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bclc.picture.R;
import com.bumptech.glide.Glide;
import com.milario.application.MyApplication;
import com.hyphenate.chat.EMMessage;
import app.chat.util.TextFormatter;
import app.common.SettingsStore;
import app.common.UrlNavigator;

public class NewsRow extends TextRow {

    private TextView contentView;
    private TextView titleView;
    ImageView newsImage;

    public NewsRow(Context context, EMMessage message, int position, BaseAdapter adapter){
        super(context, message, position, adapter);
    }

    @Override
    protected void onBubbleClick() {
        String link = message.getStringAttribute("share_news_url", "");
        // The link is passed on unchecked, so a message without the attribute passes an empty
        // string.
        UrlNavigator.openChatRoom(context, link);
    }

    @Override
    protected void initSpecificViews() {
        contentView = (TextView) findViewById(R.id.content);
        // The three views are looked up through different R classes, and each id must still exist
        // in the layout inflated below, or findViewById returns null.
        titleView = (TextView) findViewById(butterknife.R.id.title);
        newsImage = (ImageView) findViewById(com.alronor.app.alronor.R.id.news_iv);
    }

    @Override
    protected void inflateLayout() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                com.alronor.app.alronor.R.layout.ease_row_received_identify_msg
                : com.alronor.app.alronor.R.layout.ease_row_sent_identify_msg, this);
    }


    @Override
    public void bindContent() {
        String title = message.getStringAttribute("share_news_title", "");
        String content = message.getStringAttribute("share_news_content", "");


        titleView.setText(TextFormatter.getInstance().format(title));
        contentView.setText(TextFormatter.getInstance().format(content));

        String imgUrl = message.getStringAttribute("share_news_imageurl", "");
        // An empty URL, or one equal to the stored logo URL, shows the bundled square logo
        // instead of loading the image over the network.
        if(!TextUtils.isEmpty(imgUrl)) {
            if(imgUrl.equals(SettingsStore.getInstance().getLogo())){
                newsImage.setImageResource(com.alronor.app.alronor.R.drawable.whoami_logo_square);
            }else {
                // The request is bound to the application instance instead of the row's activity,
                // so Glide does not tie it to that activity's lifecycle; centerCrop fills the
                // image view and trims the overflow.
                Glide.with(MyApplication.getInstance())
                        .load(imgUrl)
                        .centerCrop()
                        .into(newsImage);
            }
        } else {
            newsImage.setImageResource(com.alronor.app.alronor.R.drawable.whoami_logo_square);
        }

        // bindContent is overridden, so TextRow's text binding and listeners do not run; only the
        // send status and read ack logic is reused here.
        super.updateStatus();
    }

}
