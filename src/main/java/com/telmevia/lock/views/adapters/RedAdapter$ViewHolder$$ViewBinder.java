/*
 * Fills RedAdapter's row holder with its money, icon, app name and recommendation widgets from a
 * row layout, and clears them on unbind.
 */
package com.telmevia.lock.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telmevia.lock.R;

public class RedAdapter$ViewHolder$$ViewBinder<T extends RedAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is required: a missing view or one of the wrong widget type fails with a message
   * naming the field, so the layout must contain all four ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = (View) finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = (ImageView) finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = (View) finder.findRequiredView(source, R.id.tv_app_name, "field 'tvAppName'");
    target.tvAppName = (TextView) finder.castView(view, R.id.tv_app_name, "field 'tvAppName'");
    view = (View) finder.findRequiredView(source, R.id.tv_tuijian, "field 'tvTuijian'");
    target.tvTuijian = (TextView) finder.castView(view, R.id.tv_tuijian, "field 'tvTuijian'");
  }

  /**
   * Nulls the four references so the holder no longer holds the row's views.
   */
  @Override public void unbind(T target) {
    target.tvMoney = null;
    target.ivIcon = null;
    target.tvAppName = null;
    target.tvTuijian = null;
  }
}
