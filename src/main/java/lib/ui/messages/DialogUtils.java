/*
 * Builds a Toast but does not show it; the caller must call show. Without the icon it is the
 * standard text toast. With the icon, the toast's view is replaced by a code-built horizontal row
 * of the app icon and white text on a dark background.
 */
package lib.ui.messages;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.LayoutUtils;

/**
 * Short on-screen messages
 */
public class DialogUtils {

    /**
     * A toast with the text for the given duration (Toast.LENGTH_SHORT or LENGTH_LONG). With
     * withIcon, the app icon stands before the text.
     */
    public static Toast create(Context context, String text, int duration, boolean withIcon) {
        Toast toast = Toast.makeText(context, text, duration);
        // setView replaces the default view from makeText, so the text must be set again on the
        // TextView below or the toast would show none.
        if (withIcon) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setBackgroundColor(0xE0323232);
            int padding = LayoutUtils.dpToPx(12);
            layout.setPadding(padding, padding, padding, padding);

            ImageView icon = new ImageView(context);
            // This uses the application's launcher icon as declared in the manifest, so no
            // separate drawable is needed.
            icon.setImageResource(context.getApplicationInfo().icon);
            // The icon is 24 dp with an 8 dp gap before the text and 12 dp padding all round. Each
            // size is converted to pixels for the current density.
            int iconSize = LayoutUtils.dpToPx(24);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            iconParams.rightMargin = LayoutUtils.dpToPx(8);
            layout.addView(icon, iconParams);

            TextView message = new TextView(context);
            message.setText(text);
            message.setTextColor(Color.WHITE);
            layout.addView(message);

            toast.setView(layout);
        }
        return toast;
    }
}
