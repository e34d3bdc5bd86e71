/*
 * Fluent builder for a participant record. Each with method stores one value and returns this, so
 * calls chain in any order. Calling build copies every stored value into a new participant object.
 * Values never set reach the result as null, or false for the two flags. Accounts are held as a
 * nested builder and turned into summaries only inside build.
 */
package com.cyvovex.service.iface.cdhp;

import com.cyvovex.share.format.Gender;
import com.cyvovex.share.format.Name;
import com.cyvovex.share.format.PhoneNumber;
import com.cyvovex.share.format.StreetAddress;

import org.joda.time.LocalDate;

/**
 * This class is used to fluently build CDHPParticipantInfo objects.
 *
 *
 */
public class CDHPInfoBuilder {

    private String employerTaxId;
    private String employeeId;
    private StreetAddress address;
    private Name name;
    private PhoneNumber phoneNumber;

    /**
     * A builder reference rather than finished summaries, so accounts added to it after
     * withAccounts is called still appear in the next build.
     */
    private CDHPAccountSummariesBuilder cdhpAccounts;

    private boolean debitCard;
    private boolean eftParticipant;

    private String cdhpId;

    /**
     * A boxed Integer, so an age that was never given stays null; it is stored apart from
     * birthDate and never computed from it.
     */
    private Integer age;
    private Gender sex;
    private LocalDate birthDate;
    
    public CDHPInfoBuilder withCdhpId(String id) {
        cdhpId = id;
        return this;
    }
    
    public CDHPInfoBuilder withEftParticipant(boolean eft) {
        eftParticipant = eft;
        return this;
    }
    
    public CDHPInfoBuilder withEmployerTaxId(String taxId) {
        employerTaxId = taxId;
        return this;
    }
    
    public CDHPInfoBuilder withEmployeeId(String id) {
        employeeId = id;
        return this;
    }
    
    public CDHPInfoBuilder withDebitCard(boolean debit) {
        debitCard = debit;
        return this;
    }

    public CDHPInfoBuilder withAccounts(CDHPAccountSummariesBuilder accounts) {
        cdhpAccounts = accounts;
        return this;
    }
    
    /**
     * Parts are positional: last, then first, then middle. For example, withName("Smith", "Ann")
     * sets last to Smith and first to Ann and leaves middle unset. Arguments past the third are
     * ignored, and each call replaces any earlier name with a new object.
     */
    public CDHPInfoBuilder withName(String ... lastFirstMiddle) {

        Name name = new Name();
        
        if (lastFirstMiddle.length > 0) {
            name.setLast(lastFirstMiddle[0]);
        }

        if (lastFirstMiddle.length > 1) {
            name.setFirst(lastFirstMiddle[1]);
        }

        if (lastFirstMiddle.length > 2) {
            name.setMiddle(lastFirstMiddle[2]);
        }

        this.name = name;
        
        return this;
    }
    
    /**
     * Keeps the given Name instance rather than building a new one, so later changes to it show up
     * in the result.
     */
    public CDHPInfoBuilder withName(Name name) {
        this.name = name;
        return this;
    }

    public CDHPInfoBuilder withAddress(StreetAddress address) {
        this.address = address;
        return this;
    }

    public CDHPInfoBuilder withBirthDate(LocalDate date) {
        this.birthDate = date;
        return this;
    }
    
    public CDHPInfoBuilder withPhone(PhoneNumber number) {
        this.phoneNumber = number;
        return this;
    }

    public CDHPInfoBuilder withAge(Integer age) {
        this.age = age;
        return this;
    }

    public CDHPInfoBuilder withGender(Gender g) {
        this.sex = g;
        return this;       
    }

    public CDHPParticipantInfo build() {
        CDHPParticipantInfo cdhpInfo = new CDHPParticipantInfo();
        cdhpInfo.setAddress(address);
        cdhpInfo.setAge(age);
        cdhpInfo.setBirthDate(birthDate);
        cdhpInfo.setCdhpId(cdhpId);
        
        // Without accounts the summaries stay null instead of becoming an empty array. Each build
        // call builds the nested builder again, so repeated builds get separate arrays.
        if (cdhpAccounts != null) {
            cdhpInfo.setCdhpAccountSummaries(cdhpAccounts.build());
        }
        
        // The flags are primitives, so when they were never set they are copied as false.
        cdhpInfo.setDebitCard(debitCard);
        cdhpInfo.setEftParticipant(eftParticipant);
        cdhpInfo.setEmployeeId(employeeId);
        cdhpInfo.setEmployerTaxId(employerTaxId);
        cdhpInfo.setName(name);
        cdhpInfo.setPhoneNumber(phoneNumber);
        cdhpInfo.setSex(sex);
        
        return cdhpInfo;
    }

}
