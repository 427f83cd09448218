/*
 * Abstract holder for the fragment_temp layout, exposing a FrameLayout, a TabLayout and a
 * ViewPager by their ids. The inflate overloads that lack a component argument add
 * DataBindingUtil's default component, and every inflate ends in inflateInternal with
 * fragment_temp. The bind overloads wrap a view already inflated from that layout. The concrete
 * subclass passes the three views to the protected constructor.
 */
package flc.ast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import flc.ast.R;

public abstract class FragmentTempBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container5;

  @NonNull
  public final TabLayout tabTemp;

  @NonNull
  public final ViewPager vpTemp;

  protected FragmentTempBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container5,
      TabLayout tabTemp,
      ViewPager vpTemp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container5 = container5;
    this.tabTemp = tabTemp;
    this.vpTemp = vpTemp;
  }

  @NonNull
  public static FragmentTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Parent and attach flag pass through unchanged; when attachToRoot is true, the root is added
    // to the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTempBinding>inflateInternal(inflater, R.layout.fragment_temp, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTempBinding>inflateInternal(inflater, R.layout.fragment_temp, null, false, component);
  }

  public static FragmentTempBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTempBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a binding of fragment_temp, which the layout id selects.
    return (FragmentTempBinding)bind(component, view, R.layout.fragment_temp);
  }
}
