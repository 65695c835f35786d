/*
 * Describes one module entry: its display name, the Fragment class name to open and the module id.
 * An optional icon and web link can be set after construction. Because the class is Serializable,
 * an entry can be put into a Bundle.
 */
package epd.module.Common.base.bean;

import java.io.Serializable;

/**
 * 模块入口：名称、打开的 Fragment 类名、模块 id（页面事件上报用），可带图标和网页链接
 */
public class BaseModuleInfo implements Serializable {

    /**
     * Fixed at 1 so that serialized entries keep matching this class while its fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String moduleClass;
    private String moduleId;
    private String icon;
    private String url;

    public BaseModuleInfo(String name, String moduleClass, String moduleId) {
        this.name = name;
        this.moduleClass = moduleClass;
        this.moduleId = moduleId;
    }

    public String getName() {
        return name;
    }

    public String getModuleClass() {
        return moduleClass;
    }

    public String getModuleId() {
        return moduleId;
    }

    /**
     * Replaces the value that getModuleId returns, even though this setter has a shorter name than
     * the getter.
     */
    public void setId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
