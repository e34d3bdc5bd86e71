/*
 * Tests the mobile prescription model and its converters. Prescription wraps an RXProfile together
 * with a refill type and the user; Cart groups prescriptions by refill type, and Prescriptions
 * keeps a list with duplicates removed. The user helper stores only an account with an activation
 * flag, which decides whether a prescription shows its drug name or its rx number. The rx helper
 * builds profiles with a fixed quantity of "30" and a fill date printed in US_DATE, or blank when
 * there is none. The last test checks address conversion, address ids and the Jackson date
 * deserializers.
 */
package com.cyvovex.service.iface.mobile.rx;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;
import org.joda.time.LocalDate;
import org.junit.Test;

import com.cyvovex.service.iface.account.AccountDetail;
import com.cyvovex.service.iface.mobile.user.AuthenticatedUser;
import com.cyvovex.service.iface.mobile.user.GenericProfileDataAccessor;
import com.cyvovex.service.iface.mobile.user.MobileUtils;
import com.cyvovex.service.iface.rx.model.Address;
import com.cyvovex.service.iface.rx.model.RXProfile;
import com.cyvovex.service.iface.rx.model.RefillType;
import com.cyvovex.share.format.StreetAddress;
import com.cyvovex.share.util.MapAttributeStorage;

public class RxTest {

	private static AuthenticatedUser user(boolean activated) {
		AccountDetail account = new AccountDetail();
		account.setActivated(activated);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("account", account);
		return new AuthenticatedUser(new GenericProfileDataAccessor(new MapAttributeStorage(map)));
	}

	private static Prescription rx(String number, String drug, LocalDate filled, RefillType type) {
		RXProfile profile = new RXProfile(number, drug, "30", filled == null ? "" : MobileUtils.US_DATE.print(filled), "", true);
		return new Prescription(profile, type, user(true));
	}

	@Test
	public void prescriptionIsReadFromItsProfile() {
		LocalDate filled = new LocalDate().minusDays(10);
		// The blank quantity, the "20140305" date string and the false flag are read back below as
		// quantity 0, a 5 March 2014 shipped date and refill not allowed.
		RXProfile profile = new RXProfile("1234501", "Aspirin", "", MobileUtils.US_DATE.print(filled), "20140305", false);
		profile.setExtraTimeRequired(true);
		Prescription p = new Prescription(profile, RefillType.MAIL, user(true));
		assertEquals("Aspirin", p.getDisplayValue());
		assertEquals(Integer.valueOf(0), p.getQuantity());
		assertEquals(filled, p.getFilledDate());
		assertEquals(new LocalDate(2014, 3, 5), p.getShippedDate());
		assertTrue(p.isExtraTimeRequired());
		assertFalse(p.isRefillAllowed());
		// A fill ten days ago counts as recent; the 200-day-old fill checked at the end does not.
		assertTrue(p.isRecent());
		// This prescription reports pickup location 1.
		assertEquals(Integer.valueOf(1), p.getPickupLocationId());
		// a not activated member sees the rx number, prefixed
		assertEquals("RX # 1234501", new Prescription(profile, RefillType.MAIL, user(false)).getDisplayValue());

		// toRXProfile rebuilds a profile from the prescription: the quantity becomes the string
		// "0", and the fill date is printed again in US_DATE.
		RXProfile back = p.toRXProfile();
		assertEquals("1234501", back.getRxNumber());
		assertEquals("0", back.getQuantity());
		assertEquals(MobileUtils.US_DATE.print(filled), back.getLastFillDate());
		assertTrue(back.getExtraTimeRequired());
		assertFalse(rx("77", "Old", new LocalDate().minusDays(200), RefillType.RETAIL).isRecent());
	}

