/*
 * An empty public class that declares no fields, constructors or methods.
 */
package com.app.iraqinews.adapters;

public class BottomSheetAdapter {

}
