/*
 * Carries login input in memory. One constructor sets only the device identifier and the other
 * sets only the username and password, so the fields it skips stay null.
 */
package app.valrefen.com.data.model.login;

public class LoginBody {

    String Password;
    String username;
    String mac;

    public LoginBody(String mac) {
        this.mac = mac;
    }

    public LoginBody(String username, String password) {
        this.username = username;
        Password = password;
    }

    public String getMac() {
        return mac;
    }

    public String getPassword() {
        return Password;
    }

    public String getUsername() {
        return username;
    }
}
