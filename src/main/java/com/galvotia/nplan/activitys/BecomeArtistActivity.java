/*
 * Screen for paying to join as an artist. Tapping the pay button shows a toast and then takes one
 * of two paths: it builds, signs and submits a payment order on a background thread, or it shows a
 * warning dialog whose button closes the screen. buildOrderInfo produces the order string and
 * signOrderInfo signs it; the signature is URL-encoded and joined with the sign type. The payment
 * SDK's blocking result is posted to messageHandler, which shows one toast for each result status.
 */
package com.galvotia.nplan.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.galvotia.nplan.R;
import com.galvotia.nplan.crypto.PayResult;
import com.galvotia.nplan.crypto.RsaSigner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class BecomeArtistActivity extends BaseActivity {


    @BindView(R.id.bt_sure_pay_money)
    Button btSurePayMoney;

    /**
     * The what code that messageHandler matches to recognise a payment result.
     */
    private static final int SDK_PAY_FLAG = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_become_artist;
    }

    @OnClick({R.id.bt_sure_pay_money})
    public void onClick() {
        Toast.makeText(this, "功能暂时未开放", Toast.LENGTH_SHORT).show();

        // All three checks must pass to take the pay path; otherwise the warning dialog is shown.
        if (!TextUtils.isEmpty("") && !TextUtils.isEmpty("") && !TextUtils.isEmpty("")) {
            String orderInfo = buildOrderInfo("测试的商品", "该测试商品的详细描述", "0.01");
            String sign = signOrderInfo(orderInfo);
            try {
                // The signature is URL-encoded before it is quoted into the pay string; if UTF-8
                // encoding failed, the raw signature would be used.
                sign = URLEncoder.encode(sign, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The final pay string is the order fields, then &sign="<encoded signature>", then
            // sign_type="RSA".
            final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignTypeParam();

            // the pay call blocks, so it runs off the main thread
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(BecomeArtistActivity.this);
                    // messageHandler was created with the activity on the main thread, so the
                    // result toasts run there rather than on this thread.
                    String result = alipay.pay(payInfo, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    messageHandler.sendMessage(msg);
                }
            };
            new Thread(payRunnable).start();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("警告")
                    .setMessage("需要配置PARTNER | RSA_PRIVATE| SELLER")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        }
    }

    /**
     * sign the order info. 对订单信息进行签名
     */
    private String signOrderInfo(String content) {
        return RsaSigner.sign(content, "");
    }

    /**
     * get the sign type we use. 获取签名方式
     *
     */
    private  String getSignTypeParam() {
        return "sign_type=\"RSA\"";
    }

    /**
     * Builds the order as key="value" pairs joined by &. Subject, body and price are inserted as
     * given, and each call gets a fresh trade number.
     */
    private  String buildOrderInfo(String subject, String body, String price) {
        // 合作身份者id
        String orderInfo = "partner=\"\"";

        // 卖家支付宝账号
        orderInfo += "&seller_id=\"\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + generateOutTradeNo() + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + "http://notify.msp.hk/notify.htm"
                + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";

        orderInfo += "&return_url=\"m.alipay.com\"";

        return orderInfo;
    }

    /**
     * get the out_trade_no for an order. 生成商户订单号
     *
     */
    private String generateOutTradeNo() {
        // Ten digits for month, day, hour, minute and second, e.g. 0315142530.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
                Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        // Keeps the first 15 characters: for example, 0315142530 plus nextInt 1234567890 gives
        // 03151425301234567890, which is cut to 031514253012345.
        key = key.substring(0, 15);
        return key;
    }

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultStatus = payResult.getResultStatus();

                    // Status 9000 gets the first toast, 8000 the second, and any other value,
                    // including null, the third.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(BecomeArtistActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {

                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(BecomeArtistActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(BecomeArtistActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate has already set up the toolbar.
        setTitle("艺人入库");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity, menu);
        // Returning true makes the inflated menu_activity items visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
