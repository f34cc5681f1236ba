/*
 * Lists channels in the guide, each row showing its name, logo, a time-shift icon when it has a
 * URL, and a nested horizontal AdapterEPG of its listings. Binding a row reports it through
 * onChannelBound, focusing it updates selectedPosition and calls onChannelFocused, and clicking it
 * calls onPlayClicked. The nested list is scrolled so that recent programmes are visible. The
 * context must be a GuideActivity, because it is cast to that type to serve as the nested
 * adapters' listener.
 */
package app.valrefen.com.ui.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.valrefen.com.R;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.model.guide.ChannelGuide;
import app.valrefen.com.data.model.guide.EpgListing;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public class AdapterGuide extends RecyclerView.Adapter<AdapterGuide.ChannelGuideViewHolder> {
    private Context context;
    private ArrayList<ChannelGuide> channelGuides;
    /**
     * Position whose row requests focus when bound; also updated on every focus change.
     */
    private int selectedPosition;
    private ChannelGuideListener listener;

    public AdapterGuide(Context context, ArrayList<ChannelGuide> channelGuides, int selectedPosition, ChannelGuideListener listener) {
        this.context = context;
        this.channelGuides = channelGuides;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }


    @Override
    public ChannelGuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the phone layout; 1, 2 and anything else use the tv layout.
        switch (ZalApp.getDeviceType(context)) {
            case 0:
                return new ChannelGuideViewHolder(LayoutInflater.from(context).inflate(R.layout.guide_channel_item_phone, parent, false));

            case 1:
            case 2:
            default:
                return new ChannelGuideViewHolder(LayoutInflater.from(context).inflate(R.layout.guide_channel_item_tv, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(ChannelGuideViewHolder holder, int position) {
        ChannelGuide channelGuide = channelGuides.get(position);

        // A non-null URL is the only test for showing the time-shift icon.
        if (channelGuide.getUrl() != null)
            holder.timeShift.setVisibility(View.VISIBLE);
        else
            holder.timeShift.setVisibility(View.GONE);
        // Fires on every bind, including when a recycled holder is bound again.
        listener.onChannelBound(position, channelGuide);

        // Each bind replaces the listener, so the focused position and channel always match the
        // current row.
        holder.linear_channel_item.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                selectedPosition = position;
                holder.linear_channel_item.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.guide_background));
                listener.onChannelFocused(position, channelGuide);
            } else {
                holder.linear_channel_item.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.guide_background_border));
            }
        });

        if (channelGuide.getEpg() != null) {
            // Copies the listings into a fresh list so the nested adapter does not share the
            // model's list.
            ArrayList<EpgListing> epgListings = new ArrayList<>(channelGuide.getEpg().getEpgListings());
            if (epgListings.size() > 0) {
                holder.epg_rv.setVisibility(View.VISIBLE);
                holder.no_information_tv.setVisibility(View.GONE);
                // Uses -1 so no programme takes focus on bind, and passes this row's position as
                // the channelIndex reported on programme clicks.
                AdapterEPG adapterEPG = new AdapterEPG(context, epgListings, -1, (GuideActivity)context, position);
                holder.epg_rv.setAdapter(adapterEPG);
                holder.no_information_tv.setVisibility(View.GONE);
                holder.epg_rv.setVisibility(View.VISIBLE);
                for (EpgListing epgListing : epgListings) {

                    // Throws NumberFormatException on a start time that is not numeric.
                    long startSeconds = Long.parseLong(epgListing.getStartTimestamp());// seconds, converted to milliseconds below
                    Date startDate = new Date(startSeconds * 1000L);
                    // Scroll to the first listing that started less than two hours ago
                    if (System.currentTimeMillis() - 7200000 < startDate.getTime()) {
                        // Example: at 10:00 with starts of 07:00, 08:30 and 09:30, the cutoff is
                        // 08:00, so the list scrolls to index 1. The row must already have a
                        // layout manager, or requireNonNull throws.
                        Objects.requireNonNull(holder.epg_rv.getLayoutManager()).scrollToPosition(epgListings.indexOf(epgListing));
                        break;
                    }
                }
            } else {
                holder.epg_rv.setVisibility(View.GONE);
                holder.no_information_tv.setVisibility(View.VISIBLE);
            }

        } else {
            holder.epg_rv.setVisibility(View.GONE);
            holder.no_information_tv.setVisibility(View.VISIBLE);
        }

        holder.tv_channel_name.setText(channelGuide.getName());
        // The placeholder shows until the logo loads, and the disk cache keeps both original and
        // resized images.
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .placeholder(R.drawable.default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(com.bumptech.glide.Priority.HIGH);
        Glide.with(context)
                .load(channelGuide.getImg())
                .apply(requestOptions)
                .into(holder.img_channel);


        // Runs after the row is filled so the restored selection takes focus, which also fires the
        // focus listener above.
        if (selectedPosition == position) {
            holder.linear_channel_item.requestFocus();
        }
    }

    /**
     * Only stores the value; it takes effect when that row is next bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return channelGuides.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public interface ChannelGuideListener {
        void onChannelFocused(int position, ChannelGuide channelGuide);
        void onChannelBound(int position, ChannelGuide channelGuide);
        void onPlayClicked(ChannelGuide channelGuide, int position);
    }

    class ChannelGuideViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linear_channel_item)
        ConstraintLayout linear_channel_item;
        @BindView(R.id.img_channel_image_item)
        ImageView img_channel;
        @BindView(R.id.tv_channel_name_item)
        TextView tv_channel_name;
        @BindView(R.id.epg_rv)
        RecyclerView epg_rv;
        @BindView(R.id.no_information_tv)
        TextView no_information_tv;
        @BindView(R.id.timeShift)
        ImageView timeShift;
        ChannelGuideViewHolder(View itemView) {
            super(itemView);
            butterknife.ButterKnife.bind(this, itemView);
        }

        @OnClick
        void play() {
            // Looks up the channel by the holder's current adapter position, not the position at
            // bind time.
            listener.onPlayClicked(channelGuides.get(getAdapterPosition()), getAdapterPosition());
        }
    }
}
