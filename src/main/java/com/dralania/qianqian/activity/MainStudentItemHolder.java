/*
 * Inflates one item_student_info row for MainActivity's student list and fills it from a
 * LessonSigninModel.Student. The constructor finds the avatar, name, note and sign-in views once
 * and sets itself as the root view's tag. A list adapter can then take a recycled row, read the
 * holder back from its tag and call bind with the next student.
 */
package com.dralania.qianqian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.imagebrowser.NetworkImageView;
import com.dralania.qianqian.R;
import com.dralania.qianqian.model2.LessonSigninModel;
import com.dralania.qianqian.util.StringUtils;

public class MainStudentItemHolder {

    final MainActivity activity;

    public View rootView;
    public NetworkImageView avatarView;
    public TextView nameView;
    public ImageView noteIcon;
    public ImageView signinIcon;

    public MainStudentItemHolder(MainActivity activity) {
        this.activity = activity;

        rootView = View.inflate(activity.context, R.layout.item_student_info, null);
        avatarView = (NetworkImageView) rootView.findViewById(R.id.imageview_student_avatar);
        nameView = (TextView) rootView.findViewById(R.id.textview_student_name);
        noteIcon = (ImageView) rootView.findViewById(R.id.imageview_student_note);
        signinIcon = (ImageView) rootView.findViewById(R.id.imageview_student_signin);

        // Without this tag, a recycled convertView would give the adapter no holder to rebind.
        rootView.setTag(this);
    }

    public void bind(LessonSigninModel.Student student) {
        avatarView.setImageUrl(student.headImgUrl);
        nameView.setText(student.name);
        // An empty note hides the note icon, and an unsigned student hides the sign-in icon; GONE
        // collapses the space either icon would take.
        if (StringUtils.isEmpty(student.note)) {
            noteIcon.setVisibility(View.GONE);
        }
        else {
            noteIcon.setVisibility(View.VISIBLE);
        }
        if (student.signin) {
            signinIcon.setVisibility(View.VISIBLE);
        }
        else {
            signinIcon.setVisibility(View.GONE);
        }
    }
}
