package com.talnora.stubserver;

import com.google.gson.Gson;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the member centre's servers (epd.module.Person): the member's icon, the comments and
 * likes box, phone area codes, the SMS code and phone bind, e-mail codes with bind and re-bind, the
 * member details with their pull-down lists, the bind-phone and profile gifts, and binding a platform
 * account (name and password, or phone and code) to a guest or third-party login. The member itself is
 * PlatformEndpoints.member(uid): a bound phone or e-mail, a new icon, saved details, a claimed gift's
 * coins and a bound account show in the next member answer. The bind finds the login by its member's
 * accountName and gives that login server account (LoginEndpoints) the name or phone and password.
 * State in memory; no signature checks.
 */
public class PersonEndpoints {

    /** Gift types (goodsType) and the coins each gives; 0 turns a gift off. */
    public static final String GIFT_BIND_PHONE = "bindPhone";
    public static final String GIFT_PROFILE = "COMPINFO";

    private static final Object LOCK = new Object();
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String NAME_RULE = "[a-zA-Z]([a-zA-Z0-9]){5,17}";
    private static final String PWD_RULE = "[^\\s]{6,16}";

    /** One comment or like on the member's posts. */
    private static class Comment {
        long id;
        String replyIcon;
        String replyUsername;
        String replyType;
        String replyContent;
        String sourceContent;
        String picture;
        long createdTime;
        boolean read;
    }

    /** {text, area code, phone pattern} of each area the phone screens offer */
    private static final String[][] AREAS = {
            {"Indonesia +62", "62", "^8\\d{8,11}$"},
            {"Malaysia +60", "60", "^1\\d{8,9}$"},
            {"Singapore +65", "65", "^[89]\\d{7}$"},
            {"Thailand +66", "66", "^[689]\\d{8}$"},
            {"Philippines +63", "63", "^9\\d{9}$"},
            {"Vietnam +84", "84", "^[35789]\\d{8}$"},
    };
    /** pull-down type (utils_getSelectData) → key → shown text */
    private static final Map<String, Map<String, String>> SELECTS = new LinkedHashMap<String, Map<String, String>>();

    static {
        Map<String, String> area = new LinkedHashMap<String, String>();
        area.put("ID-JK", "Jakarta");
        area.put("ID-JB", "West Java");
        area.put("ID-JT", "Central Java");
        area.put("ID-JI", "East Java");
        area.put("ID-BA", "Bali");
        area.put("ID-SU", "North Sumatra");
        area.put("OTHER", "Other");
        SELECTS.put("area", area);
        Map<String, String> profession = new LinkedHashMap<String, String>();
        profession.put("1", "Student");
        profession.put("2", "Office worker");
        profession.put("3", "Freelancer");
        profession.put("4", "Civil servant");
        profession.put("5", "Other");
        SELECTS.put("profession", profession);
        Map<String, String> gameType = new LinkedHashMap<String, String>();
        gameType.put("1", "RPG");
        gameType.put("2", "Strategy");
        gameType.put("3", "Card");
        gameType.put("4", "Casual");
        gameType.put("5", "Shooter");
        gameType.put("6", "Sports");
        SELECTS.put("gameType", gameType);
    }

    /** uid → comments, newest last */
    private static final Map<String, List<Comment>> sComments = new HashMap<String, List<Comment>>();
    private static long sNextCommentId = 1;
    /** "uid|target" → code sent (target: "area-phone" or the lower-case e-mail) */
    private static final Map<String, String> sCodes = new HashMap<String, String>();
    /** target → last code sent to it */
    private static final Map<String, String> sLastCodes = new HashMap<String, String>();
    /** "area-phone" / lower-case e-mail → uid it is bound to */
    private static final Map<String, String> sOwners = new HashMap<String, String>();
    /** uids whose current e-mail was verified for a change */
    private static final Set<String> sOldMailVerified = new HashSet<String>();
    /** uid → birthday, profession, favoriteGames */
    private static final Map<String, Map<String, String>> sDetails = new HashMap<String, Map<String, String>>();
    /** goodsType → coins */
    private static final Map<String, Integer> sGifts = new LinkedHashMap<String, Integer>();
    /** "uid|goodsType" claimed */
    private static final Set<String> sClaimed = new LinkedHashSet<String>();

    static {
        resetState();
    }

