package app.ui.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material.icons.outlined.Savings
import androidx.compose.ui.graphics.vector.ImageVector

/** The goal card's icons: a trophy once the goal is reached, a piggy bank before. */
val completedGoalIcon: ImageVector get() = Icons.Outlined.EmojiEvents
val savingsGoalIcon: ImageVector get() = Icons.Outlined.Savings
