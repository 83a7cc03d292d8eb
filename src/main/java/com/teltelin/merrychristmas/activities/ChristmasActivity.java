/*
 * Main screen that hosts the fragment container, plays looping background music and runs ad and
 * notification setup. onCreate binds the views, builds the ad managers only when AdPrefs reports
 * ads not removed, adds MainPageFragment on a fresh start, prepares the rewarded ad, banner and
 * rating prompt, starts the music and then replaces the stored alarms with newly scheduled ones.
 * Fragments drive the activity through ActivityCallbacks to swap screens, toggle sound, change
 * volume or accept the spin offer, and the ad managers report back through AdCallback so the promo
 * views fill in when an ad fails. The shared player field is touched only inside try blocks, so a
 * missing or failed player is skipped.
 */
package com.teltelin.merrychristmas.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import app.ads.AdCallback;
import app.ads.AdPrefs;
import app.ads.BannerAds;
import app.ads.InterstitialManager;
import app.ads.PromoAds;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.kobakei.ratethisapp.RateThisApp;
import com.teltelin.merrychristmas.R;
import com.teltelin.merrychristmas.coreclasses.ActivityCallbacks;
import com.teltelin.merrychristmas.coreclasses.BaseActivity;
import com.teltelin.merrychristmas.coreclasses.ChristmasAlertDialog;
import com.teltelin.merrychristmas.coreclasses.DisplayUtils;
import com.teltelin.merrychristmas.coreclasses.TimeUtils;
import com.teltelin.merrychristmas.fcm.AlarmReceiver;
import com.teltelin.merrychristmas.fragments.MainPageFragment;
import com.teltelin.merrychristmas.fragments.PhotoFrameFragment;

import lib.ui.messages.DialogUtils;

import util.log.Logger;

import app.ui.PrefsHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Main activity for application
 */
public class ChristmasActivity extends BaseActivity implements ActivityCallbacks, AdCallback {

    /**
     * Fb frame layout
     */
    LinearLayout fbLayout;
    /**
     * Admob frame layout
     */
    LinearLayout admobLayout;
    /**
     * Relative layout cover adMobBanner and fbBanner
     */
    RelativeLayout adLayout;
    /**
     * Interstitial ads manager
     */
    InterstitialManager interstitialManager;
    /**
     * Banner ads manager
     */
    BannerAds bannerManager;

    /**
     * Filled by ButterKnife.bind together with the next four views and handed to PromoAds in
     * initAds.
     */
    ImageView customAdImage;

    ImageView customAdClose;

    RelativeLayout customAdInner;

    LinearLayout customAdLayout;

    ImageView customBanner;

    /**
     * Created only in initAds when ads are not removed; the AdCallback methods use it to show its
     * own banner or interstitial.
     */
    PromoAds customBannerManager;


    /**
     * Built in onCreate before setupRewardedAd, which loads with it; calling setupRewardedAd
     * earlier would load with null.
     */
    AdRequest adRequest;
    /**
     * Media player of application for playing background sound
     */
    MediaPlayer player;

