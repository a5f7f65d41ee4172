/*
 * Lets the user decorate one picture taken from EditorImageHolder and save the result as a PNG.
 * The tools are a color lookup effect, a left-right mirror, image stickers, styled text stickers
 * and a see-through gradient overlay. A bottom row of options feeds onClick, which shows one tool
 * area at a time; the lists inside those areas call back into public methods here for effects,
 * stickers, fonts, overlay colors, text color and style switches. Text stickers are tracked in the
 * static textItems list and matched to their views through the view tag, while the static
 * selectedText and currentSticker mark what the tools act on. Saving runs through SaveImageTask
 * and then, through an optional interstitial ad, opens the album screen.
 */
package com.lanvalor.valentinedayduallove.photoeditor.photoeditor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerTabStrip;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lanvalor.valentinedayduallove.Globals;
import com.lanvalor.valentinedayduallove.MyAlbumActivity;
import com.lanvalor.valentinedayduallove.R;
import com.lanvalor.valentinedayduallove.StartActivity;
import com.lanvalor.valentinedayduallove.photoeditor.EditorImageHolder;
import com.lanvalor.valentinedayduallove.photoeditor.SeekBarCompat;
import com.lanvalor.valentinedayduallove.photoeditor.TextItemFinder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * The activity is its own click listener for the option row, the close buttons and the text panel
 * icons, and all of them go through the switch on view id in onClick.
 */
