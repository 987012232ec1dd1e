/*
 * Bundle keys and int codes for a magnetic card reader: string keys for card-check parameters,
 * with TIMEOUT in seconds, key algorithm values and negative error codes.
 */
package com.newland.aidl.magcardreader;

public class MagCardReaderConstant {

    /**
     * 设置读卡器指令模式，对应{@link KeyAlgorithm}。
     */
    public class CheckCardParams{
        public static final String KEYALGORITHM = "KEYALGORITHM";
        /**
         * 设置读卡器超时时间，单位s
         */
        public static final String TIMEOUT = "TIMEOUT";
    }

    /**
     * 设置密钥算法类型，对应{@link KeyAlgorithm}。</br></br>
     */
    public class KeyAlgorithm {
        /**
         * These values are 0 to 2, unlike PinPadCode.KeyAlgorithmType, where SM4 is 2 and DUKPT is
         * 3, so the two sets must not be mixed.
         */
        public static final int MKSK = 0;
        public static final int DUKPT = 1;
        public static final int SM4 = 2;
    }

    /*接口状态码*/
    public class ErrorCode {
        public static final int READER_ERROR = -1;            // 读卡失败
        public static final int TRACK_DATA_ERR = -2;          // 2、3磁道数据校验错误
    }

}
