// Stand-in for the recharge server behind the app's base URL ("Url" in prefs MyPrefsUrl), which can't be had.
// It answers sdlistnew.aspx and updategatewaytrn.aspx on localhost from a data file of lines:
//   user|UserName|Password
//   member|UserName|Name|Id|Username|Mobile|Balance|DMR|CreditId
//   trn|requestid|status|message|trnid|trnamt|trndate
package recharge;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeServer {
    private static final String[] MEMBER_TAGS = {"Name", "Id", "Username", "Mobile", "Balance", "DMR", "CreditId"};
    private static final String[] TRN_TAGS = {"status", "message", "trnid", "trnamt", "trndate"};

    private final List<String[]> rows = new ArrayList<>();
    private final HttpServer server;

    /** Starts on the given port of localhost, 0 for any free one (see getPort). */
    public RechargeServer(int port, Path dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile)) {
            if (!line.isBlank()) {
                rows.add(line.split("\\|", -1));
            }
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/sdlistnew.aspx", exchange -> answer(exchange, memberList(query(exchange))));
        server.createContext("/updategatewaytrn.aspx", exchange -> answer(exchange, gatewayStatus(query(exchange))));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String memberList(Map<String, String> query) {
        StringBuilder xml = new StringBuilder("<NewDataSet>");
        String userName = query.get("UserName");
        String search = query.getOrDefault("searchtext", "null");
        String[] user = find("user", userName);
        if (user != null && user[2].equals(query.get("Password"))) {
            for (String[] row : rows) {
                if (row[0].equals("member") && row[1].equals(userName) && matches(row, search)) {
                    xml.append(element("Recharge", MEMBER_TAGS, row));
                }
            }
        }
        return xml.append("</NewDataSet>").toString();
    }

    private static boolean matches(String[] member, String search) {
        if (search.equals("null")) {
            return true;
        }
        for (int i = 2; i < member.length; i++) {
            if (member[i].contains(search)) {
                return true;
            }
        }
        return false;
    }

    private String gatewayStatus(Map<String, String> query) {
        String requestId = query.get("requestid");
        String[] trn = find("trn", requestId);
        if (trn == null) {
            trn = new String[]{"trn", requestId, "Error", "No transaction found for request id " + requestId, "", "", ""};
        }
        return "<NewDataSet>" + element("data", TRN_TAGS, trn) + "</NewDataSet>";
    }

    private String[] find(String kind, String key) {
        for (String[] row : rows) {
            if (row[0].equals(kind) && row[1].equals(key)) {
                return row;
            }
        }
        return null;
    }

    private static String element(String name, String[] tags, String[] row) {
        StringBuilder xml = new StringBuilder("<" + name + ">");
        for (int i = 0; i < tags.length; i++) {
            String value = row[i + 2].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            xml.append('<').append(tags[i]).append('>').append(value).append("</").append(tags[i]).append('>');
        }
        return xml.append("</").append(name).append('>').toString();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void answer(HttpExchange exchange, String xml) throws IOException {
        byte[] body = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
