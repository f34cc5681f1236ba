/*
 * Shows the channels whose names match a typed query as "number - name" rows, and hands the tapped
 * channel to a SearchItemListener. The list passed to the constructor is only read. The Filter
 * returned by getFilter builds a new list of matches, and publishing that list replaces
 * filteredChannels and redraws. Row count, binding and click lookup all read filteredChannels, so
 * the list starts empty and stays empty until a filter runs with a non-empty query.
 */
package app.valrefen.com.ui.live.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.valrefen.com.R;
import app.valrefen.com.data.model.liveChannels.ChannelModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterSearch extends RecyclerView.Adapter<AdapterSearch.searchViewHolder> implements Filterable {

    public interface SearchItemListener {
        void onChannelSelected(ChannelModel channelModel);
    }

    private List<ChannelModel> channels;
    /**
     * Holds the current matches, replaced as a whole on each publish rather than changed in place.
     */
    private List<ChannelModel> filteredChannels;
    private Context context;
    private SearchItemListener listener;

    public AdapterSearch(List<ChannelModel> channels, Context context,SearchItemListener listener) {
        this.channels = channels;
        this.context = context;
        this.listener = listener;
        filteredChannels =  new ArrayList<>();
    }

    @NonNull
    @Override
    public searchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new searchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull searchViewHolder holder, int position) {
        ChannelModel channelModel = filteredChannels.get(position);
        // Joins number and name, e.g. number 12 and name News give "12 - News".
        holder.channelName.setText(channelModel.getNum() +" - "+channelModel.getName());
        // A focused row turns white and an unfocused one gray; the listener is set again on each
        // bind and only touches this holder's own text view.
        holder.channelName.setOnFocusChangeListener((v, hasFocus) -> onChannelFocusChanged(holder, v, hasFocus));
    }

    private void onChannelFocusChanged(searchViewHolder holder, View v, boolean hasFocus) {
        holder.channelName.setTextColor(context.getResources().getColor(hasFocus? R.color.colorWhite :R.color.colorGray));
    }

    @Override
    public int getItemCount() {
        return filteredChannels.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<ChannelModel> charSequencelist = new ArrayList<>();
                // An empty query leaves the result list empty, so clearing the search removes
                // every row instead of showing all channels.
                if (!charString.isEmpty()) {
                    for (ChannelModel channelModel : channels) {
                        // Matching is a case-insensitive substring test on the name only: query
                        // "new" matches "News 24" and "Renew TV", and channel numbers are never
                        // searched.
                        if (channelModel.getName().toLowerCase().contains(charString.toLowerCase())) {
                            charSequencelist.add(channelModel);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = charSequencelist;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // publishResults runs on the main thread, so swapping the list here and then
                // calling notifyDataSetChanged keeps the rows and the data in step.
                filteredChannels = (List<ChannelModel>)filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    class searchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.channelName)
        TextView channelName;

        searchViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.channelName)
        void clicked(){
            // The tapped channel is looked up in filteredChannels, because adapter positions index
            // the filtered list, not channels.
            listener.onChannelSelected(filteredChannels.get(getAdapterPosition()));
        }
    }
}
