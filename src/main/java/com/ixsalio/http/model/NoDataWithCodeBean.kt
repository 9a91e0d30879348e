/*
 * Gson model for replies that carry only a numeric code and a msg.
 */
package com.ixsalio.http.model

import com.google.gson.annotations.SerializedName

data class NoDataWithCodeBean(
    @SerializedName("code")
    val code: Int,
    @SerializedName("msg")
    val msg: String
)
