package com.cyvovex.service.iface.wellbeing;

/**
 * Both scores are kept as strings. No parsing or range check happens here, so values pass through
 * exactly as given.
 */
public class Score extends AbstractWellbeingObject {

	/** Auto generated serial version. */
	private static final long serialVersionUID = 1L;

	private String potentialScore;
	
	private String averageScore;

	/**
	 * @return the potentialScore
	 */
	public String getPotentialScore() {
		return potentialScore;
	}

	/**
	 * @param potentialScore the potentialScore to set
	 */
	public void setPotentialScore(String potentialScore) {
		this.potentialScore = potentialScore;
	}

	/**
	 * @return the averageScore
	 */
	public String getAverageScore() {
		return averageScore;
	}

	/**
	 * @param averageScore the averageScore to set
	 */
	public void setAverageScore(String averageScore) {
		this.averageScore = averageScore;
	}	
}
