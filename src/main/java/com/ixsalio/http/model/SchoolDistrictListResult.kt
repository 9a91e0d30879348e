/*
 * Describes a nested reply read with Gson: code and msg sit beside data, which lists areas. Each
 * area may hold a second level of entries carrying teachers, and the isExpanded vars are mutable
 * view state.
 */
package com.ixsalio.http.model

import com.google.gson.annotations.SerializedName

data class SchoolDistrictListResult(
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
        /**
         * The two list is nullable, so an area may arrive with no second level.
         */
        data class Areas(
            @SerializedName("ID")
            val iD: Int,
            @SerializedName("two")
            val two: List<Two>?,
            @SerializedName("XQMC")
            val xQMC: String,
            var isExpanded: Boolean = false,
        ) {
            /**
             * The teachers list reuses the Teacher type from SchoolDistrictTeacherListResult,
             * bringing its selection flags along.
             */
            data class Two(
                @SerializedName("ID")
                val iD: Int,
                @SerializedName("XQMC")
                val xQMC: String,
                var isExpanded: Boolean = false,//是否展开
                var teachers: List<SchoolDistrictTeacherListResult.Data.Teacher>//园园区老师展示
            )
        }
    }
}
