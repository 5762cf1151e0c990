package net.obsavex.report.util;

/**
 * 静态的概念id或其它适用的名称
 */
public interface ConceptIdConstants {
    // 公告名称概念id
    String gongGaoMingCheng = "cfid-gcd_GongGaoMingCheng";
    // 送出日期概念id
    String songChuRiQi = "cfid-gcd_SongChuRiQi";

    //公告发布日期
    String GongGaoFaBuRiQi = "cfid-gcd_GongGaoFaBuRiQi";

    // 基金简称概念id
    String jiJinJianCheng = "cfid-fgi_JiJinJianCheng";

    // 基金名称概念id
    String jiJinMingCheng = "cfid-fgi_JiJinMingCheng";

    // 基金合同生效日
    String jiJinHeTongShengXiaoRi = "cfid-fgi_JiJinHeTongShengXiaoRi";

    // 基金代码(可能存在)
    String jiJinJiaoYiDaiMa = "cfid-fgi_JiJinJiaoYiDaiMa";

    // 基金公告分类编码
    String jiJinGongGaoXinXiFenLeiBianMa = "cfid-gcd_JiJinGongGaoXinXiFenLeiBianMa";

    // 重要提示
    String zhongYaoTiShi = "cfid-gcd_ZhongYaoTiShi";

    // 公告标识
    String gongGaoBiaoShi = "cfid-gcd_GongGaoBiaoShi";

    // 报告期截止日
    String baoGaoQiJianJieShuRiQi = "cfid-pt_BaoGaoQiJianJieShuRiQi";

    // 报告期开始日
    String baoGaoQiJianKaiShiRiQi = "cfid-pt_BaoGaoQiJianKaiShiRiQi";

    // 基金运作方式
    String jiJinYunZuoFangShi = "cfid-fgi_JiJinYunZuoFangShi";

    // 基金保证人名称
    String jiJinBaoZhengRenMingCheng = "JiJinBaoZhengRenMingCheng";

    // 基金类别
    String jiJinLeiBie = "cfid-fgi_JiJinLeiBie";

    // 是否分级
    String shiFouFenJi = "cfid-fgi_ShiFouFenJi";

    // 基金前端(后端)交易代码
    String startCode = "cfid-fgi_JiJinQianDuanJiaoYiDaiMa";
    /**
     * Back-end counterpart of startCode above; the two values differ only in QianDuan versus
     * HouDuan, so a typo here silently points at the front-end id or at nothing. They are separate
     * from jiJinJiaoYiDaiMa, which has its own value, so code that wants any trading code must ask
     * for each key on its own.
     */
    String endCode = "cfid-fgi_JiJinHouDuanJiaoYiDaiMa";

    //图名称：走势图，柱状图
    String tuMingCheng_zouShiTu = "cfid-pt_HTSXYLJJFEJZBDJYTQYJBJJZDBDBJTuMingCheng";
    /**
     * Title id of the bar chart. Its value uses the same "cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJ"
     * prefix as Fund.zhuZhuangTuNianFen, zhuZhuangTuZengZhangLv, zhuZhuangTuShouYiLv and
     * zhuZhuangHuoBiTuShouYiLv. Fund.zhuZhuangTuTuShuJu is written out in full and does not share
     * that prefix. The trend-chart title above shares its prefix with Fund.zouShiTuRiQi in the
     * same way. Both titles live at the top level rather than in Fund, so a renamed chart prefix
     * has to be changed in two places.
     */
    String tuMingCheng_zhuZhuangTu = "cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJTuMingCheng";

    //基金保证人名称
    String fgi_jiJinBaoZhengRenMingCheng = "cfid-fgi_JiJinBaoZhengRenMingCheng";

    //基金合同存续期间
    String JiJinHeTongCunXuQiJian = "cfid-fgi_JiJinHeTongCunXuQiJian";

    //上市交易的地点
    String ShangShiJiaoYiDeDiDian = "cfid-ie_ShangShiJiaoYiDeDiDian";

    //上市交易的日期和时间
    String ShangShiJiaoYiDeRiQiHeShiJian = "cfid-ie_ShangShiJiaoYiDeRiQiHeShiJian";

    //场内简称
    String ChangNeiJianCheng = "cfid-fgi_ChangNeiJianCheng";

    //转型日
    String ZhuanXingRi = "cfid-fgi_ZhuanXingRiQi";

    //GBICC招募说明书送出日期
    String OBSAVEXZhaoMuShuoMingShuSongChuRiQi = "FP_OBSAVEXZhaoMuShuoMingShuSongChuRiQi";

    //该基金是否为三型基金
    String GaiJiJinShiFouWeiSanXingJiJin = "cfid-fgi_GaiJiJinShiFouWeiSanXingJiJin";
    //该基金报告内是否转型
    String GaiJiJinBaoGaoNeiShiFouZhuanXing = "cfid-fgi_GaiJiJinBaoGaoNeiShiFouZhuanXing";

    //该基金是否为ETF
    String GaiJiJinShiFouWeiETF = "cfid-fgi_GaiJiJinShiFouWeiETF";

