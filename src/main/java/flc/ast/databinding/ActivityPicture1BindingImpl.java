/*
 * Builds the concrete binding for activity_picture1. mapBindings walks the inflated view tree and
 * fills a 49-slot array, and the private constructor casts each slot to its view type and hands it
 * to the parent. The layout declares no variables or observed fields, so the dirty flag only
 * records whether a rebind is pending. invalidateAll sets bit 0 and requests a rebind,
 * executeBindings clears the flags and does nothing else, and hasPendingBindings reports whether
 * any bit is still set. Every read and write of mDirtyFlags inside a method is synchronized on
 * this.
 */
package flc.ast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import flc.ast.R;

public class ActivityPicture1BindingImpl extends ActivityPicture1Binding  {

    /**
     * There are no included layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array mapBindings returns. Slot 0 is kept for the
        // root layout, so the ids take 1 through 48. Each number here must equal the index cast in
        // the private constructor: R.id.cropImgView is put at 8, mapBindings stores that view in
        // bindings[8], and bindings[8] is cast to CropImageView for the cropImgView field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivPic1Back, 1);
        sViewsWithIds.put(R.id.tvPic1Title, 2);
        sViewsWithIds.put(R.id.tvPic1Save, 3);
        sViewsWithIds.put(R.id.tvPic1Right, 4);
        sViewsWithIds.put(R.id.rlPic1Save, 5);
        sViewsWithIds.put(R.id.imageViewTouch, 6);
        sViewsWithIds.put(R.id.ivStickerView, 7);
        sViewsWithIds.put(R.id.cropImgView, 8);
        sViewsWithIds.put(R.id.myDrawPro, 9);
        sViewsWithIds.put(R.id.llPic1Edit, 10);
        sViewsWithIds.put(R.id.llPic1Adjust, 11);
        sViewsWithIds.put(R.id.llSeekBarBrightness, 12);
        sViewsWithIds.put(R.id.tvBrightnessNum, 13);
        sViewsWithIds.put(R.id.seekBarBrightness, 14);
        sViewsWithIds.put(R.id.ivResetBrightness, 15);
        sViewsWithIds.put(R.id.llSeekBarContrast, 16);
        sViewsWithIds.put(R.id.tvContrastNum, 17);
        sViewsWithIds.put(R.id.seekBarContrast, 18);
        sViewsWithIds.put(R.id.ivResetContrast, 19);
        sViewsWithIds.put(R.id.llSeekBarSaturation, 20);
        sViewsWithIds.put(R.id.tvSaturationNum, 21);
        sViewsWithIds.put(R.id.seekBarSaturation, 22);
        sViewsWithIds.put(R.id.ivResetSaturation, 23);
        sViewsWithIds.put(R.id.llAdjustBrightness, 24);
        sViewsWithIds.put(R.id.tvAdjustBrightness, 25);
        sViewsWithIds.put(R.id.ivAdjustBrightness, 26);
        sViewsWithIds.put(R.id.llAdjustContrast, 27);
        sViewsWithIds.put(R.id.tvAdjustContrast, 28);
        sViewsWithIds.put(R.id.ivAdjustContrast, 29);
        sViewsWithIds.put(R.id.llAdjustSaturation, 30);
        sViewsWithIds.put(R.id.tvAdjustSaturation, 31);
        sViewsWithIds.put(R.id.ivAdjustSaturation, 32);
        sViewsWithIds.put(R.id.rvStickerList, 33);
        sViewsWithIds.put(R.id.rvInchList, 34);
        sViewsWithIds.put(R.id.llPic1Graffiti, 35);
        sViewsWithIds.put(R.id.ivGraffitiPen, 36);
        sViewsWithIds.put(R.id.ivGraffitiEraser, 37);
        sViewsWithIds.put(R.id.seekBarGraffiti, 38);
        sViewsWithIds.put(R.id.ivGraffitiBack, 39);
        sViewsWithIds.put(R.id.ivGraffitiNext, 40);
        sViewsWithIds.put(R.id.rvColorList, 41);
        sViewsWithIds.put(R.id.rvFilterList, 42);
        sViewsWithIds.put(R.id.llPic1Bottom, 43);
        sViewsWithIds.put(R.id.ivPic1Adjust, 44);
        sViewsWithIds.put(R.id.ivPic1Cut, 45);
        sViewsWithIds.put(R.id.ivPic1Sticker, 46);
        sViewsWithIds.put(R.id.ivPic1Graffiti, 47);
        sViewsWithIds.put(R.id.ivPic1Filter, 48);
    }
    /**
     * Root layout taken from bindings[0]; it is used only in the constructor, to clear its tag.
     */
    @NonNull
    private final stark.common.basic.view.container.StkLinearLayout mboundView0;

    public ActivityPicture1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 49 is one more than the highest slot in sViewsWithIds, so slots 1 to 48 plus
        // the root at 0 all fit in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private ActivityPicture1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, since nothing is observed. Arguments follow the parent's
        // parameter order, not slot order, which is why bindings[8] comes first: cropImgView is
        // the first view parameter.
        super(bindingComponent, root, 0
            , (com.valtaza.imgedit.view.CropImageView) bindings[8]
            , (com.valtaza.imgedit.view.imagezoom.ImageViewTouch) bindings[6]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[23]
            , (com.valtaza.imgedit.view.StickerView) bindings[7]
            , (stark.common.basic.view.container.StkLinearLayout) bindings[24]
            , (stark.common.basic.view.container.StkLinearLayout) bindings[27]
            , (stark.common.basic.view.container.StkLinearLayout) bindings[30]
            , (stark.common.basic.view.container.StkLinearLayout) bindings[11]
            , (stark.common.basic.view.container.StkLinearLayout) bindings[43]
            , (stark.common.basic.view.container.StkRelativeLayout) bindings[10]
            , (stark.common.basic.view.container.StkLinearLayout) bindings[35]
            , (stark.common.basic.view.container.StkLinearLayout) bindings[12]
            , (stark.common.basic.view.container.StkLinearLayout) bindings[16]
            , (stark.common.basic.view.container.StkLinearLayout) bindings[20]
            , (com.lanridor.drawingview.DrawingView) bindings[9]
            , (stark.common.basic.view.container.StkRelativeLayout) bindings[5]
            , (stark.common.basic.view.container.StkRecycleView) bindings[41]
            , (stark.common.basic.view.container.StkRecycleView) bindings[42]
            , (stark.common.basic.view.container.StkRecycleView) bindings[34]
            , (stark.common.basic.view.container.StkRecycleView) bindings[33]
            , (android.widget.SeekBar) bindings[14]
            , (android.widget.SeekBar) bindings[18]
            , (android.widget.SeekBar) bindings[38]
            , (android.widget.SeekBar) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[21]
            );
        this.mboundView0 = (stark.common.basic.view.container.StkLinearLayout) bindings[0];
        // Clears the plain tag that marked this root during mapping. setRootTag then stores this
        // binding on root under the data binding tag key, so the binding can later be found from
        // the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones. It narrows the flags
        // to bit 0 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock. requestRebind lets the ViewDataBinding base class schedule
        // executeBindings instead of running it inline here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, so this is true right after construction or
            // invalidateAll and false once executeBindings has zeroed the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables are declared, so nothing is stored, and true is returned for every
            // variableId.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no binding expressions to evaluate, executing bindings only clears the flags,
            // which makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
