package com.bravabex.photo.maskapp.interfaces;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bravabex.photo.maskapp.entity.BitmapLevel;

/**
 * Listener per le modifiche al levels
 */
public interface BitmapLayerListener {
	
	/**
	 * Al termine di una operazione sul singolo Bitmap su un levels. Questo listener si distacca da quello
	 * superiore (WorkspaceLayerListener) il quale deve essere utilizzato per la notifica integrale di n
	 * Bitmap all'interno del Workspace
	 * @param bitmap Nuovo bitmap che sostituisce quello corrente
	 * @param bitmapLevel Levels che ha subito la modifica
	 */
	void onBitmapStopRubber (final Bitmap bitmap, final BitmapLevel bitmapLevel);

	/**
	 * Aggiornamento del bitmap del levels
	 * @param bitmap Nuovo Bitmap che deve sostituire quello corrente
	 * @param bitmapLevel BitmapLevel che ha subito la modifica
	 */
	void onBitmapStartRubber (final Bitmap bitmap, final BitmapLevel bitmapLevel);

	/**
	 * Vengono passati i nuovi parametri in seguito alla dimensione dell'oggetto
	 * @param matrix    nuova versione della Matrix. Contiene tutti i dati posizionali dell'oggetto
	 * @param bitmapLevel BitmapLevel che ha subito la modifica
	 */
	void onBitmapStopMove(final Matrix matrix, final BitmapLevel bitmapLevel);

	/**
	 * Sono state modificate le informazioni posizionali del levels. I nuovi dati sono forniti nei parametri
	 * @param matrix    nuova versione della Matrix. Contiene tutti i dati posizionali dell'oggetto
	 * @param bitmapLevel BitmapLevel che ha subito la modifica
	 */
	void onBitmapStartMove (final Matrix matrix, final BitmapLevel bitmapLevel);
}
