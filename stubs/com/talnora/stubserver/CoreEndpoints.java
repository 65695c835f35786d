package com.talnora.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the SDK's dynamic URL server and the floating platform's CDN: the game's URL
 * config (read by com.talnora.core.url.EfunDynamicUrl / EfunDynamicUrlCmd) and the platform's
 * version file and domain inventory (read through epd.config.cdn.CdnUtils). Every URL they give
 * points back at this server, from the names → bases kept in memory.
 */
public class CoreEndpoints {

    /** The other way this server is reached, used for the spare URLs. */
    public static final String SPARE_BASE = "http://localhost:" + StubServer.PORT + "/";

    /** Dynamic URL config: name → URL. */
    private static final Map<String, String> sDynamicUrls = new LinkedHashMap<String, String>();
    /** Platform domain inventory: name → URL. */
    private static final Map<String, String> sPlatformUrls = new LinkedHashMap<String, String>();
    /** Games whose platform files are served. */
    private static final Set<String> sGames = new CopyOnWriteArraySet<String>();
    private static int sPlatformVersion = 1;
    private static String sSupportSerial = "y";

    static {
        String[] services = {"Login", "Pay", "Ads", "Fb", "Game", "Log", "Distribute", "Platform"};
        for (String service : services) {
            sDynamicUrls.put("efun" + service + "PreferredUrl", StubServer.BASE);
            sDynamicUrls.put("efun" + service + "SpareUrl", SPARE_BASE);
        }
        String[] platformNames = {"efunPlatformPreferredUrl", "efunPlatformWebPreferredUrl", "efunGamePreferredUrl",
                "efunPayPreferredUrl", "efunImgUploadUrl", "efunFbPreferredUrl", "efunLogPreferredUrl",
                "efunLoginPreferredUrl"};
        for (String name : platformNames) {
            sPlatformUrls.put(name, StubServer.BASE);
        }
        sGames.add("idsz");
    }

    private static StubServer sServer;

    public static void register(StubServer s) {
        sServer = s;
        // GET dynamic/efunDynamicUrl.txt?gameCode=..&platform=android
        s.route("dynamic/efunDynamicUrl.txt", req -> {
            String gameCode = req.get("gameCode");
            if (gameCode == null || gameCode.trim().isEmpty()) {
                return "";
            }
            synchronized (CoreEndpoints.class) {
                return toJson(sDynamicUrls);
            }
        });
        for (String game : sGames) {
            registerGame(s, game);
        }
    }

    /** Serves the platform files of one more game: <gameCode>/pfandroid/... */
    public static synchronized void addGame(String gameCode) {
        if (sGames.add(gameCode) && sServer != null) {
            registerGame(sServer, gameCode);
        }
    }

    private static void registerGame(StubServer s, String gameCode) {
        s.route(gameCode + "/pfandroid/efunVersionCode.txt", req -> {
            synchronized (CoreEndpoints.class) {
                Map<String, String> version = new LinkedHashMap<String, String>();
                version.put("version", String.valueOf(sPlatformVersion));
                version.put("gameCode", gameCode);
                version.put("isSupportSerial", sSupportSerial);
                return toJson(version);
            }
        });
        s.route(gameCode + "/pfandroid/efunDomainInventory.txt", req -> {
            synchronized (CoreEndpoints.class) {
                return toJson(sPlatformUrls);
            }
        });
    }

    /** Changes one URL of the dynamic config (a new name adds it). */
    public static synchronized void setDynamicUrl(String name, String url) {
        sDynamicUrls.put(name, url);
    }

    /** Changes one URL of the platform inventory and publishes a new platform version. */
    public static synchronized void setPlatformUrl(String name, String url) {
        sPlatformUrls.put(name, url);
        sPlatformVersion++;
    }

    /** Turns the recharge gift switch of the platform version file on ("y") or off ("n"). */
    public static synchronized void setSupportSerial(boolean on) {
        sSupportSerial = on ? "y" : "n";
        sPlatformVersion++;
    }

    public static synchronized int getPlatformVersion() {
        return sPlatformVersion;
    }

    private static String toJson(Map<String, String> map) {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append(quote(entry.getKey())).append(':').append(quote(entry.getValue()));
        }
        return json.append('}').toString();
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : (text == null ? "" : text).toCharArray()) {
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.append('"').toString();
    }
}
