package app.valrefen.com.data.model.vodInfo;

import c.g.a.e_2;

public class Disposition_ {
    @e_2(name = "attached_pic")
    private Integer attachedPic;

    @e_2(name = "clean_effects")
    private Integer cleanEffects;

    @e_2(name = "comment")
    private Integer comment;

    @e_2(name = "default")
    private Integer _default;

    @e_2(name = "dub")
    private Integer dub;

    @e_2(name = "forced")
    private Integer forced;

    @e_2(name = "hearing_impaired")
    private Integer hearingImpaired;

    @e_2(name = "karaoke")
    private Integer karaoke;

    @e_2(name = "lyrics")
    private Integer lyrics;

    @e_2(name = "original")
    private Integer original;

    @e_2(name = "timed_thumbnails")
    private Integer timedThumbnails;

    @e_2(name = "visual_impaired")
    private Integer visualImpaired;

    public Integer getAttachedPic() {
        return attachedPic;
    }

    public Integer getCleanEffects() {
        return cleanEffects;
    }

    public Integer getComment() {
        return comment;
    }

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
