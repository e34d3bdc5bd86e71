package com.cyvovex.android.wellbeing.requests;

/** 
 * Interface for getting result from an async request.
 */
public interface RequestListener
{
	/**
	 * Neither callback carries a result or any error detail.
	 */
	void onSuccess();
	void onError();
}
