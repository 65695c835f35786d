/*
 * Pairs the view and presenter of the question reply list: the presenter loads pages of questions
 * and handles refresh, load-more, delete and new-reply checks, and drives the view through its
 * loading, data and footer calls.
 */
package epd.module.CS.response;

import epd.module.CS.response.bean.CSResponseModuleBean;

import java.util.ArrayList;

/**
 * 客服回复列表（我的问题）：列表页和它的 Presenter
 */
public interface CSResponseContract {

    interface View {
        void initView(android.view.View containerView);

        void showLoading();

        void stopLoading();

        /**
         * 用 Presenter 已加载的全部问题替换列表
         */
        void setData(ArrayList<CSResponseModuleBean.ResultBean> data);

        void refreshData();

        /**
         * 0 还有下一页，1 已到底
         */
        void changeFooterStatus(int status);

        void setHasMore(boolean isHasMore);
    }

    interface Presenter {
        void start();

        /**
         * page 从 0 开始；isLoadMore 为 true 时追加到已加载的问题后面
         */
        void getQuestionList(int page, int pageSize, boolean isLoadMore);

        void refreshCall();

        void loadMoreCall();

        /**
         * questionId 是问题在已加载列表中的位置
         */
        void deleteQuestion(int questionId);

        void checkNewReply();
    }
}
