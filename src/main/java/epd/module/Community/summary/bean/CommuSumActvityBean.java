/*
 * Holds one page of community news items with the paging counters pageIndex, pageSize and
 * totalPage. getResult never returns null. Each item carries its publish time in milliseconds and
 * a hot level.
 */
package epd.module.Community.summary.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区汇总的一页新闻（gameinfo_getNewsPage.shtml，活动/攻略/公告/最新共用）：页码从 1 开始
 */
public class CommuSumActvityBean {

    private String code;
    private String message;
    private int totalPage;
    /**
     * Counts from 1 here, whereas the video list counts from 0. For example, with totalPage 4 the
     * last page has pageIndex 4.
     */
    private int pageIndex;
    private int pageSize;
    private List<ResultBean> result = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<ResultBean> getResult() {
        return result == null ? new ArrayList<ResultBean>() : result;
    }

    /**
     * 一条新闻：crtime 为发布时间（毫秒，0 不显示），hot 为 0普通 1热点 2精华 3置顶，iphoneUrl 为详情网页
     */
    public static class ResultBean {
        private String id;
        private String title;
        private long crtime;
        private String smallpic;
        private int hot;
        private String iphoneUrl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public long getCrtime() {
            return crtime;
        }

        public String getSmallpic() {
            return smallpic;
        }

        public int getHot() {
            return hot;
        }

        public String getIphoneUrl() {
            return iphoneUrl;
        }
    }
}
