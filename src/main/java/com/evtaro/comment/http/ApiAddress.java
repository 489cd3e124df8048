/*
 * Holds the server's base URL and the relative paths of its endpoints. The base is resolved when
 * the class loads: from the system property zhazhabao.server if it is set and non-empty, otherwise
 * from the server_url string resource. checkUrl() can resolve it again later, updating both
 * HEAD_URL and HEAD_H5_URL. Every path starts with a slash and goes after HEAD_URL, so a base
 * ending in a slash would produce a double slash.
 */
package com.evtaro.comment.http;

import com.brivolix.zhazhabao.R;
import com.evtaro.comment.PoorApplication;

/**
 * Server paths. The server itself is a setting: the system property {@value #SERVER_PROPERTY}
 * when set, else the string resource server_url.
 */
public final class ApiAddress {
    /**
     * Checked before the resource, so setting it overrides the built-in address.
     */
    public static final String SERVER_PROPERTY = "zhazhabao.server";

    /**
     * Loading the class runs checkUrl(), which already sets both fields; the initialisers then
     * assign the same values again. Without the property this reads through
     * PoorApplication.getInstance(), which is set only in the application's onCreate, so the class
     * must not be first touched before then.
     */
    public static String HEAD_URL = checkUrl();
    /** Base of the web (H5) pages, served by the same server. */
    public static String HEAD_H5_URL = HEAD_URL + "/h5";
    /** Target of the QR code on each release slip: HEAD_URL + GET_QRCODE_URL + "?joint=N&NO=exitOrderNo". */
    public static final String GET_QRCODE_URL = "/api/QRCode/sweep";

    /**
     * Reads the setting again (a server started after this class was loaded is picked up) and
     * returns the server's base URL; HEAD_URL and HEAD_H5_URL follow it.
     */
    public static String checkUrl() {
        String url = System.getProperty(SERVER_PROPERTY);
        // An empty property counts as unset and falls back to the resource.
        if (url == null || url.isEmpty()) {
            url = PoorApplication.getInstance().getString(R.string.server_url);
        }
        // These are plain, non-final statics read wherever they are used, so URLs built after this
        // call use the new server, while text already assembled keeps the old one.
        HEAD_URL = url;
        HEAD_H5_URL = url + "/h5";
        return url;
    }

    // account and app
    public static final String WLLOGIN = "/api/tmsWLUser/wlLogin";
    /**
     * None of these paths holds a host; the server comes only from HEAD_URL.
     */
    public static final String GETMOBILECAPTCHA = "/api/tmsWLUser/getMobileCaptcha";
    public static final String GETMOBILESMSCODE = "/api/tmsWLUser/getMobileSmsCode";
    public static final String FORGETPWD = "/api/tmsWLUser/forgetPwd";
    public static final String UPDATEPWD = "/api/tmsWLUser/updatePwd";
    public static final String PERSONINFO = "/api/tmsWLUser/personInfo";
    public static final String EXIT = "/api/tmsWLUser/exit";
    public static final String UPDATEUSERPHOTO = "/api/tmsWLUser/updateUserPhoto";
    public static final String SAVEAPPLYTRIAL = "/api/applyTrial/saveApplyTrial";
    public static final String VERSIONCONTROL = "/api/version/versionControl";
    public static final String GETAGREEMENTURL = "/api/config/getAgreementUrl";
    public static final String GETPRIVACYURL = "/api/config/getPrivacyUrl";
    public static final String ABOUTUS = "/api/config/aboutUs";
    public static final String STATISTICSURL = "/api/config/statisticsUrl";
    public static final String GETETCURL = "/api/config/getEtcUrl";
    public static final String GETBANNERURL = "/api/config/getBannerUrl";
    public static final String GETCONFIGURE = "/api/config/getConfigure";
    /**
     * According to ConfigureData, this reply and GETCONFIGURE's are both read as lists of Data
     * rows.
     */
    public static final String GETAPPROLEPURVIEWLINK = "/api/role/getAppRolePurviewLink";
    /**
     * Differs from the line above only by the trailing 2; the two are separate endpoints.
     */
    public static final String GETAPPROLEPURVIEWLINK2 = "/api/role/getAppRolePurviewLink2";
    public static final String UPLOADPICTURE = "/api/file/uploadPicture";
    public static final String MESSAGE_LIST_URL = "/api/message/getMessageList";

