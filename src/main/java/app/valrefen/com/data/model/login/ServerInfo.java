/*
 * Moshi target for the server details of a login reply. Address, ports and protocol come in as
 * strings. The server's current time comes twice: as a numeric timestamp and as a formatted string
 * with its timezone.
 */
package app.valrefen.com.data.model.login;

import com.squareup.moshi.Json;

public class ServerInfo {
    @Json(name = "url")
    private String url;

    /**
     * Ports are kept as strings, not numbers, so a caller must parse them before doing arithmetic
     * or range checks.
     */
    @Json(name = "port")
    private String port;

    @Json(name = "https_port")
    private String httpsPort;

    @Json(name = "server_protocol")
    private String serverProtocol;

    @Json(name = "rtmp_port")
    private String rtmpPort;

    /**
     * An Integer rather than an int, so it is null when the key is absent, and unboxing it then
     * throws a NullPointerException. A JSON number outside the 32-bit int range fails to bind.
     */
    @Json(name = "timestamp_now")
    private Integer timestampNow;

    @Json(name = "time_now")
    private String timeNow;

    @Json(name = "timezone")
    private String timezone;

    public String getHttpsPort() {
        return httpsPort;
    }

    public String getPort() {
        return port;
    }

    public String getRtmpPort() {
        return rtmpPort;
    }

    public String getServerProtocol() {
        return serverProtocol;
    }

    public String getTimeNow() {
        return timeNow;
    }

    public Integer getTimestampNow() {
        return timestampNow;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getUrl() {
        return url;
    }

    public void setHttpsPort(String httpsPort) {
        this.httpsPort = httpsPort;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setRtmpPort(String rtmpPort) {
        this.rtmpPort = rtmpPort;
    }

    public void setServerProtocol(String serverProtocol) {
        this.serverProtocol = serverProtocol;
    }

    public void setTimeNow(String timeNow) {
        this.timeNow = timeNow;
    }

    public void setTimestampNow(Integer timestampNow) {
        this.timestampNow = timestampNow;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
