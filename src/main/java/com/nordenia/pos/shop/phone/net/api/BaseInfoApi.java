/*
 * Declares the Retrofit endpoints that load a POS client's base data from the server: products,
 * categories, brands, standards, barcodes, users, promotion project masters and their per-type
 * extension lists, payment ways, settings, deliverers and expiry. Every call is a GET with no
 * parameters except getChangeProductList, which sends IdentificationIndex as a query string. Each
 * method returns an RxJava Observable whose single item is the server's HttpModel wrapper, holding
 * either one object or a list. Retrofit generates the implementation from this interface, and no
 * request goes out until the Observable is subscribed.
 */
package com.nordenia.pos.shop.phone.net.api;

import com.nordenia.pos.shop.phone.net.entity.BusinessScope;
import com.nordenia.pos.shop.phone.net.entity.ChangeProductEntity;
import com.nordenia.pos.shop.phone.net.entity.ChildProduct;
import com.nordenia.pos.shop.phone.net.entity.DeliverManEntity;
import com.nordenia.pos.shop.phone.net.entity.DockingPlatform;
import com.nordenia.pos.shop.phone.net.entity.ErpSetting;
import com.nordenia.pos.shop.phone.net.entity.ExpireDate;
import com.nordenia.pos.shop.phone.net.entity.HttpModel;
import com.nordenia.pos.shop.phone.net.entity.PaymentWay;
import com.nordenia.pos.shop.phone.net.entity.Product;
import com.nordenia.pos.shop.phone.net.entity.ProductBrand;
import com.nordenia.pos.shop.phone.net.entity.ProductCategory;
import com.nordenia.pos.shop.phone.net.entity.ProductStandard;
import com.nordenia.pos.shop.phone.net.entity.ProjectMaster;
import com.nordenia.pos.shop.phone.net.entity.ProjectMaster4BuyFree;
import com.nordenia.pos.shop.phone.net.entity.ProjectMaster4BuyFull;
import com.nordenia.pos.shop.phone.net.entity.ProjectMaster4BuyFullGiftCoupon;
import com.nordenia.pos.shop.phone.net.entity.ProjectMaster4BuyGift;
import com.nordenia.pos.shop.phone.net.entity.ProjectMaster4Combination;
import com.nordenia.pos.shop.phone.net.entity.ProjectMaster4Discount;
import com.nordenia.pos.shop.phone.net.entity.ProjectMaster4FullReduce;
import com.nordenia.pos.shop.phone.net.entity.ProjectMaster4MultipleSpecialPrice;
import com.nordenia.pos.shop.phone.net.entity.ProjectMaster4SpecialPrice;
import com.nordenia.pos.shop.phone.net.entity.ProjectMemberCardType;
import com.nordenia.pos.shop.phone.net.entity.ProjectProductBrand;
import com.nordenia.pos.shop.phone.net.entity.ProjectProductCategory;
import com.nordenia.pos.shop.phone.net.entity.ProjectStandard4BuyFree;
import com.nordenia.pos.shop.phone.net.entity.ProjectStandard4BuyFull;
import com.nordenia.pos.shop.phone.net.entity.ProjectStandard4BuyFullGiftCoupon;
import com.nordenia.pos.shop.phone.net.entity.ProjectStandard4BuyGift;
import com.nordenia.pos.shop.phone.net.entity.ProjectStandard4Discount;
import com.nordenia.pos.shop.phone.net.entity.ProjectStandard4FullReduce;
import com.nordenia.pos.shop.phone.net.entity.ProjectStandard4MultipleSpecialPrice;
import com.nordenia.pos.shop.phone.net.entity.ProjectStandard4SpecialPrice;
import com.nordenia.pos.shop.phone.net.entity.QuickRemark;
import com.nordenia.pos.shop.phone.net.entity.StandardBarCode;
import com.nordenia.pos.shop.phone.net.entity.StoreSetting;
import com.nordenia.pos.shop.phone.net.entity.TenantSetting;
import com.nordenia.pos.shop.phone.net.entity.User;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Paths without a leading slash are resolved relative to the base URL that the Retrofit instance
 * is built with. getDockingPlatform's path starts with a slash, so Retrofit resolves it from the
 * host root instead. Most promotion types have two calls: a project master list and a product
 * standard list. The two lists come back separately, so a caller that needs both has to join them
 * itself. getErpSetting, getDockingPlatform, getExpire and getChangeProductList wrap a single
 * object, while the other settings calls wrap lists.
 */
public interface BaseInfoApi {

    /**
     * 是否需要重新绑定商家
     */
    @GET("api/services/app/BaseInfo/IsNeedReBind")
    Observable<HttpModel<Boolean>> isNeedReBind();

