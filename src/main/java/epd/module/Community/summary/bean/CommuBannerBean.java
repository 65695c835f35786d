/*
 * Holds the community banner list. Each banner has a large picture, a small picture and a target
 * link, and getResult returns a list in every case.
 */
package epd.module.Community.summary.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区轮播图（uppic_getPic.shtml）：code 为 "1000" 时 result 是各张图
 */
public class CommuBannerBean {

    private String code;
    private String message;
    /**
     * Starts as an empty list, so a response without result yields no banners. If the field is set
     * to null, getResult handles that case.
     */
    private List<ResultBean> result = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result == null ? new ArrayList<ResultBean>() : result;
    }

    /**
     * 一张轮播图：竖屏用大图，横屏用小图，url 为点击打开的网页
     */
    public static class ResultBean {
        private String title;
        private String bigpic;
        private String smallpic;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getBigpic() {
            return bigpic;
        }

        public String getSmallpic() {
            return smallpic;
        }

        public String getUrl() {
            return url;
        }
    }
}
