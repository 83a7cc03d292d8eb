/*
 * Copies eight views from the inflated layout into ChristmasActivity's package-visible fields.
 * ButterKnife.bind in onCreate builds this object, so the fields are set before initAds passes
 * them on.
 */
package com.teltelin.merrychristmas.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltelin.merrychristmas.R;

public class ChristmasActivity_ViewBinding implements Unbinder {
  public ChristmasActivity_ViewBinding(ChristmasActivity target, View source) {
    // findRequiredViewAsType throws when an id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.customAdLayout = Utils.findRequiredViewAsType(source, R.id.customAdLayout, "field 'customAdLayout'", LinearLayout.class);
    target.customAdImage = Utils.findRequiredViewAsType(source, R.id.customAdImage, "field 'customAdImage'", ImageView.class);
    target.customAdClose = Utils.findRequiredViewAsType(source, R.id.customAdClose, "field 'customAdClose'", ImageView.class);
    target.customAdInner = Utils.findRequiredViewAsType(source, R.id.customAdInner, "field 'customAdInner'", RelativeLayout.class);
    target.customBanner = Utils.findRequiredViewAsType(source, R.id.customBanner, "field 'customBanner'", ImageView.class);
    // The fbBanner and admobBanner ids feed fields with other names, so renaming either layout id
    // means changing it here too.
    target.fbLayout = Utils.findRequiredViewAsType(source, R.id.fbBanner, "field 'fbLayout'", LinearLayout.class);
    target.admobLayout = Utils.findRequiredViewAsType(source, R.id.admobBanner, "field 'admobLayout'", LinearLayout.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.adLayout, "field 'adLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