    public static void register(StubServer s) {
        // POST member_updateIcon.shtml: uid, icon (the uploaded image's URL), platform, language
        route(s, "member_updateIcon.shtml", req -> {
            String uid = p(req, "uid");
            String icon = p(req, "icon");
            if (uid.isEmpty()) {
                return fail("1001", "uid is empty");
            }
            if (!icon.startsWith("http://") && !icon.startsWith("https://")) {
                return fail("1002", "The picture address is not valid");
            }
            PlatformEndpoints.member(uid).put("icon", icon);
            return ok("The avatar has been changed");
        });

        // GET msg_getUnreadInteractMsgCount.shtml: uid, ... → {"code","result":<unread count>}
        route(s, "msg_getUnreadInteractMsgCount.shtml", req -> {
            String uid = p(req, "uid");
            if (uid.isEmpty()) {
                return fail("1001", "uid is empty");
            }
            Map<String, Object> answer = answer("1000", "success");
            answer.put("result", unread(uid));
            return GSON.toJson(answer);
        });

        // POST msg_getInteractMsgPage.shtml: uid, currentPage (from 0), pageSize → one page, newest first;
        // the rows sent count as read
        route(s, "msg_getInteractMsgPage.shtml", req -> {
            String uid = p(req, "uid");
            if (uid.isEmpty()) {
                return fail("1001", "uid is empty");
            }
            int page;
            int size;
            try {
                page = Integer.parseInt(p(req, "currentPage"));
                size = Integer.parseInt(p(req, "pageSize"));
            } catch (NumberFormatException e) {
                return fail("1002", "currentPage and pageSize must be numbers");
            }
            if (page < 0 || size < 1 || size > 50) {
                return fail("1002", "currentPage or pageSize out of range");
            }
            List<Comment> all = comments(uid);
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (int i = page * size; i < (page + 1) * size && i < all.size(); i++) {
                Comment c = all.get(all.size() - 1 - i);
                c.read = true;
                rows.add(row(uid, c));
            }
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("totalPage", (all.size() + size - 1) / size);
            result.put("pageIndex", page);
            result.put("result", rows);
            Map<String, Object> answer = answer("1000", "success");
            answer.put("result", result);
            return GSON.toJson(answer);
        });

        // GET person/comment.shtml?uid=&id=: the page a comment row opens
        route(s, "person/comment.shtml", req -> {
            Comment c = findComment(p(req, "uid"), p(req, "id"));
            if (c == null) {
                return "<html><body><h3>This message no longer exists</h3></body></html>";
            }
            return "<html><head><meta charset=\"utf-8\"><title>Message</title></head><body>"
                    + "<h3>" + escape(c.replyUsername) + ("LIKE".equals(c.replyType) ? " liked your post" : " replied")
                    + "</h3><p>" + escape(c.replyContent) + "</p><blockquote>" + escape(c.sourceContent)
                    + "</blockquote></body></html>";
        });

        // GET utils_getAreaCodeSelectData.shtml: language, platform → [{"text","value","pattern"}]
        route(s, "utils_getAreaCodeSelectData.shtml", req -> {
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            for (String[] area : AREAS) {
                Map<String, String> row = new LinkedHashMap<String, String>();
                row.put("text", area[0]);
                row.put("value", area[1]);
                row.put("pattern", area[2]);
                rows.add(row);
            }
            Map<String, Object> answer = answer("1000", "success");
            answer.put("result", rows);
            return GSON.toJson(answer);
        });

        // GET user_sendVcodeToPhone.shtml: uid, areaCode, phone → an SMS code (phoneCode(area + "-" + phone))
        route(s, "user_sendVcodeToPhone.shtml", req -> {
            String uid = p(req, "uid");
            String error = checkPhone(uid, p(req, "areaCode"), p(req, "phone"));
            if (error != null) {
                return error;
            }
            String target = p(req, "areaCode") + "-" + p(req, "phone");
            sendCode(uid, target);
            return ok("The verification code has been sent to +" + p(req, "areaCode") + " " + p(req, "phone"));
        });

        // POST user_bindPhone.shtml: uid, areaCode, phone, vcode → {"result":{"phone"}}; the member is isAuthPhone
        route(s, "user_bindPhone.shtml", req -> {
            String uid = p(req, "uid");
            String error = checkPhone(uid, p(req, "areaCode"), p(req, "phone"));
            if (error != null) {
                return error;
            }
            String target = p(req, "areaCode") + "-" + p(req, "phone");
            if (!useCode(uid, target, p(req, "vcode"))) {
                return fail("1005", "The verification code is wrong");
            }
            Map<String, Object> member = PlatformEndpoints.member(uid);
            member.put("isAuthPhone", true);
            member.put("phone", target);
            sOwners.put(target, uid);
            Map<String, Object> answer = answer("1000", "The phone has been bound");
            answer.put("result", single("phone", target));
            return GSON.toJson(answer);
        });

        // GET memberdetails_phoneBindState.shtml: uid, goodsType (bindPhone | COMPINFO)
        // → {"result":{"isAuthPhone","phone","awardContext","isGetBindPhoneGift"}}
        route(s, "memberdetails_phoneBindState.shtml", req -> {
            String uid = p(req, "uid");
            String type = p(req, "goodsType");
            if (uid.isEmpty()) {
                return fail("1001", "uid is empty");
            }
            if (!sGifts.containsKey(type)) {
                return fail("1002", "Unknown gift type");
            }
            Map<String, Object> member = PlatformEndpoints.member(uid);
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("isAuthPhone", Boolean.TRUE.equals(member.get("isAuthPhone")) ? "1" : "0");
            result.put("phone", member.get("phone") == null ? "" : member.get("phone"));
            result.put("awardContext", giftText(type));
            result.put("isGetBindPhoneGift", sClaimed.contains(uid + "|" + type));
            Map<String, Object> answer = answer("1000", "success");
            answer.put("result", result);
            return GSON.toJson(answer);
        });

        // GET gift_getGift.shtml: uid, goodsType → claims the gift once its condition is met (a bound
        // phone, complete details); its coins go to the member's goldValue
        route(s, "gift_getGift.shtml", req -> {
            String uid = p(req, "uid");
            String type = p(req, "goodsType");
            if (uid.isEmpty()) {
                return fail("1001", "uid is empty");
            }
            Integer coins = sGifts.get(type);
            if (coins == null || coins <= 0) {
                return fail("1004", "There is no gift to claim");
            }
            if (sClaimed.contains(uid + "|" + type)) {
                return fail("1003", "This gift has already been claimed");
            }
            Map<String, Object> member = PlatformEndpoints.member(uid);
            if (GIFT_BIND_PHONE.equals(type) && !Boolean.TRUE.equals(member.get("isAuthPhone"))) {
                return fail("1002", "Please bind a phone first");
            }
            if (GIFT_PROFILE.equals(type) && !isFinished(uid)) {
                return fail("1002", "Please complete your personal info first");
            }
            sClaimed.add(uid + "|" + type);
            Object gold = member.get("goldValue");
            member.put("goldValue", (gold instanceof Number ? ((Number) gold).intValue() : 0) + coins);
            return ok("Claimed: " + giftText(type));
        });

        // POST user_sendVcodeToEmail.shtml: uid, email → a code (mailCode(email)); a bound member gets it at
        // the current address (also when email is empty), or at a new one once the current one was verified
        route(s, "user_sendVcodeToEmail.shtml", req -> {
            String uid = p(req, "uid");
            String email = p(req, "email");
            if (uid.isEmpty()) {
                return fail("1001", "uid is empty");
            }
            Map<String, Object> bound = PlatformEndpoints.member(uid);
            if (email.isEmpty() && Boolean.TRUE.equals(bound.get("isBindEmail"))) {
                // no address from a bound member: the change's first step, to the current address
                email = str(bound.get("email"));
            }
            if (!isEmail(email)) {
                return fail("1002", "Please enter a valid e-mail");
            }
            String owner = sOwners.get(email.toLowerCase(Locale.ENGLISH));
            if (owner != null && !owner.equals(uid)) {
                return fail("1004", "This e-mail is bound to another account");
            }
            Map<String, Object> member = PlatformEndpoints.member(uid);
            if (Boolean.TRUE.equals(member.get("isBindEmail")) && !email.equalsIgnoreCase(str(member.get("email")))
                    && !sOldMailVerified.contains(uid)) {
                return fail("1006", "Please verify your current e-mail first");
            }
            sendCode(uid, email.toLowerCase(Locale.ENGLISH));
            return ok("The verification code has been sent to " + email);
        });

        // POST user_verifyEmail.shtml: uid, vcode (sent to the current address) → the change may go on
        route(s, "user_verifyEmail.shtml", req -> {
            String uid = p(req, "uid");
            if (uid.isEmpty()) {
                return fail("1001", "uid is empty");
            }
            Map<String, Object> member = PlatformEndpoints.member(uid);
            if (!Boolean.TRUE.equals(member.get("isBindEmail"))) {
                return fail("1002", "No e-mail is bound yet");
            }
            if (!useCode(uid, str(member.get("email")).toLowerCase(Locale.ENGLISH), p(req, "vcode"))) {
                return fail("1005", "The verification code is wrong");
            }
            sOldMailVerified.add(uid);
            return ok("The e-mail has been verified");
        });

        // POST user_bindEmailByVcode.shtml: uid, email (current one, "" the first time), validEmail, vcode
        // → {"result":{"email"}}; the member is isBindEmail with that e-mail
        route(s, "user_bindEmailByVcode.shtml", req -> {
            String uid = p(req, "uid");
            String email = p(req, "validEmail");
            if (uid.isEmpty()) {
                return fail("1001", "uid is empty");
            }
            if (!isEmail(email)) {
                return fail("1002", "Please enter a valid e-mail");
            }
            Map<String, Object> member = PlatformEndpoints.member(uid);
            String current = str(member.get("email"));
            boolean bound = Boolean.TRUE.equals(member.get("isBindEmail"));
            if (bound && (!p(req, "email").equalsIgnoreCase(current) || !sOldMailVerified.contains(uid))) {
                return fail("1006", "Please verify your current e-mail first");
            }
            if (bound && email.equalsIgnoreCase(current)) {
                return fail("1007", "This is already your e-mail");
            }
            String key = email.toLowerCase(Locale.ENGLISH);
            String owner = sOwners.get(key);
            if (owner != null && !owner.equals(uid)) {
                return fail("1004", "This e-mail is bound to another account");
            }
            if (!useCode(uid, key, p(req, "vcode"))) {
                return fail("1005", "The verification code is wrong");
            }
            if (bound) {
                sOwners.remove(current.toLowerCase(Locale.ENGLISH));
            }
            sOwners.put(key, uid);
            sOldMailVerified.remove(uid);
            member.put("email", email);
            member.put("isBindEmail", true);
            Map<String, Object> answer = answer("1000", "The e-mail has been bound");
            answer.put("result", single("email", email));
            return GSON.toJson(answer);
        });

        // GET utils_getSelectData.shtml: type (area | profession | gameType) → [{"key","value"}]
        route(s, "utils_getSelectData.shtml", req -> {
            Map<String, String> select = SELECTS.get(p(req, "type"));
            if (select == null) {
                return fail("1001", "Unknown type");
            }
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            for (Map.Entry<String, String> entry : select.entrySet()) {
                Map<String, String> row = new LinkedHashMap<String, String>();
                row.put("key", entry.getKey());
                row.put("value", entry.getValue());
                rows.add(row);
            }
            Map<String, Object> answer = answer("1000", "success");
            answer.put("result", rows);
            return GSON.toJson(answer);
        });

        // GET memberdetails_get.shtml: uid → the member details
        route(s, "memberdetails_get.shtml", req -> {
            String uid = p(req, "uid");
            if (uid.isEmpty()) {
                return fail("1001", "uid is empty");
            }
            return details(uid, "success");
        });

        // GET memberdetails_update.shtml: uid, username, sex, birthday, area, profession, favoriteGames, address
        // → the saved details; nickname, sex, area and address also change the member
        route(s, "memberdetails_update.shtml", req -> {
            String uid = p(req, "uid");
            if (uid.isEmpty()) {
                return fail("1001", "uid is empty");
            }
            String error = checkDetails(uid, req);
            if (error != null) {
                return error;
            }
            Map<String, String> details = detailsOf(uid);
            details.put("birthday", normalDate(p(req, "birthday")));
            details.put("profession", p(req, "profession"));
            details.put("favoriteGames", p(req, "favoriteGames"));
            Map<String, Object> member = PlatformEndpoints.member(uid);
            member.put("username", p(req, "username"));
            member.put("sex", p(req, "sex"));
            member.put("area", p(req, "area"));
            member.put("address", p(req, "address"));
            return details(uid, "Your personal info has been saved");
        });

        // The member centre's account bind shares two paths with the login window (LoginEndpoints); its
        // requests are told apart by their fields, the others go on to the login window's answer.
        final StubServer.Route loginCheck = previous(s, "standard_checkLoginName.shtml");
        final StubServer.Route loginBind = previous(s, "third_accountBind.shtml");

        // GET standard_checkLoginName.shtml (member centre: no "platForm"): loginName → "1001" when the name
        // is free, "1004" when it is taken
        s.route("standard_checkLoginName.shtml", req -> {
            if (req.get("platForm") != null && loginCheck != null) {
                return loginCheck.handle(req);
            }
            synchronized (LOCK) {
                String name = p(req, "loginName");
                if (!name.matches(NAME_RULE)) {
                    return fail("1002", "The account name is 6-18 letters or digits and starts with a letter");
                }
                if (nameTaken(name)) {
                    return fail("1004", "This account name is already registered");
                }
                return fail("1001", "This account name is not registered");
            }
        });

        // GET third_accountBind.shtml (member centre: thirdId, params "gameCode,loginType,android", no
        // "thirdPlate"): loginName + loginPwd, or phone ("area-number") + code + loginPwd
        s.route("third_accountBind.shtml", req -> {
            if (req.get("thirdPlate") != null && loginBind != null) {
                return loginBind.handle(req);
            }
            synchronized (LOCK) {
                return bindAccount(req);
            }
        });
    }

