/*
 * Shows a large expression message: it picks the sent or received layout by message direction,
 * looks up the expression by the message's "em_expression_id" attribute through the configured
 * expression helper, and loads its image with Glide. Send status handling comes from the inherited
 * updateStatus.
 */
package com.velnovia.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velnovia.domain.Emojicon;
import com.hyphenate.chat.EMMessage;
import com.alronor.app.alronor.R;

import app.config.AppConfig;

public class ExpressionChatRow extends TextRow {

   private ImageView imageView;

    public ExpressionChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void initSpecificViews() {
       // percentageView is assigned here so that the base callbacks' progress updates have a view
       // to write to.
       percentageView=(TextView)findViewById(R.id.percentage);
       imageView=(ImageView)findViewById(com.callanix.utils.R.id.image);
    }

    @Override
    protected void inflateLayout() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_bigexpression: R.layout.ease_row_sent_bigexpression, this);
    }

    /**
     * 类似于超级表情那样
     */
    @Override
    public void bindContent() {
        Emojicon info=null;
        // A missing attribute yields null, and that null is passed on to getExpression as is.
        String emojiconId = message.getStringAttribute("em_expression_id", null);
        // With no helper, or no matching expression, info stays null and the image view keeps
        // whatever the layout gave it.
        if(AppConfig.getInstance().getExpressionHelper()!=null){
            info = AppConfig.getInstance().getExpressionHelper().getExpression(emojiconId);
        }
        if(info!=null){
            // A non-zero bigIcon is passed to Glide directly. Only a zero bigIcon falls back to the
            // thumbnail URL, and then to the default expression drawable.
            if (info.getBigIcon() != 0){
                Glide.with(activity).load(info.getBigIcon()).
                        placeholder(com.hyphenate.easeui.R.drawable.ease_default_expression).into(imageView);
            } else {
                if (info.getThumbnailUrl() != null) {
                    Glide.with(activity).load(info.getThumbnailUrl()).
                            placeholder(com.hyphenate.easeui.R.drawable.ease_default_expression).into(imageView);
                } else {
                    imageView.setImageResource(com.hyphenate.easeui.R.drawable.ease_default_expression);
                }
            }
        }
        // Runs whether or not an expression was found.
        updateStatus();
    }
}