    /**
     * 获取基础资料商品品牌列表
     */
    @GET("api/services/app/BaseInfo/GetBaseBrandList")
    Observable<HttpModel<List<ProductBrand>>> getBaseBrandList();

    /**
     * 获取用户信息列表
     */
    @GET("api/services/app/BaseInfo/GetUserList")
    Observable<HttpModel<List<User>>> getUserPasswordList();

    /**
     * 获取基础资料商品分类列表
     */
    @GET("api/services/app/BaseInfo/GetBaseProductCategoryList")
    Observable<HttpModel<List<ProductCategory>>> getProductCategoryList();

    /**
     * 获取零售商商品组合子商品信息列表
     */
    @GET("api/services/app/BaseInfo/GetProductWithBaseProductComponent")
    Observable<HttpModel<List<ChildProduct>>> getChildProduct();

    /**
     * 获取商品列表
     */
    @GET("api/services/app/BaseInfo/GetBaseProductList")
    Observable<HttpModel<List<Product>>> getProductList();


    /**
     * 获取对接平台
     */
    @GET("/api/services/app/BaseInfo/GetDockingPlatform")
    Observable<HttpModel<DockingPlatform>> getDockingPlatform();

    /**
     * 获取商品规格列表
     */
    @GET("api/services/app/BaseInfo/GetBaseProductStandardList")
    Observable<HttpModel<List<ProductStandard>>> getProductStandardList();

    /**
     * 获取零售商商品规格条码（包装条码）
     */
    @GET("api/services/app/BaseInfo/GetBaseProductStandardBarCodeList")
    Observable<HttpModel<List<StandardBarCode>>> getStandardBarCodeList();

    /**
     * 获取项目主数据列表
     */
    @GET("api/services/app/BaseInfo/GetProjectMasterList")
    Observable<HttpModel<List<ProjectMaster>>> getProjectMasterList();

    /**
     * 获取项目品牌中间表列表
     */
    @GET("api/services/app/BaseInfo/GetProjectBrandList")
    Observable<HttpModel<List<ProjectProductBrand>>> getProjectProductBrandList();

    /**
     * 获取项目分类中间表列表
     */
    @GET("api/services/app/BaseInfo/GetProjectProductCategoryList")
    Observable<HttpModel<List<ProjectProductCategory>>> getProjectProductCategoryList();

    /**
     * 项目商品规格特折拓展信息列表
     */
    @GET("api/services/app/BaseInfo/GetProjectProductStandard4DiscountList")
    Observable<HttpModel<List<ProjectStandard4Discount>>> getProjectProductStandard4DiscountList();

    /**
     * 项目主数据特价扩展信息列表
     */
    @GET("api/services/app/BaseInfo/GetProjectMaster4SpecialPriceList")
    Observable<HttpModel<List<ProjectMaster4SpecialPrice>>> getProjectMaster4SpecialPriceList();

    /**
     * 项目商品规格特价扩展信息列表
     */
    @GET("api/services/app/BaseInfo/GetProjectProductStandard4SpecialPriceList")
    Observable<HttpModel<List<ProjectStandard4SpecialPrice>>> getProjectProductStandard4SpecialPriceList();

    /**
     * 项目主数据N2特价扩展信息列表
     */
    @GET("api/services/app/BaseInfo/GetProjectMaster4N2SpecialPriceList")
    Observable<HttpModel<List<ProjectMaster4MultipleSpecialPrice>>> getProjectMaster4MultipleSpecialPrice();

    /**
     * 项目商品规格N2特价扩展信息列表
     */
    @GET("api/services/app/BaseInfo/GetProjectProductStandard4N2SpecialPriceList")
    Observable<HttpModel<List<ProjectStandard4MultipleSpecialPrice>>> getProjectProductStandard4N2SpecialPriceList();

    /**
     * 项目主数据买赠拓展信息列表
     */
    @GET("api/services/app/BaseInfo/GetProjectMaster4BuyGiftsList")
    Observable<HttpModel<List<ProjectMaster4BuyGift>>> getProjectMaster4BuyGiftsList();

    /**
     * 项目商品规格买赠拓展信息列表
     */
    @GET("api/services/app/BaseInfo/GetProjectProductStandard4BuyGiftsList")
    Observable<HttpModel<List<ProjectStandard4BuyGift>>> getProjectProductStandard4BuyGiftsList();

    /**
     * 项目主数据买满赠拓展信息列表
     */
    @GET("api/services/app/BaseInfo/GetProjectMaster4BuyFullList")
    Observable<HttpModel<List<ProjectMaster4BuyFull>>> getProjectMaster4BuyFullList();

