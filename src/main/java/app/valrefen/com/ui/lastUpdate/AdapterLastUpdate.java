/*
 * Shows last-updated items as cards in a RecyclerView and reports focus, tap and long press on
 * each card to a MovieActionListener. onCreateViewHolder picks a phone or TV item layout from the
 * device type. onBindViewHolder fills in the category, the name, the image loaded through Glide
 * and the favorite marker. It also attaches a focus listener that scales and raises the card. The
 * nested holder receives its views through ButterKnife and sends taps and long presses, with the
 * item at the current adapter position, to the same listener.
 */
package app.valrefen.com.ui.lastUpdate;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.valrefen.com.R;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.model.LastUpdateModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AdapterLastUpdate extends RecyclerView.Adapter<AdapterLastUpdate.MoviesViewHolder> {

    private List<LastUpdateModel>items;
    private     Context context;
    private MovieActionListener listener;
    private int itemWidth;
    /**
     * The adapter reads the list it is given directly, so changes made by the caller are seen on
     * the next bind or count.
     */
    public AdapterLastUpdate(List<LastUpdateModel> items, Context context, MovieActionListener listener,int itemWidth) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.itemWidth=itemWidth;
    }

    @Override
    public MoviesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 inflates the phone layout; types 1, 2 and any other value inflate the TV layout.
        switch (ZalApp.getDeviceType(context)) {
            case 0:
                View mobileView = LayoutInflater.from(context).inflate(R.layout.item_last_update_phone, parent, false);
                return new MoviesViewHolder(mobileView);
            case 1:
            case 2:
                View tvView = LayoutInflater.from(context).inflate(R.layout.item_last_update_tv, parent, false);
                return new MoviesViewHolder(tvView);
            default:
                View defaultView = LayoutInflater.from(context).inflate(R.layout.item_last_update_tv, parent, false);
                return new MoviesViewHolder(defaultView);
        }

    }

    @Override
    public void onBindViewHolder(MoviesViewHolder holder, final int position) {

        LastUpdateModel item = items.get(position);
        // Forces every card to the fixed width passed to the constructor, whatever the layout file
        // sets.
        holder.itemMovieCard.getLayoutParams().width = itemWidth;

        holder.category_Tv.setText(item.getCategory());
        holder.movieVodName.setText(item.getName());

        // Centre-crops the image and caches it on disk; the default icon shows until loading
        // completes or in its place.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.default_icon) // drawable
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        Glide.with(context)
                .load(item.getImg())
                .apply(options)
                .into(holder.movieVodImage);

        // On focus the card rises to elevation 20 and grows to 108% over 200 ms; the down set
        // returns it to 0 and 100%.
        ObjectAnimator cardElevationUp = ObjectAnimator.ofFloat(holder.itemMovieCard, "cardElevation", 20f);
        ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(holder.itemMovieCard, "scaleX", 1.08f);
        ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(holder.itemMovieCard, "scaleY", 1.08f);
        cardElevationUp.setDuration(200);
        scaleXUp.setDuration(200);
        scaleYUp.setDuration(200);

        ObjectAnimator cardElevationDown = ObjectAnimator.ofFloat(holder.itemMovieCard, "cardElevation", 0f);
        ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(holder.itemMovieCard, "scaleX", 1f);
        ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(holder.itemMovieCard, "scaleY", 1f);
        cardElevationDown.setDuration(200);
        scaleXDown.setDuration(200);
        scaleYDown.setDuration(200);

        AnimatorSet animatorSetUp = new AnimatorSet();
        animatorSetUp.play(cardElevationUp).with(scaleXUp).with(scaleYUp);


        AnimatorSet animatorSetDown = new AnimatorSet();
        animatorSetDown.play(cardElevationDown).with(scaleXDown).with(scaleYDown);
        // New animators and a new focus listener are created on every bind, replacing the listener
        // from the card's previous item. The position reported is the one from bind time.
        holder.itemMovieCard.setOnFocusChangeListener((v, hasFocus) -> animateFocus(item, position, holder, animatorSetUp, animatorSetDown, v, hasFocus));

        // Only a favorite value of exactly 1 shows the marker; any other value hides it and frees
        // its space with GONE.
        if (item.getFavorite() == 1) {
            holder.imgVodMovieFav.setVisibility(View.VISIBLE);
        } else {
            holder.imgVodMovieFav.setVisibility(View.GONE);
        }
    }


    /**
     * Reports the focus change to the listener before starting the zoom animation for that
     * direction.
     */
    private void animateFocus(LastUpdateModel movie, int position, MoviesViewHolder holder, AnimatorSet zoomInSet, AnimatorSet zoomOutSet, final View v, boolean hasFocus) {
        if (hasFocus) {
            listener.onFocusChanged(movie, true, position);
            // Selecting the name lets it scroll when its TextView uses marquee ellipsizing;
            // deselecting stops it.
            holder.movieVodName.setSelected(true);

            zoomInSet.start();
        } else {
            listener.onFocusChanged(movie, false, position);
            holder.movieVodName.setSelected(false);
            zoomOutSet.start();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * Non-static inner class, so it can read the adapter's items, listener and itemWidth.
     */
    class MoviesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itemMovieCard)
        CardView itemMovieCard;
        @BindView(R.id.movieImage)
        ImageView movieVodImage;
        @BindView(R.id.movieName)
        TextView movieVodName;
        @BindView(R.id.imgMovieFav)
        ImageView imgVodMovieFav;
        @BindView(R.id.movieLinear)
        LinearLayout movieLinear;
        @BindView(R.id.category_Tv)
        TextView category_Tv;

        MoviesViewHolder(View itemView) {
            super(itemView);
            // Must run before the next line, because movieVodImage is null until ButterKnife binds
            // it.
            ButterKnife.bind(this, itemView);
            movieVodImage.getLayoutParams().width=itemWidth;
        }

        @OnClick(R.id.itemMovieCard)
        void openPlayerActivity() {
            // Looks up the item at the holder's current adapter position, so it follows moves in
            // the list after binding.
            listener.onOpenPlayer(items.get(getAdapterPosition()));

        }

        @OnLongClick(R.id.itemMovieCard)
        boolean SetFavorites() {
            listener.onSetFavorite(items.get(getAdapterPosition()), getAdapterPosition());
            // Returning true consumes the long press, so no click is sent to openPlayerActivity
            // after it.
            return true;
        }

    }
    public interface MovieActionListener {
        void onFocusChanged(LastUpdateModel movie, Boolean hasFocus, int position);

        void onOpenPlayer(LastUpdateModel movie);

        void onSetFavorite(LastUpdateModel movie, int position);
    }
}
