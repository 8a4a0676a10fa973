/*
 * Shows five tappable options in a dialog 80% of the screen wide and reports the tapped one to an
 * IntCallback as an index from 0 to 4. The dialog is its own click listener for all five views.
 */
package com.dralania.qianqian.b;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dralania.qianqian.App;
import com.dralania.qianqian.R;
import com.dralania.qianqian.listener.IntCallback;

public class FiveChoiceDialog extends Dialog implements android.view.View.OnClickListener{

	private IntCallback listener;
	private TextView firstOption;
	private TextView secondOption;
	private TextView thirdOption;
	private TextView fourthOption;
	private TextView fifthOption;
	/**
	 * listener must not be null, since onClick calls it without a check.
	 */
	public FiveChoiceDialog(Context context, IntCallback listener) {
		super(context, R.style.transparent_dialog);
		this.listener = listener;
		View v = View.inflate(context, R.layout.dialog_five_choice, null);
		this.setContentView(v);
		Window win = this.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		// The product is truncated: a 1080-wide screen gives 864.
		params.width = (int) (App.getInstance().screenWidth * 0.8);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(params);
		firstOption = (TextView) v.findViewById(R.id.first_choice);
		secondOption = (TextView) v.findViewById(R.id.second_choice);
		thirdOption = (TextView) v.findViewById(R.id.third_choice);
		fourthOption = (TextView) v.findViewById(R.id.fourth_choice);
		fifthOption = (TextView) v.findViewById(R.id.fifth_choice);
		firstOption.setOnClickListener(this);
		secondOption.setOnClickListener(this);
		thirdOption.setOnClickListener(this);
		fourthOption.setOnClickListener(this);
		fifthOption.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Options are matched by view id; each branch dismisses first, then calls onResult with
		// the option's position, so tapping fourth_choice closes the dialog and sends 3. Views
		// with none of the five ids are ignored.
		if (v.getId() == firstOption.getId()) {
			this.dismiss();
			this.listener.onResult(0);
		} else if (v.getId() == secondOption.getId()) {
			this.dismiss();
			this.listener.onResult(1);
		} else if (v.getId() == thirdOption.getId()) {
			this.dismiss();
			this.listener.onResult(2);
		} else if (v.getId() == fourthOption.getId()) {
			this.dismiss();
			this.listener.onResult(3);
		} else if (v.getId() == fifthOption.getId()) {
			this.dismiss();
			this.listener.onResult(4);
		}
	}
}
