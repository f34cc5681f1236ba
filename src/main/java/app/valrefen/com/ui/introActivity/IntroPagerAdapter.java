/*
 * Supplies ViewPager pages from a slide list, inflating a phone or TV page layout by device type
 * and filling in its image, title and description. The page key is the view itself, so matching by
 * identity and removing the view on destroy are enough.
 */
package app.valrefen.com.ui.introActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.valrefen.com.R;
import app.valrefen.com.ZalApp;

import java.util.List;

public class IntroPagerAdapter extends PagerAdapter {
    List<IntroSlide> slides;
    Context context;

    /**
     * Keeps the given list reference, so the page count follows that list.
     */
    public IntroPagerAdapter(Context context,List<IntroSlide> slides) {
        this.context = context;
        this.slides = slides;
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The layout is inflated without a parent and then added to the container by hand.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view= null;

        // device type 0 uses the phone layout, 1 and 2 the TV layout
        switch (ZalApp.getDeviceType(context)) {
            case 1:
            case 2:
                view = inflater.inflate(R.layout.intro_layout_screen_tv, null);
                break;
            case 0:
                view = inflater.inflate(R.layout.intro_layout_screen_phone, null);
                break;
        }
        ImageView imgIntro = view.findViewById(R.id.intro_img);
        TextView introTitle = view.findViewById(R.id.intro_title);
        TextView introDescription = view.findViewById(R.id.intro_description);
        introTitle.setText(slides.get(position).getTitle());
        introDescription.setText(slides.get(position).getDescription());
        imgIntro.setImageResource(slides.get(position).getImage());

        container.addView(view);
        return view;

    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
