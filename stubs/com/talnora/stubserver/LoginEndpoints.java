package com.talnora.stubserver;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the Efun login server (the paths the DAOs of com.talnora.platform.login.comm.dao.impl
 * and EfunGetVerCodeImp call, and the switches of EfunSwitchHelper/EfunSwitchImpl). Accounts, passwords (as the MD5
 * the SDK sends), guest and third-party ids, bindings, SMS codes, captchas and sent mails/SMS are
 * kept in memory; each answer is computed from them. No signature checks: the JCC token
 * ("encrypt_error" without the native library) is taken as it comes.
 *
 * Answer: JSON {"code", "message", ...}; a login adds userId, sign, timestamp, loginName, status
 * (1: account with no name yet, i.e. a guest not bound). Codes: 1000 success, 1006 new account by a
 * guest/third-party login, 1001 missing or bad field, 1002 wrong password, 1003 unknown account,
 * 1004 name taken, 1005 phone taken, 1007 e-mail does not match, 1008 SMS code mismatch, 1009 id
 * already bound to an account, 1010 guest id with no account (guest registration closed), 1011
 * unknown user id, 1012 no binding of that platform, 1014 last login of the account, 1022 captcha due.
 */
public class LoginEndpoints {

    public static final String CAPTCHA_PATH = "standard_verCodeImage.shtml";

    /** One account. */
    public static class Account {
        public final long userId;
        public String loginName;
        /** MD5 of the password, as the SDK sends it. */
        public String password;
        public String email;
        public String phone;
        /** thirdPlate → id */
        public final Map<String, String> thirds = new LinkedHashMap<String, String>();

        Account(long userId) {
            this.userId = userId;
        }
    }

    private static final Object LOCK = new Object();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long sNextUserId = 10000001L;
    private static final Map<Long, Account> sById = new LinkedHashMap<Long, Account>();
    private static final Map<String, Account> sByName = new HashMap<String, Account>();
    private static final Map<String, Account> sByPhone = new HashMap<String, Account>();
    /** "plate:id" → account */
    private static final Map<String, Account> sByThird = new HashMap<String, Account>();
    /** phone → last SMS code sent */
    private static final Map<String, String> sSmsCodes = new HashMap<String, String>();
    /** captchas shown and not used yet */
    private static final List<String> sCaptchas = new ArrayList<String>();
    /** {to, text} */
    private static final List<String[]> sSmsOutbox = new ArrayList<String[]>();
    private static final List<String[]> sMailOutbox = new ArrayList<String[]>();
    /** switch type → its JSON */
    private static final Map<String, String> sSwitches = new LinkedHashMap<String, String>();
    private static boolean sCaptchaForRegister = true;
    private static boolean sGuestRegisterOpen = true;
    private static boolean sAnswering = true;

    static {
        resetSwitches();
    }

    private interface Handler {
        String handle(StubServer.Request r);
    }

