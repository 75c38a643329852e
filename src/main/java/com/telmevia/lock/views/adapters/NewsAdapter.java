/*
 * Shows each news message's content text in a single-TextView row, reusing rows through a holder
 * kept in the view's tag.
 */
package com.telmevia.lock.views.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmevia.lock.R;
import com.telmevia.lock.bean.NewMsg;

public class NewsAdapter extends AbstractAdapter<NewMsg.ResultListEntity> {

    private LayoutInflater inflater;

    public NewsAdapter(Activity mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolad viewHolad = null;
        // The TextView is looked up once per new row; recycled rows reuse the holder instead of
        // calling findViewById again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_news, null);
            viewHolad = new ViewHolad();
            viewHolad.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolad);
        } else {
            viewHolad = (ViewHolad) convertView.getTag();
        }
        viewHolad.tv_content.setText(getItem(position).getContent());
        return convertView;
    }

    class ViewHolad {
        TextView tv_content;
    }
}
