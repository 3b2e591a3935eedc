/*
 * Shows the logged-in agency's shipments in a paged list with pull-to-refresh and load-more. Both
 * actions call getData, which posts userid, pageNumber and pageSize, turns each returned shipment
 * into a Map keyed by hyd_lv_* names, and hands the list to handler with what 0 for refresh or 1
 * for load-more. The handler replaces or appends to allValues, which the adapter displays,
 * advances pageNumber and reports the row count against pageSize to the list. Tapping a row opens
 * the tracking screen for its express number when one exists.
 */
package cn.com.seldelia.jcwl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import cn.com.seldelia.jcwl.adapter.HydListAdapter;
import cn.com.seldelia.jcwl.utils.AppUtils;
import cn.com.seldelia.jcwl.utils.LogUtils;
import cn.com.seldelia.jcwl.utils.SPUtils;
import cn.com.seldelia.jcwl.utils.ui.AutoListView;
import cn.com.seldelia.okhttp3.OkHttpUtils;
import cn.com.seldelia.okhttp3.builder.PostFormBuilder;
import cn.com.seldelia.okhttp3.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 经销商订单查询
 *
 */
public class AgencyQueryAllHydActivity extends AppCompatActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    private AutoListView agency_query_listview;
    /**
     * Backing list shared with the adapter; it is changed in place (cleared or appended), so the
     * adapter's reference stays valid.
     */
    private List<Map<String, Object>> allValues = new ArrayList<Map<String, Object>>();
    private HydListAdapter adapter;
    /**
     * Next page to request, counted from 1. It is reset to 1 on refresh and incremented only after
     * a page arrives, so a failed request retries the same page.
     */
    int pageNumber = 1;
    int pageSize = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_query_all_hyd);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        //判断是否登录
        String userid = SPUtils.get(getApplicationContext(), "USERID", "").toString();
        if("".equals(userid)){
            //未登录
            Intent loginIntent = new Intent(this, AgencyLoginActivity.class);
            startActivity(loginIntent);

            AgencyQueryAllHydActivity.this.finish();
            // The return keeps the rest of setup, including the first query, from running for a
            // screen that is finishing.
            return;
        }

        Spinner spinner = findViewById(R.id.spinner_hydstatus);
        String[] mItems = getResources().getStringArray(R.array.statusArr);
        ArrayAdapter<String> spin_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mItems);
        spin_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spin_adapter);
        //添加事件Spinner事件监听
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String[] statuses = getResources().getStringArray(R.array.statusArr);
                // The chosen status is only logged; it does not filter the query.
                LogUtils.d("你点击的是:"+statuses[pos]);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        agency_query_listview = findViewById(R.id.agency_query_listview);
        agency_query_listview.setOnRefreshListener(this);
        agency_query_listview.setOnLoadListener(this);

        adapter = new HydListAdapter(this, allValues);
        agency_query_listview.setAdapter(adapter);

        // Requests the first page as a refresh (what 0).
        initData();




        agency_query_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // List positions are offset by one from allValues indices: position 1 maps to
                // index 0.
                int i = position -1;

                Object hyd = allValues.get(i).get("hyd_lv_expressNumber");

                LogUtils.d("hyd : " + i );
                LogUtils.d("hyd : " + allValues.get(i) );
                LogUtils.d("hyd : " + hyd );

                // The parser stores "" when expressNumber is missing, so such rows get a toast
                // instead of the tracking screen.
                if(hyd!=null && !"".equals(hyd.toString()) && hyd.toString().length()>0){
                    Intent in = new Intent(AgencyQueryAllHydActivity.this, YdQueryActivity.class);
                    in.putExtra("ydhnumber", hyd.toString());
                    AgencyQueryAllHydActivity.this.startActivity(in);
                }else{
                    Toast.makeText(getApplicationContext(), "运单号尚未生成，暂无详细数据！", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Created with no looper argument on the activity's thread, so messages are handled on the
     * main thread, where the list and adapter are updated.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            List<Map<String, Object>> result = (List<Map<String, Object>>) msg.obj;
            switch (msg.what) {
                case 0:
                    agency_query_listview.onRefreshComplete();
                    // Refresh replaces everything: a refresh after three loaded pages leaves only
                    // the rows of page 1.
                    allValues.clear();
                    allValues.addAll(result);
                    // After a refresh pageNumber was 1, so it becomes 2 and the next load-more
                    // requests page 2.
                    pageNumber++;
                    break;
                case 1:
                    agency_query_listview.onLoadComplete();
                    allValues.addAll(result);
                    pageNumber++;
                    break;
                default:
                    break;
            }
            // For example, a page of 5 rows with pageSize 8 reports 5 against 8, fewer rows than
            // requested.
            agency_query_listview.setResultSize(result.size(), pageSize);
            adapter.notifyDataSetChanged();
        };
    };


    /**
     * Does the same as onRefresh: resets to page 1 and loads as a refresh.
     */
    private void initData() {

        pageNumber = 1;
        loadData(0);
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        loadData(0);
    }

    @Override
    public void onLoad() {
        // Load-more keeps the current pageNumber, which the handler has already moved past the
        // last page received.
        loadData(1);
    }

    private void loadData(final int what) {
        getData(what);
    }



    public void getData(final int messageWhat) {

        Map<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("userid", SPUtils.get(getApplicationContext(), "USERID", "").toString());
        queryParams.put("phonetype", "1");
        // Numbers are sent as strings because the form parameter map holds only strings.
        queryParams.put("pageNumber", "" + pageNumber);
        queryParams.put("pageSize", "" + pageSize);


        PostFormBuilder post = OkHttpUtils.post();
        post.url("http://api.logistics.example:10020/sdhy/api/v1/queryShipmentByAgencyidToJsp");
        post.params(queryParams);
        post.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("OkHttp3", String.valueOf(e.getMessage()));
                Toast.makeText(getApplicationContext(), "服务器错误，查询失败！", Toast.LENGTH_LONG).show();
                // Failures go through endLoading instead of the handler, so allValues and
                // pageNumber stay unchanged.
                endLoading(messageWhat);
            }

            @Override
            public void onResponse(String response, int id) {

                // 每次请求使用新的列表
                List<Map<String,Object>> retList = new ArrayList<Map<String,Object>>();


                try{

                    JSONObject obj = new JSONObject(response);

                    int errcode = obj.getInt("errcode");

                    Log.e("OkHttp3", errcode + "");

                    if (errcode==0) {

                        JSONArray shipments = obj.getJSONArray("shipments");

                        LogUtils.d(shipments.toString());

                        // Each element is cast to JSONObject; an element that is not an object
                        // throws, is caught below as a system error, and the whole page is
                        // dropped.
                        for (int k = 0; k < shipments.length(); k++) {
                            String agencyaddress = AppUtils.jsonObjGetString((JSONObject)shipments.get(k), "agencyaddress", "");
                            String agencyid = AppUtils.jsonObjGetString((JSONObject)shipments.get(k), "agencyid", "");
                            String agencyname = AppUtils.jsonObjGetString((JSONObject)shipments.get(k), "agencyname", "");
                            String deliveryno = AppUtils.jsonObjGetString((JSONObject)shipments.get(k), "deliveryno", "");
                            String packid = AppUtils.jsonObjGetString((JSONObject)shipments.get(k), "packid", "");
                            // Missing numeric fields fall back to the given 0 and missing strings
                            // to "".
                            int packsize = AppUtils.jsonObjGetInt((JSONObject)shipments.get(k), "packsize", 0);
                            int pdtnum = AppUtils.jsonObjGetInt((JSONObject)shipments.get(k), "pdtnum", 0);
                            String recvphone = AppUtils.jsonObjGetString((JSONObject)shipments.get(k), "recvphone", "");
                            String recvusername = AppUtils.jsonObjGetString((JSONObject)shipments.get(k), "recvusername", "");
                            String recyaddress = AppUtils.jsonObjGetString((JSONObject)shipments.get(k), "recyaddress", "");
                            int status = AppUtils.jsonObjGetInt((JSONObject)shipments.get(k), "status", 0);
                            double weight = AppUtils.jsonObjGetDouble((JSONObject)shipments.get(k), "weight", 0);
                            String expressNumber = AppUtils.jsonObjGetString((JSONObject)shipments.get(k), "expressNumber", "");


                            // 每条记录存为一个Map
                            Map<String, Object> map = new HashMap<String, Object>();

                            map.put("hyd_lv_expressNumber", expressNumber);

                            map.put("hyd_lv_agencyaddress", agencyaddress);
                            map.put("hyd_lv_agencyid", agencyid);
                            map.put("hyd_lv_agencyname", agencyname);
                            map.put("hyd_lv_deliveryno", deliveryno);
                            map.put("hyd_lv_packid", packid);
                            map.put("hyd_lv_packsize", packsize);
                            map.put("hyd_lv_pdtnum", pdtnum);
                            map.put("hyd_lv_recvphone", recvphone);
                            map.put("hyd_lv_recvusername", recvusername);
                            map.put("hyd_lv_recyaddress", recyaddress);
                            map.put("hyd_lv_weight", weight);
                            // Status codes 1 to 5 map to display labels; any other value,
                            // including the default 0 for a missing field, gets an empty label.
                            if(1==status){
                                map.put("hyd_lv_status", "数据已导入");
                            }else if(2==status){
                                map.put("hyd_lv_status", "运单号已生成");
                            }else if(3==status){
                                map.put("hyd_lv_status", "已发货");
                            }else if(4==status){
                                map.put("hyd_lv_status", "运输中");
                            }else if(5==status){
                                map.put("hyd_lv_status", "已收货");
                            }else{
                                map.put("hyd_lv_status", "");
                            }

                            retList.add(map);
                        }

                        // Posting through handler means allValues changes only on the handler's
                        // thread, never inside this callback.
                        Message msg = handler.obtainMessage();
                        msg.what = messageWhat;
                        msg.obj = retList;
                        handler.sendMessage(msg);

                    }else{
                        //查询发生错误
                        String errmsg = obj.getString("errmsg");
                        // A non-zero errcode shows the server's errmsg and leaves the current rows
                        // in place.
                        Toast.makeText(getApplicationContext(), "查询失败：" + errmsg, Toast.LENGTH_LONG).show();
                        endLoading(messageWhat);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(), "系统出错", Toast.LENGTH_LONG).show();
                    endLoading(messageWhat);

                }

            }
        });

    }

    // 查询失败时结束刷新或加载的状态
    private void endLoading(int messageWhat) {
        // 0 marks a refresh and any other value a load-more, matching the handler's cases.
        if (messageWhat == 0) {
            agency_query_listview.onRefreshComplete();
        } else {
            agency_query_listview.onLoadComplete();
        }
    }



    public void finishCurrActivity(View view){
        AgencyQueryAllHydActivity.this.finish();
    }
}
