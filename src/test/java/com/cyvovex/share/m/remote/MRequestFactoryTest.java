/*
 * Checks the spec strings that MRequestFactory builds for member, group, contract, facility and
 * authorization lookups, including subrequests that keep {Sn} templates. It also checks MRequest
 * behaviour: translation, unique spec text, copying and compareTo. The value helper pulls one
 * node's value out of a request's update memory.
 */
package com.cyvovex.share.m.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvovex.share.m.MGlobal;
import com.cyvovex.share.m.MReference;

import java.util.Date;

import org.junit.Test;

/** The requests MRequestFactory builds, and MRequest's own rules. */
public class MRequestFactoryTest {

   @Test
   public void buildersBuildTheirRequests() {
      // Specs have no closing parenthesis; 2:4 is a range in the second subscript.
      assertEquals("MB0(100000,2:4", MRequestFactory.memberFromUID("100000").getSpec());
      MRequest m = MRequestFactory.membersFromPartialMatch("DOE");
      // A partial match becomes the range from the text to the text followed by ~~~, and the
      // subrequest keeps {S2} as a template to be filled from a reference.
      assertEquals("MB1(\"DOE\":\"DOE~~~\"", m.getSpec());
      assertEquals("MB0({S2},2:4", m.getSubrequests().get(0).getSpec());
      // The digit code is quoted with a leading space, as MTools.quote(s, true) does.
      assertEquals("GS5(\" 123\"", MRequestFactory.groupFromCode("123").getSpec());
      MRequest c = MRequestFactory.contractFromUID("55");
      assertEquals("MBD(55,1 2 \"OG5\"", c.getSpec());
      // The subrequest pattern leaves empty subscripts, which match anything in matchesPatternOf.
      assertEquals("^MBD(\"\",\"OG5\",\"\",1)", c.getSubrequests().get(0).getSubrequestPattern().mNode());
      assertEquals("DI00(9,::'($p(^DI00(%S,2),\"|\",5)=\"D\")", MRequestFactory.facilityFromHPFIN("9").getSpec());
      MRequest g = MRequestFactory.groupSitePackage("77", "1", "2", "61000");
      // Parameters travel in update memory under ^REQUEST("PARAM",...), and the REQUEST local is
      // read back after the remote call.
      assertEquals("d GETGS3^A5770(.REQUEST)", g.getRemoteCommand());
      assertEquals("REQUEST", g.getReadMemorySpec());
      assertEquals("77", value(g.getRemoteUpdateMemory(), "^REQUEST(\"PARAM\",\"GROUP\")"));
   }

   @Test
   public void memberSearchByBirthWithoutGender() {
      String spec = MRequestFactory.memberSearch(10, "DOE, JANE", new Date(0), "", null).getSpec();
      // The date is wrapped in $$DEXIN^%ZDATE and the space after the comma in the name is
      // removed, with an empty subscript left between them. Only prefix and suffix are checked, so
      // the date text itself is not asserted.
      assertTrue(spec, spec.startsWith("MB2($$DEXIN^%ZDATE(") && spec.endsWith(",,\"DOE,JANE\":\"DOE,JANE~~~\""));
   }

   @Test
   public void memberFromExIdKeepsAQuotedId() {
      // An id that is already quoted with a leading space is kept as it is, not quoted a second
      // time.
      assertEquals("MB02(\" W1\"", MRequestFactory.memberFromExIdSimple("W1").getSpec());
      assertEquals("MB02(\" W1\"", MRequestFactory.memberFromExIdSimple("\" W1\"").getSpec());
   }

   @Test
   public void authorizationSupplementalNestsItsQuotes() {
      // Both requests must build the same set line from the id; for "123" it is S a=" 123" held
      // inside an M string, so its inner quotes are doubled.
      assertEquals(value(MRequestFactory.authorizationInfo("A\"1").getRemoteUpdateMemory(), "^x(101)"),
         value(MRequestFactory.authorizationSupplemental("A\"1").getRemoteUpdateMemory(), "^x(1)"));
      assertEquals("\"S a=\"\" 123\"\"\"",
         value(MRequestFactory.authorizationSupplemental("123").getRemoteUpdateMemory(), "^x(1)"));
      MGlobal info = MRequestFactory.authorizationInfo("123").getRemoteUpdateMemory();
      assertEquals("\"S a=\"\" 123\"\"\"", value(info, "^x(101)"));
      assertEquals("\"k a,x,id\"", value(info, "^x(9999)"));
   }

   @Test
   public void translateUsingFillsEachBraceOnce() throws Exception {
      MReference using = new MReference("Y(\"a{b\")");
      // The substituted value is not rescanned, so the brace in "a{b" goes in literally; the
      // missing {S5} makes the result null.
      assertEquals("X(\"a{b\"", new MRequest("X({S1}").translateUsing(using).getSpec());
      assertNull(new MRequest("X({S1},{S5}").translateUsing(using));
   }

   @Test
   public void uniqueSpecNamesEachSubrequestsSpec() {
      String u = MRequestFactory.membersFromPartialMatch("DOE").getUniqueSpec();
      // getUniqueSpec lists each subrequest's spec, numbered from 1.
      assertTrue(u, u.contains(" subrequest 1 of MB0({S2},2:4\n"));
   }

   @Test
   public void copyKeepsReturnSingleObject() {
      MRequest r = MRequestFactory.memberFromUID("1");
      r.setReturnSingleObject(true);
      // copy carries over the returnSingleObject flag.
      assertTrue(r.copy().returnSingleObject());
   }

   @Test
   public void compareToComparesSubrequests() {
      MRequest a = MRequestFactory.memberFromExId("W1");
      MRequest b = MRequestFactory.memberFromExIdSimple("W1");
      assertEquals(0, a.compareTo(MRequestFactory.memberFromExId("W1")));
      // a sorts above b until b gains a subrequest, after which a sorts below, so subrequests take
      // part in the ordering.
      assertTrue(a.compareTo(b) > 0 && b.compareTo(a) < 0);
      b.addSubrequest(MRequestFactory.memberFromUID("{S3}"));
      assertTrue(a.compareTo(b) < 0);
   }

   private static String value(MGlobal g, String node) {
      // Matches on the full mNode text including the caret, and returns null when no reference has
      // that node.
      for (MReference r : g)
         if (r.mNode().equals(node)) return r.getValue();
      return null;
   }
}
