package app.valrefen.com.data.model.seriesInfo;

import c.g.a.e_2;

public class Tags {
    @e_2(name = "creation_time")
    private String creationTime;

    @e_2(name = "handler_name")
    private String handlerName;

    @e_2(name = "language")
    private String language;

    public String getCreationTime() {
        return creationTime;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public String getLanguage() {
        return language;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
