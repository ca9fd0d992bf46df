// Local stand-in request handlers: dispatch on Host and path to the Yahoo Finance, Google Finance,
// Google News, BSE India, currency-feed, policy-page and Wikimedia stand-ins; answers computed from Market.
package stubserver;

import static stubserver.Market.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

final class Routes {
    static final String JSON = "application/json; charset=utf-8", HTML = "text/html; charset=utf-8",
            RSS = "application/rss+xml; charset=utf-8", TEXT = "text/plain; charset=utf-8";

    static final class Resp {
        final int code; final String type; final byte[] body;
        Resp(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
        static Resp of(int code, String type, Object body) { return new Resp(code, type, body.toString().getBytes(StandardCharsets.UTF_8)); }
        static Resp ok(String type, Object body) { return of(200, type, body); }
        static Resp text(int code, String s) { return of(code, TEXT, s); }
    }

    static Resp notFound() { return Resp.of(404, HTML, "<html><body><h1>404 Not Found</h1></body></html>"); }

    static String dec(String s, boolean query) {
        try { return URLDecoder.decode(query ? s : s.replace("+", "%2B"), StandardCharsets.UTF_8); }
        catch (IllegalArgumentException e) { return s; }
    }

    static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

    static Resp route(String host, String target) throws IOException {
        int qi = target.indexOf('?');
        String path = dec(qi < 0 ? target : target.substring(0, qi), false), raw = qi < 0 ? "" : target.substring(qi + 1);
        Map<String, String> q = new HashMap<>();
        for (String kv : raw.split("&")) {
            int e = kv.indexOf('=');
            if (!kv.isEmpty()) q.putIfAbsent(dec(e < 0 ? kv : kv.substring(0, e), true), e < 0 ? "" : dec(kv.substring(e + 1), true));
        }
        String here = host + (qi < 0 ? target : target.substring(0, qi)) + (raw.isEmpty() ? "" : "?" + raw);
        for (News n : NEWS) if (n.link.replaceFirst("^https?://", "").equals(here)) return article(n);
        String p = path.toLowerCase(Locale.ROOT);
        switch (host) {
            case "query1.finance.yahoo.com":
                if (p.equals("/v7/finance/quote")) return Resp.ok(JSON, yQuote(q.get("symbols")));
                if (p.startsWith("/v8/finance/chart/")) return yChart(path.substring(18), q);
                return Resp.of(404, JSON, obj("finance", obj("result", null, "error", obj("code", "Not Found"))));
            case "sg.finance.yahoo.com":
                if (p.equals("/rss/topstories")) return rss("Yahoo Finance Singapore - Top Stories", "https://sg.finance.yahoo.com/", tagged("topstories"));
                if (p.startsWith("/quote/")) return quotePage(yahoo(path.substring(7).replace("/", "")));
                return yList(p, ".SI", "sg");
            case "ca.finance.yahoo.com":
                Resp r = yList(p, ".TO", "ca");
                return r.code == 200 ? r : Resp.ok(HTML, page("Yahoo Finance Canada", "<p>Canadian markets: " + xml(path) + "</p>"));
            case "au.finance.yahoo.com":
                return p.startsWith("/cryptocurrencies") ? crypto() : notFound();
            case "download.finance.yahoo.com":
                return p.equals("/d/quotes.csv") ? csv(q.get("s"), q.getOrDefault("f", "sl1d1t1c1ohgv")) : notFound();
            case "feeds.finance.yahoo.com":
                return p.startsWith("/rss/2.0/headline") ? symbolNews(q.get("s"), false) : notFound();
            case "d.yimg.com":
                return p.equals("/autoc.finance.yahoo.com/autoc") ? autoc(q.getOrDefault("query", ""), q.get("callback")) : notFound();
            case "finance.google.com": case "www.google.com": case "www.google.ca": case "www.google.co.uk":
                return google(p.replaceAll("/+$", ""), q);
            case "news.google.com":
                return googleNews(p);
            case "www.bseindia.com":
                return p.endsWith("mktwatchr.aspx") ? bse(q.getOrDefault("filter", "").toLowerCase(Locale.ROOT)) : notFound();
            case "www.livestock-report.example":
                if (!p.equals("/android_app/wcc_latest.php")) return notFound();
                List<Json> rates = new ArrayList<>();
                RATES.forEach((code, unit) -> rates.add(obj("currency_code", code, "inr_unit", unit)));
                return Resp.ok(JSON, arr(rates));
            case "policy.example":
                return p.equals("/stock-market-app.html") ? Resp.ok(HTML, Files.readString(dataDir().resolve("pages/policy.html"))) : notFound();
            case "upload.wikimedia.org":
                return p.endsWith(".png") ? new Resp(200, "image/png", png(path)) : notFound();
            default:
                return Resp.text(404, "stub server: unknown host " + host);
        }
    }

