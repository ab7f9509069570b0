package com.obnotor.tezexcursion.common;

/**
 * Listens to size changed changes
 * 
 */
public interface SizeChangedListener {

}
