/*
 * Shows the agency order list as a web page instead of a native list. After the login check it
 * loads the query page by POSTing the stored userid and phonetype, with JavaScript enabled and
 * caching off. Scripts in the page can call into this activity through the object registered as
 * "seldelia": showHydDetail opens the tracking screen for a waybill number and callphone opens the
 * dialer. Back steps through the WebView's history before it leaves the screen.
 */
package cn.com.seldelia.jcwl;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import cn.com.seldelia.jcwl.utils.SPUtils;

/**
 * 经销商订单查询
 *
 */
public class AgencyQueryAllHydWebViewActivity extends AppCompatActivity {

    private WebView agency_all_hyd_query_webview;
    String webviewurl = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_query_all_hyd_in_web_view);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        //判断是否登录
        String userid = SPUtils.get(getApplicationContext(), "USERID", "").toString();
        if("".equals(userid)){
            //未登录
            Intent loginIntent = new Intent(this, AgencyLoginActivity.class);
            startActivity(loginIntent);

            AgencyQueryAllHydWebViewActivity.this.finish();
            // The return stops the WebView from being set up and loaded for a screen that is
            // finishing.
            return;
        }

        // InitWebView reads this field, so it must be set before that call.
        webviewurl = "http://api.logistics.example:10020/sdhy/api/v1/queryShipmentByAgencyidToJspPre";

        InitWebView();

    }

    //初始化 webview
    public void InitWebView() {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        agency_all_hyd_query_webview = findViewById(R.id.agency_all_hyd_query_webview);

        agency_all_hyd_query_webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        agency_all_hyd_query_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });

        WebSettings webSettings = agency_all_hyd_query_webview.getSettings();

        /** 开启JavaScript脚本支持 */
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState( WebSettings.PluginState.ON);//启用插件支持

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true); //可以读取文件缓存(manifest生效)

        webSettings.setBuiltInZoomControls(true);//显示放大缩小按钮
        webSettings.setSupportZoom(false);//不支持边缩放

        webSettings.setDomStorageEnabled(true);//缓存可用

        webSettings.setAppCacheEnabled(false);
        // With the app cache off, LOAD_NO_CACHE makes each load fetch the page from the server.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        webSettings.setDefaultTextEncodingName("UTF-8");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sets the same mode again on API 19 and later, so every version ends with
            // LOAD_NO_CACHE.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        /** 注册JS调用java函数 */
        agency_all_hyd_query_webview.addJavascriptInterface(this, "seldelia");

        // Back goes to the previous page while the WebView has history; returning false otherwise
        // lets the activity handle Back and close.
        agency_all_hyd_query_webview.setOnKeyListener(new View.OnKeyListener(){
            @Override
            public boolean onKey(View arg0, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && agency_all_hyd_query_webview.canGoBack()) {
                        agency_all_hyd_query_webview.goBack();
                        return true;

                    }
                }
                return false;
            }
        });

        // Form body in key=value&key=value form; a stored id of 42 gives userid=42&phonetype=1.
        String par = "userid="+ SPUtils.get(getApplicationContext(), "USERID", "").toString()+"&phonetype=1";

        // postUrl sends these bytes as the POST body, encoded with the platform default charset by
        // getBytes.
        agency_all_hyd_query_webview.postUrl( webviewurl,par.getBytes());



    }



    /**
     * Only methods with this annotation can be called from page scripts; the page passes a row's
     * waybill number.
     */
    @JavascriptInterface
    public void showHydDetail(String hydnum){

        // A null or empty number gets a toast instead of the tracking screen.
        if(hydnum!=null && !"".equals(hydnum) && hydnum.length()>0){
            Intent in = new Intent(this, YdQueryActivity.class);
            in.putExtra("ydhnumber", hydnum);
            this.startActivity(in);
        }else{
            Toast.makeText(getApplicationContext(), "运单号尚未生成，暂无详细数据！", Toast.LENGTH_LONG).show();
        }
    }


    @JavascriptInterface
    public void callphone(String url){
        // The page passes a full URI, such as a tel: one; ACTION_DIAL only fills in the dialer and
        // does not place the call.
        Uri teluri= Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(teluri);
        startActivity(intent);
    }


    public void finishCurrActivity(View view){
        AgencyQueryAllHydWebViewActivity.this.finish();
    }
}
