/*
 * Exposes the views of the activity_picture1 layout as final typed fields, and offers static ways
 * to create or attach a binding for that layout. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_picture1, and every bind overload ends in
 * ViewDataBinding.bind with that same id. The library, not this class, therefore picks the
 * concrete subclass and supplies the views. The constructor only stores what it is handed, so no
 * field changes after construction. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent().
 */
package flc.ast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtaza.imgedit.view.CropImageView;
import com.valtaza.imgedit.view.StickerView;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouch;
import com.lanridor.drawingview.DrawingView;

import flc.ast.R;

import stark.common.basic.view.container.StkLinearLayout;
import stark.common.basic.view.container.StkRecycleView;
import stark.common.basic.view.container.StkRelativeLayout;

public abstract class ActivityPicture1Binding extends ViewDataBinding {
  @NonNull
  public final CropImageView cropImgView;

  @NonNull
  public final ImageViewTouch imageViewTouch;

  @NonNull
  public final ImageView ivAdjustBrightness;

  @NonNull
  public final ImageView ivAdjustContrast;

  @NonNull
  public final ImageView ivAdjustSaturation;

  @NonNull
  public final ImageView ivGraffitiBack;

  @NonNull
  public final ImageView ivGraffitiEraser;

  @NonNull
  public final ImageView ivGraffitiNext;

  @NonNull
  public final ImageView ivGraffitiPen;

  @NonNull
  public final ImageView ivPic1Adjust;

  @NonNull
  public final ImageView ivPic1Back;

  @NonNull
  public final ImageView ivPic1Cut;

  @NonNull
  public final ImageView ivPic1Filter;

  @NonNull
  public final ImageView ivPic1Graffiti;

  @NonNull
  public final ImageView ivPic1Sticker;

  @NonNull
  public final ImageView ivResetBrightness;

  @NonNull
  public final ImageView ivResetContrast;

  @NonNull
  public final ImageView ivResetSaturation;

  @NonNull
  public final StickerView ivStickerView;

  /**
   * The brightness, contrast and saturation views come in parallel sets: each has an ll...Adjust
   * and an ll...SeekBar layout, a SeekBar, a number TextView, an adjust TextView and ImageView,
   * and a reset ImageView.
   */
  @NonNull
  public final StkLinearLayout llAdjustBrightness;

  @NonNull
  public final StkLinearLayout llAdjustContrast;

  @NonNull
  public final StkLinearLayout llAdjustSaturation;

  @NonNull
  public final StkLinearLayout llPic1Adjust;

  @NonNull
  public final StkLinearLayout llPic1Bottom;

  /**
   * Typed as StkRelativeLayout even though it shares the ll prefix of the StkLinearLayout fields.
   * The implementing class casts bindings[10] to this same type, so both must change together.
   */
  @NonNull
  public final StkRelativeLayout llPic1Edit;

  @NonNull
  public final StkLinearLayout llPic1Graffiti;

  @NonNull
  public final StkLinearLayout llSeekBarBrightness;

  @NonNull
  public final StkLinearLayout llSeekBarContrast;

  @NonNull
  public final StkLinearLayout llSeekBarSaturation;

  @NonNull
  public final DrawingView myDrawPro;

  @NonNull
  public final StkRelativeLayout rlPic1Save;

  @NonNull
  public final StkRecycleView rvColorList;

  @NonNull
  public final StkRecycleView rvFilterList;

  @NonNull
  public final StkRecycleView rvInchList;

  @NonNull
  public final StkRecycleView rvStickerList;

  @NonNull
  public final SeekBar seekBarBrightness;

  @NonNull
  public final SeekBar seekBarContrast;

  @NonNull
  public final SeekBar seekBarGraffiti;

  @NonNull
  public final SeekBar seekBarSaturation;

  @NonNull
  public final TextView tvAdjustBrightness;

  @NonNull
  public final TextView tvAdjustContrast;

  @NonNull
  public final TextView tvAdjustSaturation;

  @NonNull
  public final TextView tvBrightnessNum;

  @NonNull
  public final TextView tvContrastNum;

  @NonNull
  public final TextView tvPic1Right;

  @NonNull
  public final TextView tvPic1Save;

  @NonNull
  public final TextView tvPic1Title;

  @NonNull
  public final TextView tvSaturationNum;