    public static void register(StubServer s) {
        route(s, "standard_login.shtml", LoginEndpoints::login);
        route(s, "standard_register.shtml", LoginEndpoints::register);
        route(s, "standard_registerWithVerCode.shtml", LoginEndpoints::registerWithVerCode);
        route(s, "standard_checkLoginName.shtml", LoginEndpoints::checkLoginName);
        route(s, "standard_changePwd.shtml", LoginEndpoints::changePwd);
        route(s, "standard_findPwdByEmail.shtml", LoginEndpoints::findPwdByEmail);
        route(s, "standard_bindEmail.shtml", LoginEndpoints::bindEmail);
        route(s, "standard_accountBind.shtml", LoginEndpoints::accountBind);
        route(s, "third_accountBind.shtml", LoginEndpoints::accountBind);
        route(s, "standard_thirdPlateLogin.shtml", LoginEndpoints::thirdLogin);
        route(s, "third_thirdPlateLogin.shtml", LoginEndpoints::thirdLogin);
        route(s, "third_thirdPlateLoginV2.shtml", LoginEndpoints::thirdLogin);
        route(s, "third_urgentLogin.shtml", LoginEndpoints::urgentLogin);
        route(s, "third_checkBind.shtml", LoginEndpoints::checkBind);
        route(s, "third_hasBindEfun.shtml", LoginEndpoints::checkBind);
        route(s, "third_bindThird.shtml", LoginEndpoints::bindThird);
        route(s, "third_unbindThird.shtml", LoginEndpoints::unbindThird);
        route(s, "third_alias.shtml", LoginEndpoints::alias);
        route(s, "assist_loadCode.shtml", LoginEndpoints::loadCode);
        route(s, "assist_loadCodeWithAccount.shtml", LoginEndpoints::loadCodeWithAccount);
        route(s, "assist_loadCodeForLoginName.shtml", LoginEndpoints::loadCodeForLoginName);
        route(s, "assist_retrievePassword.shtml", LoginEndpoints::retrievePassword);
        route(s, "assist_codeChangePwd.shtml", LoginEndpoints::codeChangePwd);
        route(s, "assist_bind.shtml", LoginEndpoints::assistBind);
        route(s, "assist_validateUserMessage.shtml", LoginEndpoints::validateUserMessage);
        route(s, "assist_checkUserHasAuthMsg.shtml", LoginEndpoints::userHasAuthMsg);
        // the switches: EfunSwitchHelper's path, and EfunSwitchImpl's
        route(s, "switch_initByTypeNames.shtml", LoginEndpoints::unifiedControl);
        route(s, "unifiedControl", LoginEndpoints::unifiedControl);
        s.route(CAPTCHA_PATH, req -> {
            synchronized (LOCK) {
                return sAnswering ? captchaImage() : "";
            }
        });
    }

    private static void route(StubServer s, String path, Handler handler) {
        s.route(path, req -> {
            synchronized (LOCK) {
                return sAnswering ? handler.handle(req) : "";
            }
        });
    }

    // ---------------------------------------------------------------- accounts

    private static String login(StubServer.Request r) {
        String name = p(r, "loginName");
        if (name.isEmpty() || p(r, "loginPwd").isEmpty()) {
            return fail("1001", "Please enter your account and password");
        }
        Account a = findByName(name);
        if (a == null) {
            return fail("1003", "This account does not exist");
        }
        if (!p(r, "loginPwd").equalsIgnoreCase(a.password)) {
            return fail("1002", "The password is wrong");
        }
        return loginAnswer("1000", "Login successful", a, r);
    }

    private static String register(StubServer.Request r) {
        String phone = p(r, "phone");
        if (p(r, "loginPwd").isEmpty()) {
            return fail("1001", "Please enter a password");
        }
        if (!phone.isEmpty()) {
            if (sByPhone.containsKey(phone)) {
                return fail("1005", "This phone number is already registered");
            }
            String error = useSmsCode(phone, p(r, "code"));
            if (error != null) {
                return error;
            }
            Account a = newAccount();
            a.phone = phone;
            a.password = p(r, "loginPwd").toLowerCase(Locale.ENGLISH);
            a.email = emptyToNull(p(r, "email"));
            sByPhone.put(phone, a);
            return loginAnswer("1000", "Registration successful", a, r);
        }
        String error = checkNewName(p(r, "loginName"));
        if (error != null) {
            return error;
        }
        return loginAnswer("1000", "Registration successful", newNamedAccount(r), r);
    }

    private static String registerWithVerCode(StubServer.Request r) {
        if (sCaptchaForRegister) {
            String verCode = p(r, "verCode").toUpperCase(Locale.ENGLISH);
            if (verCode.isEmpty()) {
                return fail("1022", "Please enter the verification code");
            }
            if (!sCaptchas.remove(verCode)) {
                return fail("1022", "The verification code is wrong, please enter the new one");
            }
        }
        if (p(r, "loginPwd").isEmpty()) {
            return fail("1001", "Please enter a password");
        }
        String error = checkNewName(p(r, "loginName"));
        if (error != null) {
            return error;
        }
        return loginAnswer("1000", "Registration successful", newNamedAccount(r), r);
    }

    private static String checkLoginName(StubServer.Request r) {
        String error = checkNewName(p(r, "loginName"));
        return error != null ? error : ok("This account name can be used");
    }

