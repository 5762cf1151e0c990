/*
 * Pension-specific service contract extending ProductService. Its findById narrows the return
 * type, which Java allows only if Pension is a subtype of Product.
 */
package net.obsavex.product.service;

import net.obsavex.product.model.Pension;
import net.obsavex.product.util.PensionParameter;

public interface PensionService extends ProductService{

    public Pension findById(String id);

    public void savePension(PensionParameter pensionParameter);


    public void updatePension(String id, PensionParameter pensionParameter);

    public void savePension(Pension pension);
}
