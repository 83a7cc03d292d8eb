/*
 * Builds the settings screen: a volume slider and a mute toggle stored through PrefsHelper, a
 * clickable "Music" label that briefly reveals a notice, and three in-app products bought through
 * the Play Billing client. When the view is created, the stored purchase flags decide which
 * purchase views are hidden. If premium is not yet recorded, a billing connection is opened; on
 * success it queries prices for the three SKUs and then the purchase history. New purchases
 * (onPurchasesUpdated) and restored ones (restorePurchases) share one mapping from SKU to a saved
 * flag and a hidden view, and both then call refreshPurchaseState. The billing client created
 * there is ended in onDestroy.
 */
package com.teltelin.merrychristmas.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.teltelin.merrychristmas.R;
import com.teltelin.merrychristmas.coreclasses.BaseFragment;
import com.teltelin.merrychristmas.coreclasses.ChristmasAlertDialog;
import com.teltelin.merrychristmas.coreclasses.DisplayUtils;
import com.ramotion.fluidslider.FluidSlider;

import app.ui.PrefsHelper;
import kotlin.Unit;
import lib.ui.messages.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the billing client as its PurchasesUpdatedListener, so completed or cancelled
 * purchase flows come back to onPurchasesUpdated.
 */
public class SettingsFragment extends BaseFragment implements PurchasesUpdatedListener {

