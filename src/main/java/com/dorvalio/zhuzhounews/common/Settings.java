/*
 * Holds the app's shared configuration as static members of one class: server endpoint addresses,
 * a tenant code, default city and image-host values, a debug switch, and a few writable fields for
 * storage paths and screen metrics. The final String and int members are compile-time constants,
 * so the compiler copies their values into every class that reads them, and a change here takes
 * effect only after those classes are recompiled. Many addresses end in a slash, an equals sign or
 * a dash, which makes them prefixes that need a value appended. The non-final fields start at Java
 * defaults (empty string or zero), and nothing in this class assigns them later.
 */
package com.dorvalio.zhuzhounews.common;

/**
 * 
 * 储存一些常量地址
 * 
 */
public class Settings {

	/**
	 * The tenant code is also typed literally inside ABOUT_URL, the column list address,
	 * GET_PRO_VER_URL and both registration page addresses, so changing this constant alone leaves
	 * those addresses unchanged.
	 */
	public static final String RENT_CODE             = "8321";  //租户编码 
	/**
	 * Holds the same text as RENT_CODE but is a separate constant, so editing one does not update
	 * the other.
	 */
	public static final String NID					 = "8321";  //租户编码 
	/**
	 * The activity addresses on this host, including SILDER_BASICURL, MYCOLLCTIONACTIVITY_URL,
	 * PARTACTIVITYP_URL and SIGNPOST_URL, are each written out in full, so moving that service
	 * means editing every one of them.
	 */
	public static final String CITY_ACTIVITY		 = "https://vote.newsplatform.example/api/CityActivity";// 同城活动列表
	public static final String HOTACTIVITY_URL		 = "https://vote.newsplatform.example/api/HotActivity";//热门活动列表url
	public static final String SILDER_URL			 = "https://vote.newsplatform.example/api/SilderActivity";//幻灯片活动
	public static final String TIME_STATEMP_URL	 = "https://cmsapi.newsplatform.example/api/Newspaper/GetUpdateTimeStamp";//获取md5
	
	
    /**
     * Shares its host with BASE_SQUARE_URL and BASE_USERINFO_URL but is not built from them, so
     * changing those bases leaves this address unchanged.
     */
    public static final String AUTHORIZED_URL   = "http://webapi.newsplatform.example/api/BindAccount";//第三方授权绑定身份认证
	public static final String ARTICLE_APPLY = "https://cmsweb.newsplatform.example//api/Article/ApplyArticle";// 申请成为作者
	public static final String ARTICLE_CLASSIFY_GET = "https://cmsweb.newsplatform.example/api/Article/Classify";
	/**
	 * Ends with a slash, so a following path segment is appended directly with no separator of its
	 * own.
	 */
	public static final String ARTICLE_COMMENTS_COUNT_GET = "https://cmsui.newsplatform.example/api/CommentApi/GetCommentsCount/";
	/**
	 * Has the same path as COMMENTAPI_URL but on a different host; the two are independent
	 * constants.
	 */
	public static final String ARTICLE_COMMENTS_GET = "https://cmsui.newsplatform.example/api/CommentApi/GetComments/";// 获得评论列表
	/**
	 * Holds the same address as SUBCOMMENT_NEWURL.
	 */
	public static final String ARTICLE_COMMENT_POST = "https://cmsweb.newsplatform.example/api/Article/Comment";// 发表评论
	/**
	 * Ends with a slash, so whatever is appended becomes the final path segment.
	 */
	public static final String ARTICLE_DETAIL = "https://cmsweb.newsplatform.example/api/Article/GetArticle/";
	public static final String ARTICLE_IMAGES = "https://cmsui.newsplatform.example/api/Article/GetArticleForImages";
	
	/**
	 * Has the same path as NEW_LIST_DATA but on a different host.
	 */
	public static final String ARTICLE_LIST_GET = "https://cmsui.newsplatform.example/api/Article/List";// 新闻列表
	/**
	 * Has the same path as TOUCHNEW_URL but on a different host.
	 */
	public static final String ARTICLE_TOUCHNEWS_GET = "https://cmsui.newsplatform.example/api/Article/TouchNews";// 头条新闻
	/**
	 * Uses the same host and port as BASE_URL, but the tenant code is written into the path rather
	 * than taken from RENT_CODE.
	 */
	public static final String ABOUT_URL = "http://legacy.newsplatform.example:9008/UserData/8321/Site.xml";
	/**
	 * Carries an explicit port, so it cannot be produced by joining a path onto any of the base
	 * addresses here.
	 */
	public static final String ACTION_URL = "http://stats.newsplatform.example:85/Action";
	/**
	 * Ends with a slash, so a segment appended to it becomes the last part of the path.
	 */
	public static final String ACTIVITYRULE_URL = "https://cmsui.newsplatform.example/Activity/rules/";// 活动规则错误信息
	
	
	/**
	 * Holds the same address as PUBLISH_COMMENT_URL, trailing slash included.
	 */
	public static final String ADDCOMMENT_URL = "https://cmsapi.newsplatform.example/api/Merchant/Comment/"; // 增加点评
	
