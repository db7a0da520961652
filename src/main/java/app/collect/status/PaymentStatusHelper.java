/*
 * Maps a payment status code string to its display label, through a lazily created singleton.
 * getInstance uses double-checked locking on a volatile field, so threads share one instance.
 */
package app.collect.status;

/**
 * Description: 缴费状态处理工具类
 */
public class PaymentStatusHelper {

    private static volatile PaymentStatusHelper instance;

    public static PaymentStatusHelper getInstance() {
        if (instance == null) {
            synchronized (PaymentStatusHelper.class) {
                if (instance == null) {
                    instance = new PaymentStatusHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 根据缴费状态值获取对应的显示文本
     *
     * @param status 缴费状态值 (0: 未缴费, 1: 已缴费, 2: 无需缴费, 3: 缴费处理中)
     * @return 对应的状态文本
     */
    public String getPaymentStatusText(String status) {
        // null, "0" and any unlisted code all yield the unpaid label. For example, "7" returns the
        // same text as "0".
        String text = "未缴费";
        if (null != status) {
            switch (status) {
                case "1":
                    text = "已缴费";
                    break;
                case "2":
                    text = "无需缴费";
                    break;
                case "3":
                    text = "缴费处理中";
                    break;
                case "0":
                default:
                    text = "未缴费";
                    break;
            }
        }

        return text;
    }

}
