/*
 * Organization record; id, legalName and role are required, and the rest decode as null when
 * absent.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class OrganizationDto(
    val id: String,
    val legalName: String,
    val tradeName: String? = null,
    val cnpj: String? = null,
    val role: String,
    val createdAt: String? = null,
)
