/*
 * Stand-in for the remote M server that MConnection posts to (a host program that is not
 * rebuilt). It listens on loopback only, checks Basic credentials, reads the form body
 * object=<hex of a serialized MRequest>, and answers with one object stream of MContainers that
 * ends with the end-of-stream container. The answer itself comes from MDatabase.
 *
 * Settings (system property, else environment variable, else default):
 *   mserver.port     / MSERVER_PORT     port on 127.0.0.1 (8090; 0 picks a free one)
 *   mserver.user     / MSERVER_USER     user name (mserver)
 *   mserver.password / MSERVER_PASSWORD password (mserver)
 *   mserver.data     / MSERVER_DATA     ZWRITE file of globals (stubs/mserver/globals.zwr)
 */
package stubs.mserver;

import com.cyvovex.share.format.HexFormatter;
import com.cyvovex.share.m.MReference;
import com.cyvovex.share.m.remote.MContainer;
import com.cyvovex.share.m.remote.MRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;

public class MServer {

   private final HttpServer http;
   private final String credentials;
   private final MDatabase db;

   public MServer(int port, String user, String password, MDatabase db) throws IOException {
      this.credentials = user + ":" + password;
      this.db = db;
      http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
      http.createContext("/", this::handle);
   }

   public static String setting(String name, String fallback) {
      String v = System.getProperty(name);
      if (v == null) v = System.getenv(name.toUpperCase().replace('.', '_'));
      return v == null ? fallback : v;
   }

   /** Starts a server from the settings; port 0 picks a free port. */
   public static MServer start(int port) throws Exception {
      MServer s = new MServer(port, setting("mserver.user", "mserver"), setting("mserver.password", "mserver"),
         MDatabase.load(Paths.get(setting("mserver.data", "stubs/mserver/globals.zwr"))));
      s.http.start();
      return s;
   }

   public int getPort() {
      return http.getAddress().getPort();
   }

   public void stop() {
      http.stop(0);
   }

   private void handle(HttpExchange ex) throws IOException {
      try {
         String auth = ex.getRequestHeaders().getFirst("Authorization");
         if (auth == null || !auth.startsWith("Basic ")
             || !credentials.equals(new String(Base64.getDecoder().decode(auth.substring(6).trim())))) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"M\"");
            ex.sendResponseHeaders(401, -1);
            return;
         }
         String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII);
         List<MReference> refs;
         try {
            if (!"POST".equals(ex.getRequestMethod()) || !body.startsWith("object="))
               throw new IllegalArgumentException("expected a POST of object=<hex>");
            refs = db.answer((MRequest) HexFormatter.hexStringToObject(body.substring(7).trim()));
         } catch (Exception e) {
            ex.sendResponseHeaders(400, -1);
            return;
         }
         ex.sendResponseHeaders(200, 0);
         ObjectOutputStream out = new ObjectOutputStream(ex.getResponseBody());
         for (MReference ref : refs) {
            MContainer c = new MContainer();
            c.setObject(ref);
            out.writeObject(c);
         }
         out.writeObject(new MContainer(MContainer.TERMINATOR));
         out.flush();
      } catch (Exception e) {
         throw new IOException(e);
      } finally {
         ex.close();
      }
   }

   public static void main(String args[]) throws Exception {
      MServer s = start(Integer.parseInt(setting("mserver.port", "8090")));
      System.out.println("Stand-in M server on http://127.0.0.1:" + s.getPort() + "/");
      Thread.currentThread().join();
   }
}
