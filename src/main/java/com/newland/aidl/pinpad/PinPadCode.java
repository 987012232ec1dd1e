package com.newland.aidl.pinpad;

/**
 * PinBpsType uses the same index numbering as PBOCCode.EmvBpsType, so 4 means 9600 in both.
 * EncryptionMode uses 1-2 and DecryptionMode uses 3-4; because the ranges do not overlap, one int
 * gives both direction and block mode.
 */
public class PinPadCode {

	/**
	 * <pre>
	 * 设置Pin操作对应的参数，对应的bundle如下：
	 * key:{@link PinParams#PIN_TYPE},值为{@link PinTypeParams}
	 * key:{@link PinParams#PIN_MAINKEY_INDEX},值为主密钥索引
	 * key:{@link PinParams#PIN_BAUDRATE_TYPE},值为{@link PinBpsType}
	 * key: {@link PinParams#PORT_TYPE},值为{@link PinDeviceParams}
	 * </pre>
	 */
	public static class PinParams {
        /** type参数，指定PIN操作时pinpad模块的类型 */
		public static final String PIN_TYPE = "pinType";
        /** type参数和主密钥索引号 */
		public static final String PIN_MAINKEY_INDEX = "mainkeyIndex";
        /** type参数，指定与外置pinpad模块进行串口通信的波特率 */
		public static final String PIN_BAUDRATE_TYPE = "baudrateType";
        /**type参数，指定与外置pinpad模块连接的端口号 */
		public static final String PORT_TYPE = "portType";

	}

	/**
     * 用于设置或获取PIN操作对应的pinpad模块类型
     *
     * @see PinParams#PIN_TYPE
     */
	public static class PinTypeParams {
        /** 表示内置pinpad模块*/
		public static final int INTERNAL_PIN_PAD = 0;
        /** 表示外置pinpad模块*/
		public static final int EXTERNAL_PIN_PAD = 1;
        /**  表示外置手写签名模块*/
		public static final int EXTERNAL_SIGNATURE = 2;
	}

	/**
     * 用于设置或获取PIN操作对应的外置pinpad模块的具体型号
     *
     * @see PinParams#PORT_TYPE
     */
	public static class PinDeviceParams {
        /** PIN操作时,pinpad模块的具体型号为SP10*/
		public static final int SP10 = 1;
        /** PIN操作时,pinpad模块的具体型号为PP60*/
		public static final int PP60 = 2;
	}

	/**
     * 用于配置PIN操作时与pinpad模块通信的波特率
     *
     * @see PinParams#PIN_BAUDRATE_TYPE
     */
	public static class PinBpsType {
        /** 设置波特率为1200*/
		public static final int BPS_1200 = 1;
        /** 设置波特率为2400*/
		public static final int BPS_2400 = 2;
        /** 设置波特率为4800*/
		public static final int BPS_4800 = 3;
        /** 设置波特率为9600*/
		public static final int BPS_9600 = 4;
        /** 设置波特率7200*/
		public static final int BPS_7200 = 5;
        /** 设置波特率300*/
		public static final int BPS_300 = 6;
        /** 设置波特率19200*/
		public static final int BPS_19200 = 7;
        /** 设置波特率57600*/
		public static final int BPS_57600 = 8;
        /** 设置波特率115200*/
		public static final int BPS_115200 = 9;
        /** 设置波特率38400*/
		public static final int BPS_38400 = 10;
	}

	/**
	 * 密钥算法类型
	 */
	public static class KeyAlgorithmType {
		// DES/3DES、SM4、DUKPT算法
		public static final int DES_3DES = 1;
        /**SM4密钥算法*/
		public static final int SM4 = 2;
		/**
		 * Key algorithm numbering starts at 1 here, unlike MagCardReaderConstant.KeyAlgorithm,
		 * which starts MKSK at 0.
		 */
		public static final int DUKPT = 3;
	}

	/**
	 * 密钥类型
	 */
	public static class KeyType {
		/**
		 * Base key types are 0-3. The SM4 variants sit at 16 plus the base type: PIN 1 becomes 17,
		 * TRACK 2 becomes 18, MAC 3 becomes 19. MAIN_KEY has no SM4 counterpart.
		 */
		public static final int MAIN_KEY = 0;//主密钥
		public static final int PIN_KEY = 1;//PIN密钥
		public static final int TRACK_KEY = 2;//轨道数据密钥
		public static final int MAC_KEY = 3;//MAC密钥
		public static final int SM4_PIN_KEY = 17; //SM4 PIN密钥
		public static final int SM4_TRACK_KEY = 18; // SM4 TRACK 密钥
		/**
		 * Derived from SM4_TRACK_KEY, so it is 19 now. Changing SM4_TRACK_KEY moves this value
		 * too.
		 */
		public static final int SM4_MAC_KEY = SM4_TRACK_KEY + 1; //SM4MAC密钥

	}

	/**
	 * MAC计算所支持的算法类型
	 */
	public static class MacType {
        /**X9.9算法*/
		public static final int MAC_X99 = 1;
        /**X9.19算法*/
		public static final int MAC_X919 = 2;
        /**分散MAC算法(ECB算法)*/
		public static final int MAC_ECB = 3;
        /**国标9606算法*/
		public static final int MAC_9606 = 4;
        /**分散MAC算法(CBC算法)*/
		public static final int MAC_CBC = 5;
        /**分散MAC算法(X9.9算法)*/
		public static final int DISPERSE_MAC_9606 = 6;
		/**
		 * Continues the MacType sequence after DISPERSE_MAC_9606 at 6; keep new algorithms after
		 * 8.
		 */
		public static final int MAC_SM4 = 7;
		public static final int Mac_SM4_UNIONPAY = 8;

	}

	/**
	 * pinpad操作完成返回的错误码
	 */
	public static class PinError {
        /** 表示获取pin失败 */
		public static final int INPUTPIN_ERROR = -1;
        /** 表示pin操作过程中用户在限定的时间内未进行任何操作 */
		public static final int INPUTPIN_TIMEPOUT = -2;
	}

	/**
	 * Operations run 1-3 with no zero value.
	 */
	public static class PinOper {
		public static final int PIN_CANCEL = 1;
		public static final int PIN_SKIP = 2;
		public static final int PIN_CONFIRM = 3;
	}
	/*加密模式*/
	public static class EncryptionMode {
        /**加密模式 CBC*/
		public static final int CBC = 1;
        /**加密模式 ECB*/
		public static final int ECB = 2;
    }
	/*解密模式*/
	public static class DecryptionMode {
        /**解密模式 CBC*/
        public static final int CBC = 3;
        /**解密模式 ECB*/
		public static final int ECB = 4;
	}

	/**
	 * 签名操作所需的参数
	 */
	public static class SignatureParams{
        /*能源板的背光开关：打开，表示有内置签名的时候由签批来点亮，没有内置签名的时候由能源板自己点亮；
        关闭，表示无论是否有内置签名都由能源板自己点亮*/
		public static final String LEDBL = "BordLedBl";//能源板背光
        /**能能源板LED照明时间*/
		public static final String RESIGNTIMES = "BordReSignTimes";//能源板LED照明时间,用AppCallBack的时候，不需要设置，停顿几秒屏幕没反应，则自动结束该次调用
		/**
		 * Bundle value for this key is a Bitmap; the other keys in this class take their own
		 * types.
		 */
		public static final String BITMAPBACKGROUND = "bitmapBackground";//指定签批界面背景图片 bitmap类型
		public static final String SIGNINPUT = "signInput";//传入需要展示的签批界面填写数据，如交易金额、交易时间等，用AppCallBack的时候，不需要设置
	}

}