    //该基金是否为指数基金
    String GaiJiJinShiFouWeiZhiShuJiJin = "cfid-fgi_GaiJiJinShiFouWeiZhiShuJiJin";

    //该基金是否为上市基金
    String GaiJiJinShiFouWeiShangShiJiJin = "cfid-fgi_GaiJiJinShiFouWeiShangShiJiJin";

    //该基金是否为ETF联接基金
    String GaiJiJinShiFouWeiETFLianJieJiJin = "cfid-fgi_GaiJiJinShiFouWeiETFLianJieJiJin";

    //财务报表是否经过审计
    String CaiWuBaoBiaoShiFouJingGuoShenJi = "cfid-ar_CaiWuBaoBiaoShiFouJingGuoShenJi";

    //审计意见
    String ShenJiYiJian = "cfid-ar_ShenJiYiJian";

    //该指数基金是否兼具基金投资和指数投资
    String GaiZhiShuJiJinShiFouJianJuJiJiTouZiHeZhiShuTouZi = "cfid-fgi_GaiZhiShuJiJinShiFouJianJuJiJiTouZiHeZhiShuTouZi";

    // 估值日
    String GuZhiRiQi = "cfid-ie_GuZhiRiQi";
    //封闭期节假日开始日期
    String FengBiQiJieJiaRiKaiShiRiQi = "cfid-ie_FengBiQiJieJiaRiKaiShiRiQi";
    //封闭期节假日结束日期
    String FengBiQiJieJiaRiJieShuRiQi = "cfid-ie_FengBiQiJieJiaRiJieShuRiQi";

    // 时间属性
    String ShiJianShuXing = "cfid-fgi_ShiJianShuXing";
    // 频度属性
    String PinDuShuXing = "cfid-fgi_PinDuShuXing";
    //每百份基金已实现收益
    String hundredConceptId = "cfid-ie_MeiBaiFenJiJinYiShiXianShouYi";
    //每万份净收益
    String tenThousandConceptId = "cfid-ie_MeiWanFenJingShouYi";
    //每百万基金已实现收益
    String millionConceptId = "cfid-ie_MeiBaiWanFenJiJinYiShiXianShouYi";

    //招募说明书（公告）名称
    String OBSAVEXZhaoMuShuoMingShuGongGaoMingCheng = "FP_OBSAVEXZhaoMuShuoMingShuGongGaoMingCheng";
    //招募说明书（公告）批次
    String OBSAVEXZhaoMuShuoMingShuGongGaoPiCi = "FP_OBSAVEXZhaoMuShuoMingShuGongGaoPiCi";
    //基金批准日期
    String OBSAVEXJiJinPiZhunRiQi = "FP_OBSAVEXJiJinPiZhunRiQi";
    //上期（季度、半年度、年度）报告期末日期
    String ShangQiBaoGaoQiMoRiQi = "FP_ShangQiBaoGaoQiMoRiQi";
    //招募说明书证监会设立批文
    String OBSAVEXZhaoMuShuoMingShuZhengJianHuiSheLiPiWen = "FP_OBSAVEXZhaoMuShuoMingShuZhengJianHuiSheLiPiWen";

    //社保基金概念：报告名称
    String SHEBAO_gongGaoMingCheng = "core_BaoGaoMingCheng";

    /**
     * 基金
     */
    interface Fund {
        /**
         * 图表类型的概念id
         */
        // 走势图-图数据
        String zouShiTuTuShuJu = "cfid-pt_HeTongShengXiaoYiLaiFenEJingZhiBianDongJiYuTongQiYeJiBiJiaoJiZhunDeBianDongBiJiao";

        // 走势图-日期
        String zouShiTuRiQi = "cfid-pt_HTSXYLJJFEJZBDJYTQYJBJJZDBDBJRiQi";

        // 走势图-净值增长率
        String zouShiTuZengZhangLv = "cfid-pt_HTSXYLJJFEJZBDJYTQYJBJJZDBDBJJiJinLeiJiFenEJingZhiZengZhangLv";

        // 走势图-收益率
        String zouShiTuShouYiLv = "cfid-pt_HTSXYLJJFEJZBDJYTQYJBJJZDBDBJYeJiBiJiaoJiZhunShouYiLv";

        // 走势图-货币收益率
        String zouShiTuHuoBiShouYiLv = "cfid-pt_HTSXYLJJFEJZBDJYTQYJBJJZDBDBJJiJinLeiJiJingZhiShouYiLv";

        // 柱状图-图数据
        String zhuZhuangTuTuShuJu = "cfid-pt_BenJiJinGuoWangSanNianMeiNianDeJingZhiZengZhangLvJiYuTongQiYeJiBiJiaoJiZhunDeShouYiLvBiJiao";

        // 柱状图-年份
        String zhuZhuangTuNianFen = "cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJNianFen";

        // 柱状图-净值增长率
        String zhuZhuangTuZengZhangLv = "cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJJiJinJingZhiZengZhangLv";

        // 柱状图-收益率
        String zhuZhuangTuShouYiLv = "cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJYeJiBiJiaoJiZhunShouYiLv";

        // 柱状或货币图-收益率
        String zhuZhuangHuoBiTuShouYiLv = "cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJJingZhiShouYiLv";

