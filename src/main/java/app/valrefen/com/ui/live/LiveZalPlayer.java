/*
 * Full-screen live TV activity: it loads categories and channels through LiveTvViewModel LiveData,
 * restores the last played channel from AppPreferences, and plays each stream with LibVLC,
 * ExoPlayer or an IjkVideoView according to the stored player type, or hands it to a connected
 * Cast session instead. Every channel switch goes through playUrl, which also requests that
 * channel's EPG; the now/next listing fills an overlay whose progress bar a CountUpTimer ticker
 * advances. Remote keys and phone taps are routed by the screenState string, which each panel open
 * or close method sets and onKeyDown switches on. Recording chains storage permission, USB device
 * permission and a recorder request, and the server's answers start or stop the chronometer and
 * offer a download. onResume attaches the VLC views and replays, onStop stops playback and
 * detaches, and onDestroy releases the VLC objects and ExoPlayer.
 */
package app.valrefen.com.ui.live;

import android.Manifest;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.valrefen.com.R;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.model.Resource;
import app.valrefen.com.data.model.guide.Epg;
import app.valrefen.com.data.model.guide.EpgListing;
import app.valrefen.com.data.model.liveCategories.LiveCategoryModel;
import app.valrefen.com.data.model.liveChannels.ChannelModel;
import app.valrefen.com.data.model.liveChannels.RecordResponse;
import app.valrefen.com.repository.local.AppPreferences;
import app.valrefen.com.ui.CountUpTimer;
import app.valrefen.com.ui.LiveTvViewModel;
import app.valrefen.com.ui.exo.PlayerExo;
import app.valrefen.com.ui.exo.TrackSelectionDialog;
import app.valrefen.com.ui.live.search.AdapterSearch;
import app.valrefen.com.ui.live.subMenu.AdapterCategories;
import app.valrefen.com.ui.live.subMenu.AdapterChannels;
import app.valrefen.com.ui.login.Login;
import app.valrefen.com.ui.newGuide.NewGuideActivity;
import app.valrefen.com.ui.vod.VodZalPlayer;
import app.valrefen.com.ui.vod.movies.MoviesActivity;
import app.valrefen.com.ui.vod.series.SeriesActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.valdesekamdem.library.mdtoast.MDToast;

