// Stand-in for the three scan-pay gateways the app's pay clients call (支付通 com.telrotec.libpay, 富友 pay/fy_pay, 创识 pay/cs_pay): one server on 127.0.0.1.
package com.nordenia.pos.stub.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app reaches it when DataManager.payGatewayBaseUrl is "http://127.0.0.1:<port>/" (empty: the real gateways).
 * Each gateway's paths, in its own request form (see the gateway's class):
 *
 *   支付通 (GraspPayGateway, JSON)       POST /api/GraspToken/Token, /api/tradepay/pay, /api/service/getorderstatus, /api/tradepay/refund
 *   富友 (FuiouPayGateway, form req=XML)  GET / (the client's reachability check), POST /micropay, /commonQuery, /commonRefund
 *   创识 (ChasePayGateway, JSON)          POST /pay, /tradeQuery, /refund
 *
 * What a payment does is decided by the last digit of the customer's pay code (付款码):
 *   1 -> paid at once;
 *   2 -> still processing (the customer is confirming on the phone), paid at the next status query;
 *   9 -> refused (付款码已失效);  any other digit -> refused (付款码无效).
 * An out_trade_no already used is refused. Refunds return a paid trade in full. Trades are kept per server.
 */
public class PayGatewayServer {

    /** One trade as the gateway keeps it. state: PAID, PROCESSING, REFUSED or REFUNDED. */
    public static final class Trade {
        public final String gateway;
        public final String outTradeNo;
        public final String tradeNo;
        public final String authCode;
        /** In fen (分). */
        public final long amount;
        /** WECHAT, ALIPAY, UNIONPAY or "" by the pay code's first two digits. */
        public final String wallet;
        /** Hua Bei instalments asked for ("" when none). */
        public final String installments;
        public volatile String state;
        public volatile String message;

        Trade(String gateway, String outTradeNo, String tradeNo, String authCode, long amount, String installments) {
            this.gateway = gateway;
            this.outTradeNo = outTradeNo;
            this.tradeNo = tradeNo;
            this.authCode = authCode;
            this.amount = amount;
            this.wallet = walletOf(authCode);
            this.installments = installments == null ? "" : installments;
        }
    }

    interface Handler {
        /** The answer body for this request body (the path is the route's). */
        byte[] handle(String body, Map<String, String> headers) throws IOException;
    }

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Trade> trades = new LinkedHashMap<>();
    private long nextTradeNo = 1;
    private HttpServer server;

    public PayGatewayServer() {
        new GraspPayGateway(this).register(routes);
        new FuiouPayGateway(this).register(routes);
        new ChasePayGateway(this).register(routes);
    }

    /** Starts listening on 127.0.0.1:port (0 = any free port) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::dispatch);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The trades received so far, in order. */
    public synchronized List<Trade> trades() {
        return new ArrayList<>(trades.values());
    }

    // ---------------------------------------------------------------- trades

    static String walletOf(String authCode) {
        String head = authCode == null || authCode.length() < 2 ? "" : authCode.substring(0, 2);
        if (head.compareTo("10") >= 0 && head.compareTo("15") <= 0) {
            return "WECHAT";
        }
        if (head.compareTo("25") >= 0 && head.compareTo("30") <= 0) {
            return "ALIPAY";
        }
        return "62".equals(head) ? "UNIONPAY" : "";
    }

    /** A new payment of [amount] fen by [authCode]: paid, processing or refused by the code's last digit. */
    synchronized Trade pay(String gateway, String outTradeNo, String authCode, long amount, String installments) {
        Trade trade = new Trade(gateway, outTradeNo, String.format("T%08d", nextTradeNo++), authCode, amount, installments);
        char last = authCode == null || authCode.isEmpty() ? ' ' : authCode.charAt(authCode.length() - 1);
        if (outTradeNo == null || outTradeNo.isEmpty() || trades.containsKey(outTradeNo)) {
            trade.state = "REFUSED";
            trade.message = "商户订单号重复";
            return trade;
        }
        if (amount <= 0) {
            trade.state = "REFUSED";
            trade.message = "交易金额错误";
        } else if (last == '1') {
            trade.state = "PAID";
            trade.message = "支付成功";
        } else if (last == '2') {
            trade.state = "PROCESSING";
            trade.message = "用户支付中，请稍候";
        } else {
            trade.state = "REFUSED";
            trade.message = last == '9' ? "付款码已失效，请刷新后重试" : "付款码无效";
        }
        trades.put(outTradeNo, trade);
        return trade;
    }

    /** The trade of [outTradeNo] of this gateway as a status query sees it (a processing one is paid now), or null. */
    synchronized Trade query(String gateway, String outTradeNo) {
        Trade trade = trades.get(outTradeNo);
        if (trade == null || !trade.gateway.equals(gateway)) {
            return null;
        }
        if ("PROCESSING".equals(trade.state)) {
            trade.state = "PAID";
            trade.message = "支付成功";
        }
        return trade;
    }

    /** Refunds the paid trade of [outTradeNo] in full; null when there is none to refund. */
    synchronized Trade refund(String gateway, String outTradeNo) {
        Trade trade = trades.get(outTradeNo);
        if (trade == null || !trade.gateway.equals(gateway) || !"PAID".equals(trade.state)) {
            return null;
        }
        trade.state = "REFUNDED";
        trade.message = "退款成功";
        return trade;
    }

    // ---------------------------------------------------------------- HTTP

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String key = exchange.getRequestMethod().toUpperCase() + " " + exchange.getRequestURI().getPath();
            Handler handler = routes.get(key);
            if (handler == null) {
                send(exchange, 404, ("Unknown endpoint: " + key).getBytes("UTF-8"));
                return;
            }
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
            String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            send(exchange, 200, handler.handle(body, headers));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, ("Server error: " + e).getBytes("UTF-8"));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
