/*
 * Declares the contract between the reply-detail page and its presenter. The presenter loads a
 * question's replies and passes them to setData, uploads images one slot at a time and reports
 * each uploaded address through setImageUrl, then posts a follow-up with commitQuestion. Page
 * loading and image uploading have separate show and stop pairs.
 */
package epd.module.CS.response.detail;

import epd.module.CS.response.detail.bean.CSResponseDetailBean;

/**
 * 一个问题的回复详情和追问：详情页和它的 Presenter
 */
public interface CSResponseDetailContract {

    interface View {
        void initView(android.view.View rootView);

        void showLoading();

        void stopLoading();

        /**
         * 每张图片上传前调用一次，上传结束调用 stopUploadLoading
         */
        void showUploadLoading();

        void stopUploadLoading();

        void setData(CSResponseDetailBean data);

        void refreshData();

        /**
         * position 为图片位置 0-2
         */
        void setImageUrl(String url, int position);

        void putImageToView(String imagePath, int position);

        void clearContentAndPic();
    }

    interface Presenter {
        void start();

        void getQuestionDetail(int questionId);

        void uploadImage(String imageUri, int index);

        /**
         * 追问：filePath 为已上传图片地址，逗号分隔
         */
        void commitQuestion(int questionId, String replyName, String replyContent, String filePath);
    }
}
