/*
 * Holds the app's shared constant values: keys, request and result codes, dot glyphs, a JSON
 * failure template, paging and timeout numbers, and server address templates. Most server URLs in
 * Url append a handler path and query to the IZHUZHOU base. Their {n} placeholders use
 * java.text.MessageFormat pattern syntax, with argument n filling placeholder n. A few entries
 * point to other hosts or to pages bundled in the app, and OutterUrl lists fixed outside pages
 * with no placeholders. Task and OutterUrl are inner rather than static classes, but they hold
 * compile-time constants, so they are still read as Constants.Task.SHARE without an instance.
 */
package com.melvevan.base;

/**
 * 常量
 */
public class Constants {

    /**
     * Same value as the package of the R class imported by BaseFragment and PhotoActivity.
     */
    public static final String APP_PACKAGE_NAME = "com.dorvalio.zhuzhounews";
	/**
	 * The Android resource type name for drawables. With APP_PACKAGE_NAME it fits
	 * Resources.getIdentifier(name, type, package), which turns a drawable's name into its id and
	 * returns 0 when no such drawable exists.
	 */
	public static final String DRAWABLE = "drawable";
	/**
	 * Key strings are matched by exact text, so lookups should use these constants rather than
	 * retyped literals.
	 */
	public static final String TIPOFF_ID = "tipoffId";
	public static final String TITLE = "title";
	/**
	 * Unlike its neighbours, this value is all upper case, so a lookup written with the literal
	 * "url" would not match it.
	 */
	public static final String URL = "URL";
	public static final String NEWS_ID = "newsId";

	// request code
	public static class RequestCode {
		/* 选择性别 */
		public final static int EDIT_USER_SEX = 0x102;
		/* 选择生日 */
		public final static int EDIT_USER_BIRTHDAY = 0x103;
		/* 省级选择 */
		public final static int EDIT_USER_PROVINCE = 0x104;
		/* 地级选择 */
		public final static int EDIT_USER_CITY = 0x105;
		/* 爆料添加 */
		public final static int TIPOFF_ADD = 0x106;
		/* 更换小区 */
		public final static int CHANGE_HOUSE = 0x206;
	}

	// select dot
	public static class Dot {
		/* 实心 */
		public final static String SOLID_DOT = "●";
		/* 空心 */
		public final static String EMPTY_DOT = "○";
	}

	// result code
	public static class ResultCode {
		/**
		 * Its value differs from every RequestCode value (0x102 to 0x106 and 0x206), so checking
		 * it in the same place as a request code cannot collide.
		 */
		public final static int UNLOGIN = 0x200;
	}

	// task code
	public class Task {
		/* 签到 */
		public final static int DO_SIGNER = 1;
		/* 转发 */
		public final static int SHARE = 8;
	}

	// message
	public static class Message {
		/**
		 * A String.format template for a failure reply shaped like a server answer:
		 * String.format(REQUEST_FAILURE, "timeout") gives {"code": "1", "Msg": "timeout"}. The
		 * text goes in unescaped, so it must hold no double quote or backslash for the result to
		 * stay valid JSON.
		 */
		public final static String REQUEST_FAILURE = "{\"code\": \"1\", \"Msg\": \"%s\"}";
	}

	/**
	 * Items per page; the paged templates in Url take such a count in their num placeholder.
	 */
	public final static int PAGE_SIZE = 10;
	public final static int TIME_OUT = 100000;
	/**
	 * Matches the name of the session cookie that ASP.NET servers set, and the templates in Url
	 * point at ASP.NET .ashx handlers.
	 */
	public final static String SESSION_FLAG = "ASP.NET_SessionId";

	/**
	 * In a {n,number,#} placeholder, the # pattern formats a number with no grouping, so 12345
	 * stays 12345 rather than becoming 12,345. A non-number argument there makes MessageFormat
	 * throw IllegalArgumentException. A bare {n} inserts the argument's string form, but a Number
	 * in a bare {n} would be grouped by the default locale. MessageFormat does no URL encoding, so
	 * text such as a password or a search title containing & or spaces must be encoded before
	 * formatting.
	 */
	public static class Url {
	/**
	 * Holds only the host, with no scheme or trailing slash. IZHUZHOU below repeats the same host
	 * as a separate literal, so changing one does not change the other.
	 */
	public final static String SERVER_IP = "api.portal.example";
		
		
		/**
		 * Base that nearly every template below appends to. It ends in a slash, so appended
		 * handler names such as Login.ashx must not begin with one. Some templates fix query
		 * values instead of taking placeholders: NEWS_TOP pins channelId=0, page=1 and isScreen=1;
		 * NEWS_COMMEND_LIST and HOUSE_PHONE_LIST pin num=100; GET_MY_I_MONEY_TRANS pins isAll=0;
		 * QUAN_MING_FU pins os=android. TIPOFF_LIST and SEARCH_TIPOFF hit the same handler with
		 * different parameters. CHANGE_HOUSE and MODIFY_USER_COMMUNITY also share a handler, and
		 * only the latter sends userID.
		 */
		public final static String IZHUZHOU = "http://api.portal.example/";

