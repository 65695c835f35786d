/*
 * Hosts the recharge web page inside the host activity's container. On creation it styles the
 * host's title bar and close and back icons, then adds a RechargeWebFr as a child fragment. The
 * host's back icon reloads that page and its close icon finishes the activity, and each of these
 * clicks records a tracking event.
 */
package epd.module.Recharge;

import android.os.Bundle;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;

import epd.config.PlatformContext;
import epd.event.util.PlatformEventUtil;
import epd.module.Common.base.BaseContainFragment;
import epd.module.FragmentContainerActivity;
import epd.utils.tracke.TrackingUtils;

/**
 *  充值页面布局，仅有父布局
 *
 */
public class RechargeContainFr extends BaseContainFragment {

	private FragmentContainerActivity mActivity;

	@Override
	protected int LayoutId() {
		return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_recharge_contain");
	}

	@Override
	protected void onActivityCreated(View view, Bundle savedInstanceState) {
		initView(view);
	}

	private void initView(View v) {
		// The cast assumes the fragment is attached to a FragmentContainerActivity; any other host
		// throws ClassCastException here.
		mActivity = (FragmentContainerActivity) getActivity();
		mActivity.setTitleAndColor(EfunResourceUtil.findStringByName(mActivity, "epd_recharge"), EfunResourceUtil.findColorIdByName(mActivity, "epd_blue_34aae2"));
		mActivity.setCloseImage(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_recharge_btn_close"));
		mActivity.setBackImage(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_recharge_home"));
		// The same instance is captured by the back listener and committed into
		// fl_recharge_contain below, so reLoad acts on the page actually shown.
		final RechargeWebFr rechargeWebFr = new RechargeWebFr();
		mActivity.getIvBack().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rechargeWebFr.reLoad();
				// 埋点
				TrackingUtils.track("储值","【储值主页】点击数", PlatformContext.getGameCode());
			}
		});
		mActivity.getIvClose().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 埋点
				TrackingUtils.track("储值","【储值关闭】点击数", PlatformContext.getGameCode());
				mActivity.finish();
			}
		});
		getChildFragmentManager().beginTransaction().replace(EfunResourceUtil.findViewIdByName(mActivity, "fl_recharge_contain")
				, rechargeWebFr).commit();
	}

	@Override
	protected String getModuleId() {
		return PlatformEventUtil.getModuleIdWithBundle(this);
	}
}
