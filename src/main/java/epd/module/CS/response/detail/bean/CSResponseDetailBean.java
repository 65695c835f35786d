/*
 * Holds the replies that follow one question, as returned by the detail request. getResult
 * replaces a null list with a new empty one on each call, so callers can iterate without a null
 * check.
 */
package epd.module.CS.response.detail.bean;

import java.util.ArrayList;

/**
 * cs_getDetailById 的返回：问题之后的回复，按时间先后
 */
public class CSResponseDetailBean {

    private String code;
    private String message;
    private ArrayList<ResultBean> result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ResultBean> getResult() {
        return result == null ? new ArrayList<ResultBean>() : result;
    }

    /**
     * 一条回复：replyRole 为 "player" 是玩家追问，其他为客服回复
     */
    public static class ResultBean {
        private String content;
        private String replyTime;
        private String img;//图片地址，逗号分隔
        private String replyRole;
        private String csNickname;
        private String csIcon;

        public String getContent() {
            return content;
        }

        /**
         * Setters exist only for content, time, image and role, so a reply can be built or edited
         * locally. csNickname and csIcon have no setter and stay null on a reply built that way.
         */
        public void setContent(String content) {
            this.content = content;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public void setReplyTime(String replyTime) {
            this.replyTime = replyTime;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getReplyRole() {
            return replyRole;
        }

        public void setReplyRole(String replyRole) {
            this.replyRole = replyRole;
        }

        public String getCsNickname() {
            return csNickname;
        }

        public String getCsIcon() {
            return csIcon;
        }
    }
}
