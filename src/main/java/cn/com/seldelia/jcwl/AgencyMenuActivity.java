/*
 * Main menu shown after login. It checks the stored USERID and shows the stored user name, and
 * each click handler opens one screen: receiving confirmation, sales return, or the web-based
 * order list. Logging out deletes the stored USERID and USERNAME and closes the menu, so the next
 * screen that checks them sends the user back to login.
 */
package cn.com.seldelia.jcwl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import cn.com.seldelia.jcwl.utils.SPUtils;

/**
 * 经销商菜单
 *
 */
public class AgencyMenuActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_menu);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        //判断是否登录
        String userid = SPUtils.get(getApplicationContext(), "USERID", "").toString();
        // Empty covers both a fresh install and a prior logout, since agencyLoginOut removes the
        // key and the default here is empty.
        if("".equals(userid)){
            //未登录
            Intent loginIntent = new Intent(this, AgencyLoginActivity.class);
            startActivity(loginIntent);

            AgencyMenuActivity.this.finish();
        }


        TextView txt_agency_username = findViewById(R.id.txt_agency_username);
        // If USERNAME is missing, the empty default leaves only the label prefix.
        txt_agency_username.setText("当前用户：" + SPUtils.get(getApplicationContext(), "USERNAME", "").toString());

    }

    /**
     *
     * 经销商 收 货
     * @param view
     */
    public void shouhuo(View view){
        Intent shouhuoIntent = new Intent(this, ShouhuoConfirmActivity.class);
        startActivity(shouhuoIntent);
    }

    /**
     *
     * 经销商 退 货
     * @param view
     */
    public void tuihuo(View view){
        Intent salesRtnIntent = new Intent(this, SalesReturnActivity.class);
        startActivity(salesRtnIntent);
    }


    /**
     *
     * 经销商  全部订单
     * @param view
     */
    public void queryAgencyOrders(View view){
        // Opens the WebView version of the order list, not the native list screen.
        Intent queryAgencyOrdersIntent = new Intent(this, AgencyQueryAllHydWebViewActivity.class);
        startActivity(queryAgencyOrdersIntent);
    }


    /**
     *
     * 经销商  注销
     * @param view
     */
    public void agencyLoginOut(View view){
        //移除登录信息
        SPUtils.remove(getApplicationContext(), "USERID");
        SPUtils.remove(getApplicationContext(), "USERNAME");

        // Only finishes this screen; no login screen is started here.
        AgencyMenuActivity.this.finish();
    }



    public void finishCurrActivity(View view){
        AgencyMenuActivity.this.finish();
    }

    //用于活动返回处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // No request code is handled; results only pass through to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
