package com.cyvovex.service.iface.mobile;

import com.cyvovex.service.iface.account.LoginResult;
import com.cyvovex.service.iface.account.Result;
import com.cyvovex.service.iface.chart.database.PatientAccessClass;
import com.cyvovex.service.iface.chart.database.PatientVisitType;
import com.cyvovex.service.iface.chart.epic.Appointment;
import com.cyvovex.service.iface.chart.epic.AppointmentDetail;
import com.cyvovex.service.iface.chart.epic.AppointmentSlot;
import com.cyvovex.service.iface.chart.epic.Immunization;
import com.cyvovex.service.iface.chart.epic.PatientProxy;
import com.cyvovex.service.iface.chart.epic.Provider;
import com.cyvovex.service.iface.chart.epic.TestResult;
import com.cyvovex.service.iface.chart.epic.TestResultDetail;
import com.cyvovex.service.iface.cpnmobile.Specialties;
import com.cyvovex.service.iface.idcard.CardUnavailableException;
import com.cyvovex.service.iface.idcard.CoveredPerson;
import com.cyvovex.service.iface.idcard.MemberIDCard;
import com.cyvovex.service.iface.idcard.MemberIDCardInfo;
import com.cyvovex.service.iface.mobile.chart.ScheduleRequest;
import com.cyvovex.service.iface.mobile.chart.SlotRequest;
import com.cyvovex.service.iface.mobile.claims.ClaimDataWrapper;
import com.cyvovex.service.iface.mobile.idcard.MemberCard;
import com.cyvovex.service.iface.mobile.locator.LocationBean;
import com.cyvovex.service.iface.mobile.locator.SearchForm;
import com.cyvovex.service.iface.mobile.menu.Menu;
import com.cyvovex.service.iface.mobile.rx.Order;
import com.cyvovex.service.iface.mobile.rx.PrescriptionSearchResult;
import com.cyvovex.service.iface.mobile.rx.Prescriptions;
import com.cyvovex.service.iface.mobile.user.AuthenticatedUser;
import com.cyvovex.service.iface.mobile.user.MobileSessionDetail;
import com.cyvovex.service.iface.rx.model.Address;
import com.cyvovex.service.iface.rx.model.CreditCardInformation;
import com.cyvovex.service.iface.rx.model.Person;
import com.cyvovex.service.iface.rx.model.PickupLocation;
import com.cyvovex.service.iface.rx.model.RXOrder;
import com.cyvovex.service.iface.rx.model.RefillType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Service contract for the mobile app. Interface methods are implicitly public, including
 * cancelAppointment and getAppointmentDetail, which omit the modifier. Chart, prescription and
 * claim calls take an AuthenticatedUser. Session, ID card, locator search and content calls take
 * plain IDs or forms instead. Two card lookups and sendFax declare the checked
 * CardUnavailableException, so callers must catch or rethrow it; getCardDetail does not declare
 * it. Some inputs that look numeric, such as monthsToSearch, are passed as strings.
 * searchLocatorLocations is declared to return ArrayList rather than List, so implementations must
 * return that class or a subclass of it.
 */
public interface IMobileService {

	/**
	 * Login method for authenticating the member by username/password
	 * 
	 * @param username
	 * @param password
	 * @param extraParams
	 */
	public LoginResult login(String username, String password, String[] extraParams);

	/**
	 * Chart Method for obtaining the test results of a patient.
	 * 
	 * @param user
	 * @param patientId
	 */
	public List<TestResult> getTestResults(AuthenticatedUser user, String patientId);
	
	/**
	 * Chart Method for obtaining test result details.
	 * 
	 * @param user
	 * @param testResultId
	 */
	public TestResultDetail getTestResult(AuthenticatedUser user, String testResultId);
	
	/**
	 * Chart Method for obtaining list of immunizations for a patient.
	 * 
	 * @param user
	 */
	public List<Immunization> getImmunizations(AuthenticatedUser user);
	
	/**
	 * Chart Method for obtaining the appointment details for future appointments for a current patient.
	 * 
	 * @param user
	 */
	public List<Appointment> getFutureUserAppointments(AuthenticatedUser user);
	
	/**
	 * Chart Method for obtaining the appointment details for all appointments of a patient.
	 * 
	 * @param user
	 * @param patientId
	 */
	public List<Appointment> getAllUserAppointments(AuthenticatedUser user, String patientId);
	
