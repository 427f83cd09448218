/*
 * Gives typed access to the four views of the activity_picture2 layout, among them a PuzzleView
 * and an StkRecycleView, and provides the static inflate and bind entry points for that layout.
 * Inflation and binding are delegated to ViewDataBinding with R.layout.activity_picture2, which
 * returns the concrete subclass. The constructor just stores the views it receives in final
 * fields.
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

import com.valtaza.jigsaw.puzzle.PuzzleView;

import flc.ast.R;

import stark.common.basic.view.container.StkRecycleView;

public abstract class ActivityPicture2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPic2Back;

  @NonNull
  public final PuzzleView myPuzzleView;

  @NonNull
  public final StkRecycleView rvPuzzleList;

  @NonNull
  public final TextView tvPic2Right;

  /**
   * _localFieldCount sizes the base class's table of observed fields; the implementing class
   * passes 0.
   */
  protected ActivityPicture2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPic2Back, PuzzleView myPuzzleView, StkRecycleView rvPuzzleList,
      TextView tvPic2Right) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPic2Back = ivPic2Back;
    this.myPuzzleView = myPuzzleView;
    this.rvPuzzleList = rvPuzzleList;
    this.tvPic2Right = tvPic2Right;
  }

  @NonNull
  public static ActivityPicture2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the global default component, which is null unless one was set on
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPicture2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPicture2Binding>inflateInternal(inflater, R.layout.activity_picture2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPicture2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPicture2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and the
    // caller must place it.
    return ViewDataBinding.<ActivityPicture2Binding>inflateInternal(inflater, R.layout.activity_picture2, null, false, component);
  }

  public static ActivityPicture2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPicture2Binding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from activity_picture2; the cast assumes
    // that layout.
    return (ActivityPicture2Binding)bind(component, view, R.layout.activity_picture2);
  }
}
