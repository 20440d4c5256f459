/*
 * Holds one purchasable item and builds the catalog array from a product document, one entry per
 * product.
 */
package com.lanbetor.quiz_mobile.billing;

import com.lanbetor.quiz_mobile.models.Product;
import com.lanbetor.quiz_mobile.models.ProductDocument;

/** Used to store items for the catalog. */
public class CatalogEntry {
    
    public enum Managed { MANAGED, UNMANAGED }
    
    public String sku;
    public String name;
    public Managed managed;
    
    public CatalogEntry(String sku, String name, Managed managed) {
        this.sku = sku;
        this.name = name;
        this.managed = managed;
    }
    
    
    public static CatalogEntry[] createCatalog(ProductDocument productDocument) {
    	
    	// Each product's id becomes the sku and every entry is MANAGED; an empty product list
    	// gives an empty array.
    	CatalogEntry[] catalog = new CatalogEntry[productDocument.getProductList().size()];
    	
    	int numProducts = productDocument.getProductList().size();
    	
    	for(int i = 0; i < numProducts; i++) {
    		   		
    		Product product = productDocument.getProductList().get(i);
    		
    		catalog[i] = new CatalogEntry(product.id, product.name, Managed.MANAGED);
    		
    	}
    	
    	return catalog;
    }
    
}