    private static String bindAccount(StubServer.Request req) {
        String uid = LoginEndpoints.userIdOf(p(req, "thirdId"));
        if (p(req, "thirdId").isEmpty() || uid == null) {
            return fail("1003", "Unknown member");
        }
        String[] params = p(req, "params").split(",");
        if (params.length > 1 && "efun".equals(params[1])) {
            return fail("1010", "A platform account needs no binding");
        }
        Map<String, Object> member = PlatformEndpoints.member(uid);
        if (Boolean.TRUE.equals(member.get("isBindEfunAccount"))) {
            return fail("1009", "This login is already bound to " + member.get("accountName"));
        }
        String pwd = p(req, "loginPwd");
        if (!pwd.matches(PWD_RULE)) {
            return fail("1002", "The password is 6-16 characters without spaces");
        }
        String name = p(req, "loginName");
        String account;
        if (!name.isEmpty()) {
            if (!name.matches(NAME_RULE)) {
                return fail("1002", "The account name is 6-18 letters or digits and starts with a letter");
            }
            if (nameTaken(name)) {
                return fail("1004", "This account name is already registered");
            }
            LoginEndpoints.bindAccount(uid, name, null, pwd);
            account = name;
        } else {
            String phone = p(req, "phone");
            if (!phone.matches("\\d+-\\d+")) {
                return fail("1001", "Please enter the phone number");
            }
            String code = LoginEndpoints.smsCode(phone);
            if (code == null || !code.equals(p(req, "code"))) {
                return fail("1005", "The verification code is wrong");
            }
            if (nameTaken(phone)) {
                return fail("1004", "This phone already has an account");
            }
            LoginEndpoints.bindAccount(uid, null, phone, pwd);
            account = phone;
        }
        member.put("isBindEfunAccount", true);
        Map<String, Object> answer = answer("1000", "Bound successfully");
        answer.put("loginName", account);
        return GSON.toJson(answer);
    }

