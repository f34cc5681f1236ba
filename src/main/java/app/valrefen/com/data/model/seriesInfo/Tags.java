/*
 * Maps a small JSON object of three text entries onto fields through their @Json names; Video in
 * this package holds one under its tags key.
 */
package app.valrefen.com.data.model.seriesInfo;

import com.squareup.moshi.Json;

public class Tags {
    @Json(name = "creation_time")
    private String creationTime;

    @Json(name = "handler_name")
    private String handlerName;

    /**
     * Kept as raw text. Moshi also accepts a JSON number here and stores its string form, so 1
     * becomes "1".
     */
    @Json(name = "language")
    private String language;

    public String getCreationTime() {
        return creationTime;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public String getLanguage() {
        return language;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
