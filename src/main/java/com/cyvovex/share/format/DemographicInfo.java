package com.cyvovex.share.format;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Name, address, phone, age, sex and birth date of a person.
 */
public class DemographicInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Name name;
	private StreetAddress address;
	private PhoneNumber phoneNumber;
	private Integer age;
	private Gender sex;
	private LocalDate birthDate;

	public Name getName() {
		return name;
	}

	public void setName(Name name) {
		this.name = name;
	}

	public StreetAddress getAddress() {
		return address;
	}

	public void setAddress(StreetAddress address) {
		this.address = address;
	}

	public PhoneNumber getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(PhoneNumber phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public void setSex(Gender sex) {
		this.sex = sex;
	}

	public LocalDate getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(LocalDate birthDate) {
		this.birthDate = birthDate;
	}
}