		/* 启动页服务器 */
		public final static String START_PAGE_SERVER = "http://203.0.113.10:10086";
		/* 登录 */
		public final static String LOGIN = IZHUZHOU
				+ "Login.ashx?account={0}&password={1}";
		/* 登录绑定 */
		public final static String LOGINTOKEN = IZHUZHOU
		+ "LoginToken.ashx?userId={0,number,#}&token={1}&deviceType={2}&loginOrNot={3}&Android_userid={4}&Android_channel_id={5}";
		
		/* 第三方登录地址 */
		public final static String THIRD_LOGIN = IZHUZHOU
				+ "thirdLogin.ashx?screenname={0}&photo={1}&type={2}&token={3}";
		/* 获取用户信息 */
		public final static String GET_USER_INFO = IZHUZHOU
				+ "GetUserInfo.ashx?userID={0,number,#}";
		/* 更新用户信息 */
		public final static String UPDATE_PROFILE = IZHUZHOU
				+ "updateProfile.ashx?userID={0,number,#}&url={1}&userName={2}&sex={3}&birthday={4}&marks={5}&province={6}&city={7}";
		/* 获取注册验证码 */
		public final static String REGISTER_VERTIFY_CODE = IZHUZHOU
				+ "Register.ashx?phonenumber={0}";
		/* 注册 */
		public final static String REGISTER = IZHUZHOU
				+ "RegisterCheck.ashx?phonenumber={0}&code={1}&password={2}";
		/* 获取忘记密码验证码 */
		public final static String FORGET_PASSWORD_CODE = IZHUZHOU
				+ "ForgetPassword.ashx?phonenumber={0}";
		/* 忘记密码 */
		public final static String FORGET_PASSWORD_CHECK = IZHUZHOU
				+ "ForgetPasswordCheck.ashx?phonenumber={0}&code={1}&password={2}";
		/* 获取所有频道 */
		public final static String ALL_CHANELED = IZHUZHOU
				+ "GetAllChannel.ashx";
		/* 获取天气 */
		public final static String WEATHER = IZHUZHOU + "GetMoreWeather.ashx";
		/* 获取图片新闻列表 */
		public final static String NEWS_PICTURE_LIST = IZHUZHOU
				+ "GetPicNews.ashx?page={0,number,#}&num={1,number,#}";
		/* 获取新闻列表 */
		public final static String NEWS_LIST = IZHUZHOU
				+ "GetActivesBannerListByChannelId.ashx?channelId={0,number,#}&page={1,number,#}&num={2,number,#}";
		/* 获取首页TOP新闻 */
		public final static String NEWS_TOP = IZHUZHOU
				+ "GetActivesBannerListByChannelId.ashx?channelId=0&page=1&num={0,number,#}&isScreen=1";
		/* 获取新闻详情 */
		public final static String NEWS_DETAIL = IZHUZHOU
				+ "GetActives.ashx?id={0,number,#}";
		/* 获取图片新闻详情 */
		public final static String PICTURE_DETAIL = IZHUZHOU
				+ "GetPicNewsDetail.ashx?id={0,number,#}";
		/* 获取爆料列表 */
		public final static String TIPOFF_LIST = IZHUZHOU
				+ "Disclose.ashx?isAll={0,number,#}&page={1,number,#}&num={2,number,#}&complete={3,number,#}";
		/* 获取爆料详情 */
		public final static String TIPOFF_DETAIL = IZHUZHOU
				+ "GetDisclose.ashx?id={0,number,#}";
		/* 根据新闻ID获取评论列表 */
		public final static String NEWS_COMMEND_LIST = IZHUZHOU
				+ "CommendList.ashx?contextid={0,number,#}&typeid={1,number,#}&num=100";
		/* 发表评论 */
		public final static String PUBLISH_COMMEND = IZHUZHOU
				+ "Commend.ashx?userID={0,number,#}&contextid={1,number,#}&commendText={2}&typeid={3,number,#}&toUserid={4}&&toUserScreenName={5}";
		/* 我的评论列表 */
		public final static String MY_COMMENT_LIST = IZHUZHOU
				+ "GetUserCommend.ashx?page={0,number,#}&num={1,number,#}";
		/* 点赞 */
		public final static String PRAISE = IZHUZHOU
				+ "praise.ashx?id={0,number,#}&userID={1,number,#}";
		/* 头像地址 */
		public final static String USER_FACE = IZHUZHOU
				+ "GetUserFace.ashx?id={0,number,#}";
		/* 添加爆料 */
		public final static String TIPOFF_SEND = IZHUZHOU
				+ "AddDisclose.ashx";
		/* 获取我的爆料列表 */
		public final static String MY_TIPOFF_LIST = IZHUZHOU
				+ "MyDisclose.ashx?userID={0,number,#}&page={1,number,#}&num={2,number,#}";
		/* 搜索爆料 */
		public final static String SEARCH_TIPOFF = IZHUZHOU
				+ "Disclose.ashx?page={0,number,#}&num={1,number,#}&searchByTitle={2}";
		/* 删除我的爆料 */
		public final static String DELETE_MY_TIPOFF = IZHUZHOU
				+ "DelMyDisclose.ashx?userID={0,number,#}&id={1,number,#}";
		/* 分享地址 */
		public final static String SHARE = "http://share.portal.example/";
		/* 分享连接 */
		public final static String SHARE_LINK = "http://share.portal.example/shareData/1/actives.html?id={0,number,#}&channelId={1,number,#}";
		//上传图片
		public final static String UPLOAD = IZHUZHOU + "upload.ashx";
		//获取所有小区
		public final static String ALL_HOUSE = IZHUZHOU + "GetCommunityByAll.ashx";
		/* 根据经纬度获取最近小区 */
		public final static String NEAREST_COMMUNITY = IZHUZHOU
				+ "GetCommunityByGeo.ashx?lng={0}&lat={1}";
		/* 更换小区 */
		public final static String CHANGE_HOUSE = IZHUZHOU
				+ "modifyUserCommunity.ashx?CommunityID={0,number,#}";
		/* 修改用户小区 */
		public final static String MODIFY_USER_COMMUNITY = IZHUZHOU
				+ "modifyUserCommunity.ashx?userID={0,number,#}&CommunityID={1,number,#}";
		/* 小区Banner */
		public final static String HOUSE_BANNER = IZHUZHOU + "getCommunityBanner.ashx";
		/* 小区新闻列表 */
		public final static String HOUSE_NEWS = IZHUZHOU
				+ "GetActivesBannerListByCommunity.ashx?CommunityID={0,number,#}&newsTypeID={1,number,#}&page={2,number,#}&num={3,number,#}";
		/* 小区电话列表 */
		public final static String HOUSE_PHONE_LIST = IZHUZHOU
				+ "getCommunityPhoneList.ashx?CommunityID={0,number,#}&isWuYe={1,number,#}&num=100";
		/* 分享连接 */
		public final static String SHARE_PICTURE_LINK = "http://share.portal.example/shareData/picNews/actives.html?id={0,number,#}";
		/* 爆料分享连接 */
		public final static String SHARE_TIPOFF_LINK = "http://share.portal.example/shareData/baoliao/index.html?id={0,number,#}";
		/* 意见反馈 */
		public final static String FEED_BACK = IZHUZHOU + "FeedBack.ashx";
		/* PHONE_GENERAL 电话通讯录地址*/
		public final static String PHONE_GENERAL = IZHUZHOU + "GetPhoneList.ashx?typeid={0,number,#}&page={1,number,#}&num={2,number,#}";
		/**
		 * Built on IZHUZHOU, unlike START_PAGE_SERVER above, which names a separate host and port
		 * with no trailing slash. Any path appended to START_PAGE_SERVER therefore needs its own
		 * leading slash.
		 */
		public final static String START_PAGE = IZHUZHOU + "StartPage.ashx";
		/* 服务门户URL地址 */
		public final static String QUAN_MING_FU = IZHUZHOU
				+ "getServicesUrl.ashx?userID={0,number,#}&bizName={1}&os=android";
		// 功能介绍
		public final static String USAGE = IZHUZHOU
				+ "server/about/gongnengjsandroid.html";
		
