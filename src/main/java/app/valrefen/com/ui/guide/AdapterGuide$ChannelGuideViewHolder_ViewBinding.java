/*
 * Binds the channel row's views to the holder's fields by id and throws if a required view is
 * missing or has the wrong type. A click on the row container calls the holder's play method.
 */
package app.valrefen.com.ui.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.valrefen.com.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdapterGuide$ChannelGuideViewHolder_ViewBinding implements Unbinder {
  public AdapterGuide$ChannelGuideViewHolder_ViewBinding(AdapterGuide.ChannelGuideViewHolder target,
      View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.linear_channel_item, "field 'linear_channel_item' and method 'play'");
    target.linear_channel_item = Utils.castView(view, R.id.linear_channel_item, "field 'linear_channel_item'", ConstraintLayout.class);
    // Debounced, so repeated clicks in quick succession do not all reach play.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.play();
      }
    });
    target.img_channel = Utils.findRequiredViewAsType(source, R.id.img_channel_image_item, "field 'img_channel'", ImageView.class);
    target.tv_channel_name = Utils.findRequiredViewAsType(source, R.id.tv_channel_name_item, "field 'tv_channel_name'", TextView.class);
    target.epg_rv = Utils.findRequiredViewAsType(source, R.id.epg_rv, "field 'epg_rv'", RecyclerView.class);
    target.no_information_tv = Utils.findRequiredViewAsType(source, R.id.no_information_tv, "field 'no_information_tv'", TextView.class);
    target.timeShift = Utils.findRequiredViewAsType(source, R.id.timeShift, "field 'timeShift'", ImageView.class);
  }

  /**
   * Empty, so the click listener and the field references stay in place.
   */
  @Override
  public void unbind() {
  }
}
