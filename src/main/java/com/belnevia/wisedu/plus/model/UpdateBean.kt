/*
 * Gson model of a response with returnCode and msg around a nested Data record of app fields such
 * as version, appUrl and vDescribe; @SerializedName ties each property to its JSON key, so
 * renaming a property keeps its JSON name.
 */
package com.belnevia.wisedu.plus.model

import com.google.gson.annotations.SerializedName

data class UpdateBean(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("returnCode")
    val returnCode: Int
){
    data class Data(
        @SerializedName("appFlag")
        val appFlag: String,
        @SerializedName("appId")
        val appId: String,
        @SerializedName("appUrl")
        val appUrl: String,
        @SerializedName("createTime")
        val createTime: Long,
        @SerializedName("id")
        val id: String,
        @SerializedName("vDescribe")
        val vDescribe: String,
        @SerializedName("vTips")
        val vTips: Int,
        @SerializedName("version")
        val version: String
    )
}
