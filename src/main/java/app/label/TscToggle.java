package app.label;

/**
 * TSC 指令里的开关参数。
 */
public enum TscToggle {
    ON("ON");

    private final String value;

    TscToggle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
