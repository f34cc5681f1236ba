/*
 * Carries five string values (url, userName, password, catId and serId) together as one mutable
 * object; unlike the JSON models beside it, it has no Moshi annotations and does no checking.
 */
package app.valrefen.com.data.model.series.Episodes;

public class EpisodesBody {

    private String url;
    private String userName;
    private String password;
    private String catId;
    private String serId;

    /**
     * Stores each argument as given, nulls included; every field can be replaced later through its
     * setter.
     */
    public EpisodesBody(String url, String userName, String password, String catId, String serId) {
        this.url = url;
        this.userName = userName;
        this.password = password;
        this.catId = catId;
        this.serId = serId;
    }

    public String getCatId() {
        return catId;
    }

    public String getPassword() {
        return password;
    }

    public String getSerId() {
        return serId;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }


    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSerId(String serId) {
        this.serId = serId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
