/*
 * Holds one prescription as shown to a mobile client, built from an RXProfile record and the
 * signed-in user, and convertible back to a smaller RXProfile. The constructor copies and converts
 * profile fields, then reads a display value from one of its own properties, so that value depends
 * on the fields set before it. Identity rests on the rx number alone, which equals, hashCode and
 * the lookups in Prescriptions all rely on. Ordering depends on the other prescription's refill
 * type: fill dates for retail, shipped dates for mail, with display values breaking ties.
 */
package com.cyvovex.service.iface.mobile.rx;

import com.cyvovex.service.iface.mobile.user.AuthenticatedUser;
import com.cyvovex.service.iface.mobile.user.MobileUtils;
import com.cyvovex.service.iface.rx.model.DisplayMessage;
import com.cyvovex.service.iface.rx.model.RXProfile;
import com.cyvovex.service.iface.rx.model.RefillType;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.joda.time.Interval;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

public class Prescription implements Comparable<Prescription>, Serializable 
{
  private static final long serialVersionUID = 4966049437923908188L;

  /**
   * Put in front of display values that start with a digit or with RR.
   */
  private static final String RX_PREFIX="RX # ";

  protected String cobIndicator;
  protected String daysSupply;
  protected String dosage;
  protected String drugName = "";
  protected LocalDate expirationDate;
  protected LocalDate filledDate;
  protected Integer quantity;
  protected LocalDate receivedDate;
  protected LocalDate refillDate;
  protected String refillsRemaining;
  protected boolean refillAllowed;
  protected String prescriptionNote;
  protected boolean extraTimeRequired;
  protected String returnCode;
  protected String returnMessage;
  protected RefillType refillType;
  protected boolean selected;
  protected LocalDate shippedDate;
  protected String status;
  protected String zipCode;
  /**
   * Starts empty, so an instance from the no-arg constructor has a display value that comparators
   * can use; the profile constructor overwrites it.
   */
  protected String displayValue="";
  protected String rxNumber;
  protected DisplayMessage displayMessage;
  //These are for order status
  protected String orderStatus;
  protected String orderNumber;
  
  /**
   * Leaves every field at its default; Prescriptions builds such an instance with only the rx
   * number set, as a lookup probe.
   */
  public Prescription()
  {
  }

  public Prescription(RXProfile profile, RefillType type, AuthenticatedUser user)
  {
    drugName = profile.getDrugName();
    shippedDate = MobileUtils.toLocalDate(MobileUtils.YYYYMMDD, profile.getShippedDate());
    rxNumber = profile.getRxNumber();
    // A blank quantity becomes 0; any other text that is not an integer makes Integer.parseInt
    // throw NumberFormatException out of the constructor.
    quantity = StringUtils.isBlank(profile.getQuantity()) ? 0 : Integer.parseInt(profile.getQuantity());
    // A missing Boolean flag counts as false, the same rule used for extra time below.
    refillAllowed= profile.getRefillAllowed() == null ? false : profile.getRefillAllowed();
    returnMessage = profile.getMessage();
    filledDate = MobileUtils.getLocalDateFromString(profile.getLastFillDate());
    refillType = type;
    extraTimeRequired = profile.getExtraTimeRequired() == null ? false : profile.getExtraTimeRequired();
    orderStatus = profile.getOrderStatus();
    orderNumber = profile.getOrderNumber();
    // The display value comes from the property named by the user's type
    BeanWrapper b = new BeanWrapperImpl(this);
    // Must run after the assignments above, since the wrapper calls this object's getter for the
    // named property; a property assigned later, such as displayMessage, or never assigned here,
    // such as status, still reads as null at this point.
    displayValue = (String)b.getPropertyValue(user.getUserType().getDisplayProperty());
    // Example: 0012345 becomes RX # 0012345 and RR987 becomes RX # RR987, while a value such as
    // Amoxicillin stays unchanged.
    if (StringUtils.isNumeric(displayValue.substring(0,1))|| displayValue.startsWith("RR"))
      displayValue=RX_PREFIX+displayValue;
    displayMessage = profile.getDisplayMessage();
  }

