package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import com.zp.z_file.content.ZFileBean
import java.io.File

/** Holds the file previewer that the caller sets and the library's file opener. */
class ZFileHub private constructor() {
    private var filePreviewer: FilePreviewer? = null
    private val fileOpener = ZFileOpener()

    fun getFilePreviewer(): FilePreviewer = checkNotNull(filePreviewer) { "no file previewer set" }

    fun setFilePreviewer(previewer: FilePreviewer) {
        filePreviewer = previewer
    }

    fun getFileOpener() = fileOpener

    companion object {
        private val instance = ZFileHub()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** Opens a file in the app that views its type. */
class ZFileOpener {
    fun openFile(bean: ZFileBean, context: Context) {
        val file = File(bean.filePath)
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
        context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), type)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
