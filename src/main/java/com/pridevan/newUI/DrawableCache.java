/*
 * Keeps drawables in static slots so one loaded image can be shared across screens, and offers
 * three teardown routines that differ in how far they go. releaseAll detaches each handled slot's
 * callback and sets most of those slots to null. detachCallbacks only detaches callbacks and keeps
 * every reference, so the drawables stay cached and reusable. recycleBitmaps detaches, frees the
 * bitmap pixels and nulls the slots. The routines share only the static fields, so call order
 * matters: once a slot is null, the later routines skip it.
 */
package com.pridevan.newUI;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

 /**
  * Process-wide store of drawables: static slots plus one optional array. A null slot is
  * empty. Because the fields are static they outlive any Activity. A drawable left here with its
  * callback set keeps that screen's views in memory until one of the methods below detaches it.
  */
 public final class DrawableCache 
{
	//Create Singleton Pattern
	private static DrawableCache instance = null;
	
	/**
	 * Slots 1 to 4 are cleared only by releaseAll. detachCallbacks and recycleBitmaps skip them,
	 * so after either of those they still hold their drawable and callback.
	 */
	public static Drawable cachedDrawable1 = null;
	public static Drawable cachedDrawable2 = null;
	public static Drawable cachedDrawable3 = null;
	public static Drawable cachedDrawable4 = null;
	public static Drawable cachedDrawable5 = null;
	public static Drawable cachedDrawable6 = null;
	public static Drawable cachedDrawable7 = null;
	public static Drawable cachedDrawable8 = null;
	public static Drawable cachedDrawable9 = null;
	public static Drawable cachedDrawable10 = null;
	public static Drawable cachedDrawable11 = null;
	public static Drawable splash = null;
	public static Drawable cachedDrawable13 = null;
	public static Drawable cachedDrawable14 = null;
	public static Drawable cachedDrawable15 = null;
	/**
	 * cachedDrawable16 is detached by releaseAll and detachCallbacks but is not recycled by
	 * recycleBitmaps, so its bitmap is freed only when the collector reclaims it.
	 */
	public static Drawable cachedDrawable16 = null;
	/**
	 * None of the three routines touches cachedDrawable17. A drawable stored here keeps its
	 * callback and its reference through all of them.
	 */
	public static Drawable cachedDrawable17 = null;
	public static Drawable cachedDrawable18 = null;
	public static Drawable cachedDrawable19 = null;
	public static Drawable cachedDrawable20 = null;
	/**
	 * Slots 21, 22 and 24 are released by releaseAll and detached by detachCallbacks, but
	 * recycleBitmaps does not visit them.
	 */
	public static Drawable cachedDrawable21 = null;
	public static Drawable cachedDrawable22 = null;
	public static Drawable cachedDrawable23 = null;
	public static Drawable cachedDrawable24 = null;
	public static Drawable cachedDrawable25 = null;
	public static Drawable cachedDrawable26 = null;
	
	public static Drawable cachedDrawable27 = null;
	public static Drawable cachedDrawable28 = null;
	public static Drawable cachedDrawable29 = null;
	public static Drawable resultRowBackground = null;
	public static Drawable cachedDrawable31 = null;
	public static Drawable cachedDrawable32 = null;
	public static Drawable cachedDrawable33 = null;
	public static Drawable cachedDrawable34 = null;
	public static Drawable cachedDrawable35 = null;
	public static Drawable searchIcon = null;
	public static Drawable cachedDrawable37 = null;
	public static Drawable cachedDrawable38 = null;
	
	public static Drawable cachedDrawable39 = null;
	public static Drawable resultCountBackground = null;
	public static Drawable cachedDrawable41 = null;
	public static Drawable cachedDrawable42 = null;
	public static Drawable cachedDrawable43 = null;
	public static Drawable cachedDrawable44 = null;
	
	public static Drawable cachedDrawable45 = null;
	public static Drawable cachedDrawable46 = null;
	public static Drawable cachedDrawable47 = null;
	/**
	 * The three menu icons have their callbacks detached by releaseAll and detachCallbacks, but no
	 * routine here sets them to null. recycleBitmaps does not visit them at all, so they keep
	 * their bitmaps through every teardown.
	 */
	public static Drawable menuBackIcon = null;
	public static Drawable menuForwardIcon = null;
	public static Drawable menuHomeIcon = null;
	
	public static Drawable cachedDrawable51 = null;
	public static Drawable cachedDrawable52 = null;
	public static Drawable cachedDrawable53 = null;
	public static Drawable cachedDrawable54 = null;
	/**
	 * cachedDrawable55 is handled by detachCallbacks and recycleBitmaps but not by releaseAll.
	 * After releaseAll it still holds its drawable and callback.
	 */
	public static Drawable cachedDrawable55 = null;
	public static Drawable cachedDrawable56 = null;
	public static Drawable cachedDrawable57 = null;
	public static Drawable cachedDrawable58 = null;
	
	/**
	 * Slots 59, 60 and 61 are never cast to BitmapDrawable by recycleBitmaps, only detached and
	 * nulled. They may therefore hold any Drawable subclass, unlike the slots that routine
	 * recycles.
	 */
	public static Drawable cachedDrawable59 = null;
	public static Drawable cachedDrawable60 = null;
	public static Drawable cachedDrawable61 = null;
	
	public static Drawable cachedDrawable62 = null;
	public static Drawable widgetArrow = null;
	public static Drawable cachedDrawable64 = null;
	public static Drawable cachedDrawable65 = null;
	
	public static Drawable cachedDrawable66 = null;
	
