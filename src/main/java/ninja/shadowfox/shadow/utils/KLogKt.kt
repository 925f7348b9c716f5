/*
 * Provides level-named logging functions that can prefix a message with the calling file, line and
 * method, then hand it to kLog.log. kLog.log appends any throwable's stack trace, picks a tag and
 * writes the text to Android's log piece by piece. Each level function reads the stack itself and
 * passes false to log, so log's own frame lookup is skipped for them. kLog.enableStackLog is the
 * shared switch: it is read as the default of log_line on every call, so changing it affects later
 * calls that omit the argument.
 */
package ninja.shadowfox.shadow.utils

/**
 * File-private, so only code in this file can change the split size; kLog.log passes it to
 * chunked, so a 9000-character text becomes pieces of 4000, 4000 and 1000 characters.
 */
private var MAX_LOG_LENGTH = 4000

fun v(
    message: String?,
    tag: String? = null,
    t: Throwable? = null,
    log_line: Boolean = kLog.enableStackLog
) {
    // Passes false as the last argument so log does not add a second file-and-line prefix on top
    // of the one built here.
    kLog.log(
        if (log_line) {
            // Index counted from the top of the current thread's stack, so the frame read depends
            // on how many frames sit between getStackTrace and the caller; wrapping or moving this
            // call changes which file and line are reported.
            val stackDepth = 4
            val file_name =
                Thread.currentThread().stackTrace[stackDepth].fileName
            val method_name =
                Thread.currentThread().stackTrace[stackDepth].methodName
            val line_number =
                Thread.currentThread().stackTrace[stackDepth].lineNumber
            // Upper-cases only the first letter, so a caller named loadData shows as LoadData() in
            // the prefix; a null message is rendered as the text null.
            val short_method_name =
                method_name.substring(0, 1).toUpperCase() + method_name.substring(1)
            "($file_name:$line_number) $short_method_name() - $message"
        } else message,
        tag,
        t,
        kLog.VERBOSE,
        false
    )
}

fun d(
    message: String?,
    tag: String? = null,
    t: Throwable? = null,
    log_line: Boolean = kLog.enableStackLog
) {
    kLog.log(
        if (log_line) {
            val stackDepth = 4
            val file_name =
                Thread.currentThread().stackTrace[stackDepth].fileName
            val method_name =
                Thread.currentThread().stackTrace[stackDepth].methodName
            val line_number =
                Thread.currentThread().stackTrace[stackDepth].lineNumber
            val short_method_name =
                method_name.substring(0, 1).toUpperCase() + method_name.substring(1)
            "($file_name:$line_number) $short_method_name() - $message"
        } else message,
        tag,
        t,
        kLog.DEBUG,
        false
    )
}

fun i(
    message: String?,
    tag: String? = null,
    t: Throwable? = null,
    log_line: Boolean = kLog.enableStackLog
) {
    kLog.log(
        if (log_line) {
            val stackDepth = 4
            val file_name =
                Thread.currentThread().stackTrace[stackDepth].fileName
            val method_name =
                Thread.currentThread().stackTrace[stackDepth].methodName
            val line_number =
                Thread.currentThread().stackTrace[stackDepth].lineNumber
            val short_method_name =
                method_name.substring(0, 1).toUpperCase() + method_name.substring(1)
            "($file_name:$line_number) $short_method_name() - $message"
        } else message,
        tag,
        t,
        kLog.INFO,
        false
    )
}

fun w(
    message: String?,
    tag: String? = null,
    t: Throwable? = null,
    log_line: Boolean = kLog.enableStackLog
) {
    kLog.log(
        if (log_line) {
            val stackDepth = 4
            val file_name =
                Thread.currentThread().stackTrace[stackDepth].fileName
            val method_name =
                Thread.currentThread().stackTrace[stackDepth].methodName
            val line_number =
                Thread.currentThread().stackTrace[stackDepth].lineNumber
            val short_method_name =
                method_name.substring(0, 1).toUpperCase() + method_name.substring(1)
            "($file_name:$line_number) $short_method_name() - $message"
        } else message,
        tag,
        t,
        kLog.WARN,
        false
    )
}

