package app.backup

/** Roda uma operação e converte o resultado num estado visível. Nunca propaga exceção. */
suspend fun BackupViewModel.safeRun(block: suspend () -> BackupState) {
    // Any throwable becomes Message; without a message the text falls back to "erro inesperado".
    _uiState.value = runCatching { block() }.getOrElse { t ->
        Message("Falhou: ${t.message ?: "erro inesperado"}")
    }
}