	public static final String APILIST             = "https://cmsweb.newsplatform.example/api/GovWindowLinkApi/GetGovList";//政务窗口-地区选择
	public static final String APPLYBACK_URL = "https://cmsapi.newsplatform.example/api/Pay/Order/";// 预支付
	public static final String APPLYINVITE_URL = "https://cmsapi.newsplatform.example/api/User/ApplyInviteCode";// 获取邀请码
	
	/**
	 * Has no trailing slash, so an appended path must begin with one: BASE_ORDER_URL +
	 * "/api/Pay/PrePay" yields exactly the text of PREPAY_URL.
	 */
	public static final String BASE_ORDER_URL        = "https://cmsapi.newsplatform.example";//正式环境
	/**
	 * Holds the same text as BASE_USERINFO_URL; the two are separate constants.
	 */
	public static final String BASE_SQUARE_URL       = "http://webapi.newsplatform.example";
	/**
	 * Has no trailing slash: BASE_URL + "/api/Column?format=xml" gives the same string as the
	 * column news list address.
	 */
	public static final String BASE_URL = "http://legacy.newsplatform.example:9008";   //栏目接口等地址
	public static final String BASE_USERINFO_URL     = "http://webapi.newsplatform.example";
	public static final String BIND_THIRD_PLATFORM = "https://cmsapi.newsplatform.example/api/Auth/BindThirdApp"; //绑定第三方平台账户号
	/**
	 * Holds the same address as DELETECOLLECTION_URL.
	 */
	public static final String CANCEL_COLLECT = "https://cmsweb.newsplatform.example/api/Article/DeleteCollection";// 取消收藏
	/**
	 * Java treats "final static" and "static final" the same; only the modifier order differs from
	 * the other members.
	 */
	public final static  String CHECK_THREE_PLATFORM = "https://cmsapi.newsplatform.example/api/Auth/CheckAccessToken";//检测第三方平台是否绑定号码
	public static final String COLLECTION_URL = "https://cmsweb.newsplatform.example/api/Article/PostCollection";// 收藏url
	//栏目接口
	public static final String COLUMNS_URL           = "http://legacy.newsplatform.example:9008/UserData/8321/Column.xml";
	//新闻列表
	public static final String COLUMN_NEWS_URL       = "http://legacy.newsplatform.example:9008/api/Column?format=xml";
	//获取评论列表
	public static final String COMMENTAPI_URL        = "https://cmsweb.newsplatform.example/api/CommentApi/GetComments/";
	/**
	 * Holds the same address as QUERYCOMMENTOTHER_URL and ends with a slash for an appended
	 * segment.
	 */
	public static final String COMMENTWITHME_URL = "https://cmsapi.newsplatform.example/api/User/QueryCommentWithMe/";
	
	public static final String COUPON_COMMENT_URL    = "http://webapi.newsplatform.example/api/Merchant/GetCommentsCount";
	public static final String COUPON_COMMENT_USER_URL= "https://cmsui.newsplatform.example/api/CommentApi/GetCommentsCountByUser";
	public static final String COUPON_COUNT_LIST_URL = "https://cmsapi.newsplatform.example/api/Pay/QueryUserOrders"; //卡券支用记录列表
	public static final String COUPON_COUNT_URL      = "http://webapi.newsplatform.example/api/Merchant/GetEnshrineCountBySalesPromotion";
	public static final String COUPON_DATA_URL       = "http://webapi.newsplatform.example/api/Merchant/GetCoupon";
	/**
	 * Ends with a slash, so the appended segment becomes the last part of the path.
	 */
	public static final String COUPON_DELETE_LIST_URL      = "http://webapi.newsplatform.example/api/Merchant/CanecelCoupon/";//商家卡券删除
	/**
	 * Ends with a slash, like the other address endpoints on this host.
	 */
	public static final String CREATERESS_URL = "https://cmsapi.newsplatform.example/api/User/Address/";//新增用户地址接口
	
	/**
	 * Because this is a compile-time constant, a branch such as if (Settings.DEBUG) is fixed when
	 * the reading class is compiled; setting this to false lets the compiler drop those branches
	 * entirely.
	 */
	public static final boolean DEBUG = true;
	
	/**
	 * The value is written in Chinese characters, so this source must be compiled with the same
	 * encoding it was saved in, or the literal becomes garbled text.
	 */
	public static final String DEFAULT_CITY = "株洲"; // 默认地址string
	/**
	 * Kept as a String, so comparing it with another code must use equals, not ==.
	 */
	public static final String DEFAULT_CITY_CODE = "101250301"; // 默认地址string
	/**
	 * Holds the same text as TBASE_USERINFO_URL and has no trailing slash, so appended paths must
	 * start with one.
	 */
	public static final String DEFAULT_IMAGE_DOWLOAD_URL = "https://cmsui.newsplatform.example"; // 默认图片下载url
	
