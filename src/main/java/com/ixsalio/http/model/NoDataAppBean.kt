/*
 * Gson-parsed reply whose useful parts are only msg and returnCode.
 */
package com.ixsalio.http.model

import com.google.gson.annotations.SerializedName

data class NoDataAppBean(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("datas")
    val datas: Any,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("returnCode")
    val returnCode: Int
) {
    /**
     * Empty, so Gson skips every key inside data.
     */
    class Data
}
