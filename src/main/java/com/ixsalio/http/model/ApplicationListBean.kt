/*
 * Maps a Gson reply into three nested levels: datas holds apps, a list of categories, and each
 * category holds appList, its apps. The two outer classes take their lists without defaults, so
 * they can only be built with every value given.
 */
package com.ixsalio.http.model

import com.google.gson.annotations.SerializedName

data class ApplicationListBean(
    @SerializedName("datas")
    val datas: DatasBean
) {
    data class DatasBean(
        @SerializedName("apps")
        val apps: List<AppsBean>
    ) {
        /**
         * Also built by hand (search results) and cached with fastjson, which reads Kotlin classes
         * through kotlin-reflect.
         */
        data class AppsBean @JvmOverloads constructor(
            @SerializedName("categoryName")
            val categoryName: String = "",
            @SerializedName("appList")
            var appList: List<AppListBean> = ArrayList(),
            @SerializedName("id")
            val id: Int = 0,
            var canDrag: Boolean = false
        ) {
            /**
             * With every parameter defaulted, Kotlin also emits a no-argument constructor. JvmName
             * makes the Java getter getIsTouristVisit instead of isTouristVisit. Example: ("d", 7,
             * "Mail", "u", "p") gives id 7, nameApp Mail, openUrl u, describ d and packageName p,
             * with iconMobileurl empty and isTouristVisit 0.
             */
            data class AppListBean(
                @SerializedName("id")
                val id: Int = 0,
                @SerializedName("nameApp")
                val nameApp: String = "",
                @SerializedName("openUrl")
                val openUrl: String = "",
                @SerializedName("iconMobileurl")
                val iconMobileurl: String = "",
                @SerializedName("isTouristVisit")
                @get:JvmName("getIsTouristVisit")
                val isTouristVisit: Int = 0,
                @SerializedName("describ")
                val describ: String = "",
                @SerializedName("packageName")
                val packageName: String = ""
            ) {
                /**
                 * A third-party app as a normal one: its name and url are the app's nameApp and
                 * openUrl.
                 */
                constructor(describ: String, id: Int, name: String, url: String, packageName: String) :
                        this(id = id, nameApp = name, openUrl = url, describ = describ, packageName = packageName)
            }
        }
    }
}
