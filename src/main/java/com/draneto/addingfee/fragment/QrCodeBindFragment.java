/*
 * Fragment that shows a QR code for binding, together with the list of bound service personnel.
 * initData builds the QR content from the stored group name, renders it into the image view and
 * fills the list from InitDataHandler. AlbumSelection events received over EventBus either reload
 * the list or remove one row. Unlike the service-number screen, a removal here changes only the
 * list on screen and writes nothing to preferences.
 */
package com.draneto.addingfee.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.milario.fragment.BasePermissionFragment;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.bean.ServicePersonalBean;

import app.chat.AppPrefs;
import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;
import app.chat.util.Logger;
import app.common.AppConstants;
import app.event.AlbumSelection;
import app.presenter.InitDataHandler;
import app.core.qrcode.QrCodeEncoder;
import app.wallet.service.adapter.ServicePersonalAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 二维码绑定页面
 */

public class QrCodeBindFragment extends BasePermissionFragment {
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.rv)
    RecyclerView rv;

    private Unbinder unbinder = null;
    /**
     * Default QR content, used when no group name is stored; otherwise initData replaces it.
     */
    private String qrCodeUrl = "https://h5.qrbind.example/";
    private InitDataHandler presenter = null;
    private List<ServicePersonalBean.ServicePersonalInfo> servicePersonalList = null;
    private ServicePersonalAdapter adapter = null;

    @Override
    protected void loadContent() {

    }

    @Override
    protected void initData() {
        // The size is three quarters of the screen width (240/320); for example, a screen 1080
        // pixels wide gives 810. Float division keeps the fraction until the cast truncates it.
        int width = (int) (DisplayUtil.getInstance().getScreenWidth(getActivity()) / 320f * 240f);
        int height = width;
        String gn = AppPrefs.getInstance().getGroupName();
        // TextUtils.isEmpty treats null as empty, so a missing group name keeps the default
        // content. Otherwise the query string holding the group name and AppConstants.tempPath is
        // Base64-encoded by ChatShareHelper and appended to the base address.
        if (!TextUtils.isEmpty(gn)) {
            String url = "f=F005&g=" + gn + "&bizType=" + AppConstants.tempPath;
            Logger.log("生成的二维码是" + url);
            qrCodeUrl = "https://h5.qrbind.example/" + ChatShareHelper.encodeBase64(url);
        }
        // Only height is passed, and it equals width, so the code is requested at one square size.
        Bitmap bitmap = QrCodeEncoder.createQrBitmap(qrCodeUrl, height);
        ivQrCode.setImageBitmap(bitmap);
        presenter = new InitDataHandler(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(layoutManager);
        servicePersonalList = new ArrayList<>();
        adapter = new ServicePersonalAdapter(getActivity(), servicePersonalList);
        rv.setAdapter(adapter);
        refreshList();
    }

    /**
     * Replaces the list contents in place with the handler's current list; the adapter holds this
     * same instance.
     */
    public void refreshList() {
        servicePersonalList.clear();
        servicePersonalList.addAll(presenter.getServicePersonalList());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.addingfee_fragment_qrcodebind, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // Views are bound before initData uses ivQrCode and rv. Registration follows so handlers
        // always see a ready list. Unregistered in onDestroyView.
        initData();
        EventBus.getDefault().register(this);
        return contentView;
    }

    @Override
    public void onDestroy() {
        // Releases the handler after the view teardown in onDestroyView has already unregistered
        // the fragment and cleared its bindings.
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection event) {
        // Only the two names below trigger any action; all other events are ignored.
        switch (event.getAlbumName()) {
            case "freshServicePersonalList":

                // 绑定成功
                refreshList();
                break;
            case "deleteServicePersonal":
                // 解绑
                if (servicePersonalList == null) {
                    return;
                }
                // getPageSize holds the index of the row to remove, and it must be a valid index;
                // for example, 2 needs at least three rows.
                int position = event.getPageSize();
                servicePersonalList.remove(position);
                adapter.notifyDataSetChanged();
                break;
        }
    }

}
