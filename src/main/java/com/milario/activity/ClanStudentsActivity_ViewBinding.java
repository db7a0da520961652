/*
 * Binds ClanStudentsActivity's annotated view fields to the views found in a source view and
 * clears them again on unbind. The constructor fills each field once, and unbind nulls them and
 * its own target so a second unbind is detected.
 */
package com.milario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

public class ClanStudentsActivity_ViewBinding implements Unbinder {
   private ClanStudentsActivity target;

   /**
    * findRequiredViewAsType looks up each id under source and casts it to the field's type; the
    * string names the field in its error when a view is missing.
    */
   public ClanStudentsActivity_ViewBinding(ClanStudentsActivity target, View source) {
      this.target = target;
      target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_query_message, "field 'etSearch'", EditText.class);
      target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
      target.rlClanSearch = Utils.findRequiredViewAsType(source, R.id.rl_clan_search, "field 'rlClanSearch'", RelativeLayout.class);
      target.titleViewClanStudent = Utils.findRequiredViewAsType(source, R.id.title_view_clan_student, "field 'titleViewClanStudent'", TitleView.class);
      target.headerClanStudent = Utils.findRequiredViewAsType(source, R.id.header_clan_student, "field 'headerClanStudent'", LockHeaderView.class);
      target.footerClanStudent = Utils.findRequiredViewAsType(source, R.id.footer_clan_student, "field 'footerClanStudent'", LockFooterView.class);
      target.pfClanStudent = Utils.findRequiredViewAsType(source, R.id.pf_clan_student, "field 'pfClanStudent'", PullRefreshLayout.class);
      target.rvClanStudent = Utils.findRequiredViewAsType(source, R.id.rv_clan_student, "field 'rvClanStudent'", RecyclerView.class);
      target.ivSearchClean = Utils.findRequiredViewAsType(source, R.id.iv_search_clean, "field 'ivSearchClean'", ImageView.class);
   }

   @Override
   public void unbind() {
      // The local copy lets the target reference be cleared before the fields are nulled.
      ClanStudentsActivity target = this.target;
      if (target != null) {
         this.target = null;
         target.etSearch = null;
         target.tvCancel = null;
         target.rlClanSearch = null;
         target.titleViewClanStudent = null;
         target.headerClanStudent = null;
         target.footerClanStudent = null;
         target.pfClanStudent = null;
         target.rvClanStudent = null;
         target.ivSearchClean = null;
      } else {
         // A second unbind finds target already null and throws instead of clearing twice.
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
