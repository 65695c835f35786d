// Stand-in for the KR T store billing module's screen base (com.talnora.tstore.pay.BaseBillingFragment): the
// T store takes no payment here, so a payment ends unpaid (EfunReportService.reportError) and the screen closes.
package com.talnora.tstore.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunReportService;

public abstract class BaseBillingFragment extends Activity {

	private static final String TAG = "efunkr tstore-standin";

	/** The order a T store payment is for. */
	public static class TstoreOrderBean {
		private String userId;
		private String creditId;
		private String serverCode;
		private String remark;
		private String efunRole;
		private String efunLevel;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getCreditId() {
			return creditId;
		}

		public void setCreditId(String creditId) {
			this.creditId = creditId;
		}

		public String getServerCode() {
			return serverCode;
		}

		public void setServerCode(String serverCode) {
			this.serverCode = serverCode;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getEfunRole() {
			return efunRole;
		}

		public void setEfunRole(String efunRole) {
			this.efunRole = efunRole;
		}

		public String getEfunLevel() {
			return efunLevel;
		}

		public void setEfunLevel(String efunLevel) {
			this.efunLevel = efunLevel;
		}

		@Override
		public String toString() {
			return "TstoreOrderBean [userId=" + userId + ", creditId=" + creditId + ", serverCode=" + serverCode
					+ ", role=" + efunRole + ", level=" + efunLevel + ", remark=" + remark + "]";
		}
	}

	protected TstoreOrderBean bean = new TstoreOrderBean();
	/** The game's T store app id and product ids; set in setProductMessage. */
	protected String aid;
	protected String[] pIds;

	protected abstract boolean isDeveloper();

	/** Fills bean from the intent and starts the payment. */
	protected abstract void setBundleValue();

	protected abstract void setProductMessage();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setProductMessage();
		setBundleValue();
	}

	/** Starts the T store payment of productId once the screen is up. */
	protected void startPayment(final String productId) {
		EfunLogUtil.logI(TAG, "payment " + productId + " for " + bean + ", aid " + aid + ", developer " + isDeveloper());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(aid)) {
					EfunLogUtil.logE(TAG, "TstoreAppId is not set");
				}
				// Not paid.
				EfunReportService.getInstance().reportError();
				finish();
			}
		});
	}
}
