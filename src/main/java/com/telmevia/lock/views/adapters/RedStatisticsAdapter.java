/*
 * Shows a breakdown of reward amounts, one row per category, with the category name, the amount
 * followed by 元 and an icon picked from the item's type. Rows are reused through a holder tag
 * whose three views are found once per new row.
 */
package com.telmevia.lock.views.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmevia.lock.R;
import com.telmevia.lock.bean.RedIntegral;

public class RedStatisticsAdapter extends AbstractAdapter<RedIntegral.IntegralAnalysisEntity> {

    private LayoutInflater inflater;

    public RedStatisticsAdapter(Activity mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolad viewHolad = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_red_statistics, null);
            viewHolad = new ViewHolad();
            viewHolad.tv_integralType = (TextView) convertView.findViewById(R.id.tv_integralType);
            viewHolad.tv_integral = (TextView) convertView.findViewById(R.id.tv_integral);
            viewHolad.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(viewHolad);
        } else {
            viewHolad = (ViewHolad) convertView.getTag();
        }
        viewHolad.tv_integralType.setText(getItem(position).getIntegralType());
        // The amount is appended as it is, so a value of 12.5 shows as 12.5元.
        viewHolad.tv_integral.setText(getItem(position).getIntegral() + "元");
        int type = getItem(position).getType();
        // Only types 3 to 8 have an icon; any other type shows none.
        switch (type) {
            case 3:
                viewHolad.iv_icon.setImageResource(R.mipmap.app_lottery);
                break;
            case 4:
                viewHolad.iv_icon.setImageResource(R.mipmap.app_js);
                break;
            case 5:
                viewHolad.iv_icon.setImageResource(R.mipmap.app_yaoq);
                break;
            case 6:
                viewHolad.iv_icon.setImageResource(R.mipmap.app_down);
                break;
            case 7:
                viewHolad.iv_icon.setImageResource(R.mipmap.app_task);
                break;
            case 8:
                viewHolad.iv_icon.setImageResource(R.mipmap.app_z);
                break;
            default:
                // Clearing is needed because a recycled row would otherwise keep the icon of the
                // type it showed before.
                viewHolad.iv_icon.setImageDrawable(null);
                break;

        }
        return convertView;
    }

    /**
     * Holds the three views looked up in getView so recycled rows skip findViewById.
     */
    class ViewHolad {
        TextView tv_integralType;
        TextView tv_integral;
        ImageView iv_icon;
    }
}
