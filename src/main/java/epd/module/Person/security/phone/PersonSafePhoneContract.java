/*
 * Defines the phone-binding screen's View and Presenter. The presenter loads area codes into the
 * view, asks for an SMS code for an area code and number, and sends the code back to bind. It also
 * reads or claims the phone-binding gift, which the view then shows.
 */
package epd.module.Person.security.phone;

import android.widget.TextView;

import epd.module.Person.security.phone.bean.PersonSafeAreaBean;
import epd.module.Person.security.phone.bean.PersonSafeBindPhoneGiftBean;

import java.util.ArrayList;

/**
 * 安全中心-->手机：短信验证码绑定手机、绑定手机礼包
 */
public interface PersonSafePhoneContract {

    interface View {
        void initView(android.view.View view);

        void showLoading();

        void stopLoading();

        /**
         * Receives the list that loadAreas fetched, each entry with its display text, code and
         * number pattern.
         */
        void setAreaModuleBeen(ArrayList<PersonSafeAreaBean.ResultBean> resultBeen);

        /** number 为 "区号-号码" */
        void showReceiveNumber(String number);

        void hideHandlerArea(String phoneNumber);

        void showBindPhoneGift(PersonSafeBindPhoneGiftBean phoneGiftBean);

        void onGetReward();
    }

    interface Presenter {
        void start();

        void loadAreas();

        void acquireValidateCode(String areaCode, String phoneNumber, TextView view);

        void sendValidateCode(String areaCode, String validateCode, String phoneNumber);

        /** 绑定状态与礼包内容 */
        void getBindPhoneGiftContent();

        /** 领取绑定手机礼包 */
        void getBindPhoneGift();
    }
}
