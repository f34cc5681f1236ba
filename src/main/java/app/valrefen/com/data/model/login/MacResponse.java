package app.valrefen.com.data.model.login;

import c.g.a.e_2;

public class MacResponse {
    @e_2(name = "mac")
    private String mac;

    @e_2(name = "status")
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
