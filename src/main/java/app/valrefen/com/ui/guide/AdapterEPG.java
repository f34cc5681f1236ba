/*
 * Lists a channel's programme guide entries in a RecyclerView, showing each entry's title, its
 * start time and a time-shift icon when the entry has an archive. The item layout depends on the
 * device type. Focus changes update selectedPosition, restyle the row and report the entry to the
 * listener. Clicks reach the listener only for archived entries, together with channelIndex, which
 * identifies the channel this list belongs to.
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
import app.valrefen.com.data.model.guide.EpgListing;

import butterknife.BindView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AdapterEPG extends RecyclerView.Adapter<AdapterEPG.EpgListingViewHolder> {
    private Context context;
    private ArrayList<EpgListing> epgListings;
    private EpgItemListener listener;
    /**
     * Row to focus when it is bound; -1, as AdapterGuide passes it, focuses no row at bind time.
     */
    private int selectedPosition;
    private int channelIndex;



    public AdapterEPG(Context context, ArrayList<EpgListing> epgListings, int selectedPosition, EpgItemListener listener, int channelIndex) {
        this.context = context;
        this.epgListings = epgListings;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
        this.channelIndex = channelIndex;
    }

    @Override
    public EpgListingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the phone layout; 1, 2 and any other value fall through to the tv
        // layout.
        switch (ZalApp.getDeviceType(context)) {
            case 0:
                return new EpgListingViewHolder(LayoutInflater.from(context).inflate(R.layout.guide_channel_epg_item_phone, parent, false));
            case 1:
            case 2:
                default:
                return new EpgListingViewHolder(LayoutInflater.from(context).inflate(R.layout.guide_channel_epg_item_tv, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(EpgListingViewHolder holder, int position) {
        EpgListing epgListing = epgListings.get(position);
        holder.epg_name.setText(epgListing.getTitle());
        // Throws NumberFormatException if the timestamp is not a whole number; for example
        // 1700000000 becomes 1700000000000 ms.
        long startSeconds = Long.parseLong(epgListing.getStartTimestamp());// seconds, converted to milliseconds below
        Date startDate = new Date(startSeconds * 1000L);
        // Twelve-hour time with an English AM/PM marker in the device's default time zone.
        String startTime = new SimpleDateFormat("hh:mm a", new Locale("en")).format(startDate);
        holder.epg_time.setText(startTime);


        if (selectedPosition == position) {
            holder.linear_epg_item.requestFocus();
        }


        // Only a value of exactly 1 counts as archived.
        boolean hasArchive = epgListing.getHas_archive() == 1;

        if (hasArchive) {
            holder.timeShift.setVisibility(View.VISIBLE);
        } else {
            holder.timeShift.setVisibility(View.GONE);
        }
        holder.linear_epg_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries without an archive swallow the click; the position is the one from bind
                // time.
                if (hasArchive)
                listener.onEpgClicked(epgListing,position,channelIndex);
            }
        });




        // The focused row's background shows whether it can be played back: one drawable with an
        // archive, a red-bordered one without; losing focus restores the plain border.
        holder.linear_epg_item.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                selectedPosition = position;
                if (hasArchive)
                holder.linear_epg_item.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.guide_background));
                else
                holder.linear_epg_item.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.guide_background_border_red));
                // Guards the lookup by position, which still throws if the list has shrunk below
                // it.
                if (epgListings.size() > 0){
                    listener.onEpgFocused(epgListings.get(position),position);
                }
            } else {
                holder.linear_epg_item.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.guide_background_border));
            }
        });
    }


    @Override
    public int getItemCount() {
        return epgListings.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Implemented by the activity hosting the guide; AdapterGuide passes the context as the
     * listener.
     */
    public interface EpgItemListener {
        void onEpgFocused(EpgListing itemStream, int position);
        void onEpgClicked(EpgListing itemStream, int position,int channelIndex);
    }

    class EpgListingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linear_epg_item)
        ConstraintLayout linear_epg_item;
        @BindView(R.id.epg_name)
        TextView epg_name;
        @BindView(R.id.epg_time)
        TextView epg_time;
        @BindView(R.id.timeShift)
        ImageView timeShift;
        EpgListingViewHolder(View itemView) {
            super(itemView);
            butterknife.ButterKnife.bind(this, itemView);
        }


    }
}
