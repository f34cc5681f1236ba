/*
 * Lists channels as rows with a name, logo, favorite star and archive icon, choosing a phone or TV
 * row layout by device type. Clicks, long presses and focus-based edge hints go to a
 * ChannelListener. When a row gains focus, its position is stored as both focusedPosition and
 * initialFocusPosition, and the listener is told whether the row sits at the start or end of a
 * four-item group. Rows are focusable, and can take initial focus, only for the "sub_menu_cha" and
 * "player" source tags.
 */
package app.valrefen.com.ui.live.subMenu;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.valrefen.com.R;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.model.liveChannels.ChannelModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class AdapterChannels extends RecyclerView.Adapter<AdapterChannels.ChannelViewHolder> {


    public interface ChannelListener {
        void setLeftEdgeVisible(boolean isLeft);
        void setRightEdgeVisible(boolean isRight);
        void onChannelClicked(ChannelModel channelModel, int position);
        void onChannelLongClicked(ChannelModel channelModel, int position);
    }

    private ArrayList<ChannelModel> channels;
    private ChannelListener listener;
    private int focusedPosition;
    /**
     * Marks the row that requests focus when bound. Focus changes overwrite it, so
     * getInitialFocusPosition returns the last focused row rather than the constructor value.
     */
    private int initialFocusPosition;
    private Context context;
    private String sourceTag = "";

    public AdapterChannels(Context context, ArrayList<ChannelModel> channels, String sourceTag, int initialFocusPosition, ChannelListener listener) {
        this.context = context;
        this.channels = channels;
        this.sourceTag = sourceTag;
        this.initialFocusPosition = initialFocusPosition;
        this.listener = listener;
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.linear_channel_item)
        LinearLayout linear_channel_item;

        @BindView(R.id.tv_channel_num_item)
        TextView tv_channel_num_item;

        @BindView(R.id.img_channel_image_item)
        ImageView img_channel_image_item;

        @BindView(R.id.img_channel_star_item)
        ImageView img_channel_star_item;

        @BindView(R.id.tv_channel_name_item)
        TextView tv_channel_name_item;

        @BindView(R.id.tv_archive)
        ImageView tv_archive;

        ChannelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            linear_channel_item.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
        }

        private void onFocusChanged(View v, boolean hasFocus) {
            Log.i("ZalApp", "begin");
            if (hasFocus) {
                focusedPosition = getAdapterPosition();
                // Storing the focused position here means a later rebind gives focus back to the
                // same row.
                initialFocusPosition = getAdapterPosition();
                updateNavigationArrows(focusedPosition);
            }
        }
        @OnClick(R.id.linear_channel_item)
        void play() {
            listener.onChannelClicked(channels.get(getAdapterPosition()),getAdapterPosition());
        }
        @OnLongClick(R.id.linear_channel_item)
        boolean openSmallDialog() {
            listener.onChannelLongClicked(channels.get(getAdapterPosition()), getAdapterPosition());
            // Returning true marks the long press as consumed, so no click fires after it.
            return true;
        }
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Device type 0 selects the phone row; 1, 2 and any other value fall through to the TV
        // row.
        switch (ZalApp.getDeviceType(context)) {
            case 0:
                return new ChannelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_channel_sub_menu_phone, parent, false));
            case 1:
            case 2:
            default:
                return new ChannelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_channel_sub_menu_tv, parent, false));
        }
    }

    // Tells the listener whether the focused item sits on an edge of a four-item row.
    private void updateNavigationArrows(int position) {
        // Positions 0, 4 and 8 start a group and show the right edge. Positions 3 and 7 show the
        // left edge, and so does the last item, e.g. 5 in a six-item list. Position 5 in a
        // ten-item list clears both. A one-item list takes the first branch.
        if (position % 4 == 0 || position == 0) {
            listener.setRightEdgeVisible(true);
            listener.setLeftEdgeVisible(false);
        } else if ((position + 1) % 4 == 0 || position == (channels.size() - 1)) {
            listener.setLeftEdgeVisible(true);
            listener.setRightEdgeVisible(false);
        } else {
            listener.setLeftEdgeVisible(false);
            listener.setRightEdgeVisible(false);
        }
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public int getInitialFocusPosition() {
        return initialFocusPosition;
    }

    public void setInitialFocusPosition(int initialFocusPosition) {
        this.initialFocusPosition = initialFocusPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        ChannelModel channelModel = channels.get(position);
        holder.tv_channel_name_item.setText(channelModel.getName());
        // The number is set but hidden, so only the name shows.
        holder.tv_channel_num_item.setText(String.valueOf(channelModel.getNum()));
        holder.tv_channel_num_item.setVisibility(View.GONE);

        // Logos are fitted to the view, show the default icon until loaded, are cached on disk in
        // both source and resized forms, and load at high priority.
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .placeholder(R.drawable.default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        // Loading into the same ImageView replaces any earlier Glide request on it, so a recycled
        // row does not end up with its previous channel's logo.
        Glide.with(context)
                .load(channelModel.getStreamIcon())
                .apply(requestOptions)
                .into(holder.img_channel_image_item);

        // The star shows only when favorite equals 1. Both branches set the visibility so that a
        // recycled row never keeps an old star.
        if (channelModel.getFavorite() == 1) {
            holder.img_channel_star_item.setVisibility(View.VISIBLE);
        } else {
            holder.img_channel_star_item.setVisibility(View.GONE);
        }

        if (sourceTag.equals("sub_menu_cha") || sourceTag.equals("player")) {
            holder.linear_channel_item.setFocusable(true);
        } else {
            holder.linear_channel_item.setFocusable(false);
        }

        // Focus is requested on every bind of this position, so the row takes focus back each time
        // it is rebound.
        if (initialFocusPosition == position && (sourceTag.equals("sub_menu_cha") || sourceTag.equals("player"))) {
            holder.linear_channel_item.requestFocus();
        }

        int hasArchive = channelModel.getTvArchive();
        // The archive icon appears only when tvArchive is exactly 1.
        if (hasArchive == 1) {
           holder.tv_archive.setVisibility(View.VISIBLE);
        } else {
            holder.tv_archive.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }
}
