package app.parcel

import app.finance2.Bill
import app.finance2.GoalForecast
import app.finance2.GoalRecord

/** The goal detail screen: the goal (null until loaded), its contributions, progress and forecast. */
data class GoalDetailUi(
    val goal: Bill? = null,
    val contributions: List<GoalRecord> = emptyList(),
    val progress: Float = 0f,
    val forecast: GoalForecast? = null,
)
