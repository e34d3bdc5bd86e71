/*
 * Static presets that start an EpicInfoBuilder with the given Epic and MyChart IDs and the two
 * MyChart flags set opposite.
 */
package com.cyvovex.service.iface.patient;

public class EpicInfos {

  public static EpicInfoBuilder active(String epiId, String mychartId) {
    return new EpicInfoBuilder().epi(epiId).mychart(mychartId).withMychartActive(true).withMychartInactive(false);
  }

  public static EpicInfoBuilder inactive(String epiId, String mychartId) {
    return new EpicInfoBuilder().epi(epiId).mychart(mychartId).withMychartActive(false).withMychartInactive(true);
  }

}
