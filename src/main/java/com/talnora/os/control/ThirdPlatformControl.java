/*
 * Holds one shared set of third-party login settings: a list of platform names plus int visibility
 * values for back, login and bind buttons, and a service-share flag. Callers get the object
 * through instance(), then set or read each value through its own getter and setter. No method
 * ties one value to another, so any link between them lives in the calling code. The list is a
 * static field created in the same step as the instance.
 */
package com.talnora.os.control;

import android.view.View;

import java.util.ArrayList;

public class ThirdPlatformControl {

	/**
	 * Created lazily on the first instance() call and then returned by every later call.
	 */
	private static ThirdPlatformControl control;
	/**
	 * Stays null until instance() has run once, so instance() must be called before
	 * setPlatformList or getPlatformList.
	 */
	private static ArrayList<String> platformList;
	public static ThirdPlatformControl instance() {
		if(control == null) {
			control = new ThirdPlatformControl();
			platformList = new ArrayList<String>();
		}
		return control;
	}
	/**
	 * Clears the list before copying, so a null argument leaves it empty: passing ["a","b"] and
	 * then null ends with [].
	 */
	public void setPlatformList(ArrayList<String> thirdPlatformLoginList){
		platformList.clear();
		if(thirdPlatformLoginList!= null){
			platformList.addAll(thirdPlatformLoginList);
		}
	}
	/**
	 * Returns the stored list itself rather than a copy, so a later setPlatformList call changes
	 * what earlier callers hold.
	 */
	public  ArrayList<String> getPlatformList(){
		return platformList;
	}
	
	public boolean isServiceShare() {
		return isServiceShare;
	}
	public void setServiceShare(boolean isServiceShare) {
		this.isServiceShare = isServiceShare;
	}
	/**
	 * Defaults to false until setServiceShare is called.
	 */
	private boolean isServiceShare;
	
	/**
	 * Fields with no initializer start at 0, which is View.VISIBLE, so the back icon and the
	 * unassigned login and bind buttons start shown. The fields set to View.GONE start hidden.
	 */
	private int isBackIVVisible;
	
	private int isGoogleBtnVisible = View.GONE;
	private int isVKBtnVisible = View.GONE;
	private int isMacBtnVisible;
	private int isFacebookBtnVisible;
	private int isTwitterBtnVisible = View.GONE;
	private int isBindYahooBtnVisible = View.GONE;
	private int isBindMacBtnVisible;
	private int isBindFacebookBtnVisible;
	private int isBindGoogleBtnVisible = View.GONE;
	private int isBindBahaBtnVisible = View.GONE;
	
	private int isBigPlayerBtnVisible = View.GONE;	//BIGPLAYER 快速登陆
	
	
	public int getIsBackIVVisible() {
		return isBackIVVisible;
	}
	/**
	 * Setters store any int without checking it; readers are expected to pass it straight to
	 * View.setVisibility.
	 */
	public void setIsBackIVVisible(int isBackIVVisible) {
		this.isBackIVVisible = isBackIVVisible;
	}
	public int getIsGoogleBtnVisible() {
		return isGoogleBtnVisible;
	}
	public void setIsGoogleBtnVisible(int isGoogleBtnVisible) {
		this.isGoogleBtnVisible = isGoogleBtnVisible;
	}
	public int getIsVKBtnVisible() {
		return isVKBtnVisible;
	}
	public void setIsVKBtnVisible(int isVKBtnVisible) {
		this.isVKBtnVisible = isVKBtnVisible;
	}
	public int getIsBigPlayerBtnVisible() {
		return isBigPlayerBtnVisible;
	}
	public void setIsBigPlayerBtnVisible(int isBigplayerBtnVisible) {
		this.isBigPlayerBtnVisible = isBigplayerBtnVisible;
	}
	public int getIsMacBtnVisible() {
		return isMacBtnVisible;
	}
	public void setIsMacBtnVisible(int isMacBtnVisible) {
		this.isMacBtnVisible = isMacBtnVisible;
	}
	public int getIsFacebookBtnVisible() {
		return isFacebookBtnVisible;
	}
	public void setIsFacebookBtnVisible(int isFacebookBtnVisible) {
		this.isFacebookBtnVisible = isFacebookBtnVisible;
	}
	public int getIsTwitterBtnVisible() {
		return isTwitterBtnVisible;
	}
	public void setIsTwitterBtnVisible(int isTwitterBtnVisible) {
		this.isTwitterBtnVisible = isTwitterBtnVisible;
	}
	public int getIsBindFacebookBtnVisible() {
		return isBindFacebookBtnVisible;
	}
	public void setIsBindFacebookBtnVisible(int isBindFacebookBtnVisible) {
		this.isBindFacebookBtnVisible = isBindFacebookBtnVisible;
	}
	public int getIsBindMacBtnVisible() {
		return isBindMacBtnVisible;
	}
	public void setIsBindMacBtnVisible(int isBindMacBtnVisible) {
		this.isBindMacBtnVisible = isBindMacBtnVisible;
	}
	public int getIsBindYahooBtnVisible() {
		return isBindYahooBtnVisible;
	}
	public void setIsBindYahooBtnVisible(int isBindYahooBtnVisible) {
		this.isBindYahooBtnVisible = isBindYahooBtnVisible;
	}
	public int getIsBindGoogleBtnVisible() {
		return isBindGoogleBtnVisible;
	}
	public void setIsBindGoogleBtnVisible(int isBindGoogleBtnVisible) {
		this.isBindGoogleBtnVisible = isBindGoogleBtnVisible;
	}
	public int getIsBindBahaBtnVisible() {
		return isBindBahaBtnVisible;
	}
	public void setIsBindBahaBtnVisible(int isBindBahaBtnVisible) {
		this.isBindBahaBtnVisible = isBindBahaBtnVisible;
	}
	

}
