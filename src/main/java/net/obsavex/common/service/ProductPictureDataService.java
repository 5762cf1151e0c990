package net.obsavex.common.service;

/**
 * 产品相关图片上传
 * 
 *
 */
public interface ProductPictureDataService {

}
