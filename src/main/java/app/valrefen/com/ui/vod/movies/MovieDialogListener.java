/*
 * Fills a movie dialog each time it appears: sets the title and loads the poster through Glide
 * into the activity's current movie image view, then wires the play and trailer buttons. The
 * fields keep the activity, dialog and movie so the click listeners created here can read them
 * later.
 */
package app.valrefen.com.ui.vod.movies;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.valrefen.com.R;
import app.valrefen.com.data.model.movies.MoviesModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

class MovieDialogListener implements DialogInterface.OnShowListener {
    final MoviesActivity activity;
    final TextView nameView;
    final MoviesModel model;
    final TextView playButton;
    final AlertDialog dialog;

    MovieDialogListener(MoviesActivity activity, TextView nameView, MoviesModel model, TextView playButton, AlertDialog dialog) {
        this.activity = activity;
        this.nameView = nameView;
        this.model = model;
        this.playButton = playButton;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        nameView.setText(model.getName());
        // The poster is cropped to fit and shows the default icon until it loads. Both the
        // original and the resized images are cached on disk.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        Glide.with(activity).load(model.getStreamIcon()).apply(requestOptions).into(activity.movieImageView);

        playButton.setOnClickListener(new PlayClickListener(this));
        // Play takes focus, so a D-pad select on a remote presses it first.
        playButton.requestFocus();
        activity.trailerButton.setOnClickListener(new TrailerClickListener(this));
    }
}
