/*
 * Lets the user take or pick a photo, crop it with UCrop, show it through a mask behind one of
 * sixty decorative frames, optionally apply a GPUImage lookup effect, and drag, pinch-scale and
 * rotate it with the fingers before saving. The decoded photo is held in the static originalBitmap
 * and any filtered copy in editedBitmap. LoadFrameTask rebuilds the masked view from whichever of
 * the two is set each time a frame is chosen. Camera and gallery results come back through
 * onActivityResult, go to startCrop, and return through handleCropResult, which replaces
 * originalBitmap. Saving captures the main frame layout into EditorImageHolder and then opens
 * PhotoEditorActivity, while an adaptive banner ad loads once its container is laid out.
 */
package com.lanvalor.valentinedayduallove;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.valentinedayduallove.photoeditor.EditorImageHolder;
import com.lanvalor.valentinedayduallove.photoeditor.photoeditor.BitmapLoader;
import com.lanvalor.valentinedayduallove.photoeditor.photoeditor.EffectAdapter;
import com.lanvalor.valentinedayduallove.photoeditor.photoeditor.PhotoEditorActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

public class HappyValentinePhotoFrameActivity extends AppCompatActivity

{
    private FrameLayout adContainer;
    private AdView adView;
    /**
     * Static, so the decoded photo is shared outside a single view. Every step that rebuilds the
     * masked view reads it: LoadFrameTask, handleCropResult and both paths of applyEffect.
     * handleCropResult is the one that replaces it with a new photo.
     */
    public static Bitmap originalBitmap = null;
    private Toolbar toolbar;
    private Resources resources;
    private RecyclerView effectRecycler;
    private EffectAdapter effectAdapter;
    private String[] effectNames;
    private FrameLayout inflateLayout;
    private FrameLayout mainFrameLayout;
    private FrameLayout frameBackgroundLayout;
    private MaskFrameLayout maskFrameLayout;
    private RecyclerView frameRecycler;
    private FrameAdapter frameAdapter;
    /**
     * Only the first entry is ever read, so every frame uses the same mask shape.
     */
    private int[] maskResIds = {R.drawable.mask2, };
    /**
     * Indexed directly by selectedFrameIndex, which is the clicked position in the frame list, so
     * the order of that list has to match the order of this array.
     */
    private int[] frameResIds = {R.drawable.lframe1, R.drawable.lframe2,
            R.drawable.lframe3, R.drawable.lframe4, R.drawable.lframe5,
            R.drawable.lframe6, R.drawable.lframe7, R.drawable.lframe8,
            R.drawable.lframe9, R.drawable.lframe10, R.drawable.lframe11,
            R.drawable.lframe12, R.drawable.lframe13, R.drawable.lframe14,
            R.drawable.lframe15, R.drawable.lframe16, R.drawable.lframe17,
            R.drawable.lframe18, R.drawable.lframe19, R.drawable.lframe20,
            R.drawable.lframe21, R.drawable.lframe22, R.drawable.lframe23,
            R.drawable.lframe24, R.drawable.lframe25, R.drawable.lframe26,
            R.drawable.lframe27, R.drawable.lframe28, R.drawable.lframe29,
            R.drawable.lframe30, R.drawable.lframe31, R.drawable.lframe32,
            R.drawable.lframe33, R.drawable.lframe34, R.drawable.lframe35,
            R.drawable.lframe36, R.drawable.lframe37, R.drawable.lframe38,
            R.drawable.lframe39, R.drawable.lframe40, R.drawable.lframe41,
            R.drawable.lframe42, R.drawable.lframe43, R.drawable.lframe44,
            R.drawable.lframe45, R.drawable.lframe46, R.drawable.lframe47,
            R.drawable.lframe48, R.drawable.lframe49, R.drawable.lframe50,
            R.drawable.lframe51, R.drawable.lframe52, R.drawable.lframe53,
            R.drawable.lframe54, R.drawable.lframe55, R.drawable.lframe56,
            R.drawable.lframe57, R.drawable.lframe58, R.drawable.lframe59,
            R.drawable.lframe60

    };
    private Bitmap maskBitmap = null;
    private Bitmap frameBitmap = null;
    private Bitmap captureResult = null;
    /**
     * A name containing "thumb_effect_00001" means no filter: applyEffect skips the lookup filter
     * for it and shows the photo unfiltered.
     */
    private String selectedEffect = "thumb_effect_00001";
    /**
     * The rendered result of the last applyEffect call. When it is set, LoadFrameTask shows it
     * instead of originalBitmap, so a chosen effect survives a frame change. handleCropResult
     * clears it when a new photo arrives.
     */
    Bitmap editedBitmap;

