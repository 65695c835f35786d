/*
 * Holds one page of interaction messages, nested one level down: the outer object carries code and
 * message, and the inner ResultBeanX carries the paging counters and the item list. Unlike the
 * other list beans, none of these getters replaces a null value, so getResult on either level can
 * return null and callers must check it before reading or iterating.
 */
package epd.module.Person.message.comment.bean;

import java.util.List;

/**
 * msg_getInteractMsgPage 的返回：{"code","message","result":{"totalPage","pageIndex","result":[...]}}
 */
public class PersonMessageCommentBean {

    private String code;
    private String message;
    private ResultBeanX result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the response had no result object, so check it before reading the paging counters.
     */
    public ResultBeanX getResult() {
        return result;
    }

    public static class ResultBeanX {
        private int totalPage;
        private int pageIndex;
        private List<ResultBean> result;

        public int getTotalPage() {
            return totalPage;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        /**
         * Returns the list exactly as parsed, which may be null; there is no fallback to an empty
         * list.
         */
        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * 一条互动消息：回复人的头像与昵称、回复类型（LIKE 点赞，TOPIC 评论）与内容、
         * 原帖的文字或图片、时间（毫秒）和详情页地址
         */
        public static class ResultBean {
            private String replyIcon;
            private String replyUsername;
            private String replyType;
            private String replyContent;
            private String sourceContent;
            private String picture;
            private long createdTime;
            private String url;

            public String getReplyIcon() {
                return replyIcon;
            }

            public String getReplyUsername() {
                return replyUsername;
            }

            public String getReplyType() {
                return replyType;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public String getSourceContent() {
                return sourceContent;
            }

            public String getPicture() {
                return picture;
            }

            public long getCreatedTime() {
                return createdTime;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