	/**
	 * Holds the same address as CANCEL_COLLECT.
	 */
	public static final String DELETECOLLECTION_URL = "https://cmsweb.newsplatform.example/api/Article/DeleteCollection";// 取消收藏
	
	public static final String DINGDAN_URL = "https://cmsapi.newsplatform.example/api/Merchant/GetSalesPromotionsDetail";// 获取我的卡券详细接口
	public static final String DITYDETAIL_URL = "https://cmsapi.newsplatform.example/api/User/GetIntegralCommodityDetail";//获得积分商品详细接口
	/**
	 * Has the same path as GETORDETDETA_URL but without that constant's query template.
	 */
	public static final String DUIHUANG_DETAIL = "https://cmsapi.newsplatform.example/api/User/GetOrderDetail"; // 获得兑换详细接口
	
	/**
	 * FEEDBACK_URL, FEEDBACK_URL_POST and FEEDBAK_URL_POST hold three different addresses whose
	 * names differ by a letter or a suffix, so check which one a caller reads before changing any.
	 */
	public static final String FEEDBACKS_URL         = "https://cmsapi.newsplatform.example/api/Device/SaveDetailInfo";
	public static final String FEEDBACK_URL          = "http://webapi.newsplatform.example/api/PostFeedBack";
	public static final String FEEDBACK_URL_POST           = "http://webapi.newsplatform.example/api/Feedback";
	public static final String FEEDBAK_URL_POST      = "https://cmsapi.newsplatform.example/api/Feedback/Post";
	/**
	 * Already carries a query string, so any further parameter must be joined with "&", not "?".
	 */
	public static final String FILE_UPLOAD_URL       = "http://legacy.newsplatform.example:9008/api/FileService/FileUpload?format=xml";
	public static final String FIND_PASSWORD_URL     = "https://cmsapi.newsplatform.example/api/User/ForgetPassword";
	/**
	 * Holds the same address as QIANG_CITY_URL.
	 */
	public static final String FIRSTGrabProd_URL = "https://cmsapi.newsplatform.example/api/Merchant/GrabProducts";// 抢城市订单
	
	public static final String GERINTREGERORDER_URL = "https://cmsapi.newsplatform.example/api/User/GenerateIntegralOrders"; //生产积分兑换订单
	/**
	 * Contains the placeholders {Token} and {OrderIdx}, which must be replaced before the request
	 * is sent: with "abc" and "42" the query becomes ?Token=abc&OrderIdx=42. Replacement values
	 * should be URL-encoded.
	 */
	public static final String GETORDETDETA_URL = "https://cmsapi.newsplatform.example/api/User/GetOrderDetail?Token={Token}&OrderIdx={OrderIdx}"; //获取商品详细列表
	//我的点评
	//点评列表
	public static final String GET_MYCOMMENT_URL     = "https://cmsapi.newsplatform.example/api/Merchant/QueryCommentsByUser";
	public static final String GET_OTHER_MYCOMMENT_URL = "https://cmsui.newsplatform.example/api/CommentApi/GetOtherForMyComment";
	/**
	 * Embeds the tenant code in the path and a fixed JSON=TRUE query, so extra parameters are
	 * added with "&".
	 */
	public static final String GET_PRO_VER_URL = "http://webapi.newsplatform.example/api/Newspaper/Get/8321?JSON=TRUE";
	public static final String GET_QINIU_TOKEN = "https://cmsweb.newsplatform.example//api/Article/GetQiniuInfo";// 获取token值
	public static final String GET_USER_URL = "https://cmsapi.newsplatform.example/api/User/GetUserinfoByToken";
	
	public static final String HOTMENSD_URL          = "https://cmsapi.newsplatform.example/api/Merchant/GetHotRecommend";//热门推荐接口
	
	public static final String IMGSIGN_URL           = "https://cmsapi.newsplatform.example/api/User/SignIn";
	public static final String INFO_DATA_ITEM_URL    = "https://cmsapi.newsplatform.example/api/ClassifiedAds/GetClassifiedDetail"; 
	/**
	 * Ends with a dash, so the appended value joins the last path segment: appending 15 gives a
	 * path ending in ClassifiedAds-view-15.
	 */
	public static final String INFO_SHARE            = "http://share.newsplatform.example/ClassifiedAds-view-";
	public static final String INTEGRALORDER_URL     = "https://cmsapi.newsplatform.example/api/User/QueryMyIntegralOrders"; //兑换记录详细
	public static final String INTEGRAL_URL          = "https://cmsapi.newsplatform.example/api/User/QueryIntegralCommodity";
	public static final String INTERACTIVE_SUBMIT_UPDATA = "http://webapi.newsplatform.example/api/User/UpdateFact";//完善事实信息
	/**
	 * Uses port 9005 rather than the 9008 of BASE_URL, so it cannot be built from BASE_URL; its
	 * existing query means more parameters go after "&".
	 */
	public static final String INTERACTIVE_SUBMIT_WRIGHT = "http://legacy.newsplatform.example:9005/api/Mobile/SubmitDraft?format=xml";//我的原创
	public static final String INVITERESULT_URL      = "https://cmsapi.newsplatform.example/api/User/QueryInviteResult"; //邀请返利记录详细接口
	public static final String ISCOLLECTION_URL = "https://cmsweb.newsplatform.example/api/Article/IsCollection";
	/**
	 * Differs from LASTUPDATE_URL only in its last path segment (post date versus update date),
	 * although both carry the same note, so the two are easy to swap by mistake.
	 */
	public static final String LASTUPDATE_NEWS_URL = "https://cmsweb.newsplatform.example/api/Article/GetClassifyLastPostDate";// 获得版本最后更新日期	
	public static final String LASTUPDATE_URL = "https://cmsweb.newsplatform.example/api/Article/GetClassifyLastUpdateDate";// 获得版本最后更新日期
	
