/*
 * Shows the sales-return screen from its layout with the action bar hidden, and closes it when
 * finishCurrActivity is called.
 */
package cn.com.seldelia.jcwl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * 销售退货
 *
 */
public class SalesReturnActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_return);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /**
     * The View parameter gives this the signature a layout's onClick attribute requires.
     */
    public void finishCurrActivity(View view){
        SalesReturnActivity.this.finish();
    }
}
