/*
 * Empty interface; ItemAdapter implements it and passes itself to each AdapterItem it adds.
 */
package com.alritix.android.view.adapter;

public interface Listener
{
}
