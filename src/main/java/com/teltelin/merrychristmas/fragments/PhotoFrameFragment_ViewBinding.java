/*
 * Binds the fragment's annotated fields to views found by id in the inflated layout, one
 * assignment per field. ButterKnife.bind in onCreateView builds this class and the constructor
 * does all the work, so every listener set there can rely on these fields being filled.
 */
package com.teltelin.merrychristmas.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jsibbold.zoomage.ZoomageView;
import com.teltelin.merrychristmas.R;
import com.ramotion.fluidslider.FluidSlider;

public class PhotoFrameFragment_ViewBinding implements Unbinder {
  /**
   * findRequiredViewAsType throws if an id is missing from source or the view has the wrong type,
   * so a layout that lacks any of these views fails at bind time instead of later with a null
   * field.
   */
  public PhotoFrameFragment_ViewBinding(PhotoFrameFragment target, View source) {
    target.zoomImg = Utils.findRequiredViewAsType(source, R.id.zoomImg, "field 'zoomImg'", ZoomageView.class);
    target.addPhoto = Utils.findRequiredViewAsType(source, R.id.addPhoto, "field 'addPhoto'", ImageView.class);
    target.addFrame = Utils.findRequiredViewAsType(source, R.id.addFrame, "field 'addFrame'", ImageView.class);
    target.addText = Utils.findRequiredViewAsType(source, R.id.addText, "field 'addText'", ImageView.class);
    target.showText = Utils.findRequiredViewAsType(source, R.id.showText, "field 'showText'", ImageView.class);
    target.addSticker = Utils.findRequiredViewAsType(source, R.id.addSticker, "field 'addSticker'", ImageView.class);
    target.deleteText = Utils.findRequiredViewAsType(source, R.id.deleteText, "field 'deleteText'", ImageView.class);
    target.colorPicker = Utils.findRequiredViewAsType(source, R.id.colorPicker, "field 'colorPicker'", ImageView.class);
    target.frameImage = Utils.findRequiredViewAsType(source, R.id.frameImage, "field 'frameImage'", ImageView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", ImageView.class);
    // The field name and the id are different here, recyclerView for R.id.scroll and back for
    // R.id.backbutton below, and the text given is the one shown in the bind error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'recyclerView'", RecyclerView.class);
    target.emojiscroll = Utils.findRequiredViewAsType(source, R.id.emojiscroll, "field 'emojiscroll'", RecyclerView.class);
    target.emojiView = Utils.findRequiredViewAsType(source, R.id.emojiView, "field 'emojiView'", RelativeLayout.class);
    target.emojiSlider = Utils.findRequiredViewAsType(source, R.id.emojiSlider, "field 'emojiSlider'", FluidSlider.class);
    target.addEmoji = Utils.findRequiredViewAsType(source, R.id.addEmoji, "field 'addEmoji'", ImageView.class);
    target.deleteEmoji = Utils.findRequiredViewAsType(source, R.id.deleteEmoji, "field 'deleteEmoji'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", RelativeLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", RelativeLayout.class);
    target.textField = Utils.findRequiredViewAsType(source, R.id.textField, "field 'textField'", EditText.class);
    target.fluidSlider = Utils.findRequiredViewAsType(source, R.id.fluidSlider, "field 'fluidSlider'", FluidSlider.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.backbutton, "field 'back'", ImageView.class);
  }

  /**
   * Does nothing, so the fragment keeps all its bound view references after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
