package com.nordenia.pos.shop.net.param

import com.google.gson.annotations.SerializedName

/**
 * Body of api/TokenAuth/Authenticate: the bound tenant and POS binding plus the user's login.
 */
class AuthenticateParam(
    @SerializedName("TenantId") val tenantId: Long,
    @SerializedName("ClientPosBindId") val clientPosBindId: Long,
    @SerializedName("UserName") val userName: String,
    @SerializedName("Password") val password: String
)
