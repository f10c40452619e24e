package model

/** The kinds of feedback the sheet offers ("Sugestão", "Problema", "Dúvida", "Outro"). */
enum class FeedbackType { SUGGESTION, PROBLEM, QUESTION, OTHER }
