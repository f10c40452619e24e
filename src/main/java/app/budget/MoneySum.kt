/*
 * The annotation lets the compiler pick an overload by the lambda's return type; the JvmName
 * values keep the two from clashing on the JVM, where both erase to one signature.
 */
@file:OptIn(ExperimentalTypeInference::class)

package app.budget

import app.money.Money
import kotlin.experimental.ExperimentalTypeInference

/**
 * Sum of Money amounts (the standard sumOf has no Money overload). Declared here, it hides the
 * standard sumOf in this package, so the Long form is declared beside it.
 */
@OverloadResolutionByLambdaReturnType
@JvmName("sumOfMoney")
inline fun <T> Iterable<T>.sumOf(selector: (T) -> Money): Money {
    // Cents are summed in a Long and wrapped in Money once at the end; an empty iterable gives
    // Money(0).
    var cents = 0L
    for (element in this) cents += selector(element).cents
    return Money(cents)
}

@OverloadResolutionByLambdaReturnType
@JvmName("sumOfLong")
inline fun <T> Iterable<T>.sumOf(selector: (T) -> Long): Long {
    var sum = 0L
    for (element in this) sum += selector(element)
    return sum
}
