/*
 * Holds one item of content as a serializable record: scalar display values such as position,
 * size, scale, rotation, alpha and depth, text fields, boolean states, a 3D origin and rotation,
 * and many String vectors that callers fill one entry at a time through the add methods. Eight of
 * those vectors (names, values, types, paths, tags, extras, flags, titles) act as parallel columns
 * for removeByTitle, which deletes one shared index from all of them. Some collections exist from
 * construction, while others are created only by resetBuffers, initState or resetChildren, so
 * those calls must come before the matching add methods. release empties and drops most
 * collections and text, and releases child items recursively.
 */
package com.pridevan.newUI;

import java.io.Serializable;
import java.util.Vector;

public final class ContentItem implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Scalar display values; each float starts at zero, and the setters store any value, including
	 * negatives, without checking it.
	 */
	private float posX, posY, sizeX, sizeY, scaleX, scaleY, rotation, alpha, depth;
	/**
	 * selectedIndex starts at -1 and count at zero; setSelectedIndex and setCount overwrite them
	 * without any range check.
	 */
	private int selectedIndex = -1, count;
	private String label, text;
	/**
	 * entryCount is kept by hand: no add method changes it, removeByTitle lowers it by one per
	 * removal, release sets it to zero and setEntryCount overwrites it, so it matches the column
	 * sizes only if callers keep it so.
	 */
	private int entryCount = 0;
	/**
	 * Created empty by the constructor; names, values and types are three of the eight columns
	 * that removeByTitle trims at one shared index.
	 */
	private Vector<String> names = null, values = null, types = null;
	/**
	 * Public, so outside code can replace or null these vectors directly; paths, tags and extras
	 * are also columns trimmed by removeByTitle.
	 */
	public Vector<String> paths = null, tags = null, extras = null;
	/**
	 * flags and titles complete the eight parallel columns, and titles is the one removeByTitle
	 * searches.
	 */
	private Vector<String> flags = null, titles = null;
	private boolean hidden = false;
	/**
	 * groups is created by the constructor but removeByTitle does not touch it, so its length need
	 * not match the columns.
	 */
	private Vector<String> groups = null;
	public String target = null;
	private String source = null, colorSpec = null, alias = null;
	private boolean visible = false, checked = false, locked = false, readOnly = false;
	private String summary = null;
	public String title = null;
	private String remark = null, subtitle = null;
	public String file =null;
	private String tag = null;
	public boolean enabled =false;
	/**
	 * Public layout values that start at zero; code may write them directly or through the
	 * setters.
	 */
	public int width =0, height =0, left=0, top=0, right=0;
	public String name =null;
	public int index =0;
	private String code = null;
	private boolean dirty = false, finished = false;
	/**
	 * header, rows, cols, segments and fragments stay null until resetBuffers runs, so addRow,
	 * addCol, addSegment and addFragment need that call first.
	 */
	String [] header = null;
	Vector<Object> rows = null;
	Vector<Object> cols = null;
	int mode = -1;
	Vector<String> segments = null, fragments = null;
	private boolean active = false;
	private String caption = null;
	/**
	 * children stays null until resetChildren creates it; release walks it and releases each item.
	 */
	private Vector<ContentItem> children = null;
	private String url = null;
	private boolean loaded = false;
	private String key = null, hint = null, tooltip = null, footer = null;
	/**
	 * setOptions stores the caller's array itself, and release later nulls its slots, which the
	 * caller then also sees.
	 */
	private String[] options = null;
	/**
	 * lines and blocks are not created by the constructor; initState creates them, so addLine and
	 * addBlock need initState first.
	 */
	private Vector<String[]> lines =  null, blocks =  null, grid =  null, strips =  null;
	private String [] span = null;
	/**
	 * items and pairs, like lines and blocks, are created only by initState.
	 */
	private Vector<String[]> items =  null, pairs =  null;
	/**
	 * Created empty by the constructor and filled by addDescription and addNote; removeByTitle
	 * leaves them unchanged.
	 */
	private Vector<String> descriptions, notes;
	/** Thumbnail url; where a 3D model sits (origin) and how it is turned (rotate), per axis. */
	private String thumbnail = null;
	private float originX, originY, originZ, rotateX, rotateY, rotateZ;
	
	/**
	 * Creates the eleven String vectors the add methods use; children, the String[] vectors and
	 * the resetBuffers buffers stay null here.
	 */
	public ContentItem()
	{
		this.names = new Vector<String>();
		this.values = new Vector<String>();
		this.types = new Vector<String>();
		this.paths = new Vector<String>();
		this.tags = new Vector<String>();
		this.extras = new Vector<String>();
		this.flags = new Vector<String>();
		this.titles = new Vector<String>();
		this.groups = new Vector<String>();
		this.descriptions = new Vector<String>();
		this.notes = new Vector<String>();
	}
	
	private void setName(String name)
	{
		this.name = name;
	}
	
	private void setText(String text)
	{
		this.text = text;
	}

	
	private void addSegment(String path)
	{
		this.segments.add(path);
	}
	
	private void addFragment(String text)
	{
		this.fragments.add(text);
	}


	private boolean removeByTitle(String title)
	{
		boolean removed =false;
		int position =-1;
		// Each stored title is trimmed but the argument is not, so an entry " A" matches "A",
		// while an argument with outer spaces never matches; a null argument throws
		// NullPointerException.
		for(int i=0;i<this.titles.size();i++)
		{
			if(title.equals(this.titles.elementAt(i).trim()))
			{
				position =i;
				// Stopping at the first match means only one row is removed, and later rows with
				// the same title stay.
				break;
			}
		}
		// position stays -1 when nothing matched, so false is returned and every vector is left
		// unchanged.
		if(position !=-1)
		{
			// The same index is removed from eight vectors; each must hold an element there, or
			// removeElementAt throws ArrayIndexOutOfBoundsException after the vectors before it
			// were already shortened.
			this.names.removeElementAt(position);
			this.values.removeElementAt(position);
			this.types.removeElementAt(position);
			this.paths.removeElementAt(position);
			this.tags.removeElementAt(position);
			this.extras.removeElementAt(position);
			this.flags.removeElementAt(position);
			this.titles.removeElementAt(position);
			this.entryCount--;
			removed =true;
		}
		return removed;
	}
	/**
	 * Stores the caller's vector itself, not a copy, so later changes through either reference
	 * affect both; the other vector setters behave the same way.
	 */
	private void setNames(Vector<String> n)
	{
		this.names = n;
	}
	
	private String getTitle()
	{
		return this.title;
	}
	
	private String getRemark()
	{
		return this.remark;
	}
	
	private String getSubtitle()
	{
		return this.subtitle;
	}
	
	private boolean isActive() 
	{
		return active;
	}

	private String getName()
	{
		return name;
	}
	
	private String getText()
	{
		return this.text;
	}

	private Vector<String[]> getGrid()
	{
		return grid;
	}
	
	private Vector<String[]> getStrips() 
	{
		return strips;
	}

	private String[] getSpan() 
	{
		return span;
	}

	/**
	 * Gives rows, cols, segments and fragments fresh empty vectors and clears header; earlier
	 * contents are dropped from this item.
	 */
	private void resetBuffers() 
	{
		header = null;
		rows = new Vector<Object>();
		cols = new Vector<Object>();
		segments = new Vector<String>();
		fragments = new Vector<String>();
	}
	private boolean isLoaded() 
	{
		return loaded;
	}

	private boolean isEnabled() 
	{
		return enabled;
	}

	private int getWidth()
	{
		return width;
	}

	private int getHeight() 
	{
		return height;
	}

	private int getLeft() 
	{
		return left;
	}

	private int getTop()
	{
		return top;
	}

	private int getRight()
	{
		return right;
	}

	private String[] getHeader() 
	{
		return header;
	}

	private Vector<Object> getRows() 
	{
		
		return rows;
	}

	private Vector<Object> getCols() 
	{
		return cols;
	}

	private Vector<String> getSegments() 
	{
		return segments;
	}

	private Vector<String> getFragments() 
	{
		return fragments;
	}

	/**
	 * Returns the live vector, so a caller that adds or removes entries changes this item; every
	 * vector getter here works this way.
	 */
	public final Vector<String> getTitles()
	{
		return this.titles;
	}

	public final Vector<String> getExtras()
	{
		return this.extras;
	}

	private String getTarget()
	{
		return this.target;
	}
	
	private String getColorSpec()
	{
		return this.colorSpec;
	}

	private String getAlias()
	{
		return this.alias;
	}

	private void setTitles(Vector<String> titles)
	{
		this.titles = titles;
	}
	
	private void setValues(Vector<String> values)
	{
		this.values = values;
	}

    private void setTypes(Vector<String> types)
    {
	    this.types = types;
    }

	private void setGroups(Vector<String> groups)
	{
		this.groups =groups;
	}

	private void setPaths(Vector<String> paths)
	{
		this.paths =paths;
	}

	private void addGridRow(String[] row)
	{
		this.grid.add(row);
	}

	private void setTags(Vector<String> tags)
	{
		this.tags =tags;
	}

	private void addStrip(String[] strip) 
	{
		this.strips.add(strip);
	}

	private void setTop(int top)
	{
		this.top = top;
	}

	private void setExtras(Vector<String> extras)
	{
		this.extras =extras;
	}

	private void setSpan(String[] span) 
	{
		this.span = span;
	}

	private void setRight(int right) 
	{
		this.right = right;
	}

	private void setDescriptions(Vector<String> x)
	{
		this.descriptions =x;
	}
	
	private void setHeader(String[] row)
	{
		this.header = row;
	}
	
	private void setFlags(Vector<String> flags)
	{
		this.flags =flags;
	}

	private void addRow(String[] row)
	{
		this.rows.add(row);
	}

	private void setNotes(Vector<String> notes) 
	{
		this.notes = notes;
	}

	private void addCol(String[] col)
	{
		this.cols.add(col);
	}

	public final Vector<ContentItem> getChildren() 
	{
	    return this.children;
	}

	public final void setSubtitle(String text) 
	{
	    this.subtitle = text;
	}

	public final String getUrl() 
	{
	    return this.url;
	}

	public final void setLabel(String label)
	{
	    this.label = label;
	}

	public final void markLoaded() 
	{
	    this.loaded = true;
	}

	public final void setKey(String key) 
	{
	    this.key = key;
	}

	public final String getTag() 
	{
	    return this.tag;
	}

	public final int getEntryCount()
	{
	    return this.entryCount;
	}

	public final Vector<String> getNames()
	{
	    return this.names;
	}

	public final Vector<String> getValues()
	{
	    return this.values;
	}

    public final Vector<String> getTypes()
    {
	    return this.types;
    }

	public final Vector<String> getGroups() 
	{
	    return this.groups;
	}

	public final Vector<String> getPaths()
	{
	    return this.paths;
	}

	public final Vector<String> getTags() 
	{
	    return this.tags;
	}

	public final Vector<String> getDescriptions()
	{
	    return this.descriptions;
	}

	public final Vector<String> getFlags()
	{
	    return this.flags;
	}

	public final Vector<String> getNotes()
	{
	    return this.notes;
	}

	public final String getSource() 
	{
	    return this.source;
	}
    
	public final String getSummary()
	{
	    return this.summary;
	}
    
	public final String getFile()
	{
	    return this.file;
	}

	/**
	 * After this, each add method that uses a nulled vector throws NullPointerException until that
	 * vector is set again.
	 */
	public final void release()
	{
		this.target =null;
		this.alias =null;
		this.summary =null;
		this.title =null;
		this.remark =null;
		this.subtitle =null;
		this.tag =null;
		// Any exception in this block is printed and ends the clearing early, leaving the later
		// fields as they were.
		try
		{
			// Each vector is emptied before it is dropped, so any other holder of the same vector,
			// such as a getter's caller, also sees it empty.
			if(this.names!=null) this.names.removeAllElements();
			this.names = null;
			if(this.values!=null) this.values.removeAllElements();
			this.values = null;
		    if(this.types!=null) this.types.removeAllElements();
		    this.types =null;
		    if(this.paths!=null) this.paths.removeAllElements();
		    this.paths = null;
		    if(this.flags!=null) this.flags.removeAllElements();
		    this.flags = null;
		    if(this.descriptions!=null) this.descriptions.removeAllElements();
		    this.descriptions = null;
		    if(this.notes!=null) this.notes.removeAllElements();
		    this.notes = null;
		    if(this.titles!=null) this.titles.removeAllElements();
		    this.titles = null;
		    if(this.groups!=null) this.groups.removeAllElements();
		    this.groups = null;
		    // entryCount goes to zero with the columns so that it matches their emptied state.
		    this.entryCount =0;
		    
			this.target =null;
			this.alias =null;
			this.summary =null;
			this.title =null;
			this.remark =null;
			this.subtitle =null;
			this.tag =null;
			this.caption =null;
			this.url =null;
			this.hint =null;
			this.tooltip =null;
			this.footer =null;
		    
			if(this.lines!=null)
			{
			    this.lines.removeAllElements();
			    this.lines =null;
			}
			
			if(this.blocks!=null)
			{
			    this.blocks.removeAllElements();
			    this.blocks =null;
			}
			if(this.pairs!=null)
			{
			    this.pairs.removeAllElements();
			    this.pairs =null;
			}
			if(this.items!=null)
			{
			    this.items.removeAllElements();
			    this.items =null;
			}

			if(this.grid!=null)
			{
			    this.grid.removeAllElements();
			    this.grid =null;
			}
			if(this.strips!=null)
			{
			    this.strips.removeAllElements();
			    this.strips =null;
			}
			if(this.strips!=null)
			{
			    this.strips.removeAllElements();
			    this.strips =null;
			}
			// Slots are nulled one by one, so any other holder of the same array also sees null
			// entries.
			if(this.options!=null)
			{
				for(int i=0;i<this.options.length;i++)
					this.options[i] =null;
				this.options =null;
			}
			if(this.span!=null)
			{
				for(int i=0;i<this.span.length;i++)
					this.span[i] =null;
				this.span =null;
			}
		    
			// Each non-null child is released in turn, which recurses into its own children; the
			// children vector and its entries stay in place.
			if(this.children!=null)
			{
				for(int i=0;i<this.children.size();i++)
				{
					if(this.children.elementAt(i)!=null)
						this.children.elementAt(i).release();
				}
			}

			if(this.paths!=null) 
			{
			    this.paths.removeAllElements();
			    this.paths = null;
			}
			
			// extras is emptied and dropped only in this last group, not with the other columns
			// above.
			if(this.extras!=null) 
			{
				this.extras.removeAllElements();
				this.extras = null;
			}
			
			if(this.flags!=null) 
			{
				this.flags.removeAllElements();
				this.flags = null;
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}

	public final String getLabel() 
	{
		return this.label;
	}

	public final int getIndex() 
	{
		return this.index;
	}

	public final boolean isVisible() 
	{
		return this.visible;
	}

	/**
	 * show sets visible and hide sets hidden; they are separate fields, so an item can be both
	 * visible and hidden at once.
	 */
	public final void show() 
	{
		this.visible = true;
	}

	public final boolean isChecked()
	{
		return this.checked;
	}

	public final boolean isLocked() 
	{
		return this.locked;
	}

	public final boolean isReadOnly() 
	{
		return this.readOnly;
	}

	public final boolean isHidden()
	{
		return this.hidden;
	}

	public final int getSelectedIndex() 
	{
		return this.selectedIndex;
	}

	public final void setPosX(float posX)
	{
		this.posX = posX;
	}

	public final void setSelectedIndex(int selectedIndex)
	{
		this.selectedIndex = selectedIndex;
	}

	/**
	 * Needs resetChildren to have run, since children starts null.
	 */
	public final void addChild(ContentItem child)
	{
	    this.children.addElement(child);
	}

	public final void setCaption(String caption) 
	{
	    this.caption = caption;
	}

	public final void setActive(boolean active) 
	{
	    this.active = active;
	}

	public final void setOptions(String[] options)
	{
		this.options =options;
	}

	public final void hide() 
	{
	    this.hidden = true;
	}

	public final int getCount() 
	{
	    return this.count;
	}

	public final String getKey() 
	{
	    return this.key;
	}

	public final String getCaption() 
	{
	    return this.caption;
	}

	public final void setHint(String hint) 
	{
	    this.hint = hint;
	}

	public final void addLine(String[] line)
	{
	    this.lines.add(line);
	}

	public final void setChecked(boolean checked)
	{
	    this.checked = checked;
	}

	public final void setPosY(float posY)
	{
	    this.posY = posY;
	}

	public final void setWidth(int width)
	{
	    this.width = width;
	}

	public final String getHint()
	{
	    return this.hint;
	}

	public final void setTooltip(String tooltip) 
	{
	    this.tooltip = tooltip;
	}

	public final void addBlock(String[] values) 
	{
	    this.blocks.add(values);
	}

	public final void setLocked(boolean locked) 
	{
	    this.locked = locked;
	}

	public final void setSizeX(float sizeX) 
	{
	    this.sizeX = sizeX;
	}

	public final void setHeight(int height) 
	{
	    this.height = height;
	}

	public final String getTooltip() 
	{
	    return this.tooltip;
	}

	public final void setFooter(String footer)
	{
	    this.footer = footer;
	}

    public final void addItem(String[] items)
    {
	    this.items.add(items);
    }

	public final void setReadOnly(boolean readOnly) 
	{
	    this.readOnly = readOnly;
	}

	public final void setSizeY(float sizeY) 
	{
	    this.sizeY = sizeY;
	}

	public final void setLeft(int left) 
	{
	    this.left = left;
	}

	public final String getFooter() 
	{
	    return this.footer;
	}

	public final void setCode(String code) 
	{
	    this.code = code;
	}

	public final void addPair(String[] pairs)
	{
	    this.pairs.add(pairs);
	}

	public final void setScaleX(float scaleX) 
	{
	    this.scaleX = scaleX;
	}

	public final void setEntryCount(int entryCount) 
	{
	    this.entryCount = entryCount;
	}

	public final String[] getOptions() 
	{
	    return this.options;
	}

	public final void setUrl(String url) 
	{
	    this.url = url;
	}

	public final void setScaleY(float scaleY) 
	{
	    this.scaleY = scaleY;
	}

	public final void setIndex(int index) 
	{
	    this.index = index;
	}

	public final Vector<String[]> getLines() 
	{
	    return this.lines;
	}

	public final void setTag(String tag) 
	{
	    this.tag = tag;
	}

	public final void setCount(int count)
	{
	    this.count = count;
	}

	public final void setRotation(float rotation)
	{
	    this.rotation = rotation;
	}

	public final Vector<String[]> getBlocks() 
	{
	    return this.blocks;
	}

	/**
	 * Only the text "1", after trimming, turns enabled on: " 1 " gives true, "true" or "0" gives
	 * false, and null throws NullPointerException.
	 */
	public final void setEnabled(String value) 
	{
		if(value.trim().equals("1"))
			this.enabled =true;
		else this.enabled =false;
	}

	public final void setAlpha(float alpha) 
	{
	    this.alpha = alpha;
	}

	public final Vector<String[]> getItems() 
	{
	    return items;
	}

	/**
	 * Appends to names only; the caller must also add to the other columns to keep removeByTitle's
	 * indexes aligned.
	 */
	public final void addName(String name)
	{
		this.names.addElement(name);
	}

	public final void setDepth(float depth)
	{
		this.depth =depth;
	}

    public final Vector<String[]> getPairs() 
    {
	    return pairs;
    }

	public final void addValue(String value)
	{
		this.values.addElement(value);
	}

	public final String getCode() 
	{
	    return code;
	}

    public final void addType(String groupId)
    {
    	this.types.addElement(groupId);
    }

	/**
	 * dirty and finished are set true only here and in finish, and only initState clears them.
	 */
	public final void markDirty() 
	{
	    this.dirty = true;
	}

	public final void addGroup(String group)
	{
		this.groups.addElement(group);
	}

	public final void addPath(String path)
	{
		this.paths.addElement(path);
	}

	public final boolean isDirty() 
	{
	    return this.dirty;
	}

	public final void finish() 
	{
	    this.finished = true;
	}

	public final void addTag(String tag)
	{
		this.tags.addElement(tag);
	}

	public final void addExtra(String extra)
	{
		this.extras.addElement(extra);
	}

	public final boolean isFinished()
	{
	    return this.finished;
	}

	public final float getPosX() 
	{
	    return posX;
	}

	public final void addDescription(String description)
	{
		this.descriptions.addElement(description);
	}

	public final float getPosY() 
	{
	    return posY;
	}

	public final void addFlag(String flag)
	{
		this.flags.addElement(flag);
	}

	public final float getSizeX() 
	{
	    return sizeX;
	}

	public final void addNote(String note)
	{
		this.notes.addElement(note);
	}

	public final float getSizeY() 
	{
	    return sizeY;
	}

	public final void setTarget(String target)
	{
		this.target = target;
	}

	public final float getScaleX() 
	{
	    return scaleX;
	}

	public final void setSource(String source)
	{
		this.source = source;
	}

	public final float getScaleY() 
	{
	    return scaleY;
	}

	public final void setColorSpec(String color)
	{
	    this.colorSpec = color;
	}

	public final float getRotation() 
	{
	    return rotation;
	}

	public final void setAlias(String alias)
	{
	    this.alias = alias;
	}

	public final float getAlpha() 
	{
	    return alpha;
	}

	public final void setSummary(String summary)
	{
		this.summary = summary;
	}

	public final float getDepth() 
	{
	    return depth;
	}

	public final void setFile(String file)
	{
		this.file = file;
	}

	/**
	 * Sets caption, tooltip and footer to empty text, drops options, clears dirty and finished,
	 * and gives items, pairs, lines and blocks fresh empty vectors; running it again discards what
	 * those held.
	 */
	public final void initState()
	{
		this.caption ="";
		this.tooltip ="";
		this.footer ="";
		this.options =null;
		this.dirty =false;
		this.finished =false;
		this.items =new Vector<String[]>();
		this.pairs =new Vector<String[]>();
		this.lines =new Vector<String[]>();
		this.blocks =new Vector<String[]>();
	}

	public final void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * Swaps in a new empty children vector; the earlier children are dropped without release being
	 * called on them.
	 */
	public final void resetChildren()
	{
		this.children =null;
		this.children =new Vector<ContentItem>();
	}

	public final void setRemark(String remark) 
	{
		this.remark  =remark ;
	}

	public final String getThumbnail()
	{
		return this.thumbnail;
	}

	public final void setThumbnail(String thumbnail)
	{
		this.thumbnail = thumbnail;
	}

	public final float getOriginX()
	{
		return this.originX;
	}

	public final float getOriginY()
	{
		return this.originY;
	}

	public final float getOriginZ()
	{
		return this.originZ;
	}

	public final float getRotateX()
	{
		return this.rotateX;
	}

	public final float getRotateY()
	{
		return this.rotateY;
	}

	public final float getRotateZ()
	{
		return this.rotateZ;
	}

	/**
	 * Sets all three axes in one call; there is no per-axis setter, so changing one axis means
	 * passing the other two again.
	 */
	public final void setOrigin(float x, float y, float z)
	{
		this.originX = x;
		this.originY = y;
		this.originZ = z;
	}

	public final void setRotate(float x, float y, float z)
	{
		this.rotateX = x;
		this.rotateY = y;
		this.rotateZ = z;
	}

}
