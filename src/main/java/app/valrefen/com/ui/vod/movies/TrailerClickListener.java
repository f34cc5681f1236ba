/*
 * Opens the trailer whose id showVodInfo last stored in the view model, through the YouTube app or
 * its web page.
 */
package app.valrefen.com.ui.vod.movies;

import android.view.View;

class TrailerClickListener implements View.OnClickListener {
    final MovieDialogListener dialogListener;

    TrailerClickListener(MovieDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(View v) {
        MoviesActivity.openTrailer(dialogListener.activity, dialogListener.activity.viewModel.trailerId);
    }
}
