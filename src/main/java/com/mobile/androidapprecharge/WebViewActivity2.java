/*
 * Hosts a UPI payment page in a WebView and reports the outcome. The page address and a request id
 * arrive as intent extras. The page calls back through the PaymentJsInterface bridge, and either
 * bridge call triggers checkPaymentStatus, which asks the server for the transaction's status by
 * request id. parseStatusResponse reads the XML reply. For Success, Failure or Pending it shows a
 * dialog that cannot be cancelled, whose OK button closes the screen; any other status shows only
 * a toast.
 */
package com.mobile.androidapprecharge;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.remartpayments.app.R;

import java.io.ByteArrayInputStream;
import java.util.Timer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class WebViewActivity2 extends AppCompatActivity {
    private static final String TAG = Rechargehistory.class.getSimpleName();

    WebView webView;
    Timer timer;
    ProgressBar progressBar;
    AlertDialog dialog;
    /**
     * Set from the intent in onCreate; a missing extra leaves it null.
     */
    String url="";
    /**
     * The request id that names this transaction when its status is queried.
     */
    String tId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        overridePendingTransition(R.anim.right_move, R.anim.move_left);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        url = getIntent().getStringExtra("url");
        tId = getIntent().getStringExtra("tId");


        setTitle("UPI Gateway");
        System.out.println(tId);
        timer = new Timer();


        webView.setWebViewClient(new CustomWebViewClient());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        // A fixed user agent string sent with every page request from this WebView.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 4.4.4; One Build/KTU84L.H4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/36.0.1985.135 Mobile Safari/537.36");

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        System.out.println(url);
        webView.loadUrl(url);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        // Exposes PaymentJsInterface to page scripts under the name "Interface", so the page calls
        // Interface.paymentResponse(...) or Interface.paymentError(...).
        webView.addJavascriptInterface(new PaymentJsInterface(), "Interface");
        webView.setWebViewClient(new CustomWebViewClient());


    }


    @Override
    protected void onDestroy() {
        // Cancelling here ends the timer's thread together with the activity.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's page history first and leaves the screen only when
        // there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {

            super.onBackPressed();
        }


    }

    /**
     * Both the success and the error callbacks from the page end here, so the server, not the
     * page, decides the outcome shown. An exception while building the request is shown as a
     * toast; a failed download shows "ERROR".
     */
    private void checkPaymentStatus() {


        try {

            String FEED_URL = ApiConfig.getBaseUrl(this.getApplicationContext()) + "updategatewaytrn.aspx?requestid=" + tId;
            System.out.println("OUTPUT:........" + FEED_URL);
       DownloadTask downloadTask = new DownloadTask(WebViewActivity2.this, FEED_URL, new DownloadCallback() {

                @Override
                public void onSuccess(String result) {
                    parseStatusResponse(result);
                }

                @Override
                public void onError() {
                    Toast.makeText(getApplicationContext(), "ERROR",
                            Toast.LENGTH_SHORT).show();

                }
            });
            downloadTask.execute();

        } catch (Exception e) {

            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();

            e.printStackTrace();
        }


    }

    /**
     * Expects a <data> element with status and message children; trnid, trnamt and trndate are
     * read only for the three known statuses. For example, a reply with status Pending, trnamt 100
     * and trnid T1 opens the dialog with the pending icon and "₹ 100". Any other status shows the
     * message as a toast, and a reply without <data>, or one that fails to parse, shows "ERROR".
     */
    private void parseStatusResponse(String xmlString) {
        try {
            System.out.println(xmlString);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(new InputSource(new ByteArrayInputStream(xmlString.getBytes())));
            doc.getDocumentElement().normalize();
            NodeList listOfPersons = doc.getElementsByTagName("data");
            if (listOfPersons.getLength() > 0) {
                Node firstPersonNode = listOfPersons.item(0);

                Element firstPersonElement = (Element) firstPersonNode;
                String strstatus = getXmlValue("status", firstPersonElement);
                String strmessage = getXmlValue("message", firstPersonElement);
                if (strstatus.equals("Success")) {
                    String trnid = getXmlValue("trnid", firstPersonElement);
                    String trnamt = getXmlValue("trnamt", firstPersonElement);
                    String trndate = getXmlValue("trndate", firstPersonElement);
                    showResultDialog(strmessage,  trnamt, trnid, trndate, strstatus);
                    System.out.println("outpauttt------"+strmessage);
                } else if (strstatus.equals("Failure")) {
                    String trnid = getXmlValue("trnid", firstPersonElement);
                    String trnamt = getXmlValue("trnamt", firstPersonElement);
                    String trndate = getXmlValue("trndate", firstPersonElement);
                    showResultDialog(strmessage,  trnamt, trnid, trndate, strstatus);

                } else if (strstatus.equals("Pending")) {
                    String trnid = getXmlValue("trnid", firstPersonElement);
                    String trnamt = getXmlValue("trnamt", firstPersonElement);
                    String trndate = getXmlValue("trndate", firstPersonElement);
                    showResultDialog(strmessage,  trnamt, trnid, trndate, strstatus);

                }else {

                    Toast.makeText(getApplicationContext(), strmessage,
                            Toast.LENGTH_SHORT).show();

                }
            } else {
                Toast.makeText(getApplicationContext(), "ERROR", Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Toast.makeText(getApplicationContext(), "ERROR", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Builds the result dialog from a custom layout. The status argument only picks the icon,
     * compared case-insensitively; an unknown status leaves the layout's default image.
     */
    private void showResultDialog(String messagetxt, String amount1, String Trasid, String Date, String status) {
        ViewGroup viewGroup = findViewById(android.R.id.content);

        //then we will inflate the custom alert dialog xml that we created
        Rect displayRectangle = new Rect();
        Window window = this.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        View dialogView = LayoutInflater.from(WebViewActivity2.this).inflate(R.layout.upi_success_gateway, viewGroup, false);


        TextView amount = dialogView.findViewById(R.id.tv_amount);
        // Puts the rupee sign and a space before the amount.
        amount.setText("\u20B9"+" "+ amount1);
        TextView tv_transaction_id = dialogView.findViewById(R.id.tv_transaction_id);
        tv_transaction_id.setText(Trasid);
        TextView message = dialogView.findViewById(R.id.message);
        message.setText(messagetxt);
        TextView date = dialogView.findViewById(R.id.tvDate);
        date.setText(Date);
        ImageView statusImage = dialogView.findViewById(R.id.imgLogo);
        if (status.equalsIgnoreCase("Success")) {
            statusImage.setImageResource(R.drawable.ic_success2);
        } else if (status.equalsIgnoreCase("Failure")) {
            statusImage.setImageResource(R.drawable.ic_fail_emp);
        }else if (status.equalsIgnoreCase("Pending")) {
            statusImage.setImageResource(R.drawable.ic_pending);
        }



        Button button_positive = dialogView.findViewById(R.id.bttnOK);


        AlertDialog.Builder mBuilder = new AlertDialog.Builder(WebViewActivity2.this, R.style.NewDialog);
        // Back presses and taps outside cannot dismiss the dialog, so the OK button is the only
        // way out.
        mBuilder.setCancelable(false);
        mBuilder.setView(dialogView);
        dialog = mBuilder.create();
        dialog.show();

        button_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finishing first closes the payment screen; the dialog is dismissed right after
                // so it does not outlive the activity.
                finish();


                dialog.dismiss();
            }
        });

    }
    /**
     * The same lookup as on the list screen: the text of the first matching descendant, or "" when
     * it has no children. A missing tag makes item(0) null and throws, which parseStatusResponse
     * turns into "ERROR".
     */
    private static String getXmlValue(String tag, Element element) {
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodes.item(0);
        String value="";
        if(node != null) {
            value = node.getNodeValue();
        }
        return value;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returns true without inflating anything, so the action bar shows nothing beyond the Up
        // arrow handled above.
        return true;
    }

    public class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        /**
         * Every link the page follows loads in this same WebView; returning true tells the WebView
         * the load was handled here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the spinner once a page finishes; nothing shows it again for later pages.
            progressBar.setVisibility(View.GONE);

        }
    }
    public class PaymentJsInterface {


        /**
         * Called by page script; the arguments are only logged, and the status is then fetched
         * from the server.
         */
        @JavascriptInterface
        public void paymentResponse(String status, String orderId, String txnId) {
            Log.i(TAG, status);
            Log.i(TAG, orderId);
            Log.i(TAG, txnId);
            checkPaymentStatus();
            System.out.println("Status: " + status + ", Order ID: " + orderId + ", Txn ID: " );

        }
        /**
         * An error reported by the page is logged and then handled the same way as a response, by
         * querying the server.
         */
        @JavascriptInterface
        public void paymentError(String errorMessage)
        {
            Log.i(TAG, errorMessage);
            checkPaymentStatus();

            System.out.println("errorMessage " + errorMessage);


        }
    }
}