    // ---------------- Yahoo ----------------
    /** Quotes in the order asked. BSE codes ("500325", "500325.BO") and "SYM.NS" resolve to the BOM:/NSE: rows and keep
     *  the asked symbol, since PortfolioList updates its rows by the returned symbol (bsecode when all digits). */
    static Json yQuote(String symbols) {
        List<Json> res = new ArrayList<>();
        for (String s : split(symbols, ",")) {
            Q x = yahoo(s);
            String t = s.toUpperCase(Locale.ROOT);
            if (x == null && (t.matches("\\d+") || t.endsWith(".BO"))) x = BY_SYM.get("BOM:" + t.replace(".BO", ""));
            if (x == null && t.endsWith(".NS")) x = BY_SYM.get("NSE:" + t.replace(".NS", ""));
            if (x != null) res.add(yEntry(x, x.google() ? t : x.sym));
        }
        return obj("quoteResponse", obj("result", res, "error", null));
    }

    static Json yEntry(Q x, String shown) {
        int d = x.dec();
        double chg = round(x.chg(), d) + 0.0, pct = round(x.pct(), 4) + 0.0, tick = Math.pow(10, -d);
        Function<Double, Json> px = v -> rf(round(v, d), g(v, d));
        String time = DateTimeFormatter.ofPattern("h:mma 'UTC'", Locale.US).format(LocalDateTime.ofEpochSecond(marketTime(), 0, ZoneOffset.UTC));
        return obj("language", "en-US", "region", "US", "quoteType", x.type(), "marketState", "CLOSED", "symbol", shown,
                "shortName", x.name, "longName", x.name, "fullExchangeName", x.exch, "exchangeTimezoneShortName", "UTC",
                "regularMarketTime", obj("raw", marketTime(), "fmt", time),
                "regularMarketPrice", px.apply(x.price),
                "regularMarketChange", rf(chg, g(chg, d)),
                "regularMarketChangePercent", rf(pct, f(pct, 2)),
                "regularMarketPreviousClose", px.apply(x.prev), "regularMarketOpen", px.apply(x.open),
                "regularMarketDayLow", px.apply(x.lo), "regularMarketDayHigh", px.apply(x.hi),
                "regularMarketDayRange", obj("raw", g(x.lo, d) + " - " + g(x.hi, d), "fmt", g(x.lo, d) + " - " + g(x.hi, d)),
                "fiftyTwoWeekLow", px.apply(x.lo52), "fiftyTwoWeekHigh", px.apply(x.hi52),
                "fiftyTwoWeekRange", obj("raw", g(x.lo52, d) + " - " + g(x.hi52, d), "fmt", g(x.lo52, d) + " - " + g(x.hi52, d)),
                "regularMarketVolume", obj("raw", x.vol, "fmt", big(x.vol), "longFmt", g(x.vol, 0)),
                "trailingPE", rf(round(x.pe(), 2), f(x.pe(), 2)), "beta", rf(x.beta, f(x.beta, 2)),
                "bid", px.apply(x.price - tick), "ask", px.apply(x.price + tick),
                "marketCap", rf(Math.rint(x.mcap()), big(x.mcap())), "sharesOutstanding", rf(x.shares, big(x.shares)),
                "epsTrailingTwelveMonths", rf(x.eps, f(x.eps, 2)));
    }

