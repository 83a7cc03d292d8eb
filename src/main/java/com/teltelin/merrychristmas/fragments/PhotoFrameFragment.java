/*
 * Builds a photo-frame editor: the user picks a photo from the gallery or camera into a zoomable
 * image, lays one of ten frame drawables over it, and can add one draggable text label and one
 * draggable sticker, all inside frameLayout. The bottom panel switches between a frame strip, a
 * text panel with an input field, size slider and color picker, and a sticker strip with its own
 * size slider; the two adapters call back into onFrameSelected and onEmojiSelected. Picker results
 * come through onActivityResult, which passes the intent to the matching picker, and that picker
 * then calls onImagesChosen or onError. Saving draws frameLayout into a PNG on external storage
 * once storage permissions are held, and hasUnsavedChanges, set by any added photo or overlay,
 * decides whether leaving asks for confirmation.
 */
package com.teltelin.merrychristmas.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.common.core.listeners.EmojiSelectListener;
import app.common.core.listeners.FrameSelectListener;
import app.ui.DragTouchListener;
import app.ui.PickerCache;
import app.ui.PrefsHelper;

import com.jsibbold.zoomage.ZoomageView;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.teltelin.merrychristmas.R;
import com.teltelin.merrychristmas.adapters.EmojiAdapter;
import com.teltelin.merrychristmas.adapters.FrameAdapter;
import com.teltelin.merrychristmas.coreclasses.BaseFragment;
import com.teltelin.merrychristmas.coreclasses.BitmapUtils;
import com.teltelin.merrychristmas.coreclasses.ChristmasAlertDialog;
import com.teltelin.merrychristmas.coreclasses.DisplayUtils;
import com.teltelin.merrychristmas.coreclasses.TimeUtils;
import com.ramotion.fluidslider.FluidSlider;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lib.ui.messages.DialogUtils;

public class PhotoFrameFragment extends BaseFragment implements ImagePickerCallback, FrameSelectListener, EmojiSelectListener {

    /**
     * Gallery picker, created in pickFromGallery or rebuilt in onActivityResult when the fragment
     * lost it.
     */
    ImagePicker imagePicker;
    CameraImagePicker cameraImagePicker;
    /**
     * Output path returned by the camera picker; it is written to and read from the saved instance
     * state under "picker_path" so the camera result can still be delivered after the fragment is
     * recreated.
     */
    String imagePath;
    FrameAdapter frameAdapter;
    EmojiAdapter emojiAdapter;
    /**
     * Ten frame drawables shown in the frame strip; indexes 5 to 9 are the ones onFrameSelected
     * gates.
     */
    ArrayList<Integer> frameResIds = new ArrayList<>();
    /**
     * Sticker drawable ids s1 to s31, looked up by name in onCreateView.
     */
    ArrayList<Integer> emojiResIds = new ArrayList<>();
    LinearLayoutManager frameLayoutManager, emojiLayoutManager;
    /**
     * The single text overlay on frameLayout, or null when none exists; addTextOverlay creates it
     * and deleteText removes it.
     */
    TextView textLabel;
    /**
     * Text size in sp for a newly created label, kept in step with fluidSlider as pos * 50 + 20.
     */
    int textSize = 0;
    /**
     * Set to true when a photo is chosen or an overlay is shown, and nothing in this class sets it
     * back to false, so saving does not clear it; confirmLeave reads it.
     */
    boolean hasUnsavedChanges = false;
    /**
     * Color applied to a new label; onCreateView replaces the black default with red, and the
     * color picker overwrites it.
     */
    int textColor = Color.BLACK;
    /**
     * Sticker width and height in pixels, kept in step with emojiSlider as ten times (pos * 50 +
     * 20).
     */
    int emojiSize = 0;
    /**
     * The single sticker overlay on frameLayout, or null when none exists.
     */
    ImageView emojiImage;
    RelativeLayout rootView;

    @BindView(R.id.scroll)
    RecyclerView recyclerView;

    @BindView(R.id.zoomImg)
    ZoomageView zoomImg;
    @BindView(R.id.addPhoto)
    ImageView addPhoto;
    @BindView(R.id.addFrame)
    ImageView addFrame;
    @BindView(R.id.addText)
    ImageView addText;
    @BindView(R.id.showText)
    ImageView showText;

