/*
 * Builds the address list rows: each shows name with phone, the detailed address, a
 * default-address check box, and edit and delete actions. Row views are reused through a
 * ViewHolder stored as the view's tag. Default and delete actions go to a DelAddressListener set
 * via setDelAddL, while edit opens AddAddressFragment with the address and closes the current
 * activity.
 */
package com.telmevia.lock.views.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telmevia.lock.R;
import com.telmevia.lock.bean.Address;
import com.telmevia.lock.fragments.AddAddressFragment;
import com.telmevia.lock.interfaces.DelAddressListener;
import com.telmevia.lock.utils.StringUtils;

public class AddressAdapter extends AbstractAdapter<Address.ResultListEntity> {

    /**
     * Null until setDelAddL is called; while null, check changes and delete taps do nothing.
     */
    private DelAddressListener del;
    private Activity context;

    public AddressAdapter(Activity mContext) {
        super(mContext);
        context=mContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_addres_itme, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Address.ResultListEntity address = getItem(position);
        // Name and phone share one line, e.g. name "A" and phone "123" give "A 123".
        holder.name.setText(address.getName() + " " + address.getPhone());
        holder.tvAddress.setText(address.getDetailedAddress());
        String isActiva = address.getIsActivation();

        // Detach the recycled row's listener so setting the state does not report it for the previous address
        holder.cbIsAddress.setOnCheckedChangeListener(null);
        // Checked only when the activation flag ends with Y: "Y" checks the box and "N" clears it.
        if (StringUtils.isNotEmpty(isActiva) && isActiva.endsWith("Y")) {
            holder.cbIsAddress.setChecked(true);
        } else {
            holder.cbIsAddress.setChecked(false);
        }
        // The listeners read the address from each widget's tag rather than a captured variable,
        // so a reused row acts on the address it currently shows.
        holder.cbIsAddress.setTag(address);
        holder.cbIsAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Address.ResultListEntity address = (Address.ResultListEntity) buttonView.getTag();
                if (del != null) {
                    if (isChecked) {
                        // The id is turned into a string by concatenation; Y marks the address as
                        // default and N unmarks it.
                        del.setDefault(address.getId() + "", "Y");
                    } else {
                        del.setDefault(address.getId() + "", "N");
                    }
                }

            }
        });
        holder.tvEditAddress.setTag(address);
        holder.tvEditAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Address.ResultListEntity address= (Address.ResultListEntity) v.getTag();
                Bundle bundle=new Bundle();
                // The whole address is passed as a Serializable under key_value.
                bundle.putSerializable("key_value",address);
                AddAddressFragment.show(context,bundle);
                // Closes the activity holding this list once the form has been launched.
                context.finish();
            }
        });
        holder.tvDelAddress.setTag(address);
        holder.tvDelAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Address.ResultListEntity address = (Address.ResultListEntity) v.getTag();
                if (del != null) {
                    del.delAddress(address.getId() + "");
                }

            }
        });
        return convertView;
    }

    /**
     * Rows bound earlier also use the new listener, since their callbacks read this field only
     * when they fire.
     */
    public void setDelAddL(DelAddressListener del) {
        this.del = del;

    }

    /**
     * Fields are filled by the generated AddressAdapter$ViewHolder$$ViewBinder when
     * ButterKnife.bind runs, so each bound id must exist in the row layout.
     */
    static class ViewHolder {
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.cb_is_address)
        CheckBox cbIsAddress;
        @Bind(R.id.tv_edit_address)
        TextView tvEditAddress;
        @Bind(R.id.tv_del_address)
        TextView tvDelAddress;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
