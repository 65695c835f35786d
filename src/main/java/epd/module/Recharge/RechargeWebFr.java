/*
 * Supplies the recharge page address to the base web fragment, built from the preferred pay URL
 * plus a fixed page path.
 */
package epd.module.Recharge;

import epd.base.BaseRechargeWebFragment;
import epd.config.PlatformContext;
import epd.config.bean.StoreAddress;
import epd.event.util.PlatformEventUtil;

/**
 *  充值网页
 *
 */
public class RechargeWebFr extends BaseRechargeWebFragment{


	@Override
	protected String getUrl() {
		return createUrl();
	}

	private String createUrl(){
		String preferredUrl = PlatformContext.getPlatUrlMaps().get("efunPayPreferredUrl");
		// Overwrites the host on the shared StoreAddress on every call, so each built address uses
		// the current map value.
		PlatformContext.getStoreAddress().setHost(preferredUrl+"payForward_toPayByPlatform.shtml?");
		return PlatformContext.getStoreAddress().buildAddress(StoreAddress.class);
	}

	@Override
	protected void reLoad() {
		super.reLoad();
	}

	@Override
	protected String getModuleId() {
		return PlatformEventUtil.getModuleIdWithBundle(this);
	}
}
