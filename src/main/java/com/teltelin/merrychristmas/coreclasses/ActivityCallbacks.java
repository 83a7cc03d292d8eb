package com.teltelin.merrychristmas.coreclasses;

import androidx.fragment.app.Fragment;

import com.teltelin.merrychristmas.activities.ChristmasActivity;

/**
 * What the fragments ask of their host activity.
 */
public interface ActivityCallbacks {

    /**
     * Shows the fragment in place of the current screen, on the back stack when showBackStack.
     */
    void showDialog(Fragment fragment, boolean showBackStack);

    void reloadContent();

    /**
     * Offers to share the saved photo at path.
     */
    void onPhotoSaved(String path);

    void onBackAction();

    void goBack();

    void showInterstitial();

    void onSpinOfferAccepted();

    void onVolumeChanged();

    void onSoundToggled();

    ChristmasActivity getChristmasActivity();
}
