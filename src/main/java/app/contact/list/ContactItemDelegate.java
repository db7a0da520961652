/*
 * Draws one contact row in a list grouped by the name field, which holds the letter heading.
 * convert maps the adapter position to the previous data index and shows the heading only where
 * the name differs from the previous row's. It shows the bottom divider only where the next row
 * has the same name. It then fills the name, the remark tag and the phone number, plus an avatar
 * that comes from the shared bitmap cache, an image load, or a name-initial fallback.
 */
package app.contact.list;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.ChatDataManager;
import app.chat.ChatShareHelper;
import app.common.DisplayOptions;
import app.chat.util.TextFormatter;
import app.image.loader.core.ImageLoader;
import app.image.loader.core.listener.ImageLoadListener;
import com.milario.view.CircleImageView;
import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.bean.CodeDetailBean;

import java.util.List;

public class ContactItemDelegate implements ItemViewDelegate<CodeDetailBean.CodeDetail> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_contact_list;
    }

    @Override
    public boolean isForViewType(List<CodeDetailBean.CodeDetail> item, int position) {
        // Claims every position, so this delegate draws all rows it is given.
        return true;
    }

    @Override
    public void convert(CommonViewHolder holder, List<CodeDetailBean.CodeDetail> mDatas, int position, int viewType) {
        // adapter positions are one ahead of the data list
        CodeDetailBean.CodeDetail codeDetail = mDatas.get(position-1);
        // The first data item always shows its heading.
        if (position-1 == 0) {
            holder.setVisible(R.id.item_contact_number, true);
            holder.setText(R.id.item_contact_number, codeDetail.getName());//字母
        } else {
            String lastName = mDatas.get(position - 2).getName();
            // The heading shows only where the group changes. For names "A", "A", "B", headings
            // appear on the first and third rows.
            if (codeDetail.getName().equals (lastName)) {
                holder.setVisible(R.id.item_contact_number, false);
            } else {
                holder.setVisible(R.id.item_contact_number, true);
                holder.setText(R.id.item_contact_number, codeDetail.getName());//字母
            }

        }
        // The last row never shows a divider.
        if(position -1 == mDatas.size()-1){
            holder.setVisible(com.bclc.picture.R.id.bottom_line, false);
        }else {
            // mDatas.get(position) is the next data item, because data indexes run one behind
            // adapter positions.
            String lastName = mDatas.get(position).getName();
            if (codeDetail.getName().equals (lastName)) {
                // The divider is drawn only between rows of the same group, so a group's last row
                // has none.
                holder.setVisible(com.bclc.picture.R.id.bottom_line, true);
            } else {
                holder.setVisible(com.bclc.picture.R.id.bottom_line, false);
            }
        }

        holder.setText(R.id.tv_contact_name, TextFormatter.getInstance().format(codeDetail.getPersonName()));
        String userCode = codeDetail.getPersonCode();
        String remark = null;
        TextView tagLabel = (TextView) holder.getView(R.id.tv_contact_application);
        // A remark is looked up only when the contact has a person code. Without one, the tag text
        // is cleared and its background reset before bindTagLabel gets a null remark.
        if (!TextUtils.isEmpty(userCode)) {
            remark = ChatDataManager.getInstance().remarkNames.get (userCode);
        } else {
            holder.setText(R.id.tv_contact_application, "");//设置标签
            tagLabel.setBackgroundResource(R.drawable.bg_onrelative);
        }
        ChatDataManager.getInstance().bindTagLabel(tagLabel, remark, codeDetail.getGender());
        holder.setText(R.id.tv_contact_tel, codeDetail.getTel());//电话
        CircleImageView headerImageView = (CircleImageView) holder.getView(R.id.iv_header_photo);
        TextView lastNameOnHeader = (TextView) holder.getView(R.id.header_name);
        final String imageUrl = codeDetail.getThumbnailUrlSmall ();
        if (TextUtils.isEmpty (imageUrl)) {
            // An empty tag makes any pending load for an earlier URL fail the tag check in the
            // listener.
            headerImageView.setTag("");
            String lastCharOfName = ChatShareHelper.getLastChar (codeDetail.getPersonName ());
            if (lastCharOfName != null) {
                lastNameOnHeader.setVisibility(View.VISIBLE);
                lastNameOnHeader.setText(TextFormatter.getInstance().format(lastCharOfName));
            } else {
                lastNameOnHeader.setText ("");
            }
            // The gender avatar stands in for the photo when there is no URL.
            ChatDataManager.getInstance().setGenderAvatar(codeDetail.getGender(), headerImageView);
        } else {
            // The tag is set before loading so that the listener can tell whether this view still
            // wants this URL.
            headerImageView.setTag(imageUrl);
            lastNameOnHeader.setVisibility(View.GONE);
            Bitmap bitmap = ChatDataManager.getInstance().getCachedBitmap(imageUrl);
            if (bitmap != null) {
                if (headerImageView.getTag().equals(imageUrl)) {
                    headerImageView.setImageBitmap(bitmap);
                }
            } else {
                ImageLoader.getInstance().displayImageWithListener(imageUrl, headerImageView,
                        DisplayOptions.noShowOptions, new ImageLoadListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // A recycled view may be showing another contact by now, so the
                                // bitmap is applied only if the tag still matches.
                                if (imageUri.equals(view.getTag())) {
                                    ((ImageView) view).setImageBitmap(loadedImage);
                                }
                                // The bitmap is cached even when it is not applied, so a later
                                // bind for this URL takes the cache path instead of loading again.
                                ChatDataManager.getInstance().cacheBitmap(loadedImage, imageUri);
                            }
                        });
            }
        }
    }
}