	@Test
	public void cartSplitsByRefillTypeAndRemovesByRxNumber() {
		Cart cart = new Cart();
		Prescription older = rx("1001", "Bdrug", new LocalDate(2014, 1, 1), RefillType.RETAIL);
		Prescription newer = rx("1002", "Adrug", new LocalDate(2014, 2, 1), RefillType.RETAIL);
		Prescription mail = rx("2001", "Cdrug", null, RefillType.MAIL);
		// The newer prescription is added first, so "most recent" must come from fill dates, not
		// from the order of adding.
		cart.addPrescription(newer);
		cart.addPrescription(older);
		cart.addPrescription(mail);
		// A null is ignored, and the item count stays at three.
		cart.addPrescription(null);
		assertEquals(3, cart.getItemsInCart());
		assertSame(newer, cart.getMostRecentPrescription(RefillType.RETAIL));
		assertSame(mail, cart.getMostRecentPrescription(RefillType.MAIL));
		assertFalse(cart.isExtraTimeRequired());
		// The cart sees a change made to a prescription after it was added, so it holds the same
		// objects; one item needing extra time is enough.
		older.setExtraTimeRequired(true);
		assertTrue(cart.isExtraTimeRequired());

		cart.removeByRxNumber("1002");
		assertEquals(2, cart.getItemsInCart());
		// Once the newer one is removed, the older becomes the most recent retail prescription.
		assertSame(older, cart.getMostRecentPrescription(RefillType.RETAIL));
		cart.removeByRxNumber("2001");
		assertTrue(cart.getMail().isEmpty());
		// An unknown rx number leaves the cart unchanged.
		cart.removeByRxNumber("9999");
		assertEquals(1, cart.getItemsInCart());
	}

	@Test
	public void prescriptionListsDedupeSortAndSplitByStore() {
		Prescriptions list = new Prescriptions();
		Prescription b = rx("123499", "Bdrug", null, RefillType.RETAIL), a = rx("567801", "Adrug", null, RefillType.RETAIL);
		list.add(b);
		list.add(a);
		// This has the same rx number as b, so it is dropped and b stays as the entry for that
		// number.
		list.add(rx("123499", "Copy", null, RefillType.MAIL));
		list.add(null);
		assertEquals(2, list.getNumOfPrescriptions());
		// For activated users the list is sorted by display value, so Adrug comes before Bdrug.
		assertSame(a, list.getSortedPrescriptions().get(0));
		assertSame(b, list.getPrescriptionByRxNumber("123499"));
		assertNull(list.getPrescriptionByRxNumber("0"));
		// With the argument "99", only 567801 is returned; 123499 is left out.
		assertEquals(java.util.Arrays.asList("567801"), list.getRetailRxNumbers("99"));
		// An empty list gives null here, not an empty list.
		assertNull(new Prescriptions().getRetailRxNumbers("99"));
	}

	@Test
	public void addressesAndDatesConvert() throws Exception {
		// StreetAddress takes street1, street2, city, state and zip in that order.
		Address a = new AddressConverter().convert(new StreetAddress("1 Main", "Apt 2", "Town", "MN", "55401"));
		assertEquals("1 Main", a.getStreet1());
		assertEquals("Apt 2", a.getStreet2());
		assertEquals("55401", a.getZipCode());
		AddressWrapper w = new AddressWrapper(a);
		Address same = new AddressConverter().convert(new StreetAddress("1 Main", "Apt 2", "Town", "MN", "55401"));
		// Wrapper ids follow the address contents: equal fields give equal ids, and a different
		// zip code gives a different id.
		assertEquals(w.getId(), new AddressWrapper(same).getId());
		same.setZipCode("55402");
		assertNotEquals(w.getId(), new AddressWrapper(same).getId());

		JsonParser jp = new JsonFactory().createJsonParser("[\"03/05/2014\", \"03/05/2014 2:05 PM\"]");
		// The first token is the array start and the second is the first string; each deserializer
		// reads the parser's current token.
		jp.nextToken();
		jp.nextToken();
		assertEquals(new LocalDate(2014, 3, 5), new MyLocalDateDeserializer().deserialize(jp, null));
		jp.nextToken();
		// "2:05 PM" is a 12-hour time, giving hour 14.
		assertEquals(14, new MyLocalDateTimeDeserializer().deserialize(jp, null).getHourOfDay());
	}
}
