/*
 * Describes one live channel as decoded by Moshi from the annotated keys, plus a favorite flag
 * with no @Json annotation. Identity for equals and hashCode rests on num, name and categoryId
 * only, so changes to streamId, the icon or favorite do not change set or map membership.
 * getChannelStreamUrl joins server details supplied by the caller with streamId to build a
 * playback path ending in .ts.
 */
package app.valrefen.com.data.model.liveChannels;

import com.squareup.moshi.Json;

import java.util.Objects;

public class ChannelModel {
    @Json(name = "num")
    private Integer num;
    @Json(name = "name")
    private String name;
    @Json(name = "stream_type")
    private String streamType;
    @Json(name = "stream_id")
    private Integer streamId;
    @Json(name = "stream_icon")
    private String streamIcon;
    @Json(name = "added")
    private String added;
    @Json(name = "category_id")
    private String categoryId;
    @Json(name = "custom_sid")
    private String customSid;
    @Json(name = "tv_archive")
    private Integer tvArchive;
    @Json(name = "direct_source")
    private String directSource;
    @Json(name = "tv_archive_duration")
    private Integer tvArchiveDuration;
    /**
     * Primitive, so it stays 0 until setFavorite runs, unlike the boxed Integer fields, which are
     * null when their key is absent.
     */
    private int favorite;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChannelModel that = (ChannelModel) o;
        // Objects.equals accepts nulls in each of the three fields, so two channels with null num
        // and the same name and category are equal.
        return Objects.equals(num, that.num) && Objects.equals(name, that.name) && Objects.equals(categoryId, that.categoryId);
    }

    public String getAdded() {
        return added;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Concatenates the parts with slashes around a fixed live segment: baseUrl "B", user "u",
     * password "p" and streamId 42 give "B/live/u/p/42.ts"; a null streamId puts the text null
     * into the path.
     */
    public String getChannelStreamUrl(String baseUrl,String userName,String password)
    {
        return baseUrl+"/live"+"/"+userName+"/"+password+"/"+streamId+".ts";
    }
    public String getCustomSid() {
        return customSid;
    }

    public String getDirectSource() {
        return directSource;
    }

    public int getFavorite() {
        return favorite;
    }

    public String getName() {
        return name;
    }

    public Integer getNum() {
        return num;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public Integer getStreamId() {
        return streamId;
    }

    public String getStreamType() {
        return streamType;
    }

    public Integer getTvArchive() {
        return tvArchive;
    }

    public Integer getTvArchiveDuration() {
        return tvArchiveDuration;
    }

    /**
     * Uses the same three fields as equals, so equal channels always share a hash code.
     */
    @Override
    public int hashCode() {
        return Objects.hash(num, name, categoryId);
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCustomSid(String customSid) {
        this.customSid = customSid;
    }

    public void setDirectSource(String directSource) {
        this.directSource = directSource;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setStreamIcon(String streamIcon) {
        this.streamIcon = streamIcon;
    }

    public void setStreamId(Integer streamId) {
        this.streamId = streamId;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public void setTvArchive(Integer tvArchive) {
        this.tvArchive = tvArchive;
    }

    public void setTvArchiveDuration(Integer tvArchiveDuration) {
        this.tvArchiveDuration = tvArchiveDuration;
    }
}