    // ---- helpers (called with LOCK held) ----

    private static void route(StubServer s, String path, StubServer.Route route) {
        s.route(path, req -> {
            synchronized (LOCK) {
                return route.handle(req);
            }
        });
    }

    /** The route registered before for a path (LoginEndpoints'), null when none. */
    private static StubServer.Route previous(StubServer s, String path) {
        return s.routeOf(path);
    }

    private static boolean nameTaken(String name) {
        return LoginEndpoints.findAccount(name) != null;
    }

    /** null when the phone may get a code / be bound by uid, else the failure answer. */
    private static String checkPhone(String uid, String areaCode, String phone) {
        if (uid.isEmpty() || areaCode.isEmpty() || phone.isEmpty()) {
            return fail("1001", "Please enter the area and the phone number");
        }
        String[] area = null;
        for (String[] a : AREAS) {
            if (a[1].equals(areaCode)) {
                area = a;
            }
        }
        if (area == null || !phone.matches(area[2])) {
            return fail("1002", "Please enter a valid phone number");
        }
        if (Boolean.TRUE.equals(PlatformEndpoints.member(uid).get("isAuthPhone"))) {
            return fail("1003", "A phone is already bound to this account");
        }
        String owner = sOwners.get(areaCode + "-" + phone);
        if (owner != null && !owner.equals(uid)) {
            return fail("1004", "This phone is bound to another account");
        }
        return null;
    }

