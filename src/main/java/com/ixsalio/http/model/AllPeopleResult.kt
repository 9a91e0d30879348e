/*
 * Gson maps a JSON reply onto these nested data classes: a status code and msg, plus data holding
 * areasList, where each area lists its two entries and each of those lists its childPeoples. Each
 * property takes its JSON key from its SerializedName.
 */
package com.ixsalio.http.model

import com.google.gson.annotations.SerializedName

data class AllPeopleResult(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("msg")
    val msg: String
) {
    data class Data(
        @SerializedName("areasList")
        val areasList: List<Areas>
    ) {
        data class Areas(
            @SerializedName("ID")
            val id: Int,
            @SerializedName("two")
            val two: List<Two>,
            @SerializedName("XQMC")
            val xqmc: String
        ) {
            data class Two(
                @SerializedName("childPeoples")
                val childPeoples: List<ChildPeople>,
                @SerializedName("ID")
                val id: Int,
                @SerializedName("XQMC")
                val xqmc: String
            ) {
                /**
                 * ChildPeople reads its ID as a String, while Areas and Two read theirs as an Int;
                 * XQH_ID is an Int.
                 */
                data class ChildPeople(
                    @SerializedName("ID")
                    val id: String,
                    @SerializedName("XM")
                    val xm: String,
                    @SerializedName("XQH_ID")
                    val xQHID: Int
                )
            }
        }
    }
}
