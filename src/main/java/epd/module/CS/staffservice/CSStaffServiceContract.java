/*
 * Declares the contract between the question-submission form and its presenter. The presenter
 * fetches the player's role on the current server for showRoleInfo, uploads images and reports
 * each address through setImageUrl, and after a successful commitQuestion the view clears the
 * form.
 */
package epd.module.CS.staffservice;

import epd.module.CS.staffservice.bean.RoleBean;

/**
 * 人工客服（提交问题）：表单页和它的 Presenter
 */
public interface CSStaffServiceContract {

    interface View {
        void initView(android.view.View rootView);

        void showRoleInfo(RoleBean roleBean);

        /**
         * 提交成功后清空表单并切到回复页
         */
        void clearQuestionDescAndPic();

        /**
         * position 为图片位置 0-2
         */
        void setImageUrl(String imageUrl, int position);

        void putImageToView(String path, int position);

        void showLoading();

        void stopLoading();

        void showUploadLoading();

        void stopUploadLoading();
    }

    interface Presenter {
        void start();

        /**
         * 取当前服务器上玩家的角色
         */
        void loadGameInfo();

        void uploadImage(String imageUri, int index);

        void commitQuestion(String questionType, String title, String content, String filePath, String roleId);
    }
}
