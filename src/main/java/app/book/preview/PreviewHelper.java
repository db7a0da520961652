package app.book.preview;

import android.content.Intent;
import android.text.TextUtils;

import com.syvevex.bean.BaseBookBean;
import com.syvevex.bean.DownImageInfoBean;
import com.syvevex.bean.FinishPageBean;

import java.util.List;

/**
 * 谱书页面预览 (ImagePreview3) 的入口数据和显示规则.
 * 两种进入方式: 从已完成页面列表点开某一页 (source 为空), 或从谱书信息页预览整本书.
 */
public class PreviewHelper {

    private final String source;
    private boolean permission;

    PreviewHelper(String source) {
        this.source = source;
    }

    /** 读取 Intent 中的参数. */
    public BaseBookBean parseIntent(Intent intent) {
        BaseBookBean bean = new BaseBookBean();
        permission = intent.getBooleanExtra("permission", false);
        bean.setPermission(permission);
        if (source == null) {
            // 从已完成页面进入: 跳到该页, 再向前后加载
            FinishPageBean.FinishPageInfo info = (FinishPageBean.FinishPageInfo) intent.getSerializableExtra("finishInfo");
            if (info != null) {
                bean.setEbookId(info.getEbookId());
                bean.setPage(info.getPageNum());
                bean.setPageNumOrdinal(info.getPageNumOrdinal());
                bean.setPageNumberType(info.getPageNumType());
            }
            bean.setFlag(true);
            bean.setFristPageInto(false);
        } else {
            // 预览整本书: 从第一页开始
            bean.setEbookId(intent.getStringExtra("ebookId"));
            bean.setPage("");
            bean.setFlag(false);
            bean.setFristPageInto(true);
        }
        return bean;
    }

    /** 页面状态 "1" 为已锁定. */
    public boolean getLockImage(String status) {
        return "1".equals(status);
    }

    /** 标题栏显示的页码. */
    public String getPageText(int position, List<DownImageInfoBean.ImageInfomation> infos) {
        if (infos == null || position < 0 || position >= infos.size()) {
            return "";
        }
        DownImageInfoBean.ImageInfomation info = infos.get(position);
        if (!TextUtils.isEmpty(info.getPageNumName())) {
            return info.getPageNumName();
        }
        return info.getPageNum() == null ? "" : "第" + info.getPageNum() + "页";
    }

    /** 有录谱权限且该页未锁定时可编辑. */
    public boolean hasEditPermission(String status) {
        return permission && !"1".equals(status);
    }
}