	/**
	 * Chart Method for obtaining the appointment details for past appointments of a patient.
	 * 
	 * @param user
	 * @param patientId
	 */
	public List<Appointment> getPastUserAppointments(AuthenticatedUser user, String patientId);
	
	/**
	 * Chart Method for obtaining a prescription summary 
	 * 
	 * @param user
	 * @param monthsToSearch
	 * @param webActionCodes
	 */
	public Prescriptions getActivePrescriptions(AuthenticatedUser user, String monthsToSearch, List<String> webActionCodes);
	
	/**
	 * Chart Method for cancelling an appointment.
	 * 
	 * @param user
	 * @param patientId
	 * @param appointmentIEN
	 */
	boolean cancelAppointment(AuthenticatedUser user, String patientId, String appointmentIEN);
	
	/**
	 * Chart Method for obtaining detail for an appointment.
	 * 
	 * @param user
	 * @param appointmentIEN
	 */
	AppointmentDetail getAppointmentDetail(AuthenticatedUser user, String appointmentIEN);
		
	/**
	 * Method for getting contact us content
	 */
	public String getContactUs();
	
	/**
	 * Method for getting the menu structure for the user
	 * 
	 * @param user
	 */
	public Menu getMenu(AuthenticatedUser user);
	
	/**
	 * Chart Method to get the enterprise rx id of a member
	 * 
	 * @param user
	 * @param userMemberId
	 */
	public String getMemberEnterpriseRxId(AuthenticatedUser user, String userMemberId);
	
	/**
	 * Chart Method for obtaining prescription detail
	 * 
	 * @param user
	 * @param memberId
	 * @param eRxID
	 */
	public PrescriptionSearchResult searchPrescription(AuthenticatedUser user, String memberId, String eRxID);

	/**
	 * Chart Method for obtaining the appointment slots for a slot request.
	 * 
	 * @param user
	 * @param slotRequest
	 */
	public List<AppointmentSlot> getAppointmentSlots(AuthenticatedUser user, SlotRequest slotRequest);
	
	/**
	 * Chart Method for requesting a default appointment.
	 * 
	 * @param user
	 * @param slotRequest
	 */
	public ScheduleRequest requestDefaultAppointment(AuthenticatedUser user, SlotRequest slotRequest);
	
	/**
	 * Chart Method for scheduling a new appointment.
	 * 
	 * @param user
	 * @param patientId
	 * @param selectedSlot
	 */
	public Appointment scheduleAppointment(AuthenticatedUser user, String patientId, AppointmentSlot selectedSlot);
	
	/**
	 * Method to retrieve doctor profile details for patients desired doctor
	 * 
	 * @param user
	 * @param requestedProviderIds
	 * @param requestedTitle
	 */
	public List<Provider> getProviders(AuthenticatedUser user, List<String> requestedProviderIds, String requestedTitle);
	
	/**
	 * Locator method for searching locations
	 * @param searchForm
	 */
	public ArrayList<LocationBean> searchLocatorLocations(SearchForm searchForm);
	
	/**
	 * Gets the details of a locator location
	 * @param pharmacyID
	 */
	public Map<String, Object> getLocatorLocationDetail(String pharmacyID);
		
	/**
	 * Method to get the centers for the given location, specialty and search text.
	 * 
	 * @param user
	 * @param location
	 * @param specialty
	 * @param searchText
	 */
	public List<LocationBean> getCenters(AuthenticatedUser user, String location, String specialty, String searchText);
	
	/**
	 * Method to look up visit reasons for a patient accessClass.
	 * @param patientAccessClass
	 */
	public List<PatientVisitType> getVisitReasonsForAccessClass(PatientAccessClass patientAccessClass);
	
	/**
	 * Method to get the details for a specific pharmacy given their Pharmacy id
	 * @param user
	 * @param pharmacyID
	 * @param background
	 */
	public PickupLocation getLocationDetail(AuthenticatedUser user, String pharmacyID, boolean background);
	
	/**
	 * Method to get the valid pickup locations
	 */
	public List<PickupLocation> getValidPickupLocations();
	
	/**
	 * Method to submit rx order
	 * @param order
	 * @param user
	 * @param pharmacyID
	 */
	public List<String> submitOrder(Order order, AuthenticatedUser user, String pharmacyID);
	
