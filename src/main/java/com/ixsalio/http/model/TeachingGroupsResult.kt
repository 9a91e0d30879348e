/*
 * Gson maps this response the opposite way from TeachingGroupResult: "data" maps to an empty
 * class, and the department list is read from "datas".
 */
package com.ixsalio.http.model

import com.google.gson.annotations.SerializedName

data class TeachingGroupsResult(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: Data,
    @SerializedName("datas")
    val datas: Datas,
    @SerializedName("message")
    val message: String
) {
    /**
     * Data declares no fields, so Gson drops any content under "data".
     */
    class Data

    data class Datas(
        @SerializedName("departmentsList")
        val departmentsList: List<Departments>
    ) {
        /**
         * Gson reads child, typed as Any, into generic maps or lists. isExpanded has no
         * SerializedName and is a var, so it holds mutable state that the JSON does not supply.
         */
        data class Departments(
            @SerializedName("child")
            val child: Any,
            @SerializedName("groupCode")
            val groupCode: String,
            @SerializedName("groupType")
            val groupType: String,
            @SerializedName("id")
            val id: Int,
            @SerializedName("name")
            val name: String,
            var isExpanded: Boolean = false
        )
    }
}
