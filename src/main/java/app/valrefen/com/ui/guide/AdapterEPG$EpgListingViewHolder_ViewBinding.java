package app.valrefen.com.ui.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.valrefen.com.R;

import butterknife.Unbinder;
import butterknife.b.c_2;

public class AdapterEPG$EpgListingViewHolder_ViewBinding implements Unbinder {
  public AdapterEPG$EpgListingViewHolder_ViewBinding(AdapterEPG.EpgListingViewHolder target,
      View source) {
    target.linear_epg_item = c_2.c(source, R.id.linear_epg_item, "field 'linear_epg_item'", ConstraintLayout.class);
    target.epg_name = c_2.c(source, R.id.epg_name, "field 'epg_name'", TextView.class);
    target.epg_time = c_2.c(source, R.id.epg_time, "field 'epg_time'", TextView.class);
    target.timeShift = c_2.c(source, R.id.timeShift, "field 'timeShift'", ImageView.class);
  }
}
