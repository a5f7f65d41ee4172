/*
 * Lists the files in the save folder, sorted newest first by last modification time, and shows
 * them in a two-column grid of centre-cropped cells. Each image is decoded from its file path when
 * its cell is bound. The intent's fragment_postion extra is stored in fragmentPosition.
 */
package com.lanvalor.valentinedayduallove;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Shows the pictures saved in StartActivity.saveFolderPath, the newest first.
 */
public class MyAlbumActivity extends AppCompatActivity {

    /**
     * Starts as an empty array rather than null, so getItemCount returns 0 when the folder cannot
     * be listed.
     */
    public File[] savedFiles = new File[0];
    public int fragmentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myalbum_activity);
        this.fragmentPosition = getIntent().getIntExtra("fragment_postion", 0);
        // Relies on StartActivity having set saveFolderPath; listFiles returns null when the path
        // is not a readable directory, which leaves savedFiles empty.
        File[] files = new File(StartActivity.saveFolderPath).listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Comparing b before a puts larger (newer) timestamps first.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            this.savedFiles = files;
        }
        RecyclerView album = (RecyclerView) findViewById(R.id.rvAlbum);
        album.setLayoutManager(new GridLayoutManager(this, 2));
        album.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                // The height is half the RecyclerView's width, so with two columns each cell is
                // roughly square.
                imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 2));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            // The whole file is decoded on every bind; decodeFile returns null for a file it
            // cannot read as an image, which leaves the cell blank.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(savedFiles[position].getAbsolutePath()));
            }

            @Override
            public int getItemCount() {
                return savedFiles.length;
            }
        });
    }
}
