/*
 * Shows a TV program guide grid of channels against half-hour time slots, next to a video player
 * that plays a chosen channel live or plays its archived listings. The grid is epgRows: row 0
 * holds the time slots built by loadTimeline, and each later row starts with a channel cell added
 * by loadChannels, with row i matching channels.get(i - 1). GuideView pulls sizes, spans and cell
 * content through the OnBindView callbacks. Binding a channel header queues any channel without
 * EPG, and pendingChannels is worked one request at a time: attachEpg builds the row off the UI
 * thread and then asks for the next channel. Playback goes through playUrl or playArchive into
 * startPlayback, and the player is built and released in step with the lifecycle, split by SDK
 * level.
 */
package app.valrefen.com.ui.newGuide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.valrefen.com.R;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.model.Resource;
import app.valrefen.com.data.model.guide.ChannelGuide;
import app.valrefen.com.data.model.guide.Epg;
import app.valrefen.com.data.model.guide.EpgListing;
import app.valrefen.com.data.model.liveChannels.ChannelModel;
import app.valrefen.com.repository.local.AppPreferences;
import app.valrefen.com.ui.LiveTvViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.hmaserv.guideview.ui.GuideView;
import com.hmaserv.guideview.ui.ViewPosition;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class NewGuideActivity extends AppCompatActivity implements GuideView.OnBindView, Player.EventListener {

    /**
     * Row 0 of the grid. Index 0 is an extra cell for the first slot, followed by one cell per
     * half hour from two days before today's start to two days after. attachEpg reads consecutive
     * entries as slot bounds.
     */
    ArrayList<GuideCell> timeSlots = new ArrayList<>();
    /**
     * Channels in server order. The channel at index i is drawn in grid row i + 1, and its EPG is
     * stored here once loaded.
     */
    private ArrayList<ChannelGuide> channels = new ArrayList<>();
    /**
     * FIFO of channels whose EPG is wanted. Only the head is requested at a time, and it is
     * removed when its answer or error arrives.
     */
    private ArrayList<ChannelGuide> pendingChannels = new ArrayList<>();
    /**
     * Grid content read by every GuideView callback. Row 0 is the timeline, and each later row is
     * a channel cell followed by the program cells from attachEpg.
     */
    private ArrayList<ArrayList<GuideCell>> epgRows = new ArrayList<>();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", new Locale("en"));
    /**
     * Current time shifted by the session's time difference, in milliseconds. It picks the first
     * visible column and filters listings.
     */
    private long referenceTimeMillis = 0;

    private LiveTvViewModel epgViewModel;
    /**
     * Last live URL handed to the player, after the .ts to .m3u8 swap. A repeat pick of the same
     * channel goes full screen instead of reloading.
     */
    private String lastUrl = "";
    private String categoryId;
    private int channelId;
    private AppPreferences session;



    /**
     * Playlist the player is prepared with. It is replaced by each playUrl or playArchive call.
     */
    private ConcatenatingMediaSource mediaSource;

    @BindView(R.id.tv_chanel_name)
    TextView channelName;

    @BindView(R.id.epg_title)
    TextView epg_title;

    @BindView(R.id.linear_layout_content)
    LinearLayout contentLayout;

    @BindView(R.id.epg_disc)
    TextView epg_disc;

    @BindView(R.id.epg_title_layout)
    ConstraintLayout epgTitleLayout;

    @BindView(R.id.epg_loading_layout)
    ProgressBar epgLoading;

    @BindView(R.id.full_screen)
    FrameLayout full_screen;

    @BindView(R.id.player_view)
    PlayerView playerView;

    @BindView(R.id.main_media_frame)
    FrameLayout main_media_frame;

    @BindView(R.id.list)
    GuideView guideView;

    @BindView(R.id.current_time)
    TextView current_time;

    @BindView(R.id.player_progress)
    ProgressBar player_progress;

    private String username;
    private String password;
    /**
     * Window in mediaSource that startPlayback seeks to; playArchive sets it to the chosen
     * listing's position.
     */
    int currentWindowIndex = 0;
    SimpleExoPlayer player;
    BroadcastReceiver timeTickReceiver;
    CountDownTimer epgLoadingTimer;
    CountDownTimer descriptionTimer;
    /**
     * Listing last chosen for archive playback, or the one playback moved on to, as tracked by
     * onPositionDiscontinuity.
     */
    EpgListing currentListing;
    private String serverUrl;
    private boolean isFullScreen = false;

    /**
     * Launches the guide; the two extra keys must match what onCreate reads.
     */
    public static void start(Context context, String categoryId, Integer channelId) {
        Intent intent =  new Intent(context, NewGuideActivity.class);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("channel_id", channelId);
        context.startActivity(intent);
    }

    /**
     * For each channel, adds a ChannelGuide to channels and a one-cell row to epgRows, so row i +
     * 1 lines up with channels.get(i). A null list does nothing, and an empty list still binds
     * with the first row at 0.
     */
    private void loadChannels(List<ChannelModel> channels) {
        if (channels != null) {
            int pos = 0;
            if (channels.size() > 0) {
                for (ChannelModel channel : channels) {
                    this.channels.add(new ChannelGuide(channel.getName(), channel.getStreamIcon(), null, null, channel.getStreamId(), channel.getTvArchive()));
                    // The channel named by the launching intent starts playing live at once and
                    // becomes the first row shown. If no stream id matches, pos stays 0.
                    if (channel.getStreamId().intValue() == channelId) {
                        pos = channels.indexOf(channel);
                        playUrl(channel.getChannelStreamUrl(serverUrl, username, password));
                    }

                    ArrayList<GuideCell> row = new ArrayList<>();
                    // A separate ChannelGuide is built for the row cell. The one in channels is
                    // the object that later gets its EPG and is queued.
                    row.add(new GuideCell(new ChannelGuide(channel.getName(), channel.getStreamIcon(), null, null, channel.getStreamId(), channel.getTvArchive())));
                    epgRows.add(row);
                }
            }
            guideView.setFirstRowPosition(pos);
            guideView.bindView();
        }
    }

    /**
     * Moves the same PlayerView out of the embedded frame into the full-screen frame. The guide's
     * focus is saved first because the content layout is hidden next. Does nothing when already
     * full screen or when the view has no surface yet.
     */
    private void enterFullScreen() {
        if (this.isFullScreen || playerView.getVideoSurfaceView() == null) {
            return;
        }
        guideView.saveFocus();
        contentLayout.setVisibility(View.GONE);
        main_media_frame.removeView(playerView);
        full_screen.setVisibility(View.VISIBLE);
        full_screen.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        isFullScreen = true;
        // Focus moves to the video so key presses stop going to the hidden guide, and the
        // controller, which is off in the embedded view, is shown.
        playerView.getVideoSurfaceView().requestFocus();
        playerView.setUseController(true);
        playerView.showController();
    }

    /**
     * Builds the player on first use, or after releasePlayer has cleared it. Otherwise it only
     * re-prepares the existing player with the new mediaSource. Either way playback seeks to the
     * start of window currentWindowIndex.
     */
    private void startPlayback() {
        if (player == null) {
            DefaultRenderersFactory rendererFactory = new DefaultRenderersFactory(this);
            // Extension renderers are preferred over the platform decoders when both are
            // available.
            rendererFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
            player = new SimpleExoPlayer.Builder(this, rendererFactory).build();
            playerView.setPlayer(player);

            // A player built before any URL was chosen has no source yet; it is prepared later
            // through the else branch.
            if (mediaSource != null) {
                player.prepare(mediaSource);
            }

            player.seekTo(currentWindowIndex, 0);
            player.setPlayWhenReady(true);
            // The controller stays hidden in the embedded view and is turned on only in full
            // screen.
            playerView.setUseController(false);
            player.addListener(this);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        } else if (mediaSource != null) {
            player.prepare(mediaSource);
            player.seekTo(currentWindowIndex, 0);
        }
    }

    /**
     * Column count is the timeline row's size, so every row is laid out against the time slots. It
     * returns 0 before loadTimeline has run.
     */
    @Override
    public int getColumnsSize() {
        int rows = 0;
        if (epgRows.size() > 0) {
            rows = epgRows.get(0).size();
        }
        return rows;
    }

    /**
     * Builds the timeline row and chooses the first visible column, then starts listening for the
     * channel list and registers this activity as the binder. Runs from onCreate, or again after a
     * time zone is picked.
     */
    public void loadTimeline() {
        // **** Get Guide Length and Timeline Start Time ****

        SimpleDateFormat formatter = new SimpleDateFormat("MMMM d, yyyy", new Locale("en"));
        // Dates are taken in the session's time zone, so dayStart is midnight there.
        formatter.setTimeZone(TimeZone.getTimeZone(session.getTimeZone()));
        // Shifts the device clock back by the stored time difference in seconds; for example, a
        // difference of 3600 makes the reference one hour earlier.
        referenceTimeMillis = System.currentTimeMillis()+ (session.getTimeDifference()*1000) * -1;
        String date = formatter.format(new Date(referenceTimeMillis));

        Date dayStart = null;
        try {
            // Formatting to a date-only string and parsing it back drops the time of day, leaving
            // midnight of the reference date.
            dayStart = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both bounds are in seconds. With a step of 1800, the loop below adds 345600 / 1800 = 192
        // slots.
        long showEpgFrom = dayStart.getTime() / 1000 - (24 * 60 * 60 * 2);//day before yesterday
        long guideTimeFrame = dayStart.getTime() / 1000 + (24 * 60 * 60 * 2);//Day after tomorrow

        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", new Locale("en"));
        format.setTimeZone(TimeZone.getTimeZone(session.getTimeZone()));
        format.format(new Date(showEpgFrom*1000));
        String label = format.format(new Date(showEpgFrom * 1000));
        // Extra first entry with the same timestamp as the first loop slot. Because it sits at
        // index 0, the first looped slot is index 1, which is where attachEpg starts.
        timeSlots.add(new GuideCell(new TimeSlot(showEpgFrom, label)));
        int firstCol = 0;
        // one time slot every half hour
        for (long m = showEpgFrom; m < guideTimeFrame; m = m + (1800)) {
            long slotMillis = m * 1000;
            label = format.format(new Date(slotMillis));
            GuideCell slot = new GuideCell(new TimeSlot(m, label));
            timeSlots.add(slot);
            // Picks the first slot later than two hours before the reference time, since 10000 *
            // 720 ms is 7,200,000 ms. For example, a reference of 14:10 gives 12:30, because 12:00
            // is not later than 12:10. The firstCol == 0 test keeps only the first match.
            if(firstCol == 0 && referenceTimeMillis-(10000*720)<slotMillis) {
                firstCol = timeSlots.indexOf(slot);
            }
        }
        guideView.setFirstColumnPosition(firstCol);
        // The timeline becomes row 0, and loadChannels appends the channel rows after it.
        epgRows.add(timeSlots);
        // Channels arrive through LiveData, so loadChannels runs only once the request made in
        // onCreate is answered.
        epgViewModel.getChannelsResult().observe(this, this::loadChannels);
        guideView.setOnBindView(this);
    }

    /**
     * Lists each time zone ID once. On a pick it stores the ID and rebuilds the timeline from a
     * cleared grid.
     */
    public void showTimeZonePicker(){
        String[] ids = TimeZone.getAvailableIDs();
        ArrayList<String> zoneIds = new ArrayList<>();
        for (String id : ids) {
            if (!zoneIds.contains(id)) {
                zoneIds.add(id);
            }
        }
        TimeZoneSearchDialog searchDialog = new TimeZoneSearchDialog(this, zoneIds, "Select or Search Time Zone", R.style.DialogAnimations_SmileWindow, "Close");
        searchDialog.setShowKeyboard(true);
        searchDialog.setCancellable(true);
        searchDialog.setOnItemSelectedListener(new search.dialog.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String id, int position) {
                session.setTimeZone(id);
                // The grid is cleared so loadTimeline can put the new timeline back as row 0.
                epgRows.clear();
                loadTimeline();
            }
        });
        searchDialog.showDialog();
    }

    /**
     * Shows the no-information state first, so a cell whose position lies outside the grid, or
     * which has no listing, ends in that state.
     */
    @Override
    public void BindCellView(View guideCellView, ViewPosition position, int span) {
        guideCellView.findViewById(R.id.no_information_tv).setVisibility(View.VISIBLE);
        guideCellView.findViewById(R.id.timeShift).setVisibility(View.GONE);
        guideCellView.findViewById(R.id.epgLayout).setVisibility(View.GONE);
        if (epgRows.size() <= position.getRow()) return;
        if (epgRows.get(position.getRow()).size() <= position.getColumn()) return;
        EpgListing listing = epgRows.get(position.getRow()).get(position.getColumn()).getEpgListing();

        // Handlers are cleared before any are set, so a cell without a listing keeps no click or
        // focus handler from an earlier bind.
        guideCellView.findViewById(R.id.linear_epg_item).setOnClickListener(null);
        guideCellView.findViewById(R.id.linear_epg_item).setOnFocusChangeListener(null);
        if (listing != null) {
            guideCellView.findViewById(R.id.epgLayout).setVisibility(View.VISIBLE);
            guideCellView.findViewById(R.id.no_information_tv).setVisibility(View.GONE);
            ((TextView) guideCellView.findViewById(R.id.epg_name)).setText(listing.getTitle());
            boolean isArchived = listing.getHas_archive() == 1;
            if (isArchived) guideCellView.findViewById(R.id.timeShift).setVisibility(View.VISIBLE);
            else guideCellView.findViewById(R.id.timeShift).setVisibility(View.GONE);
            // Every listing cell takes a click, but only an archived listing starts playback.
            // Focus changes on any listing update the description panel.
            guideCellView.findViewById(R.id.linear_epg_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isArchived) onEpgItemClick(listing, position);
                }
            });
            guideCellView.findViewById(R.id.linear_epg_item).setOnFocusChangeListener((v, hasFocus) -> onEpgFocusChanged(position, v, hasFocus));
        }
    }

    /**
     * The header date comes from the timeline slot one past the given column, formatted in the
     * session's time zone.
     */
    @Override
    public void BindCornerView(View guideCellView, ViewPosition position) {
        TimeSlot slot = epgRows.get(0).get(position.getColumn() + 1).getTimeSlot();
        if (slot == null) return;
        SimpleDateFormat formatter = new SimpleDateFormat("MMMM d, yyyy", new Locale("en"));
        formatter.setTimeZone(TimeZone.getTimeZone(session.getTimeZone()));
        String date = formatter.format(slot.getTimestamp() * 1000);
        ((TextView) guideCellView.findViewById(R.id.date_epg)).setText(date);
    }

    @Override
    public int getRowsSize() {
        return epgRows.size();
    }

    /**
     * Returns the span that attachEpg set for the cell, or 1 for any position the grid does not
     * hold.
     */
    @Override
    public int getColumnSpan(int rowPosition, int columnPosition) {
        int span = 1;
        if (epgRows.size() > rowPosition && epgRows.get(rowPosition).size() > columnPosition)
            span = epgRows.get(rowPosition).get(columnPosition).getSpan();
        return span;
    }

    /**
     * Row r shows channels.get(r - 1) because row 0 is the timeline. Besides drawing the name,
     * icon and archive mark, binding queues the channel for EPG if it has none.
     */
    @Override
    public void BindRowHeaderView(View channelCellView, ViewPosition position) {
        ChannelGuide channel = channels.get(position.getRow() - 1);
        if (channel.getTvArchive() != 0){
            channelCellView.findViewById(R.id.timeShift).setVisibility(View.VISIBLE);

        }
        else {
            channelCellView.findViewById(R.id.timeShift).setVisibility(View.GONE);
        }
        ((TextView) channelCellView.findViewById(R.id.tv_channel_name_item)).setText(channel.getName());
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .fitCenter()
                .placeholder(R.drawable.default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(com.bumptech.glide.Priority.HIGH);
        com.bumptech.glide.Glide.with(getApplicationContext()).load(channel.getImg()).apply(options).into((ImageView) channelCellView.findViewById(R.id.img_channel_image_item));
        // With an empty queue this channel is requested at once. Otherwise it only joins the
        // queue, and attachEpg or the error path requests it when it reaches the head. The indexOf
        // check keeps a waiting channel from being queued twice.
        if (channel.getEpg() == null) {
            if (pendingChannels.size() == 0) {
                pendingChannels.add(channel);
                epgViewModel.requestEpg(String.valueOf(channel.getStream_id()));
            } else if (pendingChannels.indexOf(channel) == -1) pendingChannels.add(channel);
        }
    }

    /**
     * Column headers read their label from the timeline row cell at the given position.
     */
    @Override
    public void BindColumnHeaderView(View timeSlotView, ViewPosition position) {
        TimeSlot slot = epgRows.get(position.getRow()).get(position.getColumn()).getTimeSlot();
        ((TextView) timeSlotView.findViewById(R.id.time)).setText(slot.getLabel());
        timeSlotView.findViewById(R.id.time_line).setVisibility(View.VISIBLE);
    }

    /**
     * Plays a channel live. The .ts suffix becomes .m3u8 so the URL suits the HLS source, and
     * replace changes every occurrence; for example, .../123.ts becomes .../123.m3u8.
     */
    private void playUrl(String url) {
        url = url.replace(".ts", ".m3u8");
        // The same channel again with a live player goes full screen instead of restarting the
        // stream.
        if (url.equals(lastUrl) && player != null) {
            enterFullScreen();
            return;
        }
        lastUrl = url;
        playerView.setVisibility(View.VISIBLE);
        // Live playback is a one-item playlist; startPlayback still seeks to currentWindowIndex.
        mediaSource = new ConcatenatingMediaSource();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this,
                "yourApplicationName"));
        HlsMediaSource hlsMediaSource =
                new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(Uri.parse(url));
        mediaSource.addMediaSource(hlsMediaSource);
        startPlayback();
    }

    /**
     * Turns each archived listing in a channel row into an HLS timeshift source, in row order, and
     * plays them as one playlist that starts at the selected listing, so playback can run on into
     * later programs. Picking the current listing again while the player exists enters full screen
     * instead.
     */
    private void playArchive(ArrayList<GuideCell> guideCells,EpgListing selected) {
        if (selected.equals(currentListing) && player != null)  {
            enterFullScreen();
            return;
        }
        this.currentListing = selected;
        playerView.setVisibility(View.VISIBLE);
        mediaSource = new ConcatenatingMediaSource();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "yourApplicationName"));
        HlsMediaSource hlsMediaSource;
        // Start times in the timeshift URL are written as year-month-day:hour-minute in a fixed
        // GMT+02:00 zone, not in the session zone.
        SimpleDateFormat sourceFormat = new SimpleDateFormat("y-MM-dd:HH-mm", new Locale("en"));
        sourceFormat.setTimeZone(TimeZone.getTimeZone("GMT+02:00"));

        String url="";
        int index = 0;
        for (GuideCell guideCell : guideCells) {
            // The row's first cell is the channel cell and has no listing, so it is skipped here.
            if (guideCell.getEpgListing() == null) continue;
            EpgListing listing = guideCell.getEpgListing();
            if (listing.getHas_archive() == 1) {
                Date start = new Date(Long.parseLong(listing.getStartTimestamp()) * 1000);
                String date = sourceFormat.format(start);
                // Duration in whole minutes; for example, a start and stop 5400 seconds apart give
                // 90.
                Long duration = (Long.parseLong(listing.getStopTimestamp()) - Long.parseLong(listing.getStartTimestamp())) / 60;
                // The stream id comes from the row's channel cell at index 0.
                int streamId = guideCells.get(0).getChannel().getStream_id();
                String streamUrl = session.getUrl() + "/timeshift/" + session.getUserName() + "/" + session.getPassword()
                        + "/" + duration + "/" + date + "/" + streamId + ".m3u8";
                SimpleDateFormat listingTimeFormat = new SimpleDateFormat("hh:mm a", new Locale("en"));
                listingTimeFormat.setTimeZone(TimeZone.getTimeZone(session.getTimeZone()));
                listingTimeFormat.format(Long.valueOf(Long.parseLong(listing.getStartTimestamp())*1000));
                listingTimeFormat.format(Long.valueOf(Long.parseLong(listing.getStopTimestamp())*1000));
                // A listing whose URL equals the previous one is not added again. The index counts
                // only added sources, so it matches each source's playlist window.
                if(!streamUrl.equals(url)){
                    url = streamUrl;
                    HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);
                    // Tagging each source with its listing lets onPositionDiscontinuity find which
                    // program is playing.
                    factory.setTag(listing);
                    hlsMediaSource = factory.createMediaSource(Uri.parse(streamUrl));
                    mediaSource.addMediaSource(hlsMediaSource);
                    // The selected listing's window becomes the start point, and its title is
                    // shown on the player.
                    if (listing.equals(selected)) {
                        currentWindowIndex=index;
                        ((TextView) playerView.findViewById(R.id.title_text)).setText(listing.getTitle());
                    }
                    index++;
                }
            }
        }
        startPlayback();
    }

    /**
     * Reverses enterFullScreen: the PlayerView goes back into the embedded frame and its
     * controller is turned off.
     */
    private void exitFullScreen() {
        contentLayout.setVisibility(View.VISIBLE);
        full_screen.removeView(playerView);
        full_screen.setVisibility(View.GONE);
        main_media_frame.addView(playerView);
        isFullScreen = false;
        playerView.setUseController(false);
    }

    /**
     * The row the listing was bound from supplies every archived listing of that channel for the
     * playlist.
     */
    private void onEpgItemClick(EpgListing epgListing, ViewPosition itemPosition) {
        playArchive(epgRows.get(itemPosition.getRow()), epgListing);
    }

    /**
     * Debounces focus moves. Each call cancels the pending timer, so only the last change within
     * 200 ms updates the panel. Gaining focus shows the listing's title and scrollable description
     * in place of the channel name, and losing it restores the name.
     */
    private void showEpgDescription(ViewPosition position, Boolean hasFocus) {
        if (descriptionTimer != null) descriptionTimer.cancel();
        descriptionTimer = new CountDownTimer(200, 100) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                if (hasFocus) {
                    EpgListing listing = epgRows.get(position.getRow()).get(position.getColumn()).getEpgListing();
                    epg_title.setText(listing.getTitle());
                    epg_disc.setText(listing.getDescription());
                    epg_disc.setMovementMethod(new ScrollingMovementMethod());
                    channelName.setVisibility(View.GONE);
                    epgTitleLayout.setVisibility(View.VISIBLE);
                } else {
                    channelName.setVisibility(View.VISIBLE);
                    epgTitleLayout.setVisibility(View.GONE);
                }
            }
        }.start();
    }

    /**
     * Back first leaves full screen; only the embedded view lets it close the activity.
     */
    @Override
    public void onBackPressed() {
        if (isFullScreen) exitFullScreen();
        else super.onBackPressed();
    }

    /**
     * Sets up views, session data and observers before asking for channels. It then builds the
     * timeline, or asks for a time zone first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // device type: 0 is a phone, 1 and 2 are TV devices
        switch (ZalApp.getDeviceType(this)) {
            case 0:
                setContentView(R.layout.activity_new_guide_phone);
                // On-screen direction buttons exist only in the phone layout.
                setupDpadControls();
                break;
            case 1:
            case 2:
                setContentView(R.layout.activity_new_guide_tv);
                break;
            default:
                break;
        }
        ButterKnife.bind(this);
        // The clock uses the device's default time zone, and the receiver registered in onStart
        // refreshes it.
        current_time.setText(timeFormat.format(new Date()));
        session = ZalApp.getLocalCache();
        username = session.getUserName();
        password = session.getPassword();
        serverUrl = session.getUrl();
        epgViewModel = androidx.lifecycle.ViewModelProviders.of(this).get(LiveTvViewModel.class);
        // The EPG observer is registered before any channel row can request EPG.
        epgViewModel.getEpg().observe(this, this::onEpgResource);
        if (getIntent() != null) {
            categoryId = getIntent().getStringExtra("category_id");
            channelId = getIntent().getIntExtra("channel_id", 0);
            epgViewModel.requestChannels(categoryId);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Without a stored time zone, the timeline waits for the picker's choice.
        if (session.getTimeZone() != null)
            loadTimeline();
        else showTimeZonePicker();
    }

    /**
     * Handles each EPG answer for the head of pendingChannels. A success with data builds the row,
     * and the spinner stays up until the queue empties.
     */
    public void onEpgResource(Resource<Epg> epgResource) {
        switch (epgResource.status) {
            case SUCCESS:
                // A success with null data neither builds a row nor requests the next queued
                // channel.
                if (epgResource.data != null) {
                    attachEpg(epgResource.data);
                    hideLoadingAfterDelay();
                }
                break;
            case ERROR:
                epgLoading.setVisibility(View.VISIBLE);
                com.valdesekamdem.library.mdtoast.MDToast.makeText(this, "Error happened", 1, 3).show();
                // the failed channel leaves the queue, the next one is asked for
                if (pendingChannels.size() > 0) pendingChannels.remove(0);
                if (pendingChannels.size() > 0) epgViewModel.requestEpg(String.valueOf(pendingChannels.get(0).getStream_id()));
                break;
            case LOADING:
                epgLoading.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the channel's grid row on a worker thread: it filters the listings, then maps them
     * onto the time slots. The queue head and timeSlots are read from that thread, and all writes
     * to the grid happen in the UI-thread block.
     */
    private void attachEpg(Epg epg) {
        new Thread() {
            @Override
            public void run() {
                ArrayList<GuideCell> cells = new ArrayList<>();
                if (pendingChannels.size() > 0 && epg.getEpgListings() != null) {
                    ArrayList<EpgListing> epgListings = new ArrayList<>();
                    // keep only listings starting within two days of the reference time
                    for (EpgListing epgListing : epg.getEpgListings()) {
                        long ts = Long.parseLong(epgListing.getStartTimestamp());
                        Date startTime = new Date(ts * 1000);
                        // The product 86400 * 1000 * 2 is 172,800,000 ms, which is two days and
                        // fits in an int. A listing is dropped when its start falls before or
                        // after that window around referenceTimeMillis.
                        if(referenceTimeMillis-(86400*1000*2)>startTime.getTime() || referenceTimeMillis+(86400*1000*2)<startTime.getTime()) {
                            continue;
                        }
                        epgListings.add(epgListing);
                    }
                    // The filtered list replaces the listings inside epg, which is stored on the
                    // channel afterwards.
                    epg.setEpgListings(epgListings);

                    cells.add(new GuideCell(pendingChannels.get(0)));
                    // The index runs from 1 to size - 2 so that slot i and slot i + 1 give a start
                    // and an end. Index 0 is the extra first entry, and the last slot only closes
                    // a range. Each slot yields one cell after the channel cell.
                    for (int i = 1; i < timeSlots.size() - 1; i++) {

                        long barStartTime = timeSlots.get(i).getTimeSlot().getTimestamp(), barEndTime = timeSlots.get(i + 1).getTimeSlot().getTimestamp();
                        GuideCell cell = new GuideCell();
                        for (EpgListing epgListing : epgListings) {
                            long epgStart = Long.parseLong(epgListing.getStartTimestamp());
                            long epgEnd = Long.parseLong(epgListing.getStopTimestamp());
                            // A listing fits a slot when it starts inside it, covers it wholly, or
                            // ends inside it, and the first such listing in list order wins. For
                            // example, slot 20:00 to 20:30 and a listing from 19:45 to 21:00 match
                            // because the listing covers the slot.
                            if (((epgStart >= barStartTime && epgStart < barEndTime) || (epgStart < barStartTime && epgEnd > barEndTime) || (epgEnd > barStartTime && epgEnd <= barEndTime)) && cell.getEpgListing() == null)
                                cell.setEpgListing(epgListing);
                        }
                        // contains is checked before the add, so a match means an equal cell is
                        // already in the row.
                        boolean added = cells.contains(cell);
                        cells.add(cell);
                        if (!added) continue;
                        // the same listing spans several slots: give each of its cells the remaining span
                        int last = cells.indexOf(cell), max = cells.size() - 1, span = max - last + 1;
                        while (last <= max) {
                            cells.get(last).setSpan(span);
                            span--;
                            last++;
                        }
                    }
                }
                // the rows, channels and queue the grid reads change on the UI thread only;
                // an answer without listings marks its channel as answered too, so it is not asked for again
                NewGuideActivity.this.runOnUiThread(() -> {
                    if (pendingChannels.size() > 0) {
                        // Row index + 1, because row 0 is the timeline.
                        int index = channels.indexOf(pendingChannels.get(0));
                        channels.get(index).setEpg(epg);
                        // With no listings, cells stays empty and the row keeps only its channel
                        // cell.
                        if (cells.size() > 0) epgRows.set(index + 1, cells);
                        pendingChannels.remove(0);
                    }
                    if (pendingChannels.size() > 0)
                        epgViewModel.requestEpg(String.valueOf(pendingChannels.get(0).getStream_id()));
                    // Rebinding draws the new row and lets any unbound channel headers queue more
                    // channels.
                    guideView.bindView();
                });
            }
        }.start();
    }

    /**
     * Hides the spinner 500 ms after a success, but only if no channel is still waiting. A new
     * success restarts the wait.
     */
    private void hideLoadingAfterDelay() {
        if (epgLoadingTimer != null) epgLoadingTimer.cancel();
        epgLoadingTimer = new CountDownTimer(500, 100) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                if (pendingChannels.size() == 0) epgLoading.setVisibility(View.GONE);
            }
        }.start();
    }

    private void onEpgFocusChanged(ViewPosition position, View epgView, boolean hasFocus) {
        showEpgDescription(position, hasFocus);
    }

    /**
     * The spinner shows while buffering and hides once ready; other states leave it as it is.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                player_progress.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_READY:
                player_progress.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Logs the error, tells the user, and hides the spinner; the player is not released here.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.i("GuideActivity", "error : " + error);
        com.valdesekamdem.library.mdtoast.MDToast.makeText(this, "Something went wrong while loading this channel\nplease change the channel or try again later.").show();
        player_progress.setVisibility(View.GONE);
    }

    /**
     * Starts the player here and again in onResume, and startPlayback only re-prepares when a
     * player already exists. Registers a receiver for the per-minute time tick to keep the clock
     * current, and onStop unregisters it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startPlayback();
        timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0)
                    current_time.setText(timeFormat.format(new Date()));
            }
        };
        registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    /**
     * The player is released on every stop. Above SDK 23 the view is paused here rather than in
     * onPause.
     */
    @Override
    public void onStop() {
        if (timeTickReceiver != null) unregisterReceiver(timeTickReceiver);
        if (Util.SDK_INT > 23 && playerView != null) {
            playerView.onPause();
        }
        releasePlayer();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // At SDK 23 or lower the player is built here because onPause releases it. Above that, it
        // is built here only when onStart left none.
        if (Util.SDK_INT <= 23 || player == null) {
            startPlayback();

            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    /**
     * Nulling the field makes the next startPlayback build a new player.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Re-applies full screen and sticky immersive mode each time the window regains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Playback has moved to another playlist window, such as the next archived listing. Its tag
     * gives the title to show and becomes currentListing.
     */
    @Override
    public void onPositionDiscontinuity(int reason) {
        player.getCurrentWindowIndex();
        EpgListing currentListing = (EpgListing) player.getCurrentTag();
        if (currentListing != null) {
            ((TextView) playerView.findViewById(R.id.title_text)).setText(currentListing.getTitle());
            this.currentListing = currentListing;
        }
    }

    /**
     * With the guide focused, D-pad and Enter keys go to GuideView and its result is returned.
     * Otherwise, in full screen, any key shows the controller before normal handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (guideView.hasFocus()){
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                    keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                    keyCode == KeyEvent.KEYCODE_ENTER|| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                return guideView.onKeyDown(keyCode,event);
            }
        }
        if (isFullScreen) playerView.showController();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wires the phone layout's arrow buttons to the guide's navigation methods.
     */
    private void setupDpadControls() {
        findViewById(R.id.go_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideView!=null)
                    guideView.goDown();
            }
        });
        findViewById(R.id.go_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideView!=null)
                    guideView.goUp();
            }
        });
        findViewById(R.id.go_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideView!=null)
                    guideView.goRight();
            }
        });
        findViewById(R.id.go_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideView!=null)
                    guideView.goLeft();
            }
        });
    }
}