	public static Drawable cachedDrawable67 = null;
	public static Drawable cachedDrawable68 = null;
	public static Drawable cachedDrawable69 = null;
	public static Drawable cachedDrawable70 = null;
	public static Drawable cachedDrawable71 = null;
	public static Drawable cachedDrawable72 = null;
	public static Drawable cachedDrawable73 = null;
	public static Drawable cachedDrawable74 = null;
	public static Drawable cachedDrawable75 = null;
	public static Drawable cachedDrawable76 = null;
	public static Drawable cachedDrawable77 = null;
	public static Drawable cachedDrawable78 = null;
	public static Drawable cachedDrawable79 = null;
	public static Drawable cachedDrawable80 = null;
	public static Drawable cachedDrawable81 = null;
	public static Drawable cachedDrawable82 = null;
	public static Drawable cachedDrawable83 = null;
			
	
	/**
	 * Stays null until assigned elsewhere. releaseAll and detachCallbacks detach each element but
	 * keep both the elements and the array. Only recycleBitmaps nulls the elements and then the
	 * field. Each loop calls setCallback on every index without a per-element null check, so every
	 * index must hold a drawable when any routine runs. recycleBitmaps also casts each element, so
	 * there every element must be a BitmapDrawable. An empty array passes through all three loops
	 * with no effect.
	 */
	public static Drawable[] cachedDrawables = null;

	/**
	 * PVRShell's control icons in the default, left-up (L) and right-up (R) sets, loaded once and
	 * reused by every shell.
	 */
	public static Drawable backgroundChange, backgroundChangeL, backgroundChangeR;
	/**
	 * None of the three teardown routines touches these icon fields. They keep their drawables,
	 * callbacks and bitmaps until something else replaces them.
	 */
	public static Drawable captureScreen, captureScreenL, captureScreenR;
	public static Drawable textureChange, textureChangeL, textureChangeR;
	public static Drawable rotate, rotateL, rotateR;
	public static Drawable move, moveL, moveR;
	public static Drawable threeDMore, threeDMoreL, threeDMoreR;
	
	/**
	 * The instance has no fields of its own because every member besides instance is static.
	 * Keeping the constructor private means getInstance is the only way to obtain it.
	 */
	private DrawableCache() 
	{
		
	}
	
	/**
	 * Creates the single instance on the first call and returns that same object on every later
	 * call. All cached drawables are static, so callers can read and write them without ever
	 * calling this.
	 */
	public static DrawableCache getInstance()
	{
		if(instance == null)
		{
			instance = new DrawableCache();
		}
		
		return instance;
	}
	
