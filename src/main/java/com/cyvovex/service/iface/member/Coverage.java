package com.cyvovex.service.iface.member;

import java.io.Serializable;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 * Adds administrator, network, product, clinic, formulary and paperless details to SimpleCoverage.
 */
public class Coverage extends SimpleCoverage implements Serializable {
  private static final long serialVersionUID = -5578563729455234028L;

  /**
   * CoverageUtils compares this case-insensitively against fixed codes and calls methods on it
   * directly, so it must be non-null before those helpers run.
   */
  private String administrator;
  /**
   * MemberInfoUtils.isHpVEBAHRAMember looks for the exact string "4" here.
   */
  private String hraAdminId;
  private String networkName;
  private String networkNumber;
  /**
   * CoverageUtils.isMedicarePartD and MemberInfoUtils.getHasRxCoverage call methods on this, so it
   * must be non-null for them.
   */
  private Product product;
  private Clinic clinic;
  /**
   * Held as a String. No format is enforced here.
   */
  private String cignaOffered;
  private AdditionalProduct[] additionalProducts;
  private String paperlessIndicator;
  private String paperlessProxyRules;
  private String cagNumber;
  /**
   * Defaults to false when never set.
   */
  private boolean tieredNetwork;
  private Formulary formulary;
  /**
   * Null until set. Null is separate from the enum's Unknown value.
   */
  private GroupChoicePaperlessStatus groupChoicePaperlessStatus;

  public Clinic getClinic() {
    return clinic;
  }

  public void setClinic(Clinic clinic) {
    this.clinic = clinic;
  }

  /**
   * @return Returns the cagNumber.
   */
  public String getCagNumber() {
    return this.cagNumber;
  }

  /**
   * @param value
   *          The cagNumber to set.
   */
  public void setCagNumber(String value) {
    this.cagNumber = value;
  }

  /**
   * @return Returns the tieredNetwork.
   */
  public boolean isTieredNetwork() {
    return this.tieredNetwork;
  }

  /**
   * @param tieredNetwork
   *          The tieredNetwork to set.
   */
  public void setTieredNetwork(boolean tieredNetwork) {
    this.tieredNetwork = tieredNetwork;
  }

  /**
   * @return Returns the administrator.
   */
  public String getAdministrator() {
    return this.administrator;
  }

  /**
   * @param value
   *          The administrator to set.
   */
  public void setAdministrator(String value) {
    this.administrator = value;
  }

  public String getHraAdminId() {
    return hraAdminId;
  }

  public void setHraAdminId(String value) {
    this.hraAdminId = value;
  }

  /**
   * @return Returns the networkName.
   */
  public String getNetworkName() {
    return this.networkName;
  }

  /**
   * @param value
   *          The networkName to set.
   */
  public void setNetworkName(String value) {
    this.networkName = value;
  }

  /**
   * @return Returns the networkNumber.
   */
  public String getNetworkNumber() {
    return this.networkNumber;
  }

  /**
   * @param value
   *          The networkNumber to set.
   */
  public void setNetworkNumber(String value) {
    this.networkNumber = value;
  }

  /**
   * @return the product
   */
  public Product getProduct() {
    return product;
  }

  /**
   * @param product
   *          the product to set
   */
  public void setProduct(Product product) {
    this.product = product;
  }

  public String getCignaOffered() {
    return cignaOffered;
  }

  public void setCignaOffered(String cignaOffered) {
    this.cignaOffered = cignaOffered;
  }

  public AdditionalProduct[] getAdditionalProducts() {
    return additionalProducts;
  }

  public void setAdditionalProducts(AdditionalProduct[] additionalProducts) {
    this.additionalProducts = additionalProducts;
  }

  /**
   * @return returns the paperlessIndicator
   */
  public String getPaperlessIndicator() {
    return this.paperlessIndicator;
  }

  /**
   * @param paperlessIndicator
   *          The paperlessIndicator to set.
   */
  public void setPaperlessIndicator(String paperlessIndicator) {
    this.paperlessIndicator = paperlessIndicator;
  }

  /**
   * @return returns the paperlessProxyRules
   */
  public String getPaperlessProxyRules() {
    return paperlessProxyRules;
  }

  /**
   * @param paperlessProxyRules
   *          The paperlessProxyRules to set.
   */
  public void setPaperlessProxyRules(String paperlessProxyRules) {
    this.paperlessProxyRules = paperlessProxyRules;
  }

  public Formulary getFormulary() {
    return formulary;
  }

  public void setFormulary(Formulary formulary) {
    this.formulary = formulary;
  }
  
  public GroupChoicePaperlessStatus getGroupChoicePaperlessStatus() {
    return groupChoicePaperlessStatus;
  }

  public void setGroupChoicePaperlessStatus(GroupChoicePaperlessStatus groupChoicePaperlessStatus) {
    this.groupChoicePaperlessStatus = groupChoicePaperlessStatus;
  }

  @Override
  public String toString() {
    // The reflective output includes inherited SimpleCoverage fields as well as the fields
    // declared here.
    return ReflectionToStringBuilder.toString(this);
  }

}
