/*
 * Holds one programme entry keyed by the same JSON names as the guide listing, but with fewer
 * fields and no equals or hashCode, so instances compare by identity. Title and description are
 * stored Base64-encoded and decoded on each getter call, while the timestamps are returned exactly
 * as stored.
 */
package app.valrefen.com.data.model.liveChannels;

import android.util.Base64;

import com.squareup.moshi.Json;

public class EpgListing {
    @Json(name = "channel_id")
    private String channelId ;
    @Json(name = "description")
    private String description ;
    @Json(name = "end")
    private String end;
    @Json(name = "epg_id")
    private String epgId ;
    @Json(name = "id")
    private String id;
    @Json(name = "lang")
    private String lang;
    @Json(name = "start")
    private String start;
    @Json(name = "start_timestamp")
    private String startTimestamp;
    @Json(name = "stop_timestamp")
    private String stopTimestamp;
    @Json(name = "title")
    private String title;

    public String getChannelId() {
        return channelId;
    }

    /**
     * Decodes on every call using the platform default charset; input that is not valid Base64
     * makes decode throw IllegalArgumentException.
     */
    public String getDescription() {
        return new String(Base64.decode(description, Base64.DEFAULT));
    }

    public String getEnd() {
        return end;
    }

    public String getEpgId() {
        return epgId;
    }

    public String getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public String getStart() {
        return start;
    }

    /**
     * Returns the stored string unchanged, unlike the guide EpgListing, which subtracts 3600
     * before returning.
     */
    public String getStartTimestamp() {
        return startTimestamp;
    }

    public String getStopTimestamp() {
        return stopTimestamp;
    }

    /**
     * Decoded like the description, so setTitle expects Base64 text.
     */
    public String getTitle() {
        return new String(Base64.decode(title, Base64.DEFAULT));
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setEpgId(String epgId) {
        this.epgId = epgId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setStopTimestamp(String stopTimestamp) {
        this.stopTimestamp = stopTimestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
