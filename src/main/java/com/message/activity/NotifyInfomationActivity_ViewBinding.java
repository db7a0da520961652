/*
 * ButterKnife binding for the notification detail screen: it assigns the title bar and the three
 * TextViews from the source view, and unbind sets them back to null. findRequiredViewAsType fails
 * when an id is absent from the layout or holds a different view type.
 */
package com.message.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class NotifyInfomationActivity_ViewBinding implements Unbinder {
  private NotifyInfomationActivity target;

  public NotifyInfomationActivity_ViewBinding(NotifyInfomationActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.notifyTitle = Utils.findRequiredViewAsType(source, R.id.notify_title, "field 'notifyTitle'", TextView.class);
    target.infoContent = Utils.findRequiredViewAsType(source, R.id.info_content, "field 'infoContent'", TextView.class);
    target.infoTime = Utils.findRequiredViewAsType(source, R.id.info_time, "field 'infoTime'", TextView.class);
  }

  @Override
  public void unbind() {
    NotifyInfomationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields means a repeated unbind throws
    // IllegalStateException at the check above.
    this.target = null;

    target.titleView = null;
    target.notifyTitle = null;
    target.infoContent = null;
    target.infoTime = null;
  }
}
