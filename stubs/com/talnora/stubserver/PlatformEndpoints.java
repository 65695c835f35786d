package com.talnora.stubserver;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the floating platform's servers (epd.entrance.PlatformManager, epd.config.PlatformContext,
 * epd.module.Recharge, epd.event.util.PlatformEventUtil, epd.utils.image.UploadImageUtil): member info,
 * the float-button switch (which also carries the online-time statistics), the platform config
 * (switchConfig.json under the platform CDN), the store (pay) page, the platform's web pages, event
 * upload and image upload, the uploaded images and the ring icons. Members, switches, config, statistics,
 * events and uploads are kept in memory; every answer is computed from the request and that state (a
 * member's account name is the login server's, LoginEndpoints). No signature checks.
 * (The CDN version file and domain inventory are CoreEndpoints'.)
 */
public class PlatformEndpoints {

    /** Float-button entry types PlatformManager knows, in menu order. */
    public static final String[] BUTTON_TYPES = {"platformStore", "person", "community", "cs"};

    private static final Object LOCK = new Object();
    private static final Gson GSON = new Gson();

    /** uid → member fields (Gson-serialised as the member answer; other areas may add fields) */
    private static final Map<String, Map<String, Object>> sMembers = new LinkedHashMap<String, Map<String, Object>>();
    /** float-button switch of the whole platform */
    private static boolean sFloatButtonOpen = true;
    /** button type → on */
    private static final Map<String, Boolean> sButtons = new LinkedHashMap<String, Boolean>();
    /** config module id ("1", "1-3", "1-3-1") → on */
    private static final Map<String, Boolean> sModuleOpen = new HashMap<String, Boolean>();
    /** uid → minutes online reported through plateFormOnline */
    private static final Map<String, Long> sOnlineMinutes = new HashMap<String, Long>();
    /** uid → times the store page was opened */
    private static final Map<String, Integer> sStoreVisits = new HashMap<String, Integer>();
    /** {eventName, data} of each uploaded platform event */
    private static final List<String[]> sEvents = new ArrayList<String[]>();
    /** imgName → the bytes of each uploaded image */
    private static final Map<String, byte[]> sImages = new LinkedHashMap<String, byte[]>();
    /** game/language pairs whose switchConfig.json is served */
    private static final Set<String> sConfigs = new CopyOnWriteArraySet<String>();

    private static StubServer sServer;

    static {
        resetState();
    }

    public static void register(StubServer s) {
        sServer = s;

        // POST member_getMemberInfo.shtml: uid, platform, gameCode, language, ... → the member (JSON)
        s.route("member_getMemberInfo.shtml", req -> {
            String uid = req.get("uid");
            if (isEmpty(uid)) {
                return ""; // no uid: empty answer, the SDK reports the request as failed
            }
            synchronized (LOCK) {
                Map<String, Object> member = memberOf(uid);
                if (!isEmpty(req.get("gameCode"))) member.put("gameCode", req.get("gameCode"));
                if (!isEmpty(req.get("language"))) member.put("language", req.get("language"));
                if (!isEmpty(req.get("packageVersion"))) member.put("packageVersion", req.get("packageVersion"));
                // a fresh platform signature for each request
                String timestamp = String.valueOf(System.currentTimeMillis());
                member.put("timestamp", timestamp);
                member.put("sign", md5(uid + timestamp + member.get("gameCode")));
                return GSON.toJson(member);
            }
        });

        // POST game_openFloatButton.shtml: gameCode, userId, plateFormOnline, language, ...
        // → {"code":"1","message","buttons":[{"type","name"}]} or {"code":"0","message"} when closed
        s.route("game_openFloatButton.shtml", req -> {
            synchronized (LOCK) {
                recordOnline(req.get("plateFormOnline"));
                Map<String, Object> answer = new LinkedHashMap<String, Object>();
                if (!sFloatButtonOpen || isEmpty(req.get("gameCode"))) {
                    answer.put("code", "0");
                    answer.put("message", isEmpty(req.get("gameCode")) ? "gameCode is empty" : "float button closed");
                    return GSON.toJson(answer);
                }
                List<Map<String, String>> buttons = new ArrayList<Map<String, String>>();
                for (Map.Entry<String, Boolean> button : sButtons.entrySet()) {
                    if (button.getValue()) {
                        Map<String, String> item = new LinkedHashMap<String, String>();
                        item.put("type", button.getKey());
                        item.put("name", buttonName(button.getKey(), req.get("language")));
                        buttons.add(item);
                    }
                }
                answer.put("code", "1");
                answer.put("message", "float button open");
                answer.put("buttons", buttons);
                return GSON.toJson(answer);
            }
        });

        // GET payForward_toPayByPlatform.shtml?<StoreAddress fields> → the store page (HTML)
        s.route("payForward_toPayByPlatform.shtml", req -> {
            String game = req.get("appgame");
            String user = req.get("mac");
            if (isEmpty(game) || isEmpty(user)) {
                return "<html><body><h3>Store unavailable</h3><p>missing game or user</p></body></html>";
            }
            int visits;
            synchronized (LOCK) {
                Integer old = sStoreVisits.get(user);
                visits = old == null ? 1 : old + 1;
                sStoreVisits.put(user, visits);
            }
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>Store</title></head><body>");
            html.append("<h3>Top up ").append(escape(game)).append("</h3>");
            html.append("<p>Server ").append(escape(req.get("serverId"))).append(", role ")
                    .append(escape(req.get("efunRole"))).append(" (level ").append(escape(req.get("efunLevel")))
                    .append(")</p><ul>");
            int[] amounts = {1, 5, 10, 50};
            for (int amount : amounts) {
                html.append("<li>").append(amount * 100).append(" gems - USD ").append(amount).append("</li>");
            }
            html.append("</ul><p>Visit ").append(visits).append("</p></body></html>");
            return html.toString();
        });

        // POST event_platformEvent.shtml: eventName, data (JSON), uid, ... → {"code":"1000","count"}
        s.route("event_platformEvent.shtml", req -> {
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            if (isEmpty(req.get("eventName"))) {
                answer.put("code", "1001");
                answer.put("message", "eventName is empty");
                return GSON.toJson(answer);
            }
            synchronized (LOCK) {
                sEvents.add(new String[]{req.get("eventName"), req.get("data")});
                answer.put("code", "1000");
                answer.put("count", sEvents.size());
            }
            return GSON.toJson(answer);
        });

        // POST image_uploadByChar.shtml: imgName, imgStr (hex of the JPEG), suffix, userid, ...
        // → {"code":"1000","imgUrl"} or {"code":"1001","message"}
        s.route("image_uploadByChar.shtml", req -> {
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            String hex = req.get("imgStr");
            String name = req.get("imgName");
            if (isEmpty(hex) || isEmpty(name) || hex.length() % 2 != 0 || !hex.matches("[0-9a-fA-F]+")) {
                answer.put("code", "1001");
                answer.put("message", "bad image");
                return GSON.toJson(answer);
            }
            String suffix = isEmpty(req.get("suffix")) ? "jpg" : req.get("suffix");
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            synchronized (LOCK) {
                sImages.put(name, bytes);
            }
            answer.put("code", "1000");
            answer.put("imgUrl", StubServer.BASE + "platform/img/" + name + "." + suffix);
            return GSON.toJson(answer);
        });

        // GET platform/img/<imgName>.<suffix>: an uploaded image
        s.files("platform/img/", file -> {
            synchronized (LOCK) {
                return sImages.get(file.substring(0, Math.max(file.lastIndexOf('.'), 0)));
            }
        });

        // GET platform/platformButtonIcon/android/v3/qfun/<type>.png: the ring icon of a float-button entry,
        // a plain round one in a colour of its own
        s.files("platform/platformButtonIcon/android/v3/qfun/", file -> {
            int index;
            synchronized (LOCK) {
                index = new ArrayList<String>(sButtons.keySet()).indexOf(file.replaceAll("\\.png$", ""));
            }
            return index < 0 || !file.endsWith(".png") ? null : StubServer.png(96, 96, index, true);
        });

        // GET platform/page.shtml?id=<module id>: a platform web page using the ESDK bridge
        s.route("platform/page.shtml", req -> {
            String id = req.get("id");
            String name = moduleName(id);
            if (name == null) {
                return "<html><body><h3>Page not found</h3></body></html>";
            }
            return "<html><head><meta charset=\"utf-8\"><title>" + escape(name) + "</title></head><body>"
                    + "<h3>" + escape(name) + "</h3><p id=\"info\"></p><img id=\"pic\"/>"
                    + "<button onclick=\"ESDK.getSdkImage('{&quot;key&quot;:&quot;pic&quot;,&quot;callback&quot;:&quot;onPicture&quot;}')\">Picture</button>"
                    + "<script>function onPicture(r){document.getElementById('pic').src=r.imageUrl;}"
                    + "if(window.ESDK){document.getElementById('info').innerText=ESDK.getInfoByKey('gameInfo');}</script>"
                    + "</body></html>";
        });

        for (String config : sConfigs) {
            registerConfig(s, config);
        }
    }

    /** Serves switchConfig.json for one more game and language (PlatformContext.initPlatformConfigs). */
    public static void addConfig(String gameCode, String language) {
        String key = gameCode + "/" + language;
        if (sConfigs.add(key) && sServer != null) {
            registerConfig(sServer, key);
        }
    }

    // GET pfconfig/<gameCode>/<language>/switchConfig.json → the module tree (JSON array)
    private static void registerConfig(StubServer s, String key) {
        s.route("pfconfig/" + key + "/switchConfig.json", req -> {
            synchronized (LOCK) {
                return GSON.toJson(configTree());
            }
        });
    }

    /** The config: id, name, isOpen, icon, url, subList at each of three levels. */
    private static List<Map<String, Object>> configTree() {
        List<Map<String, Object>> tree = new ArrayList<Map<String, Object>>();
        Map<String, Object> person = module("1", "Me", false);
        sub(person, module("1-2", "Account security", false));
        Map<String, Object> message = sub(person, module("1-3", "My messages", false));
        sub(message, module("1-3-1", "Comments and likes", true));
        sub(message, module("1-3-2", "System messages", false));
        Map<String, Object> record = sub(person, module("1-4", "My records", false));
        sub(record, module("1-4-1", "Points record", true));
        sub(record, module("1-4-2", "Gift record", true));
        sub(person, module("1-5", "Daily sign-in", true));
        tree.add(person);
        Map<String, Object> community = module("2", "Community", false);
        Map<String, Object> video = sub(community, module("2-1", "Videos", false));
        sub(video, module("2-1-1", "Live", false));
        sub(video, module("2-1-2", "Playback", false));
        sub(community, module("2-2", "News", false));
        sub(community, module("2-3", "Forum", true));
        tree.add(community);
        return tree;
    }

    private static Map<String, Object> module(String id, String name, boolean webPage) {
        Map<String, Object> module = new LinkedHashMap<String, Object>();
        module.put("id", id);
        module.put("name", name);
        Boolean open = sModuleOpen.get(id);
        module.put("isOpen", open == null || open);
        module.put("icon", "");
        module.put("url", webPage ? StubServer.BASE + "platform/page.shtml?id=" + id : "");
        module.put("subList", new ArrayList<Map<String, Object>>());
        return module;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> sub(Map<String, Object> parent, Map<String, Object> child) {
        ((List<Map<String, Object>>) parent.get("subList")).add(child);
        return child;
    }

    @SuppressWarnings("unchecked")
    private static String moduleName(String id) {
        if (isEmpty(id)) {
            return null;
        }
        synchronized (LOCK) {
            List<Map<String, Object>> level = configTree();
            while (level != null && !level.isEmpty()) {
                List<Map<String, Object>> next = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> module : level) {
                    if (id.equals(module.get("id"))) {
                        return (String) module.get("name");
                    }
                    next.addAll((List<Map<String, Object>>) module.get("subList"));
                }
                level = next;
            }
        }
        return null;
    }

    private static String buttonName(String type, String language) {
        boolean chinese = language != null && language.startsWith("zh");
        switch (type) {
            case "platformStore":
                return chinese ? "储值" : "Top up";
            case "person":
                return chinese ? "我的" : "Me";
            case "community":
                return chinese ? "社区" : "Community";
            case "cs":
                return chinese ? "客服" : "Service";
            default:
                return type;
        }
    }

    /** plateFormOnline is "oldUid_minutes_0-uid": adds the minutes to oldUid's total. */
    private static void recordOnline(String online) {
        if (isEmpty(online)) {
            return;
        }
        int end = online.lastIndexOf("_0-");
        if (end <= 0) {
            return;
        }
        String head = online.substring(0, end);
        int split = head.lastIndexOf('_');
        if (split <= 0) {
            return;
        }
        try {
            long minutes = Long.parseLong(head.substring(split + 1));
            String uid = head.substring(0, split);
            Long old = sOnlineMinutes.get(uid);
            sOnlineMinutes.put(uid, (old == null ? 0 : old) + minutes);
        } catch (NumberFormatException ignored) {
            // not a minute count: nothing recorded
        }
    }

    private static Map<String, Object> memberOf(String uid) {
        Map<String, Object> member = sMembers.get(uid);
        if (member == null) {
            member = new LinkedHashMap<String, Object>();
            member.put("uid", uid);
            member.put("username", "Player " + uid);
            member.put("email", "");
            member.put("icon", "");
            member.put("sex", "");
            member.put("area", "");
            member.put("address", "");
            member.put("accessToken", md5("token" + uid));
            member.put("goldValue", 0);
            member.put("memberLevel", 1);
            member.put("currentExp", 0);
            member.put("levelupExp", 100);
            member.put("isBindEmail", false);
            member.put("isAuthPhone", false);
            member.put("isBindEfunAccount", false);
            sMembers.put(uid, member);
        }
        // the name the login server holds for that user
        member.put("accountName", LoginEndpoints.accountName(uid));
        return member;
    }

    // ---- state, for tests and other areas ----

    /** The member of a uid (created on first use); changes show in the next member answer. */
    public static Map<String, Object> member(String uid) {
        synchronized (LOCK) {
            return memberOf(uid);
        }
    }

    /** Turns the whole float button on or off. */
    public static void setFloatButtonOpen(boolean open) {
        synchronized (LOCK) {
            sFloatButtonOpen = open;
        }
    }

    /** Turns one float-button entry (BUTTON_TYPES, or any other type) on or off. */
    public static void setButtonOpen(String type, boolean open) {
        synchronized (LOCK) {
            sButtons.put(type, open);
        }
    }

    /** Turns one config module ("1", "2-3", ...) on or off. */
    public static void setModuleOpen(String id, boolean open) {
        synchronized (LOCK) {
            sModuleOpen.put(id, open);
        }
    }

    public static long onlineMinutes(String uid) {
        synchronized (LOCK) {
            Long minutes = sOnlineMinutes.get(uid);
            return minutes == null ? 0 : minutes;
        }
    }

    public static int storeVisits(String uid) {
        synchronized (LOCK) {
            Integer visits = sStoreVisits.get(uid);
            return visits == null ? 0 : visits;
        }
    }

    /** Names of the uploaded events, in order. */
    public static List<String> eventNames() {
        synchronized (LOCK) {
            List<String> names = new ArrayList<String>();
            for (String[] event : sEvents) {
                names.add(event[0]);
            }
            return names;
        }
    }

    /** Size in bytes of an uploaded image, or -1. */
    public static int imageSize(String imgName) {
        synchronized (LOCK) {
            byte[] image = sImages.get(imgName);
            return image == null ? -1 : image.length;
        }
    }

    public static void reset() {
        synchronized (LOCK) {
            resetState();
        }
    }

    private static void resetState() {
        sMembers.clear();
        sFloatButtonOpen = true;
        sButtons.clear();
        for (String type : BUTTON_TYPES) {
            sButtons.put(type, true);
        }
        sModuleOpen.clear();
        sOnlineMinutes.clear();
        sStoreVisits.clear();
        sEvents.clear();
        sImages.clear();
        sConfigs.add("idsz/en_ID");
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
