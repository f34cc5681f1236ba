/*
 * Moshi target for the login reply. Top-level strings sit beside three nested objects,
 * LinksEncrypted, UserInfo and ServerInfo, and each is bound by the key in its @Json annotation.
 * Any key missing from the JSON leaves its field null, so a caller checks getResult, getUserInfo
 * and getServerInfo before reading into them.
 */
package app.valrefen.com.data.model.login;

import com.squareup.moshi.Json;

public class LoginResponse {

    /**
     * The JSON key is "result" but the field is linksEncrypted. getResult reads this value and
     * setLinksEncrypted writes it, so both names refer to the same object.
     */
    @Json(name = "result")
    private LinksEncrypted linksEncrypted;

    @Json(name = "user_info")
    private UserInfo userInfo;

    @Json(name = "server_info")
    private ServerInfo serverInfo;

    @Json(name = "version")
    private String version;

    @Json(name = "update")
    private String update;

    @Json(name = "message")
    private String message;

    public String getMessage() {
        return message;
    }

    public LinksEncrypted getResult() {
        return linksEncrypted;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public String getUpdate() {
        return update;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getVersion() {
        return version;
    }

    public void setLinksEncrypted(LinksEncrypted linksEncrypted) {
        this.linksEncrypted = linksEncrypted;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setServerInfo(ServerInfo serverInfo) {
        this.serverInfo = serverInfo;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
