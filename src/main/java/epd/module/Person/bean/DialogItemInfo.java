/*
 * Pairs a value sent to the server with the text shown in a choice dialog. Both are plain mutable
 * strings with no checks.
 */
package epd.module.Person.bean;

/**
 * 多选对话框的一项：key 提交给服务器，value 显示给用户
 */
public class DialogItemInfo {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
