/*
 * Declares the seven views of the activity_picture3 layout as final fields, including a
 * SubsamplingScaleImageView, along with the static factories that inflate or bind that layout.
 * Each factory routes through ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_picture3. The returned object is therefore whatever concrete binding the
 * library maps to that layout id.
 */
package flc.ast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import flc.ast.R;

public abstract class ActivityPicture3Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPic3Back;

  @NonNull
  public final SubsamplingScaleImageView mySubImgView;

  @NonNull
  public final TextView tvPic3HengOff;

  @NonNull
  public final TextView tvPic3HengOn;

  @NonNull
  public final TextView tvPic3Right;

  @NonNull
  public final TextView tvPic3ShuOff;

  @NonNull
  public final TextView tvPic3ShuOn;

  /**
   * Only stores the views. Five parameters share the TextView type, so swapping two of them would
   * compile and bind the wrong view to a field.
   */
  protected ActivityPicture3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPic3Back, SubsamplingScaleImageView mySubImgView, TextView tvPic3HengOff,
      TextView tvPic3HengOn, TextView tvPic3Right, TextView tvPic3ShuOff, TextView tvPic3ShuOn) {
    // The base class must be initialised before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPic3Back = ivPic3Back;
    this.mySubImgView = mySubImgView;
    this.tvPic3HengOff = tvPic3HengOff;
    this.tvPic3HengOn = tvPic3HengOn;
    this.tvPic3Right = tvPic3Right;
    this.tvPic3ShuOff = tvPic3ShuOff;
    this.tvPic3ShuOn = tvPic3ShuOn;
  }

  @NonNull
  public static ActivityPicture3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the global default component, which is null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPicture3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPicture3Binding>inflateInternal(inflater, R.layout.activity_picture3, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPicture3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPicture3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated root detached and its layout
    // params unresolved until the caller adds it somewhere.
    return ViewDataBinding.<ActivityPicture3Binding>inflateInternal(inflater, R.layout.activity_picture3, null, false, component);
  }

  public static ActivityPicture3Binding bind(@NonNull View view) {
    // Attaches a binding to a view tree that was already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPicture3Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which concrete binding to use for this view tree. The cast
    // holds only if the view came from activity_picture3.
    return (ActivityPicture3Binding)bind(component, view, R.layout.activity_picture3);
  }
}
