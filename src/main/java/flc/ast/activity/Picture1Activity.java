/*
 * Loads one image from a static path, shows it in a touch image view, and offers five edit modes:
 * color adjustment, cropping, stickers, drawing and filters. Each mode button first calls
 * clearView, which resets every panel and enters the editing state, and then runs that mode's init
 * method and sets the mode's own flag. The confirm button calls saveEdit, which picks the save
 * routine by that flag. Each routine writes its result as a PNG into the temporary folder, reloads
 * it through setImg as the new base image, and returns the screen to the non-editing state. The
 * save button writes the base image to the record folder, the tip dialog's confirm button throws
 * away the current edit, and the temporary folder is emptied on destroy.
 */
package flc.ast.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.imgedit.fliter.PhotoProcessing;
import com.valtaza.imgedit.model.ColorTuneRange;
import com.valtaza.imgedit.model.RatioItem;
import com.valtaza.imgedit.utils.BmpUtil;
import com.valtaza.imgedit.utils.Matrix3;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouchBase;
import com.lanridor.drawingview.brush.drawing.PenBrush;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.adapter.ColorAdapter;
import flc.ast.adapter.FilterAdapter;
import flc.ast.adapter.InchAdapter;
import flc.ast.adapter.StickerAdapter;
import flc.ast.bean.MyColorBean;
import flc.ast.bean.MyFilterBean;
import flc.ast.bean.MyStickerBean;
import flc.ast.databinding.ActivityPicture1Binding;
import flc.ast.utils.Content;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.RxUtil;

public class Picture1Activity extends BaseAc<ActivityPicture1Binding> {
    /**
     * Static source path read once in initData; when it is empty no image is loaded and the image
     * view stays blank.
     */
    public static String imgPath = "";
    /**
     * Confirmation dialog built in tipDialog and shown by closeEdit whenever a mode is open; its
     * two buttons are handled in onClickCallback.
     */
    private Dialog myTipDialog;
    /**
     * mImgBitmap is the base that every edit reads from and saveImg writes; setImg points
     * mOldBitmap at the same object as the restore point for a discard; mEditBitmap holds the
     * adjust or filter preview and is nulled by initAdjustSb.
     */
    private Bitmap mOldBitmap, mImgBitmap, mEditBitmap;
    /**
     * True while a mode panel is open: clearView sets it and each save or discard clears it; mode
     * buttons are ignored while it is true.
     */
    private boolean isEdit = false;
    /**
     * Only one mode flag can be true at a time, because clearView clears all five before the
     * chosen mode sets its own.
     */
    private boolean isAdjust = false;
    private boolean isCut = false;
    private boolean isSticker = false;
    private boolean isGraffiti = false;
    private boolean isFilter = false;

    /**
     * Current adjustment values in ColorTuneRange units; 1, 0 and 1 are the starting values that
     * initAdjustSb and the reset buttons restore.
     */
    private float myBrightness = 1.0f;
    private float myContrast = 0.0f;
    private float mySaturation = 1.0f;

    private StickerAdapter stickerAdapter;
    /**
     * Index of the selected sticker, kept so the next click can deselect the old item before
     * selecting the new one.
     */
    private int stickerPos = 0;
    private InchAdapter inchAdapter;
    /**
     * Kept for the crop ratio list, whose selection is tracked by the adapter's own setPos rather
     * than here.
     */
    private int inchPos = 0;
    private PenBrush penBrush;
    /**
     * Last drawing seek bar progress (0 to 50), stored so the slider position survives leaving and
     * re-entering the drawing mode.
     */
    private int paintWidth = 12;
    private ColorAdapter colorAdapter;
    /**
     * Index of the selected pen color, reset to 0 (the white entry) by initGraffiti.
     */
    private int graffitiPos = 0;
    private FilterAdapter filterAdapter;
    /**
     * Index of the selected filter; it is also the filter index that setFilter passes on.
     */
    private int filterPos = 0;

    /**
     * Routes the system back action through closeEdit, so leaving during an edit asks for
     * confirmation first.
     */
    @Override
    public void onBackPressed() {
        closeEdit();
    }

    /**
     * With a mode open, shows the dialog instead of finishing; the dialog cannot be cancelled, so
     * the user must pick one of its buttons.
     */
    private void closeEdit() {
        if (isEdit) {
            myTipDialog.show();
        } else {
            finish();
        }
    }

