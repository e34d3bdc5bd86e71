/*
 * Wraps an array of track parameters; the XmlElement mapping writes each array entry as an element
 * named item.
 */
package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

public class TrackData implements Serializable {

	private static final long serialVersionUID = 1L;
	private TrackParameter[] items;
	
	@XmlElement(name="item")
	public TrackParameter[] getItems() {
		return items;
	}
	public void setItems(TrackParameter[] items) {
		this.items = items;
	}
}
