package net.obsavex.x27.dict.util;

/**
 * <p>
 *  通用
 * <p>
 */
public interface DictEnumCfg {
	/** 用户状态*/
	String USER_STATUS_normal = "1";//正常
	/**
	 * All fields here are implicitly public static final compile-time constants, so javac copies
	 * their values into every class that uses them. Changing a value therefore means recompiling
	 * all users, or those classes keep the old value. These two status codes are bare "1"/"0",
	 * unlike the dictionary codes below, which are the group code, a hyphen and four digits; for
	 * example UNIT_yuan "1006-1010" belongs to UNIT "1006".
	 */
	String USER_STATUS_frozen = "0";//冻结
	/** 币别单位 */
	String UNIT = "1006";
	/**
	 * Compare codes with equals, not ==. Literal constants are interned, but a code read from a
	 * database or a request is a separate String object, so == against these constants is false
	 * even when the text matches.
	 */
	String UNIT_yuan = "1006-1010";//元
	String UNIT_wanYuan = "1006-1020";//万元
	String UNIT_yiYuan = "1006-1030";//亿元
	String UNIT_fen = "1006-5010"; //份
	String UNIT_wanFen = "1006-5020"; //万份
	String UNIT_yiFen = "1006-5030"; //亿份
	
	/** 报送周期*/
    String PERIOD = "2002";
    String PERIOD_01 = "2002-2170"; //月报
    String PERIOD_02 = "2002-2171"; //季度报
    String PERIOD_03 = "2002-2172"; //半年报
    String PERIOD_04 = "2002-2173"; //年报
    String PERIOD_year_half = "2002-2174"; //半年报
    String PERIOD_year = "2002-2175"; //年报
    String PERIOD_day = "2002-2176"; //日报
    String PERIOD_notice = "2002-2177"; //临时公告
    String PERIOD_recruit = "2002-2180"; //招募说明书全文
    String PERIOD_recruit_abstract = "2002-2181"; //招募说明书摘要
    /**
     * The week code 2078 lies outside the 2170-2181 run used by the other report periods. Code
     * order within a group does not follow period length, so sort or range logic cannot rely on
     * it.
     */
    String PERIOD_week = "2002-2078"; //周报
    /*
     * 月度
     */
    String PERIOD_M01 = "2002-2051"; //1月
    /**
     * Month codes follow 2050 plus the month number: M02 is 2052, M07 is 2057 and M12 is 2062.
     */
    String PERIOD_M02 = "2002-2052"; //2月
    String PERIOD_M03 = "2002-2053"; //三月
    String PERIOD_M04 = "2002-2054"; //四月
    String PERIOD_M05 = "2002-2055"; //五月
    String PERIOD_M06 = "2002-2056"; //六月
    String PERIOD_M07 = "2002-2057"; //七月
    String PERIOD_M08 = "2002-2058"; //八月
    String PERIOD_M09 = "2002-2059"; //九月
    String PERIOD_M10 = "2002-2060"; //十月
    String PERIOD_M11 = "2002-2061"; //十一月
    String PERIOD_M12 = "2002-2062"; //十二月
  //自愿披露（公告）
    String PERIOD_ZPBG = "2002-2178"; 

	/** 布尔值*/
    String BOOLEAN = "2004";
    String BOOLEAN_true = "2004-2160";//是
    String BOOLEAN_false = "2004-2161";//否

    /** 通用状态*/
    String STATE = "2009";
    String STATE_guidang = "2009-0001";//归档
    String STATE_dongjie = "2009-0002"; //冻结
    String STATE_bianji = "2009-0003";//编辑
    String STATE_shenhetongguo = "2009-0005";//审核通过
    String STATE_shenhebutongguo= "2009-0006";//审核不通过
    String STATE_xiuzheng= "2009-0007";//修正
    String STATE_tijiao= "2009-0008";//提交
    String STATE_signed= "2009-0009";//签名
    String STATE_tuoGuanRenCheck= "2009-0010";//托管人审核
    String STATE_afreshCheck= "2009-0011";//重新审核
    String STATE_shangbaochenggong= "2009-0012";//上报成功
 
