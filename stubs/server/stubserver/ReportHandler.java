package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Usage reports, data-plan queries and the phone-number lookup.
 * <ul>
 * <li>/report/netFlowReport.do and /report/accountStateReport.do (AccountUtils.netFlowReportUrl and
 * accountStateReportUrl; form emailType, version, regist_type, aliasName, emailName, default_mail,
 * clientFlag, machineFlag, and for traffic netType, netFlowDown, netFlowUp): recorded, reply text
 * "result:0001" (or "result:0002" when emailName is missing or a number is not one).</li>
 * <li>/tariff/queryGprsAndTariff.do and /tariff/queryPackageUsage.do (TariffPackageClient; query
 * parameter mobile or email, as AccountUtils.getQueryParams gives): XML &lt;Response&gt; with ResCode
 * ("0000" ok, "0001" unknown user), ResMsg, and RealTime, Balance, UsedFlow, TotalFlow (MB) or
 * Simple, Item from the user's data plan.</li>
 * <li>/lookup/queryAccount.do (StringRes.query_pnone_url, M189AccountSetup.postFormAndParse; form
 * DeviceNo, IMSI, StampTime, Extension, Authencitator): XML &lt;Result&gt;&lt;ResCode&gt;0&lt;/ResCode&gt;
 * &lt;Account&gt;name&lt;/Account&gt;&lt;/Result&gt; with the mailbox name (the part before '@') of the user
 * with that IMSI; XmlResultHandler.getResult() gives the Account text. ResCode 1 when none.</li>
 * </ul>
 */
public final class ReportHandler implements HttpHandler {
    private final Users users;
    /** The reports received, each with "type" (netFlow or accountState) and its parameters. */
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    ReportHandler(Users users) {
        this.users = users;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = Http.params(ex);
            switch (path) {
                case "/report/netFlowReport.do":
                case "/report/accountStateReport.do":
                    report(ex, path.contains("netFlow") ? "netFlow" : "accountState", p);
                    break;
                case "/tariff/queryGprsAndTariff.do":
                case "/tariff/queryPackageUsage.do":
                    tariff(ex, path.contains("Gprs"), users.find(p.containsKey("mobile") ? p.get("mobile") : p.get("email")));
                    break;
                case "/lookup/queryAccount.do":
                    lookup(ex, p);
                    break;
                default:
                    Http.text(ex, 404, "unknown path");
            }
        } finally {
            ex.close();
        }
    }

    private void report(HttpExchange ex, String type, Map<String, String> p) throws IOException {
        try {
            for (String number : new String[] {"emailType", "clientFlag", "netType", "netFlowDown", "netFlowUp"}) {
                if (p.containsKey(number)) Long.parseLong(p.get(number));
            }
        } catch (NumberFormatException e) {
            Http.text(ex, 200, "result:0002");
            return;
        }
        if (p.getOrDefault("emailName", "").isEmpty()) {
            Http.text(ex, 200, "result:0002");
            return;
        }
        p.put("type", type);
        reports.add(p);
        Http.text(ex, 200, "result:0001");
    }

    private void tariff(HttpExchange ex, boolean gprs, Users.User user) throws IOException {
        StringBuilder xml = new StringBuilder("<Response>");
        if (user == null) {
            xml.append("<ResCode>0001</ResCode><ResMsg>用户不存在</ResMsg>");
        } else {
            xml.append("<ResCode>0000</ResCode><ResMsg>成功</ResMsg>");
            if (gprs) {
                xml.append("<RealTime>").append(user.realTime).append("</RealTime><Balance>").append(user.balance)
                        .append("</Balance><UsedFlow>").append(user.usedFlow).append("</UsedFlow><TotalFlow>")
                        .append(user.totalFlow).append("</TotalFlow>");
            } else {
                xml.append("<Simple>").append(Http.xmlText("套餐内流量" + user.totalFlow + "MB，已用" + user.usedFlow + "MB"))
                        .append("</Simple><Item>").append(Http.xmlText("剩余" + Math.max(0, user.totalFlow - user.usedFlow) + "MB"))
                        .append("</Item>");
            }
        }
        Http.xml(ex, 200, xml.append("</Response>").toString());
    }

    private void lookup(HttpExchange ex, Map<String, String> p) throws IOException {
        Users.User found = null;
        for (Users.User u : users.all()) {
            if (u.imsi != null && u.imsi.equals(p.get("IMSI"))) found = u;
        }
        if (found == null || p.getOrDefault("Authencitator", "").isEmpty()) {
            Http.xml(ex, 200, "<Result><ResCode>1</ResCode></Result>");
        } else {
            Http.xml(ex, 200, "<Result><ResCode>0</ResCode><Account>"
                    + Http.xmlText(found.email.substring(0, found.email.indexOf('@'))) + "</Account></Result>");
        }
    }
}
