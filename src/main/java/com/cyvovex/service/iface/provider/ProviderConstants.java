package com.cyvovex.service.iface.provider;

import java.io.Serializable;

/**
 * Names of the provider types.
 */
public final class ProviderConstants
       implements Serializable {

   /** Serialization version. */
   private static final long serialVersionUID = 5666033961181124964L;
   
   /** Upper level administrator */
   public static final String PROVIDER_TYPE_CYVOVEX_ADMIN = "CyvoVex Administration";

   /** Hospital-based only */
   public static final String PROVIDER_TYPE_HOSPITAL = "Hospital";

   /** Primary Care */
   public static final String PROVIDER_TYPE_PRIMARY_CARE = "Primary Care";

   /** Primary Care/ Hospital */
   public static final String PROVIDER_TYPE_PRIMARY_CARE_WITH_HOSPITAL = "Primary Care With Hospital";

   /** Specialty Care */
   public static final String PROVIDER_TYPE_SPECIALTY_CARE = "Specialty Care";
   
   /** Dental */
   public static final String PROVIDER_TYPE_DENTAL = "Dental";
   
   /** Pharmacy */
   public static final String PROVIDER_TYPE_PHARMACY = "Pharmacy";
   
   /** Interpreter */
   public static final String PROVIDER_TYPE_INTERPRETER = "Interpreter";

   /** Third party billing service */
   public static final String PROVIDER_TYPE_BILLING_SERVICE = "Billing Service";
   
   /** Primary Care Attendant */
   public static final String PROVIDER_TYPE_PRIMARY_CARE_ATTENDANT = "Primary Care Attendent (PCA)";
   
   /** Any other provider type */
   public static final String PROVIDER_TYPE_OTHER = "Other";
}
