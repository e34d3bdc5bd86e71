/*
 * Plain bean describing a promotion to show: an id, content ids for its title and detail text,
 * start, end and promotion dates, button titles and whether it can be dismissed. It has only the
 * implicit no-argument constructor, so every field starts null or false until a setter fills it,
 * as a JSON reader would.
 */
package com.cyvovex.mobile.wellbeing;

import java.util.List;

import org.joda.time.LocalDate;

public class Promotion {
	private Integer promotionId;
	private String titleContentId;

	private LocalDate startDate;
	private LocalDate endDate;
	private LocalDate promotionDate;
	private String detailContentId;
	private List<String> buttonTitles;
	/**
	 * Package-private rather than private, so classes in this package can read and write it
	 * without the accessors; it defaults to false.
	 */
	boolean dismissable;
	
	
	
	public Integer getPromotionId() {
		return promotionId;
	}
	public void setPromotionId(Integer promotionId) {
		this.promotionId = promotionId;
	}
	public LocalDate getStartDate() {
		return startDate;
	}
	public void setStartDate(LocalDate startDate) {
		this.startDate = startDate;
	}
	public LocalDate getEndDate() {
		return endDate;
	}
	public void setEndDate(LocalDate endDate) {
		this.endDate = endDate;
	}
	public String getTitleContentId() {
		return titleContentId;
	}
	public void setTitleContentId(String titleContentId) {
		this.titleContentId = titleContentId;
	}
	public LocalDate getPromotionDate() {
		return promotionDate;
	}
	public void setPromotionDate(LocalDate promotionDate) {
		this.promotionDate = promotionDate;
	}
	public String getDetailContentId() {
		return detailContentId;
	}
	public void setDetailContentId(String detailContentId) {
		this.detailContentId = detailContentId;
	}
	public List<String> getButtonTitles() {
		return buttonTitles;
	}
	/**
	 * Stores the caller's list itself, so later changes to that list show through.
	 */
	public void setButtonTitles(List<String> buttonTitles) {
		this.buttonTitles = buttonTitles;
	}
	public boolean isDismissable() {
		return dismissable;
	}
	public void setDismissable(boolean dismissable) {
		this.dismissable = dismissable;
	}

	
}
