package com.talnora.stubserver;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the customer service servers (epd.module.CS): the player's roles on a game server,
 * tickets (create, list with paging, delete), a ticket's thread and the player's follow-ups, and
 * the new-reply count. Roles, server names and tickets are kept in memory; every answer is
 * computed from the request and that state. No signature checks. Pictures are uploaded through
 * image_uploadByChar.shtml, which PlatformEndpoints answers; a ticket keeps their URLs.
 * Staff replies and closing a ticket have no endpoint: tests and other areas use the hooks below.
 */
public class CsEndpoints {

    /** Question type codes CSStaffServiceFr sends. */
    private static final List<String> QUESTION_TYPES = Arrays.asList("101", "102", "103", "104", "107", "108");

    public static final int STATUS_WAITING = 0;
    public static final int STATUS_REPLIED = 1;
    public static final int STATUS_CLOSED = 9;

    /** One message of a thread (the fields CSResponseDetailBean.ResultBean reads). */
    public static class Reply {
        public String content;
        public String replyTime;
        public String img;
        public String replyRole; // "player" or "cs"
        public String csNickname;
        public String csIcon;
    }

    /** One ticket. */
    public static class Ticket {
        public int tgppid;
        public String uid;
        public String gameCode;
        public String serverCode;
        public String roleId;
        public String questionType;
        public String title;
        public String content;
        public String img;
        public String createTime;
        public int replyStatus;
        public int hasNew;
        public final List<Reply> replies = new ArrayList<Reply>();
    }

    private static final Object LOCK = new Object();
    private static final Gson GSON = new Gson();

    /** tgppid → ticket, in creation order */
    private static final Map<Integer, Ticket> sTickets = new LinkedHashMap<Integer, Ticket>();
    /** gameCode|uid|serverCode → {roleId, name} of each role */
    private static final Map<String, List<String[]>> sRoles = new LinkedHashMap<String, List<String[]>>();
    /** gameCode|serverCode → server name */
    private static final Map<String, String> sServerNames = new LinkedHashMap<String, String>();
    /** tgppid of each delete request, in order */
    private static final List<String> sDeleteRequests = new ArrayList<String>();
    private static int sNextId;

    static {
        resetState();
    }