  /**
   * Equal only when both objects have the same runtime class and the same rx number, two null
   * numbers counting as equal; every other field is ignored.
   */
  @Override public boolean equals(Object obj)
  {
    boolean result = false;
    if (obj != null)
    {
      if (obj == this)
        result = true;
      else if (obj.getClass() == this.getClass())
      {
        Prescription rhs = (Prescription)obj;
        result = new EqualsBuilder()
        .append(rxNumber, rhs.rxNumber)
        .isEquals();
      }
    }
    return result;

  }

  @Override public int hashCode()
  {
    // Uses only the rx number, matching equals, so equal prescriptions hash alike in sets and
    // maps.
    return new HashCodeBuilder().append(this.rxNumber).toHashCode();
  }

  public String getOrderNumber()
  {
    return orderNumber;
  }

  public void setOrderNumber(String orderNumber)
  {
    this.orderNumber = orderNumber;
  }

  public String getRxNumber()
  {
    return rxNumber;
  }

  public void setRxNumber(String rxNumber)
  {
    this.rxNumber = rxNumber;
  }

  public LocalDate getShippedDate()
  {
    return shippedDate;
  }

  public void setShippedDate(LocalDate shippedDate)
  {
    this.shippedDate = shippedDate;
  }

  public String getStatus()
  {
    return status;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getZipCode()
  {
    return zipCode;
  }

  public void setZipCode(String zipCode)
  {
    this.zipCode = zipCode;
  }

  public String getDaysSupply()
  {
    return daysSupply;
  }

  public void setDaysSupply(String daysSupply)
  {
    this.daysSupply = daysSupply;
  }

  public String getDosage()
  {
    return dosage;
  }

  public void setDosage(String dosage)
  {
    this.dosage = dosage;
  }

  public String getDrugName()
  {
    return drugName;
  }

  public void setDrugName(String drugName)
  {
    this.drugName = drugName;
  }

  public LocalDate getExpirationDate()
  {
    return expirationDate;
  }

  public void setExpirationDate(LocalDate expirationDate)
  {
    this.expirationDate = expirationDate;
  }

  public LocalDate getFilledDate()
  {
    return filledDate;
  }

  public void setFilledDate(LocalDate filledDate)
  {
    this.filledDate = filledDate;
  }

  public Integer getQuantity()
  {
    return quantity;
  }

  public void setQuantity(Integer quantity)
  {
    this.quantity = quantity;
  }

  public LocalDate getReceivedDate()
  {
    return receivedDate;
  }

  public void setReceivedDate(LocalDate receivedDate)
  {
    this.receivedDate = receivedDate;
  }

  public LocalDate getRefillDate()
  {
    return refillDate;
  }

  public void setRefillDate(LocalDate refillDate)
  {
    this.refillDate = refillDate;
  }

  public String getRefillsRemaining()
  {
    return refillsRemaining;
  }

  public void setRefillsRemaining(String refillsRemaining)
  {
    this.refillsRemaining = refillsRemaining;
  }

  public boolean isRefillAllowed()
  {
    return refillAllowed;
  }

  public void setRefillAllowed(boolean refillAllowed)
  {
    this.refillAllowed = refillAllowed;
  }

  public String getPrescriptionNote()
  {
    return prescriptionNote;
  }

  public void setPrescriptionNote(String prescriptionNote)
  {
    this.prescriptionNote = prescriptionNote;
  }

  public boolean isExtraTimeRequired()
  {
    return extraTimeRequired;
  }

  public void setExtraTimeRequired(boolean extraTimeRequired)
  {
    this.extraTimeRequired = extraTimeRequired;
  }

  public String getCobIndicator()
  {
    return cobIndicator;
  }

  public void setCobIndicator(String cobIndicator)
  {
    this.cobIndicator = cobIndicator;
  }

  public String getReturnCode()
  {
    return returnCode;
  }

  public void setReturnCode(String returnCode)
  {
    this.returnCode = returnCode;
  }

  public String getReturnMessage()
  {
    return returnMessage;
  }

  public void setReturnMessage(String returnMessage)
  {
    this.returnMessage = returnMessage;
  }
  
  public RefillType getRefillType()
  {
    return refillType;
  }

  public void setRefillType(RefillType refillType)
  {
    this.refillType = refillType;
  }
  
  public boolean isSelected()
  {
    return selected;
  }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  /**
   * Converts this prescription back into an RXProfile.
   */
  public RXProfile toRXProfile()
  {
    // A null quantity or fill date becomes an empty string, the fill date is printed in the
    // US_DATE format, and the fifth argument is always an empty string.
    RXProfile rx = new RXProfile(getRxNumber(), getDrugName(), 
                      getQuantity()==null?"":getQuantity().toString(), 
                      getFilledDate()==null?"":MobileUtils.US_DATE.print(getFilledDate()), 
                      "", isRefillAllowed());
    // Extra time is copied after construction; fields such as order status, shipped date and
    // display message are not carried over.
    rx.setExtraTimeRequired(isExtraTimeRequired());
    return rx;
  }

  /**
   * Takes the last two characters of the rx number as the pickup location,
   * or null if they are not a number.
   */
  public Integer getPickupLocationId()
  {
    Integer loc = null;
    if (getRxNumber() != null)
    {
      String rx = getRxNumber();
      // Example: an rx number of 123456789 gives 89, while one ending in AB fails to parse and
      // leaves the result null.
      String id = rx.substring(rx.length()-2,rx.length());
      try {
        loc = Integer.valueOf(id);
      }
      catch (NumberFormatException e)
      {
        //go with null
      }
    }
    return loc;
  }
  
  public String getOrderStatus()
  {
    return orderStatus;
  }

  public void setOrderStatus(String orderStatus)
  {
    this.orderStatus = orderStatus;
  }

  public String getDisplayValue()
  {
    return displayValue;
  }

  public void setDisplayValue(String displayValue)
  {
    this.displayValue = displayValue;
  }

  /**
   * If the med was filled in the last 120 days
   */
  @JsonIgnore
  public boolean isRecent()
  {
    boolean result = false;
    if (filledDate != null)
    {
      //Roughly 4 months
      LocalDateTime fourmonths = new LocalDateTime().minusDays(120);
      LocalDateTime now = new LocalDateTime();
      Interval fourmos = new Interval(fourmonths.toDateTime(), now.toDateTime());
      // The fill date is taken at midnight, and Joda's Interval includes its start but excludes
      // its end, so a date exactly 120 days back falls before the start once the day is past
      // midnight and counts as not recent, while today's date counts as recent.
      result = fourmos.contains(filledDate.toDateMidnight());
    }
    return result;
  }

  @Override
  public int compareTo(Prescription o)
  {
    // The branch is chosen by the other prescription's refill type, not this one's; any other
    // type, null included, makes the two compare as equal.
    int result = -1;
    if (o.getRefillType() == RefillType.RETAIL)
    {
      // Retail: a missing fill date sorts before a present one and earlier dates sort first; when
      // both dates are missing or equal, display values are compared in reverse, so B sorts before
      // A.
      if (getFilledDate() == null)
        result = o.getFilledDate() == null ? o.getDisplayValue().compareTo(getDisplayValue()) : -1;
      else
        result = o.getFilledDate() == null ?
            1 : getFilledDate().equals(o.getFilledDate()) ?
                o.getDisplayValue().compareTo(getDisplayValue()) : getFilledDate().compareTo(o.getFilledDate());
    }
    else if (o.getRefillType() == RefillType.MAIL)
    {
      // Mail follows the same rules, using shipped dates in place of fill dates.
      if (getShippedDate() == null)
        result = o.getShippedDate() == null ? o.getDisplayValue().compareTo(getDisplayValue()) : -1;
      else
        result = o.getShippedDate() == null ?
            1 : getShippedDate().equals(o.getShippedDate()) ?
                o.getDisplayValue().compareTo(getDisplayValue()) : getShippedDate().compareTo(o.getShippedDate());
    }
    else
      result = 0;
    return result;
  }

  public DisplayMessage getDisplayMessage()
  {
    return displayMessage;
  }

  public void setDisplayMessage(DisplayMessage displayMessage)
  {
    this.displayMessage = displayMessage;
  }
}
