/*
 * Holds one channel's guide entry: name, image, URL, stream id and archive flag, together with its
 * Epg schedule. All values map from the JSON keys named in the @Json annotations, and the object
 * stays mutable through its setters.
 */
package app.valrefen.com.data.model.guide;

import com.squareup.moshi.Json;

public class ChannelGuide {
    @Json(name = "name")
    private String name ;
    @Json(name = "img")
    private String img ;
    @Json(name = "url")
    private String url ;
    /**
     * Nested object decoded through Epg, whose epg_listings carry the programme entries.
     */
    @Json(name = "epg")
    private Epg epg;
    @Json(name = "stream_id")
    private int stream_id;
    /**
     * The JSON key is camel case here, unlike stream_id above, so the two must be written exactly
     * as annotated.
     */
    @Json(name = "tvArchive")
    private int tvArchive;

    /**
     * Sets every field at once; the setters below can change any of them afterwards.
     */
    public ChannelGuide(String name, String img, String url, Epg epg, int stream_id, int tvArchive) {
        this.name = name;
        this.img = img;
        this.url = url;
        this.epg = epg;
        this.stream_id = stream_id;
        this.tvArchive = tvArchive;
    }

    public Epg getEpg() {
        return epg;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getStream_id() {
        return stream_id;
    }

    public int getTvArchive() {
        return tvArchive;
    }

    public String getUrl() {
        return url;
    }

    public void setEpg(Epg epg) {
        this.epg = epg;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStream_id(int stream_id) {
        this.stream_id = stream_id;
    }

    public void setTvArchive(int tvArchive) {
        this.tvArchive = tvArchive;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
