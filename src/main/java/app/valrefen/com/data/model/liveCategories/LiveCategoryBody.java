/*
 * Bundles a server base URL, credentials and an action string for a live-category request; all
 * four are set once in the constructor and only read back through getters.
 */
package app.valrefen.com.data.model.liveCategories;

public class LiveCategoryBody {
    private String baseUrl;
    private String userName;
    private String Password;
    private String action;

    public LiveCategoryBody(String baseUrl, String userName, String password,String action) {
        this.baseUrl = baseUrl;
        this.userName = userName;
        // The field name is capitalised, so the parameter password does not shadow it and no this.
        // is needed.
        Password = password;
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getPassword() {
        return Password;
    }

    public String getUserName() {
        return userName;
    }
}
