package app.finance2

import app.money.Money
import java.time.LocalDate
import java.time.YearMonth

/** A credit card invoice. */
data class Invoice(
    val id: Long,
    val creditCardId: Long,
    val competenceMonth: YearMonth,
    val total: Money,
    val dueDate: LocalDate,
    val paidAmount: Money,
    val paidAt: LocalDate?,
    val isDemo: Boolean,
    val externalBillId: String?,
)