    private String imagePath;
    private Uri cameraUri;
    private Uri croppedUri;
    private String capturePath;

    /**
     * Degrees read from EXIF by decodeOrientedBitmap and applied after scaling in
     * decodeSampledBitmap. It is only overwritten for 90, 180 and 270, so in any other case it
     * keeps its previous value, which is 0 at start.
     */
    float rotation;

    /**
     * Screen width in pixels, taken in onCreate; decodeUriBitmap uses it as the upper bound for
     * the longer side of a picked image.
     */
    int displayWidth;
    /**
     * Written by computeTargetSize and read straight after by decodeOrientedBitmap, so these two
     * act as a return value.
     */
    int scaledHeight;
    int scaledWidth;
    int selectedFrameIndex = 0;
    /**
     * Request code for the gallery pick; the camera uses the literal 2, and onActivityResult tells
     * the two apart by these values.
     */
    int pickRequestCode = 1;

    /**
     * Last touch position in view pixels, also used as coordinates into the mask bitmap.
     */
    int touchX, touchY;
    /**
     * Only a view whose id equals this value gets the bounds test and the mask transparency test
     * in GestureImageView.onTouch.
     */
    int touchTargetId;


    /**
     * Shows a two-button chooser. Each button dismisses the dialog first, then starts either the
     * camera with request code 2 or the gallery with pickRequestCode.
     */
    private void showImageSourceDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.chooseoption);

        ImageButton cameraButton = (ImageButton) dialog.findViewById(R.id.camera);
        ImageButton galleryButton = (ImageButton) dialog.findViewById(R.id.gallery);
        cameraButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The camera writes its photo to the temp file through a FileProvider URI.
                    // createTempImageFile also records capturePath, which onActivityResult needs,
                    // so it must run before startActivityForResult. Any failure here, such as the
                    // temp file not being created, is only printed, and the camera does not open.
                    intent.putExtra("output", FileProvider.getUriForFile(HappyValentinePhotoFrameActivity.this,"com.lanvalor.valentinedayduallove.provider", createTempImageFile("picture", ".png")));
                    startActivityForResult(intent, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        galleryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openGallery();
            }
        });
        dialog.show();
    }

    private File createTempImageFile(String prefix, String suffix) throws IOException {
        File rootDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/");
        if (!rootDirectory.exists()) {
            // mkdir creates only the last folder level and its result is not checked, so a failure
            // shows up as an IOException from createTempFile.
            rootDirectory.mkdir();
        }
        File createTempFile = File.createTempFile(prefix, suffix, rootDirectory);
        this.capturePath = "file://" + createTempFile.getAbsolutePath();
        return createTempFile;
    }

    /**
     * Reads only the image bounds, without pixels, then fits the longer side to leastSide while
     * keeping the aspect ratio, and stores the result in scaledWidth and scaledHeight. Example:
     * 4000x3000 with leastSide 1080 gives aspect 1.333, so 1080x810. 3000x4000 gives aspect 0.75,
     * so 810x1080. A square image falls into the else branch and gives 1080x1080.
     */
    private void computeTargetSize(String imagePath, int leastSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        float aspectRatio = ((float) options.outWidth) / ((float) options.outHeight);
        float targetWidth = leastSide;
        float targetHeight = leastSide;
        if (aspectRatio > 1.0f) {
            targetHeight = targetWidth / aspectRatio;
        } else {
            targetWidth = targetHeight * aspectRatio;
        }
        this.scaledWidth = (int) targetWidth;
        this.scaledHeight = (int) targetHeight;
    }

    /**
     * Hooks effect taps to applyEffect and acts only on names containing "thumb_effect_". The
     * chosen name is stored first because applyEffect reads it from selectedEffect. Errors,
     * including OutOfMemoryError, are printed and swallowed.
     */
    private void registerEffectListener() {
        this.effectAdapter.setOnEffectClickListener(new EffectAdapter.OnEffectClickListener() {
            @Override
            public void onEffectClick(View v, String effectName) {
                if (effectName.contains("thumb_effect_")) {
                    try {
                        selectedEffect = effectName;
                        applyEffect();
                    }
                    catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e1) {
                        e1.printStackTrace();
                    } catch (ActivityNotFoundException e2) {
                        e2.printStackTrace();
                    } catch (Resources.NotFoundException e3) {
                        e3.printStackTrace();
                    } catch (NullPointerException e4) {
                        e4.printStackTrace();
                    } catch (StackOverflowError e5) {
                        e5.printStackTrace();
                    }

                }
            }

        });
    }

    //ADMOB BANNER

    private AdSize getAdSize() {
        // Asks for an anchored adaptive banner as wide as the ad container, given in dp. Before
        // layout the container width is 0, so the screen width is used instead. For example, 1080
        // px at density 2.625 gives 411 dp.
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = (float) adContainer.getWidth();
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / density));
    }

    private void loadBannerAd() {

        // Runs from a post() on the container, so the container has been laid out and getAdSize
        // sees its real width. Any earlier banner view is removed before the new one is added.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.BannerAd));
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // Determine the screen width (less decorations) to use for the ad width.
        AdSize adSize = getAdSize();
        // Set the ad size for the AdView.
        adView.setAdSize(adSize);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
    }

    //ADMOB BANNER END

    private void applyEffect() {
        // Builds either a one-filter GPUImage group holding a lookup table for selectedEffect, or
        // no filter at all. It puts the rendered result into the masked frame as a new
        // GestureImageView and also stores it in editedBitmap. The new view starts centred with no
        // scale or rotation, so earlier finger adjustments are reset. Any Exception from the whole
        // sequence is swallowed.
        try {

            // Both sides of the lookup bitmap are bounded by this value when BitmapLoader scales
            // it.
            int maxSize = 512;
            boolean applicable = false;

            // build the filter group for the selected effect

            GPUImageFilterGroup group = new GPUImageFilterGroup();


            if (!selectedEffect.contains("thumb_effect_00001")) {
                try {
                    applicable = true;
                    GPUImageTwoInputFilter filter = new GPUImageLookupFilter();

                    // The lookup image path is the thumbnail's asset path with "thumb_" removed
                    // and "jpg" turned into "png". For example, "effects/thumb_effect_00002.jpg"
                    // becomes "effects/effect_00002.png".
                    filter.setBitmap(
                            BitmapLoader.loadScaled(this,
                                    new int[]{maxSize,maxSize},
                                    selectedEffect.replace("thumb_", "").replace("jpg", "png")));
                    // add the blend filter to the group
                    group.addFilter(filter);
                } catch(OutOfMemoryError e)

                {
                    e.printStackTrace();
                } catch(
                ArrayIndexOutOfBoundsException e1)

                {
                    e1.printStackTrace();
                } catch(
                ActivityNotFoundException e2)

                {
                    e2.printStackTrace();
                } catch(
                Resources.NotFoundException e3)

                {
                    e3.printStackTrace();
                } catch(
                NullPointerException e4)

                {
                    e4.printStackTrace();
                } catch(
                StackOverflowError e5)

                {
                    e5.printStackTrace();
                }

            }


            // apply filter group on bitmap

            if (applicable) {
                try {
                    // The filter is applied to originalBitmap, not to editedBitmap, so effects
                    // never stack: a new choice replaces the previous one.
                    GPUImage gpuImage = new GPUImage(this);
                    gpuImage.setImage(originalBitmap);
                    gpuImage.setFilter(group);
                    this.maskFrameLayout.removeAllViews();
                    this.maskFrameLayout.addView(new GestureImageView(this, gpuImage.getBitmapWithFilterApplied()));

                    editedBitmap = gpuImage.getBitmapWithFilterApplied();
                    // Returning here skips the unfiltered path below. That path runs only when no
                    // filter was chosen, or when the filtered render threw one of the caught
                    // errors.
                    return;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e1) {
                    e1.printStackTrace();
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                } catch (Resources.NotFoundException e3) {
                    e3.printStackTrace();
                } catch (NullPointerException e4) {
                    e4.printStackTrace();
                } catch (StackOverflowError e5) {
                    e5.printStackTrace();
                }

            }
            // show the image without a filter
            GPUImage gpuImage = new GPUImage(this);
            gpuImage.setImage(originalBitmap);
            this.maskFrameLayout.removeAllViews();
            this.maskFrameLayout.addView(new GestureImageView(this, gpuImage.getBitmapWithFilterApplied()));
            editedBitmap = gpuImage.getBitmapWithFilterApplied();
        } catch (Exception e) {

        }
    }

    /**
     * Takes the UCrop output URI and decodes it so its longer side fits the screen width. It
     * writes the result to the shared temp PNG and decodes that file back to become the new
     * originalBitmap. The new photo is then shown with no effect, in a fresh gesture view.
     */
    private void handleCropResult(Intent result) {
        Uri resultUri = UCrop.getOutput(result);
        if (resultUri == null) {
            Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_LONG).show();
        } else if (resultUri != null) {
            this.croppedUri = resultUri;
            // decodeUriBitmap bounds the longer side by displayWidth; saveBitmapToFile returns
            // null when the write throws an IOException.
            Bitmap cropped = BitmapFactory.decodeFile(saveBitmapToFile(this, decodeUriBitmap(resultUri)));
            // The photo shown so far stays when the cropped one could not be stored.
            if (cropped == null) {
                Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_LONG).show();
                return;
            }
            originalBitmap = cropped;
            // the effect result of the previous photo must not come back when the frame changes
            this.editedBitmap = null;
            this.maskFrameLayout.removeAllViews();
            this.maskFrameLayout.addView(new GestureImageView(this, originalBitmap));
        }
    }

    /**
     * Lists the bundled "effects" asset folder and keeps the names containing "thumb_" as asset
     * paths. The EffectAdapter is built only after the recycler has been laid out, because the
     * adapter takes the recycler's height.
     */
    private void loadEffectList() {
        try {
            this.effectNames = getAssets().list("effects");

        } catch (IOException e) {

            e.printStackTrace();
        }
        if (this.effectNames != null) {

            try {
                List<String> temp = new ArrayList<>();
                for (String name : this.effectNames) {
                    if (name.contains("thumb_")) {
                        try {

                            // Prefixing with "effects/" turns a listed name into a path from the
                            // assets root, which is the form the adapter and applyEffect receive.
                            temp.add("effects/" + name);
                        } catch (OutOfMemoryError e5) {
                            e5.printStackTrace();
                        } catch (ArrayIndexOutOfBoundsException e1) {
                            e1.printStackTrace();
                        } catch (ActivityNotFoundException e2) {
                            e2.printStackTrace();
                        } catch (Resources.NotFoundException e3) {
                            e3.printStackTrace();
                        } catch (NullPointerException e4) {
                            e4.printStackTrace();
                        } catch (StackOverflowError e52) {
                            e52.printStackTrace();
                        }

                    }
                }
                this.effectNames = temp.toArray(new String[temp.size()]);


                // The listener removes itself on its first call, so the adapter is built once per
                // loadEffectList call. Each tap on Effect calls loadEffectList again and so
                // installs a fresh adapter and listener.
                this.effectRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // Below API 16 only the older removeGlobalOnLayoutListener name exists, so
                        // the removal call depends on the running version.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            try {
                                HappyValentinePhotoFrameActivity.this.effectRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            } catch (ArrayIndexOutOfBoundsException e1) {
                                e1.printStackTrace();
                            } catch (ActivityNotFoundException e2) {
                                e2.printStackTrace();
                            } catch (Resources.NotFoundException e3) {
                                e3.printStackTrace();
                            } catch (NullPointerException e4) {
                                e4.printStackTrace();
                            } catch (StackOverflowError e52) {
                                e52.printStackTrace();
                            }
                        } else {
                            try {
                                effectRecycler.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            } catch (ArrayIndexOutOfBoundsException e1) {
                                e1.printStackTrace();
                            } catch (ActivityNotFoundException e2) {
                                e2.printStackTrace();
                            } catch (Resources.NotFoundException e3) {
                                e3.printStackTrace();
                            } catch (NullPointerException e4) {
                                e4.printStackTrace();
                            } catch (StackOverflowError e52) {
                                e52.printStackTrace();
                            }
                        }


                        effectAdapter = new EffectAdapter(effectNames, HappyValentinePhotoFrameActivity.this, effectRecycler.getHeight());
                        effectRecycler.setAdapter(effectAdapter);
                        // Must follow the adapter assignment, since registerEffectListener sets
                        // its listener on this new effectAdapter instance.
                        registerEffectListener();
                    }
                });
            }
            catch (OutOfMemoryError e5) {
                e5.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e1) {
                e1.printStackTrace();
            } catch (ActivityNotFoundException e2) {
                e2.printStackTrace();
            } catch (Resources.NotFoundException e3) {
                e3.printStackTrace();
            } catch (NullPointerException e4) {
                e4.printStackTrace();
            } catch (StackOverflowError e5) {
                e5.printStackTrace();
            }

        }
    }


    private void openGallery() {
        // Starts an image pick over MediaStore's external images with pickRequestCode;
        // onActivityResult hands the chosen URI to startCrop.
        try {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*").addCategory("android.intent.category.OPENABLE");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/jpeg", "image/png"});
            }
            startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.pickRequestCode);

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens UCrop on the given image with its output fixed at the cache file "SampleCropImage", so
     * each crop overwrites the last one. UCrop answers through onActivityResult with
     * UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri uri) {
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "SampleCropImage"));
        UCrop uCrop = UCrop.of(uri, destinationUri);
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        options.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        options.setToolbarWidgetColor(getResources().getColor(R.color.white));
        uCrop.withOptions(options);
        uCrop.start(this);
    }

    /**
     * Writes the bitmap as a PNG to the fixed file pic.png in a hidden .temp folder on external
     * storage, asks the media scanner to index it, and returns its absolute path. It returns null
     * when writing throws an IOException. Every call overwrites the same file.
     */
    public static String saveBitmapToFile(Context context, Bitmap bitmap) {
        File file = null;
        if (Environment.getExternalStorageState().equals("mounted")) {
            File file2 = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "/.temp");
            if (!file2.exists()) {
                file2.mkdirs();
            }
            file = new File(file2.getAbsolutePath() + "/pic.png");
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        return file.getAbsolutePath();
    }


    /**
     * Shows the effect strip, hides the frame strip and reloads the effect list on every call.
     */
    public void Effect(View v) {

        this.effectRecycler.setVisibility(View.VISIBLE);
        this.frameRecycler.setVisibility(View.GONE);
        loadEffectList();

    }

    /**
     * Shows the frame strip and hides the effect strip; the frame adapter is set once in onCreate,
     * so nothing is reloaded here.
     */
    public void Frame(View v) {

        this.frameRecycler.setVisibility(View.VISIBLE);
        this.effectRecycler.setVisibility(View.GONE);

    }

    /**
     * Hides both strips before asking for a new photo source.
     */
    public void PicImage(View view) {
        frameRecycler.setVisibility(View.GONE);
        effectRecycler.setVisibility(View.GONE);
        showImageSourceDialog();
    }

    /**
     * Snapshots the layout through its drawing cache. If the width is under 1000, the longer side
     * is scaled to 1000 px, so 720x436 becomes 1000x606 and 600x800 becomes 750x1000; a width of
     * 1000 or more keeps the size. The result goes to EditorImageHolder.bitmap. The returned value
     * is the captureResult field, which this method does not set.
     */
    public Bitmap captureFrame(FrameLayout layout) {
        layout.setDrawingCacheEnabled(true);
        Bitmap data = layout.getDrawingCache();
        float aspectRatio = ((float) data.getWidth()) / ((float) data.getHeight());
        int snapshotWidth = data.getWidth();
        int snapshotHeight = data.getHeight();
        if (data.getWidth() >= 1000) {

            snapshotWidth = data.getWidth();
            snapshotHeight = data.getHeight();
        } else if (data.getWidth() < data.getHeight()) {
            snapshotWidth = Math.round(((float) 1000) * aspectRatio);
            snapshotHeight = 1000;
        } else if (data.getWidth() >= data.getHeight()) {
            snapshotWidth = 1000;
            snapshotHeight = Math.round(((float) 1000) / aspectRatio);
        }
        float scaleWidth = ((float) snapshotWidth) / ((float) data.getWidth());
        float scaleHeight = ((float) snapshotHeight) / ((float) data.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // The scale matrix with filtering on makes a new, smoothed bitmap of snapshotWidth by
        // snapshotHeight from the cached one.
        Bitmap saveImage = Bitmap.createBitmap(data, 0, 0, data.getWidth(), data.getHeight(), matrix, true);


        layout.setDrawingCacheEnabled(false);
        if (saveImage != null) {
            EditorImageHolder.bitmap = saveImage;
            data.recycle();
        } else {
            Toast.makeText(getApplicationContext(), "Image not found, Please try again", Toast.LENGTH_LONG).show();

        }
        System.gc();
        return this.captureResult;
    }

    /**
     * Reads the EXIF orientation into rotation, then fits the longer side to targetWidth through
     * computeTargetSize. decodeSampledBitmap then applies both the size and the rotation. An
     * unreadable EXIF only prints the error and keeps the earlier rotation.
     */
    public Bitmap decodeOrientedBitmap(String path, int targetWidth) {
        try {
            ExifInterface exf = new ExifInterface(path);
            int orientation = exf.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                this.rotation = 90.0f;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                this.rotation = 180.0f;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                this.rotation = 270.0f;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        computeTargetSize(path, targetWidth);
        return decodeSampledBitmap(path, this.scaledWidth, this.scaledHeight);
    }

    /**
     * Picks a power-of-two sample size by halving the width while half of it still exceeds
     * targetWidth. It decodes at that sample size, then scales exactly to the target with a matrix
     * and rotates. Example: 4000x3000 to 1080x810 halves once to 2000 and stops because 1000 is at
     * most 1080. It decodes at 2000x1500 and scales by 0.54 to 1080x810. It returns null when the
     * file cannot be read or decoded.
     */
    public Bitmap decodeSampledBitmap(String path, int targetWidth, int targetHeight) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap resultBitmap = null;
        try {
            options.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(path);
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();
            int width = options.outWidth;
            int height = options.outHeight;
            int scale = 1;
            while (true) {
                if (width / 2 <= targetWidth) {
                    break;
                }
                width /= 2;
                height /= 2;
                scale *= 2;
            }
            float scaleX = ((float) targetWidth) / ((float) width);
            float scaleY = ((float) targetHeight) / ((float) height);
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inSampleSize = scale;
            // Turning off density scaling keeps the decoded size equal to the sampled size, which
            // the scale factors above assume.
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            FileInputStream sampledStream = new FileInputStream(path);
            Bitmap sampledSrcBitmap = BitmapFactory.decodeStream(sampledStream, null, options);
            sampledStream.close();
            if (sampledSrcBitmap == null) {
                return null;
            }
            Matrix m = new Matrix();
            m.postScale(scaleX, scaleY);
            // Rotation comes after scaling, so 90 or 270 degrees swaps the result's width and
            // height; 1080x810 becomes 810x1080.
            m.postRotate(this.rotation);
            resultBitmap = Bitmap.createBitmap(sampledSrcBitmap, 0, 0, sampledSrcBitmap.getWidth(), sampledSrcBitmap.getHeight(), m, true);

        } catch (IOException e) {

        }
        return resultBitmap;
    }

    /**
     * Reads the bounds from the content URI, then scales so the longer side is at most
     * displayWidth, and decodes through UriBitmapDecoder at that size. With displayWidth 1080, a
     * 3000x4000 image gets scale 0.27 and becomes 810x1080, and 4000x3000 becomes 1080x810. An
     * 800x600 image keeps scale 1.
     */
    Bitmap decodeUriBitmap(Uri selectedUri) {
        float scale = 0.0f;
        InputStream ins = null;
        try {
            ins = getContentResolver().openInputStream(selectedUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(ins, null, opt);
        int imageWidth = opt.outWidth;
        int imageHeight = opt.outHeight;
        scale = 1.0f;
        try {
            if (ins != null) {
                ins.close();
            }
            getContentResolver().openInputStream(selectedUri).close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        try {
            if (imageWidth < imageHeight) {
                if (imageHeight > this.displayWidth) {
                    scale = ((float) this.displayWidth) / ((float) imageHeight);
                    Log.d("test", " if width " + this.displayWidth + " imageHeight " + imageHeight + " scale " + scale);
                }
            } else if (imageWidth > this.displayWidth) {
                scale = ((float) this.displayWidth) / ((float) imageWidth);
                Log.d("test", " else width " + this.displayWidth + " imageWidth " + imageWidth + " scale " + scale);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return UriBitmapDecoder.decodeScaledBitmap(this, selectedUri, (int) (((float) imageWidth) * scale), (int) (((float) imageHeight) * scale));
    }

    /**
     * Only successful results are handled. A gallery pick and a camera capture both go to
     * startCrop, and UCrop's answer goes to handleCropResult. Exceptions from cropping are
     * printed, and the current photo stays.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == this.pickRequestCode) {

                try {
                    Uri selectedUri = data.getData();
                    if (selectedUri != null) {
                        startCrop(selectedUri);
                    } else {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_LONG).show();
                    }
                } catch (Resources.NotFoundException e2) {
                    e2.printStackTrace();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {

                try {
                    handleCropResult(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (requestCode == 2) {

                try {
                    // The camera branch reads capturePath, recorded when the temp file was made,
                    // rather than data from the returned intent.
                    this.cameraUri = Uri.parse(this.capturePath);

                    if (this.cameraUri != null) {
                        startCrop(this.cameraUri);
                    } else {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_LONG).show();
                    }
                } catch (Resources.NotFoundException e2) {
                    e2.printStackTrace();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {

                try {
                    handleCropResult(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back always goes to StartActivity with CLEAR_TOP and finishes this activity, instead of
        // plain back navigation.
        Intent intent = new Intent(this.getApplicationContext(), StartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
    }

    /**
     * Order matters here. The frame layout must be inflated and maskFrameLayout found before
     * LoadFrameTask runs. originalBitmap must also be decoded first, because LoadFrameTask
     * finishes the activity when it is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photoframeactivity);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText("Valentine Photo Frame");
        title.setTypeface(Globals.titleTypeface);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        toolbar.bringToFront();
        this.effectRecycler = (RecyclerView) findViewById(R.id.rvselecteffect);
        this.effectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.frameRecycler = (RecyclerView) findViewById(R.id.rvFrame);
        this.inflateLayout = (FrameLayout) findViewById(R.id.Inflatelayout);
        this.mainFrameLayout = (FrameLayout) findViewById(R.id.mainframelayout);
        // The inflated one-photo layout holds the masked container for the photo and the container
        // whose background shows the frame image.
        View layout = getLayoutInflater().inflate(R.layout.frameinflate_for1grid, this.mainFrameLayout, false);
        this.inflateLayout.addView(layout);
        this.maskFrameLayout = (MaskFrameLayout) layout.findViewById(R.id.one_maskedframelayout1);
        this.frameBackgroundLayout = (FrameLayout) layout.findViewById(R.id.one_framelayout2);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);

        this.resources = getResources();
        this.imagePath = Globals.defaultImagePath;

        this.displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mainFrameLayout.getLayoutParams();
        layoutParams.width = getWindowManager().getDefaultDisplay().getWidth();
        // The preview height is width*2/3.3; 1080 px wide gives 2160/3.3 ≈ 654.5, rounded to 655.
        layoutParams.height = (int) Math.round(((double) (getWindowManager().getDefaultDisplay().getWidth() * 2)) / 3.3d);

        this.mainFrameLayout.setLayoutParams(layoutParams);
        // The starting photo comes from Globals.defaultImagePath, fitted to the screen width with
        // its EXIF rotation applied.
        originalBitmap = decodeOrientedBitmap(this.imagePath, getWindowManager().getDefaultDisplay().getWidth());
        if (this.imagePath != null) {
            try {
                new LoadFrameTask().execute(new String[]{""});
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Image format not supported" + this.imagePath, Toast.LENGTH_SHORT).show();
        }
        this.frameRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.frameAdapter = new FrameAdapter(this);
        this.frameRecycler.setAdapter(this.frameAdapter);
        // Each frame tap records the position and reruns LoadFrameTask, which redraws with the new
        // frame. It also builds a new gesture view, so position, scale and rotation are reset.
        ItemClickSupport.addTo(this.frameRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                frameAdapter.setSelectedPosition(position);
                selectedFrameIndex = position;
                new LoadFrameTask().execute(new String[]{""});
            }
        });


        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_picker, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // adView stays null until the posted loadBannerAd has run, so each lifecycle call checks
        // it before forwarding.
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Home behaves like back, and Done starts SaveImageTask; other items fall through to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.Done) {
            new SaveImageTask().execute(new String[]{""});

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    /**
     * Draws one bitmap centred on offset, rotated and scaled by finger gestures. One finger drags,
     * and two fingers pinch to scale and twist to rotate. The activity wraps each new photo or
     * effect result in a fresh instance, so gesture state lives only as long as one image.
     */
    public class GestureImageView extends View implements View.OnTouchListener {
        public MultiTouchTracker touchTracker = new MultiTouchTracker(2);
        private Matrix matrix = new Matrix();
        private Vector2D offset = new Vector2D();
        private boolean centered = false;
        private final Bitmap bitmap;
        private final int bitmapWidth;
        private final int bitmapHeight;
        Paint paint;

        /**
         * Kept in radians and converted to degrees only when drawing.
         */
        private float rotation = 0.0f;

        private float scale = 1.0f;

        public GestureImageView(Context context, Bitmap bmp) {
            super(context);
            this.bitmap = bmp;
            this.bitmapWidth = bmp.getWidth();
            this.bitmapHeight = bmp.getHeight();
            setOnTouchListener(this);
            this.paint = new Paint();
            paint.setFilterBitmap(true);
            paint.setAntiAlias(true);
            paint.setDither(true);
        }

        private float toDegrees(float radian) {
            return (float) ((((double) radian) * 180.0d) / Math.PI);
        }

        /**
         * offset starts at the view centre on the first draw, once the view size is known. The
         * matrix moves the bitmap centre to the origin, rotates, scales, then moves to offset, so
         * rotation and scale pivot on the bitmap centre. For a 400x300 bitmap in a 1000x600 view
         * it shifts by -200,-150 and then to 500,300.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!this.centered) {
                this.offset.set(getWidth() / 2, getHeight() / 2);
                this.centered = true;
            }
            this.matrix.reset();
            this.matrix.postTranslate(((float) (-this.bitmapWidth)) / 2.0f, ((float) (-this.bitmapHeight)) / 2.0f);
            this.matrix.postRotate(toDegrees(this.rotation));
            this.matrix.postScale(this.scale, this.scale);
            this.matrix.postTranslate(this.offset.getX(), this.offset.getY());
            canvas.drawBitmap(this.bitmap, this.matrix, this.paint);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // For the target view, returning false for touches on or outside the edges, or over a
            // mask pixel equal to 0 (fully transparent), leaves the touch unhandled so it can
            // reach other views.
            if (v.getId() == HappyValentinePhotoFrameActivity.this.touchTargetId) {
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                if (touchX <= 0 || touchY <= 0 || touchX >= v.getWidth() || touchY >= v.getHeight()) {
                    return false;
                }
                // ignore touches on transparent parts of the mask
                if (HappyValentinePhotoFrameActivity.this.maskFrameLayout.getMaskBitmap().getPixel(touchX, touchY) == 0) {
                    return false;
                }
            }
            try {
                touchTracker.update(event);
                // With one pointer, offset moves by that pointer's last movement. With two, scale
                // is multiplied by the ratio of the current to the previous distance between them,
                // so fingers going from 200 to 300 px apart give 1.5x. Rotation changes by the
                // angle between the two spans, and the zero check avoids dividing by zero when
                // both pointers coincide.
                if (touchTracker.getPointerCount() == 1) {
                    offset.add(touchTracker.getMoveDelta(0));
                } else if (touchTracker.getPointerCount() == 2) {
                    Vector2D current = touchTracker.getVector(0, 1);
                    Vector2D previous = touchTracker.getPreviousVector(0, 1);
                    float currentLength = current.getLength();
                    float previousLength = previous.getLength();

                    if (previousLength != 0.0f) {
                        scale *= currentLength / previousLength;
                    }
                    rotation -= Vector2D.getAngle(current, previous);
                }

                invalidate();
            } catch (Throwable th) {

            }

            // true is returned even after a swallowed error, so the later events of the same
            // gesture keep arriving.
            return true;
        }
    }

    /**
     * Does no background work. It shows a progress dialog in onPreExecute, then rebuilds the mask,
     * the frame and the photo view on the UI thread in onPostExecute.
     */
    private class LoadFrameTask extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;

        private LoadFrameTask() {
        }

        @Override
        public String doInBackground(String... strings) {
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            try {


                this.progressDialog.dismiss();

                if (originalBitmap != null) {
                    // Decodes the single mask and the frame at selectedFrameIndex again on every
                    // run.
                    HappyValentinePhotoFrameActivity.this.maskBitmap = BitmapFactory.decodeResource(resources, maskResIds[0]);
                    HappyValentinePhotoFrameActivity.this.frameBitmap = BitmapFactory.decodeResource(resources, frameResIds[selectedFrameIndex]);
                    maskFrameLayout.setDrawableMask(new BitmapDrawable(resources, maskBitmap));
                    frameBackgroundLayout.setBackgroundDrawable(new BitmapDrawable(resources, frameBitmap));
                    maskFrameLayout.removeAllViews();

                    // editedBitmap is preferred so that a chosen effect survives a frame change.
                    if (editedBitmap == null) {
                        maskFrameLayout.addView(new GestureImageView(HappyValentinePhotoFrameActivity.this, originalBitmap));
                    } else {
                        maskFrameLayout.addView(new GestureImageView(HappyValentinePhotoFrameActivity.this, editedBitmap));
                    }

                    // Shows a centred custom toast telling the user to adjust the photo with their
                    // fingers.
                    View layout = getLayoutInflater().inflate(R.layout.designtoast, (ViewGroup) findViewById(R.id.toastcustom));
                    TextView toastText = (TextView) layout.findViewById(R.id.texttoast);
                    toastText.setText("Use fingers to adjust image");
                    Toast toast = new Toast(HappyValentinePhotoFrameActivity.this);
                    toast.setView(layout);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                } else {
                    // Without a decoded photo there is nothing to frame, so the activity closes.
                    Toast.makeText(HappyValentinePhotoFrameActivity.this, "Image format not supported", Toast.LENGTH_SHORT).show();
                    finish();
                }

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(HappyValentinePhotoFrameActivity.this);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.show();
        }
    }


    /**
     * Captures the frame in onPreExecute, then starts PhotoEditorActivity from onPostExecute,
     * after captureFrame has set EditorImageHolder.bitmap; doInBackground does nothing.
     */
    private class SaveImageTask extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;

        private SaveImageTask() {
        }

        @Override
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(HappyValentinePhotoFrameActivity.this);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage("Please wait...");
            this.progressDialog.show();
            // The frame is captured here on the UI thread, which owns its views.
            HappyValentinePhotoFrameActivity.this.captureFrame(HappyValentinePhotoFrameActivity.this.mainFrameLayout);
        }

        @Override
        public String doInBackground(String... strings) {
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            this.progressDialog.dismiss();
            // Opens the editor without finishing this activity, so it remains on the back stack.
            HappyValentinePhotoFrameActivity.this.startActivity(new Intent(HappyValentinePhotoFrameActivity.this.getApplicationContext(), PhotoEditorActivity.class));
        }
    }
}
