/*
 * Gson-mapped response carrying a status code, a message and an empty Data payload.
 */
package com.ixsalio.http.model

import com.google.gson.annotations.SerializedName

data class ChangePasswordResult(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: Data,
    @SerializedName("msg")
    val msg: String
){
    class Data
}
