/*
 * Typed data binding for the activity_home layout. It exposes the frame that HomeActivity fills
 * with its fragment and the three text buttons as final fields. Its inflate and bind factories are
 * tied to that layout. The shorter forms pass DataBindingUtil's default component, while the
 * deprecated forms take a component explicitly.
 */
package flc.ast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import flc.ast.R;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flHomeTemp;

  @NonNull
  public final TextView tvHomeDrafts;

  @NonNull
  public final TextView tvHomeEdit;

  @NonNull
  public final TextView tvHomeMore;

  /**
   * The views arrive already found, and the constructor only stores them.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flHomeTemp, TextView tvHomeDrafts, TextView tvHomeEdit, TextView tvHomeMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flHomeTemp = flHomeTemp;
    this.tvHomeDrafts = tvHomeDrafts;
    this.tvHomeEdit = tvHomeEdit;
    this.tvHomeMore = tvHomeMore;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed by the activity_home layout id.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
