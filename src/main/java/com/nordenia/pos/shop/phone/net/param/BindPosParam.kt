package com.nordenia.pos.shop.phone.net.param

import com.google.gson.annotations.SerializedName

/**
 * Body of api/services/app/Auth/Bind. The names are those the bind result (BindData) returns:
 * enterprise code as TenancyName, the store code, the device fingerprint and name as MachineMac and
 * MachineName, and the client platform.
 */
class BindPosParam(
    @SerializedName("TenancyName") val tenancyName: String,
    @SerializedName("StoreCode") val storeCode: String,
    @SerializedName("MachineMac") val machineMac: String,
    @SerializedName("MachineName") val machineName: String,
    @SerializedName("Platform") val platform: Int
)