  /**
   * _localFieldCount goes to the base class, which sizes its table of observed fields from it; the
   * implementing class passes 0. The views are matched to fields purely by position, and many
   * parameters share a type (ImageView, StkLinearLayout, SeekBar, TextView). Two swapped arguments
   * of the same type would compile and silently wire the wrong view to a field.
   */
  protected ActivityPicture1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CropImageView cropImgView, ImageViewTouch imageViewTouch, ImageView ivAdjustBrightness,
      ImageView ivAdjustContrast, ImageView ivAdjustSaturation, ImageView ivGraffitiBack,
      ImageView ivGraffitiEraser, ImageView ivGraffitiNext, ImageView ivGraffitiPen,
      ImageView ivPic1Adjust, ImageView ivPic1Back, ImageView ivPic1Cut, ImageView ivPic1Filter,
      ImageView ivPic1Graffiti, ImageView ivPic1Sticker, ImageView ivResetBrightness,
      ImageView ivResetContrast, ImageView ivResetSaturation, StickerView ivStickerView,
      StkLinearLayout llAdjustBrightness, StkLinearLayout llAdjustContrast,
      StkLinearLayout llAdjustSaturation, StkLinearLayout llPic1Adjust, StkLinearLayout llPic1Bottom,
      StkRelativeLayout llPic1Edit, StkLinearLayout llPic1Graffiti, StkLinearLayout llSeekBarBrightness,
      StkLinearLayout llSeekBarContrast, StkLinearLayout llSeekBarSaturation,
      DrawingView myDrawPro, StkRelativeLayout rlPic1Save, StkRecycleView rvColorList,
      StkRecycleView rvFilterList, StkRecycleView rvInchList, StkRecycleView rvStickerList,
      SeekBar seekBarBrightness, SeekBar seekBarContrast, SeekBar seekBarGraffiti,
      SeekBar seekBarSaturation, TextView tvAdjustBrightness, TextView tvAdjustContrast,
      TextView tvAdjustSaturation, TextView tvBrightnessNum, TextView tvContrastNum,
      TextView tvPic1Right, TextView tvPic1Save, TextView tvPic1Title, TextView tvSaturationNum) {
    // The base constructor must run first, so that it records the component and root before any
    // view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cropImgView = cropImgView;
    this.imageViewTouch = imageViewTouch;
    this.ivAdjustBrightness = ivAdjustBrightness;
    this.ivAdjustContrast = ivAdjustContrast;
    this.ivAdjustSaturation = ivAdjustSaturation;
    this.ivGraffitiBack = ivGraffitiBack;
    this.ivGraffitiEraser = ivGraffitiEraser;
    this.ivGraffitiNext = ivGraffitiNext;
    this.ivGraffitiPen = ivGraffitiPen;
    this.ivPic1Adjust = ivPic1Adjust;
    this.ivPic1Back = ivPic1Back;
    this.ivPic1Cut = ivPic1Cut;
    this.ivPic1Filter = ivPic1Filter;
    this.ivPic1Graffiti = ivPic1Graffiti;
    this.ivPic1Sticker = ivPic1Sticker;
    this.ivResetBrightness = ivResetBrightness;
    this.ivResetContrast = ivResetContrast;
    this.ivResetSaturation = ivResetSaturation;
    this.ivStickerView = ivStickerView;
    this.llAdjustBrightness = llAdjustBrightness;
    this.llAdjustContrast = llAdjustContrast;
    this.llAdjustSaturation = llAdjustSaturation;
    this.llPic1Adjust = llPic1Adjust;
    this.llPic1Bottom = llPic1Bottom;
    this.llPic1Edit = llPic1Edit;
    this.llPic1Graffiti = llPic1Graffiti;
    this.llSeekBarBrightness = llSeekBarBrightness;
    this.llSeekBarContrast = llSeekBarContrast;
    this.llSeekBarSaturation = llSeekBarSaturation;
    this.myDrawPro = myDrawPro;
    this.rlPic1Save = rlPic1Save;
    this.rvColorList = rvColorList;
    this.rvFilterList = rvFilterList;
    this.rvInchList = rvInchList;
    this.rvStickerList = rvStickerList;
    this.seekBarBrightness = seekBarBrightness;
    this.seekBarContrast = seekBarContrast;
    this.seekBarGraffiti = seekBarGraffiti;
    this.seekBarSaturation = seekBarSaturation;
    this.tvAdjustBrightness = tvAdjustBrightness;
    this.tvAdjustContrast = tvAdjustContrast;
    this.tvAdjustSaturation = tvAdjustSaturation;
    this.tvBrightnessNum = tvBrightnessNum;
    this.tvContrastNum = tvContrastNum;
    this.tvPic1Right = tvPic1Right;
    this.tvPic1Save = tvPic1Save;
    this.tvPic1Title = tvPic1Title;
    this.tvSaturationNum = tvSaturationNum;
  }

  @NonNull
  public static ActivityPicture1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which stays null unless
    // DataBindingUtil.setDefaultComponent has been called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPicture1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root, attaching it only when attachToRoot is true, and returns the
    // binding the library created for this layout id.
    return ViewDataBinding.<ActivityPicture1Binding>inflateInternal(inflater, R.layout.activity_picture1, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPicture1Binding inflate(@NonNull LayoutInflater inflater) {
    // The two-argument form below passes no parent, so the returned view is left detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPicture1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root's layout params are not resolved against
    // any container; the caller must add the view itself.
    return ViewDataBinding.<ActivityPicture1Binding>inflateInternal(inflater, R.layout.activity_picture1, null, false, component);
  }

  public static ActivityPicture1Binding bind(@NonNull View view) {
    // Binds a view tree that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPicture1Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the concrete binding for this view tree. The cast
    // assumes the view was inflated from activity_picture1.
    return (ActivityPicture1Binding)bind(component, view, R.layout.activity_picture1);
  }
}