		//i报地址
		public final static String IBING = IZHUZHOU + "GroupCheck.ashx?type={0}&groupId={1}"; 
		/**
		 * This and PRAISE_LI sit on a host outside IZHUZHOU. openid is formatted as a number, so a
		 * string id throws instead of producing a URL, and an id such as 1234567 comes out without
		 * separators.
		 */
		public final static String ADD_SUBJECT = "http://ca.portal.example/addcjcount.ashx?openid={0,number,#}";
		//我的点赞
		public final static String PRAISE_LI = "http://ca.portal.example/OA1_Android.aspx?openid={0,number,#}";
		//app服务按钮
		public final static String SERVICE_ICON = IZHUZHOU + "getAppServiceButton.ashx";
		/** 推送消息记录 */
		public final static String GET_PUSH_MESSAGE = IZHUZHOU
				+ "getPushMessage.ashx?page={0,number,#}&num={1,number,#}";
		//我的收藏GetUserFav
		public final static String  GET_USER_FAV= IZHUZHOU
				+ "GetUserFav.ashx?userID={0,number,#}&page={1,number,#}&num={2,number,#}";
		
		//检查是否收藏
		public final static String CHECK_FAV= IZHUZHOU
				+ "checkFav.ashx?id={0,number,#}&type={1,number,#}";

		
		//添加收藏
		public final static String ADD_FAV= IZHUZHOU
				+"AddFav.ashx?id={0,number,#}&type={1,number,#}";
		
