/*
 * Local stand-in for the OpenWeatherMap current-weather endpoint
 * (https://api.openweathermap.org/data/2.5/weather), which can't be reached here.
 * It answers GET /data/2.5/weather?q=<city>[,<country>]&units=<metric|imperial|standard>&APPID=<key>
 * from the cities in cities.csv beside it (classpath resource /weatherservice/cities.csv), with the
 * service's JSON shape and its error answers (401 no key, 400 no city, 404 unknown city).
 * The app keeps its URL: runs set https.proxyHost=127.0.0.1 and https.proxyPort=<port()>, so the
 * client asks here for a tunnel (CONNECT), which leads to an HTTPS server holding a certificate for
 * api.openweathermap.org (weather.p12 beside this file, password "weather"); the client's JVM trusts
 * it through javax.net.ssl.trustStore=<that file> and javax.net.ssl.trustStorePassword=weather
 * (pom.xml sets both for the tests). A city with a space must come encoded (%20 or +): a raw space
 * ends the request URI, so the rest of the query is lost.
 * Standalone: java -cp <classes>:stubs/weather weatherservice.WeatherServer [port]
 */
package weatherservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WeatherServer {

    /**
     * Each condition gets a single id and a day icon; the service varies both (Clouds is 801-804,
     * night icons end in "n").
     */
    private static final String[] CONDITION_CODES = {
            "Thunderstorm", "200", "11d", "Drizzle", "300", "09d", "Rain", "500", "10d", "Snow", "600", "13d",
            "Mist", "701", "50d", "Clear", "800", "01d", "Clouds", "803", "04d"};

    private static final char[] PASSWORD = "weather".toCharArray();

    private final HttpsServer server;
    private final ServerSocket proxy;
    private final List<String[]> cities;

    private WeatherServer(HttpsServer server, ServerSocket proxy, List<String[]> cities) {
        this.server = server;
        this.proxy = proxy;
        this.cities = cities;
    }

    public static WeatherServer start(int port) throws IOException {
        HttpsServer httpsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        final WeatherServer weatherServer = new WeatherServer(httpsServer,
                new ServerSocket(port, 0, InetAddress.getLoopbackAddress()), loadCities());
        httpsServer.createContext("/data/2.5/weather", exchange -> weatherServer.handle(exchange));
        httpsServer.start();
        Thread acceptor = new Thread(weatherServer::tunnel, "weather-proxy");
        acceptor.setDaemon(true);
        acceptor.start();
        return weatherServer;
    }

    public int port() {
        return proxy.getLocalPort();
    }

    public void stop() {
        try {
            proxy.close();
        } catch (IOException ignored) {
            // already closed
        }
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        WeatherServer weatherServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(weatherServer.port());
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = WeatherServer.class.getResourceAsStream("/weatherservice/weather.p12")) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, PASSWORD);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    // The proxy side: each connection asks CONNECT host:443 and gets 200; from then on its bytes go
    // both ways to the HTTPS server, which speaks TLS with the client. Anything else is closed.
    private void tunnel() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                InputStream in = client.getInputStream();
                StringBuilder head = new StringBuilder();
                int c;
                while (!head.toString().endsWith("\r\n\r\n") && (c = in.read()) != -1) {
                    head.append((char) c);
                }
                if (!head.toString().startsWith("CONNECT ")) {
                    client.close();
                    continue;
                }
                Socket target = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                pipe(client, target);
                pipe(target, client);
            } catch (IOException e) {
                // stop() closed the proxy socket, or a client went away
            }
        }
    }

    private static void pipe(Socket from, Socket to) {
        Thread thread = new Thread(() -> {
            // Closing either stream closes its socket, so both ends close when one side does.
            try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
                in.transferTo(out);
            } catch (IOException e) {
                // the other direction closed the sockets
            }
        }, "weather-tunnel");
        thread.setDaemon(true);
        thread.start();
    }

    private static List<String[]> loadCities() throws IOException {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                WeatherServer.class.getResourceAsStream("/weatherservice/cities.csv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = br.readLine()) != null) {
                if (!line.trim().isEmpty() && !line.startsWith("#") && !line.startsWith("name,")) {
                    rows.add(line.split(","));
                }
            }
        }
        return rows;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        String key = params.get("APPID") != null ? params.get("APPID") : params.get("appid");
        String q = params.get("q");
        // Any non-empty key is accepted here; the service answers 401 for a key it does not know.
        if (key == null || key.isEmpty()) {
            send(exchange, 401, "{\"cod\":401, \"message\": \"Invalid API key. "
                    + "Please see https://openweathermap.org/faq#error401 for more info.\"}");
        } else if (q == null || q.trim().isEmpty()) {
            send(exchange, 400, "{\"cod\":\"400\",\"message\":\"Nothing to geocode\"}");
        } else {
            String[] city = find(q);
            if (city == null) {
                send(exchange, 404, "{\"cod\":\"404\",\"message\":\"city not found\"}");
            } else {
                send(exchange, 200, json(city, params.get("units")));
            }
        }
    }

    private String[] find(String q) {
        String[] parts = q.split(",");
        String name = parts[0].trim();
        String country = parts.length > 1 ? parts[parts.length - 1].trim() : "";
        for (String[] city : cities) {
            // The first matching row wins, and a middle state part of "city,state,country" is
            // ignored, unlike the service.
            if (city[0].equalsIgnoreCase(name) && (country.isEmpty() || city[1].equalsIgnoreCase(country))) {
                return city;
            }
        }
        return null;
    }

    // Columns: name,country,condition,description,temp,feels_like,temp_min,temp_max,pressure,humidity (°C).
    private static String json(String[] city, String units) {
        String id = "800";
        String icon = "01d";
        for (int i = 0; i < CONDITION_CODES.length; i += 3) {
            if (CONDITION_CODES[i].equals(city[2])) {
                id = CONDITION_CODES[i + 1];
                icon = CONDITION_CODES[i + 2];
            }
        }
        // The answer has fewer fields than the service's: there is no coord, visibility, wind,
        // clouds, dt, timezone or id.
        return "{\"weather\":[{\"id\":" + id + ",\"main\":\"" + city[2] + "\",\"description\":\"" + city[3]
                + "\",\"icon\":\"" + icon + "\"}],\"base\":\"stations\",\"main\":{\"temp\":" + temp(city[4], units)
                + ",\"feels_like\":" + temp(city[5], units) + ",\"temp_min\":" + temp(city[6], units)
                + ",\"temp_max\":" + temp(city[7], units) + ",\"pressure\":" + city[8] + ",\"humidity\":" + city[9]
                + "},\"sys\":{\"country\":\"" + city[1] + "\"},\"name\":\"" + city[0] + "\",\"cod\":200}";
    }

    private static String temp(String celsius, String units) {
        BigDecimal value = new BigDecimal(celsius);
        if ("imperial".equals(units)) {
            value = value.multiply(BigDecimal.valueOf(9)).divide(BigDecimal.valueOf(5)).add(BigDecimal.valueOf(32));
        } else if (!"metric".equals(units)) {
            value = value.add(new BigDecimal("273.15"));
        }
        return value.stripTrailingZeros().toPlainString();
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