        /**
         * 管理人
         */
        interface GuanLiRen {
            /**
             * 基金管理人名称
             */
            String jiJinGuanLiRenMingCheng = "cfid-fgi_JiJinGuanLiRenMingCheng";
            /**
             * 信息披露义务人代码
             */
            String xinXiPiLuYiWuRenDaiMa = "cfid-gcd_XinXiPiLuYiWuRenDaiMa";
            /**
             * 基金管理人代码
             */
            String JiJinGuanLiRenDaiMa = "cfid-fgi_JiJinGuanLiRenDaiMa";
            /**
             * 基金管理人信息披露负责人
             */
            String JiJinGuanLiRenXinXiPiLuFuZeRen = "cfid-fgi_JiJinGuanLiRenXinXiPiLuFuZeRen";
            /**
             * 基金管理人联系电话
             */
            String JiJinGuanLiRenLianXiDianHua = "cfid-fgi_JiJinGuanLiRenLianXiDianHua";
            /**
             * 基金管理人电子邮箱
             */
            String JiJinGuanLiRenDianZiYouXiang = "cfid-fgi_JiJinGuanLiRenDianZiYouXiang";
            /**
             * 客户服务中心电话
             */
            String KeHuFuWuZhongXinDianHua = "cfid-gcd_KeHuFuWuZhongXinDianHua";
            /**
             * 基金管理人传真
             */
            String JiJinGuanLiRenChuanZhen = "cfid-fgi_JiJinGuanLiRenChuanZhen";
            /**
             * 基金管理人注册地址
             */
            String JiJinGuanLiRenZhuCeDiZhi = "cfid-fgi_JiJinGuanLiRenZhuCeDiZhi";
            /**
             * 基金管理人办公地址
             */
            String JiJinGuanLiRenBanGongDiZhi = "cfid-fgi_JiJinGuanLiRenBanGongDiZhi";
            /**
             * 基金管理人邮政编码
             */
            String JiJinGuanLiRenYouZhengBianMa = "cfid-fgi_JiJinGuanLiRenYouZhengBianMa";
            /**
             * 基金管理人法定代表人
             */
            String JiJinGuanLiRenFaDingDaiBiaoRen = "cfid-fgi_JiJinGuanLiRenFaDingDaiBiaoRen";
            /**
             * 基金管理人住所
             */
            String JiJinGuanLiRenZhuSuo = "cfid-fgi_JiJinGuanLiRenZhuSuo";
            /**
             * 基金管理人设立日期
             */
            String JiJinGuanLiRenSheLiRiQi = "cfid-fgi_JiJinGuanLiRenSheLiRiQi";
            /**
             * 基金管理人注册资本
             */
            String JiJinGuanLiRenZhuCeZiBen = "cfid-fgi_JiJinGuanLiRenZhuCeZiBen";
            /**
             * 基金管理人存续期间
             */
            String JiJinGuanLiRenCunXuQiJian = "cfid-fgi_JiJinGuanLiRenCunXuQiJian";
            /**
             * 基金管理人联系人
             */
            String JiJinGuanLiRenLianXiRen = "cfid-fgi_JiJinGuanLiRenLianXiRen";
            /**
             * 基金管理人股权结构
             */
            String OBSAVEXJiJinGuanLiRenGuQuanJieGouTuple = "FP_OBSAVEXJiJinGuanLiRenGuQuanJieGouTuple";
            /**
             * 基金管理人股权结构股东名称
             */
            String OBSAVEXJiJinGuanLiRenGuQuanJieGouGuDongMingCheng = "FP_OBSAVEXJiJinGuanLiRenGuQuanJieGouGuDongMingCheng";
            /**
             * 基金管理人股权结构股权比例
             */
            String OBSAVEXJiJinGuanLiRenGuQuanJieGouGuQuanBiLi = "FP_OBSAVEXJiJinGuanLiRenGuQuanJieGouGuQuanBiLi";
            /**
             * 直销机构联系人
             */
            String ZhiXiaoJiGouLianXiRen = "cfid-fgi_ZhiXiaoJiGouLianXiRen";
            /**
             * 直销机构客户服务电话
             */
            String OBSAVEXZhiXiaoJiGouKeHuFuWuDianHua = "FP_OBSAVEXZhiXiaoJiGouKeHuFuWuDianHua";
            /**
             * 直销机构网址
             */
            String OBSAVEXZhiXiaoJiGouWangZhi = "FP_OBSAVEXZhiXiaoJiGouWangZhi";
            /**
             * 直销机构备注
             */
            String OBSAVEXZhiXiaoJiGouBeiZhu = "FP_OBSAVEXZhiXiaoJiGouBeiZhu";
            /**
             * 招募说明书证监会批文
             */
            String OBSAVEXZhaoMuShuoMingShuZhengJianHuiPiWen = "FP_OBSAVEXZhaoMuShuoMingShuZhengJianHuiPiWen";
            /**
             * 直销机构电话
             */
            String ZhiXiaoJiGouDianHua = "cfid-fgi_ZhiXiaoJiGouDianHua";
            /**
             * 直销机构传真
             */
            String ZhiXiaoJiGouChuanZhen = "cfid-fgi_ZhiXiaoJiGouChuanZhen";
        }

