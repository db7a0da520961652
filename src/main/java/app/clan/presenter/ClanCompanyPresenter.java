/*
 * Fetches one page of enterprise listings through ClanEnterpriseLoader and reports the parsed
 * companies and a page number to a CompanyCallback. loadCompanies starts the request and routes
 * the reply to handleCompanyResponse. release nulls the loader, so later loads are ignored.
 */
package app.clan.presenter;

import android.content.Context;

import app.chat.util.JsonParser;
import app.clan.ClanEnterpriseLoader;

import com.milario.domain.ClanCompanyInfo;

import java.util.ArrayList;
import java.util.List;

public class ClanCompanyPresenter {
    private ClanEnterpriseLoader model;
    private CompanyCallback callback;

    public ClanCompanyPresenter(Context context) {
        model = new ClanEnterpriseLoader(context);
    }

    /**
     * Parses the reply into ClanCompanyInfo. When the result is null or lacks data, the callback
     * still fires, with totalPage 0 and an empty list.
     */
    private void handleCompanyResponse(String response) {
        ClanCompanyInfo info = JsonParser.fromJson(response, ClanCompanyInfo.class);
        List<ClanCompanyInfo.CompanyListBean> items = new ArrayList<>();
        int totalPage = 0;
        if (info != null && info.getData() != null) {
            // The companies are copied into the new list rather than passed by reference, so the
            // caller can change its list without touching the parsed object.
            items.addAll(info.getData().getCompanyList());
            totalPage = info.getData().getPageNum();
        }
        if (callback != null) {
            callback.onLoaded(totalPage, items);
        }
    }

    public void loadCompanies(int page, String entId) {
        if (model != null) {
            model.loadEnterprises(page, entId);
            model.setCallback(response -> handleCompanyResponse(response));
        }
    }

    public void setCallback(CompanyCallback callback) {
        this.callback = callback;
    }

    public void release() {
        if (model != null) {
            model = null;
        }
    }

    public interface CompanyCallback {
        void onLoaded(int totalPage, List<ClanCompanyInfo.CompanyListBean> list);
    }
}
