package app.valrefen.com.data.model.login;

import c.g.a.e_2;

public class LoginResponse {

    @e_2(name = "result")
    private LinksEncrypted linksEncrypted;

    @e_2(name = "user_info")
    private UserInfo userInfo;

    @e_2(name = "server_info")
    private ServerInfo serverInfo;

    @e_2(name = "version")
    private String version;

    @e_2(name = "update")
    private String update;

    @e_2(name = "message")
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
