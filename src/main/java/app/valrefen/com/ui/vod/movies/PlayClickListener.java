/*
 * Handles the dialog's play button. It builds the stream URL from the dialog's movie and the
 * activity's cached server and credentials, starts the player, then dismisses the dialog.
 */
package app.valrefen.com.ui.vod.movies;

import android.view.View;

import app.valrefen.com.ui.exo.PlayerExo;

class PlayClickListener implements View.OnClickListener {
    final MovieDialogListener dialogListener;

    PlayClickListener(MovieDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(View v) {
        String movieUrl = dialogListener.model.getMovieStreamUrl(dialogListener.activity.serverUrl, dialogListener.activity.username, dialogListener.activity.password);
        PlayerExo.launchMovie(dialogListener.activity, "movies", dialogListener.model.getNum(), movieUrl);
        dialogListener.dialog.dismiss();
    }
}
