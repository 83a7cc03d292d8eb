/*
 * Exercises the photo frame editor reached from the home collage tile. It covers free and locked
 * frames and the way through the wheel to unlock them, a text label and a sticker added as
 * children of the frame layout, a photo picked from content or taken with the camera, saving a PNG
 * to external storage and sharing it, and the question asked when leaving. The helpers at the end
 * open the editor, tap list items by adapter position, grant storage and act on a dialog. dialog()
 * always returns ShadowDialog's latest dialog, so dialogText and dialogClick act on whichever
 * dialog opened last.
 */
package com.teltelin.merrychristmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.PrefsHelper;

import com.ramotion.fluidslider.FluidSlider;
import com.skydoves.colorpickerview.ColorPickerView;
import com.teltelin.merrychristmas.fragments.MainPageFragment;
import com.teltelin.merrychristmas.fragments.PhotoFrameFragment;
import com.teltelin.merrychristmas.fragments.WheelFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The photo frame editor, run from the home tile: frames, text, sticker, picked photo,
 * save and share, and leaving with or without changes.
 */
public class PhotoFrameTest extends AppTestBase {

    @Test
    public void freeFrameIsAppliedLockedFrameAsksUnlessUnlocked() {
        open();
        click(R.id.addFrame);
        // Position 2 is free and is applied at once as c3.
        tapItem(R.id.scroll, 2);
        assertEquals(R.drawable.c3, shownRes(activity.findViewById(R.id.frameImage)));

        // Position 5 is locked. It opens the ownership dialog and leaves c3 in place.
        tapItem(R.id.scroll, 5);
        assertEquals(activity.getString(R.string.youdontown), dialogText(R.id.dialogDescription));
        assertEquals(R.drawable.c3, shownRes(activity.findViewById(R.id.frameImage)));
        // The neutral button leads to the wheel screen, where frames can be won.
        dialogClick(R.id.dialogNeutral);
        assertTrue(current() instanceof WheelFragment);

        // The back press queues a fragment transaction, and idle() runs it so the editor is
        // current again.
        activity.onBackPressed();
        idle();
        // Marking frames as unlocked through PrefsHelper is checked next. The dialog open before
        // the tap is kept to prove that no new one appears.
        PrefsHelper.saveFrameRemoved(true, activity);
        Dialog locked = dialog();
        click(R.id.addFrame);
        tapItem(R.id.scroll, 5);
        // With frames unlocked, position 5 applies pre1 directly, and the latest dialog is still
        // the old one.
        assertEquals(R.drawable.pre1, shownRes(activity.findViewById(R.id.frameImage)));
        assertEquals(locked, dialog());
    }

    @Test
    public void backFromTheWheelGivesTenFramesAndOverlaysOnTheNewLayout() {
        open();
        // A sticker and a label are added before leaving, so the layout rebuilt after the wheel
        // can be checked for them.
        click(R.id.addSticker);
        click(R.id.addText);
        click(R.id.addFrame);
        tapItem(R.id.scroll, 5);
        dialogClick(R.id.dialogNeutral);
        assertTrue(current() instanceof WheelFragment);
        activity.onBackPressed();
        idle();

        // After returning from the wheel, the frame list offers 10 items.
        assertEquals(10, ((RecyclerView) activity.findViewById(R.id.scroll)).getAdapter().getItemCount());
        click(R.id.addSticker);
        tapItem(R.id.emojiscroll, 3);
        click(R.id.addText);
        ((EditText) activity.findViewById(R.id.textField)).setText("Hi");
        // The text field's restored state made the label again before the sticker was added.
        assertEquals(4, frame().getChildCount());
        // The frame layout holds two children of its own, the label at index 2 and the new sticker
        // at index 3, four in all.
        assertEquals("Hi", ((TextView) frame().getChildAt(2)).getText().toString());
        assertEquals(R.drawable.s4, shownRes(frame().getChildAt(3)));
    }

