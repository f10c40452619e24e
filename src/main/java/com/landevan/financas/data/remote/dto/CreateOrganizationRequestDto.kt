/*
 * Serializable request body for creating an organization, where trade name and CNPJ may be left
 * out.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreateOrganizationRequestDto(
    val legalName: String,
    val tradeName: String? = null,
    val cnpj: String? = null
)
