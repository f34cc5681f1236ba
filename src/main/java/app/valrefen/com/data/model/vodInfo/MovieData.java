/*
 * Holds one entry's movie fields as read from JSON: each private field is filled from the key in
 * its @Json annotation and exposed through a plain getter and setter with no checks, so any value
 * may be null when its key is absent.
 */
package app.valrefen.com.data.model.vodInfo;

import com.squareup.moshi.Json;

public class MovieData {

    /**
     * Boxed Integer, so a missing or null stream_id stays null instead of 0; unbox only after a
     * null check.
     */
    @Json(name = "stream_id")
    private Integer streamId;
    @Json(name = "name")
    private String name;
    /**
     * Kept as JSON text; when read by Moshi a JSON number here is stored as its digits, and
     * callers parse it themselves.
     */
    @Json(name = "added")
    private String added;
    @Json(name = "category_id")
    private String categoryId;
    @Json(name = "container_extension")
    private String containerExtension;
    @Json(name = "custom_sid")
    private String customSid;
    @Json(name = "direct_source")
    private String directSource;

    public String getName() {
        return name;
    }

    public Integer getStreamId() {
        return streamId;
    }

    public String getAdded() {
        return added;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public String getCustomSid() {
        return customSid;
    }

    public String getDirectSource() {
        return directSource;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public void setCustomSid(String customSid) {
        this.customSid = customSid;
    }

    public void setDirectSource(String directSource) {
        this.directSource = directSource;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStreamId(Integer streamId) {
        this.streamId = streamId;
    }
}
