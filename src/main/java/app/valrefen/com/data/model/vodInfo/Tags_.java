package app.valrefen.com.data.model.vodInfo;

import c.g.a.e_2;

public class Tags_ {
    @e_2(name = "language")
    private String language;
    @e_2(name = "handler_name")
    private String handlerName;

    public String getHandlerName() {
        return handlerName;
    }

    public String getLanguage() {
        return language;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
