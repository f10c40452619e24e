package app.insights

import app.finance.InsightGroup

/**
 * Seção da tela de insights: um grupo e os insights que pertencem a ele.
 */
data class InsightSection(
    val group: InsightGroup,
    val insights: List<InsightUiModel>,
)
