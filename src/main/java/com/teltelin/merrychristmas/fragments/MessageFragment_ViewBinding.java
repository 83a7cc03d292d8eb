/*
 * Sets the fragment's shareText field from the share string resource. The view-based constructor
 * passes on the view's context, and unbind has nothing to release.
 */
package com.teltelin.merrychristmas.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.teltelin.merrychristmas.R;

public class MessageFragment_ViewBinding implements Unbinder {
  @Deprecated
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this(target, source.getContext());
  }

  public MessageFragment_ViewBinding(MessageFragment target, Context context) {
    Resources res = context.getResources();
    target.shareText = res.getString(R.string.share);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
