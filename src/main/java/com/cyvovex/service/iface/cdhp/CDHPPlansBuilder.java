package com.cyvovex.service.iface.cdhp;

import java.util.ArrayList;
import java.util.List;

/**
 * This utility class is used to fluently build instances of the CDHPPlans object.
 * 
 */
public class CDHPPlansBuilder {

    private List<CDHPPlan> cdhpPlans = new ArrayList<CDHPPlan>();

    /**
     * This method adds a CDHPPlan object to the list of plans that will be
     * built.
     * 
     * @param plan The plan to add.
     * @return This object instance to allow chaining.
     */
    public CDHPPlansBuilder addPlan(CDHPPlan plan) {
        cdhpPlans.add(plan);
        return this;
    }

    /**
     * This builds the CDHPPlans object.
     * 
     * @return A CDHPPlans object reflecting the source CDHPPlan
     *         plans.
     */
    public CDHPPlans build() {
        CDHPPlans plans = new CDHPPlans();
        // Copies into a new array of exactly the list's size, so plans added after build() do not
        // affect a CDHPPlans already returned.
        plans.setCdhpPlans(cdhpPlans.toArray(new CDHPPlan[(cdhpPlans.size())]));
        return plans;
    }

}
