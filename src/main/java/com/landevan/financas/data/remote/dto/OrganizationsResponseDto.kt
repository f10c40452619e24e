/*
 * Wraps the organization list; a missing organizations key decodes as an empty list.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class OrganizationsResponseDto(
    val organizations: List<OrganizationDto> = emptyList(),
)
