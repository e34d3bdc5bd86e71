/*
 * Spring Converter that copies a StreetAddress into the rx Address model field by field, mapping
 * getZip to setZipCode; a null source throws NullPointerException on the first getter.
 */
package com.cyvovex.service.iface.mobile.rx;

import com.cyvovex.service.iface.rx.model.Address;
import com.cyvovex.share.format.StreetAddress;

import org.springframework.core.convert.converter.Converter;

public class AddressConverter implements Converter<StreetAddress, Address> {

	@Override
	public Address convert(StreetAddress source) {
		
		Address addr = new Address();
		addr.setCity(source.getCity());
		addr.setState(source.getState());
		addr.setStreet1(source.getStreet1());
		addr.setStreet2(source.getStreet2());
		addr.setZipCode(source.getZip());
		return addr;
	}
	

	

}
