/*
 * Holds one result and everything shown or shared with it: text and URL fields, status flags and
 * many Vector lists. Several lists run in parallel by index, such as options with selectedFlags,
 * singleFlags, checkedFlags and optionValues, or values with valueFlags. The methods that fill
 * these lists keep each pair the same length. The share getters and adders work on lists with
 * other names; for example, getShareTexts returns commentAuthors. clear empties and nulls most of
 * the lists, so the object is meant to be dropped after that call.
 */
package com.pridevan.newUI;

import java.io.Serializable;
import java.util.Vector;

public final class ResultData implements Serializable {

	/**
	 * Every list except groupE is allocated empty, so the add methods work straight away, while
	 * getGroupE returns null until setGroupE runs. Position, rank and page numbers start at -1 to
	 * mean unset, and sortKey and sourceLabel start as "na". author, description and id are left
	 * null.
	 */
	public ResultData() {
		super();
		key = null;
		sourceId = null;
		category = null;
		subtitle = null;
		thumbnail = null;
		previewUrl = null;
		title = null;

		detailsLoaded = false;
		position = -1;

		url = null;
		requested = false;
		imageUrl = null;
		imageName = null;
		thumbnailUrl = null;
		shortUrl = null;

		complete = false;
		loaded = false;
		pending = false;
		ready = false;
		selected = false;

		items = null;
		labels = null;
		values = null;

		valueFlags = null;

		options = null;
		optionLabels = null;
		optionValues = null;
		selectedFlags = null;

		singleFlags = null;
		checkedFlags = null;

		comments = null;
		commentAuthors = null;
		commentDates = null;

		relatedTitles = null;
		relatedUrls = null;
		relatedImages = null;
		relatedTexts = null;

		groupA = null;
		groupB = null;
		groupC = null;
		groupD = null;
		groupE = null;
		groupF = null;

		dirty = false;
		available = false;
		locked = false;
		hidden = false;
		shown = false;
		sortKey = "na";
		rank = -1;
		pageIndex = -1;
		totalPages = -1;
		sourceLabel = "na";
		inline = false;
		shared = false;
		liked = false;
		enabled = false;
		tag = null;

		offline = false;

		items = new Vector<ContentItem>();
		labels = new Vector<String>();
		options = new Vector<String>();
		optionLabels = new Vector<String>();
		values = new Vector<String>();
		selectedFlags = new Vector<Boolean>();
		optionValues = new Vector<String>();
		singleFlags = new Vector<Boolean>();
		checkedFlags = new Vector<Boolean>();
		comments = new Vector<String>();
		commentAuthors = new Vector<String>();
		commentDates = new Vector<String>();

		relatedTitles = new Vector<String>();
		relatedUrls = new Vector<String>();
		relatedImages = new Vector<String>();
		relatedTexts = new Vector<String>();

		valueFlags = new Vector<Boolean>();

		groupA = new Vector<String>();
		groupF = new Vector<String>();

		groupB = new Vector<String>();
		groupC = new Vector<String>();
		groupD = new Vector<String>();
		return;
	}

	/**
	 * Sets the flag of the first option that equals s once the option, not s, is trimmed: an
	 * option " red " matches s "red", but s "red " does not. It returns false in every case, and s
	 * must not be null. selectedFlags must reach that index, which setOptionValues gives when it
	 * had as many values as there are options.
	 */
	private boolean markOptionSelected(String s) {
		for (int i = 0; i < options.size(); i++) {
			if (s.equals(options.elementAt(i).trim())) {
				selectedFlags.setElementAt(true, i);
				break;
			}
		}

		return false;
	}

	/**
	 * Matches the same way as markOptionSelected but sets checkedFlags, which setOptionValues
	 * fills with false.
	 */
	private boolean markOptionChecked(String s) {
		for (int i = 0; i < options.size(); i++) {
			if (s.equals(options.elementAt(i).trim())) {
				checkedFlags.setElementAt(true, i);
				break;
			}
		}

		return false;
	}

