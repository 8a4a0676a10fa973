/*
 * Lists the phone's mobile contacts so they can be added to a class as students. onCreate reads
 * the class and lesson values and starts loadClassInfo, which fetches the class's student list
 * through StudentListCallback. readPhoneContacts builds a sorted list of contacts with mobile
 * numbers and marks those already in existingPhones, and showContacts puts a list into the pinned
 * header view with a letter indexer. addContactByPhone and addContactWithId send a chosen contact
 * to the server, each with its own callback holding the row's button and status text.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.ClassApi;
import com.dralania.qianqian.api.StudentApi;
import com.dralania.qianqian.model.ContactItem;
import com.dralania.qianqian.model.IndexedListHelper;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.PinyinUtils;
import com.dralania.qianqian.util.StringUtils;
import com.dralania.qianqian.view.IndexerView;
import com.dralania.qianqian.view.OnSectionClickListener;
import com.dralania.qianqian.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddContactActivity extends BaseActivity implements OnSectionClickListener {

    private static final String TAG = AddContactActivity.class.getSimpleName();

    private PinnedHeaderListView contactListView;

    private IndexerView indexerView;

    /** 已有手机号码 */
    ArrayList existingPhones;

    /** 联系人列表适配器 */
    private ContactListAdapter contactAdapter;

    /**
     * showContacts reads its sections for the side indexer and onSectionClick maps a section to a
     * list row, so it must be set before either runs.
     */
    IndexedListHelper sectionIndexer;

    /**
     * Only addContactByPhone assigns this dialog.
     */
    Dialog progressDialog;

    private int classId;

    private int lessonId;

    private int lessonNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_contact;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These three values come from saved state or the intent, under the same keys
        // onSaveInstanceState writes. Change the keys in both places together. lessonId and
        // lessonNo default to -1.
        classId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_CLASS_ID, 0);
        lessonId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_LESSON_ID, -1);
        lessonNo = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_LESSON_NO, -1);
        existingPhones = new ArrayList();

        setTitle(getString(R.string.add_contact_title));
        contactListView = (PinnedHeaderListView) findViewById(R.id.contact_list);
        indexerView = (IndexerView) findViewById(R.id.contact_indexer);

        loadClassInfo();
    }

    /**
     * 加载班级学生信息
     */
    private void loadClassInfo() {
        Dialog dialog = DialogFactory.createLoadingDialog(context, R.string.loading);
        dialog.show();
        // The list is requested for classId, which is 0 when neither saved state nor the intent
        // supplied one.
        ClassApi.getStudentList(classId, new StudentListCallback(this, dialog));
    }

    /**
     * 将返回的联系人引入到列表中显示
     * @param list 联系人列表
     */
    void showContacts(List list) {
        try {
            // All steps share one try, so a failure at any point, for example a null
            // sectionIndexer, is printed and the later steps are skipped. The adapter also serves
            // as the list's scroll listener.
            contactListView.setPinnedHeaderView(LayoutInflater.from(context).inflate(
                    R.layout.contact_list_header, contactListView, false));
            contactAdapter = new ContactListAdapter(this, list);
            contactListView.setAdapter(contactAdapter);
            contactListView.setOnScrollListener(contactAdapter);
            // The cast needs getSections to return a String array at runtime.
            indexerView.setSection((String[]) sectionIndexer.getSections());
            indexerView.setOnItemClickListener(this);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 从手机的联系人列表中读取信息
     * @return 手机联系人列表
     */
    final ArrayList readPhoneContacts() {
        Cursor cursor = null;
        ArrayList list = new ArrayList();
        try {
            ContentResolver cr = context.getContentResolver();
            // Only the name and number columns are requested, so they are read back by index 0 and
            // 1.
            String[] projection = new String[] {Phone.DISPLAY_NAME, Phone.NUMBER };

            cursor = cr.query(Phone.CONTENT_URI, projection, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String displayName = cursor.getString(0);
                    // The number is normalized first and a leading +86 is then removed; for
                    // example a normalized +8613800000001 becomes 13800000001 before the mobile
                    // check.
                    String phoneNum = StringUtils.normalizePhone(cursor.getString(1));
                    if (!StringUtils.isEmpty(phoneNum)) {
                        // 目前只处理中国的
                        if (phoneNum.startsWith("+86")) {
                            phoneNum = phoneNum.substring(3);
                        }
                        // 只添加手机号码的
                        if (StringUtils.isMobile(phoneNum)) {
                            boolean exist = existingPhones.contains(phoneNum);
                            ContactItem ci = new ContactItem(displayName, phoneNum,
                                    PinyinUtils.getFirstLetter(displayName), exist);
                            list.add(ci);
                        }
                    }
                }

                // Sorting only happens when the query returned a cursor; a null cursor gives an
                // empty list.
                Collections.sort(list, new AddContactComparator(this));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 添加联系人到班级中
     * @param phone 手机号码
     * @param name 姓名
     * @param addButton addButton的引用
     * @param succTextView 成功状态显示
     */
    final void addContactByPhone(final String phone, final String name, final Button addButton,
                                 final TextView succTextView) {
        progressDialog = DialogFactory.createLoadingDialog(context, R.string.wait);
        progressDialog.show();
        StudentApi.addStudentByMobile(classId, phone, name, new AddContactCallback(this,
                addButton, succTextView));
    }

    /**
     * 按学生 id 添加到班级
     * @param studentId 学生 id
     * @param addButton addButton的引用
     * @param succTextView 成功状态显示
     */
    final void addContactWithId(final int studentId, final Button addButton,
                                final TextView succTextView) {
        // No loading dialog is shown here, unlike addContactByPhone. lessonId and lessonNo are
        // passed on unchanged, -1 when absent.
        StudentApi.bindStudentToClass(classId, studentId, lessonId, lessonNo,
                new BindContactCallback(this, addButton, succTextView));
    }


    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onSectionClick(String section, int position) {
        // position is the index of the tapped section; -1 from the helper means the section has no
        // row, and the list stays where it is.
        int listIndex = sectionIndexer.getPositionForSection(position);
        if (listIndex != -1) {
            contactListView.setSelection(listIndex);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // These keys match the ones onCreate reads, so a recreated activity keeps its class and
        // lesson values.
        outState.putInt(ApiUrls.EXTRA_CLASS_ID, classId);
        outState.putInt(ApiUrls.EXTRA_LESSON_ID, lessonId);
        outState.putInt(ApiUrls.EXTRA_LESSON_NO, lessonNo);
        super.onSaveInstanceState(outState);
    }
}