    /** 通用节点状态*/
    String ITEM_STATE = "2013";
    String ITEM_STATE_edit = "2013-0010";//编辑
    String ITEM_STATE_affirm = "2013-0020";//确认
    String ITEM_STATE_shenhebutongguo = "2013-0030";//审核不通过
    String ITEM_STATE_yemianshenhetongguo = "2013-0031";//页面级审核通过
    String ITEM_STATE_yemianshenhebutongguo = "2013-0032";//页面级审核不通过
    String ITEM_STATE_xiuzheng = "2013-0040";//修正
    String ITEM_STATE_shenhetongguo = "2013-0050";//审核通过
    /**传阅与接收 、其他旧人员 起草人、审核人、批准人 */
    String OLD_PERSION_Y01_Y02 = "Y01-Y02";
    /** 定期报告附数据表-年度末状况表 */
    String OLD_PENSION_Y05_Y13 = "Y05-Y13";
    /** 定期报告附数据表-本期末明细情况 */
    String OLD_PENSION_Y06_Y07 = "Y06-Y07";
    /** 定期报告附数据表-期末基金投资分布表 */
    String OLD_PENSION_Y03 = "Y03";

    /** 文件类型*/
    String ARTICLE_TYPE = "2011";
    String ARTICLE_TYPE_pilufagui = "2011-1010";//披露法规
    String ARTICLE_TYPE_hangyeguifan = "2011-1020";//行业规范
    String ARTICLE_TYPE_buchongtongzhi = "2011-1030";//补充通知
    String ARTICLE_TYPE_kuaijizhunze = "2011-1040";//会计准则
    
    /** 规则状态*/
    String RULE_STATE = "2012";
    String RULE_STATE_xianxing = "2012-1010";//现行
    String RULE_STATE_feiqi= "2012-1020";//废弃

    /** 基金分级级别*/
	String FUND_SORT_LEVEL = "2016";
    String FUND_SORT_LEVEL_feifenjijijin= "2016-2400";//非分级基金
    String FUND_SORT_LEVEL_fenjijijin= "2016-2401";//分级基金
    String FUND_SORT_LEVEL_sanjijijin= "2016-2402";//三级基金
    /** 运行类型*/
	String RUN_TYPE_LEVEL = "2006";
    String RUN_TYPE_OPEN = "2006-2150";    //开放式基金    
    String RUN_TYPE_CLOSE = "2006-2151";   //封闭式基金
    String RUN_TYPE_50ETF = "2006-2152";    //50ETF基金
    String RUN_TYPE_LOF = "2006-2153";    //LOF
    String RUN_TYPE_CHUANGXIN = "2006-2154";//创新产品

    /*基金类型*/
	String FUND_TYPE = "2017";
	String FUND_TYPE_gupiao = "2017-2410";//股票型
	String FUND_TYPE_zhaiquan = "2017-2420";//债券型
	String FUND_TYPE_hunhe = "2017-2430";//混合型
	String FUND_TYPE_huobishichang = "2017-2440";//货币市场型
	/**
	 * This code has no FUND_ prefix, but it is in the FUND_TYPE group 2017, next to the other fund
	 * type codes.
	 */
	String TYPE_NotChoose ="2017-2400"; //不限
	String FUND_TYPE_qdii = "2017-2450"; //qdii型

	 /** 菜单_报送周期ENUM */
	String MENU_PERIOD = "2018";
	String MENU_PERIOD_jibao = "2018-2410"; //季报
	String MENU_PERIOD_bannianbao = "2018-2420"; //半年报
	String MENU_PERIOD_nianbao = "2018-2430"; //年报
	String MENU_PERIOD_ribao = "2018-2440"; //日报
	String MENU_PERIOD_linshigonggao= "2018-2450"; //临时公告
	String MENU_PERIOD_yuebao = "2018-2460"; //月报
	String MENU_PERIOD_recruit = "2018-2470";//招募说明书全文
	String MENU_PERIOD_recruit_abstract = "2018-2471";//招募说明书摘要
	String MENU_PERIOD_selfreports = "2018-0121";//自助披露
	String MENU_PERIOD_zhoubao = "2018-2480";//周报
	
