/*
 * Builds a tree of reclaimable items from three sources: the video media query, files under
 * primaryDir that match primaryFilter, and files under secondaryDir that match secondaryFilter or
 * tertiaryFilter. Each source yields at most one GroupItem, typed 1, 3 or 2, holding one ChildItem
 * per file with its size, formatted size and path; the group's sizeText is the formatted sum of
 * its children. The two optional callbacks are shared state that the disk scans invoke once per
 * file found, while the video scan never calls them. getCombinedPath separately totals both
 * directories plus all videos into one display string.
 */
package unnamed

import android.os.Build
import com.blankj.utilcode.util.FileUtils
import com.lorvaria.base.utils.MediaArgsType
import java.io.File

object JunkScanner {
    /**
     * Set these before calling buildPathItems, buildDirItems or collectAllItems. They are invoked
     * synchronously inside the scan loops, right after each child is added, with that file's
     * absolute path and length.
     */
    var onPathCallback: ((String) -> Unit)? = null
    var onSizeCallback: ((Long) -> Unit)? = null

    // 核心配置
    val primaryDir = DecodeUtil.decode("")
    /**
     * These values are decoded once, when the object is first used. primaryDir is paired with
     * primaryFilter, and secondaryDir is searched with both secondaryFilter and tertiaryFilter.
     */
    val primaryFilter = DecodeUtil.decode("")
    val secondaryDir = DecodeUtil.decode("")
    val secondaryFilter = DecodeUtil.decode("")
    val tertiaryFilter = DecodeUtil.decode("")

    /**
     * Groups are appended in a fixed order: video, then primary directory, then secondary
     * directory. A source returning null is skipped, so the result is an empty list when nothing
     * is found.
     */
    fun collectAllItems(): List<TreeItem> {
        val items = mutableListOf<TreeItem>()
        buildVideoItems()?.let { items.addAll(it) }
        buildPathItems()?.let { items.addAll(it) }
        buildDirItems()?.let { items.addAll(it) }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return items
    }

    /**
     * Runs its own media query and sums every video's size, independent of any earlier
     * buildVideoItems call.
     */
    fun getTotalVideoSize(): Long {
        val total = MediaQuery.queryMedia(mediaType = MediaArgsType.VIDEO)
            .sumOf { it.size }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return total
    }

    /**
     * Returns null instead of an empty list when the query yields nothing, so collectAllItems adds
     * no empty video group.
     */
    fun buildVideoItems(): List<TreeItem>? {
        val files = MediaQuery.queryMedia(mediaType = MediaArgsType.VIDEO)
        if (files.isNullOrEmpty()) {
            if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return null
        }
        val list = mutableListOf<TreeItem>()
        val group = GroupItem().apply {
            name = DecodeUtil.decode("")
            type = 1
            // The running total grows inside the loop and is formatted once after it; children of
            // 1000 and 2500 bytes give the group a sizeText formatted from 3500.
            var itemsTotalSize = 0L
            files.forEach { file ->
                itemsTotalSize += file.size
                val item = ChildItem().apply {
                    size = file.size
                    sizeText = SizeFormatter.format(file.size)
                    path = file.path
                    // Only video children receive a date; disk-file children leave it unset.
                    date = file.date
                    name = DecodeUtil.decode("")
                }
                addSubItem(item)
            }
            sizeText = SizeFormatter.format(itemsTotalSize)
        }
        list.add(group)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return list
    }

    fun buildPathItems(): List<TreeItem>? {
        val list = mutableListOf<TreeItem>()
        val dir = FileUtils.getFileByPath(primaryDir)
        val files = FileFinder.findFiles(dir, primaryFilter)

        // An empty or missing match list yields null, so no type 3 group appears and neither
        // callback fires.
        if (files.isNullOrEmpty()) {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return null
        }

        var itemsTotalSize = 0L
        val group = GroupItem().apply {
            name = DecodeUtil.decode("")
            type = 3

            files.forEach { file ->
                itemsTotalSize += file.length()
                val item = ChildItem().apply {
                    size = file.length()
                    sizeText = SizeFormatter.format(file.length())
                    path = file.absolutePath
                    name = DecodeUtil.decode("")
                }
                addSubItem(item)
                onPathCallback?.invoke(file.absolutePath)
                onSizeCallback?.invoke(file.length())
            }
            sizeText = SizeFormatter.format(itemsTotalSize)
        }
        list.add(group)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return list
    }

    fun buildDirItems(): List<TreeItem>? {
        val list = mutableListOf<TreeItem>()
        val dir1 = FileUtils.getFileByPath(secondaryDir)
        // Both handles resolve the same secondaryDir, which is searched twice with different
        // filters. A file matching both filters therefore becomes two children and is counted
        // twice in the group total and in the callbacks.
        val dir2 = FileUtils.getFileByPath(secondaryDir)
        val files1 = FileFinder.findFiles(dir1, secondaryFilter)
        val files2 = FileFinder.findFiles(dir2, tertiaryFilter)

        // Returns null only when both searches find nothing; if just one finds files, the group
        // holds only those.
        if (files1.isNullOrEmpty() && files2.isNullOrEmpty()) {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return null
        }

        var itemsTotalSize = 0L
        val group = GroupItem().apply {
            name = DecodeUtil.decode("")
            type = 2

            files1.forEach { file ->
                itemsTotalSize += file.length()
                val item = ChildItem().apply {
                    size = file.length()
                    sizeText = SizeFormatter.format(file.length())
                    path = file.absolutePath
                    name = DecodeUtil.decode("")
                }
                addSubItem(item)
                onPathCallback?.invoke(file.absolutePath)
                onSizeCallback?.invoke(file.length())
            }
            files2.forEach { file ->
                itemsTotalSize += file.length()
                val item = ChildItem().apply {
                    size = file.length()
                    sizeText = SizeFormatter.format(file.length())
                    path = file.absolutePath
                    name = DecodeUtil.decode("")
                }
                addSubItem(item)
                onPathCallback?.invoke(file.absolutePath)
                onSizeCallback?.invoke(file.length())
            }
            sizeText = SizeFormatter.format(itemsTotalSize)
        }
        list.add(group)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return list
    }

    fun getCombinedPath(): String {
        // Uses the full size of each directory rather than only filtered files, so this total can
        // exceed the sum of the group sizes.
        val totalSize = FileFinder.sizeOf(File(primaryDir)) +
                FileFinder.sizeOf(File(secondaryDir)) +
                getTotalVideoSize()
        val parts = SizeFormatter.split(totalSize)
        // The text is built only when the formatted size splits into exactly two parts.
        // substringBefore keeps the first part up to the decoded delimiter, or the whole part if
        // the delimiter is absent, and appends the second part; any other split returns the
        // fallback text.
        if (parts.size == 2) {
            val first = parts[0]
            val result = first.substringBefore(DecodeUtil.decode(""), first) + parts[1]
            if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return result
        }
        val fallback = DecodeUtil.decode("")
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return fallback
    }
}
