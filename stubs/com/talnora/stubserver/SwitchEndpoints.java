package com.talnora.stubserver;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the unified switch's page configs: the "notice" switch (the ads wall's and the
 * system notice's pages, read by EfunAdsWallUtil through EfunSwitchHelper) and the "application"
 * switch (the game's official site and activity page, read by EfunWebPageKr). The switch request
 * itself (switch_initByTypeNames.shtml) is answered by LoginEndpoints, which keeps every switch
 * type; this file puts these two types there and serves the pages they point at. Each page
 * shows its name and the parameters it was opened with.
 */
public class SwitchEndpoints {

    /** page name -> title */
    private static final Map<String, String> PAGES = new TreeMap<String, String>();

    static {
        PAGES.put("game", "System notice");
        PAGES.put("pay", "Top up");
        PAGES.put("sns", "Community");
        PAGES.put("consult", "News");
        PAGES.put("service", "Customer service");
        PAGES.put("official", "Official website");
        PAGES.put("activity", "Activities");
    }

    public static void register(StubServer s) {
        installSwitches();
        for (final Map.Entry<String, String> page : PAGES.entrySet()) {
            s.route("switchpage/" + page.getKey() + ".html", req -> page(page.getValue(), req));
        }
    }

    /**
     * Puts the "notice" and "application" switches (again) into LoginEndpoints; call it after
     * LoginEndpoints.reset(), which keeps only "login".
     */
    public static void installSwitches() {
        String base = StubServer.BASE + "switchpage/";
        LoginEndpoints.setSwitch("notice", "{\"code\":\"1000\",\"message\":\"success\",\"rawdata\":{"
                + "\"gameUrl\":\"" + base + "game.html\","
                + "\"payUrl\":\"" + base + "pay.html\","
                + "\"snsUrl\":\"" + base + "sns.html\","
                + "\"consultUrl\":\"" + base + "consult.html\","
                + "\"serviceUrl\":\"" + base + "service.html\"}}");
        LoginEndpoints.setSwitch("application", "{\"code\":\"1000\",\"message\":\"success\",\"rawdata\":{"
                + "\"officialWebsite\":{\"url\":\"" + base + "official.html?from=application\"},"
                + "\"activityUrl\":{\"url\":\"" + base + "activity.html?from=application\"}}}");
    }

    private static String page(String title, StubServer.Request req) {
        StringBuilder rows = new StringBuilder();
        for (Map.Entry<String, String> p : new TreeMap<String, String>(req.params).entrySet()) {
            if ("sign".equals(p.getKey())) {
                continue;
            }
            rows.append("<li>").append(escape(p.getKey())).append(" = ").append(escape(p.getValue())).append("</li>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body style=\"background:#223;color:#eee;font-family:sans-serif\"><h2>" + title + "</h2>"
                + "<ul>" + rows + "</ul></body></html>";
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
