// Stand-in for the rate-the-app prompt library (not served here), with the members the app calls:
// counts launches and days since the first one and, when both reach the configured numbers,
// asks on the next resumed activity whether to rate the app.
package com.kobakei.ratethisapp;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import java.util.concurrent.TimeUnit;

/**
 * Unlike the library, where init only stores the Config while onCreate counts launches and
 * showRateDialogIfNeeded shows the dialog, this stub's init does all three: it counts the launch
 * and shows the prompt itself on the next resumed activity.
 */
public class RateThisApp {
    private static final String FIRST_LAUNCH = "first_launch";
    private static final String LAUNCHES = "launches";
    private static final String OPTED_OUT = "opted_out";

    private static Application.ActivityLifecycleCallbacks waiting;

    /** The prompt's settings: days since the first launch and launches needed, and its texts. */
    public static class Config {
        final int days;
        final int launches;
        int title;
        int message;
        int rateNow;
        int noThanks;
        int later;

        public Config(int days, int launches) {
            this.days = days;
            this.launches = launches;
        }

        public void setTitle(int titleRes) { title = titleRes; }

        public void setMessage(int messageRes) { message = messageRes; }

        public void setYesButtonText(int rateNowRes) { rateNow = rateNowRes; }

        public void setNoButtonText(int noThanksRes) { noThanks = noThanksRes; }

        public void setCancelButtonText(int laterRes) { later = laterRes; }
    }

    /** Counts this launch; when the criteria are met, the next activity to resume shows the prompt. */
    public static void init(Config config) {
        Application app = ActivityThread.currentApplication();
        SharedPreferences prefs = app.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE);
        if (prefs.getBoolean(OPTED_OUT, false)) {
            return;
        }
        long now = System.currentTimeMillis();
        long first = prefs.getLong(FIRST_LAUNCH, now);
        int launches = prefs.getInt(LAUNCHES, 0) + 1;
        prefs.edit().putLong(FIRST_LAUNCH, first).putInt(LAUNCHES, launches).apply();
        if (launches < config.launches || TimeUnit.MILLISECONDS.toDays(now - first) < config.days) {
            return;
        }
        if (waiting != null) {
            app.unregisterActivityLifecycleCallbacks(waiting);
        }
        waiting = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                app.unregisterActivityLifecycleCallbacks(this);
                waiting = null;
                show(activity, config, prefs);
            }

            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        };
        app.registerActivityLifecycleCallbacks(waiting);
    }

    private static void show(Activity activity, Config config, SharedPreferences prefs) {
        new AlertDialog.Builder(activity)
                .setTitle(config.title)
                .setMessage(config.message)
                .setPositiveButton(config.rateNow, (dialog, which) -> {
                    prefs.edit().putBoolean(OPTED_OUT, true).apply();
                    openStorePage(activity);
                })
                .setNegativeButton(config.noThanks, (dialog, which) -> prefs.edit().putBoolean(OPTED_OUT, true).apply())
                .setNeutralButton(config.later, (dialog, which) -> prefs.edit()
                        .putLong(FIRST_LAUNCH, System.currentTimeMillis()).putInt(LAUNCHES, 0).apply())
                .show();
    }

    private static void openStorePage(Activity activity) {
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}
