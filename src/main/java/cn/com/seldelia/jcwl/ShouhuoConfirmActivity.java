/*
 * Shows the receipt-confirmation screen from its layout, hiding the action bar when the theme
 * provides one, and closes itself through finishCurrActivity.
 */
package cn.com.seldelia.jcwl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * 收货确认
 *
 */
public class ShouhuoConfirmActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shouhuo_confirm);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /**
     * Like the sales-return screen, it takes a View only to fit a layout onClick handler.
     */
    public void finishCurrActivity(View view){
        ShouhuoConfirmActivity.this.finish();
    }
}
