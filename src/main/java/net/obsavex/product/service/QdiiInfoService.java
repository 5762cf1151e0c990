/*
 * Contract for QDII info records, covering paging by example, register, update, delete by id and
 * single lookup. findQdiiInfoList is overloaded: one form takes no filter and the other takes an
 * example record.
 */
package net.obsavex.product.service;

import java.util.List;

import net.obsavex.product.model.QdiiInfo;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

public interface QdiiInfoService {
    Page findQdiiInfoPageByExample(QdiiInfo qdiiInfo, PageParam param);

    void registQdiiInfo(QdiiInfo qdiiInfo);

    void updateQdiiInfoByParam(QdiiInfo qdiiInfo);

    void delQdiiInfos(String id);

    public QdiiInfo findQdiiInfo(String id);

    public List findQdiiInfoList();

    public List findQdiiInfoList(QdiiInfo qdiiInfo);
}
