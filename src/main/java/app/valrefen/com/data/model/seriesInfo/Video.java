/*
 * Describes one video stream's technical properties as Moshi binds them from JSON, with each field
 * pinned to its snake_case key by @Json and the nested disposition and tags objects bound by their
 * own classes. Moshi fills the private fields directly, so renaming a field or accessor leaves the
 * JSON key unchanged, while changing a field's type changes which input parses. Absent keys leave
 * fields null, and when the object is written back Moshi omits null fields by default.
 */
package app.valrefen.com.data.model.seriesInfo;

import com.squareup.moshi.Json;

public class Video {
    /**
     * Kept as the raw string from the JSON; callers parse it themselves if they need a number.
     */
    @Json(name = "avg_frame_rate")
    private String avgFrameRate;

    /**
     * Stored as a String even though it reads as a count. A JSON number here is accepted and kept
     * as its decimal text, so 5000 becomes "5000".
     */
    @Json(name = "bit_rate")
    private String bitRate;

    /**
     * Held as text, unlike the Integer bitsPerSample in the vodInfo Audio class, so comparable
     * values need parsing here but not there.
     */
    @Json(name = "bits_per_raw_sample")
    private String bitsPerRawSample;

    @Json(name = "chroma_location")
    private String chromaLocation;

    @Json(name = "codec_long_name")
    private String codecLongName;

    @Json(name = "codec_name")
    private String codecName;

    @Json(name = "codec_tag")
    private String codecTag;

    @Json(name = "codec_tag_string")
    private String codecTagString;

    @Json(name = "codec_time_base")
    private String codecTimeBase;

    @Json(name = "codec_type")
    private String codecType;

    /**
     * Integer fields go through Moshi's int reading, so 1080 and "1080" both yield 1080. A
     * fractional value such as 1080.5 makes the whole Video fail to parse with JsonDataException.
     */
    @Json(name = "coded_height")
    private Integer codedHeight;

    @Json(name = "coded_width")
    private Integer codedWidth;

    @Json(name = "display_aspect_ratio")
    private String displayAspectRatio;

    /**
     * Resolves to the Disposition class of this package, since nothing here imports the vodInfo
     * one. A JSON null or a missing key leaves it null.
     */
    @Json(name = "disposition")
    private Disposition disposition;

    /**
     * Duration arrives twice, as text here and as durationTs below. The two are stored
     * independently, and nothing here checks that they agree.
     */
    @Json(name = "duration")
    private String duration;

    /**
     * Only values that fit in a 32-bit int parse; a larger count makes Moshi throw
     * JsonDataException for the whole object.
     */
    @Json(name = "duration_ts")
    private Integer durationTs;

    /**
     * Held as a number rather than a Boolean, so whatever integer the JSON carries is kept as it
     * is.
     */
    @Json(name = "has_b_frames")
    private Integer hasBFrames;

    @Json(name = "height")
    private Integer height;

    @Json(name = "index")
    private Integer index;

    /**
     * A String rather than a Boolean, so compare it as text. A JSON true or false here fails,
     * because Moshi's String reading accepts only strings and numbers.
     */
    @Json(name = "is_avc")
    private String isAvc;

    @Json(name = "level")
    private Integer level;

    @Json(name = "nal_length_size")
    private String nalLengthSize;

    /**
     * Frame count kept as text, so a JSON number such as 2400 arrives here as "2400".
     */
    @Json(name = "nb_frames")
    private String nbFrames;

    @Json(name = "pix_fmt")
    private String pixFmt;

    @Json(name = "profile")
    private String profile;

    /**
     * The leading r mirrors the r_frame_rate key, and the accessors keep that spelling as
     * getRFrameRate and setRFrameRate.
     */
    @Json(name = "r_frame_rate")
    private String rFrameRate;

    @Json(name = "refs")
    private Integer refs;

    @Json(name = "sample_aspect_ratio")
    private String sampleAspectRatio;

    @Json(name = "start_pts")
    private Integer startPts;

    @Json(name = "start_time")
    private String startTime;

    /**
     * Bound by the Tags class of this package, which carries creation time, handler name and
     * language as text.
     */
    @Json(name = "tags")
    private Tags tags;

    @Json(name = "time_base")
    private String timeBase;

    @Json(name = "width")
    private Integer width;

    /**
     * Accessors return the stored references unchanged, so callers receive null for any field the
     * JSON omitted and must check before unboxing the Integer ones.
     */
    public String getAvgFrameRate() {
        return avgFrameRate;
    }

