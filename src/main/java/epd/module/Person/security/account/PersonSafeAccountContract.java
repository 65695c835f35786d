/*
 * Declares the contract for binding a platform account. The presenter loads area codes for
 * setAreaModuleBeen, sends a code to an area-code-and-number phone and then moves the view to the
 * code-and-password step. Binding by account name, after checkLoginName finds the name free, or by
 * phone ends in switchToMemberSegment.
 */
package epd.module.Person.security.account;

import epd.module.Person.security.phone.bean.PersonSafeAreaBean;

import java.util.ArrayList;

/**
 * 安全中心-->绑定账号：给游客或第三方登录绑定平台账号（账号名或手机）
 */
public interface PersonSafeAccountContract {

    interface View {
        void initView(android.view.View view);

        void showLoading();

        void stopLoading();

        void setAreaModuleBeen(ArrayList<PersonSafeAreaBean.ResultBean> areaModuleBeens);

        /** 验证码已发出，进入输入验证码与密码的一步 */
        void switchToPhoneBindSegment();

        /** 绑定成功，显示绑定的账号 */
        void switchToMemberSegment(String accountName);
    }

    interface Presenter {
        void start();

        void loadAreas();

        void bindAccount(String loginName, String loginPwd, String phone, String phoneCode);

        /** phone 为 "区号-号码" */
        void loadVCode(String phone);

        /** 账号名未注册时接着绑定 */
        void checkLoginName(String loginName, String loginPwd);
    }
}
