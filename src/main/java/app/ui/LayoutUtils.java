package app.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Simple helper class for application layout
 */
public class LayoutUtils {

    /**
     * Converts dp to pixel density in application device
     * @param dp integer value in dp from xml layouts.
     * @return integer value for px
     */
    public static int dpToPx(int dp) {
        // The cast truncates toward zero: 40 dp at density 2.75 gives 110 px, and 3 dp at density
        // 1.5 gives 4 px, not 4.5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Resizes relative layout of activity based on screen width and heigth from
     * 3:4 ratio
     * @param activity activity which contains relative layout
     * @param relativeLayout requested to be resized
     */
    public static void fitLayoutToScreen(Activity activity, RelativeLayout relativeLayout) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = 0;
        int height = 0;
        // Display.getSize needs HONEYCOMB_MR2 or later; older devices fall back to the deprecated
        // getters.
        if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            width = size.x;
            height = size.y;
        } else {
            width = display.getWidth();  // Deprecated
            height = display.getHeight();  // Deprecated
        }

        // A ratio above 4/3 means the screen is taller than 3:4. For 1080x1920 at density 2.75,
        // the ratio is 1.78, so h = (1080 - 110) * 4 / 3 = 1293.
        float currentRatio = (float) height / width;
        if (currentRatio > 4f / 3f)
        {
            // screen taller than 3:4, fit to width minus a 40dp margin
            int h = (width - dpToPx(40)) * 4 / 3;
            // LinearLayout params are set, so the layout is sized as intended only when its parent
            // is a LinearLayout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
            relativeLayout.setLayoutParams(params);
        }
        else
        {
            // otherwise fit to height minus a 40dp margin
            int w = (height - dpToPx(40)) * 3 / 4;
            // Integer math truncates. For 1920x1080 at density 2.75, w = (1080 - 110) * 3 / 4 =
            // 727.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.MATCH_PARENT);
            relativeLayout.setLayoutParams(params);

        }
    }

}
