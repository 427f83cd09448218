/*
 * Abstract holder for the record screen's four views, built from layout activity_record. The
 * inflate overloads without a component argument fetch DataBindingUtil's default component and
 * pass it on. Both inflate paths end in inflateInternal with the same layout id, while bind wraps
 * a view that is already inflated. The concrete subclass supplies the views through the protected
 * constructor.
 */
package flc.ast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import flc.ast.R;

import stark.common.basic.view.container.StkRecycleView;

public abstract class ActivityRecordBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivRecordBack;

  @NonNull
  public final ImageView ivRecordNoData;

  @NonNull
  public final StkRecycleView rvRecordList;

  protected ActivityRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container,
      ImageView ivRecordBack,
      ImageView ivRecordNoData,
      StkRecycleView rvRecordList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivRecordBack = ivRecordBack;
    this.ivRecordNoData = ivRecordNoData;
    this.rvRecordList = rvRecordList;
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag; only the component is filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecordBinding>inflateInternal(inflater, R.layout.activity_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is attached nowhere, and the caller
    // must add it to a hierarchy.
    return ViewDataBinding.<ActivityRecordBinding>inflateInternal(inflater, R.layout.activity_record, null, false, component);
  }

  public static ActivityRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding lookup which class to build, so the view should be the root
    // of an activity_record layout for the cast to hold.
    return (ActivityRecordBinding)bind(component, view, R.layout.activity_record);
  }
}
