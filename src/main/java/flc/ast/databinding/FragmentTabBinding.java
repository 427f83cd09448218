/*
 * Abstract holder for the tab page layout fragment_tab, exposing its one list view, rvTabList. All
 * the static inflate and bind methods resolve through ViewDataBinding with that layout id, and the
 * overloads without a component use DataBindingUtil's default one. The protected constructor
 * receives the list view from the concrete subclass.
 */
package flc.ast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import flc.ast.R;

import stark.common.basic.view.container.StkRecycleView;

public abstract class FragmentTabBinding extends ViewDataBinding {
  @NonNull
  public final StkRecycleView rvTabList;

  protected FragmentTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StkRecycleView rvTabList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvTabList = rvTabList;
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTabBinding>inflateInternal(inflater, R.layout.fragment_tab, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Leads to the overload below, which inflates with no parent and attachToRoot false, so the
    // returned root stays unattached until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTabBinding>inflateInternal(inflater, R.layout.fragment_tab, null, false, component);
  }

  public static FragmentTabBinding bind(@NonNull View view) {
    // Meant for a view already inflated from fragment_tab; the cast in the overload below relies
    // on that.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTabBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTabBinding)bind(component, view, R.layout.fragment_tab);
  }
}
