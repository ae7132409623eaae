/*
 * Holds the app's fixed settings: a WeChat app id, the HTTP and websocket server roots, and
 * relative endpoint paths. Callers pass the paths to the HTTP client or append an id to them, as
 * LoginActivity does with LOGIN and GETCODE. Only BaseUrl and WEBSERVER can change at runtime,
 * through JVM system properties of the same name. All the other fields are compile-time constants,
 * so their values are copied into the classes that use them.
 */
package org.callalio.SlaapLekker;

public class AppConstants {

    public static final String WXID = "YOUR_WX_APP_ID"; //微信APIID

    /**
     * Read once, when the class is first loaded. System.getProperty returns the second argument
     * when the property is unset, so setting the property after loading has no effect on this
     * value.
     */
    public static final String BaseUrl = System.getProperty("BaseUrl", "https://api.sleepapp.example");
    public static final String WEBSERVER = System.getProperty("WEBSERVER", "wss://api.sleepapp.example"); //推送的地址

    /**
     * LoginActivity posts a JSON body to this path holding tele, code, clientVer, phoneToken and
     * type.
     */
    public static final String LOGIN = "/user/login"; //用户登录
    public static final String UNLOGIN = "/user/out"; //退出登录
    public static final String GETTIMEZONES = "/get/timezones"; ////  获取统计周期数据
    public static final String GETMSGLIST = "/get/messagelist"; //// 获取系统消息
    public static final String DAYREPORT = "/get/report/day/v5"; /// v5获取日睡眠数据
    public static final String MONTHREPORT = "/get/report/month/v5"; ////  v5获取月重点分析数据
    public static final String WEEKREPORT = "/get/report/week/v5"; //// v5获取周数据
    public static final String GETPATLIST = "/get/patient"; //// 获取患者列表
    /**
     * Ends in a slash because an id is appended straight after it, with no separator added by the
     * caller.
     */
    public static final String SETREADED = "/set/readed/"; ////  将系统消息置为已读
    public static final String COMPRO = "/get/faq"; //// 获取常见问题
    /**
     * LoginActivity does a GET on this path with the phone number appended. For example,
     * "12345678901" gives "/sms/get/code/12345678901".
     */
    public static final String GETCODE = "/sms/get/code/"; //// 获取系统验证码
    public static final String CHANGETEL = "/user/change/tele"; //// app用户更换手机号
    public static final String DAYSLEEP = "/get/report/state/for/month/v2"; // //查询月统计数据(日)
    public static final String CHECKDEV = "/checkout/device"; ////  检测设备是否在线
    public static final String BINDDEV = "/add/device"; //// 绑定公仔
    public static final String UNBIND = "/unbind/device"; //// 解除绑定
    public static final String BIND_SN = "/bindSN"; //// 绑定SN
    public static final String EDITORPAT = "/editor/patient"; //// 修改患者
    public static final String CHANGEPAT = "/change/patient"; //// 切换患者
    /**
     * Also ends in a slash, so any value is appended directly to the path.
     */
    public static final String GET_PUSH_CONFIG = "/get/push/config/"; ////  获取推送
    public static final String SET_PUSH_CONFIG = "/set/push/config"; ////  设置推送参数
    public static final String GETAPPVER = "/get/appVersion"; ////  获取app更新版本
    public static final String GETFREE = "/prosessional/day/experience/free";    //获取免费设备列表
    public static final String FREE_TRIAL = "/prosessional/exp/submit";    //免费试用设备
    public static final String GETWXDATA = "/prosessionalCount/weixin/pay";    //获取微信充值参数
    public static final String WXORDERCHECK = "/prosessionalCount/weixin/pay/success";    //微信支付回调
    public static final String GET_BALANCE = "/prosessional/get/balance";    //获取余额和设备状态
    public static final String PAY_DETAILED = "/prosessionalCount/get/detail";    //查询充值记录
    public static final String GET_SHARE_URL = "/prosessionalCount/get/shareurl";    //获取分享地址
    public static final String GET_SHARE_SUCESS = "/prosessionalCount/sharesucess";
    public static final String SETFLAG = "/device/set/flag";    //修改设备静默模式
    public static final String GET_PAY_STATUS = "/prosessionalCount/get/paystatus";    //查询用户是否需要开通会员
    public static final String FIRST_PAY = "/prosessionalCount/first/pay";    //开通会员
    public static final String CLEARFLAG = "/device/clear/flag";    //设备调用成功重置
    public static final String DELMSG = "/del/message";    //删除消息
    /**
     * A relative path with no scheme, so it has to be combined with a server root before use.
     */
    public static final String REALTIME = "/webSocket/msg";    //实时数据链接
}