        /**
         * 托管人
         */
        interface TuoGuanRen {
            /**
             * 基金托管人名称
             */
            String jiJinTuoGuanRenMingCheng = "cfid-fgi_JiJinTuoGuanRenMingCheng";
            /**
             * 基金托管人代码
             */
            String JiJinTuoGuanRenDaiMa = "cfid-fgi_JiJinTuoGuanRenDaiMa";
            /**
             * 基金托管人信息披露负责人
             */
            String JiJinTuoGuanRenXinXiPiLuFuZeRen = "cfid-fgi_JiJinTuoGuanRenXinXiPiLuFuZeRen";
            /**
             * 基金托管人联系电话
             */
            String JiJinTuoGuanRenLianXiDianHua = "cfid-fgi_JiJinTuoGuanRenLianXiDianHua";
            /**
             * 基金托管人电子邮箱
             */
            String JiJinTuoGuanRenDianZiYouXiang = "cfid-fgi_JiJinTuoGuanRenDianZiYouXiang";
            /**
             * 基金托管人客户服务电话
             */
            String JiJinTuoGuanRenKeHuFuWuDianHua = "cfid-fgi_JiJinTuoGuanRenKeHuFuWuDianHua";
            /**
             * 基金托管人传真
             */
            String JiJinTuoGuanRenChuanZhen = "cfid-fgi_JiJinTuoGuanRenChuanZhen";
            /**
             * 基金托管人注册地址
             */
            String JiJinTuoGuanRenZhuCeDiZhi = "cfid-fgi_JiJinTuoGuanRenZhuCeDiZhi";
            /**
             * 基金托管人办公地址
             */
            String JiJinTuoGuanRenBanGongDiZhi = "cfid-fgi_JiJinTuoGuanRenBanGongDiZhi";
            /**
             * 基金托管人邮政编码
             */
            String JiJinTuoGuanRenYouZhengBianMa = "cfid-fgi_JiJinTuoGuanRenYouZhengBianMa";
            /**
             * 基金托管人法定代表人
             */
            String JiJinTuoGuanRenFaDingDaiBiaoRen = "cfid-fgi_JiJinTuoGuanRenFaDingDaiBiaoRen";
            /**
             * 基金托管人成立日期
             */
            String JiJinTuoGuanRenChengLiRiQi = "cfid-fgi_JiJinTuoGuanRenChengLiRiQi";
            /**
             * 基金托管人批准设立机关和批准设立文号
             */
            String OBSAVEXJiJinTuoGuanRenPiZhunSheLiJiGuanHePiZhunSheLiWenHao = "FP_OBSAVEXJiJinTuoGuanRenPiZhunSheLiJiGuanHePiZhunSheLiWenHao";
            /**
             * 基金托管人基金托管业务批准文号
             */
            String OBSAVEXJiJinTuoGuanRenJiJinTuoGuanYeWuPiZhunWenHao = "FP_OBSAVEXJiJinTuoGuanRenJiJinTuoGuanYeWuPiZhunWenHao";
            /**
             * 基金托管人注册资本
             */
            String JiJinTuoGuanRenZhuCeZiBen = "cfid-fgi_JiJinTuoGuanRenZhuCeZiBen";
            /**
             * 基金托管人存续期间
             */
            String JiJinTuoGuanRenCunXuQiJian = "cfid-fgi_JiJinTuoGuanRenCunXuQiJian";
            /**
             * 基金托管人联系人
             */
            String OBSAVEXJiJinTuoGuanRenLianXiRen = "FP_OBSAVEXJiJinTuoGuanRenLianXiRen";
            /**
             * 基金托管人基本情况备注
             */
            String OBSAVEXJiJinTuoGuanRenJiBenQingKuangBeiZhu = "FP_OBSAVEXJiJinTuoGuanRenJiBenQingKuangBeiZhu";

        }

        /**
         * 注册登记机构
         */
        interface ZhuCeDengJiJiGou {
            /**
             * 份额登记机构名称
             */
            String OBSAVEXFenEDengJiJiGouMingCheng = "FP_OBSAVEXFenEDengJiJiGouMingCheng";

            /**
             * 份额登记机构住所
             */
            String OBSAVEXFenEDengJiJiGouZhuSuo = "FP_OBSAVEXFenEDengJiJiGouZhuSuo";

            /**
             * 份额登记机构办公地址
             */
            String OBSAVEXFenEDengJiJiGouBanGongDiZhi = "FP_OBSAVEXFenEDengJiJiGouBanGongDiZhi";

            /**
             * 份额登记机构法定代表人
             */
            String OBSAVEXFenEDengJiJiGouBanGongFaDingDaiBiaoRen = "FP_OBSAVEXFenEDengJiJiGouBanGongFaDingDaiBiaoRen";

            /**
             * 份额登记机构电话
             */
            String OBSAVEXFenEDengJiJiGouBanGongDianHua = "FP_OBSAVEXFenEDengJiJiGouBanGongDianHua";

