/*
 * Serializable node of a menu tree, holding display fields, a creation time, a level, an
 * entitlement and child items. The child list is created lazily on first access, so callers can
 * add children without a null check. Apart from level, the fields are fixed once the constructor
 * runs.
 */
package com.cyvovex.service.iface.mobile.menu;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.joda.time.LocalDateTime;

public class MenuItem implements Serializable {
	
	private static final long serialVersionUID = -5823318591731022167L;
	private String title;
	private String navTitle;
	private String imageId;
	private String url;
	private List<MenuItem> subMenu;
	private LocalDateTime createDate;
	private int id;
	/**
	 * Left out of Jackson's JSON output but still kept by Java serialization.
	 */
	@JsonIgnore
	private int level;
	
	private String entitlement;

	public MenuItem() {
	}
	
	public MenuItem(int id, String title, String navTitle, String imageId, String url, LocalDateTime createDate, int level, String entitlement) {
		this.id = id;
		this.title = title;
		this.navTitle = navTitle;
		this.imageId = imageId;
		this.url = url;
		this.createDate = createDate;
		this.level = level;
		this.entitlement = entitlement;
	}

	public List<MenuItem> getSubMenuItems() {
		// A new item therefore returns an empty list through this getter, never null.
		if(subMenu == null) {
			subMenu = Lists.newArrayList();
		}
		return subMenu;
	}

	public void addSubMenuItem(MenuItem subMenuItem) {
		// Null children are ignored rather than added.
		if(subMenuItem != null) {
			getSubMenuItems().add(subMenuItem);
		}
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
	
	public String getNavTitle() {
		return navTitle;
	}

	public String getImageId() {
		return imageId;
	}

	public String getUrl() {
		return url;
	}

	public LocalDateTime getCreateDate() {
		return createDate;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getEntitlement() {
		return entitlement;
	}
}