	/**
	 * Undoes a selection: the first matching option gets its selectedFlags entry set to false and
	 * its optionValues entry set to "0", so the two lists agree again. It returns false whatever
	 * happens.
	 */
	private boolean clearOptionSelected(String s) {
		for (int i = 0; i < options.size(); i++) {
			if (s.equals(options.elementAt(i).trim())) {
				selectedFlags.setElementAt(false, i);
				optionValues.setElementAt("0", i);
				break;
			}
		}

		return false;
	}

	private boolean isReady() {
		return ready;
	}

	/**
	 * The constructor does not allocate groupE, so this returns null until setGroupE has run.
	 */
	private Vector<String> getGroupE() {
		return groupE;
	}

	private Vector<String> getGroupF() {
		return groupF;
	}

	private Vector<Boolean> getCheckedFlags() {
		return checkedFlags;
	}

	private Vector<String> getOptionValues() {
		return optionValues;
	}

	private Vector<Boolean> getSelectedFlags() {
		return selectedFlags;
	}

	private Vector<Boolean> getSingleFlags() {
		return singleFlags;
	}

	private Vector<String> getOptionLabels() {
		return optionLabels;
	}

	public final boolean isComplete() {
		return complete;
	}

	private boolean isInline() {
		return inline;
	}

	private void setItems(Vector<ContentItem> vector) {
		items = vector;
	}

	// "1" marks an option as selected, "2" as single, anything else as neither
	private void setOptionValues(Vector<String> vector) {
		optionValues = vector;

		// The flags are appended, not rebuilt, so they line up with options only when this runs
		// once on fresh lists. For ["1", "2", "0"] it adds true, false, false to selectedFlags,
		// false, true, false to singleFlags, and three false values to checkedFlags.
		for (int i = 0; i < vector.size(); i++) {
			if (vector.elementAt(i).equals("1")) {
				selectedFlags.addElement(true);
				singleFlags.addElement(false);
			} else if (vector.elementAt(i).equals("2")) {
				singleFlags.addElement(true);
				selectedFlags.addElement(false);
			} else {
				singleFlags.addElement(false);
				selectedFlags.addElement(false);
			}

			checkedFlags.addElement(false);
		}

		return;
	}

	private void setGroupE(Vector<String> vector) {
		groupE = vector;
	}

	private void setGroupF(Vector<String> vector) {
		groupF = vector;
	}

	private void setOptionLabels(Vector<String> vector) {
		optionLabels = vector;
	}

	private void addLabel(String s) {
		labels.addElement(s);
	}

	/**
	 * Keeps valueFlags the same length as values: a value adds true only when it is exactly "1",
	 * so " 1" or "01" add false.
	 */
	private void addValue(String s) {
		values.addElement(s);

		if (s.equals("1"))
			valueFlags.add(true);
		else
			valueFlags.add(false);

		return;
	}

	private void addOption(String s) {
		options.addElement(s);
	}

	private void addOptionLabel(String s) {
		optionLabels.addElement(s);
	}

	public final String getTitle() {
		return title;
	}

	public final String getUrl() {
		return url;
	}

	public final String getShortUrl() {
		return shortUrl;
	}

	public final String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getImageName() {
		return imageName;
	}

	public final String getTag() {
		return tag;
	}

	public final void setLoaded() {
		loaded = true;
	}

	public final boolean isLoaded() {
		return loaded;
	}

	public final void markComplete() {
		complete = true;
		return;
	}

	/**
	 * Returns -1 when there are no items, whether the list is null or empty, so callers never see
	 * 0; three items give 3.
	 */
	public final int getItemCount() {

		int itemCount = -1;
		if (items != null && items.size() > 0) {
			itemCount = items.size();
		}

		return itemCount;
	}

