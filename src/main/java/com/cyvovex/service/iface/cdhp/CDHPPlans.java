package com.cyvovex.service.iface.cdhp;

import java.io.Serializable;

/**
 * This class is a composite of CDHPPlan records.
 * 
 */
public class CDHPPlans implements Serializable {

    private static final long serialVersionUID = -8241610025041934521L;

    /**
     * Null after the no-argument constructor. CDHPPlansBuilder always supplies an array, which is
     * empty when no plans were added.
     */
    private CDHPPlan[] cdhpPlans;

    /**
     * Creates a new instance of this class.
     */
    public CDHPPlans() {
    }

    /**
     * Creates a new instance of this class.
     * 
     * @param cdhpPlans The plans to initialize with.
     */
    public CDHPPlans(CDHPPlan[] cdhpPlans) {
        super();
        // The given array is kept by reference, not copied.
        this.cdhpPlans = cdhpPlans;
    }

    /**
     * This method gets the CDHP plans defined for an individual.
     * 
     * @return The CDHP plans defined for an individual.
     */
    public CDHPPlan[] getCdhpPlans() {
        return cdhpPlans;
    }

    /**
     * This method sets the CDHP plans defined for an individual.
     * 
     * @param cdhpPlans The CDHP plans defined for an individual.
     */
    public void setCdhpPlans(CDHPPlan[] cdhpPlans) {
        this.cdhpPlans = cdhpPlans;
    }

}
