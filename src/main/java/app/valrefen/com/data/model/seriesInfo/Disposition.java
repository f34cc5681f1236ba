/*
 * Maps a JSON object of Integer flags, such as default, dub, forced, hearing_impaired and
 * attached_pic, through Moshi. Each field is a nullable Integer, so a key missing from the JSON
 * stays null rather than 0. No value range is checked, so whatever integer the JSON holds is kept.
 */
package app.valrefen.com.data.model.seriesInfo;

import com.squareup.moshi.Json;

public class Disposition{

    @Json (name = "default")
    private Integer _default;
    @Json (name = "dub")
    private Integer dub;
    @Json (name = "original")
    private Integer original;
    @Json (name = "comment")
    private Integer comment;
    @Json (name = "lyrics")
    private Integer lyrics;
    @Json (name = "karaoke")
    private Integer karaoke;
    @Json (name = "forced")
    private Integer forced;
    /**
     * Snake_case keys map to camelCase fields only through these annotations; renaming a key means
     * changing the annotation, not the field.
     */
    @Json (name = "hearing_impaired")
    private Integer hearingImpaired;
    @Json (name = "visual_impaired")
    private Integer visualImpaired;
    @Json (name = "clean_effects")
    private Integer cleanEffects;
    @Json (name = "attached_pic")
    private Integer attachedPic;
    @Json (name = "timed_thumbnails")
    private Integer timedThumbnails;

    public Integer getAttachedPic() {
        return attachedPic;
    }

    public Integer getCleanEffects() {
        return cleanEffects;
    }

    public Integer getComment() {
        return comment;
    }

    /**
     * Returns the Integer as stored; code that tests it against 1 should handle null first.
     */
    public Integer getDefault() {
        return _default;
    }

    public Integer getDub() {
        return dub;
    }

    public Integer getForced() {
        return forced;
    }

    public Integer getHearingImpaired() {
        return hearingImpaired;
    }

    public Integer getKaraoke() {
        return karaoke;
    }

    public Integer getLyrics() {
        return lyrics;
    }

    public Integer getOriginal() {
        return original;
    }

    public Integer getTimedThumbnails() {
        return timedThumbnails;
    }

    public Integer getVisualImpaired() {
        return visualImpaired;
    }

    public void setAttachedPic(Integer attachedPic) {
        this.attachedPic = attachedPic;
    }

    public void setCleanEffects(Integer cleanEffects) {
        this.cleanEffects = cleanEffects;
    }

    public void setComment(Integer comment) {
        this.comment = comment;
    }

    /**
     * The parameter keeps the underscore name so it does not collide with the keyword.
     */
    public void setDefault(Integer _default) {
        this._default = _default;
    }

    public void setDub(Integer dub) {
        this.dub = dub;
    }

    public void setForced(Integer forced) {
        this.forced = forced;
    }

    public void setHearingImpaired(Integer hearingImpaired) {
        this.hearingImpaired = hearingImpaired;
    }

    public void setKaraoke(Integer karaoke) {
        this.karaoke = karaoke;
    }

    public void setLyrics(Integer lyrics) {
        this.lyrics = lyrics;
    }

    public void setOriginal(Integer original) {
        this.original = original;
    }

    public void setTimedThumbnails(Integer timedThumbnails) {
        this.timedThumbnails = timedThumbnails;
    }

    public void setVisualImpaired(Integer visualImpaired) {
        this.visualImpaired = visualImpaired;
    }
}
