package app.debt.model

import app.finance2.GoalPriority
import app.finance2.GoalStatus
import java.time.Instant
import java.time.LocalDate

/**
 * Os valores ficam em centavos (Long). monthlyContributionCents e targetDate são opcionais, então
 * um objetivo pode existir sem plano mensal nem prazo definidos.
 */
data class GoalEntity(
    val id: Long,
    val name: String,
    val targetAmountCents: Long,
    /** Valor guardado no objetivo. */
    val accumulatedAmountCents: Long,
    /** Valor mensal planejado para bater a meta no target_date. */
    val monthlyContributionCents: Long?,
    val targetDate: LocalDate?,
    val priority: GoalPriority,
    val status: GoalStatus,
    val iconKey: String,
    val note: String?,
    val isDemo: Boolean,
    val createdAt: Instant,
    val updatedAt: Instant,
    val externalId: String?,
)
