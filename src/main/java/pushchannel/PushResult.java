package pushchannel;

/**
 * A provider's registration: its token, the provider (platform) and whether it is the primary
 * channel.
 */
public class PushResult {
    private String token;
    private String platform;
    private boolean primary;

    public PushResult() {
    }

    public PushResult(String token, String platform) {
        this.token = token;
        this.platform = platform;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getProvider() {
        return platform;
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }
}
