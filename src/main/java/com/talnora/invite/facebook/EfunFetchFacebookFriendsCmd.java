package com.talnora.invite.facebook;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;

/**
 * Fetches one page of the friends list: a GET of the paging URL the previous page gave.
 */
public class EfunFetchFacebookFriendsCmd extends EfunCommand {
    private static final long serialVersionUID = 1L;

    /**
     * The URL is requested exactly as given.
     */
    private final String mUrl;
    private String mResponse;

    public EfunFetchFacebookFriendsCmd(String url) {
        this.mUrl = url;
    }

    @Override
    public void execute() throws Exception {
        // The response stays null until execute runs, or if the GET throws; getResponse returns it
        // unparsed.
        mResponse = HttpRequest.get(mUrl);
        EfunLogUtil.logD("EfunFetchFacebookFriendsCmd", mUrl + " -> " + mResponse);
    }

    @Override
    public String getResponse() {
        return mResponse;
    }
}