	/**
	 * Drops the result's data: the string fields and most lists become null, so add methods such
	 * as addItem or addShareText throw NullPointerException afterwards. groupB, groupC, groupD and
	 * groupE keep their values, and so do the flags, the numbers, author, description and tag. Any
	 * exception along the way is swallowed, and System.gc is still requested at the end.
	 */
	public final void clear() {
		try {
			key = null;
			sourceId = null;
			category = null;
			subtitle = null;
			thumbnail = null;
			previewUrl = null;
			title = null;
			url = null;
			imageUrl = null;
			imageName = null;
			thumbnailUrl = null;
			shortUrl = null;

			// Each item is reset before the list is emptied, so every ContentItem drops its own data
			// too.
			if (items != null) {
				for (int i = 0; i < items.size(); i++) {
					ContentItem item = items.elementAt(i);
					item.release();
				}
				items.removeAllElements();
				items = null;
			}
			if (labels != null) {
				labels.removeAllElements();
				labels = null;
			}

			if (values != null) {
				values.removeAllElements();
				values = null;
			}
			if (valueFlags != null) {
				valueFlags.removeAllElements();
				valueFlags = null;
			}
			if (options != null) {
				options.removeAllElements();
				options = null;
			}

			if (optionLabels != null) {
				optionLabels.removeAllElements();
				optionLabels = null;
			}

			if (optionValues != null) {
				optionValues.removeAllElements();
				optionValues = null;
			}
			if (selectedFlags != null) {
				selectedFlags.removeAllElements();
				selectedFlags = null;
			}
			if (selectedFlags != null) {
				selectedFlags.removeAllElements();
				selectedFlags = null;
			}
			if (groupA != null) {
				groupA.removeAllElements();
				groupA = null;
			}

			if (singleFlags != null) {
				singleFlags.removeAllElements();
				singleFlags = null;
			}
			if (checkedFlags != null) {
				checkedFlags.removeAllElements();
				checkedFlags = null;
			}
			if (comments != null) {
				comments.removeAllElements();
				comments = null;
			}
			if (commentAuthors != null) {
				commentAuthors.removeAllElements();
				commentAuthors = null;
			}
			if (commentDates != null) {
				commentDates.removeAllElements();
				commentDates = null;
			}
			if (relatedTitles != null) {
				relatedTitles.removeAllElements();
				relatedTitles = null;
			}
			if (relatedUrls != null) {
				relatedUrls.removeAllElements();
				relatedUrls = null;
			}
			if (relatedImages != null) {
				relatedImages.removeAllElements();
				relatedImages = null;
			}
			if (relatedTexts != null) {
				relatedTexts.removeAllElements();
				relatedTexts = null;
			}
			if (groupA != null) {
				groupA.removeAllElements();
				groupA = null;
			}
			if (groupF != null) {
				groupF.removeAllElements();
				groupF = null;
			}
		} catch (Exception e) {

		}

		System.gc();

	}

	public final String getDescription() {
		return description;
	}

	public final String getAuthor() {
		return author;
	}

	public final boolean isOffline() {
		return offline;
	}

	/**
	 * getShareTitles, getShareThumbnails, getShareImages and getShareSubjects return
	 * relatedTitles, relatedUrls, relatedImages and relatedTexts. Each of these lists is filled by
	 * the matching add method.
	 */
	public final Vector<String> getShareTitles() {
		return relatedTitles;
	}

	public final Vector<String> getShareThumbnails() {
		return relatedUrls;
	}

	public final Vector<String> getShareImages() {
		return relatedImages;
	}

	public final Vector<String> getShareSubjects() {
		return relatedTexts;
	}

	public final boolean isDetailsLoaded() {
		return detailsLoaded;
	}

	public final void setDetailsLoaded() {
		detailsLoaded = true;
	}

	public final int getPosition() {
		return position;
	}

	public final boolean isShared() {
		return shared;
	}

	public final void markShared() {
		shared = true;
	}

	public final int getRank() {
		return rank;
	}

	public final int getPageIndex() {
		return pageIndex;
	}

	public final void setPosition(int i) {
		position = i;
	}

	public final void addItem(ContentItem itemData) {
		items.addElement(itemData);
	}

	public final void setKey(String s) {
		key = s;
	}

	/**
	 * groupA holds the widget bar flags; getWidgetBarFlags returns the same Vector that was stored
	 * here.
	 */
	public final void setWidgetBarFlags(Vector<String> vector) {
		groupA = vector;
	}

