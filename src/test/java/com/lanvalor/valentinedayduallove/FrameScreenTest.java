/*
 * Drives the frame screen under Robolectric. It opens after a launcher start and a gallery pick of
 * the test photo, red on the left and blue on the right, with external storage reported as
 * mounted. Tests tap the frame and effect lists and take the gallery and camera paths through the
 * crop screen and back. They send built one- and two-finger touches to the photo and press Done
 * and Back. They check pixels drawn from the main frame layout, started intents, toasts and the ad
 * container.
 */
package com.lanvalor.valentinedayduallove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.lanvalor.valentinedayduallove.photoeditor.EditorImageHolder;
import com.lanvalor.valentinedayduallove.photoeditor.photoeditor.PhotoEditorActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class FrameScreenTest {

    private HappyValentinePhotoFrameActivity frame;

    @Before
    public void openFrameScreen() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        frame = AppFlow.frameScreen(AppFlow.photo("frame.png"));
    }

    private Bitmap shown() {
        // Draws the layout into a new bitmap on each call, so every check sees the latest state.
        return AppFlow.draw(frame.findViewById(R.id.mainframelayout));
    }

    private int middle(int dx, int dy) {
        Bitmap shown = shown();
        // For example, middle(-10, 0) reads 10 px left of centre, which is in the red half while
        // the photo is unmoved.
        return shown.getPixel(shown.getWidth() / 2 + dx, shown.getHeight() / 2 + dy);
    }

    private void tapItem(int listId, int position) {
        RecyclerView list = (RecyclerView) frame.findViewById(listId);
        // Idling first gives the list time to bind the row; an unbound row has no view holder.
        AppFlow.idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppFlow.idle();
    }

    /** Job 2: the Frame button shows the list, and a tap on frame 3 loads frame 3. */
    @Test
    public void frameListLoadsTappedFrame() {
        frame.findViewById(R.id.btnFrame).performClick();
        assertTrue(frame.findViewById(R.id.rvFrame).isShown());
        tapItem(R.id.rvFrame, 2);
        int frame3 = BitmapFactory.decodeResource(frame.getResources(), R.drawable.lframe3).getPixel(0, 0);
        // Position 2 is the third frame; its top-left pixel must show at (2, 2) of the drawing.
        assertEquals(frame3, shown().getPixel(2, 2));
        RecyclerView list = (RecyclerView) frame.findViewById(R.id.rvFrame);
        // The tapped row is marked with a white ColorDrawable background.
        assertEquals(Color.WHITE, ((android.graphics.drawable.ColorDrawable) list.findViewHolderForAdapterPosition(2).itemView.getBackground()).getColor());
    }

    /** Job 3: an effect recolours the photo through its lookup image; the first shows it plain. */
    @Test
    public void effectRecoloursPhotoAndFirstEntryRestoresIt() {
        frame.findViewById(R.id.btnEffect).performClick();
        assertTrue(frame.findViewById(R.id.rvselecteffect).isShown());
        tapItem(R.id.rvselecteffect, 2);
        // Effect entry 2 must turn the red half cyan, and entry 0 must bring red back.
        assertEquals(Color.CYAN, middle(-10, 0));
        tapItem(R.id.rvselecteffect, 0);
        assertEquals(Color.RED, middle(-10, 0));
    }

    private File greenPhoto() throws Exception {
        File photo = AppFlow.photo("green.png");
        // An all-green 200 × 200 image overwrites green.png, so any pixel of the photo after
        // cropping must be green.
        Bitmap green = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        OutputStream out = new java.io.FileOutputStream(photo);
        green.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return photo;
    }

    /** Runs the crop screen that the frame screen started and hands its result back. */
    private void cropAndReturn() {
        Intent crop = shadowOf(frame).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // Built from the intent the frame screen started; after setup it must already hold
        // RESULT_OK.
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        // Hands the crop screen's own result intent back, as if the user had confirmed the crop.
        shadowOf(frame).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        AppFlow.idle();
    }

    private View dialogButton(int id) {
        // Each call opens the picture dialog again and returns one of its buttons.
        frame.findViewById(R.id.btnPicImage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(id);
    }

    /** Job 4: gallery, pick, crop, and the frame screen shows the new photo, also after an effect and a new frame. */
    @Test
    public void galleryPhotoIsCroppedAndShown() throws Exception {
        // An effect is applied first, so the new photo must replace the effected one.
        frame.findViewById(R.id.btnEffect).performClick();
        tapItem(R.id.rvselecteffect, 2);
        dialogButton(R.id.gallery).performClick();
        Intent pick = shadowOf(frame).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(frame).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(greenPhoto())));
        cropAndReturn();
        assertEquals(Color.GREEN, middle(0, 0));
        frame.findViewById(R.id.btnFrame).performClick();
        tapItem(R.id.rvFrame, 1);
        // Choosing frame 2 afterwards must keep the new green photo.
        assertEquals(Color.GREEN, middle(0, 0));
    }

    /** Job 5: the camera writes to the FileProvider uri, then crop, and the new photo is shown. */
    @Test
    public void cameraPhotoIsCroppedAndShown() throws Exception {
        dialogButton(R.id.camera).performClick();
        Intent capture = shadowOf(frame).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
        // The camera target arrives as the output extra; the test writes the green PNG's bytes
        // there itself and then reports RESULT_OK with no data.
        Uri output = capture.getParcelableExtra("output");
        assertEquals("com.lanvalor.valentinedayduallove.provider", output.getAuthority());
        OutputStream out = frame.getContentResolver().openOutputStream(output);
        out.write(java.nio.file.Files.readAllBytes(greenPhoto().toPath()));
        out.close();
        shadowOf(frame).receiveResult(capture, Activity.RESULT_OK, null);
        cropAndReturn();
        assertEquals(Color.GREEN, middle(0, 0));
    }

    /** The error paths of a result: no picked image and no cropped image each say so. */
    @Test
    public void resultsWithoutImageShowToasts() throws Exception {
        dialogButton(R.id.gallery).performClick();
        Intent pick = shadowOf(frame).getNextStartedActivityForResult().intent;
        // A result with no uri must give the cannot-retrieve-selected toast.
        shadowOf(frame).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals(frame.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());
        shadowOf(frame).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(greenPhoto())));
        Intent crop = shadowOf(frame).getNextStartedActivityForResult().intent;
        // A crop result without an output must give the cannot-retrieve-cropped toast.
        shadowOf(frame).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertEquals(frame.getString(R.string.toast_cannot_retrieve_cropped_image), ShadowToast.getTextOfLatestToast());
    }

    private static MotionEvent touch(int action, float... xy) {
        // Takes x, y pairs, one per pointer, with ids 0, 1 and so on; an odd trailing value is
        // dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // After the coordinates: meta and button state 0, precision 1 on both axes, and device,
        // edge flags, source and flags all 0.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Job 6: one finger moves the photo, two fingers scale and rotate it. */
    @Test
    public void fingersMoveScaleAndRotatePhoto() {
        // The first child of the masked frame layout is the photo view that takes the touches.
        View photo = ((ViewGroup) frame.findViewById(R.id.one_maskedframelayout1)).getChildAt(0);
        // 15 px right of centre is in the blue half before any move.
        assertEquals(Color.BLUE, middle(15, 0));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 100));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 100));
        assertEquals(Color.RED, middle(15, 0));
        // Fingers 200 px apart turn a quarter clockwise: the halves now lie left and right of
        // a vertical line, so above and below the photo's centre differ.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 90, 97));
        // Pointer index 1 goes down at (290, 97), 200 px right of pointer 0.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 90, 97, 290, 97));
        // The vector between the fingers turns from (200, 0) to (0, 200); its length stays 200, so
        // the scale stays 1.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 90, 97, 90, 297));
        Bitmap turned = shown();
        assertNotEquals(turned.getPixel(190, 77), turned.getPixel(190, 117));
        assertEquals(Color.RED, turned.getPixel(190, 77));
        // Then the fingers close to half the distance: the photo halves and the frame shows.
        int frameColour = turned.getPixel(2, 2);
        // The distance drops from 200 to 100 px, so the photo shrinks to half and uncovers the
        // frame at (20, 97).
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 90, 97, 90, 197));
        assertEquals(frameColour, shown().getPixel(20, 97));
    }

    /** Job 7: Done captures the framed picture for the editor and opens it. */
    @Test
    public void doneCapturesPictureAndOpensEditor() {
        shadowOf(frame).clickMenuItem(R.id.Done);
        AppFlow.idle();
        Bitmap captured = EditorImageHolder.bitmap;
        // Done stores the captured picture in EditorImageHolder at 1000 px wide; x 400 at
        // mid-height falls in red.
        assertEquals(1000, captured.getWidth());
        assertEquals(Color.RED, captured.getPixel(400, captured.getHeight() / 2));
        assertEquals(PhotoEditorActivity.class.getName(), shadowOf(frame).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 8: Back returns to the start screen. */
    @Test
    public void backReturnsToStartScreen() {
        frame.onBackPressed();
        Intent back = shadowOf(frame).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP makes the start screen reuse its existing instance, and the frame screen
        // finishes.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(frame.isFinishing());
    }

    /** Job 9: the ad container gets its banner view. */
    @Test
    public void adContainerGetsBanner() {
        ViewGroup container = (ViewGroup) frame.findViewById(R.id.ad_view_container);
        // Exactly one child, the banner AdView.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
    }
}
