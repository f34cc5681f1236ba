/*
 * Shows a TV guide for one category of channels and fetches each channel's program listings one at
 * a time as rows come into view. Channels from the view model's channel result become ChannelGuide
 * rows in guides, which the adapter displays. onChannelBound queues rows without listings in
 * pendingGuides. Each EPG response, success or error, removes the queue head and requests the
 * next, so the head is always the channel whose request is outstanding. Focus callbacks fill the
 * detail panel. Clicks start a player with the channel's own URL, or with a timeshift URL built
 * from the server settings.
 */
package app.valrefen.com.ui.guide;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.valrefen.com.R;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.model.Resource;
import app.valrefen.com.data.model.guide.ChannelGuide;
import app.valrefen.com.data.model.guide.Epg;
import app.valrefen.com.data.model.guide.EpgListing;
import app.valrefen.com.data.model.liveChannels.ChannelModel;
import app.valrefen.com.repository.local.AppPreferences;
import app.valrefen.com.ui.LiveTvViewModel;
import app.valrefen.com.ui.exo.PlayerExo;
import app.valrefen.com.ui.vod.VodZalPlayer;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Receives focus, bind and click callbacks from both guide adapters, so all row events land here.
 */
public class GuideActivity extends AppCompatActivity implements AdapterGuide.ChannelGuideListener, AdapterEPG.EpgItemListener {
    @BindView(R.id.progressLoading)
    ProgressBar progressLoading;
    @BindView(R.id.guide_rv)
    RecyclerView guide_rv;
    @BindView(R.id.epgTitleLayout)
    ConstraintLayout epgTitleLayout;
    @BindView(R.id.epg_title)
    TextView epg_title;
    @BindView(R.id.epg_disc)
    TextView epg_disc;

    @BindView(R.id.epg_date)
    TextView epg_date;

    @BindView(R.id.epg_time)
    TextView epg_time;
    @BindView(R.id.channelName)
    TextView channelName;
    @BindView(R.id.epgLoading)
    ProgressBar epgLoading;

    /**
     * Category taken from the launching intent and passed to the channel request.
     */
    private String categoryId;
    /**
     * Stream id of the channel to preselect; 0 when the intent carries none.
     */
    private int channelId;
    private LiveTvViewModel viewModel;
    private AdapterGuide adapter;
    private AppPreferences serverConfig;
    /**
     * Same list instance the adapter renders, so appending here and calling notifyDataSetChanged
     * updates the rows.
     */
    private ArrayList<ChannelGuide> guides = new ArrayList<>();
    /**
     * FIFO queue of rows still needing listings; only the head is being fetched.
     */
    private ArrayList<ChannelGuide> pendingGuides = new ArrayList<>();
    /**
     * Kept so a newer success can cancel the pending hide.
     */
    CountDownTimer epgTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // device type 0 uses the phone layout, 1 and 2 the TV layout
        switch (ZalApp.getDeviceType(this)) {
            case 1:
            case 2:
                setContentView(R.layout.activity_guide_tv);
                break;
            case 0:
                setContentView(R.layout.activity_guide_phone);
                break;
        }
        // Must follow setContentView, because binding looks the views up in the layout just
        // inflated.
        ButterKnife.bind(this);
        serverConfig = ZalApp.getLocalCache();
        serverConfig.getUserName();
        serverConfig.getPassword();
        serverConfig.getUrl();

        viewModel = ViewModelProviders.of(this)
                .get(LiveTvViewModel.class);
        // A null list means the channels are still loading; onChannelsLoaded keeps the spinner up
        // until real data arrives.
        viewModel.getChannelsResult().observe(this, channelModels -> {
            onChannelsLoaded(channelModels);
        });

        viewModel.getEpg().observe(this, epgResponse -> onEpgResource(epgResponse));
        // The adapter is attached before channels are requested, so the first result has a list to
        // fill.
        adapter = new AdapterGuide(this, guides, 0, this);
        guide_rv.setAdapter(adapter);
        if (getIntent() != null) {
            categoryId = getIntent().getStringExtra("category_id");
            channelId = getIntent().getIntExtra("channel_id", 0);
            viewModel.requestChannels(categoryId);
        }

