/*
 * Joins two Operators into one that visits the first operator's elements and then the second's.
 */
package fold

/**
 * A chained operator that combines two operators
 */
class ChainedOperator(
    val first: Operator,
    val second: Operator
) : Operator {

    override fun <R> fold(initial: R, operation: (R, OperatorElement) -> R): R {
        // The fold runs left to right: the first operator's result seeds the second.
        val afterFirst = first.fold(initial, operation)
        return second.fold(afterFirst, operation)
    }

    override fun any(predicate: (OperatorElement) -> Boolean): Boolean {
        return first.any(predicate) || second.any(predicate)
    }

    override fun isFixed(): Boolean {
        return first.isFixed() && second.isFixed()
    }

    override fun equals(other: Any?): Boolean {
        return other is ChainedOperator &&
                this.first == other.first &&
                this.second == other.second
    }

    override fun hashCode(): Int {
        var result = first.hashCode()
        // Order matters: swapping first and second changes both the hash and the equality result.
        result += 31 * second.hashCode()
        return result
    }

    override fun toString(): String {
        // Elements a then b print as "[a, b]".
        return "[${fold("", FoldFunction.joinStrings)}]"
    }
}
