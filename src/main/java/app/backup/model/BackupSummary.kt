package app.backup.model

/** What a backup holds, read from its database before restoring it. */
data class BackupSummary(
    val exportedAt: String,
    val appVersion: String,
    val accountCount: Int,
    val transactionCount: Int,
    val categoryCount: Int,
    val cardCount: Int,
    val debtCount: Int,
    val installmentCount: Int,
    val goalCount: Int,
    val plannedExpenseCount: Int,
)
