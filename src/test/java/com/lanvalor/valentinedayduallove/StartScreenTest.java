/*
 * Runs the launcher and frame screens under Robolectric, with AppFlow opening activities and
 * drawing views to bitmaps so each test can check their pixels.
 */
package com.lanvalor.valentinedayduallove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /** The README's start command: the launcher screen, drawn to target/start-screen.png. */
    @Test
    public void launcherOpensStartScreen() throws Exception {
        StartActivity start = AppFlow.launch();
        View root = start.getWindow().getDecorView();
        Bitmap screen = AppFlow.draw(root);
        // FileOutputStream throws FileNotFoundException if the target directory is missing, so
        // that folder must exist before this test runs.
        FileOutputStream out = new FileOutputStream(new File("target", "start-screen.png"));
        screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        assertTrue(start.findViewById(R.id.btnPickPhoto).isShown());
        assertNotNull(StartActivity.saveFolderPath);
    }

    /** Job 1: the picked photo opens in the frame screen, inside the mask over frame 1. */
    @Test
    public void pickedPhotoOpensFrameScreen() throws Exception {
        HappyValentinePhotoFrameActivity frame = AppFlow.frameScreen(AppFlow.photo("job1.png"));
        assertNotNull(HappyValentinePhotoFrameActivity.originalBitmap);
        // The toast uses a custom view with a texttoast text view. If no toast was shown,
        // getLatestToast gives null and this line throws.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.texttoast);
        assertEquals("Use fingers to adjust image", toast.getText().toString());
        Bitmap shown = AppFlow.draw(frame.findViewById(R.id.mainframelayout));
        // The middle shows the photo's red half and blue half; the corner shows frame 1.
        int w = shown.getWidth();
        int h = shown.getHeight();
        // Sampling 10 pixels on each side of the centre keeps both points away from the seam
        // between the two halves.
        assertEquals(Color.RED, shown.getPixel(w / 2 - 10, h / 2));
        assertEquals(Color.BLUE, shown.getPixel(w / 2 + 10, h / 2));
        // The corner pixel at (2,2) must match frame 1 drawn on its own, so the frame, not the
        // photo, must cover that corner.
        assertEquals(AppFlow.draw(frame.findViewById(R.id.one_framelayout2)).getPixel(2, 2), shown.getPixel(2, 2));
    }
}
