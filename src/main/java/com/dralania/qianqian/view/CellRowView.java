/*
 * Builds one horizontal table row from a CellList. Each String cell becomes a single-line, centred
 * TextView and each Boolean cell becomes an ImageView, both on white and sized by the cell's width
 * and height. A one-pixel left margin on every cell, plus a right margin on the last, lets the
 * row's border colour show between them as grid lines.
 */
package com.dralania.qianqian.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralania.qianqian.R;

public class CellRowView extends LinearLayout
{
  public CellRowView(Context context, CellList cellList)
  {
    super(context);
    setOrientation(HORIZONTAL);

    int count = cellList.size();
    for (int i = 0; i < count; ++i) {
      Cell cell = cellList.getCell(i);

      LayoutParams params = new LayoutParams(cell.width, cell.height);

      if (i == count - 1) {
        params.setMargins(1, 0, 1, 0);
      } else {
        params.setMargins(1, 0, 0, 0);
      }
      // Cells holding any other value type add no view, so the cells after them shift left.
      if ((cell.value instanceof String)) {
        TextView textView = new TextView(context);
        textView.setLines(1);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(getResources().getColor(R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_32px));
        textView.setText(String.valueOf(cell.value));
        addView(textView, params);
      } else if ((cell.value instanceof Boolean)) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A false value leaves the image empty, showing only the white background.
        if (((Boolean)cell.value).booleanValue()) {
          imageView.setImageResource(R.drawable.check_box_checked_blue);
        }

        imageView.setBackgroundColor(getResources().getColor(R.color.white));
        addView(imageView, params);
      }

    }

    setBackgroundColor(getResources().getColor(R.color.cell_border_color));
  }
}