    public String getBitRate() {
        return bitRate;
    }

    public String getBitsPerRawSample() {
        return bitsPerRawSample;
    }

    public String getChromaLocation() {
        return chromaLocation;
    }

    public String getCodecLongName() {
        return codecLongName;
    }

    public String getCodecName() {
        return codecName;
    }

    public String getCodecTag() {
        return codecTag;
    }

    public String getCodecTagString() {
        return codecTagString;
    }

    public String getCodecTimeBase() {
        return codecTimeBase;
    }

    public String getCodecType() {
        return codecType;
    }

    public Integer getCodedHeight() {
        return codedHeight;
    }

    public Integer getCodedWidth() {
        return codedWidth;
    }

    public String getDisplayAspectRatio() {
        return displayAspectRatio;
    }

    public Disposition getDisposition() {
        return disposition;
    }

    public String getDuration() {
        return duration;
    }

    public Integer getDurationTs() {
        return durationTs;
    }

    public Integer getHasBFrames() {
        return hasBFrames;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getIndex() {
        return index;
    }

    public String getIsAvc() {
        return isAvc;
    }

    public Integer getLevel() {
        return level;
    }

    public String getNalLengthSize() {
        return nalLengthSize;
    }

    public String getNbFrames() {
        return nbFrames;
    }

    public String getPixFmt() {
        return pixFmt;
    }

    public String getProfile() {
        return profile;
    }

    public String getRFrameRate() {
        return rFrameRate;
    }

    public Integer getRefs() {
        return refs;
    }

    public String getSampleAspectRatio() {
        return sampleAspectRatio;
    }

    public Integer getStartPts() {
        return startPts;
    }

    public String getStartTime() {
        return startTime;
    }

    public Tags getTags() {
        return tags;
    }

    public String getTimeBase() {
        return timeBase;
    }

    public Integer getWidth() {
        return width;
    }

    /**
     * Setters only assign. Moshi does not call them, so values set here matter only to code that
     * reads this object or serializes it again.
     */
    public void setAvgFrameRate(String avgFrameRate) {
        this.avgFrameRate = avgFrameRate;
    }

    public void setBitRate(String bitRate) {
        this.bitRate = bitRate;
    }

    public void setBitsPerRawSample(String bitsPerRawSample) {
        this.bitsPerRawSample = bitsPerRawSample;
    }

    public void setChromaLocation(String chromaLocation) {
        this.chromaLocation = chromaLocation;
    }

    public void setCodecLongName(String codecLongName) {
        this.codecLongName = codecLongName;
    }

    public void setCodecName(String codecName) {
        this.codecName = codecName;
    }

    public void setCodecTag(String codecTag) {
        this.codecTag = codecTag;
    }

    public void setCodecTagString(String codecTagString) {
        this.codecTagString = codecTagString;
    }

    public void setCodecTimeBase(String codecTimeBase) {
        this.codecTimeBase = codecTimeBase;
    }

    public void setCodecType(String codecType) {
        this.codecType = codecType;
    }

    public void setCodedHeight(Integer codedHeight) {
        this.codedHeight = codedHeight;
    }

    public void setCodedWidth(Integer codedWidth) {
        this.codedWidth = codedWidth;
    }

    public void setDisplayAspectRatio(String displayAspectRatio) {
        this.displayAspectRatio = displayAspectRatio;
    }

    public void setDisposition(Disposition disposition) {
        this.disposition = disposition;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDurationTs(Integer durationTs) {
        this.durationTs = durationTs;
    }

    public void setHasBFrames(Integer hasBFrames) {
        this.hasBFrames = hasBFrames;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setIsAvc(String isAvc) {
        this.isAvc = isAvc;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setNalLengthSize(String nalLengthSize) {
        this.nalLengthSize = nalLengthSize;
    }

    public void setNbFrames(String nbFrames) {
        this.nbFrames = nbFrames;
    }

    public void setPixFmt(String pixFmt) {
        this.pixFmt = pixFmt;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setRFrameRate(String rFrameRate) {
        this.rFrameRate = rFrameRate;
    }

    public void setRefs(Integer refs) {
        this.refs = refs;
    }

    public void setSampleAspectRatio(String sampleAspectRatio) {
        this.sampleAspectRatio = sampleAspectRatio;
    }

    public void setStartPts(Integer startPts) {
        this.startPts = startPts;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTags(Tags tags) {
        this.tags = tags;
    }

    public void setTimeBase(String timeBase) {
        this.timeBase = timeBase;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }
}
