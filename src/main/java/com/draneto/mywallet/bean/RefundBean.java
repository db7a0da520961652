package com.draneto.mywallet.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Refund records reuse TradRecordBean.TradRecordInfo. Only data is mapped; there is no code or msg
 * here.
 */
public class RefundBean implements Serializable {
    /**
     * "data": [
     {
     "id": "20201f130130934b4147b682fa4d6e95" Long	流水id
     "amount": 贷钱进出	"	string
     "payWayName": 支付类型	"	string 1微信 2支付宝 9零钱
     "title": 流水名称	"	string
     "content"：流水内容	"	string
     "state": 退款状态	"	string已退款，退款中，9已取消
     "icon": 图标	"	string [] 图片地址
     "rollId"：退款ID	"	string
     "rollState": 人工退款状态	"	string 退款中 已退款
     "orderId": 订单ID或者支出流水ID	"	string
     }
     ]
     */

    private List<TradRecordBean.TradRecordInfo> data;

    public List<TradRecordBean.TradRecordInfo> getData() {
        // Returns a fresh empty list when data is absent, so additions to it are lost.
        return data == null ? new ArrayList<TradRecordBean.TradRecordInfo>() : data;
    }


}