    /**
     * Rewarded video ad
     */
    private RewardedVideoAd rewardedAd;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes views inflated by this activity through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void showDialog(Fragment fragment, boolean showBackStack) {
        // Every screen change first shows an interstitial and reloads the banner, so both fire on
        // each showDialog call.
        showInterstitial();
        showBannerAd();
        hideKeyboard();
        FragmentTransaction transaction;
        if (showBackStack) {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment, fragment);
            // Recording the transaction under the fragment's toString lets goBack or the Back key
            // return to the previous screen; the other branch replaces it with no way back.
            transaction.addToBackStack(fragment.toString());
        }
        else {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment, fragment);
        }
        transaction.commit();
    }

    @Override
    public void reloadContent() {

    }

    @Override
    public void onPhotoSaved(String path) {
        // Leaves the current screen before asking whether to share the saved photo.
        getSupportFragmentManager().popBackStack();
        ChristmasAlertDialog alertDialog = new ChristmasAlertDialog(ChristmasActivity.this,
                getResources().getColor(R.color.green), R.drawable.share_male);
        alertDialog.setTitle(getStringRes(R.string.sharephoto));
        alertDialog.setDescription(getStringRes(R.string.sharephotodesc));
        alertDialog.setTitleColor(getResources().getColor(R.color.green));
        alertDialog.setNegativeButton(getStringRes(R.string.laters), -1, getResources().getColor(R.color.red));
        alertDialog.setPositiveButton(getStringRes(R.string.sharephoto), -1, getResources().getColor(R.color.green));
        alertDialog.setPositiveListener(view -> {
            view.dismiss();
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // getUriForFile throws when the authority or path is not configured for the app's
                // FileProvider; the catch below then only prints it.
                Uri uri = FileProvider.getUriForFile(this, "com.teltelin.merrychristmas.provider",
                        new File(path));
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        alertDialog.setTypeface(regularTypeface);
        alertDialog.show();
    }

    @Override
    public void onBackAction() {
        // Reads the flag through PrefsHelper, while showInterstitial and showBannerAd ask AdPrefs.
        if (PrefsHelper.isAdsRemoved(getApplicationContext())) {
            adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void goBack() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void showInterstitial() {
        // interstitialManager exists only when initAds ran with ads not removed, so this check
        // keeps the null manager from being used as long as the flag has not changed since
        // onCreate.
        if (AdPrefs.isAdsRemoved(getApplicationContext())) {
            adLayout.setVisibility(View.GONE);
        }
        else {
            interstitialManager.show();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onDestroy() {
        // Each release sits in its own try, so a null player, rewarded ad or manager, such as the
        // managers left null when ads were removed, does not stop the rest and super.onDestroy
        // still runs.
        try {
            player.stop();
            player.release();
        } catch (Exception e) {
        }
        try {
            rewardedAd.destroy(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            bannerManager.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            interstitialManager.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onSpinOfferAccepted() {
        // The reward itself is granted in onRewarded; without a loaded video only the noads
        // message appears.
        if (rewardedAd.isLoaded()) {
            rewardedAd.show();
        }
        else {
            try {
                DialogUtils.create(this, getResources().getString(R.string.noads), Toast.LENGTH_SHORT, true).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the next video with adRequest; a thrown error is printed and load failures reach
     * the listener.
     */
    void loadRewardedAd() {
        try {
            rewardedAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setupRewardedAd() {
        // Registers the listener before the first load at the end of this method, so that load's
        // callbacks reach it; after each close the listener loads the next video.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Logger.log("onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Logger.log("onRewardedVideoAdOpened");

            }

            @Override
            public void onRewardedVideoStarted() {
                Logger.log("onRewardedVideoStarted");

            }

            @Override
            public void onRewardedVideoAdClosed() {
                Logger.log("onRewardedVideoAdClosed");
                loadRewardedAd();
                try {
                    DialogUtils.create(getChristmasActivity(), getResources().getString(R.string.spinagain), Toast.LENGTH_SHORT, true).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Clearing the last spin time lets the wheel spin again.
                appHelper.putLong(DisplayUtils.LAST_SPIN_TIME, 0L);
                Logger.log("onRewarded " + rewardItem);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Logger.log("onRewardedVideoAdLeftApplication");

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                // A failed load is only logged and nothing retries until the next close, so
                // onSpinOfferAccepted then shows the noads message.
                Logger.log("onRewardedVideoAdFailedToLoad " + errorCode);

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
        loadRewardedAd();
    }

    @Override
    public void onVolumeChanged() {
        try {
            // Stored volume is divided by 1000: the default 100 gives 0.1 on both channels and
            // 1000 gives full volume; a null player throws and is only printed.
            float newvolume = PrefsHelper.getVolume(this) / 1000f;
            player.setVolume(newvolume, newvolume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBannerFailed() {
        // A failed network banner is replaced by the promo banner in customBanner.
        customBannerManager.showBanner();
    }

    @Override
    public void onInterFailed() {
        customBannerManager.showInter();
    }

    @Override
    public void onBannerLoaded() {
        // Hides the promo banner once a real banner loads, so only one is visible.
        customBanner.setVisibility(View.GONE);
    }

    @Override
    public ChristmasActivity getChristmasActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_christmas);
        // Binding must come before initAds, which hands the bound layouts to BannerAds and
        // PromoAds.
        ButterKnife.bind(this);
        AdPrefs.setInter(true, getApplicationContext());
        initAds();

        adRequest = new AdRequest.Builder().build();
        try {
            PrefsHelper.savePreference("inter", true, getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a fresh start adds MainPageFragment; after recreation the fragment manager restores
        // the existing one, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment, new MainPageFragment(), "main_fragment");
            transaction.commit();
        }

        try {
            setupRewardedAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            showBannerAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The two numbers set the install-day and launch-count thresholds RateThisApp uses to
            // decide when to ask for a rating.
            RateThisApp.Config config = new RateThisApp.Config(3, 7);
            config.setTitle(R.string.ratetitle);
            config.setMessage(R.string.ratemessage);
            config.setYesButtonText(R.string.ratenow);
            config.setNoButtonText(R.string.nothanks);
            config.setCancelButtonText(R.string.later);
            RateThisApp.init(config);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts the background music at launch: onSoundToggled stops any player, then creates a
        // new one when isMuted returns true.
        onSoundToggled();
        try {
            // Cancelling first empties the stored alarm list, so the calls below rebuild it
            // without stale codes.
            cancelAlarms();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Each alarm gets its own request code from 0 to 5, since PendingIntents for the same
            // receiver with the same code would replace one another; times already past are
            // skipped inside scheduleAlarm.
            scheduleAlarm("Merry Christmas!!!", 1577221200000l, 0);
            scheduleAlarm("Happy New Year!!!", 1577826000000l, 1);

            scheduleAlarm("Merry Christmas!!!", 1608843600000l, 2);
            scheduleAlarm("Happy New Year!!!", 1609448400000l, 3);

            scheduleAlarm("Merry Christmas!!!", 1640379600000l, 4);
            scheduleAlarm("Happy New Year!!!", 1640984400000l, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try {
            player.pause();
        } catch (Exception e) {
        }
        // rewardedAd is used unguarded here and in onResume, relying on setupRewardedAd having
        // assigned it in onCreate.
        rewardedAd.pause(this);
        super.onPause();

    }

    @Override
    public void onSoundToggled() {
        try {
            player.stop();
        } catch (Exception e) {
        }
        try {
            // The mute key defaults to true, so a fresh install plays music; when it is false the
            // stopped player stays in the field and is not restarted.
            if (PrefsHelper.isMuted(getApplicationContext())) {
                player = MediaPlayer.create(getApplicationContext(), R.raw.jinglebells);
                player.setLooping(true);
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.start();
                // Applies the stored volume to the new player, which otherwise starts at full
                // volume.
                onVolumeChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        final Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment);
        // While a PhotoFrameFragment is shown, Back goes to its confirmLeave instead of popping
        // the screen.
        if (current instanceof PhotoFrameFragment) {
            try {
                ((PhotoFrameFragment) current).confirmLeave();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        // Music resumes only when isMuted is true; with no player, or when resuming throws,
        // onSoundToggled builds a new one.
        if (PrefsHelper.isMuted(getApplicationContext())) {
            try {
                if (player != null) {
                    player.seekTo(player.getCurrentPosition());
                    player.start();
                    onVolumeChanged();
                }
                else {
                    onSoundToggled();
                }
            } catch (Exception e) {
                onSoundToggled();
                e.printStackTrace();
            }
        }
        rewardedAd.resume(this);
        super.onResume();
    }

    public void scheduleAlarm(String mesaj, long millis, int unique) {
        try {
            // Times that are not in the future are dropped, so nothing is stored or scheduled for
            // them.
            if (TimeUtils.isFuture(millis)) {
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                Intent notificationIntent = new Intent(this, AlarmReceiver.class);
                notificationIntent.putExtra("mesaj", mesaj);
                notificationIntent.putExtra("unique", unique);

                // Records the request code in appHelper's alarmlist entry so cancelAlarms can
                // rebuild the matching PendingIntent later; scheduling the same code twice appends
                // it twice.
                ArrayList<Integer> list = appHelper.getIntList("alarmlist");
                list.add(unique);
                Logger.log("cici date " + millis + " " + unique + mesaj);
                appHelper.putIntList("alarmlist", list);
                final PendingIntent broadcast = PendingIntent.getBroadcast(this, unique, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                // RTC_WAKEUP fires at the given wall-clock time in milliseconds and wakes the
                // device; AlarmReceiver gets mesaj and unique as extras.
                alarmManager.set(AlarmManager.RTC_WAKEUP, millis, broadcast);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelAlarms() {
        List<Integer> alarmCodes = appHelper.getIntList("alarmlist");
        for (int i = 0; i < alarmCodes.size(); i++) {
            try {
                Logger.log("cancel: " + alarmCodes.get(i));
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                Intent notificationIntent = new Intent(this, AlarmReceiver.class);

                // The rebuilt intent has no extras, but extras do not count when PendingIntents
                // are matched, so the receiver class plus the request code find the one
                // scheduleAlarm set.
                PendingIntent displayIntent = PendingIntent.getBroadcast(this, alarmCodes.get(i), notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.cancel(displayIntent);
            } catch (Exception e) {
                // Each code is cancelled in its own try so one failure does not skip the rest.
                e.printStackTrace();
            }
        }
        appHelper.putIntList("alarmlist", new ArrayList<Integer>());
    }

    void loadAdSettingsFromFirestore() {
        // AdPrefs.roll runs once with what is stored now and again after each fetched document; a
        // failed fetch is only logged and leaves the stored settings in place.
        AdPrefs.roll(this);
        FirebaseFirestore.getInstance().collection("mcandroid")
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        for (final QueryDocumentSnapshot documentSnapshot : task.getResult()) {
                            Log.d("FIREBASE", "" + documentSnapshot);
                            // Fields i, b and t become the interstitial ratio, banner ratio and
                            // interstitial timer; with several documents the last one read wins.
                            int inters = documentSnapshot.getLong("i").intValue();
                            int banners = documentSnapshot.getLong("b").intValue();
                            long showtime = documentSnapshot.getLong("t");
                            AdPrefs.setInterRatio(inters, this);
                            AdPrefs.setBannerRatio(banners, this);
                            AdPrefs.setInterTimer(showtime, this);
                            AdPrefs.roll(this);
                        }
                    } else {
                        Log.w("qq", "Error getting documents.", task.getException());
                    }
                });
    }

    void initAds() {
        // All three managers and the remote settings load only when ads are not removed; otherwise
        // the fields stay null, and showBannerAd and showInterstitial check the same AdPrefs flag
        // before using them.
        if (!AdPrefs.isAdsRemoved(getApplicationContext())) {
            interstitialManager = InterstitialManager.getInstance(this, this);
            bannerManager = new BannerAds(this, fbLayout, admobLayout, this);
            customBannerManager = new PromoAds(this, customBanner, customAdLayout, customAdImage, customAdClose,
                    customAdInner,
                    new int[]{PromoAds.eightBallId, PromoAds.loveGuideId,
                            PromoAds.betterHalfId, PromoAds.lcsId, PromoAds.lolQuizId});
            loadAdSettingsFromFirestore();
        }
    }

    public void showBannerAd() {
        if (AdPrefs.isAdsRemoved(getApplicationContext())) {
            // Called from onCreate and before every screen change in showDialog; with ads removed
            // only the ad area is hidden.
            adLayout.setVisibility(View.GONE);
        }
        else {
            bannerManager.load();
        }
    }

}
