/*
 * Constants for printing. They cover error codes, the string keys of a style parameter Bundle,
 * printer state values and paper size selectors, all held in static nested classes without state.
 */
package com.newland.aidl.printer;

/**
 * <pre>
 * 打印时的相关的配置字段定义。
 * </pre>
 */
public class PrinterCode {

	/**
	 * 打印过程中，返回的错误码
	 */
	public static class PrinterErrorCode {
		/**
		 * Error codes run from 1 to 5 and then jump to 8. They do not line up with PrinterState;
		 * for example, out of paper is 2 here but 1 there.
		 */
		public static final int DATA_PARSING_ERROR = 1;
		public static final int OUTOF_PAPER = 2;
		public static final int ERROR_OVERHEAT = 3;
		public static final int ERROR_BUSY = 4;
		public static final int GENERAL_ERROR = 5;
		public static final int PRINTER_BLUETOOTH_NOT_CONNECTED = 8;
    }


	/**
     * 打印时指定打印样式的参数
     */
	public static class PrinterParams {
        /** int型数值，最小值为10，满分100，指定打印浓度 */
		public static final String HEIGHT = "height";
        /**int型数值，支持2-8倍，指定打印文字的放大倍数*/
		public static final String ZOOM = "zoom";
        /**int型，0左对齐、1居中，2居右，指定文字对其的方式*/
		public static final String ALIGN = "align";
        /**int型，指定1-8像素的行间距*/
		public static final String LINEFEED = "linefeed";
		/**
		 * No value range is documented for FONT, ZM_FONT or HZ_FONT, unlike the other keys.
		 */
		public static final String FONT = "font";
        /**int型，指定0-384像素的左右偏移*/
		public static final String OFFSET = "offset";
		public static final String ZM_FONT="zmFont";
        public static final String HZ_FONT="hzFont";
        /**float，文字宽度*/
        public static final String WIDTH="width";
	}

    /**
     * 当前打印机的状态
     */
	public static class PrinterState {
        /**打印机正常*/
		public static final int PRINTER_NORMAL = 0;
        /**打印机缺纸*/
		public static final int PRINTER_OUTOF_PAPER = 1;
        /**打印机过热*/
		public static final int PRINTER_HEAT_LIMITED = 2;
        /**打印机繁忙*/
		public static final int PRINTER_BUSY = 3;
        /**打印机电压过低*/
		public static final int PRINTER_PPSERR = 4;
        /** 未知状态 */
		public static final int PRINTER_ERROR_OTHER = 255;
		/**
		 * This uses 8, the same value as PrinterErrorCode.PRINTER_BLUETOOTH_NOT_CONNECTED, so this
		 * one case matches across both sets. The other states are 0 to 4 and 255.
		 */
		public static final int PRINTER_BLUETOOTH_NOT_CONNECTED = 8;
	}
	/**
	 * 打印纸的大小
	 */
	public static class PaperSize {
		/**
		 * The paper size selectors start at 0.
		 */
		public static final int TWO_SIZE = 0;
		public static final int THREE_SIZE = 1;
	}
	
}
