/*
 * Looks up every view the detail fragment uses in the given source by resource id, casts it to the
 * type of the matching field, and stores it on the target. One button also gets a click handler
 * that forwards to the target's download method. bind must run after the layout holding these ids
 * exists, and unbind clears the same set of fields so the fragment stops referencing those views.
 * Each quoted description ends up in the error raised when an id is missing or its view has the
 * wrong type.
 */
package com.telmevia.lock.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telmevia.lock.R;

public class AppDetailFragment$$ViewBinder<T extends AppDetailFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of steps reuses the single local view. findRequiredView fails if the id is absent
     * from source, then castView checks the view against the field's declared type before
     * assigning it. The order of the pairs does not matter because no field depends on another.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.actionbar_back, "field 'actionbarBack'");
        target.actionbarBack = finder.castView(view, R.id.actionbar_back, "field 'actionbarBack'");
        view = finder.findRequiredView(source, R.id.actionbar_text, "field 'actionbarText'");
        target.actionbarText = finder.castView(view, R.id.actionbar_text, "field 'actionbarText'");
        view = finder.findRequiredView(source, R.id.actionbar_right, "field 'actionbarRight'");
        target.actionbarRight = finder.castView(view, R.id.actionbar_right, "field 'actionbarRight'");
        view = finder.findRequiredView(source, R.id.actionbar, "field 'actionbar'");
        target.actionbar = finder.castView(view, R.id.actionbar, "field 'actionbar'");
        view = finder.findRequiredView(source, R.id.appdetail_iv_gameIcon, "field 'appdetailIvGameIcon'");
        target.appdetailIvGameIcon = finder.castView(view, R.id.appdetail_iv_gameIcon, "field 'appdetailIvGameIcon'");
        view = finder.findRequiredView(source, R.id.dm_layout_offer_detail_tv_name, "field 'dmLayoutOfferDetailTvName'");
        target.dmLayoutOfferDetailTvName = finder.castView(view, R.id.dm_layout_offer_detail_tv_name, "field 'dmLayoutOfferDetailTvName'");
        view = finder.findRequiredView(source, R.id.dm_layout_offer_detail_size, "field 'dmLayoutOfferDetailSize'");
        target.dmLayoutOfferDetailSize = finder.castView(view, R.id.dm_layout_offer_detail_size, "field 'dmLayoutOfferDetailSize'");
        view = finder.findRequiredView(source, R.id.dm_layout_offer_detail_version, "field 'dmLayoutOfferDetailVersion'");
        target.dmLayoutOfferDetailVersion = finder.castView(view, R.id.dm_layout_offer_detail_version, "field 'dmLayoutOfferDetailVersion'");
        // The description names both the field and the method because this one view backs both.
        // The click listener is attached to the found view and calls the target directly, so
        // clicks keep reaching onDownloadClick even after unbind has nulled the field.
        view = finder.findRequiredView(source, R.id.dm_layout_offer_detail_btn_download, "field 'dmLayoutOfferDetailBtnDownload' and method 'onDownloadClick'");
        target.dmLayoutOfferDetailBtnDownload = finder.castView(view, R.id.dm_layout_offer_detail_btn_download, "field 'dmLayoutOfferDetailBtnDownload'");
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // handled, so a fast double tap leads to only one onDownloadClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onDownloadClick();
            }
        });
        view = finder.findRequiredView(source, R.id.headerInfo, "field 'headerInfo'");
        target.headerInfo = finder.castView(view, R.id.headerInfo, "field 'headerInfo'");
        // No cast is needed here because the field is declared as a plain View.
        view = finder.findRequiredView(source, R.id.fengexian, "field 'fengexian'");
        target.fengexian = view;
        view = finder.findRequiredView(source, R.id.dm_layout_offer_detail_tv_task_pointInfo, "field 'dmLayoutOfferDetailTvTaskPointInfo'");
        target.dmLayoutOfferDetailTvTaskPointInfo = finder.castView(view, R.id.dm_layout_offer_detail_tv_task_pointInfo, "field 'dmLayoutOfferDetailTvTaskPointInfo'");
        view = finder.findRequiredView(source, R.id.dm_layout_offer_detail_taskInfo, "field 'dmLayoutOfferDetailTaskInfo'");
        target.dmLayoutOfferDetailTaskInfo = finder.castView(view, R.id.dm_layout_offer_detail_taskInfo, "field 'dmLayoutOfferDetailTaskInfo'");
        view = finder.findRequiredView(source, R.id.taskInfo, "field 'taskInfo'");
        target.taskInfo = finder.castView(view, R.id.taskInfo, "field 'taskInfo'");
        view = finder.findRequiredView(source, R.id.dm_layout_offer_detail_tv_other_info, "field 'dmLayoutOfferDetailTvOtherInfo'");
        target.dmLayoutOfferDetailTvOtherInfo = finder.castView(view, R.id.dm_layout_offer_detail_tv_other_info, "field 'dmLayoutOfferDetailTvOtherInfo'");
        view = finder.findRequiredView(source, R.id.otherInfo, "field 'otherInfo'");
        target.otherInfo = finder.castView(view, R.id.otherInfo, "field 'otherInfo'");
    }

    /**
     * Only field references are cleared and the click listener set in bind stays on the button.
     * Calling unbind twice just writes null again.
     */
    @Override public void unbind(T target) {
        target.actionbarBack = null;
        target.actionbarText = null;
        target.actionbarRight = null;
        target.actionbar = null;
        target.appdetailIvGameIcon = null;
        target.dmLayoutOfferDetailTvName = null;
        target.dmLayoutOfferDetailSize = null;
        target.dmLayoutOfferDetailVersion = null;
        target.dmLayoutOfferDetailBtnDownload = null;
        target.headerInfo = null;
        target.fengexian = null;
        target.dmLayoutOfferDetailTvTaskPointInfo = null;
        target.dmLayoutOfferDetailTaskInfo = null;
        target.taskInfo = null;
        target.dmLayoutOfferDetailTvOtherInfo = null;
        target.otherInfo = null;
    }
}