    /** Trading days covered by a Yahoo range or Google period ("1d", "5d", "1mo", "1M", "1y", "ytd", "max"). */
    static int rangeDays(String r) {
        if (r.equalsIgnoreCase("ytd")) {
            int k = 0;
            while (tradingDay(k + 1).getYear() == asof.getYear()) k++;
            return k + 1;
        }
        if (r.equalsIgnoreCase("max")) return 2520;
        String n = r.replaceAll("[^0-9]", ""), u = r.replaceAll("[0-9]", "");
        int v = n.isEmpty() ? 1 : Integer.parseInt(n);
        int days = u.equals("d") || u.equals("D") ? v : u.equals("wk") || u.equals("W") ? 5 * v
                : u.equals("mo") || u.equals("M") ? 21 * v : u.equalsIgnoreCase("y") ? 252 * v : 21;
        return Math.max(1, Math.min(days, 2520));
    }

    /** Bars as {timestamp, open, high, low, close, volume}; intraday when stepSec < 86400, else every stepDays trading days. */
    static List<double[]> bars(Q x, int days, int stepSec, int stepDays) {
        List<double[]> out = new ArrayList<>();
        int dd = x.dec() + 2;
        if (stepSec > 0 && stepSec < 86400) {
            int per = Math.max(1, sessionMin * 60 / stepSec);
            days = Math.min(days, Math.max(1, 2000 / per));
            for (int k = days - 1; k >= 0; k--)
                for (int i = 0; i < per; i++) {
                    double o = intraday(x, k, i / (double) per), c = intraday(x, k, (i + 1.0) / per);
                    double w = Math.abs(c) * 0.0008 * (1 + hash(x.sym, k * 1000 + i));
                    double hi = Math.max(o, c) + w, lo = Math.min(o, c) - w;
                    if (k == 0) { hi = Math.min(hi, x.hi); lo = Math.max(lo, x.lo); }
                    out.add(new double[]{sessionStart(k) + (long) i * stepSec, round(o, dd), round(hi, dd), round(lo, dd), round(c, dd),
                            Math.rint(x.vol / (double) per * (0.5 + hash(x.sym, i)))});
                }
        } else {
            int step = Math.max(1, stepDays);
            while ((days + step - 1) / step > 2000) step++;
            for (int k = (days - 1) / step * step; k >= 0; k -= step) {
                double o = k == 0 && step == 1 ? x.open : dayClose(x, k + step), c = dayClose(x, k);
                double w = Math.abs(c) * 0.006 * (0.3 + hash(x.sym, 7000 + k));
                double hi = k == 0 && step == 1 ? x.hi : Math.max(o, c) + w, lo = k == 0 && step == 1 ? x.lo : Math.min(o, c) - w;
                out.add(new double[]{sessionStart(k), round(o, dd), round(hi, dd), round(lo, dd), round(c, dd),
                        Math.rint(x.vol * step * (0.5 + hash(x.sym, k)))});
            }
        }
        return out;
    }

    static Resp yChart(String sym, Map<String, String> q) {
        Q x = yahoo(sym.replace("/", ""));
        if (x == null) return Resp.of(404, JSON, obj("chart", obj("result", null, "error",
                obj("code", "Not Found", "description", "No data found, symbol may be delisted"))));
        String range = q.getOrDefault("range", "1mo"), iv = q.getOrDefault("interval", "1d");
        int n = Integer.parseInt("0" + iv.replaceAll("[^0-9]", "")), sec = 0, step = 1;
        if (iv.endsWith("m") && !iv.endsWith("mo")) sec = 60 * Math.max(1, n);
        else if (iv.endsWith("h")) sec = 3600 * Math.max(1, n);
        else step = iv.endsWith("wk") ? 5 * Math.max(1, n) : iv.endsWith("mo") ? 21 * Math.max(1, n) : Math.max(1, n);
        List<double[]> b = bars(x, rangeDays(range), sec, step);
        List<List<Object>> cols = new ArrayList<>();
        for (int c = 0; c < 6; c++) cols.add(new ArrayList<>());
        for (double[] r : b) for (int c = 0; c < 6; c++) cols.get(c).add(c == 0 || c == 5 ? (Object) (long) r[c] : (Object) r[c]);
        Json meta = obj("symbol", x.sym, "exchangeName", x.exch, "instrumentType", x.type(), "regularMarketTime", marketTime(),
                "regularMarketPrice", x.price, "previousClose", x.prev, "chartPreviousClose", b.isEmpty() ? x.prev : b.get(0)[1],
                "dataGranularity", iv, "range", range);
        Json quote = obj("open", cols.get(1), "high", cols.get(2), "low", cols.get(3), "close", cols.get(4), "volume", cols.get(5));
        Json result = obj("meta", meta, "timestamp", cols.get(0), "indicators", obj("quote", List.of(quote)));
        return Resp.ok(JSON, obj("chart", obj("result", List.of(result), "error", null)));
    }