    public static void register(StubServer s) {

        // GET gameServerRole_findGameServerRole.shtml: userid, gameCode, serverCode, ...
        // → {"code":"1000","serverName","list":[{"roleid","name"}]}, 1001 without user or roles
        s.route("gameServerRole_findGameServerRole.shtml", req -> {
            String uid = req.get("userid");
            if (isEmpty(uid)) {
                return answer("1001", "userid is empty");
            }
            synchronized (LOCK) {
                List<String[]> roles = sRoles.get(roleKey(req.get("gameCode"), uid, req.get("serverCode")));
                if (roles == null || roles.isEmpty()) {
                    return answer("1001", "No role on this server");
                }
                Map<String, Object> answer = answerMap("1000", "success");
                answer.put("serverName", serverName(req.get("gameCode"), req.get("serverCode")));
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                for (String[] role : roles) {
                    Map<String, String> item = new LinkedHashMap<String, String>();
                    item.put("roleid", role[0]);
                    item.put("name", role[1]);
                    list.add(item);
                }
                answer.put("list", list);
                return GSON.toJson(answer);
            }
        });

        // POST cs_create.shtml: uid, questionType, title, content, filePath, gameCode, serverCode, roleId, ...
        // → {"code":"1000","message","tgppid"} or 1001 with the reason
        s.route("cs_create.shtml", req -> {
            String uid = req.get("uid");
            String content = req.get("content");
            if (isEmpty(uid)) {
                return answer("1001", "uid is empty");
            }
            if (!QUESTION_TYPES.contains(req.get("questionType"))) {
                return answer("1001", "Please choose a question type");
            }
            if (isEmpty(content)) {
                return answer("1001", "Please describe your question");
            }
            synchronized (LOCK) {
                Ticket ticket = newTicket(uid, req.get("gameCode"), req.get("questionType"), req.get("title"), content,
                        req.get("filePath"));
                ticket.serverCode = req.get("serverCode");
                ticket.roleId = req.get("roleId");
                Map<String, Object> answer = answerMap("1000", "Your question has been sent");
                answer.put("tgppid", ticket.tgppid);
                return GSON.toJson(answer);
            }
        });

        // GET cs_getList.shtml: uid, currentPage (from 0), pageSize, ...
        // → {"code":"1000","currentPage","totalPage","result":[ticket...]}, newest first
        s.route("cs_getList.shtml", req -> {
            String uid = req.get("uid");
            if (isEmpty(uid)) {
                return answer("1001", "uid is empty");
            }
            int page = Math.max(0, toInt(req.get("currentPage"), 0));
            int pageSize = Math.max(1, toInt(req.get("pageSize"), 10));
            synchronized (LOCK) {
                List<Ticket> mine = ticketsOf(uid);
                int totalPage = (mine.size() + pageSize - 1) / pageSize;
                List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
                for (int i = page * pageSize; i < mine.size() && i < (page + 1) * pageSize; i++) {
                    Ticket t = mine.get(i);
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("tgppid", t.tgppid);
                    item.put("title", t.title);
                    item.put("theQuestions", t.content);
                    item.put("questionType", t.questionType);
                    item.put("createTime", t.createTime);
                    item.put("img", t.img);
                    item.put("replyStatus", t.replyStatus);
                    item.put("hasNew", t.hasNew);
                    result.add(item);
                }
                Map<String, Object> answer = answerMap("1000", "success");
                answer.put("currentPage", page);
                answer.put("totalPage", totalPage);
                answer.put("result", result);
                return GSON.toJson(answer);
            }
        });

        // GET cs_delete.shtml: uid, tgppid, ... → 1000, or 1001 when the user has no such ticket
        s.route("cs_delete.shtml", req -> {
            synchronized (LOCK) {
                sDeleteRequests.add(req.get("tgppid"));
                Ticket ticket = ticketOf(req.get("uid"), req.get("tgppid"));
                if (ticket == null) {
                    return answer("1001", "Question not found");
                }
                sTickets.remove(ticket.tgppid);
                return answer("1000", "Deleted");
            }
        });

        // GET cs_getDetailById.shtml: uid, tgppid, ... → {"code":"1000","result":[reply...]} (the
        // messages after the question); reading it clears the ticket's new-reply count
        s.route("cs_getDetailById.shtml", req -> {
            synchronized (LOCK) {
                Ticket ticket = ticketOf(req.get("uid"), req.get("tgppid"));
                if (ticket == null) {
                    return answer("1001", "Question not found");
                }
                ticket.hasNew = 0;
                Map<String, Object> answer = answerMap("1000", "success");
                answer.put("result", ticket.replies);
                return GSON.toJson(answer);
            }
        });

        // GET csreply_create.shtml: uid, tgppid, replyContent, filePath, isPlayer, ...
        // → 1000; 1001 no such ticket or empty text; 1002 the ticket is closed
        s.route("csreply_create.shtml", req -> {
            synchronized (LOCK) {
                Ticket ticket = ticketOf(req.get("uid"), req.get("tgppid"));
                if (ticket == null) {
                    return answer("1001", "Question not found");
                }
                if (ticket.replyStatus == STATUS_CLOSED) {
                    return answer("1002", "This question is closed");
                }
                if (isEmpty(req.get("replyContent"))) {
                    return answer("1001", "Please describe your question");
                }
                Reply reply = new Reply();
                reply.content = req.get("replyContent");
                reply.replyTime = now();
                reply.img = nullToEmpty(req.get("filePath"));
                reply.replyRole = "player";
                ticket.replies.add(reply);
                // a follow-up waits for staff again
                ticket.replyStatus = STATUS_WAITING;
                return answer("1000", "Sent");
            }
        });

        // GET cs_checkReplyCount.shtml: uid, ... → {"code":"1000","message","count"}: tickets with unread replies
        s.route("cs_checkReplyCount.shtml", req -> {
            String uid = req.get("uid");
            if (isEmpty(uid)) {
                return answer("1001", "uid is empty");
            }
            synchronized (LOCK) {
                int count = 0;
                for (Ticket t : ticketsOf(uid)) {
                    if (t.hasNew > 0) count++;
                }
                Map<String, Object> answer = answerMap("1000", count == 0 ? "No new replies" : count + " question(s) with new replies");
                answer.put("count", count);
                return GSON.toJson(answer);
            }
        });
    }