	/**
	 * Ends with a slash for an appended segment.
	 */
	public static final String LATESTCOMMENTAPI_URL  = "https://cmsweb.newsplatform.example/api/CommentApi/GetCommentList/";
	public static final String LINKAPI_URL           = "https://cmsweb.newsplatform.example/api/GovWindowLinkApi/GetGovWindowTypeList";//政务窗口-分类专区
	public static final String LINKAPI_URL_GRID		 = "https://cmsweb.newsplatform.example//api/GovWindowLinkApi/GetClassifyNew";//政务窗口-分类专区-宫格
	public static final String LINKAPI_URL_LIST 	 = "https://cmsweb.newsplatform.example//api/GovWindowLinkApi/GetServiceAriticleTypeListNew";//政务窗口--二级文章列表
	/**
	 * Has no trailing slash, so a relative path joined to it must start with "/".
	 */
	public static final String LOADIMG_URL           = "https://cms.newsplatform.example";
	//新闻列表
	public static final String LOADING_NEWS_URL      = "http://legacy.newsplatform.example:9008/api/Column?format=xml";
	public static final String LOGIN_URL             = "https://cmsapi.newsplatform.example/api/Auth/CheckUserPWD";
	
	public static final String LOGOUT_URL            = "http://webapi.newsplatform.example/api/LoginOut";
	
	/**
	 * Has no query string yet, so the first parameter must be joined with "?" and the rest with
	 * "&".
	 */
	public static final String MAP_GOOGLE_URL = "http://maps.googleapis.com/maps/api/geocode/json"; // 地址坐标
	
	/**
	 * MDOIFY_GETCHAHGEPASSWORD_URL holds the same address as REGISTER_STEP2, and
	 * MDOIFY_PASSWORD_URL the same as UPDATEPASSWORD_URL.
	 */
	public static final String MDOIFY_CHAHGEPASSWORD_URL = "https://cmsapi.newsplatform.example/api/User/ChangePassword";
	public static final String MDOIFY_GETCHAHGEPASSWORD_URL = "https://cmsapi.newsplatform.example/api/User/CheckPhoneCode";
	public static final String MDOIFY_PASSWORD_URL   = "https://cmsapi.newsplatform.example/api/User/UpdatePassword";
	/**
	 * Holds the same address as TAOSHOP_URL.
	 */
	public static final String MERCHANTNEW_URL = "https://cmsapi.newsplatform.example/api/Merchant/QueryMerchantsNew";//我的收藏-商家收藏
	/**
	 * Holds the same address as SHANGHU_GET and QUERY_COMMENTURL.
	 */
	public static final String METHOD_CHANTURL = "https://cmsapi.newsplatform.example/api/Merchant/QueryComments";//获取评论列表 
	/**
	 * Holds the same address as GET_MYCOMMENT_URL.
	 */
	public static final String MOREPINLUN_URL = "https://cmsapi.newsplatform.example/api/Merchant/QueryCommentsByUser";//获取更多评论
	public static final String MYCOLLCTIONACTIVITY_URL = "https://vote.newsplatform.example/api/MyColleActivity";//获取我的收藏活动列表url
	/**
	 * Holds the same address as ARTICLE_CLASSIFY_GET.
	 */
	public static final String NEWCOLUMN_URL         = "https://cmsweb.newsplatform.example/api/Article/Classify";// 获取最新栏目信息

	// 新版获取文章接口
	public static final String NEWS_CONTENT_OR_PHOTO_URL = "https://cms.newsplatform.example";
	/**
	 * Has the same path as ARTICLE_LIST_GET on a different host.
	 */
	public static final String NEW_LIST_DATA = "https://cmsweb.newsplatform.example/api/Article/List";// 新闻列表
	
