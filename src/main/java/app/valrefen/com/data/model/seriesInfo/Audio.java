package app.valrefen.com.data.model.seriesInfo;

import c.g.a.e_2;

public class Audio {

    @e_2(name = "index")
    private Integer index;
    @e_2(name = "codec_name")
    private String codecName;
    @e_2(name = "codec_long_name")
    private String codecLongName;
    @e_2(name = "profile")
    private String profile;
    @e_2(name = "codec_type")
    private String codecType;
    @e_2(name = "codec_time_base")
    private String codecTimeBase;
    @e_2(name = "codec_tag_string")
    private String codecTagString;
    @e_2(name = "codec_tag")
    private String codecTag;
    @e_2(name = "sample_fmt")
    private String sampleFmt;
    @e_2(name = "sample_rate")
    private String sampleRate;
    @e_2(name = "channels")
    private Integer channels;
    @e_2(name = "channel_layout")
    private String channelLayout;
    @e_2(name = "bits_per_sample")
    private Integer bitsPerSample;
    @e_2(name = "r_frame_rate")
    private String rFrameRate;
    @e_2(name = "avg_frame_rate")
    private String avgFrameRate;
    @e_2(name = "time_base")
    private String timeBase;
    @e_2(name = "start_pts")
    private Integer startPts;
    @e_2(name = "start_time")
    private String startTime;
    @e_2(name = "duration_ts")
    private Integer durationTs;
    @e_2(name = "duration")
    private String duration;
    @e_2(name = "bit_rate")
    private String bitRate;
    @e_2(name = "max_bit_rate")
    private String maxBitRate;
    @e_2(name = "nb_frames")
    private String nbFrames;
    @e_2(name = "disposition")
    private Disposition disposition;
    @e_2(name = "tags")
    private Tags tags;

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

    public Disposition getDisposition() {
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

    public Tags getTags() {
        return tags;
    }

    public String getTimeBase() {
        return timeBase;
    }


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

    public void setDisposition(Disposition disposition) {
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

    public void setTags(Tags tags) {
        this.tags = tags;
    }

    public void setTimeBase(String timeBase) {
        this.timeBase = timeBase;
    }
}
