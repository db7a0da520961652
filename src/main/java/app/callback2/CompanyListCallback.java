/*
 * Receives a list of CompanyBean.CompanyInfo through onLoaded and declares no failure hook.
 */
package app.callback2;

import com.galnero.org.model.CompanyBean;

import java.util.List;

public interface CompanyListCallback {
    void onLoaded(List<CompanyBean.CompanyInfo> companyInfos);
}
