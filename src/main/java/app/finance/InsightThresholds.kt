package app.finance

/**
 * Returns the [InsightThresholds] for the chosen [frequency]. The middle setting is
 * [InsightThresholds.DEFAULT] unchanged; the other two replace some of its values.
 */
fun InsightThresholds.Companion.forFrequency(frequency: InsightSensitivity): InsightThresholds =
    when (frequency) {
        // Conservative needs larger amounts and higher floors before flagging spending, e.g. an
        // expense of at least 12_000 cents.
        InsightSensitivity.CONSERVATIVE ->
            InsightThresholds.DEFAULT.copy(
                categoryShiftMinFraction = 0.15,
                largeExpenseMinShare = 0.40,
                largeExpenseMinCount = 3,
                largeExpenseMinCents = 12_000L,
                spendVsIncomeMinFraction = 0.45,
                spendMultiplier = 4.0,
                spendVsIncomeFloorCents = 25_000L,
                allExpensesVsIncomeMinFraction = 0.25,
                allExpensesVsIncomeFloorCents = 20_000L,
                backlogWarningThreshold = 20,
            )
        // Balanced keeps every default threshold unchanged.
        InsightSensitivity.BALANCED ->
            InsightThresholds.DEFAULT

        // Sensitive lowers the minimums so smaller amounts trigger insights.
        InsightSensitivity.SENSITIVE ->
            InsightThresholds.DEFAULT.copy(
                categoryShiftMinFraction = 0.07,
                largeExpenseMinShare = 0.15,
                largeExpenseMinCount = 1,
                largeExpenseMinCents = 3_000L,
                spendVsIncomeMinFraction = 0.20,
                spendMultiplier = 2.5,
                spendVsIncomeFloorCents = 8_000L,
                allExpensesVsIncomeMinFraction = 0.10,
                allExpensesVsIncomeFloorCents = 6_000L,
                backlogWarningThreshold = 6,
            )
    }
