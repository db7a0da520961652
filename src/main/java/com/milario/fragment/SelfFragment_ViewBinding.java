/*
 * Wires SelfFragment to its layout. The constructor looks up each required view by id and assigns
 * eight of them to the fragment's fields. It attaches a click listener to twelve views, each
 * forwarding to onViewClicked. Views that carry only a click are kept in private fields so unbind
 * can detach their listeners. unbind clears the fragment's fields and every listener, and it works
 * only once: a second call throws IllegalStateException.
 */
package com.milario.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;

public class SelfFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this doubles as the guard against unbinding twice.
   */
  private SelfFragment target;

  /**
   * The header view serves as both a field and a click target, so it is kept here too, for
   * detaching in unbind.
   */
  private View headerView;

  private View selfView;

  private View dataView;

  private View albumView;

  private View collectView;

  private View forumView;

  private View privateMessageView;

  private View consultantView;

  private View walletView;

  private View shareView;

  private View privateProtectionView;

  private View settingView;

  /**
   * findRequiredView and castView throw when an id is missing or has the wrong type. Their message
   * names the field or method from the given description string.
   */
  public SelfFragment_ViewBinding(final SelfFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cv_self_header, "field 'ivHeader' and method 'onViewClicked'");
    target.ivHeader = Utils.castView(view, R.id.cv_self_header, "field 'ivHeader'", CircleImageView.class);
    headerView = view;
    // DebouncingOnClickListener shares one enabled flag across listeners and re-enables it on the
    // next main-thread post, so a second tap in the same burst is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain display fields are looked up with no click handling.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_self_name, "field 'tvName'", TextView.class);
    target.tvGn = Utils.findRequiredViewAsType(source, R.id.tv_self_gn, "field 'tvGn'", TextView.class);
    target.tvDataRate = Utils.findRequiredViewAsType(source, R.id.tv_self_data_rate, "field 'tvDataRate'", TextView.class);
    target.tvAlbumNumber = Utils.findRequiredViewAsType(source, R.id.tv_self_album_number, "field 'tvAlbumNumber'", TextView.class);
    target.tvCollectionNumber = Utils.findRequiredViewAsType(source, R.id.tv_self_collection_number, "field 'tvCollectionNumber'", TextView.class);
    target.ivSelfQrCode = Utils.findRequiredViewAsType(source, R.id.iv_self_qrcode, "field 'ivSelfQrCode'", ImageView.class);
    target.llWallet = Utils.findRequiredViewAsType(source, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
    // ll_self has no field on the fragment; only its click is wired, and the view is kept so
    // unbind can detach the click listener.
    view = Utils.findRequiredView(source, R.id.ll_self, "method 'onViewClicked'");
    selfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data, "method 'onViewClicked'");
    dataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_album, "method 'onViewClicked'");
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collec, "method 'onViewClicked'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_self_forum, "method 'onViewClicked'");
    forumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_self_private_message, "method 'onViewClicked'");
    privateMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_self_consultant, "method 'onViewClicked'");
    consultantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_self_wallet, "method 'onViewClicked'");
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_self_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_self_private_protection, "method 'onViewClicked'");
    privateProtectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_self_setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelfFragment target = this.target;
    // Taking target into a local variable and then nulling the field makes any second unbind fail
    // at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields. Code that runs after this, such as showStats, finds them
    // null.
    target.ivHeader = null;
    target.tvName = null;
    target.tvGn = null;
    target.tvDataRate = null;
    target.tvAlbumNumber = null;
    target.tvCollectionNumber = null;
    target.ivSelfQrCode = null;
    target.llWallet = null;

    // Detaches each forwarding listener so the views no longer hold a reference to the fragment.
    headerView.setOnClickListener(null);
    headerView = null;
    selfView.setOnClickListener(null);
    selfView = null;
    dataView.setOnClickListener(null);
    dataView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    forumView.setOnClickListener(null);
    forumView = null;
    privateMessageView.setOnClickListener(null);
    privateMessageView = null;
    consultantView.setOnClickListener(null);
    consultantView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    privateProtectionView.setOnClickListener(null);
    privateProtectionView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
