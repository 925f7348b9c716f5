/*
 * Float extension functions converting centimetres to and from inches and pounds to and from
 * kilograms.
 */
package com.zalrivia.testcenter.common.utils

fun Float.cmToInch(): Float {
    return 0.3937007874f * this
}

fun Float.inchToCm(): Float {
    return this * 2.54f
}

fun Float.lbsToKg(): Float {
    return this * 0.453592f
}

fun Float.kgToLbs(): Float {
    return 2.20462f * this
}
