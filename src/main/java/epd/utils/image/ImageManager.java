/*
 * Shows a network image in an ImageView through the shared Universal-Image-Loader instance. If
 * nothing has set the loader up yet, it is set up here with the default configuration. Each image
 * is cached in memory and on disk.
 */
package epd.utils.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import epd.utils.log.PlatformLogUtil;

/**
 * 平台网络图片的显示（Universal-Image-Loader，配置由 PlatformManager 初始化）
 */
public class ImageManager {

    public static void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, 0);
    }

    /**
     * @param defaultResId 加载中、链接为空和加载失败时显示的图片，0 表示不显示
     */
    public static void displayImage(String url, ImageView imageView, int defaultResId) {
        // A null view is dropped here instead of being passed to the loader.
        if (imageView == null) {
            return;
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            // 平台未初始化时（如直接打开客服页）用默认配置
            PlatformLogUtil.logI("ImageLoader未初始化，使用默认配置");
            // The application context is used so that the process-wide loader does not keep the
            // view's Activity alive.
            imageLoader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        // RGB_565 takes two bytes per pixel instead of four and has no alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // An empty string is turned into null, so the loader treats it as an empty URI and shows
        // defaultResId.
        imageLoader.displayImage(TextUtils.isEmpty(url) ? null : url, imageView, options);
    }
}
