/*
 * Plain holder for one third-party app entry; every field has a default.
 */
package com.ixsalio.http.model

data class ThirdPartyAppBean(
    val type: Int = 0,
    val appName: String = "hello",
    val appLink: String = "",
    val appIntro: String = ""
)
