/*
 * SAX handler that, after parsing, returns its result as a Parcelable.
 */
package com.lanbetor.app_utils_reduced;

import android.os.Parcelable;

import org.xml.sax.helpers.DefaultHandler;

public abstract class ModelHandler extends DefaultHandler {

	public abstract Parcelable getData();
	
	public abstract void reset();
	
}
