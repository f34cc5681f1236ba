/*
 * Moshi target for the account block of a login reply, holding credentials, status text and
 * limits. Every field except auth is a string, including flags, dates and counts, so callers
 * convert them before comparing or computing. Any absent key leaves its field null.
 */
package app.valrefen.com.data.model.login;

import com.squareup.moshi.Json;

public class UserInfo {
    @Json(name = "username")
    private String username;

    @Json(name = "password")
    private String password;

    @Json(name = "message")
    private String message;

    /**
     * This is the only numeric field. As an Integer it is null when the key is missing, so check
     * it before unboxing.
     */
    @Json(name = "auth")
    private Integer auth;

    @Json(name = "status")
    private String status;

    @Json(name = "exp_date")
    private String expDate;

    /**
     * Kept as text, so a trial check compares strings rather than reading a boolean.
     */
    @Json(name = "is_trial")
    private String isTrial;

    /**
     * Both connection counts are strings, so they must be parsed before activeCons is compared
     * with maxConnections. As text, "10" sorts before "9".
     */
    @Json(name = "active_cons")
    private String activeCons;

    @Json(name = "created_at")
    private String createdAt;

    @Json(name = "max_connections")
    private String maxConnections;

    public String getActiveCons() {
        return activeCons;
    }

    public Integer getAuth() {
        return auth;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getIsTrial() {
        return isTrial;
    }

    public String getMaxConnections() {
        return maxConnections;
    }

    public String getMessage() {
        return message;
    }

    public String getPassword() {
        return password;
    }

    public String getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

    public void setActiveCons(String activeCons) {
        this.activeCons = activeCons;
    }

    public void setAuth(Integer auth) {
        this.auth = auth;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public void setIsTrial(String isTrial) {
        this.isTrial = isTrial;
    }

    public void setMaxConnections(String maxConnections) {
        this.maxConnections = maxConnections;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
