/*
 * Connects the annotated view fields of MoviesActivity to the views of its inflated layout and
 * hooks the search icon's click to showSearch. ButterKnife.bind in onCreate runs this constructor.
 * Each required lookup throws, naming the quoted field, if the id is missing or the view has
 * another type, so layout changes must keep these ids. The info and dialog fields are not touched
 * here, since showMovieDialog assigns them.
 */
package app.valrefen.com.ui.vod.movies;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.valrefen.com.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MoviesActivity_ViewBinding implements Unbinder {
    public MoviesActivity_ViewBinding(final MoviesActivity target, View source) {
        target.rv_Movies = Utils.findRequiredViewAsType(source, R.id.rv_Movies, "field 'rv_Movies'", RecyclerView.class);
        target.rv_MoviesCategories = Utils.findRequiredViewAsType(source, R.id.rv_MoviesCategories, "field 'rv_MoviesCategories'", RecyclerView.class);

        View view = Utils.findRequiredView(source, R.id.img_search_movies, "field 'img_search_movies' and method 'showSearch'");
        target.img_search_movies = Utils.castView(view, R.id.img_search_movies, "field 'img_search_movies'", ImageView.class);
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a double tap opens search once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showSearch();
            }
        });
        target.ed_search_movies = Utils.findRequiredViewAsType(source, R.id.ed_search_movies, "field 'ed_search_movies'", EditText.class);
        target.rv_search_movies = Utils.findRequiredViewAsType(source, R.id.rv_search_movies, "field 'rv_search_movies'", RecyclerView.class);
        target.linearMoviesSearch = Utils.findRequiredViewAsType(source, R.id.linearMoviesSearch, "field 'linearMoviesSearch'", LinearLayout.class);
        target.imgMovies = Utils.findRequiredViewAsType(source, R.id.imgMovies, "field 'imgMovies'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
