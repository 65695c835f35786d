package com.talnora.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the pay server's endpoints: delivering a Google purchase to the game (an Efun order
 * per purchase token), the web wallet page, and the gift (induce) products of a scene. State is kept
 * in memory.
 */
public class PayEndpoints {

    private static final AtomicLong sOrderSeq = new AtomicLong(1);
    /** Efun order id -> the order's fields, as delivered. */
    private static final Map<String, Map<String, String>> sOrders = new ConcurrentHashMap<String, Map<String, String>>();
    /** Google purchase token -> the Efun order id it was delivered as. */
    private static final Map<String, String> sTokens = new ConcurrentHashMap<String, String>();
    /** Induce scene -> the gift products it offers. */
    private static final Map<String, List<String>> sInduceGifts = new ConcurrentHashMap<String, List<String>>();

    public static void register(StubServer s) {
        s.route("googlePay_deliver.shtml", PayEndpoints::deliverGooglePurchase);
        s.route("pay_webWallet.shtml", PayEndpoints::webWallet);
        s.route("gifts_induceList.shtml", PayEndpoints::induceList);
    }

    /** The order delivered as efunOrderId (null if none): userId, serverCode, roleId, sku, ... */
    public static Map<String, String> findOrder(String efunOrderId) {
        return efunOrderId == null ? null : sOrders.get(efunOrderId);
    }

    /** Every order delivered so far (Google purchases and web wallet orders). */
    public static List<Map<String, String>> orders() {
        return new ArrayList<Map<String, String>>(sOrders.values());
    }

    /** Sets the gift products a scene offers (none: the scene offers nothing). */
    public static void setInduceGifts(String scene, String... productIds) {
        List<String> list = new ArrayList<String>();
        Collections.addAll(list, productIds);
        sInduceGifts.put(scene, list);
    }

    private static String newOrderId(String prefix) {
        return prefix + System.currentTimeMillis() + "_" + sOrderSeq.getAndIncrement();
    }

    private static String deliverGooglePurchase(StubServer.Request req) {
        for (String required : new String[]{"userId", "serverCode", "roleId", "sku", "purchaseToken"}) {
            if (isEmpty(req.get(required))) {
                return json("code", "1001", "message", required + " is empty");
            }
        }
        String token = req.get("purchaseToken");
        synchronized (sTokens) {
            String delivered = sTokens.get(token);
            if (delivered != null) {
                return json("code", "1002", "message", "purchase already delivered", "efunOrderId", delivered);
            }
            String efunOrderId = newOrderId("EG");
            Map<String, String> order = new LinkedHashMap<String, String>(req.params);
            order.put("efunOrderId", efunOrderId);
            order.put("channel", "google");
            sOrders.put(efunOrderId, order);
            sTokens.put(token, efunOrderId);
            return json("code", "1000", "message", "delivered", "efunOrderId", efunOrderId);
        }
    }

    private static String webWallet(StubServer.Request req) {
        if (isEmpty(req.get("userId")) || isEmpty(req.get("serverCode"))) {
            return "<html><body><p>Missing user or server.</p></body></html>";
        }
        String orderId = newOrderId("EW");
        Map<String, String> order = new LinkedHashMap<String, String>(req.params);
        order.put("efunOrderId", orderId);
        order.put("channel", "web");
        order.put("paid", "false");
        sOrders.put(orderId, order);
        StringBuilder html = new StringBuilder("<html><body><h3>Wallet</h3><p>Order ")
                .append(html(orderId)).append("</p><ul>");
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            html.append("<li>").append(html(e.getKey())).append(": ").append(html(e.getValue())).append("</li>");
        }
        return html.append("</ul><p>No payment method is available.</p></body></html>").toString();
    }

    private static String induceList(StubServer.Request req) {
        String scene = req.get("scene");
        if (isEmpty(scene)) {
            return json("code", "1001", "message", "scene is empty");
        }
        List<String> gifts = sInduceGifts.get(scene);
        if (gifts == null || gifts.isEmpty()) {
            return json("code", "1002", "message", "no gifts for scene " + scene);
        }
        StringBuilder products = new StringBuilder("[");
        for (int i = 0; i < gifts.size(); i++) {
            products.append(i == 0 ? "" : ",").append(quote(gifts.get(i)));
        }
        products.append("]");
        return "{\"code\":\"1000\",\"message\":\"ok\",\"scene\":" + quote(scene) + ",\"products\":" + products + "}";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String json(String... keyValues) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            sb.append(i == 0 ? "" : ",").append(quote(keyValues[i])).append(':').append(quote(keyValues[i + 1]));
        }
        return sb.append('}').toString();
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : (s == null ? "" : s).toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
