package app.journey

/** A step of the journey's trail: a level still to come, or one of the plan's steps (PlanItem). */
sealed class JourneyItem

/** A level of the trail ("Nível N"), locked until it is released. */
data class LevelStep(val level: Int) : JourneyItem()

/** How a step is drawn on the trail. */
enum class StepState { DONE, CURRENT, LOCKED }
