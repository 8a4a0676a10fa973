/*
 * Lets the user take a photo or pick one from the album, shows it downscaled in a CropImageView
 * whose frame follows the requested crop shape, and runs CropImageTask on submit. onCreate
 * reserves an output file under the app's external storage and reads the source type, shape and
 * size from the intent. On a fresh start it then opens the picker; when it is recreated, it
 * restores the saved state instead. onActivityResult decodes the returned image into resultBitmap
 * and shows it. The saved state holds picUri, picResultPath and a flag marking a bitmap copy
 * written to picResultPath plus ".source", which onRestoreInstanceState reads back. finish
 * recycles the bitmap.
 */
package com.baijiahulian.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.baijiahulian.commonutils.image.ImageUtils;
import com.baijiahulian.commonutils.image.StreamUtils;
import com.baijiahulian.commonutils.storage.AppFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像选择Activity
 * 
 */
public class CropImageActivity extends Activity implements OnClickListener {

    private static final String TAG = "CropImageActivity";

	CropImageView cropView;

    /**
     * Owned by this activity: shown in cropView, written out on save and recycled in finish.
     */
    private Bitmap resultBitmap;
    /**
     * Set only by the camera branch; used when the camera result carries no data URI.
     */
    private Uri picUri;
    String picResultPath;

    /**
     * width and height come from the intent and set the aspect ratio only for the fixed crop
     * shape.
     */
    public int width = 0;
    public int height = 0;

