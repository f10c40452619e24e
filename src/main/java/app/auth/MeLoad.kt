package app.auth

import app.parcel.toUser

/** Atualiza o usuário a partir da API. */
suspend fun MeLoad(repository: AuthRepository) {
    // API errors propagate, leaving the current user unchanged.
    val res = repository.api.getCurrentUser()
    repository.user.value = res.user.toUser()
}
