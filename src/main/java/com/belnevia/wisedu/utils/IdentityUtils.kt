package com.belnevia.wisedu.utils

import com.module.basis.system.cache.db.CacheFactory

// The identity flags HomeActivity stores from the user's role ids.

fun isTeacher(): Boolean = CacheFactory.loadSpCache("is_teacher", Boolean::class.java, false)

fun isOrgAdmin(): Boolean = CacheFactory.loadSpCache("is_org_admin", Boolean::class.java, false)

fun isSubjectLeader(): Boolean = CacheFactory.loadSpCache("is_subject_lender", Boolean::class.java, false)
