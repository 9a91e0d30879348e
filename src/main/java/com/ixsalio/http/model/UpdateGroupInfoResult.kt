/*
 * Gson model of the group-info update reply: code, message, an untyped data field and a datas
 * object.
 */
package com.ixsalio.http.model

import com.google.gson.annotations.SerializedName

data class UpdateGroupInfoResult(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: Any,
    @SerializedName("datas")
    val datas: Datas,
    @SerializedName("message")
    val message: String
) {
    /**
     * Has no fields, so Gson drops whatever datas holds.
     */
    class Datas
}
