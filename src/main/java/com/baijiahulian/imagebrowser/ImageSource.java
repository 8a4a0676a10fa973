package com.baijiahulian.imagebrowser;

/**
 * 图片数据源
 */
public interface ImageSource {

    /**
     * 告知浏览器引擎总共有多少图片
     * @return 图片数目
     */
    int getImageCount();

    /**
     * 告知浏览器引擎每张图片的路径
     * @param position 图片在列表中的位置
     * @return 图片路径
     */
    String getImagePath(int position);
}
