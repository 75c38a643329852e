/*
 * Binds the AddressAdapter row holder's five widgets to views found in a row layout and releases
 * them again. bind looks up each id in the source view, casts it to the field's widget type and
 * stores it; unbind sets the same fields back to null.
 */
package com.telmevia.lock.views.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telmevia.lock.R;

public class AddressAdapter$ViewHolder$$ViewBinder<T extends AddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field when an id is absent from the layout,
   * and castView fails when the view is not the declared widget type; the quoted strings appear
   * only in those messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = (View) finder.findRequiredView(source, R.id.cb_is_address, "field 'cbIsAddress'");
    target.cbIsAddress = (CheckBox) finder.castView(view, R.id.cb_is_address, "field 'cbIsAddress'");
    view = (View) finder.findRequiredView(source, R.id.tv_edit_address, "field 'tvEditAddress'");
    target.tvEditAddress = (TextView) finder.castView(view, R.id.tv_edit_address, "field 'tvEditAddress'");
    view = (View) finder.findRequiredView(source, R.id.tv_del_address, "field 'tvDelAddress'");
    target.tvDelAddress = (TextView) finder.castView(view, R.id.tv_del_address, "field 'tvDelAddress'");
  }

  /**
   * Dropping the references lets the holder outlive its row without keeping the views alive.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.tvAddress = null;
    target.cbIsAddress = null;
    target.tvEditAddress = null;
    target.tvDelAddress = null;
  }
}
