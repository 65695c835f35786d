package epd.module.Common.base;

import epd.base.BaseFragment;

/**
 * 放在 FragmentContainerActivity 中的模块页面（各模块的容器页和列表页）的基类
 */
public abstract class BaseContainFragment extends BaseFragment {
}
