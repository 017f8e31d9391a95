/*
 * Serializable holder for one track's metadata, with no logic beyond field access.
 */
package com.pridevan.util;

import java.io.Serializable;
import java.util.Date;

public final class TrackInfo implements Serializable {

	/**
	 * Kept fixed so that serialized instances stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private int rank = 0;
	/**
	 * length and position stay -1 until they are set, and rank stays 0.
	 */
	private long length = -1;
	private String title = null;
	private String artist = null;
	private String album = null;
	private String genre = null;
	private Date createdAt;
	private String filePath = null;
	private String coverUrl = null;
	/**
	 * setKeywords stores the caller's array itself, and setCreatedAt stores the caller's Date, so
	 * later changes to either show through.
	 */
	private String[] keywords = null;
	private int position = -1;
	private boolean selected;

	private String notes = null;

	public TrackInfo() {
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public long getLength() {
		return length;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * title, album, genre and keywords have public setters but private getters, so outside code
	 * cannot read them back.
	 */
	private String getTitle() {
		return title;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getArtist() {
		return artist;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	private String getAlbum() {
		return album;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	private String getGenre() {
		return genre;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	private String[] getKeywords()
	{
		return keywords;
	}

	public void setKeywords(String[] keywords)
	{
		this.keywords = keywords;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getRank() {
		return rank;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

}
