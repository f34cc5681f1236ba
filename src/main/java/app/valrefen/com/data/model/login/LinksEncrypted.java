package app.valrefen.com.data.model.login;

import c.g.a.e_2;

import java.util.List;

public class LinksEncrypted {
    @e_2(name = "links_encrypted")
    private List<String> links_encrypted;

    public List<String> getLinks_encrypted() {
        return links_encrypted;
    }

    public void setLinks_encrypted(List<String> links_encrypted) {
        this.links_encrypted = links_encrypted;
    }
}
