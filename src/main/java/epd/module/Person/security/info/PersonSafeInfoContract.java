/*
 * Declares the contract for the personal-info page. The presenter loads the member's data and
 * three drop-down lists (area, job and game type), each passed to its own setter, and saves edits
 * through updateMemberInfo. For the info reward, it fetches the reward content for
 * showBindPhoneGift and then claims it, which ends in onGetReward.
 */
package epd.module.Person.security.info;

import epd.module.Person.security.info.bean.MemberInfo;
import epd.module.Person.security.info.bean.PullDownDataBean;
import epd.module.Person.security.phone.bean.PersonSafeBindPhoneGiftBean;

/**
 * 安全中心-->个人信息：下拉数据、会员资料的读取与修改、资料奖励
 */
public interface PersonSafeInfoContract {

    interface View {
        void initView(android.view.View view);

        void showLoading();

        void stopLoading();

        void setMemberInfo(MemberInfo data);

        void setAreaList(PullDownDataBean data);

        void setJobList(PullDownDataBean data);

        void setGameTypeList(PullDownDataBean data);

        /** 资料奖励的内容与状态 */
        void showBindPhoneGift(PersonSafeBindPhoneGiftBean result);

        void onGetReward();
    }

    interface Presenter {
        void start();

        void loadMemberInfo();

        void loadAddressList();

        void loadJobList();

        void loadGameTypeList();

        void updateMemberInfo(String nickName, String sex, String birth, String area, String job, String favoriteGame, String location);

        void getRewardContent();

        void rewardGift();
    }
}
