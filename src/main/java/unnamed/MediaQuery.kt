package unnamed

import android.provider.MediaStore.MediaColumns
import com.lorvaria.base.utils.MediaArgsType

/** Reads the device's media files of one kind from MediaStore, newest first. */
object MediaQuery {
    /** A media file: its path, size in bytes and last change in milliseconds. */
    class MediaFile(val path: String, val size: Long, val date: Long)

    fun queryMedia(mediaType: MediaArgsType): List<MediaFile> {
        val files = mutableListOf<MediaFile>()
        val columns = arrayOf(MediaColumns.DATA, MediaColumns.SIZE, MediaColumns.DATE_MODIFIED)
        LogConfig.getContext().contentResolver
            .query(mediaType.uri, columns, null, null, MediaColumns.DATE_MODIFIED + " DESC")
            ?.use { cursor ->
                while (cursor.moveToNext()) {
                    files.add(MediaFile(cursor.getString(0).orEmpty(), cursor.getLong(1), cursor.getLong(2) * 1000))
                }
            }
        return files
    }
}
