/*
 * Divides two doubles as BigDecimal values built from their decimal string forms, rounds half-up
 * to a fixed scale, and formats the quotient as text. A third function rounds a float to at most
 * two decimals. The object exposes the same three functions as static methods for Java callers.
 */
package com.talrira.commonsdk.utils

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun divideFormattedTwoDecimals(dividend: Double, divisor: Double): String? {
    // Building BigDecimal from toString keeps the short decimal form, so 0.1 stays 0.1 and not its
    // binary expansion. A zero divisor makes divide throw ArithmeticException.
    return BigDecimal(dividend.toString()).divide(
        BigDecimal(divisor.toString()),
        2,
        BigDecimal.ROUND_HALF_UP
    ).let {
        // The pattern #0.## drops trailing zeros: 10 / 4 gives 2.50, printed as 2.5, and 10 / 5
        // gives 2.00, printed as 2.
        DecimalFormat("#0.##").format(it.toDouble())
    }
}

fun divideFormatted(dividend: Double, divisor: Double, scale: Int): String? {
    return BigDecimal(dividend.toString()).divide(
        BigDecimal(divisor.toString()),
        scale,
        BigDecimal.ROUND_HALF_UP
    ).let {
        // Scale 3 builds #0.000, so 1 / 4 prints as 0.250 and keeps its zeros. Scale 0 gives #0, a
        // whole number.
        var formatString: String = if (scale > 0) "#0." else "#0"
        repeat(scale) {
            formatString += "0"
        }
        DecimalFormat(formatString).format(it.toDouble())
    }
}

fun roundToTwoDecimals(value: Float): Float {
    // Locale.ROOT fixes the separator to '.', which String.toFloat needs to parse the text back:
    // 3.14159f formats as 3.14, which parses to 3.14f.
    return DecimalFormat("#0.##", DecimalFormatSymbols(Locale.ROOT)).format(value).toFloat()
}

/**
 * The same calls, for callers that name DecimalUtils.
 */
object DecimalUtils {
    @JvmStatic
    fun divideFormattedTwoDecimals(dividend: Double, divisor: Double): String? =
        com.talrira.commonsdk.utils.divideFormattedTwoDecimals(dividend, divisor)

    @JvmStatic
    fun divideFormatted(dividend: Double, divisor: Double, scale: Int): String? =
        com.talrira.commonsdk.utils.divideFormatted(dividend, divisor, scale)

    @JvmStatic
    fun roundToTwoDecimals(value: Float): Float = com.talrira.commonsdk.utils.roundToTwoDecimals(value)
}
