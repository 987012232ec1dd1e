/*
 * Int and string constants for PBOC card transactions, grouped in nested classes. PbocParams gives
 * the string keys of a parameter Bundle. EmvTypeParams and EmvBpsType give the int values stored
 * under the EMV_TYPE and BPS_TYPE keys. PbocResultCode lists transaction results, PBOCType lists
 * transaction types and PBOCParamOper lists the operations for changing parameter lists. The
 * classes hold no state and no methods, so callers read the values as compile-time constants.
 */
package com.newland.aidl.pboc;

/**
 * Grouping class only; each nested class is its own namespace, so equal numbers in different
 * groups, such as BPS_1200 = 1 and CONSUME = 0x01, do not clash. PbocResultCode is declared
 * without static, yet its members are constant variables, so they are still read as
 * PBOCCode.PbocResultCode.NAME.
 */
public class PBOCCode {

	/**
	 * <pre>
	 * 设置或获取pboc参数，bundle的键对应{@link PbocParams},值为{@link EmvTypeParams},{@link EmvBpsType}
	 * </pre>
	 */
	public static class PbocParams {
        /**
         * IC卡接口类型配置,内置或外置
         */
		public static final String EMV_TYPE = "EmvType";
		/**请求波特率类型，参考{@link EmvBpsType}*/
		public static final String BPS_TYPE = "baudrateType";
		/**端口号类型*/
		public static final String PORT_TYPE = "portType";
	}

	/**用于pboc参数设置时指定EMV的类型
     * @see PbocParams#EMV_TYPE */
	public static class EmvTypeParams {
        /**内置IC卡模块*/
		public static final int INTERNAL_PBOC = 0;
        /**外置IC卡模块*/
		public static final int EXTERNAL_PBOC = 1;
        /**表示内置和外置IC卡模块都可用*/
		public static final int BOTH_PBOC = 2;
	}

	/**用于pboc参数设置时配置和外置终端的通信速率
     *@see PbocParams#BPS_TYPE*/
	public static class EmvBpsType {
        /**设置波特率为1200*/
		public static final int BPS_1200 = 1;
        /**设置波特率为2400*/
		public static final int BPS_2400 = 2;
        /**设置波特率为4800*/
		public static final int BPS_4800 = 3;
        /**设置波特率为9600*/
		public static final int BPS_9600 = 4;
        /**设置波特率7200*/
		public static final int BPS_7200 = 5;
        /**设置波特率300*/
		public static final int BPS_300 = 6;
        /**设置波特率19200*/
		public static final int BPS_19200 = 7;
        /**设置波特率57600*/
		public static final int BPS_57600 = 8;
        /**设置波特率115200*/
		public static final int BPS_115200 = 9;
        /**设置波特率38400*/
		public static final int BPS_38400 = 10;
	}


	/**交易具体结果，返回码和返回描述.*/
	public class PbocResultCode {
		/**交易完成，脱机数据认证成功但是仍无法判断是脱机批准（对应TC）还是要上送后台（对应ARQC）*/
		public static final int EMV_COMPLETE = 1;
		/**电子现金交易，联机批准*/
		public static final int APPROVED = 2;
		/**电子现金交易，交易拒绝*/
		public static final int DECLINED = 3;
		/**智能卡要求终端不支持所选应用*/
		public static final int NOT_SUPPORT_APP = 4;
		/**脱机数据认证失败*/
		public static final int OFFLINE_DATA_AUTHENTICATION_FAILURE = 5;
		/**持卡人认证失败*/
		public static final int CARDHOLDER_AUTHENTICATION_FAILURE = 6;
		/**卡片锁定*/
		public static final int CARD_LOCK = 7;
		/**日期过期*/
		public static final int DATEEXPIRE = 8;
		/**卡片未生效*/
		public static final int CARD_NOT_EFFECT = 9;
		/**电子现金余额不足*/
		public static final int E_CASH_BALANCE_NOT_ENOUGH = 10;
		/**电子现金圈存超过最大值*/
		public static final int EC_DEPOSIT_AMOUNT_BEYOND_LIMIT = 11;
		/**脚本上送失败*/
		public static final int SCRIPT_ERROR = 12;
		/**超过脚本上送限制*/
		public static final int SCRIPT_LIMIT_ERROR = 13;
		/** 纯电子现金卡拒绝联机交易(仅针对纯电子现金卡，联机交易拒绝，但脱机交易优先，剩余金额足够情况下，脱机交易申请通过）*/
		public static final int PURE_E_CASH_CARD_REFUSE_ONLINE = 15;

