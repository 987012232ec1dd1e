package com.nordenia.pos.shop.net.param

/**
 * Request parameters sent as a Retrofit @Body or @QueryMap: keys are the server's field names.
 */
class ParamMap : HashMap<String, Any>() {

    /**
     * Puts one parameter and returns this map, so puts can be chained.
     */
    fun putParam(key: String, value: Any): ParamMap {
        put(key, value)
        return this
    }

    companion object {
        fun create(): ParamMap {
            return ParamMap()
        }
    }
}
