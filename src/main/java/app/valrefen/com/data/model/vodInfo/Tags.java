/*
 * Carries the language and handler_name strings of a stream's tags object; Video holds one in its
 * tags field, and both values may be null when the JSON omits them.
 */
package app.valrefen.com.data.model.vodInfo;

import com.squareup.moshi.Json;

public class Tags {
    @Json(name = "language")
    private String language;
    @Json(name = "handler_name")
    private String handlerName;

    public String getHandlerName() {
        return handlerName;
    }

    public String getLanguage() {
        return language;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
