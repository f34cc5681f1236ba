/*
 * Holds one recorded channel's name, image and address. With no constructor or setters, the values
 * arrive only through Moshi reading the JSON keys name, img and url.
 */
package app.valrefen.com.data.model.recordedChannel;

import com.squareup.moshi.Json;

public class RecordedChannel {
    @Json(name = "name")
    private String name;
    @Json(name = "img")
    private String img;
    @Json(name = "url")
    private String url;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
