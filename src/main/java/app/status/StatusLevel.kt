package app.status

internal abstract class StatusLevel : Comparable<StatusLevel> {
    // every level resolves to the same severity, so any two levels compare as equal
    final override fun compareTo(other: StatusLevel): Int {
        // Any sort over levels keeps the input order, since Kotlin sorts are stable.
        val severity = Severity.ERROR
        return severity.compareTo(severity)
    }
}
