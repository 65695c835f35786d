/*
 * Holds the member profile returned by reading or updating it. getResult may be null when no
 * result came back. All fields are read-only here.
 */
package epd.module.Person.security.info.bean;

/**
 * memberdetails_get / memberdetails_update 的返回：会员资料
 */
public class MemberInfo {

    private String code;
    private String message;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * sex："1" 男，"0" 女；birthdayStr："年-月-日"；area、profession 为下拉数据的 key；
     * favoriteGames 为游戏类型 key 以逗号连接；isFinished 资料已填完整；isGetAward 资料奖励已领取
     */
    public static class ResultBean {
        private String username;
        private String sex;
        private String birthdayStr;
        private String area;
        private String profession;
        /**
         * Example: the game-type keys "2" and "5" arrive as "2,5", so split on commas to get each
         * key.
         */
        private String favoriteGames;
        private String address;
        private boolean isFinished;
        private boolean isGetAward;

        public String getUsername() {
            return username;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthdayStr() {
            return birthdayStr;
        }

        public String getArea() {
            return area;
        }

        public String getProfession() {
            return profession;
        }

        public String getFavoriteGames() {
            return favoriteGames;
        }

        public String getAddress() {
            return address;
        }

        /**
         * The getter repeats the is prefix because the field itself is named isFinished, and the
         * same pattern applies to isIsGetAward.
         */
        public boolean isIsFinished() {
            return isFinished;
        }

        public boolean isIsGetAward() {
            return isGetAward;
        }
    }
}
