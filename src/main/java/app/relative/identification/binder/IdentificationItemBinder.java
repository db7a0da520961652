/*
 * Binds one identification record to a row: an avatar with a name label, the formatted person
 * name, a role tag looked up by clan person code, a phone number shown only for family admins, and
 * a bottom divider hidden on the last row.
 */
package app.relative.identification.binder;

import android.view.View;
import android.widget.TextView;

import com.milario.view.CircleImageView;
import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.alronor.app.alronor.R;
import com.bribevel.identification.bean.IdentificationBean;

import app.chat.ChatDataManager;
import app.chat.util.TextFormatter;
import app.common.AvatarLoader;

import java.util.List;

public class IdentificationItemBinder implements ItemViewDelegate<IdentificationBean.DataBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_relativeapprove;
    }

    @Override
    public boolean isForViewType(List<IdentificationBean.DataBean> datas, int position) {
        // Always true, so this binder handles every row of the list.
        return true;
    }

    @Override
    public void convert(CommonViewHolder holder, List<IdentificationBean.DataBean> datas, int position, int viewType) {

        final CircleImageView avatarView = (CircleImageView) holder.getView(R.id.header);
        final TextView headerName = (TextView) holder.getView(R.id.header_name);
        final View bottomLine = holder.getView(com.bclc.picture.R.id.bottom_line);

        TextView fromRemark = (TextView) holder.getView(R.id.appellation);
        TextView chatName = (TextView) holder.getView(R.id.name);
        TextView tel = (TextView) holder.getView(R.id.tel);

        IdentificationBean.DataBean data = datas.get(position);
        AvatarLoader.loadAvatarWithLabel(data.getAdditionalInfo(), avatarView, data.getGender(), headerName, data.getPersonName());

        chatName.setText(TextFormatter.getInstance().formatName(data.getPersonName()));

        // The role name comes from the remark names kept in the shared ChatDataManager, keyed by
        // the record's clan person code.
        String roleName = ChatDataManager.getInstance().remarkNames.get(data.getClanPersonCode());
        ChatDataManager.getInstance().bindTagLabel(fromRemark, roleName, data.getGender());

        // Comparing against the literal first means a null admin flag hides the number instead of
        // throwing.
        if ("1".equals(data.getIsFamilyAdmin())) {
            tel.setVisibility(View.VISIBLE);
            // Picks the number from tel and phone through firstNonEmpty, with tel passed first.
            String num = ChatDataManager.getInstance().firstNonEmpty(data.getTel(), data.getPhone());
            tel.setText(num);
        } else {
            tel.setVisibility(View.GONE);
        }

        // Visibility is set in both branches because holders are reused; e.g. with three rows,
        // only position 2 hides its divider.
        if (position == datas.size() - 1) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }

    }
}