		/**快速PBOC模式下TC */
		public static final int QPBOC_TC = 22;
		/**快速PBOC模式下AAC */
		public static final int QPBOC_AAC = 16;
		/**EMV 交易结束，脱机拒绝*/
		public static final int EMV_FAIL = 23;
		/**参数错误*/
		public static final int EMV_PARAM_ERROR = 17;
		/**取记录出错*/
		public static final int EMV_RECORD_ERROR = 18;
		/**EMV 持卡人验证失败*/
		public static final int EMV_CARDHOLDER_FAILURE = 19;
		/**EMV 超过上下限*/
		public static final int EMV_OVER = 20;
		/**EMV 公钥过期*/
		public static final int EMV_CPK = 21;
		/**交易金额为0*/
		public static final int TRANS_AMOUNT_ZERO = 0xF002;
		/**终端持卡人验证，提示卡中应用选择*/
		public static final int SEE_PHONE = 24;
	}

	/**交易类型，指定交易的类型。
	 * <p>其中38为现金充值取消。
	 */
	public static class PBOCType {
		/**消费（电子现金消费）*/
		public static final int CONSUME = 0x01;
		/**消费撤销、冲正*/
		public static final int CONSUME_REVERSAL = 0x02;
		/**消费撤销货物*/
		public static final int CONSUME_REVERSAL_GOODS = 0x03;
		/**预授权*/
		public static final int TRANS_PREAUTH = 0x04;
		/**预授权撤销*/
		public static final int TRANS_PREAUTH_REVERSAL = 0x05;
		/**预授权完成*/
		public static final int TRANS_PREAUTH_OVER = 0X06;
		/**余额*/
		public static final int TRANS_BALANCE = 0x07;
		/**电子现金消费余额查询*/
		public static final int EC_AVAILABLE_FUNDS_INQUIRY = 0x08;
		/**电子现金指定账户圈存*/
		public static final int EC_APPOINTED_LOAD = 0x09;
		/**电子现金不指定账户圈存*/
		public static final int EC_NOT_APPOINTED_LOAD = 0x0A;
		/**电子现金现金圈存*/
		public static final int EC_CASH_LOAD = 0x0B;
		/**PBOC日志*/
		public static final int PBOC_LOGGER = 0x0C;
		/**电子现金日志*/
		public static final int EC_CASH_LOGGER = 0x0D;
		/**脱机消费冲正货物*/
		public static final int OFFLINE_CONSUME_REVERSAL_GOODS = 0x0E;
		/**电子现金现金充值取消*/
		public static final int EC_VOID_LOAD_CASH = 0X26;
	}

	/**
	 * pboc 操作的标志，如添加、删除、删除所有。
	 */
	public static class PBOCParamOper {
		/**
		 * The nine codes run from 1 to 9 in three blocks of three, starting at 1, 4 and 7. Each
		 * block is ordered add, remove, remove all, so a code is its block start plus 0, 1 or 2.
		 * For example, REMOVE_CL = 7 + 1 = 8 and REMOVE_ALL_CT = 4 + 2 = 6. The unsuffixed block
		 * uses 1 to 3, and no code is 0.
		 */
		public static final int ADD = 0x01;
		public static final int REMOVE = 0x02;
		public static final int REMOVE_ALL = 0x03;
		public static final int ADD_CT = 0x04;
		public static final int REMOVE_CT = 0x05;
		public static final int REMOVE_ALL_CT = 0x06;
		public static final int ADD_CL = 0x07;
		public static final int REMOVE_CL = 0x08;
		public static final int REMOVE_ALL_CL = 0x09;
	}
}
