/*
 * Holds an image reference for social sharing plus sender and receiver details. The public
 * constructors set only the image URL and the optional height and width, passing a null user id to
 * the base. The protected constructor lets a subclass send user, server and role data to the base
 * with a null role level, leaving the image fields null. Sender and receiver fields are filled
 * only through their setters.
 */
package com.talnora.sdk.entrance.entity;

/** 
 * 基础图片
 * 
 *
 */

public class EfunSocialBaseEntity extends EfunBaseEntity{
	private static final long serialVersionUID = 1L;
	/**图片Url*/
	private String imageUrl;	
	/**图片Height(may null)*/
	private String imageHeight;	
	/**图片Width(may null)*/
	private String imageWidth;	
	
	/**发送人名字*/
	private String senderName;
	/**发送人积分*/
	private String senderScore;
	/**发送人区服code*/
	private String senderServerCode;
	
	/**接收人名字*/
	private String receiverName;
	/**接收人积分*/
	private String receiverScore;
	/**接收人区服code*/
	private String receiverServerCode;
	
    /**
     * Delegates to the three-argument constructor, so height and width start as null.
     */
    public EfunSocialBaseEntity(String imageUrl){
        this(imageUrl,null,null);
    }	
	
    public EfunSocialBaseEntity(String imageUrl, String imageHeight,String imageWidth){
        super(null);
        this.imageUrl = imageUrl;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
   }

	 /**
	  * Role level is fixed to null here, so a subclass using this constructor cannot set one
	  * through it.
	  */
	 protected EfunSocialBaseEntity(String userId, String serverCode,
	            String serverName, String roleId, String roleName) {
	        super(userId, serverCode, serverName,
	                roleId, roleName, null);
	    }

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(String imageHeight) {
		this.imageHeight = imageHeight;
	}

	public String getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(String imageWidth) {
		this.imageWidth = imageWidth;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getSenderScore() {
		return senderScore;
	}

	public void setSenderScore(String senderScore) {
		this.senderScore = senderScore;
	}

	public String getSenderServerCode() {
		return senderServerCode;
	}

	public void setSenderServerCode(String senderServerCode) {
		this.senderServerCode = senderServerCode;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverScore() {
		return receiverScore;
	}

	public void setReceiverScore(String receiverScore) {
		this.receiverScore = receiverScore;
	}

	public String getReceiverServerCode() {
		return receiverServerCode;
	}

	public void setReceiverServerCode(String receiverServerCode) {
		this.receiverServerCode = receiverServerCode;
	}
}
