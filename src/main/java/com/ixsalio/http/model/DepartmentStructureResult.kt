/*
 * Models a department-and-people response that Gson maps from the annotated JSON keys. Departments
 * nest through their own lists into a tree, and both department and person entries carry mutable
 * expanded and selected flags.
 */
package com.ixsalio.http.model

import com.google.gson.annotations.SerializedName

data class DepartmentStructureResult (
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: Any,
    @SerializedName("datas")
    val datas: Datas,
    @SerializedName("message")
    val message: String
) {
    /**
     * Inside this class, Datas resolves to this nested type rather than the empty top-level Datas.
     */
    data class Datas(
        @SerializedName("departmentpeoples")
        val departmentpeoples: Departmentpeoples
    ) {
        /**
         * The departments list is filled from the singular JSON key department.
         */
        data class Departmentpeoples(
            @SerializedName("department")
            val departments: List<Department>,
            @SerializedName("peopleAndCollect")
            val peopleAndCollect: List<PeopleAndCollect>
        ){
            /**
             * Only ID and Name are annotated; the flags and the nested lists are mutable.
             */
            data class Department(
                @SerializedName("ID")
                val iD: Int,
                @SerializedName("Name")
                val name: String,
                var isExpanded: Boolean = false,
                var isSelected: Boolean = false, // 是否被选中
                var secondDepartments: List<Department>,
                var secondPeopleAndCollect: List<PeopleAndCollect>,
                var peopleAndCollect: List<PeopleAndCollect>)
        data class PeopleAndCollect(
            @SerializedName("collentStatus")
            val collentStatus: Int,
            @SerializedName("ID")
            val iD: Int,
            @SerializedName("LOGINID")
            val lOGINID: String,
            @SerializedName("teachId")
            val teachId: String,
            @SerializedName("XM")
            val xM: String,
            var isExpanded: Boolean = false,
            var isSelected: Boolean = false )}
    }
}
