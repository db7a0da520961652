package app.wallet.lock.gesture.model;

import android.text.TextUtils;

import app.chat.util.TextFormatter;
import app.common.SettingsStore;

import java.util.List;

/**
 * 手势密码的校验规则与提示语。
 * 设置：两次绘制相同的图案（至少连接 4 个点）才算完成；
 * 验证：与已保存的手势密码（SettingsStore.getGesturePass）比较，连续错误 5 次后结束。
 */
public class GestureModel {

    private static final int MIN_POINTS = 4;
    private static final int MAX_ERROR_TIMES = 5;

    private String message;
    private String firstPassword;
    private String patternPassword;
    private int errorTimes;
    private boolean finished;
    private boolean patternOk;

    public GestureModel() {
        message = getDefaultMessage();
    }

    /**
     * 设置手势时的一次绘制结果
     */
    public void setPatternInput(List<Integer> pattern) {
        finished = false;
        patternOk = false;
        if (pattern == null || pattern.size() < MIN_POINTS) {
            firstPassword = null;
            message = TextFormatter.getInstance().getText("至少连接" + MIN_POINTS + "个点，请重新绘制");
            return;
        }
        String password = toPassword(pattern);
        if (TextUtils.isEmpty(firstPassword)) {
            // 第一次绘制，等待再次确认
            firstPassword = password;
            message = getConfirmMessage();
            patternOk = true;
            return;
        }
        if (firstPassword.equals(password)) {
            patternPassword = password;
            message = TextFormatter.getInstance().getText("手势密码设置成功");
            patternOk = true;
            finished = true;
        } else {
            firstPassword = null;
            message = TextFormatter.getInstance().getText("与上次绘制不一致，请重新设置");
        }
    }

    /**
     * 验证手势时的一次绘制结果
     */
    public void verifyPatternInput(List<Integer> pattern) {
        finished = false;
        patternOk = false;
        String saved = SettingsStore.getInstance().getGesturePass();
        if (pattern != null && pattern.size() >= MIN_POINTS && !TextUtils.isEmpty(saved)
                && saved.equals(toPassword(pattern))) {
            errorTimes = 0;
            patternOk = true;
            finished = true;
            message = getDefaultMessage();
            return;
        }
        errorTimes++;
        int left = MAX_ERROR_TIMES - errorTimes;
        if (left <= 0) {
            finished = true;
            message = TextFormatter.getInstance().getText("手势密码错误次数过多");
        } else {
            message = TextFormatter.getInstance().getText("手势密码错误，还可以输入" + left + "次");
        }
    }

    private String toPassword(List<Integer> pattern) {
        StringBuilder builder = new StringBuilder();
        for (Integer index : pattern) {
            builder.append(index);
        }
        return builder.toString();
    }

    public String getMessage() {
        return message;
    }

    public String getDefaultMessage() {
        return TextFormatter.getInstance().getText("请绘制手势密码");
    }

    public String getConfirmMessage() {
        return TextFormatter.getInstance().getText("请再次绘制手势密码");
    }

    /** 设置完成后的手势密码 */
    public String getPatternPassword() {
        return patternPassword;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isPatternOk() {
        return patternOk;
    }
}
