/*
 * Connects a SeriesViewHolder to its inflated item view. Each required child is looked up by id in
 * source and stored in the holder's fields, and the card gets click and long-click handlers that
 * call back into the holder. unbind clears nothing, so the fields keep their views.
 */
package app.valrefen.com.ui.vod.series.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.valrefen.com.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdapterSeriesSearch$SeriesViewHolder_ViewBinding implements Unbinder {
    public AdapterSeriesSearch$SeriesViewHolder_ViewBinding(final AdapterSeriesSearch.SeriesViewHolder target, View source) {
        View view;
        // The card is fetched once and reused for the field cast and both listeners; the
        // description names every binding that needs it and appears in the error thrown when the
        // id is missing.
        view = Utils.findRequiredView(source, R.id.itemSeriesCard, "field 'itemSeriesCard', method 'openPlayerActivity', and method 'SetFavorites'");
        target.itemSeriesCard = Utils.castView(view, R.id.itemSeriesCard, "field 'itemSeriesCard'", CardView.class);
        // The debouncing listener ignores a second click arriving before the first has finished
        // dispatching, so a quick double tap calls openPlayerActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openPlayerActivity();
            }
        });
        // The long-click result is whatever SetFavorites returns; true consumes the event so no
        // ordinary click follows.
        view.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return target.SetFavorites();
            }
        });
        // findRequiredViewAsType finds and casts in one step, throwing if the id is absent or the
        // view has a different type.
        target.seriesImage = Utils.findRequiredViewAsType(source, R.id.seriesImage, "field 'seriesImage'", ImageView.class);
        target.seriesName = Utils.findRequiredViewAsType(source, R.id.seriesName, "field 'seriesName'", TextView.class);
        target.imgSeriesFav = Utils.findRequiredViewAsType(source, R.id.imgseriesFav, "field 'imgSeriesFav'", ImageView.class);
        target.seriesLinear = Utils.findRequiredViewAsType(source, R.id.seriesLinear, "field 'seriesLinear'", LinearLayout.class);
        target.imgSeriesPlayed = Utils.findRequiredViewAsType(source, R.id.imgSeriesPlayed, "field 'imgSeriesPlayed'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
