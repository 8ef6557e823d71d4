package com.bravabex.photo.maskapp.interfaces;

import com.bravabex.photo.maskapp.customviews.WorkspaceView;
import com.bravabex.photo.maskapp.entity.BitmapLevel;

/**
 * Listener for level based modifications made inside the selected WorkspaceView. While
 * BitmapLayerListener deals with single BitmapLevel notifications, this interface
 * reports operations over the whole Workspace.
 */
public interface WorkspaceLayerListener {
	/**
	 * Touch down event on Workspace
	 */
	public void onTouchDown();
	
	/**
	 * Touch up event on Workspace
	 */
	public void onTouchUp();

	/**
	 * User clicked on the add symbol of a WorkspaceView
	 * @param workspaceView Reference to the WorkspaceView who the User pressed
	 */
	public void onWorkspaceAddButton (final WorkspaceView workspaceView);
	
	/**
	 * An whole update on the Bitmap has been completed
	 */
	public void onChangeBitmap();

	/**
	 * The operating mode has changed
	 */
    public void onChangeMode (final BitmapLevel.tools_type mode);
	
	/**
	 * The screen is locked and all button are disabled
	 */
	public void onLocked();
	
	/**
	 * Every Button has been enable
	 */
	public void onUnlocked();
	
	/**
	 * Calling the upper level to refresh Undo Button
	 */
	public void onRefreshUndoControl (int undoCount);
	
	/**
	 * Some operation invalidated or performed on current selected level
	 */
    public void onSelectedChange();

	/**
	 * Notifies a modification of the text bitmaps
	 */
	public void onBitmapTextModify (int numTextOk);

}