            /**
             * 份额登记机构传真
             */
            String OBSAVEXFenEDengJiJiGouBanGongChuanZhen = "FP_OBSAVEXFenEDengJiJiGouBanGongChuanZhen";

            /**
             * 份额登记机构联系人
             */
            String OBSAVEXFenEDengJiJiGouBanGongLianXiRen = "FP_OBSAVEXFenEDengJiJiGouBanGongLianXiRen";

        }

        /**
         * 会计师事务所
         */
        interface KuaiJiShiShiWuSuo {
            /**
             * 审计基金财产的会计师事务所名称
             */
            String OBSAVEXShenJiJiJinCaiChanDeHuiJiShiShiWuSuoMingCheng = "FP_OBSAVEXShenJiJiJinCaiChanDeHuiJiShiShiWuSuoMingCheng";

            /**
             * 审计基金财产的会计师事务所住所
             */
            String OBSAVEXShenJiJiJinCaiChanDeHuiJiShiShiWuSuoZhuSuo = "FP_OBSAVEXShenJiJiJinCaiChanDeHuiJiShiShiWuSuoZhuSuo";

            /**
             * 审计基金财产的会计师事务所办公地址
             */
            String OBSAVEXShenJiJiJinCaiChanDeHuiJiShiShiWuSuoBanGongDiZhi = "FP_OBSAVEXShenJiJiJinCaiChanDeHuiJiShiShiWuSuoBanGongDiZhi";

            /**
             * 审计基金财产的会计师事务所首席合伙人
             */
            String OBSAVEXShenJiJiJinCaiChanDeHuiJiShiShiWuSuoShouXiHeHuoRen = "FP_OBSAVEXShenJiJiJinCaiChanDeHuiJiShiShiWuSuoShouXiHeHuoRen";

            /**
             * 审计基金财产的会计师事务所电话
             */
            String OBSAVEXShenJiJiJinCaiChanDeHuiJiShiShiWuSuoDianHua = "FP_OBSAVEXShenJiJiJinCaiChanDeHuiJiShiShiWuSuoDianHua";

            /**
             * 审计基金财产的会计师事务所传真
             */
            String OBSAVEXShenJiJiJinCaiChanDeHuiJiShiShiWuSuoChuanZhen = "FP_OBSAVEXShenJiJiJinCaiChanDeHuiJiShiShiWuSuoChuanZhen";

            /**
             * 审计基金财产的会计师事务所联系人
             */
            String OBSAVEXShenJiJiJinCaiChanDeHuiJiShiShiWuSuoLianXiRen = "FP_OBSAVEXShenJiJiJinCaiChanDeHuiJiShiShiWuSuoLianXiRen";

            /**
             * 审计基金财产的会计师事务所经办注册会计师
             */
            String OBSAVEXShenJiJiJinCaiChanDeHuiJiShiShiWuSuoJingBanZhuCeHuiJiShi = "FP_OBSAVEXShenJiJiJinCaiChanDeHuiJiShiShiWuSuoJingBanZhuCeHuiJiShi";
        }

        /**
         * 律师事务所
         */
        interface LvShiShiWuSuo {
            /**
             * 出具法律意见书的律师事务所名称
             */
            String OBSAVEXChuJuFaLvYiJianShuDeLvShiShiWuSuoMingCheng = "FP_OBSAVEXChuJuFaLvYiJianShuDeLvShiShiWuSuoMingCheng";

            /**
             * 出具法律意见书的律师事务所住所
             */
            String OBSAVEXChuJuFaLvYiJianShuDeLvShiShiWuSuoZhuSuo = "FP_OBSAVEXChuJuFaLvYiJianShuDeLvShiShiWuSuoZhuSuo";

            /**
             * 出具法律意见书的律师事务所办公地址
             */
            String OBSAVEXChuJuFaLvYiJianShuDeLvShiShiWuSuoBanGongDiZhi = "FP_OBSAVEXChuJuFaLvYiJianShuDeLvShiShiWuSuoBanGongDiZhi";

            /**
             * 出具法律意见书的律师事务所负责人
             */
            String OBSAVEXChuJuFaLvYiJianShuDeLvShiShiWuSuoFuZeRen = "FP_OBSAVEXChuJuFaLvYiJianShuDeLvShiShiWuSuoFuZeRen";

            /**
             * 出具法律意见书的律师事务所电话
             */
            String OBSAVEXChuJuFaLvYiJianShuDeLvShiShiWuSuoDianHua = "FP_OBSAVEXChuJuFaLvYiJianShuDeLvShiShiWuSuoDianHua";

            /**
             * 出具法律意见书的律师事务所传真
             */
            String OBSAVEXChuJuFaLvYiJianShuDeLvShiShiWuSuoChuanZhen = "FP_OBSAVEXChuJuFaLvYiJianShuDeLvShiShiWuSuoChuanZhen";

            /**
             * 出具法律意见书的律师事务所联系人
             */
            String OBSAVEXChuJuFaLvYiJianShuDeLvShiShiWuSuoLianXiRen = "FP_OBSAVEXChuJuFaLvYiJianShuDeLvShiShiWuSuoLianXiRen";

