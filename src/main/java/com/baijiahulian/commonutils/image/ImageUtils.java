/*
 * Decodes images from content URIs or file paths into downscaled Bitmaps, writes bitmaps out as
 * JPEG files, and resolves a content URI to the file path stored in MediaStore. Each scaled
 * decoder first calls the matching calculateInSampleSize overload, which reads only the image
 * bounds. It then passes that factor to a sampled decoder, which decodes the image, re-encodes it
 * as JPEG at quality 85 and decodes those bytes again. Every method is static and no state is
 * shared. Streams opened here are closed with StreamUtils.close in finally blocks, so they are
 * closed on both normal and exceptional exits.
 */
package com.baijiahulian.commonutils.image;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * 根据图片URI 获得 压缩之后的图片Bitmap
     *
     * @param context   context
     * @param imageUri  图片uri
     * @param inSampleSize 缩放比
     * @return 压缩之后的图片Bitmap
     */
    public static Bitmap decodeUriSampled(Context context, Uri imageUri, int inSampleSize) throws FileNotFoundException {

        InputStream input = null;
        try {
            // A FileNotFoundException from openInputStream is not caught here and reaches the
            // caller.
            input = context.getContentResolver().openInputStream(imageUri);
            BitmapFactory.Options option = new BitmapFactory.Options();
            // The decoder skips pixels by this factor, so a factor of 2 gives half the width and
            // half the height.
            option.inSampleSize = inSampleSize;
            option.inJustDecodeBounds = false;
            Bitmap bmp = BitmapFactory.decodeStream(input, null, option);

            // The decoder returns null when the stream holds no decodable image; no re-encode is
            // attempted then.
            if (bmp == null) {
                return null;
            }

            // 重新压缩为JPEG后再解码
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 85, os);
            // The first bitmap is recycled once its JPEG bytes exist, so only the bitmap decoded
            // from those bytes reaches the caller; JPEG keeps no alpha channel.
            bmp.recycle();
            return BitmapFactory.decodeByteArray(os.toByteArray(), 0, os.size());
        } finally {
            // 关闭输入流
            StreamUtils.close(input);
        }
    }

    /**
     * 根据图片URI 和 压缩后的图片宽高， 获得图片Bitmap
     *
     * @param context   context
     * @param imageUri   图片URI
     * @param reqWidth  需要的图片宽度
     * @param reqHeight 需要的图片高度
     * @return 压缩之后的图片Bitmap
     */
    public static Bitmap decodeUriScaled(Context context, Uri imageUri, int reqWidth, int reqHeight) {

        // Stays null when the URI cannot be opened, because the FileNotFoundException is printed
        // and not rethrown.
        Bitmap bitmap = null;
        try {

            //获取缩放比
            int sampleSize = calculateInSampleSize(context, imageUri, reqWidth, reqHeight);

            bitmap = decodeUriSampled(context, imageUri, sampleSize);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 根据图片 路径 和 缩放比， 获取缩放之后的图片Bitmap
     *
     * @param path 图片路径
     * @param inSampleSize 缩放的比例
     * @return 缩放之后的图片Bitmap
     */
    public static Bitmap decodeFileSampled(String path, int inSampleSize) {

        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = inSampleSize;
        option.inJustDecodeBounds = false;
        // The result is null when the file is missing or cannot be decoded.
        Bitmap bmp = BitmapFactory.decodeFile(path, option);

        if (bmp == null) {
            File file = new File(path);
            // A file that fails to decode is deleted, so callers must not pass a path whose file
            // has to be kept.
            if (file.exists()) {
                file.delete();
            }
            return null;
        }

        // 重新压缩为JPEG后再解码
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, os);
        bmp.recycle();
        return BitmapFactory.decodeByteArray(os.toByteArray(), 0, os.size());
    }

    /**
     * 根据图片 路径 和 宽、高， 获取缩放之后的图片Bitmap
     *
     * @param path 图片路径
     * @param reqWidth 需要缩放的宽度
     * @param reqHeight 需要缩放的高度
     * @return 缩放之后的图片Bitmap
     */
    public static Bitmap decodeFileScaled(String path, int reqWidth, int reqHeight) {

        File file = new File(path);
        // A missing file returns null before any bounds are read.
        if (!file.exists()) {
            return null;
        }

        int sampleSize = calculateInSampleSize(path, reqWidth, reqHeight);

        return decodeFileSampled(path, sampleSize);
    }

    /**
     * 通过 URI获取到图片的绝对路径
     * @param context context
     *
     * @param uri 图片URI
     * @return 图片的存储路径
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            // Only the MediaStore DATA column is requested, which holds the file path of the
            // image.
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor == null) {
                return null;
            }

            // getColumnIndexOrThrow throws if the column is absent; the finally block still closes
            // the cursor.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // A cursor without rows gives a null path too.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // The column value can itself be null, which the caller treats the same as no path.
            return cursor.getString(column_index);

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * 把图片保存到指定位置
     *
     * @param bitmap 需要保存的图片
     * @param path   保存的地址
     * @return 是否成功保存
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        boolean result = false;

        //空判断
        if (bitmap == null) return result;

        File file = new File(path);
        FileOutputStream fos = null;
        try {


            fos = new FileOutputStream(file);
            // Writes JPEG at quality 100 whatever extension the path has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The caller's bitmap is recycled on success, so the caller must not draw it
            // afterwards.
            bitmap.recycle();
            result = true;

        } catch (FileNotFoundException fe) {
            Log.e("ImageUtils", "e:", fe);
        } catch (IOException e1) {
            Log.e("ImageUtils", "e:", e1);
        } finally {
            // Also runs after the explicit close above, so the stream is closed even when compress
            // or flush throws.
            StreamUtils.close(fos);
        }

        return result;
    }


    /**
     * 根据图片URI 和 压缩后的图片宽高， 获得图片的缩放比
     *
     * @param context   context
     * @param uri       图片URI
     * @param reqWidth  需要的图片宽度
     * @param reqHeight 需要的图片高度
     * @return 压缩之后的图片缩放比
     */
    public static int calculateInSampleSize(Context context, Uri uri, int reqWidth, int reqHeight) throws FileNotFoundException {

        InputStream input = null;
        try {
            input = context.getContentResolver().openInputStream(uri);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, the decoder fills outWidth and outHeight without
            // allocating pixels; when decoding fails, both are -1, both tests below fail, and 1 is
            // returned.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, options);
            int sampleSize = 1;

            // A requested size of 0 or less skips that side; for example, a 4000-pixel width with
            // reqWidth 1080 gives round(3.70) = 4.
            if (reqWidth > 0 && options.outWidth > reqWidth) {
                sampleSize = Math.round((float) options.outWidth / reqWidth);
            }

            // The larger of the two ratios wins, so the result fits both limits: 4000x3000 against
            // 1080x1920 gives 4 from the width and 2 from the height, so 4 is kept.
            if (reqHeight > 0 && options.outHeight > reqHeight) {
                final int heightSampleSize = Math.round((float) options.outHeight / reqHeight);
                if (heightSampleSize > sampleSize) {
                    sampleSize = heightSampleSize;
                }
            }
            return sampleSize;
        } finally {
            StreamUtils.close(input);
        }
    }

    /**
     * 根据文件路径 和 压缩后的图片宽高， 获得图片的缩放比
     *
     * @param path 图片路径
     * @param reqWidth  需要的图片宽度
     * @param reqHeight 需要的图片高度
     * @return 压缩之后的图片缩放比
     */
    public static int calculateInSampleSize(String path, int reqWidth, int reqHeight) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Same bounds-only pass as the URI overload, reading from a file path; a missing or
        // undecodable file leaves the size at -1, so this returns 1.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;

        if (reqWidth > 0 && options.outWidth > reqWidth) {
            sampleSize = Math.round((float) options.outWidth / reqWidth);
        }

        if (reqHeight > 0 && options.outHeight > reqHeight) {
            final int heightSampleSize = Math.round((float) options.outHeight / reqHeight);
            if (heightSampleSize > sampleSize) {
                sampleSize = heightSampleSize;
            }
        }
        return sampleSize;

    }
}