	/** 数据精确度ENUM 2019*/
	String PRECISION_TYPE = "2019";
	String PRECISION_TYPE_number = "2019-2410";//数值
	String PRECISION_TYPE_percent = "2019-2420";//百分比
	/** 报表模板 审核流、挂接点 2022*/
	String TRANSFORM_NODE = "2022";
	String TRANSFORM_NODE_type1 = "2022-0010";//挂接点一
	String TRANSFORM_NODE_type2 = "2022-0020";//挂接点二
	String TRANSFORM_NODE_type3 = "2022-0030";//挂接点三
	String TRANSFORM_NODE_type4 = "2022-0040";//挂接点四
	
	/** 基准类型ENUM 2021*/
	String BENCHMARK_TYPE = "2021";
	String BENCHMARK_TYPE_hs300zs = "2021-0010"; //沪深300指数
	String BENCHMARK_TYPE_yhtyckll = "2021-0020"; //银行同业存款利率
	String BENCHMARK_TYPE_xhfszgA600zs = "2021-0030"; //新华富时中国A600指数
	String BENCHMARK_TYPE_xhfszggzzs = "2021-0040"; //新华富时中国国债指数
	String BENCHMARK_TYPE_xjsyl = "2021-0050"; //现金收益率
	String BENCHMARK_TYPE_zxbpqzzs = "2021-0060"; //中信标普全债指数
	String BENCHMARK_TYPE_zgzqzzs = "2021-0070"; //中国债券指数
	String BENCHMARK_TYPE_tyckxl = "2021-0080"; //同业存款效率
	String BENCHMARK_TYPE_hs300zssyl = "2021-0090"; //沪深300指数收益率
	String BENCHMARK_TYPE_zgzqzzssyl = "2021-0100"; //中国债券指数收益率
	
	/** 校验状态ENUM 2023*/
	String VERIFY_STATE = "2023";
	String VERIFY_STATE_weijiaoyan = "2023-0010"; //未校验
	String VERIFY_STATE_butongguo = "2023-0020"; //校验不通过
	String VERIFY_STATE_tongguo = "2023-0030"; //校验通过
	String VERIFY_STATE_jinggao = "2023-0040"; //校验警告
	
	/** 核对状态ENUM 2024*/
	String CHECK_STATE = "2024";
	String CHECK_STATE_wujizhuiweidang = "2024-0010";// 无机制追溯对
	String CHECK_STATE_weihedui = "2024-0020";// 未核对
	String CHECK_STATE_butongguo = "2024-0030";// 核对不通过
	String CHECK_STATE_tongguo = "2024-0040";// 核对通过
	String CHECK_STATE_jinggao = "2024-0050";// 核对警告
	
	/** 签名状态ENUM 2029*/
	String SIGN_STATE = "2029";
	String SIGN_STATE_weiqianming = "2029-0010";// 未签名
	String SIGN_STATE_yiqianming = "2029-0020";// 已签名
	
	/** 实例状态ENUM 2026*/
	String INSTANCE_STATE = "2026";
	String INSTANCE_STATE_daishenhe = "2026-0010";// 待审核
	String INSTANCE_STATE_yishentongguo = "2026-0020";// 已审通过
	String INSTANCE_STATE_ershentongguo = "2026-0030";// 二审通过
	String INSTANCE_STATE_ershenbutongguo = "2026-0040";// 二审未过
	String INSTANCE_STATE_yiqianming = "2026-0050";// 已签名
	
	/** 签名还是发送 */
	String SIGN_SEND_STATE = "2028";
	String SIGN_SEND_STATE_weisongchu = "2028-0010";// 未送出
	String SIGN_SEND_STATE_yisongchu = "2028-0020";// 已送出
	
	/**报告操作ENUM 2027*/  
	String REPORT_OPERATION = "2027";
	String REPORT_OPERATION_shyj = "2027-0010";// 生成审核意见
	String REPORT_OPERATION_shej = "2027-0020"; //生成审核贰级
	String REPORT_OPERATION_shyjhej = "2027-0030"; //生成审核意见贰级
	String REPORT_OPERATION_shqm = "2027-0040"; //生成审核签名印
	
	/*节点配置 节点类型*/
    String NODE_TYPE = "6024";
    String NODE_TYPE_start = "6024-0010";
    String NODE_TYPE_auditing = "6024-0020";
    String NODE_TYPE_end = "6024-0030";
	
    /** 精度 **/
    interface Criterion{
    	/**
    	 * This is the number of decimal places kept. At this scale 1/3 becomes 0.3333333333, which
    	 * is ten digits after the point.
    	 */
    	int baoLiuXiaoShuWei= 10;//保留10位小数
    }
    