    @BindView(R.id.addSticker)
    ImageView addSticker;
    @BindView(R.id.deleteText)
    ImageView deleteText;
    @BindView(R.id.colorPicker)
    ImageView colorPicker;
    @BindView(R.id.frameImage)
    ImageView frameImage;
    @BindView(R.id.save)
    ImageView save;
    @BindView(R.id.emojiscroll)
    RecyclerView emojiscroll;
    @BindView(R.id.emojiView)
    RelativeLayout emojiView;
    @BindView(R.id.emojiSlider)
    FluidSlider emojiSlider;
    @BindView(R.id.addEmoji)
    ImageView addEmoji;
    @BindView(R.id.deleteEmoji)
    ImageView deleteEmoji;
    @BindView(R.id.textView)
    RelativeLayout textView;
    @BindView(R.id.frameLayout)
    RelativeLayout frameLayout;
    @BindView(R.id.textField)
    EditText textField;
    @BindView(R.id.fluidSlider)
    FluidSlider fluidSlider;
    @BindView(R.id.backbutton)
    ImageView back;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflated with attachToParent false because the fragment manager adds the returned view
        // itself.
        rootView = (RelativeLayout) inflater
                .inflate(R.layout.fragment_photo_frame, container, false);
        // Fills every @BindView field through the generated PhotoFrameFragment_ViewBinding, so the
        // views below can only be used after this call.
        ButterKnife.bind(this, rootView);
        // The view is made again when the back stack returns here: start from empty lists and
        // with no overlay of the old view.
        frameResIds.clear();
        emojiResIds.clear();
        textLabel = null;
        emojiImage = null;

