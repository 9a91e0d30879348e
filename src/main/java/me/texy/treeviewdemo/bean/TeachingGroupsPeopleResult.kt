/*
 * Maps a JSON response for Gson: a code, a message, an empty data object, and a people list nested
 * under datas, each person holding an id and name.
 */
package me.texy.treeviewdemo.bean

import com.google.gson.annotations.SerializedName

data class TeachingGroupsPeopleResult(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("datas")
    val datas: Datas,
    @SerializedName("message")
    val message: String
) {
    /**
     * Data declares no fields, so any keys inside "data" are dropped.
     */
    class Data

    data class Datas(
        @SerializedName("list")
        val list: List<People>
    ) {
        data class People(
            @SerializedName("id")
            val id: String,
            @SerializedName("name")
            val name: String
        )
    }
}
