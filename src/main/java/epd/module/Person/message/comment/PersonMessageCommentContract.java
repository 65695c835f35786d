/*
 * Declares the contract between the comments-and-likes message page and its presenter. The
 * presenter fetches the unread count for setUnReadSize and loads pages of messages: refreshCall
 * replaces the list, loadMoreCall appends to it, and the whole list is then passed to setData.
 */
package epd.module.Person.message.comment;

import epd.module.Person.message.comment.bean.PersonMessageCommentBean;

import java.util.ArrayList;

/**
 * 我的消息-->评论与点赞：未读数与分页列表
 */
public interface PersonMessageCommentContract {

    interface View {
        void initView(android.view.View view);

        void showLoading();

        void stopLoading();

        void setUnReadSize(int size);

        /** 按未读数显示列表或空图 */
        void showRecyclerViewOrNot();

        /** 已加载的全部条目（刷新时替换，加载更多时追加） */
        void setData(ArrayList<PersonMessageCommentBean.ResultBeanX.ResultBean> result);

        void refreshData();
    }

    interface Presenter {
        void start();

        void getUnReadComments();

        /** currentPage 从 0 开始 */
        void getInteractMsg(int currentPage, int pageSize, boolean isLoadMore);

        void refreshCall();

        void loadMoreCall();
    }
}