    @Test
    public void textLabelTakesSizeColourTextAndDrags() throws Exception {
        open();
        click(R.id.addText);
        // A second tap does not add a second label: the count is two of the frame's own children
        // plus one label.
        click(R.id.addText);
        assertEquals(3, frame().getChildCount());
        TextView label = (TextView) frame().getChildAt(2);
        // A new label starts red.
        assertEquals(activity.getColor(R.color.red), label.getCurrentTextColor());

        ((FluidSlider) activity.findViewById(R.id.fluidSlider)).setPosition(0.5f);
        // Slider position 0.5 must give 45 sp. applyDimension turns that into pixels because
        // getTextSize reports pixels at the current density.
        float sp45 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 45, activity.getResources().getDisplayMetrics());
        assertEquals(sp45, label.getTextSize(), 0.01f);
        ((EditText) activity.findViewById(R.id.textField)).setText("Hi");
        // Typing in the field changes the label at once, with no confirm step.
        assertEquals("Hi", label.getText().toString());

        click(R.id.colorPicker);
        AlertDialog picker = (AlertDialog) dialog();
        // find() digs the picker out of the dialog's view tree. idle() then lets its listeners run
        // before the positive button applies the colour.
        find(picker.getWindow().getDecorView(), ColorPickerView.class).selectByHsvColor(Color.BLUE);
        idle();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.BLUE, label.getCurrentTextColor());

        float x = label.getX();
        float y = label.getY();
        // DOWN lands at (10, 10), and MOVE and UP at (60, 60). The label should follow the 50 px
        // difference on each axis.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            float d = action == MotionEvent.ACTION_DOWN ? 0 : 50;
            label.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10 + d, 10 + d, 0));
        }
        idle();
        assertEquals(x + 50, label.getX(), 0.01f);
        assertEquals(y + 50, label.getY(), 0.01f);

        // Deleting the label brings the count back to the frame's two children and shows the
        // showText button again.
        click(R.id.deleteText);
        assertEquals(2, frame().getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.showText).getVisibility());
    }

    @Test
    public void stickerIsAddedChangedSizedAndDeleted() {
        open();
        click(R.id.addSticker);
        assertEquals(3, frame().getChildCount());
        ImageView sticker = (ImageView) frame().getChildAt(2);
        // A new sticker is s1 at width 350.
        assertEquals(R.drawable.s1, shownRes(sticker));
        assertEquals(350, sticker.getLayoutParams().width);

        // Tapping position 3 replaces the image in the same view with s4 rather than adding a
        // second sticker.
        tapItem(R.id.emojiscroll, 3);
        assertEquals(R.drawable.s4, shownRes(sticker));
        ((FluidSlider) activity.findViewById(R.id.emojiSlider)).setPosition(0.5f);
        // Slider position 0.5 gives a height of 450, up from the starting size of 350.
        assertEquals(450, sticker.getLayoutParams().height);

        click(R.id.deleteEmoji);
        assertEquals(2, frame().getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.addEmoji).getVisibility());
    }

    @Test
    public void pickedImageShowsAfterStorageCheckAndMarksChange() {
        open();
        click(R.id.addPhoto);
        // Without storage permission the first tap asks for it with code 1337 and opens no
        // chooser.
        assertEquals(1337, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(dialog());

        grantStorage();
        click(R.id.addPhoto);
        assertEquals(activity.getString(R.string.chooseimg), dialogText(R.id.dialogTitle));
        dialogClick(R.id.dialogPositive);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Only the low 16 bits are compared, where a request started from a fragment keeps its own
        // code.
        assertEquals(3111, pick.requestCode & 0xffff);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // A 40 by 30 PNG is registered as the stream for a media URI, so the content resolver
        // returns it when the fragment opens the URI.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // The result goes straight to the fragment with the plain code 3111, which skips the
        // activity's routing.
        current().onActivityResult(3111, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.zoomImg)).getDrawable()).getBitmap();
        // Width 40 and height 30 show that the picked image was decoded at full size.
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());

        click(R.id.backbutton);
        // A picked photo counts as a change, so leaving asks about unsaved changes.
        assertEquals(activity.getString(R.string.unsavedchanges), dialogText(R.id.dialogTitle));
    }

    @Test
    public void cameraPhotoWrittenThroughTheContentUriShows() throws Exception {
        open();
        grantStorage();
        // A capture result arriving before anything was written to the output gives one toast and
        // leaves the image empty.
        shadowOf(activity).receiveResult(camera(), Activity.RESULT_OK, null);
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(((ImageView) activity.findViewById(R.id.zoomImg)).getDrawable());

        Intent capture = camera();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a content URI, so the test writes the photo through the content resolver,
        // as a camera app would.
        assertEquals("content", output.getScheme());
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.zoomImg)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
    }

    @Test
    public void saveWritesFramePngGoesHomeAndShares() throws Exception {
        open();
        grantStorage();
        View area = frame();
        // The frame must already be measured, because the saved PNG is checked against its size.
        assertTrue(area.getWidth() > 0 && area.getHeight() > 0);
        click(R.id.save);
        dialogClick(R.id.dialogPositive);

        File[] saved = new File(Environment.getExternalStorageDirectory(), "MerryChristmasApp").listFiles();
        assertEquals(1, saved.length);
        // Exactly one file is in the folder, named img, eight digits, an underscore, six digits
        // and .png.
        assertTrue(saved[0].getName().matches("img\\d{8}_\\d{6}\\.png"));
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(saved[0])) {
            in.read(head);
        }
        // The first four bytes are read as ISO-8859-1, so each byte maps to one character. They
        // must equal the start of the PNG signature.
        assertEquals("\u0089PNG", new String(head, StandardCharsets.ISO_8859_1));
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(area.getWidth(), image.getWidth());
        assertEquals(area.getHeight(), image.getHeight());
        // The saved path must have been passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));

        // After saving, the app is already home and offers to share the image.
        assertTrue(current() instanceof MainPageFragment);
        assertEquals(activity.getString(R.string.sharephotodesc), dialogText(R.id.dialogDescription));
        dialogClick(R.id.dialogPositive);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.teltelin.merrychristmas.provider", uri.getAuthority());
        // The shared stream is a content URI from the app's provider whose path ends in the saved
        // file's name.
        assertTrue(uri.getPath().endsWith("/" + saved[0].getName()));
    }

    @Test
    public void backAsksOnlyWhenSomethingChanged() {
        open();
        // A fresh editor with no changes leaves on a system back press without asking.
        activity.onBackPressed();
        idle();
        assertTrue(current() instanceof MainPageFragment);

        click(R.id.collageView);
        // The editor's own back button also leaves without asking when nothing changed.
        click(R.id.backbutton);
        assertTrue(current() instanceof MainPageFragment);

        click(R.id.collageView);
        click(R.id.addSticker);
        // An added sticker counts as a change, so the back button asks. Negative keeps the editor,
        // a system back press asks again, and positive leaves.
        click(R.id.backbutton);
        assertEquals(activity.getString(R.string.doyouwanttogoback), dialogText(R.id.dialogDescription));
        dialogClick(R.id.dialogNegative);
        assertTrue(current() instanceof PhotoFrameFragment);
        activity.onBackPressed();
        idle();
        assertTrue(dialog().isShowing());
        dialogClick(R.id.dialogPositive);
        assertTrue(current() instanceof MainPageFragment);
    }

    /** Home -> photo frame tile. */
    private void open() {
        // The assert makes a navigation failure show up here rather than in a later lookup.
        start();
        click(R.id.collageView);
        assertTrue(current() instanceof PhotoFrameFragment);
    }

    /** Photo button -> Camera; returns the capture intent started for result. */
    private Intent camera() {
        click(R.id.addPhoto);
        // Neutral in the photo chooser picks the camera. The capture must be started with code
        // 4222 in its low 16 bits.
        dialogClick(R.id.dialogNeutral);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(4222, capture.requestCode & 0xffff);
        return capture.intent;
    }

    private void grantStorage() {
        // The permissions are granted on the application's shadow, so the editor's storage checks
        // pass for the rest of the test.
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private ViewGroup frame() {
        return activity.findViewById(R.id.frameLayout);
    }

    private int shownRes(View image) {
        // A drawable is identified by the resource it was created from, which lets frame and
        // sticker images be compared with R.drawable ids.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private void tapItem(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Scrolling and then idling lays out the row, because findViewHolderForAdapterPosition
        // gives null for a row not yet bound and the click would throw.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static Dialog dialog() {
        // This is the latest dialog created, which may already be dismissed;
        // backAsksOnlyWhenSomethingChanged checks isShowing for that reason.
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    private static void dialogClick(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // The search is depth-first in child order, and the root itself counts. It returns the
        // first match or null.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The ViewGroup check in the loop condition makes a leaf view end the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
