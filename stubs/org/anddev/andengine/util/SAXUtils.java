/* Stand-in for AndEngine's SAXUtils: an element's attribute, or a default when it is absent. */
package org.anddev.andengine.util;

import org.xml.sax.Attributes;

public class SAXUtils {

	public static String getAttribute(final Attributes pAttributes, final String pAttributeName, final String pDefaultValue) {
		final String value = pAttributes.getValue(pAttributeName);
		return value != null ? value : pDefaultValue;
	}

	public static float getFloatAttribute(final Attributes pAttributes, final String pAttributeName, final float pDefaultValue) {
		final String value = pAttributes.getValue(pAttributeName);
		return value != null ? Float.parseFloat(value) : pDefaultValue;
	}
}
