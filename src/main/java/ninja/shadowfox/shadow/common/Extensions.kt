package ninja.shadowfox.shadow.common

import java.io.IOException

/**
 * Prepends a string if it has a value
 */
fun String?.prepend(prepend: String): String
{
	// Null or empty gives "" rather than the bare prefix; "ab".prepend("x") gives "xab".
	return if (this.isNullOrEmpty()) ""
	else prepend + this
}


fun String?.append(append: String): String
{
	return if (this.isNullOrEmpty()) ""
	else this + append
}

/**
 * @return a surrounded string, or empty string. IF you need to surround a null it might be worth returning null
 */
fun String?.surround(prepend: String, append: String): String
{
	return if (this.isNullOrEmpty()) ""
	else prepend + this + append
}

/**
 * @return true this string if empty, null or only whitespace
 */
fun String?.isNothing(): Boolean
{
	// Empty also returns true, since all() holds for no characters.
	return if (this == null) true
	else this.all { it.isWhitespace() }
}


/**
 * @return string with escaped slash "\/" changed to "/"
 */
@Throws(IOException::class)
fun String.unescape(): String
{
	return this.replace("\\/", "/")
}

/**
 * @return String, with a default if it is null
 */
fun String?.nullSafe(default: String = ""): String
{
	return this ?: default
}

/**
 * Allows for quick null checks unlike Kotlin ?: which requires a value to return
 *
 * @param if_true - the closure to run if null
 */
inline fun Any?.isNull(if_true: () -> Unit)
{
	if (this == null) if_true()
}

/**
 * Allows for quick not null checks, kotlin "let" gives warning of useless let when used on null checks
 *
 * @param if_true - the closure to run if not null
 */
inline fun Any?.isNotNull(if_true: (Any) -> Unit)
{
	if (this != null) if_true(this)
}

/**
 * Throws if min > max. 0.clamp(1, 3) gives 1; 5.clamp(1, 3) gives 3.
 */
fun <T> T.clamp(min: T, max: T): T where T : Number, T : Comparable<T>
{
	if (min > max) throw IllegalArgumentException("max must be smaller than min")

	return when
	{
		this >= min && this <= max -> this
		this < min               -> min
		else                     -> max
	}
}


/**
 * Narrowing conversions truncate or wrap as Kotlin's toInt and toByte do; 300.b() gives 44.
 */
fun Number.d(): Double
{
	return this.toDouble()
}

fun Number.f(): Float
{
	return this.toFloat()
}

fun Number.i(): Int
{
	return this.toInt()
}

fun Number.s(): Short
{
	return this.toShort()
}

fun Number.b(): Byte
{
	return this.toByte()
}

fun Number.l(): Long
{
	return this.toLong()
}

inline fun <T> resettableLazy(manager: ResetManager, noinline init: () -> T): ResettableLazy<T>
{
	return ResettableLazy(manager, init)
}
