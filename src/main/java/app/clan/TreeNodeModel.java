package app.clan;

import android.content.Context;

import app.http.ApiHelper;
import app.http.ResponseCallback;

/**
 * 树节点数据模型类
 * 处理与API服务器交互的网络请求和数据处理逻辑
 */
public class TreeNodeModel {
    
    /**
     * 上下文环境
     */
    private final Context context;
    
    /**
     * 节点加载监听器
     */
    private NodeLoadListener nodeListener;
    
    /**
     * 保存结果监听器
     */
    private SaveResultListener saveListener;
    
    /**
     * 节点加载监听器接口
     * 用于通知外部节点资料加载的成功或失败
     */
    public interface NodeLoadListener {
        /**
         * 节点资料加载成功
         * @param result 加载到的节点资料数据
         */
        void onSuccess(String result);

        /**
         * 节点资料加载失败
         */
        void onError();
    }

    /**
     * 保存结果监听器接口
     */
    public interface SaveResultListener {
        /**
         * 保存成功回调
         */
        void onSuccess();

        /**
         * 保存失败回调
         */
        void onError();
    }

    /**
     * 构造函数
     * @param context 上下文环境
     */
    public TreeNodeModel(Context context) {
        this.context = context;
    }

    /**
     * 加载树节点
     * @param nodeUrl 节点URL地址
     */
    public void loadTreeNode(String nodeUrl) {
        // 设置请求带错误提示
        ApiHelper.setErrorToastEnabled(nodeUrl, true);
        // 发起GET请求
        ApiHelper.getRequest(nodeUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // The response text goes to the listener unparsed. Nothing is reported when no
                // listener is set.
                if (nodeListener != null) {
                    nodeListener.onSuccess(response);
                }
            }

            // A server error code and a transport failure end in the same onError call. The code,
            // message and Throwable are all dropped.
            @Override
            public void onErrorCode(String errorCode, String errorMsg) {
                if (nodeListener != null) {
                    nodeListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (nodeListener != null) {
                    nodeListener.onError();
                }
            }
        }, context, "族谱个人资料界面获取节点资料");
    }

    /**
     * 设置节点加载监听器
     * @param listener 监听器回调接口
     */
    public void setNodeListener(NodeLoadListener listener) {
        // Loading and saving report through separate listeners, so they can go to different
        // receivers. Either one may be left null, which silences that path.
        this.nodeListener = listener;
    }

    /**
     * 设置保存结果监听器
     * @param listener 监听器回调接口
     */
    public void setSaveListener(SaveResultListener listener) {
        this.saveListener = listener;
    }

    /**
     * 保存所有数据
     * @param saveUrl 保存URL地址
     * @param saveData 保存的数据
     */
    public void saveAllData(String saveUrl, String saveData) {
        // 设置请求带错误提示
        ApiHelper.setErrorToastEnabled(saveUrl, true);
        // 发起PUT请求
        ApiHelper.putRequest(saveUrl, saveData, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // saveData is sent as the PUT body unchanged. On success the listener learns
                // nothing about the response text.
                if (saveListener != null) {
                    saveListener.onSuccess();
                }
            }

            @Override
            public void onErrorCode(String errorCode, String errorMsg) {
                if (saveListener != null) {
                    saveListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (saveListener != null) {
                    saveListener.onError();
                }
            }
        }, context, "保存所有数据");
    }
}
