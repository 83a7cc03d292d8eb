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

/**
 * Assigns each bound field of PhotoFrameFragment from the inflated layout by view id, passing the
 * field name and expected type for each lookup.
 */
public class PhotoFrameFragment_ViewBinding implements Unbinder {
  public PhotoFrameFragment_ViewBinding(PhotoFrameFragment target, View source) {
    // These ids must match the @BindView annotations. Two field names differ from their ids:
    // recyclerView uses R.id.scroll, and back uses R.id.backbutton.
    target.zoomImg = Utils.b(source, R.id.zoomImg, "field 'zoomImg'", ZoomageView.class);
    target.addPhoto = Utils.b(source, R.id.addPhoto, "field 'addPhoto'", ImageView.class);
    target.addFrame = Utils.b(source, R.id.addFrame, "field 'addFrame'", ImageView.class);
    target.addText = Utils.b(source, R.id.addText, "field 'addText'", ImageView.class);
    target.showText = Utils.b(source, R.id.showText, "field 'showText'", ImageView.class);
    target.addSticker = Utils.b(source, R.id.addSticker, "field 'addSticker'", ImageView.class);
    target.deleteText = Utils.b(source, R.id.deleteText, "field 'deleteText'", ImageView.class);
    target.colorPicker = Utils.b(source, R.id.colorPicker, "field 'colorPicker'", ImageView.class);
    target.frameImage = Utils.b(source, R.id.frameImage, "field 'frameImage'", ImageView.class);
    target.save = Utils.b(source, R.id.save, "field 'save'", ImageView.class);
    target.recyclerView = Utils.b(source, R.id.scroll, "field 'recyclerView'", androidx.recyclerview.widget.RecyclerView.class);
    target.emojiscroll = Utils.b(source, R.id.emojiscroll, "field 'emojiscroll'", androidx.recyclerview.widget.RecyclerView.class);
    target.emojiView = Utils.b(source, R.id.emojiView, "field 'emojiView'", RelativeLayout.class);
    target.emojiSlider = Utils.b(source, R.id.emojiSlider, "field 'emojiSlider'", FluidSlider.class);
    target.addEmoji = Utils.b(source, R.id.addEmoji, "field 'addEmoji'", ImageView.class);
    target.deleteEmoji = Utils.b(source, R.id.deleteEmoji, "field 'deleteEmoji'", ImageView.class);
    target.textView = Utils.b(source, R.id.textView, "field 'textView'", RelativeLayout.class);
    target.frameLayout = Utils.b(source, R.id.frameLayout, "field 'frameLayout'", RelativeLayout.class);
    target.textField = Utils.b(source, R.id.textField, "field 'textField'", EditText.class);
    target.fluidSlider = Utils.b(source, R.id.fluidSlider, "field 'fluidSlider'", FluidSlider.class);
    target.back = Utils.b(source, R.id.backbutton, "field 'back'", ImageView.class);
  }

  /**
   * The body is empty, so the fragment keeps its view references after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
