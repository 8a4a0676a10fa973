/*
 * Screen on which a student signs by hand for one lesson. onCreate reads the course, lesson,
 * student and record values, and fills a header and the student name. It wires the signature pad,
 * the clear icon and the reset and save buttons to separate listener objects that each receive
 * this activity, then may show a first-use hint dialog. onSaveInstanceState writes the same five
 * keys onCreate reads, so a recreated activity recovers them.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.commonutils.preferences.PreferenceStore;
import com.dralania.qianqian.App;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.util.IntentExtras;
import com.github.gcacace.signaturepad.views.SignaturePad;

/**
 * 手写签名
 */
public class SignByHandsActivity extends BaseActivity {
    private static final String tag = SignByHandsActivity.class.getSimpleName();
    SignaturePad signaturePad;
    Button saveButton;
    String signaturePath = "";
    private String studentName;
    /**
     * Record id, read from the EXTRA_LESSON_ID key rather than a key of its own.
     */
    int signRecordId;
    int studentId;
    private String courseName;
    private int lessonNo;
    // View
    private TextView headerText;
    private Button resetButton;

    @Override
    public String getPageName() {
        return tag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_by_hands;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获得Extra
        courseName = IntentExtras.readStringExtra(context, savedInstanceState, ApiUrls.EXTRA_CLASS_NAME);
        signRecordId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_LESSON_ID,0);
        studentId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_STUDENT_ID, 0);
        lessonNo = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_LESSON_INDEX, 0);
        studentName = IntentExtras.readStringExtra(context, savedInstanceState, ApiUrls.EXTRA_STUDENT_NAME);

        headerText = (TextView) findViewById(R.id.sign_header_text);
        // The header reads short name, course name, then the lesson number wrapped in 第…节课; for
        // lessonNo 3 the tail is 第3节课. A null course name is appended as the text null by
        // StringBuilder.
        StringBuilder headerText1 = new StringBuilder();
        headerText1.append(App.getInstance().getShortName()).append(" ")
                .append(courseName).append(" ")
                .append("第").append(lessonNo).
                append("节课");
        headerText.setText(headerText1.toString());

        TextView studentNameText = (TextView) findViewById(R.id.sign_student_name);
        studentNameText.setText(studentName);

        signaturePad = (SignaturePad) findViewById(R.id.signaturePad);
        signaturePad.setOnSignedListener(new SignPadListener(this));
        //clear sign
        ImageView clearSign = (ImageView) findViewById(R.id.clear_signature);
        clearSign.setOnClickListener(new ClearSignatureListener(this));
        // find
        resetButton = (Button) findViewById(R.id.reset_button);
        saveButton = (Button) findViewById(R.id.save_button);
        resetButton.setOnClickListener(new SignCancelListener(this));
        saveButton.setOnClickListener(new SubmitSignListener(this));
        showGuideDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(ApiUrls.EXTRA_LESSON_ID, signRecordId);
        outState.putInt(ApiUrls.EXTRA_STUDENT_ID, studentId);
        outState.putString(ApiUrls.EXTRA_CLASS_NAME, courseName);
        outState.putInt(ApiUrls.EXTRA_LESSON_INDEX, lessonNo);
        outState.putString(ApiUrls.EXTRA_STUDENT_NAME, studentName);
        // The keys match those read in onCreate, where the int values fall back to 0 when absent.
        super.onSaveInstanceState(outState);
    }

    private void showGuideDialog() {
        PreferenceStore preferences = new PreferenceStore(this);
        // The hint appears whenever the stored flag is false, and the false default makes that
        // include the case where no value has been stored yet. Both this activity and the dialog
        // are handed to the confirm listener.
        boolean show = preferences.getBoolean(ApiUrls.SIGN_HAND_GUIDE_KEY, false);
        if (!show) {
            Dialog dialog = new Dialog(this, R.style.customDialog);
            dialog.setContentView(R.layout.sign_hint);
            Button hintButton = (Button) dialog.findViewById(R.id.hint_confirm);
            hintButton.setOnClickListener(new SignHintConfirmListener(this, dialog));
            dialog.show();
        }
    }
}
