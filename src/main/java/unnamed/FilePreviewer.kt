/*
 * Base for file previewers: subclasses load the default icon and the preview, openFile falls back
 * to the hub's file opener, and an Int extension replaces -1 with a fallback id.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.zp.z_file.content.ZFileBean

abstract class FilePreviewer {
    /**
     * 加载默认预览图
     */
    abstract fun loadDefaultIcon(filePath: String, pic: ImageView)

    /**
     * 加载预览图
     */
    abstract fun loadPreview(filePath: String, view: View)

    /**
     * 打开文件
     */
    open fun openFile(bean: ZFileBean, context: Context) {
        ZFileHub.getInstance().getFileOpener().openFile(bean, context)
    }

    // Falls back to defaultId when the value is -1
    fun Int.valueOrDefault(defaultId: Int): Int = if (this == -1) defaultId else this

}