            /**
             * 出具法律意见书的律师事务所经办律师
             */
            String OBSAVEXChuJuFaLvYiJianShuDeLvShiShiWuSuoJingBanLvShi = "FP_OBSAVEXChuJuFaLvYiJianShuDeLvShiShiWuSuoJingBanLvShi";
        }

        /**
         * 场外代销机构
         */
        interface DaiXiaoJiGou{
            /**
             * 场外代销机构信息
             */
            String OBSAVEXChangWaiDaiXiaoJiGouTuple = "FP_OBSAVEXChangWaiDaiXiaoJiGouTuple";
            /**
             * 序号
             */
            String OBSAVEXChangWaiDaiXiaoJiGouXuHao = "FP_OBSAVEXChangWaiDaiXiaoJiGouXuHao";

            /**
             * 场外代销机构名称
             */
            String OBSAVEXChangWaiDaiXiaoJiGouMingCheng = "FP_OBSAVEXChangWaiDaiXiaoJiGouMingCheng";

            /**
             * 住所
             */
            String OBSAVEXChangWaiDaiXiaoJiGouZhuSuo = "FP_OBSAVEXChangWaiDaiXiaoJiGouZhuSuo";

            /**
             * 办公地址
             */
            String OBSAVEXChangWaiDaiXiaoJiGouBanGongDiZhi = "FP_OBSAVEXChangWaiDaiXiaoJiGouBanGongDiZhi";

            /**
             * 法定代表人
             */
            String OBSAVEXChangWaiDaiXiaoJiGouFaDingDaiBiaoRen = "FP_OBSAVEXChangWaiDaiXiaoJiGouFaDingDaiBiaoRen";

            /**
             * 客户服务电话
             */
            String OBSAVEXChangWaiDaiXiaoJiGouKeHuFuWuDianHua = "FP_OBSAVEXChangWaiDaiXiaoJiGouKeHuFuWuDianHua";

            /**
             * 网址
             */
            String OBSAVEXChangWaiDaiXiaoJiGouWangZhi = "FP_OBSAVEXChangWaiDaiXiaoJiGouWangZhi";

            /*
             * 电话
             */
            String OBSAVEXChangWaiDaiXiaoJiGouDianHua = "FP_OBSAVEXChangWaiDaiXiaoJiGouDianHua";

            /*
             * 传真
             */
            String OBSAVEXChangWaiDaiXiaoJiGouChuanZhen = "FP_OBSAVEXChangWaiDaiXiaoJiGouChuanZhen";
        }



        /**
         * 基金QDII
         */
        interface FundQdii{
            //境外投资顾问信息
            String JinWaiTouZiGuWenXinXiTuple = "cfid-fgi_JinWaiTouZiGuWenXinXi";

            /**
             * Chinese-name id for one overseas investment adviser entry. It belongs to the group
             * keyed by JinWaiTouZiGuWenXinXiTuple above, whose value does not end in "Tuple" even
             * though its field name does. All adviser ids in this block use the "cfid-fgi_"
             * prefix.
             */
            String jinWaiTouZiGuWenZhongWenMingCheng = "cfid-fgi_JinWaiTouZiGuWenZhongWenMingCheng";

            /**
             * English-name id of the same adviser group. The field name keeps its extra "Z"
             * (ZYingWen), and the value repeats it exactly, so the two cannot be corrected
             * independently without changing which key is used.
             */
            String jinWaiTouZiGuWenZYingWenMingCheng = "cfid-fgi_JinWaiTouZiGuWenZYingWenMingCheng";

            /**
             * Registered-address id for the adviser entry. It sits next to the office address
             * below; the two are distinct keys and may hold different text for the same adviser.
             */
            String JinWaiTouZiGuWenZhuCeDiZhi = "cfid-fgi_JinWaiTouZiGuWenZhuCeDiZhi";

            /**
             * Office-address id for the adviser entry. Like the registered address above, its
             * value begins with "JinWai", which matches the group value.
             */
            String JinWaiTouZiGuWenBanGongDiZhi = "cfid-fgi_JinWaiTouZiGuWenBanGongDiZhi";

            /**
             * Postal-code id for the adviser entry. Here both the field name and the value begin
             * with "JingWai" rather than the "JinWai" used by the other adviser ids, so a search
             * by a shared prefix string will not find all of this group's ids.
             */
            String JingWaiTouZiGuWenYouZhengBianMa = "cfid-fgi_JingWaiTouZiGuWenYouZhengBianMa";

            //境外资产托管人信息
            String JingWaiZiChanTuoGuanRenXinXi = "cfid-fgi_JingWaiZiChanTuoGuanRenXinXi";

            /**
             * Chinese-name id for one overseas asset custodian entry, grouped under
             * JingWaiZiChanTuoGuanRenXinXi above. That group value has no "Tuple" suffix. Every
             * custodian id in this block starts with "cfid-fgi_JingWaiZiChanTuoGuanRen", so these
             * keys can be recognised by that prefix.
             */
            String jingWaiZiChanTuoGuanRenZhongWenMingCheng = "cfid-fgi_JingWaiZiChanTuoGuanRenZhongWenMingCheng";

