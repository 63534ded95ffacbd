/*
 * Stand-in for the online mode's stadium server, a game's server that is not in the repository:
 * an in-memory HTTP server on this machine that answers the player's /php/v3/<name>.php GET
 * requests. It keeps the players (each list request records its caller from the fields it
 * sends), counts them per stadium, lists those of a stadium or of a test, and queues messages,
 * handing each to its addressee once. The request line is read leniently, since the player sends
 * accents, "<enter>" and "<" raw; only %XX escapes are decoded.
 */
package stadium;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StadiumServer {

    /** The fields of a user row, in the order the player reads them. */
    static final String[] FIELDS = { "pseudo", "numQuestion", "nameTest", "totalQuestion", "duration", "status", "score", "stade" };

    private final ServerSocket server;
    /** software + "," + pseudo → the fields the player last sent */
    private final Map<String, Map<String, String>> players = new LinkedHashMap<String, Map<String, String>>();
    /** software, expediteur, destinataire, message */
    private final List<String[]> messages = new ArrayList<String[]>();

    /** Listens on this machine's loopback address; port 0 takes a free port. */
    public StadiumServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(this::serve, "stadium server").start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                socket.setSoTimeout(5000);
                InputStream in = socket.getInputStream();
                String line = readLine(in);
                while (readLine(in).length() > 0)
                    ; // headers
                String reply = answer(line);
                byte[] body = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                out.write(((reply == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK")
                        + "\r\nContent-Type: text/html; charset=UTF-8\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(body);
                out.flush();
            } catch (IOException e) {
                if (!server.isClosed())
                    e.printStackTrace();
            }
        }
    }

    /** One line of bytes, one char per byte, without its end. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n')
            if (c != '\r')
                b.write(c);
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    /** The reply to a request line such as "GET /php/v3/deleteUser.php?pseudo=a HTTP/1.1", or null. */
    private synchronized String answer(String line) {
        int start = line.indexOf(' ') + 1;
        int end = line.lastIndexOf(" HTTP/");
        String target = line.substring(start, end > start ? end : line.length());
        int q = target.indexOf('?');
        String name = (q < 0 ? target : target.substring(0, q));
        name = name.substring(name.lastIndexOf('/') + 1);
        Map<String, String> p = new HashMap<String, String>();
        for (String pair : (q < 0 ? "" : target.substring(q + 1)).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                p.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
        }
        String software = p.getOrDefault("software", "");
        String key = software + "," + p.getOrDefault("pseudo", "");
        StringBuilder s = new StringBuilder();
        switch (name) {
        case "getNbUserByStadium.php":
            Map<String, Integer> count = new LinkedHashMap<String, Integer>();
            for (Map<String, String> player : players.values())
                if (software.equals(player.get("software")) && !player.get("stade").isEmpty())
                    count.merge(player.get("stade"), 1, Integer::sum);
            s.append("START STADIUMS<br>");
            for (Map.Entry<String, Integer> e : count.entrySet())
                s.append(e.getKey()).append(',').append(e.getValue()).append("<br>");
            return s.append("END STADIUMS<br>").toString();
        case "getListUserInStadium.php":
        case "getListUserInTest.php":
            Map<String, String> caller = new HashMap<String, String>();
            caller.put("software", software);
            for (String field : FIELDS)
                caller.put(field, p.getOrDefault(field, ""));
            players.put(key, caller);
            String same = name.equals("getListUserInTest.php") ? "nameTest" : "stade";
            s.append("START USERS<br>");
            for (Map<String, String> player : players.values())
                if (software.equals(player.get("software")) && caller.get(same).equals(player.get(same))) {
                    for (String field : FIELDS)
                        s.append(field.equals("pseudo") ? "" : ",").append(player.get(field));
                    s.append("<br>");
                }
            s.append("END USERS<br>START MESSAGES<br>");
            for (Iterator<String[]> i = messages.iterator(); i.hasNext();) {
                String[] m = i.next();
                if (m[0].equals(software) && m[2].equals(caller.get("pseudo"))) {
                    s.append(m[1]).append(',').append(m[2]).append(',').append(m[3]).append("<br>");
                    i.remove();
                }
            }
            return s.append("END MESSAGES<br>").toString();
        case "deleteUser.php":
            players.remove(key);
            return "";
        case "sendMessage.php":
            messages.add(new String[] { software, p.getOrDefault("expediteur", ""), p.getOrDefault("destinataire", ""), p.getOrDefault("message", "") });
            return "";
        default:
            return null;
        }
    }

    /** %XX escapes to bytes; the bytes read as UTF-8, as the player sends them. */
    private static String decode(String value) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '%' && i + 2 < value.length() && Character.digit(value.charAt(i + 1), 16) >= 0 && Character.digit(value.charAt(i + 2), 16) >= 0) {
                b.write(Integer.parseInt(value.substring(i + 1, i + 3), 16));
                i += 2;
            } else
                b.write(c);
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    /** Starts the server on the port given, the one that bin/config.xml's ServerHTTP names. */
    public static void main(String[] args) throws IOException {
        StadiumServer s = new StadiumServer(Integer.parseInt(args[0]));
        System.out.println("stadium server: http://localhost:" + s.getPort());
    }
}
