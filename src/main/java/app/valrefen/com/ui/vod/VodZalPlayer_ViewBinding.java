/*
 * Wires the VodZalPlayer screen's views into its fields. The constructor looks up each id under
 * source and stores the typed view in the matching field of target. The target's fields therefore
 * cannot be private, and the layout passed as source must contain every one of these ids. All
 * lookups happen once, at construction, and unbind leaves every field as it is.
 */
package app.valrefen.com.ui.vod;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.valrefen.com.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

public class VodZalPlayer_ViewBinding implements Unbinder {
    /**
     * Each lookup is required. Butterknife's findRequiredViewAsType throws, naming the quoted
     * field, when the id is absent from source or the view is not of the given class. A layout
     * missing any of these views therefore fails at binding instead of leaving a null field.
     */
    public VodZalPlayer_ViewBinding(final VodZalPlayer target, View source) {
        target.playerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'playerView'", PlayerView.class);
        target.movieLinearInfo = Utils.findRequiredViewAsType(source, R.id.movieLinearInfo, "field 'movieLinearInfo'", LinearLayout.class);
        target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layoutInfo, "field 'layoutInfo'", ScrollView.class);
        target.movieVodImage = Utils.findRequiredViewAsType(source, R.id.movieImage, "field 'movieVodImage'", ImageView.class);
        target.releasedateLayout = Utils.findRequiredViewAsType(source, R.id.releasedateLayout, "field 'releasedateLayout'", LinearLayout.class);
        target.releasedate = Utils.findRequiredViewAsType(source, R.id.releasedate, "field 'releasedate'", TextView.class);
        target.genreLayout = Utils.findRequiredViewAsType(source, R.id.genreLayout, "field 'genreLayout'", LinearLayout.class);
        target.genre = Utils.findRequiredViewAsType(source, R.id.genre, "field 'genre'", TextView.class);
        target.plotLayout = Utils.findRequiredViewAsType(source, R.id.plotLayout, "field 'plotLayout'", LinearLayout.class);
        target.plot = Utils.findRequiredViewAsType(source, R.id.plot, "field 'plot'", TextView.class);
        target.castLayout = Utils.findRequiredViewAsType(source, R.id.castLayout, "field 'castLayout'", LinearLayout.class);
        target.cast = Utils.findRequiredViewAsType(source, R.id.cast, "field 'cast'", TextView.class);
        target.directorLayout = Utils.findRequiredViewAsType(source, R.id.directorLayout, "field 'directorLayout'", LinearLayout.class);
        target.director = Utils.findRequiredViewAsType(source, R.id.director, "field 'director'", TextView.class);
        target.tv_channel_name = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'tv_channel_name'", TextView.class);
        target.progressInfo = Utils.findRequiredViewAsType(source, R.id.progressInfo, "field 'progressInfo'", ProgressBar.class);
        target.contentOfSeries = Utils.findRequiredViewAsType(source, R.id.contentOfSeries, "field 'contentOfSeries'", ConstraintLayout.class);
        target.trailer_series = Utils.findRequiredViewAsType(source, R.id.trailer_series, "field 'trailer_series'", TextView.class);
        // The season, episode and recording lists are all bound unconditionally, so the layout
        // must hold them even when the screen shows only one kind of content.
        target.rv_Seasons = Utils.findRequiredViewAsType(source, R.id.rv_Seasons, "field 'rv_Seasons'", RecyclerView.class);
        target.rv_Episodes = Utils.findRequiredViewAsType(source, R.id.rv_Episodes, "field 'rv_Episodes'", RecyclerView.class);
        target.rv_recorded = Utils.findRequiredViewAsType(source, R.id.rv_recorded, "field 'rv_recorded'", RecyclerView.class);
    }

    /**
     * Releases nothing: target keeps every view reference after unbind, for as long as target
     * itself is reachable.
     */
    @Override
    public void unbind() {
    }
}
