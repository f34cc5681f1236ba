/*
 * Holds one programme entry from the guide's epg_listings array, mapped by Moshi from the
 * annotated keys. Title and description are stored Base64-encoded and decoded each time their
 * getters run, while the start and stop timestamps are parsed as long and shifted by 3600 before
 * being returned as strings. Setters store raw values, so setTitle and setDescription expect the
 * encoded form and setStartTimestamp expects the unshifted number. Equality and hashing depend on
 * id alone, so collections treat two listings with the same id as one entry.
 */
package app.valrefen.com.data.model.guide;

import android.util.Base64;

import com.squareup.moshi.Json;

import java.util.Objects;

public class EpgListing {
    @Json(name = "channel_id")
    private String channelId ;
    @Json(name = "description")
    private String description ;
    @Json(name = "end")
    private String end;
    @Json(name = "epg_id")
    private String epgId ;

    /**
     * Primitive ints, so an absent key leaves has_archive, nowPlaying or timeshiftstatus at 0.
     */
    @Json(name = "has_archive")
    private int has_archive ;
    @Json(name = "id")
    private String id;
    @Json(name = "lang")
    private String lang;
    @Json(name = "now_playing")
    private int nowPlaying;
    @Json(name = "start")
    private String start;
    @Json(name = "start_timestamp")
    private String startTimestamp;
    @Json(name = "stop_timestamp")
    private String stopTimestamp;
    @Json(name = "timeshiftlink")
    private String timeshiftlink;
    @Json(name = "timeshiftstatus")
    private int timeshiftstatus;
    @Json(name = "title")
    private String title;

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a plain
     * EpgListing.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EpgListing that = (EpgListing) o;
        return id.equals(that.id);
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Decodes on every call and builds the string with the platform default charset; text that is
     * not valid Base64 makes decode throw IllegalArgumentException.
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

    public int getHas_archive() {
        return has_archive;
    }

    public String getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public int getNowPlaying() {
        return nowPlaying;
    }

    public String getStart() {
        return start;
    }

    public String getStartTimestamp() {
        // Parses the stored string, subtracts 3600 and formats it back, so "10800" becomes "7200";
        // the field keeps its raw value, so repeated calls give the same result, and a non-numeric
        // or null value throws NumberFormatException.
        long time = Long.parseLong(startTimestamp) - 3600;
        return String.valueOf(time);
    }

    public String getStopTimestamp() {
        // Applies the same shift as the start timestamp, so the gap is unchanged: "10800" and
        // "14400" come back as "7200" and "10800".
        long time = Long.parseLong(stopTimestamp) - 3600;
        return String.valueOf(time);
    }

    public String getTimeshiftlink() {
        return timeshiftlink;
    }

    public int getTimeshiftstatus() {
        return timeshiftstatus;
    }

    public String getTitle() {

        // Decoded the same way as the description, so a title set through setTitle must already be
        // Base64 text.
        return new String(Base64.decode(title, Base64.DEFAULT));
    }

    /**
     * Hashes only id, matching equals so that HashSet and HashMap group listings by id.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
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

    public void setHas_archive(int has_archive) {
        this.has_archive = has_archive;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setNowPlaying(int nowPlaying) {
        this.nowPlaying = nowPlaying;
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

    public void setTimeshiftlink(String timeshiftlink) {
        this.timeshiftlink = timeshiftlink;
    }

    public void setTimeshiftstatus(int timeshiftstatus) {
        this.timeshiftstatus = timeshiftstatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
