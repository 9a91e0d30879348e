/*
 * Saves a string array as JSON under the id_roles cache key; getIDRoles reads it back as a list.
 */
package com.module.basis.util

import com.google.gson.GsonBuilder
import com.module.basis.system.cache.db.CacheFactory

/**
 * 说明:存储ID的负责人
 */


fun storeIDRoles(roles: Array<String>){
    CacheFactory.refresSpCache("id_roles", String::class.java, GsonBuilder().setPrettyPrinting().create().toJson(roles))
}

fun getIDRoles():ArrayList<String>{
   // Gson yields null for the empty default, so a missing entry gives an empty list.
   return ArrayList((GsonBuilder().setPrettyPrinting().create().fromJson(CacheFactory.loadSpCache("id_roles", String::class.java,""),Array<String>::class.java) ?: emptyArray<String>()).toList())
}