        // Gives the frame area a 999:750 width-to-height ratio at full screen width; for a width
        // of 1080 this is 1080 * 750 / 999 = 810 after integer division, with the multiplication
        // done first to avoid losing precision.
        int height = DisplayUtils.getScreenWidth(getActivity()) * 750 / 999;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(getActivity()), height);
        // Keeps the frame area below the title row, since new params replace any rule set in the
        // layout.
        params.addRule(RelativeLayout.BELOW, R.id.infoTitle);

        frameLayout.setLayoutParams(params);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLeave();
            }
        });
        // Labels made after this point start red unless the color picker picks another color.
        textColor = getColorRes(R.color.red);


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            // checkSelfPermission returns 0 for granted and a negative value for denied, so the
            // sum is nonzero when either permission is missing.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) +
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0
            ) {
                // The dialog is not shown on this tap; the user has to tap save again once the
                // permissions are granted.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1337);

                return;

            }
            else {

                ChristmasAlertDialog dialog = new ChristmasAlertDialog(getChristmasActivity(),
                        getResources().getColor(R.color.green), R.drawable.save);

                dialog.setTitle(getStringRes(R.string.savephoto));
                dialog.setDescription(getStringRes(R.string.savedesc));

                dialog.setTitleColor(getColorRes(R.color.green));

                dialog.setNegativeButton(getStringRes(R.string.cancel), -1, getColorRes(R.color.red));
                dialog.setPositiveButton(getStringRes(R.string.yes), -1, getColorRes(R.color.green));


                // Only the positive button saves; the negative button just closes the dialog.
                dialog.setPositiveListener(dlg -> {

                    dlg.dismiss();
                    // Renders frameLayout, so the saved image holds the photo, the frame and both
                    // overlays, but not the editing panels.
                    saveViewAsImage(frameLayout);
                });

                dialog.setTypeface(regularTypeface);
                dialog.show();
            }


            }
        });

        addPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same permission test as for saving; once both are granted, the user chooses
                // between camera and gallery.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) +
                        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0
                ) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1337);
                }
                else showPhotoSourceDialog();

            }
        });
        colorPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(getActivity(), 4);

                builder.setTitle(getStringRes(R.string.select));
                builder.setPositiveButton(getStringRes(R.string.select), new ColorEnvelopeListener() {
                    @Override
                    public void onColorSelected(ColorEnvelope colorEnvelope, boolean b) {

                        // Stored first so that a label created later also gets this color, then
                        // applied to the current label if there is one.
                        textColor = colorEnvelope.getColor();
                        if(textLabel != null)
                            textLabel.setTextColor(colorEnvelope.getColor());


                    }
                });


                // set a negative button listener
                builder.setNegativeButton(getStringRes(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // dismiss the dialog
                        dialogInterface.dismiss();
                    }
                });

                builder.attachAlphaSlideBar(true);
                builder.attachBrightnessSlideBar(true);

                // show colorpickerview dialog
                builder.show();

            }
        });


        // Starts on the first free frame, which matches index 0 in frameResIds.
        frameImage.setImageResource(R.drawable.c1);

        frameResIds.add(R.drawable.c1);
        frameResIds.add(R.drawable.c2);
        frameResIds.add(R.drawable.c3);
        frameResIds.add(R.drawable.c4);
        frameResIds.add(R.drawable.c5);
        frameResIds.add(R.drawable.pre1);
        frameResIds.add(R.drawable.pre2);
        frameResIds.add(R.drawable.pre3);
        frameResIds.add(R.drawable.pre4);
        frameResIds.add(R.drawable.pre5);

        for (int i = 1; i <= 31; i++) {

            // getIdentifier returns 0 when no drawable of that name exists, and that 0 is still
            // added to the list.
            int resId = getActivity().getResources().getIdentifier("s" + i, "drawable", getActivity().getPackageName());
            emojiResIds.add(resId);
        }



        frameLayoutManager
                = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(frameLayoutManager);
        // The adapter reports taps through this fragment's onFrameSelected, passing the tapped
        // index.
        frameAdapter = new FrameAdapter(getActivity(), frameResIds, this);
        frameAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(frameAdapter);


        emojiLayoutManager
                = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        emojiscroll.setLayoutManager(emojiLayoutManager);

        // The adapter reports taps through onEmojiSelected with the index into emojiResIds.
        emojiAdapter = new EmojiAdapter(getActivity(), emojiResIds, this);

        emojiAdapter.notifyDataSetChanged();
        emojiscroll.setAdapter(emojiAdapter);








        // The three tab buttons each show one of the three panels and hide the other two.
        addFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                recyclerView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                emojiView.setVisibility(View.GONE);

            }
        });
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                recyclerView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                emojiView.setVisibility(View.GONE);

                // Switching to the text tab also creates the label, or shows it again if it
                // already exists.
                addTextOverlay();
            }
        });
        addSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                recyclerView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                emojiView.setVisibility(View.VISIBLE);

                // Switching to the sticker tab also creates the sticker, or shows it again.
                addEmojiOverlay();
            }
        });

        deleteEmoji.setOnClickListener(v -> {

            // Removes the sticker from frameLayout and clears the field so the next
            // addEmojiOverlay builds a new one, then swaps the add and delete buttons back.
            emojiImage.setImageResource(0);
            if (emojiImage != null) {
                frameLayout.removeView(emojiImage);
                emojiImage = null;
            }

            addEmoji.setVisibility(View.VISIBLE);
            deleteEmoji.setVisibility(View.GONE);
        });

        addEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addEmojiOverlay();
            }
        });
        showText.setOnClickListener(v -> addTextOverlay());
        // Clearing the field first fires the text watcher, which calls addTextOverlay and sets the
        // text while the label still exists; removing the label afterwards stops the watcher from
        // bringing it back, and the buttons are reset last because addTextOverlay had just hidden
        // showText.
        deleteText.setOnClickListener(v -> {
            textField.setText("");
            if (textLabel != null) {
                frameLayout.removeView(textLabel);
                textLabel = null;
            }
            showText.setVisibility(View.VISIBLE);
            deleteText.setVisibility(View.GONE);
        });


        textField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Called on every keystroke so that typing into the field creates the label if it
                // has been deleted, before the new text is copied into it.
                addTextOverlay();
                if (textLabel != null) {
                   textLabel.setText(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // These starting values match the slider formulas at position 0.3: 0.3 * 50 + 20 = 35 sp
        // for text and 35 * 10 = 350 px for the sticker.
        textSize = 35;
        emojiSize = 350;
        fluidSlider.setPositionListener(new Function1<Float, Unit>() {
            @Override
            public Unit invoke(Float pos) {
                // The text size grows linearly with the slider; position 0 gives 20 sp and
                // position 1 gives 70 sp.
                textSize= (int) (pos*50 + 20);
                fluidSlider.setBubbleText(getStringRes(R.string.size));

                if (textLabel != null) {
                    textLabel.setTextSize(pos*50 + 20);
                }

                return Unit.INSTANCE;
            }
        });
        fluidSlider.setPosition(0.3f);

        fluidSlider.setStartText(getStringRes(R.string.smaller));
        fluidSlider.setEndText(getStringRes(R.string.bigger));


        emojiSlider.setPositionListener(new Function1<Float, Unit>() {
            @Override
            public Unit invoke(Float pos) {
                // The cast covers only pos * 50 + 20, so the truncated value is multiplied by 10,
                // giving sizes in steps of 10 px; position 0.5 gives 45 * 10 = 450 px.
                emojiSize= (int) (pos*50 + 20)*10;
                emojiSlider.setBubbleText(getStringRes(R.string.size));

                if(emojiImage != null){

                    // Changes the existing params in place and sets them again so the parent lays
                    // the sticker out at the new size, and its drag position is kept.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emojiImage.getLayoutParams();
                    params.width = emojiSize;
                    params.height = emojiSize;
                    emojiImage.setLayoutParams(params);

                }

                return Unit.INSTANCE;
            }
        });
        emojiSlider.setPosition(0.3f);

        emojiSlider.setStartText(getStringRes(R.string.smaller));
        emojiSlider.setEndText(getStringRes(R.string.bigger));




        return rootView;
    }

    /**
     * Renders the view at its current laid-out size into an ARGB bitmap, writes it as a
     * timestamped PNG, registers it with the media scanner, then hands its path to
     * listener.onPhotoSaved.
     */
    public void saveViewAsImage(View v){


        // Needs a laid-out view, since the bitmap takes its current width and height; the result
        // is ARGB so areas the view leaves transparent stay transparent in the PNG.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        v.draw(canvas);

        try {
            String dirPath = Environment.getExternalStorageDirectory().toString() + "/MerryChristmasApp";
            File directory = new File(dirPath);
            // mkdirs creates any missing parent folders as well; its return value is not checked,
            // and a missing folder shows up as the FileNotFoundException below.
            if (!directory.exists()) {
                directory.mkdirs();
            }
            String time = TimeUtils.getNowCompact();
            String savedFile = Environment.getExternalStorageDirectory() + "/MerryChristmasApp/img"+time+".png";

            // try-with-resources closes the stream even if compress throws; PNG is lossless, so
            // the quality value 100 has no effect.
            try (FileOutputStream fos = new FileOutputStream(savedFile)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            // Makes the new file visible to gallery apps; the null callback means the scan is not
            // waited for.
            MediaScannerConnection.scanFile(getActivity(), new String[]{savedFile}, null, null);
            listener.onPhotoSaved(savedFile);







        } catch (FileNotFoundException e) {
            e.printStackTrace();
            DialogUtils.create(getActivity(), getStringRes(R.string.notsaved), Toast.LENGTH_SHORT, true).show();
        } catch (IOException e) {
            e.printStackTrace();
            DialogUtils.create(getActivity(), getStringRes(R.string.notsaved), Toast.LENGTH_SHORT, true).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation only when something was added; otherwise it leaves immediately through
     * goBack.
     */
    public void confirmLeave(){
        // When nothing has been added, it leaves at once without a dialog.
        if (hasUnsavedChanges) {
            ChristmasAlertDialog dialog = new ChristmasAlertDialog(getChristmasActivity(),
                    getResources().getColor(R.color.red), R.drawable.save);

            dialog.setTitle(getStringRes(R.string.unsavedchanges));
            dialog.setDescription(getStringRes(R.string.doyouwanttogoback));

            dialog.setTitleColor(getColorRes(R.color.green));

            dialog.setNegativeButton(getStringRes(R.string.cancel), -1, getColorRes(R.color.red));
            dialog.setPositiveButton(getStringRes(R.string.yes), -1, getColorRes(R.color.green));


            // Only the positive button leaves; cancelling keeps the editor and its overlays.
            dialog.setPositiveListener(dlg -> {
                dlg.dismiss();
                goBack();
            });


            dialog.setTypeface(regularTypeface);
            dialog.show();
        } else goBack();
    }

    /**
     * Offers the gallery on the positive button and the camera on the neutral one; the negative
     * button only closes the dialog.
     */
    void showPhotoSourceDialog() {


        ChristmasAlertDialog dialog = new ChristmasAlertDialog(getChristmasActivity(),
                getResources().getColor(R.color.red), R.drawable.add_photo);

        dialog.setTitle(getStringRes(R.string.chooseimg));


        dialog.setTitleColor(getColorRes(R.color.red));

        dialog.setNegativeButton(getStringRes(R.string.cancel), -1, getColorRes(R.color.default_hint_color));
        dialog.setNeutralButton(getStringRes(R.string.takephoto), -1, getColorRes(R.color.green));
        dialog.setPositiveButton(getStringRes(R.string.fromgallery), -1, getColorRes(R.color.green));


        dialog.setPositiveListener(dlg -> {
            dlg.dismiss();
            pickFromGallery();
        });
        dialog.setNeutralListener(dlg -> {
            dlg.dismiss();
            takePhoto();
        });

        dialog.setTypeface(regularTypeface);
        dialog.show();

    }

    /**
     * Makes a new gallery picker on each call that reports back to this fragment; the result comes
     * back through onActivityResult and then onImagesChosen or onError.
     */
    public void pickFromGallery() {
        imagePicker = new ImagePicker(this);
        imagePicker.setRequestId(1234);
        imagePicker.shouldGenerateMetadata(true);
        imagePicker.shouldGenerateThumbnails(false);
        imagePicker.setImagePickerCallback(this);
        imagePicker.setCacheLocation(PickerCache.getCacheLocation(getActivity()));
        imagePicker.pickImage();
    }


    @Override
    public void onFrameSelected(int i)
    {
        // Frames at index 5 and above, the pre1 to pre5 drawables, open a dialog instead of being
        // applied unless PrefsHelper reports that the frame restriction is removed; from the
        // dialog the user can go to the settings or wheel screen.
        if(i>=5 && PrefsHelper.isFrameRemoved(getActivity()) == false){

            ChristmasAlertDialog dialog = new ChristmasAlertDialog(getChristmasActivity(),
                    getResources().getColor(R.color.green), R.drawable.santa);

            dialog.setDescription(getStringRes(R.string.youdontown));

            dialog.setNegativeButton(getStringRes(R.string.cancel), -1, getColorRes(R.color.red));
            dialog.setNeutralButton(getStringRes(R.string.swheel), -1, getColorRes(R.color.highblue));
            dialog.setPositiveButton(getStringRes(R.string.purchasepage), -1, getColorRes(R.color.green));

            dialog.setPositiveListener(dlg -> {
                dlg.dismiss();
                showFragment(new SettingsFragment(), true);
            });

            dialog.setNeutralListener(dlg -> {
                dlg.dismiss();
                showFragment(new WheelFragment(), true);
            });

            dialog.setTypeface(regularTypeface);
            dialog.show();

        }
        else
            frameImage.setImageResource(frameResIds.get(i));
    }

    @Override
    public void onError(String s) {
        try {
            DialogUtils.create(getActivity(), s, Toast.LENGTH_SHORT, true).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Refreshes the frame strip whenever the fragment is hidden or shown again, so lock
        // changes made on another screen show up.
        super.onHiddenChanged(hidden);
        try {
            frameAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImagesChosen(List<ChosenImage> images) {
        try {

            // Only the first chosen image is used, and it is scaled with
            // DisplayUtils.getScaledSize before it is displayed.
            Bitmap bitmap = BitmapUtils.loadBitmapForUpload(images.get(0).getOriginalPath());


            bitmap = BitmapUtils.scaleBitmap(bitmap, DisplayUtils.getScaledSize(getActivity(),999));
            // display it on the image view

            try {
                zoomImg.setImageBitmap(bitmap);
            }
            catch (Exception e){
                e.printStackTrace();
            }


            // Reached even if setImageBitmap throws, because that exception is caught just above;
            // a failed load or scale skips it.
            hasUnsavedChanges = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the camera output path saved in onSaveInstanceState, so a camera result that
        // arrives after recreation can rebuild its picker.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("picker_path")) {
                imagePath = savedInstanceState.getString("picker_path");
            }
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3111) {
                // The picker field is null when the fragment was recreated while the picker
                // activity was open, so a new picker is made and wired back to this fragment
                // before it takes the intent.
                if (imagePicker == null) {
                    imagePicker = new ImagePicker(this);
                    imagePicker.setImagePickerCallback(this);
                }
                imagePicker.submit(data);
            } else if (requestCode == 4222) {
                try {
                    if (cameraImagePicker == null) {
                        cameraImagePicker = new CameraImagePicker(this);
                        // reinitialize gives the new camera picker the output path it would
                        // otherwise have lost, which comes from imagePath restored in
                        // onActivityCreated.
                        cameraImagePicker.reinitialize(imagePath);
                        cameraImagePicker.setImagePickerCallback(this);
                    }
                    cameraImagePicker.submit(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if(requestCode == 1337)
                showPhotoSourceDialog();
        }
    }

    /**
     * pickImage starts the camera and returns the output path, which is kept so it can be saved
     * and restored if the fragment is recreated.
     */
    public void takePhoto() {

        cameraImagePicker = new CameraImagePicker(this);
        cameraImagePicker.setImagePickerCallback(this);
        cameraImagePicker.shouldGenerateMetadata(true);
        cameraImagePicker.shouldGenerateThumbnails(false);
        imagePath = cameraImagePicker.pickImage();

    }


    @Override
    public void onResume() {
        super.onResume();



    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before the super call so the path is in the same bundle that onActivityCreated
        // reads.
        outState.putString("picker_path", imagePath);
        super.onSaveInstanceState(outState);
    }

    /**
     * Shows the sticker and swaps the add and delete buttons; the view is created only once,
     * centered, at the current emojiSize, starting with the first sticker and draggable, and later
     * calls just make it visible.
     */
    void addEmojiOverlay() {
        hasUnsavedChanges = true;

        addEmoji.setVisibility(View.GONE);
        deleteEmoji.setVisibility(View.VISIBLE);

        if(emojiImage == null){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(emojiSize, emojiSize);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            emojiImage = new ImageView(getActivity());
            emojiImage.setLayoutParams(params);
            emojiImage.setOnTouchListener(new DragTouchListener(emojiImage));
            emojiImage.setImageResource(emojiResIds.get(0));
            frameLayout.addView(emojiImage);
        }
        else emojiImage.setVisibility(View.VISIBLE);



    }

    /**
     * Creates the label once with the current textSize and textColor, 15 dp padding, centered and
     * draggable, and later calls only show it again; the sample text stays until the field
     * changes.
     */
    void addTextOverlay() {

        hasUnsavedChanges = true;

        showText.setVisibility(View.GONE);
        deleteText.setVisibility(View.VISIBLE);

        if(textLabel == null){

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);


            textLabel = new TextView(getActivity());
            textLabel.setPadding(DisplayUtils.dpToPx(15),DisplayUtils.dpToPx(15),DisplayUtils.dpToPx(15),DisplayUtils.dpToPx(15));
            textLabel.setTextSize(textSize);
            textLabel.setTextColor(textColor);
            textLabel.setGravity(Gravity.CENTER);
            textLabel.setText("Merry\nChristmas!");


            textLabel.setLayoutParams(params);
            textLabel.setOnTouchListener(new DragTouchListener(textLabel));
            frameLayout.addView(textLabel);
        }
        else textLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEmojiSelected(int pos) {

        // With no sticker yet it creates one, which starts on the first sticker; when a sticker
        // exists, the selected one replaces its image.
        if(emojiImage == null){
            addEmojiOverlay();
        }
        else{
            emojiImage.setImageResource(emojiResIds.get(pos));
        }

    }
}
