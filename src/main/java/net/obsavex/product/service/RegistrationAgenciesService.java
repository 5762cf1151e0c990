/*
 * Contract for registration agency records with the same shape as QdiiInfoService: paging by
 * example, register, update, delete and lookup. It adds updateByParamNotSystemLogRecords and a
 * bulk batchSave.
 */
package net.obsavex.product.service;

import java.util.List;

import net.obsavex.product.model.RegistrationAgencies;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

public interface RegistrationAgenciesService {
    Page findRegistrationAgenciesPageByExample(RegistrationAgencies registrationAgencies, PageParam param);

    void registRegistrationAgencies(RegistrationAgencies registrationAgencies);

    void updateRegistrationAgenciesByParam(RegistrationAgencies registrationAgencies);

    void delRegistrationAgenciess(String id);

    void updateByParamNotSystemLogRecords(RegistrationAgencies registrationAgencies);

    public RegistrationAgencies findRegistrationAgencies(String id);

    public List findRegistrationAgenciesList();

    public List findRegistrationAgenciesList(RegistrationAgencies registrationAgencies);

    /**
     * Takes a raw List, so element types are unchecked at compile time.
     */
    public void batchSave(List dataList);
}