	/**
	 * Ends with a slash for an appended segment.
	 */
	public static final String OPENCOMMENT           = "https://cmsweb.newsplatform.example/api/CommentApi/GetLayarList/";//立即加入
	public static final String ORDERID_URL           = "https://cmsapi.newsplatform.example/api/Pay/GenerateOrders";
		/**
		 * Holds the same address as PAYDETAIL_URL.
		 */
		public static final String ORDERPAYDETAIL_URL    = "https://cmsapi.newsplatform.example/api/Pay/GetOrderPayDetail";
	public static final String PAPERIDMESS_URL       = "https://cmsapi.newsplatform.example/api/Newspaper/GetNewspaperGroup";
	public static final String PARTACTIVITYP_URL     = "https://vote.newsplatform.example/api/MyParActivity";//获取我参与的活动列表url
	public static final String PAYDETAIL_URL         = "https://cmsapi.newsplatform.example/api/Pay/GetOrderPayDetail";
	/**
	 * Holds the same address as USERUPDATE_URL.
	 */
	public static final String PERSONAL_URL          = "https://cmsapi.newsplatform.example/api/User/Update";
	
	/**
	 * Includes the leading dot, so it is appended directly to a base name: "photo" +
	 * PICTURE_TEMP_EXTENSION gives "photo.tmp".
	 */
	public static final String PICTURE_TEMP_EXTENSION = ".tmp";// 临时图片后缀
	
	
	public static final String POSTSHARE_URL = "https://cmsweb.newsplatform.example/api/Article/PostShare";// 分享新闻
	public static final String PRAISE_URL = "https://cmsweb.newsplatform.example/api/Article/PostArticleZambia";// 点赞url
	public static final String PREPAY_URL            = "https://cmsapi.newsplatform.example/api/Pay/PrePay";
	/**
	 * Ends in a fixed segment "1" and differs from PUBLISH_MYCOMMENT_URL only by that segment.
	 */
	public static final String PUBLISH_COMMENTLIST_URL="http://webapi.newsplatform.example/api/Merchant/GetComments/1";//点评列表
	/**
	 * Holds the same address as ADDCOMMENT_URL, trailing slash included.
	 */
	public static final String PUBLISH_COMMENT_URL   = "https://cmsapi.newsplatform.example/api/Merchant/Comment/";
	public static final String PUBLISH_MYCOMMENT_URL = "http://webapi.newsplatform.example/api/Merchant/GetComments";//我的点评列表
	public static final String QIANG_CITY_URL = "https://cmsapi.newsplatform.example/api/Merchant/GrabProducts";//抢城市
	public static final String QUERYADDRESS_URL = "https://cmsapi.newsplatform.example/api/User/QueryAddress";//获取用户地址列表接口
	public static final String QUERYCOMMENTOTHER_URL = "https://cmsapi.newsplatform.example/api/User/QueryCommentWithMe/";//获取与我相关的点赞和评论
	public static final String QUERYFAVITEPRO_URL = "https://cmsapi.newsplatform.example/api/Merchant/QueryFavoriteProduct";//我的收藏-我的收藏卡券
	public static final String QUERYFAVOURITEMWECHANT_URL = "https://cmsapi.newsplatform.example/api/Merchant/QueryFavoriteMerchants";//卡券测试    可以用来获取自己的收藏地址
	public static final String QUERY_COMMENTURL = "https://cmsapi.newsplatform.example/api/Merchant/QueryComments";//最新评论列表
	public static final String REBELLION_HISTORY_LIST 	 = "https://cmsweb.newsplatform.example/api/Article/GetMyApplyList";//历史投稿接口接口
	/**
	 * Ends with "DeviceKey=", so the key is appended as the last query value and should be
	 * URL-encoded; the tenant code is also written into the query.
	 */
	public static final String REGISTER_H5 = "https://cmsapi.newsplatform.example/m/register.html?for=register&Nid=8321&DeviceKey=";
	public static final String REGISTER_REG = "https://cmsapi.newsplatform.example/api/User/GetRegisterPhoneCode";// 获取注册验证码
	/**
	 * Holds the same address as MDOIFY_GETCHAHGEPASSWORD_URL.
	 */
	public static final String REGISTER_STEP2 = "https://cmsapi.newsplatform.example/api/User/CheckPhoneCode";// 注册第二步
	/**
	 * Holds the same address as RESIGIST_URL.
	 */
	public static final String REGISTER_URL = "https://cmsapi.newsplatform.example/api/User/Register";// 注册第三步
	/**
	 * Identical to REGISTER_H5 except for the value of the for parameter.
	 */
	public static final String REGISTER_WITHBIND_H5 = "https://cmsapi.newsplatform.example/m/register.html?for=regwithbind&Nid=8321&DeviceKey=";
	public static final String RELATE_PHONE_NUMBER = "https://cmsapi.newsplatform.example/api/Auth/RelatePhoneNumber"; //关联手机号码（第一步）
	/**
	 * Ends with a slash, so an appended path must not start with one: REQUEST_ORDER_BASEURL +
	 * "api/Article/List" yields exactly NEW_LIST_DATA.
	 */
	public static final String REQUEST_ORDER_BASEURL         = "https://cmsweb.newsplatform.example/";//正式环境
	public static final String RESIGIST_URL          = "https://cmsapi.newsplatform.example/api/User/Register";
	public static final String RES_URL               = "https://cmsapi.newsplatform.example/api/Pay/GetOrderPayResult";
	public static final String SEARCH_ALL_NEWS = "https://cmsweb.newsplatform.example/api/Article/SearchArticle";// 搜索页面
	
