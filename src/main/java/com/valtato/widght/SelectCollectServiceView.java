/*
 * Row view that shows a catalog title and a service name, and passes taps on its service-person
 * area to a ServiceClickListener. The name is pushed in by setServiceName and read back by
 * getServiceName straight from the TextView, so that TextView is the only place the name is kept.
 */
package com.valtato.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

public class SelectCollectServiceView extends LinearLayout
{
    @BindView(R.id.tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.catalog4)
    CatalogView catalog4;
    public ServiceClickListener listener = null;

    public SelectCollectServiceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.collect_select_service_view, this);
        ButterKnife.bind(this);

        // The catalog title is set once, after binding, because catalog4 is still null before
        // ButterKnife.bind runs.
        catalog4.setCatalog(context.getString(R.string.bind_service_personnel));
    }

    public void setListener(ServiceClickListener listener)
    {
        this.listener = listener;
    }

    @OnClick(R.id.ll_service_person)
    public void onViewClicked()
    {
        if (listener != null)
        {
            listener.onServiceClick();
        }
    }

    public void setServiceName(String name)
    {
        // A null name is ignored and the text shown stays unchanged.
        if (name != null)
        {
            tvServiceName.setText(name);
        }
    }

    public String getServiceName()
    {
        // Returns whatever the TextView currently shows, which may be text from the layout if
        // setServiceName was never called with a non-null name.
        return tvServiceName.getText().toString();
    }

    public interface ServiceClickListener
    {
        void onServiceClick();
    }
}