    private static String changePwd(StubServer.Request r) {
        Account a = findByName(p(r, "loginName"));
        if (a == null) {
            return fail("1003", "This account does not exist");
        }
        if (!p(r, "loginPwd").equalsIgnoreCase(a.password)) {
            return fail("1002", "The old password is wrong");
        }
        if (p(r, "newPwd").isEmpty()) {
            return fail("1001", "Please enter a new password");
        }
        a.password = p(r, "newPwd").toLowerCase(Locale.ENGLISH);
        return ok("Password changed");
    }

    private static String findPwdByEmail(StubServer.Request r) {
        Account a = findByName(p(r, "loginName"));
        if (a == null) {
            return fail("1003", "This account does not exist");
        }
        String email = p(r, "email");
        if (email.isEmpty() || a.email == null || !a.email.equalsIgnoreCase(email)) {
            return fail("1007", "The e-mail does not match this account");
        }
        String password = newPassword(a);
        sMailOutbox.add(new String[]{a.email, "Your new password for " + display(a) + ": " + password});
        return ok("A new password has been sent to your e-mail");
    }

    private static String bindEmail(StubServer.Request r) {
        Account a = checkAccount(r);
        if (a == null) {
            return lastError(r);
        }
        if (p(r, "email").isEmpty()) {
            return fail("1001", "Please enter an e-mail");
        }
        a.email = p(r, "email");
        return ok("E-mail bound");
    }

    // ---------------------------------------------------------------- guest and third-party ids

    /** A guest or third-party id logs in; a new id gets its account (1006), unless guests can't register (1010). */
    private static String thirdLogin(StubServer.Request r) {
        String plate = p(r, "thirdPlate");
        String id = p(r, "thirdPlateId");
        if (plate.isEmpty() || id.isEmpty()) {
            return fail("1001", "The platform account could not be read");
        }
        Account a = sByThird.get(thirdKey(plate, id));
        if (a != null) {
            return loginAnswer("1000", "Login successful", a, r);
        }
        // a new id taking over another one's account (V2: coveredThirdPlate/coveredThirdId)
        String coveredPlate = p(r, "coveredThirdPlate");
        String coveredId = p(r, "coveredThirdId");
        if (!coveredPlate.isEmpty() && !coveredId.isEmpty()) {
            Account covered = sByThird.get(thirdKey(coveredPlate, coveredId));
            if (covered != null && !covered.thirds.containsKey(plate.toLowerCase(Locale.ENGLISH))) {
                bind(covered, plate, id);
                return loginAnswer("1000", "Login successful", covered, r);
            }
        }
        if ("mac".equalsIgnoreCase(plate) && !sGuestRegisterOpen) {
            return fail("1010", "This device has no account yet, please bind one");
        }
        a = newAccount();
        bind(a, plate, id);
        return loginAnswer("1006", "Login successful", a, r);
    }

    /** Gives a guest/third-party id (or a phone account, thirdPlate "phone") an account name and password. */
    private static String accountBind(StubServer.Request r) {
        String plate = p(r, "thirdPlate");
        String id = p(r, "thirdPlateId");
        if (plate.isEmpty() || id.isEmpty()) {
            return fail("1001", "The platform account could not be read");
        }
        if (p(r, "loginPwd").isEmpty()) {
            return fail("1001", "Please enter a password");
        }
        Account a = "phone".equalsIgnoreCase(plate) ? sByPhone.get(id) : sByThird.get(thirdKey(plate, id));
        if ("phone".equalsIgnoreCase(plate) && a == null) {
            return fail("1003", "This phone account does not exist");
        }
        if (a != null && a.loginName != null) {
            return fail("1009", "This account is already bound to " + a.loginName);
        }
        String error = checkNewName(p(r, "loginName"));
        if (error != null) {
            return error;
        }
        if (a == null) {
            a = newAccount();
            bind(a, plate, id);
        }
        a.loginName = p(r, "loginName");
        a.password = p(r, "loginPwd").toLowerCase(Locale.ENGLISH);
        if (!p(r, "email").isEmpty()) {
            a.email = p(r, "email");
        }
        sByName.put(a.loginName.toLowerCase(Locale.ENGLISH), a);
        return loginAnswer("1000", "Bound successfully", a, r);
    }

    /** Logs in the account bound to a platform by the account's name and password. */
    private static String urgentLogin(StubServer.Request r) {
        Account a = checkAccount(r);
        if (a == null) {
            return lastError(r);
        }
        String plate = p(r, "thirdPlate").toLowerCase(Locale.ENGLISH);
        if (!plate.isEmpty() && !a.thirds.containsKey(plate)) {
            return fail("1012", "This account is not bound to " + plate);
        }
        return loginAnswer("1000", "Login successful", a, r);
    }