    /**
     * Created only by startBillingConnection and stays null when premium is already recorded, so
     * any later billing call in that case ends in its catch block.
     */
    private BillingClient billingClient;

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and must not be used before
     * it runs.
     */
    TextView premiumPrice;
    TextView framePrice;
    TextView thanks;
    TextView restoreButton;
    ImageView back;
    TextView music;
    LinearLayout removeAdsLayout;
    RelativeLayout premiumButton;
    RelativeLayout removeButton;
    RelativeLayout frameButton;
    ImageView onoff;
    TextView copyrightt;
    TextView adPrice;
    FluidSlider volumeslider;
    RelativeLayout rootView;
    /**
     * Localized premium price from the SKU query, inserted into the premium dialog; it stays empty
     * until that query returns, so an early tap formats an empty price.
     */
    String premiumPriceText = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root is cast to RelativeLayout, so fragment_settings must have one at its
        // root; bind must follow inflate because every listener below uses the bound views.
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, rootView);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        // Maps the slider position, taken as 0 to 1, to a stored volume of 1 to 100: 0 gives 1, 1
        // gives 100, and 0.5 gives 50.5, truncated to 50. The listener is then told to apply it,
        // and its failures are only printed.
        volumeslider.setPositionListener(f -> {
            PrefsHelper.saveVolume((int) (f * 99 + 1), getChristmasActivity());
            try {
                listener.onVolumeChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The slider's callback is a Kotlin function, so it must return Unit.
            return Unit.INSTANCE;
        });
        // Reverse mapping divides by 100 rather than undoing the 99/1 scale: stored 50 places the
        // slider at 0.5, stored 100 at 1.0 and stored 1 at 0.01.
        float volume = PrefsHelper.getVolume(getChristmasActivity()) / 100f;
        volumeslider.setPosition(volume);
        volumeslider.setStartText(getStringRes(R.string.down));
        volumeslider.setEndText(getStringRes(R.string.up));
        volumeslider.setBubbleText("\uD83C\uDFB5");
        volumeslider.setTextSize(DisplayUtils.dpToPx(15));

        // Only the last five characters, "Music", become a link: with a length of 16 the span runs
        // from 11 to 16.
        SpannableStringBuilder spannableString = new SpannableStringBuilder("Background Music");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Shows the notice and hides it again after 1000 ms; the handler is created on the
                // click's thread, and the hide is skipped if the fragment has lost its activity by
                // then.
                copyrightt.setVisibility(View.VISIBLE);
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        copyrightt.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    }, 1000);
                } catch (Exception e) {
                    // If scheduling fails, the notice is hidden at once so it does not stay
                    // visible.
                    copyrightt.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }


            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getColorRes(R.color.bluecolor));
                ds.setUnderlineText(true);
                ds.setTypeface(regularTypeface);
            }
        }, spannableString.length() - 5, spannableString.length(), 0);
        // A transparent highlight hides the tap flash, and LinkMovementMethod is needed for the
        // span to receive clicks at all.
        music.setHighlightColor(Color.TRANSPARENT);
        music.setMovementMethod(LinkMovementMethod.getInstance());
        music.setText(spannableString, TextView.BufferType.SPANNABLE);

        // Muted shows speech_on_male and unmuted shows speech_off_male; the click handler below
        // keeps that same pairing when it flips the state.
        if (PrefsHelper.isMuted(getActivity()))
            onoff.setImageResource(R.drawable.speech_on_male);
        else
            onoff.setImageResource(R.drawable.speech_off_male);

        onoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inverts the stored flag, updates the icon to match, saves it, then notifies the
                // listener so playback can follow.
                boolean mute;
                if (PrefsHelper.isMuted(getActivity())) {
                    onoff.setImageResource(R.drawable.speech_off_male);
                    mute = false;
                } else {
                    onoff.setImageResource(R.drawable.speech_on_male);
                    mute = true;
                }

                PrefsHelper.saveMuted(mute, getActivity());
                try {
                    listener.onSoundToggled();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Premium covers the whole purchase area: once it is recorded, the layout is replaced by
        // the thanks text and no billing connection is made. Otherwise the connection also fetches
        // prices and restores history.
        if (PrefsHelper.isPremiumRemoved(getActivity())) {
            removeAdsLayout.setVisibility(View.GONE);
            thanks.setVisibility(View.VISIBLE);
        } else
            startBillingConnection();
        // Separate flags hide the single-item buttons already owned; these checks run whether or
        // not premium is owned.
        if (PrefsHelper.isAdsRemoved(getActivity()))
            removeButton.setVisibility(View.GONE);
        if (PrefsHelper.isFrameRemoved(getActivity()))
            frameButton.setVisibility(View.GONE);
        removeButton.setOnClickListener(view -> startRemoveAdsPurchase());
        // A user-started restore passes true, so a dialog appears when no known purchase is found.
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restorePurchases(true);
            }
        });

        // Premium asks for confirmation first; the purchase flow starts only from the positive
        // button, after the dialog is dismissed.
        premiumButton.setOnClickListener(view -> {
            ChristmasAlertDialog alert = new ChristmasAlertDialog(getChristmasActivity(), getResources().getColor(R.color.red), R.drawable.santa);
            alert.setTitle(getStringRes(R.string.premium));
            alert.setDescription(String.format(getStringRes(R.string.premiumdesc), premiumPriceText));
            alert.setTitleColor(getColorRes(R.color.green));
            alert.setNegativeButton(getStringRes(R.string.cancel), -1, getColorRes(R.color.red));
            alert.setPositiveButton(getStringRes(R.string.premium), -1, getColorRes(R.color.green));
            alert.setPositiveListener(dialog -> {
                dialog.dismiss();
                startPremiumPurchase();
            });
            alert.setTypeface(regularTypeface);
            alert.show();
        });
        frameButton.setOnClickListener(view -> startFramePurchase());
        return rootView;
    }

    /**
     * Builds the client with this fragment as purchase listener and connects asynchronously; SKU
     * prices are queried only after setup reports OK. A disconnection is only logged, with no
     * reconnect.
     */
    void startBillingConnection() {
        try {
            billingClient = BillingClient.newBuilder(getActivity()).setListener(this).build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    Log.d("prc", "DCED ");
                }

                @Override
                public void onBillingSetupFinished(int responseCode) {
                    Log.d("prc", "FINISHED " + responseCode);
                    if (responseCode == BillingClient.BillingResponse.OK) {
                        querySkuDetails();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Launches the Play purchase flow for the premium SKU. The result arrives in
     * onPurchasesUpdated; only the immediate launch code is logged here.
     */
    void startPremiumPurchase() {
        try {
            BillingFlowParams purchaseParams =
                    BillingFlowParams.newBuilder()
                            .setSku("mc.premium")
                            .setType(BillingClient.SkuType.INAPP)
                            .build();
            Log.d("prc", "PURCHASED: " + billingClient.launchBillingFlow(getActivity(), purchaseParams));
        } catch (Exception exx) {
            exx.printStackTrace();
        }
    }

    /**
     * Same flow as startPremiumPurchase, for the frame SKU.
     */
    void startFramePurchase() {
        try {
            BillingFlowParams purchaseParams =
                    BillingFlowParams.newBuilder()
                            .setSku("mc.frame")
                            .setType(BillingClient.SkuType.INAPP)
                            .build();
            Log.d("prc", "PURCHASED: " + billingClient.launchBillingFlow(getActivity(), purchaseParams));
        } catch (Exception exx) {
            exx.printStackTrace();
        }
    }

    /**
     * Reads the in-app purchase history asynchronously and applies each known SKU as if it had
     * just been bought: the flag is saved and its view hidden. Unknown SKUs are ignored. An OK
     * response with a list ends in refreshPurchaseState even when nothing matched.
     */
    void restorePurchases(boolean show) {
        try {
            billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
                @Override
                public void onPurchaseHistoryResponse(int i, List<Purchase> list) {
                    Log.d("prc", "PURCHASED ITEMS: " + i + "\n" + list);
                    boolean anypurchase = false;
                    if (i == BillingClient.BillingResponse.OK && list != null) {
                        for (Purchase purchase : list) {
                            if (purchase.getSku().equals("mc.remove.ads")) {
                                PrefsHelper.saveAdsRemoved(true, getActivity());
                                removeButton.setVisibility(View.GONE);
                                anypurchase = true;

                            } else if (purchase.getSku().equals("mc.frame")) {
                                PrefsHelper.saveFrameRemoved(true, getActivity());
                                frameButton.setVisibility(View.GONE);
                                anypurchase = true;

                            } else if (purchase.getSku().equals("mc.premium")) {
                                PrefsHelper.savePremiumRemoved(true, getActivity());
                                removeAdsLayout.setVisibility(View.GONE);
                                thanks.setVisibility(View.VISIBLE);
                                anypurchase = true;

                            }
                        }
                        refreshPurchaseState();
                    }
                    // When show is true, a dialog appears if nothing matched; that includes a
                    // failed response or a null list as well as an empty history.
                    if (show && !anypurchase) {
                        try {
                            DialogUtils.create(getActivity(), "", 0, true).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hands control back through the listener's back action after purchases change; listener
     * failures are only printed.
     */
    void refreshPurchaseState() {
        try {
            listener.onBackAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for details of the three SKUs and fills each price view; a SKU whose price read throws
     * gets a fixed fallback text. The purchase history is requested right after, so its callback
     * may run before or after the price callback.
     */
    void querySkuDetails() {
        try {
            List<String> skuList = new ArrayList<>();
            skuList.add("mc.remove.ads");
            skuList.add("mc.premium");
            skuList.add("mc.frame");
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(int i, List<SkuDetails> list) {
                            Log.d("prc", "GET AVAILABLE ITEMS " + i + " " + list);
                            // Each recognised SKU makes the purchase layout visible, while
                            // unrecognised ones skip that step through continue. For example, a
                            // response holding only mc.frame sets framePrice and shows the layout.
                            for (int n = 0; n < list.size(); n++) {
                                if (list.get(n).getSku().equals("mc.remove.ads")) {
                                    try {
                                        adPrice.setText(list.get(n).getPrice());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        adPrice.setText("$ 0.99");
                                    }
                                } else if (list.get(n).getSku().equals("mc.premium")) {
                                    try {
                                        premiumPrice.setText(list.get(n).getPrice());
                                        premiumPriceText = list.get(n).getPrice();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        premiumPrice.setText("$ 1.49");
                                        premiumPriceText = "$ 1.49";
                                    }
                                } else if (list.get(n).getSku().equals("mc.frame")) {
                                    try {
                                        framePrice.setText(list.get(n).getPrice());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        framePrice.setText("$ 0.99");
                                    }
                                } else {
                                    continue;
                                }
                                removeAdsLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
            restorePurchases(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Closes the billing connection along with the fragment; when none was started, the call fails
     * inside the try and is only printed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            billingClient.endConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as startPremiumPurchase, for the remove-ads SKU.
     */
    void startRemoveAdsPurchase() {
        try {
            BillingFlowParams purchaseParams =
                    BillingFlowParams.newBuilder()
                            .setSku("mc.remove.ads")
                            .setType(BillingClient.SkuType.INAPP)
                            .build();
            Log.d("prc", "PURCHASED: " + billingClient.launchBillingFlow(getActivity(), purchaseParams));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Receives the result of every purchase flow launched here. On OK with a list, each known SKU
     * is saved and its view hidden, using the same mapping as restorePurchases, and then
     * refreshPurchaseState runs. Otherwise only the outcome is logged, with a user cancel told
     * apart from other codes.
     */
    @Override
    public void onPurchasesUpdated(int i, List<Purchase> list) {
        try {
            Log.d("prc", "responseCode " + i);
            Log.d("prc", "purchases " + list);
            if (i == BillingClient.BillingResponse.OK && list != null) {
                Log.d("prc", "SATIN AL VAR");
                for (Purchase purchase : list) {
                    if (purchase.getSku().equals("mc.remove.ads")) {
                        PrefsHelper.saveAdsRemoved(true, getActivity());
                        removeButton.setVisibility(View.GONE);
                    } else if (purchase.getSku().equals("mc.frame")) {
                        PrefsHelper.saveFrameRemoved(true, getActivity());
                        frameButton.setVisibility(View.GONE);
                    } else if (purchase.getSku().equals("mc.premium")) {
                        PrefsHelper.savePremiumRemoved(true, getActivity());
                        removeAdsLayout.setVisibility(View.GONE);
                        thanks.setVisibility(View.VISIBLE);
                    }
                }
                refreshPurchaseState();
            } else {
                Log.d("prc", (i == BillingClient.BillingResponse.USER_CANCELED) ? "SATIN AL CANCEL" : "SATIN AL YOK");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
