package app.valrefen.com;

import app.valrefen.com.repository.local.AppPreferences;

/** The account the tests sign in with: alice of the stand-in server at base ("http://127.0.0.1:port/"), nothing else stored. */
public final class SignedIn {
    private SignedIn() {
    }

    public static AppPreferences alice(String base) {
        AppPreferences account = ZalApp.getLocalCache();
        // Removes whatever an earlier test stored.
        account.clear();
        account.setUserName("alice");
        account.setPassword("secret");
        account.setUrl(base.substring(0, base.length() - 1));
        return account;
    }
}
