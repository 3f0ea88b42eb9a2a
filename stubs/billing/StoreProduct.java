package billing;

/**
 * Stand-in for the app store's billing library, which is not available here: a product that the
 * store offers, with its price as the store shows it.
 */
public class StoreProduct {

    private final String sku;
    private final String price;

    StoreProduct(String sku, String price)
    {
        this.sku = sku;
        this.price = price;
    }

    public String getSku()
    {
        return sku;
    }

    public String getPrice()
    {
        return price;
    }
}
