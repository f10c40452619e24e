package app.debt

/** What the new-debt screen is told after a save: a message to show, or that it is done. */
sealed interface Message2Block

/** The debt was saved: the screen closes. */
data object NoMessage : Message2Block
