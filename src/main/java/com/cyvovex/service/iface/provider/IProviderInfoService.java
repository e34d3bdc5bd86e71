package com.cyvovex.service.iface.provider;

import com.cyvovex.share.format.DemographicInfo;

/**
 * Reads and updates provider account data. Every call is keyed by the int account id of the
 * authenticated user.
 */
public interface IProviderInfoService {

   /**
    * Get the select provider's information.
    *
    * @param accountId Number of authenticated user.
    * @return Get the information about the provider.
    */
   public abstract ProviderInfo getProviderInfo(int accountId);

   /**
    * Update the demographic information for the authenticated user.
    *
    * @param accountId Account ID of the user who is wanting to update their personal information.
    * @param personal Information to be updated.
    */
   public abstract void updateDemographicInfo(int accountId, DemographicInfo personal);

   /**
    * Update the email address of the user.
    *
    * @param accountId Account ID of the user who is wanting to update their email address.
    * @param emailAddress New email address.
    */
   public abstract void updateEmailAddress(int accountId, String emailAddress);

}
