/*
 * Gson maps a reply with msg, returnCode and a data list reusing
 * ApplicationListBean.DatasBean.AppsBean entries.
 */
package com.ixsalio.http.model

import com.google.gson.annotations.SerializedName

data class ApplicationOrgListBean(
    @SerializedName("data")
    val `data`: List<ApplicationListBean.DatasBean.AppsBean> ,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("returnCode")
    val returnCode: Int
)
