/*
 * Declares an empty public class with no fields or methods.
 */
package com.app.iraqinews.bannerslider.views;

public class AttributesManager {

}
