/*
 * This is a serializable teacher selection entry whose equality and hash use only name. Entries
 * with different ids but the same name are therefore treated as equal by sets, maps and list
 * lookups.
 */
package com.belnevia.wisedu.todayschool.view.activity

import java.io.Serializable

data class AddMemberTeacherParam(val id: String, val name: String, var isSelected: Boolean = false, var isAdmin:Boolean = false,var userId:String = "",
    var idGroup:String = "",var isPeople:Boolean = false) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AddMemberTeacherParam

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }
}
