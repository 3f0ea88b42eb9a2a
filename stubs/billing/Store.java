package billing;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app store's billing service, which is not available here. It holds no
 * catalogue: it offers only what a run's or a test's own call to offer() has added, and sells
 * nothing.
 */
public class Store {

    private static final Map<String, String> offered = new LinkedHashMap<>();

    public static synchronized void offer(String sku, String price)
    {
        offered.put(sku, price);
    }

    public static synchronized void clear()
    {
        offered.clear();
    }

    /**
     * The offered products among the given SKUs, in the order asked; SKUs not offered are left out.
     */
    public static synchronized List<StoreProduct> queryProducts(List<String> skus)
    {
        List<StoreProduct> products = new ArrayList<>();
        for (String sku : skus)
        {
            if (offered.containsKey(sku))
            {
                products.add(new StoreProduct(sku, offered.get(sku)));
            }
        }
        return products;
    }
}
