/*
 * Extends the common event fields with seven profile values the user saved. Each is a plain string
 * with a setter only; values left unset stay null and, with Gson's default settings, are left out
 * of the JSON.
 */
package epd.event.bean;

/**
 * 填写个人资料成功的事件：保存的各项资料
 */
public class InfoCompleteEventEntity extends BaseEventEntity {

    private static final long serialVersionUID = 1L;

    private String nickname;
    private String sex;
    /**
     * Kept as a string; no date format is checked here.
     */
    private String birthday;
    private String area;
    private String job;
    private String favorite;
    private String address;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
