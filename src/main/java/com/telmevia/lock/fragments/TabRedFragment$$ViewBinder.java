/*
 * Binds TabRedFragment's two tab labels. For each one, bind finds the required view in source,
 * casts it into the target field and attaches a debouncing click listener that calls tvOne or
 * tvDepth. unbind clears both fields so the fragment stops holding views from a destroyed layout.
 */
package com.telmevia.lock.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telmevia.lock.R;

public class TabRedFragment$$ViewBinder<T extends TabRedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if tv_demo is missing from the layout, naming
    // both the field and the method that depend on it.
    view = finder.findRequiredView(source, R.id.tv_demo, "field 'tvDemo' and method 'tvOne'");
    target.tvDemo = finder.castView(view, R.id.tv_demo, "field 'tvDemo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvOne();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_depth_demo, "field 'tvDepthDemo' and method 'tvDepth'");
    target.tvDepthDemo = finder.castView(view, R.id.tv_depth_demo, "field 'tvDepthDemo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvDepth();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvDemo = null;
    target.tvDepthDemo = null;
  }
}
