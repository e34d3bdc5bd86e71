/*
 * Holds a coverage's prescription formulary details, its pharmacy network, formulary name and
 * formulary number, as strings in a serializable bean. The constructor only calls Object's
 * constructor, so every field is null until its setter runs.
 */
package com.cyvovex.service.iface.member;

import java.io.Serializable;

public class Formulary  implements Serializable{

    private static final long serialVersionUID = -4209184370506782623L;
    private String pharmacyNetwork;
    private String formularyName;
    private String formularyNumber;
    
    public Formulary() {
        super();
    }
    public String getPharmacyNetwork() {
        return pharmacyNetwork;
    }
    public void setPharmacyNetwork(String pharmacyNetwork) {
        this.pharmacyNetwork = pharmacyNetwork;
    }
    public String getFormularyName() {
        return formularyName;
    }
    public void setFormularyName(String formularyName) {
        this.formularyName = formularyName;
    }
    public String getFormularyNumber() {
        return formularyNumber;
    }
    public void setFormularyNumber(String formularyMINumber) {
        this.formularyNumber = formularyMINumber;
    }
}
