/*
 * Attaches the views of a layout to the fields of a ClanContentAuditActivity and later releases
 * them. The constructor looks up each view by its resource id inside the given root view and
 * writes it straight into a field of the activity. The activity can use those fields only after
 * this object has been built. Most views come in matching pairs: one shows the data before a
 * change and one shows it after, alongside two approve cards and a checkbox. unbind reverses the
 * constructor by clearing the same fields, and it may run only once.
 */
package com.milario.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milario.view.CircleImageView;
import com.milario.view.ExpandableTextView;
import com.milario.view.MyContactListView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

/**
 * Implements the ButterKnife Unbinder contract, so whoever holds this object ends the binding by
 * calling unbind.
 */
public class ClanContentAuditActivity_ViewBinding implements Unbinder {
    /**
     * Refers to the bound activity until unbind runs and is null afterwards, which is how a
     * repeated unbind is detected.
     */
    private ClanContentAuditActivity activity;

    /**
     * Every lookup here is required. If an id is not found under source, or the view found is not
     * of the given class, findRequiredViewAsType throws an IllegalStateException whose message
     * includes the quoted field name. The layout must therefore hold all of these ids with
     * matching view types.
     */
    public ClanContentAuditActivity_ViewBinding(ClanContentAuditActivity activity, View source) {
        this.activity = activity;
        activity.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_clan_audit, "field 'titleView'", TitleView.class);
        activity.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_update_person_name, "field 'tvPersonName'", TextView.class);
        //修改前
        activity.ivPictureUp = Utils.findRequiredViewAsType(source, R.id.iv_update_pic_up, "field 'ivPictureUp'", CircleImageView.class);
        // Each view in this group is found by an id ending in _up, and each has a twin with a
        // _down id. For example, tv_update_name_up feeds tvNameUp while tv_update_name_down feeds
        // tvNameDown.
        activity.tvNameEndUp = Utils.findRequiredViewAsType(source, R.id.tv_update_name_end_up, "field 'tvNameEndUp'", TextView.class);
        activity.tvNameUp = Utils.findRequiredViewAsType(source, R.id.tv_update_name_up, "field 'tvNameUp'", TextView.class);
        activity.ivGenderUp = Utils.findRequiredViewAsType(source, R.id.iv_gender_up, "field 'ivGenderUp'", ImageView.class);
        activity.tvInfoBefore = Utils.findRequiredViewAsType(source, R.id.tv_info_before, "field 'tvInfoBefore'", TextView.class);//修改前的活动信息
        activity.rvAlbumUp = Utils.findRequiredViewAsType(source, R.id.rv_album_up, "field 'rvAlbumUp'", RecyclerView.class);
        activity.tvSagasUp = Utils.findRequiredViewAsType(source, R.id.tv_update_sagas_up, "field 'tvSagasUp'", ExpandableTextView.class);
        activity.tvSagesUpFlag = Utils.findRequiredViewAsType(source, R.id.tv_sagas_up_flag, "field 'tvSagesUpFlag'", TextView.class);

        //修改后
        activity.tvShowModifier = Utils.findRequiredViewAsType(source, R.id.tv_update_show_modifier, "field 'tvShowModifier'", TextView.class);
        // Mirrors the Up block above with _down ids, so each before view has a matching after view
        // bound here.
        activity.ivPictureDown = Utils.findRequiredViewAsType(source, R.id.iv_update_pic_down, "field 'ivPictureDown'", CircleImageView.class);
        activity.tvNameEndDown = Utils.findRequiredViewAsType(source, R.id.tv_update_name_end_down, "field 'tvNameEndDown'", TextView.class);
        activity.tvNameDown = Utils.findRequiredViewAsType(source, R.id.tv_update_name_down, "field 'tvNameDown'", TextView.class);
        activity.ivGenderDown = Utils.findRequiredViewAsType(source, R.id.iv_gender_down, "field 'ivGenderDown'", ImageView.class);
        activity.tvInfoAfter = Utils.findRequiredViewAsType(source, R.id.tv_info_after, "field 'tvInfoAfter'", TextView.class);//修改后的活动信息
        activity.rvAlbumDown = Utils.findRequiredViewAsType(source, R.id.rv_album_down, "field 'rvAlbumDown'", RecyclerView.class);
        activity.tvSagasDown = Utils.findRequiredViewAsType(source, R.id.tv_update_sagas_down, "field 'tvSagasDown'", ExpandableTextView.class);
        //是否审核
        activity.cvApproveNo = Utils.findRequiredViewAsType(source, R.id.cv_update_approve_no, "field 'cvApproveNo'", CardView.class);
        activity.cvApproveYes = Utils.findRequiredViewAsType(source, R.id.cv_update_approve_yes, "field 'cvApproveYes'", CardView.class);


        // These lists and their titles are bound as separate views, so a section title and its
        // list can be found independently.
        activity.rvWorkExperienceUp = Utils.findRequiredViewAsType(source, R.id.rv_lookover_zupu_work_experience_up, "field 'rvWorkExperienceUp'", RecyclerView.class);
        activity.rvEduExperienceUp = Utils.findRequiredViewAsType(source, R.id.rv_lookover_zupu_edu_experience_up, "field 'rvEduExperienceUp'", RecyclerView.class);
        // rvExperienceDown takes the Down work experience list id, which makes it the counterpart
        // of rvWorkExperienceUp despite the shorter name.
        activity.rvExperienceDown = Utils.findRequiredViewAsType(source, R.id.rv_lookover_zupu_work_experience_down, "field 'rvExperienceDown'", RecyclerView.class);
        activity.rvEduExperienceDown = Utils.findRequiredViewAsType(source, R.id.rv_lookover_zupu_edu_experience_down, "field 'rvEduExperienceDown'", RecyclerView.class);
        // These two are bound as MyContactListView, so the element behind each id must be that
        // class or a subclass, or the type check throws.
        activity.mclInterestUp = Utils.findRequiredViewAsType(source, R.id.mcl_lookover_zupu_interest_up, "field 'mclInterestUp'", MyContactListView.class);
        activity.mclInterestDown = Utils.findRequiredViewAsType(source, R.id.mcl_lookover_zupu_interest_down, "field 'mclInterestDown'", MyContactListView.class);
        activity.tvWorkExperienceUp = Utils.findRequiredViewAsType(source, R.id.tv_lookover_zupu_work_experience_up, "field 'tvWorkExperienceUp'", TextView.class);//上面的标题—修改前的工作经历
        activity.tvEduExperienceUp = Utils.findRequiredViewAsType(source, R.id.tv_lookover_zupu_edu_experience_up, "field 'tvEduExperienceUp'", TextView.class);//上面的标题—修改前的教育经历
        activity.tvInterestUp = Utils.findRequiredViewAsType(source, R.id.tv_lookover_zupu_interest_up, "field 'tvInterestUp'", TextView.class);//上面的标题—修改前的兴趣爱好
        activity.tvWorkExperienceDown = Utils.findRequiredViewAsType(source, R.id.tv_lookover_zupu_work_experience_down, "field 'tvWorkExperienceDown'", TextView.class);//下面的标题—修改后的工作经历
        activity.tvEduExperienceDown = Utils.findRequiredViewAsType(source, R.id.tv_lookover_zupu_edu_experience_down, "field 'tvEduExperienceDown'", TextView.class);//下面的标题—修改后的教育经历
        activity.tvInterestDown = Utils.findRequiredViewAsType(source, R.id.tv_lookover_zupu_interest_down, "field 'tvInterestDown'", TextView.class);//下面的标题—修改后的兴趣爱好
        //基本信息
        activity.tvBasicInfoUp = Utils.findRequiredViewAsType(source, R.id.tv_basic_info_up, "field 'tvBasicInfoUp'", TextView.class);//修改前的基本信息
        // Like every other field here, these title and info views are assigned straight into the
        // activity rather than kept in this object.
        activity.tvBasicInfoDown = Utils.findRequiredViewAsType(source, R.id.tv_basic_info_down, "field 'tvBasicInfoDown'", TextView.class);//修改后的基本信息
        activity.tvAlbumUpFlag = Utils.findRequiredViewAsType(source, R.id.tv_album_up_flag, "field 'tvAlbumUpFlag'", TextView.class);//相册的标题
        activity.tvAlbumDownFlag = Utils.findRequiredViewAsType(source, R.id.tv_album_down_flag, "field 'tvAlbumDownFlag'", TextView.class);//相册的标题
        activity.tvSagesDownFlag = Utils.findRequiredViewAsType(source, R.id.tv_update_sagas_down_flag, "field 'tvSagesDownFlag'", TextView.class);//活动信息的标题

        activity.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", ConstraintLayout.class);
        activity.cbUpdateShow = Utils.findRequiredViewAsType(source, R.id.cb_update_show, "field 'cbUpdateShow'", CheckBox.class);
    }

    @Override
    public void unbind() {
        // The field is copied to a local and checked before it is cleared, so a second call sees
        // null and throws instead of passing silently.
        ClanContentAuditActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before touching the view fields means this object stops keeping
        // the activity reachable as soon as unbind proceeds.
        activity = null;

        // Every field set in the constructor is set back to null here, in the same grouping, so
        // the activity stops referencing its views. The two lists must stay in step when a field
        // is added or removed.
        target.titleView = null;
        target.tvPersonName = null;

        target.ivPictureUp = null;
        target.tvNameEndUp = null;
        target.tvNameUp = null;
        target.ivGenderUp = null;
        target.tvInfoBefore = null;
        target.rvAlbumUp = null;
        target.tvSagasUp = null;
        target.tvSagesUpFlag = null;


        target.tvShowModifier = null;
        target.ivPictureDown = null;
        target.tvNameEndDown = null;
        target.tvNameDown = null;
        target.ivGenderDown = null;
        target.tvInfoAfter = null;
        target.rvAlbumDown = null;
        target.tvSagasDown = null;

        target.cvApproveNo = null;
        target.cvApproveYes = null;

        // rvExperienceDown is cleared under the same name it was assigned, pairing it with
        // rvWorkExperienceUp as in the constructor.
        target.rvWorkExperienceUp = null;
        target.rvEduExperienceUp = null;
        target.rvExperienceDown = null;
        target.rvEduExperienceDown = null;
        target.mclInterestUp = null;
        target.mclInterestDown = null;
        target.tvWorkExperienceUp = null;
        target.tvEduExperienceUp = null;
        target.tvInterestUp = null;
        target.tvWorkExperienceDown = null;
        target.tvEduExperienceDown = null;
        target.tvInterestDown = null;
        target.tvBasicInfoUp = null;
        target.tvBasicInfoDown = null;
        target.tvAlbumUpFlag = null;
        target.tvAlbumDownFlag = null;
        target.tvSagesDownFlag = null;

        target.cl = null;
        // After this line every bound field of the activity is null, so activity code that still
        // touches them after unbind gets a NullPointerException.
        target.cbUpdateShow = null;
    }
}