    private static Ticket newTicket(String uid, String gameCode, String questionType, String title, String content, String filePath) {
        Ticket ticket = new Ticket();
        ticket.tgppid = sNextId++;
        ticket.uid = uid;
        ticket.gameCode = gameCode;
        ticket.questionType = questionType;
        ticket.title = isEmpty(title) ? content : title;
        ticket.content = content;
        ticket.img = nullToEmpty(filePath);
        ticket.createTime = now();
        ticket.replyStatus = STATUS_WAITING;
        sTickets.put(ticket.tgppid, ticket);
        return ticket;
    }

    /** The user's tickets, newest first. */
    private static List<Ticket> ticketsOf(String uid) {
        List<Ticket> mine = new ArrayList<Ticket>();
        for (Ticket t : sTickets.values()) {
            if (t.uid.equals(uid)) {
                mine.add(0, t);
            }
        }
        return mine;
    }

    private static Ticket ticketOf(String uid, String tgppid) {
        Ticket ticket = sTickets.get(toInt(tgppid, -1));
        return ticket != null && ticket.uid.equals(uid) ? ticket : null;
    }

    private static String serverName(String gameCode, String serverCode) {
        String name = sServerNames.get(gameCode + "|" + serverCode);
        return name != null ? name : "Server " + nullToEmpty(serverCode);
    }

    private static String roleKey(String gameCode, String uid, String serverCode) {
        return gameCode + "|" + uid + "|" + serverCode;
    }

    // ---- state, for tests and other areas ----

    /** Adds a role of the user on a game server (what gameServerRole_findGameServerRole lists). */
    public static void addRole(String gameCode, String uid, String serverCode, String roleId, String roleName) {
        synchronized (LOCK) {
            String key = roleKey(gameCode, uid, serverCode);
            List<String[]> roles = sRoles.get(key);
            if (roles == null) {
                roles = new ArrayList<String[]>();
                sRoles.put(key, roles);
            }
            roles.add(new String[]{roleId, roleName});
        }
    }

    public static void setServerName(String gameCode, String serverCode, String name) {
        synchronized (LOCK) {
            sServerNames.put(gameCode + "|" + serverCode, name);
        }
    }

    /** A ticket as if the user had sent it (no pictures); returns its tgppid. */
    public static int addTicket(String uid, String gameCode, String questionType, String content) {
        synchronized (LOCK) {
            return newTicket(uid, gameCode, questionType, null, content, null).tgppid;
        }
    }

    /** A staff reply: the ticket becomes replied and gets one more unread reply. False if no such ticket. */
    public static boolean staffReply(int tgppid, String csNickname, String content) {
        synchronized (LOCK) {
            Ticket ticket = sTickets.get(tgppid);
            if (ticket == null) {
                return false;
            }
            Reply reply = new Reply();
            reply.content = content;
            reply.replyTime = now();
            reply.img = "";
            reply.replyRole = "cs";
            reply.csNickname = csNickname;
            reply.csIcon = "";
            ticket.replies.add(reply);
            ticket.replyStatus = STATUS_REPLIED;
            ticket.hasNew++;
            return true;
        }
    }

    /** Closes a ticket (status 9): no more follow-ups. */
    public static boolean closeTicket(int tgppid) {
        synchronized (LOCK) {
            Ticket ticket = sTickets.get(tgppid);
            if (ticket == null) {
                return false;
            }
            ticket.replyStatus = STATUS_CLOSED;
            return true;
        }
    }

    /** Removes a ticket on the server side only (a later delete from the SDK then fails). */
    public static boolean removeTicket(int tgppid) {
        synchronized (LOCK) {
            return sTickets.remove(tgppid) != null;
        }
    }

    public static Ticket ticket(int tgppid) {
        synchronized (LOCK) {
            return sTickets.get(tgppid);
        }
    }

    /** The user's tickets, newest first. */
    public static List<Ticket> tickets(String uid) {
        synchronized (LOCK) {
            return ticketsOf(uid);
        }
    }

    /** The tgppid sent by each delete request, in order. */
    public static List<String> deleteRequests() {
        synchronized (LOCK) {
            return new ArrayList<String>(sDeleteRequests);
        }
    }

    public static void reset() {
        synchronized (LOCK) {
            resetState();
        }
    }

    private static void resetState() {
        sTickets.clear();
        sRoles.clear();
        sServerNames.clear();
        sDeleteRequests.clear();
        // ids far from list positions, so a position sent as an id shows
        sNextId = 1001;
    }

    // ---- helpers ----

    private static Map<String, Object> answerMap(String code, String message) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    private static String answer(String code, String message) {
        return GSON.toJson(answerMap(code, message));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static int toInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