    private static String checkBind(StubServer.Request r) {
        Account a = sByThird.get(thirdKey(p(r, "thirdPlate"), p(r, "thirdPlateId")));
        if (a == null) {
            return fail("1003", "This platform account has not logged in yet");
        }
        if (a.loginName == null) {
            return json("1010", "Not bound to an account", "bind", "0", "userId", a.userId);
        }
        return json("1000", "Bound to an account", "bind", "1", "userId", a.userId, "loginName", a.loginName);
    }

    private static String bindThird(StubServer.Request r) {
        Account a = findById(p(r, "userId"));
        if (a == null) {
            return fail("1011", "Unknown user");
        }
        String plate = p(r, "thirdPlate");
        String id = p(r, "thirdPlateId");
        if (plate.isEmpty() || id.isEmpty()) {
            return fail("1001", "The platform account could not be read");
        }
        Account other = sByThird.get(thirdKey(plate, id));
        if (other != null && other != a) {
            return fail("1009", "This platform account is already bound to another user");
        }
        if (other == null && a.thirds.containsKey(plate.toLowerCase(Locale.ENGLISH))) {
            return fail("1009", "This user is already bound to another " + plate + " account");
        }
        bind(a, plate, id);
        return json("1000", "Bound successfully", "userId", a.userId);
    }

    private static String unbindThird(StubServer.Request r) {
        Account a = findById(p(r, "userId"));
        if (a == null) {
            return fail("1011", "Unknown user");
        }
        String plate = p(r, "thirdPlate").toLowerCase(Locale.ENGLISH);
        String key = thirdKey(plate, p(r, "thirdPlateId"));
        if (sByThird.get(key) != a) {
            return fail("1012", "This user is not bound to that " + plate + " account");
        }
        if (a.loginName == null && a.phone == null && a.thirds.size() == 1) {
            return fail("1014", "This is the only login of the account");
        }
        sByThird.remove(key);
        a.thirds.remove(plate);
        return json("1000", "Unbound successfully", "userId", a.userId);
    }

    private static String alias(StubServer.Request r) {
        Account a = sByThird.get(thirdKey(p(r, "thirdPlate"), p(r, "thirdPlateId")));
        if (a == null) {
            return fail("1003", "This platform account has not logged in yet");
        }
        return json("1000", "success", "userId", a.userId, "loginName", a.loginName == null ? "" : a.loginName);
    }

    // ---------------------------------------------------------------- SMS codes, e-mail, phone

    private static String loadCode(StubServer.Request r) {
        String phone = p(r, "phone");
        if (!phone.matches("\\d+-\\d+")) {
            return fail("1001", "Please enter the phone number");
        }
        sendSmsCode(phone);
        return ok("The verification code has been sent");
    }

    private static String loadCodeWithAccount(StubServer.Request r) {
        Account a = checkAccount(r);
        if (a == null) {
            return lastError(r);
        }
        String phone = p(r, "phone").isEmpty() ? a.phone : p(r, "phone");
        if (phone == null) {
            return fail("1001", "No phone number is bound to this account");
        }
        sendSmsCode(phone);
        return ok("The verification code has been sent");
    }

    private static String loadCodeForLoginName(StubServer.Request r) {
        Account a = findByName(p(r, "loginName"));
        if (a == null) {
            return fail("1003", "This account does not exist");
        }
        if (a.phone == null) {
            return fail("1001", "No phone number is bound to this account");
        }
        sendSmsCode(a.phone);
        return ok("The verification code has been sent");
    }

    /** By phone + SMS code (a new password by SMS), else by name + e-mail. */
    private static String retrievePassword(StubServer.Request r) {
        String phone = p(r, "phone");
        if (phone.isEmpty()) {
            return findPwdByEmail(r);
        }
        Account a = sByPhone.get(phone);
        if (a == null) {
            return fail("1003", "This phone number is not registered");
        }
        String error = useSmsCode(phone, p(r, "verCode"));
        if (error != null) {
            return error;
        }
        String password = newPassword(a);
        sSmsOutbox.add(new String[]{phone, "Your new password: " + password});
        return ok("A new password has been sent to your phone");
    }

