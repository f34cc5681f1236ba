/*
 * Holds the list of strings found under the "links_encrypted" JSON key, which Moshi binds onto one
 * private field with a getter and setter.
 */
package app.valrefen.com.data.model.login;

import com.squareup.moshi.Json;

import java.util.List;

public class LinksEncrypted {
    @Json(name = "links_encrypted")
    private List<String> links_encrypted;

    public List<String> getLinks_encrypted() {
        return links_encrypted;
    }

    public void setLinks_encrypted(List<String> links_encrypted) {
        this.links_encrypted = links_encrypted;
    }
}
