/*
 * Gson fills msg and returnCode from a reply; the payload fields carry nothing used.
 */
package com.ixsalio.http.model

import com.google.gson.annotations.SerializedName

data class NoDataBean(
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
     * No fields, so the contents of the data object are discarded.
     */
    class Data
}
