package app.valrefen.com.data.model.liveChannels;

import c.g.a.e_2;

public class RecordResponse {
    private  String baseUrl;
    private  String userName;
    private  String Password;
    private  String action;
    @e_2(name = "filesize")
    private Long filesize ;
    @e_2(name = "status")
    private String status ;
    @e_2(name = "url")
    private String url ;

    public Long getFilesize() {
        return filesize;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setFilesize(Long filesize) {
        this.filesize = filesize;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
