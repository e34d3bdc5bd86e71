/*
 * Runs the remote client classes against stubs.mserver's MServer, started once for the class on a
 * free loopback port. The tests cover credential checks, fetching a request's references into an
 * MGlobal, streaming them to a listener, and paging with JMIMoreAdapter when a record limit is
 * set. They also check JmiTemplate's mapping of a refused connection to Spring's
 * DataAccessResourceFailureException. Each test opens its own MConnection to the shared URL.
 */
package com.cyvovex.share.m.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyvovex.share.m.MGlobal;
import com.cyvovex.share.m.MReference;
import com.cyvovex.share.m.MTools;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.dao.DataAccessResourceFailureException;

import stubs.mserver.MServer;

/** The share.m.remote client jobs, run against the stand-in M server on a loopback port. */
public class MServerJobsTest {

   private static MServer server;
   private static String url;
   /**
    * Both credentials are read through MServer.setting, falling back to the default given here.
    */
   private static final String USER = MServer.setting("mserver.user", "mserver");
   private static final String PASSWORD = MServer.setting("mserver.password", "mserver");

   @BeforeClass
   public static void start() throws Exception {
      // Port 0 lets the server pick a free port; the URL is then built from the port it reports,
      // before any test runs.
      server = MServer.start(0);
      url = "http://127.0.0.1:" + server.getPort() + "/";
   }

   @AfterClass
   public static void stop() {
      server.stop();
   }

   private static MConnection connection(String password) throws Exception {
      return new MConnection(new URL(url), USER, password);
   }

   @Test
   public void credentialsAreChecked() throws Exception {
      assertTrue(connection(PASSWORD).areCredentialsValid());
      // A wrong password yields false rather than an exception.
      assertFalse(connection(PASSWORD + "x").areCredentialsValid());
   }

   @Test
   public void memberByIdReturnsItsReferences() throws Exception {
      // The 2:4 range returns nodes 2, 3 and 4 of member 100000, one reference each, in sorted
      // order.
      MGlobal g = connection(PASSWORD).getMGlobalForMRequest(MRequestFactory.memberFromUID("100000"));
      assertEquals("\n^MB0(100000,2) = DOE,JANE|F|19700101\n^MB0(100000,3) = 12 MAIN ST|SPRINGFIELD|IL|62701\n"
         + "^MB0(100000,4) = W100000|G77\n", g.mDisplay());
      // through the external-id index and its subrequest, quoted or not
      MGlobal x = connection(PASSWORD).getMGlobalForMRequest(MRequestFactory.memberFromExId("\" W100001\""));
      assertEquals(4, x.size());
      assertTrue(x.mDisplay().contains("^MB0(100001,2) = ROE,RICHARD|M|19650312\n"));
   }

   @Test
   public void listenerGetsEachReferenceAndTheEnd() throws Exception {
      final List<String> got = new ArrayList<String>();
      // A one-element array lets the anonymous listener set the flag, since captured locals must
      // be final.
      final boolean end[] = {false};
      int n = connection(PASSWORD).serviceMReferenceListenerForMRequest(MRequestFactory.memberFromUID("100002"),
         new MReferenceListener() {
            public void processMReference(MReference mref) {
               got.add(mref.mDisplay());
            }
            public void processEndOfStream() {
               end[0] = true;
            }
         });
      // The returned count matches the three references delivered, and the end-of-stream callback
      // must have run.
      assertEquals(3, n);
      assertEquals("^MB0(100002,2) = SMITH,ANNA|F|19881224", got.get(0));
      assertTrue(end[0]);
   }

