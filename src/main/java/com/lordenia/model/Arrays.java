/*
 * Groups a name and a content string with five lists of photo and voice data (photo strings and
 * names, voice bitmaps, voice URI strings and voice names), so they can be passed around as one
 * object.
 */
package com.lordenia.model;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class Arrays {
	private String name = "";
	private String content = "";
	/**
	 * Nothing keeps the five lists the same length or in step; any pairing between their entries
	 * is left to callers.
	 */
	private ArrayList<String> photos;
	private ArrayList<String> photosname;
	private ArrayList<Bitmap> voicesbtm;
	private ArrayList<String> voiceuri;
	private ArrayList<String> voicesname;
	
	public ArrayList<String> getVoicesname() {
		return voicesname;
	}
	public void setVoicesname(ArrayList<String> voicesname) {
		this.voicesname = voicesname;
	}
	public ArrayList<String> getPhotosname() {
		return photosname;
	}
	public void setPhotosname(ArrayList<String> photosname) {
		this.photosname = photosname;
	}
	public ArrayList<String> getVoiceuri() {
		return voiceuri;
	}
	public void setVoiceuri(ArrayList<String> voiceuri) {
		this.voiceuri = voiceuri;
	}
	public ArrayList<Bitmap> getVoicesbtm() {
		return voicesbtm;
	}
	public void setVoicesbtm(ArrayList<Bitmap> voicesbtm) {
		this.voicesbtm = voicesbtm;
	}
	/**
	 * Each list getter returns the stored list itself, so adding to or clearing the result changes
	 * this object.
	 */
	public ArrayList<String> getPhotos() {
		return photos;
	}
	/**
	 * List setters replace the reference as given, so passing null makes the matching getter
	 * return null.
	 */
	public void setPhotos(ArrayList<String> photos) {
		this.photos = photos;
	}
	/**
	 * Starts every list empty rather than null, so a fresh instance can be appended to at once
	 * without checks.
	 */
	public Arrays() {
		photos = new ArrayList<String>();
		photosname = new ArrayList<String>();
		voicesbtm = new ArrayList<Bitmap>();
		voiceuri = new ArrayList<String>();
		voicesname = new ArrayList<String>();
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
