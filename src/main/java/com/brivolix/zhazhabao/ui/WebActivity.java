/*
 * Opens a page given by Intent extras in a com.tencent.smtt WebView, with JavaScript, DOM storage
 * and zoom turned on and a WebViewBridge exposed to the page as native. launch builds that Intent;
 * init reads it, sets up the title bar and loads the URL. WebLinkClient keeps same-host http(s)
 * links in the view and hands every other link to the system. When the title is 统计分析, a right-hand
 * button runs share, which sends the current page to WeChat as a webpage message.
 */
package com.brivolix.zhazhabao.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;

import app.util2.WebViewBridge;

import java.net.URLDecoder;

public class WebActivity extends BaseActivity {

    /**
     * Starting URL from the Intent; isSameHost compares each link's host against this URL, not
     * against the page currently shown.
     */
    public String url;
    public String title;
    public WebView webView;
    public IWXAPI wxApi;

    public class WebLinkClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            if (str == null) {
                return false;
            }
            if ((str.startsWith("http:") || str.startsWith("https:")) && isSameHost(str)) {
                webView.loadUrl(str);
                return true;
            }
            // Non-web schemes and pages from other hosts are handed to other apps
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(str));
                WebActivity.this.startActivity(intent);
                return true;
            } catch (Exception unused) {
                return true;
            }
        }
    }

    private boolean isSameHost(String link) {
        // A null starting URL or a link without a host yields false, which sends that link out of
        // the app.
        String host = this.url == null ? null : Uri.parse(this.url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(link).getHost());
    }

    public static void startShare(WebActivity webActivity) {
        webActivity.share();
    }

    /**
     * Passing a null title makes init hide the top bar; a title of 统计分析 also adds the share
     * button.
     */
    public static void launch(Context context, String title, String url) {
        Intent intent = new Intent();
        intent.setClass(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public final void shareWebpage() {
        this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        WXWebpageObject wXWebpageObject = new WXWebpageObject();
        StringBuilder shareUrl = new StringBuilder();
        shareUrl.append(this.webView.getUrl());
        shareUrl.append(shareUrl.indexOf("?") >= 0 ? "&share=1" : "?share=1");
        wXWebpageObject.webpageUrl = shareUrl.toString();
        WXMediaMessage wXMediaMessage = new WXMediaMessage(wXWebpageObject);
        try {
            // Any exception while reading or decoding the name parameter leaves the title empty,
            // and the share still goes ahead.
            String queryParam = URLDecoder.decode(getQueryParam(this.webView.getUrl().toString(), "name"), "utf-8");
            if (TextUtils.isEmpty(queryParam)) {
                queryParam = "施工工地运量分析";
            }
            wXMediaMessage.title = "我分享了一个" + queryParam + "报表";
        } catch (Exception unused) {
            wXMediaMessage.title = "";
        }
        wXMediaMessage.description = "渣渣宝--建筑废弃物处理智慧管理系统专家";
        wXMediaMessage.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.zzb_icon));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as this request's transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wXMediaMessage;
        req.scene = 0;
        this.wxApi.sendReq(req);
    }

    /** Returns the value of the first query parameter containing the key, or "" if none. */
    public final String getQueryParam(String url, String key) {
        // With no ?, indexOf returns -1 and the whole URL is split. Matching is by substring: in
        // ?nickname=a&name=b, the key name matches the first part, so the method returns nicka.
        String[] params = url.substring(url.indexOf("?") + 1).split("&");
        for (String param : params) {
            if (param.contains(key)) {
                return param.replace(key + "=", "");
            }
        }
        return "";
    }

    public final void share() {
        shareWebpage();
    }

    @Override
    public void init(Bundle bundle) {
        this.url = getIntent().getStringExtra("url");
        this.title = getIntent().getStringExtra("title");
        if (this.title == null) {
            hideTopView();
        } else {
            setTitile(this.title);
            if (this.title.equals("统计分析")) {
                setRightText("分享");
                setRightOnClick(new View.OnClickListener() {
                    public void onClick(View view) {
                        WebActivity.startShare(WebActivity.this);
                    }
                });
            } else {
                hideRightView();
            }
        }
        this.webView = (WebView) this.viewHelper.findView(R.id.webview);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        this.webView.loadUrl(this.url);
        this.webView.setWebViewClient(new WebLinkClient());
        // Scripts in the page can call methods of WebViewBridge through the name native.
        this.webView.addJavascriptInterface(new WebViewBridge(this), "native");
    }

    public int setContentLayoutId() {
        return R.layout.activity_web;
    }
}
