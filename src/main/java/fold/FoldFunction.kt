/*
 * Supplies the fold step that ChainedOperator.toString uses.
 */
package fold

import kotlin.jvm.functions.Function2

// Variant 0 joins the elements with ", "; any other variant returns the accumulator unchanged.
class FoldFunction(
    val variant: Int
) : Function2<Any, OperatorElement, Any> {
    override operator fun invoke(acc: Any, element: OperatorElement): Any {
        return when (variant) {
            0 -> {
                val s = acc as String
                // The accumulator must be a String or the cast throws. Starting from "", element a
                // gives "a", and then b gives "a, b".
                if (s.isEmpty()) element.toString() else "$s, $element"
            }
            else -> acc
        }
    }
    
    companion object {
        val joinStrings = FoldFunction(0)
        val keepFirst = FoldFunction(1)
    }
}
