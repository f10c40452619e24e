/*
 * Enums that classify an insight: its kind, a weighted priority, the screen section it falls in,
 * and the user's sensitivity setting.
 */
package app.finance

/**
 * Kind of a FinancialInsight. FinancialInsight.resolveCategory() keys on the positions: 6, 8 and 11
 * are good news, 9 an opportunity.
 */
enum class InsightType {
    /**
     * The ordinals count from 0 here: 6 is GOAL_PROGRESS, 8 MONTH_GOING_WELL, 9
     * SAVINGS_OPPORTUNITY and 11 MONTHLY_SUMMARY. Inserting or reordering constants shifts these
     * numbers.
     */
    NEGATIVE_FREE_BALANCE,
    LOW_FREE_BALANCE,
    DEBT_OVERDUE,
    DEBT_DUE_SOON,
    HIGH_SPENDING_CATEGORY,
    SPENDING_SPIKE,
    GOAL_PROGRESS,
    UNUSUAL_EXPENSE,
    MONTH_GOING_WELL,
    SAVINGS_OPPORTUNITY,
    GOAL_AT_RISK,
    MONTHLY_SUMMARY,
}

/** Priority of an insight; the two highest positions make an insight urgent. */
enum class Priority(val weight: Int) {
    /**
     * The weight rises from 1 to 4 in declaration order, so HIGH and CRITICAL are the urgent ones.
     */
    LOW(1), MEDIUM(2), HIGH(3), CRITICAL(4),
}

/** Section of the insights screen, in the order of its headings. */
enum class InsightGroup(val uiVisible: Boolean = true) {
    /**
     * uiVisible keeps its default of true for all four sections.
     */
    URGENT, ATTENTION, GOOD_NEWS, OPPORTUNITY,
}

/** How often the Lumi raises insights (notification settings). */
enum class InsightSensitivity {
    CONSERVATIVE, BALANCED, SENSITIVE,
}