	public static final String SEARCH_HOT_NEWS = "https://cmsweb.newsplatform.example/api/Article/GetSearchKeys";
	public static final String SERVICELINK = "https://cmsweb.newsplatform.example/api/ServiceLinkApi/GetServiceLinkTypeList";//我的服务
	/**
	 * Equals BASE_URL + "/api/ServiceColumn?format=xml" but is written in full.
	 */
	public static final String SERVICE_COLUMN_URL    = "http://legacy.newsplatform.example:9008/api/ServiceColumn?format=xml";
	public static final String SERVICE_URL = "https://cmsui.newsplatform.example/api/ServiceLinkApi/GetService";//服务接口
	/**
	 * Holds the same address as METHOD_CHANTURL and QUERY_COMMENTURL.
	 */
	public static final String SHANGHU_GET = "https://cmsapi.newsplatform.example/api/Merchant/QueryComments";//获取商家
	public static final String SHOP_COUNT_URL = "https://cmsapi.newsplatform.example/api/Merchant/GetEnshrineCount";//商铺收藏数量(我的收藏商品数量)
	/**
	 * Ends with a slash for an appended segment.
	 */
	public static final String SHOP_COUPON_GET_URL  = "http://webapi.newsplatform.example/api/Merchant/PostCoupon/";
	public static final String SHOP_COUPON_URL       = "http://webapi.newsplatform.example/api/Merchant/GetSalesPromotion";
	public static final String SHOP_DATA_ITEM_URL    = "https://cmsapi.newsplatform.example/api/Merchant/GetMerchantDetail";
	public static final String SHOP_DATA_URL = "https://cmsapi.newsplatform.example/api/Merchant/GetMerchantsByUser";
	public static final String SHOP_DELETE_LIST_URL = "https://cmsapi.newsplatform.example/api/Merchant/Enshrine/delete";//商家收藏-删除商家
	/**
	 * Holds exactly the same address as SHOP_SET_URL.
	 */
	public static final String SHOP_GET_URL          = "https://cmsapi.newsplatform.example/api/Merchant/Enshrine/";// 获取商铺是否收藏
	/**
	 * Holds the same address as SHOP_SEARCH and SQUARE_SHOP_LIST_URL.
	 */
	public static final String SHOP_NEARBY = "https://cmsapi.newsplatform.example/api/Merchant/QueryMerchants";//附近商家
	public static final String SHOP_PHOTO_LIST_URL = "https://cmsapi.newsplatform.example/api/Merchant/QueryShowImages";//商户相册列表接口
	public static final String SHOP_PayDetail_URL    = "https://cmsapi.newsplatform.example/api/Pay/QueryPayOrderPayDetailsByUserID";
	public static final String SHOP_SEARCH = "https://cmsapi.newsplatform.example/api/Merchant/QueryMerchants";//附近商家    搜索返回的结果也是这个
    public static final String SHOP_SET_URL          = "https://cmsapi.newsplatform.example/api/Merchant/Enshrine/";// 收藏商铺
	/**
	 * Ends with a dash, so the appended value joins the last path segment, as with INFO_SHARE.
	 */
	public static final String SHOP_SHARE            = "http://share.newsplatform.example/shop-view-";
	/**
	 * Ends with a slash for an appended segment.
	 */
	public static final String SHOP_USER_COUPON_URL    = "http://webapi.newsplatform.example/api/Merchant/GetSalesPromotionById/";
	public static final String SHOP_USER_SALES_COUPON_URL = "http://webapi.newsplatform.example/api/Merchant/GetUserSalesPromotion";
	public static final String SIGNPOST_URL = "https://vote.newsplatform.example/Activity/SignActivityPost";// 活动报名
	/**
	 * SIGNUPID_URL, SIGNUPPAY_URL and SIGNUPRES_URL mirror ORDERID_URL, PREPAY_URL and RES_URL,
	 * with ActivityPay in place of Pay in the path.
	 */
	public static final String SIGNUPID_URL          = "https://cmsapi.newsplatform.example/api/ActivityPay/GenerateOrders";
	public static final String SIGNUPPAY_URL         = "https://cmsapi.newsplatform.example/api/ActivityPay/PrePay";
	public static final String SIGNUPRES_URL         = "https://cmsapi.newsplatform.example/api/ActivityPay/GetOrderPayResult";
	/**
	 * Ends with a slash, so paths join without a leading one: SILDER_BASICURL + "api/HotActivity"
	 * gives exactly HOTACTIVITY_URL.
	 */
	public static final String SILDER_BASICURL = "https://vote.newsplatform.example/";//幻灯片基础地址
	/**
	 * Holds the same address as SQUARE_CLASSIFY_GET.
	 */
	public static final String SORTCLAIFY_URL = "https://cmsapi.newsplatform.example/api/Classify/QueryClassify";// 我的收藏-分类列表内容
	/**
	 * Holds the same address as SQUARE_INFO_LIST_URL.
	 */
	public static final String SORTLISTBY_URL = "https://cmsapi.newsplatform.example/api/ClassifiedAds/QueryPage";//我的收藏-分类列表内容
	/**
	 * Ends with "address=", so the appended text is the query value and must be URL-encoded, which
	 * for Chinese characters means percent-encoding their bytes.
	 */
	public static final String SQUARE_CITYNAME_URL   = "http://webapi.newsplatform.example/api/Region/Get?address=";//获取地区名称
	public static final String SQUARE_CITY_LIST_URL  = "http://webapi.newsplatform.example/api/Region/GetAll";
	public static final String SQUARE_CLASSIFY_GET = "https://cmsapi.newsplatform.example/api/Classify/QueryClassify";// 我的收藏-分类列表内容
	public static final String SQUARE_COLIMN_URL     = "http://webapi.newsplatform.example/api/Classify/GetClassify";//获取栏目信息
	public static final String SQUARE_INFO_LIST_URL  = "https://cmsapi.newsplatform.example/api/ClassifiedAds/QueryPage";//线上线下
	/**
	 * Uses a different host and the path GetPage instead of QueryPage, so it is not
	 * interchangeable with SQUARE_INFO_LIST_URL.
	 */
	public static final String SQUARE_INFO_LIST_URLPP= "http://webapi.newsplatform.example/api/ClassifiedAds/GetPage";
	public static final String SQUARE_SHOP_LIST_URL  = "https://cmsapi.newsplatform.example/api/Merchant/QueryMerchants";
	/**
	 * Holds the same address as ARTICLE_COMMENT_POST.
	 */
	public static final String SUBCOMMENT_NEWURL       = "https://cmsweb.newsplatform.example/api/Article/Comment";// 评论url
	public static final String SUBJECTLIST_URL        = "https://cmsweb.newsplatform.example/api/Article/SubjectList";
	public static final String TAOCITY_URL = "https://cmsapi.newsplatform.example/api/Merchant/Index";//三城分类
	public static final String TAOSEACHCITY_URL = "https://cmsapi.newsplatform.example/api/Merchant/SercherHistorys";//淘优惠搜索历史
	/**
	 * Holds the same address as TAOSHOP_SO.
	 */
	public static final String TAOSHLIST_URL = "https://cmsapi.newsplatform.example/api/Merchant/QueryProductsSeach";//淘优惠查询按钮的url
	public static final String TAOSHOP_SO    = "https://cmsapi.newsplatform.example/api/Merchant/QueryProductsSeach";//商家搜索url
	public static final String TAOSHOP_URL   = "https://cmsapi.newsplatform.example/api/Merchant/QueryMerchantsNew";//淘优惠三城市价值50元专区url
	public static final String TAO_TSMAIL_HLIFE_XCH_URL    = "https://cmsapi.newsplatform.example/api/Merchant/GetSujectsDatail";
	/**
	 * Holds the same text as DEFAULT_IMAGE_DOWLOAD_URL and has no trailing slash.
	 */
	public static final String TBASE_USERINFO_URL    = "https://cmsui.newsplatform.example";
	/**
	 * Not final, so any code can reassign it; until that happens it is the empty string.
	 */
	public static String TEMP_PATH             = "";
	//天天签到
	public static final String TODAYINTEGRAL_URL         = "https://cmsapi.newsplatform.example/api/User/GetUserToDayIntegral";
	public static final String TOUCHNEW_URL = "https://cmsweb.newsplatform.example/api/Article/TouchNews";
	/**
	 * Differs from TOUCHNEW_URL by the List suffix in its path.
	 */
	public static final String TOUCHNEW_URLS = "https://cmsweb.newsplatform.example/api/Article/TouchNewsList";// 头条新闻  拿全部
	/**
	 * Holds the same address as MDOIFY_PASSWORD_URL.
	 */
	public static final String UPDATEPASSWORD_URL = "https://cmsapi.newsplatform.example/api/User/UpdatePassword";//更新密码
	public static final String USERAVATAR_URL        = "https://cmsapi.newsplatform.example/api/User/UploadUserAvatar";
	/**
	 * Ends with a slash and differs from USERCOIN_URL only in its last path segment.
	 */
	public static final String USERCOINTASK_URL        = "https://cmsui.newsplatform.example/Activity/UserCoinDetails/";
	public static final String USERCOIN_URL        = "https://cmsui.newsplatform.example/Activity/UserNewCoinDetails/";
	public static final String USERCOLLECTION_URL    = "https://cmsweb.newsplatform.example/api/Article/QueryUserCollections";
	public static final String USERCOLLECT_URL       ="https://cmsapi.newsplatform.example/api/User/GetUserCollectCount";
	public static final String USERUPDATE_URL = "https://cmsapi.newsplatform.example/api/User/Update";
	public static final String USER_TONS_URL         = "http://webapi.newsplatform.example/api/User/GetCheckUid";
	public static final String VERIFICATIONCODE_URL  = "http://webapi.newsplatform.example/api/GetCaptcha";//图片验证码，用来获取验证码的图片
	/**
	 * Ends with "Id=", so the identifier is appended as the query value.
	 */
	public static final String WEATHER_URL = "https://cmsapi.newsplatform.example/api/Region/GetWeather?Id=";//获取天气信息方法
	/**
	 * Ends with a slash and differs from YINGTAN_REMOVE_FOLLOW only in its last segment.
	 */
	public static final String YINGTAN_ADD_FOLLOW = "https://cmsweb.newsplatform.example/api/GovWindowLinkApi/AddFollow/";// 添加关注
	public static final String YINGTAN_LEADER_LIST = "https://cmsweb.newsplatform.example/api/Leader/GetLeaderList";// 领导详细信息
	public static final String YINGTAN_LIFE = "https://cmsapi.newsplatform.example/api/ClassifiedAds/GetLifePepsiHomeList";// 生活老百姓
	
