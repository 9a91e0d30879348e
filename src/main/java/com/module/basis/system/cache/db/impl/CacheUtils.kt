package com.module.basis.system.cache.db.impl

import com.module.basis.system.cache.db.CacheFactory

/**
 * 说明: 缓存属性
 */

//当前学校的id
fun getSchoolId(): String = CacheFactory.loadSpCache("school_id",Int::class.java,10075).toString()

//当前用户id
fun getUserId(): String = CacheFactory.loadSpCache<String>("user_id", String::class.java, null)

//当前用户姓名
fun getUserName():String = CacheFactory.loadSpCache<String>("full_name", String::class.java, null)

//当前登录账号的身份信息
fun getUserGroup(): String = CacheFactory.loadSpCache<String>("user_group", String::class.java, null)

//当前用户类别
fun getUserType():String = CacheFactory.loadSpCache("user_type", String::class.java,"")