    /** 字典日期类型的取值 */ 
    String DICT_QUARTER="quarter";
    String DICT_HALTYEAR="halfYear";
    String DICT_YEAR="year";
    //是否为季度末状态
    String DICT_DATE_TYPE_ONE="1";
    //是否为季度末状态
    String DICT_DATE_TYPE_TWO="2";
    //是否为半年末状态
    String DICT_DATE_TYPE_THREE="3";
    //是否为半年末状态
    String DICT_DATE_TYPE_FOUR="4";
    //是否为季度末且半年末状态
    String DICT_DATE_TYPE_FIVE="5";
  //是否为季度末且半年末状态
    String DICT_DATE_TYPE_SIX="6";
    //是否为季度末且年末状态
    String DICT_DATE_TYPE_SEVEN="7";
    //是否为季度末且年末状态
    String DICT_DATE_TYPE_EIGHT="8";
    
    
    /** 临时公告-公告类型 */
	String NOTICE_TYPE = "2040";
	/** 分红比例变更公告 */
	String NOTICE_TYPE_FHBSCJJFH = "2040-0006";
	/** 合并实控人 */
	String NOTICE_TYPE_HBSCJJSYZF = "2040-0007";
	/** 基金份额折算基金财务指标 */
	String NOTICE_TYPE_JJFEZZJJCW = "2040-0008";
	/** 合并实控人批量电子证照 */
	String NOTICE_TYPE_HBSCJJPLDJDZ = "2040-0009";
	
	/** 报告类型*/
	String DICT_LEIXING_FENGBISHI="2026-0001";
	String DICT_LEIXING_KAIFANGSHIHUOBI="2026-0002";
	String DICT_LEIXING_KAIFANGSHIFEIHUOBI="2026-0003";
	String DICT_LEIXING_FENJIJIJIN="2026-0004";
	/**
	 * Nested interfaces in an interface are implicitly public static. Their constants are reached
	 * through the nested name, for example Language.LANGUAGE_chinese, not directly as DictEnumCfg
	 * members.
	 */
	interface Language{
		/** 语言*/
		String LANGUAGE = "1998";
		String LANGUAGE_chinese = "1998-0001";//中文
		String LANGUAGE_english= "1998-0002";//英文
		
	}
	
	 /** 产品类型*/
    String PRODUCT_TYPE = "3010";
    String PRODUCT_DYNAMIC = "3010-0000";  //动态产品
    String PRODUCT_FUND = "3010-0001";      //公募基金
    String PRODUCT_ANNUITY = "3010-0002";   //企业年金
    String PRODUCT_SHEBAO = "3010-0003";    //单一社保
    String PRODUCT_JIHELICAI = "3010-0004"; //集合理财
    String PRODUCT_ZHUANHU1to1 ="3010-0005";//专户:1对1
    String PRODUCT_ZHUANHU1toMany ="3010-0006";//专户:1对多
	String PRODUCT_DINGXIANG ="3010-0007";//定向
	String PRODUCT_YANGLAOJIN ="3010-0008";//养老金产品
	String PRODUCT_BXZCGLJH ="3010-0010";//保险资产管理计划
	String PRODUCT_XINTUOJIHUA ="3010-0011";//信托计划
	String PRODUCT_JIJINZHUANHU="3010-0012";//基金专户
	String PRODUCT_JIJINZIGONGSI="3010-0013";//基金子公司
	String PRODUCT_QHZCGLJH="3010-0014";//期货资产管理计划
	String PRODUCT_ZQZCGLJH="3010-0015";//证券资产管理计划
	String PRODUCT_YHLCCP="3010-0016";//银行理财产品
	String PRODUCT_ZQTZJJ="3010-0017";//证券投资基金
	String PRODUCT_QTTZJJ="3010-0018";//其他投资基金
	String PRODUCT_CYTZJJ="3010-0019";//创业投资基金
	String PRODUCT_GQTZJJ="3010-0020";//股权投资基金
	String PRODUCT_QFII="3010-0021";//QFII
	String PRODUCT_QT="3010-0022";//其他
	
	/** 数据库类型 */
	String DB_MYSQL = "MySQL";
	String DB_SQLSERVER = "SQL-Server";
	String DB_ORACLE = "ORACLE";
	String DB_DB2 = "DB2";
	
