/*
 * Serializable bean carrying a product's descriptive attributes: identifiers, market and purchaser
 * classification, licensing state, funding, coverage types and several yes/no feature flags. Each
 * field is set and read independently with no validation or derivation, so unset strings stay null
 * and unset flags stay false. The prescription coverage flag is read through two methods, one for
 * direct callers and one for property-based tools. toString renders all fields by reflection.
 */
package com.cyvovex.service.iface.member;

import java.io.Serializable;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class Product implements Serializable {
    /**
     * Fixed value keeps serialized instances readable after compatible class changes; changing it
     * makes previously serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 377089105128427001L;
    private String accessType;
    /**
     * Like every boolean flag in this class, defaults to false until its setter runs.
     */
    private boolean copayOptions;
    private String corporationId;
    private String drugCoverageType;
    private String funding;
    private String licensingState;
    private String marketSegment;
    private String medicareMedicalCoverageType;
    private String name;
    private boolean nonEmbeddedDedOOP;
    private String number;
    private boolean openAccess;
    private String productCategory;
    private String purchaserSubtype;
    private String purchaserType;
    private boolean rxCoverage;
    private String type;

    /**
     * The has prefix is not a getter prefix under JavaBeans introspection, so tools that discover
     * properties do not see this method.
     */
    public boolean hasRxCoverage() {
        return rxCoverage;
    }

    /**
     * Exposes the same flag as a bean property named hasRxCoverage by delegating to
     * hasRxCoverage(). The setter setRxCoverage belongs to a property named rxCoverage, so
     * introspection sees reading and writing under different names.
     */
    public boolean getHasRxCoverage() {
        return hasRxCoverage();
    }

    public void setRxCoverage(boolean rxCoverage) {
        this.rxCoverage = rxCoverage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDrugCoverageType() {
        return drugCoverageType;
    }

    public void setDrugCoverageType(String drugCoverageType) {
        this.drugCoverageType = drugCoverageType;
    }

    public boolean isOpenAccess() {
        return openAccess;
    }

    public void setOpenAccess(boolean openAccess) {
        this.openAccess = openAccess;
    }

    public String getPurchaserSubtype() {
        return purchaserSubtype;
    }

    public void setPurchaserSubtype(String purchaserSubtype) {
        this.purchaserSubtype = purchaserSubtype;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public boolean isCopayOptions() {
        return copayOptions;
    }

    public void setCopayOptions(boolean copayOptions) {
        this.copayOptions = copayOptions;
    }

    public String getCorporationId() {
        return corporationId;
    }

    public void setCorporationId(String corporationId) {
        this.corporationId = corporationId;
    }

    public String getFunding() {
        return funding;
    }

    public void setFunding(String funding) {
        this.funding = funding;
    }

    public String getLicensingState() {
        return licensingState;
    }

    public void setLicensingState(String licensingState) {
        this.licensingState = licensingState;
    }

    public String getMedicareMedicalCoverageType() {
        return medicareMedicalCoverageType;
    }

    public void setMedicareMedicalCoverageType(String medicareMedicalCoverageType) {
        this.medicareMedicalCoverageType = medicareMedicalCoverageType;
    }

    public boolean isNonEmbeddedDedOOP() {
        return nonEmbeddedDedOOP;
    }

    public void setNonEmbeddedDedOOP(boolean nonEmbeddedDedOOP) {
        this.nonEmbeddedDedOOP = nonEmbeddedDedOOP;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getPurchaserType() {
        return purchaserType;
    }

    public void setPurchaserType(String purchaserType) {
        this.purchaserType = purchaserType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMarketSegment() {
        return marketSegment;
    }

    public void setMarketSegment(String marketSegment) {
        this.marketSegment = marketSegment;
    }

    /**
     * Reflection picks up every declared field, so a new field appears in the output without
     * editing this method.
     */
    public String toString(){
        return ReflectionToStringBuilder.toString(this);
    }
}