	// Detaches callbacks and drops references so the drawables can be collected
	public static void releaseAll()
	{
	    // Blocks run in a fixed order that is not numeric, and each one is independent, so
	    // reordering them changes nothing. The null guard makes a second call skip every slot this
	    // routine has already cleared.
	    if(cachedDrawable2 != null){
	    	cachedDrawable2.setCallback(null);	 
	    	cachedDrawable2 = null;;
	    }
		
	   // Every block uses the same two steps. First it detaches the callback, which drops the
	   // drawable's reference to the View it was last attached to. Then it clears the field so
	   // this class no longer holds the drawable. Clearing first would lose the only handle needed
	   // to detach.
	   if(cachedDrawable1 !=null){
		   cachedDrawable1.setCallback(null);
		   cachedDrawable1 = null;
		 }
	 if(cachedDrawable3 != null){
			
			cachedDrawable3.setCallback(null);
			cachedDrawable3 = null;
         }
	if(cachedDrawable4 != null){
	    	cachedDrawable4.setCallback(null);
	    	cachedDrawable4 = null;
	 }
	if(cachedDrawable5 != null){
		cachedDrawable5.setCallback(null);
		cachedDrawable5 = null;
	}
	// cachedDrawable16 sits among the low slots here and in detachCallbacks, but recycleBitmaps
	// does not include it.
	if(cachedDrawable16 != null){
		cachedDrawable16.setCallback(null);
		cachedDrawable16 = null;
	}
	if(cachedDrawable6 != null){
		cachedDrawable6.setCallback(null);
		cachedDrawable6 = null;
	}
	if(cachedDrawable7 != null){
		cachedDrawable7.setCallback(null);
		cachedDrawable7 = null;
	}
	if(cachedDrawable8 != null){
		cachedDrawable8.setCallback(null);
		cachedDrawable8 = null;
	}
	if(cachedDrawable9 != null){
		cachedDrawable9.setCallback(null);
		cachedDrawable9 = null;
	}
	if(cachedDrawable10 != null){
		cachedDrawable10.setCallback(null);
		cachedDrawable10 = null;
	}
	if(cachedDrawable11 != null){
		cachedDrawable11.setCallback(null);
		cachedDrawable11 = null;
	}
	if(splash != null){
		splash.setCallback(null);
		splash = null;
	}
	if(cachedDrawable13 != null){
		cachedDrawable13.setCallback(null);
		cachedDrawable13 = null;
	}
	if(cachedDrawable14 != null){
		cachedDrawable14.setCallback(null);
		cachedDrawable14 = null;
	}
	if(cachedDrawable15 != null){
		cachedDrawable15.setCallback(null);
		cachedDrawable15 = null;
	}
	if(cachedDrawable18 != null){
		cachedDrawable18.setCallback(null);
		cachedDrawable18 = null;
	}
	if(cachedDrawable19 != null){
		cachedDrawable19.setCallback(null);
		cachedDrawable19 = null;
	}
	if(cachedDrawable24 != null){
		cachedDrawable24.setCallback(null);
		cachedDrawable24 = null;
	}
	if(cachedDrawable20 != null){
		cachedDrawable20.setCallback(null);
		cachedDrawable20 = null;
	}
	if(cachedDrawable23 != null){
		cachedDrawable23.setCallback(null);
		cachedDrawable23 = null;
	}
	if(cachedDrawable21 != null){
		cachedDrawable21.setCallback(null);
		cachedDrawable21 = null;
	}
	if(cachedDrawable22 != null){
		cachedDrawable22.setCallback(null);
		cachedDrawable22 = null;
	}
	if(cachedDrawable25 != null){
		cachedDrawable25.setCallback(null);
		cachedDrawable25 = null;
	}
	if(cachedDrawable66 != null){
		cachedDrawable66.setCallback(null);
		cachedDrawable66 = null;
	}
	if(cachedDrawable26 != null){
		cachedDrawable26.setCallback(null);
		cachedDrawable26 = null;
	}
	if(cachedDrawable67 != null){
		cachedDrawable67.setCallback(null);
		cachedDrawable67 = null;
	}
	if(cachedDrawable68 != null){
		cachedDrawable68.setCallback(null);
		cachedDrawable68 = null;
	}
	if(cachedDrawable69 != null){
		cachedDrawable69.setCallback(null);
		cachedDrawable69 = null;
	}
	if(cachedDrawable70 != null){
		cachedDrawable70.setCallback(null);
		cachedDrawable70 = null;
	}
	if(cachedDrawable71 != null){
		cachedDrawable71.setCallback(null);
		cachedDrawable71 = null;
	}	
	
	if(cachedDrawable72 != null){
		cachedDrawable72.setCallback(null);
		cachedDrawable72 = null;
	}
	if(cachedDrawable73 != null){
		cachedDrawable73.setCallback(null);
		cachedDrawable73 = null;
	}
	// The cachedDrawable74 block is the only one in this routine that requests a collection inside
	// its block. The request comes after the field is cleared, so the drawable is already
	// unreachable from this class when it is made.
	if(cachedDrawable74 != null){
		cachedDrawable74.setCallback(null);
		cachedDrawable74 = null;
		System.gc();
	}

	if(cachedDrawable75 != null){
		cachedDrawable75.setCallback(null);
		cachedDrawable75 = null;
	}

	if(cachedDrawable76 != null){
		cachedDrawable76.setCallback(null);
		cachedDrawable76 = null;
	}

	if(cachedDrawable77 != null){
		cachedDrawable77.setCallback(null);
		cachedDrawable77 = null;
	}

	// Slots 81 to 83 are handled before 78 to 80 here. Because every block is independent, this
	// order has no effect on the outcome.
	if(cachedDrawable81 != null){
		cachedDrawable81.setCallback(null);
		cachedDrawable81 = null;
	}

	if(cachedDrawable82 != null){
		cachedDrawable82.setCallback(null);
		cachedDrawable82 = null;
	}

	if(cachedDrawable83 != null){
		cachedDrawable83.setCallback(null);
		cachedDrawable83 = null;
	}

	if(cachedDrawable78 != null){
		cachedDrawable78.setCallback(null);
		cachedDrawable78 = null;
	}

	if(cachedDrawable79 != null){
		cachedDrawable79.setCallback(null);
		cachedDrawable79 = null;
	}	

	if(cachedDrawable80 != null){
		cachedDrawable80.setCallback(null);
		cachedDrawable80 = null;
	}

	if(cachedDrawable27 != null){
		cachedDrawable27.setCallback(null);
		cachedDrawable27 = null;
	}

	if(cachedDrawable38 != null){
		cachedDrawable38.setCallback(null);
		cachedDrawable38 = null;
	}

	if(cachedDrawable41 != null){
		cachedDrawable41.setCallback(null);
		cachedDrawable41 = null;
	}

	if(cachedDrawable65 != null){
		cachedDrawable65.setCallback(null);
		cachedDrawable65 = null;
	}

	if(cachedDrawable28 != null){
		cachedDrawable28.setCallback(null);
		cachedDrawable28 = null;
	}

	if(cachedDrawable29 != null){
		cachedDrawable29.setCallback(null);
		cachedDrawable29 = null;
	}

	// resultRowBackground, searchIcon, resultCountBackground and widgetArrow go through the same
	// detach-then-null steps as the numbered slots.
	if(resultRowBackground != null){
		resultRowBackground.setCallback(null);
		resultRowBackground = null;
	}

	if(cachedDrawable31 != null){
		cachedDrawable31.setCallback(null);
		cachedDrawable31 = null;
	}

	if(cachedDrawable32 != null){
		cachedDrawable32.setCallback(null);
		cachedDrawable32 = null;
	}

	if(cachedDrawable33 != null){
		cachedDrawable33.setCallback(null);
		cachedDrawable33 = null;
	}

	if(cachedDrawable34 != null){
		cachedDrawable34.setCallback(null);
		cachedDrawable34 = null;
	}

	if(cachedDrawable35 != null){
		cachedDrawable35.setCallback(null);
		cachedDrawable35 = null;
	}

	if(searchIcon != null){
		searchIcon.setCallback(null);
		searchIcon = null;
	}

	if(cachedDrawable37 != null){
		cachedDrawable37.setCallback(null);
		cachedDrawable37 = null;
	}

	if(cachedDrawable39 != null){
		cachedDrawable39.setCallback(null);
		cachedDrawable39 = null;
	}

	if(resultCountBackground != null){
		resultCountBackground.setCallback(null);
		resultCountBackground = null;
	}

	if(cachedDrawable42 != null){
		cachedDrawable42.setCallback(null);
		cachedDrawable42 = null;
	}

	if(cachedDrawable43 != null){
		cachedDrawable43.setCallback(null);
		cachedDrawable43 = null;
	}

	if(cachedDrawable44 != null){
		cachedDrawable44.setCallback(null);
		cachedDrawable44 = null;
	}
	
	if(cachedDrawable45 != null){
		cachedDrawable45.setCallback(null);
		cachedDrawable45 = null;
	}
	
	if(cachedDrawable46 != null){
		cachedDrawable46.setCallback(null);
		cachedDrawable46 = null;
	}
	
	if(cachedDrawable47 != null){
		cachedDrawable47.setCallback(null);
		cachedDrawable47 = null;
	}
	
	// Unlike the surrounding blocks, the three menu icon blocks detach the callback but leave the
	// field assigned. The drawables therefore stay cached and can be attached to a new view after
	// releaseAll. Each block also requests a collection, which can reclaim only objects that were
	// reachable solely through the dropped callback.
	if(menuBackIcon != null){
		menuBackIcon.setCallback(null);
		System.gc();
	}
		
	if(menuForwardIcon != null){
		menuForwardIcon.setCallback(null);
		System.gc();
	}
	
	if(menuHomeIcon != null){
		menuHomeIcon.setCallback(null);
		System.gc();
	}
	
	// cachedDrawable55 has no block in this routine. Slot 54 is followed directly by 56.
	if(cachedDrawable51 != null){
		cachedDrawable51.setCallback(null);
		cachedDrawable51 = null;
	}
	
	if(cachedDrawable52 != null){
		cachedDrawable52.setCallback(null);
		cachedDrawable52 = null;
	}
	
	if(cachedDrawable53 != null){
		cachedDrawable53.setCallback(null);
		cachedDrawable53 = null;
	}
	
	if(cachedDrawable54 != null){
		cachedDrawable54.setCallback(null);
		cachedDrawable54 = null;
	}
	
	
	if(cachedDrawable56 != null){
		cachedDrawable56.setCallback(null);
		cachedDrawable56 = null;
	}
	
	if(cachedDrawable57 != null){
		cachedDrawable57.setCallback(null);
		cachedDrawable57 = null;
	}
	if(cachedDrawable58 != null){
		cachedDrawable58.setCallback(null);
		cachedDrawable58 = null;
	}
			
	// Slots 59, 61 and 60 are handled in that order. The order does not matter because each block
	// checks and clears only its own field.
	if(cachedDrawable59 != null){
		cachedDrawable59.setCallback(null);
		cachedDrawable59 = null;
	}
			
	if(cachedDrawable61 != null){
		cachedDrawable61.setCallback(null);
		cachedDrawable61 = null;
	}
			
	if(cachedDrawable60 != null){
		cachedDrawable60.setCallback(null);
		cachedDrawable60 = null;
	}
			
	
	if(cachedDrawable62 != null){
		cachedDrawable62.setCallback(null);
		cachedDrawable62 = null;
	}
			
	if(widgetArrow != null){
		widgetArrow.setCallback(null);
		widgetArrow = null;
	}
			
	if(cachedDrawable64 != null){
		cachedDrawable64.setCallback(null);
		cachedDrawable64 = null;
	}
	 
	 // Elements are detached but neither the elements nor the array are cleared here, so
	 // cachedDrawables stays usable after releaseAll. Every index must be non-null, because the
	 // loop calls setCallback on each one directly.
	 if(cachedDrawables != null){
		 for(int i =0; i < cachedDrawables.length; i++)
		 {
			 cachedDrawables[i].setCallback(null);
		 } 
		 	
	 }
	
		 
	 // System.gc() only asks the VM to collect and may be ignored, so the two calls give no
	 // guarantee that memory is freed before this method returns.
	 System.gc();
	 System.gc();
	}
	
	
	/**
	 * Detaches the callback of every slot it visits but clears no field, so each drawable stays
	 * cached and can be shown again by setting a new callback. It skips slots 1 to 4 and 17. It
	 * requests a collection after almost every detach, so the number of requests grows with the
	 * number of filled slots.
	 */
	static void detachCallbacks()
	{
		// Starts at slot 5, so the first four slots keep their callbacks after this routine. Each
		// block tests for null first, so an empty slot costs nothing and triggers no collection
		// request.
		if(cachedDrawable5 != null)
		{
			cachedDrawable5.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable16 != null)
		{
			cachedDrawable16.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable6 != null)
		{
			cachedDrawable6.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable7 != null)
		{
			cachedDrawable7.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable8 != null)
		{
			cachedDrawable8.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable9 != null)
		{
			cachedDrawable9.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable10 != null)
		{
			cachedDrawable10.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable11 != null)
		{
			cachedDrawable11.setCallback(null);
			System.gc();
		}
		
		if(splash != null)
		{
			splash.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable13 != null)
		{
			cachedDrawable13.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable14 != null)
		{
			cachedDrawable14.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable15 != null)
		{
			cachedDrawable15.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable18 != null)
		{
			cachedDrawable18.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable19 != null)
		{
			cachedDrawable19.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable24 != null)
		{
			cachedDrawable24.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable20 != null)
		{
			cachedDrawable20.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable23 != null)
		{
			cachedDrawable23.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable21 != null)
		{
			cachedDrawable21.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable22 != null)
		{
			cachedDrawable22.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable25 != null)
		{
			cachedDrawable25.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable66 != null)
		{
			cachedDrawable66.setCallback(null);
			System.gc();
		}
		// Slots 81 to 83 come before 26 and 67 here, a different place than in the other two
		// routines. Each block is independent, so the position does not change the result.
		if(cachedDrawable81 != null)
		{
			cachedDrawable81.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable82 != null)
		{
			cachedDrawable82.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable83 != null)
		{
			cachedDrawable83.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable26 != null)
		{
			cachedDrawable26.setCallback(null);
			System.gc();
		}	
		
		
		if(cachedDrawable67 != null){
			cachedDrawable67.setCallback(null);
			System.gc();
		}
		if(cachedDrawable68 != null){
			cachedDrawable68.setCallback(null);
			System.gc();
		}
		if(cachedDrawable69 != null){
			cachedDrawable69.setCallback(null);
			System.gc();
		}
		if(cachedDrawable70 != null){
			cachedDrawable70.setCallback(null);
			System.gc();
		}
		if(cachedDrawable71 != null){
			cachedDrawable71.setCallback(null);
			System.gc();
		}	
		
		if(cachedDrawable72 != null){
			cachedDrawable72.setCallback(null);
			System.gc();
		}
		if(cachedDrawable73 != null){
			cachedDrawable73.setCallback(null);
			System.gc();
		}
		if(cachedDrawable74 != null){
			cachedDrawable74.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable75 != null){
			cachedDrawable75.setCallback(null);
			System.gc();
		}

		if(cachedDrawable76 != null){
			cachedDrawable76.setCallback(null);
			System.gc();
		}

		if(cachedDrawable77 != null){
			cachedDrawable77.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable78 != null){
			cachedDrawable78.setCallback(null);
			System.gc();
		}

		if(cachedDrawable79 != null){
			cachedDrawable79.setCallback(null);
			System.gc();
		}	

		if(cachedDrawable80 != null){
			cachedDrawable80.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable27 != null){
			cachedDrawable27.setCallback(null);
			System.gc();
		}

		if(cachedDrawable38 != null){
			cachedDrawable38.setCallback(null);
			System.gc();
		}

		if(cachedDrawable41 != null){
			cachedDrawable41.setCallback(null);
			System.gc();
		}

		if(cachedDrawable65 != null){
			cachedDrawable65.setCallback(null);
			System.gc();
		}

		if(cachedDrawable28 != null){
			cachedDrawable28.setCallback(null);
			System.gc();
		}

		if(cachedDrawable29 != null){
			cachedDrawable29.setCallback(null);
			System.gc();
		}

		if(resultRowBackground != null){
			resultRowBackground.setCallback(null);
			System.gc();
		}

		if(cachedDrawable31 != null){
			cachedDrawable31.setCallback(null);
			System.gc();
		}

		if(cachedDrawable32 != null){
			cachedDrawable32.setCallback(null);
			System.gc();
		}

		if(cachedDrawable33 != null){
			cachedDrawable33.setCallback(null);
			System.gc();
		}

		if(cachedDrawable34 != null){
			cachedDrawable34.setCallback(null);
			System.gc();
		}

		if(cachedDrawable35 != null){
			cachedDrawable35.setCallback(null);
			System.gc();
		}

		if(searchIcon != null){
			searchIcon.setCallback(null);
			System.gc();
		}

		if(cachedDrawable37 != null){
			cachedDrawable37.setCallback(null);
			System.gc();
		}

		if(cachedDrawable39 != null){
			cachedDrawable39.setCallback(null);
			System.gc();
		}

		if(resultCountBackground != null){
			resultCountBackground.setCallback(null);
			System.gc();
		}

		if(cachedDrawable42 != null){
			cachedDrawable42.setCallback(null);
			System.gc();
		}

		if(cachedDrawable43 != null){
			cachedDrawable43.setCallback(null);
			System.gc();
		}

		if(cachedDrawable44 != null){
			cachedDrawable44.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable45 != null){
			cachedDrawable45.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable46 != null){
			cachedDrawable46.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable47 != null){
			cachedDrawable47.setCallback(null);
			System.gc();
		}
		
		// The menu icons get the same treatment here as in releaseAll: the callback is detached
		// and the field is kept.
		if(menuBackIcon != null){
			menuBackIcon.setCallback(null);
			System.gc();
		}
		
		if(menuForwardIcon != null){
			menuForwardIcon.setCallback(null);
			System.gc();
		}
		
		if(menuHomeIcon != null){
			menuHomeIcon.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable51 != null){
			cachedDrawable51.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable52 != null){
			cachedDrawable52.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable53 != null){
			cachedDrawable53.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable54 != null){
			cachedDrawable54.setCallback(null);
			System.gc();
		}
		
		// cachedDrawable55 is handled here even though releaseAll skips it. Running this routine
		// is therefore the only way among the first two to detach its callback.
		if(cachedDrawable55 != null){
			cachedDrawable55.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable56 != null){
			cachedDrawable56.setCallback(null);
			System.gc();
		}
		
		if(cachedDrawable57 != null){
			cachedDrawable57.setCallback(null);
			System.gc();
		}
		if(cachedDrawable58 != null){
			cachedDrawable58.setCallback(null);
			System.gc();
		}
		
				
		// Slots 59, 61 and 60 are detached without a collection request, unlike the blocks around
		// them.
		if(cachedDrawable59 != null){
			cachedDrawable59.setCallback(null);
		}
				
		if(cachedDrawable61 != null){
			cachedDrawable61.setCallback(null);
		}
				
		if(cachedDrawable60 != null){
			cachedDrawable60.setCallback(null);
		}
				
		
		if(cachedDrawable62 != null){
			cachedDrawable62.setCallback(null);
			System.gc();
		}
				
		if(widgetArrow != null){
			widgetArrow.setCallback(null);
			System.gc();
		}
				
		if(cachedDrawable64 != null){
			cachedDrawable64.setCallback(null);
			System.gc();
		}
		
		 // A collection is requested once per element, once after the loop, and once more after
		 // the if. For a non-null array of 3 elements, that is 3 + 1 + 1 = 5 requests from this
		 // section. If the array is null, only the final request runs.
		 if(cachedDrawables != null){
			 for(int i =0; i < cachedDrawables.length; i++)
			 {
				 cachedDrawables[i].setCallback(null);
				 System.gc();
			 }
			 System.gc();
		 }
			 System.gc();
	}

	