    /** most-active (by volume), gainers (percent desc, >0), losers (percent asc, <0) among symbols ending in suffix. */
    static Resp yList(String p, String suffix, String region) {
        String kind = p.replaceAll("^/|/$", "");
        Comparator<Q> cmp;
        if (kind.equals("most-active")) cmp = Comparator.comparingLong((Q x) -> x.vol).reversed();
        else if (kind.equals("gainers")) cmp = Comparator.comparingDouble((Q x) -> -x.pct());
        else if (kind.equals("losers")) cmp = Comparator.comparingDouble(Q::pct);
        else return notFound();
        List<Q> l = BY_SYM.values().stream().filter(x -> !x.google() && x.sym.endsWith(suffix))
                .filter(x -> kind.equals("gainers") ? x.pct() > 0 : !kind.equals("losers") || x.pct() < 0)
                .sorted(cmp).limit(25).collect(Collectors.toList());
        StringBuilder b = new StringBuilder("<div id=\"nav\"><a href=\"/\">Home</a> <a href=\"/most-active\">Most Active</a> "
                + "<a href=\"/gainers\">Gainers</a> <a href=\"/losers\">Losers</a></div>\n<table class=\"screener\"><thead><tr>"
                + "<th>Symbol</th><th>Name</th><th>Price (Intraday)</th><th>Change</th><th>% Change</th><th>Volume</th><th>Market Cap</th></tr></thead><tbody>\n");
        for (Q x : l)
            b.append("<tr><td><a href=\"/quote/").append(x.sym).append("?p=").append(x.sym).append("\" title=\"").append(xml(x.name))
                    .append("\">").append(x.sym).append("</a></td><td>").append(xml(x.name)).append("</td><td>").append(g(x.price, x.dec()))
                    .append("</td><td>").append(signed(x.chg(), x.dec())).append("</td><td>").append(signed(x.pct(), 2)).append("%</td><td>")
                    .append(big(x.vol)).append("</td><td>").append(Double.isNaN(x.mcap()) ? "N/A" : big(x.mcap())).append("</td></tr>\n");
        String title = kind.equals("most-active") ? "Most Active" : kind.equals("gainers") ? "Top Gainers" : "Top Losers";
        return Resp.ok(HTML, page(title + " - Yahoo Finance " + region.toUpperCase(Locale.ROOT), b + "</tbody></table>"));
    }

    static Resp quotePage(Q x) {
        if (x == null) return notFound();
        return Resp.ok(HTML, page(x.name + " (" + x.sym + ")", "<h1>" + xml(x.name) + " (" + x.sym + ")</h1><p>" + g(x.price, x.dec())
                + " " + signed(x.chg(), x.dec()) + " (" + signed(x.pct(), 2) + "%)</p><p>Day range " + g(x.lo, x.dec()) + " - "
                + g(x.hi, x.dec()) + ", volume " + g(x.vol, 0) + "</p>"));
    }

    static Resp crypto() {
        StringBuilder b = new StringBuilder("<table><thead><tr><th>Symbol</th><th>Name</th><th>Price (intraday)</th><th>Change</th>"
                + "<th>% change</th><th>Market cap</th><th>Volume</th></tr></thead><tbody data-reactid=\"80\">\n");
        BY_SYM.values().stream().filter(x -> x.sym.endsWith("-USD"))
                .sorted(Comparator.comparingDouble((Q x) -> Double.isNaN(x.mcap()) ? 0 : -x.mcap()))
                .forEach(x -> b.append("<tr><td><a href=\"/quote/").append(x.sym).append("\">").append(x.sym).append("</a></td><td>")
                        .append(xml(x.name)).append("</td><td>").append(g(x.price, x.dec())).append("</td><td>")
                        .append(signed(x.chg(), x.dec())).append("</td><td>").append(signed(x.pct(), 2)).append("%</td><td>")
                        .append(big(x.mcap())).append("</td><td>").append(big(x.vol)).append("</td></tr>\n"));
        return Resp.ok(HTML, page("Cryptocurrencies - Yahoo Finance", b + "</tbody></table>"));
    }

