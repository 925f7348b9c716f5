/*
 * An Exception subclass that carries only a message string, no cause.
 */
package ninja.shadowfox.shadow.common

class ShadowException(message: String) : Exception(message)