		/* iMoney产品列表及Banner */
		public final static String GET_I_MONEY_PRODUCT_LIST_AND_BANNER = IZHUZHOU
				+ "GetiMoneyProductListAndBanner.ashx?page={0,number,#}&num={1,number,#}";
		/* iMoney产品详情 */
		public final static String GET_MONEY_PRODUCT_DETAIL = IZHUZHOU
				+ "GetiMoneyProductById.ashx?id={0,number,#}";
		/* 我的iMoney兑换记录 */
		public final static String GET_MY_I_MONEY_PAYMENT = IZHUZHOU
				+ "GetMyiMoneyPayment.ashx?page={0,number,#}&num={1,number,#}";
		/* 我的iMoney交易记录 */
		public final static String GET_MY_I_MONEY_TRANS = IZHUZHOU
				+ "GetMyiMoneyTrans.ashx?page={0,number,#}&num={1,number,#}&isAll=0";
		/* iMoney获取 */
		public final static String IMONEY_MAKE = IZHUZHOU
				+ "iMoneyMake.ashx?productId={0,number,#}";
		/* iMoney兑换 */
		public final static String I_MONEY_PAYMENT = IZHUZHOU
				+ "iMoneyPayment.ashx?productId={0,number,#}&consignee={1}&address={2}&telphone={3}";
		
		
		
		/**
		 * Points at a page packaged in the app's assets folder. An Android WebView maps this asset
		 * scheme to those files, so the page loads without a network as long as the file exists in
		 * assets.
		 */
		public final static String ZHUZHOU_JIAZHEN="file:///android_asset/jiazhen.html";
		/**
		 * Uses the same asset scheme as ZHUZHOU_JIAZHEN, so renaming the bundled file means
		 * changing this string too.
		 */
		public final static String ZHUZHOU_ZUFANG="file:///android_asset/zufang.html";
        
	}


	/* 外部URL地址 */
	public class OutterUrl {
		/* 功能介绍地址 */
		public final static String DESC = "file:///android_asset/desc.htm";
		
		/* 汽车地址 */
		public final static String CAR = "http://auto.news18a.com/init.php?m=price&c=index&a=index&from=YOUR_PARTNER_ID";
		
