package com.nordenia.pos.shop.phone.manager

/**
 * @description  单据状态
 **/
class BillState {

    /**
     * Codes run 6001 to 6004. A bill goes from in process or pending to finished, then uploaded.
     */
    companion object {

        /**
         * 开单中(当前开单, 收银完成后变为已完成)
         */
        const val STATE_IN_PROCESS = 6001

        /**
         * 未完成(非当前开单，未收银, 收银完成后变为已完成)
         */
        const val STATE_PENDING = 6002

        /**
         * 已完成(收银完成后或者mode为pos的时候, 变为已完成; state为已完成的单据无法再次收银，操作权限被架空)
         */
        const val STATE_FINISHED = 6003

        /**
         * 已上传(网络上传完成后, 变为已上传, state为已上传的代表已同步到服务器)
         */
        const val STATE_UPLOADED = 6004

    }

}
