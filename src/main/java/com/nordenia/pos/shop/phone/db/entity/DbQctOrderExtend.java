package com.nordenia.pos.shop.phone.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DbQctOrderExtend {

	@Id(autoincrement = true)//设置自增长
	private Long Id;


	private  String OrderID;
	private  String UserID;//用户ID
	private  String UserType;
	private  String OwnerType;
	private  String OwnerID;//下单人ID
	private  String UserCode;
	private  String UserName;//下单人名
	private  String	UserIdCard;
	private  String	ItemsQty;
	private  String	PayStatus;

	private  String	SellerMemo;//卖家备注
	private  String	PayMent;//支付方式
	private  String	PayCreditStatus;//信用支付方式
	private  String	PayMannerID;
	private  String	Taxcompany;//发票抬头
	private  String	PayedDateTime;//支付时间
	private  String	LogicStatus;
	private  String	DlyCorpCode;
	private  String	DlyCorpName;//快递公司名
	private  String	Waybill;//运单号
	private  String	SalesmanID;
	private  String	SalesmanMobile;
	private  String	SalesmanName;//送货人名
	private  String	IsRefund;//是否退单
	private  String	PayCallbackNumber;//支付回调号
	private  String	StorageId;//仓库ID
	private  String	ShopID;//企业ID
	private  String	ShopNO;//企业编号
	private  String	ShopName;//企业名
	private  String	VerificationCode;//验证码
	private  String	DistributionTypeID;//送货方式


	@Generated(hash = 1118883065)
	public DbQctOrderExtend(Long Id, String OrderID, String UserID, String UserType, String OwnerType, String OwnerID, String UserCode, String UserName, String UserIdCard, String ItemsQty, String PayStatus, String SellerMemo,
							String PayMent, String PayCreditStatus, String PayMannerID, String Taxcompany,
							String PayedDateTime, String LogicStatus, String DlyCorpCode, String DlyCorpName,
							String Waybill, String SalesmanID, String SalesmanMobile, String SalesmanName, String IsRefund,
							String PayCallbackNumber, String StorageId, String ShopID, String ShopNO, String ShopName, String VerificationCode,
							String DistributionTypeID) {
		this.Id = Id;
		this.OrderID = OrderID;
		this.UserID = UserID;
		this.UserType = UserType;
		this.OwnerType = OwnerType;
		this.OwnerID = OwnerID;
		this.UserCode = UserCode;
		this.UserName = UserName;
		this.UserIdCard = UserIdCard;
		this.ItemsQty = ItemsQty;
		this.PayStatus = PayStatus;
		this.SellerMemo = SellerMemo;
		this.PayMent = PayMent;
		this.PayCreditStatus = PayCreditStatus;
		this.PayMannerID = PayMannerID;
		this.Taxcompany = Taxcompany;
		this.PayedDateTime = PayedDateTime;
		this.LogicStatus = LogicStatus;
		this.DlyCorpCode = DlyCorpCode;
		this.DlyCorpName = DlyCorpName;
		this.Waybill = Waybill;
		this.SalesmanID = SalesmanID;
		this.SalesmanMobile = SalesmanMobile;
		this.SalesmanName = SalesmanName;
		this.IsRefund = IsRefund;
		this.PayCallbackNumber = PayCallbackNumber;
		this.StorageId = StorageId;
		this.ShopID = ShopID;
		this.ShopNO = ShopNO;
		this.ShopName = ShopName;
		this.VerificationCode = VerificationCode;
		this.DistributionTypeID = DistributionTypeID;
	}

	@Generated(hash = 1403699047)
	public DbQctOrderExtend() {
	}

	public Long getId() {
		return this.Id;
	}

	public void setId(Long Id) {
		this.Id = Id;
	}

	public String getOrderID() {
		return this.OrderID;
	}

	public void setOrderID(String OrderID) {
		this.OrderID = OrderID;
	}

	public String getUserID() {
		return this.UserID;
	}

	public void setUserID(String UserID) {
		this.UserID = UserID;
	}

	public String getUserType() {
		return this.UserType;
	}

	public void setUserType(String UserType) {
		this.UserType = UserType;
	}

	public String getOwnerType() {
		return this.OwnerType;
	}

	public void setOwnerType(String OwnerType) {
		this.OwnerType = OwnerType;
	}

	public String getOwnerID() {
		return this.OwnerID;
	}

	public void setOwnerID(String OwnerID) {
		this.OwnerID = OwnerID;
	}

	public String getUserCode() {
		return this.UserCode;
	}

	public void setUserCode(String UserCode) {
		this.UserCode = UserCode;
	}

	public String getUserName() {
		return this.UserName;
	}

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}

	public String getUserIdCard() {
		return this.UserIdCard;
	}

	public void setUserIdCard(String UserIdCard) {
		this.UserIdCard = UserIdCard;
	}

	public String getItemsQty() {
		return this.ItemsQty;
	}

	public void setItemsQty(String ItemsQty) {
		this.ItemsQty = ItemsQty;
	}

	public String getPayStatus() {
		return this.PayStatus;
	}

	public void setPayStatus(String PayStatus) {
		this.PayStatus = PayStatus;
	}

	public String getSellerMemo() {
		return this.SellerMemo;
	}

	public void setSellerMemo(String SellerMemo) {
		this.SellerMemo = SellerMemo;
	}

	public String getPayMent() {
		return this.PayMent;
	}

	public void setPayMent(String PayMent) {
		this.PayMent = PayMent;
	}

	public String getPayCreditStatus() {
		return this.PayCreditStatus;
	}

	public void setPayCreditStatus(String PayCreditStatus) {
		this.PayCreditStatus = PayCreditStatus;
	}

	public String getPayMannerID() {
		return this.PayMannerID;
	}

	public void setPayMannerID(String PayMannerID) {
		this.PayMannerID = PayMannerID;
	}

	public String getTaxcompany() {
		return this.Taxcompany;
	}

	public void setTaxcompany(String Taxcompany) {
		this.Taxcompany = Taxcompany;
	}

	public String getPayedDateTime() {
		return this.PayedDateTime;
	}

	public void setPayedDateTime(String PayedDateTime) {
		this.PayedDateTime = PayedDateTime;
	}

	public String getLogicStatus() {
		return this.LogicStatus;
	}

	public void setLogicStatus(String LogicStatus) {
		this.LogicStatus = LogicStatus;
	}

	public String getDlyCorpCode() {
		return this.DlyCorpCode;
	}

	public void setDlyCorpCode(String DlyCorpCode) {
		this.DlyCorpCode = DlyCorpCode;
	}

	public String getDlyCorpName() {
		return this.DlyCorpName;
	}

	public void setDlyCorpName(String DlyCorpName) {
		this.DlyCorpName = DlyCorpName;
	}

	public String getWaybill() {
		return this.Waybill;
	}

	public void setWaybill(String Waybill) {
		this.Waybill = Waybill;
	}

	public String getSalesmanID() {
		return this.SalesmanID;
	}

	public void setSalesmanID(String SalesmanID) {
		this.SalesmanID = SalesmanID;
	}

	public String getSalesmanMobile() {
		return this.SalesmanMobile;
	}

	public void setSalesmanMobile(String SalesmanMobile) {
		this.SalesmanMobile = SalesmanMobile;
	}

	public String getSalesmanName() {
		return this.SalesmanName;
	}

	public void setSalesmanName(String SalesmanName) {
		this.SalesmanName = SalesmanName;
	}

	public String getIsRefund() {
		return this.IsRefund;
	}

	public void setIsRefund(String IsRefund) {
		this.IsRefund = IsRefund;
	}

	public String getPayCallbackNumber() {
		return this.PayCallbackNumber;
	}

	public void setPayCallbackNumber(String PayCallbackNumber) {
		this.PayCallbackNumber = PayCallbackNumber;
	}

	public String getStorageId() {
		return this.StorageId;
	}

	public void setStorageId(String StorageId) {
		this.StorageId = StorageId;
	}

	public String getShopID() {
		return this.ShopID;
	}

	public void setShopID(String ShopID) {
		this.ShopID = ShopID;
	}

	public String getShopNO() {
		return this.ShopNO;
	}

	public void setShopNO(String ShopNO) {
		this.ShopNO = ShopNO;
	}

	public String getShopName() {
		return this.ShopName;
	}

	public void setShopName(String ShopName) {
		this.ShopName = ShopName;
	}

	public String getVerificationCode() {
		return this.VerificationCode;
	}

	public void setVerificationCode(String VerificationCode) {
		this.VerificationCode = VerificationCode;
	}

	public String getDistributionTypeID() {
		return this.DistributionTypeID;
	}

	public void setDistributionTypeID(String DistributionTypeID) {
		this.DistributionTypeID = DistributionTypeID;
	}


}
