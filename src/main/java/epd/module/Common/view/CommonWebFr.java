package epd.module.Common.view;

import epd.base.BaseWebFragment;
import epd.event.util.PlatformEventUtil;

/**
 * 通用网页：打开 setRequestUrl 或参数 "Url" 中的链接，带 ESDK 交互
 */
public class CommonWebFr extends BaseWebFragment {

    /**
     * The module id comes from this fragment's arguments, so events are reported under the module
     * that opened the page.
     */
    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }
}
