package com.alritix.android.view.polygon;

/**
 * Class: OnPolygonListener 
 * 
 * Description: OnPolygon點擊監聽
 *  
 */
public interface OnPolygonListener {
}