	/**
	 * 其它基金份额数大类
	 */
	String FenJi="3020";//分级基金
	String BuFenJi="3020-1000";//不含分级基金
	/**
	 *岗位编号
	 */
	String Post = "3030";
	String Post_A = "3030-1010"; //正式岗
	String Post_B = "3030-1020"; //试用岗
	String Post_C = "3030-1030"; //代理岗
	
	/**
	 * 当日收益计算规则
	 */
	
	String Income = "2090";
	String Income_A = "2090-0001"; //当日收益定义0
	String Income_B = "2090-0002"; //当日收益定义T-1得收益
	String Income_C = "2090-0003"; //基金披露收益
	
	String Valuation_Date_Rule = "2091";
	String Valuation_Date_Rule_A = "2091-0001"; //估值日规则 业务配置
	String Valuation_Date_Rule_B = "2091-0002"; //估值日规则 日期偏移量
	/**
	 * 净值收益率型
	 */
	String JINGZHISHOUYI_TYPE = "9001";
	String JINGZHISHOUYI_TYPE_DEFAULT = "9001-0001";//默认
	String JINGZHISHOUYI_TYPE_FENJI = "9001-0002";//分级基金
	
	/**
	 * 模板
	 */
	String Template = "6020";
	String Template_qua = "6020-0000"; //季度报告
	String Template_day = "6020-0001"; //日报
	String Template_year = "6020-0002"; //年报
	String Template_interim = "6020-0003"; //临时报告
	String Template_sheBao_interim = "6010-0012"; //社保临时报告
	String Template_month = "6020-0004"; //月度报告
	String Template_selfReport = "6010-0011"; //自助披露
	String Template_yangLaojin = "6020-0005"; //养老金
	
	/**
	 * 日估值日定义
	 */
	
	String Daily_Valuation_Date_Rule = "2092";
	String Daily_Valuation_Date_Rule_T = "2092-0001"; //T 日
	String Daily_Valuation_Date_Rule_T_1 = "2092-0002"; //T-1  日
	

	/**
	 * This interface holds two groups: OPER_TYPE 2010 codes for the kind of action, and LOG 2014
	 * codes for the kind of record acted on.
	 */
	interface LogInfo {
		String OPER_TYPE = "2010";
		String OPER_TYP_save = "2010-1010";//保存
		String OPER_TYP_update = "2010-1020";//修改
		String OPER_TYP_delete = "2010-1030";//删除
		String OPER_TYP_certificate = "2010-1040";//归档
		String OPER_TYP_auditing = "2010-1050";//审核
		String OPER_TYP_submit = "2010-1060"; //提交
		String OPER_TYP_upload = "2010-1070"; //上传
		String OPER_TYP_sign = "2010-1080";//签名
		String OPER_TYP_bind = "2010-1090"; //下载
		String OPER_TYP_cancel= "2010-1100"; //删除下载
		String OPER_TYP_batchimport="2010-1101";//批量导入

