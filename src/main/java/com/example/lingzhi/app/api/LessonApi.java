/*
 * Holds the client's endpoint addresses as public static final String constants, with no methods
 * and no mutable state, so callers only read its fields. All but two point at one HTTPS host under
 * either the app-server root or the online root. CESHIJIEKOU uses plain HTTP on a separate test
 * host, and WEBSOCKET uses the wss scheme. Each value is a string literal, so the compiler inlines
 * it into every class that reads it, and a changed URL takes effect only where those classes are
 * recompiled. Several names share an identical URL, so editing one leaves its twins unchanged.
 */
package com.example.lingzhi.app.api;

//定义接口
public class LessonApi {
    //测试接口
    public static final String CESHIJIEKOU = "http://test-server.example/sample-app/openBox/getUserPrizeList";
    /**
     * Reads from the recommend service, as YAOQINGXINXI and YAOQINGHAOYOULIST below do, but it is
     * declared before the block that the 代理设置 start comment opens. Unlike CESHIJIEKOU just above,
     * it uses HTTPS on the main host, so the two constants are not interchangeable.
     */
    public static final String PAOMADENGLIST = "https://www.lesson-api.example/app-server/recommend/redPacketRecords";

    //代理设置起始位置
    //邀请信息
    public static final String YAOQINGXINXI = "https://www.lesson-api.example/app-server/recommend/myInviteInfo";
    //邀请好友列表
    public static final String YAOQINGHAOYOULIST = "https://www.lesson-api.example/app-server/recommend/myFriends";
    //查询提现明细
    public static final String TIXIANZHANGDANCHAXUN = "https://www.lesson-api.example/app-server/withdraw/queryWithDrawBill";
    //提现参数
    public static final String API_CHAXUNTIXIANCANSHU = "https://www.lesson-api.example/app-server/withdraw/config";
    //提现
    public static final String API_TIXIANCART = "https://www.lesson-api.example/app-server/withdraw/doWithdraw";
    //计算分佣
    public static final String API_JISUANFENYONG = "https://www.lesson-api.example/app-server/withdraw/getFee";
    //解除分销关系
    public static final String API_FENXIAOJIECHU = "https://www.lesson-api.example/app-server/profit/relieveProxyRoleWithTeacher";
    //查询分销明细
    public static final String API_FENXIAOMINGXI = "https://www.lesson-api.example/app-server/profit/queryProxyDetail";
    //我的分销课程
    public static final String API_FENXIAOKECHI = "https://www.lesson-api.example/app-server/profit/queryMyProxyPool";
    //我的分销讲师
    public static final String API_FENXIAOLECTUERER = "https://www.lesson-api.example/app-server/profit/queryMyProxyTeachers";
    //用户达人角色检索
    public static final String API_YONGHUDAILI = "https://www.lesson-api.example/app-server/profit/queryProxyUserRole";

    //代理设置中止位置
    public static final String API_SETTINGSQUERYCONFIG = "https://www.lesson-api.example/app-server/settings/queryConfigGroup";
    /**
     * Phone-number login on the user service. API_SENDSMSCODE and API_USERCHECKSMSCODE further
     * down target separate user endpoints (sendSMSCode and checkPhoneLogin), so no URL here is
     * reused for the code-sending or checking steps.
     */
    public static final String API_PHONELOGIN = "https://www.lesson-api.example/app-server/user/phoneLogin";
    /**
     * Playback authorization is checked on the order service, not on the category service that
     * serves course lists such as API_COURSELIST. The name is spelled CHECKPALY, so a search for
     * CHECKPLAY will not find it.
     */
    public static final String API_CHECKPALY = "https://www.lesson-api.example/app-server/order/checkPlayAuth";
    //查询讲师认证状态
    public static final String API_QUERYTEEACHERSTATUS = "https://www.lesson-api.example/app-server/teacher/queryTeacherCertificationStatus";
    //升级
    public static final String API_NEW_XZ = "https://www.lesson-api.example/app-server/wap/upgrade";

