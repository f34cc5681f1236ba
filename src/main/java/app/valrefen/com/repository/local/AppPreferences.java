/*
 * Stores app settings and login details in one private SharedPreferences file, held in a static
 * field. That field is filled by the constructor, so at least one `AppPreferences` must be built
 * before the static getters run, and every new instance reassigns it. Each getter and setter pair
 * shares a fixed key, and the getters return a default when the key is absent. Writes use `apply`,
 * which updates memory at once and saves to disk asynchronously.
 */
package app.valrefen.com.repository.local;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class AppPreferences {

    /**
     * Shared by all instances and by the static getters; null until the first constructor call.
     */
    private static SharedPreferences prefs;

    public AppPreferences(Context context) {
        AppPreferences.prefs = context.getSharedPreferences("zal_file", Context.MODE_PRIVATE);
    }

    public static Boolean isIntroOpened() {
        // Key spelled "isIntroOpnend2", the same as in `setIntroOpened`. Any change must be made
        // in both places or the stored flag is no longer found.
        return prefs.getBoolean("isIntroOpnend2", false);
    }

    public static int getPlayerType(){
        // Defaults to 2 when no type was saved. The key "palyerType" must match `setPlayerType`.
        return prefs.getInt("palyerType", 2);
    }

    public void setTimeDifference(int timeDifference){
        prefs.edit().putInt("Time difference", timeDifference).apply();
    }

    public void setTimeZone(String timeZone){
        prefs.edit().putString("time_zone", timeZone).apply();
    }

    public void setUrl(String url){
        prefs.edit().putString("URL", url).apply();
    }

    public void setUserName(String username){
        prefs.edit().putString("userName", username).apply();
    }

    public void setViewMode(String mode){
        prefs.edit().putString("view_mode", mode).apply();
    }

    /**
     * Removes every key in the file, so all getters fall back to their defaults afterwards,
     * including null for the URL, user name and password.
     */
    public void clear() {
        AppPreferences.prefs.edit().clear().apply();
    }

    public int getChannelId() {
        // Returns -1 when no channel has been stored.
        return prefs.getInt("channelId", -1);
    }

    public String getExpirationDate() {
        return prefs.getString("expiration_date", null);
    }

    public Set<String> getEncryptedLinks() {
        // Returns null, not an empty set, when nothing was stored.
        return prefs.getStringSet("Links_Encrypted",null);
    }

    public String getPassLock() {
        return prefs.getString("pass_lock", null);
    }

    public String getPassword() {
        return prefs.getString("password", null);
    }

    public int getReboot() {
        return prefs.getInt("reboot", 0);
    }

    public String getScaleMode(){
        return prefs.getString("scale_mode", "original");
    }

    public int getSubtitleSize(){
        // Defaults to 28 when unset.
        return  prefs.getInt("subtitleSize", 28);
    }

    public int getTimeDifference(){
        // Shares the key "Time difference", including its space, with `setTimeDifference`.
        // Defaults to 0.
        return prefs.getInt("Time difference", 0);
    }

    public String getTimeZone(){
        return prefs.getString("time_zone", null);
    }

    public String getUrl(){
        return prefs.getString("URL", null);
    }

    public String getUserName(){
        return prefs.getString("userName", null);
    }

    public String getViewMode(){
        return prefs.getString("view_mode", "list");
    }

    public void setChannelId(int id){
        prefs.edit().putInt("channelId", id).apply();
    }

    public void setExpirationDate(String str){
        prefs.edit().putString("expiration_date", str).apply();
    }

    public void setIntroOpened(Boolean status){
        prefs.edit().putBoolean("isIntroOpnend2", status).apply();
    }

    public void setEncryptedLinks(Set<String> links){
        prefs.edit().putStringSet("Links_Encrypted", links).apply();
    }

    public void setPassLock(String passLock){
        prefs.edit().putString("pass_lock", passLock).apply();
    }

    public void setPassword(String password){
        prefs.edit().putString("password", password).apply();
    }

    public void setPlayerType(int type){
        prefs.edit().putInt("palyerType", type).apply();
    }

    public void setReboot(int reboot){
        prefs.edit().putInt("reboot", reboot).apply();
    }

    public void setScaleMode(String mode){
        prefs.edit().putString("scale_mode", mode).apply();
    }

    public void setSubtitleSize(int size){
        prefs.edit().putInt("subtitleSize", size).apply();
    }
}
