/*
 * Holds parallel lists of paths, titles, descriptions, ids and bitmaps, plus a loaded flag and an
 * index, all reached through one lazily created shared instance.
 */
package com.pridevan.newUI;

import android.graphics.Bitmap;

import java.util.Vector;

public final class ResourceCache
  {
  public boolean loaded;
  public int index;
  public Vector<String> paths;
  public Vector<String> titles;
  public Vector<String> descriptions;
  public Vector<String> ids;
  public static ResourceCache instance;
  public Vector<Bitmap> bitmaps;

  /**
   * The first call creates the instance and later calls return that same one; the public static
   * field can also be read directly.
   */
  private static ResourceCache getInstance()
    {
    if(instance==null)
      instance=new ResourceCache();
    return instance;
    }
  
  private void addBitmap(Bitmap bitmap){
    bitmaps.addElement(bitmap);
  }

  private void addPath(String path){
    paths.addElement(path);
  }

  /**
   * Empties every list but leaves loaded and index as they are; the null checks only matter if
   * someone set one of the public list fields to null.
   */
  private void clearAll()
    {
    if(paths!=null)
    paths.removeAllElements();
    if(titles!=null)
      titles.removeAllElements();
    if(descriptions!=null)
      descriptions.removeAllElements();
    if(ids!=null)
      ids.removeAllElements();
    if(bitmaps!=null)
    bitmaps.removeAllElements();
    }

  private void addTitle(String title)
    {
      titles.addElement(title);
    }

  private void addDescription(String description) {
      descriptions.addElement(description);
  }

  private void addId(String id) {
      ids.addElement(id);
  }
  /**
   * All five lists start out empty, so the add methods can append to them without null checks.
   */
  private ResourceCache()
    {
    loaded=false;
    index=0;
    paths= new Vector<String>();
    titles=new Vector<String>();
    descriptions=new Vector<String>();
    ids= new Vector<String>();
    bitmaps=new Vector<Bitmap>();
    }
  }
