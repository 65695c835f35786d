/*
 * Pairs the mail-binding View with its Presenter. The presenter asks for a code sent to a mail
 * address and then sends that code back, with the old mail when changing. It moves the view
 * through its loading, receive, bind and completion states.
 */
package epd.module.Person.security.mail;

/**
 * 安全中心-->邮箱：首次绑定与更换邮箱（先验证旧邮箱）
 */
public interface PersonSafeMailContract {

    interface View {
        void initView(android.view.View view);

        void showLoading();

        void stopLoading();

        /** bindType：0 首次绑定，1 更换邮箱 */
        void showReceiveMail(String validateMail, int bindType);

        void showBindSegment();

        void showBindCompletionSegment(String email);

        void showReBindSegment();

        void hideHandlerArea(String validateMail);

        void clearEditText();
    }

    interface Presenter {
        void start();

        void acquireValidateCode(String email, int bindType);

        /** oldMail 首次绑定时为空 */
        void sendValidateCode(String oldMail, String validateMail, String validateCode);

        /**
         * Checks a code against the old mailbox, the step the change flow passes before a new
         * address is bound.
         */
        void validateOldMail(String validateCode);
    }
}
