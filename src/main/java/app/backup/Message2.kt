package app.backup

/** Mensagem já formatada para exibir ao usuário. */
data class Message(val text: String) : BackupState
