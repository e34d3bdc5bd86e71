package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;

/**
 * One parameter of a tracking entry; TrackData writes each one under the XML name "item".
 */
public class TrackParameter implements Serializable {

	private static final long serialVersionUID = 1L;
}
