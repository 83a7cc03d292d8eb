/*
 * Shows the loaded messages one per page in a ViewPager, with buttons to step through them, jump
 * to a random page, share, copy or read aloud the current message, and a counter showing the
 * current page. onCreateView wires every button, starts the text-to-speech engine and starts a
 * ChristmasMessageLoader with this fragment as its callback. The loader later calls setMessages,
 * which fills the shared messages list and attaches the adapter. The speaking flag and the toggle
 * icon are shared by the speech button and the page-change listener, and speech is stopped
 * whenever the page changes or the fragment pauses.
 */
package com.teltelin.merrychristmas.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.ButterKnife;

import app.messages.MessageCallback;
import app.ui.ChristmasMessageLoader;

import com.teltelin.merrychristmas.R;
import com.teltelin.merrychristmas.adapters.MessagePagerAdapter;
import com.teltelin.merrychristmas.coreclasses.BaseFragment;

import lib.ui.messages.DialogUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class MessageFragment extends BaseFragment implements MessageCallback {


    /**
     * Filled by ButterKnife.bind in onCreateView and used as the title of the share chooser.
     */
    @BindString(R.string.share)
    String shareText;
    RelativeLayout rootView;
    TextToSpeech textToSpeech;
    ViewPager messagePager;
    ImageView nextButton;
    ImageView previousButton;
    ImageView randomButton;
    ImageView backButton;
    TextView pageNumberView;
    ImageView shareButton;
    ImageView copyButton;
    ImageView ttsButton;
    /**
     * The same list instance is handed to the pager adapter, so pager positions index straight
     * into it. It stays empty until the loader delivers, which is why the action buttons return
     * early when it is empty.
     */
    ArrayList<String> messages = new ArrayList<>();
    /**
     * Drives the speech button icon. Only the button and a page change reset it, not the end of an
     * utterance.
     */
    boolean speaking = false;

    /**
     * Uses the older three-argument overload. QUEUE_FLUSH drops anything still queued, so only the
     * latest request plays. Failures are printed and otherwise ignored.
     */
    @SuppressWarnings("deprecation")
    private void speak(String text) {
        try {
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMessages(ArrayList<String> allMessages) {
        messages.clear();
        messages.addAll(allMessages);
        MessagePagerAdapter pagerAdapter = new MessagePagerAdapter(messages, getActivity());
        messagePager.setAdapter(pagerAdapter);
        // Moves to item 1 and then back to 0, leaving the first page selected. The listener is
        // added only afterwards, so these moves do not trigger it.
        messagePager.setCurrentItem(1);
        messagePager.setCurrentItem(0);
        pageNumberView.setText("1 / " + messages.size());
        messagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                speaking = false;
                ttsButton.setImageResource(R.drawable.speech_on_male);
                stopSpeech();
                // Positions are zero-based, so position 4 of 10 messages shows "5 / 10".
                pageNumberView.setText((position + 1) + " / " + messages.size());
                showInterstitialAd();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Any exception from stop is swallowed silently.
     */
    void stopSpeech() {
        try {
            textToSpeech.stop();
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With attachToRoot false the container only supplies layout parameters. The cast requires
        // the layout's root to be a RelativeLayout.
        rootView = (RelativeLayout) inflater.inflate(
                R.layout.fragment_message, container, false);
        // Must follow inflation because it fills shareText.
        ButterKnife.bind(this, rootView);
        backButton = rootView.findViewById(R.id.backbutton);
        messagePager = rootView.findViewById(R.id.messagePager);
        nextButton = rootView.findViewById(R.id.next);
        previousButton = rootView.findViewById(R.id.previous);
        randomButton = rootView.findViewById(R.id.random);
        pageNumberView = rootView.findViewById(R.id.pageNo);
        shareButton = rootView.findViewById(R.id.share);
        copyButton = rootView.findViewById(R.id.message);
        ttsButton = rootView.findViewById(R.id.tts);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps the index to the adapter range, so on the last page this stays
                // put. The previous button likewise stays put on page 0.
                messagePager.setCurrentItem(messagePager.getCurrentItem() + 1, true);
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messagePager.setCurrentItem(messagePager.getCurrentItem() - 1, true);
            }
        });
        randomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the messages arrive there is nothing to pick.
                if (messages.isEmpty())
                    return;
                Random random = new Random();
                // The result may equal the current page, in which case nothing changes.
                int page = random.nextInt(messages.size());
                messagePager.setCurrentItem(page, true);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messages.isEmpty())
                    return;
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The current pager item indexes messages directly because the adapter was built
                // from this list.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, messages.get(messagePager.getCurrentItem()));
                startActivity(Intent.createChooser(sharingIntent, shareText));
            }
        });
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messages.isEmpty())
                    return;
                ClipboardManager clipboard = (ClipboardManager)
                        getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is empty. Only the text of the current message is copied.
                ClipData clip = ClipData.newPlainText("", messages.get(messagePager.getCurrentItem()));
                clipboard.setPrimaryClip(clip);
                try {
                    // A failure to show the confirmation is printed and does not affect the copy.
                    DialogUtils.create(getActivity(), getResources().getString(R.string.text_copied), Toast.LENGTH_SHORT, true).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Initialisation is asynchronous. US English is set only once onInit reports success, and
        // speak calls made earlier fall into speak's catch.
        textToSpeech = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.setLanguage(Locale.US);
                } else {
                    Log.e("error", "Initilization Failed!");
                }
            }
        });

        // Acts as a toggle. It always stops current speech first, then either turns the flag and
        // icon off, or turns them on and reads the current message.
        ttsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messages.isEmpty())
                    return;
                stopSpeech();
                if (speaking) {
                    speaking = false;
                    ttsButton.setImageResource(R.drawable.speech_on_male);
                } else {
                    speaking = true;
                    ttsButton.setImageResource(R.drawable.speech_off_male);
                    // When there is no engine, one is created and speaks the current message from
                    // its onInit, once initialisation succeeds.
                    if (textToSpeech == null) {
                        textToSpeech = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                            @Override
                            public void onInit(int status) {
                                if (status == TextToSpeech.SUCCESS) {
                                    speak(messages.get(messagePager.getCurrentItem()));
                                } else {
                                    Log.e("error", "Initilization Failed!");
                                }
                            }
                        });
                    } else {
                        speak(messages.get(messagePager.getCurrentItem()));
                    }
                }
            }
        });


        // This fragment is passed as the MessageCallback, so the loader's result arrives through
        // setMessages.
        ChristmasMessageLoader messageLoader = new ChristmasMessageLoader(getActivity(), this, 0);
        messageLoader.execute();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Speech is stopped on pause and on destroy so audio does not outlive the screen; on
        // destroy the engine is also shut down.
        stopSpeech();
        textToSpeech.shutdown();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopSpeech();
    }

    /**
     * Speech is not restarted here. The speaking flag and icon keep whatever state they had before
     * the pause.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
