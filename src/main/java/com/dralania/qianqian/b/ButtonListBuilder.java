/*
 * Turns an array of ButtonItem into a vertical LinearLayout of buttons, each preceded by a thin
 * divider, and wires every button to one shared click listener.
 */
package com.dralania.qianqian.b;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dralania.qianqian.R;
import com.dralania.qianqian.util.DensityUtil;

public class ButtonListBuilder {

    public static View createButtonList(Context context, ButtonItem[] buttons, int buttonIds[], Object[] tags, View.OnClickListener clickListener) {
        return buildButtonLayout(context, buttons, buttonIds, tags, clickListener);
    }

    /**
     * buttonIds must have at least as many entries as buttons, and so must tags unless it is null;
     * a shorter array throws ArrayIndexOutOfBoundsException. An empty buttons array gives an empty
     * layout.
     */
    private static LinearLayout buildButtonLayout(Context context, ButtonItem[] buttons, int[] buttonIds, Object[] tags, View.OnClickListener clickListener) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Each item adds two children, divider then button, so three items give six children with
        // a divider at the very top.
        for (int i = 0, length = buttons.length; i < length; i++) {
            // 添加分隔条
            View line = new View(context);
            line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 1.0F)));
            line.setBackgroundResource(R.color.block_background_two);
            linearLayout.addView(line);

            // 添加按钮
            Button button = new Button(context);
            button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40.0F)));
            button.setText(buttons[i].text);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(context.getResources().getColor(buttons[i].textColor));
            button.setTextSize(16.0f);

            // The id set here is what a listener such as ActionSheet.onClick switches on, and the
            // tag carries the matching entry of tags for that button.
            button.setId(buttonIds[i]);
            if (tags != null) {
                button.setTag(tags[i]);
            }
            button.setBackgroundResource(R.color.action_sheet_button);

            button.setOnClickListener(clickListener);
            linearLayout.addView(button);
        }

        return linearLayout;
    }

}