    /** quotes.csv: one unquoted line per known symbol, columns from the f= format codes; a symbol with no quote gets "SYM,N/A". */
    static Resp csv(String symbols, String format) {
        List<String> codes = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[a-z][0-9]?").matcher(format);
        while (m.find()) codes.add(m.group());
        StringBuilder b = new StringBuilder();
        LocalDateTime t = LocalDateTime.ofEpochSecond(marketTime(), 0, ZoneOffset.UTC);
        for (String s : split(symbols, "[+ ,]")) {
            Q x = yahoo(s);
            if (x == null) continue;
            if (Double.isNaN(x.price)) { b.append(x.sym).append(",N/A\n"); continue; }
            int d = x.dec();
            List<String> row = new ArrayList<>();
            for (String c : codes)
                row.add(switch (c) {
                    case "s" -> x.sym; case "a" -> f(x.price + Math.pow(10, -d), d); case "b" -> f(x.price - Math.pow(10, -d), d);
                    case "c1", "c" -> signed(x.chg(), d); case "d1" -> t.getMonthValue() + "/" + t.getDayOfMonth() + "/" + t.getYear();
                    case "t1" -> DateTimeFormatter.ofPattern("h:mma", Locale.US).format(t).toLowerCase(Locale.ROOT);
                    case "g" -> f(x.lo, d); case "h" -> f(x.hi, d); case "j" -> f(x.lo52, d); case "k" -> f(x.hi52, d);
                    case "l1", "l" -> f(x.price, d); case "n" -> x.name.replace(",", ""); case "o" -> f(x.open, d); case "p" -> f(x.prev, d);
                    case "p2" -> signed(x.pct(), 2) + "%"; case "v" -> Long.toString(x.vol); case "a2" -> Long.toString(x.vol * 11 / 10);
                    case "j1" -> Double.isNaN(x.mcap()) ? "N/A" : big(x.mcap()); default -> "N/A";
                });
            b.append(String.join(",", row)).append('\n');
        }
        return Resp.ok(TEXT, b);
    }

    static Resp autoc(String typed, String callback) {
        String t = typed.trim().toLowerCase(Locale.ROOT);
        List<Json> res = new ArrayList<>();
        if (!t.isEmpty())
            for (Q x : BY_SYM.values())
                if (!x.google() && res.size() < 10 && (x.sym.toLowerCase(Locale.ROOT).contains(t) || x.name.toLowerCase(Locale.ROOT).contains(t)))
                    res.add(obj("symbol", x.sym, "name", x.name, "exch", x.exch, "type", x.type().substring(0, 1), "exchDisp", x.exch, "typeDisp", x.type()));
        String body = obj("ResultSet", obj("Query", typed, "Result", res)).s;
        return Resp.ok(JSON, callback == null || callback.isEmpty() ? body : callback + "(" + body + ");");
    }

    // ---------------- news ----------------
    static List<News> tagged(String tag) { return NEWS.stream().filter(n -> n.tags.contains(tag)).collect(Collectors.toList()); }

    static String rfc1123(long epoch) { return DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochSecond(epoch).atOffset(ZoneOffset.UTC)); }

