package com.draneto.mywallet.gesturelock.customview;

import java.util.List;

/**
 * 手势图案绘制过程的监听
 */
public interface PatternChangedListener {

    /** 开始绘制（手指按下） */
    void onPatternStart(PatternLockerView patternLayout);

    /** 绘制中，patternResult 为已连接的点（0~8） */
    void onPatternProgress(PatternLockerView patternLayout, List<Integer> patternResult);

    /** 绘制完成（手指抬起） */
    void onPatternComplete(PatternLockerView patternLayout, List<Integer> patternResult);

    /** 图案被清除 */
    void onPatternCleared(PatternLockerView patternLayout);
}
