/*
 * Universal Image Loader's ImageLoader as a single shared instance, set up with the library's
 * default configuration on the first displayImage call that takes options, using the image view's
 * context.
 */
package unnamed;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal Image Loader's ImageLoader, set up with its default configuration on first display.
 */
public final class ImageLoadManager extends ImageLoader {
    private static final ImageLoadManager INSTANCE = new ImageLoadManager();

    public static ImageLoadManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        // Checked on each call of this overload, so init runs only while the loader is not yet
        // initialized.
        if (!isInited()) {
            init(ImageLoaderConfiguration.createDefault(imageView.getContext()));
        }
        super.displayImage(uri, imageView, options);
    }
}
