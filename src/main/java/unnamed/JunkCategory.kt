/*
 * Holds one junk category for a cleaning list: its title, icon, a pair of count strings, check
 * icon and state, loading flag, byte size, and the OneLevelGarbageInfo entries under it. It
 * extends MultiLevelItem over those entries and implements TreeItem, reporting item type 0 and
 * level 0 for every instance. Every getter and setter stores and returns the value it is given
 * unchanged. Equality and hashing both use all eight constructor values, subList included, so two
 * categories with the same header fields but different children are unequal.
 */
package unnamed

import android.os.Build
import com.starbaba.base_clean.newclean.bean.OneLevelGarbageInfo

// 垃圾分类实体
class JunkCategory(
    title: String,
    icon: Int,
    junkCount: Pair<String, String>,
    var checkIcon: Int,          // 选中图标
    isCheck: Boolean,
    isLoading: Boolean = false,
    junkSize: Long = 0L,
    val subList: List<OneLevelGarbageInfo> = mutableListOf()
) : MultiLevelItem<OneLevelGarbageInfo>(), TreeItem {
    /**
     * Title, icon, junkCount, isCheck, isLoading and junkSize are mutable and all feed equals and
     * hashCode, so changing one while the object sits in a hash set or map key changes its hash
     * and can make it unfindable there.
     */
    var title: String = title
        get() {
            val value = field
            if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return value
        }

    var icon: Int = icon
        get() {
            val value = field
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return value
        }

    /**
     * The count is held as two strings rather than a number, and equals compares it with Pair
     * equality, which means both components must match.
     */
    var junkCount: Pair<String, String> = junkCount
        get() {
            val value = field
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
            return value
        }
        set(value) {
            field = value
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }

    /**
     * isCheck is kept separately from checkIcon; the class does not change one when the other
     * changes.
     */
    var isCheck: Boolean = isCheck
        get() {
            val value = field
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return value
        }
        set(value) {
            field = value
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
        }

    var isLoading: Boolean = isLoading
        get() {
            val value = field
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return value
        }

    var junkSize: Long = junkSize
        get() {
            val value = field
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return value
        }
        set(value) {
            field = value
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
        }

    /**
     * Returns the constant 0 for every category, so an adapter keyed on item type sees all
     * categories as one view type.
     */
    override fun getItemType(): Int {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return 0
    }

    /**
     * Level is fixed at 0 for every category; subList does not change the reported level.
     */
    override fun getLevel(): Int {
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return 0
    }

    /**
     * Returns early on identity, then compares fields in constructor order and stops at the first
     * difference. The class is final, so the type check only ever admits JunkCategory itself.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is JunkCategory) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (icon != other.icon) {
            return false
        }
        if (junkCount != other.junkCount) {
            return false
        }
        if (checkIcon != other.checkIcon) {
            return false
        }
        if (isCheck != other.isCheck) {
            return false
        }
        if (isLoading != other.isLoading) {
            return false
        }
        if (junkSize != other.junkSize) {
            return false
        }
        if (subList != other.subList) {
            return false
        }
        return true
    }

    /**
     * Folds the same fields as equals with the usual multiplier of 31, mapping booleans to 1 or 0.
     * For example, with a title hash of h and icon 5, the first step gives h * 31 + 5, and each
     * later field is added after multiplying again.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = result * 31 + icon
        result = result * 31 + junkCount.hashCode()
        result = result * 31 + checkIcon
        result = result * 31 + (if (isCheck) 1 else 0)
        result = result * 31 + (if (isLoading) 1 else 0)
        result = result * 31 + junkSize.hashCode()
        result = result * 31 + subList.hashCode()
        return result
    }

    /**
     * Joins decoded separator text with each field in declaration order and closes with a literal
     * ")"; subList appears through its own toString.
     */
    override fun toString(): String {
        return DecodeUtil.decode("") + title +
                DecodeUtil.decode("") + icon + DecodeUtil.decode("") +
                junkCount + DecodeUtil.decode("") + checkIcon +
                DecodeUtil.decode("") + isCheck + DecodeUtil.decode("") +
                isLoading + DecodeUtil.decode("") + junkSize + DecodeUtil.decode("") +
                subList + ")"
    }
}
