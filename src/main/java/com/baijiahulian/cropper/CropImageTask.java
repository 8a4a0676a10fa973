/*
 * Crops the image off the UI thread. doInBackground calls cropImage, which takes the cropped
 * bitmap from the activity's crop view, encodes it as JPEG in memory and writes the bytes to the
 * activity's picResultPath. onPostExecute runs on the main thread and hands the item to
 * deliverResult. The item is null on any failure. The task shares state with the activity only
 * through its cropView, picResultPath and submitted fields.
 */
package com.baijiahulian.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.baijiahulian.commonutils.image.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

class CropImageTask extends AsyncTask {
    final CropImageActivity activity;

    CropImageTask(CropImageActivity cropImageActivity) {
        super();
        this.activity = cropImageActivity;
    }

    /**
     * Compresses the cropped image as JPEG and writes it to the result path.
     */
    protected CropPicItem cropImage(Object... voids) {
        CropPicItem cropPicItem;
        byte[] bytes;
        try {
            Bitmap bitmap =  activity.cropView.getCroppedImage();
            // The width and height are read here, while the bitmap is still live, because it is
            // recycled a few steps below.
            cropPicItem = new CropPicItem(activity.picResultPath, bitmap.getWidth(), bitmap.getHeight());
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Quality 60 out of 100 is used. The whole JPEG is built in memory before the file is
            // opened, so a failed encode never touches the file at picResultPath.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
            if (bitmap != null && !bitmap.isRecycled()) {
                // The JPEG bytes are already in the byte stream, so the pixel memory can be freed
                // before the file write.
                bitmap.recycle();
            }
            bytes = byteArrayOutputStream.toByteArray();
            if (bytes == null) {
                return cropPicItem;
            }
        } catch (OutOfMemoryError e2) {
            Log.e("CropImageActivity", "crop image error, out of memory ", e2);
            return null;
        } catch (Exception e3) {
            Log.e("CropImageActivity", "crop image error ", e3);
            return null;
        }

        FileOutputStream fileOutputStream = null;
        try {
            // Creating the stream creates or truncates the file at picResultPath.
            fileOutputStream = new FileOutputStream(activity.picResultPath);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            StreamUtils.copyStream(fileOutputStream, byteArrayInputStream);
            byteArrayInputStream.close();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A file that could not be written is no result.
            return null;
        } finally {
            // This close covers the case where copyStream throws before the explicit close above
            // is reached.
            StreamUtils.close(fileOutputStream);
        }
        return cropPicItem;
    }

    /**
     * Once the image is processed, passes the cropped image back to the activity and finishes it.
     */
    protected void deliverResult(CropPicItem cropPicItem) {
        // The flag is cleared on both outcomes. On a null item the activity stays open, and no
        // result is set.
        activity.submitted = false;
        if (cropPicItem != null) {
            Intent intent = new Intent();
            intent.putExtra("KEY_CROP_ITEM", cropPicItem);
            // The item travels under "KEY_CROP_ITEM".
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * Crop the image in the background
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return cropImage(params);
    }

    /**
     * Pre execute
     */
    @Override
    protected void onPreExecute() {
    }

    /**
     * Post execute
     */
    @Override
    protected void onPostExecute(Object cropPicItem) {
        // The raw AsyncTask type passes an Object, so it is cast back here. A null value still
        // reaches deliverResult, where it counts as failure.
        deliverResult((CropPicItem) cropPicItem);
    }
}
