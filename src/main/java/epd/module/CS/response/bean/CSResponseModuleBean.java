/*
 * Holds one page of customer-service questions, as returned by the list request, along with the
 * paging counters and the fields of each question. Everything is read-only except setHasNew, which
 * lets a caller change a question's unread-reply count after the page has loaded. getResult never
 * returns null: when the list is absent, it returns a new empty list on every call, so anything
 * added to that list is not kept.
 */
package epd.module.CS.response.bean;

import java.util.ArrayList;

/**
 * cs_getList 的返回：一页问题和分页信息（currentPage 从 0 开始）
 */
public class CSResponseModuleBean {

    private String code;
    private String message;
    private int totalPage;
    private int currentPage;
    private ArrayList<ResultBean> result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public ArrayList<ResultBean> getResult() {
        return result == null ? new ArrayList<ResultBean>() : result;
    }

    /**
     * 一个问题
     */
    public static class ResultBean {
        private int tgppid;//问题id
        private String title;
        private String theQuestions;//问题内容
        private String questionType;
        private String createTime;
        private String img;//图片地址，逗号分隔
        private int replyStatus;//0 待回复，1 已回复，9 已关闭
        private int hasNew;//未读回复数

        public int getTgppid() {
            return tgppid;
        }

        public String getTitle() {
            return title;
        }

        public String getTheQuestions() {
            return theQuestions;
        }

        public String getQuestionType() {
            return questionType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getImg() {
            return img;
        }

        public int getReplyStatus() {
            return replyStatus;
        }

        public int getHasNew() {
            return hasNew;
        }

        /**
         * This is the only setter on a question, so the unread count is the one field that can be
         * changed locally.
         */
        public void setHasNew(int hasNew) {
            this.hasNew = hasNew;
        }
    }
}
