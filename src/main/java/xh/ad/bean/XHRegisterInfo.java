/*
 * A plain holder the game fills before a register call, with nothing checked on set.
 */
package xh.ad.bean;

/**
 * A registration as the game gives it.
 */
public class XHRegisterInfo {

    private String userId;
    private String registerType;
    private boolean success;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRegisterType() {
        return registerType;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    /**
     * False on a new instance until setSuccess is called.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        // Meant for logs; fields that were never set print as null.
        return "XHRegisterInfo{" +
                "userId='" + userId + '\'' +
                ", registerType='" + registerType + '\'' +
                ", success=" + success +
                '}';
    }
}