            /**
             * English-name id of the custodian entry. It pairs with the Chinese-name id above, and
             * a report can carry either name or both as separate keys.
             */
            String jingWaiZiChanTuoGuanRenYingWenMingCheng = "cfid-fgi_JingWaiZiChanTuoGuanRenYingWenMingCheng";

            /**
             * Registered-address id of the custodian entry. It is separate from the office address
             * below.
             */
            String JingWaiZiChanTuoGuanRenZhuCeDiZhi = "cfid-fgi_JingWaiZiChanTuoGuanRenZhuCeDiZhi";

            /**
             * Office-address id of the custodian entry. Its role matches
             * JinWaiTouZiGuWenBanGongDiZhi in the adviser block, but the value differs, so the two
             * parties never collide on the same key.
             */
            String JingWaiZiChanTuoGuanRenBanGongDiZhi = "cfid-fgi_JingWaiZiChanTuoGuanRenBanGongDiZhi";

            /**
             * Postal-code id of the custodian entry, which closes the custodian block. Unlike the
             * adviser postal code, its value uses the same "JingWai" spelling as the rest of its
             * group.
             */
            String JingWaiZiChanTuoGuanRenYouZhengBianMa = "cfid-fgi_JingWaiZiChanTuoGuanRenYouZhengBianMa";
        }
    }

    /**
     * 集合理财
     */
    interface JiHeLiCai {
        // 走势图-图数据
        String zouShiTuTuShuJu = "sa_JiHeJiHuaLeiJiFenEJingZhiZengChangLvYuYeJiBiJiaoJiZhunShouYiLvDeLiShiZouShiDuiBiTuShuJu";

        // 走势图-日期
        String zouShiTuRiQi = "sa_JiHeJiHuaLeiJiFenEJingZhiZengChangLvYuYeJiBiJiaoJiZhunShouYiLvDeLiShiZouShiDuiBiTuShuJuRiQi";

        // 走势图-净值增长率
        String zouShiTuZengZhangLv = "sa_JiHeJiHuaLeiJiFenEJingZhiZengChangLvYuYeJiBiJiaoJiZhunShouYiLvDeLiShiZouShiDuiBiTuShuJuLeiJiFenEJinZhiZengZhangLv";

        // 走势图-收益率
        String zouShiTuShouYiLv = "sa_JiHeJiHuaLeiJiFenEJingZhiZengChangLvYuYeJiBiJiaoJiZhunShouYiLvDeLiShiZouShiDuiBiTuShuJuYeJiBiJiaoJiZhunShouYiLv";

        // 集合计划结构化信息开始
        // 集合计划名称
        String sa_JiHeJiHuaMingCheng = "sa_JiHeJiHuaMingCheng";

        // 集合计划类型
        String sa_JiHeJiHuaLeiXing = "sa_JiHeJiHuaLeiXing";
    }

    /**
     * 年金
     */
    interface NianJin {
        // 走势图-图数据
        String zouShiTuTuShuJu = "sa_ZiWeiTuoZhiRiQiBenZuHeZiChanJingZhiZengChangLvYuYeJiJiZhunShouYiLvZouShiBiJiaoTuTuple";

        // 走势图-日期
        String zouShiTuRiQi = "cfid-fgi_ShiJianShuXing";

        // 走势图-组合资产净值增长率
        String zouShiTuZengZhangLv = "sa_ZuHeZiChanJingZhiZengChangLv";

        // 走势图-业绩基准收益率
        String zouShiTuShouYiLv = "sa_YeJiJiZhunShouYiLv1";
    }

    /**
     * 私募
     */
    interface SiMu {
        // 成立日期
        String sa_ChengLiRiQi = "sa_ChengLiRiQi";

        // 成立规模
        String sa_ChengLiGuiMo = "sa_ChengLiGuiMo";

        // 存续期
        String sa_CunXuQi = "sa_CunXuQi";

        // 产品名称
        String sa_ChanPinMingCheng = "sa_ChanPinMingCheng";

        // 产品代码
        String sa_ChanPinDaiMa = "sa_ChanPinDaiMa";

        /**
         * 私募管理人
         */
        interface GuanLiRen {
            // 法定名称
            String sa_FaDingMingCheng = "sa_FaDingMingCheng";

            // 办公地址
            String sa_BanGongDiZhi = "sa_BanGongDiZhi";

            // 法定代表人
            String sa_FaDingDaiBiaoRen = "sa_FaDingDaiBiaoRen";

            // 联系电话
            String sa_GuanLiRenLianXiDianHua = "sa_GuanLiRenLianXiDianHua";

            // 传真
            String sa_GuanLiRenChuanZhen = "sa_GuanLiRenChuanZhen";

            // 联系人
            String sa_GuanLiRenLianXiRen = "sa_GuanLiRenLianXiRen";
        }

        /**
         * 私募托管人
         */
        interface TuoGuanRen {
            // 托管人名称
            String sa_TuoGuanRenMingCheng = "sa_TuoGuanRenMingCheng";

            // 办公地址
            String sa_TuoGuanRenBanGongDiZhi = "sa_TuoGuanRenBanGongDiZhi";