	public static final String YINGTAN_LIFE_CLASSIFY = "https://cmsapi.newsplatform.example/api/Merchant/QueryClassify";// 生活老百姓所有分类
	public static final String YINGTAN_LIFE_SUBMIT = "https://cmsapi.newsplatform.example/api/ClassifiedAds/LifePepsiPost";// 老百姓提交接口
	/**
	 * Differs from YINGTAN_ZWH_MORE only in its final segment, Index versus IndexMore, although
	 * both carry the same note.
	 */
	public static final String YINGTAN_MAIN = "https://cmsweb.newsplatform.example/api/Article/Index";// 易子城栏目
	public static final String YINGTAN_MY_SUBMIT = "https://cmsapi.newsplatform.example/api/ClassifiedAds/GetMyLifePepsiList";// 生活老百姓我的投稿
	public static final String YINGTAN_MY_ZWH = "https://cmsweb.newsplatform.example/api/Article/GetMyFollowClassify";// 我关注的栏目
	public static final String YINGTAN_REMOVE_FOLLOW = "https://cmsweb.newsplatform.example/api/GovWindowLinkApi/RemoveFollow/";// 取消关注（删除关注）
	public static final String YINGTAN_SERVICE_HALL = "https://cmsweb.newsplatform.example/api/ServiceLinkApi/Index";// 服务大厅
	/**
	 * Already has two query parameters, so more must be joined with "&".
	 */
	public static final String YINGTAN_WLWZ_URL = "https://forum.newsplatform.example/mobile?isshowbar=false&PaperGroupID=8673";
	public static final String YINGTAN_ZWH_CLASSIFY = "https://cmsweb.newsplatform.example/api/Article/ClassifyDetail";// 易子城我的政务号更多分类详情
	public static final String YINGTAN_ZWH_MORE = "https://cmsweb.newsplatform.example/api/Article/IndexMore";// 易子城栏目
	
