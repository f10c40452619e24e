/*
 * Holds one generated insight with its text, optional action, timing and metadata, and sorts it
 * into an InsightGroup.
 */
package app.finance

import java.time.Instant

data class FinancialInsight(
    val id: String,

    val type: InsightType,

    val priority: Priority,

    val title: String,

    val message: String,

    val actionLabel: String? = null,

    val actionRoute: String? = null,

    val createdAt: Instant,

    val expiresAt: Instant? = null,

    val metadata: Map<String, Any?>,
) {

    /**
     * The type is checked first, and priority decides only for other types. For example, type
     * position 9 gives OPPORTUNITY whatever the priority.
     */
    fun resolveCategory(): InsightGroup {
        // Grouped by the declaration positions of the type and priority constants.
        return when (type.ordinal) {
            6, 8, 11 -> InsightGroup.GOOD_NEWS

            9 -> InsightGroup.OPPORTUNITY

            else ->
                when (priority.ordinal) {

                    // Reordering the Priority constants changes which insights count as urgent.
                    2, 3 ->
                        InsightGroup.URGENT

                    else ->
                        InsightGroup.ATTENTION

                }
        }
    }
}