    // release (exit orders) and printing
    public static final String ADDANDUPDATEEXITLISTV2 = "/api/release/addAndUpdateExitListV2";
    /**
     * Sits beside ADDANDUPDATEEXITLISTV2, and the two paths differ only by the V2 suffix.
     */
    public static final String ADDANDUPDATEEXITLIST = "/api/release/addAndUpdateExitList";
    public static final String UPDATEEXIDISPOSALNAME = "/api/release/updateExitDisposalName";
    public static final String GETEXITLISTS = "/api/release/getExitLists";
    /**
     * The exit order number is the value that GET_QRCODE_URL's target carries as NO.
     */
    public static final String GETEXITLISTBYEXITORDERNO = "/api/release/getExitListByExitOrderNo";
    public static final String OPERATIONEXITLIST = "/api/release/operationExitList";
    public static final String CONFIRMUNLOADING = "/api/release/confirmUnloading";
    public static final String TRACK = "/api/release/track";
    public static final String GETPRINTINGPARAMETERV2 = "/api/release/getPrintingParameterV2";
    public static final String SAVEPRINTIMAGE = "/api/release/savePrintImage";
    public static final String GETRELEASEPHOTOS = "/api/release/getReleasePhotos";
    public static final String GETASSOCIATEDFREIGHT = "/api/release/getAssociatedFreight";
    public static final String GETFLYPLACE = "/api/release/getFlyPlace";
    public static final String CACHETIMES = "/api/release/cacheTimes";
    public static final String VAGUEDRIVER = "/api/release/vagueDriver";
    public static final String GETPRINTCONFIG = "/api/print/getPrintConfig";
    /**
     * GETNUMBER and SETNUMBER form a read and write pair under the print controller.
     */
    public static final String GETNUMBER = "/api/print/getNumber";
    public static final String SETNUMBER = "/api/print/setNumber";
    public static final String CONSTRUCTIONLIST = "/api/construction/getConstructionList";
    public static final String GETWLDRIVERLIST = "/api/tmsWLDriver/getWLDriverList";
    public static final String GETCARCAPTAINLIST = "/api/carCaptain/getCarCaptainList";
    public static final String GETDREGSLISTBYCID = "/api/dregs/getDregsListByCid";
    public static final String ADDDREGS = "/api/dregs/addDregs";
    public static final String GETSCHEDULELIST = "/api/schedule/getScheduleList";
    /**
     * The constant names carry TMSZZB but the paths do not; the path string is what is sent.
     */
    public static final String ADDTMSZZBDISPOSALYARD = "/api/disposalYard/addDisposalYard";
    public static final String GETTMSZZBDISPOSALYARDLIST = "/api/disposalYard/getDisposalYardList";

    // drivers, vehicles, certification
    public static final String GETAuthDataConf = "/api/auth/getAuthDataConf";
    public static final String GETDRIVERINFOBYMOBILEORIDCAR = "/api/tmsWLDriver/getDriverInfoByMobileOrIdCar";
    public static final String GETCOMPANYDRIVER_URL = "/api/companyDriver/getCompanyDriver";
    public static final String GET_CAR_DATA_URL = "/api/carCert/getCarData";
    public static final String ADDHAVEVEHICLE_URL = "/api/carCert/addHaveVehicle";
    public static final String UPDATEHAVEVEHICLE_URL = "/api/carCert/updateHaveVehicle";
    public static final String GETCARLENGTH = "/api/carCert/getCarLength";
    public static final String MONITOR = "/api/monitor/getMonitor";
    public static final String GET_BREAK_LOG_LIST_URL = "/api/monitor/getBreakLogList";

    // vehicle and phone location
    public static final String MULTICHANNELGETLOCATION = "/api/location/multiChannelGetLocation";
    /**
     * These names use ZZB and BYIDLIST or BYUSERID wording that the paths do not share; the path
     * string is what is sent.
     */
    public static final String GETZZBLOCATIONHISTORYBYIDLIST = "/api/location/getLocationHistoryList";
    public static final String DELETEZZBLOCATIONHISTORYBYUSERID = "/api/location/deleteLocationHistoryByUserId";
    public static final String DELETEZZBLOCATIONHISTORYBYID = "/api/location/deleteLocationHistoryById";
    public static final String GETTRACEMAP = "/api/location/getTraceMap";
    public static final String GETTRACEPOINT = "/api/location/getTracePoint";
    public static final String GETTRACELIST = "/api/location/getTraceList";
    public static final String GETALLTRACEHISTORY = "/api/location/getAllTraceHistory";
    public static final String GETALLLOCATIONHISTORY = "/api/location/getAllLocationHistory";
    public static final String GETLOCATIONGIFTRECORD = "/api/location/getLocationGiftRecord";

    // recruitment, site cameras
    public static final String GETRECRUITLISTURL = "/api/recruit/getRecruitList";
    public static final String CANCELRECRUITLISTURL = "/api/recruit/cancelRecruit";
    public static final String SITEMONTION = "/api/siteMonitor/getSiteList";
    public static final String SITEMONERTIONDELITE = "/api/siteMonitor/getCameraList";
    public static final String GETPREVIEWURL = "/api/siteMonitor/getPreviewUrl";
    public static final String GETPLAYBACKURLS = "/api/siteMonitor/getPlaybackUrls";

    /**
     * The class has only static members, and the private constructor prevents instances.
     */
    private ApiAddress() {
    }
}
