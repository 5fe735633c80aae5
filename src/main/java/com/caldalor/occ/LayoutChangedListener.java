package com.caldalor.occ;

import android.content.res.Configuration;

public interface LayoutChangedListener {

	/**
	 * Triggered when parent activity change layout.
	 * 
	 * @param aNewConfig New configuration
	 */
	void onLayoutChanged(Configuration aNewConfig);
}
