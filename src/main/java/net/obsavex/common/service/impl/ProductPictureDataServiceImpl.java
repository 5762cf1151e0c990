/*
 * Declares the product picture data service implementation with no members.
 */
package net.obsavex.common.service.impl;

import net.obsavex.common.service.ProductPictureDataService;

public class ProductPictureDataServiceImpl implements ProductPictureDataService {

}
