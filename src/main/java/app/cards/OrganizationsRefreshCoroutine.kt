/*
 * Fetches organizations once, stores them and makes the first one active; a failure stores a fixed
 * error message instead.
 */
package app.cards

class OrganizationsRefreshCoroutine(
    private val viewModel: OrganizationViewModel,
) {
    suspend fun run() {
        viewModel.loading.value = true
        runCatching { viewModel.api.getOrganizations() }
            .onSuccess { organizations ->
                viewModel.organizations.value = organizations
                // An empty list leaves the active organization unchanged.
                organizations.firstOrNull()?.let { viewModel.organizationContext.activeOrganizationId.value = it.id }
            }
            .onFailure { viewModel.error.value = "Não foi possível carregar as empresas agora." }
        // Reached after success and failure alike.
        viewModel.loading.value = false
    }
}
