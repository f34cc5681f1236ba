/*
 * Describes one audio stream as Moshi binds it from JSON. Each private field is paired with its
 * snake_case key through @Json, and the nested disposition and tags objects are handed to
 * Disposition_ and Tags_. Moshi reads and writes the fields directly, so the accessors are for
 * other code. Absent keys leave fields null.
 */
package app.valrefen.com.data.model.vodInfo;

import com.squareup.moshi.Json;

public class Audio {
    @Json(name = "avg_frame_rate")
    private String avgFrameRate;

    /**
     * Rates stay as text. A numeric JSON value is kept in its decimal form, so 128000 is stored as
     * "128000" and must be parsed before it is compared with maxBitRate.
     */
    @Json(name = "bit_rate")
    private String bitRate;

    /**
     * Numeric field: 16 and "16" both give 16, but a non-integral value such as 16.5 makes Moshi
     * throw JsonDataException.
     */
    @Json(name = "bits_per_sample")
    private Integer bitsPerSample;

    @Json(name = "channel_layout")
    private String channelLayout;

    /**
     * A boxed Integer, so a missing key yields null, and unboxing that null into an int throws
     * NullPointerException.
     */
    @Json(name = "channels")
    private Integer channels;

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
     * Typed as Disposition_, whose keys match Disposition exactly, so the same JSON object binds
     * the same way to either class.
     */
    @Json(name = "disposition")
    private Disposition_ disposition;

    @Json(name = "duration")
    private String duration;

    /**
     * Limited to the 32-bit int range; a larger count makes the whole Audio parse fail with
     * JsonDataException.
     */
    @Json(name = "duration_ts")
    private Integer durationTs;

    @Json(name = "index")
    private Integer index;

    @Json(name = "max_bit_rate")
    private String maxBitRate;

    @Json(name = "nb_frames")
    private String nbFrames;

    @Json(name = "profile")
    private String profile;

    @Json(name = "r_frame_rate")
    private String rFrameRate;

    @Json(name = "sample_fmt")
    private String sampleFmt;

    /**
     * Text, unlike channels. Parse it before doing arithmetic, for example "48000" to 48000.
     */
    @Json(name = "sample_rate")
    private String sampleRate;

    @Json(name = "start_pts")
    private Integer startPts;

    @Json(name = "start_time")
    private String startTime;

    /**
     * Bound by Tags_ in this package rather than by the seriesInfo Tags class.
     */
    @Json(name = "tags")
    private Tags_ tags;

    @Json(name = "time_base")
    private String timeBase;

    /**
     * Accessors hand back the stored values unchanged, including null for any key the JSON left
     * out.
     */
    public String getAvgFrameRate() {
        return avgFrameRate;
    }

    public String getBitRate() {
        return bitRate;
    }

    public Integer getBitsPerSample() {
        return bitsPerSample;
    }

    public String getChannelLayout() {
        return channelLayout;
    }

    public Integer getChannels() {
        return channels;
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

    public Disposition_ getDisposition() {
        return disposition;
    }

    public String getDuration() {
        return duration;
    }

    public Integer getDurationTs() {
        return durationTs;
    }

    public Integer getIndex() {
        return index;
    }

    public String getMaxBitRate() {
        return maxBitRate;
    }

    public String getNbFrames() {
        return nbFrames;
    }

    public String getProfile() {
        return profile;
    }

    public String getRFrameRate() {
        return rFrameRate;
    }

    public String getSampleFmt() {
        return sampleFmt;
    }

    public String getSampleRate() {
        return sampleRate;
    }

    public Integer getStartPts() {
        return startPts;
    }

    public String getStartTime() {
        return startTime;
    }

    public Tags_ getTags() {
        return tags;
    }

    public String getTimeBase() {
        return timeBase;
    }

    /**
     * Plain assignments. Moshi fills fields without them, so they affect only callers and any
     * later serialization.
     */
    public void setAvgFrameRate(String avgFrameRate) {
        this.avgFrameRate = avgFrameRate;
    }

    public void setBitRate(String bitRate) {
        this.bitRate = bitRate;
    }

    public void setBitsPerSample(Integer bitsPerSample) {
        this.bitsPerSample = bitsPerSample;
    }

    public void setChannelLayout(String channelLayout) {
        this.channelLayout = channelLayout;
    }

    public void setChannels(Integer channels) {
        this.channels = channels;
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

    public void setDisposition(Disposition_ disposition) {
        this.disposition = disposition;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDurationTs(Integer durationTs) {
        this.durationTs = durationTs;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setMaxBitRate(String maxBitRate) {
        this.maxBitRate = maxBitRate;
    }

    public void setNbFrames(String nbFrames) {
        this.nbFrames = nbFrames;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setRFrameRate(String rFrameRate) {
        this.rFrameRate = rFrameRate;
    }

    public void setSampleFmt(String sampleFmt) {
        this.sampleFmt = sampleFmt;
    }

    public void setSampleRate(String sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setStartPts(Integer startPts) {
        this.startPts = startPts;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTags(Tags_ tags) {
        this.tags = tags;
    }

    public void setTimeBase(String timeBase) {
        this.timeBase = timeBase;
    }
}
