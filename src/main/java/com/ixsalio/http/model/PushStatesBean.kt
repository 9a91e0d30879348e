/*
 * Gson reply whose data object carries a single setting string beside msg and returnCode.
 */
package com.ixsalio.http.model

import com.google.gson.annotations.SerializedName

data class PushStatesBean(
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
     * Any other keys under data are ignored.
     */
    data class Data(
        @SerializedName("setting")
        val setting: String
    )
}
