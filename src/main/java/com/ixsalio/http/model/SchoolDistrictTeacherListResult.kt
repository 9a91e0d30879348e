/*
 * Maps a Gson reply whose data holds a flat teacher list; each Teacher pairs parsed XM, ID and
 * departmentNames with unannotated isExpanded and isSelected flags.
 */
package com.ixsalio.http.model

import com.google.gson.annotations.SerializedName

data class SchoolDistrictTeacherListResult(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("msg")
    val msg: String
) {
    data class Data(
        @SerializedName("list")
        val list: List<Teacher>
    ) {
        /**
         * ID is a String here, unlike the Int ID of the area entries.
         */
        data class Teacher(
            var isExpanded: Boolean = false,
            @SerializedName("XM")
            val xm: String,
            @SerializedName("ID")
            val id: String,
            var isSelected: Boolean = false,  // Tracks selection state
            @SerializedName("departmentNames")
            var departmentNames: String
        )
    }
}
