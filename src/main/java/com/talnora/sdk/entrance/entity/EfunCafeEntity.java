package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.entrance.constant.EfunCafeType;

/**
 * Parameters for the cafe feature. Which path is needed, image or video, depends on efunCafeType.
 */
public final class EfunCafeEntity extends EfunBaseEntity {

  private static final long serialVersionUID = 1L;
  /**
   * 云游咖啡类型 EfunCafeType.watchVideo(观看视频); EfunCafeType.seeImage(查看画册);
   * EfunCafeType.seeImageVideo(查看图片视频)
   */
  private EfunCafeType efunCafeType;
  /** 缓存在本地的图片或者gif 路径 查看图片展示需要 */
  private String httpImageUri;
  /** 本地视频文件路径 查看点看视频展示需要 */
  private String fileVideoPath;

  /**
   * 实体类构造函数
   *
   * @param efunCafeType 云游咖啡类型 EfunCafeType.watchVideo(观看视频); EfunCafeType.seeImage(查看画册);
   *     EfunCafeType.seeImageVideo(查看图片视频)
   * @param serverCode 服务器代号
   * @param httpImageUri 缓存在本地的图片或者gif 路径
   * @param fileVideoPath 本地视频文件路径
   */
  public EfunCafeEntity(
      EfunCafeType efunCafeType, String serverCode, String httpImageUri, String fileVideoPath) {
    // The fields other than serverCode are given as empty strings, not left null.
    super("", "", serverCode, "", "");
    this.httpImageUri = httpImageUri;
    this.fileVideoPath = fileVideoPath;
    this.efunCafeType = efunCafeType;
  }

  /**
   * 获取云游咖啡类型
   *
   * @return EfunCafeType.watchVideo(观看视频); EfunCafeType.seeImage(查看画册);
   *     EfunCafeType.seeImageVideo(查看图片视频)
   */
  public EfunCafeType getEfunCafeType() {
    return efunCafeType;
  }

  public void setEfunCafeType(EfunCafeType efunCafeType) {
    this.efunCafeType = efunCafeType;
  }

  /**
   * 获取缓存在本地的图片或者gif 路径
   *
   * @return httpImageUri
   */
  public String getHttpImageUri() {
    // Never returns null; an unset path comes back as "".
    return this.httpImageUri == null ? "" : this.httpImageUri;
  }

  /**
   * 设置本地缓存图片路径，用于NETGAME查看画册
   *
   * @param httpImageUri 例如： data/data/包名/file/imgae.jpg
   */
  public void setHttpImageUri(String httpImageUri) {
    this.httpImageUri = httpImageUri;
  }

  /**
   * 获取本地视频文件路径
   *
   * @return fileVideoPath
   */
  public String getFileVideoPath() {
    // Same as the image path: a null path is returned as "".
    return this.fileVideoPath == null ? "" : this.fileVideoPath;
  }

  /**
   * 设置本地缓存视频文件路径，用于NETGAME查看视频
   *
   * @param fileVideoPath 例如： sd路径/video/video.mp4
   */
  public void setFileVideoPath(String fileVideoPath) {
    this.fileVideoPath = fileVideoPath;
  }
}
