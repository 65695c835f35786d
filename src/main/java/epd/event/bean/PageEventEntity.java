/*
 * Adds a module id and a trace id to the common event fields; both are set-only strings sent with
 * the event.
 */
package epd.event.bean;

/**
 * 打开平台页面的事件：页面所属模块 id 和追踪 id（本次登录的签名）
 */
public class PageEventEntity extends BaseEventEntity {

    private static final long serialVersionUID = 1L;

    private String moduleId;
    private String traceId;

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
