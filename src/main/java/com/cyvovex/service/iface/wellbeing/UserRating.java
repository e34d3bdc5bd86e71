/*
 * Maps numeric user ratings to constants. get scans every constant and returns UNDEFINED for any
 * unmatched number, so get(5) and get(0) both give UNDEFINED.
 */
package com.cyvovex.service.iface.wellbeing;

public enum UserRating {
	
	UNDEFINED(0),
	NEEDS_WORK(1),
	GOOD(2),
	GREAT(3),
	OTHER(4);
	
	private final int ratingValue;

	private UserRating(int ratingValue) {
		this.ratingValue = ratingValue;
	}
	
	public static UserRating get(int ratingValue)
	{
		UserRating result = UNDEFINED;
		for(UserRating rating : UserRating.values())
		{
			if (rating.ratingValue == ratingValue){
				result = rating;
				break;
			}
		}
		
		return result;
	}

	public int getRatingValue() {
		return ratingValue;
	}

}
