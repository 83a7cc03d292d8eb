/*
 * Runs a prize wheel: a tap on the wheel or pointer, when allowed, spins the wheel by a random
 * angle, and when the animation ends a dialog is chosen by where the wheel stopped. A spin is
 * allowed when TimeUtils.isMoreThanDay accepts the stored last-spin time, or when the frame or
 * premium flag is set. Otherwise a dialog shows a countdown and can hand off to the listener's
 * spin offer. The spinning flag and currentAngle carry state from the click to the animation's end
 * callback, and a win in the top sector saves the frame flag through PrefsHelper.
 */
package com.teltelin.merrychristmas.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.teltelin.merrychristmas.R;
import com.teltelin.merrychristmas.coreclasses.BaseFragment;
import com.teltelin.merrychristmas.coreclasses.ChristmasAlertDialog;
import com.teltelin.merrychristmas.coreclasses.DisplayUtils;
import com.teltelin.merrychristmas.coreclasses.TimeUtils;

import app.ui.PrefsHelper;
import util.log.Logger;

import java.util.Random;

public class WheelFragment extends BaseFragment implements View.OnClickListener {
    RelativeLayout rootView;

    ImageView back;
    ImageView wheel;
    ImageView pointer;
    Random random = new Random();
    /**
     * Sector bounds in degrees of resting angle. The winning wedge wraps through 0 (above 346 or
     * below 14, 28 degrees wide); the losing sectors run 14–90, 90–180, 180–270 and the remainder,
     * 270–346.
     */
    float lastSectorAngle = 346;
    float firstSectorAngle = 14;
    float secondSectorEndAngle = 90;
    float thirdSectorEndAngle = 180;
    float fourthSectorEndAngle = 270;
    /**
     * Set when a spin starts and cleared when its animation ends, so taps during a spin do
     * nothing.
     */
    boolean spinning = false;
    /**
     * Resting angle of the last spin, from 0 up to 360.
     */
    float currentAngle = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_wheel, container, false);
        ButterKnife.bind(this, rootView);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        // Both views route to onClick below, which acts only for views whose id is tv or tv2.
        wheel.setOnClickListener(this);
        pointer.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv || view.getId() == R.id.tv2) {
            if (!spinning) {
                // LAST_SPIN_TIME is read with 0 as the default when it was never stored.
                if (TimeUtils.isMoreThanDay(helper.getLong(DisplayUtils.LAST_SPIN_TIME, 0L))
                        || PrefsHelper.isFrameRemoved(getActivity()) ||
                        PrefsHelper.isPremiumRemoved(getActivity())) {
                    resetWheelRotation();
                    spinning = true;

                    // The time is saved when the spin starts, not when it ends, so leaving during
                    // the animation still counts the spin.
                    helper.putLong(DisplayUtils.LAST_SPIN_TIME, System.currentTimeMillis());

                    AnimationSet animationSet = new AnimationSet(true);
                    // Deceleration slows the wheel toward its stop, and fill-after keeps it at the
                    // final angle instead of snapping back.
                    animationSet.setInterpolator(new DecelerateInterpolator());
                    animationSet.setFillAfter(true);
                    animationSet.setFillEnabled(true);

                    // Random total rotation from 2000 up to, but not including, 5600 degrees,
                    // which is at least five full turns. Each spin animates from 0, so the resting
                    // angle is simply degree mod 360; for example, 2000 gives 200, which falls in
                    // the 180–270 sector.
                    float degree = random.nextFloat() * 3600 + 2000;
                    currentAngle = degree % 360;
                    Logger.log("angle " + degree + " realangle: " + (currentAngle % 360));

                    // The pivot at half width and half height turns the wheel about its centre,
                    // and the start angle is 0 each time rather than the previous resting angle.
                    final RotateAnimation rotateAnimation = new RotateAnimation(0, degree,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(5137);
                    rotateAnimation.setFillAfter(true);
                    animationSet.addAnimation(rotateAnimation);
                    animationSet.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Cleared before the isAdded check so the wheel can spin again even
                            // when the result is skipped; no dialog or save happens once the
                            // fragment is detached.
                            spinning = false;
                            if (!isAdded())
                                return;
                            // Winning case. The text differs for users who already have the frame,
                            // and the flag is saved after the dialog is shown.
                            if ((currentAngle > lastSectorAngle) || (currentAngle < firstSectorAngle)) {
                                String title = getStringRes(R.string.congrats);
                                String desc = getStringRes(R.string.youweregood);
                                if (PrefsHelper.isFrameRemoved(getActivity())) {
                                    title = getStringRes(R.string.youarelucky);
                                    desc = getStringRes(R.string.youalready);
                                }
                                ChristmasAlertDialog alert = new ChristmasAlertDialog(getChristmasActivity(),
                                        getResources().getColor(R.color.green), R.drawable.mistletoe);
                                alert.setTitle(title);
                                alert.setDescription(desc);
                                alert.setTitleColor(getColorRes(R.color.green));
                                alert.setBigImage(R.drawable.c_gift);
                                alert.setPositiveButton(getStringRes(R.string.page1title), -1, getColorRes(R.color.green));
                                alert.setPositiveListener(dialog -> dialog.dismiss());
                                alert.setTypeface(regularTypeface);
                                alert.show();
                                PrefsHelper.saveFrameRemoved(true, getActivity());
                            } else if (currentAngle >= firstSectorAngle && currentAngle <= secondSectorEndAngle) {
                                ChristmasAlertDialog alert = new ChristmasAlertDialog(getChristmasActivity(), getResources().getColor(R.color.green), R.drawable.mistletoe);
                                alert.setTitle(getStringRes(R.string.unlucky));
                                alert.setDescription(getStringRes(R.string.becomegood));
                                alert.setTitleColor(getColorRes(R.color.green));
                                alert.setBigImage(R.drawable.c_star);
                                alert.setPositiveButton(getStringRes(R.string.yesiwill), -1, getColorRes(R.color.green));
                                alert.setPositiveListener(dialog -> dialog.dismiss());
                                alert.setTypeface(regularTypeface);
                                alert.show();
                            } else if (currentAngle >= secondSectorEndAngle && currentAngle <= thirdSectorEndAngle) {
                                ChristmasAlertDialog alert = new ChristmasAlertDialog(getChristmasActivity(), getResources().getColor(R.color.green), R.drawable.mistletoe);
                                alert.setTitle(getStringRes(R.string.unlucky));
                                alert.setDescription(getStringRes(R.string.becomegood));
                                alert.setTitleColor(getColorRes(R.color.green));
                                alert.setBigImage(R.drawable.c_sus);
                                alert.setPositiveButton(getStringRes(R.string.yesiwill), -1, getColorRes(R.color.green));
                                alert.setPositiveListener(dialog -> dialog.dismiss());
                                alert.setTypeface(regularTypeface);
                                alert.show();
                            } else if (currentAngle >= thirdSectorEndAngle && currentAngle <= fourthSectorEndAngle) {
                                ChristmasAlertDialog alert = new ChristmasAlertDialog(getChristmasActivity(), getResources().getColor(R.color.green), R.drawable.mistletoe);
                                alert.setTitle(getStringRes(R.string.unlucky));
                                alert.setDescription(getStringRes(R.string.becomegood));
                                alert.setTitleColor(getColorRes(R.color.green));
                                alert.setBigImage(R.drawable.c_ginger);
                                alert.setPositiveButton(getStringRes(R.string.yesiwill), -1, getColorRes(R.color.green));
                                alert.setPositiveListener(dialog -> dialog.dismiss());
                                alert.setTypeface(regularTypeface);
                                alert.show();
                            } else {
                                ChristmasAlertDialog alert = new ChristmasAlertDialog(getChristmasActivity(), getResources().getColor(R.color.green), R.drawable.mistletoe);
                                alert.setTitle(getStringRes(R.string.unlucky));
                                alert.setDescription(getStringRes(R.string.becomegood));
                                alert.setTitleColor(getColorRes(R.color.green));
                                alert.setBigImage(R.drawable.c_tree);
                                alert.setPositiveButton(getStringRes(R.string.yesiwill), -1, getColorRes(R.color.green));
                                alert.setPositiveListener(dialog -> dialog.dismiss());
                                alert.setTypeface(regularTypeface);
                                alert.show();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    // Only the wheel view is animated; the pointer stays where it is.
                    wheel.startAnimation(animationSet);
                } else {
                    // Spin not yet allowed: the title shows the time left, counted from the stored
                    // spin time, and accepting hands over to the listener, whose failures are only
                    // printed.
                    ChristmasAlertDialog alert = new ChristmasAlertDialog(getChristmasActivity(),
                            getResources().getColor(R.color.green), R.drawable.mistletoe);
                    alert.setTitle(String.format(getStringRes(R.string.spinremaining), TimeUtils.getCountdown(helper.getLong(DisplayUtils.LAST_SPIN_TIME, 0L))));
                    alert.setDescription(getStringRes(R.string.youcanspin));
                    alert.setTitleColor(getColorRes(R.color.green));
                    alert.setNegativeButton(getStringRes(R.string.no), -1, getColorRes(R.color.red));
                    alert.setPositiveButton(getStringRes(R.string.yes), -1, getColorRes(R.color.green));
                    alert.setPositiveListener(dialog -> {
                        dialog.dismiss();
                        try {
                            listener.onSpinOfferAccepted();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    alert.setTypeface(regularTypeface);
                    alert.show();
                }
            }
        }
    }

    void resetWheelRotation() {
        final RotateAnimation rotateAnimation = new RotateAnimation(0, -currentAngle,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(0);
        rotateAnimation.setFillAfter(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
