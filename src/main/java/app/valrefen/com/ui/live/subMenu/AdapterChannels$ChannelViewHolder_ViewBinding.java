/*
 * Binds a channel row's six required views into the holder and attaches tap and long-press
 * handling to the row container. Taps call play through a debouncing listener. Long presses call
 * openSmallDialog, and its boolean result tells Android whether the long press was consumed.
 */
package app.valrefen.com.ui.live.subMenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrefen.com.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdapterChannels$ChannelViewHolder_ViewBinding implements Unbinder {

  public AdapterChannels$ChannelViewHolder_ViewBinding(final AdapterChannels.ChannelViewHolder target,
      View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.linear_channel_item,
        "field 'linear_channel_item', method 'play', and method 'openSmallDialog'");
    target.linear_channel_item = Utils.castView(view, R.id.linear_channel_item, "field 'linear_channel_item'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.play();
      }
    });
    // Passing openSmallDialog's result through unchanged means a true result stops the click that
    // would otherwise follow the long press.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.openSmallDialog();
      }
    });
    // The remaining five views get no listeners. If any of them is missing from the row,
    // findRequiredViewAsType throws instead of leaving the field null.
    target.tv_channel_num_item = Utils.findRequiredViewAsType(source, R.id.tv_channel_num_item, "field 'tv_channel_num_item'", TextView.class);
    target.img_channel_image_item = Utils.findRequiredViewAsType(source, R.id.img_channel_image_item, "field 'img_channel_image_item'", ImageView.class);
    target.img_channel_star_item = Utils.findRequiredViewAsType(source, R.id.img_channel_star_item, "field 'img_channel_star_item'", ImageView.class);
    target.tv_channel_name_item = Utils.findRequiredViewAsType(source, R.id.tv_channel_name_item, "field 'tv_channel_name_item'", TextView.class);
    target.tv_archive = Utils.findRequiredViewAsType(source, R.id.tv_archive, "field 'tv_archive'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
