/*
 * Static catalogue of sixteen preset FeatureBuilder instances, each with ID, labels, URL, mode,
 * sort and tab positions, chart text and display flags already set. Each call returns a new
 * builder, so a caller may change one preset's fields (say, withSortOrder(20)) without affecting
 * later calls. The presets feed EpicFeaturesBuilder, which builds them into an EpicFeatures array.
 * All presets set app to "myChart" and use chartText values starting with "ops.list.".
 */
package com.cyvovex.service.iface.patient;

public class Features {

  /**
   * For most presets the URL is /my/chart/link.html?mode= followed by the mode value; here mode
   * "labs" gives /my/chart/link.html?mode=labs.
   */
  public static FeatureBuilder labs() {
    return new FeatureBuilder().withFeatureId("Labs").withDisplayName("Test Results").withDisplayDescription(
        "Test results").withUrl("/my/chart/link.html?mode=labs").withSortOrder(1).withShownInNewWindow(false)
        .withShownOnTab(true).withMode("labs").withApp("myChart").withTabOrder(1).withChartText(
            "ops.list.checkResults").withDisplayOnMain(true);
  }

  /**
   * Breaks that URL pattern: it points to /my/chart/proxy.html and sets mode to "url" rather than
   * a link.html mode value. Its sortOrder 2 matches myEmergencyReport, and nothing here orders
   * such ties.
   */
  public static FeatureBuilder proxyAccess() {
    return new FeatureBuilder().withFeatureId("proxyaccess").withDisplayName("Family Access Settings")
        .withDisplayDescription("Table of proxies").withUrl("/my/chart/proxy.html").withSortOrder(2)
        .withShownInNewWindow(false).withShownOnTab(true).withMode("url").withApp("myChart").withTabOrder(2)
        .withChartText("ops.list.manageAccounts").withDisplayOnMain(false);
  }

  /**
   * The URL and mode keep the HTML-escaped "&amp;" sequence as literal text, and the builder
   * stores it unchanged. Not shown on a tab, so tabOrder is 0.
   */
  public static FeatureBuilder myEmergencyReport() {
    return new FeatureBuilder().withFeatureId("MYEMERGENCYREPORT").withDisplayName("Emergency Data Report")
        .withDisplayDescription("Emergency Report").withUrl("/my/chart/link.html?mode=showrep&amp;submode=emergency")
        .withSortOrder(2).withShownInNewWindow(false).withShownOnTab(false).withMode("showrep&amp;submode=emergency")
        .withApp("myChart").withTabOrder(0).withChartText("ops.list.emergencyData").withDisplayOnMain(true);
  }

  /**
   * sortOrder 3 is shared with eyeGlassReport and addressChange.
   */
  public static FeatureBuilder accountInquiry() {
    return new FeatureBuilder().withFeatureId("AccountInquiry").withDisplayName("Billing Acct Summary")
        .withDisplayDescription("Account Summary").withUrl("/my/chart/link.html?mode=accountsummary").withSortOrder(3)
        .withShownInNewWindow(false).withShownOnTab(true).withMode("accountsummary").withApp("myChart").withTabOrder(3)
        .withChartText("ops.list.payBill").withDisplayOnMain(false);
  }

  /**
   * displayDescription is the empty string, not null, as with fshReportList.
   */
  public static FeatureBuilder eyeGlassReport() {
    return new FeatureBuilder().withFeatureId("EYEGLASSREPORT").withDisplayName("Eye Glasses").withDisplayDescription(
        "").withUrl("/my/chart/link.html?mode=showrep&amp;submode=eyeglasses").withSortOrder(3).withShownInNewWindow(
        false).withShownOnTab(false).withMode("showrep&amp;submode=eyeglasses").withApp("myChart").withTabOrder(0)
        .withChartText("ops.list.eyeglassPrescriptions").withDisplayOnMain(true);
  }

  /**
   * Unlike the other tab presets, shownOnTab is true while tabOrder is 0, the same value used by
   * presets not shown on a tab.
   */
  public static FeatureBuilder addressChange() {
    return new FeatureBuilder().withFeatureId("AddressChange").withDisplayName("Change Address").withDisplayDescription(
        "Request to change your address").withUrl("/my/chart/link.html?mode=demog").withSortOrder(3)
        .withShownInNewWindow(false).withShownOnTab(true).withMode("demog").withApp("myChart").withTabOrder(0)
        .withChartText("ops.list.updateAddressPhone").withDisplayOnMain(false);
  }

  /**
   * Appears only through displayOnMain, with shownOnTab false and tabOrder 0, like
   * healthReminders, healthSnapshot, letters and medsReview.
   */
  public static FeatureBuilder fshReportList() {
    return new FeatureBuilder().withFeatureId("FlowsheetReportChartGraph").withDisplayName("Health Trends")
        .withDisplayDescription("").withUrl("/my/chart/link.html?mode=fshreportlist").withSortOrder(4)
        .withShownInNewWindow(false).withShownOnTab(false).withMode("fshreportlist").withApp("myChart").withTabOrder(0)
        .withChartText("ops.list.graphVitalSigns").withDisplayOnMain(true);
  }

