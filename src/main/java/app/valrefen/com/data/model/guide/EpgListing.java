package app.valrefen.com.data.model.guide;

import android.util.Base64;

import c.g.a.e_2;

import java.util.Objects;

public class EpgListing {
    @e_2(name = "channel_id")
    private String channelId ;
    @e_2(name = "description")
    private String description ;
    @e_2(name = "end")
    private String end;
    @e_2(name = "epg_id")
    private String epgId ;

    @e_2(name = "has_archive")
    private int has_archive ;
    @e_2(name = "id")
    private String id;
    @e_2(name = "lang")
    private String lang;
    @e_2(name = "now_playing")
    private int nowPlaying;
    @e_2(name = "start")
    private String start;
    @e_2(name = "start_timestamp")
    private String startTimestamp;
    @e_2(name = "stop_timestamp")
    private String stopTimestamp;
    @e_2(name = "timeshiftlink")
    private String timeshiftlink;
    @e_2(name = "timeshiftstatus")
    private int timeshiftstatus;
    @e_2(name = "title")
    private String title;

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
        long time = Long.parseLong(startTimestamp) - 3600;
        return String.valueOf(time);
    }

    public String getStopTimestamp() {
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

        return new String(Base64.decode(title, Base64.DEFAULT));
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, epgId, title);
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
