/*
 * Runs two core paths under Robolectric against the local StubServer. The first is
 * EpdRequestClient's GET and POST delivery of an encoded parameter, along with its error callback.
 * The second is EfunDynamicUrl's fetching, caching and reading back of server addresses. setUp
 * starts the server and routes an echo path before each test. call and fetchUrls turn the
 * asynchronous callbacks into return values by waiting with Wait.until.
 */
package com.talnora.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.command.impl.EfunDynamicUrlCmd;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.stubserver.CoreEndpoints;
import com.talnora.stubserver.StubServer;
import com.talnora.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;

/** The core library through its first-commit callers, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /**
     * Nothing listens on port 1 of the loopback address, so a request there cannot connect and
     * takes the error path.
     */
    private static final String DEAD = "http://127.0.0.1:1/";
    private Context mContext;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        // echoes how the parameter came: method, value, in the query or in the form body
        StubServer.ensureStarted().route("coretest/echo",
                r -> r.method + " " + r.get("name") + " " + (r.body.isEmpty() ? "query" : "body"));
    }

    /** The answer of EpdRequestClient: the body on success, "ERROR" on onError. */
    private String call(String url, EpdRequestClient.EnumRequest method) {
        // A one-element array so the anonymous callback can store the answer, since captured
        // locals must be effectively final; null means no answer yet.
        final String[] out = new String[1];
        // The value holds a space, an ampersand, an equals sign and a non-ASCII letter, so it
        // comes back whole only if the client encodes it correctly in both the query and the form
        // body.
        EpdRequestBean bean = new EpdRequestBean.Builder().url(url).params("name", "a b&c=\u00e9")
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        out[0] = result;
                    }

                    @Override
                    public void onError() {
                        out[0] = "ERROR";
                    }
                }).build();
        EpdRequestClient.newCall(bean, mContext, method).execute();
        // Waits until either callback has stored something, so the method returns only after the
        // request has finished.
        Wait.until("EpdRequestClient answer", () -> out[0] != null);
        return out[0];
    }

    @Test
    public void epdRequestClientGetsAndPosts() {
        String echo = StubServer.BASE + "coretest/echo";
        // The echo route reports query or body according to whether the request body is empty, so
        // GET must put the parameter in the URL and POST must put it in the form body.
        assertEquals("GET a b&c=\u00e9 query", call(echo, EpdRequestClient.EnumRequest.GET));
        assertEquals("POST a b&c=\u00e9 body", call(echo, EpdRequestClient.EnumRequest.POST));
        // An unrouted path on a live server also ends in onError, just as a refused connection to
        // DEAD does.
        assertEquals("ERROR", call(StubServer.BASE + "coretest/none", EpdRequestClient.EnumRequest.GET));
        assertEquals("ERROR", call(DEAD + "coretest/echo", EpdRequestClient.EnumRequest.POST));
    }

    private EfunDynamicUrlCmd fetchUrls(String preferred, String spare) {
        final EfunDynamicUrlCmd[] out = new EfunDynamicUrlCmd[1];
        // The callback receives the finished command; its result is null when neither address
        // answered, as the second fetch in the next test shows.
        EfunDynamicUrl.initDynamicUrl(mContext, EfunResConfiguration.getGameCode(mContext), preferred, spare,
                cmd -> out[0] = (EfunDynamicUrlCmd) cmd);
        Wait.until("dynamic urls", () -> out[0] != null);
        return out[0];
    }

    @Test
    public void dynamicUrlsFetchedCachedAndReadBack() {
        // Confirms that nothing is cached before the first fetch, so the values read afterwards
        // can only come from this test.
        assertNull(EfunDynamicUrl.getUrlBean(mContext));
        // the shipped dynamic URL as the spare, the preferred one dead
        assertNotNull(fetchUrls(DEAD, EfunResConfiguration.getDynamicPreferredUrl(mContext)).getResult());
        // The fetched config maps efunLoginPreferredUrl to the local server's base address, and
        // reading it back by key returns that base.
        assertEquals(StubServer.BASE, EfunDynamicUrl.getDynamicUrl(mContext, "efunLoginPreferredUrl"));
        assertEquals(CoreEndpoints.SPARE_BASE, EfunDynamicUrl.getUrlBean(mContext).getEfunLoginSpareUrl());
        // nothing answers: the cached config stays
        assertNull(fetchUrls(DEAD, DEAD).getResult());
        assertEquals(StubServer.BASE, EfunDynamicUrl.getDynamicUrl(mContext, "efunLoginPreferredUrl"));
        // An unknown key yields the empty string rather than null.
        assertEquals("", EfunDynamicUrl.getDynamicUrl(mContext, "noSuchUrl"));
    }
}
