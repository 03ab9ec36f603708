/*
 * A holder the game fills for a payment: every field, level and amount included, is a String and
 * null until set. XHADBaseMethod.pay hands the whole object to XHTjUtils.payReport, so which
 * fields a report uses is decided there.
 */
package xh.jh.base.info;

/**
 * A payment as the game gives it; amount is the price as text, such as "6.99".
 */
public class XHPayInfo {

    private String userId;
    private String tradeNo;
    /**
     * Text as the game gives it, nothing parsed here. XHADMethodReportTest passes "6.99", and the
     * pay body carries that string.
     */
    private String amount;
    private String goodsName;
    private String goodsId;
    private String serverId;
    /**
     * Set independently of serverId; nothing here keeps the two in step.
     */
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * A String here, while XHRoleData keeps the level as an int.
     */
    private String roleLevel;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /**
     * XHADMethodReportTest expects this name to appear twice in the ad platform's purchase event.
     */
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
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

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    /**
     * Meant for logs: it prints every field in declaration order, and unset ones as null.
     */
    @Override
    public String toString() {
        return "XHPayInfo{" +
                "userId='" + userId + '\'' +
                ", tradeNo='" + tradeNo + '\'' +
                ", amount='" + amount + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                '}';
    }
}
