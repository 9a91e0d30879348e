/*
 * Models a JSON reply that Gson reads into a tree of read-only data classes. DepartmentPeoples
 * holds the status fields, and its datas field holds the list of root departments. Each root
 * carries typed lists of sub-departments and of people. Sub-departments nest through
 * ChildDepartment down to ChildDepartment_6, one class per depth, each mapping the same twelve
 * JSON keys, so a change to one level's keys usually has to be repeated at every level. Because
 * all are data classes, equals and hashCode compare whole subtrees.
 */
package com.ixsalio.http.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection without running the Kotlin constructor. A key missing from
 * the JSON leaves a non-null type such as message holding null, and an Int such as code at 0, with
 * no error at parse time. A field typed Any, like data, holds whatever Gson builds for the raw
 * value: a map for an object, a list for an array, a Double for a number, or a String for text.
 */
data class DepartmentPeoples(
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
     * Wraps the one "departmentpeoples" array. Each element becomes one root Departmentpeople, in
     * JSON order, and an empty array gives an empty list.
     */
    data class Datas(
        @SerializedName("departmentpeoples")
        val departmentpeoples: List<Departmentpeople>
    ) {
        /**
         * Root level of the tree. Only here is childPeoples typed as a list of ChildPeople. At
         * every deeper level the same key lands in an Any field as Gson maps and lists. Its
         * childDepartment list starts the chain of depth classes: ChildDepartment, whose children
         * are ChildDepartment_2, and so on down.
         */
        data class Departmentpeople(
            @SerializedName("childDepartment")
            val childDepartment: List<ChildDepartment>,
            @SerializedName("childPeoples")
            val childPeoples: List<ChildPeople>,
            @SerializedName("description")
            val description: Any,
            @SerializedName("id")
            val id: Int,
            @SerializedName("jcxx0102")
            val jcxx0102: Any,
            @SerializedName("name")
            val name: String,
            @SerializedName("pid")
            val pid: Int,
            @SerializedName("rv")
            val rv: Any,
            @SerializedName("sch_ID")
            val schID: Int,
            @SerializedName("showWhere")
            val showWhere: Any,
            @SerializedName("sysId")
            val sysId: String,
            @SerializedName("xqh_ID")
            val xqhID: Any
        ) {
            /**
             * First sub-department depth. It has no toString override because the generated
             * data-class text already begins with "ChildDepartment", which the deeper levels copy.
             * A JSON array of people under childPeoples arrives here as a list of maps keyed by
             * the JSON names, not as ChildPeople objects.
             */
            data class ChildDepartment(
                @SerializedName("childDepartment")
                val childDepartment: List<ChildDepartment_2>,
                @SerializedName("childPeoples")
                val childPeoples: Any,
                @SerializedName("description")
                val description: Any,
                @SerializedName("id")
                val id: Int,
                @SerializedName("jcxx0102")
                val jcxx0102: Any,
                @SerializedName("name")
                val name: String,
                @SerializedName("pid")
                val pid: Int,
                @SerializedName("rv")
                val rv: Any,
                @SerializedName("sch_ID")
                val schID: Int,
                @SerializedName("showWhere")
                val showWhere: Any,
                @SerializedName("sysId")
                val sysId: String,
                @SerializedName("xqh_ID")
                val xqhID: Any
            ) {
                /**
                 * Second depth, reached as
                 * departmentpeoples[i].childDepartment[j].childDepartment[k]. The fixed chain of
                 * classes limits how deep the tree is typed, so each further typed level needs its
                 * own class.
                 */
                data class ChildDepartment_2(
                    @SerializedName("childDepartment")
                    val childDepartment: List<ChildDepartment_3>,
                    @SerializedName("childPeoples")
                    val childPeoples: Any,
                    @SerializedName("description")
                    val description: Any,
                    @SerializedName("id")
                    val id: Int,
                    @SerializedName("jcxx0102")
                    val jcxx0102: Any,
                    @SerializedName("name")
                    val name: String,
                    @SerializedName("pid")
                    val pid: Int,
                    @SerializedName("rv")
                    val rv: Any,
                    @SerializedName("sch_ID")
                    val schID: Int,
                    @SerializedName("showWhere")
                    val showWhere: Any,
                    @SerializedName("sysId")
                    val sysId: String,
                    @SerializedName("xqh_ID")
                    val xqhID: Any
                ) {
                    // Nested levels print under the shared ChildDepartment name
                    override fun toString(): String =
                        "ChildDepartment(childDepartment=$childDepartment, childPeoples=$childPeoples, description=$description, id=$id, jcxx0102=$jcxx0102, name=$name, pid=$pid, rv=$rv, schID=$schID, showWhere=$showWhere, sysId=$sysId, xqhID=$xqhID)"

                    /**
                     * Third depth. Its fields match the levels above; only the element type of
                     * childDepartment moves one step down the chain.
                     */
                    data class ChildDepartment_3(
                        @SerializedName("childDepartment")
                        val childDepartment: List<ChildDepartment_4>,
                        @SerializedName("childPeoples")
                        val childPeoples: Any,
                        @SerializedName("description")
                        val description: Any,
                        @SerializedName("id")
                        val id: Int,
                        @SerializedName("jcxx0102")
                        val jcxx0102: Any,
                        @SerializedName("name")
                        val name: String,
                        @SerializedName("pid")
                        val pid: Int,
                        @SerializedName("rv")
                        val rv: Any,
                        @SerializedName("sch_ID")
                        val schID: Int,
                        @SerializedName("showWhere")
                        val showWhere: Any,
                        @SerializedName("sysId")
                        val sysId: String,
                        @SerializedName("xqh_ID")
                        val xqhID: Any
                    ) {
                        /**
                         * The string interpolates childDepartment, and the list's toString calls
                         * each child's toString in turn, so printing one node prints its whole
                         * subtree. For a node with id=5 and no children, the text starts
                         * "ChildDepartment(childDepartment=[], childPeoples=" rather than
                         * "ChildDepartment_3(".
                         */
                        override fun toString(): String =
                            "ChildDepartment(childDepartment=$childDepartment, childPeoples=$childPeoples, description=$description, id=$id, jcxx0102=$jcxx0102, name=$name, pid=$pid, rv=$rv, schID=$schID, showWhere=$showWhere, sysId=$sysId, xqhID=$xqhID)"

                        /**
                         * Fourth depth. It is built from the parent's childDepartment array in the
                         * same way as the levels above.
                         */
                        data class ChildDepartment_4(
                            @SerializedName("childDepartment")
                            val childDepartment: List<ChildDepartment_5>,
                            @SerializedName("childPeoples")
                            val childPeoples: Any,
                            @SerializedName("description")
                            val description: Any,
                            @SerializedName("id")
                            val id: Int,
                            @SerializedName("jcxx0102")
                            val jcxx0102: Any,
                            @SerializedName("name")
                            val name: String,
                            @SerializedName("pid")
                            val pid: Int,
                            @SerializedName("rv")
                            val rv: Any,
                            @SerializedName("sch_ID")
                            val schID: Int,
                            @SerializedName("showWhere")
                            val showWhere: Any,
                            @SerializedName("sysId")
                            val sysId: String,
                            @SerializedName("xqh_ID")
                            val xqhID: Any
                        ) {
                            /**
                             * Only the text form is replaced. equals, hashCode, copy and the
                             * componentN functions stay the generated data-class versions over all
                             * twelve fields.
                             */
                            override fun toString(): String =
                                "ChildDepartment(childDepartment=$childDepartment, childPeoples=$childPeoples, description=$description, id=$id, jcxx0102=$jcxx0102, name=$name, pid=$pid, rv=$rv, schID=$schID, showWhere=$showWhere, sysId=$sysId, xqhID=$xqhID)"

                            /**
                             * Fifth depth. Its childDepartment elements become ChildDepartment_6,
                             * the last class in the chain.
                             */
                            data class ChildDepartment_5(
                                @SerializedName("childDepartment")
                                val childDepartment: List<ChildDepartment_6>,
                                @SerializedName("childPeoples")
                                val childPeoples: Any,
                                @SerializedName("description")
                                val description: Any,
                                @SerializedName("id")
                                val id: Int,
                                @SerializedName("jcxx0102")
                                val jcxx0102: Any,
                                @SerializedName("name")
                                val name: String,
                                @SerializedName("pid")
                                val pid: Int,
                                @SerializedName("rv")
                                val rv: Any,
                                @SerializedName("sch_ID")
                                val schID: Int,
                                @SerializedName("showWhere")
                                val showWhere: Any,
                                @SerializedName("sysId")
                                val sysId: String,
                                @SerializedName("xqh_ID")
                                val xqhID: Any
                            ) {
                                /**
                                 * Interpolating the Any fields calls their own toString. Gson maps
                                 * in childPeoples therefore print in map form, with numbers as
                                 * Doubles, such as {ID=1.0}. A null left in a non-null field
                                 * prints as "null" rather than throwing.
                                 */
                                override fun toString(): String =
                                    "ChildDepartment(childDepartment=$childDepartment, childPeoples=$childPeoples, description=$description, id=$id, jcxx0102=$jcxx0102, name=$name, pid=$pid, rv=$rv, schID=$schID, showWhere=$showWhere, sysId=$sysId, xqhID=$xqhID)"

                                /**
                                 * Deepest typed level. Its childDepartment is List<Any>. In a tree
                                 * eight levels deep, the seventh level's departments arrive as
                                 * Gson maps instead of data classes, and the eighth stays nested
                                 * inside those maps under the "childDepartment" key.
                                 */
                                data class ChildDepartment_6(
                                    @SerializedName("childDepartment")
                                    val childDepartment: List<Any>,
                                    @SerializedName("childPeoples")
                                    val childPeoples: Any,
                                    @SerializedName("description")
                                    val description: Any,
                                    @SerializedName("id")
                                    val id: Int,
                                    @SerializedName("jcxx0102")
                                    val jcxx0102: Any,
                                    @SerializedName("name")
                                    val name: String,
                                    @SerializedName("pid")
                                    val pid: Int,
                                    @SerializedName("rv")
                                    val rv: Any,
                                    @SerializedName("sch_ID")
                                    val schID: Int,
                                    @SerializedName("showWhere")
                                    val showWhere: Any,
                                    @SerializedName("sysId")
                                    val sysId: String,
                                    @SerializedName("xqh_ID")
                                    val xqhID: Any
                                ) {
                                    /**
                                     * Because the children at this level are maps, the
                                     * childDepartment part of this text shows them in map
                                     * notation, with numeric keys as Doubles, such as id=12.0.
                                     */
                                    override fun toString(): String =
                                        "ChildDepartment(childDepartment=$childDepartment, childPeoples=$childPeoples, description=$description, id=$id, jcxx0102=$jcxx0102, name=$name, pid=$pid, rv=$rv, schID=$schID, showWhere=$showWhere, sysId=$sysId, xqhID=$xqhID)"
                                }
                            }
                        }
                    }
                }
            }

            /**
             * One person listed directly under a root department. Fields are matched by the exact
             * upper- and mixed-case JSON keys in SerializedName, and the Kotlin names only follow
             * those keys. Gson accepts a JSON number for a String field like teachId and keeps it
             * as text. A fractional value for deptId or iD makes deserialization throw.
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