    //同步应用版本
    public static final String API_WAPSYNCAPPVERSION = "https://www.lesson-api.example/app-server/wap/syncAppVersion";
    //获取配置
    public static final String API_WAP_GETSETTING = "https://www.lesson-api.example/app-server/wap/getSetting";
    //个人信息账户绑定查询
    public static final String API_ASSACCOUNT = "https://www.lesson-api.example/app-server/userInfo/associatedAccount";
    //身份验证
    public static final String API_VERIFYIDENTITY= "https://www.lesson-api.example/app-server/userInfo/verifyIdentity";
    //绑定手机号
    public static final String API_BINDINGPHONE= "https://www.lesson-api.example/app-server/user/bindingPhoneNumber";
    //绑定微信
    public static final String API_BINDINGWECHAT= "https://www.lesson-api.example/app-server/user/bindingWeChat";
    //查询绑定
    public static final String API_QUERY_BINDING = "https://www.lesson-api.example/app-server/user/queryBinding";
    //首页广告
    public static final String API_FINDBANNER = "https://www.lesson-api.example/app-server/index/findBanner";
    //微信授权
    public static final String API_WECHATAYTHORIZE = "https://www.lesson-api.example/app-server/user/weChatAuthorize";
    //微信点击登录时获取信息
    public static final String API_WECHATAYTHORIZELOGIN = "https://www.lesson-api.example/app-server/user/getWeChatAccessToken";
    //查询微信服务号
    public static final String API_WECHATAYTDEVELOP = "https://www.lesson-api.example/app-server/user/getWeChatDevelop";
    //发送验证码
    public static final String API_SENDSMSCODE= "https://www.lesson-api.example/app-server/user/sendSMSCode";
    //一键登录
    public static final String API_USERONECLICKLOGIN= "https://www.lesson-api.example/app-server/user/oneClickLogin";
    //一键登录手机号
    public static final String API_USERCLICKLOGINPHONE= "https://www.lesson-api.example/app-server/user/oneClickLoginPhone";
    //账户检查
    public static final String API_USERCHECKSMSCODE= "https://www.lesson-api.example/app-server/user/checkPhoneLogin";
    //账户绑定微信
    public static final String API_USERbindingwechat= "https://www.lesson-api.example/app-server/user/bindingWeChat";
    //退出登录
    public static final String TUICHUDENGLU = "https://www.lesson-api.example/app-server/user/loginOut";
    //或取推荐课程
    public static final String API_GUESSYOULIKEIT= "https://www.lesson-api.example/app-server/index/guessYouLikeIt";
    //查询是否为vip
    public static final String API_VIP_SELECTISVIP= "https://www.lesson-api.example/app-server/vip/selectIsVIP";
    //查询登录历史
    public static final String API_VIP_QUERLOGINHISTORY= "https://www.lesson-api.example/app-server/user/queryLoginHistory";
    //vip 兑换码
    public static final String API_VIP_DHM= "https://www.lesson-api.example/app-server/redeem/queryVipCode";
    //手机号验证
    public static final String API_PHONEVALI= "https://www.lesson-api.example/app-server/userInfo/phoneValidate";
    //查询解锁数量
    public static final String API_QUERRELEASELOCK= "https://www.lesson-api.example/app-server/category/queryReleaseLockNum";
    //解锁课程
    public static final String API_RELEASELOCK= "https://www.lesson-api.example/app-server/category/releaseLockCourse";
    //绑定银行卡
    public static final String API_BANGDINGYINHANGKA= "https://www.lesson-api.example/app-server/bankCard/bindBankCard";
    /**
     * First of four bankCard constants that have no comment. With API_BANGDINGYINHANGKA above,
     * they share the bankCard path on the app-server root, and this one ends in queryBankCardList.
     */
    public static final String API_SHIFOUBANGKA= "https://www.lesson-api.example/app-server/bankCard/queryBankCardList";
    /**
     * Uses the same bankCard service as the line above, but the queryCardInfo endpoint. It is
     * distinct from both the list query above and queryEnableBanks below, so each of them needs
     * its own request.
     */
    public static final String CARDSHIBIE= "https://www.lesson-api.example/app-server/bankCard/queryCardInfo";
    /**
     * Targets queryEnableBanks on the bankCard service, and no other constant in the class shares
     * this URL.
     */
    public static final String YHKLIEBIAO= "https://www.lesson-api.example/app-server/bankCard/queryEnableBanks";
    /**
     * unbindBankCard is the counterpart of the bindBankCard path in API_BANGDINGYINHANGKA. All
     * five bankCard constants hard-code the same service path, so a change to that path has to be
     * made in each of them.
     */
    public static final String JIECHUCARD= "https://www.lesson-api.example/app-server/bankCard/unbindBankCard";
    /**
     * vipInitialize lives on the vip service together with API_VIP_SELECTISVIP. Several VIP lists,
     * such as CXVIPMF, CXVIPZJ and CXHYJG, go through the wap service instead, and GMXFVIP goes
     * through the order service.
     */
    public static final String VIPCSH= "https://www.lesson-api.example/app-server/vip/vipInitialize";
    /**
     * Filters albums by attribute on the category service. API_CATEGORYID uses
     * getAlbumListByCategoryId and API_GETALBUMLSITBY uses getAlbumListByTeacher, so these three
     * album-list queries differ only in their last path segment.
     */
    public static final String API_ALBUMLISTBYATTR= "https://www.lesson-api.example/app-server/category/getAlbumListByAttr";
    /**
     * refurbish sits on the index service next to API_FINDBANNER and API_GUESSYOULIKEIT. The
     * constant name is spelled REFUBISH.
     */
    public static final String API_REFUBISH= "https://www.lesson-api.example/app-server/index/refurbish";
    /**
     * Fetches favorites of live courses, yet it uses the app-server root rather than the online
     * root that the live/ constants use. Its siblings API_GETFAVORITESCOURSE and
     * API_GETFAVORITESALBUM use the same favorite service path.
     */
    public static final String API_GETFAVORITES_BY_LIVE = "https://www.lesson-api.example/app-server/favorite/getFavoritesByLiveCourse";
    //绑定手机号
    public static final String API_BINDPHONE= "https://www.lesson-api.example/app-server/userInfo/bindingPhoneNumber";
    //获取父级分类
    public static final String API_PARENTCATGPRY= "https://www.lesson-api.example/app-server/category/getParentCategory";
    //根据目录Id或取专辑列表
    public static final String API_CATEGORYID= "https://www.lesson-api.example/app-server/category/getAlbumListByCategoryId";
    //随机专辑列表
    public static final String API_RANDOM_ALBUM= "https://www.lesson-api.example/app-server/category/randomAlbumList";
    //根据专辑id或取课程
    public static final String API_COURSELIST= "https://www.lesson-api.example/app-server/category/getCourseListByAlbumId";
    //获取课程字幕
    public static final String API_QUERYCOURSESUNTITLE= "https://www.lesson-api.example/app-server/category/queryCourseSubtitle";
    //获取专辑详情
    public static final String API_GETALBUMDETALS= "https://www.lesson-api.example/app-server/category/getAlbumDetails";
    //获取相关专辑
    public static final String API_GETRELATED= "https://www.lesson-api.example/app-server/category/getRelatedAlbum";
    //主页专题推荐
    public static final String API_INDEXDISPLAY= "https://www.lesson-api.example/app-server/category/indexDisplay";
    //获取所有专辑
    public static final String API_GETALLALBUM= "https://www.lesson-api.example/app-server/category/getAllAlbumByTeacher";
    //获取老师所有专辑
    public static final String API_GETALBUMLSITBY= "https://www.lesson-api.example/app-server/category/getAlbumListByTeacher";
    //查询讲师信息
    public static final String API_GETTEACHER= "https://www.lesson-api.example/app-server/teacher/getTeacher";
    //未读数量
    public static final String API_QUERYUNREAD= "https://www.lesson-api.example/app-server/push/queryUnreadCount";
    //助手
    public static final String API_QUERYASSISTAN= "https://www.lesson-api.example/app-server/push/queryAssistantNotify";
    //点赞通知
    public static final String API_QUERYPRAISE= "https://www.lesson-api.example/app-server/push/queryPraiseNotify";
    //评论通知
    public static final String API_QUERYCOMMENT= "https://www.lesson-api.example/app-server/push/queryCommentNotify";
    //系统通知
    public static final String API_QUERYSYSTEM = "https://www.lesson-api.example/app-server/push/querySystemNotify";
    //删除通知
    public static final String API_DELETE_NOTIF = "https://www.lesson-api.example/app-server/push/deleteNotify";
    //更新通知
    public static final String API_UPDATE = "https://www.lesson-api.example/app-server/push/updateNotify";
    //获取收藏数量
    public static final String API_CONCERNCOUNTS = "https://www.lesson-api.example/app-server/favorite/getFavoritesCounts";
    //热门搜索
    public static final String API_RESHOU = "https://www.lesson-api.example/app-server/search/getHostSearch";
    //添加或取消收藏
    public static final String API_ADDORCANCEL= "https://www.lesson-api.example/app-server/favorite/addOrCancelFavorite";
    //浏览记录维护
    public static final String API_BROWSERS = "https://www.lesson-api.example/app-server/listen/browsersMaintain";
    //保存播放历史
    public static final String API_SAVELISTEN = "https://www.lesson-api.example/app-server/listen/saveListenHistory";
    //查询播放历史
    public static final String LISHIJILU = "https://www.lesson-api.example/app-server/listen/findListenHistory";
    //删除播放历史
    public static final String DELECTHISTORY = "https://www.lesson-api.example/app-server/listen/deleteListenHistory";
    //移除收藏
    public static final String API_REMOVEFAVORITE = "https://www.lesson-api.example/app-server/favorite/removeFavorite/";
    //获取收藏的课程
    public static final String API_GETFAVORITESCOURSE = "https://www.lesson-api.example/app-server/favorite/getFavoritesByCourse";
    // 获取收藏的专辑
    public static final String API_GETFAVORITESALBUM = "https://www.lesson-api.example/app-server/favorite/getFavoritesByAlbum";
    //获取问答
    public static final String API_GETQUESTIONLIST= "https://www.lesson-api.example/app-server/text/getQuestionAnswerList";
    //获取热点频道
    public static final String API_FIND_TOP= "https://www.lesson-api.example/app-server/wap/findTopicById";
    //话题
    public static final String HUATI = "https://www.lesson-api.example/app-server/topic/findTopic";
    //添加修改反馈建议
    public static final String API_FEEDBACK= "https://www.lesson-api.example/app-server/text/feedBackAdvice";
    //帮助分类
    public static final String API_GETHELPCATEGORY= "https://www.lesson-api.example/app-server/text/getHelpCategory";
    //发布评论
    public static final String API_PUBLISHCOMMENT= "https://www.lesson-api.example/app-server/comment/publishComment";
    //获取评论回复列表
    public static final String API_COMMENTREPYLIST= "https://www.lesson-api.example/app-server/comment/getCommentReplyList";
    //获取评论列表
    public static final String API_COMMENTLIST= "https://www.lesson-api.example/app-server/comment/getCommentList";
    //根据课程查询评论
    public static final String API_QUERYCOMMENTSNUM = "https://www.lesson-api.example/app-server/comment/queryCommentsByCourseId";
    //点赞，取消点赞
    public static final String API_PRAISE= "https://www.lesson-api.example/app-server/comment/praise";
    //删除评论
    public static final String API_REMOECOMMENT= "https://www.lesson-api.example/app-server/comment/removeComment";
    //删除评论回复
    public static final String API_REMOECOMMENT_REPLY= "https://www.lesson-api.example/app-server/comment/removeCommentReply";
    //回复评论
    public static final String API_REPLYCOMMENT= "https://www.lesson-api.example/app-server/comment/replyComment";
    /**
     * findReplyList is a different endpoint from the getCommentReplyList one in
     * API_COMMENTREPYLIST. Both sit under comment on the app-server root, but the two constants
     * are not interchangeable.
     */
    public static final String API_FINDREPLY= "https://www.lesson-api.example/app-server/comment/findReplyList";
    /**
     * Has an identical URL to MEIRIJIANTINGFENLEI. It is not API_DEILYRECOMMENDATION, which uses
     * the index service and has no Category suffix.
     */
    public static final String API_DAILYRECOMMDATION= "https://www.lesson-api.example/app-server/category/dailyRecommendationCategory";
    /**
     * First of the order-service partner endpoints. API_PARTNERNEEDPAY, API_GENERATECODE and
     * CHAXUNZHISHIDASHI share its order path and differ only in the final segment.
     */
    public static final String API_BECOMEPARTNER= "https://www.lesson-api.example/app-server/order/becomePartner";
    /**
     * partnerNeedPay is a separate endpoint on the order service from the becomePartner one on the
     * line above.
     */
    public static final String API_PARTNERNEEDPAY= "https://www.lesson-api.example/app-server/order/partnerNeedPay";
    /**
     * generateReceiverCode on the order service, and no other constant in the class repeats this
     * URL.
     */
    public static final String API_GENERATECODE= "https://www.lesson-api.example/app-server/order/generateReceiverCode";
    /**
     * First of three concern-service constants. The counts and teacher-list constants follow it,
     * and all three differ only in the final path segment.
     */
    public static final String API_CONCERNOR = "https://www.lesson-api.example/app-server/concern/concernOrCancel";
    /**
     * getConcernCounts is on the concern service. API_CONCERNCOUNTS has a very similar name but
     * targets getFavoritesCounts on the favorite service, so the two should not be swapped.
     */
    public static final String API_CONCERN_COUNTS = "https://www.lesson-api.example/app-server/concern/getConcernCounts";
    /**
     * Lists concerned teachers from the concern service. FANSI, FANSIGUANZHU and FANSILIKE query
     * fans through the teacher service instead.
     */
    public static final String API_CONCERN_TEACHERS = "https://www.lesson-api.example/app-server/concern/getConcernTeachers";
    /**
     * Targets dailyRecommendation on the index service. Compare API_DAILYRECOMMDATION, which uses
     * the category service and carries a Category suffix.
     */
    public static final String API_DEILYRECOMMENDATION = "https://www.lesson-api.example/app-server/index/dailyRecommendation";
    /**
     * findCommentList and the getCommentList endpoint in API_COMMENTLIST are separate comment
     * endpoints. API_QUERYCOMMENTSNUM targets yet another one, queryCommentsByCourseId.
     */
    public static final String API_FINDCOMMENT = "https://www.lesson-api.example/app-server/comment/findCommentList";
    /**
     * randomGuessYouLikeIt is a different endpoint from the guessYouLikeIt one in
     * API_GUESSYOULIKEIT, though both are on the index service. API_RANDOM_ALBUM is a random list
     * on the category service.
     */
    public static final String API_REANDOMGUESSLIKEIT = "https://www.lesson-api.example/app-server/index/randomGuessYouLikeIt";
    //获取热门专辑
    public static final String API_INDEX_HOTALBUM = "https://www.lesson-api.example/app-server/index/queryHotAlbums";