    private static String codeChangePwd(StubServer.Request r) {
        Account a = findByName(p(r, "loginName"));
        if (a == null) {
            return fail("1003", "This account does not exist");
        }
        if (a.phone == null) {
            return fail("1001", "No phone number is bound to this account");
        }
        if (p(r, "newPwd").isEmpty()) {
            return fail("1001", "Please enter a new password");
        }
        String error = useSmsCode(a.phone, p(r, "verCode"));
        if (error != null) {
            return error;
        }
        a.password = p(r, "newPwd").toLowerCase(Locale.ENGLISH);
        return ok("Password changed");
    }

    private static String assistBind(StubServer.Request r) {
        Account a = findByName(p(r, "loginName"));
        if (a == null) {
            return fail("1003", "This account does not exist");
        }
        String phone = p(r, "phone");
        String email = p(r, "email");
        if (phone.isEmpty() && email.isEmpty()) {
            return fail("1001", "Please enter a phone number or an e-mail");
        }
        if (!phone.isEmpty()) {
            Account other = sByPhone.get(phone);
            if (other != null && other != a) {
                return fail("1005", "This phone number is already bound to another account");
            }
            String error = useSmsCode(phone, p(r, "verCode"));
            if (error != null) {
                return error;
            }
            if (a.phone != null) {
                sByPhone.remove(a.phone);
            }
            a.phone = phone;
            sByPhone.put(phone, a);
        }
        if (!email.isEmpty()) {
            a.email = email;
        }
        return ok("Bound successfully");
    }

    private static String validateUserMessage(StubServer.Request r) {
        Account a = checkAccount(r);
        if (a == null) {
            return lastError(r);
        }
        if (!p(r, "userId").isEmpty() && !p(r, "userId").equals(String.valueOf(a.userId))) {
            return fail("1011", "The account does not belong to this user");
        }
        return json("1000", "success", "userId", a.userId, "email", a.email == null ? "" : a.email,
                "phone", a.phone == null ? "" : a.phone);
    }

    private static String userHasAuthMsg(StubServer.Request r) {
        Account a = p(r, "loginName").isEmpty() ? findById(p(r, "userId")) : findByName(p(r, "loginName"));
        if (a == null) {
            return fail("1003", "This account does not exist");
        }
        return json("1000", "success", "hasEmail", a.email == null ? "0" : "1", "hasPhone", a.phone == null ? "0" : "1");
    }

    // ---------------------------------------------------------------- switches and captcha

    /**
     * {"code", "message", "<type>": {"code", "message", "rawdata": {...}}} for each known type of
     * typeNames (comma separated); "login" is known from the start, others come by setSwitch.
     */
    private static String unifiedControl(StubServer.Request r) {
        StringBuilder out = new StringBuilder("{\"code\":\"1000\",\"message\":\"success\"");
        for (String type : p(r, "typeNames").split(",")) {
            String config = sSwitches.get(type.trim());
            if (config != null) {
                out.append(',').append(quote(type.trim())).append(':').append(config);
            }
        }
        return out.append('}').toString();
    }

