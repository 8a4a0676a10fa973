/*
 * Holds one student grid cell's avatar and name views, and sets the avatar's Fresco drawee
 * hierarchy to draw it as a circle.
 */
package com.dralania.qianqian.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.imagebrowser.NetworkImageView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.dralania.qianqian.R;

class StudentViewHolder extends RecyclerView.ViewHolder {
    final StudentListFragment fragment;
    public NetworkImageView avatar;
    public TextView nameText;

    public StudentViewHolder(StudentListFragment fragment, View itemView) {
        super(itemView);

        this.fragment = fragment;
        avatar = (NetworkImageView) itemView.findViewById(R.id.avatar);
        nameText = (TextView) itemView.findViewById(R.id.text_name);
        // Rounding is set once when the holder is built, so recycled cells stay round without
        // repeating it on each bind.
        GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) avatar.getHierarchy();
        hierarchy.setRoundingParams(RoundingParams.asCircle());
    }
}
