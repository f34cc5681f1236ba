/*
 * Holds the filesize, status and url values of a record reply, decoded by Moshi through the
 * annotated keys and readable or replaceable through getters and setters.
 */
package app.valrefen.com.data.model.liveChannels;

import com.squareup.moshi.Json;

public class RecordResponse {
    private  String baseUrl;
    private  String userName;
    private  String Password;
    private  String action;
    /**
     * Boxed Long, so a missing filesize stays null rather than 0 and callers must check before
     * unboxing.
     */
    @Json(name = "filesize")
    private Long filesize ;
    @Json(name = "status")
    private String status ;
    @Json(name = "url")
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
