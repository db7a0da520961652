/*
 * Fragment screen that binds a service number typed through a custom keypad and lists the service
 * personnel already bound. initData wires the keypad to the input field and fills the list from
 * InitDataHandler. Tapping bind validates the number and passes it to that handler's
 * requestHistory. The fragment also handles EventBus AlbumSelection events: a refresh event clears
 * the input, shows a success popup and reloads the list, and a delete event drops one row and
 * writes the remaining list to WalletPrefs as JSON. The static itemCount follows the list size
 * after each of these changes.
 */
package com.draneto.addingfee.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.milario.fragment.BasePermissionFragment;
import com.common.widght.popwindow.KeyBoardPopWindow;
import com.common.widght.popwindow.StatusPopWindow;
import com.common.widght.statuscheck.LoadStatus;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.bean.ServicePersonalBean;

import app.chat.util.JsonParser;
import app.common.AppConstants;
import app.common.ToastHelper;
import app.common.WalletPrefs;
import app.event.AlbumSelection;
import app.presenter.InitDataHandler;
import app.wallet.service.adapter.ServicePersonalAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GnBindFragment extends BasePermissionFragment {

    @BindView(R.id.et_service_code)
    EditText etServiceCode;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.rv)
    RecyclerView rv;

    private Unbinder unbinder = null;
    private KeyBoardPopWindow keyBoardPopWindow = null;
    private InitDataHandler bindPresenter = null;
    private List<ServicePersonalBean.ServicePersonalInfo> servicePersonalList = null;
    private ServicePersonalAdapter adapter = null;
    /**
     * Static, so it is shared by every instance of this fragment and holds the size last written
     * by refreshList or the delete branch; for example, two bound entries leave it at 2.
     */
    public static int itemCount = 0;
    private StatusPopWindow statusPopWindow = null;

    @Override
    protected void loadContent() {

    }

    @Override
    protected void initData() {
        // Must exist before refreshList runs, because refreshList reads the bound list from it;
        // onViewClicked recreates it if it is null.
        bindPresenter = new InitDataHandler(getActivity());
        keyBoardPopWindow = new KeyBoardPopWindow(getActivity());
        keyBoardPopWindow.setInputMode("1");
        keyBoardPopWindow.bindEditText(etServiceCode);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(layoutManager);
        // The fragment owns this list and hands the same instance to the adapter, so refreshList
        // and the delete branch change it in place and only need notifyDataSetChanged, never a new
        // adapter.
        servicePersonalList = new ArrayList<>();
        adapter = new ServicePersonalAdapter(getActivity(), servicePersonalList);
        rv.setAdapter(adapter);
        refreshList();
    }

    public void refreshList() {
        // Clearing and then copying makes the list match the handler's current list exactly; an
        // empty result leaves an empty list and itemCount at 0.
        servicePersonalList.clear();
        servicePersonalList.addAll(bindPresenter.getServicePersonalList());
        itemCount = servicePersonalList.size();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setListeners() {

    }

    /**
     * Creates the popup lazily and reuses it afterwards. Only success and failure set a tip text,
     * so any other status keeps the previous tip; updateLoadState and showIfValid run for every
     * status.
     */
    public void showStatus(LoadStatus loadStatus) {
        if (statusPopWindow == null) {
            statusPopWindow = new StatusPopWindow(getActivity());
        }
        if (loadStatus == LoadStatus.LoadSuccess) {
            statusPopWindow.setTip(getString(R.string.bind_suc));
        } else if (loadStatus == LoadStatus.LoadFailure){
            statusPopWindow.setTip(getString(R.string.bind_err));

        }
        statusPopWindow.updateLoadState(loadStatus);
        statusPopWindow.showIfValid();

    }

    public void showKeyBoardPopWindow() {
        // Anchors the keypad popup to the input field's window, pinned to the bottom with no
        // offset.
        keyBoardPopWindow.showAtLocation(etServiceCode, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.addingfee_fragment_gnbind, container, false);
        // Views must be bound before initData, which uses etServiceCode and rv. Registering
        // afterwards means no event reaches the handler before the list and adapter exist.
        // Unregistered in onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        initData();
        EventBus.getDefault().register(this);
        return contentView;
    }

    @Override
    public void onDestroy() {
        // Releases the handler and dismisses the status popup here; the keypad popup and the view
        // bindings are torn down earlier, in onDestroyView.
        super.onDestroy();
        if (bindPresenter != null) {
            bindPresenter.release();
        }
        if (statusPopWindow != null && statusPopWindow.isShowing()) {
            statusPopWindow.dismiss();
            statusPopWindow = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so a recreated view can register again
        // without EventBus rejecting a duplicate registration.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (keyBoardPopWindow != null) {
            keyBoardPopWindow.dismiss();
            keyBoardPopWindow = null;
        }
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection event) {
        // Event names must match exactly; any other name falls through with no effect.
        switch (event.getAlbumName()) {
            case "freshServicePersonalList":

                // 绑定成功
                etServiceCode.getText().clear();
                showStatus(LoadStatus.LoadSuccess);
                refreshList();
                break;
            case "deleteServicePersonal":
                // 解绑
                if (servicePersonalList == null) {
                    return;
                }
                // getPageSize carries the row index to remove; for example, 0 drops the first
                // bound entry. The index must be within the list.
                int position = event.getPageSize();
                servicePersonalList.remove(position);
                itemCount = servicePersonalList.size();
                adapter.notifyDataSetChanged();
                // Serialises the shortened list to JSON and stores it through WalletPrefs as the
                // bound service personnel.
                String list = JsonParser.toJson(servicePersonalList);
                WalletPrefs.getInstance().setServicePersonal(list);

                break;
        }
    }

    @OnClick({R.id.et_service_code, R.id.tv_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_service_code:
                showKeyBoardPopWindow();
                break;
            case R.id.tv_bind:
                // 绑定
                String code = etServiceCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastHelper.getInstance().showError(getString(R.string.service_number_cannot_be_empty));
                    return;
                } else if (code.length() < 8) {
                    ToastHelper.getInstance().showWarning(getString(R.string.wrong_service_number));
                    return;
                }
                if (bindPresenter == null) {
                    bindPresenter = new InitDataHandler(getActivity());
                }
                bindPresenter.requestHistory(code, true, AppConstants.tempPath);
                break;
        }
    }
}