    /** A new 4-digit captcha as a 24-bit BMP (every byte below 0x80, so the text answer keeps it). */
    private static String captchaImage() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(RANDOM.nextInt(10));
        }
        sCaptchas.add(code.toString());
        while (sCaptchas.size() > 20) {
            sCaptchas.remove(0);
        }
        return bmp(code.toString());
    }

    private static final String[] DIGITS = {
            "01110100011001110101110011000101110", "00100011000010000100001000010001110",
            "01110100010000100010001000100011111", "11111000100010000010000011000101110",
            "00010001100101010010111110001000010", "11111100001111000001000011000101110",
            "00110010001000011110100011000101110", "11111000010001000100010000100001000",
            "01110100011000101110100011000101110", "01110100011000101111000010001001100"};

    private static String bmp(String code) {
        int width = 120;
        int height = 40;
        int scale = 4;
        char[][] pixels = new char[height][width];
        for (char[] row : pixels) {
            java.util.Arrays.fill(row, (char) 0);
        }
        for (int d = 0; d < code.length(); d++) {
            String glyph = DIGITS[code.charAt(d) - '0'];
            int x0 = 8 + d * 28;
            int y0 = 6 + RANDOM.nextInt(3);
            for (int gy = 0; gy < 7; gy++) {
                for (int gx = 0; gx < 5; gx++) {
                    if (glyph.charAt(gy * 5 + gx) == '1') {
                        for (int sy = 0; sy < scale; sy++) {
                            for (int sx = 0; sx < scale; sx++) {
                                pixels[y0 + gy * scale + sy][x0 + gx * scale + sx] = 1;
                            }
                        }
                    }
                }
            }
        }
        int rowBytes = width * 3;
        int dataSize = rowBytes * height;
        StringBuilder out = new StringBuilder();
        out.append("BM");
        le32(out, 54 + dataSize);
        le32(out, 0);
        le32(out, 54);
        le32(out, 40);
        le32(out, width);
        le32(out, height);
        out.append((char) 1).append((char) 0).append((char) 24).append((char) 0);
        le32(out, 0);
        le32(out, dataSize);
        le32(out, 0);
        le32(out, 0);
        le32(out, 0);
        le32(out, 0);
        // rows bottom up, BGR; light grey ground, dark blue digits, a few grey dots
        for (int y = height - 1; y >= 0; y--) {
            for (int x = 0; x < width; x++) {
                if (pixels[y][x] == 1) {
                    out.append((char) 0x60).append((char) 0x10).append((char) 0x08);
                } else if (RANDOM.nextInt(12) == 0) {
                    out.append((char) 0x50).append((char) 0x50).append((char) 0x50);
                } else {
                    out.append((char) 0x7c).append((char) 0x7c).append((char) 0x7c);
                }
            }
        }
        return out.toString();
    }

    private static void le32(StringBuilder out, int value) {
        for (int i = 0; i < 4; i++) {
            int b = (value >> (8 * i)) & 0xff;
            if (b >= 0x80) {
                throw new IllegalStateException("captcha header byte over 0x7f");
            }
            out.append((char) b);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static String p(StubServer.Request r, String name) {
        String value = r.get(name);
        return value == null ? "" : value.trim();
    }

    private static String emptyToNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }

    private static String thirdKey(String plate, String id) {
        return (plate + ":" + id).toLowerCase(Locale.ENGLISH);
    }

    private static Account findByName(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        Account a = sByName.get(name.toLowerCase(Locale.ENGLISH));
        return a != null ? a : sByPhone.get(name);
    }

    private static Account findById(String userId) {
        try {
            return sById.get(Long.parseLong(userId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static final String ERROR = "loginEndpointsError";

    /** The account of loginName/loginPwd, null with the error kept for lastError. */
    private static Account checkAccount(StubServer.Request r) {
        Account a = findByName(p(r, "loginName"));
        if (a == null) {
            r.params.put(ERROR, fail("1003", "This account does not exist"));
            return null;
        }
        if (!p(r, "loginPwd").equalsIgnoreCase(a.password)) {
            r.params.put(ERROR, fail("1002", "The password is wrong"));
            return null;
        }
        return a;
    }

    private static String lastError(StubServer.Request r) {
        return r.params.get(ERROR);
    }

    private static String checkNewName(String name) {
        if (name == null || !name.matches("[A-Za-z0-9_.@]{4,20}")) {
            return fail("1001", "The account name must be 4-20 letters, digits or _ . @");
        }
        if (sByName.containsKey(name.toLowerCase(Locale.ENGLISH))) {
            return fail("1004", "This account name is already taken");
        }
        return null;
    }

    private static Account newAccount() {
        Account a = new Account(sNextUserId++);
        sById.put(a.userId, a);
        return a;
    }

    private static Account newNamedAccount(StubServer.Request r) {
        Account a = newAccount();
        a.loginName = p(r, "loginName");
        a.password = p(r, "loginPwd").toLowerCase(Locale.ENGLISH);
        a.email = emptyToNull(p(r, "email"));
        sByName.put(a.loginName.toLowerCase(Locale.ENGLISH), a);
        return a;
    }

    private static void bind(Account a, String plate, String id) {
        a.thirds.put(plate.toLowerCase(Locale.ENGLISH), id);
        sByThird.put(thirdKey(plate, id), a);
    }

    private static void sendSmsCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        sSmsCodes.put(phone, code);
        sSmsOutbox.add(new String[]{phone, "Your verification code: " + code});
    }

    /** Null when the code is the one last sent to the phone (it is used up), else the error answer. */
    private static String useSmsCode(String phone, String code) {
        String sent = sSmsCodes.get(phone);
        if (sent == null) {
            return fail("1008", "Please get a verification code first");
        }
        if (!sent.equals(code)) {
            return fail("1008", "The verification code is wrong");
        }
        sSmsCodes.remove(phone);
        return null;
    }

    /** A new random password for the account; the clear text is returned to be sent. */
    private static String newPassword(Account a) {
        String password = String.format("%08d", RANDOM.nextInt(100000000));
        a.password = md5(password);
        return password;
    }

    private static String display(Account a) {
        return a.loginName != null ? a.loginName : a.phone != null ? a.phone : String.valueOf(a.userId);
    }

    private static String loginAnswer(String code, String message, Account a, StubServer.Request r) {
        long timestamp = System.currentTimeMillis();
        String sign = md5(a.userId + "" + timestamp + p(r, "gameCode") + "stub-login-secret");
        return json(code, message, "userId", a.userId, "sign", sign, "timestamp", timestamp,
                "loginName", a.loginName == null ? "" : a.loginName, "status", a.loginName == null ? 1 : 0);
    }

    private static String ok(String message) {
        return json("1000", message);
    }

    private static String fail(String code, String message) {
        return json(code, message);
    }

    /** {"code", "message", then the name/value pairs}; numbers stay numbers. */
    private static String json(String code, String message, Object... pairs) {
        StringBuilder out = new StringBuilder("{\"code\":").append(quote(code)).append(",\"message\":").append(quote(message));
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            out.append(',').append(quote(String.valueOf(pairs[i]))).append(':');
            Object value = pairs[i + 1];
            out.append(value instanceof Number ? value.toString() : quote(String.valueOf(value)));
        }
        return out.append('}').toString();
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

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder out = new StringBuilder();
            for (byte b : digest) {
                out.append(String.format("%02x", b & 0xff));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- for tests and the runner

    /** Forgets every account, code and message; switches back to their defaults. */
    public static void reset() {
        synchronized (LOCK) {
            sById.clear();
            sByName.clear();
            sByPhone.clear();
            sByThird.clear();
            sSmsCodes.clear();
            sCaptchas.clear();
            sSmsOutbox.clear();
            sMailOutbox.clear();
            sCaptchaForRegister = true;
            sGuestRegisterOpen = true;
            sAnswering = true;
            resetSwitches();
        }
    }

    private static void resetSwitches() {
        sSwitches.clear();
        sSwitches.put("login", "{\"code\":\"1000\",\"message\":\"success\",\"rawdata\":{\"fb\":{\"order\":\"1\"},"
                + "\"google\":{\"order\":\"2\"},\"twitter\":{\"order\":\"3\"},\"vk\":{\"order\":\"4\"},"
                + "\"phonelogin\":{\"order\":\"5\"},\"userSwitchEnable\":\"false\"}}");
    }

    /** Sets the JSON answered for a switch type ({"code","message","rawdata":{...}}); null removes it. */
    public static void setSwitch(String type, String json) {
        synchronized (LOCK) {
            if (json == null) {
                sSwitches.remove(type);
            } else {
                sSwitches.put(type, json);
            }
        }
    }

    /** Makes an account with a name and a clear password (kept as its MD5); its user id. */
    public static long addAccount(String loginName, String password, String email, String phone) {
        synchronized (LOCK) {
            Account a = newAccount();
            a.loginName = loginName;
            a.password = md5(password);
            a.email = email;
            a.phone = phone;
            if (loginName != null) {
                sByName.put(loginName.toLowerCase(Locale.ENGLISH), a);
            }
            if (phone != null) {
                sByPhone.put(phone, a);
            }
            return a.userId;
        }
    }

    /** The account of a name or phone number, null when none. */
    public static Account findAccount(String loginNameOrPhone) {
        synchronized (LOCK) {
            return findByName(loginNameOrPhone);
        }
    }

    /**
     * The name the platform shows for a user id (its member's accountName): the login name, else the phone,
     * else the guest or third-party id; "" when the id has no account.
     */
    public static String accountName(String userId) {
        synchronized (LOCK) {
            Account a = findById(userId);
            return a == null ? "" : accountName(a);
        }
    }

    private static String accountName(Account a) {
        return a.loginName != null ? a.loginName : a.phone != null ? a.phone
                : a.thirds.isEmpty() ? "" : a.thirds.values().iterator().next();
    }

    /** The user id whose accountName is that name, null when none. */
    public static String userIdOf(String accountName) {
        synchronized (LOCK) {
            for (Account a : sById.values()) {
                if (!accountName(a).isEmpty() && accountName(a).equals(accountName)) {
                    return String.valueOf(a.userId);
                }
            }
            return null;
        }
    }

    /** The phone ("area-number") of a user id, null when none. */
    public static String phoneOf(String userId) {
        synchronized (LOCK) {
            Account a = findById(userId);
            return a == null ? null : a.phone;
        }
    }

    /** Binds a phone to a user (the login window's bind page); false when the user is unknown or the phone another's. */
    public static boolean bindPhone(String userId, String phone) {
        synchronized (LOCK) {
            Account a = findById(userId);
            Account owner = sByPhone.get(phone);
            if (a == null || owner != null && owner != a) {
                return false;
            }
            setPhone(a, phone);
            return true;
        }
    }

    private static void setPhone(Account a, String phone) {
        if (a.phone != null) {
            sByPhone.remove(a.phone);
        }
        a.phone = phone;
        sByPhone.put(phone, a);
    }

    /** Gives a user's account a login name, or else a phone, and a clear password (the member centre's account bind). */
    public static void bindAccount(String userId, String loginName, String phone, String password) {
        synchronized (LOCK) {
            Account a = findById(userId);
            if (loginName != null) {
                a.loginName = loginName;
                sByName.put(loginName.toLowerCase(Locale.ENGLISH), a);
            } else {
                setPhone(a, phone);
            }
            a.password = md5(password);
        }
    }

    /** The account of a guest ("mac", the device's EfunLocalUtil.getEfunUUid) or third-party id. */
    public static Account findThirdAccount(String thirdPlate, String thirdPlateId) {
        synchronized (LOCK) {
            return sByThird.get(thirdKey(thirdPlate, thirdPlateId));
        }
    }

    /** True when the clear password is the account's. */
    public static boolean checkPassword(String loginNameOrPhone, String password) {
        synchronized (LOCK) {
            Account a = findByName(loginNameOrPhone);
            return a != null && md5(password).equals(a.password);
        }
    }

    /** The SMS code last sent to a phone ("area-number") and not used yet, null when none. */
    public static String smsCode(String phone) {
        synchronized (LOCK) {
            return sSmsCodes.get(phone);
        }
    }

    /** The text of the last SMS sent to a phone, null when none. */
    public static String lastSms(String phone) {
        return last(sSmsOutbox, phone);
    }

    /** The text of the last mail sent to an address, null when none. */
    public static String lastMail(String email) {
        return last(sMailOutbox, email);
    }

    private static String last(List<String[]> box, String to) {
        synchronized (LOCK) {
            for (int i = box.size() - 1; i >= 0; i--) {
                if (box.get(i)[0].equalsIgnoreCase(to)) {
                    return box.get(i)[1];
                }
            }
            return null;
        }
    }

    /** The last captcha shown and not used yet, null when none. */
    public static String lastCaptcha() {
        synchronized (LOCK) {
            return sCaptchas.isEmpty() ? null : sCaptchas.get(sCaptchas.size() - 1);
        }
    }

    /** Whether a name registration needs a captcha (default true). */
    public static void setCaptchaForRegister(boolean required) {
        synchronized (LOCK) {
            sCaptchaForRegister = required;
        }
    }

    /** Whether a new guest ("mac") id gets an account (default true); else it gets 1010. */
    public static void setGuestRegisterOpen(boolean open) {
        synchronized (LOCK) {
            sGuestRegisterOpen = open;
        }
    }

    /** False: every login path answers an empty body (the SDK's "no reply"). */
    public static void setAnswering(boolean answering) {
        synchronized (LOCK) {
            sAnswering = answering;
        }
    }
}
