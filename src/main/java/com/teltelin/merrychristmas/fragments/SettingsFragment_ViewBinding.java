/*
 * Connects each view field of SettingsFragment to its view in the inflated settings layout, looked
 * up by resource id and cast to the field's type. ButterKnife.bind in
 * SettingsFragment.onCreateView reaches this constructor, so every field is set before any
 * listener there is attached.
 */
package com.teltelin.merrychristmas.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltelin.merrychristmas.R;
import com.ramotion.fluidslider.FluidSlider;

public class SettingsFragment_ViewBinding implements Unbinder {
    /**
     * Each lookup is required: a missing id or a view of another class throws at bind time, and
     * the field name appears in the message. The adPrice field is read from the adsPrice id.
     */
    public SettingsFragment_ViewBinding(SettingsFragment settingsFragment, View view) {
        settingsFragment.premiumPrice = Utils.findRequiredViewAsType(view, R.id.premiumPrice, "field 'premiumPrice'", TextView.class);
        settingsFragment.framePrice = Utils.findRequiredViewAsType(view, R.id.framePrice, "field 'framePrice'", TextView.class);
        settingsFragment.adPrice = Utils.findRequiredViewAsType(view, R.id.adsPrice, "field 'adPrice'", TextView.class);
        settingsFragment.thanks = Utils.findRequiredViewAsType(view, R.id.thanks, "field 'thanks'", TextView.class);
        settingsFragment.restoreButton = Utils.findRequiredViewAsType(view, R.id.restoreButton, "field 'restoreButton'", TextView.class);
        settingsFragment.back = Utils.findRequiredViewAsType(view, R.id.backbutton, "field 'back'", ImageView.class);
        settingsFragment.music = Utils.findRequiredViewAsType(view, R.id.music, "field 'music'", TextView.class);
        settingsFragment.removeAdsLayout = Utils.findRequiredViewAsType(view, R.id.removeAdsLayout, "field 'removeAdsLayout'", LinearLayout.class);
        settingsFragment.premiumButton = Utils.findRequiredViewAsType(view, R.id.premiumButton, "field 'premiumButton'", RelativeLayout.class);
        settingsFragment.removeButton = Utils.findRequiredViewAsType(view, R.id.removeButton, "field 'removeButton'", RelativeLayout.class);
        settingsFragment.frameButton = Utils.findRequiredViewAsType(view, R.id.frameButton, "field 'frameButton'", RelativeLayout.class);
        settingsFragment.onoff = Utils.findRequiredViewAsType(view, R.id.onoff, "field 'onoff'", ImageView.class);
        settingsFragment.copyrightt = Utils.findRequiredViewAsType(view, R.id.copyrightt, "field 'copyrightt'", TextView.class);
        settingsFragment.volumeslider = Utils.findRequiredViewAsType(view, R.id.volumeslider, "field 'volumeslider'", FluidSlider.class);
    }

    /**
     * Empty, so releasing the binding leaves every fragment field still pointing at its view.
     */
    @Override
    public void unbind() {
    }
}