    /**
     * 项目商品规格买满赠拓展信息列表
     */
    @GET("api/services/app/BaseInfo/GetProjectProductStandard4BuyFullList")
    Observable<HttpModel<List<ProjectStandard4BuyFull>>> getProjectProductStandard4BuyFullList();


    /**
     * 项目主数据买满赠（送现金券）拓展信息列表
     */
    @GET("api/services/app/BaseInfo/GetProjectMaster4BuyFullGiftsCouponList")
    Observable<HttpModel<List<ProjectMaster4BuyFullGiftCoupon>>> getProjectMaster4BuyFullGiftsCouponList();

    /**
     * 项目商品规格买满赠（送现金券）拓展信息列表
     */
    @GET("api/services/app/BaseInfo/GetProjectProductStandard4BuyFullGiftsCouponList")
    Observable<HttpModel<List<ProjectStandard4BuyFullGiftCoupon>>> getProjectProductStandard4BuyFullGiftsCouponList();

    /**
     * 项目商品规格买满减拓展信息列表
     */
    @GET("api/services/app/BaseInfo/GetProjectProductStandard4FullReductionList")
    Observable<HttpModel<List<ProjectStandard4FullReduce>>> getProjectProductStandard4FullReduceList();

    /**
     * 项目主数据买满减拓展信息列表
     */
    @GET("api/services/app/BaseInfo/GetProjectMaster4FullReductionList")
    Observable<HttpModel<List<ProjectMaster4FullReduce>>> getProjectMaster4FullReduceList();

    /**
     * 获取项目主数据买满折拓展信息列表
     */
    @GET("api/services/app/BaseInfo/GetProjectMaster4DiscountList")
    Observable<HttpModel<List<ProjectMaster4Discount>>> getProjectMaster4DiscountList();

    /**
     * 项目主数据买赠拓展信息列表
     */
    @GET("api/services/app/BaseInfo/GetProjectMaster4BuyFreeList")
    Observable<HttpModel<List<ProjectMaster4BuyFree>>> getProjectMaster4BuyFreeList();

    /**
     * 项目商品规格买赠拓展信息列表
     */
    @GET("api/services/app/BaseInfo/GetProjectProductStandard4BuyFreeList")
    Observable<HttpModel<List<ProjectStandard4BuyFree>>> getProjectProductStandard4BuyFreeList();


    /**
     * 项目主数据组合特价拓展信息列表
     */
    @GET("api/services/app/BaseInfo/GetProjectMaster4CombinationList")
    Observable<HttpModel<List<ProjectMaster4Combination>>> getProjectMaster4CombinationList();


    /**
     * 获取项目会员等级特折扩展信息列表
     */
    @GET("api/services/app/BaseInfo/GetProjectMemberCardTypeLevelList")
    Observable<HttpModel<List<ProjectMemberCardType>>> getProjectMemberCardTypeLevelList();

    /**
     * 获取调整商品基类信息列表
     */
    @GET("api/services/app/BaseInfo/GetChangeProductList_V2")
    Observable<HttpModel<ChangeProductEntity>> getChangeProductList(@Query(value = "IdentificationIndex") int IdentificationIndex);

    /**
     * 根据包括零售服务的收款方式
     */
    @GET("api/services/app/BaseInfo/GetBasePaymentWayList")
    Observable<HttpModel<List<PaymentWay>>> getPaymentWayList();

    /**
     * 获取业务参数
     */
    @GET("api/services/app/BaseInfo/GetBusinessScope")
    Observable<HttpModel<List<BusinessScope>>> getBusinessScope();

    /**
     * 获取商品快捷备注
     */
    @GET("api/services/app/BaseInfo/GetQuickRemark")
    Observable<HttpModel<List<QuickRemark>>> getQuickRemark();

    /**
     * 获取ERP参数
     */
    @GET("api/services/app/BaseInfo/GetErpSetting")
    Observable<HttpModel<ErpSetting>> getErpSetting();

    /**
     * 获取门店参数
     */
    @GET("api/services/app/BaseInfo/GetStoreSetting")
    Observable<HttpModel<List<StoreSetting>>> getStoreSetting();

    /**
     * 获取配送员列表
     */
    @GET("api/services/app/BaseInfo/GetStoreDeliverManList")
    Observable<HttpModel<List<DeliverManEntity>>> getStoreDeliverManList();

    /**
     * 获取租户参数
     */
    @GET("api/services/app/BaseInfo/GetTenantSetting")
    Observable<HttpModel<List<TenantSetting>>> getTenantSetting();

    /**
     * 获取到期信息
     */
    @GET("api/services/app/BaseInfo/GetExpire")
    Observable<HttpModel<ExpireDate>> getExpire();

}
