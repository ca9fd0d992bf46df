// Local stand-in for the app's remote services (Yahoo Finance, Google Finance, Google News, BSE India,
// the currency-rate feed, the policy page and Wikimedia thumbnails), served on 127.0.0.1:80 and :443.
// The request line is parsed by hand: com.sun.net.httpserver answers "400 URISyntaxException" to the
// raw '^', '|' or space characters that the app puts into its URLs (e.g. symbols=^STI,,ES3.SI).
package stubserver;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.*;
import javax.net.ssl.*;

public final class StubServer {
    static final String[] HOSTS = {"query1.finance.yahoo.com", "sg.finance.yahoo.com", "ca.finance.yahoo.com",
            "au.finance.yahoo.com", "download.finance.yahoo.com", "feeds.finance.yahoo.com", "d.yimg.com",
            "finance.google.com", "www.google.com", "www.google.ca", "www.google.co.uk", "news.google.com",
            "www.bseindia.com", "www.livestock-report.example", "policy.example", "upload.wikimedia.org"};
    static final Path DIR = Paths.get("target/stubs");
    static final Path KEYSTORE = DIR.resolve("server.p12"), TRUSTSTORE = DIR.resolve("truststore.p12");
    static final String PASS = "changeit";
    private static boolean started;

    /** Idempotent; does nothing when 127.0.0.1:443 already accepts connections (another JVM serves). */
    public static synchronized void start() {
        if (started || listening(443)) return;
        try {
            ensureCertificates();
            Market.load();
            InetAddress lo = InetAddress.getByName("127.0.0.1");
            ServerSocket http = new ServerSocket();
            http.setReuseAddress(true);
            http.bind(new InetSocketAddress(lo, 80), 100);
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(KEYSTORE)) { ks.load(in, PASS.toCharArray()); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASS.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            ServerSocket https = ctx.getServerSocketFactory().createServerSocket(443, 100, lo);
            ExecutorService pool = Executors.newCachedThreadPool(r -> daemon(r, "stub-conn"));
            daemon(() -> acceptLoop(http, pool), "stub-http-80").start();
            daemon(() -> acceptLoop(https, pool), "stub-https-443").start();
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("stub server failed to start: " + e, e);
        }
    }

    static boolean listening(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    // ---- certificate: self-signed, SAN = every host above, made once with the JDK's keytool ----
    static void ensureCertificates() throws Exception {
        Files.createDirectories(DIR);
        if (!Files.exists(KEYSTORE)) {
            Path tmp = DIR.resolve("server.p12.tmp" + ProcessHandle.current().pid());
            StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
            for (String h : HOSTS) san.append(",dns:").append(h);
            keytool("-genkeypair", "-alias", "stubserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stubserver local stand-in", "-ext", san.toString(), "-storetype", "PKCS12",
                    "-keystore", tmp.toString(), "-storepass", PASS, "-keypass", PASS);
            Files.move(tmp, KEYSTORE, StandardCopyOption.ATOMIC_MOVE);
            Files.deleteIfExists(TRUSTSTORE);
        }
        if (!Files.exists(TRUSTSTORE)) {
            long pid = ProcessHandle.current().pid();
            Path crt = DIR.resolve("server.crt"), tmp = DIR.resolve("truststore.p12.tmp" + pid);
            keytool("-exportcert", "-rfc", "-alias", "stubserver", "-keystore", KEYSTORE.toString(),
                    "-storepass", PASS, "-file", crt.toString());
            keytool("-importcert", "-noprompt", "-alias", "stubserver", "-file", crt.toString(), "-storetype", "PKCS12",
                    "-keystore", tmp.toString(), "-storepass", PASS);
            Files.move(tmp, TRUSTSTORE, StandardCopyOption.ATOMIC_MOVE);
        }
    }

    static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/keytool"));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool " + args[0] + " failed: " + out);
    }

    // ---- minimal HTTP/1.1: GET/HEAD, keep-alive, Content-Length bodies ----
    static void acceptLoop(ServerSocket ss, ExecutorService pool) {
        while (true) {
            try {
                Socket s = ss.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                if (ss.isClosed()) return;
            }
        }
    }

    static void serve(Socket s) {
        try (s) {
            s.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            while (true) {
                String line = readLine(in);
                if (line == null) return;
                if (line.isEmpty()) continue;
                Map<String, String> hdr = new HashMap<>();
                for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                    int c = h.indexOf(':');
                    if (c > 0) hdr.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
                }
                // Only Content-Length bodies are skipped; a chunked request body is not decoded as
                // a standard HTTP/1.1 server would, so its bytes would be read as the next request
                // line.
                long skip = Long.parseLong(hdr.getOrDefault("content-length", "0"));
                while (skip > 0) { long n = in.skip(skip); if (n <= 0) break; skip -= n; }
                int a = line.indexOf(' '), b = line.lastIndexOf(' ');
                String method = a > 0 ? line.substring(0, a) : line;
                String target = b > a ? line.substring(a + 1, b).trim() : (a > 0 ? line.substring(a + 1) : "/");
                target = new String(target.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                String host = hdr.getOrDefault("host", "");
                int sch = target.indexOf("://");
                if (sch > 0 && sch < 6) { // absolute-form target
                    String rest = target.substring(sch + 3);
                    int sl = rest.indexOf('/');
                    host = sl < 0 ? rest : rest.substring(0, sl);
                    target = sl < 0 ? "/" : rest.substring(sl);
                }
                host = host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
                Routes.Resp r;
                try {
                    r = Routes.route(host, target);
                } catch (RuntimeException e) {
                    r = Routes.Resp.text(500, "stub error: " + e);
                }
                boolean close = "close".equalsIgnoreCase(hdr.get("connection")) || line.endsWith("HTTP/1.0");
                // Any code other than 200 or 404 gets the reason phrase "Error", where standard
                // HTTP gives each code its own phrase, such as "Internal Server Error" for 500.
                String head = "HTTP/1.1 " + r.code + " " + (r.code == 200 ? "OK" : r.code == 404 ? "Not Found" : "Error")
                        + "\r\nContent-Type: " + r.type + "\r\nContent-Length: " + r.body.length
                        + "\r\nServer: stubserver\r\nConnection: " + (close ? "close" : "keep-alive") + "\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.ISO_8859_1));
                if (!"HEAD".equals(method)) out.write(r.body);
                out.flush();
                if (close) return;
            }
        } catch (IOException | RuntimeException ignored) {
        }
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (buf.size() > 65536) throw new IOException("line too long");
            buf.write(c);
        }
        if (c == -1 && buf.size() == 0) return null;
        String s = buf.toString(StandardCharsets.ISO_8859_1);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }
}