		/**操作类型*/
		String LOG = "2014";
		String LOG_managerInfo = "2014-0010";//基金管理公司基本信息
		String LOG_qdiiInfo = "2014-0020";//qdii基金管理公司基本信息
		String LOG_trustee = "2014-0030";//基金托管人信息
		String LOG_product = "2014-0040";//产品
		String LOG_financeDtYear = "2014-0050";//年度财务数据表
		String LOG_commissionAgency = "2014-0060";//委托证券投资顾问协议的投资顾问基本信息
		String LOG_holiday = "2014-0070";//节假日
		String LOG_fundManagerInfo = "2014-0080";//基金经理
		String LOG_valuationLibrary = "2014-0090";//估值库
		String LOG_template = "2014-0100";//模板
		String LOG_user = "2014-0110";//用户
		String LOG_role = "2014-0120";//角色
		String LOG_postManagement = "2014-0130";//岗位管理
		String LOG_flow = "2014-0140";//工作流
		String LOG_fundGraphData = "2014-0160";//基金标准数据KEY配置
		String LOG_fundHoliday = "2014-0170";//基金节假日
		String LOG_fundPrecision = "2014-0180";//模板自定精准度类型
		String LOG_fenJi = "2014-0200";//产品份额分级
		String LOG_productHoliday = "2014-0210"; //产品缺失节假日维护
		String LOG_report = "2014-0220"; //报告
		String LOG_reportBackUp = "2014-0230"; //报告备份
		String LOG_reportImage = "2014-0240"; //报告修正意见图片
		String LOG_reportState = "2014-0250"; //报告状态
		String LOG_jsgl = "2014-0260"; //角色管理
		String LOG_privilege = "2014-0270"; //权限
		String LOG_taxonomyConf = "2014-0300"; //分类
		String LOG_fundPrecision_product = "2014-2031";//产品定制精准度
		String LOG_valueLine = "2014-0310";//估值线
		String LOG_auditNote = "2014-0320";//审核备注
		String LOG_joinUserProPost = "2014-0330";	//岗位与用户的添加
		String LOG_user_role = "2014-0331";	//用户与角色绑定关系的维护
		String LOG_postTemplate = "2014-0332";	//岗位与模板的绑定关系的维护
		String LOG_fianacedtyear_product = "2014-0333";	//年报产品维护
		String LOG_product_template = "2014-0334"; //产品与模板绑定关系维护
		String LOG_product_guanlimianban = "2014-0335"; //产品管理面板
		String LOG_finaceAffiliated = "2014-0336"; //财务附件信息
		String LOG_pro_copy_task = "2014-0400"; //模板产品拷贝任务
		String LOG_pro_copy_sub_task = "2014-0401"; //模板产品拷贝子任务
		
		String LOG_law_office_info="2014-0402";//法律事务所维护
	    String LOG_accountant_office_info="2014-0403";//会计师事务所维护
	    String LOG_registrationAgencies="2014-0404";//登记机构维护
	    String LOG_batchReport="2014-0405";//批量导入文件日志
	}
	
	/**
	 * 管理人类型
	 * 客户，资管
	 */
	interface ManagerInfoEnum{
		String MANAGER_TYPE = "1999";
		String MANAGER_customer = "1999-0010";//客户
		String MANAGER_invest = "1999-0020"; //资管
		
	}
	
	/**   字典表精准度 */
	interface FundPrecision{
		String abandon_type="2015";
		String abandon_rounded="2015-0001";//四舍五入
		String dataType = "2016";
		String dataType_one = "2016-0001";//数值
		/**
		 * Convert between the two forms exactly once in each direction: divide by 100 on the way
		 * in (1.12 becomes 0.0112) and multiply by 100 on the way out. Dividing twice gives
		 * 0.000112.
		 */
		String dataType_two = "2016-0002";//百分比(基金披露的百分比,如入为1.12%=1.12;在系统内为0.0112)
	}
	
	interface PictureType{
		String PictureType="9696";
		/** 资委托日图数据 */
		String PictureType_ZiWeiTuoRiTuShuJu ="9696-0001";
		/** 本彩五年度图数据 */
		String PictureType_BenCaiWuNianDuTuShuJu = "9696-0002";
	}

	/** 产品运行状态 */
	interface ProductValidity{
		/**在场*/
		String zaiChang = "8001-0001";
		/**清盘*/
		String qingPan = "8001-0002"; 
		
	}

	/**
	 * These two codes share group 2025. PRODUCTHOLIDAY_UNWANTEDHOLIDAY and
	 * PRODUCTHOLIDAY_MISSINGHOLIDAY are distinct values, so a single product holiday entry carries
	 * one or the other.
	 */
	interface ProductHoliday{
		String PRODUCTHOLIDAY="2025";
		String PRODUCTHOLIDAY_UNWANTEDHOLIDAY ="2025-2010";//不需要假期
		String PRODUCTHOLIDAY_MISSINGHOLIDAY ="2025-2020";//缺失假期
		
	}
	/**岗位属性字典*/
	interface PostManagement{
		/** 通用岗位*/
		String type_tongYong ="8080-0000";
		/** 非通用岗位*/
		String type_feiTongYong="8080-0001";
	}
	
	/**转型*/
	interface ZhuanXing{
		/** 转型前*/
		String zhuanXingQian="6001-0001";
		/** 转型中*/
		String zhuanXingZhong="6001-0002";
		/** 转型后*/
		String zhuanXingHou="6001-0003";
		/**分级后*/
		String fenJiHou = "6001-0004";
		
	}
}