	/**
	 * Not final and not initialised, so it reads as 0 until some code assigns it; any size
	 * computed from it before then comes out as 0.
	 */
	public static int STATUS_BAR_HEIGHT;// 系统状态栏高度
	
	/** 空间剩余值区间开始 */
	public static final int SAVE_SIZE_MIN = 100;
	/** 空间剩余值区间结束 */
	public static final int SAVE_SIZE_MAX = 200;
	
	/**
	 * Starts as the empty string, so joining a file name before assignment gives a relative name:
	 * CACHE_PATH + "a.jpg" is just "a.jpg".
	 */
	public static String CACHE_PATH = ""; // 手机SD卡缓存
	/**
	 * Like CACHE_PATH, this stays empty until assigned, so paths built from it are relative until
	 * then.
	 */
	public static String RESERVE_PATH = "";// 手机内部存储缓存
	/**
	 * Writable shared field; it stays empty until some code assigns it.
	 */
	public static String APK_SAVE = "";// 安装包保存路径
	/**
	 * Writable shared field; it stays empty until some code assigns it.
	 */
	public static String DOWNLOAD_PATH = "";// 图片保存地址
	/**
	 * Java's default int value is 0, so this reads as 0 until it is assigned.
	 */
	public static int DISPLAY_WIDTH; // 屏幕宽度
	/**
	 * Like DISPLAY_WIDTH, this reads as 0 until assigned, so a ratio that divides by it would fail
	 * with ArithmeticException before then.
	 */
	public static int DISPLAY_HEIGHT; // 屏幕高度
}
