/*
 * Runs a paged walkthrough of six fixed slides before login, with next, previous and skip buttons
 * and a tab indicator that tracks the pager. Leaving by skip, or by pressing next on the last
 * slide, opens login, finishes this screen and stores in local cache that the intro was seen. A
 * tab listener switches the next button between NEXT and CONTINUE and hides skip on the last
 * slide.
 */
package app.valrefen.com.ui.introActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.valrefen.com.R;
import app.valrefen.com.ZalApp;
import app.valrefen.com.ui.login.Login;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends AppCompatActivity {

    TextView nextButton, previousButton, skipButton;
    TabLayout tabLayout;
    IntroPagerAdapter pagerAdapter;
    private ViewPager pager;
    /**
     * Copied from the pager on each click rather than tracked on its own.
     */
    int currentPage = 0;


    /**
     * Starts the intro from any context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, IntroActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // device type 0 uses the phone layout, 1 and 2 the TV layout
        switch (ZalApp.getDeviceType(this)) {
            case 1:
            case 2:
                setContentView(R.layout.activity_intro_tv);
                break;
            case 0:
                setContentView(R.layout.activity_intro_phone);
                break;
        }
        nextButton = findViewById(R.id.btn_next);
        previousButton = findViewById(R.id.tv_previous);
        tabLayout = findViewById(R.id.tab_indicator);
        skipButton = findViewById(R.id.tv_skip);

        List<IntroSlide> slides = new ArrayList<>();
        slides.add(new IntroSlide("NASAIPTV", "Welcome to NASAIPTV, the largest platform to watch channels, movies and series. We are happy to help you understand the application well. for more information visit www.nasaiptv.eu", R.drawable.intro_1));
        slides.add(new IntroSlide("NASAIPTV", "Additional tools to facilitate access to the application's properties", R.drawable.intro_2));
        slides.add(new IntroSlide("NASAIPTV", "Enjoy the tv guide feature in its new form with the auto play feature", R.drawable.intro_3));
        slides.add(new IntroSlide("NASAIPTV", "Now you can watch everything new from movies and series without searching inside the app and You can watch series episodes automatically via the Autoplay feature.", R.drawable.intro_4));
        slides.add(new IntroSlide("NASAIPTV", "The possibility of continuation of the series or movie even after closing the application", R.drawable.intro_5));
        slides.add(new IntroSlide("NASAIPTV", "You can choose your time according to your country from the settings", R.drawable.intro_6));

        pager = findViewById(R.id.screen_viewpager);
        pagerAdapter = new IntroPagerAdapter(this, slides);
        pager.setAdapter(pagerAdapter);
        // Creates one tab per pager page and keeps the selection in step with swipes.
        tabLayout.setupWithViewPager(pager);
        nextButton.requestFocus();
        // With six slides, on the last page (item 5) a press raises currentPage to 6, which equals
        // the slide count and leaves for login. ViewPager clamps the out-of-range
        // setCurrentItem(6) to the last page.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPage = pager.getCurrentItem();
                if (currentPage < slides.size()) {
                    currentPage++;
                    pager.setCurrentItem(currentPage);
                }
                if (currentPage == slides.size()) {
                    Login.start(IntroActivity.this);
                    finish();
                    markIntroSeen();
                }
            }
        });
        // On page 0 this asks for item -1, which ViewPager clamps back to 0.
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPage = pager.getCurrentItem();
                if (currentPage < slides.size()) {
                    currentPage--;
                    pager.setCurrentItem(currentPage);
                }
            }
        });


        // A one-element array lets the anonymous listener change the flag.
        final Boolean[] initialTabSelect = {
                false
        };

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The first selection event is ignored, and every later one updates the labels.
                if (!initialTabSelect[0]) {
                    initialTabSelect[0] = true;
                } else // for rest of pages
                {
                    // The last slide shows CONTINUE and hides skip; other slides restore NEXT and
                    // skip.
                    if (tab.getPosition() == slides.size() - 1) {
                        showContinueLabel();

                    } else {
                        showNextLabel();
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Login.start(IntroActivity.this);
                finish();
                markIntroSeen();
            }
        });
    }

    private void showContinueLabel() {
        nextButton.setText("CONTINUE");
        skipButton.setVisibility(View.INVISIBLE);
    }

    private void showNextLabel() {
        nextButton.setText("NEXT");
        skipButton.setVisibility(View.VISIBLE);
    }

    /**
     * Records the intro as seen in local cache.
     */
    private void markIntroSeen() {
        ZalApp.getLocalCache().setIntroOpened(Boolean.TRUE);
    }
}