import okhttp3.ResponseBody;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class LiveZalPlayer extends AppCompatActivity implements Player.EventListener, VideoListener, AdapterChannels.ChannelListener, AdapterCategories.CategoryListener,
        AdapterSearch.SearchItemListener, IVLCVout.OnNewVideoLayoutListener, MediaPlayer.EventListener {

    /**
     * Action of the broadcast that requestUsbPermissions asks the system to send with each USB
     * grant result; onCreate registers usbPermissionReceiver with an IntentFilter for this same
     * action, so the string must match in both places.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

    /**
     * Read by applyAspectRatio and updateVideoLayout to size VLC output. It is private and no
     * statement in this class assigns it, so both methods always run with SURFACE_FILL and take
     * that branch of their switches.
     */
    private static SurfaceScaleMode scaleMode = SurfaceScaleMode.SURFACE_FILL;
    /**
     * Created while the activity is constructed on the main thread; the VLC layout-change listener
     * posts updateVideoLayout through it so many layout passes collapse into one update.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Twelve-hour clock with AM/PM in the English locale whatever the device language; used for
     * the clock set in onCreate and on each ACTION_TIME_TICK.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", new Locale("en"));

    /**
     * Digits typed with the number keys, one character per key press. It goes back to "" once five
     * digits are reached or when the three-second channelNumberTimer fires, and a 0 pressed while
     * it is empty starts long-press tracking instead of appending, so a typed number never begins
     * with 0.
     */
    private String channelNumberInput = "";
    private ArrayList<LiveCategoryModel> categories = new ArrayList<>();
    private ArrayList<ChannelModel> channels = new ArrayList<>();

    /**
     * Set only when applyChannels restores a saved channel index; on that path later channel
     * results merely refresh the adapter. When the first channel is played instead it stays false,
     * so a later channel result repeats the whole initial load.
     */
    private boolean initialChannelLoaded = false;
    /**
     * Mirrors whether the channel overlay is on screen; the animation listeners set it,
     * displayChannelInfo checks it to avoid replaying the slide-in, and the hide timers check it
     * before sliding out.
     */
    Boolean isChannelInfoShown = false;
    /**
     * Set for three seconds after a long press of center/enter opens the menu dialog, so the
     * key-up that follows does not also open the sub menu; the phone tap and long-press handlers
     * check it too.
     */
    private boolean ignoreKeyUp = false;
    private int categoryIndex;
    /**
     * Position of currentChannel inside channels; the up and down keys in player state step it by
     * one within 0..channels.size()-1.
     */
    private int channelIndex;
    /**
     * -1 means no saved channel. updateChannelIndex stores the position in the list from
     * getAllChannels, and applyChannels later uses it as a position in the "All Channels" list.
     */
    private int lastPlayedIndex = -1;
    /**
     * Allows exactly one automatic replay after a VLC error; onEvent clears it when a Playing
     * event arrives, so each later failure gets a fresh single retry.
     */
    private boolean vlcRetried = false;
    private String viewMode;
    /**
     * State machine for key and tap routing, with the values "player", "newBar", "sub_menu_cha",
     * "sub_menu_cat", "track_selector", "search_btn", "setting", "search", "customize_settings",
     * "help5" and "small_dialog". Every open or close method sets it and onKeyDown switches on it,
     * so a new panel needs its own value plus a back-key case.
     */
    private String screenState = "player";
    /**
     * "tv" or "mobile", set in onCreate from ZalApp.getDeviceType; it picks the layouts, the
     * dialog layouts and the dialog widths.
     */
    public String deviceType;
    /**
     * The first three come from settings in onCreate and are passed to getChannelStreamUrl for
     * every stream URL; resolutionInfo holds text built in onVideoSizeChanged and is reset to ""
     * right after it is shown.
     */
    private String activeCode, password, serverUrl, resolutionInfo;
    List<EpgListing> epgListings;
    /**
     * currentEpg is the first listing whose stop time is still ahead of the adjusted clock and
     * nextEpg the one after it; both are recomputed by updateEpgProgress.
     */
    EpgListing currentEpg, nextEpg;
    /**
     * Created once in onCreate and reused for record and download requests; onRecordResource and
     * onEpgResource dismiss it on every result.
     */
    ProgressDialog progressDialog;
    private AppPreferences settingsStore;
    private LiveCategoryModel currentCategory;
    private ChannelModel currentChannel;
    /**
     * Channel the small dialog's favorite action applies to; closeSmallDialog clears it.
     */
    private ChannelModel selectedChannel;
    private AdapterCategories categoryAdapter;
    private AdapterChannels channelAdapter;
    private AdapterSearch searchAdapter;
    List<ChannelModel> searchChannels = new ArrayList<>();
    private LiveTvViewModel viewModel;
    /**
     * Both are GridLayoutManager instances; list mode uses a span count of 1, grid mode 2 or 4 for
     * the channels.
     */
    private androidx.recyclerview.widget.GridLayoutManager categoryLayoutManager, channelLayoutManager;
    /**
     * Rebuilt by every playWithExo call; the audio and subtitle dialogs need it non-null and with
     * selectable tracks.
     */
    private com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector;

    AlertDialog optionsDialog;
    private com.google.android.gms.cast.framework.CastContext castContext;
    private SessionManagerListener<com.google.android.gms.cast.framework.CastSession> castSessionListener;
    /**
     * When this session exists and is connected, playUrl sends the stream to the receiver instead
     * of playing locally.
     */
    private com.google.android.gms.cast.framework.CastSession castSession;

    private SimpleExoPlayer exoPlayer;
    /**
     * True from the server's acknowledgement of a started recording until stopRecordingTimer runs;
     * while it is true, center/enter and the phone tap handlers lead to the stop request instead
     * of opening menus.
     */
    private boolean isRecording = false;
    /**
     * Registered in onStart and unregistered in onStop, so the clock only updates while the
     * activity is visible.
     */
    BroadcastReceiver timeTickReceiver;
    private FrameLayout videoFrame = null;
    private SurfaceView videoSurface = null;
    private SurfaceView subtitleSurface = null;
    private TextureView videoTextureView = null;
    private View videoView = null;
    /**
     * Created once in onResume and removed and cleared in onStop, so each resume re-adds a fresh
     * listener to videoFrame.
     */
    private View.OnLayoutChangeListener layoutChangeListener = null;
    private LibVLC libVlc = null;
    private MediaPlayer vlcPlayer = null;
    /**
     * Last geometry reported by onNewVideoLayout; zeros mean no video layout yet, which
     * updateVideoLayout handles by filling the window.
     */
    private int videoHeight = 0;
    private int videoWidth = 0;
    private int visibleHeight = 0;
    private int visibleWidth = 0;
    private int sarNum = 0;
    private int sarDen = 0;

    /**
     * channelInfoTimer is the eight-second auto-hide shared by displayChannelInfo and
     * ShowToolsView, each cancelling the previous one before starting its own; channelNumberTimer
     * waits three seconds after the last digit.
     */
    CountDownTimer channelInfoTimer, channelNumberTimer;
    /**
     * 1 plays with LibVLC, 2 with ExoPlayer and any other value with IjkVideoView; onCreate reads
     * it from AppPreferences, and only 2 enables the audio and subtitle entries.
     */
    private int playerType = 1;
    UsbManager usbManager;
    /**
     * Receives the result of each USB permission request; a grant with a device present calls
     * startRecording, and a denial logs and shows a toast.
     */
    private final BroadcastReceiver usbPermissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    // A missing grant extra defaults to false and counts as a denial.
                    // requestUsbPermissions asks once per attached device, so each granted device
                    // leads to its own startRecording call.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (device != null) {
                            startRecording();
                        }
                    } else {
                        Log.d("ZalApp", "permission denied for device " + device);
                        Toast.makeText(LiveZalPlayer.this, "permission denied for USB device ", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    };

    /**
     * Drives the EPG progress bar through updateEpgTimeProgress on each tick; onDestroy passes a
     * null listener to stop it.
     */
    CountUpTimer epgRefreshTicker = new CountUpTimer(true);

    {
        // Runs in the instance initializer, so ticks begin before onCreate; updateEpgTimeProgress
        // returns early while currentEpg is null, which holds until the first EPG response
        // arrives, so the settings it reads are loaded by then.
        epgRefreshTicker.start(1000, new CountUpTimer.TickListener() {
            @Override
            public void onTick(int second) {
                updateEpgTimeProgress();
            }
        });
        new Handler();
    }

    /**
     * The views below are bound by ButterKnife.bind in onCreate and are null until then, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.img_search_settings)
    ImageView searchImage;
    @BindView(R.id.img_tv_settings)
    ImageView tvImage;
    @BindView(R.id.img_setting_settings)
    ImageView settingImage;
    @BindView(R.id.img_exit_settings)
    ImageView exitImage;
    @BindView(R.id.tv_search_setting)
    TextView searchText;
    @BindView(R.id.tv_tv_setting)
    TextView tvText;
    @BindView(R.id.tv_setting_setting)
    TextView settingText;
    @BindView(R.id.tv_exit_setting)
    TextView exitText;
    @BindView(R.id.channelNumView)
    FrameLayout channelNumView;
    @BindView(R.id.zalPlayerLoadingView)
    FrameLayout zalPlayerLoadingView;
    @BindView(R.id.frame_smallDialog)
    FrameLayout smallDialog;
    @BindView(R.id.rv_channelsSubMenu)
    RecyclerView rv_channels;
    @BindView(R.id.rv_categorySubMenu)
    RecyclerView rv_categoryS;
    @BindView(R.id.rv_search)
    RecyclerView rv_search;
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.searchView)
    LinearLayout searchView;
    @BindView(R.id.homeLayout)
    LinearLayout homeLayout;
    @BindView(R.id.subTitleLayout)
    LinearLayout subTitleLayout;
    @BindView(R.id.settingView)
    RelativeLayout settingView;
    @BindView(R.id.audioLayout)
    LinearLayout audioLayout;
    @BindView(R.id.tvGuideLayout)
    LinearLayout tvGuideLayout;
    @BindView(R.id.linearShowEPG)
    LinearLayout linearShowEPG;
    @BindView(R.id.linearAspectRatio)
    LinearLayout linearAspectRatio;
    @BindView(R.id.linearRestApp)
    LinearLayout linearRestApp;
    @BindView(R.id.linearClearDisk)
    LinearLayout linearClearDisk;
    @BindView(R.id.linearReboot)
    LinearLayout linearReboot;
    @BindView(R.id.recordLayout)
    LinearLayout recordLayout;
    @BindView(R.id.layout_search_btn)
    LinearLayout layout_search_btn;
    @BindView(R.id.epglayout)
    LinearLayout epglayout;
    @BindView(R.id.linear_smallDialog_Favorite)
    LinearLayout linear_smallDialog_Favorite;
    @BindView(R.id.linear_smallDialog_Info)
    LinearLayout linear_smallDialog_Info;
    @BindView(R.id.linear_smallDialog_ViewMode)
    LinearLayout linear_smallDialog_ViewMode;
    @BindView(R.id.channel_info_logo)
    ImageView channel_info_logo;
    @BindView(R.id.record_state_icon)
    ImageView recordStateIcon;
    @BindView(R.id.guideIcon)
    ImageView guideIcon;
    @BindView(R.id.img_left)
    ImageView left;
    @BindView(R.id.img_right)
    ImageView right;
    @BindView(R.id.tv_group_name)
    TextView tv_group_name;
    @BindView(R.id.tv_channel_name)
    TextView tv_channel_name;
    @BindView(R.id.tv_channel_num)
    TextView tv_channel_num;
    @BindView(R.id.current_time)
    TextView current_time;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_channel_number)
    TextView tv_channel_number;
    @BindView(R.id.epg_duration)
    TextView epg_duration;
    @BindView(R.id.now_epg_from)
    TextView now_epg_from;
    @BindView(R.id.now_epg_to)
    TextView now_epg_to;
    @BindView(R.id.next_epg_from)
    TextView next_epg_from;
    @BindView(R.id.next_epg_to)
    TextView next_epg_to;
    @BindView(R.id.customizeSettingsView)
    ConstraintLayout customizeSettingsView;
    @BindView(R.id.frame_SubMenu)
    ConstraintLayout subMenu;
    @BindView(R.id.help_View)
    ConstraintLayout help_View;
    @BindView(R.id.channel_info_root)
    ConstraintLayout channel_info_root;
    @BindView(R.id.bottom_info_root)
    ConstraintLayout bottom_info_root;
    @BindView(R.id.record_rate_root)
    ConstraintLayout recordRateRootView;
    @BindView(R.id.img_smallDialog_ViewMode)
    ImageView img_smallDialog_ViewMode;
    @BindView(R.id.img_smallDialog_favorite)
    ImageView img_smallDialog_favorite;
    @BindView(R.id.tv_App_Version)
    TextView tv_App_Version;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_device)
    TextView tv_device;
    @BindView(R.id.tv_Date)
    TextView tv_Date;
    @BindView(R.id.tv_OS_Version)
    TextView tv_OS_Version;
    @BindView(R.id.tv_message_setting)
    TextView tv_message_setting;
    @BindView(R.id.tv_help)
    TextView tv_help;
    @BindView(R.id.tv_smallDialog_ChannelName)
    TextView tv_smallDialog_ChannelName;
    @BindView(R.id.tv_smallDialog_Channel_AddToFavorites)
    TextView tv_smallDialog_Channel_AddToFavorites;
    @BindView(R.id.tv_smallDialog_Channel_ViewMode)
    TextView tv_smallDialog_Channel_ViewMode;
    @BindView(R.id.tv_smallDialog_Channel_Info)
    TextView tv_smallDialog_Channel_Info;
    @BindView(R.id.tv_categoryNameSubMenu)
    TextView tv_CategoryName;
    @BindView(R.id.zalPlayerProgressBar)
    ProgressBar progressBar;
    @BindView(R.id.epg_time_progress)
    ProgressBar epg_time_progress;
    @BindView(R.id.epgLoading)
    ProgressBar epgLoading;
    @BindView(R.id.info_now_title)
    TextView info_now_title;
    @BindView(R.id.info_next_title)
    TextView info_next_title;
    @BindView(R.id.tv_password)
    TextView tv_password;
    @BindView(R.id.ijkVideoView)
    IjkVideoView ijkVideoView;
    @BindView(R.id.ijkVideoViewLayout)
    LinearLayout ijkVideoViewLayout;
    @BindView(R.id.mediaRouteButton)
    MediaRouteButton mediaRouteButton;
    @BindView(R.id.playerActivity)
    CoordinatorLayout playerActivity;
    @BindView(R.id.video_view)
    PlayerView playerView;

    /**
     * Swaps the search icon and label color with focus; only gaining focus sets the hint message,
     * and losing focus leaves the last message in place.
     */
    private void onSearchFocusChanged(final View v, boolean hasFocus) {
        if (hasFocus) {
            searchImage.setImageDrawable(getResources().getDrawable(R.drawable.search_light));
            searchText.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_message_setting.setText("Search Through available channels");
        } else {
            searchImage.setImageDrawable(getResources().getDrawable(R.drawable.search_gray));
            searchText.setTextColor(getResources().getColor(R.color.colorGray));
        }
    }

    /**
     * Runs from the dialog's show listener, once its window exists, so the width set here applies
     * to the shown dialog; the guide entry takes the initial focus for D-pad use.
     */
    private void setupMenuDialog(View inflate, final AlertDialog dialog, final DialogInterface dialogInterface) {

        LinearLayout linearMovies = inflate.findViewById(R.id.linearMovies);
        LinearLayout linearSeries = inflate.findViewById(R.id.linearSeries);
        LinearLayout linearGuide = inflate.findViewById(R.id.linearGuide);
        LinearLayout linearRecord = inflate.findViewById(R.id.linearRecord);

        linearGuide.requestFocus();
        // The TV layout gets 450 dp and the phone layout 350 dp, converted with dpToPx; the height
        // wraps the content.
        if (!deviceType.equals("mobile")) {
            dialog.getWindow().setLayout(dpToPx(450), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            dialog.getWindow().setLayout(dpToPx(350), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        linearMovies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LiveZalPlayer.this, MoviesActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        linearSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LiveZalPlayer.this, SeriesActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        linearGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guide opens only with a playing channel, and currentCategory must then be
                // non-null because its id is passed along with the stream id.
                if (currentChannel != null)
                    NewGuideActivity.start(LiveZalPlayer.this, currentCategory.getCategoryId(), currentChannel.getStreamId());
                dialog.dismiss();

            }
        });
        linearRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(LiveZalPlayer.this, VodZalPlayer.class);
                // Opens VodZalPlayer with the extra "type" set to "recorded"; the other menu
                // entries launch their activities without extras.
                i.putExtra("type", "recorded");
                startActivity(i);
                dialog.dismiss();
            }
        });

    }

    /**
     * Rounds half up by adding 0.5 before truncating; for example 350 dp at density 2.75 gives
     * 962.5 + 0.5 = 963 px.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * The value is in seconds since the epoch. The calendar is set to value × 1000 ms, the default
     * zone's offset at that instant is added to it, and the result is formatted as "yyyy-MM-dd
     * HH:mm" by a formatter that uses the default zone; for example 1700000000 becomes
     * 1700000000000 ms, plus 3600000 ms under a one-hour offset.
     */
    private String formatTimestamp(long value) {
        Calendar calendar = Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        calendar.setTimeInMillis(value * 1000);
        calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter.format(calendar.getTime());
    }

    /**
     * Deletes depth first, since a directory can only be removed once empty, and returns false at
     * the first child that fails, leaving the rest in place; null or a path that is neither file
     * nor directory also gives false.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                if (!deleteRecursive(new File(fileOrDirectory, child)))
                    return false;
            }
            return fileOrDirectory.delete();
        }
        if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        }
        return false;
    }

    /**
     * Builds the Cast media description from currentChannel, which must be non-null: its name as
     * title, its icon as image, and its stream URL with every ".ts" replaced by ".m3u8", announced
     * as an HLS stream.
     */
    private MediaInfo buildMediaInfo() {

        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

        movieMetadata.putString(MediaMetadata.KEY_TITLE, currentChannel.getName());
        movieMetadata.addImage(new com.google.android.gms.common.images.WebImage(Uri
                .parse(currentChannel.getStreamIcon())));
        MediaInfo.Builder mediaBuilder = new MediaInfo.Builder(currentChannel.getChannelStreamUrl(serverUrl, activeCode, password).replace(".ts", ".m3u8"));
        mediaBuilder.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED);
        mediaBuilder.setContentType("application/x-mpegURL");
        mediaBuilder.setMetadata(movieMetadata);

        return mediaBuilder.build();
    }

    /**
     * Does nothing without a session or a remote media client; otherwise it loads buildMediaInfo
     * at position startAt, and playNow sets autoplay.
     */
    private void sendCastLoad(int startAt, boolean playNow) {

        if (castSession == null) {
            return;
        }
        RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }

        MediaLoadRequestData.Builder builder = new MediaLoadRequestData.Builder();
        builder.setMediaInfo(buildMediaInfo());
        builder.setAutoplay(playNow);
        builder.setCurrentTime(startAt);

        remoteMediaClient.load(builder.build());
    }

    /**
     * Single entry for every channel switch. It first requests the simple EPG for currentChannel,
     * with the answer arriving in onEpgResource, then either casts, which rebuilds the URL from
     * currentChannel and ignores url, or plays url with the engine chosen by playerType; callers
     * must set currentChannel to the channel of url beforehand.
     */
    public void playUrl(String url) {
        Log.e("url", String.valueOf(currentChannel.getStreamId()));

        viewModel.requestSimpleEpg(String.valueOf(currentChannel.getStreamId()));
        if (castSession != null && castSession.isConnected()) {
            sendCastLoad(0, true);
        } else {
            if (playerType == 1) {
                playMedia(url);
            } else if (playerType == 2) {
                playWithExo(url);
            } else {
                playWithIjk(url);
            }
        }
    }

    private void showLoadingView() {
        zalPlayerLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Observer for the category LiveData; null keeps the loading view, a list goes to
     * applyCategories.
     */
    private void onCategoriesLoaded(List<LiveCategoryModel> categories) {
        if (categories != null) {

            applyCategories(categories);
        } else {
            showLoadingView();
        }
    }

    /**
     * Refills the existing list in place because categoryAdapter holds that same list object and
     * only needs a notify.
     */
    private void applyCategories(List<LiveCategoryModel> categories) {

        this.categories.clear();
        this.categories.addAll(categories);
        categoryAdapter.notifyDataSetChanged();

        // With categories present it selects a locally built "All Channels" category with id "-2"
        // and requests its channels, which come back through getChannelsResult into
        // onChannelsLoaded. That object is not an element of categories, so getCategoryIndex
        // returns -1 while it is current; an empty list keeps the loading view up.
        if (this.categories.size() > 0) {
            currentCategory = new LiveCategoryModel("-2", "All Channels", 0);
            // load the channels of the "All Channels" category
            viewModel.requestChannels(currentCategory.getCategoryId());
            zalPlayerLoadingView.setVisibility(View.GONE);
        } else {
            showChannelsLoadingView();
        }

    }

    private void showChannelsLoadingView() {
        zalPlayerLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Observer for the channel LiveData; null keeps the loading view, a list goes to
     * applyChannels.
     */
    private void onChannelsLoaded(List<ChannelModel> channels) {
        if (channels != null) {
            applyChannels(channels);
        } else {
            showChannelsLoadingView();
        }
    }

    /**
     * Handles the first channel result by choosing and playing a channel, and later results by
     * refreshing the adapter; an empty result drops recycled rows so no stale channel views are
     * reused.
     */
    private void applyChannels(List<ChannelModel> channels) {

        zalPlayerLoadingView.setVisibility(View.GONE);
        if (channels.size() > 0) {
            if (!initialChannelLoaded) {
                this.channels.clear();
                this.channels.addAll(channels);

                // The saved index is used only when it fits the fresh list; for example 12 with 40
                // channels restores channels.get(12), while 50, or -1 for nothing saved, falls
                // back to channel 0.
                lastPlayedIndex = settingsStore.getChannelId();
                if (lastPlayedIndex != -1 && lastPlayedIndex < this.channels.size()) {
                    Log.i("ZalHdApp", "Last Played Channel " + lastPlayedIndex);
                    currentChannel = this.channels.get(lastPlayedIndex);
                    channelIndex = lastPlayedIndex;
                    updateChannelIndex(currentChannel);
                    initialChannelLoaded = true;
                    if (categories.size() > 0) {
                        // Finds the real category of the restored channel by comparing id strings;
                        // if several match, the last one wins.
                        for (LiveCategoryModel item : categories) {
                            if (item.getCategoryId().equals(currentChannel.getCategoryId())) {
                                currentCategory = item;
                                categories.indexOf(item);
                            }
                        }
                    }
                    playUrl(currentChannel.getChannelStreamUrl(serverUrl, activeCode, password));
                    // Loads that category's channel list off the main thread, then on the UI
                    // thread makes it the shown list with the restored channel focused.
                    new Thread() {
                        public void run() {
                            final List<ChannelModel> channelModels = viewModel.getChannelsForCategory(currentCategory.getCategoryId());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // channels is replaced by a new list here rather than
                                    // refilled, so a new AdapterChannels is built over it; the
                                    // adapter from onCreate still holds the old list.
                                    LiveZalPlayer.this.channels = (ArrayList<ChannelModel>) channelModels;
                                    channelIndex = LiveZalPlayer.this.channels.indexOf(currentChannel);
                                    channelAdapter = new AdapterChannels(LiveZalPlayer.this, (ArrayList<ChannelModel>) channelModels, screenState, channelIndex, LiveZalPlayer.this);
                                    rv_channels.setAdapter(channelAdapter);

                                }
                            });
                        }
                    }.start();
                } else {
                    Log.i("ZalHdApp", "First Channel ");
                    currentChannel = this.channels.get(0);
                    channelIndex = 0;
                    playUrl(currentChannel.getChannelStreamUrl(serverUrl, activeCode, password));
                    updateChannelIndex(currentChannel);
                }
                // displayChannelInfo reads currentCategory's name, hence the null check; on the
                // first-channel path currentCategory is the "All Channels" object from
                // applyCategories.
                if (currentChannel != null && currentCategory != null) {
                    displayChannelInfo(currentChannel, resolutionInfo);
                }
            } else {
                // Later channel results only need a redraw; channelAdapter is built in onCreate,
                // so the null return only covers calls before that.
                if (channelAdapter == null) {
                    return;
                }
                channelAdapter.notifyDataSetChanged();
            }

        } else {
            // An empty result clears the recycled view pool so no leftover channel rows are
            // rebound, then redraws.
            rv_channels.getRecycledViewPool().clear();
            channelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Download result: the body is written through ZalApp.saveToStorage under the channel's name,
     * then the record panel and the progress dialog are hidden whatever the outcome.
     */
    private void onVideoSaved(final ResponseBody videoData) {
        boolean saved = ZalApp.saveToStorage(videoData, currentChannel.getName(), this);
        Toast.makeText(this, saved ? "video saved successfully" : "Something went wrong.", Toast.LENGTH_SHORT).show();
        recordRateRootView.setVisibility(View.GONE);
        dismissProgress();
    }

    // Record.
    private void onRecordLoading() {
        showProgressDialog();
    }

    private void onRecordResource(Resource<RecordResponse> resource) {
        if (resource == null) {
            return;
        }
        // The dialog is dismissed on every result and shown again only for LOADING, so it stays up
        // exactly while a request is pending.
        dismissProgress();
        switch (resource.status) {
            case LOADING:
                onRecordLoading();
                break;
            case SUCCESS:
                if (resource.data != null) {
                    onRecordResponse(resource.data);
                }
                break;
            case ERROR:
                Toast.makeText(this, resource.message, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void onRecordResponse(RecordResponse recordResponse) {

        // A response without a URL means the server has started recording, so the chronometer
        // starts; a response with a URL carries the finished file, which handleRecordResponse
        // offers for download before the timer stops.
        if (recordResponse.getUrl() == null) {
            Toast.makeText(this, "Recording started", Toast.LENGTH_SHORT).show();
            isRecording = true;
            recordRateRootView.setVisibility(View.VISIBLE);
            startRecordingTimer();
        } else {
            handleRecordResponse(recordResponse);
            stopRecordingTimer();
        }
    }

    /**
     * Setting the base to elapsedRealtime makes the chronometer count from zero, and the record
     * icon turns into a stop icon.
     */
    public void startRecordingTimer() {
        recordStateIcon.setImageResource(R.drawable.ic_stop_white_24dp);
        chronometer.setVisibility(View.VISIBLE);
        recordStateText.setVisibility(View.GONE);
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    /**
     * This is the only place isRecording returns to false, so center/enter and the phone taps go
     * back to opening menus only after a finished-recording response.
     */
    public void stopRecordingTimer() {
        recordStateIcon.setImageResource(R.drawable.ic_fiber_manual_record);
        chronometer.setVisibility(View.GONE);
        recordStateText.setVisibility(View.VISIBLE);
        chronometer.stop();
        isRecording = false;
    }

    private void handleRecordResponse(RecordResponse recordResponse) {

        // The status must equal "success" exactly; the URL and file size must both be present, and
        // the download is offered only when ZalApp.hasSpaceFor accepts the size, otherwise a toast
        // explains the failure.
        if (recordResponse.getStatus().equals("success")) {
            String url = recordResponse.getUrl();
            Long fileSize = recordResponse.getFilesize();
            if (url != null && fileSize != null) {
                Log.i("Info", "available size: " + String.valueOf(ZalApp.getFreeSpace().longValue()));
                if (ZalApp.hasSpaceFor(fileSize)) {
                    showSaveRecordDialog(url);
                    Log.i("fileUrl", url);
                } else {
                    Toast.makeText(this, "No available space to save record.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, "Something went wrong.", Toast.LENGTH_SHORT).show();
        }
    }

    private void showMenuDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Picks the phone or TV menu layout; the transparent window background lets the layout's
        // own background show.
        View inflate = inflater.inflate(deviceType.equals("mobile") ? R.layout.dialog_menu_phone : R.layout.dialog_menu_tv, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(inflate);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Wiring is deferred to the show listener because setupMenuDialog resizes the dialog's
        // window.
        dialog.setOnShowListener(dialogInterface -> setupMenuDialog(inflate, dialog, dialogInterface));
        dialog.show();
    }

    private void playWithExo(String url) {

        // Releases any earlier ExoPlayer first so only one instance plays and holds its listeners
        // at a time.
        releasePlayer();
        playerView.setVisibility(View.VISIBLE);
        String userAgent = com.google.android.exoplayer2.util.Util.getUserAgent(this, "yourApplicationName");
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);

        // Every URL is played as a progressive stream through a DefaultDataSourceFactory with the
        // built user agent.
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));
        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory trackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();

        // Track Selector For Track Selection:
        com.google.android.exoplayer2.trackselection.DefaultTrackSelector.Parameters trackSelectorParameters = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector.ParametersBuilder(this).build();
        trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(this, trackSelectionFactory);
        trackSelector.setParameters(trackSelectorParameters);

        // Renderers Factory For Renderers;
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        // Prefers extension renderers over the platform ones when both can play a track.
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        SimpleExoPlayer.Builder playerBuilder
                = new SimpleExoPlayer.Builder(this, renderersFactory);

        playerBuilder.setTrackSelector(trackSelector);
        exoPlayer = playerBuilder.build();

        this.playerView.setPlayer(exoPlayer);
        // Playback starts as soon as the source is prepared; EventLogger logs player events using
        // the track selector for track names.
        exoPlayer.prepare(videoSource);
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.addAnalyticsListener(new com.google.android.exoplayer2.util.EventLogger(trackSelector));

        // The built-in controls stay hidden because navigation happens through the keys and
        // overlays of this activity.
        playerView.setUseController(false);
        exoPlayer.addListener(this);
        exoPlayer.addVideoListener(this);
        // Only the stored "stretch" mode changes the view here, to fill with cropping; otherwise
        // the PlayerView keeps whatever resize mode it currently has.
        if (settingsStore.getScaleMode().equals("stretch")) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
    }

    private void playWithIjk(String url) {

        // Sets the path and starts before showing the layout; the Ijk view is stopped or sent to
        // the background in onStop.
        ijkVideoView.setVideoPath(url);
        ijkVideoView.start();
        ijkVideoViewLayout.setVisibility(View.VISIBLE);
    }

    // Subtitle and Audio
    @OnClick
    void openSubtitle() {
        // Only the ExoPlayer engine (type 2) has a track selector, so the other engines and a
        // stream without selectable tracks leave this a no-op; the channel overlay is hidden
        // before the dialog opens.
        if (this.playerType != 2)
            return;

        if (this.trackSelector == null || !TrackSelectionDialog.hasSelectableTracks(this.trackSelector)) {

            return;
        }
        hideChannelInfo();
        // Differs from openAudio only in the boolean passed to newInstance; the dismiss callback
        // does nothing.
        TrackSelectionDialog.newInstance(this.trackSelector, di -> {
        }, true).show(getSupportFragmentManager(), null);
    }

    @OnClick
    void openAudio() {
        if (this.playerType != 2)
            return;
        if (this.trackSelector == null || !TrackSelectionDialog.hasSelectableTracks(this.trackSelector)) {

            return;
        }
        hideChannelInfo();
        TrackSelectionDialog.newInstance(this.trackSelector, di -> {
        }, false).show(getSupportFragmentManager(), null);
    }

    @OnClick
    public void onRecordClicked() {
        // Recording always starts with the storage permission check, which then asks USB
        // permission and finally calls startRecording, so the same chain both starts and stops
        // recording.
        requestStoragePermission();
    }

    private void requestRecording(int action) {
        showProgressDialog();
        String url = currentChannel.getChannelStreamUrl(serverUrl, activeCode, password);
        // The recorder URL is the recorder_url resource plus "/process.php" with the active code
        // and the channel's stream URL each URL-encoded, for example "a b" becomes "a%20b"; the
        // result returns through getRecordResult into onRecordResource.
        String baseUrl = getString(R.string.recorder_url) + "/process.php?activecode=" + Uri.encode(activeCode) + "&url=" + Uri.encode(url);
        // Action 1 appends "&action=1" to start a recording; any other value sends the URL without
        // an action, which startRecording uses to stop.
        if (action == 1) {
            viewModel.requestRecord(baseUrl + "&action=1");
        } else {
            viewModel.requestRecord(baseUrl);
        }
    }

    private void startRecording() {
        // Toggles: while recording, the stop request is sent without any storage checks.
        if (isRecording) {
            requestRecording(0);
        } else {
            // A start needs mounted external storage and ZalApp.hasEnoughSpace; otherwise a toast
            // explains and nothing is requested.
            if (ZalApp.isExternalStorageMounted()) {
                if (ZalApp.hasEnoughSpace()) {
                    closeSubMenu();
                    requestRecording(1);
                } else {
                    Toast.makeText(this, "No available space to record.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "No available external storage.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shrinks the view from its measured height to 0 and sets it GONE on the last frame.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Duration is the height in dp taken as milliseconds, so 300 px at density 2 animates for
        // 150 ms.
        anim.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(anim);
    }

    public static void expand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();
        // Starting at 1 px before making the view visible keeps it from flashing at full height on
        // the first frame.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame switches to WRAP_CONTENT so the view can resize with its content
                // afterwards; earlier frames scale the measured height.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        anim.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(anim);
    }

    Animation subMenuInAnimation, subMenuOutAnimation, channelInfoOutAnimation, channelInfoInAnimation;

    private void initAnimations() {
        subMenuInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_in_top_to_down);
        subMenuInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The state and visibility change at animation start, so keys pressed during the
                // slide already go to the sub menu.
                screenState = "sub_menu_cha";
                subMenu.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the slide, scrolls both lists and sets the focus positions to the current
                // category and channel, since the adapters decide which row takes focus.
                if (channelAdapter != null) {
                    categoryLayoutManager.scrollToPosition(getCategoryIndex());
                    categoryAdapter.setInitialFocusPosition(getCategoryIndex());
                    categoryAdapter.notifyDataSetChanged();
                    channelLayoutManager.scrollToPositionWithOffset(channelIndex, 0);
                    channelAdapter.setSourceTag(screenState);
                    channelAdapter.setInitialFocusPosition(channelIndex);
                    channelAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        subMenuOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_out_down_to_up);
        subMenuOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The menu stays laid out until the slide-out ends, then it is removed.
                subMenu.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        channelInfoOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_out_top_to_down);
        channelInfoOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Shared by the channel overlay and the bottom bar; the flag drops at start so a
                // new displayChannelInfo during the slide-out plays the slide-in again.
                isChannelInfoShown = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides both overlay panels whichever one was animated.
                channel_info_root.setVisibility(View.GONE);
                bottom_info_root.setVisibility(View.GONE);
                isChannelInfoShown = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        channelInfoInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_in_down_to_top);
        channelInfoInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Visible from the first frame so the slide-in is seen.
                channel_info_root.setVisibility(View.VISIBLE);
                isChannelInfoShown = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                channel_info_root.setVisibility(View.VISIBLE);
                isChannelInfoShown = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Posted on the view's queue, so it runs after onCreate returns and all three panels start
        // hidden.
        subMenu.post(new Runnable() {
            @Override
            public void run() {
                subMenu.setVisibility(View.GONE);
                channel_info_root.setVisibility(View.GONE);
                bottom_info_root.setVisibility(View.GONE);
            }
        });
    }

    private void requestStoragePermission() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Only when both storage permissions are granted does the chain continue
                        // to the USB step; otherwise a toast is shown and recording does not
                        // start.
                        if (report.areAllPermissionsGranted()) {
                            requestUsbPermissions();
                        } else {
                            Toast.makeText(LiveZalPlayer.this, "permission required", Toast.LENGTH_SHORT).show();
                        }

                        report.isAnyPermissionPermanentlyDenied();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system dialog without showing a rationale.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        // Dexter errors such as overlapping permission requests only produce a
                        // toast.
                        Toast.makeText(getApplicationContext(), "Some Error! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    private void setupListLayout() {

        // List mode uses single-column grids for both lists and reattaches the existing adapters.
        channelLayoutManager = new androidx.recyclerview.widget.GridLayoutManager(LiveZalPlayer.this, 1);
        rv_channels.setLayoutManager(channelLayoutManager);
        rv_channels.setHasFixedSize(true);
        rv_channels.setAdapter(channelAdapter);
        categoryLayoutManager = new androidx.recyclerview.widget.GridLayoutManager(LiveZalPlayer.this, 1);
        rv_categoryS.setLayoutManager(categoryLayoutManager);
        rv_categoryS.setHasFixedSize(true);
        rv_categoryS.setAdapter(categoryAdapter);
        int deviceType = ZalApp.getDeviceType(LiveZalPlayer.this);
        switch (deviceType) {
            case 1:
            case 2: {
                FrameLayout.LayoutParams subMenuParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            }
            case 0: {
                FrameLayout.LayoutParams subMenuParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            }
        }
    }

    private void setupGridLayout() {

        int deviceType = ZalApp.getDeviceType(LiveZalPlayer.this);
        switch (deviceType) {
            case 0: {
                // Grid mode gives phones (type 0) two channel columns and TV types 1 and 2 four;
                // another type leaves the previous channelLayoutManager in place, and the category
                // list keeps its manager.
                channelLayoutManager = new androidx.recyclerview.widget.GridLayoutManager(LiveZalPlayer.this, 2);
                break;
            }
            case 1:
            case 2: {
                channelLayoutManager = new androidx.recyclerview.widget.GridLayoutManager(LiveZalPlayer.this, 4);
                break;
            }
        }

        rv_channels.setLayoutManager(channelLayoutManager);
        rv_channels.setHasFixedSize(true);
        rv_channels.setAdapter(channelAdapter);
        FrameLayout.LayoutParams subMenuParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * onResume computes REMOTE when a Cast session is connected and LOCAL otherwise, and passes it
     * to updatePlaybackLocation.
     */
    public enum CastRoute {
        LOCAL,
        REMOTE
    }

    private void updatePlaybackLocation(CastRoute route) {
    }

    /**
     * Returns 0 when no category is selected and -1 when currentCategory is not an element of
     * categories, such as the "All Channels" object built in applyCategories.
     */
    private int getCategoryIndex() {
        return currentCategory != null ? categories.indexOf(currentCategory) : 0;
    }

    private void displayChannelInfo(ChannelModel channel, String resolution) {
        // A tv_archive value of 1 shows the guide icon and enables the record entry; any other
        // value hides and disables them.
        if (channel.getTvArchive() == 1) {
            guideIcon.setVisibility(View.VISIBLE);
            recordLayout.setEnabled(true);
        } else {
            guideIcon.setVisibility(View.GONE);
            recordLayout.setEnabled(false);
        }
        tv_channel_num.setText("" + channel.getNum());
        tv_channel_num.setVisibility(View.VISIBLE);
        tv_channel_name.setText(channel.getName());
        bottom_info_root.setVisibility(View.GONE);

        // Glide shows the app icon while loading and keeps all versions in the disk cache, at high
        // priority.
        RequestOptions options = new RequestOptions().fitCenter().placeholder(R.drawable.icon).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).priority(com.bumptech.glide.Priority.HIGH);
        com.bumptech.glide.Glide.with(LiveZalPlayer.this).load(channel.getStreamIcon())
                .apply(options)
                .into(channel_info_logo);
        // currentCategory must be non-null here, which every caller checks first or sets
        // beforehand.
        tv_group_name.setText(currentCategory.getCategoryName());
        tv_group_name.setVisibility(View.VISIBLE);
        // Each call restarts the eight-second countdown, so zapping through channels keeps the
        // overlay up without replaying the slide-in, which is skipped while the overlay is shown.
        if (channelInfoTimer != null) {
            channelInfoTimer.cancel();
        }
        if (!isChannelInfoShown) {
            channel_info_root.startAnimation(channelInfoInAnimation);
        }
        channelInfoTimer = new CountDownTimer(8000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // Slides out only if still shown, then drops the timer so later calls create a new
                // one.
                if (isChannelInfoShown) {
                    channel_info_root.startAnimation(channelInfoOutAnimation);
                }
                channelInfoTimer = null;
            }
        }.start();
    }

    private void updateEpgProgress() {
        if (epgListings == null) {
            return;
        }
        currentEpg = null;
        nextEpg = null;
        // EPG times are compared against the device clock minus the stored time difference in
        // seconds; for example a difference of 3600 moves the clock back by 3,600,000 ms.
        long currentTimeMillis = System.currentTimeMillis() + (-1 * (settingsStore.getTimeDifference() * 1000));

        if (epgListings.size() > 0) {
            for (int i = 0; i < epgListings.size(); i++) {
                EpgListing listing = epgListings.get(i);
                long stopTime = Long.parseLong(listing.getStopTimestamp()) * 1000L;
                // Takes the first listing whose stop time is still ahead, which relies on the
                // listings being in time order; the one after it, if any, becomes nextEpg.
                if (stopTime > currentTimeMillis) {
                    currentEpg = listing;
                    if (epgListings.size() > (i + 1)) {
                        nextEpg = epgListings.get(i + 1);
                    }
                    break;
                }
            }

            if (currentEpg != null) {
                // Progress starts at 0 and updateEpgTimeProgress fills it on the next tick.
                epg_time_progress.setProgress(0);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", new Locale("en"));
                String fromTimeDate = simpleDateFormat.format(Long.parseLong(currentEpg.getStartTimestamp()) * 1000L);
                String toTimeDate = simpleDateFormat.format(Long.parseLong(currentEpg.getStopTimestamp()) * 1000L);
                // Timestamps are seconds as strings, so a non-numeric value throws
                // NumberFormatException; the duration is in whole minutes, for example start 1000
                // and stop 4600 give 3600 s, "60 Min" and a maximum of 3,600,000 ms.
                long dif = Long.parseLong(currentEpg.getStopTimestamp()) - Long.parseLong(currentEpg.getStartTimestamp());
                dif = dif / 60L;

                info_now_title.setText(currentEpg.getTitle());
                now_epg_from.setText(fromTimeDate);
                now_epg_to.setText(toTimeDate);

                epg_duration.setText(dif + " Min");

                epg_time_progress.setMax((int) dif * 60 * 1000);

                // Without a next listing the next-programme fields keep their earlier text.
                if (nextEpg != null) {
                    String nextFromTimeDate = simpleDateFormat.format(Long.parseLong(nextEpg.getStartTimestamp()) * 1000L);
                    String nextToTimeDate = simpleDateFormat.format(Long.parseLong(nextEpg.getStopTimestamp()) * 1000L);
                    info_next_title.setText(nextEpg.getTitle());
                    next_epg_from.setText(nextFromTimeDate);
                    next_epg_to.setText(nextToTimeDate);
                }
            }

        }
    }

    private void updateEpgTimeProgress() {
        if (currentEpg != null) {
            // Uses the same adjusted clock as updateEpgProgress so both agree on what is current.
            long currentTimeMillis = System.currentTimeMillis() + (-1 * (settingsStore.getTimeDifference() * 1000));
            long fromMillis = Long.parseLong(currentEpg.getStartTimestamp()) * 1000L;
            long stopTime = Long.parseLong(currentEpg.getStopTimestamp()) * 1000L;
            // Once the current programme has ended, the listings are re-scanned and this tick sets
            // no progress.
            if (stopTime <= currentTimeMillis) {
                updateEpgProgress();
                return;
            }
            // Progress is milliseconds since the start; for example 15 minutes into a 60-minute
            // slot gives 900,000 of 3,600,000.
            if (currentTimeMillis > fromMillis) {
                epg_time_progress.setProgress((int) (currentTimeMillis - fromMillis));
            }
        }
    }

    public void onEpgResource(Resource<Epg> resource) {
        if (resource == null) {
            return;
        }
        // The progress dialog is dismissed on every EPG result, so an EPG response can also close
        // a dialog opened for a recording request.
        dismissProgress();
        switch (resource.status) {
            case SUCCESS:
                if (resource.data != null) {
                    onEpgResponse(resource.data);
                }
                break;
            case ERROR:
                epgLoading.setVisibility(View.GONE);
                break;
            // LOADING makes the EPG area INVISIBLE rather than GONE, so the layout keeps its space
            // while the spinner shows.
            case LOADING:
                epgLoading.setVisibility(View.VISIBLE);
                epglayout.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public void onEpgResponse(Epg epg) {
        // Only a non-empty list replaces epgListings; on an empty answer the area stays invisible
        // and epgListings and currentEpg keep their previous values.
        if (epg.getEpgListings() != null && epg.getEpgListings().size() > 0) {
            epgLoading.setVisibility(View.GONE);
            epglayout.setVisibility(View.VISIBLE);
            epgListings = epg.getEpgListings();
            updateEpgProgress();
        } else {
            epgLoading.setVisibility(View.GONE);
        }
    }

    private void openCustomizeScreen() {
        help_View.setVisibility(View.GONE);
        screenState = "customize_settings";
        // Reached by the back key from the help screen, returning to the customize view.
        customizeSettingsView.requestFocus();
        tv_help.requestFocus();

    }

    private void closeCustomizeSettings() {
        screenState = "player";
        customizeSettingsView.setVisibility(View.GONE);
    }

    private void showHelpScreen() {
        help_View.setVisibility(View.VISIBLE);
        help_View.requestFocus();
        screenState = "help5";
        // Fills the help screen with a fixed version text, the account values and the device model
        // and manufacturer; the stored expiration is seconds as a string and is skipped when null.
        tv_App_Version.setText("3.5.6");
        tv_userName.setText(activeCode);

        tv_password.setText(password);
        String expirationDate = settingsStore.getExpirationDate();
        if (expirationDate != null) {
            long timestamp = Long.parseLong(expirationDate);
            String expiration = formatTimestamp(timestamp);
            tv_Date.setText(expiration);
        }
        String osData = Build.MODEL + " - " + Build.VERSION.RELEASE;
        tv_OS_Version.setText(osData);
        String deviceM = Build.MANUFACTURER;
        tv_device.setText(deviceM);
    }

    private void handleChannelNumber(String number) {
        // Up to four digits stay on screen; the fifth hides the view and resets the input, but the
        // text view still holds all five for the timer to read.
        if (number.length() < 5) {
            channelNumView.setVisibility(View.VISIBLE);
            tv_channel_number.setText(number);
        } else {
            channelNumView.setVisibility(View.GONE);
            tv_channel_number.setText(number);
            channelNumberInput = "";
        }
        // Each digit restarts the three-second wait, so 1, 2, 3 typed in quick succession tune to
        // channel 123 three seconds after the 3.
        if (channelNumberTimer != null) {
            channelNumberTimer.cancel();
        }
        channelNumberTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {

                new Thread() {
                    public void run() {
                        // Reads the number from the text view, not from channelNumberInput, which
                        // may already have been reset by a fifth digit.
                        int channelNumber = Integer.parseInt(tv_channel_number.getText().toString());
                        // The lookup runs on this background thread, and the UI work is posted
                        // back with runOnUiThread.
                        final ChannelModel channel = viewModel.getChannel(channelNumber);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                channelNumView.setVisibility(View.GONE);
                                channelNumberInput = "";
                                // A number of 0 only hides the view; an unknown number shows
                                // "Channel Not Found".
                                if (channelNumber > 0) {
                                    if (channel != null) {
                                        new Thread() {
                                            public void run() {
                                                // Loads the found channel's whole category off the
                                                // main thread so the up and down keys then step
                                                // through that category.
                                                final List<ChannelModel> channelList = viewModel.getChannelsForCategory(channel.getCategoryId());

                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // the list the channel adapter shows changes on the UI thread only
                                                        if (channelList.size() > 0) {
                                                            channels.clear();
                                                            channels.addAll(channelList);
                                                            // Matches by channel number rather than object
                                                            // identity because the lookup and the category list
                                                            // hold separate objects; categoryIndex and
                                                            // currentCategory follow the channel's category id.
                                                            for (ChannelModel item : channels) {
                                                                if (item.getNum() != null && item.getNum().equals(channel.getNum())) {
                                                                    currentChannel = item;
                                                                    channelIndex = channels.indexOf(currentChannel);
                                                                }
                                                            }
                                                            for (LiveCategoryModel item : categories) {
                                                                if (item.getCategoryId().equals(channel.getCategoryId())) {
                                                                    currentCategory = item;
                                                                    categoryIndex = categories.indexOf(item);
                                                                }
                                                            }
                                                        }
                                                        // Playback happens only with an adapter present;
                                                        // channelAdapter is built in onCreate.
                                                        if (channelAdapter != null) {
                                                            channelLayoutManager.scrollToPosition(channelIndex);
                                                            channelAdapter.setInitialFocusPosition(channelIndex);
                                                            channelAdapter.notifyDataSetChanged();
                                                            closeSearch();
                                                            playUrl(currentChannel.getChannelStreamUrl(serverUrl, activeCode, password));
                                                            updateChannelIndex(currentChannel);
                                                            if (currentChannel != null && currentCategory != null) {
                                                                displayChannelInfo(currentChannel, resolutionInfo);
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        }.start();
                                    } else {
                                        MDToast.makeText(LiveZalPlayer.this, "Channel Not Found", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });

                    }
                }.start();

            }
        }.start();
    }

    public void releasePlayer() {

        // Only ExoPlayer is released here; the VLC objects are released in onDestroy and the Ijk
        // view in onStop.
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer.removeListener(this);
            exoPlayer.removeVideoListener(this);
            exoPlayer = null;
        }
    }

    void animateChannelInfo(Boolean isShowing) {
        // true slides the channel overlay back in and the bottom bar out, returning to "player"
        // when done; false slides the overlay out and the bottom bar in, ending in ShowToolsView.
        if (isShowing) {
            Animation animSlideIn = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_in_left_to_right);
            animSlideIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    channel_info_root.setVisibility(View.VISIBLE);
                    isChannelInfoShown = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    channel_info_root.setVisibility(View.VISIBLE);
                    // Redraws the overlay at the end of the slide, which also restarts its
                    // eight-second timer.
                    displayChannelInfo(currentChannel, resolutionInfo);
                    isChannelInfoShown = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            channel_info_root.startAnimation(animSlideIn);
            Animation animSlideOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_left_to_right);
            animSlideOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isChannelInfoShown = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The key state returns to "player" only after the bar has left the screen.
                    screenState = "player";
                    bottom_info_root.setVisibility(View.GONE);
                    isChannelInfoShown = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            bottom_info_root.startAnimation(animSlideOut);
        } else {
            Animation animSlideIn = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_out_right_to_left);
            animSlideIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    channel_info_root.setVisibility(View.VISIBLE);
                    isChannelInfoShown = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    channel_info_root.setVisibility(View.GONE);
                    isChannelInfoShown = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            channel_info_root.startAnimation(animSlideIn);
            Animation animSlideOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right_to_left);
            animSlideOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    isChannelInfoShown = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // ShowToolsView sets the "newBar" state, focuses the home entry and starts its
                    // own hide timer.
                    ShowToolsView();
                    isChannelInfoShown = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            bottom_info_root.startAnimation(animSlideOut);
        }
    }

    private void closeSearch() {
        searchView.setVisibility(View.GONE);
        screenState = "player";
        // Clearing the text does not reset the adapter's filter because the watcher ignores empty
        // text; the next showSearch builds a new adapter.
        ed_search.setText("");
    }

    private void closeSubMenu() {
        // The sub menu stays visible until subMenuOutAnimation ends.
        subMenu.startAnimation(subMenuOutAnimation);
        // While recording, the record panel and search button stay visible so the recording can be
        // stopped.
        if (!isRecording) {
            recordRateRootView.setVisibility(View.GONE);
            layout_search_btn.setVisibility(View.GONE);
        }
        screenState = "player";

        playerActivity.requestFocus();
        // Except in category "-1", refills channels with the playing channel's category off the
        // main thread, so the up and down keys step within that category; currentCategory must be
        // non-null here.
        if (!currentCategory.getCategoryId().equals("-1") && currentChannel != null) {
            new Thread() {
                public void run() {
                    final List<ChannelModel> channelList = viewModel.getChannelsForCategory(currentChannel.getCategoryId());
                    if (channelList.size() > 0) {
                        channels.clear();
                        channels.addAll(channelList);
                    }

                }
            }.start();
        }
    }

    private void openSubMenu() {
        // subMenuInAnimation's start and end listeners show the menu and restore scroll and focus
        // again.
        subMenu.startAnimation(subMenuInAnimation);
        screenState = "sub_menu_cha";

        // While recording, the category is not realigned and the record panel is left as it is.
        if (currentChannel != null && !isRecording) {
            String categoryId = currentChannel.getCategoryId();
            // Unless category "-1" is selected, the highlighted category follows the playing
            // channel's category id, the last match winning.
            if (!currentCategory.getCategoryId().equals("-1")) {
                for (LiveCategoryModel item : categories) {
                    if (item.getCategoryId().equals(categoryId)) {
                        currentCategory = item;
                        categories.indexOf(item);
                    }
                }
            }

            if (channelAdapter != null) {
                categoryLayoutManager.scrollToPosition(getCategoryIndex());
                categoryAdapter.setInitialFocusPosition(getCategoryIndex());
                categoryAdapter.notifyDataSetChanged();
                channelLayoutManager.scrollToPositionWithOffset(channelIndex, 0);
                channelAdapter.setSourceTag(screenState);
                channelAdapter.setInitialFocusPosition(channelIndex);
                channelAdapter.notifyDataSetChanged();
            }
            layout_search_btn.setVisibility(View.VISIBLE);
            recordRateRootView.setVisibility(View.GONE);
        }
    }

    private void showSearch() {
        // Closes the sub menu first, so its close work runs before the state becomes "search".
        closeSubMenu();
        screenState = "search";
        searchView.setVisibility(View.VISIBLE);

        // All channels load off the main thread; the adapter and views are then set on the UI
        // thread.
        new Thread() {
            public void run() {
                searchChannels = viewModel.getAllChannels();
                populateSearch();
            }

            private void populateSearch() {
                runOnUiThread(() -> {

                    // The watcher is added only on the first search; it reads the searchAdapter
                    // field, so it always filters the newest adapter.
                    boolean watched = searchAdapter != null;
                    // A new adapter is built on every open, starting with the unfiltered list of
                    // all channels.
                    searchAdapter = new AdapterSearch(searchChannels, LiveZalPlayer.this, LiveZalPlayer.this);

                    rv_search.requestFocus();
                    rv_channels.setHasFixedSize(true);

                    rv_search.setLayoutManager(new LinearLayoutManager(LiveZalPlayer.this));
                    rv_search.setAdapter(searchAdapter);
                    // the watcher, added once, filters the current adapter
                    if (!watched) ed_search.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Empty text is skipped, so deleting the query leaves the last filter
                            // applied.
                            if (!TextUtils.isEmpty(s)) {
                                searchAdapter.getFilter().filter(s);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!TextUtils.isEmpty(s)) {
                                searchAdapter.getFilter().filter(s.toString());
                            }
                        }
                    });
                    ed_search.requestFocus();
                });

            }
        }.start();
    }

    private void closeSettings() {
        settingView.setVisibility(View.GONE);
        screenState = "player";
    }

    private void showCustomizeSettings() {
        closeSettings();
        screenState = "customize_settings";
        customizeSettingsView.setVisibility(View.VISIBLE);
        linearReboot.requestFocus();
        // The checkbox reflects the stored reboot flag, where 1 means checked.
        if (settingsStore.getReboot() == 1) {
            checkboxReboot.setChecked(true);
        } else {
            checkboxReboot.setChecked(false);
        }
    }

    @OnClick
    void clearDisk() {
        try {
            // Deletes the app cache directory itself along with its contents; the toast shows
            // whatever deleteRecursive returns, and an exception skips it.
            deleteRecursive(getCacheDir());
            Toast.makeText(this, "Disk Cleared", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
        }

    }

    @BindView(R.id.checkboxReboot)
    CheckBox checkboxReboot;
    @BindView(R.id.checkboxEPG)
    CheckBox checkboxEPG;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.record_state_text)
    TextView recordStateText;

    @OnClick
    void reboot() {
        // Stores the opposite of the current checkbox state, 0 or 1, and flips the box to match.
        if (checkboxReboot.isChecked()) {

            settingsStore.setReboot(0);

            checkboxReboot.setChecked(false);
        } else {
            settingsStore.setReboot(1);
            checkboxReboot.setChecked(true);
        }

    }

    @OnClick
    void openHome() {
        onBackPressed();

    }

    @OnClick
    void showChannelInfo() {
        Toast.makeText(this, "No EPG Found", Toast.LENGTH_SHORT).show();

    }

    @OnClick
    void showEPG() {
        // Only flips the checkbox; nothing is stored.
        if (checkboxEPG.isChecked()) {

            checkboxEPG.setChecked(false);
        } else {
            checkboxEPG.setChecked(true);
        }
    }

    @OnClick
    void showAppSearch() {
        showSearch();
    }

    @OnClick
    void showAppSetting() {
        showCustomizeSettings();
    }

    @OnClick
    void showHelp() {
        showHelpScreen();
    }

    @OnClick
    void showTvGuide() {
        closeSettings();
        openSubMenu();
    }

    @OnClick
    void exitApp() {
        finish();
    }

    @OnClick
    void switchViewMode() {
        // Decides from the viewMode read in onCreate, stores the other mode and rebuilds the
        // channel layout, then closeSmallDialog resets focus to the first row.
        if (viewMode.equals("list")) {
            settingsStore.setViewMode("grid");
            setupGridLayout();
        } else {
            settingsStore.setViewMode("list");
            setupListLayout();
        }
        closeSmallDialog();
    }

    @OnClick
    void updateFavoriteState() {
        // Needs a channel picked for the small dialog; a favorite flag of 1 removes it and
        // anything else adds it.
        if (selectedChannel != null) {
            if (selectedChannel.getFavorite() == 1) {
                viewModel.removeFavorite(selectedChannel);
            } else {
                viewModel.addFavorite(selectedChannel);
            }
            channelAdapter.notifyDataSetChanged();
            closeSmallDialog();
        }
    }

    private void closeSmallDialog() {
        screenState = "sub_menu_cha";
        selectedChannel = null;
        smallDialog.setVisibility(View.GONE);
        // Leaves the dialog and puts focus back on the first channel row, with the state back on
        // the channel list.
        channelAdapter.setInitialFocusPosition(0);
        channelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCategoryClicked(LiveCategoryModel categoryModel, int position) {
        // The category is set at once, but its channels load off the main thread.
        currentCategory = categoryModel;
        new Thread() {
            public void run() {
                // channels is replaced by the loaded list, so a new adapter is built over it with
                // focus on row 0.
                channels = (ArrayList<ChannelModel>) viewModel.getChannelsForCategory(categoryModel.getCategoryId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        channelAdapter = new AdapterChannels(LiveZalPlayer.this, channels, screenState, 0, LiveZalPlayer.this);
                        rv_channels.setAdapter(channelAdapter);
                        // On TV the category list gives way to the channel list and both adapters
                        // learn the new state; on phones the visibility is left alone.
                        if (deviceType.equals("tv")) {
                            screenState = "sub_menu_cha";
                            rv_channels.setVisibility(View.VISIBLE);
                            rv_categoryS.setVisibility(View.GONE);
                            categoryAdapter.setSourceTag(screenState);
                            categoryAdapter.setInitialFocusPosition(getCategoryIndex());
                            categoryLayoutManager.scrollToPosition(getCategoryIndex());
                            categoryAdapter.notifyDataSetChanged();

                            channelAdapter.setSourceTag(screenState);
                            channelAdapter.notifyDataSetChanged();

                        }
                    }
                });

            }
        }.start();
    }

    @Override
    public void onLockedCategoryClicked(LiveCategoryModel categoryModel, int position) {
        // Unlocked categories open directly; a locked one needs the stored lock password, and a
        // wrong entry only sets an error so the dialog stays open for another try.
        if (categoryModel.getIsLocked() != 1) {
            onCategoryClicked(categoryModel, position);
            return;
        }
        View view = LayoutInflater.from(this).inflate(deviceType.equals("mobile") ? R.layout.dialog_change_pass_phone : R.layout.dialog_change_pass_tv, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        EditText pass = view.findViewById(R.id.et_pass);
        view.findViewById(R.id.tv_close).setOnClickListener(v -> dialog.cancel());
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            if (pass.getText().toString().equals(settingsStore.getPassLock())) {
                dialog.dismiss();
                onCategoryClicked(categoryModel, position);
            } else {
                pass.setError("wrong password");
            }
        });
        dialog.show();
    }

    @Override
    public void onCategoryFocused(LiveCategoryModel categoryModel) {
        // The focused category becomes current, so the right key opens whichever category has
        // focus.
        currentCategory = categoryModel;
    }

    @Override
    public void onChannelClicked(ChannelModel channelModel, int position) {
        // The menu closes before switching; except in category "-1", the highlighted category
        // follows the chosen channel's category id.
        closeSubMenu();
        if (!currentCategory.getCategoryId().equals("-1")) {
            for (LiveCategoryModel item : categories) {
                if (item.getCategoryId().equals(channelModel.getCategoryId())) {
                    currentCategory = item;
                    categories.indexOf(item);
                }
            }
        }
        currentChannel = channelModel;
        // The index is the channel's position in the shown list, which the up and down keys
        // continue from.
        channelIndex = channels.indexOf(channelModel);
        playUrl(currentChannel.getChannelStreamUrl(serverUrl, activeCode, password));
        updateChannelIndex(currentChannel);
        if (currentChannel != null && currentCategory != null) {
            displayChannelInfo(currentChannel, resolutionInfo);
        }

    }

    @Override
    public void onChannelLongClicked(ChannelModel channelModel, int position) {

        // A favorite flag of 1 removes the favorite, and in category "-1" the row at position is
        // also removed from the list.
        if (channelModel.getFavorite() == 1) {
            MDToast.makeText(LiveZalPlayer.this, "Channel remove from favorite", 1, 3).show();
            viewModel.removeFavorite(channelModel);
            if (currentCategory.getCategoryId().equals("-1")) {
                channels.remove(position);
            }
        } else {
            MDToast.makeText(LiveZalPlayer.this, "Channel added to favorite", 1, 3).show();
            viewModel.addFavorite(channelModel);
        }

        channelAdapter.notifyDataSetChanged();

    }

    @Override
    public void onChannelSelected(ChannelModel channelModel) {
        // Search results can come from any category, so the category is looked up from the
        // channel's id before loading that category's list.
        for (LiveCategoryModel item : categories) {
            if (item.getCategoryId().equals(channelModel.getCategoryId())) {
                currentCategory = item;
                categories.indexOf(item);
            }
        }
        new Thread() {
            public void run() {
                // Loading happens off the main thread; the list swap, the focus change and
                // playback run on the UI thread.
                final List<ChannelModel> channelList = viewModel.getChannelsForCategory(currentCategory.getCategoryId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // the list the channel adapter shows changes on the UI thread only
                        if (channelList.size() > 0) {
                            channels.clear();
                            channels.addAll(channelList);
                            // Matches by channel number because the search list and the category
                            // list hold separate objects; with no match, currentChannel stays the
                            // previously playing channel.
                            for (ChannelModel item : channels) {
                                if (item.getNum() != null && item.getNum().equals(channelModel.getNum())) {
                                    currentChannel = item;
                                    channelIndex = channels.indexOf(currentChannel);
                                }
                            }
                        }
                        if (channelAdapter != null) {
                            channelLayoutManager.scrollToPosition(channelIndex);
                            channelAdapter.setInitialFocusPosition(channelIndex);
                            channelAdapter.notifyDataSetChanged();
                            closeSearch();
                            playUrl(currentChannel.getChannelStreamUrl(serverUrl, activeCode, password));
                            updateChannelIndex(currentChannel);
                            if (currentChannel != null && currentCategory != null) {
                                displayChannelInfo(currentChannel, resolutionInfo);
                            }
                        }
                    }
                });
            }
        }.start();
    }

    @OnClick
    void SignOut() {
        // Clears all stored settings and resets the repository before going back to Login and
        // finishing this activity.
        settingsStore.clear();
        viewModel.resetRepository();
        startActivity(new Intent(this, Login.class));
        finish();
    }

    private void requestUsbPermissions() {
        // One permission request per attached device, each answered through usbPermissionReceiver.
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        for (UsbDevice usbDevice : deviceList.values()) {
            PendingIntent mPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), 0);
            usbManager.requestPermission(usbDevice, mPermissionIntent);
        }
        // With no USB device attached, recording starts at once without any USB permission.
        if (deviceList.size() == 0) {
            startRecording();
        }
    }

    private void showSaveRecordDialog(final String url) {
        AlertDialog.Builder downloadDialog = new AlertDialog.Builder(this);
        downloadDialog.setTitle("Save Record");
        downloadDialog.setMessage("Are you want to save recorded video ?");
        downloadDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The download result arrives through getDownloadResult in onVideoSaved, which
                // hides the progress dialog shown here.
                viewModel.requestDownload(url);
                showProgressDialog();
            }
        });

        downloadDialog.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Declining hides the record panel and discards the offered file.
                recordRateRootView.setVisibility(View.GONE);
            }
        });

        // Set the alert dialog icon
        downloadDialog.setIcon(android.R.drawable.ic_dialog_alert);
        downloadDialog.show();

    }

    public void playMedia(String url) {
        // A new Media is built per URL; the player keeps its own reference after setMedia, so the
        // local one is released before playing.
        Media media = new Media(libVlc, Uri.parse(url));
        vlcPlayer.setMedia(media);
        media.release();
        vlcPlayer.play();
    }

    private void forceEnglishLocale() {
        Locale locale = new Locale("en");
        // Sets both the JVM default and the resource configuration to English; it runs in onCreate
        // and again in every onResume.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    private void updateChannelIndex(final ChannelModel channel) {
        new Thread() {
            public void run() {
                // Runs off the main thread; the position in the full channel list is saved, or -1
                // when the channel is not found, and applyChannels reads it on the next launch.
                final List<ChannelModel> channelList = viewModel.getAllChannels();
                lastPlayedIndex = channelList.indexOf(channel);
                settingsStore.setChannelId(lastPlayedIndex);
            }
        }.start();
    }

    private void hideChannelInfo() {
        screenState = "player";
        // Slides the bottom bar out with the shared out-animation, whose end hides both panels,
        // and cancels the pending auto-hide.
        if (isChannelInfoShown) {
            bottom_info_root.startAnimation(channelInfoOutAnimation);
        }
        if (channelInfoTimer != null) {
            channelInfoTimer.cancel();

        }
    }

    private void applyAspectRatio(int width, int height) {
        // Sets LibVLC's own scaling for the window size given, used while no video geometry is
        // known.
        switch (scaleMode) {
            case SURFACE_BEST_FIT:
                vlcPlayer.setAspectRatio(null);
                vlcPlayer.setScale(0);
                break;
            case SURFACE_FIT_SCREEN:
            case SURFACE_FILL:
                // Without a current video track there is nothing to size, so the method returns.
                final Media.VideoTrack vtrack = vlcPlayer.getCurrentVideoTrack();
                if (vtrack == null) return;
                // A track rotated 90 or 270 degrees has its width and height swapped before any
                // ratio is computed.
                final boolean videoSwapped = vtrack.orientation == Media.VideoTrack.Orientation.LeftBottom
                        || vtrack.orientation == Media.VideoTrack.Orientation.RightTop;
                if (scaleMode == SurfaceScaleMode.SURFACE_FILL) {
                    vlcPlayer.setScale(0);
                    // Forces the aspect ratio to the window's, so the picture fills it; for
                    // example a 1920 × 1080 window gives "1920:1080", and a rotated track
                    // "1080:1920".
                    vlcPlayer.setAspectRatio(!videoSwapped ? "" + width + ":" + height : "" + height + ":" + width);
                } else {
                    int vw = vtrack.width;
                    int vh = vtrack.height;
                    if (videoSwapped) {
                        int swap = vw;
                        vw = vh;
                        vh = swap;
                    }
                    // A non-square sample aspect ratio widens the width with integer math; 720 at
                    // 16:15 becomes 768.
                    if (vtrack.sarNum != vtrack.sarDen)
                        vw = vw * vtrack.sarNum / vtrack.sarDen;

                    // Scales by whichever side fills the window, cropping the other; for example
                    // 1280 × 720 in a 1920 × 1200 window has ar ≈ 1.78 and dar = 1.6, so scale =
                    // 1200 / 720 ≈ 1.67.
                    float ar = vw / (float) vh;
                    float dar = width / (float) height;

                    float scale;
                    if (dar >= ar)
                        scale = width / (float) vw; /* horizontal */
                    else
                        scale = height / (float) vh; /* vertical */
                    vlcPlayer.setScale(scale);
                    vlcPlayer.setAspectRatio(null);
                }
                break;
            case SURFACE_16_9:
                vlcPlayer.setAspectRatio("16:9");
                vlcPlayer.setScale(0);
                break;
            case SURFACE_4_3:
                vlcPlayer.setAspectRatio("4:3");
                vlcPlayer.setScale(0);
                break;
            case SURFACE_ORIGINAL:
                vlcPlayer.setAspectRatio(null);
                vlcPlayer.setScale(1);
                break;
        }
    }

    @OnClick
    void showAspectRatio() {

        showAspectRatioDialog();
    }

    public void showAspectRatioDialog() {
        final CharSequence[] list = {
                " Original - Keep original aspect ratio ",
                " Stretch - stretch video to fit display"
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Change Aspect Ratio.");

        // Any stored value other than "original" shows the stretch entry as checked.
        int checkedItem = settingsStore.getScaleMode().equals("original") ? 0 : 1;

        builder.setSingleChoiceItems(list, checkedItem, (dialog, which) -> onAspectRatioChosen(dialog, which));
        optionsDialog = builder.create();
        optionsDialog.show();
    }

    private void onAspectRatioChosen(DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                settingsStore.setScaleMode("original");
                break;
            }
            case 1: {
                settingsStore.setScaleMode("stretch");
                break;
            }
        }
        // Applies the choice to the PlayerView and, when one exists, to ExoPlayer right away; VLC
        // is not changed here, and the next playWithExo applies the stored mode again.
        playerView.setResizeMode(which == 1 ? AspectRatioFrameLayout.RESIZE_MODE_FILL : AspectRatioFrameLayout.RESIZE_MODE_FIT);
        if (exoPlayer != null) exoPlayer.setVideoScalingMode(which == 1 ? C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING : C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        optionsDialog.dismiss();
    }

    public void showProgressDialog() {
        String name = currentChannel.getName();
        progressDialog.setIcon(R.drawable.icon);
        progressDialog.setMessage("loading..");
        progressDialog.setIndeterminate(false);
        // Not cancelable, so only dismissProgress closes it; currentChannel must be non-null
        // because its name is read first.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgress() {
        progressDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Type 0 uses the phone layout and types 1 and 2 the TV layout; the layout must be set
        // before ButterKnife binds the views.
        int deviceKind = ZalApp.getDeviceType(this);
        if (deviceKind != 0) {
            if (deviceKind == 1 || deviceKind == 2) {
                deviceType = "tv";
                setContentView(R.layout.activity_zal_player_tv);
            }
        } else {
            deviceType = "mobile";
            setContentView(R.layout.activity_zal_player_phone);
        }
        // Binding must come before initAnimations, which attaches listeners that touch the bound
        // views.
        ButterKnife.bind(this);
        initAnimations();
        if (deviceType.equals("mobile")) {
            recordStateText.setText("RECORD");
        } else {
            recordStateText.setText("Record");
        }
        forceEnglishLocale();
        ZalApp.isCastAvailable(this).booleanValue();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Settings and credentials load before the observers, whose handlers use them.
        settingsStore = ZalApp.getLocalCache();
        activeCode = settingsStore.getUserName();
        password = settingsStore.getPassword();
        serverUrl = settingsStore.getUrl();
        playerType = AppPreferences.getPlayerType();
        progressDialog = new ProgressDialog(this);
        viewModel = androidx.lifecycle.ViewModelProviders.of(this).get(LiveTvViewModel.class);
        // LiveData delivers to observers only once the activity is started, so these handlers run
        // after onCreate has built the adapters below.
        viewModel.getCategories().observe(this, categoryList -> onCategoriesLoaded(categoryList));
        viewModel.getChannelsResult().observe(this, channelList -> onChannelsLoaded(channelList));
        viewModel.getRecordResult().observe(this, resource -> onRecordResource(resource));
        viewModel.getDownloadResult().observe(this, videoData -> onVideoSaved(videoData));
        viewModel.getSimpleEpg().observe(this, this::onEpgResource);
        viewMode = settingsStore.getViewMode();
        channelAdapter = new AdapterChannels(this, channels, screenState, 0, this);
        categoryAdapter = new AdapterCategories(this, categories, 0, this);
        // Lock mode is enabled on the category adapter; locked categories are then checked in
        // onLockedCategoryClicked.
        categoryAdapter.setLockMode(true);
        if (viewMode.equals("list")) {
            setupListLayout();
        } else {
            setupGridLayout();
        }
        if (deviceType.equals("mobile")) {
            // Phones have no D-pad, so in player state a long press opens the menu dialog and a
            // tap the sub menu; outside player state both close the sub menu.
            playerActivity.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (screenState.equals("player")) {
                        if (!isRecording && !ignoreKeyUp) {
                            showMenuDialog();
                        }
                    } else {
                        closeSubMenu();
                    }
                    // Returning false leaves the long press unconsumed, so the click listener also
                    // runs when the finger lifts.
                    return false;
                }
            });
            playerActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (screenState.equals("player")) {
                        if (!isRecording && !ignoreKeyUp) {
                            openSubMenu();
                        }
                    } else {
                        closeSubMenu();
                    }
                }
            });
        }
        ArrayList<String> vlcOptions = new ArrayList<>();
        // The "-vvv" option turns on LibVLC's verbose logging.
        vlcOptions.add("-vvv");
        libVlc = new LibVLC(this, vlcOptions);
        vlcPlayer = new MediaPlayer(libVlc);
        videoFrame = findViewById(R.id.video_surface_frame);
        // Both surfaces are inflated from view stubs; the subtitle surface sits above the video as
        // a translucent media overlay.
        videoSurface = (SurfaceView) ((ViewStub) findViewById(R.id.surface_stub)).inflate();
        subtitleSurface = (SurfaceView) ((ViewStub) findViewById(R.id.subtitles_surface_stub)).inflate();
        subtitleSurface.setZOrderMediaOverlay(true);
        subtitleSurface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // updateVideoLayout resizes videoView, so it must point at the surface VLC draws on.
        videoView = videoSurface;
        vlcPlayer.setEventListener(this);
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        // Registered for the whole activity lifetime and unregistered in onDestroy.
        registerReceiver(usbPermissionReceiver, new IntentFilter(ACTION_USB_PERMISSION));
        searchImage.setOnFocusChangeListener((v, hasFocus) -> onSearchFocusChanged(v, hasFocus));
        current_time.setText(timeFormat.format(new Date()));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Audio and subtitle entries need ExoPlayer's track selector, so they are enabled only for
        // type 2.
        audioLayout.setEnabled(playerType == 2);
        subTitleLayout.setEnabled(playerType == 2);
    }

    @Override
    public void onSeekProcessed() {
    }

    // update videoSurface size, AspectRatio
    @Override
    public void onNewVideoLayout(IVLCVout ivlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        // Stores VLC's reported geometry for updateVideoLayout and the layout-change listener to
        // reuse.
        this.videoWidth = width;
        this.videoHeight = height;
        this.visibleWidth = visibleWidth;
        this.visibleHeight = visibleHeight;
        this.sarNum = sarNum;
        this.sarDen = sarDen;
        updateVideoLayout();
        resolutionInfo = "";
    }

    private void updateVideoLayout() {
        final View window = getWindow().getDecorView();
        final int ww = window.getWidth();
        final int wh = window.getHeight();
        // The decor view has no size before the first layout; the update waits for the listener's
        // next call.
        if (ww * wh == 0) {
            Log.e("ZalApp", "Invalid surface size");
            return;
        }
        // LibVLC needs the window size for its own scaling.
        vlcPlayer.getVLCVout().setWindowSize(ww, wh);

        ViewGroup.LayoutParams lp = videoView.getLayoutParams();
        // Without a video size both views fill the window and applyAspectRatio lets LibVLC do the
        // scaling.
        if (videoWidth * videoHeight == 0) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoView.setLayoutParams(lp);
            lp = videoFrame.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoFrame.setLayoutParams(lp);
            applyAspectRatio(ww, wh);
            return;
        } else if (lp.width == lp.height && lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            vlcPlayer.setAspectRatio(null);
            vlcPlayer.setScale(0);
        }

        double displayWidth = ww, displayHeight = wh;
        // If the window's shape disagrees with the configured orientation the sizes are swapped;
        // for example a 1080 × 1920 window in landscape is treated as 1920 × 1080.
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // swap the sizes when the window does not match the configured orientation
        if (ww > wh && isPortrait || ww < wh && !isPortrait) {
            displayWidth = wh;
            displayHeight = ww;
        }

        /* compute the aspect ratio */
        double aspectRatio, scaledVisibleWidth;
        // Equal numerator and denominator, including 0:0 before any layout, count as square
        // pixels; otherwise the visible width is scaled, for example 720 × 576 at 16:15 gives 768
        // and a ratio of 1.33.
        if (sarDen == sarNum) {
            /* No indication about the density, assuming 1:1 */
            scaledVisibleWidth = visibleWidth;
            aspectRatio = (double) visibleWidth / visibleHeight;
        } else {
            /* Use the specified aspect ratio */
            scaledVisibleWidth = visibleWidth * (double) sarNum / sarDen;
            aspectRatio = scaledVisibleWidth / visibleHeight;
        }

        /* compute the display aspect ratio */
        double displayAspectRatio = displayWidth / displayHeight;

        // SURFACE_FILL has no case here, so with the fixed scaleMode the display size stays the
        // window size.
        switch (scaleMode) {
            case SURFACE_BEST_FIT:
                if (displayAspectRatio < aspectRatio)
                    displayHeight = displayWidth / aspectRatio;
                else
                    displayWidth = displayHeight * aspectRatio;
                break;
            case SURFACE_FIT_SCREEN:
                if (displayAspectRatio >= aspectRatio)
                    displayHeight = displayWidth / aspectRatio;
                else
                    displayWidth = displayHeight * aspectRatio;
                break;
            case SURFACE_16_9:
                aspectRatio = 16.0 / 9.0;
                if (displayAspectRatio < aspectRatio)
                    displayHeight = displayWidth / aspectRatio;
                else
                    displayWidth = displayHeight * aspectRatio;
                break;
            case SURFACE_4_3:
                aspectRatio = 4.0 / 3.0;
                if (displayAspectRatio < aspectRatio)
                    displayHeight = displayWidth / aspectRatio;
                else
                    displayWidth = displayHeight * aspectRatio;
                break;
            case SURFACE_ORIGINAL:
                displayHeight = visibleHeight;
                displayWidth = scaledVisibleWidth;
                break;
        }

        /* set display size */
        lp.width = (int) Math.ceil(displayWidth * videoWidth / visibleWidth);
        // The surface gets the full decoded size scaled by display / visible; for example a 1920 ×
        // 1080 window with a 1920 × 1088 video and 1920 × 1080 visible gives 1920 × 1088, and the
        // frame below cuts it to 1920 × 1080.
        lp.height = (int) Math.ceil(displayHeight * videoHeight / visibleHeight);
        videoView.setLayoutParams(lp);
        if (subtitleSurface != null)
            subtitleSurface.setLayoutParams(lp);

        /* set frame size (crop if necessary) */
        lp = videoFrame.getLayoutParams();
        // The frame is rounded down, so any extra decoded rows or columns are cropped.
        lp.width = (int) Math.floor(displayWidth);
        lp.height = (int) Math.floor(displayHeight);
        videoFrame.setLayoutParams(lp);

        videoView.invalidate();
        if (subtitleSurface != null)
            subtitleSurface.invalidate();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
                Log.i("ZalApp", "playbackState:STATE_IDLE");
                break;
            case Player.STATE_BUFFERING:

                Log.i("ZalApp", "playbackState:STATE_BUFFERING");

                break;
            case Player.STATE_READY:
                Log.i("ZalApp", "playbackState:STATE_READY");
                // When the stream is ready, subtitles get the stored size in dip, black bold text
                // with a white depressed edge and transparent backgrounds.
                final SubtitleView subview = playerView.getSubtitleView();
                if (subview != null) {
                    subview.setFixedTextSize(TypedValue.COMPLEX_UNIT_DIP, settingsStore.getSubtitleSize());
                    CaptionStyleCompat style = new CaptionStyleCompat(Color.BLACK, Color.TRANSPARENT, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_DEPRESSED, Color.WHITE, Typeface.defaultFromStyle(Typeface.BOLD));
                    // Embedded styles are ignored so the stream cannot override this style.
                    subview.setApplyEmbeddedStyles(false);
                    subview.setStyle(style);
                }
                TrackSelectionDialog.hasSelectableTracks(trackSelector);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.i("ZalApp", "error : " + error);
        // ExoPlayer errors are only logged and shown; unlike VLC, playback is not retried.
        MDToast.makeText(LiveZalPlayer.this, "Something went wrong while loading this channel\nplease change the channel or try again later.", 3).show();
    }

    // Not implemented.
    @Override
    public void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public void setRightEdgeVisible(boolean isRight) {
    }

    @Override
    public void setLeftEdgeVisible(boolean isLeft) {
    }

    @Override
    public void onRenderedFirstFrame() {
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {
        // one retry after an error, until the stream plays again
        if (event.type == MediaPlayer.Event.EncounteredError && !vlcRetried) {
            // The flag is set before replaying, so a second error before any Playing event is not
            // retried again.
            vlcRetried = true;
            playUrl(currentChannel.getChannelStreamUrl(serverUrl, activeCode, password));
        } else if (event.type == MediaPlayer.Event.Playing) {
            vlcRetried = false;
        }

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        resolutionInfo = "";
        resolutionInfo = width + " x " + height;
        // 720 lines or more count as HD, for example "1280 x 720 HD", while 720 × 576 gives "720 x
        // 576 SD".
        if (height >= 720) {
            resolutionInfo = resolutionInfo + " HD";
        } else
            resolutionInfo = resolutionInfo + " SD";
        displayChannelInfo(currentChannel, resolutionInfo);
        // The text is cleared after the call, so later overlays start without it.
        resolutionInfo = "";
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses ExoPlayer without releasing it; onResume sets it playing again.
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
        if (castContext != null) {
            // The Cast listener is removed while paused and added back in onResume.
            castContext.getSessionManager().removeSessionManagerListener(castSessionListener, com.google.android.gms.cast.framework.CastSession.class);
        }
    }

    @Override
    protected void onResume() {
        if (castContext != null) {
            castContext.getSessionManager().addSessionManagerListener(castSessionListener, com.google.android.gms.cast.framework.CastSession.class);
        }
        updatePlaybackLocation(castSession != null && castSession.isConnected() ? CastRoute.REMOTE : CastRoute.LOCAL);
        super.onResume();
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
        // Runs again on every resume because the configuration may have been reset while paused.
        forceEnglishLocale();
        try {
            // The views must be attached on every resume because onStop detaches them; a separate
            // subtitle surface is attached only together with the SurfaceView.
            final IVLCVout vout = vlcPlayer.getVLCVout();
            if (videoSurface != null) {
                vout.setVideoView(videoSurface);
                if (subtitleSurface != null) {
                    vout.setSubtitlesView(subtitleSurface);
                }
            } else {
                vout.setVideoView(videoTextureView);
            }
            // Passing this registers the activity for onNewVideoLayout callbacks.
            vout.attachViews(this);
            // The listener is created only if onStop has cleared it, so at most one stays
            // attached.
            if (layoutChangeListener == null) {
                layoutChangeListener = new View.OnLayoutChangeListener() {
                    private final Runnable updateLayoutRunnable = () -> updateVideoLayout();

                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                            int oldRight, int oldBottom) {
                        // Only real bound changes count; removing the pending runnable before
                        // posting collapses several layout passes into one updateVideoLayout.
                        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                            uiHandler.removeCallbacks(updateLayoutRunnable);
                            uiHandler.post(updateLayoutRunnable);
                        }
                    }
                };
            }
            videoFrame.addOnLayoutChangeListener(layoutChangeListener);
            // onStop stops VLC, so the current channel is started again here, which also restarts
            // the overlay timer; any exception in this block skips the remaining steps.
            if (currentChannel != null) {
                playUrl(currentChannel.getChannelStreamUrl(serverUrl, activeCode, password));
                displayChannelInfo(currentChannel, resolutionInfo);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that onCreate registered, so the two stay paired.
        unregisterReceiver(usbPermissionReceiver);
        // a null listener stops the ticker
        epgRefreshTicker.start(1000, null);
        // The player is released before the LibVLC instance it was built from.
        vlcPlayer.release();
        libVlc.release();
        releasePlayer();
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In the tools-bar state, back hides it, left on the focused home entry slides back to the
        // overlay, and other keys restart the eight-second hide and go to normal focus handling.
        if (screenState.equals("newBar")) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    hideChannelInfo();
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (!homeLayout.isFocused()) {
                        return super.onKeyDown(keyCode, event);
                    }
                    // The state is still "newBar" until the animation ends, so the left-key case
                    // below falls to its default and lets the system move focus.
                    animateChannelInfo(true);
                    // the key is then handled below like any other left key
                    break;
                default:
                    // Restarts the countdown from the full eight seconds.
                    if (channelInfoTimer != null) {
                        channelInfoTimer.start();
                    }
                    return super.onKeyDown(keyCode, event);
            }
        }
        // Back is always consumed; each panel state closes its own panel.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // backPressed
            switch (screenState) {
                case ("sub_menu_cha"):
                    closeSubMenu();
                    break;
                case ("sub_menu_cat"):
                    closeSubMenu();
                    break;
                case ("track_selector"):
                    closeSubMenu();
                    break;
                case ("search_btn"):
                    closeSubMenu();
                    break;
                case ("setting"):
                    closeSettings();
                    break;
                case ("search"):
                    closeSearch();
                    break;
                case ("customize_settings"):
                    closeCustomizeSettings();
                    break;
                case ("help5"):
                    openCustomizeScreen();
                    break;
                case ("small_dialog"):
                    closeSmallDialog();
                    break;
                case ("player"):
                    // From plain playback, back opens the settings panel instead of leaving.
                    screenState = "setting";
                    settingView.setVisibility(View.VISIBLE);
                    tvImage.requestFocus();
                    break;
                // Any unlisted state, including "newBar", finishes through onBackPressed.
                default:
                    onBackPressed();
                    break;
            }
            return true;
        }
        switch (keyCode) {
            // the ALT keys are handled like the matching DPAD keys
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_ALT_RIGHT:
                switch (screenState) {
                    case ("player"):
                        // In playback, right opens the tools bar by sliding the channel overlay
                        // out.
                        screenState = "newBar";
                        animateChannelInfo(false);
                        return true;
                    case ("sub_menu_cat"):
                        // Opens the focused category, going through the password check for locked
                        // ones.
                        onLockedCategoryClicked(currentCategory, 0);
                        return true;
                    case ("sub_menu_cha"):
                        // From the channel list, right goes to the search button when the cast
                        // button is hidden, otherwise to the cast button first.
                        if (mediaRouteButton.getVisibility() == View.GONE) {
                            screenState = "search_btn";
                            searchImage.setFocusable(true);
                            recordRateRootView.setFocusable(true);
                            searchImage.requestFocus();
                            channelAdapter.setSourceTag(screenState);
                            channelAdapter.notifyDataSetChanged();
                        } else {
                            screenState = "track_selector";
                            mediaRouteButton.setFocusable(true);
                            mediaRouteButton.requestFocus();
                        }
                        return true;
                    case ("track_selector"):
                        screenState = "search_btn";
                        searchImage.setFocusable(true);
                        recordRateRootView.setFocusable(true);
                        searchImage.requestFocus();
                        channelAdapter.setSourceTag(screenState);
                        channelAdapter.notifyDataSetChanged();
                        mediaRouteButton.setFocusable(false);
                        return true;
                    case ("setting"):
                        return super.onKeyDown(keyCode, event);
                    default:
                        return true;
                }

            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_ALT_LEFT:
                switch (screenState) {
                    case ("player"):
                        // Left in playback only shows the channel overlay again, restarting its
                        // timer.
                        if (currentChannel != null) {
                            displayChannelInfo(currentChannel, "");
                        }
                        return true;
                    case ("search_btn"):
                        // From the search button, left returns to the channel list of the current
                        // category, or to the cast button when it is visible.
                        if (mediaRouteButton.getVisibility() == View.GONE) {
                            onCategoryClicked(currentCategory, 0);
                            searchImage.setFocusable(false);
                            mediaRouteButton.setFocusable(false);
                            recordRateRootView.setFocusable(false);
                        } else {
                            screenState = "track_selector";
                            mediaRouteButton.setFocusable(true);
                            mediaRouteButton.requestFocus();
                        }
                        return true;
                    case ("sub_menu_cat"):
                    case ("small_dialog"):
                        return true;
                    case ("sub_menu_cha"):
                        // From channels, left shows the category list with the current category
                        // focused.
                        screenState = "sub_menu_cat";
                        rv_channels.setVisibility(View.GONE);
                        rv_categoryS.setVisibility(View.VISIBLE);
                        categoryAdapter.setSourceTag(screenState);
                        categoryAdapter.setInitialFocusPosition(getCategoryIndex());
                        categoryLayoutManager.scrollToPosition(getCategoryIndex());
                        categoryAdapter.notifyDataSetChanged();
                        channelAdapter.setSourceTag(screenState);
                        channelAdapter.notifyDataSetChanged();
                        return true;
                    case ("track_selector"):
                        onCategoryClicked(currentCategory, 0);
                        searchImage.setFocusable(false);
                        mediaRouteButton.setFocusable(false);
                        recordRateRootView.setFocusable(false);
                        return true;
                    default:
                        return super.onKeyDown(keyCode, event);
                }

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // In playback the press is tracked so onKeyLongPress can fire; the sub menu itself
                // opens on key up. While recording, key down goes into the stop chain.
                if (screenState.equals("player")) {
                    if (!isRecording) {
                        event.startTracking();
                    } else {
                        requestStoragePermission();
                    }
                } else {
                    return super.onKeyDown(keyCode, event);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                switch (screenState) {
                    case ("player"):
                        // Up plays the next channel of the shown list; at the last one it only
                        // shows a toast, for example index 9 of 10 channels.
                        if (channelIndex < channels.size() - 1) {
                            channelIndex += 1;
                            currentChannel = channels.get(channelIndex);

                            playUrl(currentChannel.getChannelStreamUrl(serverUrl, activeCode, password));
                            updateChannelIndex(currentChannel);
                            displayChannelInfo(currentChannel, "");
                        } else {
                            MDToast.makeText(LiveZalPlayer.this, "Last Channels in Category", 1, 0).show();
                        }
                        return true;
                    case ("sub_menu_cat"):
                        // Focus at the first row wraps to the last; anywhere else the system moves
                        // focus.
                        if (categoryAdapter.getSelectedPosition() == 0) {
                            categoryAdapter.setInitialFocusPosition(categories.size() - 1);
                            categoryLayoutManager.scrollToPosition(categories.size() - 1);
                            categoryAdapter.notifyDataSetChanged();
                            return true;
                        } else {
                            return super.onKeyDown(keyCode, event);
                        }
                    case ("sub_menu_cha"):
                        // The channel list wraps the same way, using the adapter's focus position.
                        if (channelAdapter.getInitialFocusPosition() == 0) {
                            channelAdapter.setInitialFocusPosition(channels.size() - 1);
                            channelLayoutManager.scrollToPosition(channels.size() - 1);
                            channelAdapter.notifyDataSetChanged();
                            return true;
                        } else {
                            return super.onKeyDown(keyCode, event);
                        }
                    case ("small_dialog"):
                        // Up from the info entry is swallowed; the other two entries let the
                        // system move focus.
                        if (linear_smallDialog_Info.hasFocus()) {
                            return true;
                        } else if (linear_smallDialog_ViewMode.hasFocus()) {
                            return super.onKeyDown(keyCode, event);
                        } else if (linear_smallDialog_Favorite.hasFocus()) {
                            return super.onKeyDown(keyCode, event);
                        }
                        return true;
                    default:
                        return super.onKeyDown(keyCode, event);
                }

            case KeyEvent.KEYCODE_DPAD_DOWN:
                switch (screenState) {
                    case ("player"):
                        // Down plays the previous channel; at index 0 it only shows a toast.
                        if (channelIndex > 0) {
                            channelIndex -= 1;
                            currentChannel = channels.get(channelIndex);
                            playUrl(currentChannel.getChannelStreamUrl(serverUrl, activeCode, password));
                            updateChannelIndex(currentChannel);
                            displayChannelInfo(currentChannel, "");
                        } else {
                            MDToast.makeText(LiveZalPlayer.this, "First Channels in Category", 1, 0).show();
                        }
                        return true;
                    case ("sub_menu_cat"):
                        // Focus at the last row wraps to the first.
                        if (categoryAdapter.getSelectedPosition() == categories.size() - 1) {
                            categoryAdapter.setInitialFocusPosition(0);
                            categoryLayoutManager.scrollToPosition(0);
                            categoryAdapter.notifyDataSetChanged();
                            return true;
                        } else {
                            return super.onKeyDown(keyCode, event);
                        }
                    case ("sub_menu_cha"):
                        if (channelAdapter.getInitialFocusPosition() == channels.size() - 1) {
                            channelAdapter.setInitialFocusPosition(0);
                            channelLayoutManager.scrollToPosition(0);
                            channelAdapter.notifyDataSetChanged();
                            return true;
                        } else {
                            return super.onKeyDown(keyCode, event);
                        }
                    case ("small_dialog"):
                        if (linear_smallDialog_Info.hasFocus()) {

                            return super.onKeyDown(keyCode, event);
                        } else if (linear_smallDialog_Favorite.hasFocus()) {

                            return super.onKeyDown(keyCode, event);
                        }
                        linear_smallDialog_ViewMode.hasFocus();
                        return true;
                    default:
                        return super.onKeyDown(keyCode, event);
                }

            case KeyEvent.KEYCODE_0:
                // A 0 with no digits typed starts long-press tracking, whose long press starts
                // recording; after other digits it is appended like any digit.
                if (channelNumberInput.equals("")) {
                    // handle long press event.
                    event.startTracking();
                    if (!isRecording) {
                        Toast.makeText(this, "long press to record", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    channelNumberInput += "0";
                    handleChannelNumber(channelNumberInput);
                }
                return true;
            case KeyEvent.KEYCODE_1:
                // Each digit appends and restarts the channel-number wait in handleChannelNumber.
                channelNumberInput += "1";
                handleChannelNumber(channelNumberInput);
                return true;
            case KeyEvent.KEYCODE_2:
                channelNumberInput += "2";
                handleChannelNumber(channelNumberInput);
                return true;
            case KeyEvent.KEYCODE_3:
                channelNumberInput += "3";
                handleChannelNumber(channelNumberInput);
                return true;
            case KeyEvent.KEYCODE_4:
                channelNumberInput += "4";
                handleChannelNumber(channelNumberInput);
                return true;
            case KeyEvent.KEYCODE_5:
                channelNumberInput += "5";
                handleChannelNumber(channelNumberInput);
                return true;
            case KeyEvent.KEYCODE_6:
                channelNumberInput += "6";
                handleChannelNumber(channelNumberInput);
                return true;
            case KeyEvent.KEYCODE_7:
                channelNumberInput += "7";
                handleChannelNumber(channelNumberInput);
                return true;
            case KeyEvent.KEYCODE_8:
                channelNumberInput += "8";
                handleChannelNumber(channelNumberInput);
                return true;
            case KeyEvent.KEYCODE_9:
                channelNumberInput += "9";
                handleChannelNumber(channelNumberInput);
                return true;
            default:
                Log.d("OnKey", String.valueOf(keyCode));
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Only keys whose onKeyDown called startTracking arrive here: 0 with no digits typed, and
        // center/enter in player state.
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
                // A long 0 runs the recording chain, which starts or stops recording.
                requestStoragePermission();
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                showMenuDialog();
                // The key-up that follows this long press must not also open the sub menu, so it
                // is suppressed for three seconds.
                ignoreKeyUp = true;
                new CountDownTimer(3000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        ignoreKeyUp = false;
                    }
                }.start();
                return true;
        }
        return super.onKeyLongPress(keyCode, event);

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // In playback the sub menu opens on release unless a long press just happened;
                // while recording, release also goes into the stop chain.
                if (screenState.equals("player")) {
                    if (!isRecording) {
                        if (!ignoreKeyUp) {
                            openSubMenu();
                        }
                    } else {
                        requestStoragePermission();
                    }

                    return true;
                } else {
                    return super.onKeyUp(keyCode, event);
                }
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onStop() {
        // Removed and cleared so onResume attaches a fresh listener.
        if (layoutChangeListener != null) {
            videoFrame.removeOnLayoutChangeListener(layoutChangeListener);
            layoutChangeListener = null;
        }
        // VLC stops and its views detach while hidden; onResume attaches them and replays.
        vlcPlayer.stop();

        final IVLCVout vout = vlcPlayer.getVLCVout();
        vout.detachViews();

        // Pairs with the registration in onStart.
        if (timeTickReceiver != null) unregisterReceiver(timeTickReceiver);

        // Without background play enabled, the Ijk view is stopped and released; otherwise it
        // keeps playing in the background.
        if (!ijkVideoView.isBackgroundPlayEnabled()) {
            ijkVideoView.stopPlayback();
            ijkVideoView.release(true);
            ijkVideoView.stopBackgroundPlay();
        } else {
            ijkVideoView.enterBackground();
        }

        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies fullscreen and immersive mode whenever the window regains focus, for example
        // after a dialog closes.
        if (hasFocus) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    private void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        // Sticky immersive mode hides the status and navigation bars, and they hide again after a
        // swipe shows them.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
        );

    }

    @Override
    protected void onStart() {
        super.onStart();
        hideSystemUi();
        // ACTION_TIME_TICK is sent once a minute and only to receivers registered at runtime, so
        // the clock updates each minute while visible.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
                    current_time.setText(timeFormat.format(new Date()));
                }
            }
        };
        registerReceiver(timeTickReceiver, filter);
    }

    @OnClick
    public void ShowToolsView() {
        // Shows the bottom tools bar with home focused and starts an eight-second timer that
        // slides it out and returns the state to "player".
        screenState = "newBar";
        channel_info_root.setVisibility(View.GONE);
        homeLayout.requestFocus();
        bottom_info_root.setVisibility(View.VISIBLE);
        if (channelInfoTimer != null) {
            channelInfoTimer.cancel();
        }
        channelInfoTimer = new CountDownTimer(8000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                if (isChannelInfoShown) {
                    bottom_info_root.startAnimation(channelInfoOutAnimation);
                }
                screenState = "player";
            }
        }.start();
    }

    @OnClick
    void openTvGuide() {
        // Opens the guide for the current category and channel; currentCategory must be non-null
        // whenever a channel plays.
        if (currentChannel != null) {
            NewGuideActivity.start(LiveZalPlayer.this, currentCategory.getCategoryId(), currentChannel.getStreamId());
        }

    }

    @OnClick
    void openRecord() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("y-MM-dd:HH-mm", new Locale("en"));
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+02:00"));
        // The start time is the adjusted clock minus a fixed 28,800,000 ms, formatted as
        // "y-MM-dd:HH-mm" in the GMT+02:00 zone.
        String fromTimeDate = simpleDateFormat.format(new Date(System.currentTimeMillis() + (-1 * (settingsStore.getTimeDifference() * 1000)) - 28800000L));
        int channelStreamId = currentChannel.getStreamId();
        // The timeshift URL is built from the stored server, user name and password, a fixed 480
        // segment, the start time and the stream id with an ".m3u8" suffix.
        String requestUrl = settingsStore.getUrl() + "/timeshift/" + settingsStore.getUserName() + "/" + settingsStore.getPassword() + "/480/" + fromTimeDate + "/" + channelStreamId + ".m3u8";
        // Timeshift playback always opens in PlayerExo whatever playerType is set.
        PlayerExo.launchUrl(this, requestUrl, currentChannel.getName());
    }

}