        // Keeps the display awake while the guide is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // To remove the status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Reapplies full screen and sticky immersive mode each time the window regains focus, hiding
     * the navigation bar again.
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
     * Restarts a 200 ms countdown, dropping any earlier one, so the spinner hides only 200 ms
     * after the latest success. The finish runs later on the main thread, after handleEpg has
     * already removed the queue head. It hides the spinner only if no channels remain queued by
     * then.
     */
    private void hideEpgLoadingAfterDelay() {
        if (epgTimer != null)
            epgTimer.cancel();

        epgTimer = new CountDownTimer(200, 100) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (pendingGuides.size() == 0)
                    epgLoading.setVisibility(View.GONE);
            }
        };
        epgTimer.start();
    }

    /**
     * Routes each EPG resource by status; a success without data does nothing.
     */
    public void onEpgResource(Resource<Epg> resource) {
        switch (resource.status) {
            case SUCCESS:
                if (resource.data != null) {
                    hideEpgLoadingAfterDelay();
                    handleEpg(resource.data);
                }
                break;
            case ERROR: {
                epgLoading.setVisibility(View.VISIBLE);
                com.valdesekamdem.library.mdtoast.MDToast.makeText(this, "Error happened", 1, 3).show();
                // the failed channel leaves the queue, the next one is asked for
                if (pendingGuides.size() > 0) pendingGuides.remove(0);
                if (pendingGuides.size() > 0) viewModel.requestEpg(String.valueOf(pendingGuides.get(0).getStream_id()));
                break;
            }
            case LOADING: {
                epgLoading.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Keeps only the listings that started within the last two days or later and attaches them to
     * the row at the queue head. It then drops the head and requests the next queued channel.
     */
    private void handleEpg(Epg epg) {
        if (pendingGuides.size() > 0) {
            if (epg.getEpgListings() != null) {
                // Finds the head's row in guides through ChannelGuide equality, since the queued
                // object came from the bound rows.
                int index = guides.indexOf(pendingGuides.get(0));
                ArrayList<EpgListing> list = new ArrayList<>();
                for (EpgListing epgListing : epg.getEpgListings()) {
                    String startTime = epgListing.getStartTimestamp();
                    // Start timestamps are Unix seconds, so they are multiplied by 1000 to get
                    // milliseconds.
                    Date dateStart = new Date(Long.parseLong(startTime) * 1000);
                    // The cutoff is 2*24*3600*1000 = 172,800,000 ms (48 hours), which still fits
                    // in an int.
                    if (System.currentTimeMillis() - 2 * 24 * 3600 * 1000 < dateStart.getTime())
                        list.add(epgListing);
                }
                epg.setEpgListings(list);
                guides.get(index).setEpg(epg);
                // Posting runs the refresh as a later message, outside any bind or layout pass
                // that may be in progress.
                guide_rv.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            // The head leaves the queue even when the response held no listings, so the chain
            // keeps moving.
            pendingGuides.remove(0);
        }
        if (pendingGuides.size() > 0)
            viewModel.requestEpg(String.valueOf(pendingGuides.get(0).getStream_id()));

    }

    private void onChannelsLoaded(List<ChannelModel> channels) {
        if (channels != null) {
            addChannels(channels);
            progressLoading.setVisibility(View.GONE);
        } else {
            progressLoading.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Appends one row per channel, without listings, and selects the row whose stream id matches
     * channelId.
     */
    private void addChannels(List<ChannelModel> channels) {

        if (channels.size() > 0) {
            for (ChannelModel channelModel : channels) {
                guides.add(new ChannelGuide(channelModel.getName(),
                        channelModel.getStreamIcon(),
                        null,
                        null,
                        channelModel.getStreamId(),
                        channelModel.getTvArchive()
                ));
                if (channelModel.getStreamId() == channelId) {
                    // Position is the channel's index within this batch.
                    int position = channels.indexOf(channelModel);
                    // Throws if the RecyclerView has no layout manager.
                    Objects.requireNonNull(guide_rv.getLayoutManager()).scrollToPosition(position);
                    adapter.setSelectedPosition(position);
                }
            }
        }
        // Refreshes even when the batch is empty.
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills the detail panel with the focused listing's title, description, start time and full
     * date.
     */
    @Override
    public void onEpgFocused(EpgListing epgListing, int position) {

        epg_title.setText(epgListing.getTitle());
        epg_disc.setText(epgListing.getDescription());
        epg_disc.setMovementMethod(new ScrollingMovementMethod());
        // The hh pattern is a 12-hour clock with no AM/PM field.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", new Locale("en"));
        // a start the pattern does not read keeps the listing's start timestamp
        Date date = new Date(Long.parseLong(epgListing.getStartTimestamp()) * 1000);
        try {
            date = sdf.parse(epgListing.getStart());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //time format
        String strDateFormat = "hh:mm a";
        DateFormat dateFormat = new SimpleDateFormat(strDateFormat, new Locale("en"));
        String formattedDate = dateFormat.format(date);
        epg_time.setText(formattedDate);

        // Full style spells out the weekday and the month name.
        DateFormat df = DateFormat.getDateInstance(DateFormat.FULL, new Locale("en"));
        String date_str = df.format(date);
        epg_date.setText(date_str);
        epgTitleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the listing panel until a listing in the new channel gets focus.
     */
    @Override
    public void onChannelFocused(int position, ChannelGuide channelGuide) {
        epgTitleLayout.setVisibility(View.GONE);
        channelName.setText(channelGuide.getName());
    }

    @Override
    public void onChannelBound(int position, ChannelGuide channelGuide) {
        if (channelGuide.getEpg() == null) {
            // An empty queue means no request is outstanding, so this row is queued and fetched at
            // once. Otherwise it is only queued, once, and waits for the chain in handleEpg.
            if (pendingGuides.size() == 0) {
                pendingGuides.add(channelGuide);
                viewModel.requestEpg(String.valueOf(channelGuide.getStream_id()));
            } else if (pendingGuides.indexOf(channelGuide) == -1) {
                pendingGuides.add(channelGuide);
            }

        }
    }

    /**
     * Does nothing when the channel has no URL.
     */
    @Override
    public void onPlayClicked(ChannelGuide channel, int position) {
        String url = channel.getUrl();
        if (url != null) {
            Intent i = new Intent(this, VodZalPlayer.class);
            i.putExtra("type", "recorded");
            i.putExtra("url", url);
            startActivity(i);
        }
    }

    /**
     * Builds a timeshift URL for the clicked listing on the channel at channelPosition and opens
     * it in the player.
     */
    @Override
    public void onEpgClicked(EpgListing listing, int position, int channelPosition) {
        // 24-hour pattern for the start parameter.
        SimpleDateFormat startFormat = new SimpleDateFormat("y-MM-dd:HH:mm", new Locale("en"));
        // The start is shifted by the stored server time difference in seconds before formatting.
        Date date = new Date((Long.parseLong(listing.getStartTimestamp()) + serverConfig.getTimeDifference()) * 1000);
        // Duration in whole minutes, for example 3600 seconds between start and stop gives 60.
        Long duration = (Long.parseLong(listing.getStopTimestamp()) - Long.parseLong(listing.getStartTimestamp())) / 60;
        int streamId = guides.get(channelPosition).getStream_id();
        // Username and password are URI-encoded so special characters survive in the query string.
        String url = serverConfig.getUrl() + "/streaming/timeshift.php?username=" + Uri.encode(serverConfig.getUserName()) + "&password=" + Uri.encode(serverConfig.getPassword()) + "&stream=" + streamId + "&start=" + startFormat.format(date) + "&duration=" + duration;
        if (url != null) {
            Intent i = new Intent(this, PlayerExo.class);
            i.putExtra("url", url);
            startActivity(i);
        }

    }
}