    /** Per-symbol feed: an item computed from the quote, then the data items tagged sym:SYMBOL; unknown symbols give nothing. */
    static Resp symbolNews(String symbols, boolean googleSyms) {
        List<News> items = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String s : split(symbols, ",")) {
            Q x = googleSyms ? Market.google(s) : yahoo(s);
            if (x == null) continue;
            names.add(x.sym);
            News n = new News();
            int d = x.dec();
            n.title = x.name + " (" + x.sym + ") " + (x.chg() < 0 ? "falls " : "rises ") + f(Math.abs(x.pct()), 2) + "% to " + g(x.price, d);
            n.link = googleSyms ? "https://finance.google.com/finance?q=" + enc(x.sym) : "https://sg.finance.yahoo.com/quote/" + enc(x.sym);
            n.date = rfc1123(marketTime());
            n.desc = "<p>" + x.name + " closed at " + g(x.price, d) + ", " + signed(x.chg(), d) + " (" + signed(x.pct(), 2)
                    + "%) from the previous close of " + g(x.prev, d) + ".</p><p>Day range " + g(x.lo, d) + " - " + g(x.hi, d)
                    + "; volume " + g(x.vol, 0) + ".</p>";
            items.add(n);
            for (News t : tagged("sym:" + x.sym)) if (!items.contains(t)) items.add(t);
        }
        String title = (googleSyms ? "Google Finance: " : "Yahoo! Finance: ") + String.join(", ", names) + " News";
        return rss(title, googleSyms ? "https://finance.google.com/finance" : "https://finance.yahoo.com/", items);
    }

    static Resp googleNews(String p) {
        String topic;
        if (p.matches("/news/rss/?")) topic = "TOP";
        else if (p.startsWith("/news/rss/headlines/section/topic/")) topic = p.substring(34).split("[./]")[0].toUpperCase(Locale.ROOT);
        else return notFound();
        List<News> items = tagged(topic);
        return items.isEmpty() ? notFound() : rss(topic.equals("TOP") ? "Top stories - Google News" : topic + " - Latest - Google News", "https://news.google.com/", items);
    }

    static Resp rss(String title, String link, List<News> items) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel><title>")
                .append(xml(title)).append("</title><link>").append(xml(link)).append("</link><description>").append(xml(title))
                .append("</description><language>en-US</language><lastBuildDate>").append(rfc1123(marketTime())).append("</lastBuildDate>\n");
        for (News n : items)
            b.append("<item><title>").append(xml(n.title)).append("</title><link>").append(xml(n.link)).append("</link><guid isPermaLink=\"false\">")
                    .append(Integer.toHexString(n.link.hashCode())).append("</guid><pubDate>").append(n.date).append("</pubDate><description>")
                    .append(xml(n.desc)).append("</description></item>\n");
        return Resp.ok(RSS, b.append("</channel></rss>\n"));
    }

    static Resp article(News n) {
        return Resp.ok(HTML, page(n.title, "<article><h1>" + xml(n.title) + "</h1><time>" + n.date + "</time><div>" + n.desc + "</div></article>"));
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + xml(title) + "</title></head>\n<body>\n" + body + "\n</body></html>\n";
    }

    // ---------------- Google Finance ----------------
    static List<Q> googleList(String q) {
        return split(q == null ? "" : q, ",").stream().map(Market::google)
                .filter(Objects::nonNull).collect(Collectors.toList());
    }

    static String id(Q x) { return Long.toString(100000000L + (long) (hash(x.sym, 99) * 9e8)); }

    static Resp google(String p, Map<String, String> q) {
        switch (p) {
            case "/finance": return financePage(googleList(q.get("q")), q.getOrDefault("q", ""));
            case "/finance/info": {
                List<Json> l = new ArrayList<>();
                for (Q x : googleList(q.get("q"))) l.add(info(x));
                return Resp.ok(JSON, "\n// [\n" + l.stream().map(Json::toString).collect(Collectors.joining("\n,")) + "\n]\n");
            }
            case "/finance/getprices": {
                String sym = q.getOrDefault("q", "");
                Q x = q.containsKey("x") ? Market.google(q.get("x") + ":" + sym) : null;
                if (x == null) x = Market.google(sym);
                if (x == null) return Resp.text(400, "unknown symbol");
                return getprices(x, q);
            }
            case "/finance/company_news": return symbolNews(q.get("q"), true);
            default: return notFound();
        }
    }

    static Json info(Q x) {
        int d = x.dec();
        boolean india = x.gexch().matches("BOM|NSE|INDEXBOM");
        ZonedDateTime t = Instant.ofEpochSecond(marketTime()).atZone(india ? ZoneId.of("Asia/Kolkata") : ZoneOffset.UTC);
        String tz = india ? " GMT+5:30" : " GMT";
        return obj("id", id(x), "t", x.ticker(), "e", x.gexch(), "name", x.name, "l", g(x.price, d), "l_fix", f(x.price, d), "l_cur", g(x.price, d),
                "s", "0", "ltt", DateTimeFormatter.ofPattern("h:mma", Locale.US).format(t) + tz,
                "lt", DateTimeFormatter.ofPattern("MMM d, h:mma", Locale.US).format(t) + tz, "lt_dts", t.toOffsetDateTime().toString(),
                "c", signed(x.chg(), d), "c_fix", f(x.chg(), d), "cp", f(x.pct(), 2), "cp_fix", f(x.pct(), 2),
                "ccol", x.chg() < 0 ? "chr" : "chg", "pcls_fix", f(x.prev, d), "op", g(x.open, d), "hi", g(x.hi, d), "lo", g(x.lo, d),
                "vo", big(x.vol), "avvo", big(x.vol * 1.1), "hi52", g(x.hi52, d), "lo52", g(x.lo52, d), "mc", big(x.mcap()),
                "pe", Double.isNaN(x.pe()) ? "" : f(x.pe(), 2), "fwpe", "", "beta", Double.isNaN(x.beta) ? "" : f(x.beta, 2),
                "eps", Double.isNaN(x.eps) ? "" : f(x.eps, 2), "shares", big(x.shares), "inst_own", Double.isNaN(x.shares) ? "" : "-",
                "type", "Company");
    }

    /** getprices text rows: "a<epoch>,values" starts each day (intraday) or the series, then "<offset>,values". */
    static Resp getprices(Q x, Map<String, String> q) {
        int iv = Integer.parseInt(q.getOrDefault("i", "86400").replaceAll("[^0-9]", "") + "0") / 10;
        iv = Math.max(60, iv);
        int days = rangeDays(q.getOrDefault("p", "1M"));
        List<String> cols = new ArrayList<>();
        for (String c : q.getOrDefault("f", "d,c,h,l,o,v").split(",")) if ("dchlov".contains(c) && !c.isEmpty()) cols.add(c);
        boolean intra = iv < 86400;
        int step = Math.max(1, Math.round(iv / 86400f)), asked = step;
        while (!intra && (days + step - 1) / step > 600) step++;
        if (step != asked) iv = step * 86400 * 7 / 5;
        List<double[]> b = bars(x, days, intra ? iv : 0, step);
        StringBuilder s = new StringBuilder("EXCHANGE%3D" + x.gexch() + "\nMARKET_OPEN_MINUTE=" + openMin + "\nMARKET_CLOSE_MINUTE="
                + (openMin + sessionMin) + "\nINTERVAL=" + iv + "\nCOLUMNS=" + cols.stream().map(c -> Map.of("d", "DATE", "c", "CLOSE",
                "h", "HIGH", "l", "LOW", "o", "OPEN", "v", "VOLUME").get(c)).collect(Collectors.joining(",")) + "\nDATA=\nTIMEZONE_OFFSET=0\n");
        long base = 0;
        for (double[] r : b) {
            long ts = (long) r[0];
            boolean newDay = base == 0 || intra && ts / 86400 != base / 86400;
            List<String> row = new ArrayList<>();
            for (String c : cols)
                row.add(switch (c) {
                    case "d" -> newDay ? "a" + ts : Long.toString((ts - base) / iv); case "c" -> f(r[4], x.dec());
                    case "h" -> f(r[2], x.dec()); case "l" -> f(r[3], x.dec()); case "o" -> f(r[1], x.dec()); default -> Long.toString((long) r[5]);
                });
            if (newDay) base = ts;
            s.append(String.join(",", row)).append('\n');
        }
        return Resp.ok(TEXT, s);
    }

    /** The quote page: google.finance.data rows for every known symbol, and #market-data-div when one company (a symbol
     *  with shares in symbols.csv) was asked; an index page has no such div. */
    static Resp financePage(List<Q> l, String q) {
        List<Json> rows = new ArrayList<>();
        for (Q x : l) {
            int d = x.dec();
            String col = x.chg() < 0 ? "chr" : "chg";
            rows.add(obj("id", id(x), "values", List.of(x.ticker(), x.name, g(x.price, d), signed(x.chg(), d), col, f(x.pct(), 2), col,
                    big(x.vol), x.gexch(), big(x.mcap()), id(x))));
        }
        StringBuilder b = new StringBuilder("<script>\ngoogle.finance.data = ").append(obj("company", obj("related", obj("rows", rows))))
                .append(";\n</script>\n");
        if (l.size() == 1 && split(q, ",").size() == 1 && !Double.isNaN(l.get(0).shares)) {
            Q x = l.get(0);
            int d = x.dec();
            String id = id(x), col = x.chg() < 0 ? "chr" : "chg";
            // Inside <pre> jsoup keeps the markup's whitespace, so the app's splits on "Open </td>", "Range </td> "
            // and "</span> </span>" find their text in the div's outerHtml.
            b.append("<div id=\"market-data-div\" class=\"id-market-data-div\">\n<pre id=\"price-panel\" class=\"id-price-panel\">\n")
                    .append("<span class=\"pr\"><span id=\"ref_").append(id).append("_l\">").append(g(x.price, d)).append("</span> </span>\n")
                    .append("<span class=\"ch bld\"><span class=\"").append(col).append("\" id=\"ref_").append(id).append("_c\">")
                    .append(signed(x.chg(), d)).append("</span> <span class=\"").append(col).append("\" id=\"ref_").append(id).append("_cp\">(")
                    .append(signed(x.pct(), 2)).append("%)</span> </span>\n<table class=\"snap-data\">\n");
            String[][] kv = {{"range", "Range", g(x.lo, d) + " - " + g(x.hi, d)}, {"range_52week", "52 week", g(x.lo52, d) + " - " + g(x.hi52, d)},
                    {"open", "Open", g(x.open, d)}, {"vol_and_avg", "Vol / Avg.", big(x.vol) + "/" + big(x.vol * 1.1)},
                    {"market_cap", "Mkt cap", or(big(x.mcap()))}, {"pe_ratio", "P/E", Double.isNaN(x.pe()) ? "-" : f(x.pe(), 2)},
                    {"eps", "EPS", Double.isNaN(x.eps) ? "-" : f(x.eps, 2)}, {"shares", "Shares", or(big(x.shares))},
                    {"beta", "Beta", Double.isNaN(x.beta) ? "-" : f(x.beta, 2)}, {"inst_own", "Inst. own", "-"}};
            for (String[] r : kv)
                b.append("<tr><td class=\"key\" data-snapfield=\"").append(r[0]).append("\">").append(xml(r[1]))
                        .append(" </td> <td class=\"val\">").append(r[2]).append("</td></tr>\n");
            b.append("</table>\n</pre>\n</div>\n");
        }
        return Resp.ok(HTML, page((l.size() == 1 ? l.get(0).name + ": " : "") + "Google Finance", b.toString()));
    }

    static String or(String s) { return s.isEmpty() ? "-" : s; }

    // ---------------- BSE India ----------------
    static Resp bse(String filter) {
        boolean gain = filter.startsWith("gainer");
        if (!gain && !filter.startsWith("loser")) return notFound();
        StringBuilder b = new StringBuilder("<table id=\"tbl\" class=\"TTable\"><tr class=\"TTHeader\"><td>Security Code</td><td>Security Name</td>"
                + "<td>Group</td><td>LTP</td><td>Change</td><td>% Change</td></tr>\n");
        BY_SYM.values().stream().filter(x -> x.sym.startsWith("BOM:") && (gain ? x.pct() > 0 : x.pct() < 0))
                .sorted(Comparator.comparingDouble((Q x) -> gain ? -x.pct() : x.pct()))
                .forEach(x -> b.append("<tr class=\"TTRow\"><td>").append(x.ticker()).append("</td><td>").append(xml(x.name))
                        .append("</td><td>A</td><td>").append(f(x.price, 2)).append("</td><td>").append(f(x.chg(), 2))
                        .append("</td><td>").append(f(x.pct(), 2)).append("</td></tr>\n"));
        return Resp.ok(HTML, page("BSE Market Watch - " + (gain ? "Gainers" : "Losers"), b + "</table>"));
    }

    // ---------------- Wikimedia thumbnail ----------------
    static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((float) hash(path, 1), 0.5f, 0.9f));
        g.fillRect(0, 0, 120, 120);
        g.setColor(Color.WHITE);
        g.fillOval(30, 30, 60, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