  /**
   * healthReminders and healthSnapshot use sortOrder 5 and 6, the only presets with those values.
   */
  public static FeatureBuilder healthReminders() {
    return new FeatureBuilder().withFeatureId("HealthReminders").withDisplayName("Preventive Care")
        .withDisplayDescription("Your preventive care").withUrl("/my/chart/link.html?mode=healthmaint").withSortOrder(5)
        .withShownInNewWindow(false).withShownOnTab(false).withMode("healthmaint").withApp("myChart").withTabOrder(0)
        .withChartText("ops.list.healthReminders").withDisplayOnMain(true);
  }

  public static FeatureBuilder healthSnapshot() {
    return new FeatureBuilder().withFeatureId("HealthSnapshot").withDisplayName("Health Summary")
        .withDisplayDescription("HealthSnapshot").withUrl("/my/chart/link.html?mode=snapshot").withSortOrder(6)
        .withShownInNewWindow(false).withShownOnTab(false).withMode("snapshot").withApp("myChart").withTabOrder(0)
        .withChartText("ops.list.healthSummary").withDisplayOnMain(true);
  }

  /**
   * shownInNewWindow is never called here, so it builds as false. The other
   * presets set it explicitly.
   */
  public static FeatureBuilder inbox() {
    // inbox and outbox share mode "messages" and differ only by the mbox parameter, 1 here and 2
    // for outbox.
    return new FeatureBuilder().withFeatureId("inbox").withDisplayName("Inbox")
        .withDisplayDescription("Your Inbox").withUrl("/my/chart/link.html?mode=messages&amp;mbox=1").withSortOrder(7)
        .withShownOnTab(true).withMode("messages&amp;mbox=1").withApp("myChart").withTabOrder(6).withChartText("ops.list.messages")
        .withDisplayOnMain(false);
  }

  /**
   * Same sortOrder 7 as inbox and showReport, with tabOrder 7 right after inbox's 6.
   */
  public static FeatureBuilder outbox() {
    return new FeatureBuilder().withFeatureId("Outbox").withDisplayName("Sent Messages").withDisplayDescription(
        "Your Outbox").withUrl("/my/chart/link.html?mode=messages&amp;mbox=2").withSortOrder(7).withShownInNewWindow(
        false).withShownOnTab(true).withMode("messages&amp;mbox=2").withApp("myChart").withTabOrder(7).withChartText(
            "ops.list.sentMessages").withDisplayOnMain(false);
  }

  /**
   * tabOrder 5 places it before inbox (6) in tab position although its sortOrder 7 equals inbox's;
   * sort and tab order are set independently.
   */
  public static FeatureBuilder showReport() {
    return new FeatureBuilder().withFeatureId("ShowReport").withDisplayName("Immunization/Shot Record")
        .withDisplayDescription("Your immunizations summary").withUrl(
            "/my/chart/link.html?mode=showrep&amp;submode=immunizations").withSortOrder(7).withShownInNewWindow(false)
        .withShownOnTab(true).withMode("showrep&amp;submode=immunizations").withApp("myChart").withTabOrder(5)
        .withChartText("ops.list.immunizationRecord").withDisplayOnMain(true);
  }

  /**
   * sortOrder 8 is shared with letters, which is not on a tab.
   */
  public static FeatureBuilder apptReview() {
    return new FeatureBuilder().withFeatureId("ApptReview").withDisplayName("Upcoming Appts")
        .withDisplayDescription("Your Appointments").withUrl("/my/chart/link.html?mode=appointments").withSortOrder(8)
        .withShownInNewWindow(false).withShownOnTab(true).withMode("appointments").withApp("myChart").withTabOrder(8)
        .withChartText("ops.list.upcomingAppointments").withDisplayOnMain(false);
  }
  
  public static FeatureBuilder letters() {
    return new FeatureBuilder().withFeatureId("Letters").withDisplayName("Letters")
        .withDisplayDescription("Letters").withUrl("/my/chart/link.html?mode=letters").withSortOrder(8)
        .withShownInNewWindow(false).withShownOnTab(false).withMode("letters").withApp("myChart").withTabOrder(0)
        .withChartText("ops.list.letters").withDisplayOnMain(true);
  }
  
  /**
   * sortOrder 9 is followed directly by visitSummary's 11; no preset uses 10.
   */
  public static FeatureBuilder medsReview() {
    return new FeatureBuilder().withFeatureId("medsreview").withDisplayName("Medications")
        .withDisplayDescription("Medications").withUrl("/my/chart/link.html?mode=medslist").withSortOrder(9)
        .withShownInNewWindow(false).withShownOnTab(false).withMode("medslist").withApp("myChart").withTabOrder(0)
        .withChartText("ops.list.medications").withDisplayOnMain(true);
  }

  /**
   * One of three presets, with labs and showReport, that set both shownOnTab and displayOnMain to
   * true.
   */
  public static FeatureBuilder visitSummary() {
    return new FeatureBuilder().withFeatureId("visitsummary").withDisplayName("Visit summaries").withDisplayDescription(
        "Visit summaries").withUrl("/my/chart/link.html?mode=recentappts").withSortOrder(11).withShownInNewWindow(false)
        .withShownOnTab(true).withMode("recentappts").withApp("myChart").withTabOrder(11).withChartText(
            "ops.list.visitSummaries").withDisplayOnMain(true);
  }
}
