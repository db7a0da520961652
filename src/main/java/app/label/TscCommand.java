package app.label;

import java.nio.charset.Charset;
import java.util.Vector;

/**
 * 组装一张 TSC（TSPL）标签的指令。每个方法追加一行以 "\r\n" 结尾的指令，
 * 文字按 GB18030 编码；getCommand 取得全部待发送的字节。
 */
public class TscCommand {
    private static final Charset CHARSET = Charset.forName("GB18030");

    private final Vector<Byte> command = new Vector<>();

    public enum Direction {
        FORWARD(0);

        private final int value;

        Direction(int value) {
            this.value = value;
        }
    }

    public enum Mirror {
        NORMAL(0);

        private final int value;

        Mirror(int value) {
            this.value = value;
        }
    }

    public enum TearMode {
        ON("ON");

        private final String value;

        TearMode(String value) {
            this.value = value;
        }
    }

    /** 打印机内置字体，SIMPLIFIED_CHINESE 为 24 点阵简体中文字库 */
    public enum FontType {
        SIMPLIFIED_CHINESE("TSS24.BF2");

        private final String value;

        FontType(String value) {
            this.value = value;
        }
    }

    public enum Rotation {
        ROTATION_0(0);

        private final int value;

        Rotation(int value) {
            this.value = value;
        }
    }

    /** 字体横向或纵向的放大倍数 */
    public enum FontMul {
        MUL_1(1),
        MUL_2(2);

        private final int value;

        FontMul(int value) {
            this.value = value;
        }
    }

    /** 二维码纠错等级 */
    public enum EccLevel {
        LEVEL_L("L");

        private final String value;

        EccLevel(String value) {
            this.value = value;
        }
    }

    /** 钱箱脉冲输出的引脚：F5 为 5 脚 */
    public enum Pin {
        F5(1);

        private final int value;

        Pin(int value) {
            this.value = value;
        }
    }

    public TscCommand() {
    }

    private void add(String line) {
        byte[] bytes = (line + "\r\n").getBytes(CHARSET);
        for (byte b : bytes) {
            command.add(b);
        }
    }

    private static String quote(String text) {
        if (text == null) {
            text = "";
        }
        return "\"" + text.replace("\"", "\\[\"]") + "\"";
    }

    /** 清除图像缓冲区：CLS */
    public void clearBuffer() {
        add("CLS");
    }

    /** 标签宽高（毫米）：SIZE */
    public void setSize(int width, int height) {
        add("SIZE " + width + " mm," + height + " mm");
    }

    /** 标签间隙（毫米）：GAP */
    public void setGap(int gap) {
        add("GAP " + gap + " mm,0 mm");
    }

    /** 打印方向与镜像：DIRECTION */
    public void setDirection(Direction direction, Mirror mirror) {
        add("DIRECTION " + direction.value + "," + mirror.value);
    }

    /** 打印后走纸到撕纸位置：SET TEAR */
    public void setTearMode(TearMode mode) {
        add("SET TEAR " + mode.value);
    }

    /** 标签原点（点）：REFERENCE */
    public void setReference(int x, int y) {
        add("REFERENCE " + x + "," + y);
    }

    /** 打印后是否回传打印机状态：SET RESPONSE */
    public void setStatusQuery(TscToggle toggle) {
        add("SET RESPONSE " + toggle.getValue());
    }

    /** 文字：TEXT x,y,"字体",旋转,横向倍数,纵向倍数,"内容" */
    public void addText(int x, int y, FontType font, Rotation rotation, FontMul xMul, FontMul yMul, String text) {
        add("TEXT " + x + "," + y + "," + quote(font.value) + "," + rotation.value + ","
                + xMul.value + "," + yMul.value + "," + quote(text));
    }

    /** 实心矩形（线条）：BAR x,y,宽,高 */
    public void addBar(int x, int y, int width, int height) {
        add("BAR " + x + "," + y + "," + width + "," + height);
    }

    /** 二维码：QRCODE x,y,纠错等级,单元宽度,A,旋转,"内容" */
    public void addQrCode(int x, int y, EccLevel level, int cellWidth, Rotation rotation, String content) {
        add("QRCODE " + x + "," + y + "," + level.value + "," + cellWidth + ",A," + rotation.value + "," + quote(content));
    }

    /** 蜂鸣：SOUND 音量,时长 */
    public void addSound(int level, int interval) {
        add("SOUND " + level + "," + interval);
    }

    /** 标签整体偏移（点）：SHIFT x,y */
    public void setOffset(int x, int y) {
        add("SHIFT " + x + "," + y);
    }

    /** 钱箱脉冲：CASHDRAWER 引脚,接通时间,断开时间 */
    public void addPulse(Pin pin, int onTime, int offTime) {
        add("CASHDRAWER " + pin.value + "," + onTime + "," + offTime);
    }

    /** 打印缓冲区内容：PRINT 份数,每份张数 */
    public void addPrint(int sets, int copies) {
        add("PRINT " + sets + "," + copies);
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