		/* 货币汇率 */
		public final static String HUI_LUI = "http://m.46644.com/exchange/?tpltype=weixin";
		/* 航班 */
		public final static String AIRPLARE  = "http://m.46644.com/flight/?tpltype=weixin";
		/* 区号查询 */
		public final static String AREA_CODE = "http://m.46644.com/areacode/?tpltype=weixin";
		/* 银价 */
		public final static String BAI_YIN = "http://m.46644.com/silver/?tpltype=weixin";
		/* 算男孩女孩 */
		public final static String BOY_GIRL = "http://m.46644.com/snsn/?tpltype=weixin";
		/* 同城公交 */
		public final static String BUS_CAR = "http://m.46644.com/transit/?tpltype=weixin";
		/* 车贷计算 */
		public final static String CAR_MONEY = "http://m.46644.com/loan/car.php?tpltype=weixin";
		/* 孕期计算 */
		public final static String CHILDREN = "http://m.46644.com/pregnant/calculate.php?tpltype=weixin";
		/* 中药大全 */
		public final static String CHINA_MADICINE = "http://m.46644.com/zhongyao/?tpltype=weixin";
		/* 起公司名 */
		public final static String COMPANY_NAME = "http://m.46644.com/qimingcom/?tpltype=weixin";
		/* 快递查询 */
		public final static String EXPRESS = "http://m.46644.com/express/?tpltype=weixin";
		/* 长途汽车 */
		public final static String FAR_BUS_CAR = "http://m.46644.com/bus/?tpltype=weixin";
		/* 饮食禁忌 */
		public final static String FOOD_KE  ="http://m.46644.com/foodke/?tpltype=weixin";
		/* 饮食热量 */
		public final static String FOOD_RE = "http://m.46644.com/food/?tpltype=weixin";
		/* 解梦 */
		public final static String DREAM = "http://m.dream.911cha.com";
		/* 金价 */
		public final static String GOLD_PIRCE = "http://m.46644.com/gold/?tpltype=weixin";
		/* 汽油价格/油耗查询 */
		public final static String GOSELINE = "http://m.46644.com/oil/?tpltype=weixin";
		/* 去哪消费 */
		public final static String GO_SHOP = "http://m.smzdm.com/";
		/* 股票行情 */
		public final static String GU_PIAO = "http://finance.sina.cn/stock?vt=4&pos=17";
		/* 节假日 */
		public final static String HOLIDAY = "http://m.fangjia.911cha.com";
		/* 酒店预订 */
		public final static String HOTEL = "http://m.zhuna.cn/?agent_id=YOUR_AGENT_ID";
		/* 房贷计算  */
		public final static String HOUSE_MONEY  = "http://m.46644.com/loan/?tpltype=weixin";
		/* 购房税费计算 */
		public final static String HOUSE_RATE  = "http://m.46644.com/loan/housetax.php?tpltype=weixin";

		/* 身份证查询  */
		public final static String IDENTIFITY  = "http://m.46644.com/idcard/?tpltype=weixin";
		/* 个税计算 */
		public final static String INCOME_TAX = "http://m.46644.com/loan/person.php?tpltype=weixin";
		/* iphone 资讯 */
		public final static String IPHONE_MIME = "http://m.46644.com/iphone/?tpltype=weixin";
		/* 彩票 */
		public final static String LOTTERY = "http://m.46644.com/caipiao/?tpltype=weixin";
		/* 周边电影 */
		public final static String MOVIE = "http://m.dianping.com/movie/zhuzhou";
		/*搬家公司*/
		public final static String MOVE_HOUSE="http://m.58.com/zhuzhou/banjia/?-15=20&PGTID=14407279581710.7690746791195124&ClickID=1";
		/* 三围查询 */
		public final static String MEASUREMENTS = "http://m.46644.com/sanwei/?tpltype=weixin";
		/* 手机号查询 */
		public final static String MOBILE_WHERE  = "http://m.46644.com/shouji/?tpltype=weixin";
		/* 起名 */
		public final static String ONLINE_NAME  = "http://m.46644.com/qiming/?tpltype=weixin";
		/*开锁*/
		public final static String OPEN_LOCK="http://m.58.com/zhuzhou/kaisuo/?-15=20&PGTID=14407279283680.6545407485682517&ClickID=1";
		/* 违章查询 */
		public final static String PECCANCY = "http://m.46644.com/illegal/";
		/* 安全期计算 */
		public final static String SAFE = "http://m.46644.com/pregnant/?tpltype=weixin";
		/* 二手房 */
		public final static String SECOND_HAND = "http://luna.58.com/m/zhuzhou/sale.shtml?-15=20&PGTID=14407278290160.09294228116050363&ClickID=1";
		/* 火车出行 */
		public final static String TRAIN_CAR = "http://m.46644.com/train/?tpltype=weixin";
		/* 中英翻译 */
		public final static String TRANSLATE = "http://m.46644.com/translate/?tpltype=weixin";
		/* 民间偏方 */
		public final static String FOLK_PRESCRIPTION = "http://m.46644.com/pianfang/?tpltype=weixin";
		/* 万能单位换算 */
		public final static String UNIT = "http://m.46644.com/unitconvert/?tpltype=weixin";
		
		/* 体重BMI */
		public final static String WEIGHT = "http://m.46644.com/weight/?tpltype=weixin";
		/* 域名WHOIS */
		public final static String WHOIS = "http://m.46644.com/whois/?tpltype=weixin";
		/*空气指数*/
		public final static String AIR_INDEX = "http://m.46644.com/aqi/index.php?city=209";
		
	}
	
	
}