	/**
	 * Method to get the credit cards that a member has
	 * @param user
	 * @param memberId
	 */
	public Set<CreditCardInformation> getCards(AuthenticatedUser user, String memberId);
	
	/**
	 * Method to get the current and previous order
	 * that a specific member has
	 * @param user
	 * @param memberId
	 */
	public Prescriptions getOrderHistory(AuthenticatedUser user, String memberId);
	
	/**
	 * Method to get order details for a User
	 * @param user
	 * @param oeeID
	 * @param pharmacyID
	 * @param fillType
	 * @param refillType
	 */
	public RXOrder searchOrderHistory(AuthenticatedUser user, String oeeID, String pharmacyID, String fillType, RefillType refillType);

	/**
	 * Method to get the current and previous order
	 * that match a specific refill type
	 * @param user
	 * @param memberId
	 */
	public Map<RefillType, Prescriptions> getSegmentedOrderHistory(AuthenticatedUser user, String memberId);
	
	/**
	 * Takes the same user and memberId inputs as the order history calls above. The RefillType is
	 * the same type that keys the map returned by getSegmentedOrderHistory.
	 */
	public Person getMemberDetails(AuthenticatedUser user, String memberId, RefillType fill);
	
	/**
	 * Keyed by a session ID rather than an AuthenticatedUser, like the session methods that
	 * follow. The result uses the ID card CoveredPerson type.
	 */
	public List<CoveredPerson> getDependants(String sessionId);
	
	/**
	 * Method to retrieve the session for a session ID.
	 */
	public MobileSessionDetail getSession(String sessionId);

	/**
	 * Method to insert a session.
	 */
	public void insertSession(MobileSessionDetail mobileSessionDetail);

	/**
	 * Method to delete the session with the given session ID
	 */
	public boolean deleteSession(String sessionId);

	/**
	 * Method to extend a session to the given date.
	 */
	public void extendSession(String sessionId, Date date);

	
	/**
	 * Method to determine and return which cards are available to a member and their dependants
	 * @param memberId
	 * @return memberCard dates and uids for each person the user has access to
	 * @throws CardUnavailableException 
	 */
	public Map<String, MemberCard> getCardsForMemberAndDependants(String memberId) throws CardUnavailableException;
	
	/**
	 * Method to determine and return what cards are available to a user actually
	 * @param memberId
	 * @throws CardUnavailableException 
	 */
	public MemberIDCardInfo[] getAvailableCardsForMember(String memberId) throws CardUnavailableException;
	
	/**
	 * Get the unique card data(The details of the card) depending 
	 * on what card is directly selected
	 * @param memberId
	 * @param selectedCardId
	 */
	public MemberIDCard getCardDetail(String memberId, String selectedCardId);
		
	/**
	 * Method to encrypt the user data for a receiver
	 * @param user
	 * @param receiverId
	 * @param address
	 */
	public String encryptUserData(AuthenticatedUser user, String receiverId, Address address);
	
	/**
	 * Clears the named caches
	 * @param cacheName
	 */
	public void clearCaches(String cacheName);
	
	/**
	 * Get the proxies
	 * @param user
	 */
	public List<PatientProxy> getProxies(AuthenticatedUser user);
	
	/**
	 * Get specialties for CPN
	 */
	public Specialties getSpecialties();
	
	/**
	 * Gets claim data for the user
	 * @param user
	 */
	public ClaimDataWrapper getClaimData(AuthenticatedUser user);
	
	/**
	 * Get the requested content asset for a locale
	 * @param requestedContentAssetId
	 * @param localeString
	 */
	public byte[] getContent(String requestedContentAssetId, String localeString);
	
	/**
	 * Check whether a disclaimer must be accepted for a page
	 * @param siteId
	 * @param pageUrl
	 */
	public Result mustAcceptDisclaimer(int siteId, String pageUrl);
	
	/**
	 * Accept the disclaimer for a page
	 * @param siteId
	 * @param pageUrl
	 */
	public void acceptDisclaimer(int siteId, String pageUrl);
	
	/**
	 * Send an email
	 * @param type
	 * @param clearText
	 */
	public void sendEmail(String type, String clearText);
	
	/**
	 * Send fax
	 */
	public void sendFax(String otn, String mil, String issuer) 
			throws CardUnavailableException;
}//end class
