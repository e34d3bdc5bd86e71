package com.cyvovex.service.iface.provider;

import java.io.Serializable;

import org.apache.commons.lang.ObjectUtils;

/**
 * An application a provider may use. Two are equal when their URLs are.
 */
public class PermittedApplication implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof PermittedApplication && ObjectUtils.equals(url, ((PermittedApplication) o).url);
	}

	@Override
	public int hashCode() {
		return ObjectUtils.hashCode(url);
	}
}