	// Detaches callbacks, recycles the underlying bitmaps and drops the references
	static void recycleBitmaps()
	{
		// Each block detaches the callback, recycles the bitmap if it is not already recycled,
		// nulls the slot and requests a collection. The cast means every visited slot must hold a
		// BitmapDrawable, or the routine throws ClassCastException and the remaining slots are
		// left as they are. Slots 1 to 4, 16, 17, 21, 22, 24 and the menu icons are not visited.
		if(cachedDrawable5 != null)
		{
			cachedDrawable5.setCallback(null);
			// The isRecycled check keeps a Bitmap that was already recycled, for example one
			// shared by two slots, from being recycled again. Any View still showing it must be
			// gone first, because drawing a recycled Bitmap throws.
			if(!((BitmapDrawable)cachedDrawable5).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable5).getBitmap().recycle();
			}
			// The field is cleared only after the recycle, because the cast and getBitmap both
			// read through this field.
			cachedDrawable5 = null;	
			System.gc();
		}
		
		if(cachedDrawable6 != null)
		{
			cachedDrawable6.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable6).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable6).getBitmap().recycle();
			}
			cachedDrawable6 = null;
			System.gc();
		}
		
		if(cachedDrawable7 != null)
		{			
			cachedDrawable7.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable7).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable7).getBitmap().recycle();
			}
			cachedDrawable7 = null;
			System.gc();
		}
		
		if(cachedDrawable8 != null)
		{
			cachedDrawable8.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable8).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable8).getBitmap().recycle();
			}
			cachedDrawable8 = null;
			System.gc();
		}
		
		if(cachedDrawable9 != null)
		{
			cachedDrawable9.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable9).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable9).getBitmap().recycle();
			}
			cachedDrawable9 = null;
			System.gc();
		}
		
		if(cachedDrawable10 != null)
		{
			cachedDrawable10.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable10).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable10).getBitmap().recycle();
			}
			cachedDrawable10 = null;
			System.gc();
		}
		
		if(cachedDrawable11 != null)
		{
			cachedDrawable11.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable11).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable11).getBitmap().recycle();
			}
			cachedDrawable11 = null;
			System.gc();
		}
		
		if(splash != null)
		{
			splash.setCallback(null);
			if(!((BitmapDrawable)splash).getBitmap().isRecycled())
			{
				((BitmapDrawable)splash).getBitmap().recycle();
			}
			splash = null;
			System.gc();
		}
		
		if(cachedDrawable13 != null)
		{
			cachedDrawable13.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable13).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable13).getBitmap().recycle();
			}
			cachedDrawable13 = null;
			System.gc();
		}
		
		if(cachedDrawable14 != null)
		{
			cachedDrawable14.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable14).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable14).getBitmap().recycle();
			}
			cachedDrawable14 = null;
			System.gc();
		}
		
		// Slot 18 is handled before 15 here. Each block touches only its own field, so this order
		// does not affect the result.
		if(cachedDrawable18 != null)
		{
			cachedDrawable18.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable18).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable18).getBitmap().recycle();
			}
			cachedDrawable18 = null;
			System.gc();
		}
		
		if(cachedDrawable15 != null)
		{
			cachedDrawable15.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable15).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable15).getBitmap().recycle();
			}
			cachedDrawable15 = null;
			System.gc();
		}
		
		if(cachedDrawable19 != null)
		{
			cachedDrawable19.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable19).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable19).getBitmap().recycle();
			}
			cachedDrawable19 = null;
			System.gc();
		}
		
		if(cachedDrawable20 != null)
		{
			cachedDrawable20.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable20).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable20).getBitmap().recycle();
			}
			cachedDrawable20 = null;
			System.gc();
		}
		
		if(cachedDrawable23 != null)
		{
			cachedDrawable23.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable23).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable23).getBitmap().recycle();
			}
			cachedDrawable23 = null;
			System.gc();
		}
		
		// cachedDrawable34 has a block here and a second one further down. This first block
		// recycles the bitmap and nulls the field, so when the second block runs, its null check
		// fails and it does nothing.
		if(cachedDrawable34 != null)
		{
			cachedDrawable34.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable34).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable34).getBitmap().recycle();
			}
			cachedDrawable34 = null;
			System.gc();
		}
		
		if(cachedDrawable25 != null)
		{
			cachedDrawable25.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable25).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable25).getBitmap().recycle();
			}
			cachedDrawable25 = null;
			System.gc();
		}
		
		if(cachedDrawable66 != null)
		{
			cachedDrawable66.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable66).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable66).getBitmap().recycle();
			}
			cachedDrawable66 = null;
			System.gc();
		}
		
		if(cachedDrawable26 != null)
		{
			cachedDrawable26.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable26).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable26).getBitmap().recycle();
			}
			cachedDrawable26 = null;
			System.gc();
		}
		
		if(cachedDrawable67 != null)
		{
			cachedDrawable67.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable67).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable67).getBitmap().recycle();
			}
			cachedDrawable67 = null;
			System.gc();
		}
		
		if(cachedDrawable68 != null)
		{
			cachedDrawable68.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable68).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable68).getBitmap().recycle();
			}
			cachedDrawable68 = null;
			System.gc();
		}
		
		if(cachedDrawable69 != null)
		{
			cachedDrawable69.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable69).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable69).getBitmap().recycle();
			}
			cachedDrawable69 = null;
			System.gc();
		}
		
		if(cachedDrawable70 != null)
		{
			cachedDrawable70.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable70).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable70).getBitmap().recycle();
			}
			cachedDrawable70 = null;
			System.gc();
		}
		
		if(cachedDrawable71 != null)
		{
			cachedDrawable71.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable71).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable71).getBitmap().recycle();
			}
			cachedDrawable71 = null;
			System.gc();
		}
		
		if(cachedDrawable72 != null)
		{
			cachedDrawable72.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable72).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable72).getBitmap().recycle();
			}
			cachedDrawable72 = null;
			System.gc();
		}
		
		if(cachedDrawable73 != null)
		{
			cachedDrawable73.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable73).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable73).getBitmap().recycle();
			}
			cachedDrawable73 = null;
			System.gc();
		}
		
		if(cachedDrawable74 != null)
		{
			cachedDrawable74.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable74).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable74).getBitmap().recycle();
			}
			cachedDrawable74 = null;
			System.gc();
		}
		
		if(cachedDrawable75 != null)
		{
			cachedDrawable75.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable75).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable75).getBitmap().recycle();
			}
			cachedDrawable75 = null;
			System.gc();
		}
		
		if(cachedDrawable76 != null)
		{
			cachedDrawable76.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable76).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable76).getBitmap().recycle();
			}
			cachedDrawable76 = null;
			System.gc();
		}
		
		if(cachedDrawable77 != null)
		{
			cachedDrawable77.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable77).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable77).getBitmap().recycle();
			}
			cachedDrawable77 = null;
			System.gc();
		}
		
		if(cachedDrawable78 != null)
		{
			cachedDrawable78.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable78).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable78).getBitmap().recycle();
			}
			cachedDrawable78 = null;
			System.gc();
		}
		
		if(cachedDrawable79 != null)
		{
			cachedDrawable79.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable79).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable79).getBitmap().recycle();
			}
			cachedDrawable79 = null;
			System.gc();
		}
		
		if(cachedDrawable80 != null)
		{
			cachedDrawable80.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable80).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable80).getBitmap().recycle();
			}
			cachedDrawable80 = null;
			System.gc();
		}
		
		// Slots 81 to 83 follow 80 here, after 78 to 80. Each block is independent of the others.
		if(cachedDrawable81 != null)
		{
			cachedDrawable81.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable81).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable81).getBitmap().recycle();
			}
			cachedDrawable81 = null;
			System.gc();
		}
		
		if(cachedDrawable82 != null)
		{
			cachedDrawable82.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable82).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable82).getBitmap().recycle();
			}
			cachedDrawable82 = null;
			System.gc();
		}
		
		if(cachedDrawable83 != null)
		{
			cachedDrawable83.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable83).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable83).getBitmap().recycle();
			}
			cachedDrawable83 = null;
			System.gc();
		}
		
		if(cachedDrawable27 != null)
		{
			cachedDrawable27.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable27).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable27).getBitmap().recycle();
			}
			cachedDrawable27 = null;
			System.gc();
		}
		
		if(cachedDrawable38 != null)
		{
			cachedDrawable38.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable38).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable38).getBitmap().recycle();
			}
			cachedDrawable38 = null;
			System.gc();
		}
		
		if(cachedDrawable41 != null)
		{
			cachedDrawable41.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable41).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable41).getBitmap().recycle();
			}
			cachedDrawable41 = null;
			System.gc();
		}
		
		if(cachedDrawable65 != null)
		{
			cachedDrawable65.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable65).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable65).getBitmap().recycle();
			}
			cachedDrawable65 = null;
			System.gc();
		}
		
		if(cachedDrawable28 != null)
		{
			cachedDrawable28.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable28).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable28).getBitmap().recycle();
			}
			cachedDrawable28 = null;
			System.gc();
		}
		if(cachedDrawable29 != null)
		{
			cachedDrawable29.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable29).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable29).getBitmap().recycle();
			}
			cachedDrawable29 = null;
			System.gc();
		}
		if(resultRowBackground != null)
		{
			resultRowBackground.setCallback(null);
			if(!((BitmapDrawable)resultRowBackground).getBitmap().isRecycled())
			{
				((BitmapDrawable)resultRowBackground).getBitmap().recycle();
			}
			resultRowBackground = null;
			System.gc();
		}
		if(cachedDrawable31 != null)
		{
			cachedDrawable31.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable31).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable31).getBitmap().recycle();
			}
			cachedDrawable31 = null;
			System.gc();
		}
		if(cachedDrawable32 != null)
		{
			cachedDrawable32.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable32).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable32).getBitmap().recycle();
			}
			cachedDrawable32 = null;
			System.gc();
		}
		if(cachedDrawable33 != null)
		{
			cachedDrawable33.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable33).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable33).getBitmap().recycle();
			}
			cachedDrawable33 = null;
			System.gc();
		}
		// This is the second block for cachedDrawable34. The earlier block has already set the
		// field to null, so this check is false unless something reassigned the slot in between.
		if(cachedDrawable34 != null)
		{
			cachedDrawable34.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable34).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable34).getBitmap().recycle();
			}
			cachedDrawable34 = null;
			System.gc();
		}
		if(cachedDrawable35 != null)
		{
			cachedDrawable35.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable35).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable35).getBitmap().recycle();
			}
			cachedDrawable35 = null;
			System.gc();
		}
		if(searchIcon != null)
		{
			searchIcon.setCallback(null);
			if(!((BitmapDrawable)searchIcon).getBitmap().isRecycled())
			{
				((BitmapDrawable)searchIcon).getBitmap().recycle();
			}
			searchIcon = null;
			System.gc();
		}
		if(cachedDrawable37 != null)
		{
			cachedDrawable37.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable37).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable37).getBitmap().recycle();
			}
			cachedDrawable37 = null;
			System.gc();
		}
		if(cachedDrawable39 != null)
		{
			cachedDrawable39.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable39).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable39).getBitmap().recycle();
			}
			cachedDrawable39 = null;
			System.gc();
		}
		if(resultCountBackground != null)
		{
			resultCountBackground.setCallback(null);
			if(!((BitmapDrawable)resultCountBackground).getBitmap().isRecycled())
			{
				((BitmapDrawable)resultCountBackground).getBitmap().recycle();
			}
			resultCountBackground = null;
			System.gc();
		}
		if(cachedDrawable42 != null)
		{
			cachedDrawable42.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable42).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable42).getBitmap().recycle();
			}
			cachedDrawable42 = null;
			System.gc();
		}
		if(cachedDrawable43 != null)
		{
			cachedDrawable43.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable43).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable43).getBitmap().recycle();
			}
			cachedDrawable43 = null;
			System.gc();
		}
		if(cachedDrawable44 != null)
		{
			cachedDrawable44.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable44).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable44).getBitmap().recycle();
			}
			cachedDrawable44 = null;
			System.gc();
		}
		
		if(cachedDrawable45 != null)
		{
			cachedDrawable45.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable45).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable45).getBitmap().recycle();
			}
			cachedDrawable45 = null;
			System.gc();
		}
		if(cachedDrawable46 != null)
		{
			cachedDrawable46.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable46).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable46).getBitmap().recycle();
			}
			cachedDrawable46 = null;
			System.gc();
		}

		if(cachedDrawable47 != null)
		{
			cachedDrawable47.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable47).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable47).getBitmap().recycle();
			}
			cachedDrawable47 = null;
			System.gc();
		}
		if(cachedDrawable51 != null)
		{
			cachedDrawable51.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable51).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable51).getBitmap().recycle();
			}
			cachedDrawable51 = null;
			System.gc();
		}
		if(cachedDrawable52 != null)
		{
			cachedDrawable52.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable52).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable52).getBitmap().recycle();
			}
			cachedDrawable52 = null;
			System.gc();
		}
		if(cachedDrawable53 != null)
		{
			cachedDrawable53.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable53).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable53).getBitmap().recycle();
			}
			cachedDrawable53 = null;
			System.gc();
		}
		if(cachedDrawable54 != null)
		{
			cachedDrawable54.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable54).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable54).getBitmap().recycle();
			}
			cachedDrawable54 = null;
			System.gc();
		}
		if(cachedDrawable55 != null)
		{
			cachedDrawable55.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable55).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable55).getBitmap().recycle();
			}
			cachedDrawable55 = null;
			System.gc();
		}
		if(cachedDrawable56 != null)
		{
			cachedDrawable56.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable56).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable56).getBitmap().recycle();
			}
			cachedDrawable56 = null;
			System.gc();
		}
		if(cachedDrawable57 != null)
		{
			cachedDrawable57.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable57).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable57).getBitmap().recycle();
			}
			cachedDrawable57 = null;
			System.gc();
		}
		if(cachedDrawable58 != null)
		{
			cachedDrawable58.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable58).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable58).getBitmap().recycle();
			}
			cachedDrawable58 = null;
			System.gc();
		}
				
		// These three slots are detached and nulled but not cast or recycled. They may hold any
		// Drawable type, and their pixels, if any, are left to the collector.
		if(cachedDrawable59 != null)
		{
			cachedDrawable59.setCallback(null);
			cachedDrawable59 = null;
		}
				
		if(cachedDrawable61 != null)
		{
			cachedDrawable61.setCallback(null);
			cachedDrawable61 = null;
		}
				
		if(cachedDrawable60 != null)
		{
			cachedDrawable60.setCallback(null);
			cachedDrawable60 = null;
		}
				
		if(cachedDrawable62 != null)
		{
			cachedDrawable62.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable62).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable62).getBitmap().recycle();
			}
			cachedDrawable62 = null;
			System.gc();
		}
				
		if(widgetArrow != null)
		{
			widgetArrow.setCallback(null);
			if(!((BitmapDrawable)widgetArrow).getBitmap().isRecycled())
			{
				((BitmapDrawable)widgetArrow).getBitmap().recycle();
			}
			widgetArrow = null;
			System.gc();
		}
				
		if(cachedDrawable64 != null)
		{
			cachedDrawable64.setCallback(null);
			if(!((BitmapDrawable)cachedDrawable64).getBitmap().isRecycled())
			{
				((BitmapDrawable)cachedDrawable64).getBitmap().recycle();
			}
			cachedDrawable64 = null;
			System.gc();
		}
		
		 // Each element is detached, has its bitmap recycled unless already recycled, and is set
		 // to null, and then the array field itself is cleared. Every element must be a non-null
		 // BitmapDrawable. A null element throws before the cast, and any other type fails the
		 // cast.
		 if(cachedDrawables != null){
			 for(int i =0; i < cachedDrawables.length; i++)
			 {
				 cachedDrawables[i].setCallback(null);				 
				 if(!((BitmapDrawable)cachedDrawables[i]).getBitmap().isRecycled())
				    {
					((BitmapDrawable)cachedDrawables[i]).getBitmap().recycle();
				    }
				 cachedDrawables[i] = null;
				 System.gc();
			 } 
			 // Once the field is null, later calls to releaseAll or detachCallbacks skip the array
			 // block entirely.
			 cachedDrawables = null;
			 System.gc();
		 }
			 
	 // This final request runs even when every slot was already empty, so calling this routine on
	 // an empty cache still asks for one collection.
	 System.gc();
	}
	
		
	
}
