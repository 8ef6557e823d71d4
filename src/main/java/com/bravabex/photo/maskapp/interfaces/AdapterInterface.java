package com.bravabex.photo.maskapp.interfaces;

import java.util.Collection;

/**
 * Interfaccia con le operazioni comuni degli adapter sugli elementi.
 */
public interface AdapterInterface <T>{
	/**
	 * Returns whether the element was accepted.
	 */
	public boolean add (T object);

	public void addAll(Collection<T> coll);

	public void clear();

	/**
	 * Removes the element at the given position and returns it.
	 */
	public T delete (int position);
}