    /**
     * Every control except the back icon sends its click to onClickCallback through this activity;
     * the tip dialog is built here because closeEdit can show it at any later time.
     */
    @Override
    protected void initView() {
        mDataBinding.ivPic1Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeEdit();
            }
        });
        mDataBinding.tvPic1Save.setOnClickListener(this);
        mDataBinding.tvPic1Right.setOnClickListener(this);

        mDataBinding.ivPic1Adjust.setOnClickListener(this);
        mDataBinding.ivPic1Cut.setOnClickListener(this);
        mDataBinding.ivPic1Sticker.setOnClickListener(this);
        mDataBinding.ivPic1Graffiti.setOnClickListener(this);
        mDataBinding.ivPic1Filter.setOnClickListener(this);

        mDataBinding.ivResetBrightness.setOnClickListener(this);
        mDataBinding.ivResetContrast.setOnClickListener(this);
        mDataBinding.ivResetSaturation.setOnClickListener(this);
        mDataBinding.llAdjustBrightness.setOnClickListener(this);
        mDataBinding.llAdjustContrast.setOnClickListener(this);
        mDataBinding.llAdjustSaturation.setOnClickListener(this);

        mDataBinding.ivGraffitiPen.setOnClickListener(this);
        mDataBinding.ivGraffitiEraser.setOnClickListener(this);
        mDataBinding.ivGraffitiBack.setOnClickListener(this);
        mDataBinding.ivGraffitiNext.setOnClickListener(this);

        tipDialog();
    }

    /**
     * Dispatches on adapter identity, and each adapter is created by its mode's init method, so
     * only the list of the open mode can match. Every branch other than the crop one clears the
     * previously selected item, selects the clicked one and refreshes the list.
     */
    @Override
    protected void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (adapter == stickerAdapter) {
            stickerAdapter.getItem(stickerPos).setSelect(false);
            stickerPos = position;
            stickerAdapter.getItem(position).setSelect(true);
            stickerAdapter.notifyDataSetChanged();
            mDataBinding.ivStickerView.setVisibility(View.VISIBLE);
            // Decodes the sticker drawable on each click and passes the result to the sticker
            // view, which is made visible first.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), stickerAdapter.getItem(position).getSticker());
            mDataBinding.ivStickerView.addBitImage(bitmap);
        } else if (adapter == inchAdapter) {
            inchAdapter.setPos(position);
            inchAdapter.notifyDataSetChanged();
            // Recomputes the crop rectangle over the image's current on-screen bounds using the
            // clicked ratio, for example 0.75 for the "3:4" entry or -1 for the first entry.
            mDataBinding.cropImgView.setRatioCropRect(mDataBinding.imageViewTouch.getBitmapRect(), inchAdapter.getItem(position).getRatio());
        } else if (adapter == colorAdapter) {
            colorAdapter.getItem(graffitiPos).setSelect(false);
            graffitiPos = position;
            colorAdapter.getItem(position).setSelect(true);
            colorAdapter.notifyDataSetChanged();
            // The color entries store hex strings such as "#3D94FF", which are parsed into an ARGB
            // int for the brush.
            penBrush.setColor(Color.parseColor(colorAdapter.getItem(position).getPenColor()));
        } else if (adapter == filterAdapter) {
            filterAdapter.getItem(filterPos).setSelect(false);
            filterPos = position;
            filterAdapter.getItem(position).setSelect(true);
            filterAdapter.notifyDataSetChanged();
            // Passes the adapter position straight through as the filter index, so the order of
            // the list in initFilter decides which filter each entry runs.
            setFilter(position);
        }
    }

    /**
     * Filters a mutable ARGB_8888 copy of mImgBitmap on a background thread and shows the result
     * as mEditBitmap. Because every call starts from the base image, choosing a second filter
     * replaces the first instead of stacking on it.
     */
    private void setFilter(int filterIndex) {
        showDialog(getString(R.string.handling));
        RxUtil.create(new RxUtil.Callback<Bitmap>() {
            @Override
            public void doBackground(ObservableEmitter<Bitmap> emitter) {
                // Copying first keeps mImgBitmap unchanged, so mOldBitmap and later filter choices
                // still see the unfiltered image.
                Bitmap bitmap = Bitmap.createBitmap(mImgBitmap.copy(Bitmap.Config.ARGB_8888, true));
                PhotoProcessing.filterPhoto(bitmap, filterIndex);
                emitter.onNext(bitmap);
            }

            @Override
            public void accept(Bitmap bitmap) {
                dismissDialog();
                // A null result leaves the previous preview on screen.
                if (bitmap == null) return;
                mEditBitmap = bitmap;
                mDataBinding.imageViewTouch.setImageBitmap(mEditBitmap);
            }
        });
    }

    /**
     * Single handler for the toolbar, adjustment, drawing and dialog controls, switched on view
     * id.
     */
    @Override
    protected void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivGraffitiBack:
                // Undo runs only when the drawing view reports it can; the icons are refreshed
                // either way so they match the new history.
                if (mDataBinding.myDrawPro.canUndo()) {
                    mDataBinding.myDrawPro.undo();
                }
                updateUndoRedoIcons();
                break;
            case R.id.ivGraffitiEraser:
                // Switches the highlighted icon to the eraser and puts the same brush into eraser
                // mode; the pen button reverses both.
                mDataBinding.ivGraffitiPen.setImageResource(R.drawable.bi);
                mDataBinding.ivGraffitiEraser.setImageResource(R.drawable.xiangpi1);
                penBrush.setIsEraser(true);
                break;
            case R.id.ivGraffitiNext:
                if (mDataBinding.myDrawPro.canRedo()) {
                    mDataBinding.myDrawPro.redo();
                }
                updateUndoRedoIcons();
                break;
            case R.id.ivGraffitiPen:
                mDataBinding.ivGraffitiPen.setImageResource(R.drawable.bi1);
                mDataBinding.ivGraffitiEraser.setImageResource(R.drawable.xiangpi);
                penBrush.setIsEraser(false);
                break;
            case R.id.ivPic1Adjust:
                // Once a mode is open, clearView has set isEdit, so other mode buttons do nothing
                // until the edit is confirmed or discarded.
                if (isEdit) return;
                clearView();
                mDataBinding.ivPic1Adjust.setImageResource(R.drawable.tiaose1);
                mDataBinding.llPic1Adjust.setVisibility(View.VISIBLE);
                // initAdjustSb runs before adjustImg installs the seek bar listeners, so on the
                // first entry the progress values it sets do not trigger a redraw.
                initAdjustSb();
                adjustImg();
                isAdjust = true;
                mDataBinding.tvPic1Title.setText(R.string.adjust_title);
                break;
            case R.id.ivPic1Cut:
                if (isEdit) return;
                clearView();
                mDataBinding.ivPic1Cut.setImageResource(R.drawable.caijian1);
                mDataBinding.cropImgView.setVisibility(View.VISIBLE);
                mDataBinding.rvInchList.setVisibility(View.VISIBLE);
                // initCut seeds the crop rectangle from the image bounds after layout; picking a
                // ratio later replaces it.
                initCut();
                isCut = true;
                mDataBinding.tvPic1Title.setText(R.string.cut_title);
                break;
            case R.id.ivPic1Filter:
                if (isEdit) return;
                clearView();
                mDataBinding.ivPic1Filter.setImageResource(R.drawable.lvjing1);
                mDataBinding.rvFilterList.setVisibility(View.VISIBLE);
                initFilter();
                isFilter = true;
                mDataBinding.tvPic1Title.setText(R.string.filter_title);
                break;
            case R.id.ivPic1Graffiti:
                if (isEdit) return;
                clearView();
                mDataBinding.ivPic1Graffiti.setImageResource(R.drawable.tuya1);
                mDataBinding.myDrawPro.setVisibility(View.VISIBLE);
                mDataBinding.llPic1Graffiti.setVisibility(View.VISIBLE);
                initGraffiti();
                isGraffiti = true;
                mDataBinding.tvPic1Title.setText(R.string.graffiti_title);
                break;
            case R.id.ivPic1Sticker:
                if (isEdit) return;
                clearView();
                mDataBinding.ivPic1Sticker.setImageResource(R.drawable.tiezhi001);
                mDataBinding.rvStickerList.setVisibility(View.VISIBLE);
                initStickerData();
                isSticker = true;
                mDataBinding.tvPic1Title.setText(R.string.sticker_title);
                break;
            case R.id.ivResetBrightness:
                // Resets the value, moves the slider to match, and rebuilds the preview from the
                // base image. setProgress also notifies the listener from adjustImg when the
                // position actually changes, which updates the number label.
                myBrightness = 1.0f;
                mDataBinding.seekBarBrightness.setProgress(calSeekBarProgress(mDataBinding.seekBarBrightness, myBrightness, ColorTuneRange.BRIGHTNESS));
                updateImageViewBitmap();
                break;
            case R.id.ivResetContrast:
                myContrast = 0.0f;
                mDataBinding.seekBarContrast.setProgress(calSeekBarProgress(mDataBinding.seekBarContrast, myContrast, ColorTuneRange.CONTRAST));
                updateImageViewBitmap();
                break;
            case R.id.ivResetSaturation:
                mySaturation = 1.0f;
                mDataBinding.seekBarSaturation.setProgress(calSeekBarProgress(mDataBinding.seekBarSaturation, mySaturation, ColorTuneRange.SATURATION));
                updateImageViewBitmap();
                break;
            case R.id.llAdjustBrightness:
                // Shows only the chosen slider row: clearViewAdjust first hides all three and dims
                // their labels, then this row is made visible and highlighted.
                clearViewAdjust();
                mDataBinding.llSeekBarBrightness.setVisibility(View.VISIBLE);
                mDataBinding.tvAdjustBrightness.setTextColor(Color.WHITE);
                mDataBinding.ivAdjustBrightness.setVisibility(View.VISIBLE);
                break;
            case R.id.llAdjustContrast:
                clearViewAdjust();
                mDataBinding.llSeekBarContrast.setVisibility(View.VISIBLE);
                mDataBinding.tvAdjustContrast.setTextColor(Color.WHITE);
                mDataBinding.ivAdjustContrast.setVisibility(View.VISIBLE);
                break;
            case R.id.llAdjustSaturation:
                clearViewAdjust();
                mDataBinding.llSeekBarSaturation.setVisibility(View.VISIBLE);
                mDataBinding.tvAdjustSaturation.setTextColor(Color.WHITE);
                mDataBinding.ivAdjustSaturation.setVisibility(View.VISIBLE);
                break;
            case R.id.tvDialogTipCancel:
                myTipDialog.dismiss();
                break;
            // Discard: restores the image from the last setImg and calls clearView to clear
            // panels, stickers and drawing. clearView also re-enters the editing state, so the
            // lines after it put back the non-editing toolbar and isEdit.
            case R.id.tvDialogTipRight:
                mImgBitmap = mOldBitmap;
                mDataBinding.imageViewTouch.setImageBitmap(mImgBitmap);
                clearView();
                mDataBinding.tvPic1Right.setVisibility(View.GONE);
                mDataBinding.tvPic1Save.setVisibility(View.VISIBLE);
                mDataBinding.llPic1Edit.setVisibility(View.GONE);
                isEdit = false;
                myTipDialog.dismiss();
                break;
            case R.id.tvPic1Right:
                saveEdit();
                break;
            case R.id.tvPic1Save:
                // Disabled until the background save reports back, so repeated taps cannot start
                // overlapping saves.
                mDataBinding.tvPic1Save.setEnabled(false);
                saveImg();
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the undo and redo icons from the drawing view's current history, so each arrow shows
     * whether it would do anything.
     */
    private void updateUndoRedoIcons() {
        if (mDataBinding.myDrawPro.canUndo()) {
            mDataBinding.ivGraffitiBack.setImageResource(R.drawable.chexiaozuo2);
        } else {
            mDataBinding.ivGraffitiBack.setImageResource(R.drawable.chexiaozuo1);
        }
        if (mDataBinding.myDrawPro.canRedo()) {
            mDataBinding.ivGraffitiNext.setImageResource(R.drawable.chexiaoyou2);
        } else {
            mDataBinding.ivGraffitiNext.setImageResource(R.drawable.chexiaoyou1);
        }
    }

    /**
     * After a 500 ms delay on the main thread, writes mImgBitmap as a PNG into the record folder
     * on a background thread. An empty path signals failure to accept, which picks the toast text.
     * Only the committed base image is saved; an open edit's preview is not included.
     */
    private void saveImg() {
        showDialog(getString(R.string.save_ing));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RxUtil.create(new RxUtil.Callback<String>() {
                    @Override
                    public void doBackground(ObservableEmitter<String> emitter) {
                        String path = FileUtil.generateFilePath(Content.myRecord, ".png");
                        emitter.onNext(ImageUtils.save(mImgBitmap, path, Bitmap.CompressFormat.PNG) ? path : "");
                    }

                    @Override
                    public void accept(String path) {
                        dismissDialog();
                        mDataBinding.tvPic1Save.setEnabled(true);
                        ToastUtils.showShort(TextUtils.isEmpty(path) ? R.string.pic_save_fail : R.string.pic_save_to_record);
                    }
                });
            }
        }, 500);
    }

    /**
     * Picks the save routine from the single mode flag that clearView allowed to be set; when no
     * flag is set nothing happens.
     */
    private void saveEdit() {
        if (isAdjust) {
            // mEditBitmap is null when no adjustment slider was moved since initAdjustSb, and then
            // the unchanged base image is saved.
            if (mEditBitmap != null) {
                saveAdjust(mEditBitmap);
            } else {
                saveAdjust(mImgBitmap);
            }
        } else if (isCut) {
            saveCut();
        } else if (isSticker) {
            // Hides the sticker handles first, and the 500 ms delay gives the view time to redraw
            // without them before the container is captured.
            mDataBinding.ivStickerView.setShowHelpToolFlag(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveSticker();
                }
            }, 500);
        } else if (isGraffiti) {
            saveGraffiti();
        } else if (isFilter) {
            saveFilter();
        }
    }

    /**
     * Writes the given bitmap to a new temporary PNG, then reloads that file through setImg. This
     * makes it both the new base image and the new discard point before the UI returns to the
     * non-editing state.
     */
    private void saveAdjust(Bitmap bitmap) {
        showDialog(getString(R.string.save_ing));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RxUtil.create(new RxUtil.Callback<String>() {
                    @Override
                    public void doBackground(ObservableEmitter<String> emitter) {
                        String path = FileUtil.generateFilePath(Content.myTemporary, ".png");
                        ImageUtils.save(bitmap, path, Bitmap.CompressFormat.PNG);
                        emitter.onNext(path);
                    }

                    @Override
                    public void accept(String path) {
                        setImg(path);
                        // clearView hides the panels but sets isEdit and shows the confirm button,
                        // so the following lines undo that part to leave editing.
                        clearView();
                        mDataBinding.tvPic1Right.setVisibility(View.GONE);
                        mDataBinding.tvPic1Save.setVisibility(View.VISIBLE);
                        mDataBinding.llPic1Edit.setVisibility(View.GONE);
                        isEdit = false;
                        dismissDialog();
                    }
                });
            }
        }, 500);
    }

    /**
     * Captures the rlPic1Save container, meaning the image together with the stickers drawn over
     * it, at its on-screen size. The capture is saved as a temporary PNG and reloaded as the new
     * base image.
     */
    private void saveSticker() {
        showDialog(getString(R.string.save_ing));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RxUtil.create(new RxUtil.Callback<String>() {
                    @Override
                    public void doBackground(ObservableEmitter<String> emitter) {
                        Bitmap bitmap = ImageUtils.view2Bitmap(mDataBinding.rlPic1Save);
                        String path = FileUtil.generateFilePath(Content.myTemporary, ".png");
                        ImageUtils.save(bitmap, path, Bitmap.CompressFormat.PNG);
                        emitter.onNext(path);
                    }

                    @Override
                    public void accept(String path) {
                        setImg(path);
                        clearView();
                        mDataBinding.tvPic1Right.setVisibility(View.GONE);
                        mDataBinding.tvPic1Save.setVisibility(View.VISIBLE);
                        mDataBinding.llPic1Edit.setVisibility(View.GONE);
                        isEdit = false;
                        dismissDialog();
                    }
                });
            }
        }, 500);
    }

    /**
     * Maps the crop rectangle from view coordinates back into bitmap pixels by inverting the image
     * view's display matrix, then cuts that region out of mImgBitmap. For example, with a scale of
     * 2 and a translation of (10, 20), a view rect starting at (30, 40) maps to bitmap position
     * (10, 10). Unlike the other save routines this starts the background work without a delay.
     */
    private void saveCut() {
        showDialog(getString(R.string.save_ing));
        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                RectF rectF = mDataBinding.cropImgView.getCropRect();
                Matrix matrix = mDataBinding.imageViewTouch.getImageViewMatrix();
                float[] values = new float[9];
                // The nine values are copied into a Matrix3 so the inverse can be computed, then
                // loaded back into an android Matrix so mapRect can transform the rectangle in
                // place.
                matrix.getValues(values);
                Matrix3 matrix3 = new Matrix3(values);
                Matrix3 inverseMatrix = matrix3.inverseMatrix();
                Matrix imageMatrix = new Matrix();
                imageMatrix.setValues(inverseMatrix.getValues());
                imageMatrix.mapRect(rectF);
                Rect rect = new Rect();
                // Rounding to whole pixels is needed because createBitmap takes integer offsets
                // and sizes.
                rectF.round(rect);
                Bitmap bitmap = Bitmap.createBitmap(mImgBitmap, rect.left, rect.top, rect.width(), rect.height());
                String path = FileUtil.generateFilePath(Content.myTemporary, ".png");
                ImageUtils.save(bitmap, path, Bitmap.CompressFormat.PNG);
                emitter.onNext(path);
            }

            @Override
            public void accept(String path) {
                setImg(path);
                clearView();
                mDataBinding.tvPic1Right.setVisibility(View.GONE);
                mDataBinding.tvPic1Save.setVisibility(View.VISIBLE);
                mDataBinding.llPic1Edit.setVisibility(View.GONE);
                isEdit = false;
                dismissDialog();
            }
        });
    }

    /**
     * Captures the container with the drawing layer on top of the image, so the strokes are
     * flattened into the saved PNG at view size.
     */
    private void saveGraffiti() {
        showDialog(getString(R.string.save_ing));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RxUtil.create(new RxUtil.Callback<String>() {
                    @Override
                    public void doBackground(ObservableEmitter<String> emitter) {
                        Bitmap bitmap = ImageUtils.view2Bitmap(mDataBinding.rlPic1Save);
                        String path = FileUtil.generateFilePath(Content.myTemporary, ".png");
                        ImageUtils.save(bitmap, path, Bitmap.CompressFormat.PNG);
                        emitter.onNext(path);
                    }

                    @Override
                    public void accept(String path) {
                        setImg(path);
                        clearView();
                        mDataBinding.tvPic1Right.setVisibility(View.GONE);
                        mDataBinding.tvPic1Save.setVisibility(View.VISIBLE);
                        mDataBinding.llPic1Edit.setVisibility(View.GONE);
                        isEdit = false;
                        dismissDialog();
                    }
                });
            }
        }, 500);
    }

    /**
     * Saves mEditBitmap, which initFilter sets to the base image, so confirming without picking a
     * filter stores the image unchanged.
     */
    private void saveFilter() {
        showDialog(getString(R.string.save_ing));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RxUtil.create(new RxUtil.Callback<String>() {
                    @Override
                    public void doBackground(ObservableEmitter<String> emitter) {
                        String path = FileUtil.generateFilePath(Content.myTemporary, ".png");
                        ImageUtils.save(mEditBitmap, path, Bitmap.CompressFormat.PNG);
                        emitter.onNext(path);
                    }

                    @Override
                    public void accept(String path) {
                        setImg(path);
                        clearView();
                        mDataBinding.tvPic1Right.setVisibility(View.GONE);
                        mDataBinding.tvPic1Save.setVisibility(View.VISIBLE);
                        mDataBinding.llPic1Edit.setVisibility(View.GONE);
                        isEdit = false;
                        dismissDialog();
                    }
                });
            }
        }, 500);
    }

    /**
     * Returns the adjustment panel to its neutral look: all three slider rows hidden, all labels
     * semi-transparent white, all selection markers invisible but still taking up space.
     */
    private void clearViewAdjust() {
        mDataBinding.llSeekBarBrightness.setVisibility(View.GONE);
        mDataBinding.llSeekBarContrast.setVisibility(View.GONE);
        mDataBinding.llSeekBarSaturation.setVisibility(View.GONE);
        mDataBinding.tvAdjustBrightness.setTextColor(Color.parseColor("#70ffffff"));
        mDataBinding.tvAdjustContrast.setTextColor(Color.parseColor("#70ffffff"));
        mDataBinding.tvAdjustSaturation.setTextColor(Color.parseColor("#70ffffff"));
        mDataBinding.ivAdjustBrightness.setVisibility(View.INVISIBLE);
        mDataBinding.ivAdjustContrast.setVisibility(View.INVISIBLE);
        mDataBinding.ivAdjustSaturation.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides every mode panel and empties the sticker and drawing layers, so nothing from a
     * previous mode leaks into the next capture. It also switches the top bar to the editing state
     * with every mode flag false; callers that enter a mode set their flag afterwards, and callers
     * that finish an edit switch the bar back.
     */
    private void clearView() {
        mDataBinding.ivPic1Adjust.setImageResource(R.drawable.tiaose);
        mDataBinding.ivPic1Cut.setImageResource(R.drawable.caijian);
        mDataBinding.ivPic1Sticker.setImageResource(R.drawable.tezhi);
        mDataBinding.ivPic1Graffiti.setImageResource(R.drawable.tuya);
        mDataBinding.ivPic1Filter.setImageResource(R.drawable.lvjing);

        mDataBinding.llPic1Adjust.setVisibility(View.GONE);

        mDataBinding.rvStickerList.setVisibility(View.GONE);
        mDataBinding.ivStickerView.setVisibility(View.GONE);
        mDataBinding.ivStickerView.clear();

        mDataBinding.cropImgView.setVisibility(View.GONE);
        mDataBinding.rvInchList.setVisibility(View.GONE);

        mDataBinding.llPic1Graffiti.setVisibility(View.GONE);
        mDataBinding.myDrawPro.setVisibility(View.GONE);
        mDataBinding.myDrawPro.clear();

        mDataBinding.rvFilterList.setVisibility(View.GONE);

        isEdit = true;
        isAdjust = false;
        isCut = false;
        isSticker = false;
        isGraffiti = false;
        isFilter = false;
        mDataBinding.tvPic1Right.setVisibility(View.VISIBLE);
        mDataBinding.tvPic1Save.setVisibility(View.GONE);
        mDataBinding.llPic1Edit.setVisibility(View.VISIBLE);
        mDataBinding.tvPic1Title.setText("");
    }

    @Override
    protected void initData() {
        // Nothing is loaded for an empty path, which leaves the image bitmaps null.
        if (TextUtils.isEmpty(imgPath)) return;
        setImg(imgPath);
    }

    /**
     * Decodes the file and makes it both the base and the discard point; mOldBitmap is the same
     * object, not a copy. The image is fitted to the screen with scale gestures turned off.
     */
    private void setImg(String path) {
        mImgBitmap = ImageUtils.getBitmap(path);
        mOldBitmap = mImgBitmap;
        mDataBinding.imageViewTouch.setImageBitmap(mImgBitmap);
        mDataBinding.imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        mDataBinding.imageViewTouch.setScaleEnabled(false);
    }

    /**
     * Builds the non-cancellable confirmation dialog once, as wide as the screen (width times 1),
     * and routes both its buttons to onClickCallback.
     */
    private void tipDialog() {
        myTipDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_tip, null);
        myTipDialog.setContentView(inflate);
        myTipDialog.setCancelable(false);
        Window window = myTipDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = dm.widthPixels * 1;
        window.setAttributes(attributes);
        TextView tvRight = inflate.findViewById(R.id.tvDialogTipRight);
        TextView tv_cancel = inflate.findViewById(R.id.tvDialogTipCancel);
        tvRight.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    /**
     * Clears the previous preview so saveAdjust falls back to the base image if nothing is moved.
     * It also resets the three values and writes labels in the same scale the listeners use:
     * brightness and saturation 1 × 100 = "100.0", contrast "0.0".
     */
    private void initAdjustSb() {
        mEditBitmap = null;
        myBrightness = 1.0f;
        mySaturation = 1.0f;
        myContrast = 0.0f;

        mDataBinding.tvBrightnessNum.setText("100.0");
        mDataBinding.tvContrastNum.setText("0.0");
        mDataBinding.tvSaturationNum.setText("100.0");

        mDataBinding.seekBarBrightness.setProgress(calSeekBarProgress(mDataBinding.seekBarBrightness, myBrightness, ColorTuneRange.BRIGHTNESS));
        mDataBinding.seekBarSaturation.setProgress(calSeekBarProgress(mDataBinding.seekBarSaturation, mySaturation, ColorTuneRange.SATURATION));
        mDataBinding.seekBarContrast.setProgress(calSeekBarProgress(mDataBinding.seekBarContrast, myContrast, ColorTuneRange.CONTRAST));
    }

    /**
     * Linear map from slider position to a value in [min, min + range]. For example, with max 100,
     * progress 25, min -1 and range 2, the result is 0.25 × 2 − 1 = −0.5.
     */
    private float calSeekBarRealValue(SeekBar seekBar, int progress, ColorTuneRange range) {
        return (progress * 1f / seekBar.getMax()) * range.getRange() + range.getMin();
    }

    /**
     * Inverse of calSeekBarRealValue; the int cast truncates toward zero, so a round trip can lose
     * up to one progress step.
     */
    private int calSeekBarProgress(SeekBar seekBar, float value, ColorTuneRange range) {
        float factor = (value - range.getMin()) / range.getRange();
        return (int) (seekBar.getMax() * factor);
    }

    /**
     * Installs one listener per slider; each converts progress into its value, shows it with one
     * decimal, and rebuilds the preview from the base image, so adjustments never compound.
     * Brightness and saturation are shown times 100; contrast is shown times 10/36, so a contrast
     * of 18 reads "5.0".
     */
    private void adjustImg() {
        DecimalFormat fnum = new DecimalFormat("##0.0");
        mDataBinding.seekBarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                myBrightness = calSeekBarRealValue(mDataBinding.seekBarBrightness, progress, ColorTuneRange.BRIGHTNESS);
                mDataBinding.tvBrightnessNum.setText(fnum.format(myBrightness * 100));
                updateImageViewBitmap();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mDataBinding.seekBarSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mySaturation = calSeekBarRealValue(mDataBinding.seekBarSaturation, progress, ColorTuneRange.SATURATION);
                mDataBinding.tvSaturationNum.setText(fnum.format(mySaturation * 100));
                updateImageViewBitmap();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mDataBinding.seekBarContrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                myContrast = calSeekBarRealValue(mDataBinding.seekBarContrast, progress, ColorTuneRange.CONTRAST);
                mDataBinding.tvContrastNum.setText(fnum.format(myContrast * 10 / 36));
                updateImageViewBitmap();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Rebuilds the preview from mImgBitmap with all three current values and shows it. The old
     * preview is recycled only after the new one is on screen, and only when it is not the base
     * image, because the base is still displayed and used elsewhere. If adjust returns null, the
     * old preview stays in place.
     */
    private void updateImageViewBitmap() {
        Bitmap old = mEditBitmap;
        mEditBitmap = BmpUtil.adjust(mImgBitmap, myBrightness, mySaturation, myContrast);
        if (mEditBitmap != null) {
            mDataBinding.imageViewTouch.setImageBitmap(mEditBitmap);
            if (old != null && !old.isRecycled()) {
                if (old != mImgBitmap) {
                    old.recycle();
                }
            }
        }
    }

    /**
     * Builds the twelve sticker entries with none selected and attaches a horizontal list; a new
     * adapter is created on every entry into the mode.
     */
    private void initStickerData() {
        List<MyStickerBean> list = new ArrayList<>();
        list.add(new MyStickerBean(R.drawable.iv_tz1, false));
        list.add(new MyStickerBean(R.drawable.iv_tz2, false));
        list.add(new MyStickerBean(R.drawable.iv_tz3, false));
        list.add(new MyStickerBean(R.drawable.iv_tz4, false));
        list.add(new MyStickerBean(R.drawable.iv_tz5, false));
        list.add(new MyStickerBean(R.drawable.iv_tz6, false));
        list.add(new MyStickerBean(R.drawable.iv_tz7, false));
        list.add(new MyStickerBean(R.drawable.iv_tz8, false));
        list.add(new MyStickerBean(R.drawable.iv_tz9, false));
        list.add(new MyStickerBean(R.drawable.iv_tz10, false));
        list.add(new MyStickerBean(R.drawable.iv_tz11, false));
        list.add(new MyStickerBean(R.drawable.iv_tz12, false));
        mDataBinding.rvStickerList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        stickerAdapter = new StickerAdapter();
        mDataBinding.rvStickerList.setAdapter(stickerAdapter);
        stickerAdapter.setOnItemClickListener(this);
        stickerAdapter.setList(list);
    }

    /**
     * Reading the image bounds inside post waits until the view has been laid out, so the first
     * crop rectangle covers the whole displayed image.
     */
    private void initCut() {
        mDataBinding.imageViewTouch.post(new Runnable() {
            @Override
            public void run() {
                RectF bitmapRect = mDataBinding.imageViewTouch.getBitmapRect();
                mDataBinding.cropImgView.setCropRect(bitmapRect);
            }
        });
        List<RatioItem> list = new ArrayList<>();
        // Each ratio is stored as the label's first number divided by its second, for example
        // "2:3" as about 0.667. The first entry uses -1 and is marked selected by setPos(0) below.
        list.add(new RatioItem("原始", -1f, R.drawable.crop_source));
        list.add(new RatioItem("1:1", 1f, R.drawable.crop_1v1));
        list.add(new RatioItem("1:2", 1f / 2f, R.drawable.crop_1v2));
        list.add(new RatioItem("1:3", 1f / 3f, R.drawable.crop_1v3));
        list.add(new RatioItem("2:3", 2f / 3f, R.drawable.crop_2v3));
        list.add(new RatioItem("3:4", 3f / 4f, R.drawable.crop_3v4));
        list.add(new RatioItem("2:1", 2f / 1f, R.drawable.crop_2v1));
        list.add(new RatioItem("3:1", 3f / 1f, R.drawable.crop_3v1));
        list.add(new RatioItem("3:2", 3f / 2f, R.drawable.crop_3v2));
        list.add(new RatioItem("4:3", 4f / 3f, R.drawable.crop_4v3));
        mDataBinding.rvInchList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        inchAdapter = new InchAdapter();
        mDataBinding.rvInchList.setAdapter(inchAdapter);
        inchAdapter.setOnItemClickListener(this);
        inchAdapter.setList(list);
        inchAdapter.setPos(0);
        inchAdapter.notifyDataSetChanged();
    }

    /**
     * Creates a fresh brush on each entry, white at size 20 to match the first color entry, which
     * is marked selected. The width slider runs from 0 to 50 and sets the brush size to progress ×
     * 2 + 5, so the stored 12 gives 29 and the range is 5 to 105.
     */
    private void initGraffiti() {
        graffitiPos = 0;
        penBrush = PenBrush.defaultBrush();
        mDataBinding.myDrawPro.setBrush(penBrush);
        penBrush.setSize(20);
        penBrush.setColor(Color.parseColor("#FFFFFF"));
        penBrush.setIsEraser(false);

        List<MyColorBean> list = new ArrayList<>();
        list.add(new MyColorBean("#FFFFFF", true));
        list.add(new MyColorBean("#E0269E", false));
        list.add(new MyColorBean("#ED3933", false));
        list.add(new MyColorBean("#010101", false));
        list.add(new MyColorBean("#3D94FF", false));
        list.add(new MyColorBean("#696969", false));
        list.add(new MyColorBean("#F88B30", false));
        list.add(new MyColorBean("#43AF58", false));
        list.add(new MyColorBean("#87D13B", false));
        list.add(new MyColorBean("#C6C6C6", false));
        list.add(new MyColorBean("#52CED1", false));
        list.add(new MyColorBean("#467219", false));
        mDataBinding.rvColorList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        colorAdapter = new ColorAdapter();
        mDataBinding.rvColorList.setAdapter(colorAdapter);
        colorAdapter.setList(list);
        colorAdapter.setOnItemClickListener(this);

        mDataBinding.seekBarGraffiti.setMax(50);
        // Restores the last slider position; paintWidth keeps it between entries because it is not
        // reset here.
        mDataBinding.seekBarGraffiti.setProgress(paintWidth);
        mDataBinding.seekBarGraffiti.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                paintWidth = progress;
                penBrush.setSize(progress * 2 + 5);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Starts with the first entry selected and the preview equal to the base image, so saveFilter
     * has a bitmap to write even if no filter is clicked. The list order must match the filter
     * indices that setFilter passes on.
     */
    private void initFilter() {
        filterPos = 0;
        mEditBitmap = mImgBitmap;
        List<MyFilterBean> list = new ArrayList<>();
        list.add(new MyFilterBean("原图", "#000000", true));
        list.add(new MyFilterBean("鲜明", "#C376F3", false));
        list.add(new MyFilterBean("底片", "#6F7171", false));
        list.add(new MyFilterBean("素描", "#323333", false));
        list.add(new MyFilterBean("亮度负片", "#505151", false));
        list.add(new MyFilterBean("灰度", "#999999", false));
        list.add(new MyFilterBean("亮度燃烧", "#513232", false));
        list.add(new MyFilterBean("锐化", "#787A7A", false));
        mDataBinding.rvFilterList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        filterAdapter = new FilterAdapter();
        mDataBinding.rvFilterList.setAdapter(filterAdapter);
        filterAdapter.setList(list);
        filterAdapter.setOnItemClickListener(this);
    }

    @Override
    protected int onCreate() {
        return R.layout.activity_picture1;
    }

    /**
     * Deletes everything in the temporary folder where the save routines put their intermediate
     * PNGs; files saved to the record folder by saveImg are not touched.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileUtils.deleteAllInDir(PathUtils.getFilesPathExternalFirst() + Content.myTemporary);
    }
}
