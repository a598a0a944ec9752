/*
 * Shows a grid of member records fetched from the server for the logged-in user, with two ways to
 * narrow it. loadRecharges builds the request from the stored username and password plus a search
 * text, gives the grid a fresh empty list and adapter, and starts a DownloadTask. On success,
 * parseRechargeXml fills that list from the XML reply and the adapter receives it. The action-bar
 * SearchView filters the already loaded list on the device without another request. The items
 * field is shared by the download callback, the parser and the filter, so it always holds the list
 * from the latest load.
 */
package com.mobile.androidapprecharge;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.remartpayments.app.R;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SdList extends AppCompatActivity {
    private GridView gridView;
    /**
     * Holds the login credentials read when building the request; it is opened in onCreate before
     * the first load.
     */
    SharedPreferences sharedPrefs;
    private ProgressBar progressBar;
    /**
     * Replaced by a new list on each load; the parser appends to it and the search filter reads
     * from it.
     */
    ArrayList<MemberItem> items;
    MemberGridAdapter adapter;
    EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_retailer_list);
        overridePendingTransition(R.anim.right_move, R.anim.move_left);
        setTitle("Super Distributor List");
        // Must be set before loadRecharges, which reads Username and Password from it.
        sharedPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        searchEdit = findViewById(R.id.etNo);
        // The first load sends the literal text "null" as the search text.
        loadRecharges("null");
        // A tap on the search field, not a change to its text, reloads from the server with the
        // field's current text.
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadRecharges(searchEdit.getText().toString());


            }
        });
    }
    /**
     * Each call resets the grid to an empty list before the reply arrives, so earlier results
     * vanish while loading. Any exception while building the request, such as URLEncoder receiving
     * a null stored credential, is caught and only printed, leaving the grid empty with no request
     * made.
     */
    private void loadRecharges(String strsearch) {
        try {
            // Each value is URL-encoded as UTF-8, so a search text of "a b" is sent as "a+b".
            String FEED_URL = ApiConfig.getBaseUrl(getApplicationContext()) + "sdlistnew.aspx?UserName=" + URLEncoder.encode(sharedPrefs.getString("Username", null), "UTF-8") + "&Password=" + URLEncoder.encode(sharedPrefs.getString("Password", null), "UTF-8")+"&searchtext="+ URLEncoder.encode(strsearch, "UTF-8");
            gridView = findViewById(R.id.gridView);
            progressBar = findViewById(R.id.progressBar);
            items = new ArrayList<>();
            // A snapshot of this call's list, compared with the field when the reply arrives.
            final ArrayList<MemberItem> current = items;
            adapter = new MemberGridAdapter(this, R.layout.grid_item_layout5, items, this);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, .2f, .2f);
            gridView.setLayoutAnimation(controller);
            gridView.setAdapter(adapter);

            new DownloadTask(this, FEED_URL, new DownloadCallback() {

                @Override
                public void onSuccess(String result) {
                    // A newer load has replaced items, so this older reply is dropped rather than
                    // mixed into the new list.
                    if (current != items) {
                        return;
                    }
                    Integer status = 0;
                    // parseRechargeXml adds the parsed rows to items as a side effect and returns
                    // "found" only when at least one Recharge element exists; any other return is
                    // the raw reply, which is then shown as a toast.
                    if (parseRechargeXml(result).equals("found")) {
                        status = 1;
                    }

                    if (status == 1) {
                        adapter.setGridData(items);
                    } else {
                        Toast.makeText(SdList.this, result, Toast.LENGTH_SHORT).show();
                    }
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(SdList.this, "ERROR", Toast.LENGTH_SHORT).show();
                }
            }).execute();
            // Shown after the task starts; both callbacks hide it again.
            progressBar.setVisibility(View.VISIBLE);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_search, menu);

        MenuItem searchViewItem = menu.findItem(R.id.menuSearch);
        final SearchView searchView = (SearchView) searchViewItem.getActionView();

        // Finds the framework's own search button inside the SearchView by its resource name, so
        // its icon can be swapped for a white filter icon.
        int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
        ImageView searchIcon = searchView.findViewById(searchImgId);
        searchIcon.setImageResource(R.drawable.ic_filter);
        searchIcon.setColorFilter(getResources().getColor(R.color.white));
        // Filtering here is local and case-sensitive, over the list from the last server load.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behaviour.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {


                System.out.println("output:......." +newText);
                ArrayList<MemberItem> listDatatemp = new ArrayList<>();
                // An item is kept when any of its seven fields contains the typed text. For
                // example, typing "98" keeps an item whose Mobile is "9876543210" even if no other
                // field matches. An empty query keeps every item, since every string contains the
                // empty string.
                for (int i=0;i<items.size();i++){
                    MemberItem item = items.get(i);

                    System.out.println("output:......." +newText);

                    if(item.getId().contains(newText) || item.getName().contains(newText) ||  item.getBalance().contains(newText) || item.getUsername().contains(newText) || item.getDmr().contains(newText) || item.getCreditId().contains(newText) || item.getMobile().contains(newText)) {
                        System.out.println("output:......." +item.getId());
                        listDatatemp.add(item);
                    }

                    // The grid is pointed at a new adapter over the filtered copy, so filtering
                    // never changes items itself, and clearing the query shows the full list
                    // again.
                    adapter = new MemberGridAdapter(SdList.this, R.layout.grid_item_layout5, listDatatemp, SdList.this);
                    Animation animation = AnimationUtils.loadAnimation(SdList.this, R.anim.fade_out);
                    GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, .2f, .2f);
                    gridView.setLayoutAnimation(controller);
                    gridView.setAdapter(adapter);


                }
                // false lets the SearchView carry on with its default handling of the change.
                return false;

            }
        });
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Returns "found" after appending one MemberItem per Recharge element to items. It returns the
     * raw reply when there is no such element, after a "No record(s) found" toast, or when parsing
     * fails. A failure partway through leaves the rows parsed so far in items but still returns
     * the raw reply, so the caller skips setGridData.
     */
    private String parseRechargeXml(String xmlString) {
        try {
            System.out.println(xmlString);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            // getBytes uses the platform default charset to turn the reply back into bytes for the
            // parser.
            Document doc = db.parse(new InputSource(new ByteArrayInputStream(xmlString.getBytes())));
            doc.getDocumentElement().normalize();
            NodeList listOfPersons = doc.getElementsByTagName("Recharge");
            if (listOfPersons.getLength() > 0) {
                for (int i = 0; i < listOfPersons.getLength(); i++) {
                    Node firstPersonNode = listOfPersons.item(i);
                    if (firstPersonNode.getNodeType() == Node.ELEMENT_NODE) {
                        MemberItem item = new MemberItem();
                        Element firstPersonElement = (Element) firstPersonNode;
                        String Name = getXmlValue("Name", firstPersonElement);
                        String Id = getXmlValue("Id", firstPersonElement);
                        String Username = getXmlValue("Username", firstPersonElement);
                        String Mobile = getXmlValue("Mobile", firstPersonElement);
                        String Balance = getXmlValue("Balance", firstPersonElement);
                        String DMR = getXmlValue("DMR", firstPersonElement);
                        String CreditId = getXmlValue("CreditId", firstPersonElement);

                        item.setName(Name);
                        item.setId(Id);
                        item.setUsername(Username);
                        item.setMobile(Mobile);
                        item.setCreditId(CreditId);
                        item.setBalance(Balance);
                        item.setDmr(DMR);


                        items.add(item);

                    }
                }
                return "found";
            } else {
                Toast.makeText(getApplicationContext(), "No record(s) found", Toast.LENGTH_LONG).show();
                return xmlString;
            }


        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return xmlString;
    }

    /**
     * Returns the text of the first descendant of element named tag, or "" when that descendant
     * has no children, as with <Balance/>. The tag must exist under element; otherwise item(0) is
     * null and the call throws, which parseRechargeXml turns into its failure path.
     */
    private static String getXmlValue(String tag, Element element) {
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodes.item(0);
        String value = "";
        if (node != null) {
            value = node.getNodeValue();
        }

        return value;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The Up arrow enabled in onCreate closes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
