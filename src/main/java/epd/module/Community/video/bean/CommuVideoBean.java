/*
 * Holds one page of community videos for a column, with paging counters and a list that is never
 * null. Each video has a title, a cover picture and a playable address.
 */
package epd.module.Community.video.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区视频的一页（media_listMedia.shtml，按栏目 type）：页码从 0 开始
 */
public class CommuVideoBean {

    private String code;
    private String message;
    private int totalPage;
    /**
     * Counts from 0, so the last page is totalPage - 1. For example, with totalPage 3 the pages
     * are 0, 1 and 2.
     */
    private int pageIndex;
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

    public List<ResultBean> getResult() {
        return result == null ? new ArrayList<ResultBean>() : result;
    }

    /**
     * 一个视频：标题、封面图和播放地址
     */
    public static class ResultBean {
        private String id;
        private String title;
        private String pic;
        private String url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }
    }
}
