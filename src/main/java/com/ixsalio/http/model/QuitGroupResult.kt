/*
 * Gson reply using code and message keys, unlike the beans built on returnCode and msg.
 */
package com.ixsalio.http.model

import com.google.gson.annotations.SerializedName

data class QuitGroupResult(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val `data`: Any,
    @SerializedName("datas")
    val datas: Datas,
    @SerializedName("message")
    val message: String
) {
    /**
     * Empty, so everything under datas is discarded.
     */
    class Datas
}
