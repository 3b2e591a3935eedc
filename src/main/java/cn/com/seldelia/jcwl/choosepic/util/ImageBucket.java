/*
 * Plain holder for one image folder: its name, its image count and its list of image items.
 */
package cn.com.seldelia.jcwl.choosepic.util;

import java.util.List;

public class ImageBucket {
    /**
     * 文件夹下图片数量
     */
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
