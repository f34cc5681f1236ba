/*
 * Shows a series' episodes as focusable cards inside the player, highlights one row, and reports
 * taps through OnEpisodeClickListener. Callers set the menu tag and the selected position, then
 * let the list bind. With the tag "menu_epis" the cards can take focus and the selected row asks
 * for it; any other tag makes every card unfocusable. Each bind builds a grow animation and a
 * shrink animation and ties them to the card's focus changes. When a card is tapped, the holder
 * reads the adapter's episode list and listener.
 */
package app.valrefen.com.ui.vod.series;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.valrefen.com.R;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.model.series.Episodes.EpisodeModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

public class AdapterEpisodesInPlayer extends RecyclerView.Adapter<AdapterEpisodesInPlayer.seasonsViewHolder> {

    private Context context;
    private List<EpisodeModel> episodes;

    /**
     * The default is "menu_epis", so before setMenuTag is called the cards are focusable and the
     * selected row requests focus when it is bound.
     */
    private String menuTag = "menu_epis";
    private OnEpisodeClickListener listener;
    /**
     * Index of the row to highlight and, in "menu_epis" mode, to focus. It starts at 0, so the
     * first episode is highlighted until a caller changes it.
     */
    int selectedPosition;

    public AdapterEpisodesInPlayer(Context context, List<EpisodeModel> episodes, OnEpisodeClickListener listener) {
        this.context = context;
        this.episodes = episodes;
        this.listener = listener;
    }

    public void setMenuTag(String tag) {
        this.menuTag = tag;
    }

    public void setFlag(Boolean flagArg) {
    }

    @NonNull
    @Override
    public seasonsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // Device type 0 gets the phone row layout; 1, 2 and any other value get the TV layout.
        // Passing false keeps the row unattached, because the RecyclerView attaches it itself.
        switch (ZalApp.getDeviceType(context)){
            case 0:{
                return new seasonsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_series_episode_phone, parent, false));
            }
            case 1:
            case 2:{
                return new seasonsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_series_episode_tv, parent, false));
            }
            default:{
                return new seasonsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_series_episode_tv, parent, false));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull seasonsViewHolder holder, int position) {
        EpisodeModel currentEpisode = episodes.get(position);
        // An alpha of 200 out of 255 leaves the card background about 78% opaque.
        holder.itemSeason.getBackground().setAlpha(200);
        // For example, season 2 with the name "Pilot" reads "2-Pilot".
        holder.name.setText(currentEpisode.getSeason()+"-"+currentEpisode.getName());

//animation for card view
        ObjectAnimator toLargeCardViewElevation = ObjectAnimator.ofFloat(holder.itemSeason, "cardElevation", 20);
        // Each animator gets only an end value, so it starts from the card's current elevation or
        // scale. If focus leaves halfway through a grow, the shrink starts from wherever the grow
        // stopped. Both directions last 200 ms.
        ObjectAnimator toLargeLayoutScaleX = ObjectAnimator.ofFloat(holder.itemSeason, "scaleX", 1.2f);
        ObjectAnimator toLargeLayoutScaleY = ObjectAnimator.ofFloat(holder.itemSeason, "scaleY", 1.2f);
        toLargeCardViewElevation.setDuration(200);
        toLargeLayoutScaleX.setDuration(200);
        toLargeLayoutScaleY.setDuration(200);

        ObjectAnimator toSmallCardViewElevation = ObjectAnimator.ofFloat(holder.itemSeason, "cardElevation", 0);
        ObjectAnimator toSmallLayoutScaleX = ObjectAnimator.ofFloat(holder.itemSeason, "scaleX", 1f);
        ObjectAnimator toSmallLayoutScaleY = ObjectAnimator.ofFloat(holder.itemSeason, "scaleY", 1f);
        toSmallCardViewElevation.setDuration(200);
        toSmallLayoutScaleX.setDuration(200);
        toSmallLayoutScaleY.setDuration(200);

        //on focus
        AnimatorSet selectedItems = new AnimatorSet();
        selectedItems.play(toLargeCardViewElevation)
                .with(toLargeLayoutScaleX)
                .with(toLargeLayoutScaleY);

        //on drop focus
        AnimatorSet unSelectedItems = new AnimatorSet();
        unSelectedItems.play(toSmallCardViewElevation)
                .with(toSmallLayoutScaleX)
                .with(toSmallLayoutScaleY);

        // The name is reset to white first because holders are reused. The selected row gets its
        // highlight colour again further down, so a highlight never carries over to another
        // episode.
        holder.name.setTextColor(Color.WHITE);
        // This replaces any listener set by an earlier bind, so a reused card animates with the
        // animators built for its current row.
        holder.itemSeason.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                selectedItems.start();
                // Selecting the text view is what lets a TextView with marquee ellipsizing scroll;
                // losing focus clears it again.
                holder.name.setSelected(true);
                holder.name.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            } else {
                holder.name.setTextColor(Color.WHITE);
                holder.name.setSelected(false);
                unSelectedItems.start();
            }
        });

        // Focusability is set in both branches because a reused card keeps whatever state it last
        // had.
        if (menuTag.equals("menu_epis")) {
            holder.itemSeason.setFocusable(true);
        }else {
            holder.itemSeason.setFocusable(false);
        }

        // Focus is requested only in episode-menu mode; in any other mode the card was just made
        // unfocusable and cannot take it.
        if (selectedPosition == position && menuTag.equals("menu_epis")) {
            holder.itemSeason.requestFocus();
        }

        // The highlight applies whatever the tag is, so the current episode stays coloured even
        // while the list cannot take focus.
        if (position == selectedPosition) {
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        }

        // The played marker shows for any positive player time. Both branches are needed because
        // holders are reused.
        if (currentEpisode.getPlayerTime()>0){
            holder.imgSeriesPlayed.setVisibility(View.VISIBLE);
        }else {
            holder.imgSeriesPlayed.setVisibility(View.GONE);
        }
    }

    /**
     * This only stores the index. Rows already on screen change only when they are bound again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    public  interface OnEpisodeClickListener {
        void onEpisodeClicked(EpisodeModel episode, int position);
    }

    /**
     * One episode card. ButterKnife.bind fills its three fields from the inflated row.
     */
    class seasonsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.itemSeason)
        CardView itemSeason;
        @BindView(R.id.imgSeriesPlayed)
        ImageView imgSeriesPlayed;

        seasonsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.itemSeason)
        void click() {
            // The position is read at tap time rather than bind time, so the episode reported
            // matches the list as it is now.
            listener.onEpisodeClicked(episodes.get(this.getAdapterPosition()), this.getAdapterPosition());
        }


    }

}
