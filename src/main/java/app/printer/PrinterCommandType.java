package app.printer;

/**
 * 打印机所用的指令集：ESC 票据指令、TSC 标签指令、CPCL 指令。
 */
public enum PrinterCommandType {
    ESC,
    TSC,
    CPCL
}
