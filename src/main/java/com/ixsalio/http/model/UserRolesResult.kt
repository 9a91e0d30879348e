/*
 * Gson data classes that hold a JSON response in objects nested the same way as the JSON: the
 * top-level result, its "data" payload, the "familyUser" record and each "pageInfo" entry. Gson
 * fills each property from the JSON key named in its @SerializedName annotation. Properties typed
 * Any take whatever Gson builds for that value: a Double for a number, a String, a List for an
 * array or a map for an object. Gson does not apply Kotlin's null checks, so a key that is missing
 * or null leaves even a non-null property null.
 */
package com.ixsalio.http.model

import com.google.gson.annotations.SerializedName

/**
 * 角色、权限接口
 */
data class UserRolesResult(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("datas")
    val datas: Any,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("returnCode")
    val returnCode: Int
) {
    /**
     * Payload under the "data" key. It pairs one "familyUser" object with the "pageInfo" array,
     * and an empty JSON array gives an empty list.
     */
    data class Data(
        @SerializedName("default")
        val default: Any,
        @SerializedName("familyUser")
        val familyUser: FamilyUser,
        @SerializedName("pageInfo")
        val pageInfo: List<PageInfo>
    ) {
        /**
         * The flag fields (enabled, firstLogin, isAdmin, isMember, isRegister) are Ints, so they
         * must arrive as JSON numbers: a JSON true or false fails the parse. createTime must be a
         * number that fits in a Long, while updateTime is Any and takes whatever arrives.
         */
        data class FamilyUser(
            @SerializedName("actions")
            val actions: List<Any>,
            @SerializedName("backgroundUrl")
            val backgroundUrl: Any,
            @SerializedName("channelLogoImage")
            val channelLogoImage: Any,
            @SerializedName("channelSchId")
            val channelSchId: Any,
            @SerializedName("channelXxmc")
            val channelXxmc: Any,
            @SerializedName("createTime")
            val createTime: Long,
            @SerializedName("email")
            val email: Any,
            @SerializedName("enabled")
            val enabled: Int,
            @SerializedName("firstLogin")
            val firstLogin: Int,
            @SerializedName("fullName")
            val fullName: String,
            @SerializedName("headUrl")
            val headUrl: String,
            @SerializedName("idRoles")
            val idRoles: String,
            @SerializedName("isAdmin")
            val isAdmin: Int,
            @SerializedName("isMember")
            val isMember: Int,
            @SerializedName("isRegister")
            val isRegister: Int,
            @SerializedName("loginName")
            val loginName: String,
            @SerializedName("logoImage")
            val logoImage: Any,
            @SerializedName("mobile")
            val mobile: String,
            @SerializedName("nickName")
            val nickName: Any,
            @SerializedName("openid")
            val openid: Any,
            @SerializedName("orgId")
            val orgId: Any,
            @SerializedName("ownLevelId")
            val ownLevelId: Any,
            @SerializedName("ownLevelName")
            val ownLevelName: Any,
            @SerializedName("platformType")
            val platformType: Int,
            @SerializedName("psw")
            val psw: Any,
            @SerializedName("publicOpenId")
            val publicOpenId: Any,
            @SerializedName("schId")
            val schId: Int,
            @SerializedName("sexInfo")
            val sexInfo: Int,
            @SerializedName("tags")
            val tags: Any,
            @SerializedName("topLogo")
            val topLogo: Any,
            @SerializedName("updateTime")
            val updateTime: Any,
            @SerializedName("userId")
            val userId: String,
            @SerializedName("userType")
            val userType: String,
            @SerializedName("xxmc")
            val xxmc: Any
        )

        /**
         * One element of the "pageInfo" array, built once for each array entry. id and typeRole
         * must be JSON numbers that fit in an Int.
         */
        data class PageInfo(
            @SerializedName("createBy")
            val createBy: Any,
            @SerializedName("id")
            val id: Int,
            @SerializedName("ip")
            val ip: String,
            @SerializedName("menusStr")
            val menusStr: Any,
            @SerializedName("nameRole")
            val nameRole: String,
            @SerializedName("orgId")
            val orgId: Any,
            @SerializedName("roleDesc")
            val roleDesc: String,
            @SerializedName("typeRole")
            val typeRole: Int
        )
    }
}
