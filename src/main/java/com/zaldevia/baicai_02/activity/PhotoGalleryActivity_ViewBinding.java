/*
 * Routes taps on ivSave to PhotoGalleryActivity.savePhoto and removes that listener on unbind. The
 * layout must contain ivSave or the lookup throws. No fields are injected, since the activity
 * finds its ViewPager itself.
 */
package com.zaldevia.baicai_02.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevia.baicai_02.R;

public class PhotoGalleryActivity_ViewBinding implements Unbinder {
  private PhotoGalleryActivity target;

  private View ivSaveView;

  @UiThread
  public PhotoGalleryActivity_ViewBinding(PhotoGalleryActivity target) {
    // With only the activity given, the window's decor view is the root searched for ivSave.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoGalleryActivity_ViewBinding(final PhotoGalleryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivSave, "method 'savePhoto'");
    ivSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoGalleryActivity target = this.target;
    // The first call clears target, so unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
  }
}
