/*
 * Binds StarDetailAdapter's two image views from a row layout on bind and nulls them on unbind;
 * each id is required, and a missing or wrongly typed view fails with a message naming the field.
 */
package com.telmevia.lock.views.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.telmevia.lock.R;

public class StarDetailAdapter$ViewHolder$$ViewBinder<T extends StarDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_one, "field 'ivOne'");
    target.ivOne = (ImageView) finder.castView(view, R.id.iv_one, "field 'ivOne'");
    view = (View) finder.findRequiredView(source, R.id.iv_two, "field 'ivTwo'");
    target.ivTwo = (ImageView) finder.castView(view, R.id.iv_two, "field 'ivTwo'");
  }

  @Override public void unbind(T target) {
    target.ivOne = null;
    target.ivTwo = null;
  }
}
