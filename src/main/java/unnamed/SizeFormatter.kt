package unnamed

import java.util.Locale

/** Sizes in bytes as texts: the number with two decimals and its unit (B, KB, MB, GB, TB). */
object SizeFormatter {
    private val UNITS = arrayOf("B", "KB", "MB", "GB", "TB")

    fun format(size: Long): String = split(size).joinToString("")

    /** The number and the unit apart. */
    fun split(size: Long): List<String> {
        var value = size.toDouble()
        var unit = 0
        while (value >= 1024 && unit < UNITS.lastIndex) {
            value /= 1024
            unit++
        }
        return listOf(String.format(Locale.US, "%.2f", value), UNITS[unit])
    }
}