public class PhotoEditorActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The one image sticker in edit mode, or null. Being static it is shared by every instance and
     * outlives the activity; setActiveSticker and StickerListener switch it, and most tool clicks
     * take it out of edit mode before opening their panel.
     */
    public static StickerView currentSticker = null;

    /**
     * True while an existing text is being edited; then the add-text button renames the selected
     * text instead of creating one. onCreate and onCanvasTouch set it back to false.
     */
    public static boolean isEditingText = false;
    /**
     * When true, canvas touches leave the text input alone and the add-text button edits rather
     * than adds; onCreate sets it to false.
     */
    public static boolean keepInputText = false;
    /**
     * The text sticker that the font, color and style controls act on. They find its TextEditItem
     * through the view's tag, so it has to be a view that was registered in textItems.
     */
    public static TextStickerView selectedText = null;
    /**
     * Per-text settings kept beside each TextStickerView; a new text's tag is its index here when
     * it is added, so the third text added gets tag 2. It is static, so back and openAlbum clear
     * it to let go of this screen's views.
     */
    public static ArrayList<TextEditItem> textItems = new ArrayList<TextEditItem>();
    /**
     * The picture that flip mirrors; it starts as EditorImageHolder.bitmap and is replaced by each
     * flip.
     */
    private Bitmap sourceBitmap;
    /**
     * The input GPUImage renders effects from. It starts as the same bitmap as sourceBitmap and
     * after a flip is the mirrored bitmap, so effects follow the flip, and since effect output
     * only goes to frameImage, a new effect does not stack on the previous one.
     */
    private Bitmap filterSource;
    public ArrayList<FontItem> fontItems;
    public FontAdapter fontAdapter;

    public ImageView frameImage;
    public ImageView colorOverlayImage;
    public RelativeLayout canvasLayout;
    RelativeLayout stickerContainer;
    public RelativeLayout effectListLayout;
    private Toolbar toolbar;
    /**
     * Seed colors for the text color bar, handed to colorSeekBar in onCreate.
     */
    int[] colorSeeds = new int[]{-1, -6749953, -16776961, -16711936, -16711681, -65536, -65281, -39424, -256, -16777216};
    private LinearLayout filterOption;
    private LinearLayout textOption;
    private LinearLayout stickerOption;
    private LinearLayout flipOption;
    private LinearLayout colorOverlayOption;
    private TextView colorOverlayLabel;
    private TextView flipLabel;
    private TextView stickerLabel;
    private TextView textLabel;
    private TextView effectsLabel;
    private ImageView effectsIcon;
    private ImageView textIcon;
    private ImageView stickerIcon;
    private ImageView flipIcon;
    private ImageView colorOverlayIcon;
    private LinearLayout textEditorSheet, textBgSheet, textToolSheet, textEditSheet, bottomSheet;
    private ProgressDialog progressDialog;
    private RecyclerView effectRecycler, bgColorList;
    /**
     * First the raw file list of the effects asset folder, then replaced by the filtered thumbnail
     * paths with the "effects/" prefix.
     */
    private String[] effectFiles;
    private EffectAdapter effectAdapter;
    private ColorSeekBar colorSeekBar;
    private Switch shadowSwitch, outlineSwitch, boldSwitch, italicSwitch;
    private EditText textInput;
    public TextView bgAlphaLabel;
    private SeekBarCompat bgAlphaSeekBar;
    private RecyclerView fontRecycler;
    private ImageView typeTextIcon, textToolsIcon, fontIcon, colorIcon;
    private RelativeLayout textPanel;
    private RelativeLayout textColorPanel;
    private TabHost stickerTabs;
    private InterstitialAd interstitialAd;
    /**
     * Image stickers in the order they were added; moveToTop moves one to the end and
     * onStickerRemoved takes it out.
     */
    public ArrayList<View> stickerViews;
    private RecyclerView stickerRecycler;
    private StickerAdapter cakeAdapter;
    private StickerAdapter coupleAdapter;
    private StickerAdapter kissAdapter;
    private StickerAdapter roseAdapter;
    private StickerAdapter teddyAdapter;
    /**
     * Each category has ten mipmap ids, and that category's StickerAdapter shows them in this
     * order.
     */
    private final int[] cakeStickers = new int[]{R.mipmap.cake1, R.mipmap.cake2, R.mipmap.cake3, R.mipmap.cake4, R.mipmap.cake5, R.mipmap.cake6, R.mipmap.cake7, R.mipmap.cake8, R.mipmap.cake9, R.mipmap.cake10};
    private final int[] coupleStickers = new int[]{R.mipmap.couple1, R.mipmap.couple2, R.mipmap.couple3, R.mipmap.couple4, R.mipmap.couple5, R.mipmap.couple6, R.mipmap.couple7, R.mipmap.couple8, R.mipmap.couple9, R.mipmap.couple10};
    private final int[] kissStickers = new int[]{R.mipmap.kiss1, R.mipmap.kiss2, R.mipmap.kiss3, R.mipmap.kiss4, R.mipmap.kiss5, R.mipmap.kiss6, R.mipmap.kiss7, R.mipmap.kiss8, R.mipmap.kiss9, R.mipmap.kiss10};
    private final int[] roseStickers = new int[]{R.mipmap.rose1, R.mipmap.rose2, R.mipmap.rose3, R.mipmap.rose4, R.mipmap.rose5, R.mipmap.rose6, R.mipmap.rose7, R.mipmap.rose8, R.mipmap.rose9, R.mipmap.rose10};
    private final int[] teddyStickers = new int[]{R.mipmap.teddy1, R.mipmap.teddy2, R.mipmap.teddy3, R.mipmap.teddy4, R.mipmap.teddy5, R.mipmap.teddy6, R.mipmap.teddy7, R.mipmap.teddy8, R.mipmap.teddy9, R.mipmap.teddy10};

    /**
     * Maps a list position to the colors of one overlay choice; built once in setupBgColors.
     */
    private HashMap<Integer, int[]> bgColors;
    /**
     * The no-effect thumbnail: applyEffect skips the lookup filter for any name that contains it,
     * so the screen opens with no effect chosen.
     */
    private String selectedEffect = "thumb_effect_00001";
    /**
     * Set on the root coordinator layout in onCreate; touches there end text editing and sticker
     * editing, and onCanvasTouch returns false so the touch still reaches other handlers.
     */
    private View.OnTouchListener canvasTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return PhotoEditorActivity.this.onCanvasTouch(view, motionEvent);
        }
    };
    /**
     * The last drawing-cache capture taken by saveLayoutToFile.
     */
    Bitmap savedBitmap = null;

    /**
     * Mode 1 flips top to bottom by scaling y by -1, mode 2 flips left to right by scaling x by
     * -1, and any other mode returns null. The flip button uses mode 2. createBitmap with a matrix
     * builds a new bitmap, so the input is left as it was and the caller decides whether to
     * recycle it.
     */
    public static Bitmap mirrorBitmap(Bitmap bitmap, int mode) {
        Matrix matrix = new Matrix();
        switch (mode) {
            case 1:
                matrix.preScale(1.0f, -1.0f);
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            case 2:
                matrix.preScale(-1.0f, 1.0f);
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            default:
                return null;
        }
    }

    /**
     * Starts a load only when none is running and none is waiting, so a repeated call does not
     * restart the request; onCreate calls it once, at its end.
     */
    private void requestNewInterstitial() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    // Puts the bottom option's icon and label back into the unselected look.
    private void resetOption(View view) {
        // Any view whose id is not one of the five options leaves everything unchanged through the
        // default branch.
        TextView textView;
        switch (view.getId()) {
            case R.id.llcoloroverlay:
                colorOverlayIcon.setImageResource(R.drawable.blendeditor_ic_background);
                textView = colorOverlayLabel;
                break;
            case R.id.llfilter:
                effectsIcon.setImageResource(R.drawable.blendeditor_effectunselected);
                textView = effectsLabel;
                break;
            case R.id.llflip:
                flipIcon.setImageResource(R.drawable.blendeditor_flipunselected);
                textView = flipLabel;
                break;
            case R.id.llsticker:
                stickerIcon.setImageResource(R.drawable.blendeditor_stickerunselected);
                textView = stickerLabel;
                break;
            case R.id.lltext:
                textIcon.setImageResource(R.drawable.blendeditor_textsunelected);
                textView = textLabel;
                break;
            default:
                return;
        }
        // Every option's label goes back to the same white, whichever option it is.
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
    }

    /**
     * Only a VISIBLE view is changed, and to INVISIBLE, so it keeps its layout space; a GONE or
     * INVISIBLE view is left as it is.
     */
    private void hideView(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Globals.albumMode chooses the album tab: 1 opens position 0, 2 opens position 1, and any
     * other value opens position 2. The extra is sent under the key as spelled.
     */
    private void openAlbum() {
        Intent intent;
        switch (Globals.albumMode) {
            case 1:
                intent = new Intent(getApplicationContext(), MyAlbumActivity.class);
                intent.putExtra("fragment_postion", 0);
                break;

            case 2:
                intent = new Intent(getApplicationContext(), MyAlbumActivity.class);
                intent.putExtra("fragment_postion", 1);
                break;

            default:
                intent = new Intent(getApplicationContext(), MyAlbumActivity.class);
                intent.putExtra("fragment_postion", 2);
                break;
        }

        // This clears activities above an existing MyAlbumActivity, and finish() then closes the
        // editor as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The editor is left, so the static text state lets go of its views, as back does.
        textItems.clear();
        selectedText = null;
        startActivity(intent);
        finish();
    }

    /**
     * Connects taps in the effect strip to applyEffect. It has to run after effectAdapter is
     * created, which is why the layout listener in loadEffectThumbnails calls it right after
     * setting the adapter.
     */
    private void setupEffectSelection() {
        this.effectAdapter.setOnEffectClickListener(new EffectAdapter.OnEffectClickListener() {
            @Override
            public void onEffectClick(View view, String effectName) {
                // Names without "thumb_effect_" are ignored. Errors thrown by applyEffect are
                // printed and the picture on screen stays as it was.
                if (effectName.contains("thumb_effect_")) {
                    try {
                        PhotoEditorActivity.this.selectedEffect = effectName;
                        PhotoEditorActivity.this.applyEffect();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e2) {
                        e2.printStackTrace();
                    } catch (ActivityNotFoundException e3) {
                        e3.printStackTrace();
                    } catch (Resources.NotFoundException e4) {
                        e4.printStackTrace();
                    } catch (NullPointerException e5) {
                        e5.printStackTrace();
                    } catch (StackOverflowError e6) {
                        e6.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds a GPUImage filter group with at most one lookup filter and renders filterSource
     * through it into frameImage. The no-effect name skips the filter block and falls through to
     * the plain render at the end, which shows the picture without an effect; a failure while
     * filtering falls through to the same plain render.
     */
    private void applyEffect() {
        try {
            boolean applicable = false;
            GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
            if (!this.selectedEffect.contains("thumb_effect_00001")) {
                try {
                    // applicable is set before the lookup image is loaded, so if that load throws,
                    // the render block below still runs with a group that then holds no filter.
                    applicable = true;
                    GPUImageTwoInputFilter filter = new GPUImageLookupFilter();
                    // The lookup image name comes from the thumbnail name: "thumb_" is removed and
                    // "jpg" becomes "png", so a name such as effects/thumb_effect_00003.jpg asks
                    // for effects/effect_00003.png. loadScaled is given a size of 512 by 512.
                    filter.setBitmap(BitmapLoader.loadScaled(this, new int[]{512, 512}, this.selectedEffect.replace("thumb_", "").replace("jpg", "png")));
                    filterGroup.addFilter(filter);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e2) {
                    e2.printStackTrace();
                } catch (ActivityNotFoundException e3) {
                    e3.printStackTrace();
                } catch (Resources.NotFoundException e4) {
                    e4.printStackTrace();
                } catch (NullPointerException e5) {
                    e5.printStackTrace();
                } catch (StackOverflowError e6) {
                    e6.printStackTrace();
                }
            }
            if (applicable) {
                try {
                    GPUImage gpuImage = new GPUImage(this);
                    gpuImage.setImage(this.filterSource);
                    gpuImage.setFilter(filterGroup);
                    showFilteredBitmap(gpuImage.getBitmapWithFilterApplied());
                    // Returning here skips the plain render below, which runs only when no effect
                    // was chosen or this block threw.
                    return;
                } catch (OutOfMemoryError e7) {
                    e7.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e22) {
                    e22.printStackTrace();
                } catch (ActivityNotFoundException e32) {
                    e32.printStackTrace();
                } catch (Resources.NotFoundException e42) {
                    e42.printStackTrace();
                } catch (NullPointerException e52) {
                    e52.printStackTrace();
                } catch (StackOverflowError e62) {
                    e62.printStackTrace();
                }
            }
            // No effect, or the effect failed: show the unfiltered image.
            GPUImage gpuImage = new GPUImage(this);
            gpuImage.setImage(this.filterSource);
            showFilteredBitmap(gpuImage.getBitmapWithFilterApplied());
        } catch (Exception e73) {
            // errors while filtering are ignored
        }
    }

    /**
     * Builds the five sticker category tabs, one StickerAdapter per category and one click
     * listener shared by all five. The tab order must match the if-chain in onTabClick: 0 Cake, 1
     * Couple, 2 Kiss, 3 Rose, 4 Teddy.
     */
    private void setupStickerTabs() {
        this.stickerTabs = (TabHost) findViewById(R.id.tabhostsnap);
        this.stickerTabs.addTab("Cake");
        this.stickerTabs.addTab("Couple");
        this.stickerTabs.addTab("Kiss");
        this.stickerTabs.addTab("Rose");
        this.stickerTabs.addTab("Teddy");
        this.stickerTabs.setOnTabClickListener(new TabHost.OnTabClickListener() {
            @Override
            public void onTabClick(int i, String str) {
                // The tab is marked first; an index outside 0 to 4 only changes the marked tab and
                // keeps the current list.
                PhotoEditorActivity.this.stickerTabs.setTabSelected(i);
                if (i == 0) {
                    PhotoEditorActivity.this.stickerRecycler.setAdapter(PhotoEditorActivity.this.cakeAdapter);
                }
                if (i == 1) {
                    PhotoEditorActivity.this.stickerRecycler.setAdapter(PhotoEditorActivity.this.coupleAdapter);
                }
                if (i == 2) {
                    PhotoEditorActivity.this.stickerRecycler.setAdapter(PhotoEditorActivity.this.kissAdapter);
                }
                if (i == 3) {
                    PhotoEditorActivity.this.stickerRecycler.setAdapter(PhotoEditorActivity.this.roseAdapter);
                }
                if (i == 4) {
                    PhotoEditorActivity.this.stickerRecycler.setAdapter(PhotoEditorActivity.this.teddyAdapter);
                }
            }
        });
        // stickerRecycler is looked up after the tab listener is set, which works because the
        // listener only reads it on a later tap.
        this.stickerRecycler = (RecyclerView) findViewById(R.id.sticker_recyclerviewsnap);
        this.stickerRecycler.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.stickerRecycler.setLayoutManager(linearLayoutManager);
        this.cakeAdapter = new StickerAdapter(this, this.cakeStickers);
        this.coupleAdapter = new StickerAdapter(this, this.coupleStickers);
        this.kissAdapter = new StickerAdapter(this, this.kissStickers);
        this.roseAdapter = new StickerAdapter(this, this.roseStickers);
        this.teddyAdapter = new StickerAdapter(this, this.teddyStickers);
        // The Cake tab and its list are shown first so the tab strip and the list agree from the
        // start.
        this.stickerTabs.setTabSelected(0);
        this.stickerRecycler.setAdapter(this.cakeAdapter);
        StickerAdapter.OnStickerClickListener stickerClickListener = new StickerAdapter.OnStickerClickListener() {
            @SuppressLint({"CheckResult"})
            @Override
            public void onStickerClick(int position, int resId) {
                // Glide loads the mipmap id, with a placeholder while it loads. The request has no
                // view target; submit() starts it and the result arrives through the listener
                // below.
                RequestBuilder<Drawable> request = Glide.with(PhotoEditorActivity.this).load(Integer.valueOf(resId)).apply(new RequestOptions().placeholder(R.drawable.blendeditor_loadingsticker));
                request.listener(new RequestListener<Drawable>() {
                    // Not a Glide callback; onResourceReady calls it on the UI thread. A drawable
                    // that is not a BitmapDrawable throws ClassCastException here, which the catch
                    // turns into the "Image not found" toast.
                    public void onStickerLoaded(final Drawable drawable) {
                        try {
                            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                            if (bitmap != null) {
                                // The id 0 is not used because a bitmap is given; addStickerView
                                // reads the id only when the bitmap is null.
                                PhotoEditorActivity.this.addStickerView(0, bitmap);
                            }
                        } catch (Exception e) {
                            Toast.makeText(PhotoEditorActivity.this.getApplicationContext(), "Image not found", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves the failure to Glide's usual handling; no toast
                        // is shown for a failed load.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Adding the sticker view is posted to the UI thread, where view changes
                        // must happen. Returning false lets Glide finish delivering to its target
                        // as usual.
                        PhotoEditorActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onStickerLoaded(resource);
                            }
                        });
                        return false;
                    }
                });
                request.submit();
            }
        };
        // One listener serves all five adapters, so a sticker from any category is added the same
        // way.
        this.cakeAdapter.setOnStickerClickListener(stickerClickListener);
        this.coupleAdapter.setOnStickerClickListener(stickerClickListener);
        this.kissAdapter.setOnStickerClickListener(stickerClickListener);
        this.roseAdapter.setOnStickerClickListener(stickerClickListener);
        this.teddyAdapter.setOnStickerClickListener(stickerClickListener);
    }

    /**
     * Runs on each Filter tap. It lists the effects asset folder, keeps only names containing
     * "thumb_", prefixes each with "effects/", and waits for the next layout pass of
     * effectRecycler before creating the adapter, because EffectAdapter is given the recycler's
     * height and getHeight() is 0 until the list has been laid out.
     */
    private void loadEffectThumbnails() {
        try {
            // If listing fails, effectFiles keeps its earlier value; on the first tap that is null
            // and no list is built.
            this.effectFiles = getAssets().list("effects");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (this.effectFiles != null) {
            try {
                List<String> arrayList = new ArrayList<>();
                for (String str : this.effectFiles) {
                    if (str.contains("thumb_")) {
                        try {
                            arrayList.add("effects/" + str);
                        } catch (OutOfMemoryError e2) {
                            e2.printStackTrace();
                        } catch (ArrayIndexOutOfBoundsException e22) {
                            e22.printStackTrace();
                        } catch (ActivityNotFoundException e32) {
                            e32.printStackTrace();
                        } catch (Resources.NotFoundException e42) {
                            e42.printStackTrace();
                        } catch (NullPointerException e5) {
                            e5.printStackTrace();
                        } catch (StackOverflowError e6) {
                            e6.printStackTrace();
                        }
                    }
                }
                // For example, entries thumb_effect_00001.jpg and effect_00001.png leave the
                // single entry effects/thumb_effect_00001.jpg.
                this.effectFiles = arrayList.toArray(new String[arrayList.size()]);
                this.effectRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                // The listener removes itself on its first call, so the adapter is
                                // built once per tap although layout passes repeat;
                                // removeGlobalOnLayoutListener is the older name of the same call
                                // used below API 16.
                                PhotoEditorActivity.this.effectRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                PhotoEditorActivity.this.effectRecycler.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        } catch (OutOfMemoryError e15) {
                            e15.printStackTrace();
                        } catch (ArrayIndexOutOfBoundsException e2) {
                            e2.printStackTrace();
                        } catch (ActivityNotFoundException e3) {
                            e3.printStackTrace();
                        } catch (Resources.NotFoundException e4) {
                            e4.printStackTrace();
                        } catch (NullPointerException e5) {
                            e5.printStackTrace();
                        } catch (StackOverflowError e6) {
                            e6.printStackTrace();
                        }
                        // Each tap replaces effectAdapter with a new one, so setupEffectSelection
                        // must follow to attach the click listener to the new adapter.
                        PhotoEditorActivity.this.effectAdapter = new EffectAdapter(PhotoEditorActivity.this.effectFiles, PhotoEditorActivity.this, PhotoEditorActivity.this.effectRecycler.getHeight());
                        PhotoEditorActivity.this.effectRecycler.setAdapter(PhotoEditorActivity.this.effectAdapter);
                        PhotoEditorActivity.this.setupEffectSelection();
                    }
                });
            } catch (OutOfMemoryError e7) {
                e7.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e22) {
                e22.printStackTrace();
            } catch (ActivityNotFoundException e322) {
                e322.printStackTrace();
            } catch (Resources.NotFoundException e4) {
                e4.printStackTrace();
            } catch (NullPointerException e5) {
                e5.printStackTrace();
            } catch (StackOverflowError e62) {
                e62.printStackTrace();
            }
        }
    }

    /**
     * Effect output goes only to frameImage; sourceBitmap and filterSource are not changed, so a
     * later effect starts again from the unfiltered picture.
     */
    private void showFilteredBitmap(Bitmap bitmap) {
        frameImage.setImageBitmap(bitmap);
    }

    /**
     * Works as a switch: a VISIBLE view is hidden and its option's look reset, and a view in any
     * other state is made VISIBLE. If hiding throws, the catch falls through and the view is made
     * visible again.
     */
    private void toggleView(View view, View option) {
        if (view.getVisibility() == View.VISIBLE) {
            try {
                view.setVisibility(View.INVISIBLE);
                resetOption(option);
                return;
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (NullPointerException e2) {
                e2.printStackTrace();
            } catch (IllegalStateException e3) {
                e3.printStackTrace();
            } catch (NumberFormatException e4) {
                e4.printStackTrace();
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps at most one sticker in edit mode: the previous currentSticker leaves edit mode before
     * the new one enters it. An error from the old sticker is printed and does not stop the
     * switch.
     */
    private void setActiveSticker(StickerView stickerView) {
        if (currentSticker != null) {
            try {
                currentSticker.setInEdit(false);
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (NullPointerException e2) {
                e2.printStackTrace();
            } catch (IllegalStateException e3) {
                e3.printStackTrace();
            } catch (NumberFormatException e4) {
                e4.printStackTrace();
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
        currentSticker = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Builds the overlay color table once and hands it to BgColorAdapter; later calls do nothing
     * because bgColors is set. Entry 0 is the no-overlay choice, which setBgGradient recognizes by
     * its position, not its colors. Solid colors are listed twice because GradientDrawable takes
     * two or more colors and two equal stops draw a flat fill; entries with two or three different
     * colors draw a real gradient.
     */
    private void setupBgColors() {
        if (this.bgColors == null) {
            this.bgColors = new HashMap();
            this.bgColors.put(Integer.valueOf(0), new int[]{0, 0, 0});
            this.bgColors.put(Integer.valueOf(1), new int[]{Color.parseColor("#4e4e4e"), Color.parseColor("#4e4e4e")});
            this.bgColors.put(Integer.valueOf(2), new int[]{Color.parseColor("#2f328f"), Color.parseColor("#2f328f")});
            this.bgColors.put(Integer.valueOf(3), new int[]{Color.parseColor("#5cebcd"), Color.parseColor("#5cebcd")});
            this.bgColors.put(Integer.valueOf(4), new int[]{Color.parseColor("#8a9cff"), Color.parseColor("#8a9cff")});
            this.bgColors.put(Integer.valueOf(5), new int[]{Color.parseColor("#000000"), Color.parseColor("#000000")});
            this.bgColors.put(Integer.valueOf(6), new int[]{Color.parseColor("#37cee1"), Color.parseColor("#37cee1")});
            this.bgColors.put(Integer.valueOf(7), new int[]{Color.parseColor("#2257ff"), Color.parseColor("#2257ff")});
            this.bgColors.put(Integer.valueOf(8), new int[]{Color.parseColor("#00FFFF"), Color.parseColor("#00FFFF")});
            this.bgColors.put(Integer.valueOf(9), new int[]{Color.parseColor("#8327ea"), Color.parseColor("#8327ea")});
            this.bgColors.put(Integer.valueOf(10), new int[]{Color.parseColor("#8940ff"), Color.parseColor("#8940ff")});
            this.bgColors.put(Integer.valueOf(11), new int[]{Color.parseColor("#73321e"), Color.parseColor("#73321e")});
            this.bgColors.put(Integer.valueOf(12), new int[]{Color.parseColor("#a32ea0"), Color.parseColor("#a32ea0")});
            this.bgColors.put(Integer.valueOf(13), new int[]{Color.parseColor("#bbbbbb"), Color.parseColor("#bbbbbb")});
            this.bgColors.put(Integer.valueOf(14), new int[]{Color.parseColor("#cb1e22"), Color.parseColor("#cb1e22")});
            this.bgColors.put(Integer.valueOf(15), new int[]{Color.parseColor("#e441fe"), Color.parseColor("#e441fe")});
            this.bgColors.put(Integer.valueOf(16), new int[]{Color.parseColor("#fe6915"), Color.parseColor("#fe6915")});
            this.bgColors.put(Integer.valueOf(17), new int[]{Color.parseColor("#ff9d46"), Color.parseColor("#fe5b7a")});
            this.bgColors.put(Integer.valueOf(18), new int[]{Color.parseColor("#feaead"), Color.parseColor("#feaead")});
            this.bgColors.put(Integer.valueOf(19), new int[]{Color.parseColor("#fefefe"), Color.parseColor("#fefefe")});
            this.bgColors.put(Integer.valueOf(20), new int[]{Color.parseColor("#ff5a60"), Color.parseColor("#ff5a60")});
            this.bgColors.put(Integer.valueOf(21), new int[]{Color.parseColor("#ff458e"), Color.parseColor("#ff458e")});
            this.bgColors.put(Integer.valueOf(22), new int[]{Color.parseColor("#ffbb00"), Color.parseColor("#ffbb00")});
            this.bgColors.put(Integer.valueOf(23), new int[]{Color.parseColor("#ffe431"), Color.parseColor("#ffe431")});
            this.bgColors.put(Integer.valueOf(24), new int[]{Color.parseColor("#fff391"), Color.parseColor("#fff391")});
            this.bgColors.put(Integer.valueOf(25), new int[]{Color.parseColor("#0a49bd"), Color.parseColor("#cd36a1"), Color.parseColor("#f75e63")});
            this.bgColors.put(Integer.valueOf(26), new int[]{Color.parseColor("#3fd4f5"), Color.parseColor("#f08887"), Color.parseColor("#fe6152")});
            this.bgColors.put(Integer.valueOf(27), new int[]{Color.parseColor("#6ba3f1"), Color.parseColor("#39e5fa"), Color.parseColor("#abfaaf")});
            this.bgColors.put(Integer.valueOf(28), new int[]{Color.parseColor("#6fe4d2"), Color.parseColor("#8d86e5")});
            this.bgColors.put(Integer.valueOf(29), new int[]{Color.parseColor("#8ff6e3"), Color.parseColor("#d5f6a7")});
            this.bgColors.put(Integer.valueOf(30), new int[]{Color.parseColor("#9bf0eb"), Color.parseColor("#4dccc3")});
            this.bgColors.put(Integer.valueOf(31), new int[]{Color.parseColor("#9f84f9"), Color.parseColor("#e6c2fa"), Color.parseColor("#8edfd7")});
            this.bgColors.put(Integer.valueOf(32), new int[]{Color.parseColor("#20b5e0"), Color.parseColor("#3c43d1")});
            this.bgColors.put(Integer.valueOf(33), new int[]{Color.parseColor("#28b7b5"), Color.parseColor("#beec89")});
            this.bgColors.put(Integer.valueOf(34), new int[]{Color.parseColor("#37bd52"), Color.parseColor("#02ac7c"), Color.parseColor("#00458c")});
            this.bgColors.put(Integer.valueOf(35), new int[]{Color.parseColor("#69c2fe"), Color.parseColor("#f6c0f2")});
            this.bgColors.put(Integer.valueOf(36), new int[]{Color.parseColor("#73cdce"), Color.parseColor("#b9d6ba"), Color.parseColor("#f7ad75")});
            this.bgColors.put(Integer.valueOf(37), new int[]{Color.parseColor("#73d885"), Color.parseColor("#c9e078"), Color.parseColor("#ed83b0")});
            this.bgColors.put(Integer.valueOf(38), new int[]{Color.parseColor("#5848f1"), Color.parseColor("#8cc7e5")});
            this.bgColors.put(Integer.valueOf(39), new int[]{Color.parseColor("#7684fe"), Color.parseColor("#e27df7")});
            this.bgColors.put(Integer.valueOf(40), new int[]{Color.parseColor("#f2a3f6"), Color.parseColor("#d929e4")});
            this.bgColors.put(Integer.valueOf(41), new int[]{Color.parseColor("#fa7592"), Color.parseColor("#ff998a")});
            this.bgColors.put(Integer.valueOf(42), new int[]{Color.parseColor("#fd7492"), Color.parseColor("#ffdf36")});
            this.bgColors.put(Integer.valueOf(43), new int[]{Color.parseColor("#fdd2fd"), Color.parseColor("#fbcbbf")});
            this.bgColors.put(Integer.valueOf(44), new int[]{Color.parseColor("#fead92"), Color.parseColor("#fe7fd0")});
            this.bgColors.put(Integer.valueOf(45), new int[]{Color.parseColor("#feae28"), Color.parseColor("#ff389d")});
            this.bgColorList.setAdapter(new BgColorAdapter(this, this.bgColors));
        }
    }

    /**
     * The last step of a save: a loaded interstitial is shown and its onAdClosed callback opens
     * the album; with no loaded ad the album opens at once.
     */
    private void showAdThenOpen() {
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        } else {
            openAlbum();
        }
    }

    /**
     * Handler for the bold switch. With no selected text it shows a toast and unchecks the switch,
     * since nothing would carry the style. Otherwise it finds the selected text's TextEditItem by
     * its tag and sets bold on both the item and the view; if no item matches, neither changes.
     */
    public void onBoldToggled(CompoundButton compoundButton, boolean z) {
        if (selectedText == null) {
            try {
                Toast.makeText(this, "Please select the text first.", Toast.LENGTH_SHORT).show();
                this.boldSwitch.setChecked(false);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodError e2) {
                e2.printStackTrace();
            } catch (NullPointerException e3) {
                e3.printStackTrace();
            } catch (IllegalStateException e4) {
                e4.printStackTrace();
            } catch (NumberFormatException e5) {
                e5.printStackTrace();
            } catch (Exception e6) {
                e6.printStackTrace();
            }
        } else if (z) {
            try {
                if (!(selectedText == null || textItems == null)) {
                    if (selectedText.getTag().toString() == null) {
                        return;
                    }
                    TextEditItem item = TextItemFinder.find(textItems, selectedText.getTag().toString());
                    if (item != null) {
                        item.setBold(true);
                        selectedText.setBold(true);
                    }
                }
            } catch (NoSuchMethodError e22) {
                e22.printStackTrace();
            } catch (NullPointerException e32) {
                e32.printStackTrace();
            } catch (IllegalStateException e42) {
                e42.printStackTrace();
            } catch (NumberFormatException e52) {
                e52.printStackTrace();
            } catch (Exception e62) {
                e62.printStackTrace();
            }
        } else if (!(selectedText == null || textItems == null)) {
            if (selectedText.getTag().toString() == null) {
                return;
            }
            try {
                TextEditItem item2 = TextItemFinder.find(textItems, selectedText.getTag().toString());
                if (item2 != null) {
                    item2.setBold(false);
                    selectedText.setBold(false);
                }
            } catch (NoSuchMethodError e222) {
                e222.printStackTrace();
            } catch (NullPointerException e322) {
                e322.printStackTrace();
            } catch (IllegalStateException e422) {
                e422.printStackTrace();
            } catch (NumberFormatException e522) {
                e522.printStackTrace();
            } catch (Exception e622) {
                e622.printStackTrace();
            }
        }
    }

    /**
     * The drawing cache captures the canvas as drawn, including stickers, text and the color
     * overlay. The folder is created first in case it does not exist yet. It draws the views, so
     * it runs on the UI thread.
     */
    public Bitmap saveLayoutToFile(RelativeLayout relativeLayout, String str) {
        relativeLayout.setDrawingCacheEnabled(true);
        relativeLayout.buildDrawingCache();
        this.savedBitmap = relativeLayout.getDrawingCache();
        boolean written = false;
        try {
            // The folder is created from StartActivity.saveFolderPath; str is expected to lie
            // inside it, as SaveImageTask builds it.
            new File(StartActivity.saveFolderPath + File.separator).mkdirs();
            try (OutputStream fileOutputStream = new FileOutputStream(str)) {
                // compress returns false when the bitmap could not be written, and that result,
                // not only the lack of an exception, decides written.
                written = this.savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            }
        } catch (Exception e) {
            written = false;
            e.printStackTrace();
        } finally {
            // The cache is destroyed in finally, so it is released even when writing fails.
            relativeLayout.destroyDrawingCache();
        }
        relativeLayout.setDrawingCacheEnabled(false);
        // The capture is recycled once written; the one caller shown only compares the returned
        // reference with null.
        this.savedBitmap.recycle();
        System.gc();
        // null tells the caller that no picture was written.
        return written ? this.savedBitmap : null;
    }

    /**
     * Handler for the italic switch, following the same steps as onBoldToggled: a toast and an
     * unchecked switch without a selected text, otherwise italic is set on both the matching
     * TextEditItem and the view.
     */
    public void onItalicToggled(CompoundButton compoundButton, boolean z) {
        if (selectedText == null) {
            try {
                Toast.makeText(this, "Please select the text first.", Toast.LENGTH_SHORT).show();
                this.italicSwitch.setChecked(false);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodError e2) {
                e2.printStackTrace();
            } catch (NullPointerException e3) {
                e3.printStackTrace();
            } catch (IllegalStateException e4) {
                e4.printStackTrace();
            } catch (NumberFormatException e5) {
                e5.printStackTrace();
            } catch (Exception e6) {
                e6.printStackTrace();
            }
        } else if (z) {
            try {
                if (!(selectedText == null || textItems == null)) {
                    if (selectedText.getTag().toString() == null) {
                        return;
                    }
                    TextEditItem item = TextItemFinder.find(textItems, selectedText.getTag().toString());
                    if (item != null) {
                        item.setItalic(true);
                        selectedText.setItalic(true);
                    }
                }
            } catch (NoSuchMethodError e22) {
                e22.printStackTrace();
            } catch (NullPointerException e32) {
                e32.printStackTrace();
            } catch (IllegalStateException e42) {
                e42.printStackTrace();
            } catch (NumberFormatException e52) {
                e52.printStackTrace();
            } catch (Exception e62) {
                e62.printStackTrace();
            }
        } else if (!(selectedText == null || textItems == null)) {
            if (selectedText.getTag().toString() == null) {
                return;
            }
            try {
                TextEditItem item2 = TextItemFinder.find(textItems, selectedText.getTag().toString());
                if (item2 != null) {
                    item2.setItalic(false);
                    selectedText.setItalic(false);
                }
            } catch (NoSuchMethodError e222) {
                e222.printStackTrace();
            } catch (NullPointerException e322) {
                e322.printStackTrace();
            } catch (IllegalStateException e422) {
                e422.printStackTrace();
            } catch (NumberFormatException e522) {
                e522.printStackTrace();
            } catch (Exception e622) {
                e622.printStackTrace();
            }
        }
    }

    /**
     * Creates an image sticker from a bitmap, or from resId when the bitmap is null, adds it to
     * canvasLayout, records it in stickerViews and makes it the active sticker. With layoutMode 0,
     * the value onCreate sets, it fills the canvas; with any other mode it takes the canvas width
     * and frameImage's measured height.
     */
    public void addStickerView(int resId, Bitmap bitmap) {
        StickerView stickerView = new StickerView(this, layoutMode);

        if (bitmap == null) {
            stickerView.setImageResource(resId);
        } else {
            stickerView.setBitmap(bitmap);
        }

        // Each sticker gets its own StickerListener holding that sticker, so a removal knows which
        // view to drop.
        stickerView.setOperationListener(new StickerListener(stickerView));
        int height = frameImage.getMeasuredHeight();
        RelativeLayout.LayoutParams localLayoutParams;
        if (layoutMode == 0) {
            localLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            localLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    height);
        }

        // Added as the last child, so it draws above the photo, the overlay and the stickers and
        // texts added before it.
        this.canvasLayout.addView(stickerView, localLayoutParams);

        this.stickerViews.add(stickerView);
        setActiveSticker(stickerView);
    }

    /**
     * Does something only while a dialog is showing, and clears the field so later calls do
     * nothing; onDestroy calls it so no dialog is left open.
     */
    public void dismissProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    /**
     * Called by the color bar with an alpha, a color and a combined value. It stores alpha and
     * color in the selected text's item, then paints the view with colorSeekBar.getColor(), the
     * bar's current color, instead of the third argument. Without a selected text it only shows a
     * toast.
     */
    public void onTextColorChanged(int alpha, int color, int combinedColor) {
        if (selectedText == null) {
            try {
                Toast.makeText(this, "Please select the text first.", Toast.LENGTH_SHORT).show();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodError e2) {
                e2.printStackTrace();
            } catch (NullPointerException e3) {
                e3.printStackTrace();
            } catch (IllegalStateException e4) {
                e4.printStackTrace();
            } catch (NumberFormatException e5) {
                e5.printStackTrace();
            } catch (Exception e6) {
                e6.printStackTrace();
            }
        } else if (selectedText != null && textItems != null) {
            if (selectedText.getTag().toString() == null) {
                return;
            }
            try {
                TextEditItem item = TextItemFinder.find(textItems, selectedText.getTag().toString());

                if (item != null) {
                    item.setAlpha(alpha);
                    item.setColor(color);
                    selectedText.setTextColor(this.colorSeekBar.getColor());
                }
            } catch (NoSuchMethodError e22) {
                e22.printStackTrace();
            } catch (NullPointerException e32) {
                e32.printStackTrace();
            } catch (IllegalStateException e42) {
                e42.printStackTrace();
            } catch (NumberFormatException e52) {
                e52.printStackTrace();
            } catch (Exception e62) {
                e62.printStackTrace();
            }
        }
    }

    /**
     * Back first closes one open sheet, checked in the order bottom sheet, overlay colors, text
     * editor, so each press closes at most one. Only when none is visible does it clear the static
     * text state and leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (bottomSheet.getVisibility() == View.VISIBLE) {
            hideView(bottomSheet);
        } else if (textBgSheet.getVisibility() == View.VISIBLE) {
            hideView(textBgSheet);
        } else if (textEditorSheet.getVisibility() == View.VISIBLE) {
            hideView(textEditorSheet);
        } else {
            textItems.clear();
            selectedText = null;
            isEditingText = false;
            super.onBackPressed();
        }
    }

    /**
     * Dispatch for the option row and the text panel. Most branches first hide the effect strip
     * and the sticker list so one tool area shows at a time. Branches that return handle
     * everything themselves; the ones that break, a failed add-text and ivCloseN, end below by
     * also hiding the bottom sheet.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivAddTextSticker:
                effectListLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);

                // While editing, the button renames the selected text: both the view and its
                // TextEditItem get the input. With no selected text it just returns.
                if (isEditingText || keepInputText) {
                    try {
                        if (selectedText != null) {
                            selectedText.setText(textInput.getText().toString());
                            TextEditItem item = TextItemFinder.find(textItems, selectedText.getTag().toString());
                            if (item != null) {
                                item.setText(textInput.getText().toString());
                            }
                        }
                        return;
                    } catch (NoSuchMethodError e222) {
                        e222.printStackTrace();
                    } catch (NullPointerException e322) {
                        e322.printStackTrace();
                    } catch (IllegalStateException e422) {
                        e422.printStackTrace();
                    } catch (NumberFormatException e522) {
                        e522.printStackTrace();
                    } catch (Exception e622) {
                        e622.printStackTrace();
                    }
                } else if (!this.textInput.getText().toString().equals("")) {
                    try {
                        TextStickerView textStickerView = new TextStickerView(this);
                        textStickerView.setText(textInput.getText().toString());
                        // A new text starts in colorPrimary with the typed text and its style
                        // flags off in its TextEditItem; the view handles its own touches.
                        textStickerView.setTextColor(getResources().getColor(R.color.colorPrimary));
                        textStickerView.setOnTouchListener(textStickerView);
                        textItems.add(new TextEditItem(textStickerView, 0, 100, 0, 255, this.textInput.getText().toString(), false, false, false, false, 0));
                        // The list index is set as the tag twice, first as a String through the
                        // item's view and then as an Integer on the new view; toString() gives the
                        // same text either way, such as "0" for the first text, and that text is
                        // what TextItemFinder.find receives.
                        textItems.get(textItems.size() - 1).getView().setTag(String.valueOf(textItems.size() - 1));
                        textStickerView.setTag(Integer.valueOf(textItems.size() - 1));
                        this.canvasLayout.addView(textStickerView);
                        // The new text becomes the selected one, and the color bar goes back to
                        // its first positions to match a fresh text.
                        selectedText = textStickerView;
                        this.colorSeekBar.setAlphaBarPosition(0);
                        this.colorSeekBar.setColorBarPosition(0);
                        return;
                    } catch (Resources.NotFoundException e4) {
                        e4.printStackTrace();
                    } catch (NoSuchMethodError e2222) {
                        e2222.printStackTrace();
                    } catch (NullPointerException e3222) {
                        e3222.printStackTrace();
                    } catch (IllegalStateException e4222) {
                        e4222.printStackTrace();
                    } catch (NumberFormatException e5222) {
                        e5222.printStackTrace();
                    } catch (Exception e6222) {
                        e6222.printStackTrace();
                    }
                } else {
                    return;
                }
                // after a failure the bottom sheet is closed like ivCloseN does
                break;
            case R.id.ivCloseN:
                break;
            // ivColor, ivFont, ivTexttools and ivTypeTextHere each show one text sub-panel and
            // make the other sub-panels and the overlay sheet INVISIBLE.
            case R.id.ivColor:
                effectListLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);

                textBgSheet.setVisibility(View.INVISIBLE);
                textColorPanel.setVisibility(View.VISIBLE);
                textPanel.setVisibility(View.INVISIBLE);
                textToolSheet.setVisibility(View.INVISIBLE);
                textEditSheet.setVisibility(View.INVISIBLE);

                return;
            case R.id.ivFont:
                effectListLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);

                textBgSheet.setVisibility(View.INVISIBLE);
                textColorPanel.setVisibility(View.INVISIBLE);
                textToolSheet.setVisibility(View.INVISIBLE);
                textPanel.setVisibility(View.VISIBLE);
                textEditSheet.setVisibility(View.INVISIBLE);

                return;
            case R.id.ivTexttools:
                effectListLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);

                textBgSheet.setVisibility(View.INVISIBLE);
                textColorPanel.setVisibility(View.INVISIBLE);
                textToolSheet.setVisibility(View.VISIBLE);
                textPanel.setVisibility(View.INVISIBLE);
                textEditSheet.setVisibility(View.INVISIBLE);
                return;
            case R.id.ivTypeTextHere:
                effectListLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);

                textBgSheet.setVisibility(View.INVISIBLE);
                textColorPanel.setVisibility(View.INVISIBLE);
                textPanel.setVisibility(View.INVISIBLE);
                textToolSheet.setVisibility(View.INVISIBLE);
                textEditSheet.setVisibility(View.VISIBLE);

                return;
            // Closing the text editor resets the Text option's look and clears the selection on
            // the selected text, which is passed to itself.
            case R.id.llTextClose:
                effectListLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);

                hideView(textEditorSheet);
                resetOption(textOption);
                if (selectedText != null) {
                    selectedText.clearSelection(selectedText);
                    return;
                }
                return;
            // Overlay colors: ends sticker editing, toggles the overlay sheet and builds the color
            // list on first use.
            case R.id.llcoloroverlay:
                effectListLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);

                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                toggleView(textBgSheet, colorOverlayOption);
                setupBgColors();

                return;
            // Filter: shows the effect strip, closes the overlay sheet and lists the thumbnails
            // again.
            case R.id.llfilter: {
                stickerContainer.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.VISIBLE);

                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                hideView(textBgSheet);
                loadEffectThumbnails();

                return;
            }
            // Flip needs a picture: with a drawable in frameImage and a sourceBitmap it mirrors
            // sourceBitmap left to right and shows it, which also replaces any effect on screen.
            // Without them it shows a toast.
            case R.id.llflip:
                effectListLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);

                if (frameImage != null && frameImage.getDrawable() != null && this.sourceBitmap != null) {
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    hideView(this.textBgSheet);
                    this.sourceBitmap = mirrorBitmap(this.sourceBitmap, 2);
                    this.frameImage.setImageBitmap(this.sourceBitmap);
                    if (this.filterSource != null) {
                        // The previous filterSource is recycled and replaced by the bitmap now
                        // shown, the mirrored picture, so sourceBitmap and filterSource are again
                        // the same bitmap, as at start.
                        this.filterSource.recycle();
                        this.filterSource = null;
                    }
                    this.filterSource = ((BitmapDrawable) this.frameImage.getDrawable()).getBitmap();

                    return;
                }
                Toast.makeText(getApplicationContext(), "Image not found, Please try again", Toast.LENGTH_LONG).show();
                return;
            // Sticker: shows the sticker list and closes the overlay sheet; a sticker is added
            // only when one is tapped.
            case R.id.llsticker: {
                effectListLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.VISIBLE);
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                hideView(textBgSheet);

                return;
            }
            case R.id.ivCloseOverlay: {
                effectListLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                hideView(textBgSheet);

                resetOption(colorOverlayOption);

                return;
            }
            // Text: opens and fills the editor sheet when it is INVISIBLE, otherwise hides it and
            // resets the option.
            case R.id.lltext:
                effectListLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);

                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                if (textEditorSheet.getVisibility() == View.INVISIBLE) {
                    hideView(textBgSheet);
                    textBgSheet.setVisibility(View.INVISIBLE);
                    textColorPanel.setVisibility(View.INVISIBLE);
                    textPanel.setVisibility(View.INVISIBLE);
                    textToolSheet.setVisibility(View.INVISIBLE);
                    textEditSheet.setVisibility(View.VISIBLE);
                    // A new text starts from a blank input; while editing, the input is filled
                    // with the selected item's text and the cursor is put at its end.
                    if (!isEditingText) {
                        this.textInput.setText("");
                    } else {
                        if (selectedText != null) {
                            TextEditItem item = TextItemFinder.find(textItems, selectedText.getTag().toString());
                            this.textInput.setText(item.getText());
                            this.textInput.setSelection(item.getText().length());
                        }
                    }
                    // The font list is rebuilt from the fontcategory string array each time the
                    // sheet opens; with an empty array no adapter is set and the sheet stays
                    // closed.
                    List<String> asList = Arrays.asList(getResources().getStringArray(R.array.fontcategory));
                    this.fontItems = new ArrayList();
                    for (int i = 0; i < asList.size(); i++) {
                        FontItem fontItem = new FontItem();
                        fontItem.setName(asList.get(i));
                        this.fontItems.add(fontItem);
                    }
                    if (asList.size() > 0) {
                        this.fontAdapter = new FontAdapter(this, this.fontItems, asList.size());
                        this.fontRecycler.setAdapter(this.fontAdapter);
                        // The sheet is INVISIBLE here, so toggleView makes it visible.
                        toggleView(this.textEditorSheet, textOption);
                    }
                    return;
                }
                hideView(textEditorSheet);
                resetOption(textOption);
                return;
            default:
                return;
        }
        effectListLayout.setVisibility(View.GONE);
        stickerContainer.setVisibility(View.GONE);
        hideView(bottomSheet);
    }

    /**
     * Looks up the views, sizes the canvas and shows the picture, then wires every listener,
     * creates the sticker list and requests the interstitial ad. Listeners are set after the views
     * they read are looked up, and the canvas is sized before the picture is shown in it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // 0 makes new stickers fill the canvas in addStickerView.
        layoutMode = 0;
        setContentView(R.layout.photoeditor_activity);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView title = (TextView) this.toolbar.findViewById(R.id.toolbar_title);
        title.setText("Photo Editor");
        title.setTypeface(Globals.titleTypeface);

        setSupportActionBar(this.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setDisplayShowTitleEnabled(false);

        this.toolbar.bringToFront();
        // The static flags are reset because an earlier editor may have left them set.
        isEditingText = false;
        keepInputText = false;
        CoordinatorLayout mainLayout = (CoordinatorLayout) findViewById(R.id.rlMainActivity);
        this.canvasLayout = (RelativeLayout) findViewById(R.id.rlMain);

        this.frameImage = (ImageView) findViewById(R.id.ivFrame);
        this.colorOverlayImage = (ImageView) findViewById(R.id.bgcoloroverlay);

        effectListLayout = (RelativeLayout) findViewById(R.id.effectlist);
        stickerContainer = (RelativeLayout) findViewById(R.id.sticker_containersnap);
        this.effectRecycler = (RecyclerView) findViewById(R.id.rvselecteffect);
        this.effectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        setupStickerTabs();
        this.filterOption = (LinearLayout) findViewById(R.id.llfilter);
        this.textOption = (LinearLayout) findViewById(R.id.lltext);
        this.stickerOption = (LinearLayout) findViewById(R.id.llsticker);
        this.flipOption = (LinearLayout) findViewById(R.id.llflip);
        this.colorOverlayOption = (LinearLayout) findViewById(R.id.llcoloroverlay);

        filterOption.setOnClickListener(this);
        textOption.setOnClickListener(this);
        stickerOption.setOnClickListener(this);
        flipOption.setOnClickListener(this);
        colorOverlayOption.setOnClickListener(this);

        this.effectsIcon = (ImageView) findViewById(R.id.ivEffects);
        this.textIcon = (ImageView) findViewById(R.id.ivText);
        this.stickerIcon = (ImageView) findViewById(R.id.ivSticker);
        this.flipIcon = (ImageView) findViewById(R.id.ivFlip);
        this.colorOverlayIcon = (ImageView) findViewById(R.id.llTextBg);
        this.effectsLabel = (TextView) findViewById(R.id.txt_effects);
        this.textLabel = (TextView) findViewById(R.id.txt_text);
        this.stickerLabel = (TextView) findViewById(R.id.txt_sticker);
        this.flipLabel = (TextView) findViewById(R.id.txt_flips);
        this.colorOverlayLabel = (TextView) findViewById(R.id.txt_colorbackground);

        findViewById(R.id.ivCloseOverlay).setOnClickListener(this);
        PagerTabStrip pagerTabStrip = (PagerTabStrip) findViewById(R.id.pagertabstrip);
        ImageView closeButton = (ImageView) findViewById(R.id.ivCloseN);

        pagerTabStrip.setTabIndicatorColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        // Without a picture in EditorImageHolder the canvas keeps its layout size and sourceBitmap
        // stays null, so flip shows its toast.
        if (EditorImageHolder.bitmap != null) {
            this.canvasLayout.getLayoutParams().width = getWindowManager().getDefaultDisplay().getWidth();
            // Height is the display width times 2 divided by 3.3, rounded: a 1080-pixel display
            // gives 2160 / 3.3 = 654.5, so 655 pixels.
            this.canvasLayout.getLayoutParams().height = (int) Math.round(((double) (getWindowManager().getDefaultDisplay().getWidth() * 2)) / 3.3);
            this.canvasLayout.requestLayout();
            this.frameImage.setImageBitmap(EditorImageHolder.bitmap);

            this.sourceBitmap = EditorImageHolder.bitmap;
            // Both fields point at the same bitmap until the first flip.
            this.filterSource = this.sourceBitmap;
        }

        // Touches on the whole screen layout go to onCanvasTouch.
        mainLayout.setOnTouchListener(this.canvasTouchListener);
        this.textEditorSheet = (LinearLayout) findViewById(R.id.bottomSheetForTextEditor);
        this.colorSeekBar = (ColorSeekBar) findViewById(R.id.colorSlider);

        findViewById(R.id.llTextClose).setOnClickListener(this);
        this.bgAlphaLabel = (TextView) findViewById(R.id.tvBgPer);
        // The bar starts at its first positions, as a new text does.
        this.colorSeekBar.setAlphaBarPosition(0);
        this.colorSeekBar.setColorSeeds(this.colorSeeds);
        this.colorSeekBar.setColorBarPosition(0);
        // Every change on the color bar goes to onTextColorChanged.
        this.colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChange(int alpha, int rgb, int color) {
                PhotoEditorActivity.this.onTextColorChanged(alpha, rgb, color);
            }
        });

        this.shadowSwitch = (Switch) findViewById(R.id.txt_shadow);
        this.outlineSwitch = (Switch) findViewById(R.id.txt_outline);
        this.boldSwitch = (Switch) findViewById(R.id.txt_bold);
        this.italicSwitch = (Switch) findViewById(R.id.txt_italic);

        findViewById(R.id.ivAddTextSticker).setOnClickListener(this);
        this.bgAlphaSeekBar = (SeekBarCompat) findViewById(R.id.tvBgSeekbar);
        this.textEditSheet = (LinearLayout) findViewById(R.id.rlEditText);
        this.textInput = (EditText) findViewById(R.id.etForText);

        this.typeTextIcon = (ImageView) findViewById(R.id.ivTypeTextHere);
        this.typeTextIcon.setOnClickListener(this);

        this.fontIcon = (ImageView) findViewById(R.id.ivFont);
        this.fontIcon.setOnClickListener(this);
        this.colorIcon = (ImageView) findViewById(R.id.ivColor);
        this.colorIcon.setOnClickListener(this);
        this.textToolsIcon = (ImageView) findViewById(R.id.ivTexttools);
        this.textToolSheet = (LinearLayout) findViewById(R.id.rlTextTool);
        this.textToolsIcon.setOnClickListener(this);
        this.textPanel = (RelativeLayout) findViewById(R.id.rlText);
        this.fontRecycler = (RecyclerView) findViewById(R.id.rvAssestText);
        this.textColorPanel = (RelativeLayout) findViewById(R.id.rlTextColor);
        this.textBgSheet = (LinearLayout) findViewById(R.id.rlTextBg);
        this.bgColorList = (RecyclerView) findViewById(R.id.rvBgForText);
        this.fontRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Overlay colors are shown in a two-row grid that scrolls sideways.
        this.bgColorList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.HORIZONTAL, false));

        this.bgAlphaSeekBar.setOnSeekBarChangeListener(new AlphaSeekListener());
        // Each style switch goes to its handler; when a handler unchecks its switch, the change
        // calls the handler again with false.
        this.shadowSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                PhotoEditorActivity.this.onShadowToggled(compoundButton, z);
            }
        });
        this.outlineSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                PhotoEditorActivity.this.onOutlineToggled(compoundButton, z);
            }
        });
        this.italicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                PhotoEditorActivity.this.onItalicToggled(compoundButton, z);
            }
        });
        this.boldSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                PhotoEditorActivity.this.onBoldToggled(compoundButton, z);
            }
        });
        this.bottomSheet = (LinearLayout) findViewById(R.id.bottomsheet);
        closeButton.setOnClickListener(this);

        // Created before any sticker can be added, since addStickerView and StickerListener use
        // it.
        this.stickerViews = new ArrayList();
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.InterstitialAd));
        // Closing the ad opens the album, so a save that showed an ad still ends on the album
        // screen.
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                PhotoEditorActivity.this.openAlbum();
            }
        });
        requestNewInterstitial();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_picker, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up in the toolbar acts like back, closing open sheets first.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Done closes the bottom sheet and takes the active sticker out of edit mode and the
        // selected text out of selection before SaveImageTask captures the canvas, so the capture
        // is drawn in that state.
        if (menuItem.getItemId() == R.id.Done) {
            hideView(bottomSheet);
            if (currentSticker != null) {
                currentSticker.setInEdit(false);
            }
            if (selectedText != null) {
                selectedText.clearSelection(selectedText);
            }
            // The string argument is not read; onPreExecute generates the file name.
            new SaveImageTask().execute(new String[]{""});
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called from the font list with the chosen typeface and its index. It stores the index in the
     * selected text's item, sets the typeface on the view and refreshes the list. The "select the
     * text first" toast shows when no text is selected, and also when any step throws, because the
     * catch falls through to it.
     */
    public void applyFont(Typeface typeface, int fontIndex) {
        if (selectedText != null) {
            try {
                TextEditItem item = TextItemFinder.find(textItems, selectedText.getTag().toString());
                if (item != null) {
                    item.setFontIndex(fontIndex);
                }
                selectedText.setTypefaceN(typeface);
                if (this.fontAdapter != null) {
                    this.fontAdapter.notifyDataSetChanged();
                }
                return;
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (NullPointerException e2) {
                e2.printStackTrace();
            } catch (IllegalStateException e3) {
                e3.printStackTrace();
            } catch (NumberFormatException e4) {
                e4.printStackTrace();
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
        Toast.makeText(this, "Please select the text first.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called from the overlay color list. Position 0 removes the overlay and hides it. Any other
     * position sizes the overlay to frameImage so it covers the picture, draws the colors from
     * top-right to bottom-left, and sets alpha and slider to 80 of 255.
     */
    public void setBgGradient(int[] colors, int position) {
        if (position == 0) {
            try {
                this.colorOverlayImage.setBackground(null);
                this.colorOverlayImage.setVisibility(View.INVISIBLE);
                return;
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (NullPointerException e2) {
                e2.printStackTrace();
            } catch (IllegalStateException e3) {
                e3.printStackTrace();
            } catch (NumberFormatException e4) {
                e4.printStackTrace();
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
        this.colorOverlayImage.setVisibility(View.VISIBLE);
        this.colorOverlayImage.getLayoutParams().height = this.frameImage.getHeight();
        this.colorOverlayImage.getLayoutParams().width = this.frameImage.getWidth();
        this.colorOverlayImage.requestLayout();
        this.colorOverlayImage.setBackground(new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors));
        this.bgAlphaSeekBar.setProgress(80);
        // The label shows 80 / 2.55 = 31.37, rounded to 31%, the same formula AlphaSeekListener
        // uses.
        this.bgAlphaLabel.setText(((int) Math.round(31.372549019607845d)) + "%");
        if (!(this.colorOverlayImage.getBackground() == null || this.colorOverlayImage.getBackground() == null)) {
            try {
                this.colorOverlayImage.getBackground().setAlpha(80);
            } catch (NoSuchMethodError e22) {
                e22.printStackTrace();
            } catch (NullPointerException e32) {
                e32.printStackTrace();
            } catch (IllegalStateException e42) {
                e42.printStackTrace();
            } catch (NumberFormatException e52) {
                e52.printStackTrace();
            } catch (Exception e6) {
                e6.printStackTrace();
            }
        }
    }

    /**
     * Runs for touches on the root layout: clears the text input unless keepInputText is set, ends
     * text editing and takes the active sticker out of edit mode. Returning false leaves the touch
     * unconsumed.
     */
    public boolean onCanvasTouch(View view, MotionEvent motionEvent) {
        if (!keepInputText) {
            this.textInput.setText("");
        }
        isEditingText = false;
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        return false;
    }

    /**
     * Handler for the outline switch, following the same steps as onBoldToggled: a toast and an
     * unchecked switch without a selected text, otherwise outline is set on both the matching
     * TextEditItem and the view.
     */
    public void onOutlineToggled(CompoundButton compoundButton, boolean z) {
        if (selectedText == null) {
            try {
                Toast.makeText(this, "Please select the text first.", Toast.LENGTH_SHORT).show();
                this.outlineSwitch.setChecked(false);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodError e2) {
                e2.printStackTrace();
            } catch (NullPointerException e3) {
                e3.printStackTrace();
            } catch (IllegalStateException e4) {
                e4.printStackTrace();
            } catch (NumberFormatException e5) {
                e5.printStackTrace();
            } catch (Exception e6) {
                e6.printStackTrace();
            }
        } else if (z) {
            try {
                if (!(selectedText == null || textItems == null)) {
                    if (selectedText.getTag().toString() == null) {
                        return;
                    }
                    TextEditItem item = TextItemFinder.find(textItems, selectedText.getTag().toString());
                    if (item != null) {
                        item.setOutline(true);
                        selectedText.setOutline(true);
                    }
                }
            } catch (Exception e7) {
                e7.printStackTrace();
            }
        } else if (!(selectedText == null || textItems == null)) {
            if (selectedText.getTag().toString() == null) {
                return;
            }
            TextEditItem item2 = TextItemFinder.find(textItems, selectedText.getTag().toString());
            if (item2 != null) {
                item2.setOutline(false);
                selectedText.setOutline(false);
            }
        }
    }

    /**
     * Handler for the shadow switch. Turning it on gives the selected text a shadow of radius 2
     * offset 5 by 5 in the color bar's current color; turning it off passes zeros. Without a
     * selected text it shows a toast and unchecks the switch.
     */
    public void onShadowToggled(CompoundButton compoundButton, boolean b) {
        if (selectedText == null) {
            try {
                Toast.makeText(this, "Please select the text first.", Toast.LENGTH_SHORT).show();
                this.shadowSwitch.setChecked(false);
            } catch (NoSuchMethodError e2) {
                e2.printStackTrace();
            } catch (NullPointerException e3) {
                e3.printStackTrace();
            } catch (IllegalStateException e4) {
                e4.printStackTrace();
            } catch (NumberFormatException e5) {
                e5.printStackTrace();
            } catch (Exception e6) {
                e6.printStackTrace();
            }
        } else if (b) {
            try {
                if (!(selectedText == null || textItems == null)) {
                    if (selectedText.getTag().toString() == null) {
                        return;
                    }
                    TextEditItem item = TextItemFinder.find(textItems, selectedText.getTag().toString());
                    if (item != null) {
                        item.setShadow(true);
                        selectedText.setTextShadow(2.0f, 5.0f, 5.0f, this.colorSeekBar.getColor());
                    }
                }
            } catch (NoSuchMethodError e22) {
                e22.printStackTrace();
            } catch (NullPointerException e32) {
                e32.printStackTrace();
            } catch (IllegalStateException e42) {
                e42.printStackTrace();
            } catch (NumberFormatException e52) {
                e52.printStackTrace();
            } catch (Exception e7) {
                e7.printStackTrace();
            }
        } else if (!(selectedText == null || textItems == null)) {
            if (selectedText.getTag().toString() == null) {
                return;
            }
            TextEditItem item2 = TextItemFinder.find(textItems, selectedText.getTag().toString());
            if (item2 != null) {
                item2.setShadow(false);
                selectedText.setTextShadow(0.0f, 0.0f, 0.0f, this.colorSeekBar.getColor());
            }
        }
    }

    /**
     * Sticker size mode read by addStickerView: 0 fills the canvas, any other value uses
     * frameImage's measured height. onCreate sets 0.
     */
    int layoutMode = 0;

    /**
     * Saves in three steps. onPreExecute, on the UI thread, shows a dialog, picks a file name and
     * writes the canvas; doInBackground registers the file with the media scanner and records its
     * path; onPostExecute closes the dialog and reports failure or moves on through
     * showAdThenOpen.
     */
    private class SaveImageTask extends AsyncTask<String, Void, String> {
        /**
         * The saved file, set in doInBackground only after a successful write.
         */
        File outputFile;

        /**
         * The wait dialog shown while saving; it belongs to this task, not to progressDialog.
         */
        ProgressDialog dialog;

        /**
         * Random file name chosen in onPreExecute and reused by doInBackground to find the same
         * file.
         */
        String imageName;

        /**
         * Whether onPreExecute wrote the PNG; the later steps read it to decide what to do.
         */
        boolean saved;

        private SaveImageTask() {
        }

        @Override
        protected String doInBackground(String... strings) {
            // Nothing is scanned or published when onPreExecute could not write the picture.
            if (!saved) {
                return null;
            }

            // Rebuilds the same path onPreExecute wrote to, from the save folder and imageName.
            outputFile = new File(StartActivity.saveFolderPath + File.separator + imageName);
            // Asks the media scanner to index the new PNG; the completion callback is empty, so
            // nothing waits for the scan.
            MediaScannerConnection.scanFile(PhotoEditorActivity.this, new String[]{outputFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            // The path is recorded only after a successful write, since failures return earlier.
            Globals.savedImagePath = StartActivity.saveFolderPath + File.separator + imageName;

            return null;
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the user stays on the screen while the canvas is
            // written.
            dialog = new ProgressDialog(PhotoEditorActivity.this);
            dialog.setCancelable(false);
            dialog.setMessage("Please wait...");
            dialog.show();

            // A random UUID name gives each save a new file instead of replacing an earlier one.
            imageName = UUID.randomUUID().toString() + ".png";

            String savedImagePath = StartActivity.saveFolderPath + File.separator + imageName;

            // This runs on the UI thread, which owns the canvas views. The PNG is written to the
            // same path that doInBackground then scans and publishes.
            saved = saveLayoutToFile(canvasLayout, savedImagePath) != null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog closes first, whether or not the save worked.
            dialog.dismiss();
            if (!saved) {
                Toast.makeText(PhotoEditorActivity.this, "Image not saved, Please try again", Toast.LENGTH_LONG).show();
                return;
            }
            showAdThenOpen();
        }
    }

    /**
     * Sets the overlay's alpha straight from the slider progress and shows it as a percent,
     * progress / 2.55 rounded: 255 gives 100%, 128 gives 50 (from 50.2), 80 gives 31. With no
     * overlay background nothing changes.
     */
    class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
            if (PhotoEditorActivity.this.colorOverlayImage != null) {
                if (PhotoEditorActivity.this.colorOverlayImage.getBackground() != null) {
                    try {
                        PhotoEditorActivity.this.colorOverlayImage.getBackground().setAlpha(progress);
                        PhotoEditorActivity.this.bgAlphaLabel.setText(((int) Math.round(((double) progress) / 2.55)) + "%");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Callbacks from a single StickerView. The sticker held here is the one removed, while
     * moveToTop and onStickerActivated use the view passed in.
     */
    class StickerListener implements StickerView.OperationListener {
        final StickerView sticker;

        StickerListener(StickerView sticker) {
            this.sticker = sticker;
        }

        /**
         * Moves the sticker to the end of stickerViews, so [a, b, c] with a becomes [b, c, a]; the
         * last sticker stays put. Only the list changes, not canvasLayout's child order.
         */
        @Override
        public void moveToTop(StickerView stickerView) {
            int i = PhotoEditorActivity.this.stickerViews.indexOf(stickerView);

            if (i != PhotoEditorActivity.this.stickerViews.size() - 1) {
                StickerView localStickerView = (StickerView) PhotoEditorActivity.this.stickerViews.remove(i);
                PhotoEditorActivity.this.stickerViews.add(PhotoEditorActivity.this.stickerViews.size(), localStickerView);
            }
        }

        /**
         * The sticker is dropped from both the list and the canvas.
         */
        @Override
        public void onStickerRemoved() {
            PhotoEditorActivity.this.stickerViews.remove(this.sticker);
            PhotoEditorActivity.this.canvasLayout.removeView(this.sticker);
        }

        /**
         * The same switch as setActiveSticker: the old sticker leaves edit mode and the tapped one
         * becomes currentSticker and enters it.
         */
        @Override
        public void onStickerActivated(StickerView view) {
            PhotoEditorActivity.currentSticker.setInEdit(false);
            PhotoEditorActivity.currentSticker = view;
            PhotoEditorActivity.currentSticker.setInEdit(true);
        }
    }

}
