// Stand-in for the store wrapper's product details: a list row shows the title.
package com.buongiorno.wrapper.billing;

public class SkuDetail {
    public final String title;
    public final String productId;
    public final String type;

    public SkuDetail(String title, String productId, String type) {
        this.title = title;
        this.productId = productId;
        this.type = type;
    }

    @Override
    public String toString() {
        return title;
    }
}
