package com.talnora.stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the floating platform's community servers (epd.module.Community): the banner pictures
 * (uppic_getPic.shtml), the video list of a column with paging (media_listMedia.shtml, pages from 0),
 * the news page of a type with paging (gameinfo_getNewsPage.shtml, pages from 1; types "4" events,
 * "2" guides, "0" notices, "1" news), the items' pictures (community/img/) and the pages the items
 * open (community/page.shtml).
 * Items are kept in memory and added by tests through the static methods; every answer is computed
 * from the request and that state. A bad request (missing gameCode, type or page numbers) or a
 * server set unavailable answers an empty body, which the SDK reports as a failed request.
 */
public class CommunityEndpoints {

    private static final Object LOCK = new Object();
    private static final Gson GSON = new Gson();

    /** banner fields: id, title, bigpic, smallpic, url */
    private static final List<Map<String, Object>> sBanners = new ArrayList<Map<String, Object>>();
    /** video column (the config's "2-1-x" id) → video fields: id, title, pic, url */
    private static final Map<String, List<Map<String, Object>>> sVideos = new LinkedHashMap<String, List<Map<String, Object>>>();
    /** newsType → news fields: id, title, crtime, smallpic, hot, iphoneUrl */
    private static final Map<String, List<Map<String, Object>>> sNews = new LinkedHashMap<String, List<Map<String, Object>>>();
    /** path → the params of each request, in order */
    private static final Map<String, List<Map<String, String>>> sRequests = new HashMap<String, List<Map<String, String>>>();
    private static boolean sAvailable = true;
    private static int sNextId = 1;