    private static void sendCode(String uid, String target) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        sCodes.put(uid + "|" + target, code);
        sLastCodes.put(target, code);
    }

    /** True (and the code is spent) when code is the one sent to target for uid. */
    private static boolean useCode(String uid, String target, String code) {
        String sent = sCodes.get(uid + "|" + target);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        sCodes.remove(uid + "|" + target);
        return true;
    }

    private static String checkDetails(String uid, StubServer.Request req) {
        String name = p(req, "username");
        if (name.isEmpty() || name.length() > 20) {
            return fail("1008", "The nickname is 1-20 characters");
        }
        if (!"0".equals(p(req, "sex")) && !"1".equals(p(req, "sex"))) {
            return fail("1002", "Please choose your sex");
        }
        String birthday = normalDate(p(req, "birthday"));
        if (birthday == null) {
            return fail("1003", "Please choose a valid birthday");
        }
        String old = detailsOf(uid).get("birthday");
        if (old != null && !old.isEmpty() && !old.equals(birthday)) {
            return fail("1003", "The birthday can't be changed");
        }
        if (!SELECTS.get("area").containsKey(p(req, "area"))) {
            return fail("1005", "Please choose your area");
        }
        if (!SELECTS.get("profession").containsKey(p(req, "profession"))) {
            return fail("1006", "Please choose your occupation");
        }
        String[] games = p(req, "favoriteGames").split(",");
        Set<String> seen = new HashSet<String>();
        for (String game : games) {
            if (!SELECTS.get("gameType").containsKey(game) || !seen.add(game)) {
                return fail("1007", "Please choose one to three game types");
            }
        }
        if (games.length > 3) {
            return fail("1007", "Please choose one to three game types");
        }
        if (p(req, "address").length() > 100) {
            return fail("1009", "The address is too long");
        }
        return null;
    }

    /** "year-month-day" of a past date without zero padding ("1990-3-5"), null when not one. */
    private static String normalDate(String text) {
        if (!text.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.ENGLISH);
        format.setLenient(false);
        try {
            Date date = format.parse(text);
            return date.after(new Date()) ? null : format.format(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String details(String uid, String message) {
        Map<String, Object> member = PlatformEndpoints.member(uid);
        Map<String, String> details = detailsOf(uid);
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("username", str(member.get("username")));
        result.put("sex", str(member.get("sex")));
        result.put("birthdayStr", str(details.get("birthday")));
        result.put("area", str(member.get("area")));
        result.put("profession", str(details.get("profession")));
        result.put("favoriteGames", str(details.get("favoriteGames")));
        result.put("address", str(member.get("address")));
        result.put("isFinished", isFinished(uid));
        result.put("isGetAward", sClaimed.contains(uid + "|" + GIFT_PROFILE));
        Map<String, Object> answer = answer("1000", message);
        answer.put("result", result);
        return GSON.toJson(answer);
    }

    private static boolean isFinished(String uid) {
        Map<String, Object> member = PlatformEndpoints.member(uid);
        Map<String, String> details = detailsOf(uid);
        return !str(member.get("sex")).isEmpty() && !str(member.get("area")).isEmpty()
                && !str(details.get("birthday")).isEmpty() && !str(details.get("profession")).isEmpty()
                && !str(details.get("favoriteGames")).isEmpty();
    }

    private static Map<String, String> detailsOf(String uid) {
        Map<String, String> details = sDetails.get(uid);
        if (details == null) {
            details = new HashMap<String, String>();
            sDetails.put(uid, details);
        }
        return details;
    }

    private static String giftText(String type) {
        Integer coins = sGifts.get(type);
        return coins == null || coins <= 0 ? "" : coins + " coins";
    }

    /** The member's comments box, filled with a few on first use. */
    private static List<Comment> comments(String uid) {
        List<Comment> list = sComments.get(uid);
        if (list == null) {
            list = new ArrayList<Comment>();
            sComments.put(uid, list);
            String[] names = {"Ayu", "Budi", "Citra", "Dewi"};
            long now = System.currentTimeMillis();
            for (int i = 0; i < 12; i++) {
                boolean like = i % 3 == 0;
                list.add(newComment(uid, like ? "LIKE" : "TOPIC", names[i % names.length],
                        like ? "" : "Reply " + (i + 1) + " to your post", "My post " + (i / 2 + 1),
                        i % 4 == 1 ? StubServer.BASE + "person/img/post" + (i / 2 + 1) + ".jpg" : "",
                        now - (12 - i) * 3600000L));
            }
        }
        return list;
    }

    private static Comment newComment(String uid, String type, String user, String content, String source,
                                      String picture, long time) {
        Comment c = new Comment();
        c.id = sNextCommentId++;
        c.replyType = type;
        c.replyUsername = user;
        c.replyIcon = StubServer.BASE + "person/icon/" + user + ".png";
        c.replyContent = content;
        c.sourceContent = source;
        c.picture = picture;
        c.createdTime = time;
        return c;
    }

    private static int unread(String uid) {
        int count = 0;
        for (Comment c : comments(uid)) {
            if (!c.read) {
                count++;
            }
        }
        return count;
    }

    private static Comment findComment(String uid, String id) {
        for (Comment c : comments(uid)) {
            if (String.valueOf(c.id).equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static Map<String, Object> row(String uid, Comment c) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("replyIcon", c.replyIcon);
        row.put("replyUsername", c.replyUsername);
        row.put("replyType", c.replyType);
        row.put("replyContent", c.replyContent);
        row.put("sourceContent", c.sourceContent);
        row.put("picture", c.picture);
        row.put("createdTime", c.createdTime);
        row.put("url", StubServer.BASE + "person/comment.shtml?uid=" + uid + "&id=" + c.id);
        return row;
    }

    private static Map<String, Object> answer(String code, String message) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    private static String ok(String message) {
        return GSON.toJson(answer("1000", message));
    }

    private static String fail(String code, String message) {
        return GSON.toJson(answer(code, message));
    }

    private static Map<String, String> single(String key, String value) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put(key, value);
        return map;
    }

    private static String p(StubServer.Request req, String name) {
        String value = req.get(name);
        return value == null ? "" : value.trim();
    }

    private static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static boolean isEmail(String email) {
        return email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- state, for tests ----

    /** Adds a comment ("LIKE" or "TOPIC") to a member's box, unread and newest; its id. */
    public static long addComment(String uid, String replyType, String replyUsername, String replyContent,
                                  String sourceContent, String picture) {
        synchronized (LOCK) {
            Comment c = newComment(uid, replyType, replyUsername, replyContent, sourceContent,
                    picture == null ? "" : picture, System.currentTimeMillis());
            comments(uid).add(c);
            return c.id;
        }
    }

    /** Empties a member's comments box (it is otherwise filled with 12 on first use). */
    public static void clearComments(String uid) {
        synchronized (LOCK) {
            sComments.put(uid, new ArrayList<Comment>());
        }
    }

    public static int unreadComments(String uid) {
        synchronized (LOCK) {
            return unread(uid);
        }
    }

    /** The last SMS code sent to "area-number" by the member centre, null when none. */
    public static String phoneCode(String areaPhone) {
        synchronized (LOCK) {
            return sLastCodes.get(areaPhone);
        }
    }

    /** The last code mailed to an address by the member centre, null when none. */
    public static String mailCode(String email) {
        synchronized (LOCK) {
            return email == null ? null : sLastCodes.get(email.toLowerCase(Locale.ENGLISH));
        }
    }

    /** Coins a gift (GIFT_BIND_PHONE, GIFT_PROFILE) gives; 0 means there is no such gift. */
    public static void setGift(String goodsType, int coins) {
        synchronized (LOCK) {
            sGifts.put(goodsType, coins);
        }
    }

    public static boolean giftClaimed(String uid, String goodsType) {
        synchronized (LOCK) {
            return sClaimed.contains(uid + "|" + goodsType);
        }
    }

    /** The saved birthday, profession and favoriteGames of a member (a copy). */
    public static Map<String, String> details(String uid) {
        synchronized (LOCK) {
            return new HashMap<String, String>(detailsOf(uid));
        }
    }

    public static void reset() {
        synchronized (LOCK) {
            resetState();
        }
    }

    private static void resetState() {
        sComments.clear();
        sCodes.clear();
        sLastCodes.clear();
        sOwners.clear();
        sOldMailVerified.clear();
        sDetails.clear();
        sClaimed.clear();
        sGifts.clear();
        sGifts.put(GIFT_BIND_PHONE, 100);
        sGifts.put(GIFT_PROFILE, 50);
    }
}
