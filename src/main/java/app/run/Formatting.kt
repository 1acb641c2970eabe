package app.run

/**
 * Formats a duration. Precise gives a clock, "1:05:09" or "5:09"; otherwise a short summary such
 * as "1 h 05", "25 min", "2 min 30 s" or "45 s".
 */
fun formatDuration(ms: Long, precise: Boolean): String {
    val totalSeconds = ms.coerceAtLeast(0L) / 1000
    val h = totalSeconds / 3600
    val m = (totalSeconds % 3600) / 60
    val s = totalSeconds % 60
    return when {
        precise && h > 0 -> "%d:%02d:%02d".format(h, m, s)
        precise -> "%d:%02d".format(m, s)
        h > 0 && m > 0 -> "%d h %02d".format(h, m)
        h > 0 -> "$h h"
        m > 0 && s > 0 -> "$m min $s s"
        m > 0 -> "$m min"
        else -> "$s s"
    }
}