    public static void register(StubServer s) {
        // GET uppic_getPic.shtml: gameCode, module (sdkBanner), platform
        // → {"code":"1000","result":[{"title","bigpic","smallpic","url"}]}, or code "1001" without a gameCode
        s.route("uppic_getPic.shtml", req -> {
            synchronized (LOCK) {
                record("uppic_getPic.shtml", req);
                if (!sAvailable) {
                    return "";
                }
                Map<String, Object> answer = new LinkedHashMap<String, Object>();
                if (isEmpty(req.get("gameCode"))) {
                    answer.put("code", "1001");
                    answer.put("message", "gameCode is empty");
                    answer.put("result", new ArrayList<Object>());
                    return GSON.toJson(answer);
                }
                answer.put("code", "1000");
                answer.put("message", "success");
                // only the SDK banner module has pictures
                answer.put("result", "sdkBanner".equals(req.get("module")) ? sBanners : new ArrayList<Object>());
                return GSON.toJson(answer);
            }
        });

        // GET media_listMedia.shtml: gameCode, type (video column id), module (video), currentPage (from 0),
        // pageSize, platform, language → {"code":"1000","totalPage","pageIndex","result":[{"title","pic","url"}]}
        s.route("media_listMedia.shtml", req -> {
            synchronized (LOCK) {
                record("media_listMedia.shtml", req);
                if (!sAvailable || isEmpty(req.get("gameCode")) || isEmpty(req.get("type"))) {
                    return "";
                }
                List<Map<String, Object>> videos = sVideos.get(req.get("type"));
                return page(videos == null ? new ArrayList<Map<String, Object>>() : videos, req, 0);
            }
        });

        // GET gameinfo_getNewsPage.shtml: gameCode, newsType, currentPage (from 1), pageSize, platform,
        // language, uid, ... → {"code":"1000","totalPage","pageIndex","pageSize","result":[{"title","crtime",
        // "smallpic","hot","iphoneUrl"}]}; top items (hot 3) first, then the newest first
        s.route("gameinfo_getNewsPage.shtml", req -> {
            synchronized (LOCK) {
                record("gameinfo_getNewsPage.shtml", req);
                if (!sAvailable || isEmpty(req.get("gameCode")) || isEmpty(req.get("newsType"))) {
                    return "";
                }
                List<Map<String, Object>> news = sNews.get(req.get("newsType"));
                List<Map<String, Object>> sorted = news == null ? new ArrayList<Map<String, Object>>()
                        : new ArrayList<Map<String, Object>>(news);
                Collections.sort(sorted, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        boolean topA = ((Integer) a.get("hot")) == 3;
                        boolean topB = ((Integer) b.get("hot")) == 3;
                        if (topA != topB) {
                            return topA ? -1 : 1;
                        }
                        return Long.compare((Long) b.get("crtime"), (Long) a.get("crtime"));
                    }
                });
                return page(sorted, req, 1);
            }
        });

        // GET community/img/<item id>[_big|_small].png: the item's picture, a plain one in a colour of its own
        s.files("community/img/", name -> {
            String id = name.replaceAll("(_big|_small)?\\.png$", "");
            synchronized (LOCK) {
                if (find(id) == null) {
                    return null;
                }
            }
            boolean big = name.endsWith("_big.png");
            return StubServer.png(big ? 720 : 320, big ? 320 : 180, Math.floorMod(id.hashCode(), 1000), false);
        });

        // GET community/page.shtml?id=<item id>: the page a banner or a news row opens
        s.route("community/page.shtml", req -> {
            synchronized (LOCK) {
                Map<String, Object> item = find(req.get("id"));
                if (item == null) {
                    return "<html><body><h3>Page not found</h3></body></html>";
                }
                String title = escape(String.valueOf(item.get("title")));
                return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                        + title + "</h3><p>Community page " + escape(req.get("id")) + "</p></body></html>";
            }
        });
    }

    /** One page of items; firstPage is the number of the first page (0 or 1). Bad page numbers: empty body. */
    private static String page(List<Map<String, Object>> items, StubServer.Request req, int firstPage) {
        int pageIndex;
        int pageSize;
        try {
            pageIndex = Integer.parseInt(req.get("currentPage"));
            pageSize = Integer.parseInt(req.get("pageSize"));
        } catch (NumberFormatException e) {
            return "";
        }
        if (pageIndex < firstPage || pageSize <= 0) {
            return "";
        }
        int totalPage = (items.size() + pageSize - 1) / pageSize;
        int from = Math.min((pageIndex - firstPage) * pageSize, items.size());
        int to = Math.min(from + pageSize, items.size());
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("code", "1000");
        answer.put("message", "success");
        answer.put("totalPage", totalPage);
        answer.put("pageIndex", pageIndex);
        answer.put("pageSize", pageSize);
        answer.put("result", new ArrayList<Map<String, Object>>(items.subList(from, to)));
        return GSON.toJson(answer);
    }

    private static void record(String path, StubServer.Request req) {
        List<Map<String, String>> list = sRequests.get(path);
        if (list == null) {
            list = new ArrayList<Map<String, String>>();
            sRequests.put(path, list);
        }
        list.add(new HashMap<String, String>(req.params));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> find(String id) {
        if (isEmpty(id)) {
            return null;
        }
        List<List<Map<String, Object>>> all = new ArrayList<List<Map<String, Object>>>();
        all.add(sBanners);
        all.addAll(sVideos.values());
        all.addAll(sNews.values());
        for (List<Map<String, Object>> list : all) {
            for (Map<String, Object> item : list) {
                if (id.equals(item.get("id"))) {
                    return item;
                }
            }
        }
        return null;
    }

    private static String newId(String kind) {
        return kind + (sNextId++);
    }

    private static String pageUrl(String id) {
        return StubServer.BASE + "community/page.shtml?id=" + id;
    }

    // ---- state, for tests ----

    /** Adds a banner that opens its own community page; returns its id. */
    public static String addBanner(String title) {
        synchronized (LOCK) {
            String id = newId("banner");
            return addBanner(id, title, pageUrl(id));
        }
    }

    /** Adds a banner opening url (empty: a picture without a page); returns its id. */
    public static String addBanner(String title, String url) {
        synchronized (LOCK) {
            return addBanner(newId("banner"), title, url);
        }
    }

    private static String addBanner(String id, String title, String url) {
        Map<String, Object> banner = new LinkedHashMap<String, Object>();
        banner.put("id", id);
        banner.put("title", title);
        banner.put("bigpic", StubServer.BASE + "community/img/" + id + "_big.png");
        banner.put("smallpic", StubServer.BASE + "community/img/" + id + "_small.png");
        banner.put("url", url);
        sBanners.add(banner);
        return id;
    }

    /** Adds a video to a column (the config's video sub-module id, e.g. "2-1-1"); returns its id. */
    public static String addVideo(String type, String title) {
        synchronized (LOCK) {
            String id = newId("video");
            return addVideo(type, id, title, StubServer.BASE + "community/video/" + id + ".mp4");
        }
    }

    /** Adds a video playing url (empty: a row that plays nothing); returns its id. */
    public static String addVideo(String type, String title, String url) {
        synchronized (LOCK) {
            return addVideo(type, newId("video"), title, url);
        }
    }

    private static String addVideo(String type, String id, String title, String url) {
        Map<String, Object> video = new LinkedHashMap<String, Object>();
        video.put("id", id);
        video.put("title", title);
        video.put("pic", StubServer.BASE + "community/img/" + id + ".png");
        video.put("url", url);
        List<Map<String, Object>> list = sVideos.get(type);
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            sVideos.put(type, list);
        }
        list.add(video);
        return id;
    }

    /**
     * Adds a news item of a type ("4" events, "2" guides, "0" notices, "1" news), with hot 0 plain,
     * 1 hot, 2 elite, 3 top, crtime in milliseconds (0: no date); it opens its own page. Returns its id.
     */
    public static String addNews(String newsType, String title, int hot, long crtime) {
        synchronized (LOCK) {
            String id = newId("news");
            return addNews(newsType, id, title, hot, crtime, pageUrl(id));
        }
    }

    /** As above, opening iphoneUrl (empty: a row without a page). */
    public static String addNews(String newsType, String title, int hot, long crtime, String iphoneUrl) {
        synchronized (LOCK) {
            return addNews(newsType, newId("news"), title, hot, crtime, iphoneUrl);
        }
    }

    private static String addNews(String newsType, String id, String title, int hot, long crtime, String iphoneUrl) {
        Map<String, Object> news = new LinkedHashMap<String, Object>();
        news.put("id", id);
        news.put("title", title);
        news.put("crtime", crtime);
        news.put("smallpic", StubServer.BASE + "community/img/" + id + ".png");
        news.put("hot", hot);
        news.put("iphoneUrl", iphoneUrl);
        List<Map<String, Object>> list = sNews.get(newsType);
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            sNews.put(newsType, list);
        }
        list.add(news);
        return id;
    }

    /** The URL of an item's community page (what a tap on it opens). */
    public static String pageUrlOf(String id) {
        return pageUrl(id);
    }

    /** Off: every community list answers an empty body (a failed request) until turned on again. */
    public static void setAvailable(boolean available) {
        synchronized (LOCK) {
            sAvailable = available;
        }
    }

    /** The params of each request to a path ("gameinfo_getNewsPage.shtml", ...), in order. */
    public static List<Map<String, String>> requests(String path) {
        synchronized (LOCK) {
            List<Map<String, String>> list = sRequests.get(path);
            return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(list);
        }
    }

    public static void reset() {
        synchronized (LOCK) {
            sBanners.clear();
            sVideos.clear();
            sNews.clear();
            sRequests.clear();
            sAvailable = true;
            sNextId = 1;
        }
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
}
