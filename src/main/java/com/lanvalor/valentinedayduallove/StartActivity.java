/*
 * Entry screen that lets the user pick a photo from the gallery and copies it to a file in the
 * cache folder. It stores that file's path in Globals.defaultImagePath and then opens the frame
 * screen. onCreate also sets the static saveFolderPath, which the album screen reads to find saved
 * pictures.
 */
package com.lanvalor.valentinedayduallove;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StartActivity extends AppCompatActivity {

    /**
     * Static so that other screens can read it; null until this activity's onCreate has run.
     */
    public static String saveFolderPath;
    int pickRequestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        saveFolderPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }

    /**
     * Takes a View so it can serve as a click handler; the result comes back through
     * onActivityResult under pickRequestCode.
     */
    public void PickPhoto(View view) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.pickRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a uri return without changing
        // anything.
        if (requestCode != this.pickRequestCode || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            // The frame screen decodes a file path, so the picked image is copied into a file.
            Globals.defaultImagePath = copyToFile(data.getData());
            startActivity(new Intent(this, HappyValentinePhotoFrameActivity.class));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_LONG).show();
        }
    }

    private String copyToFile(Uri uri) throws IOException {
        // The file name is fixed, so each pick overwrites the previous copy.
        File file = new File(getCacheDir(), "picked_image");
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream for " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.close();
        in.close();
        return file.getAbsolutePath();
    }
}
