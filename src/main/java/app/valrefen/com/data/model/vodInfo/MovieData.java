package app.valrefen.com.data.model.vodInfo;

import c.g.a.e_2;

public class MovieData {

    @e_2(name = "stream_id")
    private Integer streamId;
    @e_2(name = "name")
    private String name;
    @e_2(name = "added")
    private String added;
    @e_2(name = "category_id")
    private String categoryId;
    @e_2(name = "container_extension")
    private String containerExtension;
    @e_2(name = "custom_sid")
    private String customSid;
    @e_2(name = "direct_source")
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
