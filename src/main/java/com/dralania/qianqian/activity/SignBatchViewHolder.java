/*
 * Holds the views of one student row in the batch sign-in list: a network-loaded avatar, a
 * NoActionCheckBox set from checkedItems, and the name text. All three are looked up once when the
 * holder is built, so binding only sets values.
 */
package com.dralania.qianqian.activity;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.imagebrowser.NetworkImageView;
import com.dralania.qianqian.view.NoActionCheckBox;

class SignBatchViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder
{

    final SignBatchActivity activity;
    public NoActionCheckBox checkBox;
    public NetworkImageView imageView;
    public TextView nameView;

    public SignBatchViewHolder(SignBatchActivity signbatchactivity, View view)
    {
        super(view);
        activity = signbatchactivity;
        imageView = (NetworkImageView)view.findViewById(0x7f0d00c3);
        checkBox = (NoActionCheckBox)view.findViewById(0x7f0d00de);
        nameView = (TextView)view.findViewById(0x7f0d0093);
    }
}
