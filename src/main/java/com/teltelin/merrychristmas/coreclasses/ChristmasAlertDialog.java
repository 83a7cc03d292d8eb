/*
 * Wraps an Android Dialog built from christmas_alert_dialog. The constructor looks up every view
 * once, colours the icon's circle and wires the negative button to dismiss. The setters then fill
 * in parts and make them VISIBLE, and show displays the dialog. Nothing hides a part again once
 * shown. Click listeners receive this wrapper rather than the Dialog, so a handler can call
 * dismiss on it.
 */
package com.teltelin.merrychristmas.coreclasses;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltelin.merrychristmas.R;

/**
 * The app's dialog: an icon on a circle of the given colour, a title, an optional big picture and
 * description, and up to three buttons. A part shows only once its setter was called; the negative
 * button closes the dialog.
 */
public class ChristmasAlertDialog {

    /**
     * Receives the dialog whose button was tapped.
     */
    public interface OnDialogClickListener {
        void onClick(ChristmasAlertDialog dialog);
    }

    private final Dialog dialog;
    private final TextView title;
    private final ImageView bigImage;
    private final TextView description;
    private final Button positiveButton;
    private final Button negativeButton;
    private final Button neutralButton;

    /**
     * colour is an ARGB colour int for the circle behind the icon; iconRes is the drawable id
     * drawn on top.
     */
    public ChristmasAlertDialog(Activity activity, int colour, int iconRes) {
        dialog = new Dialog(activity);
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.christmas_alert_dialog);

        ImageView icon = dialog.findViewById(R.id.dialogIcon);
        // Each dialog gets its own oval drawable, so setting its colour affects no other view's
        // background.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(colour);
        icon.setBackground(circle);
        icon.setImageResource(iconRes);

        title = dialog.findViewById(R.id.dialogTitle);
        bigImage = dialog.findViewById(R.id.dialogBigImage);
        description = dialog.findViewById(R.id.dialogDescription);
        positiveButton = dialog.findViewById(R.id.dialogPositive);
        negativeButton = dialog.findViewById(R.id.dialogNegative);
        neutralButton = dialog.findViewById(R.id.dialogNeutral);

        // The negative button is wired here rather than in setNegativeButton, so it closes the
        // dialog even when only its text is set. No setter replaces this behaviour.
        negativeButton.setOnClickListener(v -> dismiss());
    }

    public void setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
    }

    public void setDescription(String text) {
        description.setText(text);
        description.setVisibility(View.VISIBLE);
    }

    /**
     * This changes only the colour, not the visibility. setTitle is still needed to show the
     * title.
     */
    public void setTitleColor(int colour) {
        title.setTextColor(colour);
    }

    public void setBigImage(int drawableRes) {
        bigImage.setImageResource(drawableRes);
        bigImage.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(String text, int iconRes, int colour) {
        showButton(positiveButton, text, iconRes, colour);
    }

    /**
     * Only the look changes; a tap still dismisses, as wired in the constructor.
     */
    public void setNegativeButton(String text, int iconRes, int colour) {
        showButton(negativeButton, text, iconRes, colour);
    }

    public void setNeutralButton(String text, int iconRes, int colour) {
        showButton(neutralButton, text, iconRes, colour);
    }

    public void setPositiveListener(OnDialogClickListener listener) {
        // This replaces any earlier listener. The dialog does not close by itself, so the listener
        // must call dismiss on the passed dialog if it should close.
        positiveButton.setOnClickListener(v -> listener.onClick(this));
    }

    public void setNeutralListener(OnDialogClickListener listener) {
        neutralButton.setOnClickListener(v -> listener.onClick(this));
    }

    /**
     * The typeface applies to all five texts, including buttons not yet shown, so it can be called
     * before or after their setters.
     */
    public void setTypeface(Typeface typeface) {
        title.setTypeface(typeface);
        description.setTypeface(typeface);
        positiveButton.setTypeface(typeface);
        negativeButton.setTypeface(typeface);
        neutralButton.setTypeface(typeface);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * The text takes the colour on the dialog's white background; iconRes -1 means no icon.
     */
    private void showButton(Button button, String text, int iconRes, int colour) {
        button.setText(text);
        button.setTextColor(colour);
        if (iconRes != -1) {
            // The icon goes on the start side; the three zeros leave the other sides empty. An
            // icon set by an earlier call stays when a later call passes -1.
            button.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        button.setVisibility(View.VISIBLE);
    }
}
