package app.auth

/**
 * Renova a sessão na API.
 *
 * Em caso de falha o erro é propagado ao chamador.
 */
suspend fun SessionRefresh(repository: AuthRepository) {
    // Any failure propagates to the caller.
    repository.api.getCurrentUser()
    // A resposta não é usada; o token salvo não muda.
}
