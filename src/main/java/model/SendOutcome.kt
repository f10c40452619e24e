package model

/** What became of a feedback: sent now, or queued to be sent when there is a connection. */
enum class SendOutcome { SENT, QUEUED }
