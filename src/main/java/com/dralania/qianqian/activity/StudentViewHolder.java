/*
 * Builds and binds one suggestion row for StudentListAdapter. The constructor inflates
 * item_student without a parent, makes the avatar circular through Fresco's RoundingParams and
 * tags the root view with the holder so the row can be reused. bind then fills the row for one
 * student and gives it that student's click listener.
 */
package com.dralania.qianqian.activity;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.imagebrowser.NetworkImageView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.dralania.qianqian.R;
import com.dralania.qianqian.model2.QueryStudentByMobileModel;
import com.dralania.qianqian.util.StringUtils;

class StudentViewHolder {
    public View rootView;
    public NetworkImageView avatarView;
    public TextView nameView;
    public TextView mobileView;
    final AddStudentActivity activity;

    public StudentViewHolder(AddStudentActivity activity){
        this.activity = activity;
        rootView = View.inflate(activity.context, R.layout.item_student, null);
        avatarView = (NetworkImageView) rootView.findViewById(R.id.avatar);
        nameView = (TextView) rootView.findViewById(R.id.name);
        mobileView = (TextView) rootView.findViewById(R.id.mobile);
        GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) avatarView.getHierarchy();
        hierarchy.setRoundingParams(RoundingParams.asCircle());
        rootView.setTag(this);
    }

    public void bind(QueryStudentByMobileModel.Student student){
        // A headImgUrl that StringUtils.isEmpty accepts shows the bundled avatar image instead of
        // loading a URL.
        if (StringUtils.isEmpty(student.headImgUrl)) {
            avatarView.setImageResId(R.mipmap.avatar);
        } else {
            avatarView.setImageUrl(student.headImgUrl);
        }
        nameView.setText(student.name);
        mobileView.setText(student.mobile);
        // A fresh listener on every bind keeps a reused row pointing at the student it now shows.
        rootView.setOnClickListener(new StudentClickListener(this, student));
    }
}
