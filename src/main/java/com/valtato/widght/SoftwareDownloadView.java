/*
 * Inflates a fixed layout into this LinearLayout and does nothing else. It has no fields, data or
 * listeners, so everything it shows comes from that layout.
 */
package com.valtato.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alronor.app.alronor.R;

public class SoftwareDownloadView extends LinearLayout
{
    public SoftwareDownloadView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.collect_software_download_view, this);
        ButterKnife.bind(this);

    }
}
