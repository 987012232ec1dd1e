package com.newland.aidl.scanner;

public class ScannerCode {
	/**
	 * 参数设置的错误码
	 */
	public static class ScannerError{
        /** 参数无效或不支持此配置 */
		public static final int NOT_SUPPORT =  2;
        /** 打开摄像头错误 */
		public static final int OPEN_CAMREA_ERROR = 1;
        /** 其他未知错误 */
		public static final int OTHER_ERROR = 3;
	}
	/**开启二维码影像功能，设置扫码模式
     */
	public static class ScanParams{
		/**
		 * IS_ONCE, IS_FRONT and IS_REAR take booleans; SCAN_MODE takes a Scanmode value.
		 * PACKAGE_NAME takes a String.
		 */
		public static final String IS_ONCE = "isOnce";//true表示单次模式，false为连扫模式
		public static final String PACKAGE_NAME = "packageName";//二维码的应用包名
		public static final String SCAN_MODE = "scanMode";//二维码扫码模式参靠Scanmode
		public static final String IS_FRONT = "isFrontPreView";//true 启动前置镜头进行拍摄 目前只支持二维码
		public static final String IS_REAR = "isRearPreView";//ture 打开后置镜头进行拍摄 默认为ture 目前只支持二维码
	}
	/**
     * 设置或者获取光源,根据不同的光源设备，获取其操作权
     */
	public static class Light{
		/**
		 * CLOSE and OPEN apply to whichever LightType is selected.
		 */
		public static final int CLOSE = 0;
		public static final int OPEN = 1;
	}
	/**
     * 指定要操作的光源，调整光源设置
     */
	public static class LightType{
		/*** LED light */
		public static final int LED_LIGHT = 0;
		/*** Red-dot targeting light */
		public static final int RED_LIGHT = 1;
		/*** Flash light */
		public static final int FLASH_LIGHT = 2;
	}
	/**
     * 扫码方式
     */
	public static class Scanmode{
        /**自动聚焦模式 */
		public static final int DEFAULT=0x00;
        /**人脸识别模式 */
		public static final int NEWLANDFACE=0x01;
        /**预留微信人脸接口*/
		public static final int WXPAYFACE=0x02;
	}

	/**
     * 设置扫码的镜头
     */
	public static class ScanType {
		/**
		 * The lens is chosen by int here, 0 for back and 1 for front, separately from the boolean
		 * IS_FRONT and IS_REAR keys.
		 */
		public static final int BACK = 0;
		public static final int FRONT = 1;
	}

}
