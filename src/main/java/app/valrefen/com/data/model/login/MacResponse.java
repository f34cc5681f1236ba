/*
 * Binds the "mac" and "status" keys of a JSON reply to two strings. Because status stays a string,
 * any check on it compares text.
 */
package app.valrefen.com.data.model.login;

import com.squareup.moshi.Json;

public class MacResponse {
    @Json(name = "mac")
    private String mac;

    @Json(name = "status")
    private String status;

    public String getMac() {
        return mac;
    }

    public String getStatus() {
        return status;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
