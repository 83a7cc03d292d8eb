/*
 * Runs the home screen. A one-second loop started in onCreateView calls updateCountdown, which
 * picks the nearest future target and writes a heading plus the days, hours, minutes and seconds
 * left into four labels. Tapping the message, collage, recipe or wheel tile opens the matching
 * fragment, and both the settings button and gingerview open SettingsFragment. Five bubble
 * animations start once the view is built. ButterKnife.bind, through MainPageFragment_ViewBinding,
 * fills every view field and must run before any listener or label is touched.
 */
package com.teltelin.merrychristmas.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltelin.merrychristmas.R;
import com.teltelin.merrychristmas.coreclasses.BaseFragment;
import com.teltelin.merrychristmas.coreclasses.TimeUtils;

public class MainPageFragment extends BaseFragment {

    TextView secsLabel;
    TextView minsLabel;
    TextView hoursLabel;
    TextView daysLabel;
    LinearLayout daysBubble;
    LinearLayout hoursBubble;
    LinearLayout minsBubble;
    LinearLayout secsBubble;
    RelativeLayout gingerview;

    LinearLayout messageView;
    LinearLayout recipeView;
    LinearLayout collageView;
    LinearLayout wheelView;

    ImageView settingsButton;
    TextView remaining;



    RelativeLayout rootView;
    /**
     * Each millis field pairs by name with a text field below. The millis value decides which
     * branch is taken while the text feeds getTimeLeftParts, so editing one of a pair without the
     * other makes the heading and the countdown disagree.
     */
    long christmas2019Millis = 1577221200000L;
    long newYear2020Millis = 1577826000000L;
    long christmas2020Millis = 1608843600000L;
    long newYear2021Millis = 1609448400000L;
    long christmas2021Millis = 1640379600000L;
    long newYear2022Millis = 1640984400000L;

    /**
     * All texts use the day.month.year hours:minutes:seconds form.
     */
    String christmas2019Text = "25.12.2019 00:00:00";
    String newYear2020Text = "01.01.2020 00:00:00";
    String christmas2020Text = "25.12.2020 00:00:00";
    String newYear2021Text = "01.01.2021 00:00:00";
    String christmas2021Text = "25.12.2021 00:00:00";
    String newYear2022Text = "01.01.2022 00:00:00";


    /**
     * The checks run in ascending order of the millis fields, so the first target still in the
     * future is the nearest one; once all are past, parts stays null and the labels and heading
     * keep whatever they last showed.
     */
    void updateCountdown() {
        String[] parts = null;
        if (TimeUtils.isFuture(christmas2019Millis)){
            parts = TimeUtils.getTimeLeftParts(christmas2019Text);
            remaining.setText(getChristmasActivity().getResources().getString(R.string.christmas_in));
        }else if(TimeUtils.isFuture(newYear2020Millis)){
            parts = TimeUtils.getTimeLeftParts(newYear2020Text);
            remaining.setText(getChristmasActivity().getResources().getString(R.string.newyear_in));
        }else if(TimeUtils.isFuture(christmas2020Millis)){
            parts = TimeUtils.getTimeLeftParts(christmas2020Text);
            remaining.setText(getChristmasActivity().getResources().getString(R.string.christmas_in));
        }else if(TimeUtils.isFuture(newYear2021Millis)){
            parts = TimeUtils.getTimeLeftParts(newYear2021Text);
            remaining.setText(getChristmasActivity().getResources().getString(R.string.newyear_in));
        }else if(TimeUtils.isFuture(christmas2021Millis)){
             parts = TimeUtils.getTimeLeftParts(christmas2021Text);
            remaining.setText(getChristmasActivity().getResources().getString(R.string.christmas_in));
        }else if(TimeUtils.isFuture(newYear2022Millis)){
             parts = TimeUtils.getTimeLeftParts(newYear2022Text);
            remaining.setText(getChristmasActivity().getResources().getString(R.string.newyear_in));
        }

        // parts[0] to parts[3] fill days, hours, minutes and seconds; each string resource must
        // hold one placeholder that accepts a String, or String.format throws.
        if(parts!=null) {
            daysLabel.setText(String.format(getStringRes(R.string.days), parts[0]));
            hoursLabel.setText(String.format(getStringRes(R.string.hours), parts[1]));
            minsLabel.setText(String.format(getStringRes(R.string.minutes), parts[2]));
            secsLabel.setText(String.format(getStringRes(R.string.seconds), parts[3]));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_main,
                container, false);
        ButterKnife.bind(this, rootView);

        messageView.setOnClickListener(v->{
            showFragment(new MessageFragment(), true);
        });
        collageView.setOnClickListener(v->{
            showFragment(new PhotoFrameFragment(), true);

        });
        recipeView.setOnClickListener(v->{
            showFragment(new FoodListFragment(), true);

        });
        wheelView.setOnClickListener(v->{
            showFragment(new WheelFragment(), true);

        });
        settingsButton.setOnClickListener(v->{
            showFragment(new SettingsFragment(), true);
        });
        gingerview.setOnClickListener(v->{
            showFragment(new SettingsFragment(), true);

        });



        // The runnable re-posts itself every 1000 ms and stops once getActivity() returns null or
        // this view is no longer the fragment's. The first update arrives one second after the
        // view is created.
        final Handler handler = new Handler();
        // Captured so the loop can tell whether the view it was started for is still current; each
        // onCreateView starts a new loop, and this check ends the earlier one instead of letting
        // two tick at once.
        final View view = rootView;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity()!=null && getView() == view) {
                    // The Handler was created on the thread running onCreateView, the main thread,
                    // so this block already runs there and runOnUiThread executes the update at
                    // once.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateCountdown();
                        }
                    });
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);

        daysBubble.startAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.daysanim));
        hoursBubble.startAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.hourssanim));
        minsBubble.startAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.minsanim));
        secsBubble.startAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.secsanim));
        // gingerview reuses the hours animation resource.
        gingerview.startAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.hourssanim));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }




}
