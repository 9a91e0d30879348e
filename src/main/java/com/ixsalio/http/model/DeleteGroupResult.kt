/*
 * Plain code-and-message result; neither property carries a serialized-name annotation.
 */
package com.ixsalio.http.model

data class DeleteGroupResult(
    val code: Int,
    val message: String
)