	public final void setEnabled(boolean flag) {
		enabled = flag;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final int getTotalPages() {
		return totalPages;
	}

	public final boolean isLiked() {
		return liked;
	}

	public final String getKey() {
		return key;
	}

	/**
	 * addShareType, addShareText and addShareMedium append to comments, commentAuthors and
	 * commentDates, which getShareTypes, getShareTexts and getShareMediums return.
	 */
	public final void addShareType(String s) {
		comments.addElement(s);
	}

	/**
	 * groupB holds the track nodes, groupC is set and read under its own name, and groupD holds
	 * the default nodes; each setter stores the caller's Vector itself.
	 */
	public final void setTrackNodes(Vector<String> vector) {
		groupB = vector;
	}

	public final void setSelected(boolean flag) {
		selected = flag;
	}

	public final void setRank(int i) {
		rank = i;
	}

	public final void markRequested() {
		requested = true;
	}

	public final void addShareText(String s) {
		commentAuthors.addElement(s);
	}

	public final void setGroupC(Vector<String> vector) {
		groupC = vector;
	}

	public final void setInline(boolean flag) {
		inline = flag;
	}

	public final void setPageIndex(int i) {
		pageIndex = i;
	}

	public final boolean isRequested() {
		return requested;
	}

	public final void addShareMedium(String s) {
		commentDates.addElement(s);
	}

	public final void setDefaultNodes(Vector<String> vector) {
		groupD = vector;
	}

	public final void setOffline(boolean flag) {
		offline = flag;
	}

	public final void setTotalPages(int i) {
		totalPages = i;
	}

	/**
	 * pending is set here and cleared by clearPending. DisableBookmarkRunnable sets it when it
	 * disables the add-bookmark button.
	 */
	public final void markPending() {
		pending = true;
	}

	public final void setSourceId(String s) {
		sourceId = s;
	}

	public final void setLabels(Vector<String> vector) {
		labels = vector;
	}

	public final void setLiked(boolean flag) {
		liked = flag;
	}

	public final void markReady() {
		ready = true;
	}

	public final void setCategory(String s) {
		category = s;
	}

	/**
	 * Unlike setOptionValues, this builds a fresh valueFlags, so earlier flags are dropped: ["1",
	 * "0", "1"] gives true, false, true. The list must not be null or hold null entries.
	 */
	public final void setValues(Vector<String> vector) {
		valueFlags = new Vector<Boolean>();

		for (int i = 0; i < vector.size(); i++) {
			if (vector.elementAt(i).equals("1"))
				valueFlags.add(true);
			else
				valueFlags.add(false);
		}
		values = vector;
	}

	public final void clearPending() {
		pending = false;
	}

	public final void setSubtitle(String s) {
		subtitle = s;
	}

	public final void setOptions(Vector<String> vector) {
		options = vector;
	}

	public final void setThumbnail(String s) {
		thumbnail = s;
	}

	public final boolean isPending() {
		return pending;
	}

	public final void setThumbnailUrl(String s) {
		thumbnailUrl = s;
	}

	public final void setPreviewUrl(String s) {
		previewUrl = s;
	}

	/**
	 * A result the server marked as a main result (selected and requested) opens in
	 * MainResultScreen; any other opens in ExpandedResultScreen.
	 */
	public final boolean hasMainResult() {
		return selected && requested;
	}

	public final boolean isSelected() {
		return selected;
	}

	/**
	 * Returns the live item list, so a caller's changes show up here; it returns null after clear.
	 */
	public final Vector<ContentItem> getItems() {
		return items;
	}

	public final void setTitle(String s) {
		title = s;
	}

	public final Vector<String> getWidgetBarFlags() {
		return groupA;
	}

	public final void setUrl(String s) {
		url = s;
	}

	public final Vector<String> getTrackNodes() {
		return groupB;
	}

	public final void setShortUrl(String s) {
		shortUrl = s;
	}

	public final Vector<String> getGroupC() {
		return groupC;
	}

	public final void setImageUrl(String s) {
		imageUrl = s;
	}

	public final Vector<String> getDefaultNodes() {
		return groupD;
	}

	public final void setImageName(String s) {
		imageName = s;
	}

	public final Vector<String> getLabels() {
		return labels;
	}

	public final Vector<String> getValues() {
		return values;
	}

	public final void setTag(String s) {
		tag = s;
	}

	public final Vector<Boolean> getValueFlags() {
		return valueFlags;
	}

	public final void setDescription(String s) {
		description = s;
	}

	public final Vector<String> getShareTypes() {
		return comments;
	}

	public final void setAuthor(String s) {
		author = s;
	}

	public final Vector<String> getShareTexts() {
		return commentAuthors;
	}

	public final void addShareTitle(String s) {
		relatedTitles.addElement(s);
	}

	public final Vector<String> getShareMediums() {
		return commentDates;
	}

	public final void addShareThumbnail(String s) {
		relatedUrls.addElement(s);
	}

	public final Vector<String> getOptions() {
		return options;
	}

	public final void addShareImage(String s) {
		relatedImages.addElement(s);
	}

	public final String getSourceId() {
		return sourceId;
	}

	public final void addShareSubject(String s) {
		relatedTexts.addElement(s);
	}

	public final String getCategory() {
		return category;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final String getThumbnail() {
		return thumbnail;
	}

	public final String getPreviewUrl() {
		return previewUrl;
	}

	/**
	 * Fixed serialization id. For the whole object to serialize, every ContentItem stored in items
	 * must be serializable as well.
	 */
	private static final long serialVersionUID = 1L;
	private String key;
	private String sourceId;
	private String category;
	private String subtitle;
	private String thumbnail;
	private String previewUrl;
	private String author;
	private String description;
	private String title;
	private boolean detailsLoaded;
	/**
	 * Stays -1 until setPosition assigns an index.
	 */
	private int position;

	private String url;
	private boolean requested;
	private String imageUrl;
	private String imageName;
	private String thumbnailUrl;
	private String shortUrl;

	private boolean complete;
	private boolean loaded;
	private boolean pending;
	private boolean ready;
	private boolean selected;

	private Vector<ContentItem> items;
	private Vector<String> labels;
	/**
	 * values and valueFlags share indexes, because addValue and setValues each give every value
	 * one flag.
	 */
	private Vector<String> values;
	private Vector<Boolean> valueFlags;

	/**
	 * options shares indexes with optionValues, selectedFlags, singleFlags and checkedFlags, so an
	 * option's raw value and its selected, single and checked state sit at the same position.
	 */
	private Vector<String> options;
	private Vector<String> optionLabels;
	private Vector<String> optionValues;
	private Vector<Boolean> selectedFlags;

	private Vector<Boolean> singleFlags;
	private Vector<Boolean> checkedFlags;

	private Vector<String> comments;
	private Vector<String> commentAuthors;
	private Vector<String> commentDates;

	private Vector<String> relatedTitles;
	private Vector<String> relatedUrls;
	private Vector<String> relatedImages;
	private Vector<String> relatedTexts;

	/**
	 * groupA to groupD are reached through the widget bar, track node, groupC and default node
	 * accessors; groupE and groupF have private accessors.
	 */
	private Vector<String> groupA;
	private Vector<String> groupB;
	private Vector<String> groupC;
	private Vector<String> groupD;
	private Vector<String> groupE;
	private Vector<String> groupF;

	/**
	 * These public fields can be set directly. rank, pageIndex, totalPages, inline, shared and
	 * liked also have accessors that read and write the same fields.
	 */
	public boolean dirty;
	public boolean available;
	public boolean locked;
	public boolean hidden;
	public boolean shown;
	public String sortKey;
	public int rank;
	public int pageIndex;
	public int totalPages;
	public String sourceLabel;
	public boolean inline;
	public boolean shared;
	public boolean liked;
	/**
	 * enabled and offline are visible within the package and can also be set through setEnabled
	 * and setOffline.
	 */
	boolean enabled;
	private String tag;
	boolean offline;
	/** id of an inline result item, which inline actions name as their resultId. */
	public String id;
	/** Where the result was opened from, and whether it opened in the expanded screen. */
	public boolean fromBookmark, fromHistory, fromCamera, fromScan, fromSearch, expanded;

}
