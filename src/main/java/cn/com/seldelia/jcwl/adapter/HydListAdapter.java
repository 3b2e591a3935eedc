/*
 * Binds a list of maps, one per waybill item, to rows built from hyd_list_item. Each map key
 * matches the id name of the TextView it fills. getView adds a Chinese label in front of each
 * value and a unit after size and weight. Rows alternate between two background colours by
 * position. The colour is set on every call because a recycled row keeps the colour of the
 * position it last showed. The list is kept by reference, so the caller's changes appear after
 * notifyDataSetChanged.
 */
package cn.com.seldelia.jcwl.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.seldelia.jcwl.R;

import java.util.List;
import java.util.Map;

public class HydListAdapter extends BaseAdapter {
    private Context ctx;
    private List<Map<String, Object>> allValues;
    public HydListAdapter(Context ctx,List<Map<String, Object>> allValues)
    {
        this.ctx=ctx;
        this.allValues=allValues;
    }
    @Override
    public int getCount() {
        return allValues.size();
    }

    @Override
    public Object getItem(int i) {
        return allValues.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever items are inserted or removed
        // ahead of a row.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused when one is given, and a new row is inflated only when none is
        // passed.
        if(view == null){
            view=LayoutInflater.from(ctx).inflate(R.layout.hyd_list_item, null);
        }
        // These lookups run on every call because no holder object caches the views.
        TextView hyd_lv_agencyname=view.findViewById(R.id.hyd_lv_agencyname);
        TextView hyd_lv_deliveryno=view.findViewById(R.id.hyd_lv_deliveryno);
        TextView hyd_lv_packid=view.findViewById(R.id.hyd_lv_packid);
        TextView hyd_lv_packsize=view.findViewById(R.id.hyd_lv_packsize);
        TextView hyd_lv_pdtnum=view.findViewById(R.id.hyd_lv_pdtnum);
        TextView hyd_lv_recvphone=view.findViewById(R.id.hyd_lv_recvphone);
        TextView hyd_lv_recvusername=view.findViewById(R.id.hyd_lv_recvusername);
        TextView hyd_lv_recyaddress=view.findViewById(R.id.hyd_lv_recyaddress);
        TextView hyd_lv_weight=view.findViewById(R.id.hyd_lv_weight);
        TextView hyd_lv_status=view.findViewById(R.id.hyd_lv_status);
        TextView hyd_lv_expressNumber=view.findViewById(R.id.hyd_lv_expressNumber);
        Map<String, Object> map =allValues.get(i);
        // A null map leaves a recycled row showing its previous item's text. Every key must be
        // present with a non-null value, or toString throws NullPointerException.
        if(map!=null)
        {
            hyd_lv_agencyname.setText("收货经销商："+map.get("hyd_lv_agencyname").toString());
            hyd_lv_deliveryno.setText("交货单号："+map.get("hyd_lv_deliveryno").toString());
            hyd_lv_packid.setText("箱号："+map.get("hyd_lv_packid").toString());
            // A value of "30" is shown as "尺寸：30厘米".
            hyd_lv_packsize.setText("尺寸："+map.get("hyd_lv_packsize").toString()+"厘米");
            hyd_lv_pdtnum.setText("每箱数量："+map.get("hyd_lv_pdtnum").toString());
            hyd_lv_recvphone.setText("接收人电话："+map.get("hyd_lv_recvphone").toString());
            hyd_lv_recvusername.setText("接收人名称："+map.get("hyd_lv_recvusername").toString());
            hyd_lv_recyaddress.setText("接收人地址："+map.get("hyd_lv_recyaddress").toString());
            hyd_lv_weight.setText("货物重量："+map.get("hyd_lv_weight").toString()+"公斤");//公斤
            hyd_lv_status.setText("运单状态："+map.get("hyd_lv_status").toString());
            hyd_lv_expressNumber.setText("运单号："+map.get("hyd_lv_expressNumber").toString());
        }
        //对listview标记奇偶数从而对listview每两行更换背景色
        if(i%2==0){
            //偶数
            view.setBackgroundColor(Color.parseColor("#fffef9"));
        }else {
            //奇数
            view.setBackgroundColor(Color.parseColor("#f6f5ec"));
        }
        return view;
    }
}
