/*
 * Serializable wrapper around a mutable list of teacher parameter entries.
 */
package com.belnevia.wisedu.todayschool.view.activity

import java.io.Serializable

data class AddMemberTeachersParam(var params: ArrayList<AddMemberTeacherParam>) : Serializable
