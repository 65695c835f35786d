/*
 * Declares the contract between the personal-centre home page and its presenter. The presenter
 * refreshes member data and then calls afterLoadMember, builds the sub-module entries for
 * setBaseModuleInfo and refreshGridView, and after an avatar upload passes the confirmed address
 * to refreshMemberIcon.
 */
package epd.module.Person;

import epd.module.Common.base.bean.BaseModuleInfo;

import java.util.ArrayList;

/**
 * 个人中心首页：会员头部信息、子模块网格、头像上传
 */
public interface PersonContainContract {

    interface View {
        void initView(android.view.View view);

        void showLoading();

        void stopLoading();

        /** 会员信息已刷新到 PlatformContext */
        void afterLoadMember();

        void setBaseModuleInfo(ArrayList<BaseModuleInfo> personModuleList);

        void refreshGridView();

        /** 服务器确认的新头像地址 */
        void refreshMemberIcon(String icon);
    }

    interface Presenter {
        void start();

        /** 压缩并上传本地图片，成功后更新会员头像 */
        void uploadImage(String iconUrl);

        /** 按平台配置生成个人中心的子模块 */
        void parseBaseModuleInfo();
    }
}
