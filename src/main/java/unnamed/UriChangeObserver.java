/*
 * Turns ContentObserver change notifications into calls on an optional UriChangeListener,
 * delivered through the handler given to the constructor.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public class UriChangeObserver extends ContentObserver {

    public UriChangeListener listener;

    public UriChangeObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // Changes that carry no uri, or that arrive before setListener, are dropped.
        if (null != uri && null != listener) {
            listener.onUriChanged(selfChange, uri);
        }
    }

    public void setListener(UriChangeListener listener) {
        this.listener = listener;
    }

    public interface UriChangeListener {
        /**
         * Uri改变回调
         *
         * @param selfChange 是否为本身
         * @param uri        change的uri
         */
        void onUriChanged(boolean selfChange, Uri uri);
    }
}
