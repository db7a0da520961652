/*
 * Binds a list of notification records to ListView rows. Each record's message type code is mapped
 * to one of five row types, and those types use three layouts. getItemViewType maps the code to a
 * type. getView then inflates and caches a NotifyViewHolder for each recycled row and fills that
 * type's text and click handlers. Delete-style buttons pass the row position to one
 * OnDeleteListener set by the host. The look button on type 0 rows opens a detail screen, and the
 * action button on type 4 rows runs the logic in onAgreeClick.
 */
package com.message.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.message.activity.NotifyInfomationActivity;
import com.message.model.NotifyInfoBean;
import com.alronor.app.alronor.R;
import com.draneto.admin.activity.NoOrgClanAdminApplyActivity;

import app.common.ToastHelper;
import app.chat.util.TextFormatter;
import app.chat.AppPrefs;
import app.pedigree.ClanActionHandler;

import app.common.listener.OnDeleteListener;

import java.util.List;

public class NotifyInfoAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * A null list makes getCount report zero, but getItem and getView index it directly.
     */
    private List<NotifyInfoBean.NotifyInfo> notifications;

    public NotifyInfoAdapter(Activity activity, List<NotifyInfoBean.NotifyInfo> notifications) {
        this.activity = activity;
        this.notifications = notifications;
    }

    @Override
    public int getCount() {
        return notifications == null ? 0 : notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    /**
     * Opens the detail screen with the row's title, content and creation time; the view argument
     * is not used.
     */
    private void openDetail(int position, View view) {
        NotifyInfoBean.NotifyInfo notification = notifications.get(position);
        if(notification != null) {
            NotifyInfomationActivity.start(activity, notification.getTitle(), notification.getMsgContent(), notification.getCreateTime());
        }
    }
    /**
     * The delete, look and audit handlers all forward only the position to the listener's
     * onDelete, and do nothing while no listener is set.
     */
    private void onDeleteClick(int position, View view) {
        if(listener != null) {
            listener.onDelete(position);
        }
    }
    private void onLookClick(int position, View view) {
        if(listener != null) {
            listener.onDelete(position);
        }
    }
    private void onAuditClick(int position, View view) {
        if(listener != null) {
            listener.onDelete(position);
        }
    }
    /**
     * Handles the action button of type 4 rows. For msg53 it passes the row position to
     * setMateLevel and opens the family list. For the other type 4 code, msg66, it acts only when
     * the stored clan org id is empty. In that case, admin status "1" shows the cannot-renew
     * toast; otherwise manager type "3" shows the payment-in-progress toast; otherwise the no-org
     * admin apply screen is launched. With a non-empty org id the click has no effect.
     */
    private void onAgreeClick(int position, View view) {
        NotifyInfoBean.NotifyInfo bean = notifications.get(position);
        if (bean.getMsgType().equals("msg53")) {
            Bundle bundle = new Bundle();

            bundle.putString("clanPersonCodeMe", AppPrefs.getInstance().getPersonCode());
            bundle.putString("clanPersonNameMe", AppPrefs.getClanPersonNameMe(activity));
            bundle.putString("clanPersonCodeFather", AppPrefs.getClanPersonCodeFather(activity));
            bundle.putString("clanPersonNameFather", AppPrefs.getClanPersonNameFather(activity));
            ClanActionHandler.setMateLevel(position);
            ClanActionHandler.showFindFamilyList(activity,true,false);

        } else {

            if (TextUtils.isEmpty(AppPrefs.getInstance().getClanOrgId())) {
                if (AppPrefs.getInstance().getClanAdminStatus().equals("1")) {
                    ToastHelper.getInstance().showNormal(activity.getString(R.string.cannot_renew));
                    return;
                }
                if ( AppPrefs.getInstance().getManagerType().equals("3")) {
                    ToastHelper.getInstance().showNormal(activity.getString(R.string.payment_is_being_processed));
                    return;
                }
                NoOrgClanAdminApplyActivity.launch(activity, false , null);

            }

        }
    }


    /**
     * Single receiver for delete, look and audit clicks; it stays null until setListener is
     * called, and those buttons do nothing until then.
     */
    private OnDeleteListener listener = null;
    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position itself, so an item's id changes when rows are inserted or
        // removed above it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed the largest value getItemViewType returns, which is 4. ListView only
        // recycles a convertView into a row of the same type, which keeps each cached holder
        // matched to its layout.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // The message type must be non-null, because switching on a null String throws
        // NullPointerException. Example: "msg47" maps to 1, "msg66" to 4, and a code not listed,
        // such as "msg02", falls through to 3.
        String type = notifications.get(position).getMsgType();
        switch (type) {
            case "msg00":
            case "msg01":
                return 0;
            case "msg09":
            case "msg10":
            case "msg11":
            case "msg15":
            case "msg47":
            case "msg46":
            case "msg48":
            case "msg49":
                return 1;
            case "msg19":
            case "msg20":
            case "msg55":
            case "msg56":
                return 2;
            case "msg53":
            case "msg66":   //到期通知
                return 4;
        }
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotifyViewHolder viewHolder = null;
        if(convertView == null) {
            // Types 0, 1 and 3 share one layout and holder shape. Type 2 adds the status image.
            // Type 4 uses a layout with an action button and no delete or look view, so those
            // holder fields stay null for it.
            if (getItemViewType(position) == 0 || getItemViewType(position) == 3 || getItemViewType(position) == 1) {
                viewHolder = new NotifyViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_sys_notification, parent, false);
                viewHolder.deleteView = convertView.findViewById(R.id.delete_notify);
                viewHolder.typeView = convertView.findViewById(R.id.notify_type);
                viewHolder.contentView = convertView.findViewById(R.id.notify_content);
                viewHolder.lookView = convertView.findViewById(R.id.look_notify);
                viewHolder.timeView = convertView.findViewById(R.id.notify_time);
            }
            if (getItemViewType(position) == 2) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_clan_notify, parent,false );
                viewHolder = new NotifyViewHolder();
                viewHolder.deleteView = convertView.findViewById(R.id.delete_notify);
                viewHolder.typeView = convertView.findViewById(R.id.notify_type);
                viewHolder.contentView = convertView.findViewById(R.id.notify_content);
                viewHolder.lookView = convertView.findViewById(R.id.look_notify);
                viewHolder.timeView = convertView.findViewById(R.id.notify_time);
                viewHolder.statusView = convertView.findViewById(R.id.shenhe_status);
            }
            if (getItemViewType(position) == 4) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_merge_notify, parent,false );
                viewHolder = new NotifyViewHolder();
                viewHolder.typeView = convertView.findViewById(R.id.notify_type);
                viewHolder.contentView = convertView.findViewById(R.id.notify_content);
                viewHolder.timeView = convertView.findViewById(R.id.notify_time);
                viewHolder.agreeView = convertView.findViewById(R.id.notify_agree);
            }
            convertView.setTag(viewHolder);
        } else {
            // A recycled row reuses the holder stored in its tag, and that holder matches this
            // row's layout because recycling is done per view type.
            viewHolder = (NotifyViewHolder) convertView.getTag();
        }
        // Content, type and time start null and are filled only when the record has them; each
        // branch below supplies its own fallback text for missing content and time.
        String content = null;
        String type = null;
        String time = null;
        if (notifications.get(position).getMsgContent() != null) {
            content = TextFormatter.getInstance().format(notifications.get(position).getMsgContent());
        }
        if (notifications.get(position).getMsgType() != null) {
            type = notifications.get(position).getMsgType();
        }
        if (notifications.get(position).getCreateTime() != null) {
            time = notifications.get(position).getCreateTime();
        }

        // 系统通知
        if (getItemViewType(position) == 0) {
            if (content != null) {
                viewHolder.contentView.setText(content);
            } else {
                viewHolder.contentView.setText("");
            }
            if (type.equals("msg00")) {
                viewHolder.typeView.setText(activity.getString(R.string.system_message));
            } else if (type.equals("msg01")) {
                viewHolder.typeView.setText(activity.getString(R.string.org_message));
            }
            if (time != null) {
                viewHolder.timeView.setText(time);
            } else {
                viewHolder.timeView.setText(activity.getString(R.string.system_push));
            }
            // The lambdas capture this position and are reassigned on every bind, so a recycled
            // row never acts on its previous item.
            viewHolder.lookView.setVisibility(View.VISIBLE);
            viewHolder.lookView.setOnClickListener(view -> openDetail(position, view));
            viewHolder.deleteView.setOnClickListener(view -> onDeleteClick(position, view));
        }
        // 系统推送
        if (getItemViewType(position) == 1 || getItemViewType(position) == 3) {
            if (content != null) {
                viewHolder.contentView.setText(content);
            } else {
                viewHolder.contentView.setText("");
            }
            viewHolder.typeView.setText(activity.getString(R.string.system_notification));

            if (time != null) {
                viewHolder.timeView.setText(time);
            } else {
                viewHolder.timeView.setText(activity.getString(R.string.system_push));
            }
            // In these rows the delete button calls onLookClick, which reports the position to the
            // listener's onDelete.
            viewHolder.deleteView.setOnClickListener(view -> onLookClick(position, view));
        }
        // 通知审核以及审核结果
        if (getItemViewType(position) == 2) {
            if (content != null) {
                viewHolder.contentView.setText(content);
            } else {
                viewHolder.contentView.setText("");
            }
            viewHolder.typeView.setText(activity.getString(R.string.audit_notification));

            if (time != null) {
                viewHolder.timeView.setText(time);
            } else {
                viewHolder.timeView.setText(activity.getString(R.string.audit_notification));
            }

            // The look view here becomes a caption showing the formatted creator name through the
            // audit_person format string, and it is hidden when the record has no creator name.
            if (notifications.get(position).getCreatePersonName() != null) {
                viewHolder.lookView.setVisibility(View.VISIBLE);
                viewHolder.lookView.setText(String.format(activity.getString(R.string.audit_person), TextFormatter.getInstance().format(notifications.get(position).getCreatePersonName())));
            } else {
                viewHolder.lookView.setVisibility(View.GONE);
            }

            // msg19 and msg55 show the success icon and msg20 and msg56 the failure icon; these
            // four are exactly the codes that map to type 2.
            if (type.equals("msg19") || type.equals("msg55")) {
                viewHolder.statusView.setImageResource(R.drawable.success);
            } else if (type.equals("msg20") || type.equals("msg56")) {

                viewHolder.statusView.setImageResource(R.drawable.failure);
            }

            viewHolder.deleteView.setOnClickListener(view -> onAuditClick(position, view));
        }

        // Type 4 rows have no delete button. Missing content falls back to the clan notification
        // text, and a missing time shows as blank.
        if (getItemViewType(position) == 4) {
            if (content != null) {
                viewHolder.contentView.setText(content);
            } else {
                viewHolder.contentView.setText(activity.getString(R.string.clan_notification));
            }
            if (time != null) {
                viewHolder.timeView.setText(time);
            } else {
                viewHolder.timeView.setText("");
            }
            if (type.equals("msg53")) {
                viewHolder.typeView.setText(activity.getString(R.string.tracting_notification));
                viewHolder.agreeView.setText(activity.getString(R.string.immediately_look));
            } else if (type.equals("msg66")) {
                viewHolder.typeView.setText(activity.getString(R.string.clan_notification));
                viewHolder.agreeView.setText(activity.getString(R.string.immediate_renewal));
            }
            // The action label depends on the code: msg53 reads as look now and msg66 as renew
            // now, and both route to onAgreeClick.
            viewHolder.agreeView.setOnClickListener(view -> onAgreeClick(position, view));
        }

        return convertView;
    }

    /**
     * Fields are filled per layout: statusView only for type 2, agreeView only for type 4, and
     * deleteView and lookView for every type except 4.
     */
    private static class  NotifyViewHolder {
        private ImageView deleteView;
        private ImageView statusView;
        private TextView typeView;
        private TextView contentView;
        private TextView lookView;
        private TextView timeView;
        private TextView agreeView;
    }

}
