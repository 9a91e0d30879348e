/*
 * Gson maps this response by reflection, each property bound to the JSON key given in its
 * SerializedName. Under "data" sits a four-level tree: each Data holds JcxxVO entries, each JcxxVO
 * holds ZxjxVO entries, and each ZxjxVO holds ZxjzVO leaves. Gson fills the fields without calling
 * the Kotlin constructor, so a missing key can leave a non-null property null.
 */
package com.ixsalio.http.model

import com.google.gson.annotations.SerializedName

data class TeachingGroupResult(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: List<Data>,
    @SerializedName("datas")
    val datas: Datas,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("id")
        val id: Int,
        @SerializedName("jcxxVOList")
        val jcxxVOList: List<JcxxVO>,
        @SerializedName("xqmc")
        val xqmc: String
    ) {
        data class JcxxVO(
            @SerializedName("id")
            val id: Int,
            @SerializedName("xqmc")
            val xqmc: String,
            @SerializedName("zxjxVOList")
            val zxjxVOList: List<ZxjxVO>
        ) {
            data class ZxjxVO(
                @SerializedName("id")
                val id: Int,
                @SerializedName("kcmc")
                val kcmc: String,
                @SerializedName("zxjzVOList")
                val zxjzVOList: List<ZxjzVO>
            ) {
                /**
                 * The id is a String at this level, while the three outer levels use Int ids.
                 */
                data class ZxjzVO(
                    @SerializedName("id")
                    val id: String,
                    @SerializedName("xm")
                    val xm: String
                )
            }
        }
    }

    /**
     * Datas declares no fields, so Gson creates it but drops any content under "datas".
     */
    class Datas
}
