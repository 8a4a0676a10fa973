/*
 * Composes a class news post from text and picked images and publishes it. Submit requires text,
 * then checkOrgRelation shows progressDialog and queries the organization relation through
 * OrgRelationCallback. showBindOrgPrompt and showOrgUnderReviewNotice show dialogs whose listeners
 * get this activity and the dialog; loadClassInfo fetches the class's students and sendSms opens
 * an SMS draft to them. uploadImages starts one request per image; each finished upload arrives as
 * an UploadHolder event, and once all have arrived their results are sent as JSON with
 * publishNews.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.ClassApi;
import com.dralania.qianqian.api.NewsApi;
import com.dralania.qianqian.api.OrgApi;
import com.dralania.qianqian.api.SigninApi;
import com.dralania.qianqian.b.ActionSheet;
import com.dralania.qianqian.b.MessageDialog;
import com.dralania.qianqian.bean.ListBean;
import com.dralania.qianqian.bean.UploadHolder;
import com.dralania.qianqian.model2.StudentListModel;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.ToastUtils;
import com.dralania.qianqian.view.InvalidPositionGridView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddNewsActivity extends BaseActivity {

    private static final String TAG = AddNewsActivity.class.getSimpleName();

    /** 照片相关 */
    ArrayList imagePaths = new ArrayList();

    private InvalidPositionGridView imageGrid;

    private PickedImageGridAdapter imageAdapter;

    private Map uploadMap = new HashMap();

    /**
     * Upload results collected from UploadHolder events; cleared at the start of each upload
     * round.
     */
    private List uploadBeans = new ArrayList();

    /**
     * The number of images in the current round; publishing waits until uploadBeans reaches this
     * size.
     */
    private int uploadCount = 0;

    /** 内容区域 */
    EditText contentEdit;

    private int classId;

    Dialog progressDialog = null;

    ActionSheet photoPicker = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_news;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        classId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_CLASS_ID, 0);
        setTitle(getString(R.string.add_news_title));
        rightButton.setText("发送");

        contentEdit = (EditText) findViewById(R.id.add_news_content);
        imageGrid = (InvalidPositionGridView) findViewById(R.id.add_news_images);
        imageAdapter = new PickedImageGridAdapter(this);
        imageGrid.setAdapter(imageAdapter);
        setImages(imagePaths);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == rightButton.getId()) {
            // Only an exactly empty text blocks sending; text of spaces alone goes on to
            // checkOrgRelation.
            if (contentEdit.getText().toString().equals("")) {
                ToastUtils.showToast(context, "请输入内容");
            } else {
                checkOrgRelation();
            }
        }
    }

    /**
     * 将选择的照片显示在界面上
     * @param images 图片路径
     */
    void setImages(ArrayList images) {
        // The list is cleared before the copy, so passing imagePaths itself leaves it empty;
        // onCreate does this while it is still empty.
        imagePaths.clear();
        for(int i = 0; i < images.size(); i++) {
            imagePaths.add(images.get(i));
        }

        imageAdapter.setItems(imagePaths);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * 发送短信通知
     * @param list 学生信息
     * @param content 短信内容
     */
    final void sendSms(StudentListModel.Student[] list, String content) {
        try {
            // Builds "smsto:" followed by the numbers, each ending in ";". For example, two
            // students give "smsto:13800000001;13800000002;". Any exception, such as no SMS app,
            // is printed and told in a toast.
            StringBuffer sb = new StringBuffer();
            for (StudentListModel.Student student : list) {
                sb.append(student.mobile).append(";");
            }

            Uri smsToUri = Uri.parse("smsto:" + sb.toString());
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            smsIntent.putExtra("sms_body", content);
            startActivity(smsIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.showToast(context, "短信发送失败");
        }
    }

    /**
     * 最终发布动态
     * @param picParam 照片json字符串
     */
    private void publishNews(String picParam) {
        NewsApi.publishNews(classId, contentEdit.getText().toString(), picParam,
                new PublishNewsCallback(this));
    }

    /**
     *  查询机构关系
     */
    private void checkOrgRelation() {
        progressDialog = DialogFactory.createLoadingDialog(context, R.string.add_news_wait);
        progressDialog.show();
        OrgApi.getOrgRelation(new OrgRelationCallback(this));
    }

    /**
     * 提示绑定机构
     */
    final void showBindOrgPrompt() {
        MessageDialog dialog = DialogFactory.createBindOrgPromptDialog(context);
        dialog.setCancelListener(new DismissAndLoadClassInfoListener(this, dialog));
        dialog.setConfirmListener(new BindOrgClickListener(this, dialog));
        dialog.show();
    }

    /**
     * 提示机构审核中
     */
    final void showOrgUnderReviewNotice() {
        MessageDialog dialog = DialogFactory.createOrgUnderReviewDialog(context);
        dialog.setConfirmListener(new DismissAndLoadClassInfoListener2(this, dialog));
        dialog.show();
    }

    /**
     * 上传照片到服务器
     */
    final void uploadImages() {
        // With no images the post is published at once with an empty picture parameter, and no
        // upload events are awaited.
        if (imagePaths.size() == 0) {
            publishNews("");
        } else {
            uploadCount = imagePaths.size();
            uploadBeans.clear();
            // One upload request is started per path, each with its own UploadImageCallback.
            for (int i = 0; i < imagePaths.size(); i++) {
                SigninApi.uploadImage((String) imagePaths.get(i),
                        new UploadImageCallback(this));
            }
        }
    }

    /**
     * 加载班级学生信息
     */
    public void loadClassInfo() {
        Dialog dialog = DialogFactory.createLoadingDialog(context, R.string.loading);
        dialog.show();
        ClassApi.getStudentList(classId, new AddNewsStudentListCallback(this, dialog));
    }

    /**
     * Replaces the picked images with the list carried by a posted ListBean.
     */
    public void onEventMainThread(ListBean event) {
        setImages(event.list);
    }

    public void onEventMainThread(UploadHolder holder) {
        uploadBeans.add(holder.upload);

        // 所有图片上传完成后再发布
        if (uploadCount == uploadBeans.size()) {
            Gson gson = new GsonBuilder().create();
            String picParam = gson.toJson(uploadBeans).toString();
            publishNews(picParam);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(ApiUrls.EXTRA_CLASS_ID, classId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Pairs a storage id with its URL in public fields.
     */
    public static class UploadBean {

        public UploadBean(int id, String url) {
            this.storageId = id;
            this.url = url;
        }

        public int storageId;

        public String url;
    }
}
