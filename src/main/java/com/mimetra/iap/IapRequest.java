/*
 * Holds the parameters of one purchase request; each setter returns this so calls chain, as in new
 * IapRequest().setSku(s).setCount(1).
 */
package com.mimetra.iap;

public class IapRequest {
    public static enum ProductType {
    	Consume,
	    Subscription
    };
    public String sku;
    public int timeout;
    public int count;
    public ProductType listener;
    
    


	public IapRequest setTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}



	public IapRequest setListener(ProductType listener) {
		this.listener = listener;
		return this;
	}



	public IapRequest setSku(String sku) {
		this.sku = sku;
		return this;
	}



	public IapRequest setCount(int count) {
		this.count = count;
		return this;
	}
}