    //wss协议
    public static final String WEBSOCKET = "wss://www.lesson-api.example/online/websocket";
    //直播浏览记录维护
    public static final String API_LIVE_BROWSER = "https://www.lesson-api.example/online/live/browsersMaintain";
    /**
     * Declared among the online-root live entries, but it targets queryPartnerOrders on the
     * app-server order service, alongside API_BECOMEPARTNER and the other partner constants.
     */
    public static final String CHAXUNZHISHIDASHI = "https://www.lesson-api.example/app-server/order/queryPartnerOrders";
    /**
     * showComment is on the online root. The online comment endpoints (this one and FABUPINGLUN)
     * are separate from the app-server comment service that API_PUBLISHCOMMENT and API_COMMENTLIST
     * use.
     */
    public static final String API_SHOW_COMMENT = "https://www.lesson-api.example/online/comment/showComment";
    /**
     * Saves history through the online root's listenHistory path. API_SAVELISTEN is the app-server
     * counterpart under listen, so the two roots use different path segments for the same action
     * name.
     */
    public static final String BAOCAIZHIBOHISTION = "https://www.lesson-api.example/online/listenHistory/saveListenHistory";
    /**
     * Finds history on the online side, under the same listenHistory path as the save constant
     * above. LISHIJILU is its app-server counterpart under listen.
     */
    public static final String CHXUNZHIBOHISTON = "https://www.lesson-api.example/online/listenHistory/findListenHistory";
    /**
     * Deletes history on the online side, and DELECTHISTORY is its app-server counterpart. These
     * three online listenHistory constants hard-code the same path, so a change to that path has
     * to be made in each of them.
     */
    public static final String SHANCHUZHIBOHISTOY = "https://www.lesson-api.example/online/listenHistory/deleteListenHistory";
    //讲师认证
    public static final String JIANGSHIRENZHENG = "https://www.lesson-api.example/app-server/teacher/teacherCertification";
    //讲师信息
    public static final String JIANGSHI = "https://www.lesson-api.example/app-server/teacher/getTeacher";
    //粉丝
    public static final String FANSI = "https://www.lesson-api.example/app-server/teacher/queryFans";
    //粉丝相互关注
    public static final String FANSIGUANZHU = "https://www.lesson-api.example/app-server/teacher/queryFansConcern";
    //粉丝的其他关注
    public static final String FANSILIKE = "https://www.lesson-api.example/app-server/teacher/queryFansOtherConcern";
    //学币明细
    public static final String XUNIBIMINGXI = "https://www.lesson-api.example/app-server/account/coinDetail";
    /**
     *
     *账户
     */
    //充值
    public static final String YUCHONGZHI = "https://www.lesson-api.example/app-server/account/recharge";
    //账户余额
    public static final String ZHANGHUYUE = "https://www.lesson-api.example/app-server/account/balance";
    /**
     * Same URL as ZHANGHUYUE just above. Both are equal literal constant expressions, so Java
     * interns them into one String, and even a reference comparison between the two fields is
     * true.
     */
    public static final String CHAJINE = "https://www.lesson-api.example/app-server/account/balance";
    //收益转账
    public static final String SHOUYIZHANGHU = "https://www.lesson-api.example/app-server/account/transfer";
    //查询收益类型
    public static final String SHOUYILEIXING = "https://www.lesson-api.example/app-server/account/profitTypeList";
    //查询收益明细
    public static final String SHOUYIMINGXI = "https://www.lesson-api.example/app-server/account/profitDetail";
    //查询虚拟币配置
    public static final String XUNIBIPEIZHICHAOXUN = "https://www.lesson-api.example/app-server/account/coinConfig";
    /**
     * 直播课程
     */
    //查询直播间
    public static final String CHXUNZHIBOJIANLIEBIAO = "https://www.lesson-api.example/online/live/queryLiveRooms";
    //创建直播课程
    public static final String API_CREATE_LIVE_COURSE = "https://www.lesson-api.example/online/live/createLiveCourse";
    /**
     * live/queryLiveCoursesDetails is the plural "Courses" form.
     */
    public static final String API_QUERY_LIVE_COURSES_DETAILS = "https://www.lesson-api.example/online/live/queryLiveCoursesDetails";
    /**
     * Live course list on the online root's live path. API_QUERY_LIVE_COURSE repeats this literal,
     * and each is inlined into its callers separately, so changing only this one leaves callers of
     * the other on the old address.
     */
    public static final String CHXUNZHIBOKECHENGLIEBIAO = "https://www.lesson-api.example/online/live/queryLiveCourses";
    /**
     * Same URL as CHXUNZHIBOKECHENGLIEBIAO just above. It differs from
     * API_QUERY_LIVE_COURSES_DETAILS only by the "Details" suffix.
     */
    public static final String API_QUERY_LIVE_COURSE = "https://www.lesson-api.example/online/live/queryLiveCourses";
    //生成二维码
    public static final String API_CREATE_QRCODE = "https://www.lesson-api.example/app-server/wechat/createQrcode";
    //修改直播间
    public static final String API_UPDATE_LIVE_ROOM = "https://www.lesson-api.example/online/live/updateLiveRoom";
    //获取推荐
    public static final String MEIRIJIANTINGFENLEI = "https://www.lesson-api.example/app-server/category/dailyRecommendationCategory";
    //修改课程
    public static final String API_UPDATE_lIVE_COURSE = "https://www.lesson-api.example/online/live/updateLiveCourse";
    //创建课件
    public static final String TIANJIAKEJIAN = "https://www.lesson-api.example/online/courseWare/createPowerPoint";
    //获取课件
    public static final String CHANXUNZHIBOKEJIAN = "https://www.lesson-api.example/online/courseWare/queryPowerPoints";
    //删除课件
    public static final String SHANCHUKEJIAN = "https://www.lesson-api.example/online/courseWare/removePowerPoint";
    //修改课件
    public static final String GENGXINKEJIAN = "https://www.lesson-api.example/online/courseWare/updatePowerPoint";
    //创建素材
    public static final String TIANJIASUCAI = "https://www.lesson-api.example/online/material/createMaterials";
    //获取素材
    public static final String CHAXUNZHIBOSUCAI = "https://www.lesson-api.example/online/material/queryMaterials";
    //删除素材
    public static final String SHANCHUSUCAI = "https://www.lesson-api.example/online/material/removeMaterials";
    //修改素材排序
    public static final String SUCAIGENGXIN = "https://www.lesson-api.example/online/material/updateMaterialOrder";
    //查询直播间
    public static final String CHAXUNZHIBBOJIANLISHI = "https://www.lesson-api.example/online/live/queryLiveRooms";
    //查询人气排行
    public static final String CHXUNYAOQINGPAIHANG = "https://www.lesson-api.example/online/liveInvent/queryPopularRank";
    //查询消息列表
    public static final String XIAOXICHAXUN = "https://www.lesson-api.example/online/message/queryMessageList";
    //发送消息
    public static final String SENDMESSAGE = "https://www.lesson-api.example/online/message/sendMessage";
    //购买直播课程
    public static final String GOUMAIKECHENGXUIBI = "https://www.lesson-api.example/app-server/order/buyLiveCourse";
    //保存评论
    public static final String FABUPINGLUN = "https://www.lesson-api.example/online/comment/publishComment";
    //用户调查
    public static final String API_YHDYCJ = "https://www.lesson-api.example/app-server/wap/userSurvey";
    //视频请求验证key
    public static final String API_LIVE_VALIDATORKEY = "https://www.lesson-api.example/online/live/validatorKey";
    //下单
    public static final String XIADANJIEKOU = "https://www.lesson-api.example/app-server/order/generateOrder";
    //购买课程
    public static final String GOUMAIKECHENG = "https://www.lesson-api.example/app-server/order/buy";
    //购买vip
    public static final String GMXFVIP = "https://www.lesson-api.example/app-server/order/becomeVip";
    //已购课程
    public static final String YIGOUKECHENG = "https://www.lesson-api.example/app-server/order/myCourses";
    //修改用户信息
    public static final String XIUGAIGEREN = "https://www.lesson-api.example/app-server/userInfo/editingUserInformation";
    /**
     * queryLiveInventDetail is on the liveInvent service. CHXUNYAOQINGPAIHANG and
     * API_UPDATE_POPULAR_RANK use the same service, and both of them hold the identical
     * queryPopularRank URL.
     */
    public static final String API_LIVE_QUER_INVENT= "https://www.lesson-api.example/online/liveInvent/queryLiveInventDetail";
    //vip免费的课程列表
    public static final String CXVIPMF = "https://www.lesson-api.example/app-server/wap/selectVIPFreeAlbums";
    //vip折扣专辑列表
    public static final String CXVIPZJ = "https://www.lesson-api.example/app-server/wap/selectVIPDiscountAlbums";
    //我的vip订单
    public static final String CXVPIDD = "https://www.lesson-api.example/app-server/wap/queryMyVipOrders";
    //查询赠送订单详情
    public static final String CXZSDDXQ = "https://www.lesson-api.example/app-server/wap/queryGiveOrderDetail";
    //赠送订单领取记录
    public static final String ZZDDLQMX = "https://www.lesson-api.example/app-server/order/queryGiveOrderDetail";
    //查询vip价格
    public static final String CXHYJG = "https://www.lesson-api.example/app-server/wap/selectVIPCost";
    //我的兑换码
    public static final String CHAXUNTUOHUANMA = "https://www.lesson-api.example/app-server/redeem/myRedeemCode";
    //兑换专辑
    public static final String DUNHUANZHUANJI = "https://www.lesson-api.example/app-server/redeem/redeemAlbum";
    //兑换会员
    public static final String DHHYUAN = "https://www.lesson-api.example/app-server/redeem/redeemVip";
    //我的订单
    public static final String CHAXUNDINGDAN = "https://www.lesson-api.example/app-server/order/queryMyOrders";
    //海报背景图
    public static final String CXHBBJT = "https://www.lesson-api.example/app-server/settings/getPosterBackground";
    //设置安全密码
    public static final String SHEZHIANQUANMIMA = "https://www.lesson-api.example/app-server/user/setSecurityPassword";
    //验证验证码
    public static final String YANZHENYANZHENMA = "https://www.lesson-api.example/app-server/user/checkCode";
    //密码验证
    public static final String ANQUANPWDYANZHENG = "https://www.lesson-api.example/app-server/user/checkSecurityPassword";
    //修改密码
    public static final String XIUGAIANQUANMIMA = "https://www.lesson-api.example/app-server/user/modifySecurityPassword";
    //用户实名认证
    public static final String YONGHUSHIMING = "https://www.lesson-api.example/app-server/user/userCertificate";
    //查询用户认证状态
    public static final String YONGHURENZHENGCHAXUN = "https://www.lesson-api.example/app-server/user/queryCertificateStatus";
    //购买后推荐
    public static final String GOUMAIHOUTUIJIAN = "https://www.lesson-api.example/app-server/order/recommendAfterBuy";
    //搜索专辑
    public static final String CHAXUNKECHENG = "https://www.lesson-api.example/app-server/search/getAlbum";
    //搜索课程
    public static final String ZHANFJIW = "https://www.lesson-api.example/app-server/search/getCourse";
    //保存搜索名称
    public static final String SOUSUOMINGCHENG = "https://www.lesson-api.example/app-server/search/saveSearchName";
    //获取设置
    public static final String HUOQUJINGTAIZHI = "https://www.lesson-api.example/app-server/settings/getSetting";
    //录音文件语音识别
    public static final String LUYINWENJIANSHIBIE = "https://www.lesson-api.example/online/speech/recognizeRecordFile";
    //查询相关课程
    public static final String CHAXUNXIANGGUANKECHENG = "https://www.lesson-api.example/app-server/category/getRelatedAlbum";
    //注册隐私协议查询
    public static final String RENZHNEGXIEYI = "https://www.lesson-api.example/app-server/text/queryList";
    //OSS权限
    public static final String OSSQUANXIAN = "https://www.lesson-api.example/app-server/oss/ossAccessAuth";
    //全局上传
    public static final String WEIJIANSHANGCHUAN = "https://www.lesson-api.example/app-server/oss/upload";
    //创建直播课程
    public static final String CJZBK = "https://www.lesson-api.example/online/live/createLiveCourse";
    //订阅直播课程
    public static final String DINGYUEZHIBOJIANKECHENG = "https://www.lesson-api.example/online/subscribe/subscribeCourse";
    //更新订阅信息
    public static final String API_UPDATE_SUBSCRIBE_INFO = "https://www.lesson-api.example/online/subscribe/updateSubscribeInfo";
    //修改兑换码状态
    public static final String XGDHMZT = "https://www.lesson-api.example/app-server/wap/updateRedeemCodeStatus";
    //查询人气排行
    public static final String API_UPDATE_POPULAR_RANK = "https://www.lesson-api.example/online/liveInvent/queryPopularRank";
}
