/*
 * Checks DefaultFilePreviewer's three duties: a per-extension default icon, handing previews to
 * whatever previewer is set on the ZFileHub singleton, and opening a file with a view intent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import com.zp.z_file.R;
import com.zp.z_file.content.ZFileBean;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilePreviewerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void defaultIconIsTheWordIcon() {
        ImageView pic = new ImageView(app);
        new DefaultFilePreviewer().loadDefaultIcon("/a.doc", pic);
        // Compares the resource id the drawable was built from, which proves a .doc path maps to
        // the word icon.
        assertEquals(R.drawable.ic_zfile_word, shadowOf(pic.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void previewGoesToTheCallersPreviewer() {
        Object[] seen = new Object[2];
        // The hub previewer replaced here is what DefaultFilePreviewer.loadPreview forwards to,
        // with the same path and view.
        ZFileHub.getInstance().setFilePreviewer(new FilePreviewer() {
            @Override public void loadDefaultIcon(String filePath, ImageView pic) {}
            @Override public void loadPreview(String filePath, View view) {
                seen[0] = filePath;
                seen[1] = view;
            }
        });
        View view = new View(app);
        new DefaultFilePreviewer().loadPreview("/a.png", view);
        assertEquals(List.of("/a.png", view), List.of(seen));
    }

    @Test
    public void openFileStartsAViewIntent() {
        new DefaultFilePreviewer().openFile(new ZFileBean("/sdcard/a.doc"), app);
        // Because it is started from the application context, Robolectric records the intent,
        // which carries ACTION_VIEW and a file Uri of the bean's path.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(new File("/sdcard/a.doc")), intent.getData());
    }
}