    private CropShapeType cropType;
    private ImageSourceType chooseType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.common_activity_crop_image);

        //初始化目录
        try {
            if(picResultPath == null){
                // getFile creates an empty file at rootDir/image/<millis>.jpg; on recreation,
                // onRestoreInstanceState later overwrites this with the saved path.
                picResultPath = AppFileManager.getInstance(this).getFile("image/"+ System.currentTimeMillis() +".jpg").getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "手机存储不可用", Toast.LENGTH_SHORT).show();
            // Without external storage there is nowhere to write the result, so the caller
            // receives RESULT_CANCELED.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        // Must run before any restore, because showBitmap draws into cropView.
        initViews();

        // Missing extras default to enum value 0 and a 0x0 size. These four values come only
        // from the intent, which a recreated activity gets again, so both paths read them.
        chooseType = ImageSourceType.fromValue(getIntent().getIntExtra("chooseType", 0));
        cropType = CropShapeType.fromValue(getIntent().getIntExtra("cropType", 0));

        width = getIntent().getIntExtra("width", 0);
        height = getIntent().getIntExtra("height", 0);
        // The framework also calls onRestoreInstanceState after onStart, so it can run twice; its
        // resultBitmap null check keeps the second run from decoding the file again.
        if(savedInstanceState != null){
            onRestoreInstanceState(savedInstanceState);
        }else{
            launchPicker(chooseType);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d(TAG, "onRestoreInstanceState");

        picUri = savedInstanceState.getParcelable("picUri");
        picResultPath = savedInstanceState.getString("picResultPath");

        // A bitmap is there only if a live one existed at save time; it was written beside picResultPath.
        if (savedInstanceState.getBoolean("bitmap") && resultBitmap == null) {
            // decodeFile returns null when the copy is missing, and then nothing is shown.
            resultBitmap = BitmapFactory.decodeFile(picResultPath + ".source");
        }
        if(resultBitmap != null){
            Log.d(TAG, "has bitmap result, will set to image view");
            showBitmap(resultBitmap);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
        // Both values are needed after recreation: picUri for a camera result that has not arrived
        // yet, and picResultPath for the output file.
        outState.putParcelable("picUri", picUri);
        outState.putString("picResultPath", picResultPath);

        if(resultBitmap != null && !resultBitmap.isRecycled()){
            // Only a live bitmap is saved. A screen-sized one is too large for the saved state, so
            // it goes to a file beside picResultPath, which a running crop may be writing.
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(picResultPath + ".source");
                // The flag records whether compress succeeded; if opening the file throws, no flag
                // is written and getBoolean later reads false.
                outState.putBoolean("bitmap", resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                StreamUtils.close(out);
            }
        }

        // Called after the extra values are added; its own bundle writes go into the same
        // outState.
        super.onSaveInstanceState(outState);

    }

    private void initViews(){
        cropView = (CropImageView) findViewById(ViewIds.crop_image);
        // Starting ratio only; showBitmap replaces it according to the crop shape.
        cropView.setAspectRatio(10, 10);

        findViewById(ViewIds.btn_rotate).setOnClickListener(this);
        findViewById(ViewIds.btn_submit).setOnClickListener(this);
        findViewById(ViewIds.btn_cancel).setOnClickListener(this);
    }

    /**
     * 启动图片裁剪
     * @param chooseType  选择图片的类型
     * @param cropType    裁剪的类型
     */
	public static void start(Activity activity,ImageSourceType chooseType, CropShapeType cropType) {
		// The fixed shape needs width and height extras, which this method does not send.
		if (cropType == CropShapeType.TYPE_CROP_IMAGE_FIX) {
			throw new IllegalArgumentException(
					"please use fuction add width and height");
		}

	    Intent intent = new Intent(activity,CropImageActivity.class);
		intent.putExtra("chooseType",chooseType.getValue());

		intent.putExtra("cropType", cropType.getValue());

		// The calling activity receives the outcome in its onActivityResult under request code
		// 9999.
		activity.startActivityForResult(intent,  9999);
	}

    /**
     * 显示图片
     */
    private void showBitmap(Bitmap bitmap){
        cropView.setImageBitmap(bitmap);

        // Shape values not handled below keep the settings that initViews left on the view.
        if (cropType == CropShapeType.TYPE_CROP_IMAGE_FIX) {
            cropView.setAspectRatio(width, height);
            cropView.setFixedAspectRatio(true);
        } else if (cropType == CropShapeType.TYPE_CROP_IMAGE_RECT) {
            // The rectangle shape locks the frame to 16:9.
            cropView.setAspectRatio(16, 9);
            cropView.setFixedAspectRatio(true);
        }else if(cropType ==  CropShapeType.TYPE_CROP_IMAGE_FREE){
            cropView.setFixedAspectRatio(false);
        }else if(cropType == CropShapeType.TYPE_CROP_IMAGE_SQUARE){
            cropView.setAspectRatio(1, 1);
            cropView.setFixedAspectRatio(true);
        }else if(cropType == CropShapeType.TYPE_CROP_IMAGE_NONE){
            // The none shape turns cropping off instead of setting a ratio.
            cropView.setNeedCrop(false);
        }
    }

    /**
     * 加载图片
     */
    private void launchPicker(ImageSourceType chooseType){

        if (chooseType == ImageSourceType.TYPE_CHOOSE_FROM_ALBUM) {
            //打开相册选择
            Intent intent = new Intent();
            intent.setType("image/jpeg");
            // The album result returns under request code 10004 with the picked image as a data
            // URI.
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.putExtra("return-data", false);

            startActivityForResult(intent, 10004);
        } else {
            //相机拍照
            try {
                File picturesDir = AppFileManager.getInstance(this).getPicturesDir();
                // Without a pictures folder no camera can start, so the screen closes as without storage.
                if (picturesDir == null) {
                    Toast.makeText(this, "手机存储不可用", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                String dir = picturesDir.getAbsolutePath()
                        + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";

                File f = new File(dir);
                // The camera writes the full-size photo to this file URI; its result returns under
                // request code 10003.
                picUri = Uri.fromFile(f);
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                i.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
                startActivityForResult(i, 10003);
            } catch (Exception e) {
                // Any other failure is only printed, and the screen stays open with no picture.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void finish() {
        if(resultBitmap != null && !resultBitmap.isRecycled()){
            // The view drops its reference first, so it does not draw the bitmap after recycle.
            cropView.setImageBitmap(null);
            resultBitmap.recycle();
            resultBitmap = null;
        }
        super.finish();
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// A cancelled picker or camera cancels the whole crop and closes the screen.
		if (resultCode == Activity.RESULT_CANCELED) {
			setResult(RESULT_CANCELED);
            finish();
            return;
		}

        if (resultCode != Activity.RESULT_OK) {
            Toast.makeText(getApplicationContext(), "加载图片失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }


        switch (requestCode){
            case 10003:
            case 10004:
                try {
                    // A data URI comes from the album or from a camera that returns one; it is
                    // turned into a file path first so that file decoding can be used.
                    if (result != null && result.getData() != null) {
                        Uri resultUri = result.getData();
                        String photoPath = ImageUtils.getFilePathFromUri(this, resultUri);
                        if (!TextUtils.isEmpty(photoPath)) {
                            // The limit is the screen width with no height limit, since 0 skips
                            // that check: a 4000x3000 photo on a 1080-pixel-wide screen uses
                            // factor 4 and decodes to about 1000x750.
                            resultBitmap = ImageUtils.decodeFileScaled(photoPath, getApplicationContext().getResources().getDisplayMetrics().widthPixels, 0);
                        } else {
                            // Without a file path, the URI stream is decoded and limited by both
                            // screen width and screen height.
                            resultBitmap = ImageUtils.decodeUriScaled(this, resultUri, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
                        }

                    } else {
                        // No data URI means the camera wrote to picUri, so the file behind it is
                        // decoded.
                        resultBitmap = ImageUtils.decodeFileScaled(picUri.getPath(), getApplicationContext().getResources().getDisplayMetrics().widthPixels, 0);
                    }

                    showBitmap(resultBitmap);
                } catch (OutOfMemoryError oe) {
                    oe.printStackTrace();
                    Toast.makeText(getApplicationContext(), "手机内存不足，无法加载图片", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_CANCELED);
                    finish();
                }
                // Request codes other than the two picker codes are ignored.
                break;
        }
	}
	/**
	 * Never reset, so each activity instance starts at most one crop task.
	 */
	boolean submitted = false;

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.btn_submit) {
            if (!submitted) {
                submitted = true;
                  new CropImageTask(this).execute();
            }
        } else if (v.getId() == ViewIds.btn_rotate) {
            // Each tap turns the image a further 90 degrees.
            cropView.rotateImage(90);
        }else if(v.getId() == ViewIds.btn_cancel){
            // Cancel reopens the same kind of picker instead of closing the screen.
            launchPicker(chooseType);
        }
    }

}
