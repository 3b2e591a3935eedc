/*
 * Lets a user sign in with account and password. The login button stays disabled until both fields
 * hold non-blank text, and a successful form POST stores the returned user id and name in shared
 * preferences before opening the menu screen. If a stored user id already exists when the screen
 * is created, it skips straight to the menu. The stored USERID is the login flag that the other
 * screens check.
 */
package cn.com.seldelia.jcwl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.seldelia.jcwl.utils.SPUtils;
import cn.com.seldelia.okhttp3.OkHttpUtils;
import cn.com.seldelia.okhttp3.builder.PostFormBuilder;
import cn.com.seldelia.okhttp3.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 账号登录
 *
 */
public class AgencyLoginActivity extends AppCompatActivity {

    private EditText txt_username;
    private EditText txt_user_pwd;
    /**
     * Shows the server's errmsg after a failed login; it is cleared on every edit and at the start
     * of each login attempt.
     */
    private TextView txt_login_tip_msg;
    private Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_login);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        txt_username = findViewById(R.id.txt_username);
        txt_user_pwd = findViewById(R.id.txt_user_pwd);
        txt_login_tip_msg = findViewById(R.id.txt_login_tip_msg);
        btn_login = findViewById(R.id.btn_login);

        // Stays disabled until the watcher sees both fields non-blank; no edit has fired the
        // watcher yet at this point.
        btn_login.setEnabled(false);//开始灰色

        // Both fields share one watcher, so an edit to either one re-checks both.
        txt_username.addTextChangedListener(tw);//设置监听器
        txt_user_pwd.addTextChangedListener(tw);//设置监听器



        // A non-empty stored USERID means an earlier login succeeded; the empty default makes a
        // missing key count as logged out.
        String userid = SPUtils.get(getApplicationContext(), "USERID", "").toString();
        if(!"".equals(userid)){

            Intent menuintent = new Intent(this, AgencyMenuActivity.class);
            startActivity(menuintent);

            // Finishing removes the login screen, so Back from the menu does not return to it.
            finish();
        }

    }


    TextWatcher tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //输入前的监听

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            //输入过程中的监听   s为总字符串  start本次输入字符的位置  count新输入的字符数
            //如果 账号或密码未填写 则不可登录
            txt_login_tip_msg.setText("");
            // Both values are trimmed, so input of only spaces counts as empty: username "a" with
            // password "  " leaves the button disabled.
            boolean sign = !"".equals(txt_username.getText().toString().trim()) && !"".equals(txt_user_pwd.getText().toString().trim());
            if(sign){
                btn_login.setEnabled(true);
            }else{
                btn_login.setEnabled(false);
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
            //输入后的监听

        }
    };

    public void login(View view){

        txt_login_tip_msg.setText("");

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txt_user_pwd.getWindowToken(), 0);

        // Applies the same trimmed, non-blank rule as the watcher; when it fails, no request is
        // sent and only a short toast appears.
        if(!"".equals(txt_username.getText().toString().trim()) && !"".equals(txt_user_pwd.getText().toString().trim())){

            // Modal dialog for the request; both callbacks dismiss it first, so it closes on
            // success, failure and parse errors alike.
            final ProgressDialog jcdialog = ProgressDialog.show(this, "", "正在发送数据，请等待……");

            Map<String, String> loginParams = new HashMap<String, String>();
            loginParams.put("username", txt_username.getText().toString().trim());
            loginParams.put("userpwd", txt_user_pwd.getText().toString().trim());
            // The phonetype field is sent as the fixed value "1", as in the other requests of this
            // app.
            loginParams.put("phonetype", "1");

            PostFormBuilder post = OkHttpUtils.post();
            post.url("http://api.logistics.example:10020/sdhy/api/v1/clientLogin");
            post.params(loginParams);
            post.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    jcdialog.dismiss();
                    // On a network or HTTP failure the fields keep their contents, so the user can
                    // simply press login again.
                    Toast.makeText(getApplicationContext(), "服务器开小差了！", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    jcdialog.dismiss();
                    // A body that is not JSON, or that lacks errcode, userid, username or errmsg,
                    // throws into the catch below and shows a generic toast.
                    try {
                        JSONObject obj = new JSONObject(response);
                        int errcode = obj.getInt("errcode");
                        // errcode 0 is success; any other value is a failure whose errmsg is shown
                        // inline instead of in a toast.
                        if (errcode == 0) {
                            //登录成功，转至菜单页面

                            String userid = obj.getString("userid");
                            String username = obj.getString("username");

                            //登录成功，sp存储id值
                            SPUtils.put(getApplicationContext(), "USERID", userid);
                            // These two keys are what the menu and query screens read, and
                            // agencyLoginOut removes both.
                            SPUtils.put(getApplicationContext(), "USERNAME", username);

                            Intent menuintent = new Intent(AgencyLoginActivity.this, AgencyMenuActivity.class);
                            startActivity(menuintent);

                            // Finished so that Back from the menu leaves the app flow rather than
                            // reopening the login form.
                            AgencyLoginActivity.this.finish();


                        }else{
                            //登录失败
                            String errmsg = obj.getString("errmsg");
                            txt_login_tip_msg.setText(errmsg);
                        }

                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "出错了！", Toast.LENGTH_LONG).show();
                    }


                }
            });



        }else{

            Toast.makeText(getApplicationContext(), "请填写账号和密码", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Closes the screen without logging in.
     */
    public void finishCurrActivity(View view){
        AgencyLoginActivity.this.finish();
    }


}