   @Test
   public void pagesOverTheRecordLimitGiveTheWholeSet() throws Exception {
      MConnection c = connection(PASSWORD);
      // A limit of 10000 brings the whole set of 16 in one reply, which the paged run is compared
      // against.
      MGlobal one = c.getMGlobalForMRequest(MRequestFactory.memberSearch(10000, "", null, "", ""));
      MGlobal paged = new MGlobal();
      int pages = 0;
      // With a limit of 3, the adapter keeps issuing continuation requests; the set arrives in
      // exactly two pages.
      Iterator<MGlobal> i = c.getMGlobalIteratorForJMIMore(
         new JMIMoreAdapter(MRequestFactory.memberSearch(3, "", null, "", ""), c));
      while (i.hasNext()) {
         // addAll merges into a sorted global, so the comparison does not depend on how references
         // fall across pages.
         paged.addAll(i.next());
         pages++;
      }
      assertEquals(2, pages);
      assertEquals(16, one.size());
      assertEquals(one.mDisplay(), paged.mDisplay());
   }

   @Test
   public void templateMapsARefusedConnection() throws Exception {
      JmiTemplate t = new JmiTemplate();
      t.setUrl(url);
      t.setUsername(USER);
      t.setPassword(PASSWORD);
      assertEquals(3, t.executeRequest(MRequestFactory.memberFromUID("100003")).size());
      // Binding port 0 and then closing the socket gives a loopback port with no listener, so the
      // connection is refused.
      ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
      int closed = s.getLocalPort();
      s.close();
      t = new JmiTemplate();
      t.setUrl("http://127.0.0.1:" + closed + "/");
      try {
         t.executeRequest(MRequestFactory.memberFromUID("100003"));
         // fail is reached only if no exception is thrown; the expected mapped exception is caught
         // and ignored.
         fail();
      } catch (DataAccessResourceFailureException expected) {
      }
   }

   @Test
   public void pagesEndAtKeyBoundaries() throws Exception {
      MConnection c = connection(PASSWORD);
      Iterator<MGlobal> i = c.getMGlobalIteratorForJMIMore(
         new JMIMoreAdapter(new MRequest("MB0(100000:100003").setRecordReturnLimit(4), c));
      MGlobal paged = new MGlobal();
      int n = 0;
      while (i.hasNext()) {
         MGlobal g = i.next();
         n += g.size();
         paged.addAll(g);
      }
      assertEquals(14, n);
      assertEquals(14, paged.size());
      // the key is the subscript that holds the range, here subscript 2
      MRequest orig = new MRequest("MB0(100000,1:5").setRecordReturnLimit(2);
      JMIMoreAdapter more = new JMIMoreAdapter(orig, c);
      // Subscript 2 holds the 1:5 range, so with a limit of 2 the pages split as [1,2], [3,4],
      // [5], each continuation starting after the last key seen.
      more.setMoreSubscript(2);
      i = c.getMGlobalIteratorForJMIMore(more);
      List<String> pages = new ArrayList<String>();
      while (i.hasNext()) {
         List<String> page = new ArrayList<String>();
         for (MReference r : i.next()) page.add(MTools.getSubscript(r, 2));
         pages.add(page.toString());
      }
      assertEquals("[[1, 2], [3, 4], [5]]", pages.toString());
      // the used requests come back latest first, down to the original
      assertEquals("MB0(100000,3:5", more.getPrevMRequest().getSpec());
      // The second call returns the very request object passed to the adapter.
      assertSame(orig, more.getPrevMRequest());
      // a key past subscript 2 keeps the subscripts before it, a comma inside a string one too
      more = new JMIMoreAdapter(new MRequest("MB1(\"SMITH,ANNA\",100002,1:5"), c);
      more.setMoreSubscript(3);
      // Setting the last reference by hand lets getContinuationMRequest be checked without the
      // server; key 3 resumes at 4, and "SMITH,ANNA" stays one subscript.
      more.setLastMReferenceBeforeAbort(new MReference("MB1(\"SMITH,ANNA\",100002,3)"));
      assertEquals("MB1(\"SMITH,ANNA\",100002,4:5", more.getContinuationMRequest(more.getOriginalMRequest()).getSpec());
      // a decimal key steps to the next whole number
      more.setLastMReferenceBeforeAbort(new MReference("MB1(\"SMITH,ANNA\",100002,3.5)"));
      assertEquals("MB1(\"SMITH,ANNA\",100002,4:5", more.getContinuationMRequest(more.getOriginalMRequest()).getSpec());
   }
}
