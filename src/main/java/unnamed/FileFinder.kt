package unnamed

import com.blankj.utilcode.util.FileUtils
import java.io.File

/** Finds junk files on the disk. */
object FileFinder {
    /** The files at any depth under dir whose names end with suffix (any case); none without dir. */
    fun findFiles(dir: File?, suffix: String): List<File> =
        FileUtils.listFilesInDirWithFilter(dir, { it.isFile && it.name.endsWith(suffix, true) }, true)

    /** The size in bytes of all that lies under path, 0 when it does not exist. */
    fun sizeOf(path: File): Long = if (path.exists()) FileUtils.getLength(path) else 0L
}
