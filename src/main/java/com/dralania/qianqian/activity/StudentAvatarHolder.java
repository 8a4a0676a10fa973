/*
 * View holder for one student cell in the lesson info list; it caches the avatar, two icons and
 * the name view. The avatar's Drawee hierarchy is set to round as a circle once, here, so every
 * image later loaded into this holder is drawn as a circle without any work per bind.
 */
package com.dralania.qianqian.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.imagebrowser.NetworkImageView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.dralania.qianqian.R;

class StudentAvatarHolder extends RecyclerView.ViewHolder {

    final LessonInfoActivity activity;

    public NetworkImageView avatar;
    public ImageView badgeIcon;
    public ImageView statusIcon;
    public TextView nameView;

    public StudentAvatarHolder(LessonInfoActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;

        avatar = (NetworkImageView) itemView.findViewById(R.id.photo);
        badgeIcon = (ImageView) itemView.findViewById(R.id.badge);
        statusIcon = (ImageView) itemView.findViewById(R.id.status);
        nameView = (TextView) itemView.findViewById(R.id.nick);
        RoundingParams roundingParams = RoundingParams.asCircle();
        ((GenericDraweeHierarchy) avatar.getHierarchy()).setRoundingParams(roundingParams);
    }

}
