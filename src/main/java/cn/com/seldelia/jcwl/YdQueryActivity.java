/*
 * The activity looks up one waybill number and shows the server's HTML answer in a WebView. The
 * number can be typed in, passed in the launching intent as "ydhnumber", or scanned through
 * CaptureActivity. onCreate sets up the WebView before reading the extra, so a number from the
 * intent is posted at once. Both the intent path and the scan path put the number in the text
 * field first and then call queryJiaohuodanInfo with a null view, because the query reads only the
 * field. Pages shown in the WebView can call callphone through the object registered as
 * "seldelia".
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
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.seldelia.jcwl.utils.AppUtils;

import com.zxing.activity.CaptureActivity;

public class YdQueryActivity extends AppCompatActivity {
    private EditText txt_ydch_ydh;
    private WebView hyd_query_result_webview;//显示查询信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yd_query);
        if(getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        txt_ydch_ydh=findViewById(R.id.txt_ydch_ydh);
        hyd_query_result_webview=findViewById(R.id.hyd_query_result_webview);
        InitWebView();
        String hydn=getIntent().getStringExtra("ydhnumber");
        // An absent or empty extra leaves the field blank and sends no request.
        if(hydn!=null&&!"".equals(hydn)&&hydn.length()>0)
        {
            txt_ydch_ydh.setText(hydn);
            // Puts the cursor after the inserted number, so for "123" it sits at position 3.
            txt_ydch_ydh.setSelection(hydn.length());
            // Null is passed because queryJiaohuodanInfo never reads its view argument.
            queryJiaohuodanInfo(null);
        }
    }
    public void InitWebView() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
        hyd_query_result_webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        hyd_query_result_webview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {

            }
        });
        WebSettings webSettings = hyd_query_result_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);	// 设置支持JavaScript
        webSettings.setPluginState(WebSettings.PluginState.ON);	// 设置支持插件，如果页面中有视频，flash，需要该参数
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// JavaScript可打开窗口
        webSettings.setAllowFileAccess(true);	// 设置允许访问文件
        webSettings.setBuiltInZoomControls(true);	// 设置启用缩放控件
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("UTF-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {   //设置  WebView为不缓存模式
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        //设置接口和方法，在页面中调用的时候就可以使用js调用该方法
          hyd_query_result_webview.addJavascriptInterface(this, "seldelia");
        hyd_query_result_webview.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean ret = false;
                // Only ACTION_DOWN is checked, so one back press goes back one page rather than
                // two.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)
                {
                    if(YdQueryActivity.this.hyd_query_result_webview.canGoBack())
                    {
                        YdQueryActivity.this.hyd_query_result_webview.goBack();
                        ret = true;
                    }
                }
                // True means the WebView used up the key by going back. False lets the activity
                // handle back as usual and close.
                return ret;
            }
        });
    }

    //跳转到拨号界面，同时传递电话号码  
    @JavascriptInterface
    public void callphone(String url) {

        // The string from page script is parsed as-is. ACTION_DIAL opens the dialer with the
        // number filled in, for example from "tel:" plus digits, and the user still has to press
        // call.
        Uri teluri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(teluri);
        startActivity(intent);
    }
    /**
     * 返回按钮点击事件
     * @param view
     */
    public void finishCurrActivity(View view)
    {
        // Closes only this activity and returns to the screen that started it.
        finish();
    }
    /**
     * 查询交货单信息
     * @param v 查询按钮对象
     */
    public void queryJiaohuodanInfo(View v)
    {
        // The keyboard is hidden before validation, so it closes even when the input is rejected.
        InputMethodManager  imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txt_ydch_ydh.getWindowToken(), 0);
        // Trimming makes whitespace-only input count as empty, which shows the toast.
        String querycode=txt_ydch_ydh.getText().toString().trim();
        if(querycode.length()<1)
        {
            Toast.makeText(getApplicationContext(), "请输入正确的运单号！",Toast.LENGTH_LONG).show();
            return;
        }
        // Uri.encode percent-escapes the number so spaces or '&' cannot break the form body; for
        // example "AB 12" becomes hydnumber=AB%2012&phonetype=1.
        String par="hydnumber="+Uri.encode(querycode)+"&phonetype="+"1";
        // postUrl sends the bytes as the POST body. Because the encoded string is plain ASCII, the
        // default charset of getBytes does not change it.
        hyd_query_result_webview.postUrl("http://jb.shipping.example:10020/sdhy/api/v1/queryShipmentDetailToHtml", par.getBytes());
    }
    /**
     * 扫描条形码
     * @param v
     */
    public void scanBarcode(View v)
    {
        Intent openCameraIntent = new Intent(this,CaptureActivity.class);
        // Request code 0 is the value onActivityResult checks to recognise this scan.
        startActivityForResult(openCameraIntent, 0);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (requestCode == 0) {
            // A cancelled scan returns another result code, so nothing is done and the field keeps
            // its text.
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                // The scanner returns the decoded text in the "result" extra.
                String scanResult = bundle.getString("result");
                // If AppUtils.dealQRcodeToHyd returns null or an empty string, the not_sdhy_qrcode
                // message is shown instead of running a query.
                scanResult= AppUtils.dealQRcodeToHyd(scanResult);
                if(scanResult==null || "".equals(scanResult))
                {
                    AppUtils.toast(this.getApplication(),this.getResources().getString(R.string.not_sdhy_qrcode));
                }else
                {
                    txt_ydch_ydh.setText(scanResult);//显示扫描结果
                    txt_ydch_ydh.setSelection(scanResult.length());
                    queryJiaohuodanInfo(null);
                }
            }
        }
    }
}
