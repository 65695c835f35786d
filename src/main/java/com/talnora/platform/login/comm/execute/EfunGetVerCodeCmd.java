/*
 * Fetches a verification code without listenerParameters. The class extends EfunCommand directly,
 * gives its own dao the preferred and spare login URLs, and keeps the HttpResponse for the two
 * getters. execute must run before either getter returns anything.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.http.HttpResponse;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.platform.login.comm.dao.impl.EfunGetVerCodeImp;

public class EfunGetVerCodeCmd extends EfunCommand{
	private HttpResponse response;
	private EfunGetVerCodeImp dao;
	private Context context;
	public EfunGetVerCodeCmd(Context context){
		super();
		this.context = context;
		dao = new EfunGetVerCodeImp();
	}
	
	@Override
	public String getResponse() {
		// Returns null both before execute and when the dao returned no response.
		// getRawResponseData follows the same rule.
		return (response==null)? null : response.getResult();
	}

	@Override
	public byte[] getRawResponseData() {
		return (response==null)? null : response.getRawData();
	}

	@Override
	public void execute() throws Exception {
		// The URLs are read on each execute rather than in the constructor, so both come from the
		// configuration as it stands at call time.
		String preferredUrl = EfunResConfiguration.getLoginPreferredUrl(context);
		String sparedUrl = EfunResConfiguration.getLoginSpareUrl(context);
		dao.setPreferredUrl(preferredUrl);
		dao.setSparedUrl(sparedUrl);
		response = dao.getResponse();
	}

}
