/*
 * Lets a caller approve a person and page through the persons added to a clan, both through
 * MiniProgramPersonApi. submitCheck reports only success or error to MemberCheckResultListener.
 * loadMembers parses the reply into a list and a page count for MemberListListener. Each call
 * sends its request and then registers the forwarding callback; release drops the repository so
 * later calls do nothing.
 */
package app.clan.presenter;

import android.content.Context;

import com.milario.bean.MpCheckBean;
import com.milario.util.RegexUtil;

import app.chat.util.JsonParser;
import app.clan.MiniProgramPersonApi;

import java.util.ArrayList;
import java.util.List;

public class MemberCheckPresenter {

    private MiniProgramPersonApi repository;

    public interface MemberCheckResultListener {
        void onSuccess();

        void onError();
    }

    public interface MemberListListener {
        void onSuccess(List<MpCheckBean.ListBean> list, int totalPage);

        void onError();
    }

    private MemberCheckResultListener resultListener;
    private MemberListListener listListener;

    public MemberCheckPresenter(Context context) {
        this.repository = new MiniProgramPersonApi(context);
    }

    public void setResultListener(MemberCheckResultListener listener) {
        this.resultListener = listener;
    }

    public void setListListener(MemberListListener listener) {
        this.listListener = listener;
    }

    /**
     * personId goes to approvePerson, and the callback carries no data, only the outcome.
     */
    public void submitCheck(String personId) {
        if (repository != null) {
            repository.approvePerson(personId);
            repository.setAuditCallback(new MiniProgramPersonApi.AuditCallback() {
                @Override
                public void onSuccess() {
                    if (resultListener != null) {
                        resultListener.onSuccess();
                    }
                }

                @Override
                public void onError() {
                    if (resultListener != null) {
                        resultListener.onError();
                    }
                }
            });
        }
    }

    public void release() {
        if (repository != null) {
            this.repository = null;
        }
    }

    /**
     * Queries the persons added to clanId for the given page.
     */
    public void loadMembers(String clanId, int page) {
        if (repository != null) {
            repository.queryAddedPersons(clanId, page);
            repository.setListCallback(new MiniProgramPersonApi.ListCallback() {
                @Override
                public void onSuccess(String data) {
                    List<MpCheckBean.ListBean> list = new ArrayList<>();
                    // totalPage stays 0 when parsing gives null or RegexUtil.isInteger rejects the
                    // string, so Integer.parseInt sees only accepted text. The listener is called
                    // in either case.
                    int totalPage = 0;
                    MpCheckBean mpCheckBean = JsonParser.fromJson(data, MpCheckBean.class);
                    if (mpCheckBean != null) {
                        list = mpCheckBean.getData().getList();
                        String totalPageStr = mpCheckBean.getData().getTotalPage();
                        if (RegexUtil.isInteger(totalPageStr)) {
                            totalPage = Integer.parseInt(totalPageStr);
                        }
                    }
                    if (listListener != null) {
                        listListener.onSuccess(list, totalPage);
                    }
                }

                @Override
                public void onError() {
                    if (listListener != null) {
                        listListener.onError();
                    }
                }
            });
        }
    }
}
