/*
 * Tests the static member helpers and coverage predicates against small in-memory fixtures. The
 * coverage helper fills one Coverage with a type, contract, group/site/package triple and
 * administrator, and attaches a Product whose rx flag also sets the drug coverage type. The plan
 * helper pairs a primary coverage with an optional preventive dental one. The first test sets the
 * dental plan before the medical plan and then changes the shared fixtures in place, so later
 * assertions depend on those changes. The second test covers external id lookup and the
 * network-type link check.
 */
package com.cyvovex.service.iface.member;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import com.cyvovex.share.format.GroupSitePackage;

public class MemberInfoUtilsTest {

  /**
   * Group and site are always "G" and "S", so lookups in these tests vary only contract and
   * package; rx true gives the product the Part D drug coverage type, rx false leaves it null.
   */
  static Coverage coverage(int type, String contract, String pkg, String admin, boolean rx) {
    Coverage c = new Coverage();
    c.setType(type);
    c.setContractNumber(contract);
    c.setGroupSitePackage(new GroupSitePackage("G", "S", pkg));
    c.setAdministrator(admin);
    Product p = new Product();
    p.setRxCoverage(rx);
    p.setDrugCoverageType(rx ? "MEDICARE PART D" : null);
    c.setProduct(p);
    return c;
  }

  static Plan plan(Coverage primary, Coverage preventive) {
    Plan plan = new Plan();
    plan.setPrimaryCoverage(primary);
    plan.setPreventiveDentalCoverage(preventive);
    return plan;
  }

  @Test
  public void plansAndCoveragesComeInFixedOrder() {
    Coverage med = coverage(CoverageUtils.MEDICAL, "K1", "P1", "GVT", false);
    Coverage comp = coverage(CoverageUtils.COMP_DENTAL, "K2", "P2", "HP ADMIN", false);
    Coverage prev = coverage(CoverageUtils.PREV_DENTAL, "K3", "P3", "RIVER ENR", false);
    // An HRA admin id of "4" makes the member count as an HP VEBA HRA member; the later change to
    // "5" turns the same check false.
    med.setHraAdminId("4");
    MemberInfo info = new MemberInfo();
    info.getPlans().setDentalPlan(plan(comp, prev));
    info.getPlans().setMedicalPlan(plan(med, null));

    // The dental plan was set first, yet the expected order is medical then dental.
    assertEquals(Arrays.asList(info.getPlans().getMedicalPlan(), info.getPlans().getDentalPlan()), MemberInfoUtils.getPlans(info));
    assertEquals(2, MemberInfoUtils.getPlansAsArray(info).length);
    // Coverages are flattened plan by plan, primary before preventive, and the medical plan's null
    // preventive coverage is left out, giving three entries.
    assertEquals(Arrays.asList(med, comp, prev), MemberInfoUtils.getCoverages(info));
    assertSame(prev, MemberInfoUtils.findCoverageWithContractPackage(info, "K3", "P3"));
    // Contract and package must both match: K3 with P1 belongs to no coverage, so the result is
    // null.
    assertNull(MemberInfoUtils.findCoverageWithContractPackage(info, "K3", "P1"));
    assertTrue(MemberInfoUtils.isHpVEBAHRAMember(info));
    med.setHraAdminId("5");
    assertFalse(MemberInfoUtils.isHpVEBAHRAMember(info));
    // Rx: none of the products covers it; a member with no coverage at all counts as covered
    assertFalse(MemberInfoUtils.getHasRxCoverage(info));
    // Turning on rx for one product is enough to flip the member-wide answer.
    comp.getProduct().setRxCoverage(true);
    assertTrue(MemberInfoUtils.getHasRxCoverage(info));
    assertTrue(MemberInfoUtils.getHasRxCoverage(new MemberInfo()));
    // A null member yields an empty list rather than an exception.
    assertTrue(MemberInfoUtils.getPlans((MemberInfo) null).isEmpty());

    assertTrue(CoverageUtils.isMedical(med) && !CoverageUtils.isDental(med));
    assertTrue(CoverageUtils.isDental(prev) && CoverageUtils.isPreventiveDental(prev) && !CoverageUtils.isComprehensiveDental(prev));
    assertTrue(CoverageUtils.isGvtAdmin(med) && CoverageUtils.isHpAdmin(comp));
    // isRiverviewAdmin is an instance method; both "RIVER ENR" and "GVT" count, while "HP ADMIN"
    // does not.
    assertTrue(new CoverageUtils().isRiverviewAdmin(prev) && new CoverageUtils().isRiverviewAdmin(med));
    assertFalse(new CoverageUtils().isRiverviewAdmin(comp));
    assertFalse(CoverageUtils.isMedicarePartD(med));
    // With rx true the helper also sets the Part D drug coverage type, and the check passes; med
    // has rx false and a null type.
    assertTrue(CoverageUtils.isMedicarePartD(coverage(1, "K", "P", "A", true)));
  }

  @Test
  public void externalIdsAndNetworkLinks() {
    ExternalIdentifier a = new ExternalIdentifier();
    a.setType("EPI");
    a.setValue("123");
    ExternalIdentifier b = new ExternalIdentifier();
    b.setType("CDHP");
    b.setValue("456");
    MemberInfo info = new MemberInfo();
    info.setExternalIdentifiers(new ExternalIdentifier[] { a, b });
    // Type matching ignores case, so "cdhp" finds the entry typed "CDHP".
    assertEquals("456", MemberInfoUtils.getExternalIdByName(info, "cdhp"));
    assertNull(MemberInfoUtils.getExternalIdByName(info, "none"));
    // A null member gives null instead of throwing.
    assertNull(MemberInfoUtils.getExternalIdByName(null, "EPI"));

    Plan plan = new Plan();
    plan.setNetworkType(1);
    // Network type 1 links to CCS; type 2 does not.
    assertTrue(MemberInfoUtils.isLinkToCCS(plan));
    plan.setNetworkType(2);
    assertFalse(MemberInfoUtils.isLinkToCCS(plan));
  }
}
