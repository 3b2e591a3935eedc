package cn.com.seldelia.jcwl.choosepic.util;

/**
 * 相册中的一张图片
 */
public class ImageItem {
}
