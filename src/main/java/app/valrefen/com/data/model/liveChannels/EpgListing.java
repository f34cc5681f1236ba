package app.valrefen.com.data.model.liveChannels;

import android.util.Base64;

import c.g.a.e_2;

public class EpgListing {
    @e_2(name = "channel_id")
    private String channelId ;
    @e_2(name = "description")
    private String description ;
    @e_2(name = "end")
    private String end;
    @e_2(name = "epg_id")
    private String epgId ;
    @e_2(name = "id")
    private String id;
    @e_2(name = "lang")
    private String lang;
    @e_2(name = "start")
    private String start;
    @e_2(name = "start_timestamp")
    private String startTimestamp;
    @e_2(name = "stop_timestamp")
    private String stopTimestamp;
    @e_2(name = "title")
    private String title;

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

    public String getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public String getStart() {
        return start;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public String getStopTimestamp() {
        return stopTimestamp;
    }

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
