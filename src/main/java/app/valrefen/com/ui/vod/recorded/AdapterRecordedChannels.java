/*
 * Lists recorded channels as focusable rows and reports taps to a listener with the channel and
 * its position. selectedPosition is shared between binding and the holders: a row that gains focus
 * records its position, and binding that position again requests focus and colors its name, so the
 * highlighted row survives rebinding. Focus alone swaps the row background between the focused and
 * normal drawables.
 */
package app.valrefen.com.ui.vod.recorded;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.valrefen.com.R;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.model.recordedChannel.RecordedChannel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class AdapterRecordedChannels extends RecyclerView.Adapter<AdapterRecordedChannels.ChannelViewHolder> {
    private Context context;
    private ArrayList<RecordedChannel> channels;
    private OnChannelClickListener listener;
    /**
     * Defaults to 0, so the first row is treated as selected until focus or setSelectedPosition
     * changes it.
     */
    private int selectedPosition;

    public interface OnChannelClickListener {
        void onChannelClicked(RecordedChannel channel, int position);
    }

    public AdapterRecordedChannels(Context context, ArrayList<RecordedChannel> channels, OnChannelClickListener listener) {
        this.context = context;
        this.channels = channels;
        this.listener = listener;
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Device type 0 gets the phone row layout; any other value gets the TV layout, because
        // both inner branches inflate the same one.
        int deviceType = ZalApp.getDeviceType(context);
        if (deviceType != 0) {
            if (deviceType != 1 && deviceType != 2) {
                return new ChannelViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_channel_sub_menu_tv, parent, false));
            }
            return new ChannelViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_channel_sub_menu_tv, parent, false));
        }
        return new ChannelViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_channel_sub_menu_phone, parent, false));
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        // Every bind resets the name to white and hides the number and star, so a recycled row
        // does not keep the selected name color from its previous position.
        RecordedChannel channel = channels.get(position);
        holder.tv_channel_name_item.setText(channel.getName());
        holder.tv_channel_name_item.setTextColor(Color.WHITE);
        holder.tv_channel_num_item.setVisibility(View.GONE);

        RequestOptions options = new RequestOptions()
                .fitCenter()
                .placeholder(R.drawable.default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        Glide.with(context)
                .load(channel.getImg())
                .apply(options)
                .into(holder.img_channel_image_item);

        holder.img_channel_star_item.setVisibility(View.GONE);

        // When focus is granted, the holder's focus listener applies the focused background and
        // stores this position again.
        if (selectedPosition == position) {
            holder.linear_channel_item.requestFocus();
            holder.tv_channel_name_item.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        }
    }

    /**
     * Only stores the value; nothing is redrawn until the caller notifies the adapter, which then
     * rebinds the row and gives it focus.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Defers to the default, so all rows share one view type.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return channels.size();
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

        ChannelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Set once per holder because the handler reads the position at focus time rather than
            // any bound data.
            linear_channel_item.setOnFocusChangeListener((v, hasFocus) -> updateFocusBackground(v, hasFocus));
        }

        private void updateFocusBackground(View v, boolean hasFocus) {
            if (hasFocus) {
                // getAdapterPosition is read at focus time, so the stored value matches the row
                // this holder currently shows.
                selectedPosition = getAdapterPosition();
                linear_channel_item.setBackground(ContextCompat.getDrawable(context, R.drawable.item_small_dialog_focused));
            } else {
                linear_channel_item.setBackground(ContextCompat.getDrawable(context, R.drawable.item_channel_style_normal));
            }
        }

        @OnClick(R.id.linear_channel_item)
        void play() {
            // The listener receives the row's current adapter position along with the channel at
            // that index.
            listener.onChannelClicked(channels.get(getAdapterPosition()), getAdapterPosition());
        }
    }
}
