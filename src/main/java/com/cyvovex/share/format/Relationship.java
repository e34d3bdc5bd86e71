package com.cyvovex.share.format;

/** Enum of kinship to subscriber (patient relationship to subscriber).
 * 
 * Invalid values such as '10' or '11' let you know you got a value but it is not expected.
 * 
 */
public enum Relationship {
	Unused0(null),
	Self("Self"),
	Spouse("Spouse"),
	Child("Child"),
	Stepchild("Step-child"),
	FosterChild("Foster child"),
	DisabledChild("Disabled child"),
	Dependent("Dependent"),
	ExSpouse("Ex-spouse"),
	Grandchild("Grandchild"),
	Unused10(null),
	Unused11(null),
	AdultDependent("Adult dependent"),
	DomesticPartner("Domestic partner"),
	CourtOrderedChild("Court ordered child");

	private String description;
	
	Relationship(String description) {
		this.description = description;
	}
	
	public String getDescription() {
		return description;
	}
	
	public boolean isValid() {
		return (description != null);
	}
	
	public String toString() {
		return description;
	}
	
	public static Relationship parse(String s) {
		if (s == null) {
			return null;
		}
		try {
			int i = Integer.parseInt(s.trim());
			Relationship r = Relationship.values()[i];
			if (r.isValid()) {
				return r;
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}
}
