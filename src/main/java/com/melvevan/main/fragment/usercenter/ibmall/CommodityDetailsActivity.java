/*
 * Shows one store product and whether it can be bought now. onCreate reads the product id and
 * getData fetches the product record. The record fills the image, name, price, stock and validity
 * range, sets the exchange button's label and renders the product HTML. getData then posts the
 * start time to handler. For message 1 the handler calls setDate, which may start a one-second
 * Timer; for message 2 it shows the countdown text that the Timer's task posts back. Because every
 * tick goes through handler, all view updates run on the handler's thread. setDate reads endDate,
 * so getData must set it first. openMyExchange opens the order form only while the button still
 * reads 立即兑换. onDestroy stops the Timer.
 */
package com.melvevan.main.fragment.usercenter.ibmall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.BitmapUtils;
import com.melvevan.base.BaseActivity;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestHandler;
import com.melvevan.base.network.RequestStatus;
import com.melvevan.main.fragment.usercenter.User;

import java.text.MessageFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class CommodityDetailsActivity extends BaseActivity {
    /**
     * Intent action that other screens, such as IbMailGoodListFragment, use to open this activity.
     */
    public static final String ACTION = CommodityDetailsActivity.class.getName();
    private ImageView productImg;
    private TextView productNames, productIbCounts, balance, productDate, validateDate;
    private WebView productContent;
    private Button myExchange;
    /**
     * Remaining stock taken from the record's "balance" field.
     */
    private int retain;
    private HttpRequestWrapper httpWrapper;
    /**
     * Product id read from the "productId" extra; openMyExchange sends it on to the order form.
     */
    private long ID;
    /**
     * Parsed from BuyStartDate and BuyEndDate in getData; setDate later reads endDate.
     */
    private Date startDate,endDate;
    private JSONObject obj;
    /**
     * Non-null only after setDate starts a countdown; onDestroy cancels it.
     */
    private Timer timer;
    private static final String TAG = CommodityDetailsActivity.class.getSimpleName();

    /*
     * 判断上架时间用的
     */

    private Handler handler = new Handler() {
        // Message 1 carries the start-time string and re-runs setDate; message 2 carries the
        // finished countdown text.
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                setDate((String) msg.obj);
            } else if (msg.what == 2) {
                productDate.setText((String) msg.obj);
            }
        };
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ibmall_commoditydetails);
        productImg = (ImageView) findViewById(R.id.productImg);
        productNames = (TextView) findViewById(R.id.productNames);
        productIbCounts = (TextView) findViewById(R.id.ibcountId);
        balance = (TextView) findViewById(R.id.balance);
        productDate = (TextView) findViewById(R.id.productDate);
        productContent = (WebView) findViewById(R.id.context);
        myExchange = (Button) findViewById(R.id.myExchange);
        validateDate = (TextView) findViewById(R.id.validate_date);
        httpWrapper = new HttpRequestWrapper();
        // The intent must have extras, or getExtras() is null and this line throws; a missing key
        // gives Bundle's default of 0.
        ID = getIntent().getExtras().getLong("productId");
        getData(ID);
    }

    // 获取数据
    public void getData(long id) {
        // The pattern {0,number,#} writes the id without grouping separators, so 12345 becomes
        // "12345" and not "12,345".
        String url = MessageFormat.format("http://api.portal.example/GetiMoneyProductById.ashx?id={0,number,#}", id);
        httpWrapper.setCallBack(new RequestHandler(CommodityDetailsActivity.this, new OnResponseHandlerListener() {

            @Override
            public void onResponseResult(String result, RequestStatus status) {
                if (status == RequestStatus.SUCCESS) {
                    // Only the first element of data.results is used, so the response must hold at
                    // least one product.
                    obj = (JSONObject) JSON.parseObject(result).getJSONObject("data").getJSONArray("results")
                            .get(0);
                    BitmapUtils bitmapUtils = new BitmapUtils(CommodityDetailsActivity.this);
                    bitmapUtils.display(productImg, obj.getString("img"));
                    productNames.setText(obj.getString("productName"));
                    productIbCounts.setText(obj.getIntValue("iPrice") + "");
                    retain = obj.getIntValue("balance");
                    balance.setText("剩余" + retain + "个");
                    // The user's stored "Money" balance is compared with the price below.
                    int myIBing = User.getUserFromPref(CommodityDetailsActivity.this).getIntValue("Money");
                    // 时间过滤
                    String date = obj.getString("BuyStartDate");
                    // Keeps the text before the first space, so "yyyy-mm-dd hh:mm:ss" becomes
                    // "yyyy-mm-dd". A value with no space makes indexOf return -1, and substring
                    // then throws.
                    int pos = date.indexOf(" ");
                    date = date.substring(0, pos);
                    // Timestamp.valueOf needs the full "yyyy-[m]m-[d]d hh:mm:ss[.f]" form,
                    // otherwise it throws IllegalArgumentException.
                    startDate = java.sql.Timestamp.valueOf(obj.getString("BuyStartDate"));

                    String date2 = obj.getString("BuyEndDate");
                    pos = date2.indexOf(" ");
                    date2 = date2.substring(0, pos);
                    endDate = java.sql.Timestamp.valueOf(obj.getString("BuyEndDate"));
                    System.out.println("i贝:"+retain+","+obj.getIntValue("iPrice"));
                    // The three checks run in this order, and each later one overwrites the label.
                    // A user short of funds for an item already past its end date sees 商品下架.
                    if (myIBing < obj.getIntValue("iPrice")) {
                        myExchange.setBackgroundResource(R.color.app_gray);
                        myExchange.setText("i贝不足");
                    }
                   
                    if (startDate.after(new Date())) {
                        myExchange.setBackgroundResource(R.color.app_gray);
                        myExchange.setText("即将开始");
                    }
                    
                    if (endDate.before(new Date())){
                    	myExchange.setBackgroundResource(R.color.app_gray);
                        myExchange.setText("商品下架");
                    }
                    validateDate.setText("物品有效期：" + date + " ~ " + date2);
                    // The product HTML goes inside a zero-margin body whose break-all styling
                    // wraps long unbroken text.
                    StringBuffer html=new StringBuffer();
                    html.append("<html><body style='padding:0px;margin:0px;' scroll=\"no\"><div style='word-wrap: break-word;word-break: normal;word-break:break-all;'>");
                    html.append(obj.getString("context"));
                  
                    html.append("</div>");
                    html.append("</body></html>");
                    Log.i(TAG, html.toString());
                    productContent.getSettings().setJavaScriptEnabled(true);
                    // Loads the HTML as a string with a null base URL, so the page has no origin
                    // of its own.
                    productContent.loadDataWithBaseURL(null,html.toString(), "text/html",
                            "utf-8",null);
                    // The start time goes through the handler, so setDate runs as a later message
                    // after this callback returns.
                    Message msg = handler.obtainMessage();
                    msg.obj = obj.getString("BuyStartDate");
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }
        }));
        httpWrapper.send(url);

    }

    // 跳转土兑换界面
    public void openMyExchange(View v) {
        // The text check is the only gate, so any label set by getData blocks opening the form.
        if (myExchange.getText().equals("立即兑换")) {
            if (User.goToLoginActivity(CommodityDetailsActivity.this)) {
                Intent in = new Intent(MyExchangeActivity.ACTION);
                Bundle bundle = new Bundle();
                // Sent under the key "product", which is the key MyExchangeActivity reads.
                bundle.putLong("product", ID);
                in.putExtras(bundle);
                startActivity(in);
            }
        }
    }

    /*
     * 根据上下架时间显示状态：已过下架时间显示商品已下架，
     * 已到上架时间显示商品已上架，否则每秒刷新上架倒计时。param startTime 上架日期
     */
    public void setDate(final String startTime) {
        // Three cases: past endDate shows 商品已下架; start time reached shows 商品已上架; otherwise a
        // countdown starts. The first tick comes after one second, then one every second.
        final Date now = new Date();
        final Date d1 = java.sql.Timestamp.valueOf(startTime);
        if (endDate.getTime() < now.getTime()) {
            productDate.setText("商品已下架");
        } else {
            if (d1.getTime() <= now.getTime()) {
                productDate.setText("商品已上架");
            } else {
                // Replaces the field, so onDestroy can cancel only the most recently created
                // Timer.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        Message msg = handler.obtainMessage();
                        if (d1.after(new Date())) {
                            msg.obj = getInverseDate(startTime);
                            msg.what = 2;
                        } else {
                            // 已到上架时间：停止倒计时，显示已上架
                            cancel();
                            msg.obj = startTime;
                            msg.what = 1;
                        }
                        handler.sendMessage(msg);
                    }
                }, 1000, 1000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from posting countdown messages after the screen is gone.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Splits the remaining milliseconds into parts, each step subtracting the larger units.
     * Example: 90061000 ms gives day 1, hour 25-24=1, min 1501-1440-60=1 and s
     * 90061-86400-3600-60=1, so the text reads 1天1时1分1秒.
     */
    private String getInverseDate(final String startTime) {
        final Date now = new Date();
        final Date d1 = java.sql.Timestamp.valueOf(startTime);
        String inverseDate = null;

        long remaining = d1.getTime() - now.getTime();
        long day = remaining / (24 * 60 * 60 * 1000);
        long hour = (remaining / (60 * 60 * 1000) - day * 24);
        long min = ((remaining / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (remaining / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        inverseDate = "上架倒计时：" + day + "天" + hour + "时" + min + "分" + s + "秒";

        return inverseDate;
    }

}
