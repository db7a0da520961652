/*
 * Binds one person row: an avatar with a label, an optional remark name, the person's name, a
 * company/position line and a bottom divider. The remark name comes from the shared
 * ChatDataManager.remarkNames map, keyed by person code. isForViewType accepts every position.
 */
package app.connection.delegate;

import android.text.TextUtils;
import android.widget.TextView;

import app.chat.ChatDataManager;
import app.chat.util.TextFormatter;
import app.common.AvatarLoader;

import com.milario.view.CircleImageView;
import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.alronor.app.alronor.R;
import com.bribevel.connection.bean.PersonDetailBean;

import java.util.List;

public class PersonDetailDelegate implements ItemViewDelegate<PersonDetailBean.PersonInfo> {

    @Override
    public void convert(CommonViewHolder holder, List<PersonDetailBean.PersonInfo> data, int position, int itemType) {
        PersonDetailBean.PersonInfo personInfo = data.get(position);
        AvatarLoader.loadAvatarWithLabel(data.get(position).getAdditionalInfo(), (CircleImageView) holder.getView(R.id.person_header),
                data.get(position).getGender(), (TextView) holder.getView(R.id.header_name), data.get(position).getPersonName());
//      备注名
        if (personInfo.getPersonCode() != null) {
            // The remark is looked up by person code. A missing or empty entry hides the remark
            // view, and a null code skips the lookup and hides it too.
            String remarkName = ChatDataManager.getInstance().remarkNames.get(personInfo.getPersonCode());
            if (TextUtils.isEmpty(remarkName)) {
                holder.setVisible(R.id.person_application, false);
            } else {
                holder.setVisible(R.id.person_application, true);
                holder.setText(R.id.person_application, TextFormatter.getInstance().format(remarkName));
            }
        } else {
            holder.setVisible(R.id.person_application, false);
        }

        holder.setText(R.id.person_name, TextFormatter.getInstance().format(personInfo.getPersonName()));
        // With both fields present the line reads "Acme | Engineer", and with only one it shows
        // that one. With neither it is set to "" so a recycled row does not keep old text.
        if (!TextUtils.isEmpty(personInfo.getPosition()) && !TextUtils.isEmpty(personInfo.getCompany())) {
            holder.setText(R.id.person_company, TextFormatter.getInstance().format(personInfo.getCompany() + " | " + personInfo.getPosition()));
        } else if (!TextUtils.isEmpty(personInfo.getCompany())) {
            holder.setText(R.id.person_company, TextFormatter.getInstance().format(personInfo.getCompany()));
        } else if (!TextUtils.isEmpty(personInfo.getPosition())) {
            holder.setText(R.id.person_company, TextFormatter.getInstance().format(personInfo.getPosition()));
        } else {
            holder.setText(R.id.person_company, "");
        }
        // Only the last row hides its divider. Other rows show it again, because a recycled holder
        // can still carry the hidden state.
        if (position == data.size() - 1) {
            holder.setVisible(R.id.bottom_line, false);
        } else {
            holder.setVisible(R.id.bottom_line, true);
        }
    }

    @Override
    public boolean isForViewType(List<PersonDetailBean.PersonInfo> item, int position) {
        return true;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_persondetail;
    }
}
