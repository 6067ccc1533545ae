/*
 * Shows a fixed word-document icon as the default, and hands preview loading to whichever
 * previewer ZFileHub returns.
 */
package unnamed

import android.view.View
import android.widget.ImageView

import com.zp.z_file.R

/**
 * 默认的文件预览器
 */
open class DefaultFilePreviewer: FilePreviewer() {
    override fun loadDefaultIcon(filePath: String, pic: ImageView) {
        pic.setImageResource(R.drawable.ic_zfile_word)
    }

    override fun loadPreview(filePath: String, view: View) {
       ZFileHub.getInstance().getFilePreviewer().loadPreview(filePath, view)
    }
}
