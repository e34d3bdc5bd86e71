/*
 * Tests the patient builders and helpers. PatientInfoBuilder composes an EpicInfos builder and an
 * EpicFeaturesBuilder, and each build call makes fresh objects. Reflection checks that every
 * preset in Features has a distinct id, and PatientUtils.isProxyActive is checked against several
 * status strings.
 */
package com.cyvovex.service.iface.patient;

import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.cyvovex.share.format.PhoneNumber;

public class PatientTest {

  @Test
  public void patientInfoIsBuiltFromNestedBuilders() {
    EpicFeaturesBuilder features = new EpicFeaturesBuilder().withFeature(Features.labs()).andFeature(Features.inbox());
    // Calling andHomePhone twice keeps both numbers; with no work phones set, the work array is
    // empty, not null.
    PatientInfoBuilder builder = new PatientInfoBuilder().withEpicInfo(EpicInfos.active("E1", "M1").withAccessClass("FULL"))
        .andHomePhone(new PhoneNumber("6125551212")).andHomePhone(new PhoneNumber("6125551313"))
        .withEmail("a@b.c").withEpicFeatures(features);
    PatientInfo info = builder.build();

    assertEquals("E1", info.getEpicInfo().getEpiId());
    assertTrue(info.getEpicInfo().isMychartActive());
    assertFalse(info.getEpicInfo().isMychartInactive());
    assertEquals("FULL", info.getEpicInfo().getAccessClass());
    assertEquals(2, info.getHomePhoneNumbers().length);
    assertEquals(0, info.getWorkPhoneNumbers().length);
    Feature[] built = info.getEpicFeatures().getFeatures();
    // The labs preset carries id "Labs", its chart link, sort order 1, and is shown on the tab.
    assertEquals("Labs", built[0].getFeatureId());
    assertEquals("/my/chart/link.html?mode=labs", built[0].getUrl());
    assertEquals(1, built[0].getSortOrder());
    assertTrue(built[0].isShownOnTab());
    assertEquals("inbox", built[1].getFeatureId());
    // each build makes new objects; withFeature starts the list again
    assertNotSame(info.getEpicInfo(), builder.build().getEpicInfo());
    // withFeature clears earlier features, so the reused builder then holds only outbox.
    assertEquals(1, features.withFeature(Features.outbox()).build().getFeatures().length);
    assertTrue(EpicInfos.inactive("E2", "M2").build().isMychartInactive());
  }

  @Test
  public void everyPresetFeatureHasItsOwnId() throws Exception {
    Set<String> ids = new HashSet<String>();
    int n = 0;
    for (Method m : Features.class.getDeclaredMethods()) {
      // Only no-argument methods returning FeatureBuilder are presets; invoke with a null target
      // requires them to be static.
      if (m.getReturnType() == FeatureBuilder.class && m.getParameterTypes().length == 0) {
        n++;
        // Set.add returns false on a repeated id, and the method name becomes the failure message.
        assertTrue(m.getName(), ids.add(((FeatureBuilder) m.invoke(null)).build().getFeatureId()));
      }
    }
    // The count fixes the number of presets at 16, so adding or removing one means changing this
    // number.
    assertEquals(16, n);
  }

  @Test
  public void proxyIsActiveOnlyWithStatusActive() {
    EpicProxy proxy = new EpicProxy();
    proxy.setStatus("ACTIVE");
    assertTrue(PatientUtils.isProxyActive(proxy));
    proxy.setStatus("Inactive");
    assertFalse(PatientUtils.isProxyActive(proxy));
    proxy.setStatus(null);
    // Of the statuses tried, only "ACTIVE" counts; "Inactive" and null both give false without
    // throwing.
    assertFalse(PatientUtils.isProxyActive(proxy));
  }
}
