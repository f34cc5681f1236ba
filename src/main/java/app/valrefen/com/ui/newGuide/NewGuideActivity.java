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

import c.d.a.b.a0;
import c.d.a.b.a1;
import c.d.a.b.l1.t;
import c.d.a.b.n0;
import c.d.a.b.n1.h_2;
import c.d.a.b.o1.k0;
import c.d.a.b.p0;
import c.d.a.b.q0;
import c.d.a.b.z;
import c.d.a.b.z0;

import com.bumptech.glide.load.o.j_2;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.s;
import com.hmaserv.guideview.ui.GuideView;
import com.hmaserv.guideview.ui.b_2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class NewGuideActivity extends AppCompatActivity implements GuideView.c_2, q0.a_2 {

    ArrayList<GuideCell> timeSlots = new ArrayList<>();
    private ArrayList<ChannelGuide> channels = new ArrayList<>();
    private ArrayList<ChannelGuide> pendingChannels = new ArrayList<>();
    private ArrayList<ArrayList<GuideCell>> epgRows = new ArrayList<>();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", new Locale("en"));
    private long referenceTimeMillis = 0;

    private LiveTvViewModel epgViewModel;
    private String lastUrl = "";
    private String categoryId;
    private int channelId;
    private AppPreferences session;



    private t mediaSource;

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
    int currentWindowIndex = 0;
    z0 player;
    BroadcastReceiver timeTickReceiver;
    CountDownTimer epgLoadingTimer;
    CountDownTimer descriptionTimer;
    EpgListing currentListing;
    private String serverUrl;
    private boolean isFullScreen = false;

    public static void start2(Context context, String categoryId, Integer channelId) {
        Intent intent =  new Intent(context, NewGuideActivity.class);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("channel_id", channelId);
        context.startActivity(intent);
    }

    private void loadChannels(List<ChannelModel> channels) {
        if (channels != null) {
            int pos = 0;
            if (channels.size() > 0) {
                for (ChannelModel channel : channels) {
                    this.channels.add(new ChannelGuide(channel.getName(), channel.getStreamIcon(), null, null, channel.getStreamId(), channel.getTvArchive()));
                    if (channel.getStreamId().intValue() == NewGuideActivity.this.channelId) {
                        pos = channels.indexOf(channel);
                        playUrl(channel.getChannelStreamUrl(serverUrl, username, password));
                    }

                    ArrayList<GuideCell> row = new ArrayList<>();
                    row.add(new GuideCell(new ChannelGuide(channel.getName(), channel.getStreamIcon(), null, null, channel.getStreamId(), channel.getTvArchive())));
                    epgRows.add(row);
                }
            }
            guideView.setFirstRowPosition(pos);
            guideView.a();
        }
    }

    private void enterFullScreen() {
        if (this.isFullScreen || playerView.getVideoSurfaceView() == null) {
            return;
        }
        guideView.q();
        contentLayout.setVisibility(View.GONE);
        main_media_frame.removeView(playerView);
        full_screen.setVisibility(View.VISIBLE);
        full_screen.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        isFullScreen = true;
        playerView.getVideoSurfaceView().requestFocus();
        playerView.setUseController(true);
        playerView.H();
    }

    private void startPlayback() {
        if (player == null) {
            z rendererFactory = new z(this);
            // prefer extension renderers
            rendererFactory.i(2);
            player = new z0.b_2(this, rendererFactory).a();
            playerView.setPlayer(player);

            if (mediaSource != null) {
                player.B0(mediaSource);
            }

            player.f(currentWindowIndex, 0);
            player.y(true);
            playerView.setUseController(false);
            player.q(this);
            // resize mode: fill
            playerView.setResizeMode(3);
            // repeat mode: all
            player.H0(2);
        } else {
            player.B0(mediaSource);
            player.f(currentWindowIndex, 0);
        }
    }

    @Override
    public int r() {
        int rows = 0;
        if (epgRows.size() > 0) {
            rows = epgRows.get(0).size();
        }
        return rows;
    }

    public void loadTimeline() {
        // **** Get Guide Length and Timeline Start Time ****

        SimpleDateFormat formatter = new SimpleDateFormat("MMMM d, yyyy", new Locale("en"));
        formatter.setTimeZone(TimeZone.getTimeZone(session.getTimeZone()));
        referenceTimeMillis = System.currentTimeMillis()+ (session.getTimeDifference()*1000) * -1;
        String date = formatter.format(new Date(referenceTimeMillis));

        Date dateMillis = null;
        try {
            dateMillis = new SimpleDateFormat("MMMM d, yyyy", new Locale("en")).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long showEpgFrom = dateMillis.getTime() / 1000 - (24 * 60 * 60 * 2);//day before yesterday
        long guideTimeFrame = dateMillis.getTime() / 1000 + (24 * 60 * 60 * 2);//Day after tomorrow

        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", new Locale("en"));
        format.setTimeZone(TimeZone.getTimeZone(session.getTimeZone()));
        format.format(new Date(showEpgFrom*1000));
        String date1 = format.format(new Date(showEpgFrom * 1000));
        timeSlots.add(new GuideCell(new TimeSlot(showEpgFrom, date1)));
        int firstCol = 0;
        // one time slot every half hour
        for (long m = showEpgFrom; m < guideTimeFrame; m = m + (1800)) {
            long api5time = m * 1000;
            date1 = format.format(new Date(api5time));
            GuideCell slot = new GuideCell(new TimeSlot(m, date1));
            timeSlots.add(slot);
            if(firstCol == 0 && referenceTimeMillis-(10000*720)<api5time) {
                firstCol = timeSlots.indexOf(slot);
            }
        }
        guideView.setFirstColumnPosition(firstCol);
        epgRows.add(timeSlots);
        epgViewModel.getChannelsResult().h(this, this::loadChannels);
        guideView.setOnBindView(this);
    }

    public void showTimeZonePicker(){
        String[] ids = TimeZone.getAvailableIDs();
        ArrayList<String> zoneIds = new ArrayList<>();
        for (String id : ids) {
            if (!zoneIds.contains(TimeZone.getTimeZone(id).getDisplayName())) {
                zoneIds.add(id);
            }
        }
        TimeZoneSearchDialog searchDialog = new TimeZoneSearchDialog(this, zoneIds, "Select or Search Time Zone", R.style.DialogAnimations_SmileWindow, "Close");
        searchDialog.setSearchable(true);
        searchDialog.setCancelable(true);
        searchDialog.setOnTimeZoneSelectedListener(new f.a.a.a_2() {
            @Override
            public void a(String id, int position) {
                session.setTimeZone(id);
                epgRows.clear();
                loadTimeline();
            }
        });
        searchDialog.show();
    }

    @Override
    public void G(View guideCellView, b_2 position, int span) {
        guideCellView.findViewById(R.id.no_information_tv).setVisibility(View.VISIBLE);
        guideCellView.findViewById(R.id.timeShift).setVisibility(View.GONE);
        guideCellView.findViewById(R.id.epgLayout).setVisibility(View.GONE);
        if (epgRows.size() <= position.b()) return;
        if (epgRows.get(position.b()).size() <= position.a()) return;
        EpgListing listing = epgRows.get(position.b()).get(position.a()).getEpgListing();

        guideCellView.findViewById(R.id.linear_epg_item).setOnClickListener(null);
        guideCellView.findViewById(R.id.linear_epg_item).setOnFocusChangeListener(null);
        if (listing != null) {
            guideCellView.findViewById(R.id.epgLayout).setVisibility(View.VISIBLE);
            guideCellView.findViewById(R.id.no_information_tv).setVisibility(View.GONE);
            ((TextView) guideCellView.findViewById(R.id.epg_name)).setText(listing.getTitle());
            boolean isArchived = listing.getHas_archive() == 1;
            if (isArchived) guideCellView.findViewById(R.id.timeShift).setVisibility(View.VISIBLE);
            else guideCellView.findViewById(R.id.timeShift).setVisibility(View.GONE);
            guideCellView.findViewById(R.id.linear_epg_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isArchived) onEpgItemClick(listing, position);
                }
            });
            guideCellView.findViewById(R.id.linear_epg_item).setOnFocusChangeListener((v, hasFocus) -> onEpgFocusChanged(position, v, hasFocus));
        }
    }

    @Override
    public void A(View guideCellView, b_2 position) {
        TimeSlot slot = epgRows.get(0).get(position.a() + 1).getTimeSlot();
        if (slot == null) return;
        SimpleDateFormat formatter = new SimpleDateFormat("MMMM d, yyyy", new Locale("en"));
        formatter.setTimeZone(TimeZone.getTimeZone(session.getTimeZone()));
        String date1 = formatter.format(slot.getTimestamp() * 1000);
        ((TextView) guideCellView.findViewById(R.id.date_epg)).setText(date1);
    }

    @Override
    public int X() {
        return epgRows.size();
    }

    @Override
    public int g(int rowPostion, int columnPostion) {
        int span = 1;
        if (epgRows.size() > rowPostion && epgRows.get(rowPostion).size() > columnPostion)
            span = epgRows.get(rowPostion).get(columnPostion).getSpan();
        return span;
    }

    @Override
    public void h(View channelCellView, b_2 position) {
        ChannelGuide channel = channels.get(position.b() - 1);
        if (channel.getTvArchive() != 0){
            channelCellView.findViewById(R.id.timeShift).setVisibility(View.VISIBLE);

        }
        else {
            channelCellView.findViewById(R.id.timeShift).setVisibility(View.GONE);
        }
        ((TextView) channelCellView.findViewById(R.id.tv_channel_name_item)).setText(channel.getName());
        com.bumptech.glide.q.f_2 options = new com.bumptech.glide.q.f_2()
                .n()
                .f0(R.drawable.default_icon)
                .i(j_2.a)
                .j0(com.bumptech.glide.f_2.HIGH);
        com.bumptech.glide.b_2.t(getApplicationContext()).p(channel.getImg()).b(options).K0((ImageView) channelCellView.findViewById(R.id.img_channel_image_item));
        if (channel.getEpg() == null) {
            if (pendingChannels.size() == 0) {
                pendingChannels.add(channel);
                epgViewModel.requestEpg(String.valueOf(channel.getStream_id()));
            } else if (pendingChannels.indexOf(channel) == -1) pendingChannels.add(channel);
        }
    }

    @Override
    public void i(View timeSlotView, b_2 position) {
        TimeSlot slot = epgRows.get(position.b()).get(position.a()).getTimeSlot();
        ((TextView) timeSlotView.findViewById(R.id.time)).setText(slot.getLabel());
        timeSlotView.findViewById(R.id.time_line).setVisibility(View.VISIBLE);
    }

    private void playUrl(String url) {
        url = url.replace(".ts", ".m3u8");
        if (url.equals(lastUrl) && player != null) {
            enterFullScreen();
            return;
        }
        lastUrl = url;
        playerView.setVisibility(View.VISIBLE);
        mediaSource = new t();
        s dataSourceFactory = new s(this, k0.X(this,
                "yourApplicationName"));
        HlsMediaSource hlsMediaSource =
                new HlsMediaSource.Factory(dataSourceFactory)
                        .a(Uri.parse(url));
        mediaSource.G(hlsMediaSource);
        startPlayback();
    }

    private void playArchive(ArrayList<GuideCell> guideCells,EpgListing select) {
        if (select.equals(currentListing) && player != null)  {
            enterFullScreen();
            return;
        }
        this.currentListing = select;
        playerView.setVisibility(View.VISIBLE);
        mediaSource = new t();
        s dataSourceFactory = new s(this, k0.X(this, "yourApplicationName"));
        HlsMediaSource hlsMediaSource;
        SimpleDateFormat sourceFormat = new SimpleDateFormat("y-MM-dd:HH-mm", new Locale("en"));
        sourceFormat.setTimeZone(TimeZone.getTimeZone("GMT+02:00"));

        String url="";
        int index = 0;
        for (GuideCell guideCell : guideCells) {
            if (guideCell.getEpgListing() == null) continue;
            EpgListing listing = guideCell.getEpgListing();
            if (listing.getHas_archive() == 1) {
                Date m = new Date(Long.parseLong(listing.getStartTimestamp()) * 1000);
                String date = sourceFormat.format(m);
                Long duration = (Long.parseLong(listing.getStopTimestamp()) - Long.parseLong(listing.getStartTimestamp())) / 60;
                int cid = guideCells.get(0).getChannel().getStream_id();
                String streamUrl = session.getUrl() + "/timeshift/" + session.getUserName() + "/" + session.getPassword()
                        + "/" + duration + "/" + date + "/" + cid + ".m3u8";
                SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a", new Locale("en"));
                sdf2.setTimeZone(TimeZone.getTimeZone(session.getTimeZone()));
                sdf2.format(Long.valueOf(Long.parseLong(listing.getStartTimestamp())*1000));
                sdf2.format(Long.valueOf(Long.parseLong(listing.getStopTimestamp())*1000));
                if(!streamUrl.equals(url)){
                    url = streamUrl;
                    HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);
                    factory.b(listing);
                    hlsMediaSource = factory.a(Uri.parse(streamUrl));
                    mediaSource.G(hlsMediaSource);
                    if (listing.equals(select)) {
                        currentWindowIndex=index;
                        ((TextView) playerView.findViewById(R.id.title_text)).setText(listing.getTitle());
                    }
                    index++;
                }
            }
        }
        startPlayback();
    }

    private void exitFullScreen() {
        contentLayout.setVisibility(View.VISIBLE);
        full_screen.removeView(playerView);
        full_screen.setVisibility(View.GONE);
        main_media_frame.addView(playerView);
        isFullScreen = false;
        playerView.setUseController(false);
    }

    private void onEpgItemClick(EpgListing epgListing, b_2 itemPosition) {
        playArchive(epgRows.get(itemPosition.b()), epgListing);
    }

    private void showEpgDescription(b_2 position, Boolean hasFocus) {
        if (descriptionTimer != null) descriptionTimer.cancel();
        descriptionTimer = new CountDownTimer(200, 100) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                if (hasFocus) {
                    EpgListing listing = epgRows.get(position.b()).get(position.a()).getEpgListing();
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

    @Override
    public void onBackPressed() {
        if (isFullScreen) exitFullScreen();
        else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // device type: 0 is a phone, 1 and 2 are TV devices
        switch (ZalApp.g(this)) {
            case 0:
                setContentView(R.layout.activity_new_guide_phone);
                setupDpadControls();
                break;
            case 1:
            case 2:
                setContentView(R.layout.activity_new_guide_tv);
                break;
            default:
                break;
        }
        ButterKnife.a(this);
        current_time.setText(timeFormat.format(new Date()));
        session = ZalApp.h();
        username = session.getUserName();
        password = session.getPassword();
        serverUrl = session.getUrl();
        epgViewModel = androidx.lifecycle.a0.a(this).a(LiveTvViewModel.class);
        epgViewModel.getEpg().h(this, this::onEpgResource);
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
        if (session.getTimeZone() != null)
            loadTimeline();
        else showTimeZonePicker();
    }

    public void onEpgResource(Resource<Epg> epgResource) {
        switch (epgResource.status) {
            case SUCCESS:
                if (epgResource.data != null) {
                    attachEpg(epgResource.data);
                    hideLoadingAfterDelay();
                }
                break;
            case ERROR:
                epgLoading.setVisibility(View.VISIBLE);
                c.h.a.a.a_2.c(this, "Error happened", 1, 3).show();
                break;
            case LOADING:
                epgLoading.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void attachEpg(Epg epg) {
        new Thread() {
            @Override
            public void run() {
                if (pendingChannels.size() > 0 && epg.getEpgListings() != null) {
                    int index = channels.indexOf(pendingChannels.get(0));
                    ArrayList<EpgListing> epgListings = new ArrayList<>();
                    // keep only listings starting within two days of the reference time
                    for (EpgListing epgListing : epg.getEpgListings()) {
                        long ts = Long.parseLong(epgListing.getStartTimestamp());
                        Date bufferTime = new Date(ts * 1000);
                        if(referenceTimeMillis-(86400*1000*2)>bufferTime.getTime() || referenceTimeMillis+(86400*1000*2)<bufferTime.getTime()) {
                            continue;
                        }
                        epgListings.add(epgListing);
                    }
                    epg.setEpgListings(epgListings);
                    channels.get(index).setEpg(epg);

                    ArrayList<GuideCell> cells = new ArrayList<>();
                    cells.add(new GuideCell(pendingChannels.get(0)));
                    for (int i = 1; i < timeSlots.size() - 1; i++) {

                        long barstartTime = timeSlots.get(i).getTimeSlot().getTimestamp(), barEndTime = timeSlots.get(i + 1).getTimeSlot().getTimestamp();
                        GuideCell cell = new GuideCell();
                        for (EpgListing epgListing : epgListings) {
                            long epgStart = Long.parseLong(epgListing.getStartTimestamp());
                            long epgEnd = Long.parseLong(epgListing.getStopTimestamp());
                            if (((epgStart >= barstartTime && epgStart < barEndTime) || (epgStart < barstartTime && epgEnd > barEndTime) || (epgEnd > barstartTime && epgEnd <= barEndTime)) && cell.getEpgListing() == null)
                                cell.setEpgListing(epgListing);
                        }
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
                    epgRows.set(channels.indexOf(pendingChannels.get(0)) + 1, cells);
                    pendingChannels.remove(0);
                }
                NewGuideActivity.this.runOnUiThread(() -> {
                    if (pendingChannels.size() > 0)
                        epgViewModel.requestEpg(String.valueOf(pendingChannels.get(0).getStream_id()));
                    guideView.a();
                });
            }
        }.start();
    }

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

    private void onEpgFocusChanged(b_2 position, View epgView, boolean hasFocus) {
        showEpgDescription(position, hasFocus);
    }

    @Override
    public void q() {
        p0.h(this);
    }

    @Override
    public void N(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case 2: // buffering
                player_progress.setVisibility(View.VISIBLE);
                break;
            case 3: // ready
                player_progress.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void D(boolean flag) {
        p0.i(this, flag);
    }

    @Override
    public void S(a1 timeline, Object obj, int value) {
        p0.k(this, timeline, obj, value);
    }

    @Override
    public void Z(c.d.a.b.l1.q0 trackGroups, h_2 trackSelections) {
        p0.l(this, trackGroups, trackSelections);
    }

    @Override
    public void F(int value) {
        p0.g(this, value);
    }

    @Override
    public void e(boolean flag) {
        p0.b(this, flag);
    }

    @Override
    public void o(a0 error) {
        Log.i("GuideActivity", "error : " + error);
        c.h.a.a.a_2.a(this, "Something went wrong while loading this channel\nplease change the channel or try again later.").show();
        player_progress.setVisibility(View.GONE);
    }

    @Override
    public void i0(boolean flag) {
        p0.a(this, flag);
    }

    @Override
    public void c(int value) {
        p0.d(this, value);
    }

    @Override
    public void t(a1 timeline, int value) {
        p0.j(this, timeline, value);
    }

    @Override
    public void d(n0 playbackParameters) {
        p0.c(this, playbackParameters);
    }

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

    @Override
    public void onStop() {
        if (timeTickReceiver != null) unregisterReceiver(timeTickReceiver);
        if (k0.a > 23 && playerView != null) {
            playerView.B();
        }
        releasePlayer();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (k0.a <= 23 || player == null) {
            startPlayback();

            if (playerView != null) {
                playerView.C();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (k0.a <= 23) {
            if (playerView != null) {
                playerView.B();
            }
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.D0();
            player = null;
        }
    }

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

    @Override
    public void f(int value) {
        player.w();
        EpgListing currentListing = (EpgListing) player.V();
        if (currentListing != null) {
            ((TextView) playerView.findViewById(R.id.title_text)).setText(currentListing.getTitle());
            this.currentListing = currentListing;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (guideView.hasFocus()){
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                    keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                    keyCode == KeyEvent.KEYCODE_ENTER|| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                return guideView.onKeyDown(keyCode,event);
            }
        }
        if (isFullScreen) playerView.H();
        return super.onKeyDown(keyCode, event);
    }

    private void setupDpadControls() {
        findViewById(R.id.go_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideView!=null)
                    guideView.g();
            }
        });
        findViewById(R.id.go_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideView!=null)
                    guideView.k();
            }
        });
        findViewById(R.id.go_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideView!=null)
                    guideView.m();
            }
        });
        findViewById(R.id.go_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideView!=null)
                    guideView.i();
            }
        });
    }
}
