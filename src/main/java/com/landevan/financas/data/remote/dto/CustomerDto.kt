/*
 * Serializable customer record whose four fields are all required, non-null strings.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CustomerDto(
    val name: String,
    val cpf: String,
    val email: String,
    val phone: String
)
