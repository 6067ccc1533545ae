package unnamed

/** An item of the cleaner's expandable list: its view type. */
interface TreeItem {
    fun getItemType(): Int
}

/** An item that expands: its level in the tree and the items under it. */
abstract class MultiLevelItem<T> {
    val subItems: MutableList<T> = mutableListOf()

    abstract fun getLevel(): Int

    fun addSubItem(item: T) {
        subItems.add(item)
    }
}

/** A group of junk files (type: 1 videos, 2 dir files, 3 path files) with its total size text. */
class GroupItem : MultiLevelItem<ChildItem>(), TreeItem {
    var name = ""
    var type = 0
    var sizeText = ""

    override fun getItemType() = 0

    override fun getLevel() = 0
}

/** One junk file of a group. */
class ChildItem : TreeItem {
    var name = ""
    var path = ""
    var size = 0L
    var sizeText = ""
    var date = 0L

    override fun getItemType() = 1
}
