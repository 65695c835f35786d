/*
 * Wraps the TakePhoto picker in a short-lived activity that callers start for a result through the
 * static helpers. onCreate opens a single-image gallery pick with a 400x400 crop or a multi-image
 * pick, and the take callbacks finish with the outcome. Success returns result code 0x1069 (4201)
 * with the image list under EEETakePhotoSuccessPath and echoes any caller extra string; cancel and
 * failure return RESULT_CANCELED. checkActivityResult and checkCSActivityResult unpack that result
 * in the caller's onActivityResult.
 */
package epd.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.tools.EfunToast;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;

/**
 * 帮助使用 TakePhoto 框架选择图片
 */

public class EEETakePhotoActivity extends TakePhotoActivity {

    /**
     * Success result code; the check helpers accept only this value, so a cancelled or failed pick
     * yields null there.
     */
    public static final int EEETakePhotoResultCode = 0x1069;
    public static final String EEETakePhotoSuccessPath = "EEETakePhotoSuccessPath";
    public static final int EEE_SELECT_UPLOAD_IMAGE_QUEST_CODE = 4501;   //上传图片requestCode
    public static final String EXTRA_DATA = "extra_data";

    private static final String TAG = "EEETakePhotoActivity";
    private static final String IS_CROP = "isCrop";
    private static final String LIMIT = "limit";

    int etImageCropWidth = 400;
    int etImageCropHeight = 400;
    /**
     * Copied from the launching intent and echoed back on success so a caller can tie the result
     * to its own context.
     */
    private String mExtraData = null; // 附加字段


    /**
     * No crop flag or limit is set, so this opens multi-pick with the default limit of 3.
     */
    public static void startCropPicByTakePhoto(Activity activity) {
        activity.startActivityForResult(new Intent(activity, EEETakePhotoActivity.class), EEE_SELECT_UPLOAD_IMAGE_QUEST_CODE);
    }

    public static void startCropPicByTakePhoto(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), EEETakePhotoActivity.class);
        intent.putExtra(IS_CROP, true);
        fragment.startActivityForResult(intent, EEE_SELECT_UPLOAD_IMAGE_QUEST_CODE);
    }

    public static void startCropPicByTakePhoto(int limit, Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), EEETakePhotoActivity.class);
        intent.putExtra(LIMIT, limit);
        fragment.startActivityForResult(intent, EEE_SELECT_UPLOAD_IMAGE_QUEST_CODE);
    }

    public static void startCropPicByTakePhoto(int limit, Fragment fragment, String extraData) {
        Intent intent = new Intent(fragment.getContext(), EEETakePhotoActivity.class);
        intent.putExtra(LIMIT, limit);
        intent.putExtra(EEETakePhotoActivity.EXTRA_DATA, extraData);
        fragment.startActivityForResult(intent, EEE_SELECT_UPLOAD_IMAGE_QUEST_CODE);
    }

    /**
     * Uses a caller-chosen request code; read its result with checkCSActivityResult, since
     * checkActivityResult only accepts 4501.
     */
    public static void startCropPicByTakePhoto(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), EEETakePhotoActivity.class), requestCode);
    }

    /**
     * description: 检查Activity结果码得到裁剪后图片的url
     *
     */
    public static ArrayList<TImage> checkActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<TImage> images = null;
        // Returns null unless request code, result code and data all match; the list is read back
        // as the ArrayList placed by takeSuccess.
        if (requestCode == EEE_SELECT_UPLOAD_IMAGE_QUEST_CODE && EEETakePhotoResultCode == resultCode && data != null) {
            images = (ArrayList<TImage>) data.getSerializableExtra(EEETakePhotoSuccessPath);
        }
        return images;
    }

    /**
     * description: 检查Activity结果码得到裁剪后图片的url
     *
     */
    public static String checkCSActivityResult(int requestCode, int resultCode, Intent data, int requestCodeExpect) {
        String images = null;
        if (requestCode == requestCodeExpect && EEETakePhotoResultCode == resultCode && data != null) {
            ArrayList<TImage> list = (ArrayList<TImage>) data.getSerializableExtra(EEETakePhotoSuccessPath);
            if (list != null && !list.isEmpty() && list.get(0) != null) {
                TImage image = list.get(0);
                // Only the first image is used; its compressed path is preferred, falling back to
                // the original path when no compressed path is set.
                images = !TextUtils.isEmpty(image.getCompressPath()) ? image.getCompressPath() : image.getOriginalPath();
            }
        }
        return images;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Temporary crop target named by the current time in milliseconds under external storage;
        // only crop mode uses its URI.
        File file = new File(Environment.getExternalStorageDirectory(), "/eeeCropImagetemp/" + System.currentTimeMillis()
                + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Defaults to 3 images when the launcher set no limit.
        int limit = getIntent().getIntExtra(LIMIT, 3);
        mExtraData = getIntent().getStringExtra(EXTRA_DATA);
        boolean isCrop = getIntent().getBooleanExtra(IS_CROP, false);
        TakePhoto takePhoto = getTakePhoto();
        //设置压缩规则 如果图片大于400KB进行压缩
        configCompress(takePhoto);
        //裁剪时输出到 imageUri，否则多选
        if (isCrop) {
            // Both crop dimensions are 400, giving a 400x400 output written to imageUri.
            takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions(etImageCropHeight,etImageCropWidth));
        } else {
            takePhoto.onPickMultiple(limit);
        }

    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        Log.d(TAG, "takeCancel");
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        Log.d(TAG, "takeFail");
        // Shows a short toast, then returns RESULT_CANCELED, which callers see the same way as a
        // cancel.
        EfunToast.showS(this, "fail");
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        Log.d(TAG, "takeSuccess");
        Intent intent = new Intent();
        intent.putExtra(EEETakePhotoSuccessPath, result.getImages());
        if (!TextUtils.isEmpty(mExtraData)) {
            // An empty or absent extra string is not echoed back.
            intent.putExtra(EXTRA_DATA, mExtraData);
        }
        setResult(EEETakePhotoResultCode, intent);
        finish();
    }

    /**
     * 配置压缩规则
     *
     * @param takePhoto TakePhoto
     */
    private void configCompress(TakePhoto takePhoto) {
        // 100 * 4096 is 409600 bytes, about 400 KB; the longest side is limited to 1920 pixels.
        int maxSize = 100 * 4096;
        int width = 1920;
        CompressConfig config = new CompressConfig.Builder().setMaxSize(maxSize).setMaxPixel(width).create();
        takePhoto.onEnableCompress(config, false);
    }

    private CropOptions getCropOptions(int targetWidth, int targetHeight) {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(targetWidth).setOutputY(targetHeight);
        builder.setWithOwnCrop(false);
        return builder.create();
    }

}
