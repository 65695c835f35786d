/*
 * Holds the current game server's name and the player's roles on it, as returned by the role
 * lookup. getList returns a new empty list when none came back, so an empty result covers both no
 * roles and no list sent.
 */
package epd.module.CS.staffservice.bean;

import java.util.ArrayList;

/**
 * gameServerRole_findGameServerRole 的返回：服务器名称和玩家在该服务器的角色
 */
public class RoleBean {

    private String code;
    private String message;
    private String serverName;
    private ArrayList<ListBean> list;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getServerName() {
        return serverName;
    }

    public ArrayList<ListBean> getList() {
        return list == null ? new ArrayList<ListBean>() : list;
    }

    /**
     * 一个角色
     */
    public static class ListBean {
        private String roleid;
        private String name;

        public String getRoleid() {
            return roleid;
        }

        public String getName() {
            return name;
        }
    }
}