fun e(
    message: String?,
    tag: String? = null,
    t: Throwable? = null,
    log_line: Boolean = kLog.enableStackLog
) {
    kLog.log(
        if (log_line) {
            val stackDepth = 4
            val file_name =
                Thread.currentThread().stackTrace[stackDepth].fileName
            val method_name =
                Thread.currentThread().stackTrace[stackDepth].methodName
            val line_number =
                Thread.currentThread().stackTrace[stackDepth].lineNumber
            val short_method_name =
                method_name.substring(0, 1).toUpperCase() + method_name.substring(1)
            "($file_name:$line_number) $short_method_name() - $message"
        } else message,
        tag,
        t,
        kLog.ERROR,
        false
    )
}

fun a(
    message: String?,
    tag: String? = null,
    t: Throwable? = null,
    log_line: Boolean = kLog.enableStackLog
) {
    // Logs at Android's assert priority through Log.println, unlike wtf below, which passes the
    // WTF marker instead.
    kLog.log(
        if (log_line) {
            val stackDepth = 4
            val file_name =
                Thread.currentThread().stackTrace[stackDepth].fileName
            val method_name =
                Thread.currentThread().stackTrace[stackDepth].methodName
            val line_number =
                Thread.currentThread().stackTrace[stackDepth].lineNumber
            val short_method_name =
                method_name.substring(0, 1).toUpperCase() + method_name.substring(1)
            "($file_name:$line_number) $short_method_name() - $message"
        } else message,
        tag,
        t,
        kLog.ASSERT,
        false
    )
}

fun wtf(
    message: String?,
    tag: String? = null,
    t: Throwable? = null,
    log_line: Boolean = kLog.enableStackLog
) {
    // Passes kLog.WTF, which log routes to Log.wtf rather than println.
    kLog.log(
        if (log_line) {
            val stackDepth = 4
            val file_name =
                Thread.currentThread().stackTrace[stackDepth].fileName
            val method_name =
                Thread.currentThread().stackTrace[stackDepth].methodName
            val line_number =
                Thread.currentThread().stackTrace[stackDepth].lineNumber
            val short_method_name =
                method_name.substring(0, 1).toUpperCase() + method_name.substring(1)
            "($file_name:$line_number) $short_method_name() - $message"
        } else message,
        tag,
        t,
        kLog.WTF,
        false
    )
}

/**
 * Writes to Android's log, in pieces of at most MAX_LOG_LENGTH characters, which is as much as
 * one log line holds. The level functions above build the call-site prefix themselves and pass
 * log_line false; with true, log adds the caller's file and line.
 */
object kLog {
    const val VERBOSE = android.util.Log.VERBOSE
    const val DEBUG = android.util.Log.DEBUG
    const val INFO = android.util.Log.INFO
    const val WARN = android.util.Log.WARN
    const val ERROR = android.util.Log.ERROR
    const val ASSERT = android.util.Log.ASSERT
    /**
     * One above Android's highest priority, so it matches no real level; log uses it only as a
     * marker to call Log.wtf and never passes it to println.
     */
    const val WTF = ASSERT + 1

    var enableStackLog = false

    fun log(message: String?, tag: String?, t: Throwable?, level: Int, log_line: Boolean) {
        // Reads frame 3 of the current stack, one shallower than the level functions read, and
        // prefixes only file and line, with no method name.
        var text = if (log_line) Thread.currentThread().stackTrace[3].let { "(${it.fileName}:${it.lineNumber}) $message" } else "$message"
        // The trace goes after a newline so it is split and written together with the message
        // under the same tag and level.
        if (t != null) text += "\n" + android.util.Log.getStackTraceString(t)
        val logTag = tag ?: "kLog"
        // An empty text yields no pieces, so nothing is written; pieces are cut by character count
        // and can break a line or the stack trace midway.
        text.chunked(MAX_LOG_LENGTH).forEach {
            if (level == WTF) android.util.Log.wtf(logTag, it) else android.util.Log.println(level, logTag, it)
        }
    }
}
