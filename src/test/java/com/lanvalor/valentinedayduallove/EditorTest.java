/*
 * Drives the photo editor under Robolectric along the real path from the launcher, through the
 * frame screen, to the editor. Each test starts from a fresh editor that holds the framed test
 * photo, red on the left and blue on the right. It then works the editor's buttons, lists,
 * switches and touches. It checks pixels, the editor's static text and sticker state, toasts and
 * saved files. The helpers click and let the main looper idle, tap RecyclerView rows, and read the
 * shown bitmap. They add text by typing into the text field and pressing the add button.
 */
package com.lanvalor.valentinedayduallove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.valentinedayduallove.photoeditor.EditorImageHolder;
import com.lanvalor.valentinedayduallove.photoeditor.photoeditor.PhotoEditorActivity;
import com.lanvalor.valentinedayduallove.photoeditor.photoeditor.StickerView;
import com.lanvalor.valentinedayduallove.photoeditor.photoeditor.TextStickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private PhotoEditorActivity editor;

    @Before
    public void openEditor() throws Exception {
        // A new process: the editor's shared text state starts empty.
        PhotoEditorActivity.textItems.clear();
        PhotoEditorActivity.selectedText = null;
        // Clearing the selection as well keeps a text left from an earlier test from being
        // restyled or rewritten by this one.
        editor = AppFlow.editor();
    }

    private View view(int id) {
        return editor.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // Idling runs the work that the click posted to the main looper before the test looks at
        // the result.
        AppFlow.idle();
    }

    private void tapItem(int listId, int position) {
        // Idling first lets the list lay out its rows; a row that is not yet bound gives a null
        // view holder.
        AppFlow.idle();
        ((RecyclerView) view(listId)).findViewHolderForAdapterPosition(position).itemView.performClick();
        AppFlow.idle();
    }

    private Bitmap picture() {
        // Both casts expect ivFrame to hold a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) view(R.id.ivFrame)).getDrawable()).getBitmap();
    }

    private TextStickerView addText(String text) {
        ((EditText) view(R.id.etForText)).setText(text);
        click(R.id.ivAddTextSticker);
        // Relies on adding or rewriting to leave the new or changed text as the editor's selected
        // text.
        return PhotoEditorActivity.selectedText;
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and the meta state is 0.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /** Job 10: an effect recolours the editor's picture; the first entry shows it plain. */
    @Test
    public void effectRecoloursPicture() {
        click(R.id.llfilter);
        tapItem(R.id.rvselecteffect, 2);
        // Pixel (400, 300) lies in the red part of the framed picture, so effect entry 2 must turn
        // it cyan.
        assertEquals(Color.CYAN, picture().getPixel(400, 300));
        tapItem(R.id.rvselecteffect, 0);
        assertEquals(Color.RED, picture().getPixel(400, 300));
    }

    /** Job 11: typed text becomes a text on the canvas, empty text adds nothing, a touched text is rewritten. */
    @Test
    public void textIsAddedAndRewritten() {
        click(R.id.lltext);
        assertTrue(view(R.id.bottomSheetForTextEditor).isShown());
        // The text sheet's asset list is expected to hold three entries.
        assertEquals(3, ((RecyclerView) view(R.id.rvAssestText)).getAdapter().getItemCount());
        ViewGroup canvas = (ViewGroup) view(R.id.rlMain);
        int before = canvas.getChildCount();
        TextStickerView first = addText("Love");
        addText("You");
        addText("");
        // Three adds, but the empty one adds nothing, so the count grows by 2.
        assertEquals(before + 2, canvas.getChildCount());
        // A touch at (5, 5) inside the first text selects it, so the next add rewrites it instead
        // of adding a view.
        first.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
        assertSame(first, PhotoEditorActivity.selectedText);
        addText("Forever");
        assertEquals("Forever", first.getText().toString());
        // The rewrite adds no child, so the count stays at before + 2.
        assertEquals(before + 2, canvas.getChildCount());
    }

    /** Job 12: font, colour, bold, italic, outline and shadow act on the selected text. */
    @Test
    public void styleActsOnSelectedText() {
        click(R.id.lltext);
        TextStickerView text = addText("Love");
        click(R.id.ivFont);
        tapItem(R.id.rvAssestText, 1);
        // Font entry 1 must give a typeface other than the default.
        assertNotEquals(Typeface.DEFAULT, text.getTypeface());
        View bar = view(R.id.colorSlider);
        // A touch halfway along the colour bar must give an opaque colour that is not white.
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 5));
        int colour = text.getCurrentTextColor();
        assertEquals(0xFF, Color.alpha(colour));
        assertNotEquals(Color.WHITE, colour);
        ((Switch) view(R.id.txt_bold)).setChecked(true);
        ((Switch) view(R.id.txt_italic)).setChecked(true);
        ((Switch) view(R.id.txt_outline)).setChecked(true);
        ((Switch) view(R.id.txt_shadow)).setChecked(true);
        // setChecked alone is enough here, so the switches act on a check change and need no
        // click; underline must stay off while the other four styles turn on.
        assertEquals(0, text.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        assertTrue(text.getTypeface().isBold());
        assertTrue(text.getTypeface().isItalic());
        assertEquals(Paint.Style.STROKE, text.getPaint().getStyle());
        // With shadow on, the radius is 2, and turning it off must bring it back to 0.
        assertEquals(2.0f, text.getShadowRadius(), 0);
        ((Switch) view(R.id.txt_shadow)).setChecked(false);
        assertEquals(0f, text.getShadowRadius(), 0);
    }

    /** Job 12's guard: with no text selected a switch says so and turns itself off. */
    @Test
    public void styleSwitchWithoutTextTurnsOff() {
        Switch bold = (Switch) view(R.id.txt_bold);
        // No text is selected, because the setup cleared selectedText.
        bold.setChecked(true);
        assertEquals("Please select the text first.", ShadowToast.getTextOfLatestToast());
        // The switch is expected to turn itself back off after the toast.
        assertFalse(bold.isChecked());
    }

    /**
     * Picks a tab in the sticker tab row and a row in its list. It then waits up to 500 rounds of
     * 10 ms, about 5 s, for the canvas to gain one child, since the sticker arrives from other
     * threads. The new sticker is taken as the child at the old count, so it must be appended
     * last.
     */
    private StickerView addSticker(int tab, int position) throws Exception {
        final ViewGroup canvas = (ViewGroup) view(R.id.rlMain);
        final int count = canvas.getChildCount();
        ((ViewGroup) view(R.id.tabhostsnap)).getChildAt(tab).performClick();
        tapItem(R.id.sticker_recyclerviewsnap, position);
        AppFlow.waitFor(() -> canvas.getChildCount() == count + 1);
        AppFlow.idle();
        return (StickerView) canvas.getChildAt(count);
    }

    /** Job 13: stickers from two tabs land on the canvas; one moves, comes to front and goes. */
    @Test
    public void stickersAreAddedMovedAndRemoved() throws Exception {
        click(R.id.llsticker);
        StickerView cake = addSticker(0, 0);
        // The kiss, from tab 2 row 3, is added second, so it lies on top of the cake from tab 0
        // row 0.
        StickerView kiss = addSticker(2, 3);
        ViewGroup canvas = (ViewGroup) view(R.id.rlMain);
        int x = canvas.getWidth() / 2;
        int y = canvas.getHeight() / 2;
        int kissRed = BitmapFactory.decodeResource(editor.getResources(), R.mipmap.kiss4).getPixel(48, 48);
        // Both stickers overlap at the canvas centre, where the kiss image's own pixel (48, 48)
        // must show.
        assertEquals(kissRed, AppFlow.draw(canvas).getPixel(x, y));
        // Touching the cake below brings it to front; a drag moves it 60 px left.
        cake.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        cake.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - 60, y));
        cake.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x - 60, y));
        // Of the two stickers, index 1 is the front one, so the touch must have moved the cake
        // there.
        assertSame(cake, editor.stickerViews.get(1));
        assertSame(cake, PhotoEditorActivity.currentSticker);
        Bitmap drawn = AppFlow.draw(canvas);
        assertEquals(BitmapFactory.decodeResource(editor.getResources(), R.mipmap.cake1).getPixel(48, 48), drawn.getPixel(x - 60, y));
        // 30 px right of centre the cake no longer covers the kiss, so kiss red shows again.
        assertEquals(kissRed, drawn.getPixel(x + 30, y));
        // The delete handle on the moved cake's top-left corner removes it.
        cake.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x - 60 - 48, y - 48));
        // -1 means the cake is no longer a child of the canvas.
        assertEquals(-1, canvas.indexOfChild(cake));
        assertFalse(editor.stickerViews.contains(cake));
    }

    /** Job 14: flip mirrors the picture left to right, and twice gives it back. */
    @Test
    public void flipMirrorsPicture() {
        assertEquals(Color.RED, picture().getPixel(400, 300));
        click(R.id.llflip);
        // One flip must bring the blue half to where the red was.
        assertEquals(Color.BLUE, picture().getPixel(400, 300));
        click(R.id.llflip);
        assertEquals(Color.RED, picture().getPixel(400, 300));
    }

    /** Job 14's guard: with no picture the flip says so. */
    @Test
    public void flipWithoutPictureShowsToast() {
        // Empties the shared picture, then builds a new editor straight from its class, without
        // the frame screen.
        EditorImageHolder.bitmap = null;
        editor = Robolectric.buildActivity(PhotoEditorActivity.class).setup().get();
        click(R.id.llflip);
        assertEquals("Image not found, Please try again", ShadowToast.getTextOfLatestToast());
    }

    /** Job 15: a gradient lies over the picture at 31%, the seek bar sets its alpha, entry 0 removes it. */
    @Test
    public void colourOverlayFollowsSeekBar() {
        click(R.id.llcoloroverlay);
        // Overlay entry 5 is the gradient under test.
        tapItem(R.id.rvBgForText, 5);
        ImageView overlay = (ImageView) view(R.id.bgcoloroverlay);
        assertTrue(overlay.isShown());
        // Alpha 80 of 255 is 31.4%, shown as 31%.
        assertEquals(80, overlay.getBackground().getAlpha());
        assertEquals("31%", ((TextView) view(R.id.tvBgPer)).getText().toString());
        ((SeekBar) view(R.id.tvBgSeekbar)).setProgress(128);
        // Progress 128 becomes alpha 128, and 128 / 255 ≈ 50.2% is shown as 50%.
        assertEquals(128, overlay.getBackground().getAlpha());
        assertEquals("50%", ((TextView) view(R.id.tvBgPer)).getText().toString());
        tapItem(R.id.rvBgForText, 0);
        // Entry 0 removes the gradient and hides the overlay view.
        assertNull(overlay.getBackground());
        assertFalse(overlay.isShown());
    }

    /** Job 17: Back closes the open sheet first, then leaves. */
    @Test
    public void backClosesSheetsThenLeaves() {
        click(R.id.llcoloroverlay);
        editor.onBackPressed();
        // Each Back closes just the open sheet; only when no sheet is open does it finish the
        // activity.
        assertFalse(view(R.id.rlTextBg).isShown());
        click(R.id.lltext);
        editor.onBackPressed();
        assertFalse(view(R.id.bottomSheetForTextEditor).isShown());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    /**
     * Presses Done and expects the album screen to be the next activity started.
     */
    private MyAlbumActivity save() {
        shadowOf(editor).clickMenuItem(R.id.Done);
        AppFlow.idle();
        return AppFlow.follow(editor, MyAlbumActivity.class);
    }

    /** Jobs 16 and 18: Done saves the canvas as a new PNG, and the album shows it; two saves show newest first. */
    @Test
    public void doneSavesPictureAndAlbumShowsNewestFirst() throws Exception {
        click(R.id.lltext);
        addText("Love");
        MyAlbumActivity album = save();
        File first = new File(Globals.savedImagePath);
        // The published path must point into the start screen's save folder.
        assertEquals(StartActivity.saveFolderPath, first.getParent());
        Bitmap saved = BitmapFactory.decodeFile(first.getPath());
        assertEquals(view(R.id.rlMain).getWidth(), saved.getWidth());
        // The saved PNG is as wide as the canvas and keeps red at x 100, halfway down.
        assertEquals(Color.RED, saved.getPixel(100, saved.getHeight() / 2));
        assertEquals(1, ((RecyclerView) album.findViewById(R.id.rvAlbum)).getAdapter().getItemCount());
        // Puts at least 5 ms between the two saves; the second must then publish a different path.
        Thread.sleep(5);
        editor = AppFlow.editor();
        album = save();
        assertNotEquals(first.getPath(), Globals.savedImagePath);
        assertEquals(2, album.savedFiles.length);
        // Two files in the album, with the newest save listed first.
        assertEquals(Globals.savedImagePath, album.savedFiles[0].getPath());
    }

    /** Job 16's failure: a folder that can't be written keeps the editor open and says so. */
    @Test
    public void doneReportsPictureNotWritten() throws Exception {
        // Keeps the last published path, to show that a failed save leaves it unchanged.
        String published = Globals.savedImagePath;
        // The folder path lies under a plain PNG file, so no directory can be made there and the
        // write fails.
        StartActivity.saveFolderPath = new File(AppFlow.photo("plain.png"), "album").getPath();
        shadowOf(editor).clickMenuItem(R.id.Done);
        AppFlow.idle();
        assertEquals("Image not saved, Please try again", ShadowToast.getTextOfLatestToast());
        // A failed save must keep the editor open.
        assertFalse(editor.isFinishing());
        assertEquals(published, Globals.savedImagePath);
    }
}
