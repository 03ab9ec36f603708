/*
 * submitRole branches on type, so TYPE_CREATE_ROLE and TYPE_LEVEL_UP are the only values that
 * report anything, and the default 0 reports nothing. The tests reuse one object for both events,
 * changing the level and type between the calls.
 */
package xh.jh.base.info;

/**
 * A role event from the game: type says whether the role was created or reached a level.
 */
public class XHRoleData {

    public static final int TYPE_CREATE_ROLE = 1;
    public static final int TYPE_LEVEL_UP = 2;

    private String userId;
    private String roleId;
    private String roleName;
    /**
     * An int, 0 until set; XHPayInfo holds its level as text.
     */
    private int roleLevel;
    private String serverId;
    private String serverName;
    /**
     * Compared with ==, so it has to equal one of the two constants exactly.
     */
    private int type;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
