/*
 * Gson model of a reply holding a return code, a message and a list of app entries. Each entry can
 * be turned into ApplicationListBean's app-list entry through toNormalApp.
 */
package com.ixsalio.http.model

import com.google.gson.annotations.SerializedName

data class ThirdPartyAppBean2(
    @SerializedName("data")
    val data: List<Data>,
    @SerializedName("datas")
    val datas: Any,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("returnCode")
    val returnCode: Int
) {
    data class Data(
        @SerializedName("describ")
        var appIntro: String,
        @SerializedName("id")
        var id: Int,
        @SerializedName("title")
        var appName: String,
        @SerializedName("url")
        var appLink: String,
        @SerializedName("packageName")
        var packageName: String,
        var type: Int = 0,

        ) {
        /**
         * Builds an entry with empty strings and zeros, so a Data can exist before its fields are
         * set.
         */
        constructor() : this("", 0, "", "", "", 0)

        /**
         * Copies the five mapped fields into an AppListBean. The type field is not carried over.
         */
        fun toNormalApp() = ApplicationListBean.DatasBean.AppsBean.AppListBean(
            describ = appIntro,
            id = id,
            name = appName,
            url = appLink,
            packageName = packageName
        )

    }
}
