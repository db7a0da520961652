package com.milario.bean;

/**
 * 指定可见列表的一项: key 是提交给服务器的类型, name 是显示的文字, checked 是否选中
 */
public class SpecifyBean {

    private String key;
    private String name;
    private boolean checked;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