            // 法定代表人
            String sa_TuoGuanRenFaDingDaiBiaoRen = "sa_TuoGuanRenFaDingDaiBiaoRen";

            // 联系电话
            String sa_TuoGuanRenLianXiDianHua = "sa_TuoGuanRenLianXiDianHua";

            // 信息披露人
            String sa_TuoGuanRenXinXiPiLuRen = "sa_TuoGuanRenXinXiPiLuRen";
        }
    }

    /**
     * 专户
     */
    interface ZhuanHu {
        // 资产管理计划名称
        String sa_ZiChanGuanLiJiHuaMingCheng = "sa_ZiChanGuanLiJiHuaMingCheng";

        // 合同生效日期
        String sa_ZiChanGuanLiJiHuaHeTongShengXiaoRi = "sa_ZiChanGuanLiJiHuaHeTongShengXiaoRi";

        // 资产管理计划编码
        String sa_ZiChanDaiMa = "sa_ZiChanDaiMa";
    }

    /**
     * 专户121表
     */
    interface ZhuanHuOneTwoOne{
        //走势图数据
        String zouShiTuTuShuJu = "cfid-pt_HeTongShengXiaoYiLaiFenEJingZhiBianDongJiYuTongQiYeJiBiJiaoJiZhunDeBianDongBiJiao";
        //走势图日期
        String zouShiTuRiQi = "cfid-pt_HTSXYLJJFEJZBDJYTQYJBJJZDBDBJRiQi";

        /**
         * Cumulative net-value growth rate on the trend chart. The string is identical to
         * Fund.zouShiTuZengZhangLv, as are the group and date ids just above, so data keyed by
         * either constant is found by the other. Because each is its own literal, changing the
         * Fund value alone leaves this one unchanged. This interface has no counterpart of
         * Fund.zouShiTuHuoBiShouYiLv.
         */
        String zouShiTuZengZhangLv = "cfid-pt_HTSXYLJJFEJZBDJYTQYJBJJZDBDBJJiJinLeiJiFenEJingZhiZengZhangLv";

        /**
         * Benchmark-return id for the same trend chart; the string equals Fund.zouShiTuShouYiLv.
         * With the three ids above it, this completes the set of data-group, date, growth and
         * benchmark keys that the Fund trend chart also defines.
         */
        String zouShiTuShouYiLv = "cfid-pt_HTSXYLJJFEJZBDJYTQYJBJJZDBDBJYeJiBiJiaoJiZhunShouYiLv";

        //账户及投资状况表：组合仓位情况数据
        String accountZiWeiTuoRiQiShuJu = "sa_ZJZuHeCangWeiQingKuangTuple";

        /**
         * Date id for each row of the position-table group accountZiWeiTuoRiQiShuJu. The group
         * value ends in "QingKuangTuple", while its date, growth and benchmark ids share only the
         * shorter prefix "sa_ZJZuHeCangWei". The field names say ZengZhangLv but the values say
         * ZengChangLv, so search for the value string, not the field name, when tracing where a
         * key is read.
         */
        String accountZiWeiTuoRiQiShuJuRiQi = "sa_ZJZuHeCangWeiRiQi";

        //账户及投资状况表：净值增长率
        String accountZiWeiTuoRiQiShuJuJingZhiZengZhangLv = "sa_ZJZuHeCangWeiJingZhiZengChangLv";

        //账户及投资状况表：业绩基准增长率
        String accountZiWeiTuoRiQiShuJuJiZhunZengZhangLv = "sa_ZJZuHeCangWeiJiZhunZengChangLv";

        //账户及投资状况表：本财务年度数据
        String accountBenCaiWuNianDuShuJu = "sa_ZJBenCaiWuNianDuBenTouZiJiHuaJingZhiZengChangYuYeJiJiZhunShouYiLvBiJiaoTuple";

        /**
         * Date id for each row of the current-financial-year group accountBenCaiWuNianDuShuJu. The
         * group value ends in "Tuple", and its date, growth and benchmark ids are formed by
         * replacing "Tuple" with "RiQi", "JingZhiZengChangLv" and "JiZhunZengChangLv". Keep that
         * shared stem identical in all four values when editing any of them.
         */
        String accountBenCaiWuNianDuShuJuRiQi = "sa_ZJBenCaiWuNianDuBenTouZiJiHuaJingZhiZengChangYuYeJiJiZhunShouYiLvBiJiaoRiQi";

        //账户及投资状况表：本财务年度数据的净值增长率
        String accountBenCaiWuNianDuShuJuJingZhiZengZhangLv = "sa_ZJBenCaiWuNianDuBenTouZiJiHuaJingZhiZengChangYuYeJiJiZhunShouYiLvBiJiaoJingZhiZengChangLv";

        //账户及投资状况表：本财务年度数据的业绩基准增长率
        String accountBenCaiWuNianDuShuJuJiZhunZengZhangLv = "sa_ZJBenCaiWuNianDuBenTouZiJiHuaJingZhiZengChangYuYeJiJiZhunShouYiLvBiJiaoJiZhunZengChangLv";
    }
}
