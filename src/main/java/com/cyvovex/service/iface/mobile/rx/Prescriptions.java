/*
 * Holds a list of prescriptions for a mobile client, created on first access, with helpers that
 * sort it by display value, find one entry by rx number and pick out retail rx numbers. Lookups
 * and add rely on Prescription.equals, which compares rx numbers only.
 */
package com.cyvovex.service.iface.mobile.rx;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

public class Prescriptions implements Serializable
{
  private static final long serialVersionUID = -6272871290996786176L;
  /**
   * Orders by display value ascending, unlike the reversed tie-break in Prescription.compareTo.
   */
  private static Comparator<Prescription> alphaComparator = new Comparator<Prescription>()
  {
    public int compare(Prescription o1, Prescription o2)
    {
      return o1.getDisplayValue().compareTo(o2.getDisplayValue());
   }
  };
  
  protected List<Prescription> prescriptions;
  private String sortType = "alpha";
  private int numOfPrescriptions;

  public List<Prescription> getPrescriptions()
  {
    if (prescriptions == null)
      prescriptions  = new ArrayList<Prescription>();
    return prescriptions;
  }

  public void setPrescriptions(List<Prescription> prescriptions)
  {
    this.prescriptions = prescriptions;
  }

  @JsonIgnore
  public List<Prescription> getSortedPrescriptions()
  {
    // Sorts the stored list in place, so later calls to getPrescriptions also see this order.
    Collections.sort(getPrescriptions(),alphaComparator);
    return getPrescriptions();
  }

  public Prescription getPrescriptionByRxNumber(String rxNumber)
  {
    // The probe matches through equals on the rx number; only entries whose runtime class is
    // exactly Prescription can equal it.
    Prescription rx =new Prescription();
    rx.setRxNumber(rxNumber);
    return getPrescriptions().contains(rx) ? getPrescriptions().get(getPrescriptions().indexOf(rx)) : null;
  }

  public int getNumOfPrescriptions()
  {
    // Recomputed from the list on each call so the stored count keeps up with adds.
    numOfPrescriptions =  getPrescriptions().size();
    return numOfPrescriptions;
  }

  public String getSortType()
  {
    return sortType;
  }

  /**
   * Adds all prescriptions of the given collection to this one.
   */
  public void addAll(Prescriptions prescriptions)
  {
    // Unlike add, this copies entries without checking for duplicate rx numbers.
    if (prescriptions != null)
      getPrescriptions().addAll(prescriptions.getPrescriptions());
  }
  
  public void add(Prescription prescription)
  {
    if (prescription != null && !getPrescriptions().contains(prescription))
        getPrescriptions().add(prescription);
  }

  /**
   * Returns the retail rx numbers only, or null if there are no prescriptions
   */
  @JsonIgnore
  public List<String> getRetailRxNumbers(String mailStoreId)
  {
    List<String> rxNumbers;
    // An empty list yields null, but a list whose rx numbers all end with mailStoreId yields an
    // empty list.
    if (getPrescriptions().isEmpty())
      rxNumbers = null;
    else
    {
      rxNumbers = new ArrayList<String>();
      for (Prescription p : getPrescriptions())
      {
        if (!p.getRxNumber().endsWith(mailStoreId))
          rxNumbers.add(p.getRxNumber());
      }
    }
    return rxNumbers;
  }
}
