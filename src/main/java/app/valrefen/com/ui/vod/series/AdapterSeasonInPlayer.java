/*
 * Lists season numbers as focusable cards inside the player. It reports both focus and taps
 * through OnSeasonActionListener, so moving focus across seasons reaches the listener before any
 * click does. Callers set the menu tag and the selected position. Only the tag "menu_seas" makes
 * the cards focusable and lets the selected row request focus. Each bind builds grow and shrink
 * animations and ties them to the card's focus, the same way the episode list does.
 */
package app.valrefen.com.ui.vod.series;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.valrefen.com.R;
import app.valrefen.com.ZalApp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

public class AdapterSeasonInPlayer extends RecyclerView.Adapter<AdapterSeasonInPlayer.seasonsViewHolder> {

    private Context context;
    private List<Integer> seasons;

    /**
     * Empty by default, so the season cards stay unfocusable until setMenuTag("menu_seas") is
     * called.
     */
    private String menuTag = "";
    private OnSeasonActionListener listener;
    /**
     * Index of the highlighted row. It starts at 0 and changes show only on the next bind.
     */
    private int selectedPosition;

    public AdapterSeasonInPlayer(Context context, List<Integer> seasons, OnSeasonActionListener listener) {
        this.context = context;
        this.seasons = seasons;
        this.listener = listener;
    }

    public void setMenuTag(String tag) {
        this.menuTag = tag;
    }

    @NonNull
    @Override
    public seasonsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // Seasons reuse the episode row layouts: device type 0 gets the phone layout, and every
        // other value gets the TV layout.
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
        Integer currentSeason = seasons.get(position);
        // An alpha of 200 out of 255 leaves the card background about 78% opaque.
        holder.itemSeason.getBackground().setAlpha(200);
        // For example, season 3 reads "season - 3".
        holder.name.setText("season - "+currentSeason);

//animation for card view
        ObjectAnimator toLargeCardViewElevation = ObjectAnimator.ofFloat(holder.itemSeason, "cardElevation", 20);
        // With only an end value, each animator starts from the card's current scale or elevation.
        // An interrupted grow therefore shrinks back from where it stopped. Both directions last
        // 200 ms.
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

        // White is set first because holders are reused; the selected row is coloured again below.
        holder.name.setTextColor(Color.WHITE);
        // This replaces the listener from any earlier bind, so a reused card uses this row's
        // animators and season.
        holder.itemSeason.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                selectedItems.start();
                holder.name.setSelected(true);
                holder.name.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                // The season and position sent here are the ones captured when this row was bound;
                // they are not read again when focus arrives.
                listener.onSeasonFocused(currentSeason, position);
            } else {
                holder.name.setTextColor(Color.WHITE);
                holder.name.setSelected(false);
                unSelectedItems.start();
            }
        });

        // Both branches are needed because a reused card keeps its last focusable state.
        if (menuTag.equals("menu_seas")) {
            holder.itemSeason.setFocusable(true);
        }else {
            holder.itemSeason.setFocusable(false);
        }

        // Focus is requested only in season-menu mode; otherwise the card was just made
        // unfocusable.
        if (selectedPosition == position && menuTag.equals("menu_seas")) {
            holder.itemSeason.requestFocus();
        }

        // The highlight is independent of the tag, so the current season stays coloured while the
        // list cannot take focus.
        if (position == selectedPosition) {
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        }
    }

    /**
     * This only stores the index; rows already shown update only when they are bound again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return seasons.size();
    }

    /**
     * onSeasonFocused fires each time a card gains focus; onSeasonClicked fires on a tap.
     */
    public  interface OnSeasonActionListener {
        void onSeasonFocused(Integer season, int position);
        void onSeasonClicked(Integer season, int position);
    }

    class seasonsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.itemSeason)
        CardView itemSeason;

        seasonsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.itemSeason)
        void click() {
            // A holder whose row is being removed reports NO_POSITION (-1). Returning here keeps
            // seasons.get from being called with -1, which would throw.
            if (this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onSeasonClicked(seasons.get(this.getAdapterPosition()), this.getAdapterPosition());
        }
    }

}
