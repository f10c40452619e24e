package app.backup.restore

/** The backup needs a password, or the one given does not open it. */
class WrongPasswordException : Exception("senha incorreta")
