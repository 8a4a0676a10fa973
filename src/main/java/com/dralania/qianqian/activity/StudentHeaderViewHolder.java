/*
 * Holds the views of the top row of the student screen: head image, name, phone and call button,
 * current class name, sign-in count, lesson grid and the quit controls. StudentInfoAdapter creates
 * it, stores it in activity.lessonAdapter and fills it on every bind. RevokeQuitClassCallback
 * later switches quitButton and quitedView directly through that reference.
 */
package com.dralania.qianqian.activity;

import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baijiahulian.imagebrowser.NetworkImageView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.dralania.qianqian.R;

class StudentHeaderViewHolder extends RecyclerView.ViewHolder {
    final StudentInfoActivity activity;

    NetworkImageView headImage;
    TextView nameText;
    TextView mobileText;
    ImageButton callButton;
    TextView classNameText;
    TextView signedCountText;
    GridLayout lessonGrid;
    Button quitButton;
    /**
     * quitedView is looked up as a plain View. The adapter only toggles its visibility and writes
     * its text into quitLessonText.
     */
    View quitedView;
    TextView quitLessonText;
    Button actionButton;
    TextView emptyClassesText;

    public StudentHeaderViewHolder(StudentInfoActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;

        headImage = (NetworkImageView) itemView.findViewById(R.id.head_image);
        nameText = (TextView) itemView.findViewById(R.id.name_text);
        mobileText = (TextView) itemView.findViewById(R.id.mobile_text);
        callButton = (ImageButton) itemView.findViewById(R.id.call_button);
        classNameText = (TextView) itemView.findViewById(R.id.class_name_text);
        signedCountText = (TextView) itemView.findViewById(R.id.signed_count_text);
        lessonGrid = (GridLayout) itemView.findViewById(R.id.lesson_grid);
        quitButton = (Button) itemView.findViewById(R.id.quit_button);
        quitedView = itemView.findViewById(R.id.quited_view);
        quitLessonText = (TextView) itemView.findViewById(R.id.quit_lesson_text);
        actionButton = (Button) itemView.findViewById(R.id.action_button);
        emptyClassesText = (TextView) itemView.findViewById(R.id.empty_classes_text);

        // The circle rounding is set once on the Fresco hierarchy, so every image URL set later is
        // drawn round.
        GenericDraweeHierarchy hierarchy = headImage.getHierarchy();
        hierarchy.setRoundingParams(RoundingParams.asCircle());
    }
}
