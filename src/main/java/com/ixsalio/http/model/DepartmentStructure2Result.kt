/*
 * Describes a Gson-mapped JSON reply made of a code, a message, an untyped data value and a datas
 * object whose departmentpeoples list holds the root departments of a tree. Each depth of that
 * tree has its own class, from Departmentpeople through ChildDepartment and ChildDepartment_2 to
 * ChildDepartment_6, so at most seven levels are read. Every level carries the same id, name, pid
 * and sch_ID keys. The first four levels type their people with a ChildPeople class declared
 * inside them, and the deeper levels keep people as List<Any>.
 */
package com.ixsalio.http.model

import com.google.gson.annotations.SerializedName

/**
 * This class has no no-argument constructor, so with Gson's default setup the object is built
 * without running the constructor. A key absent from the reply then leaves its non-null property
 * null at runtime. For example, datas is null when the reply holds only code and message.
 */
data class DepartmentStructure2Result(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val `data`: Any,
    @SerializedName("datas")
    val datas: Datas,
    @SerializedName("message")
    val message: String
) {
    /**
     * Wraps the single departmentpeoples array, whose elements are the roots of the department
     * tree.
     */
    data class Datas(
        @SerializedName("departmentpeoples")
        val departmentpeoples: List<Departmentpeople>
    ) {
        /**
         * Root level of the tree. Its childPeoples resolves to the ChildPeople nested directly in
         * this class, because Kotlin resolves a nested name in the innermost enclosing class
         * first.
         */
        data class Departmentpeople(
            @SerializedName("childDepartment")
            val childDepartment: List<ChildDepartment>,
            @SerializedName("childPeoples")
            val childPeoples: List<ChildPeople>,
            @SerializedName("id")
            val id: Int,
            @SerializedName("name")
            val name: String,
            @SerializedName("pid")
            val pid: Int,
            @SerializedName("sch_ID")
            val schID: Int
        ) {
            /**
             * Second level. It keeps the generated toString, which already prints the name
             * ChildDepartment, so the hand-written overrides on deeper levels produce matching
             * text. Its childPeoples refers to the ChildPeople declared inside it.
             */
            data class ChildDepartment(
                @SerializedName("childDepartment")
                val childDepartment: List<ChildDepartment_2>,
                @SerializedName("childPeoples")
                val childPeoples: List<ChildPeople>,
                @SerializedName("id")
                val id: Int,
                @SerializedName("name")
                val name: String,
                @SerializedName("pid")
                val pid: Int,
                @SerializedName("sch_ID")
                val schID: Int
            ) {
                /**
                 * Third level, with fields identical to ChildDepartment. The generated equals also
                 * checks the class, so a ChildDepartment and a ChildDepartment_2 with the same
                 * values are unequal even though both print the same text.
                 */
                data class ChildDepartment_2(
                    @SerializedName("childDepartment")
                    val childDepartment: List<ChildDepartment_3>,
                    @SerializedName("childPeoples")
                    val childPeoples: List<ChildPeople>,
                    @SerializedName("id")
                    val id: Int,
                    @SerializedName("name")
                    val name: String,
                    @SerializedName("pid")
                    val pid: Int,
                    @SerializedName("sch_ID")
                    val schID: Int
                ) {
                    // Deeper levels print under the shared "ChildDepartment" name
                    override fun toString(): String =
                        "ChildDepartment(childDepartment=$childDepartment, childPeoples=$childPeoples, id=$id, name=$name, pid=$pid, schID=$schID)"

                    /**
                     * Fourth level, and the last one whose people are typed, using the ChildPeople
                     * declared inside it.
                     */
                    data class ChildDepartment_3(
                        @SerializedName("childDepartment")
                        val childDepartment: List<ChildDepartment_4>,
                        @SerializedName("childPeoples")
                        val childPeoples: List<ChildPeople>,
                        @SerializedName("id")
                        val id: Int,
                        @SerializedName("name")
                        val name: String,
                        @SerializedName("pid")
                        val pid: Int,
                        @SerializedName("sch_ID")
                        val schID: Int
                    ) {
                        /**
                         * Lists print each element through its own toString, so printing this
                         * level recurses through the overrides down to ChildDepartment_6.
                         */
                        override fun toString(): String =
                            "ChildDepartment(childDepartment=$childDepartment, childPeoples=$childPeoples, id=$id, name=$name, pid=$pid, schID=$schID)"

                        /**
                         * Fifth level. From here down, childPeoples is List<Any>, so with default
                         * Gson settings each person arrives as a map of its JSON keys, and numbers
                         * become Double: an ID of 12 reads back as 12.0.
                         */
                        data class ChildDepartment_4(
                            @SerializedName("childDepartment")
                            val childDepartment: List<ChildDepartment_5>,
                            @SerializedName("childPeoples")
                            val childPeoples: List<Any>,
                            @SerializedName("id")
                            val id: Int,
                            @SerializedName("name")
                            val name: String,
                            @SerializedName("pid")
                            val pid: Int,
                            @SerializedName("sch_ID")
                            val schID: Int
                        ) {
                            /**
                             * The untyped childPeoples print in map form, such as {deptId=3.0,
                             * ID=12.0, ...}, instead of as ChildPeople(...) entries.
                             */
                            override fun toString(): String =
                                "ChildDepartment(childDepartment=$childDepartment, childPeoples=$childPeoples, id=$id, name=$name, pid=$pid, schID=$schID)"

                            /**
                             * Sixth level, shaped like ChildDepartment_4.
                             */
                            data class ChildDepartment_5(
                                @SerializedName("childDepartment")
                                val childDepartment: List<ChildDepartment_6>,
                                @SerializedName("childPeoples")
                                val childPeoples: List<Any>,
                                @SerializedName("id")
                                val id: Int,
                                @SerializedName("name")
                                val name: String,
                                @SerializedName("pid")
                                val pid: Int,
                                @SerializedName("sch_ID")
                                val schID: Int
                            ) {
                                /**
                                 * Uses the same text layout as the levels above, so printed output
                                 * does not show which depth class produced an entry.
                                 */
                                override fun toString(): String =
                                    "ChildDepartment(childDepartment=$childDepartment, childPeoples=$childPeoples, id=$id, name=$name, pid=$pid, schID=$schID)"

                                /**
                                 * Seventh and deepest level, with no childDepartment property.
                                 * Gson skips JSON keys that match no field, so departments nested
                                 * below this depth are not read. In a tree eight levels deep, the
                                 * eighth level never appears in the result.
                                 */
                                data class ChildDepartment_6(
                                    @SerializedName("childPeoples")
                                    val childPeoples: List<Any>,
                                    @SerializedName("id")
                                    val id: Int,
                                    @SerializedName("name")
                                    val name: String,
                                    @SerializedName("pid")
                                    val pid: Int,
                                    @SerializedName("sch_ID")
                                    val schID: Int
                                ) {
                                    /**
                                     * Leaves out childDepartment because this class has none.
                                     */
                                    override fun toString(): String =
                                        "ChildDepartment(childPeoples=$childPeoples, id=$id, name=$name, pid=$pid, schID=$schID)"
                                }
                            }
                        }

                        /**
                         * Person entry under ChildDepartment_3. The four ChildPeople classes share
                         * fields and JSON keys but are separate types, so a list from one level
                         * cannot be assigned where another level's list is expected.
                         */
                        data class ChildPeople(
                            @SerializedName("deptId")
                            val deptId: Int,
                            @SerializedName("ID")
                            val iD: Int,
                            @SerializedName("LOGINID")
                            val lOGINID: String,
                            @SerializedName("SJHM")
                            val sJHM: String,
                            @SerializedName("teachId")
                            val teachId: String,
                            @SerializedName("XM")
                            val xM: String
                        )
                    }

                    data class ChildPeople(
                        @SerializedName("deptId")
                        val deptId: Int,
                        @SerializedName("ID")
                        val iD: Int,
                        @SerializedName("LOGINID")
                        val lOGINID: String,
                        @SerializedName("SJHM")
                        val sJHM: String,
                        @SerializedName("teachId")
                        val teachId: String,
                        @SerializedName("XM")
                        val xM: String
                    )
                }

                /**
                 * Person entry under ChildDepartment. deptId and ID are Int, so a whole JSON
                 * number such as 7 parses. A fractional value such as 7.5, or one beyond the Int
                 * range, makes Gson throw.
                 */
                data class ChildPeople(
                    @SerializedName("deptId")
                    val deptId: Int,
                    @SerializedName("ID")
                    val iD: Int,
                    @SerializedName("LOGINID")
                    val lOGINID: String,
                    @SerializedName("SJHM")
                    val sJHM: String,
                    @SerializedName("teachId")
                    val teachId: String,
                    @SerializedName("XM")
                    val xM: String
                )
            }

            /**
             * Person entry for a root Departmentpeople, the shallowest of the four identical
             * ChildPeople types.
             */
            data class ChildPeople(
                @SerializedName("deptId")
                val deptId: Int,
                @SerializedName("ID")
                val iD: Int,
                @SerializedName("LOGINID")
                val lOGINID: String,
                @SerializedName("SJHM")
                val sJHM: String,
                @SerializedName("teachId")
                val teachId: String,
                @SerializedName("XM")
                val xM: String
            )
        }
    }
}
